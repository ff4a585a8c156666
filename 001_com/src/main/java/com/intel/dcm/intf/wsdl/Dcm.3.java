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
 * This interface is the JAX-WS contract for the Dcm port type. The name and targetNamespace here,
 * together with the wrapper localNames and Action URIs on each method, must match what the server
 * publishes, or calls fail to dispatch even when the Java signatures still compile.
 */
@WebService(name = "Dcm", targetNamespace = "http://wsdl.intf.dcm.intel.com/")
@XmlSeeAlso({
        // XmlSeeAlso makes JAXB include ObjectFactory when it builds the context for this port.
        // Through the factory's element and create methods, the wrapper beans and other types that
        // never appear in a method signature become known for marshalling.
        ObjectFactory.class
})
public interface Dcm {


    /**
     * Retrieve raw data for the specified event.
     *
     * @param eventId
     * @return returns com.intel.dcm.intf.wsdl.CustomEventData
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getCustomEventData", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetCustomEventData")
    @ResponseWrapper(localName = "getCustomEventDataResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetCustomEventDataResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getCustomEventDataRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getCustomEventDataResponse", fault = {
            @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getCustomEventData/Fault/Exception")
    })
    public CustomEventData getCustomEventData(
            @WebParam(name = "eventId", targetNamespace = "")
            int eventId)
            throws Exception_Exception
    ;

    /**
     * Retrieve value of entity's properties.
     *
     * @param entityId
     * @return returns java.util.List<com.intel.dcm.intf.wsdl.Property>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getEntityProperties", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetEntityProperties")
    @ResponseWrapper(localName = "getEntityPropertiesResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetEntityPropertiesResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getEntityPropertiesRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getEntityPropertiesResponse", fault = {
            @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getEntityProperties/Fault/Exception")
    })
    public List<Property> getEntityProperties(
            @WebParam(name = "entityId", targetNamespace = "")
            int entityId)
            throws Exception_Exception
    ;

    /**
     * Search for entities with details matching a value of a specific property.
     * 
     * @param property - the property to use for the search.
     * @param searchString - the string to search against the property's value.
     * @param fullMatch - true to perform full string match; false to perform
     *                    substring match.
     * @return returns java.util.List<com.intel.dcm.intf.wsdl.EntityDetailedInfo>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "findEntitiesWithDetails", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.FindEntitiesWithDetails")
    @ResponseWrapper(localName = "findEntitiesWithDetailsResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.FindEntitiesWithDetailsResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/findEntitiesWithDetailsRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/findEntitiesWithDetailsResponse", fault = {
            @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/findEntitiesWithDetails/Fault/Exception")
    })
    public List<EntityDetailedInfo> findEntitiesWithDetails(
            @WebParam(name = "property", targetNamespace = "")
            EntityProperty property,
            @WebParam(name = "searchString", targetNamespace = "")
            String searchString,
            @WebParam(name = "fullMatch", targetNamespace = "")
            boolean fullMatch)
            throws Exception_Exception
    ;

    /**
     * Send power off request to a physical server.
     *
     * @param serverId
     * @param type
     * @param username
     * @param password
     * @return returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "powerOffServerWithCredential", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.PowerOffServerWithCredential")
    @ResponseWrapper(localName = "powerOffServerWithCredentialResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.PowerOffServerWithCredentialResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/powerOffServerWithCredentialRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/powerOffServerWithCredentialResponse", fault = {
            @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/powerOffServerWithCredential/Fault/Exception")
    })
    public byte powerOffServerWithCredential(
            @WebParam(name = "serverId", targetNamespace = "")
            int serverId,
            @WebParam(name = "type", targetNamespace = "")
            PowerOffOption type,
            @WebParam(name = "username", targetNamespace = "")
            String username,
            @WebParam(name = "password", targetNamespace = "")
            String password)
            throws Exception_Exception
    ;

    /**
     * Get latest data of a specific query type.
     *
     * @param entityId
     * @param queryType
     * @return returns com.intel.dcm.intf.wsdl.RawPtData
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getLatestQueryData", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetLatestQueryData")
    @ResponseWrapper(localName = "getLatestQueryDataResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetLatestQueryDataResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getLatestQueryDataRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getLatestQueryDataResponse", fault = {
            @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getLatestQueryData/Fault/Exception")
    })
    public RawPtData getLatestQueryData(
            @WebParam(name = "entityId", targetNamespace = "")
            int entityId,
            @WebParam(name = "queryType", targetNamespace = "")
            QueryType queryType)
            throws Exception_Exception
    ;

    /**
     * Dump measurement data of a specific query type.
     *
     * @param entityId
     * @param queryType
     * @param startTime
     * @param endTime
     * @return returns com.intel.dcm.intf.wsdl.EnumerationRawData
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "dumpMeasurementData", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.DumpMeasurementData")
    @ResponseWrapper(localName = "dumpMeasurementDataResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.DumpMeasurementDataResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/dumpMeasurementDataRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/dumpMeasurementDataResponse", fault = {
            @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/dumpMeasurementData/Fault/Exception")
    })
    public EnumerationRawData dumpMeasurementData(
            @WebParam(name = "entityId", targetNamespace = "")
            int entityId,
            @WebParam(name = "queryType", targetNamespace = "")
            QueryType queryType,
            @WebParam(name = "startTime", targetNamespace = "")
            XMLGregorianCalendar startTime,
            @WebParam(name = "endTime", targetNamespace = "")
            XMLGregorianCalendar endTime)
            throws Exception_Exception
    ;

    /**
     * Enumerate all registered event handlers.
     *
     * @return returns java.util.List<java.lang.Integer>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "enumerateEventHandlers", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EnumerateEventHandlers")
    @ResponseWrapper(localName = "enumerateEventHandlersResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EnumerateEventHandlersResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateEventHandlersRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateEventHandlersResponse", fault = {
            @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateEventHandlers/Fault/Exception")
    })
    public List<Integer> enumerateEventHandlers()
            throws Exception_Exception
    ;    

    /**
     * Get action log records of specified type in specified time frame.
     *
     * @param logType
     * @param startTime
     * @param endTime
     * @return returns java.util.List<java.lang.String>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getActionLogRecords", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetActionLogRecords")
    @ResponseWrapper(localName = "getActionLogRecordsResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetActionLogRecordsResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getActionLogRecordsRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getActionLogRecordsResponse", fault = {
            @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getActionLogRecords/Fault/Exception")
    })
    public List<String> getActionLogRecords(
            @WebParam(name = "logType", targetNamespace = "")
            ActionLogType logType,
            @WebParam(name = "startTime", targetNamespace = "")
            XMLGregorianCalendar startTime,
            @WebParam(name = "endTime", targetNamespace = "")
            XMLGregorianCalendar endTime)
            throws Exception_Exception
    ;


    /**
     * List child entities of specified parent recursively.
     *
     * @param entityId
     * @param entityType
     * @return returns java.util.List<java.lang.Integer>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "enumerateEntitiesRecursively", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EnumerateEntitiesRecursively")
    @ResponseWrapper(localName = "enumerateEntitiesRecursivelyResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EnumerateEntitiesRecursivelyResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateEntitiesRecursivelyRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateEntitiesRecursivelyResponse", fault = {
            @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateEntitiesRecursively/Fault/Exception")
    })
    public List<Integer> enumerateEntitiesRecursively(
            @WebParam(name = "entityId", targetNamespace = "")
            int entityId,
            @WebParam(name = "entityType", targetNamespace = "")
            EntityType entityType)
            throws Exception_Exception
    ;

    /**
     * Delete all node power policies on specific node.
     *
     * @param nodeId
     * @return returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "clearNodePolicies", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.ClearNodePolicies")
    @ResponseWrapper(localName = "clearNodePoliciesResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.ClearNodePoliciesResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/clearNodePoliciesRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/clearNodePoliciesResponse", fault = {
            @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/clearNodePolicies/Fault/Exception")
    })
    public byte clearNodePolicies(
            @WebParam(name = "nodeId", targetNamespace = "")
            int nodeId)
            throws Exception_Exception
    ;

    /**
     * Send power on request to a physical server.
     *
     * @param serverId
     * @param username
     * @param password
     * @return returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "powerOnServerWithCredential", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.PowerOnServerWithCredential")
    @ResponseWrapper(localName = "powerOnServerWithCredentialResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.PowerOnServerWithCredentialResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/powerOnServerWithCredentialRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/powerOnServerWithCredentialResponse", fault = {
            @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/powerOnServerWithCredential/Fault/Exception")
    })
    public byte powerOnServerWithCredential(
            @WebParam(name = "serverId", targetNamespace = "")
            int serverId,
            @WebParam(name = "username", targetNamespace = "")
            String username,
            @WebParam(name = "password", targetNamespace = "")
            String password)
            throws Exception_Exception
    ;

    /**
     * Query Global Property
     *
     * @param property
     * @return returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getGlobalProperty", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetGlobalProperty")
    @ResponseWrapper(localName = "getGlobalPropertyResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetGlobalPropertyResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getGlobalPropertyRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getGlobalPropertyResponse", fault = {
            @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getGlobalProperty/Fault/Exception")
    })
    public String getGlobalProperty(
            @WebParam(name = "property", targetNamespace = "")
            GlobalProperty property)
            throws Exception_Exception
    ;

    /**
     * Set Global Property
     *
     * @param property
     * @param value
     * @return returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "setGlobalProperty", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SetGlobalProperty")
    @ResponseWrapper(localName = "setGlobalPropertyResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SetGlobalPropertyResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/setGlobalPropertyRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/setGlobalPropertyResponse", fault = {
            @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/setGlobalProperty/Fault/Exception")
    })
    public byte setGlobalProperty(
            @WebParam(name = "property", targetNamespace = "")
            GlobalProperty property,
            @WebParam(name = "value", targetNamespace = "")
            String value)
            throws Exception_Exception
    ;

    /**
     * Reset a physical server.
     *
     * @param serverId
     * @param username
     * @param password
     * @return returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "resetServerWithCredential", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.ResetServerWithCredential")
    @ResponseWrapper(localName = "resetServerWithCredentialResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.ResetServerWithCredentialResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/resetServerWithCredentialRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/resetServerWithCredentialResponse", fault = {
            @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/resetServerWithCredential/Fault/Exception")
    })
    public byte resetServerWithCredential(
            @WebParam(name = "serverId", targetNamespace = "")
            int serverId,
            @WebParam(name = "username", targetNamespace = "")
            String username,
            @WebParam(name = "password", targetNamespace = "")
            String password)
            throws Exception_Exception
    ;

    /**
     * Enumerate entities with detailed info.
     *
     * @param entityId
     * @param entityType
     * @return returns java.util.List<com.intel.dcm.intf.wsdl.EntityDetailedInfo>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "enumerateEntitiesWithDetails", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EnumerateEntitiesWithDetails")
    @ResponseWrapper(localName = "enumerateEntitiesWithDetailsResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EnumerateEntitiesWithDetailsResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateEntitiesWithDetailsRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateEntitiesWithDetailsResponse", fault = {
            @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateEntitiesWithDetails/Fault/Exception")
    })
    public List<EntityDetailedInfo> enumerateEntitiesWithDetails(
            @WebParam(name = "entityId", targetNamespace = "")
            int entityId,
            @WebParam(name = "entityType", targetNamespace = "")
            EntityType entityType)
            throws Exception_Exception
    ;

    /**
     * Discover/detect a compute node's capabilities.
     *
     * @param nodeId
     * @return returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "rediscoverNodeCapabilities", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.RediscoverNodeCapabilities")
    @ResponseWrapper(localName = "rediscoverNodeCapabilitiesResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.RediscoverNodeCapabilitiesResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/rediscoverNodeCapabilitiesRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/rediscoverNodeCapabilitiesResponse", fault = {
            @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/rediscoverNodeCapabilities/Fault/Exception")
    })
    public byte rediscoverNodeCapabilities(
            @WebParam(name = "nodeId", targetNamespace = "")
            int nodeId)
            throws Exception_Exception
    ;

    /**
     * Send power cycle request to a physical server.
     *
     * @param serverId
     * @param username
     * @param password
     * @return returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "powerCycleServerWithCredential", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.PowerCycleServerWithCredential")
    @ResponseWrapper(localName = "powerCycleServerWithCredentialResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.PowerCycleServerWithCredentialResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/powerCycleServerWithCredentialRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/powerCycleServerWithCredentialResponse", fault = {
            @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/powerCycleServerWithCredential/Fault/Exception")
    })
    public byte powerCycleServerWithCredential(
            @WebParam(name = "serverId", targetNamespace = "")
            int serverId,
            @WebParam(name = "username", targetNamespace = "")
            String username,
            @WebParam(name = "password", targetNamespace = "")
            String password)
            throws Exception_Exception
    ;

    /**
     * Stop or resume measurement collections.
     *
     * @param suspend
     * @return returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "setCollectionState", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SetCollectionState")
    @ResponseWrapper(localName = "setCollectionStateResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SetCollectionStateResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/setCollectionStateRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/setCollectionStateResponse", fault = {
            @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/setCollectionState/Fault/Exception")
    })
    public byte setCollectionState(
            @WebParam(name = "suspend", targetNamespace = "")
            boolean suspend)
            throws Exception_Exception
    ;

    /**
     * Subscribe a handler URL to receive runtime events.
     *
     * @param url
     * @return returns int
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "subscribeEventHandler", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SubscribeEventHandler")
    @ResponseWrapper(localName = "subscribeEventHandlerResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SubscribeEventHandlerResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/subscribeEventHandlerRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/subscribeEventHandlerResponse", fault = {
            @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/subscribeEventHandler/Fault/Exception")
    })
    public int subscribeEventHandler(
            @WebParam(name = "url", targetNamespace = "")
            String url)
            throws Exception_Exception
    ;

}
