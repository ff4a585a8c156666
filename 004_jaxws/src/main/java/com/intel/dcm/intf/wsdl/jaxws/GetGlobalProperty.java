/*
 * Binds the getGlobalProperty element to one GlobalProperty value sent as an unqualified property
 * child.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getGlobalProperty", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getGlobalProperty", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetGlobalProperty {

    /**
     * The GlobalProperty type's own mapping decides how its value is written. A null value omits
     * the property element, and a missing element leaves the field null.
     */
    @XmlElement(name = "property", namespace = "")
    private com.intel.dcm.api.constants.GlobalProperty property;

    /**
     * 
     * @return 
     *     returns GlobalProperty
     */
    public com.intel.dcm.api.constants.GlobalProperty getProperty() {
        return this.property;
    }

    /**
     * 
     * @param property
     *     the value for the property property
     */
    public void setProperty(com.intel.dcm.api.constants.GlobalProperty property) {
        // Null is accepted and stored.
        this.property = property;
    }

}
