package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for the getMeasurementsData operation. The root element name and namespace must
 * match the service contract, or incoming messages will not bind to this class.
 */
@XmlRootElement( name = "getMeasurementsData", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getMeasurementsData", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {"entityIds", "startDate", "endDate", "numberOfSecondsToAggregate", "queryAggregationLevel", "measurementType", "valueType"})
public class GetMeasurementsData {

    // Child elements use the empty namespace, so they are unqualified, unlike the root. nillable
    // lets a null array travel as an explicit nil element instead of being left out.
    @XmlElement(name = "entityIds", namespace = "", nillable = true)
    private int[] entityIds;
    @XmlElement(name = "startDate", namespace = "")
    private Date startDate;
    @XmlElement(name = "endDate", namespace = "")
    private Date endDate;
    // A primitive int cannot be null, so a missing element leaves this at 0.
    @XmlElement(name = "numberOfSecondsToAggregate", namespace = "")
    private int numberOfSecondsToAggregate;
    @XmlElement(name = "queryAggregationLevel", namespace = "")
    private DatalogicConstants.QueryAggregationLevel queryAggregationLevel;
    @XmlElement(name = "measurementType", namespace = "")
    private MeasurementType measurementType;
    @XmlElement(name = "valueType", namespace = "")
    private DatalogicConstants.ValueType valueType;

    /**
     * 
     * @return
     *     returns int[]
     */
    public int[] getEntityIds() {
        return this.entityIds;
    }

    /**
     * 
     * @param entityIds
     *     the value for the entityIds property
     */
    public void setEntityIds(int[] entityIds) {
        this.entityIds = entityIds;
    }

    /**
     * 
     * @return
     *     returns Date
     */
    public Date getStartDate() {
        return this.startDate;
    }

    /**
     * 
     * @param startDate
     *     the value for the startDate property
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * 
     * @return
     *     returns Date
     */
    public Date getEndDate() {
        return this.endDate;
    }

    /**
     * 
     * @param endDate
     *     the value for the endDate property
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * 
     * @return
     *     returns int
     */
    public int getNumberOfSecondsToAggregate() {
        return this.numberOfSecondsToAggregate;
    }

    /**
     * 
     * @param numberOfSecondsToAggregate
     *     the value for the numberOfSecondsToAggregate property
     */
    public void setNumberOfSecondsToAggregate(int numberOfSecondsToAggregate) {
        this.numberOfSecondsToAggregate = numberOfSecondsToAggregate;
    }

    /**
     * 
     * @return
     *     returns QueryAggregationLevel
     */
    public DatalogicConstants.QueryAggregationLevel getQueryAggregationLevel() {
        return this.queryAggregationLevel;
    }

    /**
     * 
     * @param queryAggregationLevel
     *     the value for the queryAggregationLevel property
     */
    public void setQueryAggregationLevel(DatalogicConstants.QueryAggregationLevel queryAggregationLevel) {
        this.queryAggregationLevel = queryAggregationLevel;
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
     *     returns ValueType
     */
    public DatalogicConstants.ValueType getValueType() {
        return this.valueType;
    }

    /**
     * 
     * @param valueType
     *     the value for the valueType property
     */
    public void setValueType(DatalogicConstants.ValueType valueType) {
        this.valueType = valueType;
    }

}
