/*
 * Binds an int array of entity ids under an iPowerOn root element, writing one unqualified
 * entityIds element for each array item.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iPowerOn", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "iPowerOn", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IPowerOn {

    /**
     * An array property turns into repeated elements; nillable marks the element as nillable in
     * the bound schema.
     */
    @XmlElement(name = "entityIds", namespace = "", nillable = true)
    private int[] entityIds;

    public int[] getEntityIds() {
        return this.entityIds;
    }

    /**
     *
     * @param entityIds
     *     the value for the entityIds property
     */
    public void setEntityIds(final int[] entityIds) {
        // Keeps the caller's array itself rather than a copy, so any change made to it before
        // marshalling shows up in the message.
        this.entityIds = entityIds;
    }

}
