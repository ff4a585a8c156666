/*
 * Carries the int result of a defineCustomEvent call as a root element in the service namespace,
 * and JAXB fills it straight from the field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "defineCustomEventResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "defineCustomEventResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class DefineCustomEventResponse {

    /**
     * The Java keyword return cannot be a field name, so the field carries an underscore while the
     * XML element stays return, unqualified.
     */
    @XmlElement(name = "return", namespace = "")
    private int _return;

    /**
     *
     * @return
     *     returns int
     */
    public int getReturn() {
        return this._return;
    }

    /**
     *
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(int _return) {
        this._return = _return;
    }

}
