/*
 * Describes one inventory resource: id, name, type, a list of properties, and a list of strings
 * under contains. Elements are written in the propOrder sequence, which is alphabetical here, not
 * field order of use. Both lists lack setters and are built in place through their getters.
 */
package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "inventoryResource", propOrder = {
    "contains",
    "id",
    "name",
    "properties",
    "type"
})
public class InventoryResource {

    // nillable lets null strings in the list travel as xsi:nil elements.
    @XmlElement(nillable = true)
    protected List<String> contains;
    protected String id;
    protected String name;
    @XmlElement(nillable = true)
    protected List<InventoryProperty> properties;
    protected String type;

    // Returns the live list, creating it empty on first call.
    public List<String> getContains() {
        if (contains == null) {
            contains = new ArrayList<String>();
        }
        return this.contains;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    // Same lazy pattern as the contains getter: never null, and changes to the returned list are
    // what gets marshalled.
    public List<InventoryProperty> getProperties() {
        if (properties == null) {
            properties = new ArrayList<InventoryProperty>();
        }
        return this.properties;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

}
