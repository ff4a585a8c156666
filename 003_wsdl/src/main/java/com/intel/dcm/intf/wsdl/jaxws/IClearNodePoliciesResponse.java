/*
 * Reply wrapper for iClearNodePolicies, carrying a single byte result.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement( name = "iClearNodePoliciesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iClearNodePoliciesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IClearNodePoliciesResponse {

    /**
     * A Java byte maps to xs:byte, so the value lies in the range -128 to 127, and an absent
     * element unmarshals as 0.
     */
    @XmlElement(name = "return", namespace = "")
    private byte result;

    /**
     * 
     * @return
     *     returns byte
     */
    public byte getReturn() {
        // The method is named after the return element, since return cannot be used as a field
        // name.
        return this.result;
    }

    /**
     * 
     * @param result
     *     the value for the result property
     */
    public void setReturn(byte result) {
        this.result = result;
    }

}
