/*
 * Groups inventory resources under one category, with a name, a type, its own property list and
 * the resource list. Together with the resource and inventory types it forms a tree from entity
 * down to individual resources.
 */
package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "inventoryResourceCategory", propOrder = {
    "name",
    "properties",
    "resources",
    "type"
})
public class InventoryResourceCategory {

    protected String name;
    // nillable on both lists writes null entries as xsi:nil elements.
    @XmlElement(nillable = true)
    protected List<InventoryProperty> properties;
    @XmlElement(nillable = true)
    protected List<InventoryResource> resources;
    protected String type;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public List<InventoryProperty> getProperties() {
        if (properties == null) {
            properties = new ArrayList<InventoryProperty>();
        }
        return this.properties;
    }

    // Creates the list on first call and returns it live; resources are added here since no setter
    // exists.
    public List<InventoryResource> getResources() {
        if (resources == null) {
            resources = new ArrayList<InventoryResource>();
        }
        return this.resources;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

}
