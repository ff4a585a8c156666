/*
 * Request wrapper for getLatestMeasurementDateFast, carrying an entity id and a MeasurementType as
 * unqualified child elements. propOrder fixes the order to entityId and then measurementType, so
 * both ends must agree on that sequence.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.datalogic.MeasurementType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "getLatestMeasurementDateFast",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "getLatestMeasurementDateFast",
    namespace = "http://wsdl.intf.dcm.intel.com/",
    propOrder = {
        "entityId",
        "measurementType"
    }
)
public class GetLatestMeasurementDateFast {

    // Primitive, so a missing entityId element deserializes as 0 rather than null.
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;
    // Reference to a MeasurementType value that stays null if the element is absent, so readers
    // should check it before use.
    @XmlElement(name = "measurementType", namespace = "")
    private MeasurementType measurementType;

    /**
     * 
     * @return
     *     returns int
     */
    public int getEntityId() {
        return this.entityId;
    }

    /**
     * 
     * @param entityId
     *     the value for the entityId property
     */
    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    /**
     * 
     * @return
     *     returns MeasurementType
     */
    public MeasurementType getMeasurementType() {
        return this.measurementType;
    }

    /**
     * 
     * @param measurementType
     *     the value for the measurementType property
     */
    public void setMeasurementType(MeasurementType measurementType) {
        this.measurementType = measurementType;
    }

}
