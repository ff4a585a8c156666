/*
 * Holds the reply of enumerateEntitiesRecursively, whose int array JAXB binds through the field
 * rather than through the accessors.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "enumerateEntitiesRecursivelyResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enumerateEntitiesRecursivelyResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class EnumerateEntitiesRecursivelyResponse {

    /**
     * Marshalled as one unqualified return element per array entry.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private int[] _return;

    /**
     * Returns the stored array itself, so edits made by the caller show in this object.
     */
    public int[] getReturn() {
        return _return;
    }

    public void setReturn(int[] _return) {
        this._return = _return;
    }

}
