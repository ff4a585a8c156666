/*
 * Binds the getImmediateLogicalPredecessorsResponse element to an int array, with one unqualified
 * return child per item.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getImmediateLogicalPredecessorsResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getImmediateLogicalPredecessorsResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetImmediateLogicalPredecessorsResponse {

    /**
     * Each item becomes its own return element in array order; for example, {12} yields a single
     * return element holding 12, and an empty array yields none.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private int[] _return;

    /**
     * 
     * @return 
     *     returns int[]
     */
    public int[] getReturn() {
        // Hands out the stored array itself, not a copy.
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(int[] _return) {
        this._return = _return;
    }

}
