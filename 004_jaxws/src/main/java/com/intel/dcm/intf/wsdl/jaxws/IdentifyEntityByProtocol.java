/*
 * Request wrapper for identifyEntityByProtocol. It is shaped like the identifyEntity request but
 * selects by a ProtocolType value instead of a connection name. Fields are bound directly and
 * written in the order protocolType, then properties.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.ProtocolType;
import com.intel.dcm.intf.plugin.helpers.Property;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Changing propOrder changes the element order on the wire, and the peer's schema must match that
 * order.
 */
@XmlRootElement(
    name = "identifyEntityByProtocol",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "identifyEntityByProtocol",
    namespace = "http://wsdl.intf.dcm.intel.com/",
    propOrder = {
        "protocolType",
        "properties"
    }
)
public class IdentifyEntityByProtocol {

    // Not nillable, so a null protocolType is sent by omitting the element.
    @XmlElement(name = "protocolType", namespace = "")
    private ProtocolType protocolType;
    // The array is emitted as repeated properties elements, and nillable permits a nil marker for
    // this element in the schema.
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
