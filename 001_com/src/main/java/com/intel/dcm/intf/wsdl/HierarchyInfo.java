/*
 * Holds a hierarchy as two lists, its entity records and the links between them, each created on
 * demand and changed in place through its getter.
 */
package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "hierarchyInfo", propOrder = {
    "entities",
    "links"
})
public class HierarchyInfo {

    // nillable on both lists means null entries are written as xsi:nil elements rather than left
    // out.
    @XmlElement(nillable = true)
    protected List<EntityData> entities;
    @XmlElement(nillable = true)
    protected List<EntityLink> links;

    // Same lazy pattern for both getters: the list is created when first asked for and the live
    // list is returned.
    public List<EntityData> getEntities() {
        if (entities == null) {
            entities = new ArrayList<EntityData>();
        }
        return this.entities;
    }

    public List<EntityLink> getLinks() {
        if (links == null) {
            links = new ArrayList<EntityLink>();
        }
        return this.links;
    }

}
