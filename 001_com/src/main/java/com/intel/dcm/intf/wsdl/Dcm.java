/*
 * Declares the remote SOAP contract of the Dcm service as a JAX-WS endpoint interface. Each
 * abstract method is one operation that a JAX-WS runtime can publish from an implementing class or
 * call through a client proxy. JAXB marshals the arguments into the request bean named in
 * @RequestWrapper and reads the result back from the bean named in @ResponseWrapper. The
 * operations cover entity discovery and hierarchy, policies and their schedules, metric and query
 * history, custom events and notifications, power control, power profiles, health and inventory
 * data. The interface holds no state of its own, so entities, policies, events, handlers and
 * profiles are passed as plain int ids. Each operation declares Exception_Exception and ties it to
 * its own WS-Addressing fault action.
 */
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
    // Makes the JAXB context built for this interface also load ObjectFactory, so the data classes
    // and element factories it declares are known to marshalling even when they are not reached
    // through a method signature. A new data type that is only reachable through a subtype or an
    // xsd:anyType slot would have to be registered there or added to this list, or JAXB would fail
    // to marshal it at runtime rather than at compile time.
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

    /*
     * Web-service interface of the Dcm service: operations for querying, collecting,
     * policy handling, entity management and power control.
     */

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


    // Lists the aggregation periods available for one MetricType between startTime and endTime.
    // This differs from most history operations in two ways: it takes no entityId, and it puts the
    // time range before the type instead of after it. The two XMLGregorianCalendar values are sent
    // in their lexical form, so an unset timezone field goes out with no zone and the server
    // decides how to read it. Because the request bean matches elements by the @WebParam names,
    // reordering the Java parameters only changes call sites.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getMetricAggregationPeriodList", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetMetricAggregationPeriodList")
    @ResponseWrapper(localName = "getMetricAggregationPeriodListResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetMetricAggregationPeriodListResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getMetricAggregationPeriodListRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getMetricAggregationPeriodListResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getMetricAggregationPeriodList/Fault/Exception")
    })
    public List<AggregationPeriod> getMetricAggregationPeriodList(
        @WebParam(name = "startTime", targetNamespace = "")
        XMLGregorianCalendar startTime,
        @WebParam(name = "endTime", targetNamespace = "")
        XMLGregorianCalendar endTime,
        @WebParam(name = "metricType", targetNamespace = "")
        MetricType metricType)
        throws Exception_Exception
    ;

    // Batch form of metric history. It takes many entity ids but a single MetricType, a start and
    // end time, and an int aggPeriod, and it returns the same EnumerationData type as
    // getMetricData. Unlike getMetricData it has no AggregationLevel argument. getBatchQueryData
    // has the same shape with a QueryType in place of the MetricType. The entityIds list goes out
    // as repeated entityIds elements, so callers should not count on the server seeing a null list
    // differently from an empty one.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getBatchMetricData", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetBatchMetricData")
    @ResponseWrapper(localName = "getBatchMetricDataResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetBatchMetricDataResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getBatchMetricDataRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getBatchMetricDataResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getBatchMetricData/Fault/Exception")
    })
    public EnumerationData getBatchMetricData(
        @WebParam(name = "entityIds", targetNamespace = "")
        List<Integer> entityIds,
        @WebParam(name = "metricType", targetNamespace = "")
        MetricType metricType,
        @WebParam(name = "startTime", targetNamespace = "")
        XMLGregorianCalendar startTime,
        @WebParam(name = "endTime", targetNamespace = "")
        XMLGregorianCalendar endTime,
        @WebParam(name = "aggPeriod", targetNamespace = "")
        int aggPeriod)
        throws Exception_Exception
    ;

    // Creates a custom event on an entity and returns an int, with the same parameter types and
    // order as defineNotification; only the description element is named differently
    // (eventDescription here). The eventType, conditionOperator and enabled values can only be
    // given here: updateCustomEvent accepts just threshold, evalPeriod and description, and
    // setEventState toggles the enabled flag. Changing the type or operator therefore means a
    // removeCustomEvent followed by a new definition. The meaning of the threshold and evalPeriod
    // units is not fixed by this interface.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "defineCustomEvent", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.DefineCustomEvent")
    @ResponseWrapper(localName = "defineCustomEventResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.DefineCustomEventResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/defineCustomEventRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/defineCustomEventResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/defineCustomEvent/Fault/Exception")
    })
    public int defineCustomEvent(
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
        @WebParam(name = "eventDescription", targetNamespace = "")
        String eventDescription,
        @WebParam(name = "enabled", targetNamespace = "")
        boolean enabled)
        throws Exception_Exception
    ;

    // Returns a String for a given handlerId. The handlerId has the same int type that
    // getEventHandler and unsubscribeEventHandler take and that enumerateEventHandlers lists. Key
    // handling elsewhere in this interface uses other operations: submitSecretKey returns a
    // String, and deleteSecretKey takes a String keyHandle. For submitSecretKey, the Java
    // parameter base64Key goes on the wire as base64key. On the wire only the @WebParam name
    // counts, so that casing must be kept if the method is edited.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getEventMessageAuthenticationKey", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetEventMessageAuthenticationKey")
    @ResponseWrapper(localName = "getEventMessageAuthenticationKeyResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetEventMessageAuthenticationKeyResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getEventMessageAuthenticationKeyRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getEventMessageAuthenticationKeyResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getEventMessageAuthenticationKey/Fault/Exception")
    })
    public String getEventMessageAuthenticationKey(
        @WebParam(name = "handlerId", targetNamespace = "")
        int handlerId)
        throws Exception_Exception
    ;

    // Returns an int for one entity. The matching resetActiveIdlePowerEstimation takes the same
    // entityId and returns only a byte status, so a reset does not hand back a new value. A caller
    // that wants the value after a reset has to call this operation again. The unit and the range
    // of the returned int are not stated anywhere in this interface.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getActiveIdlePowerEstimation", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetActiveIdlePowerEstimation")
    @ResponseWrapper(localName = "getActiveIdlePowerEstimationResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetActiveIdlePowerEstimationResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getActiveIdlePowerEstimationRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getActiveIdlePowerEstimationResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getActiveIdlePowerEstimation/Fault/Exception")
    })
    public int getActiveIdlePowerEstimation(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    // Query-type counterpart of getMetricAggregationPeriodList. It has the same startTime, endTime
    // order and the same List<AggregationPeriod> result, but it is keyed by QueryType. It takes no
    // entity either. The query history operations (getQueryData, getBatchQueryData) take their own
    // int aggPeriod, and this interface does not link that int to the AggregationPeriod type
    // returned here.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getQueryAggregationPeriodList", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetQueryAggregationPeriodList")
    @ResponseWrapper(localName = "getQueryAggregationPeriodListResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetQueryAggregationPeriodListResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getQueryAggregationPeriodListRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getQueryAggregationPeriodListResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getQueryAggregationPeriodList/Fault/Exception")
    })
    public List<AggregationPeriod> getQueryAggregationPeriodList(
        @WebParam(name = "startTime", targetNamespace = "")
        XMLGregorianCalendar startTime,
        @WebParam(name = "endTime", targetNamespace = "")
        XMLGregorianCalendar endTime,
        @WebParam(name = "queryType", targetNamespace = "")
        QueryType queryType)
        throws Exception_Exception
    ;

    // Returns an int for one entity. It is paired with resetObservedMaxPower, which takes the same
    // entityId and returns a byte status. The interface does not define what the int holds before
    // any value has been observed, or after a reset, so callers should not treat zero as a special
    // case without checking the service.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getObservedMaxPower", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetObservedMaxPower")
    @ResponseWrapper(localName = "getObservedMaxPowerResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetObservedMaxPowerResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getObservedMaxPowerRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getObservedMaxPowerResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getObservedMaxPower/Fault/Exception")
    })
    public int getObservedMaxPower(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    // Reset partner of getObservedMaxPower. It takes only the entityId and returns a byte whose
    // values are not defined by this interface. Callers that need the new value must read it back
    // with getObservedMaxPower. A failure comes back as Exception_Exception when the server sends
    // the declared fault; transport failures surface through the JAX-WS runtime instead.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "resetObservedMaxPower", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.ResetObservedMaxPower")
    @ResponseWrapper(localName = "resetObservedMaxPowerResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.ResetObservedMaxPowerResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/resetObservedMaxPowerRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/resetObservedMaxPowerResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/resetObservedMaxPower/Fault/Exception")
    })
    public byte resetObservedMaxPower(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    // Identifies one entity from a ProtocolType and a list of Property values, and returns an
    // EntityDiscoverInfo. identifyEntity returns the same type but takes a String connectName in
    // place of the enum. discoverEntities and detectEntities work over an IP range and return
    // lists. The properties list goes out as repeated properties elements. The Property fields
    // that a given protocol needs are not declared in this interface.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "identifyEntityByProtocol", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.IdentifyEntityByProtocol")
    @ResponseWrapper(localName = "identifyEntityByProtocolResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.IdentifyEntityByProtocolResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/identifyEntityByProtocolRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/identifyEntityByProtocolResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/identifyEntityByProtocol/Fault/Exception")
    })
    public EntityDiscoverInfo identifyEntityByProtocol(
        @WebParam(name = "protocolType", targetNamespace = "")
        ProtocolType protocolType,
        @WebParam(name = "properties", targetNamespace = "")
        List<Property> properties)
        throws Exception_Exception
    ;

    // Sends a double workload value for one entity and returns a byte status. Along with
    // predictPower and getUtilizationMetrics, this is one of the few operations that takes a
    // floating-point argument. Its allowed range is not declared here, and xsd:double lets NaN and
    // infinities through marshalling, so any range check has to happen on the caller or the
    // service side.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "updateWorkloadIntensity", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.UpdateWorkloadIntensity")
    @ResponseWrapper(localName = "updateWorkloadIntensityResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.UpdateWorkloadIntensityResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/updateWorkloadIntensityRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/updateWorkloadIntensityResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/updateWorkloadIntensity/Fault/Exception")
    })
    public byte updateWorkloadIntensity(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId,
        @WebParam(name = "workload", targetNamespace = "")
        double workload)
        throws Exception_Exception
    ;

    // Reset partner of getActiveIdlePowerEstimation. Like resetObservedMaxPower, it takes only an
    // entityId and returns an undefined byte status. The estimate that follows has to be read back
    // with getActiveIdlePowerEstimation.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "resetActiveIdlePowerEstimation", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.ResetActiveIdlePowerEstimation")
    @ResponseWrapper(localName = "resetActiveIdlePowerEstimationResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.ResetActiveIdlePowerEstimationResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/resetActiveIdlePowerEstimationRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/resetActiveIdlePowerEstimationResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/resetActiveIdlePowerEstimation/Fault/Exception")
    })
    public byte resetActiveIdlePowerEstimation(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    // Returns a list of PropertyEx for the String uname. Connector descriptions themselves come
    // from getConnectorList as ConnectorInfo objects. How a uname is chosen from that list, and
    // what happens for an unknown one (an empty list or a fault), is left to the service. The
    // uname parameter is marshalled as an unqualified uname element.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getConnectorPropertySet", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetConnectorPropertySet")
    @ResponseWrapper(localName = "getConnectorPropertySetResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetConnectorPropertySetResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getConnectorPropertySetRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getConnectorPropertySetResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getConnectorPropertySet/Fault/Exception")
    })
    public List<PropertyEx> getConnectorPropertySet(
        @WebParam(name = "uname", targetNamespace = "")
        String uname)
        throws Exception_Exception
    ;

    // Latest single sample of one MetricType for one entity, returned as RawPtData, the same
    // result type as getLatestQueryData with a QueryType. getMultipleLatestMetricData covers many
    // entities and many metric types in one call and returns LatestMetricData items instead. That
    // batch form avoids one round trip per pair when many values are needed.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getLatestMetricData", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetLatestMetricData")
    @ResponseWrapper(localName = "getLatestMetricDataResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetLatestMetricDataResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getLatestMetricDataRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getLatestMetricDataResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getLatestMetricData/Fault/Exception")
    })
    public RawPtData getLatestMetricData(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId,
        @WebParam(name = "metricType", targetNamespace = "")
        MetricType metricType)
        throws Exception_Exception
    ;

    // Takes no arguments and lists PredefinedEventType values. The same type appears in the lists
    // passed to subscribePredefinedEvent and unsubscribePredefinedEvent. Reading this list first
    // lets a caller subscribe only to types the service reports.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getPredefinedEventTypes", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetPredefinedEventTypes")
    @ResponseWrapper(localName = "getPredefinedEventTypesResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.GetPredefinedEventTypesResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/getPredefinedEventTypesRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/getPredefinedEventTypesResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/getPredefinedEventTypes/Fault/Exception")
    })
    public List<PredefinedEventType> getPredefinedEventTypes()
        throws Exception_Exception
    ;

    // Deletes a custom event by the int eventId that updateCustomEvent, getCustomEventData,
    // setEventState and getEventState also take. It returns a byte status. Because
    // updateCustomEvent cannot change an event's type, operator or entity, this is the step before
    // redefining an event with different settings.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "removeCustomEvent", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.RemoveCustomEvent")
    @ResponseWrapper(localName = "removeCustomEventResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.RemoveCustomEventResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/removeCustomEventRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/removeCustomEventResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/removeCustomEvent/Fault/Exception")
    })
    public byte removeCustomEvent(
        @WebParam(name = "eventId", targetNamespace = "")
        int eventId)
        throws Exception_Exception
    ;

    // Subscribes to a list of predefined event types and returns one byte for the whole list. A
    // single byte cannot report per-type results, so a caller that passes several types cannot
    // tell from the result which ones took effect. The list is sent as repeated eventTypes
    // elements, matching unsubscribePredefinedEvent.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "subscribePredefinedEvent", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SubscribePredefinedEvent")
    @ResponseWrapper(localName = "subscribePredefinedEventResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.SubscribePredefinedEventResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/subscribePredefinedEventRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/subscribePredefinedEventResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/subscribePredefinedEvent/Fault/Exception")
    })
    public byte subscribePredefinedEvent(
        @WebParam(name = "eventTypes", targetNamespace = "")
        List<PredefinedEventType> eventTypes)
        throws Exception_Exception
    ;

    // Lists the int ids under an entity, filtered by EntityType. It has the same parameters as
    // enumerateEntitiesRecursively, enumerateEntitiesWithDetails and
    // enumerateEntitiesWithDetailsRecursively. Those variants differ only by whether they return
    // ids or EntityDetailedInfo records, and by what their own comments say about recursion.
    // Callers that then fetch properties per id make one extra call for each entity, which the
    // WithDetails forms avoid.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "enumerateEntities", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EnumerateEntities")
    @ResponseWrapper(localName = "enumerateEntitiesResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EnumerateEntitiesResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateEntitiesRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateEntitiesResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/enumerateEntities/Fault/Exception")
    })
    public List<Integer> enumerateEntities(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId,
        @WebParam(name = "entityType", targetNamespace = "")
        EntityType entityType)
        throws Exception_Exception
    ;

    // Lists policies for one entity as a list of ints. These ints have the type that
    // getPolicyData, getPolicyDataEx, getPolicyState, setPolicyState, schedulePolicy and
    // removePolicy take as policyId. New policies come from setPolicy, setPolicyEx and
    // setPolicyExHastily, each of which returns an int.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "enumeratePolicies", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EnumeratePolicies")
    @ResponseWrapper(localName = "enumeratePoliciesResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.EnumeratePoliciesResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/enumeratePoliciesRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/enumeratePoliciesResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/enumeratePolicies/Fault/Exception")
    })
    public List<Integer> enumeratePolicies(
        @WebParam(name = "entityId", targetNamespace = "")
        int entityId)
        throws Exception_Exception
    ;

    // Removes a subscribed event handler by the int handlerId that getEventHandler and
    // getEventMessageAuthenticationKey also take. It returns a byte status. New handlers are added
    // through subscribeEventHandler, which takes a url and returns an int, and
    // enumerateEventHandlers lists the current ids.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "unsubscribeEventHandler", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.UnsubscribeEventHandler")
    @ResponseWrapper(localName = "unsubscribeEventHandlerResponse", targetNamespace = "http://wsdl.intf.dcm.intel.com/", className = "com.intel.dcm.intf.wsdl.UnsubscribeEventHandlerResponse")
    @Action(input = "http://wsdl.intf.dcm.intel.com/Dcm/unsubscribeEventHandlerRequest", output = "http://wsdl.intf.dcm.intel.com/Dcm/unsubscribeEventHandlerResponse", fault = {
        @FaultAction(className = Exception_Exception.class, value = "http://wsdl.intf.dcm.intel.com/Dcm/unsubscribeEventHandler/Fault/Exception")
    })
    public byte unsubscribeEventHandler(
        @WebParam(name = "handlerId", targetNamespace = "")
        int handlerId)
        throws Exception_Exception
    ;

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


    // Adds a storage device power profile and returns an int. The explicit name return on
    // @WebResult is the same name JAX-WS uses when the name is omitted, so this response element
    // matches the other operations in this interface. Putting @WebMethod after @RequestWrapper has
    // no effect, because annotation order is not significant. updateStorageDevicePowerProfile
    // takes the whole profile object, while removeStorageDevicePowerProfile takes an int
    // profileId.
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

    // Returns an int for a groupId. The group id here is the same int type that associateEntity
    // and disassociateEntity take. getCoolingIndicator and getOverCoolingIndicator are also keyed
    // by groupId but take two temperature arguments, whereas this operation takes none.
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

    // Has exactly the same parameter names, types and order as setPolicyEx and also returns an
    // int, but it is a separate wire operation with its own wrapper classes and action URIs.
    // Switching a caller between the two changes which server operation runs, not the message
    // layout. The priorityList goes out as repeated priorityList elements of EntityPriority. The
    // companion operations updatePolicyExHastily, setPolicyStateHastily, schedulePolicyHastily and
    // removePolicyHastily mirror their non-Hastily counterparts in the same way.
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

    // Returns a FanFailureModelStatus for one entity. rebuildFanFailureModel takes the same
    // entityId but returns void, so a caller that starts a rebuild can only learn its state by
    // calling this operation afterwards. getLatestPredictiveFanFailure takes no entity and returns
    // a list instead.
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

    // Returns an int for a group from two int temperatures. allowedTemperature and
    // recommendedTemperature are both plain ints in the Java signature, so swapping them at a call
    // site compiles without warning and still sends well-formed XML. Only the element names keep
    // them apart on the wire. getOverCoolingIndicator has the identical shape, so the same care
    // applies there.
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

    // Same parameters and int result as getCoolingIndicator, but a separate operation with its own
    // wrapper classes and action URIs. The two temperature ints are not range-checked or ordered
    // by anything in this interface; a caller that passes a recommended value above the allowed
    // one still sends a valid request.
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

    // Returns an EvaluationResult for one entity. It takes no aggregation period, unlike
    // evaluateServerForMigration and evaluateServerForWorkload, which take an int aggPeriod and
    // return a double score. The time window it covers is therefore not chosen by the caller.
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

    // Returns a list of int ids for one entity. java.lang.Integer here is the same type as the
    // plain Integer used elsewhere; it is only written out in full. getPhysicalParent, by
    // contrast, returns a single int. An empty list and a fault are different outcomes, since
    // errors come back as Exception_Exception.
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

    // Returns a double for the pair scr, dst and an aggPeriod. All three are ints, so the compiler
    // cannot catch swapped arguments. On the wire the scr element name must be kept exactly as
    // written, because rankServersForMigration uses the same name for its first argument.
    // rankServersForMigration returns a list of ServerScore for one scr rather than a single
    // score.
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

    // Deletes a server power profile by int profileId and returns a byte status.
    // addServerPowerProfile returns an int, updateServerPowerProfile takes the whole
    // ServerPowerProfile, and enumerateServerPowerProfiles lists them. The storage and network
    // profile families follow the same add, update, remove and enumerate pattern.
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

    // Returns a VmHypervisorData for one entity. The interface does not say whether that entity is
    // a VM, a hypervisor or a server; enumerateVMs returns VmDetailedInfo records and
    // getHypervisorsFromServer returns hypervisor ids, which a caller can use to find suitable ids
    // first.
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

    // Detaches a hypervisor by its id alone. This matches getServerFromHypervisor returning one
    // int, so a hypervisor is looked up against a single server. The method is void and has no
    // @WebResult, but without @Oneway JAX-WS still waits for the response wrapper, so faults still
    // reach the caller as Exception_Exception.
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

    // Links a hypervisor to a server. It is void like unbindHypervisorWithServer and still a
    // request-response call, so the caller blocks until the server answers or sends a fault. Both
    // arguments are ints in the order hypervisorId, serverId, so a swapped call compiles silently.
    // The binding can be read back with getServerFromHypervisor or getHypervisorsFromServer.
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

    // Returns a PowerDistributionInfo for one entity. startCollectingPowerDistribution and
    // stopCollectingPowerDistribution take the same entityId and return byte statuses. What this
    // operation returns when collection has not been started for that entity is not defined by the
    // interface.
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

    // Returns a list of GenericSensorData for one entity. getSensorData takes the same entityId
    // but returns a single SensorData object, so the two are not interchangeable at call sites.
    // Other real-time readers in this interface (getRealTimePduData, getRealTimeUpsData,
    // getPSUPower) each return their own specific type.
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

    // Adds a server power profile and returns an int. removeServerPowerProfile later takes an int
    // profileId, while updateServerPowerProfile takes the whole profile object instead. That means
    // any id needed for an update has to be carried inside the ServerPowerProfile object itself.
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

    // Takes no arguments and returns a list of PredictiveFanFailureInfo covering whatever the
    // service holds. No entity filter is offered, so a caller interested in one entity has to
    // filter the list itself. Per-entity model state comes from getFanFailureModelStatus.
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

    // Returns the list of hypervisor ids for a server. It is the one-to-many direction of the
    // binding made by bindHypervisorWithServer; getServerFromHypervisor gives the reverse lookup
    // as a single int.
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

    // Returns the single server id for a hypervisor, the reverse of getHypervisorsFromServer. The
    // interface does not define what int comes back for an unbound hypervisor, so a caller must
    // not assume a particular sentinel value without checking the service.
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

    // Deletes a policy by policyId through a wire operation separate from removePolicy, even
    // though the parameter and byte result are the same. Callers pick between the two by
    // operation, not by argument, so switching between them changes which server handler runs.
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
