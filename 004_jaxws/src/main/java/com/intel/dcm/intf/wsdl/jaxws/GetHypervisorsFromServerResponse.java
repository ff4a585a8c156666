/*
 * Binds the getHypervisorsFromServerResponse element to an int array, with each item written as
 * its own unqualified return child.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getHypervisorsFromServerResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getHypervisorsFromServerResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetHypervisorsFromServerResponse {

    /**
     * For example, {4, 9} marshals as two return elements in array order. On input, the repeated
     * elements are gathered back into one array.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private int[] _return;

    /**
     * 
     * @return 
     *     returns int[]
     */
    public int[] getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(int[] _return) {
        // Keeps the given reference, not a copy.
        this._return = _return;
    }

}
