/*
 * Response wrapper for iGetPowerDistribution, whose only content is a PowerDistributionInfo result
 * bound by JAXB through the private field rather than the accessors.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.PowerDistributionInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "iGetPowerDistributionResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iGetPowerDistributionResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IGetPowerDistributionResponse {
    /**
     * The underscore avoids the Java keyword, while the element is still named return with no
     * namespace. A missing element leaves it null.
     */
    @XmlElement(name = "return", namespace = "")
    private PowerDistributionInfo _return;

    /**
     * 
     * @return
     *     returns PowerDistributionInfo
     */
    public PowerDistributionInfo getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(PowerDistributionInfo _return) {
        this._return = _return;
    }

}
