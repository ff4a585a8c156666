/*
 * Carries two ints, entityId and maxNumber, written as unqualified children of an XML root element
 * in a fixed order.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder puts entityId before maxNumber in the schema sequence. Each listed name must match a
 * bound field, or the JAXB context cannot be created.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSELInText", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "entityId", "maxNumber"
})
@XmlRootElement(name = "getSELInText", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetSELInText {
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;
    // An absent element reads as 0, so a caller cannot tell an omitted maxNumber from an explicit
    // 0.
    @XmlElement(name = "maxNumber", namespace = "")
    private int maxNumber;

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }
}
