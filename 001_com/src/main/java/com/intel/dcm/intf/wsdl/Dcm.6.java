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

/**
 * Endpoint interface for the Dcm SOAP service. Its name and targetNamespace fix the portType and
 * namespace the clients bind to. The same namespace is repeated in every wrapper's targetNamespace
 * and in every Action URI below, so changing it here alone would split one service across two
 * namespaces and break existing peers.
 */
@WebService(name = "Dcm", targetNamespace = "http://wsdl.intf.dcm.intel.com/")
@XmlSeeAlso({
    // XmlSeeAlso pulls ObjectFactory into the JAXB context built for this interface. Through
    // ObjectFactory, JAXB also learns of the wrapper beans and the types that are reachable only
    // from it, not from the method signatures. Removing this entry can leave those types unknown
    // to the context, which then fails when the messages that use them are marshalled or
    // unmarshalled.
    ObjectFactory.class
})
public interface Dcm {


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
    @RequestWrapper(localName = "powerOffOutlet", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.PowerOffOutlet")
    @ResponseWrapper(localName = "powerOffOutletResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.PowerOffOutletResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/powerOffOutletRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/powerOffOutletResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/powerOffOutlet/Fault/Exception")
    })
    public byte powerOffOutlet(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId,
        @WebParam(name = "port", targetNamespace = "")
        int port)
        throws Exception_Exception
    ;

    /**
     * 
     * @param modelId
     * @throws Exception_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "removePowerModel", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.RemovePowerModel")
    @ResponseWrapper(localName = "removePowerModelResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.RemovePowerModelResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/removePowerModelRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/removePowerModelResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/removePowerModel/Fault/Exception")
    })
    public void removePowerModel(
        @WebParam(name = "modelId", targetNamespace = "")
        int modelId)
        throws Exception_Exception
    ;

    /**
     * 
     * @param entityId
     * @param info
     * @throws Exception_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "setLocationInfo", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SetLocationInfo")
    @ResponseWrapper(localName = "setLocationInfoResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SetLocationInfoResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/setLocationInfoRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/setLocationInfoResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/setLocationInfo/Fault/Exception")
    })
    public void setLocationInfo(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId,
        @WebParam(name = "info", targetNamespace = "")
        LocationInfo info)
        throws Exception_Exception
    ;

    /**
     * 
     * @param entityId
     * @return
     *     returns com.intel.dcm.intf.wsdl.RealTimePSUData
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getPSUPower", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetPSUPower")
    @ResponseWrapper(localName = "getPSUPowerResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetPSUPowerResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getPSUPowerRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getPSUPowerResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getPSUPower/Fault/Exception")
    })
    public RealTimePSUData getPSUPower(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    /**
     * 
     * @param startIP
     * @param endIP
     * @param netMask
     * @param protocolType
     * @param properties
     * @return
     *     returns java.util.List<com.intel.dcm.intf.wsdl.EntityDiscoverInfo>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "discoverEntities", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.DiscoverEntities")
    @ResponseWrapper(localName = "discoverEntitiesResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.DiscoverEntitiesResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/discoverEntitiesRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/discoverEntitiesResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/discoverEntities/Fault/Exception")
    })
    public List<EntityDiscoverInfo> discoverEntities(
        @WebParam(name = "startIP", targetNamespace = "")
        String startIP,
        @WebParam(name = "endIP", targetNamespace = "")
        String endIP,
        @WebParam(name = "netMask", targetNamespace = "")
        String netMask,
        @WebParam(name = "protocolType", targetNamespace = "")
        ProtocolType protocolType,
        @WebParam(name = "properties", targetNamespace = "")
        List<Property> properties)
        throws Exception_Exception
    ;

    /**
     * 
     * @param keyHandle
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "deleteSecretKey", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.DeleteSecretKey")
    @ResponseWrapper(localName = "deleteSecretKeyResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.DeleteSecretKeyResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/deleteSecretKeyRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/deleteSecretKeyResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/deleteSecretKey/Fault/Exception")
    })
    public byte deleteSecretKey(
        @WebParam(name = "keyHandle", targetNamespace = "")
        String keyHandle)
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
    @RequestWrapper(localName = "startPowerSaving", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.StartPowerSaving")
    @ResponseWrapper(localName = "startPowerSavingResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.StartPowerSavingResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/startPowerSavingRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/startPowerSavingResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/startPowerSaving/Fault/Exception")
    })
    public byte startPowerSaving(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    /**
     * 
     * @param entityId
     * @param loadfactors
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "setLoadfactors", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SetLoadfactors")
    @ResponseWrapper(localName = "setLoadfactorsResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SetLoadfactorsResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/setLoadfactorsRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/setLoadfactorsResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/setLoadfactors/Fault/Exception")
    })
    public byte setLoadfactors(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId,
        @WebParam(name = "loadfactors", targetNamespace = "")
        Loadfactors loadfactors)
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
    @RequestWrapper(localName = "launchPTU", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.LaunchPTU")
    @ResponseWrapper(localName = "launchPTUResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.LaunchPTUResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/launchPTURequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/launchPTUResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/launchPTU/Fault/Exception")
    })
    public byte launchPTU(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    /**
     * 
     * @param description
     * @param powerUtilizationData
     * @return
     *     returns int
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addPowerModel", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.AddPowerModel")
    @ResponseWrapper(localName = "addPowerModelResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.AddPowerModelResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/addPowerModelRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/addPowerModelResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/addPowerModel/Fault/Exception")
    })
    public int addPowerModel(
        @WebParam(name = "description", targetNamespace = "")
        String description,
        @WebParam(name = "powerUtilizationData", targetNamespace = "")
        List<PowerUtilizationData> powerUtilizationData)
        throws Exception_Exception
    ;

    /**
     * 
     * @param modelId
     * @param utilizationData
     * @return
     *     returns double
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "predictPower", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.PredictPower")
    @ResponseWrapper(localName = "predictPowerResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.PredictPowerResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/predictPowerRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/predictPowerResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/predictPower/Fault/Exception")
    })
    public double predictPower(
        @WebParam(name = "modelId", targetNamespace = "")
        int modelId,
        @WebParam(name = "utilizationData", targetNamespace = "")
        List<Double> utilizationData)
        throws Exception_Exception
    ;

    /**
     * 
     * @param entityId
     * @param maxNumber
     * @return
     *     returns java.util.List<com.intel.dcm.intf.wsdl.SelData>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getSELInText", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetSELInText")
    @ResponseWrapper(localName = "getSELInTextResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetSELInTextResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getSELInTextRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getSELInTextResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getSELInText/Fault/Exception")
    })
    public List<SelData> getSELInText(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId,
        @WebParam(name = "maxNumber", targetNamespace = "")
        int maxNumber)
        throws Exception_Exception
    ;

    /**
     * 
     * @return
     *     returns com.intel.dcm.intf.wsdl.HierarchyInfo
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "pullHierarchy", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.PullHierarchy")
    @ResponseWrapper(localName = "pullHierarchyResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.PullHierarchyResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/pullHierarchyRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/pullHierarchyResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/pullHierarchy/Fault/Exception")
    })
    public HierarchyInfo pullHierarchy()
        throws Exception_Exception
    ;

    /**
     * 
     * @return
     *     returns java.util.List<com.intel.dcm.intf.wsdl.VmDetailedInfo>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "enumerateVMs", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EnumerateVMs")
    @ResponseWrapper(localName = "enumerateVMsResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EnumerateVMsResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateVMsRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateVMsResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateVMs/Fault/Exception")
    })
    public List<VmDetailedInfo> enumerateVMs()
        throws Exception_Exception
    ;

    /**
     * 
     * @param serverPowerProfile
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "updateServerPowerProfile", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.UpdateServerPowerProfile")
    @ResponseWrapper(localName = "updateServerPowerProfileResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.UpdateServerPowerProfileResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/updateServerPowerProfileRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/updateServerPowerProfileResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/updateServerPowerProfile/Fault/Exception")
    })
    public byte updateServerPowerProfile(
        @WebParam(name = "serverPowerProfile", targetNamespace = "")
        ServerPowerProfile serverPowerProfile)
        throws Exception_Exception
    ;

    /**
     * 
     * @param notificationId
     * @return
     *     returns com.intel.dcm.intf.wsdl.CustomEventData
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getNotificationData", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetNotificationData")
    @ResponseWrapper(localName = "getNotificationDataResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetNotificationDataResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getNotificationDataRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getNotificationDataResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getNotificationData/Fault/Exception")
    })
    public CustomEventData getNotificationData(
        @WebParam(name = "notificationId", targetNamespace = "")
        int notificationId)
        throws Exception_Exception
    ;

    /**
     * 
     * @param entityIds
     * @param percentile
     * @return
     *     returns java.util.List<com.intel.dcm.intf.wsdl.UtilizationMetric>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getUtilizationMetrics", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetUtilizationMetrics")
    @ResponseWrapper(localName = "getUtilizationMetricsResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetUtilizationMetricsResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getUtilizationMetricsRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getUtilizationMetricsResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getUtilizationMetrics/Fault/Exception")
    })
    public List<UtilizationMetric> getUtilizationMetrics(
        @WebParam(name = "entityIds", targetNamespace = "")
        List<Integer> entityIds,
        @WebParam(name = "percentile", targetNamespace = "")
        double percentile)
        throws Exception_Exception
    ;

    /**
     * 
     * @param networkDevicePowerProfile
     * @return
     *     returns int
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addNetworkDevicePowerProfile", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.AddNetworkDevicePowerProfile")
    @ResponseWrapper(localName = "addNetworkDevicePowerProfileResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.AddNetworkDevicePowerProfileResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/addNetworkDevicePowerProfileRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/addNetworkDevicePowerProfileResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/addNetworkDevicePowerProfile/Fault/Exception")
    })
    public int addNetworkDevicePowerProfile(
        @WebParam(name = "networkDevicePowerProfile", targetNamespace = "")
        NetworkDevicePowerProfile networkDevicePowerProfile)
        throws Exception_Exception
    ;

    /**
     * 
     * @param networkDevicePowerProfile
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "updateNetworkDevicePowerProfile", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.UpdateNetworkDevicePowerProfile")
    @ResponseWrapper(localName = "updateNetworkDevicePowerProfileResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.UpdateNetworkDevicePowerProfileResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/updateNetworkDevicePowerProfileRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/updateNetworkDevicePowerProfileResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/updateNetworkDevicePowerProfile/Fault/Exception")
    })
    public byte updateNetworkDevicePowerProfile(
        @WebParam(name = "networkDevicePowerProfile", targetNamespace = "")
        NetworkDevicePowerProfile networkDevicePowerProfile)
        throws Exception_Exception
    ;

    /**
     * 
     * @param entityId
     * @return
     *     returns com.intel.dcm.intf.wsdl.CoolingStatusInfo
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "analyzeCoolingStatus", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.AnalyzeCoolingStatus")
    @ResponseWrapper(localName = "analyzeCoolingStatusResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.AnalyzeCoolingStatusResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/analyzeCoolingStatusRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/analyzeCoolingStatusResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/analyzeCoolingStatus/Fault/Exception")
    })
    public CoolingStatusInfo analyzeCoolingStatus(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    /**
     * 
     * @param entityId
     * @throws Exception_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "rebuildFanFailureModel", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.RebuildFanFailureModel")
    @ResponseWrapper(localName = "rebuildFanFailureModelResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.RebuildFanFailureModelResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/rebuildFanFailureModelRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/rebuildFanFailureModelResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/rebuildFanFailureModel/Fault/Exception")
    })
    public void rebuildFanFailureModel(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

}
