/*
 * JAXB request wrapper for setGlobalProperty that pairs a GlobalProperty key with its value
 * carried as text. propOrder writes property before value, and field access binds both fields
 * directly.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.GlobalProperty;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "setGlobalProperty", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setGlobalProperty", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "property", "value"
})
public class SetGlobalProperty {

    // How a GlobalProperty appears in XML is decided by that type's own binding, not by this
    // class.
    @XmlElement(name = "property", namespace = "")
    private GlobalProperty property;

    // The element is not nillable, so a null value is left out of the XML rather than sent as an
    // empty or nil element.
    @XmlElement(name = "value", namespace = "")
    private String value;

    public GlobalProperty getProperty() {
        return property;
    }

    public void setProperty(GlobalProperty property) {
        this.property = property;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
