/*
 * Request wrapper for iIdentifyEntity, pairing a connectName string with an array of Property
 * entries. JAXB binds both through the fields, and propOrder makes connectName come ahead of
 * properties in the marshalled XML.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.intf.plugin.helpers.Property;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "iIdentifyEntity", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iIdentifyEntity", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "connectName",
    "properties"
})
public class IIdentifyEntity {
    // Left null, no connectName element is written, since the element is not nillable.
    @XmlElement(name = "connectName", namespace = "")
    private String connectName;
    // Each array entry becomes its own repeated properties element, and nillable lets an entry be
    // written as nil. The getter and setter hand over this same array, not a copy.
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
