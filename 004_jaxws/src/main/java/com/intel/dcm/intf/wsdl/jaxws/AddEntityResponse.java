/*
 * Wraps the int result of addEntity as the single return child of an addEntityResponse element,
 * which JAXB binds through the field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addEntityResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "addEntityResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class AddEntityResponse {

    /**
     * The field is named result because return is a Java keyword, but the XML name stays return; a
     * missing element leaves 0.
     */
    @XmlElement(name = "return", namespace = "")
    private int result;

    /**
     *
     * @return
     *     returns int
     */
    public int getReturn() {
        return this.result;
    }

    /**
     *
     * @param result
     *     the value for the return property
     */
    public void setReturn(int result) {
        this.result = result;
    }

}
