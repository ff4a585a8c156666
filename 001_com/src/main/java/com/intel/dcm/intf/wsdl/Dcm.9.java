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
@XmlSeeAlso({ com.intel.dcm.intf.wsdl.ObjectFactory.class })
public interface Dcm {

    /**
     * 
     * @param profileId
     * @return returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "removeNetworkDevicePowerProfile", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.RemoveNetworkDevicePowerProfile")
    @ResponseWrapper(localName = "removeNetworkDevicePowerProfileResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.RemoveNetworkDevicePowerProfileResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/removeNetworkDevicePowerProfileRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/removeNetworkDevicePowerProfileResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/removeNetworkDevicePowerProfile/Fault/Exception")
    })
    public byte removeNetworkDevicePowerProfile(
            @WebParam(name = "profileId", targetNamespace = "")
            int profileId)
            throws Exception_Exception
    ;

    /**
     * 
     * @param entityId
     * @return returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "startCollectingPowerDistribution", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.StartCollectingPowerDistribution")
    @ResponseWrapper(localName = "startCollectingPowerDistributionResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.StartCollectingPowerDistributionResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/startCollectingPowerDistributionRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/startCollectingPowerDistributionResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/startCollectingPowerDistribution/Fault/Exception")
    })
    public byte startCollectingPowerDistribution(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    /**
     * 
     * @param entityId
     * @return returns com.intel.dcm.intf.wsdl.StaticCUPSData
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getStaticCUPSData", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetStaticCUPSData")
    @ResponseWrapper(localName = "getStaticCUPSDataResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetStaticCUPSDataResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getStaticCUPSDataRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getStaticCUPSDataResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getStaticCUPSData/Fault/Exception")
    })
    public StaticCUPSData getStaticCUPSData(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    /**
     * 
     * @param policyId
     * @param threshold
     * @param reserveBudget
     * @param policyDescription
     * @param updatePriorityLists
     * @param priorityList
     * @return returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "updatePolicyExHastily", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.UpdatePolicyExHastily")
    @ResponseWrapper(localName = "updatePolicyExHastilyResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.UpdatePolicyExHastilyResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/updatePolicyExHastilyRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/updatePolicyExHastilyResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/updatePolicyExHastily/Fault/Exception")
    })
    public byte updatePolicyExHastily(
        @WebParam(name = "policyId", targetNamespace = "")
        int policyId,
        @WebParam(name = "threshold", targetNamespace = "")
        int threshold,
        @WebParam(name = "reserveBudget", targetNamespace = "")
        int reserveBudget,
        @WebParam(name = "policyDescription", targetNamespace = "")
        String policyDescription,
        @WebParam(name = "updatePriorityLists", targetNamespace = "")
        boolean updatePriorityLists,
        @WebParam(name = "priorityList", targetNamespace = "")
        List<EntityPriority> priorityList)
        throws Exception_Exception
    ;

    /**
     * 
     * @param entityId
     * @return returns com.intel.dcm.intf.wsdl.RealTimePduData
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getRealTimePduData", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetRealTimePduData")
    @ResponseWrapper(localName = "getRealTimePduDataResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetRealTimePduDataResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getRealTimePduDataRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getRealTimePduDataResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getRealTimePduData/Fault/Exception")
    })
    public RealTimePduData getRealTimePduData(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    /**
     * 
     * @return returns java.util.List<com.intel.dcm.intf.wsdl.ModelInfo>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "enumeratePowerModels", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EnumeratePowerModels")
    @ResponseWrapper(localName = "enumeratePowerModelsResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EnumeratePowerModelsResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/enumeratePowerModelsRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/enumeratePowerModelsResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/enumeratePowerModels/Fault/Exception")
    })
    public List<ModelInfo> enumeratePowerModels()
        throws Exception_Exception
    ;

    /**
     * 
     * @return returns java.util.List<java.lang.Integer>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getUnreachableEntities", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetUnreachableEntities")
    @ResponseWrapper(localName = "getUnreachableEntitiesResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetUnreachableEntitiesResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getUnreachableEntitiesRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getUnreachableEntitiesResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getUnreachableEntities/Fault/Exception")
    })
    public List<Integer> getUnreachableEntities()
        throws Exception_Exception
    ;

    /**
     * 
     * @param entityId
     * @return returns com.intel.dcm.intf.wsdl.MeasurementDistributionInfo
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getInletTemperatureDistribution", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetInletTemperatureDistribution")
    @ResponseWrapper(localName = "getInletTemperatureDistributionResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetInletTemperatureDistributionResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getInletTemperatureDistributionRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getInletTemperatureDistributionResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getInletTemperatureDistribution/Fault/Exception")
    })
    public MeasurementDistributionInfo getInletTemperatureDistribution(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    /**
     * 
     * @param entityId
     * @return returns java.util.List<com.intel.dcm.intf.wsdl.ComponentFault>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getRealTimeComponentFaults", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetRealTimeComponentFaults")
    @ResponseWrapper(localName = "getRealTimeComponentFaultsResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetRealTimeComponentFaultsResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getRealTimeComponentFaultsRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getRealTimeComponentFaultsResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getRealTimeComponentFaults/Fault/Exception")
    })
    public List<ComponentFault> getRealTimeComponentFaults(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    /**
     * 
     * @param entityId
     * @return returns java.util.List<java.lang.Integer>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "enumerateNotifications", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EnumerateNotifications")
    @ResponseWrapper(localName = "enumerateNotificationsResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EnumerateNotificationsResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateNotificationsRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateNotificationsResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateNotifications/Fault/Exception")
    })
    public List<Integer> enumerateNotifications(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    /**
     * 
     * @param entityId
     * @return returns com.intel.dcm.intf.wsdl.HealthData
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getRealtimeHealthDataById", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetRealtimeHealthDataById")
    @ResponseWrapper(localName = "getRealtimeHealthDataByIdResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetRealtimeHealthDataByIdResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getRealtimeHealthDataByIdRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getRealtimeHealthDataByIdResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getRealtimeHealthDataById/Fault/Exception")
    })
    public HealthData getRealtimeHealthDataById(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    /**
     * 
     * @param entityId
     * @return returns java.util.List<com.intel.dcm.intf.wsdl.TelemetryData>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getLatestTelemetry", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetLatestTelemetry")
    @ResponseWrapper(localName = "getLatestTelemetryResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetLatestTelemetryResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getLatestTelemetryRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getLatestTelemetryResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getLatestTelemetry/Fault/Exception")
    })
    public List<TelemetryData> getLatestTelemetry(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    /**
     * 
     * @return returns java.util.List<com.intel.dcm.intf.wsdl.HealthData>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getLatestUnhealthyEntityData", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetLatestUnhealthyEntityData")
    @ResponseWrapper(localName = "getLatestUnhealthyEntityDataResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetLatestUnhealthyEntityDataResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getLatestUnhealthyEntityDataRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getLatestUnhealthyEntityDataResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getLatestUnhealthyEntityData/Fault/Exception")
    })
    public List<HealthData> getLatestUnhealthyEntityData()
        throws Exception_Exception
    ;

    /**
     * 
     * @param entityId
     * @param oid
     * @return returns java.util.List<com.intel.dcm.intf.wsdl.SnmpVariable>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getRealTimeSnmpWalkData", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetRealTimeSnmpWalkData")
    @ResponseWrapper(localName = "getRealTimeSnmpWalkDataResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetRealTimeSnmpWalkDataResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getRealTimeSnmpWalkDataRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getRealTimeSnmpWalkDataResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getRealTimeSnmpWalkData/Fault/Exception")
    })
    public List<SnmpVariable> getRealTimeSnmpWalkData(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId,
        @WebParam(name = "oid", targetNamespace = "")
        String oid)
        throws Exception_Exception
    ;

    /**
     * 
     * @return returns java.util.List<java.lang.Integer>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getLatestUnhealthyEntities", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetLatestUnhealthyEntities")
    @ResponseWrapper(localName = "getLatestUnhealthyEntitiesResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetLatestUnhealthyEntitiesResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getLatestUnhealthyEntitiesRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getLatestUnhealthyEntitiesResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getLatestUnhealthyEntities/Fault/Exception")
    })
    public List<Integer> getLatestUnhealthyEntities()
        throws Exception_Exception
    ;

    /**
     * 
     * @return returns com.intel.dcm.intf.wsdl.DcmServerHealthStatus
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getDcmServerStatus", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetDcmServerStatus")
    @ResponseWrapper(localName = "getDcmServerStatusResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetDcmServerStatusResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getDcmServerStatusRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getDcmServerStatusResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getDcmServerStatus/Fault/Exception")
    })
    public DcmServerHealthStatus getDcmServerStatus()
        throws Exception_Exception
    ;

    /**
     * 
     * @param entityProvisioningOptions
     * @param imageFolder
     * @return returns java.util.List<com.intel.dcm.intf.wsdl.EntityProvisioningResult>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "provisionFirmware", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.ProvisionFirmware")
    @ResponseWrapper(localName = "provisionFirmwareResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.ProvisionFirmwareResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/provisionFirmwareRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/provisionFirmwareResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/provisionFirmware/Fault/Exception")
    })
    public List<EntityProvisioningResult> provisionFirmware(
        @WebParam(name = "entityProvisioningOptions", targetNamespace = "")
        List<EntityProvisioningOption> entityProvisioningOptions,
        @WebParam(name = "imageFolder", targetNamespace = "")
        String imageFolder)
        throws Exception_Exception
    ;

    /**
     * 
     * @param ids
     * @param type
     * @return returns java.util.List<com.intel.dcm.intf.wsdl.HealthData>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getLatestHealthDataById", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetLatestHealthDataById")
    @ResponseWrapper(localName = "getLatestHealthDataByIdResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetLatestHealthDataByIdResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getLatestHealthDataByIdRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getLatestHealthDataByIdResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getLatestHealthDataById/Fault/Exception")
    })
    public List<HealthData> getLatestHealthDataById(
        @WebParam(name = "ids", targetNamespace = "")
        List<Integer> ids,
        @WebParam(name = "type", targetNamespace = "")
        String type)
        throws Exception_Exception
    ;

    /**
     * 
     * @param id
     * @return returns java.util.List<com.intel.dcm.intf.wsdl.RealTimeSmartData>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getRealTimeSmartData", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetRealTimeSmartData")
    @ResponseWrapper(localName = "getRealTimeSmartDataResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetRealTimeSmartDataResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getRealTimeSmartDataRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getRealTimeSmartDataResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getRealTimeSmartData/Fault/Exception")
    })
    public List<RealTimeSmartData> getRealTimeSmartData(
        @WebParam(name = "id", targetNamespace = "")
        int id)
        throws Exception_Exception
    ;

    /**
     * 
     * @param entityId
     * @return returns com.intel.dcm.intf.wsdl.Inventory
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getEntityInventory", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetEntityInventory")
    @ResponseWrapper(localName = "getEntityInventoryResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetEntityInventoryResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getEntityInventoryRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getEntityInventoryResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getEntityInventory/Fault/Exception")
    })
    public Inventory getEntityInventory(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

}
