/*
 * Wraps the temperature health entries returned per component. The list field is bound directly by
 * JAXB, and callers work on it only through a lazily created getter.
 */
package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getServerComponentTemperatureHealthStatusResponse", propOrder = {
    "_return"
})
public class GetServerComponentTemperatureHealthStatusResponse {

    // nillable lets a null entry in the list travel as an element marked xsi:nil instead of being
    // dropped.
    @XmlElement(name = "return", nillable = true)
    protected List<TemperatureHealthSensorData> _return;

    // Never returns null: an empty list is created on the first call, and the live list is
    // returned so changes land in what gets marshalled.
    public List<TemperatureHealthSensorData> getReturn() {
        if (_return == null) {
            _return = new ArrayList<TemperatureHealthSensorData>();
        }
        return this._return;
    }

}
