package com.intel.dcm.intf.rmi;

import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.AggregationLevel;
import com.intel.dcm.api.constants.ConditionOperator;
import com.intel.dcm.api.constants.CustomAttributeType;
import com.intel.dcm.api.constants.CustomEventType;
import com.intel.dcm.api.constants.Day;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.FailureIndicatorBasedOn;
import com.intel.dcm.api.constants.FailureType;
import com.intel.dcm.api.constants.GlobalProperty;
import com.intel.dcm.api.constants.HistoryType;
import com.intel.dcm.api.constants.MetricType;
import com.intel.dcm.api.constants.PolicyType;
import com.intel.dcm.api.constants.PowerOffOption;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.constants.ProtocolType;
import com.intel.dcm.api.constants.QueryType;
import com.intel.dcm.api.exceptions.DcmCannotIdentifyException;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmDiscoverFailureException;
import com.intel.dcm.api.exceptions.DcmEntityAlreadyDefinedException;
import com.intel.dcm.api.exceptions.DcmEnumerationException;
import com.intel.dcm.api.exceptions.DcmFileFormatException;
import com.intel.dcm.api.exceptions.DcmFileNotFoundException;
import com.intel.dcm.api.exceptions.DcmHierarchyException;
import com.intel.dcm.api.exceptions.DcmIOException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalEventDefinitionException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalPolicyException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.api.exceptions.DcmInitializationException;
import com.intel.dcm.api.exceptions.DcmInvalidUrlException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmOperationFailedException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.exceptions.DcmSecurityException;
import com.intel.dcm.api.helpers.AggregationPeriod;
import com.intel.dcm.api.helpers.ConnectorInfo;
import com.intel.dcm.api.helpers.CoolingDetectionModelStatus;
import com.intel.dcm.api.helpers.CoolingStatusInfo;
import com.intel.dcm.api.helpers.CustomAttributeDef;
import com.intel.dcm.api.helpers.CustomEventData;
import com.intel.dcm.api.helpers.DcmServerHealthStatus;
import com.intel.dcm.api.helpers.EntityAddressInfo;
import com.intel.dcm.api.helpers.EntityDetailedInfo;
import com.intel.dcm.api.helpers.EntityDetailedInfoEx;
import com.intel.dcm.api.helpers.EntityDetectInfo;
import com.intel.dcm.api.helpers.EntityDiscoverInfo;
import com.intel.dcm.api.helpers.EntityDumpingSelLog;
import com.intel.dcm.api.helpers.EntityExportIniResult;
import com.intel.dcm.api.helpers.EntityFailureRecord;
import com.intel.dcm.api.helpers.EntityPriority;
import com.intel.dcm.api.helpers.EntityProvisioningOption;
import com.intel.dcm.api.helpers.EntityProvisioningResult;
import com.intel.dcm.api.helpers.EntitySystemStatusReport;
import com.intel.dcm.api.helpers.EnumerationData;
import com.intel.dcm.api.helpers.EnumerationRawData;
import com.intel.dcm.api.helpers.EvaluationResult;
import com.intel.dcm.api.helpers.FailureStatisticData;
import com.intel.dcm.api.helpers.FanFailureModelStatus;
import com.intel.dcm.api.helpers.FirmwareInventoryList;
import com.intel.dcm.api.helpers.FirmwareSimpleUpdateParameter;
import com.intel.dcm.api.helpers.FirmwareSimpleUpdateTracking;
import com.intel.dcm.api.helpers.GroupUtilization;
import com.intel.dcm.api.helpers.GroupUtilizationEx;
import com.intel.dcm.api.helpers.HealthData;
import com.intel.dcm.api.helpers.HealthRawData;
import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.api.helpers.LatestMetricData;
import com.intel.dcm.api.helpers.LatestQueryData;
import com.intel.dcm.api.helpers.LogEntry;
import com.intel.dcm.api.helpers.MeasurementDistributionInfo;
import com.intel.dcm.api.helpers.ModelInfo;
import com.intel.dcm.api.helpers.NetworkDevicePowerProfile;
import com.intel.dcm.api.helpers.PolicyData;
import com.intel.dcm.api.helpers.PolicyDataEx;
import com.intel.dcm.api.helpers.PortStatusData;
import com.intel.dcm.api.helpers.PowerDistributionInfo;
import com.intel.dcm.api.helpers.PowerStatusStatisticInfo;
import com.intel.dcm.api.helpers.PowerUtilizationData;
import com.intel.dcm.api.helpers.PredictiveFanFailureInfo;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.api.helpers.PueCefData;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.api.helpers.RealTimeCduData;
import com.intel.dcm.api.helpers.RealTimePSUData;
import com.intel.dcm.api.helpers.RealTimePduData;
import com.intel.dcm.api.helpers.RealTimeSmartData;
import com.intel.dcm.api.helpers.RealTimeUpsData;
import com.intel.dcm.api.helpers.RenewableEnergySetting;
import com.intel.dcm.api.helpers.SELRule;
import com.intel.dcm.api.helpers.SensorData;
import com.intel.dcm.api.helpers.ServerCPUTelemetry;
import com.intel.dcm.api.helpers.ServerPowerProfile;
import com.intel.dcm.api.helpers.ServerScore;
import com.intel.dcm.api.helpers.SiAASTelemetry;
import com.intel.dcm.api.helpers.SnmpVariable;
import com.intel.dcm.api.helpers.StorageDevicePowerProfile;
import com.intel.dcm.api.helpers.TelemetryData;
import com.intel.dcm.api.helpers.TemperatureHealthSensorData;
import com.intel.dcm.api.helpers.UtilizationMetric;
import com.intel.dcm.api.helpers.VmDetailedInfo;
import com.intel.dcm.api.helpers.VmHypervisorData;
import com.intel.dcm.api.helpers.WorkloadPattern;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.dccontrol.HierarchyInfo;
import com.intel.dcm.intf.plugin.helpers.ComponentFault;
import com.intel.dcm.intf.plugin.helpers.EnclosureBladeInfo;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.GenericSensorData;
import com.intel.dcm.intf.plugin.helpers.Loadfactors;
import com.intel.dcm.intf.plugin.helpers.LocationInfo;
import com.intel.dcm.intf.plugin.helpers.PECBladeInfo;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcm.intf.plugin.helpers.PropertyEx;
import com.intel.dcm.intf.plugin.helpers.SelData;
import com.intel.dcm.intf.plugin.helpers.StaticCUPSData;
import com.intel.dcm.intf.plugin.helpers.UnhealthySensorThresholdData;
import com.intel.dcm.sso.DcmSSONoAvailablePortException;
import com.intel.dcm.sso.SSOLaunchOption;
import com.intel.dcm.util.DiagnosisTaskStatus;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The server's API over RMI, bound as DcmConstants.DCM_RMI_INTERFACE_INSTANCE and implemented by
 * RmiImpl.
 */
public interface DcmRmiInterface extends Remote {

    String getGlobalProperty(GlobalProperty property)
            throws RemoteException, DcmIllegalArgumentException, DcmInitializationException;

    void setGlobalProperty(GlobalProperty property, String value)
            throws RemoteException, DcmIllegalArgumentException, DcmInitializationException;

    int[] enumeratePolicies(int entityId)
            throws RemoteException, DcmIllegalIdException, DcmInitializationException;

    PolicyData getPolicyData(int policyId)
            throws RemoteException, DcmIllegalIdException, DcmInitializationException;

    PolicyDataEx getPolicyDataEx(int policyId)
            throws DcmIllegalIdException, RemoteException, DcmInitializationException;

    boolean getPolicyState(int policyId)
            throws RemoteException, DcmIllegalIdException, DcmInitializationException;

    void removePolicy(int policyId)
            throws RemoteException, DcmCommunicationException, DcmIllegalIdException,
            DcmIllegalStateException, DcmDataAccessException, DcmInitializationException,
            DcmIllegalPolicyException;

    void schedulePolicy(int policyId, Date startTime, Date endTime, int startHour, int endHour, Day... days)
            throws RemoteException, DcmCommunicationException, DcmIllegalIdException,
            DcmIllegalArgumentException, IllegalStateException, DcmDataAccessException,
            DcmIllegalStateException, DcmInitializationException, DcmIllegalPolicyException;

    void setPolicyState(int policyId, boolean enabled)
            throws RemoteException, DcmIllegalIdException, DcmDataAccessException, DcmInitializationException,
            DcmCommunicationException, DcmIllegalPolicyException;

    void powerOn(int[] entityIds)
            throws RemoteException, DcmIllegalIdException, DcmCommunicationException,
            DcmInitializationException;

    void powerOff(int[] entityIds, PowerOffOption option)
            throws RemoteException, DcmIllegalIdException, DcmCommunicationException,
            DcmInitializationException;

    AggregationPeriod[] getMetricAggregationPeriodList(Date startTime, Date endTime, MetricType metricType)
            throws RemoteException, DcmIllegalArgumentException, DcmIllegalQueryException,
            DcmInitializationException;

    EnumerationData getMetricData(int entityId, MetricType metricType, AggregationLevel aggregationLevel, Date startTime, Date endTime, int aggPeriod)
            throws RemoteException, DcmIllegalIdException, DcmIllegalQueryException, DcmDataAccessException,
            DcmIllegalArgumentException, DcmInitializationException, DcmCommunicationException;

    AggregationPeriod[] getQueryAggregationPeriodList(Date startTime, Date endTime, QueryType queryType)
            throws RemoteException, DcmIllegalArgumentException, DcmIllegalQueryException,
            DcmInitializationException;

    EnumerationData getQueryData(int entityId, QueryType queryType, AggregationLevel aggregationLevel, Date startTime, Date endTime, int aggPeriod)
            throws RemoteException, DcmIllegalIdException, DcmIllegalQueryException, DcmDataAccessException,
            DcmInitializationException, DcmIllegalArgumentException, DcmCommunicationException;

    RawPtData getLatestQueryData(int entityId, QueryType queryType)
            throws RemoteException, DcmIllegalIdException, DcmIllegalQueryException, DcmDataAccessException,
            DcmInitializationException, DcmIllegalArgumentException, DcmCommunicationException;

    int addEntity(EntityType entityType, Property[] properties, boolean forceAddition)
            throws RemoteException, DcmPropertiesException, DcmCommunicationException, DcmDataAccessException,
            DcmEntityAlreadyDefinedException, DcmInitializationException, DcmIllegalArgumentException;

    void associateEntity(int groupId, int entityId)
            throws RemoteException, DcmIllegalIdException, DcmEntityAlreadyDefinedException,
            DcmDataAccessException, DcmHierarchyException, DcmInitializationException,
            DcmCommunicationException, DcmIllegalPolicyException;

    void disassociateEntity(int groupId, int entityId)
            throws RemoteException, DcmIllegalIdException, DcmDataAccessException, DcmInitializationException,
            DcmHierarchyException, DcmCommunicationException;

    int[] enumerateEntities(int entityId, EntityType entityType)
            throws RemoteException, DcmIllegalIdException, DcmIllegalArgumentException,
            DcmInitializationException;

    void exportHierarchy(String fileName)
            throws RemoteException, DcmIllegalArgumentException, IOException, DcmIOException,
            DcmInitializationException;

    int[] findEntities(EntityProperty entityProperty, String searchString, boolean fullMatch)
            throws RemoteException, DcmIllegalArgumentException, DcmInitializationException;

    Property[] getEntityProperties(int entityId)
            throws RemoteException, DcmIllegalIdException, DcmInitializationException;

    void importHierarchy(String filePath, boolean forceAddition)
            throws RemoteException, FileNotFoundException, DcmFileFormatException, DcmCommunicationException,
            DcmDataAccessException, DcmPropertiesException, DcmHierarchyException,
            DcmIllegalArgumentException, DcmFileNotFoundException, DcmInitializationException,
            DcmNotSupportedException;

    void rediscoverNodeCapabilities(int nodeId)
            throws RemoteException, DcmIllegalIdException, DcmCommunicationException,
            DcmInitializationException;

    void rediscoverEntity(int entityId)
            throws RemoteException, DcmIllegalIdException, DcmCommunicationException,
            DcmInitializationException, DcmDataAccessException, DcmPropertiesException;

    void reconnectEntity(int entityId)
            throws RemoteException, DcmIllegalIdException, DcmCommunicationException,
            DcmInitializationException, DcmDataAccessException, DcmPropertiesException;

    void clearNodePolicies(int nodeId)
            throws RemoteException, DcmIllegalIdException, DcmCommunicationException,
            DcmNotSupportedException, DcmInitializationException, DcmOperationFailedException;

    void removeEntity(int entityId, boolean delCollectedData)
            throws RemoteException, DcmIllegalIdException, DcmDataAccessException, DcmInitializationException,
            DcmHierarchyException, DcmCommunicationException;

    void setEntityProperties(int entityId, Property[] properties, boolean forceSetting)
            throws RemoteException, DcmPropertiesException, DcmCommunicationException, DcmDataAccessException,
            DcmIllegalIdException, DcmInitializationException, DcmIllegalArgumentException,
            DcmIllegalIdException, DcmIllegalPolicyException;

    int[] enumerateCustomEvents(int entityId)
            throws RemoteException, DcmIllegalIdException, DcmInitializationException;

    int[] enumerateEventHandlers()
            throws RemoteException, DcmInitializationException;

    CustomEventData getCustomEventData(int eventId)
            throws RemoteException, DcmIllegalIdException, DcmInitializationException;

    boolean getEventState(int eventId)
            throws RemoteException, DcmIllegalIdException, DcmInitializationException;

    PredefinedEventType[] getPredefinedEventTypes()
            throws RemoteException, DcmInitializationException;

    void removeCustomEvent(int eventId)
            throws RemoteException, DcmIllegalIdException, DcmIllegalStateException, DcmDataAccessException,
            DcmInitializationException, DcmCommunicationException;

    void setEventState(int eventId, boolean enable)
            throws RemoteException, DcmIllegalIdException, DcmDataAccessException, DcmInitializationException,
            DcmCommunicationException;

    void subscribePredefinedEvent(PredefinedEventType[] eventTypes)
            throws RemoteException, DcmIllegalArgumentException, NullPointerException, DcmDataAccessException,
            DcmInitializationException, DcmCommunicationException;

    void unsubscribeEventHandler(int handlerId)
            throws RemoteException, DcmDataAccessException, DcmIllegalIdException, DcmInitializationException;

    void unsubscribePredefinedEvent(PredefinedEventType[] eventTypes)
            throws RemoteException, DcmIllegalArgumentException, NullPointerException, DcmDataAccessException,
            DcmInitializationException, DcmCommunicationException;

    String[] getActionLogRecords(ActionLogType logType, Date startTime, Date endTime)
            throws RemoteException, DcmIllegalArgumentException, DcmInitializationException;

    boolean getCollectionState()
            throws RemoteException, DcmInitializationException;

    String getVersion()
            throws RemoteException, DcmInitializationException;

    Date getSystemTime()
            throws RemoteException, DcmInitializationException;

    ConnectorInfo[] getConnectorList()
            throws RemoteException, DcmInitializationException;

    PropertyEx[] getConnectorPropertySet(String uname)
            throws RemoteException, DcmInitializationException, DcmIllegalArgumentException;

    void setCollectionState(boolean enabled)
            throws RemoteException, DcmInitializationException;

    int defineCustomEvent(int entityId, CustomEventType eventType, ConditionOperator conditionOperator, int threshold, int evalPeriod, String eventDescription, boolean enabled)
            throws DcmIllegalIdException, DcmIllegalEventDefinitionException, DcmIllegalArgumentException,
            RemoteException, DcmDataAccessException, DcmInitializationException, DcmCommunicationException;

    EnumerationData getPolicyHistory(int entityId, HistoryType historyType, AggregationLevel aggregationLevel, Date startTime, Date endTime)
            throws DcmIllegalIdException, DcmIllegalQueryException, DcmDataAccessException,
            DcmIllegalArgumentException, RemoteException, DcmInitializationException,
            DcmCommunicationException;

    int setPolicy(int entityId, PolicyType policyType, int threshold, int[] lowPriorityList, int[] highPriorityList, String policyDescription, boolean enabled)
            throws DcmIllegalIdException, DcmIllegalPolicyException, DcmIllegalArgumentException,
            RemoteException, DcmDataAccessException, DcmInitializationException, DcmCommunicationException;

    int subscribeEventHandler(String handlerURL)
            throws DcmInvalidUrlException, RemoteException, DcmInitializationException,
            DcmIllegalArgumentException, DcmSecurityException, DcmDataAccessException;

    String getEventMessageAuthenticationKey(int handlerId)
            throws DcmDataAccessException, DcmSecurityException, RemoteException, DcmInitializationException;

    void updateCustomEvent(int eventId, int threshold, int evalPeriod, String eventDescription)
            throws DcmIllegalIdException, DcmIllegalEventDefinitionException, RemoteException,
            IllegalStateException, DcmDataAccessException, DcmIllegalArgumentException,
            DcmIllegalStateException, DcmInitializationException, DcmCommunicationException;

    void updatePolicy(int policyId, int threshold, int[] lowPriorityList, int[] highPriorityList, boolean updatePriorityLists, String policyDescription)
            throws DcmIllegalIdException, DcmIllegalPolicyException, DcmIllegalArgumentException,
            DcmIllegalStateException, RemoteException, DcmDataAccessException, DcmInitializationException,
            DcmCommunicationException;

    String getEventHandler(int handlerId)
            throws DcmIllegalIdException, RemoteException, DcmInitializationException;

    boolean isPolicyActive(int policyId)
            throws DcmIllegalIdException, DcmCommunicationException, RemoteException,
            DcmInitializationException;

    EnumerationData getNextData(int enumerationHandle)
            throws DcmEnumerationException, RemoteException, DcmDataAccessException,
            DcmInitializationException, DcmCommunicationException;

    void deleteSecretKey(String keyHandle)
            throws DcmIllegalIdException, RemoteException, DcmInitializationException, DcmSecurityException;

    String submitSecretKey(String base64key, String algorithm)
            throws DcmIllegalArgumentException, RemoteException, DcmInitializationException,
            DcmSecurityException, DcmDataAccessException;

    int setPolicyEx(int entityId, PolicyType policyType, int threshold, int reserveBudget, EntityPriority[] priorityList, String policyDescription, boolean enabled)
            throws DcmIllegalIdException, DcmIllegalPolicyException, DcmIllegalArgumentException,
            DcmDataAccessException, DcmCommunicationException, RemoteException, DcmInitializationException;

    void updatePolicyEx(int policyId, int threshold, int reserveBudget, EntityPriority[] priorityList, boolean updatePriorityLists, String policyDescription)
            throws DcmIllegalIdException, DcmIllegalPolicyException, DcmIllegalArgumentException,
            DcmIllegalStateException, DcmDataAccessException, DcmCommunicationException, RemoteException,
            DcmInitializationException;

    int getActiveIdlePowerEstimation(int entityId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmDataAccessException,
            DcmCommunicationException;

    void resetActiveIdlePowerEstimation(int entityId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmDataAccessException,
            DcmCommunicationException;

    void resetServerPowerCharacteristic(int[] entityIds)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmDataAccessException,
            DcmCommunicationException;

    EntityDiscoverInfo identifyEntity(String connectName, Property[] properties)
            throws DcmPropertiesException, DcmCommunicationException, RemoteException,
            DcmIllegalArgumentException, DcmCannotIdentifyException, DcmInitializationException;

    EntityDiscoverInfo identifyEntityByProtocol(ProtocolType protocolType, Property[] properties)
            throws DcmPropertiesException, DcmCommunicationException, RemoteException,
            DcmIllegalArgumentException, DcmCannotIdentifyException, DcmInitializationException;

    void startPowerSaving(int entityId)
            throws RemoteException, DcmIllegalIdException, DcmDataAccessException, DcmCommunicationException,
            DcmInitializationException;

    void stopPowerSaving(int entityId)
            throws RemoteException, DcmIllegalIdException, DcmDataAccessException, DcmCommunicationException,
            DcmInitializationException;

    void updateWorkloadIntensity(int entityId, double workload)
            throws RemoteException, DcmIllegalIdException, DcmDataAccessException, DcmCommunicationException,
            DcmInitializationException;

    void updatePerformanceFeedback(int entityId, boolean feedback)
            throws RemoteException, DcmIllegalIdException, DcmDataAccessException, DcmCommunicationException,
            DcmInitializationException;

    EntityDiscoverInfo[] discoverEntities(String startIP, String endIP, String netMask, ProtocolType protocolType, Property[] properties)
            throws RemoteException, DcmInitializationException, DcmPropertiesException,
            DcmCommunicationException, DcmIllegalArgumentException, DcmDiscoverFailureException;

    EntityDiscoverInfo[] discoverEntities(String[] ips, ProtocolType protocolType, Property[] properties)
            throws RemoteException, DcmInitializationException, DcmPropertiesException,
            DcmCommunicationException, DcmIllegalArgumentException, DcmDiscoverFailureException;

    int getPhysicalParent(int entityId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException;

    int[] getImmediateLogicalPredecessors(int entityId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException;

    String[] getOutletState(int entityId)
            throws RemoteException, DcmInitializationException, DcmNotSupportedException,
            DcmIllegalIdException, DcmCommunicationException;

    void powerOnOutlet(int entityId, int port)
            throws RemoteException, DcmInitializationException, DcmNotSupportedException,
            DcmIllegalIdException, DcmCommunicationException, DcmIllegalArgumentException;

    void powerOffOutlet(int entityId, int port)
            throws RemoteException, DcmInitializationException, DcmNotSupportedException,
            DcmIllegalIdException, DcmCommunicationException, DcmIllegalArgumentException;

    PtData[] getRawMeasurementsData(int entityId, Date startDate, Date endDate, MeasurementType measurementType, DatalogicConstants.ValueType valueType)
            throws DcmDataAccessException, RemoteException, DcmInitializationException;

    RealTimePduData getRealTimePduData(int entityId)
            throws RemoteException, DcmInitializationException, DcmNotSupportedException,
            DcmIllegalIdException, DcmCommunicationException;

    RealTimeCduData getRealTimeCduData(int entityId)
            throws RemoteException, DcmInitializationException, DcmNotSupportedException,
            DcmIllegalIdException, DcmCommunicationException;

    int defineNotification(int entityId, CustomEventType notificationType, ConditionOperator conditionOperator, int threshold, int evalPeriod, String notificationDescription, boolean enabled)
            throws DcmIllegalIdException, DcmIllegalEventDefinitionException, DcmIllegalArgumentException,
            DcmDataAccessException, DcmCommunicationException, RemoteException, DcmInitializationException;

    int[] enumerateNotifications(int entityId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException;

    CustomEventData getNotificationData(int notificationId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException;

    boolean getNotificationState(int notificationId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException;

    void removeNotification(int notificationId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalStateException, DcmDataAccessException, DcmCommunicationException;

    void setNotificationState(int notificationId, boolean enable)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmDataAccessException,
            DcmCommunicationException;

    void updateNotification(int notificationId, int threshold, int evalPeriod, String notificationDescription)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalEventDefinitionException, DcmDataAccessException, DcmIllegalArgumentException,
            DcmCommunicationException;

    EntityDetailedInfo[] enumerateEntitiesWithDetails(int entityId, EntityType entityType)
            throws DcmIllegalIdException, RemoteException, DcmInitializationException;

    EntityDetailedInfo[] findEntitiesWithDetails(EntityProperty entityProperty, String searchString, boolean fullMatch)
            throws DcmIllegalArgumentException, RemoteException, DcmInitializationException;

    RealTimeUpsData getRealTimeUpsData(int entityId)
            throws RemoteException, DcmInitializationException, DcmNotSupportedException,
            DcmIllegalIdException, DcmCommunicationException;

    EntityDetailedInfo[] enumerateEntitiesWithDetailsRecursively(int entityId, EntityType entityType)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException;

    int[] enumerateEntitiesRecursively(int entityId, EntityType entityType)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException;

    EnumerationRawData dumpMeasurementData(int entityId, QueryType queryType, Date startTime, Date endTime)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalQueryException, DcmDataAccessException, DcmIllegalArgumentException,
            DcmCommunicationException;

    EnumerationRawData dumpMetricData(int entityId, MetricType metricType, Date startTime, Date endTime)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalQueryException, DcmDataAccessException, DcmIllegalArgumentException,
            DcmCommunicationException;

    EnumerationRawData getNextRawData(int enumerationHandle)
            throws DcmEnumerationException, DcmDataAccessException, RemoteException,
            DcmInitializationException, DcmCommunicationException;

    int[] getUnreachableEntities()
            throws RemoteException, DcmInitializationException;

    EnclosureBladeInfo getEnclosureAndBladeInfo(int entityId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmCommunicationException, DcmNotSupportedException, DcmOperationFailedException;

    void maintainDB()
            throws RemoteException, DcmInitializationException, DcmCommunicationException,
            DcmDataAccessException;

    void setLocationInfo(int entityId, LocationInfo info)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmCommunicationException, DcmIllegalArgumentException, DcmOperationFailedException;

    int setPolicyExHastily(int entityId, PolicyType policyType, int threshold, int reserveBudget, EntityPriority[] priorityList, String policyDescription, boolean enabled)
            throws DcmIllegalIdException, DcmIllegalPolicyException, DcmIllegalArgumentException,
            DcmDataAccessException, DcmCommunicationException, RemoteException, DcmInitializationException;

    void setPolicyStateHastily(int policyId, boolean enabled)
            throws DcmIllegalIdException, DcmDataAccessException, RemoteException, DcmInitializationException,
            DcmCommunicationException, DcmIllegalPolicyException;

    void updatePolicyExHastily(int policyId, int threshold, int reserveBudget, EntityPriority[] priorityList, boolean updatePriorityLists, String policyDescription)
            throws DcmIllegalIdException, DcmIllegalPolicyException, DcmIllegalArgumentException,
            DcmIllegalStateException, DcmDataAccessException, DcmCommunicationException, RemoteException,
            DcmInitializationException;

    void removePolicyHastily(int policyId)
            throws DcmIllegalIdException, DcmIllegalStateException, DcmDataAccessException, RemoteException,
            DcmInitializationException, DcmCommunicationException, DcmIllegalPolicyException;

    void schedulePolicyHastily(int policyId, Date startTime, Date endTime, int startHour, int endHour, Day... days)
            throws DcmIllegalIdException, DcmIllegalArgumentException, IllegalStateException,
            DcmDataAccessException, RemoteException, DcmIllegalStateException, DcmInitializationException,
            DcmCommunicationException, DcmIllegalPolicyException;

    void disableCore(int entityId, int disableCoreNumber)
            throws DcmIllegalIdException, DcmNotSupportedException, DcmCommunicationException,
            DcmOperationFailedException, DcmInitializationException, RemoteException;

    int getObservedMaxPower(int entityId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmDataAccessException,
            DcmCommunicationException;

    void resetObservedMaxPower(int entityId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmDataAccessException,
            DcmCommunicationException;

    ServerPowerProfile[] enumerateServerPowerProfiles()
            throws RemoteException, DcmDataAccessException;

    NetworkDevicePowerProfile[] enumerateNetworkDevicePowerProfiles()
            throws RemoteException, DcmDataAccessException;

    int addServerPowerProfile(ServerPowerProfile serverPowerProfile)
            throws RemoteException, DcmDataAccessException;

    void updateServerPowerProfile(ServerPowerProfile serverPowerProfile)
            throws RemoteException, DcmDataAccessException, DcmIllegalIdException;

    void removeServerPowerProfile(int profileId)
            throws RemoteException, DcmDataAccessException, DcmIllegalIdException;

    RawPtData getLatestMetricData(int entityId, MetricType metricType)
            throws RemoteException, DcmIllegalIdException, DcmIllegalQueryException, DcmDataAccessException,
            DcmInitializationException, DcmIllegalArgumentException, DcmCommunicationException;

    int getCoolingIndicator(int groupId, int allowedTemperature, int recommendedTemperature)
            throws RemoteException, DcmIllegalIdException, DcmDataAccessException,
            DcmIllegalArgumentException, DcmCommunicationException, DcmInitializationException,
            DcmIllegalQueryException;

    int getOverCoolingIndicator(int groupId, int allowedTemperature, int recommendedTemperature)
            throws RemoteException, DcmIllegalIdException, DcmDataAccessException,
            DcmIllegalArgumentException, DcmCommunicationException, DcmInitializationException,
            DcmIllegalQueryException;

    int getTemperatureRise(int groupId)
            throws RemoteException, DcmIllegalIdException, DcmDataAccessException, DcmCommunicationException,
            DcmInitializationException;

    LatestMetricData[] getMultipleLatestMetricData(int[] entityIds, MetricType[] metricTypes)
            throws RemoteException, DcmIllegalIdException, DcmIllegalQueryException, DcmDataAccessException,
            DcmIllegalArgumentException, DcmCommunicationException, DcmInitializationException;

    LatestQueryData[] getMultipleLatestQueryData(int[] entityIds, QueryType[] queryTypes)
            throws RemoteException, DcmIllegalIdException, DcmIllegalQueryException, DcmDataAccessException,
            DcmIllegalArgumentException, DcmCommunicationException, DcmInitializationException;

    EntityDetectInfo detectEntity(ProtocolType protocolType, Property[] properties)
            throws RemoteException, DcmPropertiesException, DcmCommunicationException,
            DcmInitializationException, DcmIllegalArgumentException, DcmDiscoverFailureException;

    EntityDetectInfo[] detectEntities(String startIP, String endIP, String netMask, ProtocolType protocolType, Property[] properties)
            throws RemoteException, DcmPropertiesException, DcmCommunicationException,
            DcmInitializationException, DcmIllegalArgumentException, DcmDiscoverFailureException;

    void startCollectingPowerDistribution(int entityId)
            throws DcmIllegalIdException, DcmIllegalStateException, DcmNotSupportedException,
            DcmDataAccessException, RemoteException, DcmInitializationException, DcmCommunicationException;

    void stopCollectingPowerDistribution(int entityId)
            throws DcmIllegalIdException, DcmIllegalStateException, RemoteException,
            DcmInitializationException, DcmDataAccessException, DcmCommunicationException;

    PowerDistributionInfo getPowerDistribution(int entityId)
            throws DcmIllegalIdException, DcmIllegalStateException, DcmDataAccessException, RemoteException,
            DcmInitializationException, DcmCommunicationException;

    MeasurementDistributionInfo getInletTemperatureDistribution(int entityId)
            throws DcmIllegalIdException, DcmDataAccessException, DcmCommunicationException, RemoteException,
            DcmInitializationException;

    EnumerationData getBatchMetricData(int[] entityIds, MetricType metricType, Date startTime, Date endTime, int aggPeriod)
            throws RemoteException, DcmInitializationException;

    EnumerationData getBatchQueryData(int[] entityIds, QueryType queryType, Date startTime, Date endTime, int aggPeriod)
            throws RemoteException, DcmInitializationException;

    EvaluationResult evaluateLowUtilizationServer(int entityId)
            throws DcmNotSupportedException, DcmIllegalIdException, DcmDataAccessException,
            DcmCommunicationException, RemoteException, DcmInitializationException;

    CoolingStatusInfo analyzeCoolingStatus(int roomId)
            throws DcmIllegalIdException, DcmDataAccessException, RemoteException, DcmCommunicationException,
            DcmNotSupportedException, DcmInitializationException;

    String getEntityProperty(int entityId, EntityProperty propertyName)
            throws RemoteException, DcmIllegalIdException, DcmIllegalArgumentException,
            DcmPropertiesException, DcmInitializationException;

    int addNetworkDevicePowerProfile(NetworkDevicePowerProfile networkDevicePowerProfile)
            throws RemoteException, DcmDataAccessException;

    void updateNetworkDevicePowerProfile(NetworkDevicePowerProfile networkDevicePowerProfile)
            throws RemoteException, DcmDataAccessException, DcmIllegalIdException;

    void removeNetworkDevicePowerProfile(int profileId)
            throws RemoteException, DcmDataAccessException, DcmIllegalIdException;

    StorageDevicePowerProfile[] enumerateStorageDevicePowerProfiles()
            throws RemoteException, DcmDataAccessException;

    int addStorageDevicePowerProfile(StorageDevicePowerProfile storageDevicePowerProfile)
            throws RemoteException, DcmDataAccessException;

    void updateStorageDevicePowerProfile(StorageDevicePowerProfile storageDevicePowerProfile)
            throws RemoteException, DcmDataAccessException, DcmIllegalIdException;

    void removeStorageDevicePowerProfile(int profileId)
            throws RemoteException, DcmDataAccessException, DcmIllegalIdException;

    SensorData getSensorData(int entityId)
            throws RemoteException, DcmIllegalIdException, DcmCommunicationException,
            DcmInitializationException;

    PECBladeInfo getPECBladeInfo(int entityId, boolean needRefresh)
            throws RemoteException, DcmIllegalIdException, DcmCommunicationException,
            DcmNotSupportedException, DcmOperationFailedException, DcmInitializationException;

    void launchPTU(int entityId)
            throws RemoteException, DcmOperationFailedException, DcmCommunicationException,
            DcmNotSupportedException, DcmIllegalIdException, DcmInitializationException;

    void powerOnServer(int serverId)
            throws RemoteException, DcmIllegalIdException, DcmOperationFailedException,
            DcmCommunicationException, DcmInitializationException;

    void powerOffServer(int serverId, PowerOffOption option)
            throws RemoteException, DcmIllegalIdException, DcmOperationFailedException,
            DcmCommunicationException, DcmInitializationException;

    WorkloadPattern getWorkloadPattern(int serverId, int aggPeriod)
            throws RemoteException, DcmIllegalIdException, DcmDataAccessException,
            DcmIllegalArgumentException, DcmCommunicationException, DcmInitializationException;

    double evaluateServerForWorkload(int serverId, WorkloadPattern pattern, int aggPeriod)
            throws RemoteException, DcmIllegalIdException, DcmDataAccessException,
            DcmIllegalArgumentException, DcmCommunicationException, DcmInitializationException;

    ServerScore[] rankServersForWorkload(WorkloadPattern pattern, int aggPeriod)
            throws RemoteException, DcmDataAccessException, DcmIllegalArgumentException,
            DcmCommunicationException, DcmInitializationException;

    double evaluateServerForMigration(int src, int dst, int aggPeriod)
            throws RemoteException, DcmIllegalIdException, DcmDataAccessException,
            DcmIllegalArgumentException, DcmCommunicationException, DcmInitializationException;

    ServerScore[] rankServersForMigration(int src, int aggPeriod)
            throws RemoteException, DcmIllegalIdException, DcmDataAccessException,
            DcmIllegalArgumentException, DcmCommunicationException, DcmInitializationException;

    PtData[] getTopITEquipmentPower(EntityType entityType, int top, Date begin, Date end, int entityId)
            throws RemoteException, DcmNotSupportedException, DcmInitializationException,
            DcmDataAccessException;

    PtData[] getAllCurrentMeasurementData(EntityType entityType, String dataType)
            throws RemoteException, DcmNotSupportedException, DcmIllegalArgumentException,
            DcmInitializationException, DcmDataAccessException;

    int addPowerModel(String description, PowerUtilizationData[] powerUtilizationData)
            throws RemoteException, DcmInitializationException, DcmIllegalArgumentException,
            DcmDataAccessException;

    ModelInfo[] enumeratePowerModels()
            throws RemoteException, DcmInitializationException;

    void removePowerModel(int modelId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmDataAccessException;

    double predictPower(int modelId, double[] utilizationData)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalArgumentException;

    RealTimePSUData getPSUPower(int entityId)
            throws RemoteException, DcmInitializationException, DcmNotSupportedException,
            DcmIllegalIdException, DcmCommunicationException;

    void powerOnServerWithCredential(int serverId, String username, String password)
            throws RemoteException, DcmIllegalIdException, DcmOperationFailedException,
            DcmCommunicationException, DcmInitializationException;

    void powerOffServerWithCredential(int serverId, PowerOffOption option, String username, String password)
            throws RemoteException, DcmIllegalIdException, DcmOperationFailedException,
            DcmCommunicationException, DcmInitializationException, DcmIllegalArgumentException;

    int[] getMonitoredDevices()
            throws RemoteException, DcmInitializationException, DcmDataAccessException;

    void powerCycleServerWithCredential(int serverId, String username, String password)
            throws RemoteException, DcmIllegalIdException, DcmOperationFailedException,
            DcmCommunicationException, DcmInitializationException;

    void resetServerWithCredential(int serverId, String username, String password)
            throws RemoteException, DcmIllegalIdException, DcmOperationFailedException,
            DcmCommunicationException, DcmInitializationException, DcmIllegalArgumentException;

    GroupUtilization aggregateGroupUtilization(int gourpId)
            throws DcmIllegalIdException, DcmOperationFailedException, RemoteException,
            DcmDataAccessException, DcmInitializationException;

    GroupUtilizationEx[] aggregateGroupUtilizationBatch(int entityId, EntityType type, int utilizationType, boolean filterCabinetPDU)
            throws DcmIllegalIdException, DcmOperationFailedException, RemoteException,
            DcmDataAccessException, DcmInitializationException;

    EntityDetailedInfoEx[] getSubEntityDetails(int entityId, EntityType entityType, boolean getRack, boolean getPath)
            throws DcmIllegalIdException, RemoteException, DcmInitializationException;

    String getSubEntityDetailsJson(int entityId, EntityType entityType, boolean getRack, boolean getPath)
            throws DcmIllegalIdException, RemoteException, DcmInitializationException;

    String getSubEntityDetailsRecursivelyJson(int entityId, EntityType entityType, boolean getRack, boolean getPath)
            throws DcmIllegalIdException, RemoteException, DcmInitializationException;

    EntityDetailedInfoEx[] getSubEntityDetailsRecursively(int entityId, EntityType entityType, boolean getRack, boolean getPath)
            throws DcmIllegalIdException, RemoteException, DcmInitializationException;

    int[] getAllActiveIdlePowerEstimation(int[] entityIds)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmDataAccessException,
            DcmCommunicationException;

    int[] getAllObservedMaxPower(int[] entityIds)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmDataAccessException,
            DcmCommunicationException;

    long[][] getAllAveragePower(int[] entityIds)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmDataAccessException,
            DcmCommunicationException;

    int[] getMonitoredDevices(int groupId)
            throws RemoteException, DcmInitializationException, DcmDataAccessException;

    int[] getFailedToMonitoredDevices(int groupId)
            throws RemoteException, DcmInitializationException, DcmDataAccessException;

    GenericSensorData[] getRealTimeSensorData(int entityId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmCommunicationException;

    ComponentFault[] getRealTimeComponentFaults(int entityId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmCommunicationException;

    HealthData getRealtimeHealthDataById(int entityId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmCommunicationException, DcmOperationFailedException;

    SelData[] getSELInText(int entityId, int maxNumber)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmCommunicationException, DcmOperationFailedException;

    void refreshSSHAuthenticationKeys()
            throws RemoteException, DcmInitializationException, DcmOperationFailedException;

    UtilizationMetric[] getUtilizationMetrics(int[] entityIds, double percentile)
            throws RemoteException, DcmInitializationException, DcmDataAccessException,
            DcmIllegalArgumentException;

    void configUtilizationMetrics(int bulkSize)
            throws RemoteException, DcmInitializationException;

    TemperatureHealthSensorData[] getServerComponentTemperatureHealthStatus(int entityId)
            throws RemoteException, DcmIllegalIdException, DcmNotSupportedException,
            DcmInitializationException;

    void rebuildCoolingDetectionModel(int entityId)
            throws RemoteException, DcmInitializationException;

    CoolingDetectionModelStatus[] getCoolingDetectionModelStatus(int entityId)
            throws RemoteException, DcmInitializationException;

    PredictiveFanFailureInfo[] getLatestPredictiveFanFailure()
            throws RemoteException, DcmDataAccessException, DcmInitializationException;

    void rebuildFanFailureModel(int entityId)
            throws RemoteException, DcmDataAccessException, DcmIllegalIdException, DcmNotSupportedException,
            DcmInitializationException;

    FanFailureModelStatus getFanFailureModelStatus(int entityId)
            throws RemoteException, DcmDataAccessException, DcmIllegalIdException, DcmNotSupportedException,
            DcmInitializationException;

    VmHypervisorData getLatestVmHypervisorData(int entityId)
            throws RemoteException, DcmDataAccessException, DcmIllegalIdException, DcmNotSupportedException,
            DcmInitializationException;

    VmDetailedInfo[] enumerateVMs()
            throws RemoteException, DcmDataAccessException, DcmInitializationException,
            DcmOperationFailedException;

    void unbindHypervisorWithServer(int hypervisorId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmDataAccessException;

    void bindHypervisorWithServer(int hypervisorId, int serverId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmDataAccessException;

    int[] getHypervisorsFromServer(int serverId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException;

    int getServerFromHypervisor(int hypervisorId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException;

    HealthData[] getLatestHealthDataById(int[] ids, String type)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmNotSupportedException;

    HealthData[] getAllLatestHealthDatas(String type)
            throws RemoteException, DcmInitializationException, DcmNotSupportedException;

    HealthData[] getLatestUnhealthyEntityData()
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmNotSupportedException;

    int[] getLatestUnhealthyEntities()
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmNotSupportedException;

    TelemetryData[] getLatestTelemetry(int entityId)
            throws RemoteException, DcmDataAccessException, DcmIllegalIdException, DcmNotSupportedException,
            DcmInitializationException;

    SnmpVariable[] getRealTimeSnmpWalkData(int entityId, String oid)
            throws RemoteException, DcmDataAccessException, DcmIllegalIdException, DcmNotSupportedException,
            DcmInitializationException, DcmCommunicationException, DcmIllegalArgumentException;

    RealTimeSmartData[] getRealTimeSmartData(int entityId)
            throws RemoteException, DcmInitializationException, DcmNotSupportedException,
            DcmIllegalIdException, DcmCommunicationException;

    FailureStatisticData[] getFailureIndicator(FailureIndicatorBasedOn baseOn, FailureType failureType)
            throws RemoteException, DcmDataAccessException, DcmInitializationException;

    EntityProvisioningResult[] provisionFirmware(EntityProvisioningOption[] entityProvisioningOptions, boolean autoResetSvr)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalArgumentException;

    EntityExportIniResult getIni(int entityId, String iniFileName)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalArgumentException;

    EntityProvisioningResult[] deployBiosOptions(int[] entityIds, String iniFileName, boolean checkBoisVersion, boolean autoResetSvr)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalArgumentException;

    Property[] getLatestFirmwareVersion(int entityId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalArgumentException;

    EntityProvisioningResult[] provisionFirmware(EntityProvisioningOption[] entityProvisioningOptions, String imageFolder, boolean autoResetSvr)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalArgumentException;

    EntityProvisioningResult[] setBiosOption(int[] entityIds, String option, String redfishOption, String value)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalArgumentException;

    EntityProvisioningResult[] overrideBootSource(int[] entityIds, String target, String enable, boolean autoResetSvr)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalArgumentException;

    EntityProvisioningResult[] mountISO(int[] entityIds, String isoPath, boolean autoResetSvr, boolean isRedfish)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalArgumentException;

    EntityProvisioningResult[] unmountISO(int[] entityIds, String isoPath, boolean autoResetSvr, boolean isRedfish)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalArgumentException;

    FirmwareInventoryList[] getFirmwareInventoryList(int[] entityIds)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalArgumentException;

    FirmwareSimpleUpdateParameter[] getFirmwareSimpleUpdateParameters(int[] entityIds)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalArgumentException;

    FirmwareSimpleUpdateTracking[] doFirmwareSimpleUpdate(int[] entityIds, String user, String password, String firmwareId, String transferProtocol, String imageUrl)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalArgumentException;

    void cancelFirmwareSimpleUpdateInQueue(int[] entityIds)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalArgumentException;

    void cancelProvisioningTaskInQueue(int[] entityIds)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalArgumentException;

    FirmwareSimpleUpdateTracking[] trackFirmwareSimpleUpdateProgress(int[] entityIds)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalArgumentException;

    FirmwareSimpleUpdateTracking[] getandClearAllFirmwareSimpleUpdateFinalResult(int[] entityIds)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalArgumentException;

    FirmwareSimpleUpdateTracking[] getAllFirmwareSimpleUpdateProgressResult()
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalArgumentException;

    void addCustomAttribute(String name, CustomAttributeType type)
            throws RemoteException, DcmIllegalArgumentException, DcmDataAccessException,
            DcmInitializationException;

    void removeCustomAttribute(int[] ids)
            throws RemoteException, DcmIllegalArgumentException, DcmDataAccessException,
            DcmInitializationException;

    CustomAttributeDef[] enumerateCustomAttributes(boolean includeBuildIn)
            throws RemoteException, DcmDataAccessException, DcmInitializationException;

    void updateCustomAttribute(int id, String newName)
            throws RemoteException, DcmIllegalIdException, DcmIllegalArgumentException,
            DcmDataAccessException, DcmInitializationException;

    int addEntity(EntityType entityType, Property[] properties, boolean forceAddition, Map<Integer, Object> customAttributes)
            throws DcmPropertiesException, DcmCommunicationException, DcmDataAccessException,
            DcmEntityAlreadyDefinedException, RemoteException, DcmInitializationException,
            DcmIllegalArgumentException;

    void setEntityProperties(int entityId, Property[] properties, boolean forceSetting, Map<Integer, Object> customAttributes)
            throws DcmPropertiesException, DcmCommunicationException, DcmDataAccessException,
            DcmIllegalIdException, RemoteException, DcmInitializationException, DcmIllegalArgumentException,
            DcmIllegalIdException, DcmIllegalPolicyException;

    Map<Integer, Object> getEntityCustomAttributes(int entityId)
            throws DcmIllegalIdException, RemoteException, DcmInitializationException;

    EntityDetailedInfo[] getEntityPropertyRecursively(int entityId, EntityType entityType, EntityProperty entityProperty)
            throws RemoteException, DcmInitializationException;

    EntityDetailedInfo[] getEntityPropertiesRecursively(int entityId, EntityType entityType, EntityProperty[] entityProperties)
            throws RemoteException, DcmInitializationException;

    Inventory[] getEntityInventory(int[] ids)
            throws RemoteException, DcmInitializationException, DcmNotSupportedException;

    Inventory getEntityInventory(int id)
            throws RemoteException, DcmInitializationException, DcmNotSupportedException;

    ServerCPUTelemetry[] dumpServerCPUTelemetry(Date startTime, Date endTime)
            throws RemoteException, DcmInitializationException, DcmIllegalQueryException;

    ServerCPUTelemetry getLatestCPUTelemetryData(int entityId)
            throws RemoteException, DcmInitializationException, DcmNotSupportedException,
            DcmIllegalIdException;

    ServerCPUTelemetry getRealtimeCPUTelemetryData(int entityId)
            throws RemoteException, DcmInitializationException, DcmNotSupportedException,
            DcmIllegalIdException, DcmCommunicationException;

    SiAASTelemetry[] dumpSiAASTelemetry()
            throws RemoteException, DcmInitializationException;

    Inventory[] getRealtimeEntityInventory(int[] ids)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmNotSupportedException, DcmCommunicationException;

    LogEntry[] getSelLogEntryList(int id)
            throws RemoteException, DcmInitializationException, DcmNotSupportedException;

    EntityDumpingSelLog getTimeLimitedSelLogEntryList(int id, ZonedDateTime dcmEndTimeStamp, Long timeRangeSec)
            throws RemoteException, DcmInitializationException, DcmNotSupportedException;

    EntityDumpingSelLog getLatestDumpingSelLog(int id)
            throws RemoteException, DcmInitializationException, DcmNotSupportedException;

    EntityDumpingSelLog getDumpingSelLog(int id, String timeStamp)
            throws RemoteException, DcmInitializationException, DcmNotSupportedException;

    EntityDumpingSelLog[] getAllDumpingSelLog(int id)
            throws RemoteException, DcmInitializationException, DcmNotSupportedException;

    void clearAllDumpingSelLog(int id)
            throws RemoteException, DcmInitializationException, DcmNotSupportedException;

    void clearLatestDumpingSelLog(int id)
            throws RemoteException, DcmInitializationException, DcmNotSupportedException;

    void pushHealthData(int entityId, HealthRawData[] healthData, boolean forceOverwrite)
            throws RemoteException, DcmInitializationException, DcmNotSupportedException,
            DcmIllegalIdException;

    int addUnhealthySensorThreshold(UnhealthySensorThresholdData data)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalEventDefinitionException, DcmDataAccessException, DcmIllegalArgumentException,
            DcmCommunicationException;

    int updateUnhealthySensorThreshold(UnhealthySensorThresholdData data)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalEventDefinitionException, DcmDataAccessException, DcmIllegalArgumentException,
            DcmCommunicationException;

    void deleteUnhealthySensorThreshold(int id)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalEventDefinitionException, DcmDataAccessException, DcmIllegalArgumentException,
            DcmCommunicationException;

    UnhealthySensorThresholdData[] getUnhealthySensorThreshold()
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalEventDefinitionException, DcmDataAccessException, DcmIllegalArgumentException,
            DcmCommunicationException;

    SELRule[] getAllSELRules()
            throws RemoteException, DcmInitializationException, DcmDataAccessException;

    int addSELRule(SELRule rule)
            throws RemoteException, DcmDataAccessException, DcmInitializationException,
            DcmIllegalArgumentException;

    void updateSELRule(SELRule rule)
            throws RemoteException, DcmDataAccessException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalArgumentException;

    void deleteSELRule(int id)
            throws RemoteException, DcmDataAccessException, DcmInitializationException, DcmIllegalIdException;

    EntityProvisioningResult[] loadBiosDefaultSettings(int[] entityIds)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalArgumentException;

    int createDiagnosisTask(int entityId)
            throws RemoteException, DcmInitializationException, DcmIllegalArgumentException;

    int createDiagnosisTask(int entityId, String keyValues)
            throws RemoteException, DcmInitializationException, DcmIllegalArgumentException;

    DiagnosisTaskStatus queryDiagnosisTaskStatus(int id)
            throws RemoteException, DcmInitializationException, DcmIllegalArgumentException;

    void cancelDiagnosisTask(int id)
            throws RemoteException, DcmInitializationException;

    String getDiagnosisTaskResult(int id)
            throws RemoteException, DcmInitializationException, DcmIllegalArgumentException;

    boolean isIPMIToolAvailable()
            throws RemoteException, DcmInitializationException;

    int createDiagnosisTask(String address, String port, String protocol, Map<String, String> addtionalInfo)
            throws RemoteException, DcmInitializationException, DcmIllegalArgumentException;

    PortStatusData getRealtimePortStatusById(int entityId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmCommunicationException, DcmOperationFailedException;

    PortStatusData getLatestPortStatusById(int id)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmNotSupportedException;

    String getPortNameById(int entityId, String rowIndex)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmNotSupportedException;

    Inventory[] getPartialEntityInventory(int[] ids, List<String> categoryTypes)
            throws RemoteException, DcmInitializationException, DcmNotSupportedException;

    String getPartialEntityInventoryJson(int[] ids, List<String> categoryTypes)
            throws RemoteException, DcmInitializationException, DcmNotSupportedException;

    List<List<String[]>> getFirmwareVersionFromInventory(int[] ids)
            throws RemoteException, DcmInitializationException, DcmNotSupportedException;

    List<String> getBiosVersionFromInventory(int[] ids)
            throws RemoteException, DcmInitializationException, DcmNotSupportedException;

    int defineCustomEvent(int entityId, CustomEventType eventType, ConditionOperator conditionOperator, int threshold, int evalPeriod, String eventDescription, boolean enabled, String subtargetId)
            throws DcmIllegalIdException, DcmIllegalEventDefinitionException, DcmIllegalArgumentException,
            DcmDataAccessException, RemoteException, DcmInitializationException, DcmCommunicationException;

    void updateCustomEvent(int eventId, int threshold, int evalPeriod, String eventDescription, String subtargetId)
            throws DcmIllegalIdException, DcmIllegalEventDefinitionException, DcmDataAccessException,
            RemoteException, DcmIllegalStateException, DcmIllegalArgumentException, DcmIllegalStateException,
            DcmInitializationException, DcmCommunicationException;

    int defineNotification(int entityId, CustomEventType notificationType, ConditionOperator conditionOperator, int threshold, int evalPeriod, String notificationDescription, boolean enabled, String subtargetId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalEventDefinitionException, DcmIllegalArgumentException, DcmDataAccessException,
            DcmCommunicationException;

    void updateNotification(int notificationId, int threshold, int evalPeriod, String notificationDescription, String subtargetId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalEventDefinitionException, DcmDataAccessException, DcmIllegalArgumentException,
            DcmCommunicationException;

    String runHAUtilScript(String absolutePath, String mode)
            throws RemoteException, DcmInitializationException;

    EntityFailureRecord[] getEntityFailureRecordsForAll(int[] ids, Date begin, Date end)
            throws RemoteException, DcmInitializationException, DcmDataAccessException;

    SSOLaunchOption launchSSOProxy(int entityId)
            throws RemoteException, DcmSSONoAvailablePortException, DcmNotSupportedException,
            DcmIllegalIdException, DcmInitializationException, DcmCommunicationException;

    void setEntityPueCef(PueCefData[] data)
            throws RemoteException, DcmInitializationException, DcmDataAccessException;

    PueCefData[] getEntityPueCef(int[] ids)
            throws RemoteException, DcmInitializationException, DcmDataAccessException;

    List<EntitySystemStatusReport> getEntitySystemStatusReport(Date startTime, Date endTime)
            throws RemoteException, DcmInitializationException, DcmDataAccessException,
            DcmIllegalArgumentException, DcmIllegalQueryException;

    Date[] getLatestDataTime(int[] ids, boolean[] isInsPwr)
            throws RemoteException, DcmInitializationException;

    void setRenewableSetting(RenewableEnergySetting setting)
            throws RemoteException, DcmInitializationException, DcmIllegalArgumentException;

    RenewableEnergySetting getRenewableSetting()
            throws RemoteException, DcmInitializationException;

    EntityAddressInfo[] filterExisingDevices(EntityAddressInfo[] candidaties)
            throws RemoteException, DcmInitializationException;

    PowerStatusStatisticInfo getPowerStatusStatistics(int group)
            throws RemoteException, DcmInitializationException;

    void initEnergyDataIfUpgradeToDcm52()
            throws RemoteException, DcmInitializationException;

    StaticCUPSData getStaticCUPSData(int entityId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmCommunicationException, DcmNotSupportedException;

    Loadfactors getLoadfactors(int entityId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmCommunicationException, DcmNotSupportedException;

    void setLoadfactors(int entityId, Loadfactors loadfactors)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmCommunicationException, DcmNotSupportedException;

    HierarchyInfo pullHierarchy(boolean external)
            throws RemoteException, DcmInitializationException;

    DcmServerHealthStatus getDcmServerStatus()
            throws RemoteException, DcmInitializationException;
}
