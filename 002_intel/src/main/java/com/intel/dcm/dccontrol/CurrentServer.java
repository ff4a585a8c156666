/*
 * Keeps an in-memory index from identifier bytes (each entity's engine id and the raw bytes of
 * each of its IP addresses) to the entities that carry them, so incoming events can be matched to
 * entities. eventIdTable maps each identifier to a list of entities, and reverseEventIdTable maps
 * entity ids back to the identifiers they are listed under, so removal needs no full scan. The
 * add, remove and update overrides persist changes through dataLogic, then rebuild the index,
 * update blacklist state and dispatch internal or predefined events. Three locks are in play: the
 * inherited rwlock guards the entity table, eventEntityListLock guards eventIdTable, and the
 * reverse table is guarded by its own monitor.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmCannotIdentifyException;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmHierarchyException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.helpers.EntityDetectInfo;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.intf.plugin.PluginContextKey;
import com.intel.dcm.intf.plugin.PluginMgmt;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.PduIndexPair;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginUnsupportedOperationException;
import com.intel.dcm.datalogic.handleblocks.NetworkTopologyHelper;
import com.intel.dcm.vgtw.VgtwStub;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CurrentServer extends ManagementServer {

    /**
     * Keys are LinkedList<Byte> rather than byte[] because arrays compare by identity, while lists
     * compare element by element. Two separate conversions of {10,0,0,1} therefore find the same
     * entry. Each value list keeps insertion order, and that order decides which entity the
     * lookups return.
     */
    private HashMap<LinkedList<Byte>, ArrayList<Entity>> eventIdTable;
    /**
     * Entity id to the set of identifier keys under which that entity sits in eventIdTable. Every
     * access synchronizes on this map itself, not on eventEntityListLock.
     */
    private HashMap<Integer, HashSet<LinkedList<Byte>>> reverseEventIdTable;

    /**
     * Guards eventIdTable and its inner lists. Lookups take the read side, and every mutation
     * takes the write side.
     */
    private final ReentrantReadWriteLock eventEntityListLock = new ReentrantReadWriteLock();

    private DcControl dcControl;

    /**
     * Both index tables start empty, and the DcControl reference is kept for the custom attribute
     * handler used in updateEntity.
     */
    CurrentServer(DcControl dcControl, DataLogic dataLogic) {
        super(-2, true, dataLogic);
        eventIdTable = new HashMap<>();
        reverseEventIdTable = new HashMap<>();
        this.dcControl = dcControl;
    }

    @Override
    protected void saveConfiguration() {
    }

    @Override
    protected void restoreConfiguration() {
    }

    /**
     * After the superclass handles the started plugin, scans the entity table under its read lock
     * for entities whose connector names this plugin file. It installs the plugin on each and
     * indexes the entities that install reports success for. An exception for one entity is logged
     * at trace and the scan continues with the others.
     */
    @Override
    public void handlePluginStarted(String pluginName, PluginMgmt pluginMgmt) {
        super.handlePluginStarted(pluginName, pluginMgmt);

        HashSet<Entity> entitiesToHandle = new HashSet<>();

        rwlock.readLock().lock();
        try {

            // Returning here still releases the read lock in finally, but it also skips the
            // blacklist call below.
            if (isClosing()) {
                return;
            }

            for (Entity entity : getEntityTable().values()) {
                ConnectorType connector = entity.getConnectorType();
                if (connector != null
                        && connector.pluginFilename().equals(pluginName)) {
                    try {
                        if (installEntityPlugin(entity, pluginName, false, true, true)) {
                            addEntityToEventIdTable(entity);
                            entitiesToHandle.add(entity);
                        }
                    } catch (Exception ignore) {
                        DcControl.logger.trace(ignore.getMessage());
                    }
                }
            }
        } finally {
            rwlock.readLock().unlock();
        }
        // Runs after the entity-table lock is released, and the set may be empty.
        Core.getInstance().getBlackListManager().handleEntities(entitiesToHandle,true);
    }

    /**
     * Returns null for a null entity or id -1, or when nothing was recorded. The caller uses the
     * returned keys to clean the forward table.
     */
    private HashSet<LinkedList<Byte>> removeEntityFromReverseEventIdTable(Entity entity) {
        if ((entity == null) || (entity.getId() == -1)) {
            return null;
        }

        HashSet<LinkedList<Byte>> set;
        synchronized (reverseEventIdTable) {
            set = reverseEventIdTable.remove(entity.getId());
            // we keep the inner lists unchanged, they will be cleaned in removeEntityFromEventIdTable
        }

        return set;
    }

    /**
     * Creates the entity's key set on first use. HashSet drops a key equal to one already present.
     */
    private void addToReverseEventIdTable(Entity entity, LinkedList<Byte> eventId) {
        synchronized (reverseEventIdTable) {
            HashSet<LinkedList<Byte>> eventIdSet = reverseEventIdTable.get(entity.getId());
            if (eventIdSet == null) {
                eventIdSet = new HashSet<>();
                reverseEventIdTable.put(entity.getId(), eventIdSet);
            }
            eventIdSet.add(eventId);
        }
    }

    /**
     * Lists the entity under its engine id, if it has one, and then under each IP address.
     * Duplicates are detected by id, not by equals. The write lock is held for one key at a time
     * and released before the reverse table is touched, so the two locks are never nested here.
     * Null entities and id -1 are ignored.
     */
    protected void addEntityToEventIdTable(Entity entity) {
        if ((entity == null) || (entity.getId() == -1)) {
            return;
        }
        // first, by engine id only
        byte[] snmpEngineId = entity.getSnmpEngineId();
        if (snmpEngineId != null) {
            LinkedList<Byte> eventId = convertToByteList(snmpEngineId);
            // The flag is read after the lock is released to decide whether the reverse table
            // needs the new key.
            boolean exsit = false;
            eventEntityListLock.writeLock().lock();
            try {
                ArrayList<Entity> entities = eventIdTable.get(eventId);
                if (entities == null) {
                    entities = new ArrayList<>();
                    eventIdTable.put(eventId, entities);
                }
                // add if it doesn't exist
                for (Entity tmp : entities) {
                    if (tmp.getId() == entity.getId()) {
                        exsit = true;
                        break;
                    }
                }
                if (!exsit) {
                    entities.add(entity);
                }
            } finally {
                eventEntityListLock.writeLock().unlock();
            }
            if (!exsit) {
                addToReverseEventIdTable(entity, eventId);
            }
        }
        // second, by IP only
        HashSet<InetAddress> entityInetAddressIdentifierSet = entity.getEntityInetAddressIdentifierSet();
        // InetAddress.getAddress gives 4 bytes for IPv4 and 16 for IPv6, so the two families
        // produce keys of different lengths.
        for (InetAddress inetAddress : entityInetAddressIdentifierSet) {
            byte[] ipBytes = inetAddress.getAddress();
            if (ipBytes != null) {
                LinkedList<Byte> eventId = convertToByteList(ipBytes);
                boolean exsit = false;
                eventEntityListLock.writeLock().lock();
                try {
                    ArrayList<Entity> entities = eventIdTable.get(eventId);
                    if (entities == null) {
                        entities = new ArrayList<>();
                        eventIdTable.put(eventId, entities);
                    }
                    // add if it doesn't exist
                    for (Entity tmp : entities) {
                        if (tmp.getId() == entity.getId()) {
                            exsit = true;
                            break;
                        }
                    }
                    if (!exsit) {
                        entities.add(entity);
                    }
                } finally {
                    eventEntityListLock.writeLock().unlock();
                }
                if (!exsit) {
                    addToReverseEventIdTable(entity, eventId);
                }
            }
        }
    }

    /**
     * Copies each byte in order. A null array gives null, and an empty array gives an empty list.
     */
    private static LinkedList<Byte> convertToByteList(byte[] byteArray) {
        if (byteArray == null) {
            return null;
        }

        LinkedList<Byte> byteList = new LinkedList<>();
        for (int i = 0; i < byteArray.length; i++) {
            byteList.add(byteArray[i]);
        }
        return byteList;
    }

    /**
     * Returns the last entity in the key's list, which is the most recently appended one. With
     * entities A then B under the same IP, B is returned. Returns null for a null key, an unknown
     * key or an empty list.
     */
    Entity getEntityByIPOrEngineId(LinkedList<Byte> ipOrEngineId) {
        if (ipOrEngineId == null) {
            return null;
        }

        ArrayList<Entity> entities = null;
        Entity res = null;
        eventEntityListLock.readLock().lock();
        try {
            entities = eventIdTable.get(ipOrEngineId);
            if ((entities != null) && (entities.size() != 0)) {
                res = entities.get(entities.size() - 1);
            }
        } finally {
            eventEntityListLock.readLock().unlock();
        }
        return res;
    }

    /**
     * Scans the key's entities in insertion order and returns the first match, unlike
     * getEntityByIPOrEngineId, which returns the last. An entity matches if its distinguished-name
     * property equals dn ignoring case, or if it is a Node whose recognize accepts dn.
     */
    Entity getEntityByIPAndDn(LinkedList<Byte> ipOrEngineId, String dn) {
        if ((ipOrEngineId == null) || (dn == null)) {
            return null;
        }

        ArrayList<Entity> entities = null;
        Entity res = null;
        eventEntityListLock.readLock().lock();
        try {
            entities = eventIdTable.get(ipOrEngineId);
            if ((entities != null) && (entities.size() != 0)) {
                for (int i = 0; i < entities.size(); i++) {
                    Entity tmp = entities.get(i);
                    if (tmp != null) {
                        String entityDn = tmp.getEntityPropertyString(EntityProperty.DISTINGUISHED_NAME.toString());
                        if ((entityDn != null) && (dn.equalsIgnoreCase(entityDn))) {
                            res = tmp;
                            break;
                        }
                        if ((tmp instanceof Node) && (((Node) tmp).recognize(dn))) {
                            res = tmp;
                            break;
                        }
                    }
                }
            }
        } finally {
            eventEntityListLock.readLock().unlock();
        }
        return res;
    }

    @Override
    protected void addEntity(AddEntityEventHandler addEntityEventHandler, boolean forceAddition,
            boolean passToDataLogic, boolean discoverNodes, boolean tryConnect)
            throws DcmDataAccessException, DcmCommunicationException, DcmPropertiesException,
            DcmIllegalArgumentException {
        // Adding is handed over entirely to transformIntoSpecificEntity with the same flags.
        transformIntoSpecificEntity(addEntityEventHandler, forceAddition,
                passToDataLogic, discoverNodes, tryConnect);
    }

    @Override
    protected IdentifyEntityCommEventHandlerWrapper identifyEntity(Entity entity, NodeCommEventHandler nceh,
            ConcurrentMap<PluginContextKey, Object> pluginContext)
            throws DcmCannotIdentifyException, DcmCommunicationException, DcmPropertiesException,
            DcmIllegalArgumentException {
        // The entity gets the plugin management registered for its connector's plugin file before
        // identify is called. Here the plugin lock is taken with write privilege, whereas
        // detectNode takes it for read.
        pluginPrwLock.getWritePrivilege();
        try {
            entity.assignPluginMgmtFrom(pluginTable.get(entity.getConnectorType().pluginFilename()));
        } finally {
            pluginPrwLock.ungetWritePrivilege();
        }
        try {
            return entity.identify(nceh, pluginContext);
        } catch (PluginUnsupportedOperationException ex) {
            // The plugin's message is appended with no separator after the fixed text.
            throw new DcmCannotIdentifyException("Unsupported plugin operation" + ex.getMessage());
        }
    }

    @Override
    protected EntityDetectInfo detectNode(Node node, NodeCommEventHandler nech) throws DcmCommunicationException,
            DcmPropertiesException, DcmIllegalArgumentException {

        pluginPrwLock.lockRead();
        try {
            node.assignPluginMgmtFrom(pluginTable.get(
                    node.getConnectorType().pluginFilename()));
        } finally {
            pluginPrwLock.unlockRead();
        }
        return node.detectNode(nech);
    }

    /**
     * Both ids must resolve, or DcmIllegalIdException is thrown. The group id must resolve to a
     * Group, or the cast throws ClassCastException. Membership is changed in memory first and then
     * persisted. If persisting fails, both sides restore their configuration and the storage
     * exception is rethrown, so no events are raised.
     */
    @Override
    protected void addEntityToGroup(int groupId, int entityId, boolean passToDataLogic, boolean raiseInternalEvent, boolean raisePredefinedEvent, boolean checkGroupCapability) throws DcmDataAccessException, DcmHierarchyException {

        Entity entity = getEntity(entityId);
        if (entity == null) {
            throw new DcmIllegalIdException("Entity does not exist", entityId,
                    DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
        }

        Entity groupEntity = getEntity(groupId);
        if (groupEntity == null) {
            throw new DcmIllegalIdException("Entity does not exist", groupId,
                    DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
        }

        Group group = (Group) groupEntity;
        group.addEntity(entity);

        if (passToDataLogic) {
            try {
                dataLogic.linkEntities(group, entity);
            } catch (DcmDataAccessException dcmDataAccessException) {
                group.restoreConfiguration();
                entity.restoreConfiguration();
                String msg = "Error: failed to add entity with id:"
                        + entityId + " to group with id:" + groupId;
                DcControl.logger.trace(msg);
                throw dcmDataAccessException;
            }

        }

        if (raiseInternalEvent) {
            // The internal hierarchy event uses blockedDispatch, while the predefined event below
            // uses plain dispatch.
            Core.getInstance().getEventDispatcher().blockedDispatch(new DcHierarchyChangeEvent(
                    this, entity, DcHierarchyChangeEvent.HierarchyChangeNotificationType.ADD_TO_GROUP_ENDED, group));
        }

        if (raisePredefinedEvent) {
            PredefinedEvent predefinedEvent = new PredefinedEvent(this, PredefinedEventType.HIERARCHY_CHANGED,
                    entity.getId(), new Date(), "Add entity: " + entity.toString() + " to group: " + group.toString(),
                    null);

            Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
        }

    }

    /**
     * Storage removal comes first. If it throws, the exception is rethrown and the in-memory
     * entity, its index entries and its topology entry are left as they were.
     */
    @Override
    protected void removeEntity(int entityId, boolean softRemove, boolean checkGroupCapability, boolean raisePredefinedEvent) throws DcmDataAccessException, DcmHierarchyException, DcmCommunicationException {

        Entity entity = getEntity(entityId);

        if (entity == null) {
            throw new DcmIllegalIdException("Entity does not exist", entityId,
                    DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
        }

        try {
            dataLogic.removeEntity(entity, softRemove);
        } catch (DcmDataAccessException dcmDataAccessException) {
            String msg = "Error: failed to remove entity with id:"
                    + entity.id;
            DcControl.logger.trace(msg);
            throw dcmDataAccessException;

        }

        // Once storage removal succeeds, the entity is closed and dropped from the event index,
        // the managed set and the network topology, in that order.
        entity.close();
        removeEntityFromEventIdTable(entity);
        removeManagedEntity(entity);
        NetworkTopologyHelper.removeEntity(entity);
    }

    /**
     * Takes the entity's keys from the reverse table, then removes the entity from each key's list
     * under the write lock, one key at a time. ArrayList.remove matches by equals. A list left
     * empty has its key deleted, so lookups never find empty lists.
     */
    void removeEntityFromEventIdTable(Entity entity) {
        HashSet<LinkedList<Byte>> eventIdSet = removeEntityFromReverseEventIdTable(entity);
        if (eventIdSet != null) {
            for (LinkedList<Byte> eventId : eventIdSet) {
                eventEntityListLock.writeLock().lock();
                try {
                    ArrayList<Entity> entityForEventId = eventIdTable.get(eventId);
                    if (entityForEventId != null) {
                        // remove it if exists
                        entityForEventId.remove(entity);
                        if (entityForEventId.size() == 0) {
                            eventIdTable.remove(eventId);
                        }
                    }
                } finally {
                    eventEntityListLock.writeLock().unlock();
                }
            }
        }
    }

    /**
     * Removing before adding drops keys for identifiers the entity no longer has, such as an old
     * IP address. Between the two calls a lookup may find no entity for its identifiers.
     */
    void refreshEntityInEventIdTable(Entity entity) {
        // remove from tables
        removeEntityFromEventIdTable(entity);
        // add to tables
        addEntityToEventIdTable(entity);
    }

    /**
     * Returns without doing anything or throwing.
     */
    @Override
    protected void removeFromGroup(int groupId, int entityId, boolean checkGroupCapability, boolean raisePredefinedEvent) throws DcmDataAccessException, DcmHierarchyException {
        /* this operation is NOT supported */
    }

    /**
     * Applies the estimator settings, then updates attributes and properties while recording
     * capabilities before and after. Attributes are persisted whenever they changed, and
     * properties only when update reports a change. After that the entity's blacklist state is set
     * from whether it is connected, and change notifications are sent.
     */
    @Override
    protected void updateEntity(int entityId, Properties newProperties, Map<Integer, Object> newNodeAttributes, boolean forceSetting, boolean tryConnect) throws DcmDataAccessException, DcmCommunicationException, DcmPropertiesException, DcmIllegalArgumentException {

        Entity entity = getEntity(entityId);
        if (entity == null) {
            throw new DcmIllegalIdException("Entity does not exist", entityId,
                    DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
        }
        // Estimator settings are applied before the main update, and failures inside them are only
        // logged.
        setPDUOutletEstimatorIfExsit(entity, newProperties);
        setPSUEstimatorIfExsit(entity, newProperties);

        String commExceptionMsg = null;

        boolean changed = true;
        boolean attributeChanged = false;
        try {
            String oldCapabilities = entity.getEntityCapabilities().toString();
            boolean powerCapabilitySupported = entity.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT);
            boolean powerEfficientCapabilitySupported = entity.isCapabilitySupported(NodeCapabilityType.POWER_SAVING);

            attributeChanged = entity.updateEntityAttributes(dcControl.getCustomAttributeHandler(), newNodeAttributes);
            changed = entity.update(null, newProperties, forceSetting, true, false, tryConnect);

            String newCapabilities = entity.getEntityCapabilities().toString();
            Properties property = entity.getEntityProperties(false);
            ConnectorType connector = ConnectorType.valueOfPluginFilenameNoException(
                    property.getProperty(EntityProperty.CONNECTOR_NAME.toString()));
            // The event fires only when the old capabilities are known and differ ignoring case.
            // An empty old string counts only for a dummy connector. With old "" and a non-dummy
            // connector there is no event. With old "" and a dummy connector and any new value
            // there is one.
            if ((oldCapabilities != null)
                    && ((!oldCapabilities.isEmpty()) || ((connector != null) && connector.isDummy()))
                    && (!oldCapabilities.equalsIgnoreCase(newCapabilities))) {
                PredefinedEvent predefinedEvent = new PredefinedEvent(entity,
                        PredefinedEventType.ENTITY_CAPABILITIES_CHANGED,
                        entity.getId(), new Date(),
                        "Old: " + oldCapabilities + ", New: " + newCapabilities, null);
                Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
            }

            // A change to either power-related capability refreshes policy domain information, but
            // only for Node and Enclosure entities.
            if (((powerCapabilitySupported != entity.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT))
                    || (powerEfficientCapabilitySupported != entity.isCapabilitySupported(NodeCapabilityType.POWER_SAVING)))
                    && ((entity instanceof Node) || (entity instanceof Enclosure))) {
                Core.getInstance().getPolicyManager().refreshNodeRelatedDomainInfo(entity);
            }

        } catch (DcmCommunicationException dcmCommunicationException) {
            String msg = "Error while trying to update entity in" + " the DcControl. entity id: "
                    + entityId + " " + dcmCommunicationException.getMessage();
            DcControl.logger.trace(msg);
            // Without forceSetting, the entity is blacklisted or unblacklisted by its connection
            // state and the exception is rethrown; commExceptionMsg is still null at that point.
            // With forceSetting, the message is kept and the method continues to persist and later
            // passes the message to the blacklist transition.
            if (!forceSetting) {
                if (!entity.isConnected()) {
                    Core.getInstance().getBlackListManager().transitEntityToState(entity,
                            Entity.EntityCommunicationState.BLACKLISTED, commExceptionMsg, false);
                } else {
                    Core.getInstance().getBlackListManager().removeEntityFromBlackList(entity, true, null);
                }
                throw dcmCommunicationException;
            }
            commExceptionMsg = dcmCommunicationException.getMessage();
        } finally {
            // identifiers may have changed, so rebuild the event id table entries
            refreshEntityInEventIdTable(entity);
        }

        // Attributes are written even when update reported no property change.
        if (attributeChanged) {
            try {
                dataLogic.updateEntityAttributes(entity);
            } catch (DcmDataAccessException e) {
                entity.restoreConfiguration();
                String msg = "Error: failed to update entity attributes with id:"
                        + entityId;
                DcControl.logger.trace(msg);
                throw e;
            }
        }

        // If no property changed, the method stops before persisting properties, updating the
        // blacklist state and sending notifications.
        if (!changed) {
            return;
        }

        try {
            dataLogic.updateEntity(entity);
        } catch (DcmDataAccessException e) {
            entity.restoreConfiguration();
            String msg = "Error: failed to update entity with id:"
                    + entityId;
            DcControl.logger.trace(msg);
            throw e;
        }

        // Connection state after the update decides blacklisting. A forced update that hit a
        // communication error passes that error's message here.
        if (!entity.isConnected()) {
            Core.getInstance().getBlackListManager().transitEntityToState(entity,
                    Entity.EntityCommunicationState.BLACKLISTED, commExceptionMsg, false);
        } else {
            Core.getInstance().getBlackListManager().removeEntityFromBlackList(entity, true, null);
        }

        entity.sendPropertyChangedEvent();
        NetworkTopologyHelper.addOrUpdateEntity(entity);
        // Only Node entities trigger the connect notification, marked as changed.
        if (entity instanceof Node) {
            VgtwStub.notifyConnect(entity, false, "CHANGED");
        }
    }

    /**
     * Any exception from setting the pairs is logged at debug and not passed on.
     */
    @Override
    protected void setOutletEstimator(Entity entity, LinkedList<PduIndexPair> pduIndexPairs, Properties newProperties) {
        try {

            entity.setPduOutletEstimatorPairs(pduIndexPairs);
        } catch (Exception ignored) {
            DcControl.logger.debug(ignored.getMessage());

        }
    }

    /**
     * A non-Enclosure entity makes the cast throw, and like any other failure this is only logged
     * at debug.
     */
    @Override
    protected void setPSUEstimator(Entity entity, int[] serverIds, Properties newProperties) {

        try {
            Enclosure enclosure = (Enclosure) entity;
            enclosure.setPSUEstimator(serverIds);
        } catch (Exception ignored) {
            DcControl.logger.debug(ignored.getMessage());

        }

    }

    @Override
    public void close() {
        super.close();
    }

    /**
     * The entity-table write lock is held around the whole clear, and eventEntityListLock and the
     * reverse-table monitor are each taken inside it. Both indexes are emptied before the
     * superclass clears its own state.
     */
    @Override
    protected void deleteInternalMemory() {
        rwlock.writeLock().lock();
        try {

            eventEntityListLock.writeLock().lock();
            try {
                eventIdTable.clear();
            } finally {
                eventEntityListLock.writeLock().unlock();
            }

            synchronized (reverseEventIdTable) {
                reverseEventIdTable.clear();
            }

            super.deleteInternalMemory();

        } finally {
            rwlock.writeLock().unlock();
        }
    }

    /**
     * Delegates database maintenance entirely to dataLogic.
     */
    @Override
    public void maintainDB()
            throws DcmDataAccessException, DcmCommunicationException, DcmNotSupportedException {
        dataLogic.maintainDB();
    }
}
