package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for getQueryAggregationPeriodList complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getQueryAggregationPeriodList", propOrder = {"startTime", "endTime", "queryType"})
public class GetQueryAggregationPeriodList
{
    // Stored by reference, not copied. XMLGregorianCalendar is mutable, so changing the caller's
    // object after the set alters what gets marshalled.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar startTime;
    // A null endTime leaves the element out, since none of these fields is nillable.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar endTime;
    // The enum is marshalled as its xs:string value; null omits the element.
    @XmlSchemaType(name = "string")
    protected QueryType queryType;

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

}
