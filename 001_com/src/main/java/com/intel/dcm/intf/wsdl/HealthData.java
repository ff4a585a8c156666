/*
 * Holds one entity's health snapshot: its id, a list of per-component entries, and the time the
 * data was taken. propOrder fixes the element order in the XML to id, entries, then time stamp.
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
@XmlType(name = "healthData", propOrder = {
    "entityId",
    "healthRawData",
    "timeStamp"
})
public class HealthData {

    // Bound as a plain int, so a missing element yields 0 rather than null.
    protected int entityId;
    // nillable lets a null entry travel as an xsi:nil element instead of being skipped.
    @XmlElement(nillable = true)
    protected List<HealthRawData> healthRawData;
    // Mapped to xs:dateTime in the schema.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timeStamp;

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int value) {
        this.entityId = value;
    }

    // Creates the list on first call and hands back the live list; callers add entries to it since
    // there is no setter.
    public List<HealthRawData> getHealthRawData() {
        if (healthRawData == null) {
            healthRawData = new ArrayList<HealthRawData>();
        }
        return this.healthRawData;
    }

    public XMLGregorianCalendar getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(XMLGregorianCalendar value) {
        this.timeStamp = value;
    }

}
