/*
 * Request body for getLatestQueryData. JAXB binds entityId and queryType directly from the fields,
 * and propOrder makes entityId come first on the wire. Both are unqualified children of the
 * namespaced root.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.QueryType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLatestQueryData", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "entityId",
        "queryType"
})
@XmlRootElement(name = "getLatestQueryData", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetLatestQueryData {

    // An int cannot be null, so this stays 0 when the element is missing from the request.
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;
    @XmlElement(name = "queryType", namespace = "")
    private QueryType queryType;

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public QueryType getQueryType() {
        return queryType;
    }

    public void setQueryType(QueryType queryType) {
        this.queryType = queryType;
    }

}
