/*
 * Request wrapper for deleteSecretKey, holding one string handle that JAXB binds straight from the
 * field into an unqualified keyHandle child of the namespaced root.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "deleteSecretKey", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteSecretKey", namespace = "http://wsdl.intf.dcm.intel.com/")
public class DeleteSecretKey {

    /**
     * A null handle is left out of the marshalled XML rather than sent as an empty element, since
     * this element is not nillable.
     */
    @XmlElement(name = "keyHandle", namespace = "")
    private String keyHandle;

    /**
     *
     * @return
     *     returns String
     */
    public String getKeyHandle() {
        return this.keyHandle;
    }

    /**
     *
     * @param keyHandle
     *     the value for the keyHandle property
     */
    public void setKeyHandle(String keyHandle) {
        this.keyHandle = keyHandle;
    }

}
