package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for getQueryData complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getQueryData", propOrder = {"entityId", "queryType", "aggregationLevel", "startTime", "endTime", "aggPeriod"})
public class GetQueryData
{
    // propOrder fixes the wire order as entityId, queryType, aggregationLevel, startTime, endTime,
    // aggPeriod; any field rename must be mirrored there.
    protected int entityId;
    // Enum fields go out as xs:string. A null enum or calendar leaves its element out, while the
    // two ints are always sent.
    @XmlSchemaType(name = "string")
    protected QueryType queryType;
    @XmlSchemaType(name = "string")
    protected AggregationLevel aggregationLevel;
    // Calendars are held by reference, and the setters copy nothing, so later changes to the
    // passed object change the request.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar startTime;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar endTime;
    // As a primitive, aggPeriod is 0 until set, and that 0 is marshalled like any other value.
    protected int aggPeriod;

    /**
     * Gets the value of the entityId property.
     * 
     */
    public int getEntityId()
    {
        return entityId;
    }

    /**
     * Sets the value of the entityId property.
     * 
     */
    public void setEntityId(int value)
    {
        this.entityId = value;
    }

    /**
     * Gets the value of the queryType property.
     * 
     * @return
     *     possible object is
     *     {@link QueryType }
     *     
     */
    public QueryType getQueryType()
    {
        return queryType;
    }

    /**
     * Sets the value of the queryType property.
     * 
     * @param value
     *     allowed object is
     *     {@link QueryType }
     *     
     */
    public void setQueryType(QueryType value)
    {
        this.queryType = value;
    }

    /**
     * Gets the value of the aggregationLevel property.
     * 
     * @return
     *     possible object is
     *     {@link AggregationLevel }
     *     
     */
    public AggregationLevel getAggregationLevel()
    {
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
    public void setAggregationLevel(AggregationLevel value)
    {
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
    public XMLGregorianCalendar getStartTime()
    {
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
    public void setStartTime(XMLGregorianCalendar value)
    {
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
    public XMLGregorianCalendar getEndTime()
    {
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
    public void setEndTime(XMLGregorianCalendar value)
    {
        this.endTime = value;
    }

    /**
     * Gets the value of the aggPeriod property.
     * 
     */
    public int getAggPeriod()
    {
        return aggPeriod;
    }

    /**
     * Sets the value of the aggPeriod property.
     * 
     */
    public void setAggPeriod(int value)
    {
        this.aggPeriod = value;
    }

}
