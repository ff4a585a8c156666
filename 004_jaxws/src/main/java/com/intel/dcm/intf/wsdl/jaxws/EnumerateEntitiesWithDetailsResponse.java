/*
 * Holds the reply of enumerateEntitiesWithDetails, an array of EntityDetailedInfo bound by field
 * access.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.EntityDetailedInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "enumerateEntitiesWithDetailsResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enumerateEntitiesWithDetailsResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class EnumerateEntitiesWithDetailsResponse {

    /**
     * Each entry maps to one unqualified return element; null entries become nil elements because
     * nillable is set.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private EntityDetailedInfo[] _return;

    /**
     * Returns the stored array itself, so callers share it with this object.
     */
    public EntityDetailedInfo[] getReturn() {
        return _return;
    }

    public void setReturn(EntityDetailedInfo[] _return) {
        this._return = _return;
    }

}
