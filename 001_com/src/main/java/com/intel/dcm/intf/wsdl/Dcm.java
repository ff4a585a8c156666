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
    // Listing ObjectFactory here puts every type the factory knows about into the JAXB context
    // built for this interface, not only the types named in method signatures. These include the
    // operation wrapper classes and the element declarations for the request and response
    // messages. Without it, JAXB would only see types reachable from the signatures. A message
    // carrying a type known only through the factory would then fail to marshal or unmarshal at
    // runtime, while the code still compiles. Any new type that is not referenced directly by a
    // method here has to be reachable from ObjectFactory or be added to this list. Otherwise the
    // context will not include it.
    ObjectFactory.class
})
public interface Dcm {


    /**
     * Get the current DCM version 
     * 
     * @return
     *     returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getVersion", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetVersion")
    @ResponseWrapper(localName = "getVersionResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetVersionResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getVersionRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getVersionResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getVersion/Fault/Exception")
    })
    public String getVersion()
        throws Exception_Exception
    ;

    /**
     * Update the performance feedback flag for an entity. 
     * 
     * @param feedback
     * @param entityId
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "updatePerformanceFeedback", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.UpdatePerformanceFeedback")
    @ResponseWrapper(localName = "updatePerformanceFeedbackResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.UpdatePerformanceFeedbackResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/updatePerformanceFeedbackRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/updatePerformanceFeedbackResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/updatePerformanceFeedback/Fault/Exception")
    })
    public byte updatePerformanceFeedback(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId,
        @WebParam(name = "feedback", targetNamespace = "")
        boolean feedback)
        throws Exception_Exception
    ;

    /**
     * Get an event handler by its id. 
     * 
     * @param handlerId
     * @return
     *     returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getEventHandler", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetEventHandler")
    @ResponseWrapper(localName = "getEventHandlerResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetEventHandlerResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getEventHandlerRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getEventHandlerResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getEventHandler/Fault/Exception")
    })
    public String getEventHandler(
        @WebParam(name = "handlerId", targetNamespace = "")
        int handlerId)
        throws Exception_Exception
    ;

    /**
     * Find entitie(s) by a specific property. The list of entities will be returned. 
     * 
     * @param fullMatch
     * @param searchString
     * @param property
     * @return
     *     returns java.util.List<java.lang.Integer>
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "findEntities", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.FindEntities")
    @ResponseWrapper(localName = "findEntitiesResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.FindEntitiesResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/findEntitiesRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/findEntitiesResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/findEntities/Fault/Exception")
    })
    public List<Integer> findEntities(
        @WebParam(name = "property", targetNamespace = "")
        EntityProperty property,
        @WebParam(name = "searchString", targetNamespace = "")
        String searchString,
        @WebParam(name = "fullMatch", targetNamespace = "")
        boolean fullMatch)
        throws Exception_Exception
    ;

    /**
     * Request to reconnect to an entity. 
     * 
     * @param entityId
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "reconnectEntity", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.ReconnectEntity")
    @ResponseWrapper(localName = "reconnectEntityResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.ReconnectEntityResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/reconnectEntityRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/reconnectEntityResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/reconnectEntity/Fault/Exception")
    })
    public byte reconnectEntity(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    /**
     * Request to rediscover an existing entity. 
     * 
     * @param entityId
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "rediscoverEntity", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.RediscoverEntity")
    @ResponseWrapper(localName = "rediscoverEntityResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.RediscoverEntityResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/rediscoverEntityRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/rediscoverEntityResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/rediscoverEntity/Fault/Exception")
    })
    public byte rediscoverEntity(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    /**
     * Get the next set of enumerated raw data. 
     * 
     * @param enumerationHandle
     * @return
     *     returns com.intel.dcm.intf.wsdl.EnumerationRawData
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getNextRawData", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetNextRawData")
    @ResponseWrapper(localName = "getNextRawDataResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetNextRawDataResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getNextRawDataRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getNextRawDataResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getNextRawData/Fault/Exception")
    })
    public EnumerationRawData getNextRawData(
        @WebParam(name = "enumerationHandle", targetNamespace = "")
        int enumerationHandle)
        throws Exception_Exception
    ;

    /**
     * Set a new policy for the entity specified. 
     * 
     * @param threshold
     * @param reserveBudget
     * @param policyDescription
     * @param entityId
     * @param enabled
     * @param policyType
     * @param priorityList
     * @return
     *     returns int
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "setPolicyEx", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SetPolicyEx")
    @ResponseWrapper(localName = "setPolicyExResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SetPolicyExResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/setPolicyExRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/setPolicyExResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/setPolicyEx/Fault/Exception")
    })
    public int setPolicyEx(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId,
        @WebParam(name = "policyType", targetNamespace = "")
        PolicyType policyType,
        @WebParam(name = "threshold", targetNamespace = "")
        int threshold,
        @WebParam(name = "reserveBudget", targetNamespace = "")
        int reserveBudget,
        @WebParam(name = "policyDescription", targetNamespace = "")
        String policyDescription,
        @WebParam(name = "enabled", targetNamespace = "")
        boolean enabled,
        @WebParam(name = "priorityList", targetNamespace = "")
        List<EntityPriority> priorityList)
        throws Exception_Exception
    ;

    /**
     * Get the policy history for a given time period. 
     * 
     * @param aggregationLevel
     * @param endTime
     * @param entityId
     * @param startTime
     * @param historyType
     * @return
     *     returns com.intel.dcm.intf.wsdl.EnumerationData
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getPolicyHistory", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetPolicyHistory")
    @ResponseWrapper(localName = "getPolicyHistoryResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetPolicyHistoryResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getPolicyHistoryRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getPolicyHistoryResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getPolicyHistory/Fault/Exception")
    })
    public EnumerationData getPolicyHistory(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId,
        @WebParam(name = "historyType", targetNamespace = "")
        HistoryType historyType,
        @WebParam(name = "aggregationLevel", targetNamespace = "")
        AggregationLevel aggregationLevel,
        @WebParam(name = "startTime", targetNamespace = "")
        XMLGregorianCalendar startTime,
        @WebParam(name = "endTime", targetNamespace = "")
        XMLGregorianCalendar endTime)
        throws Exception_Exception
    ;

    /**
     * Update an existing policy with the new information. 
     * 
     * @param threshold
     * @param reserveBudget
     * @param policyDescription
     * @param updatePriorityLists
     * @param policyId
     * @param priorityList
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "updatePolicyEx", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.UpdatePolicyEx")
    @ResponseWrapper(localName = "updatePolicyExResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.UpdatePolicyExResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/updatePolicyExRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/updatePolicyExResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/updatePolicyEx/Fault/Exception")
    })
    public byte updatePolicyEx(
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
     * Export the hierarchy to a file. 
     * 
     * @param fileName
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "exportHierarchy", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.ExportHierarchy")
    @ResponseWrapper(localName = "exportHierarchyResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.ExportHierarchyResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/exportHierarchyRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/exportHierarchyResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/exportHierarchy/Fault/Exception")
    })
    public byte exportHierarchy(
        @WebParam(name = "fileName", targetNamespace = "")
        String fileName)
        throws Exception_Exception
    ;

    /**
     * Get the metric history data enumeration for a given time period. 
     * 
     * @param aggregationLevel
     * @param endTime
     * @param aggPeriod
     * @param entityId
     * @param metricType
     * @param startTime
     * @return
     *     returns com.intel.dcm.intf.wsdl.EnumerationData
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getMetricData", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetMetricData")
    @ResponseWrapper(localName = "getMetricDataResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetMetricDataResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getMetricDataRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getMetricDataResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getMetricData/Fault/Exception")
    })
    public EnumerationData getMetricData(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId,
        @WebParam(name = "metricType", targetNamespace = "")
        MetricType metricType,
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
     * Schedule a policy for the given time range, hours and days. 
     * 
     * @param endTime
     * @param endHour
     * @param days
     * @param policyId
     * @param startTime
     * @param startHour
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "schedulePolicy", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SchedulePolicy")
    @ResponseWrapper(localName = "schedulePolicyResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SchedulePolicyResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/schedulePolicyRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/schedulePolicyResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/schedulePolicy/Fault/Exception")
    })
    public byte schedulePolicy(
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
     * Power on the entities specified by their entity IDs. 
     * 
     * @param entityIds
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "powerOn", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.PowerOn")
    @ResponseWrapper(localName = "powerOnResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.PowerOnResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/powerOnRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/powerOnResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/powerOn/Fault/Exception")
    })
    public byte powerOn(
        @WebParam(name = "entityIds", targetNamespace = "")
        List<Integer> entityIds)
        throws Exception_Exception
    ;

    /**
     * Set a new policy for the entity specified, with low and high priority lists. 
     * 
     * @param threshold
     * @param policyDescription
     * @param entityId
     * @param highPriorityList
     * @param enabled
     * @param policyType
     * @param lowPriorityList
     * @return
     *     returns int
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "setPolicy", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SetPolicy")
    @ResponseWrapper(localName = "setPolicyResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SetPolicyResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/setPolicyRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/setPolicyResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/setPolicy/Fault/Exception")
    })
    public int setPolicy(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId,
        @WebParam(name = "policyType", targetNamespace = "")
        PolicyType policyType,
        @WebParam(name = "threshold", targetNamespace = "")
        int threshold,
        @WebParam(name = "policyDescription", targetNamespace = "")
        String policyDescription,
        @WebParam(name = "enabled", targetNamespace = "")
        boolean enabled,
        @WebParam(name = "lowPriorityList", targetNamespace = "")
        List<Integer> lowPriorityList,
        @WebParam(name = "highPriorityList", targetNamespace = "")
        List<Integer> highPriorityList)
        throws Exception_Exception
    ;

    /**
     * Get the current state of a policy. 
     * 
     * @param policyId
     * @return
     *     returns boolean
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getPolicyState", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetPolicyState")
    @ResponseWrapper(localName = "getPolicyStateResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetPolicyStateResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getPolicyStateRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getPolicyStateResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getPolicyState/Fault/Exception")
    })
    public boolean getPolicyState(
        @WebParam(name = "policyId", targetNamespace = "")
        int policyId)
        throws Exception_Exception
    ;

    /**
     * Update an existing policy, with low and high priority lists. 
     * 
     * @param lowPriorityList
     * @param highPriorityList
     * @param threshold
     * @param policyDescription
     * @param updatePriorityLists
     * @param policyId
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "updatePolicy", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.UpdatePolicy")
    @ResponseWrapper(localName = "updatePolicyResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.UpdatePolicyResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/updatePolicyRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/updatePolicyResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/updatePolicy/Fault/Exception")
    })
    public byte updatePolicy(
        @WebParam(name = "policyId", targetNamespace = "")
        int policyId,
        @WebParam(name = "threshold", targetNamespace = "")
        int threshold,
        @WebParam(name = "policyDescription", targetNamespace = "")
        String policyDescription,
        @WebParam(name = "updatePriorityLists", targetNamespace = "")
        boolean updatePriorityLists,
        @WebParam(name = "lowPriorityList", targetNamespace = "")
        List<Integer> lowPriorityList,
        @WebParam(name = "highPriorityList", targetNamespace = "")
        List<Integer> highPriorityList)
        throws Exception_Exception
    ;

    /**
     * Power off the entities specified by their entity IDs. 
     * 
     * @param type
     * @param entityIds
     * @return
     *     returns byte
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "powerOff", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.PowerOff")
    @ResponseWrapper(localName = "powerOffResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.PowerOffResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/powerOffRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/powerOffResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/powerOff/Fault/Exception")
    })
    public byte powerOff(
        @WebParam(name = "entityIds", targetNamespace = "")
        List<Integer> entityIds,
        @WebParam(name = "type", targetNamespace = "")
        PowerOffOption type)
        throws Exception_Exception
    ;

    /**
     * Get the data of a policy. 
     * 
     * @param policyId
     * @return
     *     returns com.intel.dcm.intf.wsdl.PolicyData
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getPolicyData", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetPolicyData")
    @ResponseWrapper(localName = "getPolicyDataResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetPolicyDataResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getPolicyDataRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getPolicyDataResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getPolicyData/Fault/Exception")
    })
    public PolicyData getPolicyData(
        @WebParam(name = "policyId", targetNamespace = "")
        int policyId)
        throws Exception_Exception
    ;

}
