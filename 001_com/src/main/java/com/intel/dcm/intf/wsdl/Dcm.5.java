package com.intel.dcm.intf.wsdl;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.FaultAction;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://wsdl.intf.dcm.intel.com/", name = "Dcm")
@XmlSeeAlso({
    // Listing ObjectFactory adds every type it declares to the JAXB context used by the proxy,
    // including the request and response wrappers and the enum and bean types such as EntityType,
    // ProtocolType and Property. Without it, a type that only ObjectFactory refers to may be
    // unknown at runtime. Marshalling or unmarshalling would then fail on the first call that uses
    // it, not at startup. If ObjectFactory is regenerated or split, every class it registered must
    // still be reachable from here.
    ObjectFactory.class
})
public interface Dcm {


    /**
     * 
     * @param entityId
     * @return
     *     returns java.util.List<java.lang.Integer>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "enumerateCustomEvents", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EnumerateCustomEvents")
    @ResponseWrapper(localName = "enumerateCustomEventsResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EnumerateCustomEventsResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateCustomEventsRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateCustomEventsResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateCustomEvents/Fault/Exception")
    })
    public List<Integer> enumerateCustomEvents(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    /**
     * 
     * @param eventTypes
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "unsubscribePredefinedEvent", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.UnsubscribePredefinedEvent")
    @ResponseWrapper(localName = "unsubscribePredefinedEventResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.UnsubscribePredefinedEventResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/unsubscribePredefinedEventRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/unsubscribePredefinedEventResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/unsubscribePredefinedEvent/Fault/Exception")
    })
    public byte unsubscribePredefinedEvent(
        @WebParam(name = "eventTypes", targetNamespace = "")
        List<PredefinedEventType> eventTypes)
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
    @RequestWrapper(localName = "disassociateEntity", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.DisassociateEntity")
    @ResponseWrapper(localName = "disassociateEntityResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.DisassociateEntityResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/disassociateEntityRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/disassociateEntityResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/disassociateEntity/Fault/Exception")
    })
    public byte disassociateEntity(
        @WebParam(name = "groupId", targetNamespace = "")
        int groupId,
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    /**
     * 
     * @param entityId
     * @param entityType
     * @return
     *     returns java.util.List<com.intel.dcm.intf.wsdl.EntityDetailedInfo>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "enumerateEntitiesWithDetailsRecursively", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EnumerateEntitiesWithDetailsRecursively")
    @ResponseWrapper(localName = "enumerateEntitiesWithDetailsRecursivelyResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EnumerateEntitiesWithDetailsRecursivelyResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateEntitiesWithDetailsRecursivelyRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateEntitiesWithDetailsRecursivelyResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateEntitiesWithDetailsRecursively/Fault/Exception")
    })
    public List<EntityDetailedInfo> enumerateEntitiesWithDetailsRecursively(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId,
        @WebParam(name = "entityType", targetNamespace = "")
        EntityType entityType)
        throws Exception_Exception
    ;

    /**
     * 
     * @return
     *     returns java.util.List<com.intel.dcm.intf.wsdl.NetworkDevicePowerProfile>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "enumerateNetworkDevicePowerProfiles", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EnumerateNetworkDevicePowerProfiles")
    @ResponseWrapper(localName = "enumerateNetworkDevicePowerProfilesResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EnumerateNetworkDevicePowerProfilesResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateNetworkDevicePowerProfilesRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateNetworkDevicePowerProfilesResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateNetworkDevicePowerProfiles/Fault/Exception")
    })
    public List<NetworkDevicePowerProfile> enumerateNetworkDevicePowerProfiles()
        throws Exception_Exception
    ;

    /**
     * 
     * @return
     *     returns java.util.List<com.intel.dcm.intf.wsdl.StorageDevicePowerProfile>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "enumerateStorageDevicePowerProfiles", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EnumerateStorageDevicePowerProfiles")
    @ResponseWrapper(localName = "enumerateStorageDevicePowerProfilesResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EnumerateStorageDevicePowerProfilesResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateStorageDevicePowerProfilesRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateStorageDevicePowerProfilesResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateStorageDevicePowerProfiles/Fault/Exception")
    })
    public List<StorageDevicePowerProfile> enumerateStorageDevicePowerProfiles()
        throws Exception_Exception
    ;

    /**
     * 
     * @param entityId
     * @return
     *     returns java.util.List<com.intel.dcm.intf.wsdl.TemperatureHealthSensorData>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getServerComponentTemperatureHealthStatus", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetServerComponentTemperatureHealthStatus")
    @ResponseWrapper(localName = "getServerComponentTemperatureHealthStatusResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetServerComponentTemperatureHealthStatusResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getServerComponentTemperatureHealthStatusRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getServerComponentTemperatureHealthStatusResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getServerComponentTemperatureHealthStatus/Fault/Exception")
    })
    public List<TemperatureHealthSensorData> getServerComponentTemperatureHealthStatus(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    /**
     * 
     * @param eventId
     * @return
     *     returns boolean
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getEventState", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetEventState")
    @ResponseWrapper(localName = "getEventStateResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetEventStateResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getEventStateRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getEventStateResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getEventState/Fault/Exception")
    })
    public boolean getEventState(
        @WebParam(name = "eventId", targetNamespace = "")
        int eventId)
        throws Exception_Exception
    ;

    /**
     * 
     * @param policyId
     * @return
     *     returns boolean
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "isPolicyActive", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.IsPolicyActive")
    @ResponseWrapper(localName = "isPolicyActiveResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.IsPolicyActiveResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/isPolicyActiveRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/isPolicyActiveResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/isPolicyActive/Fault/Exception")
    })
    public boolean isPolicyActive(
        @WebParam(name = "policyId", targetNamespace = "")
        int policyId)
        throws Exception_Exception
    ;

    /**
     * 
     * @param entityId
     * @return
     *     returns com.intel.dcm.intf.wsdl.Loadfactors
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getLoadfactors", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetLoadfactors")
    @ResponseWrapper(localName = "getLoadfactorsResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetLoadfactorsResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getLoadfactorsRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getLoadfactorsResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getLoadfactors/Fault/Exception")
    })
    public Loadfactors getLoadfactors(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    /**
     * 
     * @param entityId
     * @return
     *     returns java.util.List<java.lang.String>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getOutletState", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetOutletState")
    @ResponseWrapper(localName = "getOutletStateResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetOutletStateResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getOutletStateRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getOutletStateResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getOutletState/Fault/Exception")
    })
    public List<String> getOutletState(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    /**
     * 
     * @param entityId
     * @param port
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "powerOnOutlet", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.PowerOnOutlet")
    @ResponseWrapper(localName = "powerOnOutletResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.PowerOnOutletResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/powerOnOutletRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/powerOnOutletResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/powerOnOutlet/Fault/Exception")
    })
    public byte powerOnOutlet(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId,
        @WebParam(name = "port", targetNamespace = "")
        int port)
        throws Exception_Exception
    ;

    /**
     * 
     * @param entityId
     * @param disableCoreNumber
     * @throws Exception_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "disableCore", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.DisableCore")
    @ResponseWrapper(localName = "disableCoreResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.DisableCoreResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/disableCoreRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/disableCoreResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/disableCore/Fault/Exception")
    })
    public void disableCore(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId,
        @WebParam(name = "disableCoreNumber", targetNamespace = "")
        int disableCoreNumber)
        throws Exception_Exception
    ;

    /**
     * 
     * @param startIP
     * @param endIP
     * @param netMarsk
     * @param protocolType
     * @param properties
     * @return
     *     returns java.util.List<com.intel.dcm.intf.wsdl.EntityDetectInfo>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "detectEntities", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.DetectEntities")
    @ResponseWrapper(localName = "detectEntitiesResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.DetectEntitiesResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/detectEntitiesRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/detectEntitiesResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/detectEntities/Fault/Exception")
    })
    public List<EntityDetectInfo> detectEntities(
        @WebParam(name = "startIP", targetNamespace = "")
        String startIP,
        @WebParam(name = "endIP", targetNamespace = "")
        String endIP,
        @WebParam(name = "netMarsk", targetNamespace = "")
        String netMarsk,
        @WebParam(name = "protocolType", targetNamespace = "")
        ProtocolType protocolType,
        @WebParam(name = "properties", targetNamespace = "")
        List<Property> properties)
        throws Exception_Exception
    ;

    /**
     * 
     * @param base64Key
     * @param algorithm
     * @return
     *     returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "submitSecretKey", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SubmitSecretKey")
    @ResponseWrapper(localName = "submitSecretKeyResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SubmitSecretKeyResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/submitSecretKeyRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/submitSecretKeyResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/submitSecretKey/Fault/Exception")
    })
    public String submitSecretKey(
        @WebParam(name = "base64key", targetNamespace = "")
        String base64Key,
        @WebParam(name = "algorithm", targetNamespace = "")
        String algorithm)
        throws Exception_Exception
    ;

    /**
     * 
     * @param connectName
     * @param properties
     * @return
     *     returns com.intel.dcm.intf.wsdl.EntityDiscoverInfo
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "identifyEntity", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.IdentifyEntity")
    @ResponseWrapper(localName = "identifyEntityResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.IdentifyEntityResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/identifyEntityRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/identifyEntityResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/identifyEntity/Fault/Exception")
    })
    public EntityDiscoverInfo identifyEntity(
        @WebParam(name = "connectName", targetNamespace = "")
        String connectName,
        @WebParam(name = "properties", targetNamespace = "")
        List<Property> properties)
        throws Exception_Exception
    ;

    /**
     * 
     * @param entityId
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "stopPowerSaving", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.StopPowerSaving")
    @ResponseWrapper(localName = "stopPowerSavingResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.StopPowerSavingResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/stopPowerSavingRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/stopPowerSavingResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/stopPowerSaving/Fault/Exception")
    })
    public byte stopPowerSaving(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    /**
     * 
     * @throws Exception_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "maintainDB", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.MaintainDB")
    @ResponseWrapper(localName = "maintainDBResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.MaintainDBResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/maintainDBRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/maintainDBResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/maintainDB/Fault/Exception")
    })
    public void maintainDB()
        throws Exception_Exception
    ;

    /**
     * 
     * @param eventId
     * @param enable
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "setEventState", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SetEventState")
    @ResponseWrapper(localName = "setEventStateResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SetEventStateResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/setEventStateRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/setEventStateResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/setEventState/Fault/Exception")
    })
    public byte setEventState(
        @WebParam(name = "eventId", targetNamespace = "")
        int eventId,
        @WebParam(name = "enable", targetNamespace = "")
        boolean enable)
        throws Exception_Exception
    ;

    /**
     * 
     * @param entityId
     * @return
     *     returns com.intel.dcm.intf.wsdl.SensorData
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getSensorData", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetSensorData")
    @ResponseWrapper(localName = "getSensorDataResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetSensorDataResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getSensorDataRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getSensorDataResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getSensorData/Fault/Exception")
    })
    public SensorData getSensorData(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    /**
     * 
     * @param entityId
     * @param needRefresh
     * @return
     *     returns com.intel.dcm.intf.wsdl.PecBladeInfo
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getPECBladeInfo", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetPECBladeInfo")
    @ResponseWrapper(localName = "getPECBladeInfoResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetPECBladeInfoResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getPECBladeInfoRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getPECBladeInfoResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getPECBladeInfo/Fault/Exception")
    })
    public PecBladeInfo getPECBladeInfo(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId,
        @WebParam(name = "needRefresh", targetNamespace = "")
        boolean needRefresh)
        throws Exception_Exception
    ;

}
