/*
 * JAXB wrapper for the pullHierarchyResponse XML type. It carries one HierarchyInfo under the
 * element name return.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pullHierarchyResponse", propOrder = {
    "_return"
})
public class PullHierarchyResponse {

    // Null until set, and a null value leaves the return element out of the XML.
    @XmlElement(name = "return")
    protected HierarchyInfo _return;

    public HierarchyInfo getReturn() {
        return _return;
    }

    public void setReturn(HierarchyInfo value) {
        this._return = value;
    }

}
