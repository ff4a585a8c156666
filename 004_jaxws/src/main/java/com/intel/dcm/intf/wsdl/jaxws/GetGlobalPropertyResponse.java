/*
 * Binds the getGlobalPropertyResponse element to one String carried in an unqualified return
 * child.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getGlobalPropertyResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getGlobalPropertyResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetGlobalPropertyResponse {

    /**
     * An empty return element unmarshals to an empty String, while an absent one leaves null, so
     * the two cases stay distinct.
     */
    @XmlElement(name = "return", namespace = "")
    private String _return;

    /**
     * 
     * @return 
     *     returns String
     */
    public String getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(String _return) {
        // Stores the String as given, with no trimming or checks.
        this._return = _return;
    }

}
