/*
 * Wraps one HierarchyInfo object as the syncHierarchy root element, with the object marshalled as
 * an unqualified hierarchyInfo child through direct field access.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.dccontrol.HierarchyInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB wrapper class for WS operation
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "syncHierarchy", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "syncHierarchy", namespace = "http://wsdl.intf.dcm.intel.com/")
public class SyncHierarchy {

    /**
     * Not nillable, so a null value produces no hierarchyInfo element at all, and unmarshalling
     * XML without that element leaves this field null.
     */
    @XmlElement(name = "hierarchyInfo", namespace = "")
    private HierarchyInfo hierarchyInfo;

    /**
     *
     * @return
     *     returns HierarchyInfo
     */
    public HierarchyInfo getHierarchyInfo() {
        // Returns the held reference, so callers share the same HierarchyInfo instance.
        return this.hierarchyInfo;
    }

    /**
     *
     * @param hierarchyInfo
     *     the value for the hierarchyInfo property
     */
    public void setHierarchyInfo(HierarchyInfo hierarchyInfo) {
        this.hierarchyInfo = hierarchyInfo;
    }

}
