/*
 * Reply wrapper for getStaticCUPSData, carrying one StaticCUPSData object in a return element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.intf.plugin.helpers.StaticCUPSData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement( name = "getStaticCUPSDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getStaticCUPSDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetStaticCUPSDataResponse {

    /**
     * Not nillable, so a null result drops the return element instead of writing xsi:nil; the
     * field is called result because return is a reserved word.
     */
    @XmlElement(name = "return", namespace = "")
    private StaticCUPSData result;

    /**
     * 
     * @return
     *     returns StaticCUPSData
     */
    public StaticCUPSData getReturn() {
        // Returns the held object itself.
        return this.result;
    }

    /**
     * 
     * @param result
     *     the value for the result property
     */
    public void setReturn(StaticCUPSData result) {
        this.result = result;
    }

}
