/*
 * Represents a lower-tier management server as an entity of this server and forwards entity,
 * measurement, event, policy and role calls to it through a plug-in endpoint. specificActivate
 * gets a ServerMgmt endpoint from pluginMgmt and keeps typed references for whichever data,
 * entity, event and policy sub-interfaces it implements. It then connects, refuses a child whose
 * machine id equals this server's own, and subscribes for the child's events; disconnect clears
 * all five references under the connected monitor. The forwarding methods map public entity,
 * policy and event ids to the child's numbering before each call, with the sub-server itself
 * becoming -2, and map entity ids in returned data back. Most of them turn a plug-in communication
 * failure into DcmCommunicationException, first marking the server disconnected and blacklisting
 * it unless it is closing.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.ConditionOperator;
import com.intel.dcm.api.constants.CustomEventType;
import com.intel.dcm.api.constants.Day;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.PolicyType;
import com.intel.dcm.api.constants.PowerOffOption;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.constants.ProtocolType;
import com.intel.dcm.api.exceptions.DcmCannotIdentifyException;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmConsistencyException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmDiscoverFailureException;
import com.intel.dcm.api.exceptions.DcmEntityAlreadyDefinedException;
import com.intel.dcm.api.exceptions.DcmHierarchyException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalEventDefinitionException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalPolicyException;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmOperationFailedException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.exceptions.DcmSecurityException;
import com.intel.dcm.api.helpers.EntityDetectInfo;
import com.intel.dcm.api.helpers.EntityDiscoverInfo;
import com.intel.dcm.api.helpers.EntityPriority;
import com.intel.dcm.api.helpers.EvaluationResult;
import com.intel.dcm.api.helpers.GlobalPropertyItem;
import com.intel.dcm.api.helpers.PolicyDataEx;
import com.intel.dcm.api.helpers.PowerDistributionInfo;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.api.helpers.RealTimePSUData;
import com.intel.dcm.api.helpers.RealTimePduData;
import com.intel.dcm.api.helpers.RealTimeUpsData;
import com.intel.dcm.api.helpers.SensorData;
import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.consistency.DataSignature;
import com.intel.dcm.consistency.HeartBeat;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.DeratedPowerTracker;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.estimator.PDUOutletEstimator;
import com.intel.dcm.estimator.PSUEstimator;
import com.intel.dcm.eventsmanager.EventSyncData;
import com.intel.dcm.eventsmanager.InternalCustomEventData;
import com.intel.dcm.global.DcmConstants;
import com.intel.dcm.global.EntityMeasurementEarliestTimeData;
import com.intel.dcm.global.IdConvertor;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.global.MeasurementDate;
import com.intel.dcm.global.MeasurementDateWithId;
import com.intel.dcm.intf.plugin.PluginMgmt;
import com.intel.dcm.intf.plugin.ServerDataMgmt;
import com.intel.dcm.intf.plugin.ServerEntityMgmt;
import com.intel.dcm.intf.plugin.ServerEventMgmt;
import com.intel.dcm.intf.plugin.ServerMgmt;
import com.intel.dcm.intf.plugin.ServerPolicyMgmt;
import com.intel.dcm.intf.plugin.helpers.EnclosureBladeInfo;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.Loadfactors;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.PduIndexPair;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcm.intf.plugin.helpers.StaticCUPSData;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginInitializationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginUnsupportedOperationException;
import com.intel.dcm.policycontrol.PolicySyncData;

import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;

public class SubManagementServer extends ManagementServer implements Tier2DcControlInterface, Tier2DataAccessInterface,
        Tier2EventsInterface, Tier2GeneralInterface, Tier2PolicyInterface {
    /**
     * Property names accepted by checkValidPropertyName beyond the parent's own. MACHINE_ID is
     * held in the machineId field rather than in entityProperties: the constructor strips it out
     * and getEntityProperties adds it back.
     */
    protected enum InternalSubServerProperty {
        MACHINE_ID
    }

    /**
     * Maps public policy ids to this server's child policy ids for convertToChildPolicyId. It
     * stays null until setPolicyIdConvertor is called, so that call has to come before any method
     * here that takes a policy id.
     */
    protected IdConvertor policyIdMapper = null;
    /**
     * Same role for custom event ids, used by convertToChildEventId and set through
     * setEventIdConvertor; it has to be set before any method that maps an event id.
     */
    protected IdConvertor eventIdMapper = null;

    /**
     * Plug-in endpoint for the child server, null while disconnected. specificActivate creates it
     * on first use and internalDisconnect clears it.
     */
    protected ServerMgmt serverMgmt = null;
    /**
     * These four are the same object as serverMgmt, cast to each sub-interface it implements. A
     * reference stays null when the endpoint lacks that interface, and every forwarding method
     * passes the reference it needs to checkInterfaceSupported before use.
     */
    protected ServerDataMgmt serverDataMgmt = null;
    protected ServerEntityMgmt serverEntityMgmt = null;
    protected ServerPolicyMgmt serverPolicyMgmt = null;
    protected ServerEventMgmt serverEventMgmt = null;

    /**
     * Machine id the child returned from its last successful connect; empty until then unless the
     * constructor found one in the stored properties.
     */
    protected String machineId = "";
    /**
     * Snapshot of machineId taken by saveConfiguration so that restoreConfiguration can roll it
     * back together with the parent's state.
     */
    private String machineIdBackup;

    public String getMachineId() {
        return machineId;
    }

    /**
     * Extends the parent's configuration snapshot with machineId so a later rollback covers it
     * too.
     */
    @Override
    protected void saveConfiguration() {
        super.saveConfiguration();
        machineIdBackup = machineId;
    }

    /**
     * Puts machineId back from the snapshot together with the parent's configuration. Without a
     * prior saveConfiguration the snapshot is still null and machineId becomes null.
     */
    @Override
    protected void restoreConfiguration() {
        super.restoreConfiguration();
        machineId = machineIdBackup;
    }

    /**
     * Accepts a name the parent rejects when it matches an InternalSubServerProperty constant.
     * Enum constants are public static fields, so getField finds MACHINE_ID and throws the same
     * NoSuchFieldException for any other name, which the caller then sees.
     */
    @Override
    protected void checkValidPropertyName(String propertyName) throws NoSuchFieldException {
        try {
            super.checkValidPropertyName(propertyName);
        } catch (NoSuchFieldException e) {
            InternalSubServerProperty.class.getField(propertyName);
        }
    }

    /**
     * Returns the parent's property set plus MACHINE_ID from the field, and fills in three
     * settings the entity may lack: both sampling periods from the configuration reader's node
     * sampling frequencies, and the event handler address from the plug-in. The power period test
     * looks at the returned set, while the thermal period and address tests look at the entity's
     * own entityProperties. getEntityPersistentProperties drops these keys again when the entity's
     * own properties lack them.
     */
    @Override
    public Properties getEntityProperties(boolean retrieveFromSubServer) {
        Properties properties = super.getEntityProperties(retrieveFromSubServer);
        properties.setProperty(InternalSubServerProperty.MACHINE_ID.toString(), machineId);
        ConfigurationReader configReader = Core.getInstance().getConfigurationReader();
        if (!properties.containsKey(EntityProperty.SERVER_POWER_SAMPLING_PERIOD.toString())) {
            properties.setProperty(EntityProperty.SERVER_POWER_SAMPLING_PERIOD.toString(),
                    configReader.getProperty(null, InternalProperty.NODE_POWER_SAMPLING_FREQUENCY.toString(), false));
        }
        if (!entityProperties.containsKey(EntityProperty.SERVER_THERMAL_SAMPLING_PERIOD.toString())) {
            properties.setProperty(EntityProperty.SERVER_THERMAL_SAMPLING_PERIOD.toString(),
                    configReader.getProperty(null, InternalProperty.NODE_THERMAL_SAMPLING_FREQUENCY.toString(), false));
        }
        if (!entityProperties.containsKey(EntityProperty.EVENT_HANDLER_HOST_ADDRESS.toString())) {
            // This is null when no endpoint is set, for example while disconnected; in that case
            // no address entry is added to the returned set.
            String effectiveEventHandlerHostAddress = getEventHandlerHostAddress();
            if (effectiveEventHandlerHostAddress != null) {
                properties.setProperty(EntityProperty.EVENT_HANDLER_HOST_ADDRESS.toString(),
                        effectiveEventHandlerHostAddress);
            }
        }
        return properties;
    }

    /**
     * Disconnects after the parent's close. Passing false means the plug-in is told
     * disconnect(false), whatever the initing state.
     */
    @Override
    void close() {
        super.close();
        disconnect(false);
    }

    /**
     * constructs an empty SubServer
     */
    protected SubManagementServer(DataLogic dataLogic, EntityIdConvertor entityIdConvertor) {
        // Id -1 marks a server without an assigned id; subscribeSubServerEventHandler returns
        // early on that value.
        super(-1, false, dataLogic, entityIdConvertor);
        // Moves any MACHINE_ID already in entityProperties into machineId, defaulting to an empty
        // string, and removes it so the value is not held twice.
        machineId = entityProperties.getProperty(InternalSubServerProperty.MACHINE_ID.toString(), "");
        entityProperties.remove(InternalSubServerProperty.MACHINE_ID.toString());
    }

    /**
     * Asks the child to subscribe the event handler under this entity's id in decimal text, for
     * example "17" for id 17. Communication, data access and security failures all become
     * DcmCommunicationException; only a communication failure while closing is reported as
     * SERVER_CLOSING. Unlike most forwarding methods here, no failure blacklists the server.
     */
    protected void subscribeSubServerEventHandler() throws DcmCommunicationException {
        if (this.id == -1) {
            // no id assigned yet: nothing to subscribe
            return;
        }

        checkConnected();
        checkInterfaceSupported(serverMgmt);
        try {
            serverMgmt.subscribeEventHandler(String.valueOf(this.id));
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(),
                        DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                throw new DcmCommunicationException(e.getMessage(), getIp(),
                        DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        } catch (DcmDataAccessException e) {
            throw new DcmCommunicationException(e.getMessage(), getIp(),
                    DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
        } catch (DcmSecurityException e) {
            throw new DcmCommunicationException(e.getMessage(), getIp(),
                    DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
        }
    }

    /**
     * A null serverMgmt makes the call throw NullPointerException, which is turned into a null
     * address; getEntityProperties then leaves the entry out.
     */
    protected String getEventHandlerHostAddress() {
        try {
            return serverMgmt.getEventHandlerAddress();
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * Marks the server disconnected first, so checkConnected fails for any later call, then hands
     * it to the black-list manager with the failure message.
     */
    private void addToBlackList(String msg) {
        this.setConnected(false);
        Core.getInstance().getBlackListManager().addEntityToBlackList(this, msg, false);
    }

    /**
     * Dumps the local hierarchy and sends it through pushHierarchy(HierarchyInfo), which rewrites
     * its ids to child ids. A properties failure while dumping is rethrown as an internal
     * exception.
     */
    protected void pushHierarchy() throws DcmCommunicationException, DcmDataAccessException {
        HierarchyInfo hierarchyInfo = null;
        try {
            hierarchyInfo = dumpHierarchyInfo();
        } catch (DcmPropertiesException e) {
            throw new DcmInternalException(e);
        }
        pushHierarchy(hierarchyInfo);
    }

    /**
     * Address of the child from DCM_SERVER_ADDRESS, used as the identifier in the communication
     * exceptions thrown below; null if the property is missing.
     */
    public String getIp() {
        return entityProperties.getProperty(EntityProperty.DCM_SERVER_ADDRESS.toString());
    }

    /**
     * The sub-server's own public id maps to -2, the child's id for itself; other ids go through
     * entityIdConvertor keyed by this server's id. With id 17, 17 gives -2 and any other id gives
     * the child id stored for it.
     */
    private int convertToChildEntityId(int entityId) {
        int childId = (entityId == id) ? -2 : entityIdConvertor.toChildId(id, entityId);
        return childId;
    }

    /**
     * Policy ids are mapped only through policyIdMapper; there is no -2 case here.
     */
    private int convertToChildPolicyId(int policyId) {
        int childId = policyIdMapper.toChildId(id, policyId);
        return childId;
    }

    /**
     * Event ids are likewise mapped only through eventIdMapper.
     */
    private int convertToChildEventId(int eventId) {
        int childId = eventIdMapper.toChildId(id, eventId);
        return childId;
    }

    /**
     * Reverse of convertToChildEntityId: -2 returns this server's id, other child ids go through
     * fromChildId. Used for event and policy data pulled from the child.
     */
    private int convertToPublicEntityId(int childId) {
        int entityId = (childId == -2) ? id : entityIdConvertor.fromChildId(id, childId);
        return entityId;
    }

    /**
     * Like convertToPublicEntityId but through fromChildIdToImmediatePublicId; used for
     * measurement results, earliest-time records and latest-date records.
     */
    private int convertToImmediatePublicEntityId(int childId) {
        int entityId = (childId == -2) ? id : entityIdConvertor.fromChildIdToImmediatePublicId(id, childId);
        return entityId;
    }

    /**
     * With passToDataLogic false, only transformIntoSpecificEntity runs. Otherwise, when
     * passToSubServer is false the entity's current id is treated as its child id and the entity
     * is reset to -1. When passToSubServer is true the entity is added on the child with converted
     * properties, and the child's returned id and PLATFORM_ID are recorded. Only a plug-in
     * communication failure blacklists the server; rethrown Dcm exceptions leave the connection
     * state as it was. transformIntoSpecificEntity runs last whenever nothing is thrown.
     */
    @Override
    protected void addEntity(final AddEntityEventHandler addEntityEventHandler, final boolean forceAddition,
            boolean passToDataLogic, boolean discoverNodes, boolean passToSubServer, boolean tryConnect, DataSignature oldSig, DataSignature newSig)
            throws DcmDataAccessException, DcmCommunicationException, DcmPropertiesException, DcmIllegalArgumentException, DcmConsistencyException {

        if (passToDataLogic) {
            Entity entity = addEntityEventHandler.getEntity();
            if (!passToSubServer) {
                // The id the entity already holds is handed to the handler as its child id, and
                // entity.id becomes -1.
                int childId = entity.id;
                entity.id = -1;
                addEntityEventHandler.setChildId(childId); // child id
            } else {
                try {
                    // Cloned so that removing DCM_SERVER_ID and rewriting the estimator change
                    // only what the child receives, not the entity's own properties.
                    Properties propertiesPassToSubServer = (Properties) entity.entityProperties.clone();
                    propertiesPassToSubServer.remove(EntityProperty.DCM_SERVER_ID.toString());
                    // A non-empty platform id known locally is sent along; a null or empty one
                    // leaves the cloned value as it was.
                    if (entity.getPlatformId() != null && !entity.getPlatformId().equals("")) {
                        propertiesPassToSubServer.setProperty(EntityProperty.PLATFORM_ID.toString(), entity.getPlatformId());
                    }
                    // Estimator values name PDUs or servers by public id. Each converter rewrites
                    // them to child ids only when the value matches its own pattern and otherwise
                    // leaves it untouched.
                    tryConvertEntityIdInOutletEstimator(propertiesPassToSubServer, true);
                    tryConvertEntityIdInPSUEstimator(propertiesPassToSubServer, true);
                    String[] existingPlatformIds =  addEntityEventHandler.getExistingPlatformIds();

                    // Calls the public addEntity below, which lets PluginCommunicationException
                    // through unwrapped so the catch here can blacklist.
                    EntityData entityData = addEntity(entity.entityType, propertiesPassToSubServer, forceAddition, existingPlatformIds, oldSig, newSig);

                    addEntityEventHandler.setChildId(entityData.getId()); // child id
                    // The first PLATFORM_ID in the child's reply replaces the local platform id;
                    // the name is compared by identity with the enum constant.
                    if (entityData.getProperties() != null) {
                        for (com.intel.dcm.intf.plugin.helpers.Property prop : entityData.getProperties()) {
                            if (prop.getName() == EntityProperty.PLATFORM_ID) {
                                entity.setPlatformId(prop.getValue());
                                break;
                            }
                        }
                    }
                } catch (DcmCommunicationException communicationException) {
                    DcControl.logger.trace(communicationException.getMessage());
                    throw communicationException;
                } catch (DcmConsistencyException e) {
                    throw e;
                } catch (PluginCommunicationException e) {
                    // While closing, the failure is reported as SERVER_CLOSING and the server is
                    // not blacklisted.
                    if (isClosing()) {
                        throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
                    } else {
                        addToBlackList(e.getMessage());
                        throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
                    }
                }
            }
        }

        transformIntoSpecificEntity(addEntityEventHandler, forceAddition, passToDataLogic, discoverNodes, tryConnect);
    }

    /**
     * Forwards only the ids and signatures to the public addEntityToGroup, which converts them.
     * The flags for data logic, events, capability checks and passing on are not used here.
     */
    @Override
    protected void addEntityToGroup(int groupId, int entityId, boolean passToDataLogic, boolean raiseInternalEvent, boolean raisePredefinedEvent,
            boolean checkGroupCapability, boolean passToSubServer, DataSignature oldSig, DataSignature newSig)
            throws DcmDataAccessException, DcmHierarchyException, DcmCommunicationException, DcmConsistencyException {
        addEntityToGroup(groupId, entityId, oldSig, newSig);
    }

    /**
     * Forwards to the public removeFromGroup with the capability flag; raisePredefinedEvent is not
     * used.
     */
    @Override
    protected void removeFromGroup(int groupId, int entityId, boolean checkGroupCapability, boolean raisePredefinedEvent, DataSignature oldSig,
            DataSignature newSig) throws DcmDataAccessException, DcmHierarchyException, DcmConsistencyException, DcmCommunicationException {
        removeFromGroup(groupId, entityId, checkGroupCapability, oldSig, newSig);
    }

    /**
     * Updates the child first, with estimator ids rewritten to child ids, then applies the
     * original public-id properties to the local entity and stores them. A failing child update
     * leaves the local entity untouched. A communication failure in the local step is rethrown
     * unless forceSetting is set, in which case the change is still stored. A storage failure
     * rolls the entity back before rethrowing, and the property-changed event is sent only after a
     * successful store.
     */
    @Override
    protected void updateEntity(int entityId, Properties newProperties, Map<Integer, Object> newNodeAttributes, boolean forceSetting,
            boolean tryConnect, DataSignature oldSig, DataSignature newSig)
            throws DcmDataAccessException, DcmCommunicationException, DcmPropertiesException, DcmIllegalArgumentException, DcmConsistencyException,
            DcmEntityAlreadyDefinedException {

        // Cloned so that the local update below still sees the public ids.
        Properties newPropertiesPushToTier2Server = (Properties) newProperties.clone();
        tryConvertEntityIdInOutletEstimator(newPropertiesPushToTier2Server, true);
        tryConvertEntityIdInPSUEstimator(newPropertiesPushToTier2Server, true);
        this.updateEntity(entityId, newPropertiesPushToTier2Server, forceSetting, oldSig, newSig);

        // The entity is looked up only after the child has been updated, so an unknown id is
        // reported after the child call has already happened.
        Entity entity = getEntity(entityId);
        if (entity == null) {
            throw new DcmIllegalIdException("Entity does not exist", entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
        }
        // Starts true so that a forced update whose local step threw still reaches the store.
        boolean changed = true;
        try {
            changed = entity.update(null, newProperties, forceSetting, true, false, tryConnect);
        } catch (DcmCommunicationException dcmCommunicationException) {
            String msg = "Error while trying to update entity in the DcControl. entity id: " + entityId + " " + dcmCommunicationException.getMessage();
            DcControl.logger.trace(msg);
            // Without forceSetting, the communication failure ends the update before anything is
            // stored.
            if (!forceSetting) {
                throw dcmCommunicationException;
            }
        }
        // Nothing changed locally, so there is nothing to store and no event to send.
        if (!changed) {
            return;
        }
        try {
            dataLogic.updateEntity(entity);
        } catch (DcmDataAccessException e) {
            // Reverts the in-memory entity to its last good configuration so it matches what is
            // stored.
            entity.rollbackToLastGoodConfiguration();
            String msg = "Error: failed to update entity with id:" + entityId;
            DcControl.logger.trace(msg);
            throw e;
        }
        entity.sendPropertyChangedEvent();
    }

    /**
     * Rewrites a PWR_ESTIMATOR value of the PDU outlet form, to child ids when toChildId is true
     * and back to public ids when it is false. The value is rebuilt as "PDUOutletEstimator:"
     * followed by "id,index" pairs joined by ";", and is written only after the loop. Any
     * exception, which is swallowed, therefore leaves the property unchanged. With id 17 and
     * toChildId true, a pair whose groups are 17 and 3 becomes "-2,3".
     */
    public void tryConvertEntityIdInOutletEstimator(Properties newProperties, Boolean toChildId) {
        try {
            String powerEstimator = newProperties.getProperty(EntityProperty.PWR_ESTIMATOR.name());
            if (powerEstimator == null) {
                return;
            } else if (!toChildId) {
                String doingPullSuffix = ";doingPull";
                if (!powerEstimator.contains(doingPullSuffix)) {
                    return;
                }
                // Every occurrence of the marker is removed from the working copy. If the pattern
                // below then fails, the stored value is not rewritten and keeps the marker.
                powerEstimator = powerEstimator.replace(doingPullSuffix, "");
            }

            // A value that does not match the PDU estimator pattern, such as one of the PSU form,
            // is left as it is.
            Matcher pduEstimatorMatcher = DcmConstants.pduEstimatorPattern.matcher(powerEstimator);
            if (!pduEstimatorMatcher.matches()) {
                return;
            }
            String estimatorValue = pduEstimatorMatcher.group(1);
            // Each piece between semicolons is checked on its own. A piece that does not match
            // idIndexPattern adds no pair, though the separator after it is still written.
            String[] idIndexPairs = estimatorValue.split(";");
            powerEstimator = PDUOutletEstimator.class.getSimpleName() + ":";
            for (int i = 0; i < idIndexPairs.length; i++) {
                String inIndex = idIndexPairs[i];
                Matcher idIndexMatcher = DcmConstants.idIndexPattern.matcher(inIndex);
                if (idIndexMatcher.matches()) {
                    int pduEntityId = Integer.valueOf(idIndexMatcher.group(1));
                    int index = Integer.valueOf(idIndexMatcher.group(2));
                    // The index passes through unchanged; only the PDU entity id is mapped.
                    if (toChildId) {
                        int childId = this.convertToChildEntityId(pduEntityId);
                        powerEstimator += childId + "," + index;
                    } else {
                        int publicId = this.convertToPublicEntityId(pduEntityId);
                        powerEstimator += publicId + "," + index;
                    }
                }
                if (i != idIndexPairs.length - 1) {
                    powerEstimator += ";";
                }
            }
            newProperties.setProperty(EntityProperty.PWR_ESTIMATOR.name(), powerEstimator);
        } catch (Exception ignored) {
        }
    }

    /**
     * Same scheme for the PSU form: a list of server entity ids joined by ";" after
     * "PSUEstimator:". With id 17 and toChildId true, pieces "17" and "42" become "-2" and 42's
     * child id. A piece that is not a number throws NumberFormatException, which is swallowed
     * before the property is written, so the value stays as it was.
     */
    public void tryConvertEntityIdInPSUEstimator(Properties newProperties, Boolean toChildId) {
        try {
            String powerEstimator = newProperties.getProperty(EntityProperty.PWR_ESTIMATOR.name());
            if (powerEstimator == null) {
                return;
            } else if (!toChildId) {
                // As in the outlet form, public ids are restored only on values marked
                // ";doingPull", and the marker is dropped from the rebuilt value.
                String doingPullSuffix = ";doingPull";
                if (!powerEstimator.contains(doingPullSuffix)) {
                    return;
                }
                powerEstimator = powerEstimator.replace(doingPullSuffix, "");
            }

            Matcher psuEstimatorMatcher = DcmConstants.psuEstimatorPattern.matcher(powerEstimator);
            if (!psuEstimatorMatcher.matches()) {
                return;
            }
            String estimatorValue = psuEstimatorMatcher.group(1);
            String[] ids = estimatorValue.split(";");
            powerEstimator = PSUEstimator.class.getSimpleName() + ":";
            for (int i = 0; i < ids.length; i++) {
                // Pieces have no index part; the whole piece is the entity id.
                int serverEntityId = Integer.valueOf(ids[i]);
                if (toChildId) {
                    int childId = this.convertToChildEntityId(serverEntityId);
                    powerEstimator += childId;
                } else {
                    int publicId = this.convertToPublicEntityId(serverEntityId);
                    powerEstimator += publicId;
                }
                if (i != ids.length - 1) {
                    powerEstimator += ";";
                }
            }
            newProperties.setProperty(EntityProperty.PWR_ESTIMATOR.name(), powerEstimator);
        } catch (Exception ignored) {
        }
    }

    /**
     * Requires a known entity. The child is asked to remove it only when both signatures are
     * given; with either one missing, only local state changes. Locally the data logic removes it
     * first, and only if that succeeds is the entity closed and dropped from the managed set.
     */
    @Override
    protected void removeEntity(int entityId, boolean softRemove, boolean checkGroupCapability, boolean raisePredefinedEvent, DataSignature oldSig,
            DataSignature newSig)
            throws DcmDataAccessException, DcmHierarchyException, DcmConsistencyException, DcmCommunicationException, DcmIllegalIdException,
            DcmIllegalStateException {
        Entity entity = getEntity(entityId);
        if (entity == null) {
            throw new DcmIllegalIdException("Entity does not exist", entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
        }
        if (oldSig != null && newSig != null) {
            // Needs consistency
            removeEntity(entityId, softRemove, oldSig, newSig);
        }
        try {
            // A failure from the child call above stops here, before any local removal.
            dataLogic.removeEntity(entity, softRemove);
        } catch (DcmDataAccessException dcmDataAccessException) {
            String msg = "Error: failed to remove entity with id:" + entity.id;
            DcControl.logger.trace(msg);
            throw dcmDataAccessException;
        }
        // Closed before being dropped from the managed entities.
        entity.close();
        removeManagedEntity(entity);
    }

    /**
     * Under the connected monitor, tells the plug-in to disconnect, then drops the endpoint and
     * its typed views so the next specificActivate builds a new one. The plug-in receives true
     * only when passToSubServer is set and newManagedState is false. The clearing is inside the
     * same try as the plug-in call, so it runs only if nothing is thrown before it; exceptions are
     * logged, not rethrown.
     */
    protected void internalDisconnect(boolean newManagedState, boolean passToSubServer) {
        try {
            // setConnected locks this same monitor again; Java monitors are reentrant, so the
            // nested lock does not block.
            synchronized (connected) {
                if (serverMgmt != null) {
                    if (passToSubServer && (!newManagedState)) {
                        serverMgmt.disconnect(true);
                    } else {
                        serverMgmt.disconnect(false);
                    }
                }
                this.serverMgmt = null;
                this.serverEntityMgmt = null;
                this.serverDataMgmt = null;
                this.serverPolicyMgmt = null;
                this.serverEventMgmt = null;
                setConnected(false);
            }
        } catch (Exception ignored) {
            DcControl.logger.error(ignored.getMessage());
            // we don't really care about this exception: connection is closed now.
        }
    }

    /**
     * Holds the connection lock for the whole disconnect and releases it in finally, even when
     * internalDisconnect throws.
     */
    protected void disconnect(boolean newManagedState, boolean passToSubServer) {
        lockConnection();
        try {
            internalDisconnect(newManagedState, passToSubServer);
        } finally {
            unlockConnection();
        }
    }

    /**
     * While initing, newManagedState is false, so with passToSubServer true the plug-in is told
     * disconnect(true); otherwise it gets false.
     */
    @Override
    protected void disconnect(boolean passToSubServer) {
        // the new managed state is true only when not in the INIT phase
        disconnect(!this.isIniting(), passToSubServer);
    }

    /**
     * Moves the communication state and then sets the flag, both inside the flag's monitor, which
     * internalDisconnect also holds while clearing the endpoint.
     */
    @Override
    protected void setConnected(boolean connected) {
        synchronized (this.connected) {
            if (connected) {
                transitCommunicationState(Entity.EntityCommunicationState.CONNECTED);
            } else {
                transitCommunicationState(Entity.EntityCommunicationState.NOCONNECTION);
            }
            this.connected.set(connected);
        }
    }

    /**
     * Extracts plug-in properties first. On first use the endpoint is created; otherwise the
     * existing one takes the new properties and says whether a reconnect is needed. Capabilities
     * are then re-read from the plug-in. A connect is issued when not connected or when a
     * reconnect is needed, and the returned machine id must be non-null and differ from this
     * server's own. Every path that does not throw returns false.
     */
    @Override
    protected boolean specificActivate(EntityCommEventHandler entityCommEventHandler, boolean discoverNodes, boolean passToSubServer,
            boolean tryConnect)
            throws PluginIllegalArgumentException, PluginInitializationException, DcmCommunicationException, PluginUnsupportedOperationException,
            PluginCommunicationException, PluginOperationFailedException {

        Properties pluginProperties = new Properties();
        try {
            pluginProperties = extractPluginProperties();
        } catch (DcmPropertiesException e) {
            // Property problems are reported as the plug-in's illegal-argument exception, which
            // matches the declared throws.
            throw new PluginIllegalArgumentException(e.getMessage());
        }

        boolean needConnect;
        if (serverMgmt == null) {
            // create ServerMgmt instance, though we're still not connected to the server
            needConnect = true;

            // A newly created endpoint has never connected, so needConnect is already true.
            serverMgmt = pluginMgmt.getServerMgmtInstance(pluginProperties);
            if (serverMgmt == null) {
                throw new DcmCommunicationException("Cannot get server management endpoint from plug-in", this.getEntityIdentifierValue(),
                        DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC);
            }

            // Each typed view is set only if the endpoint implements that sub-interface; the
            // others stay null, and checkInterfaceSupported rejects calls that need them.
            if (serverMgmt instanceof ServerDataMgmt) {
                serverDataMgmt = (ServerDataMgmt) serverMgmt;
            }
            if (serverMgmt instanceof ServerEntityMgmt) {
                serverEntityMgmt = (ServerEntityMgmt) serverMgmt;
            }
            if (serverMgmt instanceof ServerEventMgmt) {
                serverEventMgmt = (ServerEventMgmt) serverMgmt;
            }
            if (serverMgmt instanceof ServerPolicyMgmt) {
                serverPolicyMgmt = (ServerPolicyMgmt) serverMgmt;
            }
        } else {
            // serverMgmt is not null: we already called getServerMgmtInstance() and have a server management endpoint
            needConnect = serverMgmt.setServerProperties(pluginProperties);
        }

        //update entity capabilities:
        this.entityCapabilities = pluginMgmt.getPluginCapabilities().clone();

        //now connect!

        boolean wasConnected = this.isConnected();
        // Capabilities are copied from the plug-in on every activation, even when no connect
        // follows. A reconnect first marks the server disconnected, so concurrent forwarding calls
        // fail in checkConnected during the attempt.
        if (!wasConnected || needConnect) {
            // if we are not connected, or we need to re-connect
            // we issue connect.
            if (wasConnected) {
                setConnected(false);
            }

            // The child answers with its machine id; isIniting is passed as the connect flag.
            String mid = serverMgmt.connect(this.isIniting());

            if (mid == null) {
                throw new DcmCommunicationException("Cannot connect to server", this.getIp(),
                        DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC);
            }

            // check if the connection is routed back
            String currentServerMachineId = null;
            // Compared with this server's own machine id to detect a connection that leads back to
            // this server itself.
            try {
                currentServerMachineId = this.dataLogic.getMachineId();
            } catch (DcmDataAccessException e) {
                throw new DcmInternalException("met exception during getting machine Id from datalogic", e);
            }
            if (currentServerMachineId == null) {
                throw new DcmInternalException("got null machine Id from datalogic");
            }
            // With equal ids, the connection is closed with passToSubServer true and managed
            // false, so the plug-in is told disconnect(true). The call then fails with a
            // not-supported exception whose external message is the same text.
            if (currentServerMachineId.equals(mid)) {
                this.internalDisconnect(false, true);
                DcmNotSupportedException dcmNotSupportedException = new DcmNotSupportedException("Cannot connect to self");
                dcmNotSupportedException.setExternalMessage("Cannot connect to self");
                throw dcmNotSupportedException;
            }

            // Recorded only after the self check has passed.
            machineId = mid;
            if (entityCommEventHandler == null) { // sub-server (tier-2 server)
                // was not connected, now set the flag to true and subscribe for
                // events from the child DcControl
                setConnected(true);
                // The connected flag is set just before this because
                // subscribeSubServerEventHandler calls checkConnected. A failed subscription
                // clears the flag and is only logged, so activation still returns normally. When a
                // handler is given, this block is skipped and the flag is not set here.
                try {
                    subscribeSubServerEventHandler();
                } catch (DcmCommunicationException e) {
                    this.setConnected(false);
                    DcControl.logger.warn("met DcmCommunicationException durning subscribing tier-2 event handler in specificActivate: " + e.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * Asks the child to identify a node, passing the node's CONNECTOR_NAME and a copy of its
     * properties without DCM_SERVER_ID. The result is returned without any id mapping;
     * checkConnected runs both before and after the interface check.
     */
    @Override
    protected EntityDiscoverInfo identifyNode(Node node, NodeCommEventHandler nech)
            throws DcmCannotIdentifyException, DcmCommunicationException, DcmPropertiesException, DcmIllegalArgumentException {

        Properties propertiesPassToSubServer = (Properties) node.entityProperties.clone();
        propertiesPassToSubServer.remove(EntityProperty.DCM_SERVER_ID.toString());

        checkConnected();
        checkInterfaceSupported(serverEntityMgmt);
        checkConnected();
        try {
            return serverEntityMgmt.identifyEntity(node.entityProperties.getProperty(EntityProperty.CONNECTOR_NAME.toString()),
                    propertiesPassToSubServer);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Separates a server that is closing from one that is only disconnected, so the thrown reason
     * is SERVER_CLOSING or SERVER_PLUGIN_SPECIFIC respectively.
     */
    private void checkConnected() throws DcmCommunicationException {
        if (!isConnected()) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            }
            throw new DcmCommunicationException("Server is not connected!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC);
        }
    }

    /**
     * Adds an entity on the child with the properties exactly as given; the caller converts
     * estimator ids first. It lets PluginCommunicationException through unwrapped, so blacklisting
     * is done by its caller in addEntity above, and the returned EntityData carries the child's
     * id.
     */
    @Override
    public EntityData addEntity(EntityType entityType, Properties properties, boolean forceAddition, String[] existingPlatformIds, DataSignature oldSig, DataSignature newSig)
            throws DcmDataAccessException, DcmCommunicationException, DcmPropertiesException, DcmIllegalArgumentException,
            DcmConsistencyException, DcmEntityAlreadyDefinedException, PluginCommunicationException {
        debugPrint("addEntity", null);
        checkConnected();
        checkInterfaceSupported(serverEntityMgmt);
        checkConnected();
        return serverEntityMgmt.addEntity(entityType, properties, forceAddition, existingPlatformIds, oldSig, newSig);
    }

    /**
     * Shows the common forwarding shape: check the connection and the interface, map the node id
     * so that this server's own id becomes -2, then call the child. A communication failure while
     * closing becomes SERVER_CLOSING. Otherwise the server is marked disconnected and blacklisted,
     * then SERVER_PLUGIN_SPECIFIC is thrown with the plug-in exception as its cause.
     */
    @Override
    public void clearAllNodeControlPolicies(int nodeId) throws DcmIllegalIdException, DcmCommunicationException {
        debugPrint("clearAllNodeControlPolicies", null);
        checkConnected();
        checkInterfaceSupported(serverEntityMgmt);
        int childId = convertToChildEntityId(nodeId);
        try {
            serverEntityMgmt.clearNodePolicies(childId);
        } catch (PluginCommunicationException e) {

            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Disconnects the given entity on the child under its child id, with the same connection
     * checks and failure handling as clearAllNodeControlPolicies.
     */
    @Override
    public void disconnectEntity(int entityId) throws DcmIllegalIdException, DcmCommunicationException {
        debugPrint("disconnectEntity", null);
        checkConnected();
        checkInterfaceSupported(serverEntityMgmt);
        int childId = convertToChildEntityId(entityId);
        try {
            serverEntityMgmt.disconnectEntity(childId);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Asks the child to evaluate the entity under its child id; nothing is returned or mapped
     * back.
     */
    @Override
    public void evaluateEntity(int entityId) throws DcmIllegalIdException, DcmCommunicationException {
        debugPrint("evaluateEntity", null);
        checkConnected();
        checkInterfaceSupported(serverEntityMgmt);
        int childId = convertToChildEntityId(entityId);
        try {
            serverEntityMgmt.evaluateEntity(childId);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Returns the child's properties as received, so ids inside values such as PWR_ESTIMATOR stay
     * in the child's numbering.
     */
    @Override
    public Properties getEntityProperties(int entityId) throws DcmIllegalIdException, DcmCommunicationException {
        debugPrint("getEntityProperties", null);
        checkConnected();
        checkInterfaceSupported(serverEntityMgmt);
        int childId = convertToChildEntityId(entityId);
        try {
            return serverEntityMgmt.getEntityProperties(childId);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Returns the child's hierarchy as received; its entity ids are child ids and are not mapped
     * here.
     */
    @Override
    public HierarchyInfo pullHierarchy() throws DcmCommunicationException {
        debugPrint("pullHierarchy", null);
        checkConnected();
        checkInterfaceSupported(serverEntityMgmt);
        try {
            return serverEntityMgmt.pullHierarchy();
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Rewrites the given hierarchy in place before syncing it: each entity id and the first
     * PWR_ESTIMATOR property of each entity become child ids. The caller's object holds child ids
     * afterwards, even if the sync then fails.
     */
    @Override
    public void pushHierarchy(HierarchyInfo hierarchyInfo) throws DcmCommunicationException, DcmDataAccessException {
        debugPrint("pushHierarchy", null);
        checkConnected();
        checkInterfaceSupported(serverEntityMgmt);

        for (EntityData entityData : hierarchyInfo.getEntities()) {
            int publicId = entityData.getId();
            int childId = convertToChildEntityId(publicId);
            entityData.setId(childId);
            if (entityData.getProperties() != null) {
                for (Property property : entityData.getProperties()) {
                    // Only the estimator value is rewritten. It goes through a one-entry
                    // Properties so the string converters can be reused, and the loop stops at the
                    // first match.
                    if (property.getName().toString().equals(EntityProperty.PWR_ESTIMATOR.name())) {
                        Properties entityProperties = new Properties();
                        entityProperties.setProperty(property.getName().toString(), property.getValue());
                        tryConvertEntityIdInOutletEstimator(entityProperties, true);
                        tryConvertEntityIdInPSUEstimator(entityProperties, true);
                        property.setValue(entityProperties.getProperty(EntityProperty.PWR_ESTIMATOR.name()));
                        break;
                    }
                }
            }
        }

        try {
            serverEntityMgmt.syncHierarchy(hierarchyInfo);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Removes the entity on the child under its child id. The plug-in's flag is the negation of
     * softRemove, so a soft removal is sent as false and a full one as true.
     */
    @Override
    public void removeEntity(int entityId, boolean softRemove, DataSignature oldSig, DataSignature newSig)
            throws DcmCommunicationException, DcmConsistencyException, DcmIllegalIdException, DcmIllegalStateException, DcmDataAccessException,
            DcmHierarchyException {
        debugPrint("removeEntity", null);
        checkConnected();
        checkInterfaceSupported(serverEntityMgmt);
        int childId = convertToChildEntityId(entityId);
        try {
            serverEntityMgmt.removeEntity(childId, !softRemove, oldSig, newSig);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Both the group and the member are mapped, and the sub-server's own id becomes -2 for either
     * of them.
     */
    @Override
    public void removeFromGroup(int groupId, int entityId, boolean checkGroupCapability, DataSignature oldSig, DataSignature newSig)
            throws DcmDataAccessException, DcmHierarchyException, DcmConsistencyException, DcmCommunicationException {
        debugPrint("removeFromGroup", null);
        checkConnected();
        checkInterfaceSupported(serverEntityMgmt);
        int childGroupId = convertToChildEntityId(groupId);
        int childEntityId = convertToChildEntityId(entityId);
        try {
            serverEntityMgmt.removeFromGroup(childGroupId, childEntityId, checkGroupCapability, oldSig, newSig);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Properties are forwarded unchanged; the protected updateEntity above rewrites estimator ids
     * before calling this.
     */
    @Override
    public void updateEntity(int entityId, Properties newProperties, boolean forceSetting, DataSignature oldSig, DataSignature newSig)
            throws DcmDataAccessException, DcmCommunicationException, DcmPropertiesException, DcmIllegalArgumentException, DcmConsistencyException,
            DcmEntityAlreadyDefinedException {
        debugPrint("updateEntity", null);
        checkConnected();
        checkInterfaceSupported(serverEntityMgmt);
        int childId = convertToChildEntityId(entityId);
        try {
            serverEntityMgmt.updateEntity(childId, newProperties, forceSetting, oldSig, newSig);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Fetches earliest measurement times, rewrites each record's entity id in place from the
     * child's numbering with the immediate mapping, and returns the same collection.
     */
    @Override
    public Collection<EntityMeasurementEarliestTimeData> getAllEntityMeasurementsDataEarliestTime() throws DcmDataAccessException, DcmCommunicationException {
        debugPrint("getAllEntityMeasurementsDataEarliestTime", null);
        checkConnected();
        checkInterfaceSupported(serverDataMgmt);
        Collection<EntityMeasurementEarliestTimeData> resultCollection;
        try {
            resultCollection = serverDataMgmt.getAllEntityMeasurementsDataEarliestTime();
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
        for (EntityMeasurementEarliestTimeData data : resultCollection) {
            int childId = data.getEntityId();
            int entityId = convertToImmediatePublicEntityId(childId);
            data.setEntityId(entityId);
        }
        return resultCollection;
    }

    /**
     * Same in-place id mapping, here for group raw measurements of the given type at the given
     * time.
     */
    @Override
    public Collection<MeasurementData> getGroupRawMeasurements(MeasurementType mType, Date time)
            throws DcmDataAccessException, DcmCommunicationException {
        debugPrint("getGroupRawMeasurements", null);
        checkConnected();
        checkInterfaceSupported(serverDataMgmt);
        Collection<MeasurementData> resultCollection = null;
        try {
            resultCollection = serverDataMgmt.getGroupRawMeasurements(mType, time);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
        for (MeasurementData data : resultCollection) {
            int childId = data.getEntityId();
            int entityId = convertToImmediatePublicEntityId(childId);
            data.setEntityId(entityId);
        }
        return resultCollection;
    }

    /**
     * Maps every requested id to a child id before the connection check, forwards the other query
     * parameters untouched, and maps each returned point's entity id back with the immediate
     * mapping.
     */
    @Override
    public List<PtData> getMeasurementsData(int[] entityIds, Date startDate, Date endDate,
            int numberOfSecondsToAggregate, DatalogicConstants.QueryAggregationLevel queryAggregationLevel, MeasurementType measurementType,
            DatalogicConstants.ValueType valueType)
            throws DcmDataAccessException, DcmCommunicationException {
        debugPrint("getMeasurementsData", null);
        // convert id's :
        int[] childIds = new int[entityIds.length];
        for (int index = 0; index < entityIds.length; index++) {
            childIds[index] = convertToChildEntityId(entityIds[index]);
        }

        checkConnected();
        checkInterfaceSupported(serverDataMgmt);

        List<PtData> resultList = null;
        try {
            resultList = serverDataMgmt.getMeasurementsData(childIds, startDate, endDate,
                    numberOfSecondsToAggregate, queryAggregationLevel, measurementType, valueType);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
        for (PtData data : resultList) {
            int childId = data.getEntityId();
            int entityId = convertToImmediatePublicEntityId(childId);
            data.setEntityId(entityId);
        }
        return resultList;
    }

    /**
     * Same in-place mapping for node compressed measurements; the type and time go to the child
     * unchanged.
     */
    @Override
    public Collection<MeasurementData> getNodeCompressedMeasurements(MeasurementType mType, Date time)
            throws DcmDataAccessException, DcmCommunicationException {
        debugPrint("getNodeCompressedMeasurements", null);
        checkConnected();
        checkInterfaceSupported(serverDataMgmt);
        Collection<MeasurementData> resultCollection = null;
        try {
            resultCollection = serverDataMgmt.getNodeCompressedMeasurements(mType, time);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
        for (MeasurementData data : resultCollection) {
            int childId = data.getEntityId();
            int entityId = convertToImmediatePublicEntityId(childId);
            data.setEntityId(entityId);
        }
        return resultCollection;
    }

    /**
     * A null id array is passed to the child as null; otherwise every id is mapped. The returned
     * count needs no mapping.
     */
    @Override
    public int getNumPolicyThresholdData(int[] entityIds, Date startDate, Date endDate, MeasurementType measurementType)
            throws DcmDataAccessException, DcmCommunicationException {
        debugPrint("getNumPolicyThresholdData", null);
        // convert id's :
        int[] childIds = null;
        if (entityIds != null) {
            childIds = new int[entityIds.length];
            for (int index = 0; index < entityIds.length; index++) {
                childIds[index] = convertToChildEntityId(entityIds[index]);
            }
        }

        checkConnected();
        checkInterfaceSupported(serverDataMgmt);
        try {
            return serverDataMgmt.getNumPolicyThresholdData(childIds, startDate, endDate, measurementType);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Needs a non-null id array, whose length sizes the child id array. Returned points get their
     * entity ids mapped back in place with the immediate mapping.
     */
    @Override
    public List<PtData> getPolicyThresholdData(int[] entityIds, Date startDate, Date endDate, MeasurementType measurementType)
            throws DcmDataAccessException, DcmCommunicationException {
        debugPrint("getPolicyThresholdData", null);
        // convert id's :
        int[] childIds = new int[entityIds.length];
        for (int index = 0; index < entityIds.length; index++) {
            childIds[index] = convertToChildEntityId(entityIds[index]);
        }

        checkConnected();
        checkInterfaceSupported(serverDataMgmt);
        List<PtData> resultList = null;
        try {
            resultList = serverDataMgmt.getPolicyThresholdData(childIds, startDate, endDate, measurementType);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
        for (PtData data : resultList) {
            int childId = data.getEntityId();
            int entityId = convertToImmediatePublicEntityId(childId);
            data.setEntityId(entityId);
        }
        return resultList;
    }

    /**
     * Defines the event on the child for the mapped entity. The event id the child returns is
     * passed back without mapping.
     */
    @Override
    public int defineCustomEvent(int entityId, CustomEventType eventType, ConditionOperator conditionOperator, int threshold, int evalPeriod,
            String eventDescription, boolean enabled, boolean isNotification, DataSignature oldSig, DataSignature newSig)
            throws DcmConsistencyException, DcmIllegalIdException, DcmIllegalEventDefinitionException, DcmIllegalArgumentException,
            DcmDataAccessException, DcmCommunicationException {
        debugPrint("defineCustomEvent", null);
        checkConnected();
        checkInterfaceSupported(serverEventMgmt);
        int childId = convertToChildEntityId(entityId);

        try {
            return serverEventMgmt.defineCustomEvent(childId, eventType, conditionOperator, threshold, evalPeriod, eventDescription, enabled,
                    isNotification, oldSig, newSig);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * The event id goes through eventIdMapper, not the entity convertor.
     */
    @Override
    public void removeCustomEvent(int eventId, DataSignature oldSig, DataSignature newSig)
            throws DcmConsistencyException, DcmIllegalIdException, DcmIllegalStateException, DcmDataAccessException, DcmCommunicationException {
        debugPrint("removeCustomEvent", null);
        checkConnected();
        checkInterfaceSupported(serverEventMgmt);
        int childId = convertToChildEventId(eventId);
        try {
            serverEventMgmt.removeCustomEvent(childId, oldSig, newSig);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Enables or disables the event under its child event id.
     */
    @Override
    public void setEventState(int eventId, boolean activate, DataSignature oldSig, DataSignature newSig) throws DcmConsistencyException, DcmIllegalIdException, DcmDataAccessException, DcmCommunicationException {
        debugPrint("setEventState", null);
        checkConnected();
        checkInterfaceSupported(serverEventMgmt);
        int childId = convertToChildEventId(eventId);
        try {
            serverEventMgmt.setEventState(childId, activate, oldSig, newSig);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Event types are not ids, so they reach the child unchanged, along with both signatures.
     */
    @Override
    public void subscribePredefinedEvent(PredefinedEventType[] eventTypes, DataSignature oldSig, DataSignature newSig)
            throws DcmConsistencyException, DcmIllegalArgumentException, DcmDataAccessException, DcmCommunicationException {
        debugPrint("subscribePredefinedEvent", null);
        checkConnected();
        checkInterfaceSupported(serverEventMgmt);
        try {
            serverEventMgmt.subscribePredefinedEvent(eventTypes, oldSig, newSig);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Unsubscribes the given event types on the child; nothing needs mapping.
     */
    @Override
    public void unsubscribePredefinedEvent(PredefinedEventType[] eventTypes, DataSignature oldSig, DataSignature newSig)
            throws DcmConsistencyException, DcmIllegalArgumentException, DcmDataAccessException, DcmCommunicationException {
        debugPrint("unsubscribePredefinedEvent", null);
        checkConnected();
        checkInterfaceSupported(serverEventMgmt);
        try {
            serverEventMgmt.unsubscribePredefinedEvent(eventTypes, oldSig, newSig);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Threshold, period and description go through unchanged; only the event id is mapped.
     */
    @Override
    public void updateCustomEvent(int eventId, int threshold, int evalPeriod, String eventDescription, DataSignature oldSig, DataSignature newSig)
            throws DcmIllegalIdException, DcmIllegalEventDefinitionException, DcmIllegalArgumentException, DcmDataAccessException,
            DcmConsistencyException, DcmCommunicationException {
        debugPrint("updateCustomEvent", null);
        checkConnected();
        checkInterfaceSupported(serverEventMgmt);
        int childId = convertToChildEventId(eventId);
        try {
            serverEventMgmt.updateCustomEvent(childId, threshold, evalPeriod, eventDescription, oldSig, newSig);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Pulls event data and maps each custom event's entity id back with convertToPublicEntityId.
     * The events' own ids are left as the child reports them, and a null custom-event array is
     * skipped.
     */
    @Override
    public EventSyncData pullEventsData() throws DcmCommunicationException {
        debugPrint("pullEventsData", null);
        checkConnected();
        checkInterfaceSupported(serverEventMgmt);
        try {
            EventSyncData eventSyncData = serverEventMgmt.pullEventSyncData();
            if (eventSyncData.getCustomEvents() != null) {
                for (InternalCustomEventData customEventData : eventSyncData.getCustomEvents()) {
                    int entityChildId = customEventData.getEntityId();
                    customEventData.setEntityId(convertToPublicEntityId(entityChildId));
                }
            }
            return eventSyncData;
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Rewrites the caller's event data in place: each custom event's entity id and event id become
     * child ids. A null eventSyncData is forwarded as null, and clientId passes unchanged.
     */
    @Override
    public void pushEventsData(int clientId, EventSyncData eventSyncData) throws DcmCommunicationException, DcmDataAccessException {
        debugPrint("pushEventsData", null);
        checkConnected();
        checkInterfaceSupported(serverEventMgmt);

        if (eventSyncData != null) {
            InternalCustomEventData[] customEvents = eventSyncData.getCustomEvents();
            if (customEvents != null) {
                for (int index = 0; index < customEvents.length; index++) {
                    customEvents[index].setEntityId(convertToChildEntityId(customEvents[index].getEntityId()));
                    customEvents[index].setId(convertToChildEventId(customEvents[index].getId()));
                }
            }
        }
        try {
            serverEventMgmt.pushEventSyncData(clientId, eventSyncData);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Prefixes debug output with this server's id, for example "SubServer 17: pullHierarchy".
     */
    private void debugPrint(String msg, Throwable t) {
        DcControl.debugPrint("SubServer " + id + ": " + msg, t);
    }

    /**
     * The id is mapped before the connection check, and the estimate the child returns is passed
     * through as is.
     */
    @Override
    public int getActiveIdlePower(int entityId) throws DcmDataAccessException, DcmCommunicationException {
        // convert id's :
        int childId = convertToChildEntityId(entityId);
        debugPrint("getActiveIdlePower", null);
        checkConnected();
        checkInterfaceSupported(serverDataMgmt);
        try {
            return serverDataMgmt.getActiveIdlePowerEstimation(childId);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Asks the child to reset its estimate for the mapped id; the debug output uses the label
     * getActiveIdlePower.
     */
    @Override
    public void resetActiveIdlePower(int entityId) throws DcmDataAccessException, DcmCommunicationException {
        // convert id's :
        int childId = convertToChildEntityId(entityId);
        debugPrint("getActiveIdlePower", null);
        checkConnected();
        checkInterfaceSupported(serverDataMgmt);
        try {
            serverDataMgmt.resetActiveIdlePowerEstimation(childId);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Identifies an entity on the child with a copy of the given properties stripped of
     * DCM_SERVER_ID. The parameter hides the entityProperties field, so this server's own
     * properties are not involved.
     */
    @Override
    public EntityDiscoverInfo identifyEntityByProtocol(ProtocolType protocolType, Properties entityProperties)
            throws DcmCannotIdentifyException, DcmCommunicationException, DcmPropertiesException, DcmIllegalArgumentException {
        Properties propertiesPassToSubServer = (Properties) entityProperties.clone();
        propertiesPassToSubServer.remove(EntityProperty.DCM_SERVER_ID.toString());

        checkConnected();
        checkInterfaceSupported(serverEntityMgmt);
        checkConnected();
        try {
            return serverEntityMgmt.identifyEntityByProtocol(protocolType, propertiesPassToSubServer);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Discovery runs on the child over the given address range with a copy of the properties
     * stripped of DCM_SERVER_ID; the result is returned as the child reports it.
     */
    @Override
    public EntityDiscoverInfo[] discoverEntities(String startIP, String endIP, String netMask, ProtocolType protocolType, Properties entityProperties)
            throws DcmPropertiesException, DcmCommunicationException, DcmIllegalArgumentException, DcmDiscoverFailureException {
        Properties propertiesPassToSubServer = (Properties) entityProperties.clone();
        propertiesPassToSubServer.remove(EntityProperty.DCM_SERVER_ID.toString());
        checkConnected();
        checkInterfaceSupported(serverEntityMgmt);
        checkConnected();
        try {
            return serverEntityMgmt.discoverEntities(startIP, endIP, netMask, protocolType, propertiesPassToSubServer);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Goes through the policy endpoint, so the child must implement ServerPolicyMgmt; only the
     * entity id is mapped.
     */
    @Override
    public void startPowerSaving(int entityId) throws DcmIllegalIdException, DcmDataAccessException, DcmCommunicationException {
        int childId = convertToChildEntityId(entityId);
        checkConnected();
        checkInterfaceSupported(serverPolicyMgmt);
        try {
            serverPolicyMgmt.startPowerSaving(childId);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Counterpart of startPowerSaving through the same policy endpoint and id mapping.
     */
    @Override
    public void stopPowerSaving(int entityId) throws DcmIllegalIdException, DcmDataAccessException, DcmCommunicationException {
        int childId = convertToChildEntityId(entityId);
        checkConnected();
        checkInterfaceSupported(serverPolicyMgmt);
        try {
            serverPolicyMgmt.stopPowerSaving(childId);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * The workload value is forwarded unchanged; only the entity id is mapped.
     */
    @Override
    public void updateWorkloadIntensity(int entityId, double workload) throws DcmIllegalIdException, DcmDataAccessException, DcmCommunicationException {
        int childId = convertToChildEntityId(entityId);
        checkConnected();
        checkInterfaceSupported(serverPolicyMgmt);
        try {
            serverPolicyMgmt.updateWorkloadIntensity(childId, workload);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * The feedback flag is forwarded unchanged with the mapped entity id.
     */
    @Override
    public void updatePerformanceFeedback(int entityId, boolean feedback) throws DcmIllegalIdException, DcmDataAccessException, DcmCommunicationException {
        int childId = convertToChildEntityId(entityId);
        checkConnected();
        checkInterfaceSupported(serverPolicyMgmt);
        try {
            serverPolicyMgmt.updatePerformanceFeedback(childId, feedback);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * The plug-in takes managed first and the signature second, the reverse of this method's
     * parameter order.
     */
    @Override
    public void commitChangeRole(DataSignature signature, boolean managed) throws DcmCommunicationException, DcmDataAccessException {
        debugPrint("commitChangeRole: " + managed, null);
        checkConnected();
        checkInterfaceSupported(serverMgmt);
        try {
            serverMgmt.commitChangeRole(managed, signature);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Returns the heartbeat exactly as the child produced it.
     */
    @Override
    public HeartBeat getHeartBeat() throws DcmCommunicationException {
        debugPrint("getHeartBeat", null);
        checkConnected();
        checkInterfaceSupported(serverMgmt);
        try {
            return serverMgmt.getHeartBeat();
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * The items are forwarded as given; none of them carries an id mapped here.
     */
    @Override
    public void setGlobalProperties(GlobalPropertyItem[] itemList) throws DcmIllegalArgumentException, DcmCommunicationException {
        debugPrint("setGlobalProperties", null);
        checkConnected();
        checkInterfaceSupported(serverMgmt);
        try {
            serverMgmt.setGlobalProperties(itemList);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Only the managed flag is sent; unlike commitChangeRole, no signature is involved.
     */
    @Override
    public void tryChangeRole(boolean managed) throws DcmCommunicationException {
        debugPrint("tryChangeRole: " + managed, null);
        checkConnected();
        checkInterfaceSupported(serverMgmt);
        try {
            serverMgmt.tryChangeRole(managed);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Forwards the signature to the child unchanged.
     */
    @Override
    public void updateSignature(DataSignature sig) throws DcmCommunicationException, DcmDataAccessException {
        debugPrint("updateSignature", null);
        checkConnected();
        checkInterfaceSupported(serverMgmt);
        try {
            serverMgmt.updateSignature(sig);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Needs a non-null id array, since its length is read; each id is mapped before the connection
     * check.
     */
    @Override
    public void powerOn(int[] entityIds) throws DcmIllegalIdException, DcmCommunicationException {
        debugPrint("powerOn", null);
        int[] childIds = new int[entityIds.length];
        for (int index = 0; index < entityIds.length; index++) {
            childIds[index] = convertToChildEntityId(entityIds[index]);
        }

        checkConnected();
        checkInterfaceSupported(serverPolicyMgmt);
        try {
            serverPolicyMgmt.powerOn(childIds);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Maps each record's entity id and its priority list back to public ids in place; the records'
     * own ids are left as the child reports them. A null reply is returned as null.
     */
    @Override
    public PolicySyncData[] pullPolicySyncData() throws DcmCommunicationException {
        debugPrint("pullPolicySyncData", null);
        checkConnected();
        checkInterfaceSupported(serverPolicyMgmt);
        PolicySyncData[] policySyncData;
        try {
            policySyncData = serverPolicyMgmt.pullPolicyData();
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
        if (policySyncData != null) {
            for (PolicySyncData syncData : policySyncData) {
                PolicyDataEx policyData = syncData.getData();
                int childId = policyData.getEntityId();
                int entityId = convertToPublicEntityId(childId);
                policyData.setEntityId(entityId);
                EntityPriority[] priorityList = policyData.getPriorityList();
                if (priorityList != null) {
                    for (int index = 0; index < priorityList.length; index++) {
                        priorityList[index].setEntityId(convertToPublicEntityId(priorityList[index].getEntityId()));
                    }
                }
            }
        }
        return policySyncData;
    }

    /**
     * Builds an array of clones and maps each clone's entity id, policy id and priority entries to
     * child ids; a null array is pushed as null. The policy id is read from the original record
     * before being mapped and set on the clone.
     */
    @Override
    public void pushPolicySyncData(PolicySyncData[] policySyncData) throws DcmCommunicationException, DcmDataAccessException {
        debugPrint("pushPolicySyncData", null);
        checkConnected();
        checkInterfaceSupported(serverPolicyMgmt);
        PolicySyncData[] policySyncDataClone = null;
        if (policySyncData != null) {
            policySyncDataClone = new PolicySyncData[policySyncData.length];
            for (int index = 0; index < policySyncData.length; index++) {

                // Cloned for not modifying the original policy data
                policySyncDataClone[index] = policySyncData[index].clone();
                PolicyDataEx policyData = policySyncDataClone[index].getData();
                int entityId = policyData.getEntityId();
                int childId = convertToChildEntityId(entityId);
                policyData.setEntityId(childId);

                int policyId = policySyncData[index].getId();
                int policyChildId = convertToChildPolicyId(policyId);
                policySyncDataClone[index].setId(policyChildId);

                EntityPriority[] priorityList = policyData.getPriorityList();
                if (priorityList != null) {
                    for (int index1 = 0; index1 < priorityList.length; index1++) {
                        priorityList[index1].setEntityId(convertToChildEntityId(priorityList[index1].getEntityId()));
                    }
                }
            }
        }
        try {
            serverPolicyMgmt.pushPolicyData(policySyncDataClone);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * The policy id goes through policyIdMapper before removal on the child.
     */
    @Override
    public void removePolicy(int policyId, DataSignature oldSig, DataSignature newSig)
            throws DcmIllegalIdException, DcmIllegalStateException, DcmDataAccessException, DcmConsistencyException, DcmCommunicationException {
        debugPrint("removePolicy", null);
        checkConnected();
        checkInterfaceSupported(serverPolicyMgmt);
        int childId = convertToChildPolicyId(policyId);
        try {
            serverPolicyMgmt.removePolicy(childId, oldSig, newSig);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Dates, hours and days are forwarded unchanged; only the policy id is mapped.
     */
    @Override
    public void schedulePolicy(int policyId, Date startTime, Date endTime, int startHour, int endHour, DataSignature oldSig, DataSignature newSig, Day... days)
            throws DcmIllegalIdException, DcmIllegalArgumentException, DcmDataAccessException, DcmConsistencyException, DcmCommunicationException {
        debugPrint("schedulePolicy", null);
        checkConnected();
        checkInterfaceSupported(serverPolicyMgmt);
        int childId = convertToChildPolicyId(policyId);
        try {
            serverPolicyMgmt.schedulePolicy(childId, startTime, endTime, startHour, endHour, oldSig, newSig, days);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Builds new EntityPriority objects with mapped ids instead of changing the caller's list. The
     * policy id the child returns is not mapped back, and the plug-in takes description and
     * enabled ahead of the priority list.
     */
    @Override
    public int setPolicyEx(int entityId, PolicyType policyType, int threshold, int reserveBudget, EntityPriority[] priorityList, String policyDescription, boolean enabled, DataSignature oldSig, DataSignature newSig)
            throws DcmIllegalIdException, DcmCommunicationException, DcmIllegalPolicyException, DcmIllegalArgumentException, DcmDataAccessException, DcmConsistencyException {
        debugPrint("setPolicyEx", null);
        checkConnected();
        checkInterfaceSupported(serverPolicyMgmt);
        int childId = convertToChildEntityId(entityId);

        // work on a copy to avoid changing the caller's objects
        EntityPriority priorityListCopy[] = null;
        if (priorityList != null) {
            priorityListCopy = new EntityPriority[priorityList.length];
            for (int index = 0; index < priorityList.length; index++) {
                int entityIdInList = priorityList[index].getEntityId();
                int childIdInList = convertToChildEntityId(entityIdInList);
                priorityListCopy[index] = new EntityPriority(childIdInList, priorityList[index].getPriority());
            }
        }
        try {
            return serverPolicyMgmt.setPolicyEx(childId, policyType, threshold, reserveBudget, policyDescription, enabled, priorityListCopy, oldSig, newSig);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Turns the policy on or off under its child policy id.
     */
    @Override
    public void setPolicyState(int policyId, boolean enabled, DataSignature oldSig, DataSignature newSig)
            throws DcmIllegalIdException, DcmDataAccessException, DcmConsistencyException, DcmCommunicationException {
        debugPrint("setPolicyState", null);
        checkConnected();
        checkInterfaceSupported(serverPolicyMgmt);
        int childId = convertToChildPolicyId(policyId);
        try {
            serverPolicyMgmt.setPolicyState(childId, enabled, oldSig, newSig);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Returns the child's answer for the mapped policy id.
     */
    @Override
    public boolean isPolicyActive(int policyId) throws DcmIllegalIdException, DcmCommunicationException {
        debugPrint("isPolicyActive", null);
        checkConnected();
        checkInterfaceSupported(serverPolicyMgmt);
        int childId = convertToChildPolicyId(policyId);
        try {
            return serverPolicyMgmt.isPolicyActive(childId);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * The entity and the group are both mapped, so this server's own id becomes -2 for either of
     * them.
     */
    @Override
    public void addEntityToGroup(int groupId, int entityId, DataSignature oldSig, DataSignature newSig)
            throws DcmDataAccessException, DcmHierarchyException, DcmCommunicationException, DcmConsistencyException {
        debugPrint("addEntityToGroup", null);
        checkConnected();
        checkInterfaceSupported(serverEntityMgmt);
        int childEntityId = convertToChildEntityId(entityId);
        int childGroupId = convertToChildEntityId(groupId);
        try {
            serverEntityMgmt.addEntityToGroup(childGroupId, childEntityId, oldSig, newSig);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Forwards the hierarchy as given; updateLogicalGroups maps its ids before calling this. The
     * returned ids are the child's.
     */
    @Override
    public int[] syncLogicalGroups(
            HierarchyInfo updatedLogicalGroups,
            int logicalGroupCount,
            DataSignature curSignature,
            DataSignature newSignature)
            throws DcmConsistencyException, DcmDataAccessException, DcmCommunicationException {
        debugPrint("syncLogicalGroups", null);
        checkConnected();
        checkInterfaceSupported(serverEntityMgmt);
        try {
            return serverEntityMgmt.syncLogicalGroups(updatedLogicalGroups, logicalGroupCount, curSignature, newSignature);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * A null id array is forwarded as null; otherwise each id is mapped before the connection
     * check.
     */
    @Override
    public void powerOff(int[] entityIds, PowerOffOption option) throws DcmIllegalIdException, DcmCommunicationException {
        debugPrint("powerOff", null);
        int[] childIds = null;
        if (entityIds != null) {
            childIds = new int[entityIds.length];
            for (int index = 0; index < entityIds.length; index++) {
                childIds[index] = convertToChildEntityId(entityIds[index]);
            }
        }

        checkConnected();
        checkInterfaceSupported(serverPolicyMgmt);
        try {
            serverPolicyMgmt.powerOff(childIds, option);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Copies the priority list with mapped ids, leaving the caller's list unchanged. The plug-in
     * takes the description before updatePriorityLists.
     */
    @Override
    public void updatePolicyEx(int policyId, int threshold, int reserveBudget, EntityPriority[] priorityList, boolean updatePriorityLists, String policyDescription, DataSignature oldSig, DataSignature newSig)
            throws DcmIllegalIdException, DcmIllegalPolicyException, DcmIllegalArgumentException, DcmDataAccessException, DcmConsistencyException, DcmCommunicationException {
        debugPrint("updatePolicyEx", null);
        checkConnected();
        checkInterfaceSupported(serverPolicyMgmt);
        int childId = convertToChildPolicyId(policyId);
        // work on a copy to avoid changing the caller's objects
        EntityPriority priorityListCopy[] = null;
        if (priorityList != null) {
            priorityListCopy = new EntityPriority[priorityList.length];
            for (int index = 0; index < priorityList.length; index++) {
                int entityIdInList = priorityList[index].getEntityId();
                int childIdInList = convertToChildEntityId(entityIdInList);
                priorityListCopy[index] = new EntityPriority(childIdInList, priorityList[index].getPriority());
            }
        }
        try {
            serverPolicyMgmt.updatePolicyEx(childId, threshold, reserveBudget, policyDescription, updatePriorityLists, priorityListCopy, oldSig, newSig);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Forwards the collection flag to the child unchanged.
     */
    @Override
    public void setCollectionState(boolean enabled) throws DcmCommunicationException {
        debugPrint("setCollectionState", null);
        checkConnected();
        checkInterfaceSupported(serverMgmt);
        try {
            serverMgmt.setCollectionState(enabled);
        } catch (PluginCommunicationException e) {

            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Only the input id is mapped; the date record comes back as the child reports it.
     */
    @Override
    public MeasurementDate getMeasurementDate(int entityId, MeasurementType measurementType, boolean isEarlist, boolean rawMeasurement) throws DcmDataAccessException, DcmCommunicationException {
        int childId = convertToChildEntityId(entityId);
        debugPrint("getMeasurementDate", null);
        checkConnected();
        checkInterfaceSupported(serverDataMgmt);
        try {
            return serverDataMgmt.getMeasurementDate(childId, measurementType, isEarlist, rawMeasurement);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Like pushPolicySyncData, it maps entity ids and priority entries on clones, but the records'
     * own ids are not mapped. A null table is forwarded as null.
     */
    @Override
    public void setSubPolicyUnit(PolicySyncData[] subPolicyDataTable) throws DcmIllegalPolicyException, DcmDataAccessException, DcmCommunicationException {
        debugPrint("setSubPolicyUnit", null);
        checkConnected();
        checkInterfaceSupported(serverPolicyMgmt);
        PolicySyncData[] subPolicyDataTableClone = null;
        if (subPolicyDataTable != null) {
            subPolicyDataTableClone = new PolicySyncData[subPolicyDataTable.length];
            for (int index = 0; index < subPolicyDataTableClone.length; index++) {
                subPolicyDataTableClone[index] = subPolicyDataTable[index].clone();
                PolicyDataEx policyData = subPolicyDataTableClone[index].getData();
                int entityId = policyData.getEntityId();
                int childId = convertToChildEntityId(entityId);
                policyData.setEntityId(childId);
                EntityPriority[] priorityList = policyData.getPriorityList();
                if (priorityList != null) {
                    for (int index1 = 0; index1 < priorityList.length; index1++) {
                        priorityList[index1].setEntityId(convertToChildEntityId(priorityList[index1].getEntityId()));
                    }
                }
            }
        }
        try {
            serverPolicyMgmt.setSubPolicyUnit(subPolicyDataTableClone);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Maps the hierarchy's ids to child ids in place; the first logicalGroupCount entries are
     * logical groups and the rest are other entities. It then syncs with the child and turns each
     * returned child id into a VirtualGroup, reusing a mapped entity or creating, storing and
     * registering a new one. A null hierarchy gives an empty array.
     */
    public VirtualGroup[] updateLogicalGroups(
            HierarchyInfo hierarchyInfo,
            int logicalGroupCount,
            boolean canCreateLogicalGroup,
            DataSignature curSignature,
            DataSignature newSignature)
            throws DcmDataAccessException, DcmConsistencyException, DcmCommunicationException {
        if (hierarchyInfo == null) {
            return new VirtualGroup[0]; //nothing to be done
        }
        // For logical groups, an unmapped id (-1) is sent as -1 when creation is allowed and fails
        // otherwise. The -2 rule for this server's own id is not applied to these entries.
        for (int index = 0; index < logicalGroupCount; index++) {
            EntityData entityData = hierarchyInfo.getEntities()[index];
            int childId = this.entityIdConvertor.toChildId(this.id, entityData.getId());
            if (childId == -1) {
                if (!canCreateLogicalGroup) {
                    throw new DcmInternalException(String.format("The Logical Group %1$d cannot be mapped to the child ID for server %2$d",
                            entityData.getId(), this.id));
                }
            }
            entityData.setId(childId);
        }
        // The remaining entries must all be known to the child, and the sub-server itself becomes
        // -2.
        for (int index = logicalGroupCount; index < hierarchyInfo.getEntities().length; index++) {
            EntityData entityData = hierarchyInfo.getEntities()[index];
            int publicId = entityData.getId();
            int childId = (publicId == this.id) ? -2 : this.entityIdConvertor.toChildId(this.id, publicId);
            if (childId == -1) {
                throw new DcmInternalException(String.format("The public entity ID %1$d cannot be mapped to the child ID for server %2$d",
                        publicId, this.id));
            }
            entityData.setId(childId);
        }
        // The loop below reads the first logicalGroupCount child ids of the reply, in the same
        // order as the logical group entries.
        int[] childIds = syncLogicalGroups(hierarchyInfo, logicalGroupCount, curSignature, newSignature);
        VirtualGroup[] virtualGroups = new VirtualGroup[logicalGroupCount];
        // A null reply leaves the returned array filled with nulls.
        if (childIds != null) {
            for (int index = 0; index < logicalGroupCount; index++) {
                int vgPublicId = this.entityIdConvertor.fromChildId(this.id, childIds[index]);
                // An existing mapping reuses the entity already known locally.
                if (vgPublicId != -1) {
                    virtualGroups[index] = (VirtualGroup) this.getEntity(vgPublicId);
                } else {
                    // The new group is named from this server's id and the child id, for example
                    // "_VG_17_5" for server 17 and child id 5.
                    virtualGroups[index] = new VirtualGroup("_VG_" + id + "_" + childIds[index]);
                    try {
                        virtualGroups[index].setManagingServer(this);
                        this.dataLogic.addEntity(virtualGroups[index]);
                    } catch (DcmPropertiesException e) {
                        //we can never get here because we are not configuring a logical group
                    }
                    // The data logic assigns the public id; -1 afterwards means none was assigned,
                    // and the group is rejected.
                    if (virtualGroups[index].id == -1) {
                        String msg = String.format("Virtual group does not have id: %1$s", virtualGroups[index].id);
                        DcControl.logger.error(msg);
                        throw new DcmIllegalIdException(msg, virtualGroups[index].id, DcmIllegalIdException.DcmIllegalIdExceptionReason.ILLEGAL_ID);
                    }
                    // The mapping is stored with the current time, then added to the in-memory
                    // convertor, and only then is the group managed by this server.
                    this.dataLogic.storeEntityIdMapping(virtualGroups[index].id, this.id, childIds[index], new Date(), EntityType.LOGICAL_GROUP);
                    this.entityIdConvertor.addMapping(virtualGroups[index].id, this.id, childIds[index]);
                    this.addManagedEntity(virtualGroups[index]);
                }
            }
        }
        return virtualGroups;
    }

    protected void setPolicyIdConvertor(IdConvertor idConvertor) {
        policyIdMapper = idConvertor;
    }

    protected void setEventIdConvertor(IdConvertor idConvertor) {
        eventIdMapper = idConvertor;
    }

    /**
     * Under the read lock, sets INITING to "false" in storage and in memory for every entity in
     * the table, for the parents of virtual logical groups, and for this server. Afterwards the
     * data logic is told the sub-server finished, and the derated power tracker gets an
     * IMPORT_ENDED event; tracker failures are only logged. A storage failure stops the loop and
     * is rethrown, so later entities keep their initing mark.
     */
    public void initComplete() throws DcmDataAccessException {
        DcControl.logger.info("Completing initialization for adding server " + this.id);
        Properties propertiesToBeUpdated = new Properties();
        propertiesToBeUpdated.setProperty(Entity.InternalEntityProperty.INITING.toString(), "false");
        rwlock.readLock().lock();
        try {
            for (Entity entity : getEntityTable().values()) {
                if (entity.isVirtual && entity.getEntityType() == EntityType.LOGICAL_GROUP) {
                    // A parent shared by several logical groups is updated once for each of them.
                    for (Group parentGroup : entity.getAllParents()) {
                        this.dataLogic.updateEntityProperties(parentGroup, propertiesToBeUpdated);
                        parentGroup.setIniting(false);
                        parentGroup.entityProperties.putAll(propertiesToBeUpdated);
                    }
                }
                this.dataLogic.updateEntityProperties(entity, propertiesToBeUpdated); //truncates the old property "INITING"
                entity.setIniting(false);
                entity.entityProperties.putAll(propertiesToBeUpdated); //for running DcControl, set entity entityProperties here.
            }
            this.dataLogic.updateEntityProperties(this, propertiesToBeUpdated); //truncates the old property "INITING"
            this.setIniting(false);
        } catch (DcmDataAccessException dbException) {
            DcControl.logger.error(dbException);
            throw dbException;
        } catch (DcmPropertiesException propException) {
            DcControl.logger.error(propException);
            throw new DcmInternalException(propException);
        } finally {
            rwlock.readLock().unlock();
        }
        // Runs after the read lock has been released.
        dataLogic.OnSubServerInitCompleted(this);
        try {
            DcHierarchyChangeEvent event = new DcHierarchyChangeEvent(
                    this,
                    null,
                    DcHierarchyChangeEvent.HierarchyChangeNotificationType.IMPORT_ENDED);
            DeratedPowerTracker.getInstance().execute(event);
        } catch (Exception e) {
            DcControl.logger.error("Met Exception in sending event to derated power tracker: " + e.getMessage());
        }

        DcControl.logger.info("Completed initialization for adding server " + this.id);
    }

    /**
     * After the parent handles the start, reinstalls the plug-in for each entity whose plug-in
     * name equals the started one, and does nothing more while closing. The loop runs under the
     * read lock, and failures are traced per entity so one entity does not stop the rest.
     */
    @Override
    public void handlePluginStarted(String pluginName, PluginMgmt pluginMgmt) {
        super.handlePluginStarted(pluginName, pluginMgmt);
        rwlock.readLock().lock();
        try {
            if (this.isClosing()) {
                return;
            }
            for (Entity entity : getEntityTable().values()) {
                String entityPluginName = DcControl.getPluginNameFromEntityProperties(entity.getEntityType(), entity.entityProperties);
                if (entityPluginName != null && entityPluginName.equals(pluginName)) {
                    try {
                        installEntityPlugin(entity, pluginName, false, true, true);
                    } catch (Exception e) {
                        DcControl.logger.trace(e.getMessage());
                    }
                }
            }
        } finally {
            rwlock.readLock().unlock();
        }
    }

    /**
     * Always throws; node detection is not offered through a sub-server.
     */
    @Override
    protected EntityDetectInfo detectNode(Node node, NodeCommEventHandler nech)
            throws DcmCommunicationException, DcmPropertiesException, DcmIllegalArgumentException {
        throw new DcmIllegalArgumentException("The API detectNode is not supported on tie-2 server.");
    }

    /**
     * Maps the requested ids before the connection check, then maps each returned record's entity
     * id back with the immediate mapping. A null reply is returned as null.
     */
    @Override
    public MeasurementDateWithId[] getLatestMeasurementDate(int[] entityIds, MeasurementType measurementType, int timeSpan)
            throws DcmDataAccessException, DcmCommunicationException {
        int[] childIds = new int[entityIds.length];
        for (int index = 0; index < entityIds.length; index++) {
            childIds[index] = convertToChildEntityId(entityIds[index]);
        }
        debugPrint("getLatestMeasurementDate", null);
        checkConnected();
        checkInterfaceSupported(serverDataMgmt);
        MeasurementDateWithId[] ret = null;
        try {
            ret = serverDataMgmt.getLatestMeasurementDate(childIds, measurementType, timeSpan);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
        if (ret != null) {
            for (MeasurementDateWithId data : ret) {
                int childId = data.getEntityId();
                int entityId = convertToImmediatePublicEntityId(childId);
                data.setEntityId(entityId);
            }
        }
        return ret;
    }

    /**
     * Only the input id is mapped; the distribution info comes back as the child reports it.
     */
    @Override
    public PowerDistributionInfo getPowerDistribution(int entityId)
            throws DcmCommunicationException, DcmIllegalIdException, DcmIllegalStateException, DcmNotSupportedException, DcmDataAccessException {
        int childId = convertToChildEntityId(entityId);
        debugPrint("getPowerDistributionInfo", null);
        checkConnected();
        checkInterfaceSupported(serverDataMgmt);
        try {
            return serverDataMgmt.getPowerDistribution(childId);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Starts collection on the child for the mapped id.
     */
    @Override
    public void startCollectingPowerDistribution(int entityId)
            throws DcmCommunicationException, DcmIllegalIdException, DcmIllegalStateException, DcmNotSupportedException, DcmDataAccessException {
        int childId = convertToChildEntityId(entityId);
        debugPrint("startCollectingPowerDistributionData", null);
        checkConnected();
        checkInterfaceSupported(serverDataMgmt);
        try {
            serverDataMgmt.startCollectingPowerDistribution(childId);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Stops collection for the mapped id; the debug output uses the label
     * startCollectingPowerDistributionData.
     */
    @Override
    public void stopCollectingPowerDistribution(int entityId)
            throws DcmCommunicationException, DcmIllegalIdException, DcmIllegalStateException, DcmNotSupportedException, DcmDataAccessException {
        int childId = convertToChildEntityId(entityId);
        debugPrint("startCollectingPowerDistributionData", null);
        checkConnected();
        checkInterfaceSupported(serverDataMgmt);
        try {
            serverDataMgmt.stopCollectingPowerDistribution(childId);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Not part of the overridden interfaces, but it uses the same id mapping and failure handling
     * through the data endpoint.
     */
    public EvaluationResult evaluateLowUtilizationServer(int entityId) throws DcmIllegalIdException, DcmDataAccessException, DcmCommunicationException {
        int childId = convertToChildEntityId(entityId);
        debugPrint("evaluateLowUtilizationServer", null);
        checkConnected();
        checkInterfaceSupported(serverDataMgmt);
        try {
            return serverDataMgmt.evaluateLowUtilizationServer(childId);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Returns the outlet state strings as the child reports them for the mapped PDU id.
     */
    @Override
    public String[] getOutletState(int entityId) throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException {
        int childId = convertToChildEntityId(entityId);
        checkConnected();
        checkInterfaceSupported(serverEntityMgmt);
        try {
            return serverEntityMgmt.getOutletState(childId);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * The port goes through unchanged; only the entity id is mapped.
     */
    @Override
    public void powerOnOutlet(int entityId, int port) throws DcmNotSupportedException, DcmIllegalIdException,
            DcmCommunicationException, DcmIllegalArgumentException {
        int childId = convertToChildEntityId(entityId);
        checkConnected();
        checkInterfaceSupported(serverEntityMgmt);
        try {
            serverEntityMgmt.powerOnOutlet(childId, port);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Same as powerOnOutlet, but switches the outlet off.
     */
    @Override
    public void powerOffOutlet(int entityId, int port) throws DcmNotSupportedException, DcmIllegalIdException,
            DcmCommunicationException, DcmIllegalArgumentException {
        int childId = convertToChildEntityId(entityId);
        checkConnected();
        checkInterfaceSupported(serverEntityMgmt);
        try {
            serverEntityMgmt.powerOffOutlet(childId, port);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Real-time PDU data comes back as the child reports it.
     */
    @Override
    public RealTimePduData getRealTimePduData(int entityId) throws DcmNotSupportedException, DcmIllegalIdException,
            DcmCommunicationException {
        int childId = convertToChildEntityId(entityId);
        checkConnected();
        checkInterfaceSupported(serverEntityMgmt);
        try {
            return serverEntityMgmt.getRealTimePduData(childId);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Real-time UPS data for the mapped id, returned unchanged.
     */
    public RealTimeUpsData getRealTimeUpsData(int entityId) throws DcmNotSupportedException, DcmIllegalIdException,
            DcmCommunicationException {
        int childId = convertToChildEntityId(entityId);
        checkConnected();
        checkInterfaceSupported(serverEntityMgmt);
        try {
            return serverEntityMgmt.getRealTimeUpsData(childId);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Reads PSU data through the plug-in's getPSUPower for the mapped id.
     */
    public RealTimePSUData getRealTimePsuData(int entityId) throws DcmNotSupportedException, DcmIllegalIdException,
            DcmCommunicationException {
        int childId = convertToChildEntityId(entityId);
        checkConnected();
        checkInterfaceSupported(serverEntityMgmt);
        try {
            return serverEntityMgmt.getPSUPower(childId);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Drops the two sampling periods and the event handler address from the persisted set whenever
     * the entity's own properties lack them. Any default value for them, such as those
     * getEntityProperties fills in, therefore does not end up persisted.
     */
    @Override
    public Properties getEntityPersistentProperties() {
        Properties persistedProperties = super.getEntityPersistentProperties();
        if (!entityProperties.containsKey(EntityProperty.SERVER_POWER_SAMPLING_PERIOD.toString())) {
            persistedProperties.remove(EntityProperty.SERVER_POWER_SAMPLING_PERIOD.toString());
        }
        if (!entityProperties.containsKey(EntityProperty.SERVER_THERMAL_SAMPLING_PERIOD.toString())) {
            persistedProperties.remove(EntityProperty.SERVER_THERMAL_SAMPLING_PERIOD.toString());
        }
        if (!entityProperties.containsKey(EntityProperty.EVENT_HANDLER_HOST_ADDRESS.toString())) {
            persistedProperties.remove(EntityProperty.EVENT_HANDLER_HOST_ADDRESS.toString());
        }
        return persistedProperties;
    }

    /**
     * Enclosure and blade info for the mapped id, returned as the child reports it.
     */
    @Override
    public EnclosureBladeInfo getEnclosureAndBladeInfo(int entityId) throws DcmIllegalIdException,
            DcmCommunicationException, DcmNotSupportedException {
        int childId = convertToChildEntityId(entityId);
        checkConnected();
        checkInterfaceSupported(serverEntityMgmt);
        try {
            return serverEntityMgmt.getEnclosureAndBladeInfo(childId);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Has no id to map. A communication failure is reported without blacklisting, whether or not
     * the server is closing.
     */
    @Override
    public void maintainDB() throws DcmDataAccessException, DcmCommunicationException, DcmNotSupportedException {
        checkConnected();
        checkInterfaceSupported(serverDataMgmt);
        try {
            serverDataMgmt.maintainDB();
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Only the input id is mapped; the date comes back unchanged.
     */
    @Override
    public MeasurementDate getLatestMeasurementDateFast(int entityId, MeasurementType measurementType)
            throws DcmCommunicationException {
        int childId = convertToChildEntityId(entityId);
        debugPrint("getLatestMeasurementDateFast", null);
        checkConnected();
        checkInterfaceSupported(serverDataMgmt);
        try {
            return serverDataMgmt.getLatestMeasurementDateFast(childId, measurementType);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Static data for the mapped id, returned unchanged.
     */
    public StaticCUPSData getStaticCUPSData(int entityId) throws DcmIllegalIdException, DcmCommunicationException,
            DcmNotSupportedException {
        int childId = convertToChildEntityId(entityId);
        checkConnected();
        checkInterfaceSupported(serverEntityMgmt);
        try {
            return serverEntityMgmt.getStaticCUPSData(childId);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Load factors for the mapped id, returned as the child reports them.
     */
    public Loadfactors getLoadfactors(int entityId) throws DcmIllegalIdException, DcmCommunicationException,
            DcmNotSupportedException {
        int childId = convertToChildEntityId(entityId);
        checkConnected();
        checkInterfaceSupported(serverEntityMgmt);
        try {
            return serverEntityMgmt.getLoadfactors(childId);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * The load factors object is forwarded unchanged with the mapped id.
     */
    public void setLoadfactors(int entityId, Loadfactors loadfactors) throws DcmIllegalIdException,
            DcmCommunicationException, DcmNotSupportedException {
        int childId = convertToChildEntityId(entityId);
        checkConnected();
        checkInterfaceSupported(serverEntityMgmt);
        try {
            serverEntityMgmt.setLoadfactors(childId, loadfactors);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * The core count is forwarded unchanged; only the entity id is mapped.
     */
    public void disableCore(int entityId, int disableCoreNumber) throws DcmNotSupportedException, DcmIllegalIdException,
            DcmCommunicationException, DcmOperationFailedException {
        int childId = convertToChildEntityId(entityId);
        checkConnected();
        checkInterfaceSupported(serverEntityMgmt);
        try {
            serverEntityMgmt.disableCore(childId, disableCoreNumber);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Only the input id is mapped; the power value is returned as is.
     */
    @Override
    public int getObservedMaxPower(int entityId) throws DcmDataAccessException, DcmCommunicationException {
        int childId = convertToChildEntityId(entityId);
        debugPrint("getObservedMaxPower", null);
        checkConnected();
        checkInterfaceSupported(serverDataMgmt);
        try {
            return serverDataMgmt.getObservedMaxPower(childId);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Resets the child's recorded maximum for the mapped id.
     */
    @Override
    public void resetObservedMaxPower(int entityId) throws DcmDataAccessException, DcmCommunicationException {
        int childId = convertToChildEntityId(entityId);
        debugPrint("resetObservedMaxPower", null);
        checkConnected();
        checkInterfaceSupported(serverDataMgmt);
        try {
            serverDataMgmt.resetObservedMaxPower(childId);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Ignores entity and pduIndexPairs and only rewrites newProperties' estimator from child to
     * public ids when it carries ";doingPull". The converter already swallows its own exceptions,
     * so this catch is only logged at debug level.
     */
    @Override
    protected void setOutletEstimator(Entity entity, LinkedList<PduIndexPair> pduIndexPairs, Properties newProperties) {
        try {
            tryConvertEntityIdInOutletEstimator(newProperties, false);
        } catch (Exception ignored) {
            DcControl.logger.debug(ignored.getMessage());
        }
    }

    /**
     * Ignores entity and serverIds and rewrites only the PSU estimator in newProperties back to
     * public ids under the same ";doingPull" rule.
     */
    @Override
    protected void setPSUEstimator(Entity entity, int[] serverIds, Properties newProperties) {
        try {
            tryConvertEntityIdInPSUEstimator(newProperties, false);
        } catch (Exception ignored) {
            DcControl.logger.debug(ignored.getMessage());
        }
    }

    /**
     * Sensor data for the mapped id comes through the data endpoint and is returned unchanged.
     */
    public SensorData getSensorData(int entityId)
            throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException {
        int childId = convertToChildEntityId(entityId);
        checkConnected();
        checkInterfaceSupported(serverDataMgmt);
        try {
            return serverDataMgmt.getSensorData(childId);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }

    }

    /**
     * Debug output comes before the id mapping; the call goes through the entity endpoint.
     */
    public void launchPTU(int entityId) throws DcmIllegalIdException, DcmCommunicationException,
            DcmNotSupportedException, DcmOperationFailedException {
        debugPrint("launchPTU", null);
        int childId = convertToChildEntityId(entityId);
        checkConnected();
        checkInterfaceSupported(serverEntityMgmt);
        try {
            serverEntityMgmt.launchPTU(childId);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * Powers on the server under its child id through the policy endpoint.
     */
    @Override
    public void powerOnServer(int serverId) throws DcmIllegalIdException, DcmOperationFailedException, DcmCommunicationException {
        debugPrint("powerOnServer", null);
        int childId = convertToChildEntityId(serverId);
        checkConnected();
        checkInterfaceSupported(serverPolicyMgmt);

        try {
            serverPolicyMgmt.powerOnServer(childId);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

    /**
     * The power-off option is forwarded unchanged with the mapped server id.
     */
    @Override
    public void powerOffServer(int serverId, PowerOffOption option) throws DcmIllegalIdException, DcmOperationFailedException,
            DcmCommunicationException {
        debugPrint("powerOffServer", null);
        int childId = convertToChildEntityId(serverId);
        checkConnected();
        checkInterfaceSupported(serverPolicyMgmt);
        try {
            serverPolicyMgmt.powerOffServer(childId, option);
        } catch (PluginCommunicationException e) {
            if (isClosing()) {
                throw new DcmCommunicationException("Server is closing!", getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_CLOSING);
            } else {
                addToBlackList(e.getMessage());
                throw new DcmCommunicationException(e.getMessage(), getIp(), DcmCommunicationException.DcmCommunicationExceptionReason.SERVER_PLUGIN_SPECIFIC, e);
            }
        }
    }

}
