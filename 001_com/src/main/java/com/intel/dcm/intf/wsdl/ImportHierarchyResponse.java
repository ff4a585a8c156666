/*
 * Carries the result of a hierarchy import as a single byte bound to the XML element named return.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "importHierarchyResponse", propOrder = {
    "_return"
})
public class ImportHierarchyResponse {

    // A primitive byte ranges from -128 to 127 and reads 0 when the element is absent.
    @XmlElement(name = "return")
    protected byte _return;

    public byte getReturn() {
        return _return;
    }

    public void setReturn(byte value) {
        this._return = value;
    }

}
