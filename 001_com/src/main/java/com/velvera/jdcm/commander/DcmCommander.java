/*
 * Presents a DCM service as a set of blocking calls. Each operation copies its arguments into a
 * DcmPack and passes it to waitDcm with a numeric task type. waitDcm submits the pack through a
 * DcmView and polls the returned Future until it completes; the method then reads one field of the
 * DcmResult. connectToDcm builds and probes a new Server, DcmView and DcmModel, and only then
 * swaps them in as the current view, registered and bound through the DcmController; close undoes
 * that binding. Some operations fill a fresh pack on each call while others write into one shared
 * pack, so fields one call writes there stay set for later calls. When waitDcm returns null,
 * methods return -1, null or false, or simply return.
 */
package com.velvera.jdcm.commander;

import com.intel.dcm.intf.wsdl.ActionLogType;
import com.intel.dcm.intf.wsdl.AggregationLevel;
import com.intel.dcm.intf.wsdl.AggregationPeriod;
import com.intel.dcm.intf.wsdl.ComponentFault;
import com.intel.dcm.intf.wsdl.ConnectorInfo;
import com.intel.dcm.intf.wsdl.CoolingStatusInfo;
import com.intel.dcm.intf.wsdl.EnclosureBladeInfo;
import com.intel.dcm.intf.wsdl.EntityDiscoverInfo;
import com.intel.dcm.intf.wsdl.EntityProperty;
import com.intel.dcm.intf.wsdl.EntityType;
import com.intel.dcm.intf.wsdl.EnumerationData;
import com.intel.dcm.intf.wsdl.EnumerationRawData;
import com.intel.dcm.intf.wsdl.EvaluationResult;
import com.intel.dcm.intf.wsdl.FanFailureModelStatus;
import com.intel.dcm.intf.wsdl.GlobalProperty;
import com.intel.dcm.intf.wsdl.HealthData;
import com.intel.dcm.intf.wsdl.HistoryType;
import com.intel.dcm.intf.wsdl.MeasurementDistributionInfo;
import com.intel.dcm.intf.wsdl.MetricType;
import com.intel.dcm.intf.wsdl.ModelInfo;
import com.intel.dcm.intf.wsdl.NetworkDevicePowerProfile;
import com.intel.dcm.intf.wsdl.PowerDistributionInfo;
import com.intel.dcm.intf.wsdl.PowerOffOption;
import com.intel.dcm.intf.wsdl.PowerUtilizationData;
import com.intel.dcm.intf.wsdl.PredefinedEventType;
import com.intel.dcm.intf.wsdl.PredictiveFanFailureInfo;
import com.intel.dcm.intf.wsdl.Property;
import com.intel.dcm.intf.wsdl.PropertyEx;
import com.intel.dcm.intf.wsdl.ProtocolType;
import com.intel.dcm.intf.wsdl.PtData;
import com.intel.dcm.intf.wsdl.QueryType;
import com.intel.dcm.intf.wsdl.RawPtData;
import com.intel.dcm.intf.wsdl.RealTimePduData;
import com.intel.dcm.intf.wsdl.RealTimeUpsData;
import com.intel.dcm.intf.wsdl.ServerPowerProfile;
import com.intel.dcm.intf.wsdl.ServerScore;
import com.intel.dcm.intf.wsdl.SnmpVariable;
import com.intel.dcm.intf.wsdl.StorageDevicePowerProfile;
import com.intel.dcm.intf.wsdl.TelemetryData;
import com.intel.dcm.intf.wsdl.TemperatureHealthSensorData;
import com.intel.dcm.intf.wsdl.UtilizationMetric;
import com.intel.dcm.intf.wsdl.WorkloadPattern;
import com.velvera.jcli.shell.SuperTool;
import com.velvera.jdcm.controllers.DcmController;
import com.velvera.jdcm.data.DcmConfiguration;
import com.velvera.jdcm.data.DcmCustomEvent;
import com.velvera.jdcm.data.DcmGlobalProperty;
import com.velvera.jdcm.data.DcmPolicy;
import com.velvera.jdcm.models.DcmModel;
import com.velvera.jdcm.nodes.Server;
import com.velvera.jdcm.pack.DcmPack;
import com.velvera.jdcm.result.DcmResult;
import com.velvera.jdcm.savers.DcmEntitySaver;
import com.velvera.jdcm.views.DcmView;
import com.velvera.jhierarchy.managers.NodeManager;
import com.velvera.jhierarchy.nodes.INode;
import com.velvera.jmvc.Result;
import com.velvera.jmvc.models.Model;

import java.net.MalformedURLException;
import java.net.SocketException;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.xml.ws.WebServiceException;

/**
 * Holds the current view, the controller it is bound through, the shared parameter pack and an
 * optional wait hook. Until connectToDcm succeeds the view is null, so every operation method gets
 * a null result from waitDcm and returns its fallback value.
 */
public class DcmCommander {

    /**
     * Controller obtained once in the constructor through getInstance, used to register, bind,
     * unbind and unregister models when connections are opened or closed.
     */
    private DcmController dcmController;

    /**
     * View that all operation methods pass to waitDcm; null until the first successful
     * connectToDcm, and replaced by each later successful connect.
     */
    private DcmView dcmView;
    /**
     * Pack obtained from DcmView.getShareDcmPack and reused by many methods instead of a new
     * DcmPack. Fields written by one call stay in it for the next, which is why connectToDcm and
     * isConnect set entityId and update explicitly before probing.
     */
    private DcmPack dcmPack;
    /**
     * Optional hook around a wait: preWaitDcm before polling, waitDcm on each poll to keep waiting
     * or cancel, postWaitDcm after completion. When null, waitDcm polls the Future with no hook.
     */
    private GuiWaitDcm guiWaitDcm;

    /**
     * Does not connect; dcmView stays null, so calls made before connectToDcm return their
     * fallback values without sending anything.
     */
    public DcmCommander(final GuiWaitDcm guiWaitDcm) {
        dcmController = DcmController.getInstance();
        dcmPack = DcmView.getShareDcmPack();
        setGuiWaitDcm(guiWaitDcm);
    }

    /**
     * Sends an entity type with its property list as task 31 in a fresh pack, together with
     * forceAddition and update. Returns the entityId of the result, or -1 when waitDcm returns
     * null because there is no view or model or the wait was cancelled.
     */
    public int addEntity(final EntityType entityType, List<Property> properties, final boolean forceAddition,
            final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityType = entityType;
        pack.properties = properties;
        pack.forceAddition = forceAddition;
        DcmResult result = waitDcm(dcmView, 31, pack);
        if (result == null) {
            return -1;
        }
        return result.entityId;
    }

    /**
     * Sends an INode as task 30 instead of a type and property list; the entity id comes back in
     * result.entityId, and -1 stands for a null result.
     */
    public int addEntity(final INode entity, final boolean forceAddition, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entity = entity;
        pack.forceAddition = forceAddition;
        DcmResult result = waitDcm(dcmView, 30, pack);
        if (result == null) {
            return -1;
        }
        return result.entityId;
    }

    /**
     * Fresh pack, task 274; the id comes back in result.profileId. The server and storage profile
     * variants below follow the same pattern with tasks 273 and 275.
     */
    public int addNetworkDevicePowerProfile(final NetworkDevicePowerProfile networkDevicePowerProfile, final boolean update) throws
            InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.networkDevicePowerProfile = networkDevicePowerProfile;
        DcmResult result = waitDcm(dcmView, 274, pack);
        if (result == null) {
            return -1;
        }
        return result.profileId;
    }

    /**
     * Unlike the profile methods, this writes into the shared pack, so description and
     * powerUtilizationDataList remain in dcmPack after the call. Task 284 returns the new id in
     * result.powerModelId, or -1 on a null result.
     */
    public int addPowerModel(final String description, List<PowerUtilizationData> powerUtilizationDataList, final boolean update)
            throws InterruptedException {
        dcmPack.update = update;
        dcmPack.description = description;
        dcmPack.powerUtilizationDataList = powerUtilizationDataList;
        DcmResult result = waitDcm(dcmView, 284, dcmPack);
        if (result == null) {
            return -1;
        }
        return result.powerModelId;
    }

    /**
     * Fresh pack with task 273; result.profileId or -1.
     */
    public int addServerPowerProfile(final ServerPowerProfile serverPowerProfile, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.serverPowerProfile = serverPowerProfile;
        DcmResult result = waitDcm(dcmView, 273, pack);
        if (result == null) {
            return -1;
        }
        return result.profileId;
    }

    /**
     * Fresh pack with task 275; result.profileId or -1.
     */
    public int addStorageDevicePowerProfile(final StorageDevicePowerProfile storageDevicePowerProfile, final boolean update) throws
            InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.storageDevicePowerProfile = storageDevicePowerProfile;
        DcmResult result = waitDcm(dcmView, 275, pack);
        if (result == null) {
            return -1;
        }
        return result.profileId;
    }

    /**
     * Adjusts both bounds in place; a null bound is skipped. Each non-null Calendar then goes
     * through checkTime, which zeroes its seconds and moves its minute down to a multiple of six.
     * Example: an end time of 10:47:10 has second 10, below 30, so its seconds are set to 0, and
     * checkTime then turns minute 47 into 42, giving 10:42:00.
     */
    public void adjustTime(Calendar startTime, Calendar endTime, final int aggregationPeriod) {
        int second;

        if (startTime != null) {
            second = startTime.get(Calendar.SECOND);
            if (second > 30) {
                startTime.set(Calendar.SECOND, 60);
                startTime.set(Calendar.SECOND, 0);
            } else {
                // aggregationPeriod % 60 is non-zero when the period is not a whole number of
                // minutes, e.g. 90 gives 30; in that case seconds are set to 30 rather than rolled
                // to 0.
                if (aggregationPeriod % 60 != 0) {
                    startTime.set(Calendar.SECOND, 30);
                } else {
                    startTime.set(Calendar.SECOND, 60);
                    startTime.set(Calendar.SECOND, 0);
                }
            }
            checkTime(startTime);
        }
        if (endTime != null) {
            second = endTime.get(Calendar.SECOND);
            if (second < 30) {
                endTime.set(Calendar.SECOND, 0);
            } else {
                // Same minute test as for the start bound; the end bound reaches this branch when
                // its seconds are 30 or more.
                if (aggregationPeriod % 60 != 0) {
                    endTime.set(Calendar.SECOND, 30);
                } else {
                    endTime.set(Calendar.SECOND, 0);
                }
            }
            checkTime(endTime);
        }
    }

    /**
     * Puts roomId in the shared pack and runs task 283; returns result.coolingStatusInfo, or null
     * when waitDcm returns null.
     */
    public CoolingStatusInfo analyzeCoolingStatus(final int roomId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.roomId = roomId;
        DcmResult result = waitDcm(dcmView, 283, dcmPack);
        if (result == null) {
            return null;
        }
        return result.coolingStatusInfo;
    }

    /**
     * Sends groupId and entityId in a fresh pack as task 33. The result is not read, so a skipped
     * call and a successful one look the same to the caller; a failed task surfaces as
     * InterruptedException from waitDcm.
     */
    public void associateEntity(final int groupId, final int entityId, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.groupId = groupId;
        pack.entityId = entityId;
        DcmResult result = waitDcm(dcmView, 33, pack);
        if (result == null) {
            return;
        }
    }

    /**
     * Moves the minute down to the start of its six-minute slot and zeroes the seconds, in place.
     * The minute is read before the seconds are cleared. Examples: 47 falls in 42 to 47 and
     * becomes 42, 59 becomes 54, 5 becomes 0. A null time is left alone.
     */
    private void checkTime(final Calendar time) {
        if (time == null) {
            return;
        }

        int minute = time.get(Calendar.MINUTE);
        time.set(Calendar.SECOND, 0);
        // Set minutes; e.g., minute is 3, change to 0.
        if (minute >= 54 && minute <= 59) {
            time.set(Calendar.MINUTE, 54);
        } else if (minute >= 48 && minute < 54) {
            time.set(Calendar.MINUTE, 48);
        } else if (minute >= 42 && minute < 48) {
            time.set(Calendar.MINUTE, 42);
        } else if (minute >= 36 && minute < 42) {
            time.set(Calendar.MINUTE, 36);
        } else if (minute >= 30 && minute < 36) {
            time.set(Calendar.MINUTE, 30);
        } else if (minute >= 24 && minute < 30) {
            time.set(Calendar.MINUTE, 24);
        } else if (minute >= 18 && minute < 24) {
            time.set(Calendar.MINUTE, 18);
        } else if (minute >= 12 && minute < 18) {
            time.set(Calendar.MINUTE, 12);
        } else if (minute >= 6 && minute < 12) {
            time.set(Calendar.MINUTE, 6);
        } else if (minute >= 0 && minute < 6) {
            time.set(Calendar.MINUTE, 0);
        }
    }

    /**
     * Clear all of active policies for a node.
     *
     * @param nodeId entity id
     * @param update server update
     * @throws java.lang.InterruptedException
     */
    public void clearNodePolicies(final int nodeId, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityId = nodeId;
        // Task 46 with the node id in entityId of a fresh pack; nothing in the result is read.
        DcmResult result = waitDcm(dcmView, 46, pack);
        if (result == null) {
            return;
        }
    }

    /**
     * Disconnect to DCM and release all resources.
     */
    public void close() {
        Model model;

        // Teardown order: the view is unbound from its model, both thread managers are deleted,
        // and the model is unregistered last. connectToDcm repeats the same sequence when it
        // replaces an old view. With no view, nothing happens.
        if (dcmView != null) {
            // The model is read from the view before unbinding, because the view is the only
            // reference to it here.
            model = dcmView.getModel();
            dcmController.debindModel(dcmView);
            dcmView.deleteThreadManager();
            model.deleteThreadManager();
            dcmController.unregisterModel(model);
        }
    }

    /**
     * Sends the collection state through task 72. The result is not used, so failures show only as
     * exceptions.
     */
    public void collectionData(final boolean state, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        // Task 72 reads the requested state from collectionState in the shared pack; start, stop,
        // setCollectionState and setGlobalProperty for MONITORING_ACTIVE use the same field and
        // task.
        dcmPack.collectionState = state;
        if (state) {
            DcmResult result = waitDcm(dcmView, 72, dcmPack);
            if (result == null) {
                return;
            }
        } else {
            DcmResult result = waitDcm(dcmView, 72, dcmPack);
            if (result == null) {
                return;
            }
        }
    }

    /**
     * Opens a new connection without disturbing the current one. A new server, view and model are
     * built and probed with five tasks before the existing view is touched. If no service answers
     * at the address and port, or any probe returns null, the method returns false and the previous
     * view stays active. The null comes from no model or a cancelled wait. A probe that throws also leaves the previous view in place. Only
     * after all five probes succeed is the old view torn down and the new model registered and
     * bound.
     */
    public boolean connectToDcm(final String server, final int port, final boolean isTls) throws MalformedURLException,
            InterruptedException, SocketException {
        Server newServer = new Server();
        DcmView newView = new DcmView();

        // create server and connect to DCM.
        newServer.setTls(isTls);
        newServer.setName(server);
        // The same string is used as display name and as address; the address is what DcmModel
        // receives as its host.
        newServer.setIp(server);
        newServer.setPort(port);
        // Create new Model for connection. Its constructor reads the WSDL, so a server that does not
        // answer at this address and port fails here, and the connection is refused like a failed
        // probe.
        Model newModel;
        try {
            // Host, port and TLS flag are read back from newServer, so the model gets exactly what
            // was just set on it.
            newModel = new DcmModel(newServer.getIp(), newServer.getPort(), newServer.isTls());
        } catch (WebServiceException e) {
            return false;
        }
        newView.setServer(newServer);
        newView.setModel(newModel);
        ((DcmModel) newModel).setLostConnection(false);
        // Set only after the last probe returns a result. The finally block checks it, so an early
        // return or an exception from any probe deletes the thread managers of the new view and
        // model, while the old view is never touched.
        boolean probed = false;
        try {
            // First probe: task 39 on the shared pack with entityId -1 and no entity type. These
            // fields are set explicitly because earlier calls may have left other values in the
            // shared pack.
            dcmPack.update = false;
            dcmPack.entityId = -1;
            dcmPack.entityType = null;
            DcmResult result = waitDcm(newView, 39, dcmPack);
            if (result == null) {
                return false;
            }

            dcmPack.update = false;
            // Second probe repeats task 39 with entityId 0; both must produce a result before the
            // connection is accepted.
            dcmPack.entityId = 0;
            dcmPack.entityType = null;
            result = waitDcm(newView, 39, dcmPack);
            if (result == null) {
                return false;
            }

            // Get DCM collection state.
            dcmPack.update = false;
            // Task 73 is the same task getCollectionState and getGlobalProperty use.
            result = waitDcm(newView, 73, dcmPack);
            if (result == null) {
                return false;
            }
            // Get DCM version info.
            dcmPack.update = false;
            // Task 230 is also what getVersion and isConnect send.
            result = waitDcm(newView, 230, dcmPack);
            if (result == null) {
                return false;
            }
            dcmPack.update = false;
            // Task 235 is the connector list task also used by getConnectorList; it is the last of
            // the five probes.
            result = waitDcm(newView, 235, dcmPack);
            if (result == null) {
                return false;
            }
            probed = true;
        } finally {
            if (!probed) {
                newView.deleteThreadManager();
                newModel.deleteThreadManager();
            }
        }

        // Reached only after all five probes returned results; the old view, if any, is torn down
        // in the same order as close.
        if (dcmView != null) {
            Model model = dcmView.getModel();
            dcmController.debindModel(dcmView);
            dcmView.deleteThreadManager();
            model.deleteThreadManager();
            dcmController.unregisterModel(model);
        }
        // From here on all operation methods send their tasks through the new view.
        dcmView = newView;
        // Register new model into DcmController
        dcmController.registerModel(newModel);
        // Bind new view to the new model
        dcmController.bindModel(newModel, dcmView);
        // Each connection gets its own NodeManager, built on a DcmEntitySaver for the new view.
        dcmView.setNodeManager(new NodeManager(new DcmEntitySaver(dcmView)));
        // Gives the new view's network discovery task manager a reference back to this commander.
        dcmView.getNetworkDiscoveryTasksManager().setDcmCommander(this);
        return true;
    }

    /**
     * Task 139 with the event in the shared pack; returns result.eventId, or -1 on a null result.
     */
    public int defineCustomEvent(final DcmCustomEvent dcmCustomEvent, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.dcmCustomEvent = dcmCustomEvent;
        DcmResult result = waitDcm(dcmView, 139, dcmPack);
        if (result == null) {
            return -1;
        }
        return result.eventId;
    }

    /**
     * Takes the same DcmCustomEvent type as defineCustomEvent but sends task 147 and returns
     * result.notificationId, or -1.
     */
    public int defineNotification(final DcmCustomEvent dcmCustomEvent, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.dcmCustomEvent = dcmCustomEvent;
        DcmResult result = waitDcm(dcmView, 147, dcmPack);
        if (result == null) {
            return -1;
        }
        return result.notificationId;
    }

    /**
     * The key handle name goes into keyHandle of the shared pack, the same field submitSecretKey
     * reads its answer into. The result of task 234 is discarded without a null check.
     */
    public void deleteSecretKey(final String keyHandleName, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.keyHandle = keyHandleName;
        waitDcm(dcmView, 234, dcmPack);
    }

    /**
     * numOfCores travels in disableCoreNumber of a fresh pack as task 198; the result is not read.
     */
    public void disableCore(final int entityId, final int numOfCores, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityId = entityId;
        pack.disableCoreNumber = numOfCores;
        DcmResult result = waitDcm(dcmView, 198, pack);
        if (result == null) {
            return;
        }
    }

    /**
     * Counterpart of associateEntity: same fields, task 34, result not read.
     */
    public void disassociateEntity(final int groupId, final int entityId, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.groupId = groupId;
        pack.entityId = entityId;
        DcmResult result = waitDcm(dcmView, 34, pack);
        if (result == null) {
            return;
        }
    }

    /**
     * Sends the address range, netmask, protocol and credential properties as task 51 through the
     * shared pack. The credentials share the properties field with identifyEntity and
     * identifyEntityByProtocol. Returns the list from the result, or null.
     */
    public List<EntityDiscoverInfo> discoverEntities(final String startIp, final String endIp, final String netmask,
            final ProtocolType protocolType, List<Property> credentConfProperties, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.startIp = startIp;
        dcmPack.endIp = endIp;
        dcmPack.netMask = netmask;
        dcmPack.protocolType = protocolType;
        dcmPack.properties = credentConfProperties;
        DcmResult result = waitDcm(dcmView, 51, dcmPack);
        if (result == null) {
            return null;
        }
        return result.entityDiscoverInfos;
    }

    /**
     * Fresh pack with entity id, query type and time range as task 85; no aggregation period is
     * set. Returns result.enumerationRawData or null.
     */
    public EnumerationRawData dumpMeasurementData(final int entityId, final QueryType queryType, final Calendar startTime,
            final Calendar endTime, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityId = entityId;
        pack.queryType = queryType;
        pack.startTime = startTime;
        pack.endTime = endTime;
        DcmResult result = waitDcm(dcmView, 85, pack);
        if (result == null) {
            return null;
        }
        return result.enumerationRawData;
    }

    /**
     * Same shape as dumpMeasurementData but with a metric type and task 84.
     */
    public EnumerationRawData dumpMetricData(final int entityId, final MetricType metricType, final Calendar startTime,
            final Calendar endTime, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityId = entityId;
        pack.metricType = metricType;
        pack.startTime = startTime;
        pack.endTime = endTime;
        DcmResult result = waitDcm(dcmView, 84, pack);
        if (result == null) {
            return null;
        }
        return result.enumerationRawData;
    }

    /**
     * Task 271 on the shared pack; returns the network device profile array, or null on a null
     * result.
     */
    public NetworkDevicePowerProfile[] enumerateNetworkDevicePowerProfiles(final boolean update) throws InterruptedException {
        dcmPack.update = update;
        DcmResult result = waitDcm(dcmView, 271, dcmPack);
        if (result == null) {
            return null;
        }
        return result.networkDevicePowerProfiles;
    }

    /**
     * Task 285; returns result.modelInfos or null.
     */
    public ModelInfo[] enumeratePowerModels(final boolean update) throws InterruptedException {
        dcmPack.update = update;
        DcmResult result = waitDcm(dcmView, 285, dcmPack);
        if (result == null) {
            return null;
        }
        return result.modelInfos;
    }

    /**
     * Task 270; returns the server profile array or null.
     */
    public ServerPowerProfile[] enumerateServerPowerProfiles(final boolean update) throws InterruptedException {
        dcmPack.update = update;
        DcmResult result = waitDcm(dcmView, 270, dcmPack);
        if (result == null) {
            return null;
        }
        return result.serverPowerProfiles;
    }

    /**
     * Task 272; returns the storage device profile array or null.
     */
    public StorageDevicePowerProfile[] enumerateStorageDevicePowerProfiles(final boolean update) throws InterruptedException {
        dcmPack.update = update;
        DcmResult result = waitDcm(dcmView, 272, dcmPack);
        if (result == null) {
            return null;
        }
        return result.storageDevicePowerProfiles;
    }

    /**
     * Entity id goes into the shared pack for task 282; returns result.evaluationResult or null.
     */
    public EvaluationResult evaluateLowUtilizationServer(final int entityId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.entityId = entityId;
        DcmResult result = waitDcm(dcmView, 282, dcmPack);
        if (result == null) {
            return null;
        }
        return result.evaluationResult;
    }

    /**
     * Source and destination ids go into srcId and dstId, with the aggregation period, as task
     * 106. Returns result.score; -1 is returned on a null result, so callers cannot tell it apart
     * from a score of -1.
     */
    public double evaluateServerForMigration(final int srcServerId, final int destinationServerId, final int aggPeriod, final boolean update)
            throws InterruptedException {
        dcmPack.update = update;
        dcmPack.srcId = srcServerId;
        dcmPack.dstId = destinationServerId;
        dcmPack.aggPeriod = aggPeriod;
        DcmResult result = waitDcm(dcmView, 106, dcmPack);
        if (result == null) {
            return -1;
        }
        return result.score;
    }

    /**
     * The destination is stored in serverId, not entityId, together with the workload pattern and
     * period; task 104 returns result.score or -1.
     */
    public double evaluateServerForWorkload(final int destinationServerId, final WorkloadPattern workloadPattern,
            final int aggregationPeriod, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.serverId = destinationServerId;
        dcmPack.workloadPattern = workloadPattern;
        dcmPack.aggPeriod = aggregationPeriod;
        DcmResult result = waitDcm(dcmView, 104, dcmPack);
        if (result == null) {
            return -1;
        }
        return result.score;
    }

    /**
     * The file name travels in filePath of the shared pack as task 48; importHierarchy reads the
     * same field.
     */
    public void exportHierarchy(final String fileName, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.filePath = fileName;
        DcmResult result = waitDcm(dcmView, 48, dcmPack);
        if (result == null) {
            return;
        }
    }

    /**
     * Search inputs go into entityProperty, searchString and fullMatch of the shared pack; task 42
     * returns the matching ids in result.entityIds, or null.
     */
    public List<Integer> findEntities(EntityProperty entityProperty, String value, final boolean fullMatch, final boolean update) throws
            InterruptedException {
        dcmPack.update = update;
        dcmPack.entityProperty = entityProperty;
        dcmPack.searchString = value;
        dcmPack.fullMatch = fullMatch;
        DcmResult result = waitDcm(dcmView, 42, dcmPack);
        if (result == null) {
            return null;
        }
        return result.entityIds;
    }

    /**
     * Category and time range go into the shared pack for task 232; returns the log lines in
     * result.logs, or null.
     */
    public String[] getActionLogRecords(final ActionLogType category, final Calendar startTime, final Calendar endTime, final boolean update)
            throws InterruptedException {
        dcmPack.update = update;
        dcmPack.actionLogType = category;
        dcmPack.startTime = startTime;
        dcmPack.endTime = endTime;
        DcmResult result = waitDcm(dcmView, 232, dcmPack);
        if (result == null) {
            return null;
        }
        return result.logs;
    }

    /**
     * Fresh pack, task 96; returns the estimate as an int, or -1 on a null result.
     * resetActiveIdlePowerEstimation uses task 97.
     */
    public int getActiveIdlePowerEstimation(final int serverId, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityId = serverId;
        DcmResult result = waitDcm(dcmView, 96, pack);
        if (result == null) {
            return -1;
        }
        return result.activeIdlePowerEstimationValue;
    }

    /**
     * Fresh pack with a list of ids, metric type, range and period as task 89; returns
     * result.enumerationData or null.
     */
    public EnumerationData getBatchMetricData(List<Integer> entityIds, MetricType metricType, Calendar startTime, Calendar endTime,
            int aggregationPeriod, boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityIds = entityIds;
        pack.metricType = metricType;
        pack.startTime = startTime;
        pack.endTime = endTime;
        pack.aggPeriod = aggregationPeriod;
        DcmResult result = waitDcm(dcmView, 89, pack);
        if (result == null) {
            return null;
        }
        return result.enumerationData;
    }

    /**
     * Query counterpart of getBatchMetricData using task 82.
     */
    public EnumerationData getBatchQueryData(List<Integer> entityIds, QueryType queryType, Calendar startTime, Calendar endTime,
            int aggregationPeriod, boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityIds = entityIds;
        pack.queryType = queryType;
        pack.startTime = startTime;
        pack.endTime = endTime;
        pack.aggPeriod = aggregationPeriod;
        DcmResult result = waitDcm(dcmView, 82, pack);
        if (result == null) {
            return null;
        }
        return result.enumerationData;
    }

    /**
     * Task 73; false is returned both when collection is off and when waitDcm returns null.
     */
    public boolean getCollectionState(final boolean update) throws InterruptedException {
        dcmPack.update = update;
        DcmResult result = waitDcm(dcmView, 73, dcmPack);
        if (result == null) {
            return false;
        }
        return result.collectionState;
    }

    /**
     * Task 12 reads the configuration; setConfiguration writes it with task 11.
     */
    public DcmConfiguration getConfiguration(final boolean update) throws InterruptedException {
        dcmPack.update = update;
        DcmResult result = waitDcm(dcmView, 12, dcmPack);
        if (result == null) {
            return null;
        }
        return result.dcmConfiguration;
    }

    /**
     * Task 235, also the last probe in connectToDcm; returns result.connectorList or null.
     */
    public ConnectorInfo[] getConnectorList(final boolean update) throws InterruptedException {
        dcmPack.update = update;
        DcmResult result = waitDcm(dcmView, 235, dcmPack);
        if (result == null) {
            return null;
        }
        return result.connectorList;
    }

    /**
     * uname goes into the shared pack for task 236; returns result.propertyExes or null.
     */
    public PropertyEx[] getConnectorPropertySet(final String uname, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.uname = uname;
        DcmResult result = waitDcm(dcmView, 236, dcmPack);
        if (result == null) {
            return null;
        }
        return result.propertyExes;
    }

    /**
     * Field mapping: roomId goes into groupId, minTempThreshold into allowedTemperature and
     * maxTempThreshold into recommendedTemperature. Task 100 returns result.coolingIndicator, or
     * -1.
     */
    public int getCoolingIndicator(final int roomId, final int minTempThreshold,
            final int maxTempThreshold, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.groupId = roomId;
        dcmPack.allowedTemperature = minTempThreshold;
        dcmPack.recommendedTemperature = maxTempThreshold;
        DcmResult result = waitDcm(dcmView, 100, dcmPack);
        if (result == null) {
            return -1;
        }
        return result.coolingIndicator;
    }

    /**
     * Task 142 for one event by id; returns result.dcmCustomEvent or null.
     */
    public DcmCustomEvent getCustomEvent(final int eventId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.eventId = eventId;
        DcmResult result = waitDcm(dcmView, 142, dcmPack);
        if (result == null) {
            return null;
        }
        return result.dcmCustomEvent;
    }

    /**
     * Task 144 returns every custom event for the entity as an array; task 143 in
     * getCustomEventsId returns just the ids.
     */
    public DcmCustomEvent[] getCustomEvents(final int entityId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.entityId = entityId;
        DcmResult result = waitDcm(dcmView, 144, dcmPack);
        if (result == null) {
            return null;
        }
        return result.dcmCustomEvents;
    }

    /**
     * Task 143; the ids come back in result.dcmCustomEventIds, the same field getNotificationsId
     * reads.
     */
    public List<Integer> getCustomEventsId(final int entityId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.entityId = entityId;
        DcmResult result = waitDcm(dcmView, 143, dcmPack);
        if (result == null) {
            return null;
        }
        return result.dcmCustomEventIds;
    }

    /**
     * Null before the first successful connectToDcm; afterwards the most recently connected view.
     */
    public DcmView getDcmView() {
        return dcmView;
    }

    /**
     * The blade id is sent in entityId of the shared pack with task 54.
     */
    public EnclosureBladeInfo getEnclosureAndBladeInfo(final int bladeId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.entityId = bladeId;
        DcmResult result = waitDcm(dcmView, 54, dcmPack);
        if (result == null) {
            return null;
        }
        return result.enclosureBladeInfo;
    }

    /**
     * Task 39, the same task connectToDcm probes with entityId -1 and 0; here entityId and
     * entityType come from the caller in a fresh pack. Returns result.entities or null.
     */
    public List<INode> getEntities(final int entityId, final EntityType entityType, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityId = entityId;
        pack.entityType = entityType;
        DcmResult result = waitDcm(dcmView, 39, pack);
        if (result == null) {
            return null;
        }
        return result.entities;
    }

    /**
     * Task 38 with the same inputs as getEntities, but returns only the ids.
     */
    public List<Integer> getEntitiesId(final int entityId, final EntityType entityType, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityId = entityId;
        pack.entityType = entityType;
        DcmResult result = waitDcm(dcmView, 38, pack);
        if (result == null) {
            return null;
        }
        return result.entityIds;
    }

    /**
     * Fresh pack, task 37; returns result.entity or null.
     */
    public INode getEntity(final int entityId, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityId = entityId;
        DcmResult result = waitDcm(dcmView, 37, pack);
        if (result == null) {
            return null;
        }
        return result.entity;
    }

    /**
     * Task 40 returns all properties of the entity as a list; getEntityProperty sends task 41 for
     * a single property as a String.
     */
    public List<Property> getEntityProperties(final int entityId, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityId = entityId;
        DcmResult result = waitDcm(dcmView, 40, pack);
        if (result == null) {
            return null;
        }
        return result.properties;
    }

    /**
     * Fresh pack with entityId and entityProperty, task 41; returns result.property or null.
     */
    public String getEntityProperty(final int entityId, final EntityProperty propertyName, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityId = entityId;
        pack.entityProperty = propertyName;
        DcmResult result = waitDcm(dcmView, 41, pack);
        if (result == null) {
            return null;
        }
        return result.property;
    }

    /**
     * Task 133 returns one handler as a String; tasks 135 and 134 return all handlers and their
     * ids.
     */
    public String getEventHandler(final int eventHandlerId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.eventHandlerId = eventHandlerId;
        DcmResult result = waitDcm(dcmView, 133, dcmPack);
        if (result == null) {
            return null;
        }
        return result.eventHandler;
    }

    public String[] getEventHandlers(final boolean update) throws InterruptedException {
        dcmPack.update = update;
        DcmResult result = waitDcm(dcmView, 135, dcmPack);
        if (result == null) {
            return null;
        }
        return result.eventHandlers;
    }

    public List<Integer> getEventHandlersId(final boolean update) throws InterruptedException {
        dcmPack.update = update;
        DcmResult result = waitDcm(dcmView, 134, dcmPack);
        if (result == null) {
            return null;
        }
        return result.eventHandlerIds;
    }

    /**
     * Handler id in the shared pack, task 131; returns result.eventMessageAuthenticationKey or
     * null.
     */
    public String getEventMessageAuthenticationKey(final int eventHandlerId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.eventHandlerId = eventHandlerId;
        DcmResult result = waitDcm(dcmView, 131, dcmPack);
        if (result == null) {
            return null;
        }
        return result.eventMessageAuthenticationKey;
    }

    /**
     * Task 145; false stands for both a disabled event and a null result.
     */
    public boolean getEventState(final int eventId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.eventId = eventId;
        DcmResult result = waitDcm(dcmView, 145, dcmPack);
        if (result == null) {
            return false;
        }
        return result.state;
    }

    /**
     * Fresh pack with the server id as entityId, task 292; rebuildFanFailureModel uses 291 and
     * getLatestPredictiveFanFailure uses 290.
     */
    public FanFailureModelStatus getFanFailureModelStatus(final int serverId, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityId = serverId;
        DcmResult result = waitDcm(dcmView, 292, pack);
        if (result == null) {
            return null;
        }
        return result.fanFailureModelStatus;
    }

    /**
     * MONITORING_ACTIVE is not read as a property: it is answered from the collection state via
     * task 73. Every other property is read with task 71 and returned from result.globalProperty.
     * globalProperty must not be null, since equals is called on it.
     */
    public String getGlobalProperty(final GlobalProperty globalProperty, final boolean update) throws InterruptedException {
        DcmResult result;

        dcmPack.update = update;
        if (globalProperty.equals(GlobalProperty.MONITORING_ACTIVE)) {
            result = waitDcm(dcmView, 73, dcmPack);
            if (result == null) {
                return null;
            }
            // Converts the boolean to the text "true" or "false", the same two values
            // setGlobalProperty accepts for this property.
            return result.collectionState + "";
        } else {
            dcmPack.globalProperty = globalProperty;
            result = waitDcm(dcmView, 71, dcmPack);
            if (result == null) {
                return null;
            }
        }
        return result.globalProperty;
    }

    /**
     * waitDcm calls this on every poll, so a hook set through setGuiWaitDcm during a wait is
     * picked up on the next pass.
     */
    public GuiWaitDcm getGuiWaitDcm() {
        return guiWaitDcm;
    }

    /**
     * Task 53 returns a list of ids; getPhysicalParent uses task 52 and returns a single id.
     */
    public List<Integer> getImmediateLogicalPredecessors(final int entityId, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityId = entityId;
        DcmResult result = waitDcm(dcmView, 53, pack);
        if (result == null) {
            return null;
        }
        return result.entityIds;
    }

    /**
     * The group id is sent in entityId, not groupId, with task 111.
     */
    public MeasurementDistributionInfo getInletTemperatureDistribution(final int groupId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.entityId = groupId;
        DcmResult result = waitDcm(dcmView, 111, dcmPack);
        if (result == null) {
            return null;
        }
        return result.measurementDistributionInfo;
    }

    /**
     * The category string travels in the pack's type field with the id list as task 116; returns
     * result.healthDatas or null.
     */
    public HealthData[] getLatestHealthDataById(List<Integer> ids, String category, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityIds = ids;
        pack.type = category;
        DcmResult result = waitDcm(dcmView, 116, pack);
        if (result == null) {
            return null;
        }
        return result.healthDatas;
    }

    /**
     * typeId is sent in entityId of a fresh pack with task 86; returns result.rawPtData or null.
     */
    public RawPtData getLatestMetricData(final int typeId, final MetricType metricType, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityId = typeId;
        pack.metricType = metricType;
        DcmResult result = waitDcm(dcmView, 86, pack);
        if (result == null) {
            return null;
        }
        return result.rawPtData;
    }

    /**
     * Task 290 on the shared pack; the array comes back in the result field
     * PredictiveFanFailureInfos.
     */
    public PredictiveFanFailureInfo[] getLatestPredictiveFanFailure(final boolean update) throws InterruptedException {
        dcmPack.update = update;
        DcmResult result = waitDcm(dcmView, 290, dcmPack);
        if (result == null) {
            return null;
        }
        return result.PredictiveFanFailureInfos;
    }

    /**
     * Query counterpart of getLatestMetricData using task 83 and the same rawPtData field.
     */
    public RawPtData getLatestQueryData(final int typeId, final QueryType queryType, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityId = typeId;
        pack.queryType = queryType;
        DcmResult result = waitDcm(dcmView, 83, pack);
        if (result == null) {
            return null;
        }
        return result.rawPtData;
    }

    /**
     * Fresh pack, task 113; returns result.telemetryDatas or null.
     */
    public TelemetryData[] getLatestTelemetry(final int serverId, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityId = serverId;
        DcmResult result = waitDcm(dcmView, 113, pack);
        if (result == null) {
            return null;
        }
        return result.telemetryDatas;
    }

    /**
     * Fresh pack with only update set; task 114 returns ids, while task 115 in
     * getLatestUnhealthyEntityData returns the health records.
     */
    public List<Integer> getLatestUnhealthyEntities(final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        DcmResult result = waitDcm(dcmView, 114, pack);
        if (result == null) {
            return null;
        }
        return result.entityIds;
    }

    public HealthData[] getLatestUnhealthyEntityData(final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        DcmResult result = waitDcm(dcmView, 115, pack);
        if (result == null) {
            return null;
        }
        return result.healthDatas;
    }

    /**
     * Time range and metric type in the shared pack, task 94; getQueryAggregationPeriodList uses
     * 95 with a query type.
     */
    public AggregationPeriod[] getMetricAggregationPeriodList(Calendar startDateTime, Calendar endDateTime, MetricType metricType,
            final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.startTime = startDateTime;
        dcmPack.endTime = endDateTime;
        dcmPack.metricType = metricType;
        DcmResult result = waitDcm(dcmView, 94, dcmPack);
        if (result == null) {
            return null;
        }
        return result.aggregationPeriods;
    }

    /**
     * Task 87 returns the points directly as PtData; customPeriod travels in aggPeriod.
     */
    public PtData[] getMetricData(final int id, final MetricType metricType, final AggregationLevel aggregationLevel, Calendar startDateTime,
            Calendar endDateTime, final int customPeriod, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityId = id;
        pack.metricType = metricType;
        pack.aggregationLevel = aggregationLevel;
        pack.startTime = startDateTime;
        pack.endTime = endDateTime;
        pack.aggPeriod = customPeriod;
        DcmResult result = waitDcm(dcmView, 87, pack);
        if (result == null) {
            return null;
        }
        return result.ptData;
    }

    /**
     * Same inputs as getMetricData but sends task 88 and returns result.enumerationData instead of
     * a point array.
     */
    public EnumerationData getMetricData_(final int id, final MetricType metricType, final AggregationLevel aggregationLevel,
            Calendar startDateTime, Calendar endDateTime, final int customPeriod, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityId = id;
        pack.metricType = metricType;
        pack.aggregationLevel = aggregationLevel;
        pack.startTime = startDateTime;
        pack.endTime = endDateTime;
        pack.aggPeriod = customPeriod;
        DcmResult result = waitDcm(dcmView, 88, pack);
        if (result == null) {
            return null;
        }
        return result.enumerationData;
    }

    /**
     * Task 92 with the handle in enumerationHandle; getNextRawData sends 93 and reads
     * enumerationRawData instead.
     */
    public EnumerationData getNextData(final int enumerationHandle, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.enumerationHandle = enumerationHandle;
        DcmResult result = waitDcm(dcmView, 92, dcmPack);
        if (result == null) {
            return null;
        }
        return result.enumerationData;
    }

    public EnumerationRawData getNextRawData(final int enumerationHandle, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.enumerationHandle = enumerationHandle;
        DcmResult result = waitDcm(dcmView, 93, dcmPack);
        if (result == null) {
            return null;
        }
        return result.enumerationRawData;
    }

    /**
     * Task 150 with the id in notificationId; returns the notification as a DcmCustomEvent, or
     * null.
     */
    public DcmCustomEvent getNotification(final int notificationId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.notificationId = notificationId;
        DcmResult result = waitDcm(dcmView, 150, dcmPack);
        if (result == null) {
            return null;
        }
        return result.dcmCustomEvent;
    }

    /**
     * actionId is sent in entityId with task 152; getNotificationsId sends 151 and returns ids.
     */
    public DcmCustomEvent[] getNotifications(final int actionId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.entityId = actionId;
        DcmResult result = waitDcm(dcmView, 152, dcmPack);
        if (result == null) {
            return null;
        }
        return result.dcmCustomEvents;
    }

    public List<Integer> getNotificationsId(final int actionId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.entityId = actionId;
        DcmResult result = waitDcm(dcmView, 151, dcmPack);
        if (result == null) {
            return null;
        }
        return result.dcmCustomEventIds;
    }

    /**
     * Task 153; false covers both a disabled notification and a null result.
     */
    public boolean getNotificationState(final int notificationId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.notificationId = notificationId;
        DcmResult result = waitDcm(dcmView, 153, dcmPack);
        if (result == null) {
            return false;
        }
        return result.state;
    }

    /**
     * Task 98; returns the value as an int, or -1. resetObservedMaxPower uses task 99.
     */
    public int getObservedMaxPower(final int entityId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.entityId = entityId;
        DcmResult result = waitDcm(dcmView, 98, dcmPack);
        if (result == null) {
            return -1;
        }
        return result.observedMaxPower;
    }

    /**
     * Task 241; returns one String per entry in result.outletStates, or null.
     */
    public String[] getOutletState(final int entityId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.entityId = entityId;
        DcmResult result = waitDcm(dcmView, 241, dcmPack);
        if (result == null) {
            return null;
        }
        return result.outletStates;
    }

    /**
     * Uses the same field mapping and result field as getCoolingIndicator, with task 101.
     */
    public int getOverCoolingIndicator(final int groupId, final int minIntakeTemp, final int maxIntakeTemp,
            final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.groupId = groupId;
        dcmPack.allowedTemperature = minIntakeTemp;
        dcmPack.recommendedTemperature = maxIntakeTemp;
        DcmResult result = waitDcm(dcmView, 101, dcmPack);
        if (result == null) {
            return -1;
        }
        return result.coolingIndicator;
    }

    /**
     * Task 52 returns the parent in result.entityId; -1 means a null result.
     */
    public int getPhysicalParent(final int entityId, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityId = entityId;
        DcmResult result = waitDcm(dcmView, 52, pack);
        if (result == null) {
            return -1;
        }
        return result.entityId;
    }

    /**
     * Task 186 returns the node's policies; task 185 in getPoliciesId returns just their ids.
     */
    public DcmPolicy[] getPolicies(final int nodeId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.entityId = nodeId;
        DcmResult result = waitDcm(dcmView, 186, dcmPack);
        if (result == null) {
            return null;
        }
        return result.dcmPolicies;
    }

    public List<Integer> getPoliciesId(final int nodeId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.entityId = nodeId;
        DcmResult result = waitDcm(dcmView, 185, dcmPack);
        if (result == null) {
            return null;
        }
        return result.dcmPolicyIds;
    }

    /**
     * Policy id in policyId of the shared pack, task 184.
     */
    public DcmPolicy getPolicy(final int policyId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.policyId = policyId;
        DcmResult result = waitDcm(dcmView, 184, dcmPack);
        if (result == null) {
            return null;
        }
        return result.dcmPolicy;
    }

    /**
     * The policy id is sent in entityId of a fresh pack, not policyId, with history type,
     * aggregation level and range as task 90.
     */
    public PtData[] getPolicyHistory(final int policyId, final HistoryType historyType, final AggregationLevel aggregationLevel,
            Calendar startDateTime, Calendar endDateTime, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityId = policyId;
        pack.historyType = historyType;
        pack.aggregationLevel = aggregationLevel;
        pack.startTime = startDateTime;
        pack.endTime = endDateTime;
        DcmResult result = waitDcm(dcmView, 90, pack);
        if (result == null) {
            return null;
        }
        return result.ptData;
    }

    /**
     * Task 187 returns result.state; isPolicyActive reads a separate isActive field through task
     * 189.
     */
    public boolean getPolicyState(final int policyId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.policyId = policyId;
        DcmResult result = waitDcm(dcmView, 187, dcmPack);
        if (result == null) {
            return false;
        }
        return result.state;
    }

    /**
     * The group id is sent in entityId with task 110; startCollectingPowerDistribution and
     * stopCollectingPowerDistribution use tasks 108 and 109 with the same field.
     */
    public PowerDistributionInfo getPowerDistribution(final int groupId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.entityId = groupId;
        DcmResult result = waitDcm(dcmView, 110, dcmPack);
        if (result == null) {
            return null;
        }
        return result.powerDistributionInfo;
    }

    /**
     * Task 138 lists the types; subscribePredefinedEvent and unsubscribePredefinedEvent send a
     * list of them as 136 and 137.
     */
    public PredefinedEventType[] getPredefinedEventTypes(final boolean update) throws InterruptedException {
        dcmPack.update = update;
        DcmResult result = waitDcm(dcmView, 138, dcmPack);
        if (result == null) {
            return null;
        }
        return result.predefinedEventType;
    }

    /**
     * Query counterpart of getMetricAggregationPeriodList using task 95.
     */
    public AggregationPeriod[] getQueryAggregationPeriodList(Calendar startDateTime, Calendar endDateTime, QueryType queryType,
            final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.startTime = startDateTime;
        dcmPack.endTime = endDateTime;
        dcmPack.queryType = queryType;
        DcmResult result = waitDcm(dcmView, 95, dcmPack);
        if (result == null) {
            return null;
        }
        return result.aggregationPeriods;
    }

    /**
     * Query counterpart of getMetricData: task 80 returns points, and getQueryData_ sends 81 for
     * enumeration data.
     */
    public PtData[] getQueryData(final int id, final QueryType queryType, final AggregationLevel aggregationLevel, Calendar startDateTime,
            Calendar endDateTime, final int customPeriod, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityId = id;
        pack.queryType = queryType;
        pack.aggregationLevel = aggregationLevel;
        pack.startTime = startDateTime;
        pack.endTime = endDateTime;
        pack.aggPeriod = customPeriod;
        DcmResult result = waitDcm(dcmView, 80, pack);
        if (result == null) {
            return null;
        }
        return result.ptData;
    }

    public EnumerationData getQueryData_(final int id, final QueryType queryType, final AggregationLevel aggregationLevel,
            Calendar startDateTime, Calendar endDateTime, final int customPeriod, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityId = id;
        pack.queryType = queryType;
        pack.aggregationLevel = aggregationLevel;
        pack.startTime = startDateTime;
        pack.endTime = endDateTime;
        pack.aggPeriod = customPeriod;
        DcmResult result = waitDcm(dcmView, 81, pack);
        if (result == null) {
            return null;
        }
        return result.enumerationData;
    }

    /**
     * Task 245 with the server id in entityId; returns result.componentFaults or null.
     */
    public ComponentFault[] getRealTimeComponentFaults(final int serverId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.entityId = serverId;
        DcmResult result = waitDcm(dcmView, 245, dcmPack);
        if (result == null) {
            return null;
        }
        return result.componentFaults;
    }

    /**
     * Task 247; returns a single HealthData, unlike the array-returning latest-data calls.
     */
    public HealthData getRealTimeHealthData(final int nodeId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.entityId = nodeId;
        DcmResult result = waitDcm(dcmView, 247, dcmPack);
        if (result == null) {
            return null;
        }
        return result.healthData;
    }

    /**
     * Task 244; returns result.realTimePduData or null.
     */
    public RealTimePduData getRealTimePduData(final int nodeId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.entityId = nodeId;
        DcmResult result = waitDcm(dcmView, 244, dcmPack);
        if (result == null) {
            return null;
        }
        return result.realTimePduData;
    }

    /**
     * The OID group travels in the oid field with task 246; returns the walked variables or null.
     */
    public SnmpVariable[] getRealTimeSnmpWalkData(final int nodeId, final String oidGroup, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.entityId = nodeId;
        dcmPack.oid = oidGroup;
        DcmResult result = waitDcm(dcmView, 246, dcmPack);
        if (result == null) {
            return null;
        }
        return result.snmpVariables;
    }

    /**
     * Task 240; returns result.realTimeUpsData or null.
     */
    public RealTimeUpsData getRealTimeUpsData(final int nodeId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.entityId = nodeId;
        DcmResult result = waitDcm(dcmView, 240, dcmPack);
        if (result == null) {
            return null;
        }
        return result.realTimeUpsData;
    }

    /**
     * The blade id is sent in entityId with task 112.
     */
    public TemperatureHealthSensorData[] getServerComponentTemperatureHealthStatus(final int bladeId, final boolean update)
            throws InterruptedException {
        dcmPack.update = update;
        dcmPack.entityId = bladeId;
        DcmResult result = waitDcm(dcmView, 112, dcmPack);
        if (result == null) {
            return null;
        }
        return result.temperatureHealthSensorDatas;
    }

    /**
     * Task 231; returns the service's Calendar, or null.
     */
    public Calendar getSystemTime(final boolean update) throws InterruptedException {
        dcmPack.update = update;
        DcmResult result = waitDcm(dcmView, 231, dcmPack);
        if (result == null) {
            return null;
        }
        return result.systemTime;
    }

    /**
     * Task 102 with the id in groupId; returns an int, or -1.
     */
    public int getTemperatureRise(final int groupId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.groupId = groupId;
        DcmResult result = waitDcm(dcmView, 102, dcmPack);
        if (result == null) {
            return -1;
        }
        return result.temperatureRise;
    }

    /**
     * Ids and percentile go into the shared pack for task 288.
     */
    public UtilizationMetric[] getUtilizationMetrics(final List<Integer> typeIds, final double percentile, final boolean update)
            throws InterruptedException {
        dcmPack.update = update;
        dcmPack.entityIds = typeIds;
        dcmPack.percentile = percentile;
        DcmResult result = waitDcm(dcmView, 288, dcmPack);
        if (result == null) {
            return null;
        }
        return result.utilizationMetrics;
    }

    /**
     * Task 230, also sent by isConnect and by the connectToDcm probes; returns result.version or
     * null.
     */
    public String getVersion(final boolean update) throws InterruptedException {
        dcmPack.update = update;
        DcmResult result = waitDcm(dcmView, 230, dcmPack);
        if (result == null) {
            return null;
        }
        return result.version;
    }

    /**
     * Node id goes into serverId with the aggregation period, task 103.
     */
    public WorkloadPattern getWorkloadPattern(final int nodeId, final int aggregationPeriod, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.serverId = nodeId;
        dcmPack.aggPeriod = aggregationPeriod;
        DcmResult result = waitDcm(dcmView, 103, dcmPack);
        if (result == null) {
            return null;
        }
        return result.workloadPattern;
    }

    /**
     * The URL goes into connectName and the credentials into properties of the shared pack, task
     * 49.
     */
    public EntityDiscoverInfo identifyEntity(final String connectURL, List<Property> credentConfProperties, final boolean update) throws
            InterruptedException {
        dcmPack.update = update;
        dcmPack.connectName = connectURL;
        dcmPack.properties = credentConfProperties;
        DcmResult result = waitDcm(dcmView, 49, dcmPack);
        if (result == null) {
            return null;
        }
        return result.entityDiscoverInfo;
    }

    /**
     * Sends a protocol instead of a URL, task 50; the connectName left in the shared pack by an
     * earlier identifyEntity call is not cleared.
     */
    public EntityDiscoverInfo identifyEntityByProtocol(final ProtocolType protocolType, List<Property> credentConfProperties,
            final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.protocolType = protocolType;
        dcmPack.properties = credentConfProperties;
        DcmResult result = waitDcm(dcmView, 50, dcmPack);
        if (result == null) {
            return null;
        }
        return result.entityDiscoverInfo;
    }

    /**
     * File path and forceAddition in the shared pack, task 47.
     */
    public void importHierarchy(final String fileName, final boolean forceAddition, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.filePath = fileName;
        dcmPack.forceAddition = forceAddition;
        DcmResult result = waitDcm(dcmView, 47, dcmPack);
        if (result == null) {
            return;
        }
    }

    /**
     * Sends task 230 with update forced to false and entityId set to -1; any result counts as
     * connected, and a null result (no view, no model or cancelled wait) means false. A failed
     * task still throws InterruptedException instead of returning false.
     */
    public boolean isConnect() throws InterruptedException {
        dcmPack.update = false;
        dcmPack.entityId = -1;
        DcmResult result = waitDcm(dcmView, 230, dcmPack);

        if (result == null) {
            return false;
        }
        return true;
    }

    public boolean isPolicyActive(final int policyId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.policyId = policyId;
        DcmResult result = waitDcm(dcmView, 189, dcmPack);
        if (result == null) {
            return false;
        }
        return result.isActive;
    }

    /**
     * The result of task 55 is discarded without a null check.
     */
    public void launchPTU(final int bladeId, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityId = bladeId;
        waitDcm(dcmView, 55, pack);
    }

    /**
     * Fresh pack with an id list and power-off option, task 191; powerOffServer sends one id in
     * serverId as 193.
     */
    public void powerOff(List<Integer> entityIds, final PowerOffOption powerOffOption, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityIds = entityIds;
        pack.powerOffOption = powerOffOption;
        DcmResult result = waitDcm(dcmView, 191, pack);
        if (result == null) {
            return;
        }
    }

    /**
     * The port number travels in the port field with task 243; powerOnOutlet uses 242 with the
     * same fields.
     */
    public void powerOffOutlet(final int entityId, final int portNumber, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.entityId = entityId;
        dcmPack.port = portNumber;
        DcmResult result = waitDcm(dcmView, 243, dcmPack);
        if (result == null) {
            return;
        }
    }

    public void powerOffServer(final int serverId, final PowerOffOption powerOffOption, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.serverId = serverId;
        pack.powerOffOption = powerOffOption;
        DcmResult result = waitDcm(dcmView, 193, pack);
        if (result == null) {
            return;
        }
    }

    /**
     * Fresh pack with an id list, task 190; powerOnServer sends one id in serverId as 192.
     */
    public void powerOn(List<Integer> entityIds, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityIds = entityIds;
        DcmResult result = waitDcm(dcmView, 190, pack);
        if (result == null) {
            return;
        }
    }

    public void powerOnOutlet(final int entityId, final int portNumber, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.entityId = entityId;
        dcmPack.port = portNumber;
        DcmResult result = waitDcm(dcmView, 242, dcmPack);
        if (result == null) {
            return;
        }
    }

    public void powerOnServer(final int serverId, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.serverId = serverId;
        DcmResult result = waitDcm(dcmView, 192, pack);
        if (result == null) {
            return;
        }
    }

    /**
     * update is always false here, with no parameter for it. Model id and utilization list go into
     * the shared pack for task 287; returns result.predictedPower, or -1.
     */
    public double predictPower(final int modelId, final List<Double> utilizationData) throws InterruptedException {
        dcmPack.update = false;
        dcmPack.modelId = modelId;
        dcmPack.utilizationData = utilizationData;
        DcmResult result = waitDcm(dcmView, 287, dcmPack);
        if (result == null) {
            return -1;
        }
        return result.predictedPower;
    }

    /**
     * Node id goes into srcId with the period for task 107; rankServersForWorkload uses 105 with a
     * workload pattern.
     */
    public ServerScore[] rankServersForMigration(final int nodeId, final int aggregationPeriod, final boolean update) throws
            InterruptedException {
        dcmPack.update = update;
        dcmPack.srcId = nodeId;
        dcmPack.aggPeriod = aggregationPeriod;
        DcmResult result = waitDcm(dcmView, 107, dcmPack);
        if (result == null) {
            return null;
        }
        return result.serverScores;
    }

    public ServerScore[] rankServersForWorkload(final WorkloadPattern workloadPattern, final int aggregationPeriod, final boolean update)
            throws InterruptedException {
        dcmPack.update = update;
        dcmPack.workloadPattern = workloadPattern;
        dcmPack.aggPeriod = aggregationPeriod;
        DcmResult result = waitDcm(dcmView, 105, dcmPack);
        if (result == null) {
            return null;
        }
        return result.serverScores;
    }

    /**
     * Fresh pack, task 291; result not read.
     */
    public void rebuildFanFailureModel(final int serverId, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityId = serverId;
        DcmResult result = waitDcm(dcmView, 291, pack);
        if (result == null) {
            return;
        }
    }

    /**
     * Tasks 45, 44 and 43 below all send just an entity id in a fresh pack and ignore the result.
     */
    public void reconnectEntity(final int entityId, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityId = entityId;
        DcmResult result = waitDcm(dcmView, 45, pack);
        if (result == null) {
            return;
        }
    }

    public void rediscoverEntity(final int entityId, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityId = entityId;
        DcmResult result = waitDcm(dcmView, 44, pack);
        if (result == null) {
            return;
        }
    }

    public void rediscoverNodeCapabilities(final int nodeId, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityId = nodeId;
        DcmResult result = waitDcm(dcmView, 43, pack);
        if (result == null) {
            return;
        }
    }

    public void removeCustomEvent(final int eventId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.eventId = eventId;
        DcmResult result = waitDcm(dcmView, 140, dcmPack);
        if (result == null) {
            return;
        }
    }

    /**
     * delCollectedData travels with the id in a fresh pack as task 32.
     */
    public void removeEntity(final int entityId, final boolean delCollectedData, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityId = entityId;
        pack.delCollectedData = delCollectedData;
        DcmResult result = waitDcm(dcmView, 32, pack);
        if (result == null) {
            return;
        }
    }

    /**
     * The remove methods below put one id into the shared pack and ignore the result: 280 for
     * network profiles, 148 for notifications, 183 for policies, 286 for power models, 279 for
     * server profiles, 281 for storage profiles.
     */
    public void removeNetworkDevicePowerProfile(final int profileId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.profileId = profileId;
        DcmResult result = waitDcm(dcmView, 280, dcmPack);
        if (result == null) {
            return;
        }
    }

    public void removeNotification(final int notificationId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.notificationId = notificationId;
        DcmResult result = waitDcm(dcmView, 148, dcmPack);
        if (result == null) {
            return;
        }
    }

    public void removePolicy(final int policyId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.policyId = policyId;
        DcmResult result = waitDcm(dcmView, 183, dcmPack);
        if (result == null) {
            return;
        }
    }

    public void removePowerModel(final int powerModelId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.modelId = powerModelId;
        DcmResult result = waitDcm(dcmView, 286, dcmPack);
        if (result == null) {
            return;
        }
    }

    public void removeServerPowerProfile(final int profileId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.profileId = profileId;
        DcmResult result = waitDcm(dcmView, 279, dcmPack);
        if (result == null) {
            return;
        }
    }

    public void removeStorageDevicePowerProfile(final int profileId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.profileId = profileId;
        DcmResult result = waitDcm(dcmView, 281, dcmPack);
        if (result == null) {
            return;
        }
    }

    /**
     * Task 97 with the id in entityId; result not read.
     */
    public void resetActiveIdlePowerEstimation(final int entityId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.entityId = entityId;
        DcmResult result = waitDcm(dcmView, 97, dcmPack);
        if (result == null) {
            return;
        }
    }

    /**
     * Task 99, the reset counterpart of getObservedMaxPower.
     */
    public void resetObservedMaxPower(final int entityId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.entityId = entityId;
        DcmResult result = waitDcm(dcmView, 99, dcmPack);
        if (result == null) {
            return;
        }
    }

    /**
     * Runs any task number with only update set in the shared pack, so the task reads whatever
     * other fields earlier calls left there.
     */
    public void runTask(final int taskType, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        DcmResult result = waitDcm(dcmView, taskType, dcmPack);
        if (result == null) {
            return;
        }
    }

    /**
     * The policy object goes into dcmPolicy of the shared pack for task 181; setPolicy,
     * setPolicyState and updatePolicy use the same field with tasks 180, 188 and 182.
     */
    public void schedulePolicy(final DcmPolicy dcmPolicy, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.dcmPolicy = dcmPolicy;
        DcmResult result = waitDcm(dcmView, 181, dcmPack);
        if (result == null) {
            return;
        }
    }

    /**
     * Task 72 with the requested state; same effect as start or stop depending on state.
     */
    public void setCollectionState(final boolean state, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.collectionState = state;
        DcmResult result = waitDcm(dcmView, 72, dcmPack);
        if (result == null) {
            return;
        }
    }

    /**
     * Task 11, the write counterpart of getConfiguration.
     */
    public void setConfiguration(final DcmConfiguration dcmConfiguration, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.configuration = dcmConfiguration;
        DcmResult result = waitDcm(dcmView, 11, dcmPack);
        if (result == null) {
            return;
        }
    }

    /**
     * forceSetting is stored in the pack's forceAddition field, the same field addEntity uses;
     * task 35.
     */
    public void setEntityProperties(final int entityId, List<Property> properties, final boolean forceSetting, final boolean update)
            throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entityId = entityId;
        pack.properties = properties;
        pack.forceAddition = forceSetting;
        DcmResult result = waitDcm(dcmView, 35, pack);
        if (result == null) {
            return;
        }
    }

    /**
     * The whole event object is sent with task 146; the state is not passed separately.
     */
    public void setEventState(final DcmCustomEvent dcmCustomEvent, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.dcmCustomEvent = dcmCustomEvent;
        DcmResult result = waitDcm(dcmView, 146, dcmPack);
        if (result == null) {
            return;
        }
    }

    public void setGlobalProperties(final List<DcmGlobalProperty> dcmGlobalProperties, final boolean update) throws InterruptedException {
        DcmGlobalProperty property;
        // The size is read once. With an empty list nothing is sent. With three properties, the
        // first two are sent with update false and the third with the caller's flag. An exception
        // from one property stops the loop, and the properties before it have already been sent.
        int len = dcmGlobalProperties.size();

        for (int i = 0; i < len; i++) {
            property = dcmGlobalProperties.get(i);
            if (i == (len - 1)) {
                // For the final property, set update according to user selection.
                setGlobalProperty(property.getGlobalProperty(), property.getValue(), update);
            } else {
                // For properties before final one, set update to false.
                setGlobalProperty(property.getGlobalProperty(), property.getValue(), false);
            }
        }
    }

    public void setGlobalProperty(final GlobalProperty globalProperty, final String value,
            final boolean update) throws InterruptedException {
        // Only the three boolean properties are checked, and only when value is non-null; "TRUE"
        // passes, "yes" throws before any task is sent. globalProperty must not be null, since
        // equals is called on it.
        if ((value != null) && (globalProperty.equals(GlobalProperty.DB_STORE_MEASUREMENT) || globalProperty.equals(
                GlobalProperty.DB_STORE_TIER_2_NODE_DATA_IN_CENTRAL) || globalProperty.equals(GlobalProperty.MONITORING_ACTIVE))) {
            // Check input parameter is either true or false.
            if (!(value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false"))) {
                // A bad value is reported as InterruptedException with a localized message, the
                // same exception type waitDcm uses for task failures.
                throw new InterruptedException(SuperTool.getString("invalidString.errorMessage"));
            }
        }

        dcmPack.update = update;
        // MONITORING_ACTIVE goes to the collection-state task 72 rather than property task 70; a
        // null value parses to false and so stops collection.
        if (globalProperty.equals(GlobalProperty.MONITORING_ACTIVE)) {
            dcmPack.collectionState = Boolean.parseBoolean(value);
            DcmResult result = waitDcm(dcmView, 72, dcmPack);
            if (result == null) {
                return;
            }
        } else {
            dcmPack.globalProperty = globalProperty;
            dcmPack.globalPropertyValue = value;
            DcmResult result = waitDcm(dcmView, 70, dcmPack);
            if (result == null) {
                return;
            }
        }
    }

    /**
     * Can be called at any time; waitDcm reads the hook on each poll.
     */
    public void setGuiWaitDcm(GuiWaitDcm guiWaitDcm) {
        this.guiWaitDcm = guiWaitDcm;
    }

    /**
     * Task 154 with the notification object in dcmCustomEvent.
     */
    public void setNotificationState(final DcmCustomEvent notification, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.dcmCustomEvent = notification;
        DcmResult result = waitDcm(dcmView, 154, dcmPack);
        if (result == null) {
            return;
        }
    }

    /**
     * Task 180; returns the new id from result.policyId, or -1.
     */
    public int setPolicy(final DcmPolicy policy, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.dcmPolicy = policy;
        DcmResult result = waitDcm(dcmView, 180, dcmPack);
        if (result == null) {
            return -1;
        }
        return result.policyId;
    }

    public void setPolicyState(final DcmPolicy policy, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.dcmPolicy = policy;
        DcmResult result = waitDcm(dcmView, 188, dcmPack);
        if (result == null) {
            return;
        }
    }

    /**
     * Starts data collection (task 72). The result is not used.
     */
    public void start(final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.collectionState = true;
        DcmResult result = waitDcm(dcmView, 72, dcmPack);
        if (result == null) {
            return;
        }
    }

    /**
     * Group id in entityId, task 108.
     */
    public void startCollectingPowerDistribution(final int groupId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.entityId = groupId;
        DcmResult result = waitDcm(dcmView, 108, dcmPack);
        if (result == null) {
            return;
        }
    }

    /**
     * Task 194; stopPowerSaving uses 195 with the same field.
     */
    public void startPowerSaving(final int entityId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.entityId = entityId;
        DcmResult result = waitDcm(dcmView, 194, dcmPack);
        if (result == null) {
            return;
        }
    }

    /**
     * Stops data collection (task 72). The result is not used.
     */
    public void stop(final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.collectionState = false;
        DcmResult result = waitDcm(dcmView, 72, dcmPack);
        if (result == null) {
            return;
        }
    }

    /**
     * Group id in entityId, task 109.
     */
    public void stopCollectingPowerDistribution(final int groupId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.entityId = groupId;
        DcmResult result = waitDcm(dcmView, 109, dcmPack);
        if (result == null) {
            return;
        }
    }

    public void stopPowerSaving(final int entityId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.entityId = entityId;
        DcmResult result = waitDcm(dcmView, 195, dcmPack);
        if (result == null) {
            return;
        }
    }

    /**
     * Key and algorithm go into the shared pack for task 233; the handle comes back in
     * result.keyHandle, the value deleteSecretKey takes by name.
     */
    public String submitSecretKey(final String base64Key, final String algorithm, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.base64Key = base64Key;
        dcmPack.algorithm = algorithm;
        DcmResult result = waitDcm(dcmView, 233, dcmPack);
        if (result == null) {
            return null;
        }
        return result.keyHandle;
    }

    /**
     * Task 130; returns the new handler id, or -1. unsubscribeEventHandler sends that id back with
     * task 132.
     */
    public int subscribeEventHandler(final String eventHandler, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.eventHandler = eventHandler;
        DcmResult result = waitDcm(dcmView, 130, dcmPack);
        if (result == null) {
            return -1;
        }
        return result.eventHandlerId;
    }

    /**
     * The category list goes into predefinedEventTypes of the shared pack, task 136.
     */
    public void subscribePredefinedEvent(List<PredefinedEventType> categories, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.predefinedEventTypes = categories;
        DcmResult result = waitDcm(dcmView, 136, dcmPack);
        if (result == null) {
            return;
        }
    }

    public void unsubscribeEventHandler(final int eventHandlerId, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.eventHandlerId = eventHandlerId;
        DcmResult result = waitDcm(dcmView, 132, dcmPack);
        if (result == null) {
            return;
        }
    }

    public void unsubscribePredefinedEvent(List<PredefinedEventType> categories, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.predefinedEventTypes = categories;
        DcmResult result = waitDcm(dcmView, 137, dcmPack);
        if (result == null) {
            return;
        }
    }

    /**
     * Task 141 with the event in dcmCustomEvent; result not read.
     */
    public void updateCustomEvent(final DcmCustomEvent dcmCustomEvent, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.dcmCustomEvent = dcmCustomEvent;
        DcmResult result = waitDcm(dcmView, 141, dcmPack);
        if (result == null) {
            return;
        }
    }

    /**
     * Fresh pack with the INode and forceSetting in forceAddition, task 36.
     */
    public void updateEntity(final INode entity, final boolean forceSetting, final boolean update) throws InterruptedException {
        DcmPack pack = new DcmPack();
        pack.update = update;
        pack.entity = entity;
        pack.forceAddition = forceSetting;
        DcmResult result = waitDcm(dcmView, 36, pack);
        if (result == null) {
            return;
        }
    }

    /**
     * The three profile updates write into the shared pack: 277 for network, 276 for server, 278
     * for storage.
     */
    public void updateNetworkDevicePowerProfile(final NetworkDevicePowerProfile networkDevicePowerProfile, final boolean update) throws
            InterruptedException {
        dcmPack.update = update;
        dcmPack.networkDevicePowerProfile = networkDevicePowerProfile;
        DcmResult result = waitDcm(dcmView, 277, dcmPack);
        if (result == null) {
            return;
        }
    }

    /**
     * Task 149 with the notification in dcmCustomEvent.
     */
    public void updateNotification(final DcmCustomEvent notification, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.dcmCustomEvent = notification;
        DcmResult result = waitDcm(dcmView, 149, dcmPack);
        if (result == null) {
            return;
        }
    }

    /**
     * The under flag is stored in the feedback field with the id, task 197.
     */
    public void updatePerformanceFeedback(final int entityId, final boolean under, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.entityId = entityId;
        dcmPack.feedback = under;
        DcmResult result = waitDcm(dcmView, 197, dcmPack);
        if (result == null) {
            return;
        }
    }

    public void updatePolicy(final DcmPolicy policy, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.dcmPolicy = policy;
        DcmResult result = waitDcm(dcmView, 182, dcmPack);
        if (result == null) {
            return;
        }
    }

    public void updateServerPowerProfile(final ServerPowerProfile serverPowerProfile, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.serverPowerProfile = serverPowerProfile;
        DcmResult result = waitDcm(dcmView, 276, dcmPack);
        if (result == null) {
            return;
        }
    }

    public void updateStorageDevicePowerProfile(final StorageDevicePowerProfile storageDevicePowerProfile, final boolean update) throws
            InterruptedException {
        dcmPack.update = update;
        dcmPack.storageDevicePowerProfile = storageDevicePowerProfile;
        DcmResult result = waitDcm(dcmView, 278, dcmPack);
        if (result == null) {
            return;
        }
    }

    /**
     * Intensity goes into the workload field, task 196.
     */
    public void updateWorkloadIntensity(final int serverId, final double intensity, final boolean update) throws InterruptedException {
        dcmPack.update = update;
        dcmPack.entityId = serverId;
        dcmPack.workload = intensity;
        DcmResult result = waitDcm(dcmView, 196, dcmPack);
        if (result == null) {
            return;
        }
    }

    /**
     * Wait DCM to finish task. It can be cancelled through the GuiWaitDcm of this commander.
     *
     * @param view DCM view
     * @param type task type
     * @param pack parameters for task
     * @return dcm result, or null when there is no view or model or the user cancels it
     * @throws InterruptedException when no task is started, the task is not finished or it fails
     */
    public DcmResult waitDcm(final DcmView view, final int type, DcmPack pack) throws InterruptedException {
        DcmResult result;

        // Returns before submitting anything, which is what gives every operation method its
        // fallback value while no connection is in place.
        if (view == null || view.getModel() == null) {
            return null;
        }

        // changed takes the task type and pack and returns a Future for the Result; a null Future
        // is treated as a task that never started.
        Future<Result> future = view.changed(type, pack);
        if (future == null) {
            throw new InterruptedException(SuperTool.getString("Application.waitDcmOnProgressException.nullFuture"));
        }

        // preWaitDcm runs once, before polling begins.
        if (getGuiWaitDcm() != null) {
            getGuiWaitDcm().preWaitDcm();
        }
        // Polls isDone. With a hook, each pass calls its waitDcm, which returns false to cancel; a
        // cancel returns null straight away, before postWaitDcm runs and without reading the
        // Future.
        while (!future.isDone()) {
            if (getGuiWaitDcm() != null) {
                // Wait for dcm executing or cancel dcm executing.
                if (!getGuiWaitDcm().waitDcm(view, future)) {
                    return null;
                }
            }
        }
        // postWaitDcm runs only when the Future completed, not after a cancel.
        if (getGuiWaitDcm() != null) {
            getGuiWaitDcm().postWaitDcm();
        }

        try {
            // The Result is cast to DcmResult; a type of -1 means the task did not finish and is
            // reported as InterruptedException.
            result = (DcmResult) future.get();
            if (result.type == -1) {
                throw new InterruptedException(SuperTool.getString("Application.waitDcmOnProgressException.taskNotFinished"));
            }
        } catch (ExecutionException ex) {
            // An ExecutionException is rethrown as InterruptedException carrying the cause's
            // message and the cause itself, with the ExecutionException's stack trace, so callers
            // catch a single exception type for every failure.
            InterruptedException e = new InterruptedException(ex.getCause().getMessage());
            e.initCause(ex.getCause());
            e.setStackTrace(ex.getStackTrace());
            throw e;
        }

        return result;
    }
}
