/*
 * Request wrapper for getMeasurementDate, combining an entity id, a MeasurementType and two
 * boolean switches, isEarlist and rawMeasurement. JAXB maps each to an unqualified child element
 * in the fixed order given by propOrder. Reordering or renaming any entry changes the message
 * shape that the other side parses.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.datalogic.MeasurementType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "getMeasurementDate",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "getMeasurementDate",
    namespace = "http://wsdl.intf.dcm.intel.com/",
    propOrder = {
        "entityId",
        "measurementType",
        "isEarlist",
        "rawMeasurement"
    }
)
public class GetMeasurementDate {

    // Primitive int, so a message without an entityId element yields 0.
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;
    // Stays null when the measurementType element is absent, so readers must handle null.
    @XmlElement(name = "measurementType", namespace = "")
    private MeasurementType measurementType;
    // The element name isEarlist is used exactly as spelled. Renaming either the field or the
    // element breaks the mapping against the propOrder entry. A missing element leaves it false.
    @XmlElement(name = "isEarlist", namespace = "")
    private boolean isEarlist;
    // Primitive boolean that defaults to false when the rawMeasurement element is absent.
    @XmlElement(name = "rawMeasurement", namespace = "")
    private boolean rawMeasurement;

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

    /**
     * 
     * @return
     *     returns boolean
     */
    public boolean isIsEarlist() {
        // The field name already starts with is, so the boolean getter reads isIsEarlist.
        return this.isEarlist;
    }

    /**
     * 
     * @param isEarlist
     *     the value for the isEarlist property
     */
    public void setIsEarlist(boolean isEarlist) {
        this.isEarlist = isEarlist;
    }

    /**
     * 
     * @return
     *     returns boolean
     */
    public boolean isRawMeasurement() {
        return this.rawMeasurement;
    }

    /**
     * 
     * @param rawMeasurement
     *     the value for the rawMeasurement property
     */
    public void setRawMeasurement(boolean rawMeasurement) {
        this.rawMeasurement = rawMeasurement;
    }

}
