/*
 * Carries the time value a system time request sends back, held as an XMLGregorianCalendar bound
 * to the XML element named return.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSystemTimeResponse", propOrder = {
    "_return"
})
public class GetSystemTimeResponse {

    // Marshals the calendar as xs:dateTime, so its text takes the XML Schema dateTime lexical form
    // rather than a plain date or time.
    @XmlElement(name = "return")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar _return;

    public XMLGregorianCalendar getReturn() {
        return _return;
    }

    public void setReturn(XMLGregorianCalendar value) {
        this._return = value;
    }

}
