/*
 * Describes the health of one component as three strings, written in the order componentname,
 * desc, status.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "healthRawData", propOrder = {
    "componentname",
    "desc",
    "status"
})
public class HealthRawData {

    // All three fields are plain strings with no checks, so any value, including null, passes
    // through unchanged.
    protected String componentname;
    protected String desc;
    protected String status;

    public String getComponentname() {
        return componentname;
    }

    public void setComponentname(String value) {
        this.componentname = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String value) {
        this.desc = value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String value) {
        this.status = value;
    }

}
