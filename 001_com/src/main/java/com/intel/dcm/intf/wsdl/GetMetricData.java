package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <pre>
 * <complexType name="getMetricData">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="entityId" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         <element name="metricType" type="metricType" minOccurs="0"/>
 *         <element name="aggregationLevel" type="aggregationLevel" minOccurs="0"/>
 *         <element name="startTime" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         <element name="endTime" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         <element name="aggPeriod" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getMetricData", propOrder = {
    "entityId",
    "metricType",
    "aggregationLevel",
    "startTime",
    "endTime",
    "aggPeriod"
})
public class GetMetricData {

    // Primitive int, so an absent entityId reads as 0 and the element is always written, even when
    // never set.
    protected int entityId;
    // Optional. Both enums in this class are carried as plain strings, and a null value simply
    // omits the element.
    @XmlSchemaType(name = "string")
    protected MetricType metricType;
    // Uses the same string mapping as metricType. Wire order follows propOrder, so this element
    // sits between metricType and startTime.
    @XmlSchemaType(name = "string")
    protected AggregationLevel aggregationLevel;
    // A required dateTime held in a nullable type, so null drops the element on output. The
    // timezone appears in the lexical value only if it is set on the calendar.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar startTime;
    // Uses the same mapping as startTime. Field declaration order is irrelevant here: propOrder
    // alone fixes that endTime follows startTime.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar endTime;
    // A primitive like entityId, so it is always written and reads as 0 when the element is
    // missing. A value of 0 therefore cannot signal that nothing was given.
    protected int aggPeriod;

    /**
     * Gets the value of the entityId property.
     * 
     */
    public int getEntityId() {
        return entityId;
    }

    /**
     * Sets the value of the entityId property.
     * 
     */
    public void setEntityId(int value) {
        this.entityId = value;
    }

    /**
     * Gets the value of the metricType property.
     * 
     * @return
     *     possible object is
     *     {@link MetricType }
     *     
     */
    public MetricType getMetricType() {
        return metricType;
    }

    /**
     * Sets the value of the metricType property.
     * 
     * @param value
     *     allowed object is
     *     {@link MetricType }
     *     
     */
    public void setMetricType(MetricType value) {
        this.metricType = value;
    }

    /**
     * Gets the value of the aggregationLevel property.
     * 
     * @return
     *     possible object is
     *     {@link AggregationLevel }
     *     
     */
    public AggregationLevel getAggregationLevel() {
        return aggregationLevel;
    }

    /**
     * Sets the value of the aggregationLevel property.
     * 
     * @param value
     *     allowed object is
     *     {@link AggregationLevel }
     *     
     */
    public void setAggregationLevel(AggregationLevel value) {
        this.aggregationLevel = value;
    }

    /**
     * Gets the value of the startTime property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getStartTime() {
        return startTime;
    }

    /**
     * Sets the value of the startTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setStartTime(XMLGregorianCalendar value) {
        this.startTime = value;
    }

    /**
     * Gets the value of the endTime property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getEndTime() {
        return endTime;
    }

    /**
     * Sets the value of the endTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setEndTime(XMLGregorianCalendar value) {
        this.endTime = value;
    }

    /**
     * Gets the value of the aggPeriod property.
     * 
     */
    public int getAggPeriod() {
        return aggPeriod;
    }

    /**
     * Sets the value of the aggPeriod property.
     * 
     */
    public void setAggPeriod(int value) {
        this.aggPeriod = value;
    }

}
