/*
 * JAXB bean for the ptData XML type. It holds one sample: an entity id, a timestamp, an int value
 * and a long value, written in the propOrder listed on the class.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ptData", propOrder = {
    "entityId",
    "time",
    "value",
    "value64"
})
public class PtData {

    // The primitive fields default to 0 and are always marshalled, so an unset id cannot be told
    // apart from id 0.
    protected int entityId;
    // Marshalled as xs:dateTime. The field stays null until set, and a null value leaves the
    // element out.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar time;
    protected int value;
    // The 64-bit value sits beside the int value, and each is set independently.
    protected long value64;

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int value) {
        this.entityId = value;
    }

    public XMLGregorianCalendar getTime() {
        return time;
    }

    public void setTime(XMLGregorianCalendar value) {
        this.time = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public long getValue64() {
        return value64;
    }

    public void setValue64(long value) {
        this.value64 = value;
    }

}
