/*
 * Holds a single int id as an XML root element. JAXB binds the field directly, so the getter and
 * setter only serve Java callers.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRealTimeSmartData", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getRealTimeSmartData", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetRealTimeSmartData {
    /**
     * As a primitive int, id is always written, and it reads back as 0 when the id element is
     * absent.
     */
    @XmlElement(name = "id", namespace = "")
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
