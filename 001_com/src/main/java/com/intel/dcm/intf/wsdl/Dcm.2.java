package com.intel.dcm.intf.wsdl;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.Action;
import javax.xml.ws.FaultAction;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Web-service interface of the Dcm service: operations for querying, collecting,
 * policy handling, entity management and power control.
 */
@WebService(name = "Dcm", targetNamespace = "http://wsdl.intf.dcm.intel.com/")
@XmlSeeAlso({ObjectFactory.class})
public interface Dcm {


    /**
     * 
     * @param startTime
     * @param queryType
     * @param endTime
     * @param entityId
     * @param aggregationLevel
     * @param aggPeriod
     * @return
     *     returns com.intel.dcm.intf.wsdl.EnumerationData
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getQueryData", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetQueryData")
    @ResponseWrapper(localName = "getQueryDataResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetQueryDataResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getQueryDataRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getQueryDataResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getQueryData/Fault/Exception")
    })
    public EnumerationData getQueryData(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId,
        @WebParam(name = "queryType", targetNamespace = "")
        QueryType queryType,
        @WebParam(name = "aggregationLevel", targetNamespace = "")
        AggregationLevel aggregationLevel,
        @WebParam(name = "startTime", targetNamespace = "")
        XMLGregorianCalendar startTime,
        @WebParam(name = "endTime", targetNamespace = "")
        XMLGregorianCalendar endTime,
        @WebParam(name = "aggPeriod", targetNamespace = "")
        int aggPeriod)
        throws Exception_Exception
    ;

    /**
     * 
     * @param enable
     * @param policyId
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "setPolicyState", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SetPolicyState")
    @ResponseWrapper(localName = "setPolicyStateResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SetPolicyStateResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/setPolicyStateRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/setPolicyStateResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/setPolicyState/Fault/Exception")
    })
    public byte setPolicyState(
        @WebParam(name = "policyId", targetNamespace = "")
        int policyId,
        @WebParam(name = "enable", targetNamespace = "")
        boolean enable)
        throws Exception_Exception
    ;

    /**
     * 
     * @param policyId
     * @return
     *     returns com.intel.dcm.intf.wsdl.PolicyDataEx
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getPolicyDataEx", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetPolicyDataEx")
    @ResponseWrapper(localName = "getPolicyDataExResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetPolicyDataExResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getPolicyDataExRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getPolicyDataExResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getPolicyDataEx/Fault/Exception")
    })
    public PolicyDataEx getPolicyDataEx(
        @WebParam(name = "policyId", targetNamespace = "")
        int policyId)
        throws Exception_Exception
    ;

    /**
     * 
     * @param policyId
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "removePolicy", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.RemovePolicy")
    @ResponseWrapper(localName = "removePolicyResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.RemovePolicyResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/removePolicyRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/removePolicyResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/removePolicy/Fault/Exception")
    })
    public byte removePolicy(
        @WebParam(name = "policyId", targetNamespace = "")
        int policyId)
        throws Exception_Exception
    ;

    /**
     * 
     * @param entityId
     * @param delCollectedData
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "removeEntity", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.RemoveEntity")
    @ResponseWrapper(localName = "removeEntityResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.RemoveEntityResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/removeEntityRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/removeEntityResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/removeEntity/Fault/Exception")
    })
    public byte removeEntity(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId,
        @WebParam(name = "delCollectedData", targetNamespace = "")
        boolean delCollectedData)
        throws Exception_Exception
    ;

    /**
     * 
     * @param enumerationHandle
     * @return
     *     returns com.intel.dcm.intf.wsdl.EnumerationData
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getNextData", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetNextData")
    @ResponseWrapper(localName = "getNextDataResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetNextDataResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getNextDataRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getNextDataResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getNextData/Fault/Exception")
    })
    public EnumerationData getNextData(
        @WebParam(name = "enumerationHandle", targetNamespace = "")
        int enumerationHandle)
        throws Exception_Exception
    ;

    /**
     * 
     * @param serverId
     * @param type
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "powerOffServer", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.PowerOffServer")
    @ResponseWrapper(localName = "powerOffServerResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.PowerOffServerResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/powerOffServerRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/powerOffServerResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/powerOffServer/Fault/Exception")
    })
    public byte powerOffServer(
        @WebParam(name = "serverId", targetNamespace = "")
        int serverId,
        @WebParam(name = "type", targetNamespace = "")
        PowerOffOption type)
        throws Exception_Exception
    ;

    /**
     * 
     * @param metricType
     * @param startTime
     * @param endTime
     * @param entityId
     * @return
     *     returns com.intel.dcm.intf.wsdl.EnumerationRawData
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "dumpMetricData", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.DumpMetricData")
    @ResponseWrapper(localName = "dumpMetricDataResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.DumpMetricDataResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/dumpMetricDataRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/dumpMetricDataResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/dumpMetricData/Fault/Exception")
    })
    public EnumerationRawData dumpMetricData(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId,
        @WebParam(name = "metricType", targetNamespace = "")
        MetricType metricType,
        @WebParam(name = "startTime", targetNamespace = "")
        XMLGregorianCalendar startTime,
        @WebParam(name = "endTime", targetNamespace = "")
        XMLGregorianCalendar endTime)
        throws Exception_Exception
    ;

    /**
     * 
     * @param serverId
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "powerOnServer", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.PowerOnServer")
    @ResponseWrapper(localName = "powerOnServerResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.PowerOnServerResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/powerOnServerRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/powerOnServerResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/powerOnServer/Fault/Exception")
    })
    public byte powerOnServer(
        @WebParam(name = "serverId", targetNamespace = "")
        int serverId)
        throws Exception_Exception
    ;

    /**
     * 
     * @param forceAddition
     * @param filePath
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "importHierarchy", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.ImportHierarchy")
    @ResponseWrapper(localName = "importHierarchyResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.ImportHierarchyResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/importHierarchyRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/importHierarchyResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/importHierarchy/Fault/Exception")
    })
    public byte importHierarchy(
        @WebParam(name = "filePath", targetNamespace = "")
        String filePath,
        @WebParam(name = "forceAddition", targetNamespace = "")
        boolean forceAddition)
        throws Exception_Exception
    ;

    /**
     * 
     * @return
     *     returns javax.xml.datatype.XMLGregorianCalendar
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getSystemTime", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetSystemTime")
    @ResponseWrapper(localName = "getSystemTimeResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetSystemTimeResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getSystemTimeRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getSystemTimeResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getSystemTime/Fault/Exception")
    })
    public XMLGregorianCalendar getSystemTime()
        throws Exception_Exception
    ;

    /**
     * 
     * @param forceAddition
     * @param properties
     * @param entityType
     * @return
     *     returns int
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addEntity", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.AddEntity")
    @ResponseWrapper(localName = "addEntityResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.AddEntityResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/addEntityRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/addEntityResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/addEntity/Fault/Exception")
    })
    public int addEntity(
        @WebParam(name = "entityType", targetNamespace = "")
        EntityType entityType,
        @WebParam(name = "properties", targetNamespace = "")
        List<Property> properties,
        @WebParam(name = "forceAddition", targetNamespace = "")
        boolean forceAddition)
        throws Exception_Exception
    ;

    /**
     * 
     * @return
     *     returns java.util.List<com.intel.dcm.intf.wsdl.ConnectorInfo>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getConnectorList", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetConnectorList")
    @ResponseWrapper(localName = "getConnectorListResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetConnectorListResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getConnectorListRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getConnectorListResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getConnectorList/Fault/Exception")
    })
    public List<ConnectorInfo> getConnectorList()
        throws Exception_Exception
    ;

    /**
     * 
     * @param groupId
     * @param entityId
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "associateEntity", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.AssociateEntity")
    @ResponseWrapper(localName = "associateEntityResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.AssociateEntityResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/associateEntityRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/associateEntityResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/associateEntity/Fault/Exception")
    })
    public byte associateEntity(
        @WebParam(name = "groupId", targetNamespace = "")
        int groupId,
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    /**
     * 
     * @param metricTypes
     * @param entityIds
     * @return
     *     returns java.util.List<com.intel.dcm.intf.wsdl.LatestMetricData>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getMultipleLatestMetricData", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetMultipleLatestMetricData")
    @ResponseWrapper(localName = "getMultipleLatestMetricDataResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetMultipleLatestMetricDataResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getMultipleLatestMetricDataRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getMultipleLatestMetricDataResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getMultipleLatestMetricData/Fault/Exception")
    })
    public List<LatestMetricData> getMultipleLatestMetricData(
        @WebParam(name = "entityIds", targetNamespace = "")
        List<Integer> entityIds,
        @WebParam(name = "metricTypes", targetNamespace = "")
        List<MetricType> metricTypes)
        throws Exception_Exception
    ;

    /**
     * 
     * @param threshold
     * @param evalPeriod
     * @param eventId
     * @param eventDescription
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "updateCustomEvent", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.UpdateCustomEvent")
    @ResponseWrapper(localName = "updateCustomEventResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.UpdateCustomEventResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/updateCustomEventRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/updateCustomEventResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/updateCustomEvent/Fault/Exception")
    })
    public byte updateCustomEvent(
        @WebParam(name = "eventId", targetNamespace = "")
        int eventId,
        @WebParam(name = "threshold", targetNamespace = "")
        int threshold,
        @WebParam(name = "evalPeriod", targetNamespace = "")
        int evalPeriod,
        @WebParam(name = "eventDescription", targetNamespace = "")
        String eventDescription)
        throws Exception_Exception
    ;

    /**
     * 
     * @param queryTypes
     * @param entityIds
     * @return
     *     returns java.util.List<com.intel.dcm.intf.wsdl.LatestQueryData>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getMultipleLatestQueryData", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetMultipleLatestQueryData")
    @ResponseWrapper(localName = "getMultipleLatestQueryDataResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetMultipleLatestQueryDataResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getMultipleLatestQueryDataRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getMultipleLatestQueryDataResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getMultipleLatestQueryData/Fault/Exception")
    })
    public List<LatestQueryData> getMultipleLatestQueryData(
        @WebParam(name = "entityIds", targetNamespace = "")
        List<Integer> entityIds,
        @WebParam(name = "queryTypes", targetNamespace = "")
        List<QueryType> queryTypes)
        throws Exception_Exception
    ;

    /**
     * 
     * @return
     *     returns boolean
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getCollectionState", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetCollectionState")
    @ResponseWrapper(localName = "getCollectionStateResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetCollectionStateResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getCollectionStateRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getCollectionStateResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getCollectionState/Fault/Exception")
    })
    public boolean getCollectionState()
        throws Exception_Exception
    ;

    /**
     * 
     * @param forceSetting
     * @param properties
     * @param entityId
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "setEntityProperties", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SetEntityProperties")
    @ResponseWrapper(localName = "setEntityPropertiesResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SetEntityPropertiesResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/setEntityPropertiesRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/setEntityPropertiesResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/setEntityProperties/Fault/Exception")
    })
    public byte setEntityProperties(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId,
        @WebParam(name = "properties", targetNamespace = "")
        List<Property> properties,
        @WebParam(name = "forceSetting", targetNamespace = "")
        boolean forceSetting)
        throws Exception_Exception
    ;

    /**
     * 
     * @param entityIds
     * @param queryType
     * @param startTime
     * @param endTime
     * @param aggPeriod
     * @return
     *     returns com.intel.dcm.intf.wsdl.EnumerationData
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getBatchQueryData", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetBatchQueryData")
    @ResponseWrapper(localName = "getBatchQueryDataResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetBatchQueryDataResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getBatchQueryDataRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getBatchQueryDataResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getBatchQueryData/Fault/Exception")
    })
    public EnumerationData getBatchQueryData(
        @WebParam(name = "entityIds", targetNamespace = "")
        List<Integer> entityIds,
        @WebParam(name = "queryType", targetNamespace = "")
        QueryType queryType,
        @WebParam(name = "startTime", targetNamespace = "")
        XMLGregorianCalendar startTime,
        @WebParam(name = "endTime", targetNamespace = "")
        XMLGregorianCalendar endTime,
        @WebParam(name = "aggPeriod", targetNamespace = "")
        int aggPeriod)
        throws Exception_Exception
    ;

}
