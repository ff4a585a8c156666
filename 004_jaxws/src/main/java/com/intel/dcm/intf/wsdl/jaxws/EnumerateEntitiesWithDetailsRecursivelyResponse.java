/*
 * Holds the reply of enumerateEntitiesWithDetailsRecursively. JAXB writes the EntityDetailedInfo
 * array straight from the field, one return element per entry.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.EntityDetailedInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "enumerateEntitiesWithDetailsRecursivelyResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enumerateEntitiesWithDetailsRecursivelyResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class EnumerateEntitiesWithDetailsRecursivelyResponse {

    /**
     * With nillable set, a null entry inside the array is written as a nil return element instead
     * of being dropped.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private EntityDetailedInfo[] _return;

    /**
     * Hands back the stored array reference, not a copy.
     */
    public EntityDetailedInfo[] getReturn() {
        return _return;
    }

    public void setReturn(EntityDetailedInfo[] _return) {
        this._return = _return;
    }

}
