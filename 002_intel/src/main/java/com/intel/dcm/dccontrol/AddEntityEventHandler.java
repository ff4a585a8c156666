/*
 * Adds one entity to the control's tables once an attempt to reach it has finished, with any
 * failure passed in as the throwable. handleEventWorker drops or forces through a failed entity,
 * holds the write privilege while it checks and registers it, then records the numeric id in the
 * shared idMap or puts the string id in the failing set. postHandler reads returnedException,
 * which handleEventWorker clears and sets. When it is null, postHandler raises hierarchy events
 * and updates the topology; otherwise it records the exception in failingException. The maps, set
 * and batch counter come from the caller, so several handlers can fill the same collections.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmEntityAlreadyDefinedException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.core.Core;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;
import com.intel.dcm.datalogic.handleblocks.NetworkTopologyHelper;
import com.intel.dcm.vgtw.VgtwStub;

import java.util.Date;
import java.util.Hashtable;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public class AddEntityEventHandler extends EntityCommEventHandler {

    /**
     * When true, an entity whose attempt failed is still added, provided the failure is one of the
     * three communication exception types.
     */
    private boolean forceAddition;
    private boolean passToDataLogic;
    private boolean raiseInternalEvent;
    private boolean raisePredefinedEvent;
    private boolean discoverNodes;
    private boolean doImport;
    private boolean doPull;
    private boolean tryConnect;

    /**
     * Changes how the entity is handled: on success the entity is marked connected, and an
     * unconnected entity that has plugin management goes to BLACKLISTED rather than NOCONNECTION.
     */
    public void setTryConnect(boolean tryConnect) {
        this.tryConnect = tryConnect;
    }
    private DcControl dcControl;

    /*This variable holds id of a parent group of the entity (for addEntityToGroup(...)).
     * and is used under the condition: parentEntityId != -1*/
    private int parentEntityId;

    /**
     * String id of the entity, used as key in idMap, failingNodes and
     * failingException.
     */
    private String entityStringId = null;

    /**
     * String ids of entities that could not be added.
     */
    private Set<String> failingNodes = null;

    /**
     * Maps entity string id to the exception raised while adding the entity.
     */
    private Hashtable<String, Throwable> failingException = null;

    /**
     * Maps entity string id to the numeric id of the added entity.
     */
    private Hashtable<String, Integer> idMap = null;

    /**
     * Platform ids that already exist elsewhere; an entity with one of them is rejected.
     */
    private String[] existingPlatformIds = null;


    public AddEntityEventHandler(DcControl dcControl, ExecutorService threadPoolExecutor,
            Entity entity, AtomicInteger countEntityBatch,
            String xmlEntityId,
            Hashtable<String, Integer> idMap, Set<String> failingNodes,
            Hashtable<String, Throwable> failingException, String[] existingPlatformIds,
            boolean forceAddition, boolean passToDataLogic, boolean raiseInternalEvent, boolean raisePredefinedEvent,
            boolean discoverNodes, boolean doImport, boolean doPull, boolean tryConnect,
            int parentEntityId) {
        super(threadPoolExecutor, entity, countEntityBatch);
        this.dcControl = dcControl;
        this.forceAddition = forceAddition;
        this.passToDataLogic = passToDataLogic;
        this.raiseInternalEvent = raiseInternalEvent;
        this.raisePredefinedEvent = raisePredefinedEvent;
        this.discoverNodes = discoverNodes;
        this.doImport = doImport;
        this.doPull = doPull;
        this.tryConnect = tryConnect;
        this.entityStringId = xmlEntityId;
        this.idMap = idMap;
        this.failingNodes = failingNodes;
        this.parentEntityId = parentEntityId;
        this.failingException = failingException;
        this.existingPlatformIds = existingPlatformIds;
    }

    public boolean isImport() {
        return doImport;
    }

    /**
     * Does nothing when the shared set or the string id is null.
     */
    private void tryAddToFailingList() {
        if (failingNodes != null && entityStringId != null) {
            failingNodes.add(entityStringId);
        }
    }

    @Override
    protected void handleEventWorker(Object unknown, Throwable e) {
        // This is set true only after the write privilege is released and idMap is updated, so
        // every early return or throw leaves it false and the entity is marked failing.
        boolean successfullyAdded = false;
        try {
            // The finally block also checks isClosing, so a closing entity is dropped without
            // being marked failing.
            if (entity.isClosing()) {
                return;
            }

            String commExceptionMsg = null;

            // All table updates below happen while the privilege is held, and the inner finally
            // releases it on every return or throw.
            dcControl.getWritePrivilege();
            try {

                // logical groups are always managed by the current server
                if (entity instanceof LogicalGroup) {
                    entity.setManagingServer(dcControl.currentServer);
                }

                ManagementServer managingServer = entity.getManagingServer();
                if (managingServer == null) {
                    return;
                }

                if (managingServer.isClosing()) {
                    DcControl.logger.error("managing server is closing");
                    return;
                }

                // Without forceAddition, a failed entity is dropped and marked failing. With it,
                // the entity is added but not marked connected, so it later gets the NOCONNECTION
                // or BLACKLISTED state with this message.
                if (e != null) {
                    commExceptionMsg = entity.getEntityIdentifierValue() + ":" + e;
                    DcControl.logger.trace(commExceptionMsg);

                    if (!forceAddition) {
                        return;
                    }

                    // only communication failures may be forced through
                    if (!((e instanceof DcmCommunicationException)
                            || (e instanceof PluginCommunicationException)
                            || (e instanceof PluginOperationFailedException))) {
                        return;
                    }
                } else {
                    // A connectable entity added without tryConnect is not marked connected here.
                    if (tryConnect || !entity._entityType.isConnectable()) {
                        entity.setConnected(true);
                    }
                }

                // From here on, any throw sets this again in the catch below.
                returnedException = null;
                if(dcControl.shutDownInProgress()) {
                    return;
                }

                // A null platform id becomes empty, which skips the duplicate checks. Duplicates
                // are checked only when the entity goes to data logic and is not being pulled.
                if (entity.getPlatformId() == null) {
                    entity.setPlatformId("");
                } else if (passToDataLogic && !doPull) {
                    dcControl.checkIfPlatformIdExists(entity.getPlatformId());
                    checkPlatformIdWithExternalTable(entity.getPlatformId());
                }

                if (passToDataLogic) {
                    // This runs before the id check, so an entity whose id is still -1 after it
                    // fails with DcmIllegalIdException.
                    dcControl.dataLogic.addEntity(entity);
                }

                if (entity.getId() == -1) {
                    String msg = String.format("Entity does not have id: %1$s", entity.getId());
                    DcControl.logger.error(msg);
                    throw new DcmIllegalIdException(msg, entity.getId(), DcmIllegalIdException.DcmIllegalIdExceptionReason.ILLEGAL_ID);
                }

                // The id check comes before any registration. After it, the entity is added to the
                // platform-id table, the event-id table and the managed list, in that order.
                dcControl.checkIfEntityIdExists(entity);
                dcControl.addToPlatformIdTable(entity);

                dcControl.currentServer.addEntityToEventIdTable(entity);

                dcControl.currentServer.addManagedEntity(entity);

                if (!entity.isConnected()) {
                    // commExceptionMsg is null when there was no failure, for example with a
                    // connectable entity added without tryConnect.
                    if (entity.pluginMgmt != null && tryConnect) {
                        Core.getInstance().getBlackListManager().transitEntityToState(entity, Entity.EntityCommunicationState.BLACKLISTED, commExceptionMsg, discoverNodes);
                    } else {

                        Core.getInstance().getBlackListManager().transitEntityToState(entity, Entity.EntityCommunicationState.NOCONNECTION, commExceptionMsg, discoverNodes);
                    }
                }

                // A value of -1 means the entity has no parent group.
                if (parentEntityId != -1) {
                    dcControl.addEntityToGroup(parentEntityId, entity.getId(), passToDataLogic, raiseInternalEvent, raisePredefinedEvent, false);
                }

            } finally {
                dcControl.ungetWritePrivilege();
            }

            if (idMap != null) {
                idMap.put(entityStringId, entity.getId());
            }

            successfullyAdded = true;

        } catch (Throwable ex) {
            DcControl.debugPrint(ex.getMessage(), ex);
            returnedException = ex;
        } finally {
            if (!successfullyAdded && !entity.isClosing()) {
                tryAddToFailingList();
            }
        }
    }

    /**
     * The comparison is exact and case-sensitive, and a null table or a null or empty id skips it.
     * For example, with a table of {"A","B"} and id "B", the method throws
     * DcmEntityAlreadyDefinedException.
     */
    private void checkPlatformIdWithExternalTable(String platformId) {
        if (existingPlatformIds == null) {
            return;
        }

        if (platformId != null && !"".equals(platformId)) {
            for (String pid : existingPlatformIds) {
                if (pid.equals(platformId)) {
                    String msg = String.format("Error: entity (Platform Id: %1$s) already exists globally", platformId);
                    DcControl.logger.error(msg);
                    throw new DcmEntityAlreadyDefinedException(msg, "Platform Id: " + platformId);
                }
            }
        }
    }

    /**
     * The success actions run only when returnedException is null. They are the optional ADD_ENDED
     * and HIERARCHY_CHANGED events, the property change, the topology update and the Node connect
     * notice.
     */
    @Override
    protected void postHandler() {
        if (returnedException == null) {
            if (raiseInternalEvent) {
                Core.getInstance().getEventDispatcher().blockedDispatch(new DcHierarchyChangeEvent(this, entity, DcHierarchyChangeEvent.HierarchyChangeNotificationType.ADD_ENDED));
            }

            if (raisePredefinedEvent) {
                PredefinedEvent predefinedEvent = new PredefinedEvent(this, PredefinedEventType.HIERARCHY_CHANGED, entity.getId(), new Date(), "Add entity: " + entity.toString(), null);
                Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
            }

            entity.sendPropertyChangedEvent();
            // an entity loaded from the database joins the topology once it connects
            if (passToDataLogic) {
                NetworkTopologyHelper.addOrUpdateEntity(entity);
            }
            // Only Node entities send the connect notice.
            if (entity instanceof Node) {
                VgtwStub.notifyConnect(entity, true, "ADDED");
            }
        }

        // A failure is recorded only when both the shared map and the string id are present.
        if (failingException != null && returnedException != null) {
            if (entityStringId != null) {
                failingException.put(entityStringId, returnedException);
            }
        }
    }

    protected String[] getExistingPlatformIds() {
        return this.existingPlatformIds;
    }
}
