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
 * Endpoint interface for the Dcm port type. The name and targetNamespace identify the service on
 * the wire, so changing either one breaks clients and servers built against the current contract.
 * ObjectFactory is listed here so that JAXB can bind the wrapper and data classes that the
 * operations use.
 */
@WebService(targetNamespace = "http://wsdl.intf.dcm.intel.com/", name = "Dcm")
@XmlSeeAlso({ObjectFactory.class})
public interface Dcm {

    // Every operation below uses the same wrapped document/literal shape. The request and the
    // response are each one element, named by localName and backed by the class in className.
    // Parameters and the "return" value are unqualified children, because their targetNamespace is
    // empty. Each action URI is the namespace, then "Dcm/", then the operation name plus "Request"
    // or "Response". The fault action is the operation path plus "/Fault/Exception". When an
    // operation is renamed, localName, className and all three action strings must change
    // together. Faults raised by the server arrive as the checked Exception_Exception. Transport
    // failures arrive as the unchecked WebServiceException instead.
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "addStorageDevicePowerProfile", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.AddStorageDevicePowerProfile")
    @WebMethod
    @ResponseWrapper(localName = "addStorageDevicePowerProfileResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.AddStorageDevicePowerProfileResponse")
    @Action(
        input = "http://wsdl.intf.dcm.intel.com/Dcm/addStorageDevicePowerProfileRequest",
        output = "http://wsdl.intf.dcm.intel.com/Dcm/addStorageDevicePowerProfileResponse",
        fault = {@FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/addStorageDevicePowerProfile/Fault/Exception")}
    )
    public int addStorageDevicePowerProfile(
        @WebParam(name = "storageDevicePowerProfile", targetNamespace = "")
        StorageDevicePowerProfile storageDevicePowerProfile
    ) throws Exception_Exception;

    // A single primitive groupId goes in and an int comes back. Because groupId is primitive, it
    // is always sent.
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getTemperatureRise", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetTemperatureRise")
    @WebMethod
    @ResponseWrapper(localName = "getTemperatureRiseResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetTemperatureRiseResponse")
    @Action(
        input = "http://wsdl.intf.dcm.intel.com/Dcm/getTemperatureRiseRequest",
        output = "http://wsdl.intf.dcm.intel.com/Dcm/getTemperatureRiseResponse",
        fault = {@FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getTemperatureRise/Fault/Exception")}
    )
    public int getTemperatureRise(
        @WebParam(name = "groupId", targetNamespace = "")
        int groupId
    ) throws Exception_Exception;

    // Each of the seven parameters maps to a child element by its @WebParam name, not by its Java
    // name. threshold, reserveBudget and enabled are primitives, so every call sends a value for
    // them. policyType, policyDescription and priorityList are references, so the Java caller may
    // pass null for any of them.
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "setPolicyExHastily", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SetPolicyExHastily")
    @WebMethod
    @ResponseWrapper(localName = "setPolicyExHastilyResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SetPolicyExHastilyResponse")
    @Action(
        input = "http://wsdl.intf.dcm.intel.com/Dcm/setPolicyExHastilyRequest",
        output = "http://wsdl.intf.dcm.intel.com/Dcm/setPolicyExHastilyResponse",
        fault = {@FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/setPolicyExHastily/Fault/Exception")}
    )
    public int setPolicyExHastily(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId,
        @WebParam(name = "policyType", targetNamespace = "")
        PolicyType policyType,
        @WebParam(name = "threshold", targetNamespace = "")
        int threshold,
        @WebParam(name = "reserveBudget", targetNamespace = "")
        int reserveBudget,
        @WebParam(name = "policyDescription", targetNamespace = "")
        java.lang.String policyDescription,
        @WebParam(name = "enabled", targetNamespace = "")
        boolean enabled,
        @WebParam(name = "priorityList", targetNamespace = "")
        List<EntityPriority> priorityList
    ) throws Exception_Exception;

    // Takes one entityId and returns a FanFailureModelStatus object, which JAXB binds through
    // ObjectFactory.
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getFanFailureModelStatus", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetFanFailureModelStatus")
    @WebMethod
    @ResponseWrapper(localName = "getFanFailureModelStatusResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetFanFailureModelStatusResponse")
    @Action(
        input = "http://wsdl.intf.dcm.intel.com/Dcm/getFanFailureModelStatusRequest",
        output = "http://wsdl.intf.dcm.intel.com/Dcm/getFanFailureModelStatusResponse",
        fault = {@FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getFanFailureModelStatus/Fault/Exception")}
    )
    public FanFailureModelStatus getFanFailureModelStatus(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId
    ) throws Exception_Exception;

    // This takes the same three int parameters as getOverCoolingIndicator and also returns an int.
    // The two operations are told apart only by their wrapper elements and action URIs.
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getCoolingIndicator", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetCoolingIndicator")
    @WebMethod
    @ResponseWrapper(localName = "getCoolingIndicatorResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetCoolingIndicatorResponse")
    @Action(
        input = "http://wsdl.intf.dcm.intel.com/Dcm/getCoolingIndicatorRequest",
        output = "http://wsdl.intf.dcm.intel.com/Dcm/getCoolingIndicatorResponse",
        fault = {@FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getCoolingIndicator/Fault/Exception")}
    )
    public int getCoolingIndicator(
        @WebParam(name = "groupId", targetNamespace = "")
        int groupId,
        @WebParam(name = "allowedTemperature", targetNamespace = "")
        int allowedTemperature,
        @WebParam(name = "recommendedTemperature", targetNamespace = "")
        int recommendedTemperature
    ) throws Exception_Exception;

    // The signature is identical to getCoolingIndicator's, so only the operation name and its
    // wrappers distinguish the two on the wire.
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getOverCoolingIndicator", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetOverCoolingIndicator")
    @WebMethod
    @ResponseWrapper(localName = "getOverCoolingIndicatorResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetOverCoolingIndicatorResponse")
    @Action(
        input = "http://wsdl.intf.dcm.intel.com/Dcm/getOverCoolingIndicatorRequest",
        output = "http://wsdl.intf.dcm.intel.com/Dcm/getOverCoolingIndicatorResponse",
        fault = {@FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getOverCoolingIndicator/Fault/Exception")}
    )
    public int getOverCoolingIndicator(
        @WebParam(name = "groupId", targetNamespace = "")
        int groupId,
        @WebParam(name = "allowedTemperature", targetNamespace = "")
        int allowedTemperature,
        @WebParam(name = "recommendedTemperature", targetNamespace = "")
        int recommendedTemperature
    ) throws Exception_Exception;

    // Takes one entityId and returns an EvaluationResult object rather than a primitive.
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "evaluateLowUtilizationServer", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EvaluateLowUtilizationServer")
    @WebMethod
    @ResponseWrapper(localName = "evaluateLowUtilizationServerResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EvaluateLowUtilizationServerResponse")
    @Action(
        input = "http://wsdl.intf.dcm.intel.com/Dcm/evaluateLowUtilizationServerRequest",
        output = "http://wsdl.intf.dcm.intel.com/Dcm/evaluateLowUtilizationServerResponse",
        fault = {@FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/evaluateLowUtilizationServer/Fault/Exception")}
    )
    public EvaluationResult evaluateLowUtilizationServer(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId
    ) throws Exception_Exception;

    // The list result is carried as one repeated "return" element for each Integer.
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getImmediateLogicalPredecessors", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetImmediateLogicalPredecessors")
    @WebMethod
    @ResponseWrapper(localName = "getImmediateLogicalPredecessorsResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetImmediateLogicalPredecessorsResponse")
    @Action(
        input = "http://wsdl.intf.dcm.intel.com/Dcm/getImmediateLogicalPredecessorsRequest",
        output = "http://wsdl.intf.dcm.intel.com/Dcm/getImmediateLogicalPredecessorsResponse",
        fault = {@FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getImmediateLogicalPredecessors/Fault/Exception")}
    )
    public List<java.lang.Integer> getImmediateLogicalPredecessors(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId
    ) throws Exception_Exception;

    // The wire element names are exactly "scr", "dst" and "aggPeriod", as given in @WebParam.
    // Renaming only the Java parameters changes nothing on the wire, but changing the annotation
    // names breaks the contract. The result is a double, unlike the int results of most other
    // operations here.
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "evaluateServerForMigration", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EvaluateServerForMigration")
    @WebMethod
    @ResponseWrapper(localName = "evaluateServerForMigrationResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EvaluateServerForMigrationResponse")
    @Action(
        input = "http://wsdl.intf.dcm.intel.com/Dcm/evaluateServerForMigrationRequest",
        output = "http://wsdl.intf.dcm.intel.com/Dcm/evaluateServerForMigrationResponse",
        fault = {@FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/evaluateServerForMigration/Fault/Exception")}
    )
    public double evaluateServerForMigration(
        @WebParam(name = "scr", targetNamespace = "")
        int scr,
        @WebParam(name = "dst", targetNamespace = "")
        int dst,
        @WebParam(name = "aggPeriod", targetNamespace = "")
        int aggPeriod
    ) throws Exception_Exception;

    // The byte result maps to xs:byte, so the value always lies between -128 and 127. Widening it
    // would change the schema type that callers expect.
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "removeServerPowerProfile", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.RemoveServerPowerProfile")
    @WebMethod
    @ResponseWrapper(localName = "removeServerPowerProfileResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.RemoveServerPowerProfileResponse")
    @Action(
        input = "http://wsdl.intf.dcm.intel.com/Dcm/removeServerPowerProfileRequest",
        output = "http://wsdl.intf.dcm.intel.com/Dcm/removeServerPowerProfileResponse",
        fault = {@FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/removeServerPowerProfile/Fault/Exception")}
    )
    public byte removeServerPowerProfile(
        @WebParam(name = "profileId", targetNamespace = "")
        int profileId
    ) throws Exception_Exception;

    // Takes one entityId and returns one VmHypervisorData object.
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getLatestVmHypervisorData", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetLatestVmHypervisorData")
    @WebMethod
    @ResponseWrapper(localName = "getLatestVmHypervisorDataResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetLatestVmHypervisorDataResponse")
    @Action(
        input = "http://wsdl.intf.dcm.intel.com/Dcm/getLatestVmHypervisorDataRequest",
        output = "http://wsdl.intf.dcm.intel.com/Dcm/getLatestVmHypervisorDataResponse",
        fault = {@FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getLatestVmHypervisorData/Fault/Exception")}
    )
    public VmHypervisorData getLatestVmHypervisorData(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId
    ) throws Exception_Exception;

    // This operation has no @WebResult and returns void, so the response wrapper has no "return"
    // child. It is still a request-response call, because it is not marked @Oneway. The caller
    // therefore waits for the reply and still receives Exception_Exception faults.
    @RequestWrapper(localName = "unbindHypervisorWithServer", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.UnbindHypervisorWithServer")
    @WebMethod
    @ResponseWrapper(localName = "unbindHypervisorWithServerResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.UnbindHypervisorWithServerResponse")
    @Action(
        input = "http://wsdl.intf.dcm.intel.com/Dcm/unbindHypervisorWithServerRequest",
        output = "http://wsdl.intf.dcm.intel.com/Dcm/unbindHypervisorWithServerResponse",
        fault = {@FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/unbindHypervisorWithServer/Fault/Exception")}
    )
    public void unbindHypervisorWithServer(
        @WebParam(name = "hypervisorId", targetNamespace = "")
        int hypervisorId
    ) throws Exception_Exception;

    // This has the same void request-response shape as unbindHypervisorWithServer. Both ids are
    // primitive ints, so every call sends both elements and an absent id cannot be expressed.
    @RequestWrapper(localName = "bindHypervisorWithServer", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.BindHypervisorWithServer")
    @WebMethod
    @ResponseWrapper(localName = "bindHypervisorWithServerResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.BindHypervisorWithServerResponse")
    @Action(
        input = "http://wsdl.intf.dcm.intel.com/Dcm/bindHypervisorWithServerRequest",
        output = "http://wsdl.intf.dcm.intel.com/Dcm/bindHypervisorWithServerResponse",
        fault = {@FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/bindHypervisorWithServer/Fault/Exception")}
    )
    public void bindHypervisorWithServer(
        @WebParam(name = "hypervisorId", targetNamespace = "")
        int hypervisorId,
        @WebParam(name = "serverId", targetNamespace = "")
        int serverId
    ) throws Exception_Exception;

    // Takes one entityId and returns one PowerDistributionInfo object.
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getPowerDistribution", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetPowerDistribution")
    @WebMethod
    @ResponseWrapper(localName = "getPowerDistributionResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetPowerDistributionResponse")
    @Action(
        input = "http://wsdl.intf.dcm.intel.com/Dcm/getPowerDistributionRequest",
        output = "http://wsdl.intf.dcm.intel.com/Dcm/getPowerDistributionResponse",
        fault = {@FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getPowerDistribution/Fault/Exception")}
    )
    public PowerDistributionInfo getPowerDistribution(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId
    ) throws Exception_Exception;

    // Returns a list of GenericSensorData for one entityId, sent as repeated "return" elements.
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getRealTimeSensorData", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetRealTimeSensorData")
    @WebMethod
    @ResponseWrapper(localName = "getRealTimeSensorDataResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetRealTimeSensorDataResponse")
    @Action(
        input = "http://wsdl.intf.dcm.intel.com/Dcm/getRealTimeSensorDataRequest",
        output = "http://wsdl.intf.dcm.intel.com/Dcm/getRealTimeSensorDataResponse",
        fault = {@FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getRealTimeSensorData/Fault/Exception")}
    )
    public List<GenericSensorData> getRealTimeSensorData(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId
    ) throws Exception_Exception;

    // Sends one ServerPowerProfile as the "serverPowerProfile" element and gets an int back.
    // removeServerPowerProfile takes an int profileId and returns a byte.
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "addServerPowerProfile", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.AddServerPowerProfile")
    @WebMethod
    @ResponseWrapper(localName = "addServerPowerProfileResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.AddServerPowerProfileResponse")
    @Action(
        input = "http://wsdl.intf.dcm.intel.com/Dcm/addServerPowerProfileRequest",
        output = "http://wsdl.intf.dcm.intel.com/Dcm/addServerPowerProfileResponse",
        fault = {@FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/addServerPowerProfile/Fault/Exception")}
    )
    public int addServerPowerProfile(
        @WebParam(name = "serverPowerProfile", targetNamespace = "")
        ServerPowerProfile serverPowerProfile
    ) throws Exception_Exception;

    // This is the only operation with no parameters, so its request wrapper is an empty element.
    // The result is a list of PredictiveFanFailureInfo, sent as repeated "return" elements.
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getLatestPredictiveFanFailure", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetLatestPredictiveFanFailure")
    @WebMethod
    @ResponseWrapper(localName = "getLatestPredictiveFanFailureResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetLatestPredictiveFanFailureResponse")
    @Action(
        input = "http://wsdl.intf.dcm.intel.com/Dcm/getLatestPredictiveFanFailureRequest",
        output = "http://wsdl.intf.dcm.intel.com/Dcm/getLatestPredictiveFanFailureResponse",
        fault = {@FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getLatestPredictiveFanFailure/Fault/Exception")}
    )
    public List<PredictiveFanFailureInfo> getLatestPredictiveFanFailure() throws Exception_Exception;

    // Returns a list of Integer for a single serverId. getServerFromHypervisor goes the other way
    // and returns a single int for one hypervisorId.
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getHypervisorsFromServer", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetHypervisorsFromServer")
    @WebMethod
    @ResponseWrapper(localName = "getHypervisorsFromServerResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetHypervisorsFromServerResponse")
    @Action(
        input = "http://wsdl.intf.dcm.intel.com/Dcm/getHypervisorsFromServerRequest",
        output = "http://wsdl.intf.dcm.intel.com/Dcm/getHypervisorsFromServerResponse",
        fault = {@FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getHypervisorsFromServer/Fault/Exception")}
    )
    public List<java.lang.Integer> getHypervisorsFromServer(
        @WebParam(name = "serverId", targetNamespace = "")
        int serverId
    ) throws Exception_Exception;

    // Returns exactly one int for a hypervisorId, in contrast to the list that
    // getHypervisorsFromServer returns for a serverId.
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getServerFromHypervisor", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetServerFromHypervisor")
    @WebMethod
    @ResponseWrapper(localName = "getServerFromHypervisorResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetServerFromHypervisorResponse")
    @Action(
        input = "http://wsdl.intf.dcm.intel.com/Dcm/getServerFromHypervisorRequest",
        output = "http://wsdl.intf.dcm.intel.com/Dcm/getServerFromHypervisorResponse",
        fault = {@FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getServerFromHypervisor/Fault/Exception")}
    )
    public int getServerFromHypervisor(
        @WebParam(name = "hypervisorId", targetNamespace = "")
        int hypervisorId
    ) throws Exception_Exception;

    // Like removeServerPowerProfile, this returns a byte, which limits the result to -128 through
    // 127.
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "removePolicyHastily", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.RemovePolicyHastily")
    @WebMethod
    @ResponseWrapper(localName = "removePolicyHastilyResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.RemovePolicyHastilyResponse")
    @Action(
        input = "http://wsdl.intf.dcm.intel.com/Dcm/removePolicyHastilyRequest",
        output = "http://wsdl.intf.dcm.intel.com/Dcm/removePolicyHastilyResponse",
        fault = {@FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/removePolicyHastily/Fault/Exception")}
    )
    public byte removePolicyHastily(
        @WebParam(name = "policyId", targetNamespace = "")
        int policyId
    ) throws Exception_Exception;

}
