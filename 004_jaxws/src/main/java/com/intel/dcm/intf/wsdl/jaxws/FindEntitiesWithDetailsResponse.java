/*
 * Carries the EntityDetailedInfo array that answers findEntitiesWithDetails as the JAXB response
 * element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.EntityDetailedInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@SuppressWarnings("UnusedDeclaration")
@XmlRootElement(name = "findEntitiesWithDetailsResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "findEntitiesWithDetailsResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class FindEntitiesWithDetailsResponse {

    /**
     * Items are written as repeated return elements, and nillable makes a null item appear as an
     * xsi:nil element so item positions survive the round trip.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private EntityDetailedInfo[] _return;

    /**
     * Returns the stored array itself, so changes to it affect this response.
     */
    public EntityDetailedInfo[] getReturn() {
        return this._return;
    }

    public void setReturn(EntityDetailedInfo[] _return) {
        this._return = _return;
    }

}
