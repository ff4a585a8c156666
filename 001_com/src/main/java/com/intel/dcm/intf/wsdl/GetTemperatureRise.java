/*
 * Request body holding one group id; JAXB binds the int field directly, leaving 0 when the element
 * is absent.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getTemperatureRise", propOrder = {
    "groupId"
})
public class GetTemperatureRise {

    protected int groupId;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int value) {
        this.groupId = value;
    }

}
