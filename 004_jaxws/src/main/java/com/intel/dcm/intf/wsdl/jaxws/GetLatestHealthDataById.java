/*
 * Binds the getLatestHealthDataById element to an int array of ids followed by a type String, both
 * as unqualified children.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder puts every ids element before type. For example, ids {3, 7} with type t gives two ids
 * elements holding 3 and 7, then one type element.
 */
@XmlRootElement(name = "getLatestHealthDataById", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLatestHealthDataById", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "ids",
    "type"
})
public class GetLatestHealthDataById {

    // Each array item is written as its own ids element in array order.
    @XmlElement(name = "ids", namespace = "", nillable = true)
    private int[] ids;
    @XmlElement(name = "type", namespace = "")
    private String type;

    /**
     * 
     * @return 
     *     returns int[]
     */
    public int[] getIds() {
        return this.ids;
    }

    /**
     * 
     * @param ids
     *     the value for the ids property
     */
    public void setIds(int[] ids) {
        // Keeps the caller's array reference rather than a copy.
        this.ids = ids;
    }

    /**
     * 
     * @return 
     *     returns String
     */
    public String getType() {
        return this.type;
    }

    /**
     * 
     * @param type
     *     the value for the type property
     */
    public void setType(String type) {
        this.type = type;
    }

}
