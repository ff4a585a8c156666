/*
 * Holds the result of the pullHierarchy message as one HierarchyInfo object under an unqualified
 * return element. JAXB writes the field directly, and the getter hands back that reference.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.dccontrol.HierarchyInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pullHierarchyResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "pullHierarchyResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class PullHierarchyResponse {

    /**
     * return is a Java keyword, hence _return. When a received message has no return element, the
     * field remains null and getReturn returns null.
     */
    @XmlElement(name = "return", namespace = "")
    private HierarchyInfo _return;

    /**
     * 
     * @return
     *     returns HierarchyInfo
     */
    public HierarchyInfo getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(HierarchyInfo _return) {
        this._return = _return;
    }

}
