/*
 * Pairs an entity id and a query type with the latest raw data point, in the order entityId,
 * queryType, value; apart from the type field it matches the metric variant.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "latestQueryData", propOrder = {
    "entityId",
    "queryType",
    "value"
})
public class LatestQueryData {

    protected int entityId;
    // Bound to xs:string, so the enum is written as a string value defined by QueryType.
    @XmlSchemaType(name = "string")
    protected QueryType queryType;
    protected RawPtData value;

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int value) {
        this.entityId = value;
    }

    public QueryType getQueryType() {
        return queryType;
    }

    public void setQueryType(QueryType value) {
        this.queryType = value;
    }

    public RawPtData getValue() {
        return value;
    }

    public void setValue(RawPtData value) {
        this.value = value;
    }

}
