/*
 * Binds the getFanFailureModelStatusResponse element to one FanFailureModelStatus object in an
 * unqualified return child; that type's own JAXB mapping shapes the inner content.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getFanFailureModelStatusResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getFanFailureModelStatusResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetFanFailureModelStatusResponse {

    /**
     * The element is not nillable, so a null status is left out of the XML. A response without
     * return unmarshals with this field null, so callers of getReturn should expect null.
     */
    @XmlElement(name = "return", namespace = "")
    private com.intel.dcm.api.helpers.FanFailureModelStatus _return;

    /**
     * 
     * @return 
     *     returns FanFailureModelStatus
     */
    public com.intel.dcm.api.helpers.FanFailureModelStatus getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(com.intel.dcm.api.helpers.FanFailureModelStatus _return) {
        this._return = _return;
    }

}
