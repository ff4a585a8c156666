/*
 * Holds the findEntities search request: which EntityProperty to search, the text to look for and
 * a fullMatch flag, marshalled by JAXB in that order.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.intf.plugin.helpers.EntityProperty;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists field names, so it must stay in step with the declarations below or JAXB context
 * creation fails.
 */
@SuppressWarnings("UnusedDeclaration")
@XmlRootElement(name = "findEntities", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "findEntities", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "property",
    "searchString",
    "fullMatch"
})
public class FindEntities {

    @XmlElement(name = "property", namespace = "")
    private EntityProperty property;
    // A null searchString is omitted from the XML rather than sent as nil, since the element is
    // not nillable.
    @XmlElement(name = "searchString", namespace = "")
    private String searchString;
    // As a primitive boolean, a missing element unmarshals as false.
    @XmlElement(name = "fullMatch", namespace = "")
    private boolean fullMatch;

    public EntityProperty getProperty() {
        return property;
    }

    public void setProperty(EntityProperty property) {
        this.property = property;
    }

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public boolean isFullMatch() {
        return fullMatch;
    }

    public void setFullMatch(boolean fullMatch) {
        this.fullMatch = fullMatch;
    }

}
