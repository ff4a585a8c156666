/*
 * Request body for identifying an entity by protocol: a protocol type plus a list of properties,
 * written in that order. The property list has no setter and is filled through its getter.
 */
package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "identifyEntityByProtocol", propOrder = {
    "protocolType",
    "properties"
})
public class IdentifyEntityByProtocol {

    // The enum is bound to xs:string in the schema, so the protocol type travels as a string
    // value.
    @XmlSchemaType(name = "string")
    protected ProtocolType protocolType;
    @XmlElement(nillable = true)
    protected List<Property> properties;

    public ProtocolType getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(ProtocolType value) {
        this.protocolType = value;
    }

    // Creates the list if it is still null and returns the live list, so properties are added in
    // place.
    public List<Property> getProperties() {
        if (properties == null) {
            properties = new ArrayList<Property>();
        }
        return this.properties;
    }

}
