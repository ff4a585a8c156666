/*
 * Batch request for getMultipleLatestQueryData, carrying an array of entity ids and an array of
 * query types. propOrder places every entityIds element ahead of the queryTypes elements, all
 * unqualified under the namespaced root.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.QueryType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getMultipleLatestQueryData", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "entityIds",
        "queryTypes"
})
@XmlRootElement(name = "getMultipleLatestQueryData", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetMultipleLatestQueryData {

    // One entityIds element per value. The array is kept by reference, not copied.
    @XmlElement(name = "entityIds", nillable = true, namespace = "")
    private int[] entityIds;
    // Each query type is a separate element, and null entries become xsi:nil through nillable.
    @XmlElement(name = "queryTypes", nillable = true, namespace = "")
    private QueryType[] queryTypes;

    public int[] getEntityIds() {
        return entityIds;
    }

    public void setEntityIds(int[] entityIds) {
        this.entityIds = entityIds;
    }

    public QueryType[] getQueryTypes() {
        return queryTypes;
    }

    public void setQueryTypes(QueryType[] queryTypes) {
        this.queryTypes = queryTypes;
    }

}
