/*
 * Request wrapper for iIdentifyEntityByProtocol, sending a ProtocolType together with an array of
 * Property entries. Both are bound by JAXB through the fields, and propOrder places protocolType
 * before properties in the XML.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.ProtocolType;
import com.intel.dcm.intf.plugin.helpers.Property;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "iIdentifyEntityByProtocol", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iIdentifyEntityByProtocol", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "protocolType",
    "properties"
})
public class IIdentifyEntityByProtocol {
    // A null value leaves the protocolType element out of the marshalled request, because the
    // element is not nillable.
    @XmlElement(name = "protocolType", namespace = "")
    private ProtocolType protocolType;
    // Marshalled as one properties element per entry, in array order. nillable permits nil
    // entries, and the accessors share this array with the caller rather than copying it.
    @XmlElement(name = "properties", namespace = "", nillable = true)
    private Property[] properties;

    /**
     * 
     * @return
     *     returns ProtocolType
     */
    public ProtocolType getProtocolType() {
        return this.protocolType;
    }

    /**
     * 
     * @param protocolType
     *     the value for the protocolType property
     */
    public void setProtocolType(ProtocolType protocolType) {
        this.protocolType = protocolType;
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
