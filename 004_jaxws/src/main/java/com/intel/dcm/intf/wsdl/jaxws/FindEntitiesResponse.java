/*
 * Carries the int array answer to findEntities as the JAXB response element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@SuppressWarnings("UnusedDeclaration")
@XmlRootElement(name = "findEntitiesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "findEntitiesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class FindEntitiesResponse {

    /**
     * Each int becomes one repeated return element, in order; a null array and an empty one both
     * produce no elements, and unmarshalling then leaves the field null.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private int[] _return;

    public int[] getReturn() {
        return this._return;
    }

    public void setReturn(int[] _return) {
        this._return = _return;
    }

}
