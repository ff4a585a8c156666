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

@WebService(targetNamespace = "http://wsdl.intf.dcm.intel.com/", name = "Dcm")
@XmlSeeAlso({
    // Listing ObjectFactory makes the JAXB context built for this proxy include every type the
    // factory can create, including types that no method signature names directly. Without it such
    // types can be unknown to the context, and marshalling or unmarshalling them then fails at run
    // time rather than at compile time.
    ObjectFactory.class
})
public interface Dcm {


    /**
     *
     * @param entityId
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "stopCollectingPowerDistribution", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.StopCollectingPowerDistribution")
    @ResponseWrapper(localName = "stopCollectingPowerDistributionResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.StopCollectingPowerDistributionResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/stopCollectingPowerDistributionRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/stopCollectingPowerDistributionResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/stopCollectingPowerDistribution/Fault/Exception")
    })
    public byte stopCollectingPowerDistribution(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    /**
     *
     * @param entityId
     * @return
     *     returns com.intel.dcm.intf.wsdl.RealTimeUpsData
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getRealTimeUpsData", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetRealTimeUpsData")
    @ResponseWrapper(localName = "getRealTimeUpsDataResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetRealTimeUpsDataResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getRealTimeUpsDataRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getRealTimeUpsDataResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getRealTimeUpsData/Fault/Exception")
    })
    public RealTimeUpsData getRealTimeUpsData(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    /**
     *
     * @param entityId
     * @param eventType
     * @param conditionOperator
     * @param threshold
     * @param evalPeriod
     * @param notificationDescription
     * @param enabled
     * @return
     *     returns int
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "defineNotification", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.DefineNotification")
    @ResponseWrapper(localName = "defineNotificationResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.DefineNotificationResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/defineNotificationRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/defineNotificationResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/defineNotification/Fault/Exception")
    })
    public int defineNotification(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId,
        @WebParam(name = "eventType", targetNamespace = "")
        CustomEventType eventType,
        @WebParam(name = "conditionOperator", targetNamespace = "")
        ConditionOperator conditionOperator,
        @WebParam(name = "threshold", targetNamespace = "")
        int threshold,
        @WebParam(name = "evalPeriod", targetNamespace = "")
        int evalPeriod,
        @WebParam(name = "notificationDescription", targetNamespace = "")
        String notificationDescription,
        @WebParam(name = "enabled", targetNamespace = "")
        boolean enabled)
        throws Exception_Exception
    ;

    /**
     *
     * @param profileId
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "removeStorageDevicePowerProfile", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.RemoveStorageDevicePowerProfile")
    @ResponseWrapper(localName = "removeStorageDevicePowerProfileResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.RemoveStorageDevicePowerProfileResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/removeStorageDevicePowerProfileRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/removeStorageDevicePowerProfileResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/removeStorageDevicePowerProfile/Fault/Exception")
    })
    public byte removeStorageDevicePowerProfile(
        @WebParam(name = "profileId", targetNamespace = "")
        int profileId)
        throws Exception_Exception
    ;

    /**
     *
     * @param entityId
     * @return
     *     returns int
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getPhysicalParent", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetPhysicalParent")
    @ResponseWrapper(localName = "getPhysicalParentResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetPhysicalParentResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getPhysicalParentRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getPhysicalParentResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getPhysicalParent/Fault/Exception")
    })
    public int getPhysicalParent(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    /**
     *
     * @param entityId
     * @return
     *     returns com.intel.dcm.intf.wsdl.EnclosureBladeInfo
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getEnclosureAndBladeInfo", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetEnclosureAndBladeInfo")
    @ResponseWrapper(localName = "getEnclosureAndBladeInfoResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetEnclosureAndBladeInfoResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getEnclosureAndBladeInfoRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getEnclosureAndBladeInfoResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getEnclosureAndBladeInfo/Fault/Exception")
    })
    public EnclosureBladeInfo getEnclosureAndBladeInfo(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    /**
     *
     * @param policyId
     * @param startTime
     * @param endTime
     * @param startHour
     * @param endHour
     * @param days
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "schedulePolicyHastily", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SchedulePolicyHastily")
    @ResponseWrapper(localName = "schedulePolicyHastilyResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SchedulePolicyHastilyResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/schedulePolicyHastilyRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/schedulePolicyHastilyResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/schedulePolicyHastily/Fault/Exception")
    })
    public byte schedulePolicyHastily(
        @WebParam(name = "policyId", targetNamespace = "")
        int policyId,
        @WebParam(name = "startTime", targetNamespace = "")
        XMLGregorianCalendar startTime,
        @WebParam(name = "endTime", targetNamespace = "")
        XMLGregorianCalendar endTime,
        @WebParam(name = "startHour", targetNamespace = "")
        int startHour,
        @WebParam(name = "endHour", targetNamespace = "")
        int endHour,
        @WebParam(name = "days", targetNamespace = "")
        List<Day> days)
        throws Exception_Exception
    ;

    /**
     *
     * @return
     *     returns java.util.List<com.intel.dcm.intf.wsdl.ServerPowerProfile>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "enumerateServerPowerProfiles", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EnumerateServerPowerProfiles")
    @ResponseWrapper(localName = "enumerateServerPowerProfilesResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EnumerateServerPowerProfilesResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateServerPowerProfilesRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateServerPowerProfilesResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateServerPowerProfiles/Fault/Exception")
    })
    public List<ServerPowerProfile> enumerateServerPowerProfiles()
        throws Exception_Exception
    ;

    /**
     *
     * @param entityId
     * @param propertyName
     * @return
     *     returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getEntityProperty", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetEntityProperty")
    @ResponseWrapper(localName = "getEntityPropertyResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetEntityPropertyResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getEntityPropertyRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getEntityPropertyResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getEntityProperty/Fault/Exception")
    })
    public String getEntityProperty(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId,
        @WebParam(name = "propertyName", targetNamespace = "")
        EntityProperty propertyName)
        throws Exception_Exception
    ;

    /**
     *
     * @param serverId
     * @param aggPeriod
     * @return
     *     returns com.intel.dcm.intf.wsdl.WorkloadPattern
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getWorkloadPattern", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetWorkloadPattern")
    @ResponseWrapper(localName = "getWorkloadPatternResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetWorkloadPatternResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getWorkloadPatternRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getWorkloadPatternResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getWorkloadPattern/Fault/Exception")
    })
    public WorkloadPattern getWorkloadPattern(
        @WebParam(name = "serverId", targetNamespace = "")
        int serverId,
        @WebParam(name = "aggPeriod", targetNamespace = "")
        int aggPeriod)
        throws Exception_Exception
    ;

    /**
     *
     * @param notificationId
     * @param enable
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "setNotificationState", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SetNotificationState")
    @ResponseWrapper(localName = "setNotificationStateResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SetNotificationStateResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/setNotificationStateRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/setNotificationStateResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/setNotificationState/Fault/Exception")
    })
    public byte setNotificationState(
        @WebParam(name = "notificationId", targetNamespace = "")
        int notificationId,
        @WebParam(name = "enable", targetNamespace = "")
        boolean enable)
        throws Exception_Exception
    ;

    /**
     *
     * @param pattern
     * @param aggPeriod
     * @return
     *     returns java.util.List<com.intel.dcm.intf.wsdl.ServerScore>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "rankServersForWorkload", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.RankServersForWorkload")
    @ResponseWrapper(localName = "rankServersForWorkloadResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.RankServersForWorkloadResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/rankServersForWorkloadRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/rankServersForWorkloadResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/rankServersForWorkload/Fault/Exception")
    })
    public List<ServerScore> rankServersForWorkload(
        @WebParam(name = "pattern", targetNamespace = "")
        WorkloadPattern pattern,
        @WebParam(name = "aggPeriod", targetNamespace = "")
        int aggPeriod)
        throws Exception_Exception
    ;

    /**
     *
     * @param storageDevicePowerProfile
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "updateStorageDevicePowerProfile", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.UpdateStorageDevicePowerProfile")
    @ResponseWrapper(localName = "updateStorageDevicePowerProfileResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.UpdateStorageDevicePowerProfileResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/updateStorageDevicePowerProfileRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/updateStorageDevicePowerProfileResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/updateStorageDevicePowerProfile/Fault/Exception")
    })
    public byte updateStorageDevicePowerProfile(
        @WebParam(name = "storageDevicePowerProfile", targetNamespace = "")
        StorageDevicePowerProfile storageDevicePowerProfile)
        throws Exception_Exception
    ;

    /**
     *
     * @param scr
     * @param aggPeriod
     * @return
     *     returns java.util.List<com.intel.dcm.intf.wsdl.ServerScore>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "rankServersForMigration", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.RankServersForMigration")
    @ResponseWrapper(localName = "rankServersForMigrationResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.RankServersForMigrationResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/rankServersForMigrationRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/rankServersForMigrationResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/rankServersForMigration/Fault/Exception")
    })
    public List<ServerScore> rankServersForMigration(
        @WebParam(name = "scr", targetNamespace = "")
        int scr,
        @WebParam(name = "aggPeriod", targetNamespace = "")
        int aggPeriod)
        throws Exception_Exception
    ;

    /**
     *
     * @param notificationId
     * @return
     *     returns boolean
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getNotificationState", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetNotificationState")
    @ResponseWrapper(localName = "getNotificationStateResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetNotificationStateResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getNotificationStateRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getNotificationStateResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getNotificationState/Fault/Exception")
    })
    public boolean getNotificationState(
        @WebParam(name = "notificationId", targetNamespace = "")
        int notificationId)
        throws Exception_Exception
    ;

    /**
     *
     * @param policyId
     * @param enable
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "setPolicyStateHastily", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SetPolicyStateHastily")
    @ResponseWrapper(localName = "setPolicyStateHastilyResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SetPolicyStateHastilyResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/setPolicyStateHastilyRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/setPolicyStateHastilyResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/setPolicyStateHastily/Fault/Exception")
    })
    public byte setPolicyStateHastily(
        @WebParam(name = "policyId", targetNamespace = "")
        int policyId,
        @WebParam(name = "enable", targetNamespace = "")
        boolean enable)
        throws Exception_Exception
    ;

    /**
     *
     * @param serverId
     * @param pattern
     * @param aggPeriod
     * @return
     *     returns double
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "evaluateServerForWorkload", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EvaluateServerForWorkload")
    @ResponseWrapper(localName = "evaluateServerForWorkloadResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EvaluateServerForWorkloadResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/evaluateServerForWorkloadRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/evaluateServerForWorkloadResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/evaluateServerForWorkload/Fault/Exception")
    })
    public double evaluateServerForWorkload(
        @WebParam(name = "serverId", targetNamespace = "")
        int serverId,
        @WebParam(name = "pattern", targetNamespace = "")
        WorkloadPattern pattern,
        @WebParam(name = "aggPeriod", targetNamespace = "")
        int aggPeriod)
        throws Exception_Exception
    ;

    /**
     *
     * @param notificationId
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "removeNotification", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.RemoveNotification")
    @ResponseWrapper(localName = "removeNotificationResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.RemoveNotificationResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/removeNotificationRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/removeNotificationResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/removeNotification/Fault/Exception")
    })
    public byte removeNotification(
        @WebParam(name = "notificationId", targetNamespace = "")
        int notificationId)
        throws Exception_Exception
    ;

    /**
     *
     * @param notificationId
     * @param threshold
     * @param evalPeriod
     * @param notificationDescription
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "updateNotification", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.UpdateNotification")
    @ResponseWrapper(localName = "updateNotificationResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.UpdateNotificationResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/updateNotificationRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/updateNotificationResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/updateNotification/Fault/Exception")
    })
    public byte updateNotification(
        @WebParam(name = "notificationId", targetNamespace = "")
        int notificationId,
        @WebParam(name = "threshold", targetNamespace = "")
        int threshold,
        @WebParam(name = "evalPeriod", targetNamespace = "")
        int evalPeriod,
        @WebParam(name = "notificationDescription", targetNamespace = "")
        String notificationDescription)
        throws Exception_Exception
    ;

}
