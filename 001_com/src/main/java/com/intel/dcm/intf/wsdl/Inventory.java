/*
 * Holds one entity's inventory: its id, a list of resource categories, and a time stamp, in that
 * element order. The category list is reached only through its getter and changed in place.
 */
package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "inventory", propOrder = {
    "entityId",
    "resourceCategories",
    "timeStamp"
})
public class Inventory {

    // Bound as a primitive int, so an absent element leaves 0.
    protected int entityId;
    // nillable writes a null category as an xsi:nil element rather than omitting it.
    @XmlElement(nillable = true)
    protected List<InventoryResourceCategory> resourceCategories;
    // Mapped to xs:dateTime in the schema.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timeStamp;

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int value) {
        this.entityId = value;
    }

    // Creates the list on first call and returns the live list, so categories are added with add;
    // there is no setter.
    public List<InventoryResourceCategory> getResourceCategories() {
        if (resourceCategories == null) {
            resourceCategories = new ArrayList<InventoryResourceCategory>();
        }
        return this.resourceCategories;
    }

    public XMLGregorianCalendar getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(XMLGregorianCalendar value) {
        this.timeStamp = value;
    }

}
