/*
 * Wraps one boolean flag as the tryChangeRole root element, written as an unqualified managed
 * child through direct field access.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB wrapper class for WS operation
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tryChangeRole", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "tryChangeRole", namespace = "http://wsdl.intf.dcm.intel.com/")
public class TryChangeRole {

    /**
     * Primitive boolean, so it defaults to false when unmarshalled XML omits the managed element.
     */
    @XmlElement(name = "managed", namespace = "")
    private boolean managed;

    /**
     *
     * @return
     *     returns boolean
     */
    public boolean isManaged() {
        // Named isManaged, following the JavaBean form for boolean getters.
        return this.managed;
    }

    /**
     *
     * @param managed
     *     the value for the managed property
     */
    public void setManaged(boolean managed) {
        this.managed = managed;
    }

}
