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
 * Port type name and namespace for the whole service. Every wrapper element, action URI and fault
 * URI below repeats this namespace, so changing it here without changing them all breaks matching
 * with the service description.
 */
@WebService(name = "Dcm", targetNamespace = "http://wsdl.intf.dcm.intel.com/")
@XmlSeeAlso({
    // ObjectFactory is listed so the JAXB context also binds the types it can create, including
    // wrapper and enum classes that no method signature names directly.
    ObjectFactory.class
})
public interface Dcm {
    // Each operation uses the wrapped document style. The className in each wrapper annotation
    // must name a real class whose element name equals localName, and the parameters must follow
    // the element order that wrapper class declares. Reordering or renaming the Java parameters
    // alone changes nothing on the wire; the WebParam names are what get sent. The empty
    // targetNamespace on results and parameters makes those child elements unqualified inside the
    // namespaced wrapper.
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

    // entityIds is sent as repeated sibling elements, so an empty list and a null list produce the
    // same request. aggPeriod is a primitive int and is always sent, with 0 when the caller sets
    // nothing. Each XMLGregorianCalendar carries its own timezone, and one with no timezone set is
    // sent without an offset.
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

    // All seven parameters are sent on every call. The primitives cannot be left out, so
    // threshold, evalPeriod and enabled always carry a value, even 0 or false. The int result
    // comes from the response wrapper's unqualified return element.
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

    // Faults declared by the service arrive as the checked Exception_Exception, mapped through the
    // fault action URI. Transport or binding failures come as the unchecked WebServiceException
    // instead, so catching only Exception_Exception misses them.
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

    // Same wrapper, action and fault pattern as the other operations. The only input is one
    // primitive entityId, so a request always carries an entityId element.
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

    // Same parameter shape as getMetricAggregationPeriodList, but takes a QueryType instead of a
    // MetricType. The two operations have separate wrapper classes and action URIs, so neither can
    // stand in for the other.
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

    // Returns a primitive int. A response whose return element is missing therefore cannot show up
    // as null here.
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

    // The byte result is passed through exactly as the response wrapper holds it. Nothing in this
    // interface gives meaning to its values.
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

    // properties is sent as repeated elements; an empty or null list sends no property elements at
    // all.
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

    // workload is a primitive double and is always sent, so there is no way to express that it was
    // left unset.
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

    // Same pattern as resetObservedMaxPower: one primitive entityId in and a byte out, but with a
    // separate wrapper class and action URI.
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

    // uname is a String and is the only reference parameter here that is not a list. How a null
    // value appears in the request depends on how the wrapper class maps that element.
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

    // Takes both an entityId and a MetricType, and each call returns a single RawPtData rather
    // than a list.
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

    // This operation takes no parameters, so its request wrapper is an empty element. The request
    // wrapper class is still needed for dispatch by element name.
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

    // eventId is expected to be the same kind of value that defineCustomEvent returns as an int,
    // since the parameter type matches.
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

    // eventTypes is sent as repeated elements; an empty list and a null list produce the same
    // request.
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

    // The result is a list of Integer ids. A response with no return elements gives an empty list
    // rather than null under JAXB list binding.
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

    // Same list-of-Integer result as enumerateEntities. It takes only entityId and has no type
    // filter.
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

    // Takes a handlerId parameter, the same parameter name and type that
    // getEventMessageAuthenticationKey uses. The byte result is returned unchanged from the
    // response wrapper.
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

}
