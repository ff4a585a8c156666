/*
 * Request wrapper for identifyEntity, carrying a connection name and an array of Property items.
 * JAXB writes connectName first and properties second, as propOrder fixes, and on reading it fills
 * the fields directly.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.intf.plugin.helpers.Property;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "identifyEntity",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "identifyEntity",
    namespace = "http://wsdl.intf.dcm.intel.com/",
    propOrder = {
        "connectName",
        "properties"
    }
)
public class IdentifyEntity {

    // Unqualified element. A null connectName is omitted from the XML rather than sent as nil.
    @XmlElement(name = "connectName", namespace = "")
    private String connectName;
    // Each Property becomes its own properties element, and nillable lets the schema permit a nil
    // entry.
    @XmlElement(name = "properties", namespace = "", nillable = true)
    private Property[] properties;

    /**
     * 
     * @return
     *     returns String
     */
    public String getConnectName() {
        return this.connectName;
    }

    /**
     * 
     * @param connectName
     *     the value for the connectName property
     */
    public void setConnectName(String connectName) {
        this.connectName = connectName;
    }

    /**
     * 
     * @return
     *     returns Property[]
     */
    public Property[] getProperties() {
        return this.properties;
    }

    /**
     * 
     * @param properties
     *     the value for the properties property
     */
    public void setProperties(Property[] properties) {
        this.properties = properties;
    }

}
