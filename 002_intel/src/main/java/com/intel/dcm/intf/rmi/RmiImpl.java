/*
 * Exposes the DCM server's API to remote clients over RMI: the constructor binds the instance to
 * Core's RMI service, and almost every remote method checks readiness and then forwards its
 * arguments to one of eight API facades (configuration, modeling, data access, control policies,
 * events, general, real-time monitoring and control, expert). Readiness takes two calls that may
 * come in either order: init() copies the facades out of Core's DcmApi, and setInitDone() records
 * that plugins have started. Only after both have run does initDone turn true. A few methods work
 * with Core services directly instead of a facade: sensor thresholds go to the monitor manager,
 * node load data and the hierarchy snapshot come from DcControl, address filtering uses
 * IPCacheMgmt, and the server status checks the DataLogic database connection.
 */
package com.intel.dcm.intf.rmi;

import com.intel.dcm.api.Configuration;
import com.intel.dcm.api.ControlPolicies;
import com.intel.dcm.api.DataAccess;
import com.intel.dcm.api.DcModeling;
import com.intel.dcm.api.Events;
import com.intel.dcm.api.Expert;
import com.intel.dcm.api.General;
import com.intel.dcm.api.RtMonitoringAndControl;
import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.AggregationLevel;
import com.intel.dcm.api.constants.ConditionOperator;
import com.intel.dcm.api.constants.CustomAttributeType;
import com.intel.dcm.api.constants.CustomEventType;
import com.intel.dcm.api.constants.DcmServerStatus;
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
import com.intel.dcm.apibackend.DcmApi;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.EntityData;
import com.intel.dcm.dccontrol.EntityLink;
import com.intel.dcm.dccontrol.Group;
import com.intel.dcm.dccontrol.HierarchyInfo;
import com.intel.dcm.dccontrol.IPCacheMgmt;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.global.DcmConstants;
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
import java.rmi.RemoteException;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;

/**
 * Holds no per-request state. Its only fields are the facade references set by init() and the two
 * readiness flags, so concurrent remote calls share nothing else through this object.
 */
public class RmiImpl implements DcmRmiInterface {

    /**
     * Facade references are null until init() assigns them from Core's DcmApi. Every gated method
     * reads one only after checkInitDone has passed, and that can only happen once init() has
     * completed.
     */
    private Configuration configuration;
    private DcModeling dcModeling;
    private DataAccess dataAccess;
    private ControlPolicies controlPolicies;
    private Events events;
    private General general;
    private RtMonitoringAndControl rtMonitoringAndControl;
    private Expert expert;

    /**
     * Volatile because checkInitDone reads it without taking the monitor. Each write to it, in
     * init() or setInitDone(), comes after the facade fields are assigned, so a remote thread that
     * reads true also sees the assigned facades.
     */
    private volatile boolean initDone = false;
    /**
     * Records that setInitDone() has been called. It is read and written only inside the
     * synchronized init() and setInitDone(), so it needs no volatile.
     */
    private boolean pluginsStarted = false;

    /**
     * Binding happens in the constructor, so remote clients can reach the object before init()
     * runs; until both readiness calls are done, gated methods answer with INIT_NOT_COMPLETED. A
     * RemoteException from binding becomes a DcmInitializationException with reason RMI, with the
     * original exception as the cause and its message in the text.
     */
    public RmiImpl() throws DcmInitializationException {
        try {
            Core.getInstance().getRmiService().bindInterface(this, DcmConstants.DCM_RMI_INTERFACE_INSTANCE);
            LogManager.getLogger(getClass().getPackage().getName()).debug("RMI initialization is done");
        } catch (RemoteException e) {
            throw new DcmInitializationException(
                    String.format("Failed to initialize RMI: %1$s ", e.getMessage()),
                    DcmInitializationException.DcmInitializationExceptionReason.RMI, "", e);
        }
    }

    /**
     * Copies every facade reference out of Core's DcmApi, then sets initDone to pluginsStarted. If
     * setInitDone() already ran, pluginsStarted is true and the service opens here; if not,
     * initDone stays false and the later setInitDone() opens it. A repeated call fetches the
     * facades again and recomputes the flag the same way.
     */
    public synchronized void init() throws DcmInitializationException {
        DcmApi api = Core.getInstance().getDcmApi();

        general = api.getGeneralApi();
        configuration = api.getConfigurationApi();
        dcModeling = api.getDcModelingApi();
        dataAccess = api.getDataAccessApi();
        controlPolicies = api.getControlPoliciesApi();
        events = api.getEventsApi();
        rtMonitoringAndControl = api.getRtMonitoringAndControlApi();
        expert = api.getExpertApi();
        // Written last so that this volatile write publishes the facade fields assigned above to
        // threads that later read initDone.
        initDone = pluginsStarted;
    }

    /**
     * Does nothing: it neither unbinds the RMI name nor resets the facades or the readiness flags.
     */
    public void close() {
    }

    /**
     * Marks plugins as started and opens the service only if init() has already assigned general,
     * which is used as the sign that the facades are in place. For example, setInitDone() before
     * init() leaves initDone false; init() then sets it true because pluginsStarted is by then
     * true.
     */
    public synchronized void setInitDone() {
        pluginsStarted = true;
        this.initDone = general != null;
    }

    /**
     * First call in nearly every remote method. It throws at once rather than waiting, so a client
     * calling too early gets INIT_NOT_COMPLETED and must try again later.
     */
    private void checkInitDone() throws DcmInitializationException {
        if (!initDone) {
            throw
                    new DcmInitializationException(
                            DcmInitializationException.DcmInitializationExceptionReason.INIT_NOT_COMPLETED, "");
        }
    }

    /**
     * Once the service is ready, returns the configuration facade's string for the property; the
     * value is neither parsed nor cached here.
     */
    @Override
    public String getGlobalProperty(GlobalProperty property) throws RemoteException,
            DcmIllegalArgumentException, DcmInitializationException {
        checkInitDone();

        return configuration.getGlobalProperty(property);
    }

    /**
     * Passes the raw string to the configuration facade, which decides whether it is valid for the
     * property; no check is made here.
     */
    @Override
    public void setGlobalProperty(GlobalProperty property,
            String value) throws RemoteException,
            DcmIllegalArgumentException,
            DcmInitializationException {
        checkInitDone();

        configuration.setGlobalProperty(property, value);
    }

    /**
     * Returns the policy ids for one entity as given by the control policies facade; an unknown
     * entity id surfaces as that facade's DcmIllegalIdException.
     */
    @Override
    public int[] enumeratePolicies(int entityId) throws RemoteException,
            DcmIllegalIdException, DcmInitializationException {
        checkInitDone();

        return controlPolicies.enumeratePolicies(entityId);
    }

    /**
     * Reads a policy definition through the control policies facade and returns that PolicyData
     * object to the RMI caller.
     */
    @Override
    public PolicyData getPolicyData(int policyId) throws RemoteException, DcmIllegalIdException,
            DcmInitializationException {
        checkInitDone();

        return controlPolicies.getPolicyData(policyId);
    }

    /**
     * Extended form of getPolicyData, served by the same facade and gated the same way.
     */
    @Override
    public PolicyDataEx getPolicyDataEx(int policyId) throws DcmIllegalIdException,
            RemoteException, DcmInitializationException {
        checkInitDone();
        return controlPolicies.getPolicyDataEx(policyId);
    }

    /**
     * Reports the enabled flag for a policy id exactly as controlPolicies.getPolicyState returns
     * it.
     */
    @Override
    public boolean getPolicyState(int policyId) throws RemoteException,
            DcmIllegalIdException, DcmInitializationException {
        checkInitDone();

        return controlPolicies.getPolicyState(policyId);
    }

    /**
     * Deletes a policy through the control policies facade. The long throws list lets
     * communication, state and storage failures from that facade reach the remote caller
     * unchanged.
     */
    @Override
    public void removePolicy(int policyId) throws RemoteException,
            DcmCommunicationException, DcmIllegalIdException, DcmIllegalStateException,
            DcmDataAccessException, DcmInitializationException,
            DcmIllegalPolicyException {
        checkInitDone();

        controlPolicies.removePolicy(policyId);
    }

    /**
     * The varargs days arrive as one Day array and are forwarded unchanged together with the date
     * range and the start and end hours. Any range check belongs to the control policies facade.
     */
    @Override
    public void schedulePolicy(int policyId,
            Date startTime, Date endTime, int startHour, int endHour, Day... days)
            throws RemoteException,
            DcmCommunicationException, DcmIllegalIdException, DcmIllegalArgumentException,
            IllegalStateException, DcmDataAccessException,
            DcmIllegalStateException, DcmInitializationException,
            DcmIllegalPolicyException {
        checkInitDone();

        controlPolicies.schedulePolicy(policyId, startTime, endTime, startHour, endHour, days);
    }

    /**
     * Enables or disables one policy through the control policies facade; the hasty variant
     * further down goes to a separate facade method.
     */
    @Override
    public void setPolicyState(int policyId, boolean enabled) throws RemoteException,
            DcmIllegalIdException, DcmDataAccessException, DcmInitializationException,
            DcmCommunicationException, DcmIllegalPolicyException {
        checkInitDone();

        controlPolicies.setPolicyState(policyId, enabled);
    }

    /**
     * Forwards the whole id array in one call, so the control policies facade sees the batch
     * together rather than one id at a time.
     */
    @Override
    public void powerOn(int[] entityIds) throws RemoteException,
            DcmIllegalIdException, DcmCommunicationException,
            DcmInitializationException {
        checkInitDone();

        controlPolicies.powerOn(entityIds);
    }

    /**
     * Forwards the batch in the same way as powerOn, plus the caller's PowerOffOption.
     */
    @Override
    public void powerOff(int[] entityIds,
            PowerOffOption option) throws RemoteException, DcmIllegalIdException,
            DcmCommunicationException, DcmInitializationException {
        checkInitDone();

        controlPolicies.powerOff(entityIds, option);
    }

    /**
     * Lists the aggregation periods the data access facade offers for a metric type over the given
     * time range.
     */
    @Override
    public AggregationPeriod[] getMetricAggregationPeriodList(
            Date startTime, Date endTime, MetricType metricType)
            throws RemoteException, DcmIllegalArgumentException,
            DcmIllegalQueryException, DcmInitializationException {
        checkInitDone();

        return dataAccess.getMetricAggregationPeriodList(startTime, endTime, metricType);
    }

    /**
     * Returns historical metric data for one entity; aggregationLevel and aggPeriod reach
     * dataAccess.getMetricData in the order they were received.
     */
    @Override
    public EnumerationData getMetricData(int entityId,
            MetricType metricType, AggregationLevel aggregationLevel,
            Date startTime, Date endTime, int aggPeriod)
            throws RemoteException, DcmIllegalIdException,
            DcmIllegalQueryException, DcmDataAccessException,
            DcmIllegalArgumentException, DcmInitializationException,
            DcmCommunicationException {
        checkInitDone();

        return dataAccess.getMetricData(entityId, metricType,
                aggregationLevel, startTime, endTime, aggPeriod);
    }

    /**
     * Query-type counterpart of getMetricAggregationPeriodList, using the same data access facade.
     */
    @Override
    public AggregationPeriod[] getQueryAggregationPeriodList(
            Date startTime, Date endTime, QueryType queryType)
            throws RemoteException, DcmIllegalArgumentException,
            DcmIllegalQueryException, DcmInitializationException {
        checkInitDone();

        return dataAccess.getQueryAggregationPeriodList(startTime, endTime, queryType);
    }

    /**
     * Query-type counterpart of getMetricData, forwarded with the same argument order.
     */
    @Override
    public EnumerationData getQueryData(int entityId, QueryType queryType,
            AggregationLevel aggregationLevel,
            Date startTime, Date endTime, int aggPeriod)
            throws RemoteException, DcmIllegalIdException,
            DcmIllegalQueryException, DcmDataAccessException, DcmInitializationException,
            DcmIllegalArgumentException, DcmCommunicationException {
        checkInitDone();

        return dataAccess.getQueryData(entityId, queryType,
                aggregationLevel, startTime, endTime, aggPeriod);
    }

    /**
     * Returns only the newest point for one entity and query type, as a RawPtData from the data
     * access facade.
     */
    @Override
    public RawPtData getLatestQueryData(int entityId,
            QueryType queryType)
            throws RemoteException, DcmIllegalIdException,
            DcmIllegalQueryException, DcmDataAccessException,
            DcmInitializationException, DcmIllegalArgumentException,
            DcmCommunicationException {
        checkInitDone();

        return dataAccess.getLatestQueryData(entityId, queryType);
    }

    /**
     * Creates an entity through the modeling facade and returns the id that facade assigns;
     * forceAddition is forwarded as given. The overload that also takes custom attributes calls a
     * different modeling method with a different argument order.
     */
    @Override
    public int addEntity(EntityType entityType,
            Property[] properties, boolean forceAddition)
            throws RemoteException, DcmPropertiesException,
            DcmCommunicationException, DcmDataAccessException,
            DcmEntityAlreadyDefinedException, DcmInitializationException,
            DcmIllegalArgumentException {
        checkInitDone();

        return dcModeling.addEntity(entityType, properties, forceAddition);
    }

    /**
     * Places an entity under a group. Hierarchy and duplicate rules are enforced by the modeling
     * facade, which is why DcmHierarchyException and DcmEntityAlreadyDefinedException are
     * declared.
     */
    @Override
    public void associateEntity(int groupId,
            int entityId) throws RemoteException,
            DcmIllegalIdException, DcmEntityAlreadyDefinedException,
            DcmDataAccessException, DcmHierarchyException,
            DcmInitializationException, DcmCommunicationException,
            DcmIllegalPolicyException {
        checkInitDone();

        dcModeling.associateEntity(groupId, entityId);
    }

    /**
     * Removes the group-member link made by associateEntity; the modeling facade enforces the
     * hierarchy rules here as well.
     */
    @Override
    public void disassociateEntity(int groupId,
            int entityId) throws RemoteException, DcmIllegalIdException,
            DcmDataAccessException, DcmInitializationException,
            DcmHierarchyException, DcmCommunicationException {
        checkInitDone();

        dcModeling.disassociateEntity(groupId, entityId);
    }

    /**
     * Returns the ids under an entity filtered by type, one level only as the modeling facade
     * defines it; enumerateEntitiesRecursively is the deep variant.
     */
    @Override
    public int[] enumerateEntities(int entityId, EntityType entityType)
            throws RemoteException, DcmIllegalIdException, DcmIllegalArgumentException,
            DcmInitializationException {
        checkInitDone();

        return dcModeling.enumerateEntities(entityId, entityType);
    }

    /**
     * Writes nothing itself; the modeling facade performs the export to fileName, and its
     * IOException and DcmIOException pass straight through.
     */
    @Override
    public void exportHierarchy(String fileName) throws RemoteException,
            DcmIllegalArgumentException, IOException, DcmIOException,
            DcmInitializationException {
        checkInitDone();

        dcModeling.exportHierarchy(fileName);
    }

    /**
     * Searches on one entity property; searchString and fullMatch are forwarded unchanged, and the
     * modeling facade returns the matching ids.
     */
    @Override
    public int[] findEntities(EntityProperty entityProperty,
            String searchString, boolean fullMatch) throws RemoteException, DcmIllegalArgumentException,
            DcmInitializationException {
        checkInitDone();

        return dcModeling.findEntities(entityProperty, searchString, fullMatch);
    }

    /**
     * Returns the properties the modeling facade exposes to callers; pullHierarchy uses this same
     * facade call for its external view.
     */
    @Override
    public Property[] getEntityProperties(int entityId)
            throws RemoteException, DcmIllegalIdException,
            DcmInitializationException {
        checkInitDone();

        return dcModeling.getEntityProperties(entityId);
    }

    /**
     * Reads a hierarchy file through the modeling facade. Both FileNotFoundException and
     * DcmFileNotFoundException are declared, so callers have to handle either one.
     */
    @Override
    public void importHierarchy(String filePath,
            boolean forceAddition) throws RemoteException,
            FileNotFoundException, DcmFileFormatException,
            DcmCommunicationException, DcmDataAccessException,
            DcmPropertiesException, DcmHierarchyException,
            DcmIllegalArgumentException, DcmFileNotFoundException,
            DcmInitializationException, DcmNotSupportedException {
        checkInitDone();

        dcModeling.importHierarchy(filePath, forceAddition);
    }

    /**
     * Asks the modeling facade to discover the node's capabilities again; the id must name a node
     * or that facade raises DcmIllegalIdException.
     */
    @Override
    public void rediscoverNodeCapabilities(int nodeId)
            throws RemoteException, DcmIllegalIdException,
            DcmCommunicationException, DcmInitializationException {
        checkInitDone();

        dcModeling.rediscoverNodeCapabilities(nodeId);
    }

    /**
     * Rediscovers an entity through the modeling facade; property and storage failures during the
     * refresh reach the caller as declared.
     */
    @Override
    public void rediscoverEntity(int entityId)
            throws RemoteException, DcmIllegalIdException,
            DcmCommunicationException, DcmInitializationException,
            DcmDataAccessException, DcmPropertiesException {
        checkInitDone();

        dcModeling.rediscoverEntity(entityId);
    }

    /**
     * Re-establishes the connection to an entity through the modeling facade, which declares the
     * same failure set as rediscoverEntity.
     */
    @Override
    public void reconnectEntity(int entityId)
            throws RemoteException, DcmIllegalIdException,
            DcmCommunicationException, DcmInitializationException,
            DcmDataAccessException, DcmPropertiesException {
        checkInitDone();

        dcModeling.reconnectEntity(entityId);
    }

    /**
     * Clears the policies stored on a node through the modeling facade, not the control policies
     * facade; unsupported nodes raise DcmNotSupportedException.
     */
    @Override
    public void clearNodePolicies(int nodeId)
            throws RemoteException, DcmIllegalIdException,
            DcmCommunicationException, DcmNotSupportedException,
            DcmInitializationException, DcmOperationFailedException {
        checkInitDone();

        dcModeling.clearNodePolicies(nodeId);
    }

    /**
     * Removes an entity through the modeling facade; delCollectedData is forwarded as given to
     * decide what happens to data already collected.
     */
    @Override
    public void removeEntity(int entityId, boolean delCollectedData)
            throws RemoteException, DcmIllegalIdException,
            DcmDataAccessException, DcmInitializationException,
            DcmHierarchyException, DcmCommunicationException {
        checkInitDone();

        dcModeling.removeEntity(entityId, delCollectedData);
    }

    /**
     * Updates properties without custom attributes; the Map overload below forwards to a modeling
     * method that takes its arguments in a different order.
     */
    @Override
    public void setEntityProperties(int entityId, Property[] properties,
            boolean forceSetting)
            throws RemoteException, DcmPropertiesException,
            DcmCommunicationException, DcmDataAccessException,
            DcmIllegalIdException, DcmInitializationException,
            DcmIllegalArgumentException,
            DcmIllegalIdException, DcmIllegalPolicyException {
        checkInitDone();

        dcModeling.setEntityProperties(entityId, properties, forceSetting);
    }

    /**
     * Returns the custom event ids defined for one entity, as listed by the events facade.
     */
    @Override
    public int[] enumerateCustomEvents(
            int entityId) throws RemoteException,
            DcmIllegalIdException, DcmInitializationException {
        checkInitDone();

        return events.enumerateCustomEvents(entityId);
    }

    /**
     * Returns the ids of every subscribed event handler; no entity filter applies.
     */
    @Override
    public int[] enumerateEventHandlers()
            throws RemoteException, DcmInitializationException {
        checkInitDone();

        return events.enumerateEventHandlers();
    }

    /**
     * Returns one custom event's definition from the events facade.
     */
    @Override
    public CustomEventData getCustomEventData(int eventId)
            throws RemoteException, DcmIllegalIdException, DcmInitializationException {
        checkInitDone();

        return events.getCustomEventData(eventId);
    }

    /**
     * Reports whether a custom event is enabled, as returned by events.getEventState.
     */
    @Override
    public boolean getEventState(int eventId)
            throws RemoteException, DcmIllegalIdException, DcmInitializationException {
        checkInitDone();

        return events.getEventState(eventId);
    }

    /**
     * Returns the predefined event types the events facade supports; there is no per-entity
     * variant.
     */
    @Override
    public PredefinedEventType[] getPredefinedEventTypes()
            throws RemoteException, DcmInitializationException {
        checkInitDone();

        return events.getPredefinedEventTypes();
    }

    /**
     * Deletes a custom event; DcmIllegalStateException is declared for events the facade will not
     * remove in their current state.
     */
    @Override
    public void removeCustomEvent(int eventId)
            throws RemoteException, DcmIllegalIdException, DcmIllegalStateException,
            DcmDataAccessException, DcmInitializationException, DcmCommunicationException {
        checkInitDone();

        events.removeCustomEvent(eventId);
    }

    /**
     * Turns a custom event on or off through the events facade.
     */
    @Override
    public void setEventState(int eventId, boolean enable)
            throws RemoteException, DcmIllegalIdException, DcmDataAccessException,
            DcmInitializationException, DcmCommunicationException {
        checkInitDone();

        events.setEventState(eventId, enable);
    }

    /**
     * Forwards the whole event-type array in one call to the events facade, which raises the
     * declared exceptions for bad or missing arrays.
     */
    @Override
    public void subscribePredefinedEvent(
            PredefinedEventType[] eventTypes) throws RemoteException,
            DcmIllegalArgumentException, NullPointerException, DcmDataAccessException,
            DcmInitializationException, DcmCommunicationException {
        checkInitDone();

        events.subscribePredefinedEvent(eventTypes);
    }

    /**
     * Drops the handler subscription that subscribeEventHandler created, identified by its id.
     */
    @Override
    public void unsubscribeEventHandler(
            int handlerId) throws RemoteException, DcmDataAccessException,
            DcmIllegalIdException, DcmInitializationException {
        checkInitDone();

        events.unsubscribeEventHandler(handlerId);
    }

    /**
     * Reverse of subscribePredefinedEvent, taking the same array form.
     */
    @Override
    public void unsubscribePredefinedEvent(
            PredefinedEventType[] eventTypes) throws RemoteException,
            DcmIllegalArgumentException, NullPointerException, DcmDataAccessException,
            DcmInitializationException, DcmCommunicationException {
        checkInitDone();

        events.unsubscribePredefinedEvent(eventTypes);
    }

    /**
     * Returns action log lines of one type within the time window, as strings from the general
     * facade.
     */
    @Override
    public String[] getActionLogRecords(ActionLogType logType,
            Date startTime, Date endTime) throws RemoteException,
            DcmIllegalArgumentException, DcmInitializationException {
        checkInitDone();

        return general.getActionLogRecords(logType, startTime, endTime);
    }

    /**
     * Collection state is read from the configuration facade, not from the general facade.
     */
    @Override
    public boolean getCollectionState()
            throws RemoteException, DcmInitializationException {
        checkInitDone();

        return configuration.getCollectionState();
    }

    /**
     * Returns the version string reported by the general facade.
     */
    @Override
    public String getVersion()
            throws RemoteException, DcmInitializationException {
        checkInitDone();

        return general.getVersion();
    }

    /**
     * Returns the time from the server's general facade, not the client's clock, so clients can
     * compare it with their own clock.
     */
    @Override
    public Date getSystemTime()
            throws RemoteException, DcmInitializationException {
        checkInitDone();

        return general.getSystemTime();
    }

    /**
     * Returns the connector descriptions known to the general facade.
     */
    @Override
    public ConnectorInfo[] getConnectorList()
            throws RemoteException, DcmInitializationException {
        checkInitDone();

        return general.getConnectorList();
    }

    /**
     * Returns the property set for the connector named by uname; an unknown name raises
     * DcmIllegalArgumentException from the general facade.
     */
    @Override
    public PropertyEx[] getConnectorPropertySet(
            String uname) throws RemoteException, DcmInitializationException,
            DcmIllegalArgumentException {
        checkInitDone();

        return general.getConnectorPropertySet(uname);
    }

    /**
     * Switches collection on or off through the configuration facade, the same facade that
     * getCollectionState reads.
     */
    @Override
    public void setCollectionState(boolean enabled)
            throws RemoteException, DcmInitializationException {
        checkInitDone();

        configuration.setCollectionState(enabled);
    }

    /**
     * Defines a custom event and returns its new id from the events facade; the overload with
     * subtargetId further down calls a separate facade method.
     */
    @Override
    public int defineCustomEvent(int entityId, CustomEventType eventType,
            ConditionOperator conditionOperator, int threshold,
            int evalPeriod, String eventDescription, boolean enabled)
            throws DcmIllegalIdException, DcmIllegalEventDefinitionException,
            DcmIllegalArgumentException, RemoteException,
            DcmDataAccessException, DcmInitializationException, DcmCommunicationException {
        checkInitDone();

        return events.defineCustomEvent(
                entityId, eventType, conditionOperator, threshold, evalPeriod, eventDescription, enabled);
    }

    /**
     * Policy history comes from the data access facade rather than from control policies; the time
     * range and aggregation level are forwarded unchanged.
     */
    @Override
    public EnumerationData getPolicyHistory(int entityId,
            HistoryType historyType, AggregationLevel aggregationLevel,
            Date startTime, Date endTime) throws DcmIllegalIdException,
            DcmIllegalQueryException, DcmDataAccessException,
            DcmIllegalArgumentException, RemoteException, DcmInitializationException,
            DcmCommunicationException {
        checkInitDone();

        return dataAccess.getPolicyHistory(entityId, historyType, aggregationLevel, startTime, endTime);
    }

    /**
     * The interface takes the priority lists before the description, but controlPolicies.setPolicy
     * takes policyDescription and enabled first, so the arguments are reordered here. Keep the two
     * lists in place when editing this call.
     */
    @Override
    public int setPolicy(int entityId,
            PolicyType policyType,
            int threshold,
            int[] lowPriorityList,
            int[] highPriorityList,
            String policyDescription,
            boolean enabled)
            throws DcmIllegalIdException, DcmIllegalPolicyException,
            DcmIllegalArgumentException, RemoteException,
            DcmDataAccessException, DcmInitializationException,
            DcmCommunicationException {

        checkInitDone();

        return controlPolicies.setPolicy(entityId, policyType, threshold,
                policyDescription, enabled, lowPriorityList, highPriorityList);
    }

    /**
     * Registers a handler URL and returns its handler id; URL and security checks happen in the
     * events facade, which is why DcmInvalidUrlException and DcmSecurityException are declared.
     */
    @Override
    public int subscribeEventHandler(String handlerURL) throws DcmInvalidUrlException,
            RemoteException, DcmInitializationException, DcmIllegalArgumentException,
            DcmSecurityException, DcmDataAccessException {
        checkInitDone();

        return events.subscribeEventHandler(handlerURL);
    }

    /**
     * Returns the key string the events facade holds for a subscribed handler.
     */
    @Override
    public String getEventMessageAuthenticationKey(int handlerId) throws DcmDataAccessException,
            DcmSecurityException, RemoteException, DcmInitializationException {
        checkInitDone();

        return events.getEventMessageAuthenticationKey(handlerId);
    }

    /**
     * Changes threshold, evaluation period and description of an existing custom event; the event
     * type and operator are not among the inputs.
     */
    @Override
    public void updateCustomEvent(int eventId, int threshold, int evalPeriod, String eventDescription)
            throws DcmIllegalIdException, DcmIllegalEventDefinitionException,
            RemoteException, IllegalStateException, DcmDataAccessException,
            DcmIllegalArgumentException, DcmIllegalStateException, DcmInitializationException,
            DcmCommunicationException {
        checkInitDone();
        events.updateCustomEvent(eventId, threshold, evalPeriod, eventDescription);
    }

    /**
     * Reordered like setPolicy: the facade takes the description and updatePriorityLists before
     * the two lists, while the remote signature takes the lists first.
     */
    @Override
    public void updatePolicy(int policyId, int threshold, int[] lowPriorityList,
            int[] highPriorityList, boolean updatePriorityLists, String policyDescription)
            throws DcmIllegalIdException, DcmIllegalPolicyException,
            DcmIllegalArgumentException, DcmIllegalStateException,
            RemoteException, DcmDataAccessException,
            DcmInitializationException, DcmCommunicationException {
        checkInitDone();
        controlPolicies.updatePolicy(policyId, threshold, policyDescription, updatePriorityLists, lowPriorityList, highPriorityList);
    }

    /**
     * Returns the handler registered under the id, as a string from the events facade.
     */
    @Override
    public String getEventHandler(int handlerId) throws DcmIllegalIdException,
            RemoteException, DcmInitializationException {
        checkInitDone();

        return events.getEventHandler(handlerId);
    }

    /**
     * Asks the control policies facade whether the policy is active at this moment; this can
     * involve device communication, hence DcmCommunicationException.
     */
    @Override
    public boolean isPolicyActive(int policyId) throws DcmIllegalIdException,
            DcmCommunicationException, RemoteException,
            DcmInitializationException {
        checkInitDone();

        return controlPolicies.isPolicyActive(policyId);
    }

    /**
     * Forwards the handle unchanged to dataAccess.getNextData; this class keeps no enumeration
     * state of its own.
     */
    @Override
    public EnumerationData getNextData(int enumerationHandle) throws DcmEnumerationException,
            RemoteException, DcmDataAccessException, DcmInitializationException, DcmCommunicationException {
        checkInitDone();
        return dataAccess.getNextData(enumerationHandle);
    }

    /**
     * Removes a stored key by its handle through the general facade.
     */
    @Override
    public void deleteSecretKey(String keyHandle)
            throws DcmIllegalIdException, RemoteException, DcmInitializationException, DcmSecurityException {
        checkInitDone();
        general.deleteSecretKey(keyHandle);
    }

    /**
     * Passes the base64 key text and the algorithm name to the general facade and returns the
     * string that facade yields for the stored key.
     */
    @Override
    public String submitSecretKey(String base64key, String algorithm)
            throws DcmIllegalArgumentException, RemoteException, DcmInitializationException, DcmSecurityException, DcmDataAccessException {
        checkInitDone();
        return general.submitSecretKey(base64key, algorithm);
    }

    /**
     * Reordered for the facade: reserveBudget, then description and enabled, then the priority
     * list last. The remote signature places the list before the description.
     */
    @Override
    public int setPolicyEx(int entityId, PolicyType policyType, int threshold,
            int reserveBudget, EntityPriority[] priorityList, String policyDescription, boolean enabled)
            throws DcmIllegalIdException, DcmIllegalPolicyException,
            DcmIllegalArgumentException, DcmDataAccessException, DcmCommunicationException, RemoteException,
            DcmInitializationException {
        checkInitDone();

        return controlPolicies.setPolicyEx(entityId, policyType, threshold, reserveBudget, policyDescription, enabled, priorityList);

    }

    /**
     * Facade order is reserveBudget, description, updatePriorityLists, then the priority list,
     * which differs from the remote signature's order.
     */
    @Override
    public void updatePolicyEx(int policyId, int threshold, int reserveBudget,
            EntityPriority[] priorityList, boolean updatePriorityLists,
            String policyDescription) throws DcmIllegalIdException, DcmIllegalPolicyException,
            DcmIllegalArgumentException, DcmIllegalStateException, DcmDataAccessException,
            DcmCommunicationException, RemoteException, DcmInitializationException {
        checkInitDone();

        controlPolicies.updatePolicyEx(policyId, threshold, reserveBudget, policyDescription, updatePriorityLists, priorityList);
    }

    /**
     * Returns the active-idle power estimate for one entity from the data access facade.
     */
    @Override
    public int getActiveIdlePowerEstimation(int entityId)
            throws RemoteException, DcmInitializationException,
            DcmIllegalIdException, DcmDataAccessException,
            DcmCommunicationException {
        checkInitDone();
        return dataAccess.getActiveIdlePowerEstimation(entityId);
    }

    /**
     * Clears the estimate for one entity; resetServerPowerCharacteristic clears it in bulk
     * together with two other figures.
     */
    @Override
    public void resetActiveIdlePowerEstimation(int entityId)
            throws RemoteException, DcmInitializationException,
            DcmIllegalIdException, DcmDataAccessException,
            DcmCommunicationException {
        checkInitDone();
        dataAccess.resetActiveIdlePowerEstimation(entityId);
    }

    /**
     * Resets three stored power figures for the same ids in a fixed order: active-idle estimation,
     * observed maximum, then the average reset. The calls are independent; if one throws, the
     * later ones never run and the earlier resets stay in effect.
     */
    @Override
    public void resetServerPowerCharacteristic(int[] entityIds)
            throws RemoteException, DcmInitializationException,
            DcmIllegalIdException, DcmDataAccessException,
            DcmCommunicationException {
        checkInitDone();
        dataAccess.resetAllActiveIdlePowerEstimation(entityIds);
        dataAccess.resetAllObservedMaxPower(entityIds);
        dataAccess.resetgetAllAveragePower(entityIds);
    }

    /**
     * Identifies a device from connection properties using the named connector, returning what the
     * modeling facade discovered.
     */
    @Override
    public EntityDiscoverInfo identifyEntity(String connectName, Property[] properties)
            throws DcmPropertiesException, DcmCommunicationException,
            RemoteException, DcmIllegalArgumentException, DcmCannotIdentifyException, DcmInitializationException {
        checkInitDone();

        return dcModeling.identifyEntity(connectName, properties);
    }

    /**
     * Same as identifyEntity, but the connector is chosen by protocol type instead of by name.
     */
    @Override
    public EntityDiscoverInfo identifyEntityByProtocol(ProtocolType protocolType,
            Property[] properties)
            throws DcmPropertiesException, DcmCommunicationException,
            RemoteException, DcmIllegalArgumentException, DcmCannotIdentifyException, DcmInitializationException {
        checkInitDone();

        return dcModeling.identifyEntityByProtocol(protocolType, properties);
    }

    /**
     * Starts power saving for an entity through the control policies facade.
     */
    @Override
    public void startPowerSaving(int entityId)
            throws RemoteException, DcmIllegalIdException, DcmDataAccessException,
            DcmCommunicationException, DcmInitializationException {
        checkInitDone();

        controlPolicies.startPowerSaving(entityId);
    }

    /**
     * Counterpart of startPowerSaving, using the same facade and the same declared failures.
     */
    @Override
    public void stopPowerSaving(int entityId)
            throws RemoteException, DcmIllegalIdException, DcmDataAccessException,
            DcmCommunicationException, DcmInitializationException {
        checkInitDone();

        controlPolicies.stopPowerSaving(entityId);
    }

    /**
     * Passes the workload value unchanged to the control policies facade; no range is checked
     * here.
     */
    @Override
    public void updateWorkloadIntensity(int entityId, double workload)
            throws RemoteException, DcmIllegalIdException,
            DcmDataAccessException, DcmCommunicationException, DcmInitializationException {
        checkInitDone();

        controlPolicies.updateWorkloadIntensity(entityId, workload);
    }

    /**
     * Forwards the boolean feedback for the entity to the control policies facade.
     */
    @Override
    public void updatePerformanceFeedback(int entityId, boolean feedback)
            throws RemoteException, DcmIllegalIdException, DcmDataAccessException,
            DcmCommunicationException, DcmInitializationException {
        checkInitDone();
        controlPolicies.updatePerformanceFeedback(entityId, feedback);
    }

    /**
     * Scans an address range given by start, end and net mask; the modeling facade performs the
     * discovery and returns one info object per device found.
     */
    @Override
    public EntityDiscoverInfo[] discoverEntities(String startIP,
            String endIP, String netMask, ProtocolType protocolType, Property[] properties)
            throws RemoteException, DcmInitializationException,
            DcmPropertiesException, DcmCommunicationException,
            DcmIllegalArgumentException, DcmDiscoverFailureException {
        checkInitDone();
        return dcModeling.discoverEntities(startIP, endIP, netMask, protocolType, properties);
    }

    /**
     * List form of discoverEntities: explicit addresses instead of a range, with the same protocol
     * and properties handling.
     */
    @Override
    public EntityDiscoverInfo[] discoverEntities(String[] ips, ProtocolType protocolType, Property[] properties)
            throws RemoteException, DcmInitializationException,
            DcmPropertiesException, DcmCommunicationException,
            DcmIllegalArgumentException, DcmDiscoverFailureException {
        checkInitDone();
        return dcModeling.discoverEntities(ips, protocolType, properties);
    }

    /**
     * Returns the physical parent's id, as opposed to the logical predecessors from the next
     * method.
     */
    @Override
    public int getPhysicalParent(int entityId) throws RemoteException, DcmInitializationException, DcmIllegalIdException {
        checkInitDone();

        return dcModeling.getPhysicalParent(entityId);
    }

    /**
     * Returns the ids of the direct logical parents; an entity can have several, hence the array.
     */
    @Override
    public int[] getImmediateLogicalPredecessors(int entityId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException {
        checkInitDone();
        return dcModeling.getImmediateLogicalPredecessors(entityId);
    }

    /**
     * Returns outlet states as strings, read live through the real-time monitoring and control
     * facade.
     */
    @Override
    public String[] getOutletState(int entityId) throws RemoteException,
            DcmInitializationException, DcmNotSupportedException,
            DcmIllegalIdException, DcmCommunicationException {
        checkInitDone();

        return rtMonitoringAndControl.getOutletState(entityId);
    }

    /**
     * Switches one outlet on; the port number is checked by the facade, which raises
     * DcmIllegalArgumentException when it is out of range.
     */
    @Override
    public void powerOnOutlet(int entityId,
            int port) throws RemoteException,
            DcmInitializationException, DcmNotSupportedException,
            DcmIllegalIdException, DcmCommunicationException, DcmIllegalArgumentException {
        checkInitDone();

        rtMonitoringAndControl.powerOnOutlet(entityId, port);
    }

    /**
     * Counterpart of powerOnOutlet, with the same port handling.
     */
    @Override
    public void powerOffOutlet(int entityId,
            int port) throws RemoteException,
            DcmInitializationException, DcmNotSupportedException,
            DcmIllegalIdException, DcmCommunicationException, DcmIllegalArgumentException {
        checkInitDone();

        rtMonitoringAndControl.powerOffOutlet(entityId, port);
    }

    /**
     * Wraps the single id in a one-element array for the multi-entity data access call, with 0 and
     * QueryAggregationLevel.SELF fixed so that only this entity's own measurements in the date
     * range are returned.
     */
    @Override
    public PtData[] getRawMeasurementsData(int entityId, Date startDate, Date endDate, MeasurementType measurementType, DatalogicConstants.ValueType valueType) throws DcmDataAccessException, RemoteException, DcmInitializationException {
        checkInitDone();
        return dataAccess.getMeasurementsData(new int[] {entityId}, startDate, endDate, 0,
                DatalogicConstants.QueryAggregationLevel.SELF, measurementType, valueType);
    }

    /**
     * Reads live PDU data through the real-time monitoring and control facade; devices without
     * this data raise DcmNotSupportedException.
     */
    @Override
    public RealTimePduData getRealTimePduData(int entityId)
            throws RemoteException, DcmInitializationException,
            DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException {
        checkInitDone();

        return rtMonitoringAndControl.getRealTimePduData(entityId);
    }

    /**
     * Live CDU data, handled in the same way as getRealTimePduData.
     */
    @Override
    public RealTimeCduData getRealTimeCduData(int entityId)
            throws RemoteException, DcmInitializationException,
            DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException {
        checkInitDone();

        return rtMonitoringAndControl.getRealTimeCduData(entityId);
    }

    /**
     * Notification counterpart of defineCustomEvent with the same argument order, sent to the
     * events facade's notification methods.
     */
    @Override
    public int defineNotification(int entityId,
            CustomEventType notificationType,
            ConditionOperator conditionOperator,
            int threshold, int evalPeriod,
            String notificationDescription, boolean enabled)
            throws DcmIllegalIdException,
            DcmIllegalEventDefinitionException,
            DcmIllegalArgumentException,
            DcmDataAccessException,
            DcmCommunicationException, RemoteException, DcmInitializationException {
        checkInitDone();

        return events.defineNotification(entityId, notificationType, conditionOperator, threshold, evalPeriod, notificationDescription, enabled);
    }

    /**
     * Returns the notification ids for one entity, kept separately from the custom event ids.
     */
    @Override
    public int[] enumerateNotifications(int entityId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException {
        checkInitDone();

        return events.enumerateNotifications(entityId);
    }

    /**
     * Returns a notification definition; it reuses the CustomEventData type used for custom
     * events.
     */
    @Override
    public CustomEventData getNotificationData(int notificationId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException {
        checkInitDone();

        return events.getNotificationData(notificationId);
    }

    /**
     * Reports whether a notification is enabled.
     */
    @Override
    public boolean getNotificationState(int notificationId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException {
        checkInitDone();

        return events.getNotificationState(notificationId);
    }

    /**
     * Deletes a notification through the events facade, with the same failure set as
     * removeCustomEvent.
     */
    @Override
    public void removeNotification(int notificationId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalStateException, DcmDataAccessException, DcmCommunicationException {
        checkInitDone();

        events.removeNotification(notificationId);
    }

    /**
     * Enables or disables a notification.
     */
    @Override
    public void setNotificationState(int notificationId, boolean enable)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmDataAccessException, DcmCommunicationException {
        checkInitDone();

        events.setNotificationState(notificationId, enable);
    }

    /**
     * Updates threshold, period and description of a notification; the subtargetId overload
     * further down goes to a separate facade method.
     */
    @Override
    public void updateNotification(int notificationId,
            int threshold, int evalPeriod,
            String notificationDescription)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalEventDefinitionException, DcmDataAccessException, DcmIllegalArgumentException,
            DcmCommunicationException {
        checkInitDone();

        events.updateNotification(notificationId, threshold, evalPeriod, notificationDescription);
    }

    /**
     * Returns one level of entities with details, filtered by type, from the modeling facade.
     */
    @Override
    public EntityDetailedInfo[] enumerateEntitiesWithDetails(int entityId,
            EntityType entityType)
            throws DcmIllegalIdException,
            RemoteException, DcmInitializationException {
        checkInitDone();

        return dcModeling.enumerateEntitiesWithDetails(entityId, entityType);
    }

    /**
     * Same search as findEntities, but each match comes with details instead of a bare id.
     */
    @Override
    public EntityDetailedInfo[] findEntitiesWithDetails(EntityProperty entityProperty,
            String searchString, boolean fullMatch) throws DcmIllegalArgumentException,
            RemoteException, DcmInitializationException {
        checkInitDone();

        return dcModeling.findEntitiesWithDetails(entityProperty, searchString, fullMatch);
    }

    /**
     * Live UPS data, handled like the PDU and CDU readers above.
     */
    @Override
    public RealTimeUpsData getRealTimeUpsData(int entityId)
            throws RemoteException, DcmInitializationException,
            DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException {
        checkInitDone();

        return rtMonitoringAndControl.getRealTimeUpsData(entityId);
    }

    /**
     * Deep variant of enumerateEntitiesWithDetails; how deep the walk goes is decided by the
     * modeling facade.
     */
    @Override
    public EntityDetailedInfo[] enumerateEntitiesWithDetailsRecursively(int entityId,
            EntityType entityType)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException {
        checkInitDone();

        return dcModeling.enumerateEntitiesWithDetailsRecursively(entityId, entityType);
    }

    /**
     * Deep variant of enumerateEntities, returning only ids.
     */
    @Override
    public int[] enumerateEntitiesRecursively(int entityId,
            EntityType entityType)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException {
        checkInitDone();

        return dcModeling.enumerateEntitiesRecursively(entityId, entityType);
    }

    /**
     * Returns stored raw measurements for one entity over a time range; later pages come through
     * getNextRawData.
     */
    @Override
    public EnumerationRawData dumpMeasurementData(int entityId, QueryType queryType, Date startTime,
            Date endTime) throws RemoteException, DcmInitializationException,
            DcmIllegalIdException, DcmIllegalQueryException, DcmDataAccessException,
            DcmIllegalArgumentException, DcmCommunicationException {
        checkInitDone();
        return dataAccess.dumpMeasurementData(entityId, queryType, startTime, endTime);
    }

    /**
     * Metric-type counterpart of dumpMeasurementData.
     */
    @Override
    public EnumerationRawData dumpMetricData(int entityId, MetricType metricType, Date startTime,
            Date endTime) throws RemoteException, DcmInitializationException,
            DcmIllegalIdException, DcmIllegalQueryException, DcmDataAccessException,
            DcmIllegalArgumentException, DcmCommunicationException {
        checkInitDone();
        return dataAccess.dumpMetricData(entityId, metricType, startTime, endTime);
    }

    /**
     * Raw-data counterpart of getNextData; the handle is forwarded unchanged.
     */
    @Override
    public EnumerationRawData getNextRawData(int enumerationHandle)
            throws DcmEnumerationException, DcmDataAccessException,
            RemoteException, DcmInitializationException, DcmCommunicationException {
        checkInitDone();
        return dataAccess.getNextRawData(enumerationHandle);
    }

    /**
     * Returns the ids the modeling facade currently lists as unreachable; the method takes no
     * arguments and gives a snapshot at call time.
     */
    @Override
    public int[] getUnreachableEntities() throws RemoteException, DcmInitializationException {
        checkInitDone();
        return dcModeling.getUnreachableEntities();
    }

    /**
     * Enclosure and blade layout for an entity; DcmOperationFailedException and
     * DcmNotSupportedException come from the modeling facade.
     */
    @Override
    public EnclosureBladeInfo getEnclosureAndBladeInfo(int entityId) throws RemoteException,
            DcmInitializationException, DcmIllegalIdException, DcmCommunicationException,
            DcmNotSupportedException, DcmOperationFailedException {
        checkInitDone();

        return dcModeling.getEnclosureAndBladeInfo(entityId);
    }

    /**
     * Runs database maintenance through the data access facade and returns only when that call
     * returns.
     */
    @Override
    public void maintainDB() throws RemoteException, DcmInitializationException, DcmCommunicationException, DcmDataAccessException {
        checkInitDone();

        dataAccess.maintainDB();
    }

    /**
     * Stores location info for an entity; the LocationInfo is checked by the modeling facade.
     */
    @Override
    public void setLocationInfo(int entityId, LocationInfo info) throws RemoteException,
            DcmInitializationException, DcmIllegalIdException, DcmCommunicationException,
            DcmIllegalArgumentException, DcmOperationFailedException {
        checkInitDone();
        dcModeling.setLocationInfo(entityId, info);
    }

    /**
     * Hasty variant of setPolicyEx that keeps the remote argument order, with the priority list
     * before the description, because the facade method takes the same order.
     */
    @Override
    public int setPolicyExHastily(int entityId, PolicyType policyType,
            int threshold, int reserveBudget, EntityPriority[] priorityList, String policyDescription,
            boolean enabled) throws DcmIllegalIdException, DcmIllegalPolicyException,
            DcmIllegalArgumentException, DcmDataAccessException, DcmCommunicationException,
            RemoteException, DcmInitializationException {
        checkInitDone();
        return controlPolicies.setPolicyExHastily(entityId, policyType, threshold,
                reserveBudget, priorityList, policyDescription, enabled);
    }

    /**
     * Hasty counterpart of setPolicyState, sent to a separate facade method.
     */
    @Override
    public void setPolicyStateHastily(int policyId, boolean enabled)
            throws DcmIllegalIdException, DcmDataAccessException, RemoteException,
            DcmInitializationException, DcmCommunicationException, DcmIllegalPolicyException {
        checkInitDone();
        controlPolicies.setPolicyStateHastily(policyId, enabled);

    }

    /**
     * Hasty counterpart of updatePolicyEx; unlike the non-hasty one, the arguments go through in
     * the same order as received.
     */
    @Override
    public void updatePolicyExHastily(int policyId, int threshold,
            int reserveBudget, EntityPriority[] priorityList,
            boolean updatePriorityLists, String policyDescription)
            throws DcmIllegalIdException, DcmIllegalPolicyException,
            DcmIllegalArgumentException, DcmIllegalStateException,
            DcmDataAccessException, DcmCommunicationException, RemoteException,
            DcmInitializationException {
        checkInitDone();
        controlPolicies.updatePolicyExHastily(policyId, threshold, reserveBudget, priorityList,
                updatePriorityLists, policyDescription);
    }

    /**
     * Hasty counterpart of removePolicy.
     */
    @Override
    public void removePolicyHastily(int policyId) throws DcmIllegalIdException,
            DcmIllegalStateException, DcmDataAccessException, RemoteException,
            DcmInitializationException, DcmCommunicationException,
            DcmIllegalPolicyException {
        checkInitDone();
        controlPolicies.removePolicyHastily(policyId);
    }

    /**
     * Hasty counterpart of schedulePolicy, forwarding the days array unchanged.
     */
    @Override
    public void schedulePolicyHastily(int policyId,
            Date startTime, Date endTime, int startHour, int endHour, Day... days)
            throws DcmIllegalIdException,
            DcmIllegalArgumentException, IllegalStateException,
            DcmDataAccessException, RemoteException,
            DcmIllegalStateException, DcmInitializationException,
            DcmCommunicationException, DcmIllegalPolicyException {
        checkInitDone();
        controlPolicies.schedulePolicyHastily(policyId, startTime, endTime, startHour,
                endHour, days);
    }

    /**
     * Asks the control policies facade to disable the given number of cores on the entity; support
     * and range are decided there.
     */
    @Override
    public void disableCore(int entityId, int disableCoreNumber)
            throws DcmIllegalIdException, DcmNotSupportedException,
            DcmCommunicationException, DcmOperationFailedException,
            DcmInitializationException, RemoteException {
        checkInitDone();
        controlPolicies.disableCore(entityId, disableCoreNumber);
    }

    /**
     * Returns the highest power the data access facade has recorded for the entity.
     */
    @Override
    public int getObservedMaxPower(int entityId)
            throws RemoteException, DcmInitializationException,
            DcmIllegalIdException, DcmDataAccessException,
            DcmCommunicationException {
        checkInitDone();
        return dataAccess.getObservedMaxPower(entityId);
    }

    /**
     * Clears the recorded maximum for one entity; resetServerPowerCharacteristic does this in
     * bulk.
     */
    @Override
    public void resetObservedMaxPower(int entityId)
            throws RemoteException, DcmInitializationException,
            DcmIllegalIdException, DcmDataAccessException,
            DcmCommunicationException {
        checkInitDone();
        dataAccess.resetObservedMaxPower(entityId);
    }

    /**
     * The server, network device and storage device profile methods are not gated by
     * checkInitDone; they call expert directly, so they need init() to have assigned it but do not
     * wait for setInitDone().
     */
    @Override
    public ServerPowerProfile[] enumerateServerPowerProfiles()
            throws RemoteException, DcmDataAccessException {
        return expert.enumerateServerPowerProfiles();
    }

    /**
     * Returns the network device power profiles from the expert facade, with no readiness check.
     */
    @Override
    public NetworkDevicePowerProfile[] enumerateNetworkDevicePowerProfiles()
            throws RemoteException, DcmDataAccessException {
        return expert.enumerateNetworkDevicePowerProfiles();
    }

    /**
     * Stores a server profile and returns the id the expert facade assigns.
     */
    @Override
    public int addServerPowerProfile(ServerPowerProfile serverPowerProfile)
            throws RemoteException, DcmDataAccessException {
        return expert.addServerPowerProfile(serverPowerProfile);
    }

    /**
     * Updates a stored server profile; the profile object carries its own id, and an unknown id
     * raises DcmIllegalIdException.
     */
    @Override
    public void updateServerPowerProfile(ServerPowerProfile serverPowerProfile)
            throws RemoteException, DcmDataAccessException, DcmIllegalIdException {
        expert.updateServerPowerProfile(serverPowerProfile);
    }

    /**
     * Deletes a server profile by id through the expert facade.
     */
    @Override
    public void removeServerPowerProfile(int profileId)
            throws RemoteException, DcmDataAccessException, DcmIllegalIdException {
        expert.removeServerPowerProfile(profileId);

    }

    /**
     * Returns the newest point for one entity and metric type, the metric-type counterpart of
     * getLatestQueryData.
     */
    @Override
    public RawPtData getLatestMetricData(int entityId, MetricType metricType)
            throws RemoteException, DcmIllegalIdException, DcmIllegalQueryException,
            DcmDataAccessException, DcmInitializationException, DcmIllegalArgumentException,
            DcmCommunicationException {
        checkInitDone();
        return dataAccess.getLatestMetricData(entityId, metricType);
    }

    /**
     * Returns an int indicator for a group from the two temperature limits given by the caller;
     * the calculation lives in the data access facade.
     */
    @Override
    public int getCoolingIndicator(int groupId, int allowedTemperature, int recommendedTemperature)
            throws RemoteException, DcmIllegalIdException, DcmDataAccessException,
            DcmIllegalArgumentException, DcmCommunicationException,
            DcmInitializationException, DcmIllegalQueryException {
        checkInitDone();
        return dataAccess.getCoolingIndicator(groupId, allowedTemperature, recommendedTemperature);
    }

    /**
     * Over-cooling counterpart of getCoolingIndicator, taking the same inputs.
     */
    @Override
    public int getOverCoolingIndicator(int groupId, int allowedTemperature, int recommendedTemperature)
            throws RemoteException, DcmIllegalIdException, DcmDataAccessException,
            DcmIllegalArgumentException, DcmCommunicationException,
            DcmInitializationException, DcmIllegalQueryException {
        checkInitDone();
        return dataAccess.getOverCoolingIndicator(groupId, allowedTemperature, recommendedTemperature);
    }

    /**
     * Returns a group's temperature rise as an int from the data access facade.
     */
    @Override
    public int getTemperatureRise(int groupId) throws RemoteException,
            DcmIllegalIdException, DcmDataAccessException, DcmCommunicationException,
            DcmInitializationException {
        checkInitDone();
        return dataAccess.getTemperatureRise(groupId);
    }

    /**
     * Batch form of getLatestMetricData across several entities and metric types, answered in one
     * facade call.
     */
    @Override
    public LatestMetricData[] getMultipleLatestMetricData(int[] entityIds,
            MetricType[] metricTypes) throws RemoteException,
            DcmIllegalIdException, DcmIllegalQueryException, DcmDataAccessException,
            DcmIllegalArgumentException, DcmCommunicationException,
            DcmInitializationException {
        checkInitDone();
        return dataAccess.getMultipleLatestMetricData(entityIds, metricTypes);
    }

    /**
     * Batch form of getLatestQueryData, in the same style as getMultipleLatestMetricData.
     */
    @Override
    public LatestQueryData[] getMultipleLatestQueryData(int[] entityIds,
            QueryType[] queryTypes) throws RemoteException,
            DcmIllegalIdException, DcmIllegalQueryException, DcmDataAccessException,
            DcmIllegalArgumentException, DcmCommunicationException,
            DcmInitializationException {
        checkInitDone();
        return dataAccess.getMultipleLatestQueryData(entityIds, queryTypes);
    }

    /**
     * Probes a single device by protocol and properties, returning detection info instead of
     * creating an entity.
     */
    @Override
    public EntityDetectInfo detectEntity(ProtocolType protocolType, Property[] properties) throws RemoteException, DcmPropertiesException,
            DcmCommunicationException, DcmInitializationException,
            DcmIllegalArgumentException, DcmDiscoverFailureException {
        checkInitDone();
        return dcModeling.detectEntity(protocolType, properties);
    }

    /**
     * Range form of detectEntity, using the same start, end and mask inputs as discoverEntities.
     */
    @Override
    public EntityDetectInfo[] detectEntities(String startIP, String endIP, String netMask, ProtocolType protocolType, Property[] properties) throws RemoteException, DcmPropertiesException,
            DcmCommunicationException, DcmInitializationException,
            DcmIllegalArgumentException, DcmDiscoverFailureException {
        checkInitDone();
        return dcModeling.detectEntities(startIP, endIP, netMask, protocolType, properties);
    }

    /**
     * Starts power distribution collection for an entity; a second start or an unsupported entity
     * raises the declared state or support exceptions from the facade.
     */
    @Override
    public void startCollectingPowerDistribution(int entityId) throws DcmIllegalIdException,
            DcmIllegalStateException, DcmNotSupportedException, DcmDataAccessException,
            RemoteException, DcmInitializationException, DcmCommunicationException {
        checkInitDone();
        dataAccess.startCollectingPowerDistribution(entityId);
    }

    /**
     * Stops the collection begun by startCollectingPowerDistribution.
     */
    @Override
    public void stopCollectingPowerDistribution(int entityId) throws DcmIllegalIdException,
            DcmIllegalStateException, RemoteException,
            DcmInitializationException, DcmDataAccessException, DcmCommunicationException {
        checkInitDone();
        dataAccess.stopCollectingPowerDistribution(entityId);
    }

    /**
     * Returns the power distribution collected so far; DcmIllegalStateException is declared for
     * when no collection is in a state to report.
     */
    @Override
    public PowerDistributionInfo getPowerDistribution(int entityId) throws DcmIllegalIdException,
            DcmIllegalStateException, DcmDataAccessException, RemoteException,
            DcmInitializationException, DcmCommunicationException {
        checkInitDone();
        return dataAccess.getPowerDistribution(entityId);
    }

    /**
     * Returns the inlet temperature distribution for an entity; unlike power distribution, no
     * start or stop calls appear for it here.
     */
    @Override
    public MeasurementDistributionInfo getInletTemperatureDistribution(int entityId)
            throws DcmIllegalIdException, DcmDataAccessException,
            DcmCommunicationException, RemoteException,
            DcmInitializationException {
        checkInitDone();
        return dataAccess.getInletTemperatureDistribution(entityId);
    }

    /**
     * Batch metric data for several entities in one call; only RemoteException and
     * DcmInitializationException are declared, so other facade failures can reach the caller only
     * as unchecked exceptions.
     */
    @Override
    public EnumerationData getBatchMetricData(int[] entityIds, MetricType metricType,
            Date startTime, Date endTime, int aggPeriod)
            throws RemoteException, DcmInitializationException {
        checkInitDone();
        return dataAccess.getBatchMetricData(entityIds, metricType, startTime, endTime, aggPeriod);
    }

    /**
     * Query-type counterpart of getBatchMetricData, with the same narrow throws clause.
     */
    @Override
    public EnumerationData getBatchQueryData(int[] entityIds,
            QueryType queryType, Date startTime, Date endTime, int aggPeriod)
            throws RemoteException, DcmInitializationException {
        checkInitDone();
        return dataAccess.getBatchQueryData(entityIds, queryType, startTime, endTime, aggPeriod);
    }

    /**
     * Scores one server for low utilization through the expert facade; this call is gated, unlike
     * the profile methods.
     */
    @Override
    public EvaluationResult evaluateLowUtilizationServer(int entityId)
            throws DcmNotSupportedException, DcmIllegalIdException,
            DcmDataAccessException, DcmCommunicationException, RemoteException,
            DcmInitializationException {
        checkInitDone();
        return expert.evaluateLowUtilizationServer(entityId);
    }

    /**
     * Analyzes cooling for a room id through the expert facade and returns the status it builds.
     */
    @Override
    public CoolingStatusInfo analyzeCoolingStatus(int roomId)
            throws DcmIllegalIdException, DcmDataAccessException,
            RemoteException, DcmCommunicationException,
            DcmNotSupportedException, DcmInitializationException {
        checkInitDone();
        return expert.analyzeCoolingStatus(roomId);
    }

    /**
     * Returns a single property value as a string, read from the modeling facade rather than from
     * the full getEntityProperties array.
     */
    @Override
    public String getEntityProperty(int entityId, EntityProperty propertyName)
            throws RemoteException, DcmIllegalIdException,
            DcmIllegalArgumentException, DcmPropertiesException,
            DcmInitializationException {
        checkInitDone();

        return dcModeling.getEntityProperty(entityId, propertyName);
    }

    /**
     * Adds a network device profile and returns the expert facade's new id; not gated by
     * checkInitDone.
     */
    @Override
    public int addNetworkDevicePowerProfile(
            NetworkDevicePowerProfile networkDevicePowerProfile)
            throws RemoteException, DcmDataAccessException {
        return expert.addNetworkDevicePowerProfile(networkDevicePowerProfile);
    }

    /**
     * Updates a network device profile identified inside the object; not gated.
     */
    @Override
    public void updateNetworkDevicePowerProfile(
            NetworkDevicePowerProfile networkDevicePowerProfile)
            throws RemoteException, DcmDataAccessException,
            DcmIllegalIdException {
        expert.updateNetworkDevicePowerProfile(networkDevicePowerProfile);

    }

    /**
     * Deletes a network device profile by id; not gated.
     */
    @Override
    public void removeNetworkDevicePowerProfile(int profileId)
            throws RemoteException, DcmDataAccessException,
            DcmIllegalIdException {
        expert.removeNetworkDevicePowerProfile(profileId);

    }

    /**
     * Returns the storage device profiles from the expert facade; not gated.
     */
    @Override
    public StorageDevicePowerProfile[] enumerateStorageDevicePowerProfiles()
            throws RemoteException, DcmDataAccessException {
        return expert.enumerateStorageDevicePowerProfiles();
    }

    /**
     * Adds a storage device profile and returns its new id; not gated.
     */
    @Override
    public int addStorageDevicePowerProfile(
            StorageDevicePowerProfile storageDevicePowerProfile)
            throws RemoteException, DcmDataAccessException {
        return expert.addStorageDevicePowerProfile(storageDevicePowerProfile);
    }

    /**
     * Updates a storage device profile; not gated.
     */
    @Override
    public void updateStorageDevicePowerProfile(
            StorageDevicePowerProfile storageDevicePowerProfile)
            throws RemoteException, DcmDataAccessException,
            DcmIllegalIdException {
        expert.updateStorageDevicePowerProfile(storageDevicePowerProfile);
    }

    /**
     * Deletes a storage device profile by id; not gated.
     */
    @Override
    public void removeStorageDevicePowerProfile(int profileId)
            throws RemoteException, DcmDataAccessException,
            DcmIllegalIdException {
        expert.removeStorageDevicePowerProfile(profileId);
    }

    /**
     * Returns sensor data through the data access facade; DcmCommunicationException shows that it
     * may contact the device.
     */
    @Override
    public SensorData getSensorData(int entityId) throws RemoteException,
            DcmIllegalIdException, DcmCommunicationException,
            DcmInitializationException {
        checkInitDone();
        return dataAccess.getSensorData(entityId);
    }

    /**
     * needRefresh is forwarded so the modeling facade can re-read the blade info instead of
     * returning what it already holds.
     */
    @Override
    public PECBladeInfo getPECBladeInfo(int entityId, boolean needRefresh)
            throws RemoteException, DcmIllegalIdException, DcmCommunicationException,
            DcmNotSupportedException,
            DcmOperationFailedException, DcmInitializationException {
        checkInitDone();
        return dcModeling.getPECBladeInfo(entityId, needRefresh);
    }

    /**
     * Starts the tool named by the method for an entity, through the modeling facade.
     */
    @Override
    public void launchPTU(int entityId) throws RemoteException,
            DcmOperationFailedException, DcmCommunicationException,
            DcmNotSupportedException, DcmIllegalIdException, DcmInitializationException {
        checkInitDone();
        dcModeling.launchPTU(entityId);
    }

    /**
     * Powers on one server through the control policies facade; the batch powerOn above is a
     * separate facade call.
     */
    @Override
    public void powerOnServer(int serverId) throws RemoteException, DcmIllegalIdException,
            DcmOperationFailedException,
            DcmCommunicationException, DcmInitializationException {
        checkInitDone();
        controlPolicies.powerOnServer(serverId);

    }

    /**
     * Single-server power off with the caller's option; failures on the device raise
     * DcmOperationFailedException.
     */
    @Override
    public void powerOffServer(int serverId, PowerOffOption option)
            throws RemoteException, DcmIllegalIdException,
            DcmOperationFailedException, DcmCommunicationException, DcmInitializationException {
        checkInitDone();
        controlPolicies.powerOffServer(serverId, option);

    }

    /**
     * Builds a workload pattern for a server over aggPeriod; the result can be passed to
     * evaluateServerForWorkload or rankServersForWorkload.
     */
    @Override
    public WorkloadPattern getWorkloadPattern(int serverId, int aggPeriod)
            throws RemoteException, DcmIllegalIdException,
            DcmDataAccessException, DcmIllegalArgumentException,
            DcmCommunicationException, DcmInitializationException {
        checkInitDone();
        return dataAccess.getWorkloadPattern(serverId, aggPeriod);
    }

    /**
     * Scores one server against a pattern as a double from the data access facade.
     */
    @Override
    public double evaluateServerForWorkload(int serverId,
            WorkloadPattern pattern, int aggPeriod) throws RemoteException,
            DcmIllegalIdException, DcmDataAccessException,
            DcmIllegalArgumentException, DcmCommunicationException,
            DcmInitializationException {
        checkInitDone();
        return dataAccess.evaluateServerForWorkload(serverId, pattern, aggPeriod);
    }

    /**
     * Ranks all candidate servers against a pattern; the data access facade chooses the
     * candidates.
     */
    @Override
    public ServerScore[] rankServersForWorkload(WorkloadPattern pattern, int aggPeriod)
            throws RemoteException, DcmDataAccessException,
            DcmIllegalArgumentException, DcmCommunicationException,
            DcmInitializationException {
        checkInitDone();
        return dataAccess.rankServersForWorkload(pattern, aggPeriod);
    }

    /**
     * Scores moving load from server src to server dst over aggPeriod.
     */
    @Override
    public double evaluateServerForMigration(int src, int dst, int aggPeriod)
            throws RemoteException, DcmIllegalIdException,
            DcmDataAccessException, DcmIllegalArgumentException,
            DcmCommunicationException, DcmInitializationException {
        checkInitDone();
        return dataAccess.evaluateServerForMigration(src, dst, aggPeriod);
    }

    /**
     * Ranks destinations for load from server src.
     */
    @Override
    public ServerScore[] rankServersForMigration(int src, int aggPeriod)
            throws RemoteException, DcmIllegalIdException,
            DcmDataAccessException, DcmIllegalArgumentException,
            DcmCommunicationException, DcmInitializationException {
        checkInitDone();
        return dataAccess.rankServersForMigration(src, aggPeriod);
    }

    /**
     * Returns the top entries of power data for equipment of one type, where top is the count and
     * entityId the scope; both are handled by the data access facade.
     */
    @Override
    public PtData[] getTopITEquipmentPower(EntityType entityType, int top, Date begin, Date end, int entityId)
            throws RemoteException, DcmNotSupportedException,
            DcmInitializationException, DcmDataAccessException {
        checkInitDone();
        return dataAccess.getTopITEquipmentPower(entityType, top, begin, end, entityId);
    }

    /**
     * Returns current measurements for all entities of a type, with dataType given as a free
     * string that the facade validates.
     */
    @Override
    public PtData[] getAllCurrentMeasurementData(EntityType entityType, String dataType)
            throws RemoteException, DcmNotSupportedException,
            DcmIllegalArgumentException, DcmInitializationException, DcmDataAccessException {
        checkInitDone();
        return dataAccess.getAllCurrentMeasurementData(entityType, dataType);
    }

    /**
     * Stores a power model built from utilization data and returns its id; unlike the profile
     * methods, the model methods are gated.
     */
    @Override
    public int addPowerModel(String description, PowerUtilizationData[] powerUtilizationData)
            throws RemoteException, DcmInitializationException,
            DcmIllegalArgumentException, DcmDataAccessException {
        checkInitDone();
        return expert.addPowerModel(description, powerUtilizationData);
    }

    /**
     * Returns the stored power models from the expert facade.
     */
    @Override
    public ModelInfo[] enumeratePowerModels() throws RemoteException,
            DcmInitializationException {
        checkInitDone();
        return expert.enumeratePowerModels();
    }

    /**
     * Deletes a power model by id.
     */
    @Override
    public void removePowerModel(int modelId) throws RemoteException,
            DcmInitializationException, DcmIllegalIdException,
            DcmDataAccessException {
        checkInitDone();
        expert.removePowerModel(modelId);
    }

    /**
     * Predicts power from a model and a utilization vector; the vector length is checked by the
     * expert facade, which raises DcmIllegalArgumentException when it does not fit.
     */
    @Override
    public double predictPower(int modelId, double[] utilizationData)
            throws RemoteException, DcmInitializationException,
            DcmIllegalIdException, DcmIllegalArgumentException {
        checkInitDone();
        return expert.predictPower(modelId, utilizationData);
    }

    /**
     * Reads live power supply data through the real-time monitoring and control facade.
     */
    @Override
    public RealTimePSUData getPSUPower(int entityId) throws RemoteException, DcmInitializationException,
            DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException {
        checkInitDone();

        return rtMonitoringAndControl.getPSUPower(entityId);
    }

    /**
     * The username and password travel in the RMI call and are passed unchanged to the control
     * policies facade; this class stores neither.
     */
    @Override
    public void powerOnServerWithCredential(int serverId,
            String username,
            String password) throws RemoteException,
            DcmIllegalIdException, DcmOperationFailedException,
            DcmCommunicationException, DcmInitializationException {
        checkInitDone();

        controlPolicies.powerOnServerWithCredential(serverId, username, password);
    }

    /**
     * Credential form of powerOffServer; DcmIllegalArgumentException is declared here for input
     * the facade rejects.
     */
    @Override
    public void powerOffServerWithCredential(int serverId,
            PowerOffOption option, String username, String password)
            throws RemoteException, DcmIllegalIdException,
            DcmOperationFailedException, DcmCommunicationException, DcmInitializationException, DcmIllegalArgumentException {
        checkInitDone();

        controlPolicies.powerOffServerWithCredential(serverId, option, username, password);
    }

    /**
     * Returns every monitored device id; the int overload below limits the list to one group.
     */
    @Override
    public int[] getMonitoredDevices()
            throws RemoteException, DcmInitializationException,
            DcmDataAccessException {
        checkInitDone();
        return dataAccess.getMonitoredDevices();
    }

    /**
     * Power-cycles a server using the credentials given with the call.
     */
    @Override
    public void powerCycleServerWithCredential(int serverId, String username, String password)
            throws RemoteException, DcmIllegalIdException,
            DcmOperationFailedException, DcmCommunicationException, DcmInitializationException {
        checkInitDone();
        controlPolicies.powerCycleServerWithCredential(serverId, username, password);
    }

    /**
     * Resets a server using the credentials given with the call.
     */
    @Override
    public void resetServerWithCredential(int serverId, String username, String password)
            throws RemoteException, DcmIllegalIdException,
            DcmOperationFailedException, DcmCommunicationException,
            DcmInitializationException, DcmIllegalArgumentException {
        checkInitDone();
        controlPolicies.resetServerWithCredential(serverId, username, password);
    }

    /**
     * Aggregates utilization for one group in the data access facade.
     */
    @Override
    public GroupUtilization aggregateGroupUtilization(int gourpId)
            throws DcmIllegalIdException, DcmOperationFailedException,
            RemoteException, DcmDataAccessException, DcmInitializationException {
        checkInitDone();
        return dataAccess.aggregateGroupUtilization(gourpId);
    }

    /**
     * Batch aggregation under an entity; the utilizationType code and filterCabinetPDU are
     * forwarded unchanged.
     */
    @Override
    public GroupUtilizationEx[] aggregateGroupUtilizationBatch(int entityId, EntityType type, int utilizationType, boolean filterCabinetPDU)
            throws DcmIllegalIdException, DcmOperationFailedException,
            RemoteException, DcmDataAccessException, DcmInitializationException {
        checkInitDone();
        return dataAccess.aggregateGroupUtilizationBatch(entityId, type, utilizationType, filterCabinetPDU);
    }

    /**
     * Sub-entity details; getRack and getPath are forwarded as flags to the modeling facade.
     */
    @Override
    public EntityDetailedInfoEx[] getSubEntityDetails(int entityId,
            EntityType entityType, boolean getRack, boolean getPath)
            throws DcmIllegalIdException, RemoteException, DcmInitializationException {
        checkInitDone();
        return dcModeling.getSubEntityDetails(entityId, entityType, getRack, getPath);
    }

    /**
     * JSON-string form of getSubEntityDetails with the same flags.
     */
    @Override
    public String getSubEntityDetailsJson(int entityId,
            EntityType entityType,
            boolean getRack,
            boolean getPath) throws DcmIllegalIdException, RemoteException, DcmInitializationException {
        checkInitDone();
        return dcModeling.getSubEntityDetailsJson(entityId, entityType, getRack, getPath);
    }

    /**
     * JSON-string form of getSubEntityDetailsRecursively.
     */
    @Override
    public String getSubEntityDetailsRecursivelyJson(int entityId,
            EntityType entityType,
            boolean getRack,
            boolean getPath) throws DcmIllegalIdException, RemoteException, DcmInitializationException {
        checkInitDone();
        return dcModeling.getSubEntityDetailsRecursivelyJson(entityId, entityType, getRack, getPath);
    }

    /**
     * Deep form of getSubEntityDetails.
     */
    @Override
    public EntityDetailedInfoEx[] getSubEntityDetailsRecursively(int entityId,
            EntityType entityType, boolean getRack, boolean getPath)
            throws DcmIllegalIdException, RemoteException, DcmInitializationException {
        checkInitDone();
        return dcModeling.getSubEntityDetailsRecursively(entityId, entityType, getRack, getPath);
    }

    /**
     * Bulk form of getActiveIdlePowerEstimation; each result entry belongs to the id at the same
     * index.
     */
    @Override
    public int[] getAllActiveIdlePowerEstimation(int[] entityIds)
            throws RemoteException, DcmInitializationException,
            DcmIllegalIdException, DcmDataAccessException,
            DcmCommunicationException {
        checkInitDone();
        return dataAccess.getAllActiveIdlePowerEstimation(entityIds);
    }

    /**
     * Bulk form of getObservedMaxPower.
     */
    @Override
    public int[] getAllObservedMaxPower(int[] entityIds)
            throws RemoteException, DcmInitializationException,
            DcmIllegalIdException, DcmDataAccessException,
            DcmCommunicationException {
        checkInitDone();
        return dataAccess.getAllObservedMaxPower(entityIds);
    }

    /**
     * Bulk average power, returned as a long array for each entity.
     */
    @Override
    public long[][] getAllAveragePower(int[] entityIds)
            throws RemoteException, DcmInitializationException,
            DcmIllegalIdException, DcmDataAccessException,
            DcmCommunicationException {
        checkInitDone();
        return dataAccess.getAllAveragePower(entityIds);
    }

    /**
     * Group-limited form of getMonitoredDevices.
     */
    @Override
    public int[] getMonitoredDevices(int groupId)
            throws RemoteException, DcmInitializationException,
            DcmDataAccessException {
        checkInitDone();
        return dataAccess.getMonitoredDevices(groupId);
    }

    /**
     * Returns the ids in the group for which monitoring failed, from the data access facade.
     */
    @Override
    public int[] getFailedToMonitoredDevices(int groupId)
            throws RemoteException, DcmInitializationException,
            DcmDataAccessException {
        checkInitDone();
        return dataAccess.getFailedToMonitoredDevices(groupId);
    }

    /**
     * Reads all sensor values live through the real-time monitoring and control facade.
     */
    @Override
    public GenericSensorData[] getRealTimeSensorData(int entityId)
            throws RemoteException, DcmInitializationException,
            DcmIllegalIdException, DcmCommunicationException {
        checkInitDone();
        return rtMonitoringAndControl.getRealTimeSensorData(entityId);
    }

    /**
     * Reads component faults live from the device.
     */
    @Override
    public ComponentFault[] getRealTimeComponentFaults(int entityId) throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmCommunicationException {
        checkInitDone();
        return rtMonitoringAndControl.getRealTimeComponentFaults(entityId);
    }

    /**
     * Remote name and facade name differ: this calls rtMonitoringAndControl.getRealTimeHealthData.
     */
    @Override
    public HealthData getRealtimeHealthDataById(int entityId) throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmCommunicationException, DcmOperationFailedException {
        checkInitDone();
        return rtMonitoringAndControl.getRealTimeHealthData(entityId);
    }

    /**
     * Returns up to maxNumber event log entries as text, through the modeling facade.
     */
    @Override
    public SelData[] getSELInText(int entityId, int maxNumber) throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmCommunicationException, DcmOperationFailedException {
        checkInitDone();
        return dcModeling.getSELInText(entityId, maxNumber);
    }

    /**
     * Asks the modeling facade to refresh the SSH keys it holds; the method takes no entity
     * argument.
     */
    @Override
    public void refreshSSHAuthenticationKeys() throws RemoteException, DcmInitializationException, DcmOperationFailedException {
        checkInitDone();
        dcModeling.refreshSSHAuthenticationKeys();
    }

    /**
     * Utilization metrics at the given percentile for each listed entity, computed by the expert
     * facade.
     */
    @Override
    public UtilizationMetric[] getUtilizationMetrics(int[] entityIds, double percentile)
            throws RemoteException, DcmInitializationException,
            DcmDataAccessException, DcmIllegalArgumentException {
        checkInitDone();
        return expert.getUtilizationMetrics(entityIds, percentile);
    }

    /**
     * Sets the bulk size the expert facade uses for utilization metrics.
     */
    @Override
    public void configUtilizationMetrics(int bulkSize)
            throws RemoteException, DcmInitializationException {
        checkInitDone();
        expert.configUtilizationMetrics(bulkSize);
    }

    /**
     * Returns per-component temperature health for a server from stored data.
     */
    @Override
    public TemperatureHealthSensorData[] getServerComponentTemperatureHealthStatus(int entityId)
            throws RemoteException, DcmIllegalIdException, DcmNotSupportedException, DcmInitializationException {
        checkInitDone();
        return dataAccess.getServerComponentTemperatureHealthStatus(entityId);
    }

    /**
     * Starts a rebuild of the cooling detection model for an entity; only RemoteException and
     * DcmInitializationException are declared.
     */
    @Override
    public void rebuildCoolingDetectionModel(int entityId) throws RemoteException, DcmInitializationException {
        checkInitDone();
        dataAccess.rebuildCoolingDetectionModel(entityId);
    }

    /**
     * Returns the state of the cooling detection models for an entity, as an array.
     */
    @Override
    public CoolingDetectionModelStatus[] getCoolingDetectionModelStatus(int entityId) throws RemoteException, DcmInitializationException {
        checkInitDone();
        return dataAccess.getCoolingDetectionModelStatus(entityId);
    }

    /**
     * Returns the newest fan failure predictions across all entities.
     */
    @Override
    public PredictiveFanFailureInfo[] getLatestPredictiveFanFailure()
            throws RemoteException, DcmDataAccessException, DcmInitializationException {
        checkInitDone();
        return expert.getLatestPredictiveFanFailure();
    }

    /**
     * Rebuilds the fan failure model for one entity through the expert facade.
     */
    @Override
    public void rebuildFanFailureModel(int entityId)
            throws RemoteException, DcmDataAccessException, DcmIllegalIdException, DcmNotSupportedException, DcmInitializationException {
        checkInitDone();
        expert.rebuildFanFailureModel(entityId);
    }

    /**
     * Returns the fan failure model status for one entity.
     */
    @Override
    public FanFailureModelStatus getFanFailureModelStatus(int entityId)
            throws RemoteException, DcmDataAccessException, DcmIllegalIdException, DcmNotSupportedException, DcmInitializationException {
        checkInitDone();
        return expert.getFanFailureModelStatus(entityId);
    }

    /**
     * Returns the newest hypervisor data for an entity from stored data.
     */
    @Override
    public VmHypervisorData getLatestVmHypervisorData(int entityId)
            throws RemoteException, DcmDataAccessException, DcmIllegalIdException,
            DcmNotSupportedException, DcmInitializationException {
        checkInitDone();
        return dataAccess.getLatestVmHypervisorData(entityId);
    }

    /**
     * Lists VMs through the modeling facade; the method takes no filter.
     */
    @Override
    public VmDetailedInfo[] enumerateVMs() throws RemoteException, DcmDataAccessException,
            DcmInitializationException, DcmOperationFailedException {
        checkInitDone();
        return dcModeling.enumerateVMs();
    }

    /**
     * Removes a hypervisor's binding to its server.
     */
    @Override
    public void unbindHypervisorWithServer(int hypervisorId)
            throws RemoteException, DcmInitializationException,
            DcmIllegalIdException, DcmDataAccessException {
        checkInitDone();
        dcModeling.unbindHypervisorWithServer(hypervisorId);
    }

    /**
     * Binds a hypervisor to a server; the reverse of unbindHypervisorWithServer.
     */
    @Override
    public void bindHypervisorWithServer(int hypervisorId, int serverId)
            throws RemoteException, DcmInitializationException,
            DcmIllegalIdException, DcmDataAccessException {
        checkInitDone();
        dcModeling.bindHypervisorWithServer(hypervisorId, serverId);
    }

    /**
     * Returns the hypervisor ids bound to a server; there can be several.
     */
    @Override
    public int[] getHypervisorsFromServer(int serverId)
            throws RemoteException, DcmInitializationException,
            DcmIllegalIdException {
        checkInitDone();
        return dcModeling.getHypervisorsFromServer(serverId);
    }

    /**
     * Returns the single server id bound to a hypervisor.
     */
    @Override
    public int getServerFromHypervisor(int hypervisorId)
            throws RemoteException, DcmInitializationException,
            DcmIllegalIdException {
        checkInitDone();
        return dcModeling.getServerFromHypervisor(hypervisorId);
    }

    /**
     * Returns the newest health data for the listed ids; type is a free string checked by the data
     * access facade.
     */
    @Override
    public HealthData[] getLatestHealthDataById(int[] ids,
            String type) throws RemoteException,
            DcmInitializationException, DcmIllegalIdException,
            DcmNotSupportedException {
        checkInitDone();
        return dataAccess.getLatestHealthDataById(ids, type);
    }

    /**
     * Same as getLatestHealthDataById for all entities of the given type string.
     */
    @Override
    public HealthData[] getAllLatestHealthDatas(String type)
            throws RemoteException, DcmInitializationException,
            DcmNotSupportedException {
        checkInitDone();
        return dataAccess.getAllLatestHealthDatas(type);
    }

    /**
     * Returns health data only for entities the data access facade marks as unhealthy.
     */
    @Override
    public HealthData[] getLatestUnhealthyEntityData() throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmNotSupportedException {
        checkInitDone();
        return dataAccess.getLatestUnhealthyEntityData();
    }

    /**
     * Id-only form of getLatestUnhealthyEntityData.
     */
    @Override
    public int[] getLatestUnhealthyEntities() throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmNotSupportedException {
        checkInitDone();
        return dataAccess.getLatestUnhealthyEntities();
    }

    /**
     * Returns the newest stored telemetry for an entity.
     */
    @Override
    public TelemetryData[] getLatestTelemetry(int entityId)
            throws RemoteException, DcmDataAccessException,
            DcmIllegalIdException, DcmNotSupportedException, DcmInitializationException {
        checkInitDone();
        return dataAccess.getLatestTelemetry(entityId);
    }

    /**
     * Runs a live SNMP walk from the given oid on the device.
     */
    @Override
    public SnmpVariable[] getRealTimeSnmpWalkData(int entityId, String oid)
            throws RemoteException, DcmDataAccessException,
            DcmIllegalIdException, DcmNotSupportedException,
            DcmInitializationException, DcmCommunicationException, DcmIllegalArgumentException {
        checkInitDone();
        return rtMonitoringAndControl.getRealTimeSnmpWalkData(entityId, oid);
    }

    /**
     * Reads live disk health data from the device.
     */
    @Override
    public RealTimeSmartData[] getRealTimeSmartData(int entityId)
            throws RemoteException, DcmInitializationException,
            DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException {
        checkInitDone();
        return rtMonitoringAndControl.getRealTimeSmartData(entityId);
    }

    /**
     * Failure statistics grouped by the chosen basis and failure type.
     */
    @Override
    public FailureStatisticData[] getFailureIndicator(FailureIndicatorBasedOn baseOn, FailureType failureType)
            throws RemoteException, DcmDataAccessException, DcmInitializationException {
        checkInitDone();
        return dataAccess.getFailureIndicator(baseOn, failureType);
    }

    /**
     * Provisions firmware for each option and returns one result per entry; autoResetSvr is
     * forwarded as given.
     */
    @Override
    public EntityProvisioningResult[] provisionFirmware(EntityProvisioningOption[] entityProvisioningOptions, boolean autoResetSvr)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmIllegalArgumentException {
        checkInitDone();
        return dcModeling.provisionFirmware(entityProvisioningOptions, autoResetSvr);
    }

    /**
     * Exports an INI file for an entity under the given name and returns the result object.
     */
    @Override
    public EntityExportIniResult getIni(int entityId, String iniFileName)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmIllegalArgumentException {
        checkInitDone();
        return dcModeling.getIni(entityId, iniFileName);
    }

    /**
     * Deploys BIOS options from an INI file to several entities; the version-check flag is
     * forwarded under its name as spelled.
     */
    @Override
    public EntityProvisioningResult[] deployBiosOptions(int[] entityIds, String iniFileName, boolean checkBoisVersion, boolean autoResetSvr)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmIllegalArgumentException {
        checkInitDone();
        return dcModeling.deployBiosOptions(entityIds, iniFileName, checkBoisVersion, autoResetSvr);
    }

    /**
     * Returns the newest firmware versions as properties.
     */
    @Override
    public Property[] getLatestFirmwareVersion(int entityId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmIllegalArgumentException {
        checkInitDone();
        return dcModeling.getLatestFirmwareVersion(entityId);
    }

    /**
     * Overload of provisionFirmware that also passes an image folder.
     */
    @Override
    public EntityProvisioningResult[] provisionFirmware(EntityProvisioningOption[] entityProvisioningOptions,
            String imageFolder, boolean autoResetSvr) throws RemoteException,
            DcmInitializationException, DcmIllegalIdException, DcmIllegalArgumentException {
        checkInitDone();
        return dcModeling.provisionFirmware(entityProvisioningOptions, imageFolder, autoResetSvr);
    }

    /**
     * Sets one BIOS option on several entities; both option names and the value go to the modeling
     * facade unchanged.
     */
    @Override
    public EntityProvisioningResult[] setBiosOption(int[] entityIds, String option,
                String redfishOption, String value) throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmIllegalArgumentException {
        checkInitDone();
        return dcModeling.setBiosOption(entityIds, option, redfishOption, value);
    }

    /**
     * Overrides the boot source; target and enable are strings checked by the modeling facade.
     */
    @Override
    public EntityProvisioningResult[] overrideBootSource(int[] entityIds,
            String target, String enable, boolean autoResetSvr)
            throws RemoteException, DcmInitializationException,
            DcmIllegalIdException, DcmIllegalArgumentException {
        checkInitDone();
        return dcModeling.overrideBootSource(entityIds, target, enable, autoResetSvr);
    }

    /**
     * Mounts an ISO on several entities; isRedfish chooses the path inside the modeling facade.
     */
    @Override
    public EntityProvisioningResult[] mountISO(int[] entityIds, String isoPath,
            boolean autoResetSvr, boolean isRedfish)
            throws RemoteException, DcmInitializationException,
            DcmIllegalIdException, DcmIllegalArgumentException {
        checkInitDone();
        return dcModeling.mountISO(entityIds, isoPath, autoResetSvr, isRedfish);
    }

    /**
     * Counterpart of mountISO with the same flags.
     */
    @Override
    public EntityProvisioningResult[] unmountISO(int[] entityIds, String isoPath,
            boolean autoResetSvr, boolean isRedfish)
            throws RemoteException, DcmInitializationException,
            DcmIllegalIdException, DcmIllegalArgumentException {
        checkInitDone();
        return dcModeling.unmountISO(entityIds, isoPath, autoResetSvr, isRedfish);
    }

    /**
     * Returns a firmware inventory list for each entity.
     */
    @Override
    public FirmwareInventoryList[] getFirmwareInventoryList(int[] entityIds) throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmIllegalArgumentException {
        checkInitDone();
        return dcModeling.getFirmwareInventoryList(entityIds);
    }

    /**
     * Returns the parameters each entity accepts for a simple firmware update.
     */
    @Override
    public FirmwareSimpleUpdateParameter[] getFirmwareSimpleUpdateParameters(int[] entityIds) throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmIllegalArgumentException {
        checkInitDone();
        return dcModeling.getFirmwareSimpleUpdateParameters(entityIds);
    }

    /**
     * Queues simple firmware updates and returns tracking records; the credentials and image URL
     * pass straight through without being kept here.
     */
    @Override
    public FirmwareSimpleUpdateTracking[] doFirmwareSimpleUpdate(int[] entityIds, String user, String password, String firmwareId, String transferProtocol, String imageUrl) throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmIllegalArgumentException {
        checkInitDone();
        return dcModeling.doFirmwareSimpleUpdate(entityIds, user, password, firmwareId, transferProtocol, imageUrl);
    }

    /**
     * Cancels queued simple updates for the listed entities.
     */
    @Override
    public void cancelFirmwareSimpleUpdateInQueue(int[] entityIds) throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmIllegalArgumentException {
        checkInitDone();
        dcModeling.cancelFirmwareSimpleUpdateInQueue(entityIds);
    }

    /**
     * Cancels queued provisioning tasks for the listed entities.
     */
    @Override
    public void cancelProvisioningTaskInQueue(int[] entityIds) throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmIllegalArgumentException {
        checkInitDone();
        dcModeling.cancelProvisioningTaskInQueue(entityIds);
    }

    /**
     * Returns progress for the listed entities without clearing it.
     */
    @Override
    public FirmwareSimpleUpdateTracking[] trackFirmwareSimpleUpdateProgress(int[] entityIds) throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmIllegalArgumentException {
        checkInitDone();
        return dcModeling.trackFirmwareSimpleUpdateProgress(entityIds);
    }

    /**
     * Returns final results and, going by the facade call's name, clears them, so a second call
     * may return less than the first.
     */
    @Override
    public FirmwareSimpleUpdateTracking[] getandClearAllFirmwareSimpleUpdateFinalResult(int[] entityIds) throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmIllegalArgumentException {
        checkInitDone();
        return dcModeling.getandClearAllFirmwareSimpleUpdateFinalResult(entityIds);
    }

    /**
     * Returns progress for every entity, not just a listed set.
     */
    @Override
    public FirmwareSimpleUpdateTracking[] getAllFirmwareSimpleUpdateProgressResult() throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmIllegalArgumentException {
        checkInitDone();
        return dcModeling.getAllFirmwareSimpleUpdateProgressResult();
    }

    /**
     * Defines a custom attribute with a name and type; duplicates or bad names surface from the
     * modeling facade.
     */
    @Override
    public void addCustomAttribute(String name, CustomAttributeType type) throws RemoteException, DcmIllegalArgumentException, DcmDataAccessException, DcmInitializationException {
        checkInitDone();
        dcModeling.addCustomAttribute(name, type);
    }

    /**
     * Removes custom attributes by their ids.
     */
    @Override
    public void removeCustomAttribute(int[] ids) throws RemoteException, DcmIllegalArgumentException, DcmDataAccessException, DcmInitializationException {
        checkInitDone();
        dcModeling.removeCustomAttribute(ids);
    }

    /**
     * Lists custom attribute definitions; includeBuildIn is forwarded as given.
     */
    @Override
    public CustomAttributeDef[] enumerateCustomAttributes(boolean includeBuildIn) throws RemoteException, DcmDataAccessException, DcmInitializationException {
        checkInitDone();
        return dcModeling.enumerateCustomAttributes(includeBuildIn);
    }

    /**
     * Renames a custom attribute identified by id.
     */
    @Override
    public void updateCustomAttribute(int id, String newName) throws RemoteException, DcmIllegalIdException, DcmIllegalArgumentException, DcmDataAccessException, DcmInitializationException {
        checkInitDone();
        dcModeling.updateCustomAttribute(id, newName);
    }

    /**
     * The facade takes customAttributes before forceAddition, the reverse of the remote order. Map
     * keys are Integer, matching the int ids used by the other custom attribute methods.
     */
    @Override
    public int addEntity(EntityType entityType, Property[] properties, boolean forceAddition,
            Map<Integer, Object> customAttributes) throws DcmPropertiesException,
            DcmCommunicationException, DcmDataAccessException,
            DcmEntityAlreadyDefinedException,
            RemoteException, DcmInitializationException, DcmIllegalArgumentException {
        checkInitDone();
        return dcModeling.addEntity(entityType, properties, customAttributes, forceAddition);
    }

    /**
     * Same reorder as the addEntity overload above: customAttributes goes before forceSetting.
     */
    @Override
    public void setEntityProperties(int entityId,
            Property[] properties,
            boolean forceSetting,
            Map<Integer, Object> customAttributes) throws DcmPropertiesException,
            DcmCommunicationException, DcmDataAccessException,
            DcmIllegalIdException, RemoteException, DcmInitializationException,
            DcmIllegalArgumentException, DcmIllegalIdException, DcmIllegalPolicyException {
        checkInitDone();
        dcModeling.setEntityProperties(entityId, properties, customAttributes, forceSetting);
    }

    /**
     * Returns the custom attribute values keyed by integer id for one entity.
     */
    @Override
    public Map<Integer, Object> getEntityCustomAttributes(int entityId) throws DcmIllegalIdException, RemoteException, DcmInitializationException {
        checkInitDone();
        return dcModeling.getEntityCustomAttributes(entityId);
    }

    /**
     * Wraps the single property in a one-element array so that both recursive property methods
     * share one modeling call.
     */
    @Override
    public EntityDetailedInfo[] getEntityPropertyRecursively(int entityId,
            EntityType entityType, EntityProperty entityProperty) throws RemoteException, DcmInitializationException {
        checkInitDone();
        return dcModeling.getEntityPropertiesRecursively(entityId, entityType, new EntityProperty[]{entityProperty});
    }

    /**
     * Array form; it returns details for each entity found below entityId of the given type.
     */
    @Override
    public EntityDetailedInfo[] getEntityPropertiesRecursively(
            int entityId, EntityType entityType, EntityProperty[] entityProperties)
            throws RemoteException, DcmInitializationException {
        checkInitDone();
        return dcModeling.getEntityPropertiesRecursively(entityId, entityType, entityProperties);
    }

    /**
     * Returns stored inventory for several ids in one call.
     */
    @Override
    public Inventory[] getEntityInventory(int[] ids)
            throws RemoteException, DcmInitializationException,
            DcmNotSupportedException {
        checkInitDone();
        return dataAccess.getEntityInventory(ids);
    }

    /**
     * Single-id overload, using a separate data access method.
     */
    @Override
    public Inventory getEntityInventory(int id)
            throws RemoteException, DcmInitializationException,
            DcmNotSupportedException {
        checkInitDone();
        return dataAccess.getEntityInventory(id);
    }

    /**
     * Returns stored server CPU telemetry for the time window.
     */
    @Override
    public ServerCPUTelemetry[] dumpServerCPUTelemetry(Date startTime, Date endTime)
            throws RemoteException, DcmInitializationException,
            DcmIllegalQueryException {
        checkInitDone();
        return dataAccess.dumpServerCPUTelemetry(startTime, endTime);
    }

    /**
     * Returns the newest stored CPU telemetry for a server.
     */
    @Override
    public ServerCPUTelemetry getLatestCPUTelemetryData(int entityId)
            throws RemoteException, DcmInitializationException,
            DcmNotSupportedException, DcmIllegalIdException {
        checkInitDone();
        return dataAccess.getLatestCPUTelemetryData(entityId);
    }

    /**
     * Live form of getLatestCPUTelemetryData, read through the real-time facade, hence
     * DcmCommunicationException.
     */
    @Override
    public ServerCPUTelemetry getRealtimeCPUTelemetryData(int entityId)
            throws RemoteException, DcmInitializationException,
            DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException {
        checkInitDone();
        return rtMonitoringAndControl.getRealtimeCPUTelemetryData(entityId);
    }

    /**
     * Returns all stored telemetry of this kind; the method takes no filter.
     */
    @Override
    public SiAASTelemetry[] dumpSiAASTelemetry()
            throws RemoteException, DcmInitializationException {
        checkInitDone();
        return dataAccess.dumpSiAASTelemetry();
    }

    /**
     * Live inventory read through the real-time facade, unlike the stored getEntityInventory.
     */
    @Override
    public Inventory[] getRealtimeEntityInventory(int[] ids)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmNotSupportedException, DcmCommunicationException {
        checkInitDone();
        return rtMonitoringAndControl.getRealtimeEntityInventory(ids);
    }

    /**
     * Returns the stored event log entries for one entity.
     */
    @Override
    public LogEntry[] getSelLogEntryList(int id)
            throws RemoteException, DcmInitializationException,
            DcmNotSupportedException {
        checkInitDone();
        return dataAccess.getSelLogEntryList(id);
    }

    /**
     * Returns log entries that end at the given timestamp and span timeRangeSec seconds back; the
     * boxed Long is forwarded as given.
     */
    @Override
    public EntityDumpingSelLog getTimeLimitedSelLogEntryList(int id, ZonedDateTime dcmEndTimeStamp, Long timeRangeSec) throws RemoteException, DcmInitializationException, DcmNotSupportedException {
        checkInitDone();
        return dataAccess.getTimeLimitedSelLogEntryList(id, dcmEndTimeStamp, timeRangeSec);
    }

    /**
     * Returns the newest dumped log for an entity.
     */
    @Override
    public EntityDumpingSelLog getLatestDumpingSelLog(int id) throws RemoteException, DcmInitializationException, DcmNotSupportedException {
        checkInitDone();
        return dataAccess.getLatestDumpingSelLog(id);
    }

    /**
     * Returns the dumped log identified by the timestamp string.
     */
    @Override
    public EntityDumpingSelLog getDumpingSelLog(int id, String timeStamp) throws RemoteException, DcmInitializationException, DcmNotSupportedException {
        checkInitDone();
        return dataAccess.getDumpingSelLog(id, timeStamp);
    }

    /**
     * Returns every dumped log for an entity.
     */
    @Override
    public EntityDumpingSelLog[] getAllDumpingSelLog(int id) throws RemoteException, DcmInitializationException, DcmNotSupportedException {
        checkInitDone();
        return dataAccess.getAllDumpingSelLog(id);
    }

    /**
     * Deletes every dumped log for an entity.
     */
    @Override
    public void clearAllDumpingSelLog(int id) throws RemoteException, DcmInitializationException, DcmNotSupportedException {
        checkInitDone();
        dataAccess.clearAllDumpingSelLog(id);
    }

    /**
     * Deletes only the newest dumped log.
     */
    @Override
    public void clearLatestDumpingSelLog(int id) throws RemoteException, DcmInitializationException, DcmNotSupportedException {
        checkInitDone();
        dataAccess.clearLatestDumpingSelLog(id);
    }

    /**
     * Stores health data pushed by the caller; forceOverwrite is forwarded to decide whether
     * existing data is replaced.
     */
    @Override
    public void pushHealthData(int entityId, HealthRawData[] healthData, boolean forceOverwrite) throws RemoteException, DcmInitializationException, DcmNotSupportedException, DcmIllegalIdException {
        checkInitDone();
        dataAccess.pushHealthData(entityId, healthData, forceOverwrite);
    }

    /**
     * Thresholds are handled by Core's monitor manager, not by an API facade, but stay behind the
     * same readiness gate.
     */
    @Override
    public int addUnhealthySensorThreshold(UnhealthySensorThresholdData data) throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmIllegalEventDefinitionException, DcmDataAccessException, DcmIllegalArgumentException, DcmCommunicationException {
        checkInitDone();
        return Core.getInstance().getMonitorManager().addUnhealthySensorThreshold(data);
    }

    /**
     * Updates a threshold through the monitor manager and returns the int it produces.
     */
    @Override
    public int updateUnhealthySensorThreshold(UnhealthySensorThresholdData data) throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmIllegalEventDefinitionException, DcmDataAccessException, DcmIllegalArgumentException, DcmCommunicationException {
        checkInitDone();
        return Core.getInstance().getMonitorManager().updateUnhealthySensorThreshold(data);
    }

    /**
     * Deletes a threshold by id through the monitor manager.
     */
    @Override
    public void deleteUnhealthySensorThreshold(int id) throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmIllegalEventDefinitionException, DcmDataAccessException, DcmIllegalArgumentException, DcmCommunicationException {
        checkInitDone();
        Core.getInstance().getMonitorManager().deleteUnhealthySensorThreshold(id);
    }

    /**
     * The monitor manager returns a collection; toArray with a zero-length prototype allocates an
     * array of exact size, and an empty collection gives an empty array.
     */
    @Override
    public UnhealthySensorThresholdData[] getUnhealthySensorThreshold()
            throws RemoteException, DcmInitializationException, DcmIllegalIdException,
            DcmIllegalEventDefinitionException, DcmDataAccessException, DcmIllegalArgumentException, DcmCommunicationException {
        checkInitDone();
        return Core.getInstance().getMonitorManager().getUnhealthySensorThreshold().toArray(new UnhealthySensorThresholdData[0]);
    }

    /**
     * Returns every event log rule from the data access facade.
     */
    @Override
    public SELRule[] getAllSELRules() throws RemoteException, DcmInitializationException, DcmDataAccessException {
        checkInitDone();
        return dataAccess.getAllSELRules();
    }

    /**
     * Adds a rule and returns its new id.
     */
    @Override
    public int addSELRule(SELRule rule) throws RemoteException, DcmDataAccessException, DcmInitializationException, DcmIllegalArgumentException {
        checkInitDone();
        return dataAccess.addSELRule(rule);
    }

    /**
     * Updates a rule identified inside the SELRule object.
     */
    @Override
    public void updateSELRule(SELRule rule) throws RemoteException, DcmDataAccessException, DcmInitializationException, DcmIllegalIdException, DcmIllegalArgumentException {
        checkInitDone();
        dataAccess.updateSELRule(rule);
    }

    /**
     * Deletes a rule by id.
     */
    @Override
    public void deleteSELRule(int id) throws RemoteException, DcmDataAccessException, DcmInitializationException, DcmIllegalIdException {
        checkInitDone();
        dataAccess.deleteSELRule(id);
    }

    /**
     * Loads BIOS defaults on several entities, with one result per entity.
     */
    @Override
    public EntityProvisioningResult[] loadBiosDefaultSettings(int[] entityIds)
            throws RemoteException, DcmInitializationException,
            DcmIllegalIdException, DcmIllegalArgumentException {
        checkInitDone();
        return dcModeling.loadBiosDefaultSettings(entityIds);
    }

    /**
     * Creates a diagnosis task for an entity and returns its id, which the query, cancel and
     * result methods below take.
     */
    @Override
    public int createDiagnosisTask(int entityId) throws RemoteException, DcmInitializationException, DcmIllegalArgumentException {
        checkInitDone();
        return rtMonitoringAndControl.createDiagnosisTask(entityId);
    }

    /**
     * Overload that adds a keyValues string, passed on unchanged.
     */
    @Override
    public int createDiagnosisTask(int entityId, String keyValues)
            throws RemoteException, DcmInitializationException,
            DcmIllegalArgumentException {
        checkInitDone();
        return rtMonitoringAndControl.createDiagnosisTask(entityId, keyValues);
    }

    /**
     * Returns the current status of a diagnosis task by id.
     */
    @Override
    public DiagnosisTaskStatus queryDiagnosisTaskStatus(int id) throws RemoteException, DcmInitializationException, DcmIllegalArgumentException {
        checkInitDone();
        return rtMonitoringAndControl.queryDiagnosisTaskStatus(id);
    }

    /**
     * Cancels a diagnosis task; only the readiness error is declared.
     */
    @Override
    public void cancelDiagnosisTask(int id) throws RemoteException, DcmInitializationException {
        checkInitDone();
        rtMonitoringAndControl.cancelDiagnosisTask(id);
    }

    /**
     * Returns the result text of a diagnosis task.
     */
    @Override
    public String getDiagnosisTaskResult(int id) throws RemoteException, DcmInitializationException, DcmIllegalArgumentException {
        checkInitDone();
        return rtMonitoringAndControl.getDiagnosisTaskResult(id);
    }

    /**
     * Reports whether the real-time facade finds the IPMI tool available.
     */
    @Override
    public boolean isIPMIToolAvailable() throws RemoteException, DcmInitializationException {
        checkInitDone();
        return rtMonitoringAndControl.isIPMIToolAvailable();
    }

    /**
     * Creates a diagnosis task for a raw address rather than an entity id; port and protocol are
     * strings, and the extra map is forwarded unchanged.
     */
    @Override
    public int createDiagnosisTask(String address, String port, String protocol,
            Map<String, String> addtionalInfo)
            throws RemoteException, DcmInitializationException,
            DcmIllegalArgumentException {
        checkInitDone();
        return rtMonitoringAndControl.createDiagnosisTask(address, port, protocol, addtionalInfo);
    }

    /**
     * Remote name and facade name differ: this calls rtMonitoringAndControl.getRealTimePortStatus.
     */
    @Override
    public PortStatusData getRealtimePortStatusById(int entityId)
            throws RemoteException, DcmInitializationException,
            DcmIllegalIdException, DcmCommunicationException, DcmOperationFailedException {
        checkInitDone();
        return rtMonitoringAndControl.getRealTimePortStatus(entityId);
    }

    /**
     * Returns stored port status, the non-live counterpart of getRealtimePortStatusById.
     */
    @Override
    public PortStatusData getLatestPortStatusById(int id) throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmNotSupportedException {
        checkInitDone();
        return dataAccess.getLatestPortStatusById(id);
    }

    /**
     * Looks up a port name by entity and row index string.
     */
    @Override
    public String getPortNameById(int entityId, String rowIndex)
            throws RemoteException, DcmInitializationException,
            DcmIllegalIdException, DcmNotSupportedException {
        checkInitDone();
        return dataAccess.getPortNameById(entityId, rowIndex);
    }

    /**
     * Returns inventory limited to the listed category types.
     */
    @Override
    public Inventory[] getPartialEntityInventory(int[] ids, List<String> categoryTypes)
            throws RemoteException, DcmInitializationException,
            DcmNotSupportedException {
        checkInitDone();
        return dataAccess.getPartialEntityInventory(ids, categoryTypes);
    }

    /**
     * JSON-string form of getPartialEntityInventory.
     */
    @Override
    public String getPartialEntityInventoryJson(int[] ids, List<String> categoryTypes)
            throws RemoteException, DcmInitializationException,
            DcmNotSupportedException {
        checkInitDone();
        return dataAccess.getPartialEntityInventoryJson(ids, categoryTypes);
    }

    /**
     * Returns firmware versions from stored inventory as nested lists of string arrays, as built
     * by the data access facade.
     */
    @Override
    public List<List<String[]>> getFirmwareVersionFromInventory(int[] ids) throws RemoteException, DcmInitializationException, DcmNotSupportedException {
        checkInitDone();
        return dataAccess.getFirmwareVersionFromInventory(ids);
    }

    /**
     * Returns BIOS versions from stored inventory, as strings.
     */
    @Override
    public List<String> getBiosVersionFromInventory(int[] ids) throws RemoteException, DcmInitializationException, DcmNotSupportedException {
        checkInitDone();
        return dataAccess.getBiosVersionFromInventory(ids);
    }

    /**
     * Same as the seven-argument defineCustomEvent with subtargetId added as the last facade
     * argument.
     */
    @Override
    public int defineCustomEvent(int entityId, CustomEventType eventType, ConditionOperator conditionOperator, int threshold, int evalPeriod, String eventDescription, boolean enabled, String subtargetId) throws DcmIllegalIdException, DcmIllegalEventDefinitionException, DcmIllegalArgumentException, DcmDataAccessException, RemoteException, DcmInitializationException, DcmCommunicationException {
        checkInitDone();
        return events.defineCustomEvent(entityId, eventType, conditionOperator, threshold, evalPeriod, eventDescription, enabled, subtargetId);
    }

    /**
     * Subtarget form of updateCustomEvent; DcmIllegalStateException is listed twice in the throws
     * clause, which has no effect.
     */
    @Override
    public void updateCustomEvent(int eventId, int threshold, int evalPeriod, String eventDescription, String subtargetId) throws DcmIllegalIdException, DcmIllegalEventDefinitionException, DcmDataAccessException, RemoteException, DcmIllegalStateException, DcmIllegalArgumentException, DcmIllegalStateException, DcmInitializationException, DcmCommunicationException {
        checkInitDone();
        events.updateCustomEvent(eventId, threshold, evalPeriod, eventDescription, subtargetId);
    }

    /**
     * Subtarget form of defineNotification.
     */
    @Override
    public int defineNotification(int entityId, CustomEventType notificationType, ConditionOperator conditionOperator, int threshold, int evalPeriod, String notificationDescription, boolean enabled, String subtargetId) throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmIllegalEventDefinitionException, DcmIllegalArgumentException, DcmDataAccessException, DcmCommunicationException {
        checkInitDone();
        return events.defineNotification(entityId, notificationType, conditionOperator, threshold, evalPeriod, notificationDescription, enabled, subtargetId);
    }

    /**
     * Subtarget form of updateNotification.
     */
    @Override
    public void updateNotification(int notificationId, int threshold, int evalPeriod, String notificationDescription, String subtargetId) throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmIllegalEventDefinitionException, DcmDataAccessException, DcmIllegalArgumentException, DcmCommunicationException {
        checkInitDone();
        events.updateNotification(notificationId, threshold, evalPeriod, notificationDescription, subtargetId);
    }

    /**
     * Runs the script at the given path in the given mode through the general facade and returns
     * its output string.
     */
    @Override
    public String runHAUtilScript(String absolutePath, String mode) throws RemoteException, DcmInitializationException {
        checkInitDone();
        return general.runHAUtilScript(absolutePath, mode);
    }

    /**
     * Returns failure records for the listed ids within the date range.
     */
    @Override
    public EntityFailureRecord[] getEntityFailureRecordsForAll(int[] ids,
            Date begin, Date end) throws RemoteException,
            DcmInitializationException, DcmDataAccessException {
        checkInitDone();
        return dataAccess.getEntityFailureRecordsForAll(ids, begin, end);
    }

    /**
     * The SSO switch is looked up on each call, before any proxy work. Only a case-insensitive
     * "true" passes: "TRUE" continues, while "yes" or "1" throws DcmNotSupportedException and no
     * proxy is launched.
     */
    @Override
    public SSOLaunchOption launchSSOProxy(int entityId)
            throws RemoteException, DcmSSONoAvailablePortException,
            DcmNotSupportedException, DcmIllegalIdException, DcmInitializationException, DcmCommunicationException {
        checkInitDone();
        if (!Core.getInstance().getConfigurationReader().getProperty("",
                InternalProperty.SSO_FEATURE_ENABLE.toString(), false).equalsIgnoreCase("true")) {
            throw new DcmNotSupportedException("SSO not enabled");
        }
        return rtMonitoringAndControl.launchSSOProxy(entityId);
    }

    /**
     * Stores the PUE and CEF values for the entities named inside each record.
     */
    @Override
    public void setEntityPueCef(PueCefData[] data)
            throws RemoteException, DcmInitializationException, DcmDataAccessException {
        checkInitDone();
        dataAccess.setEntityPueCef(data);
    }

    /**
     * Returns the stored PUE and CEF values for the ids.
     */
    @Override
    public PueCefData[] getEntityPueCef(int[] ids) throws RemoteException, DcmInitializationException, DcmDataAccessException {
        checkInitDone();
        return dataAccess.getEntityPueCef(ids);
    }

    /**
     * Returns status reports for the time window as a list rather than an array.
     */
    @Override
    public List<EntitySystemStatusReport> getEntitySystemStatusReport(Date startTime,
            Date endTime) throws RemoteException, DcmInitializationException,
            DcmDataAccessException, DcmIllegalArgumentException, DcmIllegalQueryException {
        checkInitDone();
        return dataAccess.getEntitySystemStatusReport(startTime, endTime);
    }

    /**
     * The two arrays are forwarded side by side; each flag applies to the id at the same index.
     */
    @Override
    public Date[] getLatestDataTime(int[] ids, boolean[] isInsPwr)
            throws RemoteException, DcmInitializationException {
        checkInitDone();
        return dataAccess.getLatestDataTime(ids, isInsPwr);
    }

    /**
     * Remote name and facade name differ: this calls dataAccess.setRenewableEnergySetting.
     */
    @Override
    public void setRenewableSetting(RenewableEnergySetting setting)
            throws RemoteException, DcmInitializationException,
            DcmIllegalArgumentException {
        checkInitDone();
        dataAccess.setRenewableEnergySetting(setting);
    }

    /**
     * Returns the renewable energy setting via dataAccess.getRenewableEnergySetting.
     */
    @Override
    public RenewableEnergySetting getRenewableSetting()
            throws RemoteException, DcmInitializationException {
        checkInitDone();
        return dataAccess.getRenewableEnergySetting();
    }

    /**
     * IPCacheMgmt.filter is static and returns a List; its size presizes the array, so toArray
     * fills that array in place.
     */
    @Override
    public EntityAddressInfo[] filterExisingDevices(
            EntityAddressInfo[] candidaties) throws RemoteException, DcmInitializationException {
        checkInitDone();
        List<EntityAddressInfo> result = IPCacheMgmt.filter(candidaties);
        return result.toArray(new EntityAddressInfo[result.size()]);
    }

    /**
     * Returns power status counts for a group from the modeling facade.
     */
    @Override
    public PowerStatusStatisticInfo getPowerStatusStatistics(int group) throws RemoteException, DcmInitializationException {
        checkInitDone();
        return dcModeling.getPowerStatusStatistics(group);
    }

    /**
     * Calls the data access method of the same name; nothing here tracks whether it has already
     * run.
     */
    @Override
    public void initEnergyDataIfUpgradeToDcm52() throws RemoteException, DcmInitializationException {
        checkInitDone();
        dataAccess.initEnergyDataIfUpgradeToDcm52();
    }

    /**
     * Goes through getNode rather than a facade, so an entity that is not a node fails with
     * DcmNotSupportedException before any data is read.
     */
    @Override
    public StaticCUPSData getStaticCUPSData(int entityId) throws RemoteException, DcmInitializationException,
            DcmIllegalIdException, DcmCommunicationException, DcmNotSupportedException {
        checkInitDone();
        return getNode(entityId).getStaticCUPSData();
    }

    /**
     * Reads load factors straight from the node object found by getNode.
     */
    @Override
    public Loadfactors getLoadfactors(int entityId) throws RemoteException, DcmInitializationException,
            DcmIllegalIdException, DcmCommunicationException, DcmNotSupportedException {
        checkInitDone();
        return getNode(entityId).getLoadfactors();
    }

    /**
     * Writes load factors straight onto the node object found by getNode.
     */
    @Override
    public void setLoadfactors(int entityId, Loadfactors loadfactors) throws RemoteException,
            DcmInitializationException, DcmIllegalIdException, DcmCommunicationException, DcmNotSupportedException {
        checkInitDone();
        getNode(entityId).setLoadfactors(loadfactors);
    }

    /**
     * Looks up the id with getExternalEntity, so only entities DcControl exposes externally can
     * match. Anything that is not a Node, including a null lookup result because instanceof is
     * false for null, becomes DcmNotSupportedException with reason PLUGIN_SPECIFIC. No throws
     * clause is needed, so that exception type must be unchecked.
     */
    private Node getNode(int entityId) {
        Entity entity = Core.getInstance().getDcControl().getExternalEntity(entityId);
        if (!(entity instanceof Node)) {
            throw new DcmNotSupportedException("This entity is not a node",
                    DcmNotSupportedException.DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC,
                    "This entity is not a node");
        }
        return (Node) entity;
    }

    /**
     * The hierarchy as entities and group-member links. With external set, only the entities
     * outside callers may see (no virtual or initing ones), with the properties getEntityProperties
     * shows, and the links between them.
     */
    @Override
    public HierarchyInfo pullHierarchy(boolean external) throws RemoteException, DcmInitializationException {
        checkInitDone();
        DcControlInterface dcc = Core.getInstance().getDcControl();
        // The external listing and the internal listing both come from DcControl, with null passed
        // to each.
        List<Entity> entities = external ? dcc.getAllExternalEntities(null) : dcc.getAllEntities(null);
        // Every id is collected before any link is built, because a member can come before its
        // parent group in the list.
        Set<Integer> ids = new HashSet<>();
        for (Entity entity : entities) {
            ids.add(entity.getId());
        }
        List<EntityData> data = new ArrayList<>();
        List<EntityLink> links = new ArrayList<>();
        // Second pass: one EntityData per entity, plus one link for each parent that is also in
        // the snapshot.
        for (Entity entity : entities) {
            // Starts with no properties; exactly one of the two branches below fills them.
            EntityData entityData = new EntityData(entity.getId(), entity.getEntityType(), null);
            if (external) {
                // The external view goes through the modeling facade, so its properties match what
                // getEntityProperties returns to remote callers.
                entityData.setProperties(dcModeling.getEntityProperties(entity.getId()));
            } else {
                // The internal view reads the entity object directly with the false flag and
                // stores the result via setByProperties instead of setProperties.
                entityData.setByProperties(entity.getEntityProperties(false));
            }
            data.add(entityData);
            for (Group parent : entity.getAllParents()) {
                // Parents outside the snapshot are dropped. For example, entity 20 with parents 10
                // and 99, where 99 is not listed, yields only the link from group 10 to member 20.
                if (ids.contains(parent.getId())) {
                    EntityLink link = new EntityLink();
                    link.setGroupId(parent.getId());
                    link.setMemberId(entity.getId());
                    links.add(link);
                }
            }
        }
        // Zero-length prototypes let toArray allocate arrays of exact size; with no entities both
        // arrays are empty, not null.
        return new HierarchyInfo(data.toArray(new EntityData[0]), links.toArray(new EntityLink[0]));
    }

    @Override
    public DcmServerHealthStatus getDcmServerStatus() throws RemoteException, DcmInitializationException {
        checkInitDone();
        DcmServerHealthStatus status = new DcmServerHealthStatus();
        // Only the database connection is checked: a valid DataLogic connection gives NORMAL,
        // anything else gives DB_LOST_CONNECTION, and no other status field is set here.
        status.setStatus(Core.getInstance().getDataLogic().isConnectionValid()
                ? DcmServerStatus.NORMAL : DcmServerStatus.DB_LOST_CONNECTION);
        return status;
    }
}
