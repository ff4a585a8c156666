package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.constants.ProvisionOption;
import com.intel.dcm.api.exceptions.DcmCannotIdentifyException;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmOperationFailedException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.helpers.EntityDetectInfo;
import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.api.helpers.LogEntry;
import com.intel.dcm.api.helpers.PortStatusRaw;
import com.intel.dcm.api.helpers.RealTimeCduData;
import com.intel.dcm.api.helpers.RealTimePSUData;
import com.intel.dcm.api.helpers.RealTimePduData;
import com.intel.dcm.api.helpers.RealTimeSmartData;
import com.intel.dcm.api.helpers.RealTimeUpsData;
import com.intel.dcm.api.helpers.SnmpVariable;
import com.intel.dcm.core.Core;
import com.intel.dcm.core.PluginManager;
import com.intel.dcm.datalogic.ExternalHealthDataHandler;
import com.intel.dcm.estimator.Estimator;
import com.intel.dcm.estimator.EstimatorFactory;
import com.intel.dcm.eventsmanager.NodeEventData;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.CDUMgmt;
import com.intel.dcm.intf.plugin.GroupMgmt;
import com.intel.dcm.intf.plugin.NM30Mgmt;
import com.intel.dcm.intf.plugin.NodeControl;
import com.intel.dcm.intf.plugin.NodeDetect;
import com.intel.dcm.intf.plugin.NodeMgmt;
import com.intel.dcm.intf.plugin.NodeMonitoring;
import com.intel.dcm.intf.plugin.NodeProxy;
import com.intel.dcm.intf.plugin.OSMgmt;
import com.intel.dcm.intf.plugin.PDUMgmt;
import com.intel.dcm.intf.plugin.PluginContextKey;
import com.intel.dcm.intf.plugin.ProvisioningMgmt;
import com.intel.dcm.intf.plugin.SnmpDeviceMgmt;
import com.intel.dcm.intf.plugin.UPSMgmt;
import com.intel.dcm.intf.plugin.VmHypervisorMgmt;
import com.intel.dcm.intf.plugin.helpers.CduRealTimeInfo;
import com.intel.dcm.intf.plugin.helpers.ControlPolicy;
import com.intel.dcm.intf.plugin.helpers.DeviceType;
import com.intel.dcm.intf.plugin.helpers.DiscoveryMode;
import com.intel.dcm.intf.plugin.helpers.EntityHealthData;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.FirmwareSimpleUpdateTrackingIntf;
import com.intel.dcm.intf.plugin.helpers.GenericSensorData;
import com.intel.dcm.intf.plugin.helpers.InstantaneousPowerData;
import com.intel.dcm.intf.plugin.helpers.Loadfactors;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilities;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.NodeDetectInfo;
import com.intel.dcm.intf.plugin.helpers.NodeSysInfo;
import com.intel.dcm.intf.plugin.helpers.PccData;
import com.intel.dcm.intf.plugin.helpers.PduRealTimeInfo;
import com.intel.dcm.intf.plugin.helpers.PlatformEventData;
import com.intel.dcm.intf.plugin.helpers.PowerControlOption;
import com.intel.dcm.intf.plugin.helpers.PowerDrawRange;
import com.intel.dcm.intf.plugin.helpers.SamplingPeriod;
import com.intel.dcm.intf.plugin.helpers.SelData;
import com.intel.dcm.intf.plugin.helpers.StaticCUPSData;
import com.intel.dcm.intf.plugin.helpers.StatisticsDomainId;
import com.intel.dcm.intf.plugin.helpers.SystemOnStatusData;
import com.intel.dcm.intf.plugin.helpers.UnhealthySensorThresholdData;
import com.intel.dcm.intf.plugin.helpers.UpsInstantaneousData;
import com.intel.dcm.intf.plugin.helpers.Vendor;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginAuthenticationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginInitializationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginUnsupportedOperationException;
import com.intel.dcm.policycontrol.ControlPolicyEntityData;
import com.intel.dcm.util.DiagnosisTaskStatus;

import java.net.InetAddress;
import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReentrantLock;

public class Node extends Entity {

	public static enum NodeStatus {
		UNKNOWN, ON, OFF
	}

	public static enum InternalNodeProperty {
		EVENT_RECYCLING_TOKEN
	}

	// Interfaces of the management endpoint, cached by instanceof from mgmtEndpoint when it is
	// created (as Enclosure does); null when the plug-in's endpoint does not implement one.
	NodeMonitoring nodeMonitoring = null;
	private NodeControl nodeControl = null;
	private PDUMgmt pduMgmt = null;
	private UPSMgmt upsMgmt = null;
	private CDUMgmt cduMgmt = null;
	private OSMgmt osMgmt = null;
	private NM30Mgmt nm30Mgmt = null;
	private ProvisioningMgmt provisioningMgmt = null;
	private VmHypervisorMgmt hypervisorMgmt = null;
	private NodeDetect nodeDetect = null;
	private NodeProxy nodeProxy = null;

	// ---- node-1: lifecycle, connection, capabilities, control ----

	private NodeSysInfo _nodeSysInfo = null;
	private volatile NodeStatus nodeStatus = NodeStatus.UNKNOWN;
	private ControlPolicyEntityData nodePolicyData = new ControlPolicyEntityData();
	private boolean policyExecuted;
	private int policyExecutedLimit;
	private PowerDrawRange nodePowerDrawRange = null;
	private MeasurementData powerData = null;
	private Estimator powerEstimator = null;
	private GroupMgmt groupMgmt = null;
	/**
	 * Token the plug-in returned for the node's event resources (subscriptions, event user); kept
	 * in the database under InternalNodeProperty.EVENT_RECYCLING_TOKEN.
	 */
	private volatile String eventRecyclingToken = null;
	/**
	 * The CLEAR_* connection phases whose removal failed for lack of communication. Each remove
	 * adds its phase on a PluginCommunicationException and drops it on success (markPendingClear),
	 * and the next connection repeats the pending ones after reading the power draw range.
	 */
	protected final Set<CONNECTION_PHASE> pendingClears = Collections
			.synchronizedSet(EnumSet.noneOf(CONNECTION_PHASE.class));

	public Node() {
		super(EntityType.NODE, null, null);
	}

	/**
	 * Caches each optional interface the management endpoint implements; a null endpoint clears
	 * them all.
	 */
	private void cacheEndpointInterfaces() {
		Object ep = this.mgmtEndpoint;
		nodeMonitoring = ep instanceof NodeMonitoring ? (NodeMonitoring) ep : null;
		nodeControl = ep instanceof NodeControl ? (NodeControl) ep : null;
		pduMgmt = ep instanceof PDUMgmt ? (PDUMgmt) ep : null;
		upsMgmt = ep instanceof UPSMgmt ? (UPSMgmt) ep : null;
		cduMgmt = ep instanceof CDUMgmt ? (CDUMgmt) ep : null;
		osMgmt = ep instanceof OSMgmt ? (OSMgmt) ep : null;
		nm30Mgmt = ep instanceof NM30Mgmt ? (NM30Mgmt) ep : null;
		provisioningMgmt = ep instanceof ProvisioningMgmt ? (ProvisioningMgmt) ep : null;
		hypervisorMgmt = ep instanceof VmHypervisorMgmt ? (VmHypervisorMgmt) ep : null;
		nodeDetect = ep instanceof NodeDetect ? (NodeDetect) ep : null;
		nodeProxy = ep instanceof NodeProxy ? (NodeProxy) ep : null;
		groupMgmt = ep instanceof GroupMgmt ? (GroupMgmt) ep : null;
	}

	/**
	 * As Enclosure: the first activation creates the endpoint and always connects; later ones let
	 * setNodeProperties tell whether the new properties need a reconnect. Without tryConnect only
	 * the properties are passed on.
	 */
	@Override
	protected boolean specificActivate(EntityCommEventHandler entityCommEventHandler, boolean discoverNodes,
			boolean tryConnect) throws PluginIllegalArgumentException, PluginInitializationException,
			DcmCommunicationException, PluginUnsupportedOperationException, PluginCommunicationException,
			PluginOperationFailedException {
		Properties pluginProperties = new Properties();
		try {
			pluginProperties = extractPluginProperties();
		} catch (DcmPropertiesException e) {
			throw new PluginIllegalArgumentException(e.getMessage());
		}

		boolean needConnect;
		if (mgmtEndpoint == null) {
			needConnect = true;
			mgmtEndpoint = pluginMgmt.getNodeMgmtInstance(pluginProperties);
			if (mgmtEndpoint == null)
				throw new DcmCommunicationException("Cannot get management endpoint from plug-in",
						getEntityIdentifierValue(), DcmCommunicationException.DcmCommunicationExceptionReason.PLUGIN_SPECIFIC);
			cacheEndpointInterfaces();
		} else {
			needConnect = mgmtEndpoint.setNodeProperties(pluginProperties);
		}
		if (tryConnect == false) {
			if (needConnect && this.isConnected() == true)
				this.setConnected(false);
			return false;
		}
		boolean wasConnected = this.isConnected();
		if (wasConnected && !needConnect && !discoverNodes)
			return false;

		if (wasConnected)
			this.setConnected(false);
		if (entityCommEventHandler == null) {
			this.connect(null);
			// either connect successfully or not, set its status as connected
			this.setConnected(true);
		} else {
			// On the asynchronous path the handler sets the connected flag.
			entityCommEventHandler.setAsynCommunicationCalled();
			connect(entityCommEventHandler);
		}
		return false;
	}

	/**
	 * Runs the connection as a chain of plug-in callbacks on one wrapper: DISCONNECT, CONNECT,
	 * GET_ENTITY_SYS_INFO, GET_ENTITY_SYS_INFO_BH, GET_ENTITY_CAPABILITY, GET_POWER_DRAW_RANGE, the
	 * pending CLEAR_* phases, ALL_DONE. The outer handler hears once: at ALL_DONE, on an error, or
	 * when the entity is closed. Errors of the bottom-half sys info and of the CLEAR_* phases are
	 * logged and the chain goes on.
	 */
	private void connect(NodeCommEventHandler nceh) throws PluginCommunicationException,
			PluginIllegalArgumentException, PluginInitializationException, PluginOperationFailedException,
			PluginUnsupportedOperationException {
		checkInterfaceSupported(this.mgmtEndpoint);
		final boolean sendEvent = updateProperty;
		updateProperty = false;
		final EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, "connect", nceh, sendEvent,
				true, sendEvent) {
			private CONNECTION_PHASE phase = CONNECTION_PHASE.DISCONNECT;
			// Set once the outer handler has heard, so a plug-in answering on the calling thread
			// cannot make it hear twice.
			private boolean finished = false;

			@Override
			public synchronized int handleEvent(Object unknown, Throwable e) {
				String errorMark = e == null ? " Entity: " : "#Entity: ";
				DcControl.debugPrint(errorMark + Node.this.toString() + ", [connect:" + phase.toString() + "] returns "
						+ unknown + " with Throwable: " + e, e);

				// The disconnect result is ignored; the connect request reuses this wrapper.
				if (phase == CONNECTION_PHASE.DISCONNECT) {
					phase = CONNECTION_PHASE.CONNECT;
					try {
						Node.this.mgmtEndpoint.connect(this);
					} catch (Exception e1) {
						DcControl.debugPrint(e1.getMessage(), e1);
						finished = true;
						return super.handleEvent(unknown, e1);
					}
					return 0;
				}

				Throwable t = e;
				if (e != null && (phase == CONNECTION_PHASE.GET_ENTITY_SYS_INFO_BH || isClearPhase(phase))) {
					if (isClearPhase(phase))
						markPendingClear(phase, e);
					t = null;
					unknown = null;
				} else if (e == null && isClearPhase(phase)) {
					markPendingClear(phase, null);
				}
				int ret = 0;
				boolean inNextPhase = false;
				try {
					if (t == null) {
						while (!inNextPhase && !Node.this.isClosed() && (phase != CONNECTION_PHASE.ALL_DONE)) {
							switch (phase) {
							case CONNECT:
								Boolean connectResult = (Boolean) unknown;
								// A null result counts as success; only an explicit false fails.
								if (connectResult != null && !connectResult.booleanValue()) {
									throw new PluginCommunicationException(
											"Plug-in return connection result as " + connectResult);
								}
								phase = CONNECTION_PHASE.GET_ENTITY_SYS_INFO;
								inNextPhase = true;
								Node.this.mgmtEndpoint.getNodeSysInfo(this);
								break;
							case GET_ENTITY_SYS_INFO:
								if (unknown instanceof NodeSysInfo) {
									NodeSysInfo newNodeSysInfo = (NodeSysInfo) unknown;
									// Platform id rules as in Enclosure: a null stored id adopts a
									// non-empty reported one, an empty one adopts any reported one,
									// any other must match ignoring case or the connect fails.
									if (Node.this.platformId == null) {
										if (newNodeSysInfo.nodePlatformId != null && !newNodeSysInfo.nodePlatformId.isEmpty()) {
											Node.this.platformId = newNodeSysInfo.nodePlatformId.toUpperCase();
											Node.this.sendPropertyChangedEvent();
										}
									} else if ("".equals(Node.this.platformId)) {
										if (newNodeSysInfo.nodePlatformId != null) {
											Node.this.platformId = newNodeSysInfo.nodePlatformId.toUpperCase();
											Node.this.sendPropertyChangedEvent();
										}
									} else if (!Node.this.platformId.equalsIgnoreCase(newNodeSysInfo.nodePlatformId)) {
										throw new PluginCommunicationException("Platform id is unmatched");
									}
									storeNodeSysInfo(newNodeSysInfo);
								}
								phase = CONNECTION_PHASE.GET_ENTITY_SYS_INFO_BH;
								inNextPhase = true;
								Node.this.mgmtEndpoint.getNodeSysInfoBottomHalf(this);
								break;
							case GET_ENTITY_SYS_INFO_BH:
								if (unknown instanceof NodeSysInfo) {
									storeNodeSysInfo((NodeSysInfo) unknown);
								}
								phase = CONNECTION_PHASE.GET_ENTITY_CAPABILITY;
								inNextPhase = true;
								Node.this.mgmtEndpoint.getNodeCapabilities(this);
								break;
							case GET_ENTITY_CAPABILITY:
								if (unknown instanceof NodeCapabilities) {
									storeNodeCapabilities((NodeCapabilities) unknown);
								}
								phase = CONNECTION_PHASE.GET_POWER_DRAW_RANGE;
								if ((Node.this.nodeControl != null) && Node.this.entityCapabilities
										.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)) {
									inNextPhase = true;
									Node.this.nodeControl.getNodePowerDrawRange(this, StatisticsDomainId.ENTIRE_PLATFORM);
								}
								break;
							case GET_POWER_DRAW_RANGE:
								if (unknown instanceof PowerDrawRange) {
									Node.this.updatePowerDrawRange(((PowerDrawRange) unknown).minPowerDraw,
											((PowerDrawRange) unknown).maxPowerDraw);
								}
								phase = CONNECTION_PHASE.CLEAR_POWER_POLICY;
								inNextPhase = sendClearRequest(phase, this);
								break;
							default:
								if (isClearPhase(phase)) {
									// the next pending clean-up in enum order, if any
									phase = CONNECTION_PHASE.values()[phase.ordinal() + 1];
									inNextPhase = isClearPhase(phase) && sendClearRequest(phase, this);
									if (!isClearPhase(phase))
										phase = CONNECTION_PHASE.ALL_DONE;
								} else {
									phase = CONNECTION_PHASE.ALL_DONE;
								}
								break;
							}
							unknown = null;
						}
					} else {
						phase = CONNECTION_PHASE.ALL_DONE;
					}
				} catch (Throwable t1) {
					t = t1;
				}
				// While a request is pending, nothing reaches the outer handler.
				if (!finished && (t != null || Node.this.isClosed() || phase == CONNECTION_PHASE.ALL_DONE)) {
					finished = true;
					if (t == null && Core.getInstance().getMonitorManager() != null)
						setSensorsThreshold(Core.getInstance().getMonitorManager().getUnhealthySensorThreshold());
					ret = super.handleEvent(unknown, t);
					if (t instanceof PluginAuthenticationException) {
						Core.getInstance().getEventDispatcher().dispatch(new PredefinedEvent(this,
								PredefinedEventType.COMMUNICATION_WITH_NODE_FAILED, Node.this.id, new Date(),
								"Authentication failed: wrong credential", null));
					}
				}
				return ret;
			}
		};
		wrapper.setWrapperEventHandlerEntryLog(false);
		synchronized (wrapper) {
			try {
				mgmtEndpoint.disconnect(wrapper);
			} catch (PluginIllegalArgumentException e) {
				// The disconnect result is ignored either way; the chain goes on to connect, so
				// the handler still hears once.
				wrapper.handleEvent(null, e);
			}
			wrapper.waitForResult();
		}
	}

	/**
	 * Stores the sys info, normalises its vendor for the connector, recomputes the console IP and
	 * writes the entity back when it has an id.
	 */
	private void storeNodeSysInfo(NodeSysInfo newNodeSysInfo) throws DcmDataAccessException {
		this.setNodeSysInfo(newNodeSysInfo);
		newNodeSysInfo.vendor = PluginManager.getConnectorVendor(this.getConnectorType(), newNodeSysInfo.vendor);
		newNodeSysInfo.mngConsoleIp = getupdatedCustomizedConsoleIp(newNodeSysInfo.mngConsoleURL,
				newNodeSysInfo.mngConsoleIp);
		if (this.getId() != -1 && this.managingServer != null)
			this.managingServer.dataLogic.updateEntity(this);
	}

	/**
	 * As Enclosure: clones the plug-in's set, adds health monitoring when external health data
	 * exist, keeps the original snapshot, applies the customized capabilities and keeps
	 * POWER_ESTIMATION only where it may stay (clearing PWR_ESTIMATOR otherwise).
	 */
	private void storeNodeCapabilities(NodeCapabilities caps) throws DcmIllegalArgumentException,
			DcmCommunicationException, DcmPropertiesException {
		boolean originalSupportPowerEstimation = this.isCapabilitySupported(NodeCapabilityType.POWER_ESTIMATION);
		this.entityCapabilities = caps.clone();
		if (!this.entityCapabilities.isCapabilitySupported(NodeCapabilityType.MONITORING_HEALTH_CAPABILITY)
				&& ExternalHealthDataHandler.getInstance().existHealthData(this.id))
			this.entityCapabilities.addCapability(NodeCapabilityType.MONITORING_HEALTH_CAPABILITY);
		this.entityCapabilitiesOriginal = this.entityCapabilities.clone();
		this.updateCustomizedCapability(this.entityCapabilities, true);
		this.attachPowerEstimation(this.entityCapabilitiesOriginal, originalSupportPowerEstimation);
		if (Entity.canHavePowerEstimationCapability(this.entityCapabilities) && originalSupportPowerEstimation) {
			this.entityCapabilities.addCapability(NodeCapabilityType.POWER_ESTIMATION);
		} else {
			this.entityCapabilities.removeCapability(NodeCapabilityType.POWER_ESTIMATION);
			Properties newProperties = new Properties();
			newProperties.put(EntityProperty.PWR_ESTIMATOR.toString(), "");
			this.update(newProperties, true);
			this.powerEstimator = null;
		}
		this.capabilityRetrieved = true;
	}

	private static boolean isClearPhase(CONNECTION_PHASE phase) {
		return phase.compareTo(CONNECTION_PHASE.CLEAR_POWER_POLICY) >= 0
				&& phase.compareTo(CONNECTION_PHASE.CLEAR_THERMAL_SAMPLING_PERIOD) <= 0;
	}

	/**
	 * Records the outcome of a removal: success drops the pending clean-up, a communication
	 * failure keeps it for the next connection, other errors leave it as it was.
	 */
	protected void markPendingClear(CONNECTION_PHASE phase, Throwable e) {
		if (phase == null)
			return;
		if (e == null)
			pendingClears.remove(phase);
		else if (e instanceof PluginCommunicationException)
			pendingClears.add(phase);
	}

	private static CONNECTION_PHASE policyClearPhase(StatisticsDomainId domain) {
		switch (domain) {
		case ENTIRE_PLATFORM:
			return CONNECTION_PHASE.CLEAR_POWER_POLICY;
		case CPU:
			return CONNECTION_PHASE.CLEAR_CPU_POLICY;
		case MEMORY:
			return CONNECTION_PHASE.CLEAR_MEM_POLICY;
		case HPIO:
			return CONNECTION_PHASE.CLEAR_MIC_POLICY;
		default:
			return null;
		}
	}

	/**
	 * Sends the removal of a pending clean-up phase; false when it is not pending, the endpoint
	 * lacks the interface or the plug-in refuses the request, so nothing was sent.
	 */
	private boolean sendClearRequest(CONNECTION_PHASE phase, NodeCommEventHandler h) {
		if (!pendingClears.contains(phase))
			return false;
		NodeControl control = this.nodeControl;
		NodeMonitoring monitoring = this.nodeMonitoring;
		try {
			switch (phase) {
			case CLEAR_POWER_POLICY:
			case CLEAR_CPU_POLICY:
			case CLEAR_MEM_POLICY:
			case CLEAR_MIC_POLICY:
				if (control == null)
					return false;
				for (StatisticsDomainId domain : StatisticsDomainId.values()) {
					if (policyClearPhase(domain) == phase)
						control.removeNodePowerControlPolicyEx(h, domain);
				}
				return true;
			case CLEAR_POWER_EFFICIENT_POLICY:
				if (control == null)
					return false;
				control.removeNodePowerEfficientPolicy(h);
				return true;
			case CLEAR_POWER_SAMPLING_PERIOD:
				if (monitoring == null)
					return false;
				monitoring.removePowerSamplingPeriod(h);
				return true;
			case CLEAR_CPU_POWER_SAMPLING_PERIOD:
				if (monitoring == null)
					return false;
				monitoring.removePowerSamplingPeriodEx(h, StatisticsDomainId.CPU);
				return true;
			case CLEAR_MEMORY_POWER_SAMPLING_PERIOD:
				if (monitoring == null)
					return false;
				monitoring.removePowerSamplingPeriodEx(h, StatisticsDomainId.MEMORY);
				return true;
			case CLEAR_MIC_POWER_SAMPLING_PERIOD:
				if (monitoring == null)
					return false;
				monitoring.removePowerSamplingPeriodEx(h, StatisticsDomainId.HPIO);
				return true;
			case CLEAR_THERMAL_SAMPLING_PERIOD:
				if (monitoring == null)
					return false;
				monitoring.removeThermalSamplingPeriod(h);
				return true;
			default:
				return false;
			}
		} catch (PluginIllegalArgumentException e) {
			DcControl.logger.warn(this.toString() + ", " + phase + " refused: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Waits for the plug-in's disconnect reply under the connection lock, then drops the endpoint
	 * and its cached interfaces, so the next activation creates a new endpoint. Errors are logged.
	 */
	@Override
	public void disconnect() {
		lockConnection();
		try {
			if (this.mgmtEndpoint != null) {
				EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, "disconnect", null);
				synchronized (wrapper) {
					this.mgmtEndpoint.disconnect(wrapper);
					wrapper.waitForResult();
				}
				this.mgmtEndpoint = null;
				cacheEndpointInterfaces();
			}
			this.setConnected(false);
		} catch (Throwable e) {
			DcControl.logger.error(e.getMessage());
		} finally {
			unlockConnection();
		}
	}

	/**
	 * The superclass close runs before the disconnect.
	 */
	@Override
	void close() {
		super.close();
		this.disconnect();
	}

	/**
	 * Losing the connection makes the on/off status unknown.
	 */
	@Override
	protected void setConnected(boolean connected) {
		super.setConnected(connected);
		if (!connected)
			this.nodeStatus = NodeStatus.UNKNOWN;
	}

	@Override
	public void setNodeSysInfo(NodeSysInfo nodeSysInfo) {
		_nodeSysInfo = nodeSysInfo;
		super.setNodeSysInfo(nodeSysInfo);
	}

	@Override
	public NodeSysInfo getNodeSysInfo() {
		return _nodeSysInfo;
	}

	/**
	 * Real-time reads served by the device interfaces; getAllSensorData stays with the base class.
	 */
	@Override
	protected Object getManagementInterface(OperationType opType) {
		switch (opType) {
		case getRealTimePduData:
			return this.pduMgmt;
		case getRealTimeCduData:
			return this.cduMgmt;
		case getInstantaneousData:
			return this.upsMgmt;
		case getPSUPowerData:
			return this.nodeMonitoring;
		default:
			return super.getManagementInterface(opType);
		}
	}

	/**
	 * Identification: a daisy chain is enumerated through GroupMgmt (NodeInfo[] reply), any other
	 * mode starts with connect (Boolean reply); Entity.identify takes it from there.
	 */
	@Override
	protected void identifyDevice(IdentifyEntityCommEventHandlerWrapper connectHandler, DiscoveryMode mode)
			throws PluginIllegalArgumentException, PluginInitializationException {
		cacheEndpointInterfaces();
		if (mode == DiscoveryMode.DaisyChain) {
			if (this.groupMgmt == null)
				throw new PluginIllegalArgumentException("The connector cannot enumerate a daisy chain");
			this.groupMgmt.getNodesInGroup(connectHandler);
		} else {
			this.mgmtEndpoint.connect(connectHandler);
		}
	}

	public NodeStatus getNodeStatus() {
		return this.nodeStatus;
	}

	public void setNodeStatus(NodeStatus nodeStatus) {
		this.nodeStatus = nodeStatus;
	}

	public boolean isDeviceType(DeviceType deviceType) {
		return this.getDeviceType() == deviceType;
	}

	/**
	 * The last power reading, kept for the spike check in PullMeasurementDataHandler.
	 */
	public MeasurementData getPowerData() {
		return this.powerData;
	}

	public void setPowerData(MeasurementData powerData) {
		this.powerData = powerData;
	}

	public void setEventRecyclingToken(String token) {
		this.eventRecyclingToken = token;
	}

	private static final EntityProperty[] SYS_INFO_STRING_PROPERTIES = new EntityProperty[] {
			EntityProperty.DEVICE_TYPE, EntityProperty.DEVICE_MODEL, EntityProperty.MGMT_PROCESSOR_TYPE,
			EntityProperty.FIRMWARE_VERSION, EntityProperty.ME_FIRMWARE_VERSION, EntityProperty.BIOS_FIRMWARE_VERSION,
			EntityProperty.SDR_FIRMWARE_VERSION, EntityProperty.BMC_MAC_ADDRESS, EntityProperty.IDRAC_TAG,
			EntityProperty.IDRAC_LOCATION };
	private static final EntityProperty[] SYS_INFO_INTEGER_PROPERTIES = new EntityProperty[] {
			EntityProperty.BLADE_FORM_FACTOR, EntityProperty.OUTLET_NUM, EntityProperty.PDU_RATING,
			EntityProperty.PHASE_NUM };

	/**
	 * Read-only properties: NODE_STATUS in lower case, the values of the sys info the plug-in
	 * declares, and the power draw range when known.
	 */
	private void attachReadOnlyProperties(Properties properties) {
		properties.setProperty(EntityProperty.NODE_STATUS.toString(), this.nodeStatus.toString().toLowerCase());
		PowerDrawRange range = this.nodePowerDrawRange;
		if (range != null) {
			properties.setProperty(EntityProperty.MIN_POWER_DRAW.toString(), String.valueOf(range.minPowerDraw));
			properties.setProperty(EntityProperty.MAX_POWER_DRAW.toString(), String.valueOf(range.maxPowerDraw));
		}
		NodeSysInfo sysInfo = this._nodeSysInfo;
		if (this.pluginRequiredProperties == null || sysInfo == null)
			return;
		setStringProperties(properties, sysInfo, SYS_INFO_STRING_PROPERTIES);
		setKeyProperties(properties, sysInfo, new EntityProperty[] { EntityProperty.ASSET_TAG });
		setIntegerProperties(properties, sysInfo, SYS_INFO_INTEGER_PROPERTIES);
		setBooleanProperties(properties, sysInfo, new EntityProperty[] { EntityProperty.TMM_LICENSE });
		// Without a console URL, a customized one is built from the console IP.
		if (!setStringProperties(properties, sysInfo, new EntityProperty[] { EntityProperty.MGMT_CONSOLE_URL })
				&& sysInfo.mngConsoleIp != null) {
			appendCustomizedConsoleUrl(sysInfo.mngConsoleIp, properties);
		}
		if (this.pluginRequiredProperties.containsKey(EntityProperty.MPCM_CAPABLE.toString())) {
			forceSetBooleanProperty(properties, sysInfo, EntityProperty.MPCM_CAPABLE);
			if (sysInfo.mpcmCapable)
				forceSetBooleanProperty(properties, sysInfo, EntityProperty.MPCM_ENABLED);
		}
		if (sysInfo.vendor != null && sysInfo.vendor != Vendor.ANY)
			forceSetStringProperty(properties, sysInfo, EntityProperty.VENDOR);
		attachUserDefinedTagProperty(properties);
	}

	@Override
	public Properties getEntityPropertiesForUploading() throws DcmPropertiesException {
		Properties properties = super.getEntityPropertiesForUploading();
		attachReadOnlyProperties(properties);
		return properties;
	}

	@Override
	public Properties getEntityProperties(boolean retrieveFromSubServer) {
		if (!Entity.canHavePowerEstimationCapability(this.entityCapabilities)) {
			this.entityCapabilities.removeCapability(NodeCapabilityType.POWER_ESTIMATION);
			this.powerEstimator = null;
		}
		Properties properties = super.getEntityProperties(retrieveFromSubServer);
		attachReadOnlyProperties(properties);
		if (this.entityCapabilities != null && !this.entityCapabilities.isEmpty()
				&& !this.isCapabilitySupported(NodeCapabilityType.POWER_ESTIMATION))
			properties.remove(EntityProperty.PWR_ESTIMATOR.name());
		return properties;
	}

	/**
	 * Takes back the read-only values attachReadOnlyProperties writes (from the database or an
	 * offline update); returns whether any was applied. Unknown status strings are ignored.
	 */
	protected boolean refreshReadOnlyProperties(Properties properties) {
		if (properties == null)
			return false;
		boolean updated = false;
		String newCapabilities = properties.getProperty(EntityProperty.CAPABILITIES.toString());
		if (newCapabilities != null) {
			this.entityCapabilities.setExternalCapability(newCapabilities);
			updated = true;
		}
		String originalCapabilities = properties.getProperty(EntityProperty.ORIGINAL_CAPABILITY.toString());
		if (originalCapabilities != null) {
			this.entityCapabilitiesOriginal.setExternalCapability(originalCapabilities);
			updated = true;
		}
		String newMinPowerDraw = properties.getProperty(EntityProperty.MIN_POWER_DRAW.toString());
		String newMaxPowerDraw = properties.getProperty(EntityProperty.MAX_POWER_DRAW.toString());
		if (newMinPowerDraw != null && newMaxPowerDraw != null) {
			this.updatePowerDrawRange(Integer.parseInt(newMinPowerDraw), Integer.parseInt(newMaxPowerDraw));
			updated = true;
		}
		String newStatus = properties.getProperty(EntityProperty.NODE_STATUS.toString());
		if (newStatus != null) {
			try {
				this.nodeStatus = NodeStatus.valueOf(newStatus.toUpperCase());
				updated = true;
			} catch (IllegalArgumentException e) {
			}
		}
		NodeSysInfo newSysInfo = this._nodeSysInfo != null ? this._nodeSysInfo : new NodeSysInfo();
		boolean nsiUpdated = getStringProperties(properties, newSysInfo, SYS_INFO_STRING_PROPERTIES);
		nsiUpdated |= getStringProperties(properties, newSysInfo,
				new EntityProperty[] { EntityProperty.ASSET_TAG, EntityProperty.MGMT_CONSOLE_URL });
		nsiUpdated |= getIntegerProperties(properties, newSysInfo, SYS_INFO_INTEGER_PROPERTIES);
		nsiUpdated |= getBooleanProperties(properties, newSysInfo, new EntityProperty[] { EntityProperty.TMM_LICENSE });
		if (forceGetBooleanProperty(properties, newSysInfo, EntityProperty.MPCM_CAPABLE)) {
			if (newSysInfo.mpcmCapable)
				forceGetBooleanProperty(properties, newSysInfo, EntityProperty.MPCM_ENABLED);
			nsiUpdated = true;
		}
		if (nsiUpdated) {
			this.setNodeSysInfo(newSysInfo);
			updated = true;
		}
		return updated;
	}

	/**
	 * As Enclosure: when something changed and the node is online, the estimator is rebuilt from
	 * PWR_ESTIMATOR; a failure restores the previous configuration and rethrows.
	 */
	@Override
	protected boolean update(EntityCommEventHandler entityCommEventHandler, Properties newNodeProperties,
			boolean forceSetting, boolean passToDataLogic, boolean discoverNodes, boolean tryConnect)
			throws DcmIllegalArgumentException, DcmCommunicationException, DcmPropertiesException {
		boolean changed = super.update(entityCommEventHandler, newNodeProperties, forceSetting, passToDataLogic,
				discoverNodes, tryConnect);
		if (changed && !this.isOffline()) {
			try {
				String pwrEstimatorString = this.getEntityPropertyString(EntityProperty.PWR_ESTIMATOR);
				if (pwrEstimatorString != null && Entity.canHavePowerEstimationCapability(this.entityCapabilities)) {
					Estimator estimator;
					try {
						estimator = EstimatorFactory.getEstimator(this, pwrEstimatorString);
					} catch (DcmIllegalArgumentException e) {
						DcControl.logger.error(e.getMessage());
						this.restoreConfiguration();
						throw new DcmPropertiesException("Invalid value for PWR_ESTIMATOR",
								EntityProperty.PWR_ESTIMATOR.name(),
								DcmPropertiesException.DcmPropertiesExceptionReason.ILLEGAL_VALUE);
					}
					if (estimator == null) {
						this.restoreConfiguration();
						throw new DcmPropertiesException("No power estimator for " + pwrEstimatorString,
								EntityProperty.PWR_ESTIMATOR.name(),
								DcmPropertiesException.DcmPropertiesExceptionReason.ILLEGAL_VALUE);
					}
					this.powerEstimator = estimator;
					this.entityCapabilities.addCapability(NodeCapabilityType.POWER_ESTIMATION);
				} else {
					this.entityCapabilities.removeCapability(NodeCapabilityType.POWER_ESTIMATION);
					this.powerEstimator = null;
					this.pduIndexPairs = null;
				}
			} catch (RuntimeException ex) {
				DcControl.logger.error(ex.getMessage());
				this.restoreConfiguration();
				throw ex;
			}
		}
		return changed;
	}

	/**
	 * Accepts only 0 <= min <= max <= Short.MAX_VALUE; any other pair keeps the previous range.
	 */
	private void updatePowerDrawRange(int minValue, int maxValue) {
		if (minValue >= 0 && maxValue <= Short.MAX_VALUE && minValue <= maxValue) {
			PowerDrawRange range = this.nodePowerDrawRange;
			if (range == null)
				range = new PowerDrawRange();
			range.minPowerDraw = minValue;
			range.maxPowerDraw = maxValue;
			this.nodePowerDrawRange = range;
		}
	}

	/**
	 * As Enclosure: with forceRetrieval and power-limit control the range is first read from the
	 * node. The cached range (maybe null) is returned, or passed to nceh, which then gets it once
	 * and null is returned.
	 */
	@Override
	public PowerDrawRange getPowerDrawRange(NodeCommEventHandler nceh, boolean forceRetrieval)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException, PluginCommunicationException,
			PluginInitializationException, PluginOperationFailedException {
		checkInterfaceSupported(this.nodeControl);
		if (forceRetrieval && this.isPowerControlCapabilityAvailable()
				&& this.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)) {
			EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, "getNodePowerDrawRange", null);
			synchronized (wrapper) {
				this.nodeControl.getNodePowerDrawRange(wrapper, StatisticsDomainId.ENTIRE_PLATFORM);
				PowerDrawRange newPowerDrawRange = (PowerDrawRange) wrapper.waitForResult();
				if (newPowerDrawRange != null)
					this.updatePowerDrawRange(newPowerDrawRange.minPowerDraw, newPowerDrawRange.maxPowerDraw);
			}
		}
		if (nceh == null)
			return this.nodePowerDrawRange;
		nceh.handleEvent(this.nodePowerDrawRange, null);
		return null;
	}

	/**
	 * The draw range of one sub-system (CPU, memory...), read from the node each time.
	 */
	@Override
	public PowerDrawRange getSubSystemPowerDrawRange(StatisticsDomainId domain)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException, PluginCommunicationException,
			PluginInitializationException, PluginOperationFailedException {
		checkInterfaceSupported(this.nodeControl);
		EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, "getSubSystemPowerDrawRange",
				null);
		synchronized (wrapper) {
			this.nodeControl.getNodePowerDrawRange(wrapper, domain);
			return (PowerDrawRange) wrapper.waitForResult();
		}
	}

	@Override
	public ControlPolicyEntityData getPolicyData() {
		return this.nodePolicyData;
	}

	@Override
	public void setPolicyData(ControlPolicyEntityData policyData) {
		this.nodePolicyData = policyData;
	}

	@Override
	public boolean getPolicyExecuted() {
		return this.policyExecuted;
	}

	@Override
	public int getPolicyExecutedLimit() {
		return this.policyExecutedLimit;
	}

	@Override
	public void setPolicyExecuted(boolean executed) {
		this.policyExecuted = executed;
	}

	@Override
	public void setPolicyExecutedLimit(int executedLimit) {
		this.policyExecutedLimit = executedLimit;
	}

	// Each control call below sends one plug-in request through a wrapper. With a handler, the
	// handler hears the answer once and the call returns at once; without one, the call waits for
	// the answer and rethrows its error. A request that cannot be sent throws and nothing is heard.

	@Override
	public void setNodePowerControlPolicy(NodeCommEventHandler nceh, ControlPolicy cp)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException, PluginCommunicationException,
			PluginInitializationException, PluginOperationFailedException {
		checkInterfaceSupported(this.nodeControl);
		EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, "setNodePowerControlPolicy",
				nceh, true);
		synchronized (wrapper) {
			this.nodeControl.setNodePowerControlPolicy(wrapper, cp);
			wrapper.waitForResult();
		}
	}

	public void setNodePowerControlPolicyEx(NodeCommEventHandler nceh, ControlPolicy cp, StatisticsDomainId domain)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException, PluginCommunicationException,
			PluginInitializationException, PluginOperationFailedException {
		checkInterfaceSupported(this.nodeControl);
		EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, "setNodePowerControlPolicyEx",
				nceh, true);
		synchronized (wrapper) {
			this.nodeControl.setNodePowerControlPolicyEx(wrapper, cp, domain);
			wrapper.waitForResult();
		}
	}

	/**
	 * A wrapper that records the removal's outcome for the given clean-up phase before passing it
	 * on.
	 */
	private EntityCommEventHandlerWrapper removalWrapper(String caller, NodeCommEventHandler nceh,
			boolean blackListOnCommunicationFail, final CONNECTION_PHASE clearPhase) {
		return new EntityCommEventHandlerWrapper(this, caller, nceh, blackListOnCommunicationFail, false) {
			@Override
			public int handleEvent(Object unknown, Throwable e) {
				int ret = 0;
				try {
					markPendingClear(clearPhase, e);
				} finally {
					ret = super.handleEvent(unknown, e);
				}
				return ret;
			}
		};
	}

	public void removeNodePowerControlPolicy(NodeCommEventHandler nceh) throws PluginIllegalArgumentException,
			PluginUnsupportedOperationException, PluginCommunicationException, PluginInitializationException,
			PluginOperationFailedException {
		checkInterfaceSupported(this.nodeControl);
		EntityCommEventHandlerWrapper wrapper = removalWrapper("removeNodePowerControlPolicy", nceh, true,
				CONNECTION_PHASE.CLEAR_POWER_POLICY);
		synchronized (wrapper) {
			this.nodeControl.removeNodePowerControlPolicy(wrapper);
			wrapper.waitForResult();
		}
	}

	@Override
	public void removeNodePowerControlPolicyEx(NodeCommEventHandler nceh, boolean blackListOnCommunicationFail,
			StatisticsDomainId statisticsDomain) throws PluginIllegalArgumentException,
			PluginUnsupportedOperationException, PluginCommunicationException, PluginInitializationException,
			PluginOperationFailedException {
		checkInterfaceSupported(this.nodeControl);
		EntityCommEventHandlerWrapper wrapper = removalWrapper("removeNodePowerControlPolicy", nceh,
				blackListOnCommunicationFail, policyClearPhase(statisticsDomain));
		synchronized (wrapper) {
			this.nodeControl.removeNodePowerControlPolicyEx(wrapper, statisticsDomain);
			wrapper.waitForResult();
		}
	}

	/**
	 * Removes every power control policy from the node and waits for the answer.
	 */
	public void clearAllNodeControlPolicies()
			throws DcmCommunicationException, DcmNotSupportedException, DcmOperationFailedException {
		try {
			checkInterfaceSupported(this.nodeControl);
			EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this,
					"clearAllNodePowerControlPolicies", null, true);
			synchronized (wrapper) {
				this.nodeControl.clearAllNodePowerControlPolicies(wrapper);
				wrapper.waitForResult();
			}
		} catch (PluginUnsupportedOperationException e) {
			throw new DcmNotSupportedException("Node does not support clearing its power control policies",
					DcmNotSupportedException.DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC, this.getName());
		} catch (PluginCommunicationException e) {
			throw new DcmCommunicationException("Communication with node failed: " + e.getMessage(),
					getEntityIdentifierValue(), DcmCommunicationException.DcmCommunicationExceptionReason.NO_RESPONSE);
		} catch (PluginIllegalArgumentException | PluginInitializationException | PluginOperationFailedException e) {
			throw new DcmOperationFailedException(e.getMessage(),
					DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
		}
	}

	/**
	 * The plug-in interface spells it "Efficient".
	 */
	public void setNodePowerEfficentPolicy(NodeCommEventHandler nceh) throws PluginIllegalArgumentException,
			PluginUnsupportedOperationException, PluginCommunicationException, PluginInitializationException,
			PluginOperationFailedException {
		checkInterfaceSupported(this.nodeControl);
		EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, "setNodePowerEfficientPolicy",
				nceh, true);
		synchronized (wrapper) {
			this.nodeControl.setNodePowerEfficientPolicy(wrapper);
			wrapper.waitForResult();
		}
	}

	public void removeNodePowerEfficentPolicy(NodeCommEventHandler nceh, boolean blackListOnCommunicationFail)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException, PluginCommunicationException,
			PluginInitializationException, PluginOperationFailedException {
		checkInterfaceSupported(this.nodeControl);
		EntityCommEventHandlerWrapper wrapper = removalWrapper("removeNodePowerEfficientPolicy", nceh,
				blackListOnCommunicationFail, CONNECTION_PHASE.CLEAR_POWER_EFFICIENT_POLICY);
		synchronized (wrapper) {
			this.nodeControl.removeNodePowerEfficientPolicy(wrapper);
			wrapper.waitForResult();
		}
	}

	public SystemOnStatusData getNodePowerOnOffState(NodeCommEventHandler nceh) throws PluginIllegalArgumentException,
			PluginUnsupportedOperationException, PluginCommunicationException, PluginInitializationException,
			PluginOperationFailedException {
		checkInterfaceSupported(this.mgmtEndpoint);
		EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, "getNodePowerOnOffState", nceh,
				true);
		synchronized (wrapper) {
			this.mgmtEndpoint.getNodePowerOnOffState(wrapper);
			return (SystemOnStatusData) wrapper.waitForResult();
		}
	}

	/**
	 * The flag goes to the plug-in as given: power-on callers pass true (report a booting failure),
	 * power-off callers pass whether the shutdown is graceful.
	 */
	public void setNodePowerOnOffState(NodeCommEventHandler nceh, SystemOnStatusData status, boolean flag)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException, PluginCommunicationException,
			PluginInitializationException, PluginOperationFailedException {
		checkInterfaceSupported(this.mgmtEndpoint);
		EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, "setNodePowerOnOffState", nceh,
				true);
		synchronized (wrapper) {
			this.mgmtEndpoint.setNodePowerOnOffState(wrapper, status, flag);
			wrapper.waitForResult();
		}
	}

	public void setNodePowerOnOffStateWithCredential(SystemOnStatusData status, boolean flag, String username,
			String password) throws PluginIllegalArgumentException, PluginUnsupportedOperationException,
			PluginCommunicationException, PluginInitializationException, PluginOperationFailedException {
		NodeMgmt endpoint = connectWithCredential(username, password);
		try {
			EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this,
					"setNodePowerOnOffStateWithCredential", null, false);
			synchronized (wrapper) {
				endpoint.setNodePowerOnOffState(wrapper, status, flag);
				wrapper.waitForResult();
			}
		} finally {
			disconnectCredentialEndpoint(endpoint);
		}
	}

	public void executeNodePowerControlWithCredential(PowerControlOption option, String username, String password)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException, PluginCommunicationException,
			PluginInitializationException, PluginOperationFailedException {
		NodeMgmt endpoint = connectWithCredential(username, password);
		try {
			EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this,
					"executeNodePowerControlWithCredential", null, false);
			synchronized (wrapper) {
				endpoint.executeNodePowerControl(wrapper, option);
				wrapper.waitForResult();
			}
		} finally {
			disconnectCredentialEndpoint(endpoint);
		}
	}

	/**
	 * A separate endpoint on the node's plug-in properties with the BMC user and password replaced
	 * by the given ones, connected and waited for; the node's own connection is left as it is.
	 */
	private NodeMgmt connectWithCredential(String username, String password) throws PluginIllegalArgumentException,
			PluginInitializationException, PluginCommunicationException, PluginOperationFailedException,
			PluginUnsupportedOperationException {
		checkInterfaceSupported(this.pluginMgmt);
		Properties properties;
		try {
			properties = extractPluginProperties();
		} catch (DcmPropertiesException e) {
			throw new PluginIllegalArgumentException(e.getMessage());
		}
		if (username == null || password == null)
			throw new PluginIllegalArgumentException("User name and password are required");
		properties.setProperty(EntityProperty.BMC_USER.toString(), username);
		properties.setProperty(EntityProperty.BMC_PASSWORD.toString(), password);
		NodeMgmt endpoint = this.pluginMgmt.getNodeMgmtInstance(properties);
		checkInterfaceSupported(endpoint);
		EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, "connectWithCredential", null,
				false);
		try {
			synchronized (wrapper) {
				endpoint.connect(wrapper);
				Object connectResult = wrapper.waitForResult();
				if (Boolean.FALSE.equals(connectResult))
					throw new PluginCommunicationException("Plug-in return connection result as false");
			}
		} catch (Exception e) {
			disconnectCredentialEndpoint(endpoint);
			throw e;
		}
		return endpoint;
	}

	private void disconnectCredentialEndpoint(NodeMgmt endpoint) {
		try {
			EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, "disconnectCredential", null);
			synchronized (wrapper) {
				endpoint.disconnect(wrapper);
				wrapper.waitForResult();
			}
		} catch (Exception e) {
			DcControl.logger.warn(e.getMessage());
		}
	}

	public void disableCore(int disableCoreNumber) throws PluginIllegalArgumentException,
			PluginUnsupportedOperationException, PluginCommunicationException, PluginInitializationException,
			PluginOperationFailedException {
		checkInterfaceSupported(this.nodeControl);
		EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, "disableCore", null, true);
		synchronized (wrapper) {
			this.nodeControl.disableCore(disableCoreNumber, wrapper);
			wrapper.waitForResult();
		}
	}

	// ---- node-2: monitoring and real-time reads ----

	// node-2 members go here.

	/**
	 * One plug-in request through the device interface that serves it.
	 */
	private interface PluginCall<T> {
		void send(T intf, NodeCommEventHandler h) throws PluginIllegalArgumentException, PluginInitializationException;
	}

	/**
	 * Sends one request as the control calls do: with a handler, the handler hears the answer once
	 * and null is returned at once; without one, the answer is waited for and returned, and its
	 * error rethrown. A missing interface or a request the plug-in refuses throws, and nothing is
	 * heard.
	 */
	private <T> Object callPlugin(String caller, NodeCommEventHandler nceh, T intf, PluginCall<T> call)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException, PluginCommunicationException,
			PluginInitializationException, PluginOperationFailedException {
		checkInterfaceSupported(intf);
		EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, caller, nceh, true);
		synchronized (wrapper) {
			call.send(intf, wrapper);
			return wrapper.waitForResult();
		}
	}

	/**
	 * For callers that wait on their handler and catch nothing: a request that cannot be sent is
	 * answered through the handler with its error, so the handler hears exactly once.
	 */
	private <T> void callPluginAnswering(String caller, NodeCommEventHandler nceh, T intf, PluginCall<T> call) {
		EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, caller, nceh, false);
		try {
			checkInterfaceSupported(intf);
			call.send(intf, wrapper);
		} catch (Exception e) {
			wrapper.handleEvent(null, e);
		}
	}

	/**
	 * For the API's reads and writes: the answer is waited for; an interface or request the node
	 * does not support becomes DcmNotSupportedException, any other failure
	 * DcmCommunicationException.
	 */
	private <T> Object callPluginForApi(String caller, T intf, PluginCall<T> call) throws DcmCommunicationException {
		try {
			return callPlugin(caller, null, intf, call);
		} catch (PluginIllegalArgumentException | PluginUnsupportedOperationException e) {
			throw new DcmNotSupportedException("The node does not support " + caller,
					DcmNotSupportedException.DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC, this.getName());
		} catch (PluginCommunicationException e) {
			throw new DcmCommunicationException("Communication with node failed.", this.getName(),
					DcmCommunicationException.DcmCommunicationExceptionReason.NO_RESPONSE);
		} catch (PluginInitializationException | PluginOperationFailedException e) {
			throw new DcmCommunicationException("Error response from node: " + e.getMessage(), this.getName(),
					DcmCommunicationException.DcmCommunicationExceptionReason.PLUGIN_SPECIFIC);
		}
	}

	/**
	 * Pulls one measurement of the given type from the interface that serves it;
	 * PullMeasurementDataHandler turns the answer into MeasurementData. POWER_ESTIMATION asks the
	 * estimator set from PWR_ESTIMATOR. Types nothing serves throw DcmNotSupportedException.
	 */
	public MeasurementData pullMeasurementData(NodeCommEventHandler nceh, final NodeCapabilityType controlType)
			throws PluginCommunicationException, PluginIllegalArgumentException, PluginInitializationException,
			PluginOperationFailedException, PluginUnsupportedOperationException {
		EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this,
				"pullMeasurementData:" + controlType, nceh, true);
		synchronized (wrapper) {
			PullMeasurementDataHandler handler = new PullMeasurementDataHandler(this, controlType, wrapper);
			NodeMonitoring monitoring = this.nodeMonitoring;
			switch (controlType) {
			case POWER:
				checkInterfaceSupported(monitoring);
				monitoring.getNodePowerMeasurement(handler);
				break;
			case CPU_POWER:
				checkInterfaceSupported(monitoring);
				monitoring.getNodePowerMeasurementEx(handler, StatisticsDomainId.CPU);
				break;
			case MEM_POWER:
				checkInterfaceSupported(monitoring);
				monitoring.getNodePowerMeasurementEx(handler, StatisticsDomainId.MEMORY);
				break;
			case MIC_POWER:
				checkInterfaceSupported(monitoring);
				monitoring.getNodePowerMeasurementEx(handler, StatisticsDomainId.HPIO);
				break;
			case DYNAMIC_CUPS_DATA:
				checkInterfaceSupported(monitoring);
				monitoring.getNodePowerMeasurementEx(handler, StatisticsDomainId.DYNAMIC_CUPS_DATA);
				break;
			case INSTANT_POWER:
				checkInterfaceSupported(monitoring);
				monitoring.getNodeInstantaneousPowerData(handler);
				break;
			case POWER_IN_CORRECTION_TIME:
				checkInterfaceSupported(monitoring);
				monitoring.getNodePowerMeasurementInCorrectionTime(handler);
				break;
			case THERMAL:
				checkInterfaceSupported(monitoring);
				monitoring.getNodeThermalMeasurement(handler);
				break;
			case OUTLET_THERMAL:
				// the handler asks for the airflow itself once the outlet temperature is in
				checkInterfaceSupported(monitoring);
				monitoring.getNodeOutletThermalMeasurement(handler);
				break;
			case MONITORING_SENSOR:
				checkInterfaceSupported(monitoring);
				monitoring.getNodeSensorMeasurement(handler);
				break;
			case MONITORING_TEMP_HEALTH_SENSOR:
				checkInterfaceSupported(monitoring);
				monitoring.getNodeTempHealthSensorMeasurement(handler);
				break;
			case FAN_SPEED_MONITORING:
				checkInterfaceSupported(monitoring);
				monitoring.getFanFailureMeasurement(handler);
				break;
			case MONITORING_HEALTH_CAPABILITY:
				// Without NodeMonitoring the handler answers from the external health data alone.
				if (monitoring == null)
					handler.handleEvent(null, new PluginUnsupportedOperationException());
				else
					monitoring.getHealthData(handler);
				break;
			case MONITORING_INVENTORY_CAPABILITY:
				// the handler adds the power state to the inventory
				checkInterfaceSupported(monitoring);
				monitoring.getInventoryInformationMeasurement(handler);
				break;
			case MONITORING_NETWORK_DEVICE_PORT_STATUS:
				checkInterfaceSupported(monitoring);
				monitoring.getPortStatus(handler);
				break;
			case MONITORING_SEL_STATUS:
				checkInterfaceSupported(this.mgmtEndpoint);
				this.mgmtEndpoint.getNodeSelState(handler);
				break;
			case MONITORING_SYSTEM_ON_STATUS:
				checkInterfaceSupported(this.mgmtEndpoint);
				this.mgmtEndpoint.getNodePowerOnOffState(handler);
				break;
			case SEL_LOG_CAPABILITY:
				checkInterfaceSupported(this.mgmtEndpoint);
				this.mgmtEndpoint.getSelLogEntryList(handler);
				break;
			case POWER_ESTIMATION:
				checkInterfaceSupported(this.powerEstimator);
				this.powerEstimator.getEstimation(handler);
				break;
			case MONITORING_NODE_CPU_UTIL:
				checkInterfaceSupported(this.osMgmt);
				this.osMgmt.getUtilizationData(handler);
				break;
			case MONITORING_NODE_DISK_IO:
				checkInterfaceSupported(this.osMgmt);
				this.osMgmt.getDiskIOData(handler);
				break;
			case MONITORING_HYPERVISOR_STATUS:
				checkInterfaceSupported(this.hypervisorMgmt);
				this.hypervisorMgmt.getHypervisorData(handler);
				break;
			case MONITORING_TELEMETRY_CAPABILITY:
				checkInterfaceSupported(this.nm30Mgmt);
				this.nm30Mgmt.getTelemetryData(handler);
				break;
			case MONITORING_CPU_TELEMETRY_CAPABILITY:
				checkInterfaceSupported(this.nm30Mgmt);
				this.nm30Mgmt.getPccData(handler);
				break;
			case HUMIDITY_MONITORING:
				if (this.cduMgmt != null) {
					this.cduMgmt.getCDUHumidity(handler);
				} else {
					checkInterfaceSupported(this.pduMgmt);
					this.pduMgmt.getPDUHumidity(handler);
				}
				break;
			case CONTACT_SENSOR_MONITORING:
				checkInterfaceSupported(this.pduMgmt);
				this.pduMgmt.getContactSensorState(handler);
				break;
			default:
				throw new DcmNotSupportedException("Unsupported", controlType.toString());
			}
			return (MeasurementData) wrapper.waitForResult();
		}
	}

	/**
	 * The whole platform uses the plain plug-in calls, the other statistics domains the Ex ones.
	 */
	public SamplingPeriod[] getAvailablePowerSamplingPeriods(NodeCommEventHandler nceh, StatisticsDomainId domain)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException, PluginCommunicationException,
			PluginInitializationException, PluginOperationFailedException {
		return (SamplingPeriod[]) callPlugin("getAvailablePowerSamplingPeriods", nceh, this.nodeMonitoring,
				(m, h) -> {
					if (domain == StatisticsDomainId.ENTIRE_PLATFORM)
						m.getAvailablePowerSamplingPeriods(h);
					else
						m.getAvailablePowerSamplingPeriodsEx(h, domain);
				});
	}

	public SamplingPeriod[] getAvailableThermalSamplingPeriods(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException, PluginCommunicationException,
			PluginInitializationException, PluginOperationFailedException {
		return (SamplingPeriod[]) callPlugin("getAvailableThermalSamplingPeriods", nceh, this.nodeMonitoring,
				NodeMonitoring::getAvailableThermalSamplingPeriods);
	}

	public void setPowerSamplingPeriod(NodeCommEventHandler nceh, int samplingPeriod, StatisticsDomainId domain)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException, PluginCommunicationException,
			PluginInitializationException, PluginOperationFailedException {
		callPlugin("setPowerSamplingPeriod", nceh, this.nodeMonitoring, (m, h) -> {
			if (domain == StatisticsDomainId.ENTIRE_PLATFORM)
				m.setPowerSamplingPeriod(h, samplingPeriod);
			else
				m.setPowerSamplingPeriodEx(h, samplingPeriod, domain);
		});
	}

	public void setThermalSamplingPeriod(NodeCommEventHandler nceh, int samplingPeriod)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException, PluginCommunicationException,
			PluginInitializationException, PluginOperationFailedException {
		callPlugin("setThermalSamplingPeriod", nceh, this.nodeMonitoring,
				(m, h) -> m.setThermalSamplingPeriod(h, samplingPeriod));
	}

	private static CONNECTION_PHASE samplingClearPhase(StatisticsDomainId domain) {
		switch (domain) {
		case ENTIRE_PLATFORM:
			return CONNECTION_PHASE.CLEAR_POWER_SAMPLING_PERIOD;
		case CPU:
			return CONNECTION_PHASE.CLEAR_CPU_POWER_SAMPLING_PERIOD;
		case MEMORY:
			return CONNECTION_PHASE.CLEAR_MEMORY_POWER_SAMPLING_PERIOD;
		case HPIO:
			return CONNECTION_PHASE.CLEAR_MIC_POWER_SAMPLING_PERIOD;
		default:
			return null;
		}
	}

	/**
	 * A removal that fails for lack of communication is repeated on the next connection.
	 */
	public void removePowerSamplingPeriod(NodeCommEventHandler nceh, StatisticsDomainId domain)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException, PluginCommunicationException,
			PluginInitializationException, PluginOperationFailedException {
		NodeMonitoring monitoring = this.nodeMonitoring;
		checkInterfaceSupported(monitoring);
		EntityCommEventHandlerWrapper wrapper = removalWrapper("removePowerSamplingPeriod", nceh, true,
				samplingClearPhase(domain));
		synchronized (wrapper) {
			if (domain == StatisticsDomainId.ENTIRE_PLATFORM)
				monitoring.removePowerSamplingPeriod(wrapper);
			else
				monitoring.removePowerSamplingPeriodEx(wrapper, domain);
			wrapper.waitForResult();
		}
	}

	public void removeThermalSamplingPeriod(NodeCommEventHandler nceh) throws PluginIllegalArgumentException,
			PluginUnsupportedOperationException, PluginCommunicationException, PluginInitializationException,
			PluginOperationFailedException {
		NodeMonitoring monitoring = this.nodeMonitoring;
		checkInterfaceSupported(monitoring);
		EntityCommEventHandlerWrapper wrapper = removalWrapper("removeThermalSamplingPeriod", nceh, true,
				CONNECTION_PHASE.CLEAR_THERMAL_SAMPLING_PERIOD);
		synchronized (wrapper) {
			monitoring.removeThermalSamplingPeriod(wrapper);
			wrapper.waitForResult();
		}
	}

	/**
	 * The utilization the utilization and power model estimators read (a Float percentage).
	 */
	public void getEstimationData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException,
			PluginUnsupportedOperationException, PluginCommunicationException, PluginInitializationException,
			PluginOperationFailedException {
		callPlugin("getEstimationData", nceh, this.osMgmt, OSMgmt::getEstimationData);
	}

	/**
	 * CPU utilization and disk IO together (NodePerfData).
	 */
	public void getPerformanceData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException,
			PluginUnsupportedOperationException, PluginCommunicationException, PluginInitializationException,
			PluginOperationFailedException {
		callPlugin("getPerformanceData", nceh, this.osMgmt, OSMgmt::getPerformanceData);
	}

	public Inventory getInventoryInformationMeasurement(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException, PluginCommunicationException,
			PluginInitializationException, PluginOperationFailedException {
		return (Inventory) callPlugin("getInventoryInformationMeasurement", nceh, this.nodeMonitoring,
				NodeMonitoring::getInventoryInformationMeasurement);
	}

	/**
	 * The node's clock against this server's (ZonedDateTime[] {server time, node time}).
	 */
	public void getEntityTimeStamp(NodeCommEventHandler nceh) throws PluginIllegalArgumentException,
			PluginUnsupportedOperationException, PluginCommunicationException, PluginInitializationException,
			PluginOperationFailedException {
		callPlugin("getEntityTimeStamp", nceh, this.mgmtEndpoint, NodeMgmt::getEntityTimeStamp);
	}

	/**
	 * The node's system event log (LogEntry[]).
	 */
	public void getSelLogEntryList(NodeCommEventHandler nceh) throws PluginIllegalArgumentException,
			PluginUnsupportedOperationException, PluginCommunicationException, PluginInitializationException,
			PluginOperationFailedException {
		callPlugin("getSelLogEntryList", nceh, this.mgmtEndpoint, NodeMgmt::getSelLogEntryList);
	}

	public void getTimeLimitedSelLogEntryList(NodeCommEventHandler nceh, ZonedDateTime dcmEndTimeStamp,
			Long timeRangeSec) throws PluginIllegalArgumentException, PluginUnsupportedOperationException,
			PluginCommunicationException, PluginInitializationException, PluginOperationFailedException {
		callPlugin("getTimeLimitedSelLogEntryList", nceh, this.mgmtEndpoint,
				(m, h) -> m.getTimeLimitedSelLogEntryList(h, dcmEndTimeStamp, timeRangeSec));
	}

	/**
	 * The newest maxNumber entries of the node's system event log, oldest first.
	 */
	public SelData[] getSELInText(int maxNumber) throws DcmCommunicationException {
		LogEntry[] entries;
		try {
			entries = (LogEntry[]) callPlugin("getSELInText", null, this.mgmtEndpoint, NodeMgmt::getSelLogEntryList);
		} catch (PluginUnsupportedOperationException e) {
			throw new DcmNotSupportedException("The node does not support reading its SEL",
					DcmNotSupportedException.DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC, this.getName());
		} catch (Exception e) {
			throw new DcmCommunicationException("Reading the SEL failed: " + e.getMessage(),
					getEntityIdentifierValue(), DcmCommunicationException.DcmCommunicationExceptionReason.PLUGIN_SPECIFIC);
		}
		if (entries == null)
			return new SelData[0];
		int first = Math.min(entries.length, Math.max(0, entries.length - maxNumber));
		SelData[] result = new SelData[entries.length - first];
		for (int i = first; i < entries.length; i++) {
			LogEntry entry = entries[i];
			Date time = null;
			try {
				time = Date.from(ZonedDateTime.parse(entry.createTime).toInstant());
			} catch (Exception e) {
				DcControl.logger.debug("SEL entry " + entry.seq + " has no readable time: " + entry.createTime);
			}
			result[i - first] = new SelData(entry.seq, entry.logMessageSeverity, time, entry.logMessageBody);
		}
		return result;
	}

	// The real-time reads below go through Entity.executeGetOperation, which checks the connection
	// and capability and looks the plug-in method up by the operation's name. A reply of another
	// type converts to null, so the waiting caller is always answered.

	public RealTimePduData getRealTimePduData() throws DcmCommunicationException, DcmNotSupportedException {
		return this.<RealTimePduData>executeGetOperation(OperationType.getRealTimePduData, null, null, p -> {
		}, p -> p instanceof PduRealTimeInfo ? ((PduRealTimeInfo) p).toRealTimePduData() : null);
	}

	public RealTimeCduData getRealTimeCduData() throws DcmCommunicationException, DcmNotSupportedException {
		return this.<RealTimeCduData>executeGetOperation(OperationType.getRealTimeCduData, null, null, p -> {
		}, p -> p instanceof CduRealTimeInfo ? ((CduRealTimeInfo) p).toRealTimeCduData() : null);
	}

	/**
	 * UPS readings.
	 */
	public RealTimeUpsData getInstantaneousData() throws DcmCommunicationException, DcmNotSupportedException {
		return this.<RealTimeUpsData>executeGetOperation(OperationType.getInstantaneousData, null, null, p -> {
		}, p -> p instanceof UpsInstantaneousData ? ((UpsInstantaneousData) p).toRealTimeUpsData() : null);
	}

	public RealTimePSUData getPSUData() throws DcmCommunicationException, DcmNotSupportedException {
		return this.<RealTimePSUData>executeGetOperation(OperationType.getPSUPowerData, null, null, p -> {
		}, p -> p instanceof InstantaneousPowerData ? ((InstantaneousPowerData) p).toRealTimePSUData() : null);
	}

	public GenericSensorData[] getRealTimeSensorData() throws DcmCommunicationException, DcmNotSupportedException {
		return this.<GenericSensorData[]>executeGetOperation(OperationType.getAllSensorData, null, null, p -> {
		}, p -> p instanceof GenericSensorData[] ? (GenericSensorData[]) p : null);
	}

	/**
	 * As Enclosure: without NodeMonitoring, or when the plug-in does not support health, the
	 * external health data are returned when present; plug-in data are merged with them.
	 */
	@Override
	public EntityHealthData[] getRealTimeHealthData() throws DcmNotSupportedException, DcmCommunicationException {
		if (this.nodeMonitoring == null) {
			EntityHealthData[] data = ExternalHealthDataHandler.getInstance().merge(this.id, null);
			if (data != null)
				return data;
		}
		try {
			EntityHealthData[] result = (EntityHealthData[]) callPlugin("getRealTimeHealthData", null,
					this.nodeMonitoring, NodeMonitoring::getHealthData);
			return ExternalHealthDataHandler.getInstance().merge(this.id, result);
		} catch (PluginIllegalArgumentException e) {
			throw new DcmNotSupportedException("Error response from node.", this.getName());
		} catch (PluginUnsupportedOperationException e) {
			EntityHealthData[] data = ExternalHealthDataHandler.getInstance().merge(this.id, null);
			if (data != null)
				return data;
			throw new DcmNotSupportedException("Error response from node.", this.getName());
		} catch (PluginCommunicationException e) {
			throw new DcmCommunicationException("Communication with node failed.", this.getName(),
					DcmCommunicationException.DcmCommunicationExceptionReason.NO_RESPONSE);
		} catch (Exception e) {
			throw new DcmCommunicationException("Error response from node.", this.getName(),
					DcmCommunicationException.DcmCommunicationExceptionReason.PLUGIN_SPECIFIC);
		}
	}

	@Override
	public PortStatusRaw[] getRealTimePortStatusData() throws DcmCommunicationException {
		return (PortStatusRaw[]) callPluginForApi("getRealTimePortStatusData", this.nodeMonitoring,
				NodeMonitoring::getPortStatus);
	}

	public StaticCUPSData getStaticCUPSData() throws DcmCommunicationException {
		return (StaticCUPSData) callPluginForApi("getStaticCUPSData", this.mgmtEndpoint, NodeMgmt::getStaticCUPSData);
	}

	public Loadfactors getLoadfactors() throws DcmCommunicationException {
		return (Loadfactors) callPluginForApi("getLoadfactors", this.mgmtEndpoint, NodeMgmt::getLoadfactors);
	}

	public void setLoadfactors(Loadfactors loadfactors) throws DcmCommunicationException {
		callPluginForApi("setLoadfactors", this.mgmtEndpoint, (m, h) -> m.setLoadfactors(h, loadfactors));
	}

	/**
	 * The CPU telemetry (policy configuration corrections) of an NM 3.0 node.
	 */
	public PccData[] getRealTimeCpuInfo() throws PluginIllegalArgumentException, PluginUnsupportedOperationException,
			PluginCommunicationException, PluginInitializationException, PluginOperationFailedException {
		return (PccData[]) callPlugin("getRealTimeCpuInfo", null, this.nm30Mgmt, NM30Mgmt::getPccData);
	}

	public void launchPTU() throws PluginIllegalArgumentException, PluginUnsupportedOperationException,
			PluginCommunicationException, PluginInitializationException, PluginOperationFailedException {
		callPlugin("launchPTU", null, this.nm30Mgmt, NM30Mgmt::launchPTU);
	}

	public RealTimeSmartData[] getRealTimeSmartData(int entityId) throws DcmCommunicationException {
		return (RealTimeSmartData[]) callPluginForApi("getRealTimeSmartData", this.osMgmt, OSMgmt::getSmartData);
	}

	/**
	 * Walks the SNMP tree under oid. The plug-in answers one string per variable, in the form
	 * OID:'Type':'Value'.
	 */
	public SnmpVariable[] getRealTimeSnmpWalkData(int entityId, String oid)
			throws DcmCommunicationException, DcmOperationFailedException {
		Object ep = this.mgmtEndpoint;
		String[] lines;
		try {
			lines = (String[]) callPlugin("snmpWalk", null, ep instanceof SnmpDeviceMgmt ? (SnmpDeviceMgmt) ep : null,
					(m, h) -> m.snmpWalk(h, oid));
		} catch (PluginUnsupportedOperationException e) {
			throw new DcmNotSupportedException("The node is not an SNMP device",
					DcmNotSupportedException.DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC, this.getName());
		} catch (PluginIllegalArgumentException | PluginOperationFailedException e) {
			throw new DcmOperationFailedException("SNMP walk failed: " + e.getMessage(),
					DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
		} catch (Exception e) {
			throw new DcmCommunicationException("SNMP walk failed: " + e.getMessage(), getEntityIdentifierValue(),
					DcmCommunicationException.DcmCommunicationExceptionReason.NO_RESPONSE);
		}
		if (lines == null)
			return new SnmpVariable[0];
		SnmpVariable[] result = new SnmpVariable[lines.length];
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			int typeStart = line.indexOf(":'");
			int valueStart = line.indexOf("':'", typeStart + 2);
			SnmpVariable variable = new SnmpVariable();
			variable.setOid(line.substring(0, typeStart));
			variable.setType(line.substring(typeStart + 2, valueStart));
			variable.setValue(line.substring(valueStart + 3, line.length() - 1));
			result[i] = variable;
		}
		return result;
	}

	/**
	 * op 0 reads the state of every outlet (state and port are not used); op 1 sets outlet port
	 * (numbered from 1) to state ("On" or "Off") and returns null.
	 */
	public String[] controlOutletState(String state, int port, int op)
			throws DcmCommunicationException, DcmIllegalArgumentException {
		try {
			if (op == 1) {
				callPlugin("setOutletState", null, this.pduMgmt, (m, h) -> m.setOutletState(port, state, h));
				return null;
			}
			Integer number = (Integer) callPlugin("getOutletNumber", null, this.pduMgmt, PDUMgmt::getOutletNumber);
			String[] states = new String[number == null ? 0 : number];
			for (int i = 0; i < states.length; i++) {
				final int outletId = i + 1;
				states[i] = (String) callPlugin("getOutletState", null, this.pduMgmt,
						(m, h) -> m.getOutletState(outletId, h));
			}
			return states;
		} catch (PluginIllegalArgumentException e) {
			throw new DcmIllegalArgumentException(e.getMessage(),
					DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.PLUGIN_SPECIFIC);
		} catch (PluginUnsupportedOperationException e) {
			throw new DcmNotSupportedException("This node does not support outlet management",
					DcmNotSupportedException.DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC, this.getName());
		} catch (PluginCommunicationException | PluginInitializationException | PluginOperationFailedException e) {
			throw new DcmCommunicationException("Outlet operation failed: " + e.getMessage(),
					getEntityIdentifierValue(), DcmCommunicationException.DcmCommunicationExceptionReason.PLUGIN_SPECIFIC);
		}
	}

	/**
	 * The power of one outlet (numbered from 1); -1 when it cannot be read.
	 */
	public int getOutletPower(int outletId) {
		PDUMgmt pdu = this.pduMgmt;
		if (pdu == null)
			return -1;
		try {
			return pdu.getOutletPower(outletId);
		} catch (Exception e) {
			DcControl.logger.debug(this.toString() + ", outlet " + outletId + " power: " + e.getMessage());
			return -1;
		}
	}

	// ---- node-3: events, discovery, provisioning, diagnosis, VMs ----

	// node-3 members go here.

	private final NodeEventData nodeEventData = new NodeEventData();
	private final ReentrantLock eventLock = new ReentrantLock();
	private volatile boolean nodeEventsDestinationAddressSet = false;
	/**
	 * Test events from the node reach clients only from this time on (ms); 0 is always,
	 * Long.MAX_VALUE never.
	 */
	private volatile long sendTestEventExternallyFrom = 0;
	/** The server a hypervisor node is bound to, -1 when none. */
	private volatile int bindServerId = -1;
	/** The hypervisors bound to a server node. */
	private final Set<Integer> bindHypervisorIds = ConcurrentHashMap.newKeySet();

	/**
	 * The predefined events the node is asked to send and those it has registered.
	 */
	public NodeEventData getNodeEventData() {
		return this.nodeEventData;
	}

	/**
	 * Held while the node's event setup is updated.
	 */
	public void accquireEventLock() {
		this.eventLock.lock();
	}

	public void releaseEventLock() {
		this.eventLock.unlock();
	}

	// The event calls below answer with the event recycling token the plug-in returns (a String,
	// or null).

	public String registerOnEvents(NodeCommEventHandler nceh, NodeCapabilityType[] capabilityTypes)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException, PluginCommunicationException,
			PluginInitializationException, PluginOperationFailedException {
		return (String) callPlugin("registerOnEvents", nceh, this.mgmtEndpoint,
				(m, h) -> m.registerOnEvents(h, capabilityTypes));
	}

	public String deregisterOnEvents(NodeCommEventHandler nceh, NodeCapabilityType[] capabilityTypes)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException, PluginCommunicationException,
			PluginInitializationException, PluginOperationFailedException {
		return (String) callPlugin("deregisterOnEvents", nceh, this.mgmtEndpoint,
				(m, h) -> m.deregisterOnEvents(h, capabilityTypes));
	}

	public String setNodeEventsDestinationAddress(NodeCommEventHandler nceh, InetAddress pedInetAddress)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException, PluginCommunicationException,
			PluginInitializationException, PluginOperationFailedException {
		String token = (String) callPlugin("setNodeEventsDestinationAddress", nceh, this.mgmtEndpoint,
				(m, h) -> m.setNodeEventsDestinationAddress(h, pedInetAddress));
		this.nodeEventsDestinationAddressSet = true;
		return token;
	}

	public String clearNodeEventsDestinationAddress(NodeCommEventHandler nceh) throws PluginIllegalArgumentException,
			PluginUnsupportedOperationException, PluginCommunicationException, PluginInitializationException,
			PluginOperationFailedException {
		String token = (String) callPlugin("clearNodeEventsDestinationAddress", nceh, this.mgmtEndpoint,
				NodeMgmt::clearNodeEventsDestinationAddress);
		this.nodeEventsDestinationAddressSet = false;
		return token;
	}

	public boolean isNodeEventsDestinationAddressSet() {
		return this.nodeEventsDestinationAddressSet;
	}

	/**
	 * Whether events sent to pedInetAddress would reach this server (the plug-in answers a
	 * Boolean).
	 */
	public boolean verifyEventRoute(NodeCommEventHandler nceh, InetAddress pedInetAddress)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException, PluginCommunicationException,
			PluginInitializationException, PluginOperationFailedException {
		return Boolean.TRUE.equals(callPlugin("verifyEventRoute", nceh, this.mgmtEndpoint,
				(m, h) -> m.verifyEventRoute(h, pedInetAddress)));
	}

	/**
	 * The caller waits on its handler, which hears once even when the request cannot be sent.
	 */
	public void sendTestPlatformEvent(NodeCommEventHandler nceh) {
		callPluginAnswering("sendTestPlatformEvent", nceh, this.mgmtEndpoint, NodeMgmt::sendTestPlatformEvent);
	}

	public void disableSendTestEventExternally() {
		this.sendTestEventExternallyFrom = Long.MAX_VALUE;
	}

	public void delayEnableSendTestEventExternally(int delayMs) {
		this.sendTestEventExternallyFrom = System.currentTimeMillis() + delayMs;
	}

	public boolean isEnableSendTestEventExternally() {
		return System.currentTimeMillis() >= this.sendTestEventExternallyFrom;
	}

	public PlatformEventData parsePlatformEvent(byte[] rawEvent) throws PluginIllegalArgumentException {
		checkInterfaceSupported(this.mgmtEndpoint);
		return this.mgmtEndpoint.parsePlatformEvent(rawEvent);
	}

	/**
	 * Whether this node is the proxy of the device with the given distinguished name.
	 */
	public boolean recognize(String dn) {
		NodeProxy proxy = this.nodeProxy;
		return proxy != null && proxy.recognize(dn);
	}

	/**
	 * Gives the event resources named by the recycling token back to the node's pool; true when
	 * the plug-in did so.
	 */
	public boolean tryRecycleNodeEventResource() {
		String token = this.eventRecyclingToken;
		if (token == null || token.isEmpty())
			return false;
		try {
			callPlugin("recycleNodeEventResource", null, this.mgmtEndpoint,
					(m, h) -> m.recycleNodeEventResource(h, token));
			return true;
		} catch (Exception e) {
			DcControl.logger.debug(this.toString() + ", recycling event resources failed: " + e.getMessage());
			return false;
		}
	}

	/** Hands the server's unhealthy sensor thresholds to the plug-in that monitors the node. */
	public void setSensorsThreshold(List<UnhealthySensorThresholdData> thresholds) {
		NodeMonitoring monitoring = this.nodeMonitoring;
		if (monitoring != null)
			monitoring.setSensorsThreshold(thresholds);
	}

	/**
	 * Detects the device the node's properties name. The handler hears an EntityDetectInfo, or an
	 * error; a request that cannot be sent throws and nothing is heard.
	 */
	public EntityDetectInfo detectNode(NodeCommEventHandler nceh)
			throws DcmCommunicationException, DcmPropertiesException, DcmIllegalArgumentException {
		EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, "detectNode", nceh, false) {
			@Override
			public int handleEvent(Object unknown, Throwable e) {
				EntityDetectInfo info = null;
				if (unknown instanceof NodeDetectInfo) {
					info = new EntityDetectInfo();
					info.setAddress(((NodeDetectInfo) unknown).address);
				} else if (e == null) {
					e = new PluginCommunicationException("The device did not answer the detection");
				}
				return super.handleEvent(info, e);
			}
		};
		try {
			if (this.mgmtEndpoint == null) {
				checkInterfaceSupported(this.pluginMgmt);
				this.mgmtEndpoint = this.pluginMgmt.getNodeMgmtInstance(extractPluginProperties());
				cacheEndpointInterfaces();
			}
			checkInterfaceSupported(this.nodeDetect);
			synchronized (wrapper) {
				this.nodeDetect.nodeDetect(wrapper);
				return (EntityDetectInfo) wrapper.waitForResult();
			}
		} catch (PluginIllegalArgumentException e) {
			throw new DcmIllegalArgumentException(e.getMessage(),
					DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.PLUGIN_SPECIFIC);
		} catch (PluginUnsupportedOperationException e) {
			throw new DcmIllegalArgumentException("The connector cannot detect devices",
					DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.PLUGIN_SPECIFIC);
		} catch (PluginCommunicationException | PluginInitializationException | PluginOperationFailedException e) {
			throw new DcmCommunicationException("Detection failed: " + e.getMessage(), getEntityIdentifierValue(),
					DcmCommunicationException.DcmCommunicationExceptionReason.PLUGIN_SPECIFIC);
		}
	}

	/**
	 * Identifies the device through the plug-in (Entity.identify); the handler hears the discovered
	 * entities.
	 */
	public IdentifyEntityCommEventHandlerWrapper identifyNode(NodeCommEventHandler nceh,
			ConcurrentMap<PluginContextKey, Object> pluginContext)
			throws DcmIllegalArgumentException, DcmCommunicationException, DcmCannotIdentifyException {
		return identify(nceh, pluginContext);
	}

	// Diagnosis tasks run in the plug-in, which answers at once.

	private NodeMgmt diagnosisEndpoint() throws DcmIllegalArgumentException {
		NodeMgmt endpoint = this.mgmtEndpoint;
		if (endpoint == null)
			throw new DcmIllegalArgumentException("No connector for diagnosis",
					DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.PLUGIN_SPECIFIC);
		return endpoint;
	}

	public int createDiagnosisTask(String address, String port, String protocol, Map<String, String> additionalInfo)
			throws DcmIllegalArgumentException {
		try {
			return diagnosisEndpoint().createDiagnosisTask(address, port, protocol, additionalInfo);
		} catch (PluginIllegalArgumentException e) {
			throw new DcmIllegalArgumentException(e.getMessage(),
					DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.PLUGIN_SPECIFIC);
		}
	}

	public DiagnosisTaskStatus queryDiagnosisTaskStatus(int id) throws DcmIllegalArgumentException {
		try {
			return diagnosisEndpoint().queryDiagnosisTaskStatus(id);
		} catch (PluginIllegalArgumentException e) {
			throw new DcmIllegalArgumentException(e.getMessage(),
					DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.PLUGIN_SPECIFIC);
		}
	}

	public void cancelDiagnosisTask(int id) {
		NodeMgmt endpoint = this.mgmtEndpoint;
		if (endpoint != null)
			endpoint.cancelDiagnosisTask(id);
	}

	public String getDiagnosisTaskResult(int id) throws DcmIllegalArgumentException {
		try {
			return diagnosisEndpoint().getDiagnosisTaskResult(id);
		} catch (PluginIllegalArgumentException e) {
			throw new DcmIllegalArgumentException(e.getMessage(),
					DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.PLUGIN_SPECIFIC);
		}
	}

	// Provisioning: each caller waits on its handler, which hears exactly once (SDPToolResult,
	// Property[] for the latest firmware version, EntityProvisioningResult for the BIOS defaults,
	// Boolean for the Redfish ISO calls, or an error). autoResetSvr goes to the plug-in's
	// isTemporary flag: the change applies to the reset that follows.

	/**
	 * SUP keeps the parts of the firmware configuration that are not provisioned; ALL resets them.
	 */
	public void provisionFirmware(NodeCommEventHandler nceh, ProvisionOption option, String installSource,
			boolean autoResetSvr) {
		callPluginAnswering("provisionFirmware", nceh, this.provisioningMgmt,
				(m, h) -> m.provisionFirmware(h, option == ProvisionOption.SUP, installSource, autoResetSvr));
	}

	public void deployBiosOptions(NodeCommEventHandler nceh, String iniFilePath, boolean autoResetSvr) {
		callPluginAnswering("deployBiosOptions", nceh, this.provisioningMgmt,
				(m, h) -> m.deployBiosConfig(h, iniFilePath, autoResetSvr));
	}

	public void getLatestFirmwareVersion(NodeCommEventHandler nceh) {
		callPluginAnswering("getLatestFirmwareVersion", nceh, this.provisioningMgmt,
				ProvisioningMgmt::getLatestFirmwareVersion);
	}

	public void getIni(NodeCommEventHandler nceh, String profileName) {
		callPluginAnswering("getIni", nceh, this.provisioningMgmt, (m, h) -> m.getIni(h, profileName));
	}

	/**
	 * The arguments go to the plug-in's section, option name and value in this order.
	 */
	public void setBiosOption(NodeCommEventHandler nceh, String option, String redfishOption, String value) {
		callPluginAnswering("setBiosOption", nceh, this.provisioningMgmt,
				(m, h) -> m.setBiosOption(h, option, redfishOption, value));
	}

	public void overrideBootSource(NodeCommEventHandler nceh, String target, String enable, boolean autoResetSvr) {
		callPluginAnswering("overrideBootSource", nceh, this.provisioningMgmt,
				(m, h) -> m.overrideBootSource(h, target, enable, autoResetSvr));
	}

	public void mountISO(NodeCommEventHandler nceh, String isoPath, boolean autoResetSvr, boolean isRedfish) {
		if (isRedfish)
			callPluginAnswering("redfishMountISO", nceh, this.mgmtEndpoint,
					(m, h) -> m.redfishMountISO(h, isoPath, autoResetSvr));
		else
			callPluginAnswering("mountISO", nceh, this.provisioningMgmt,
					(m, h) -> m.mountISO(h, isoPath, autoResetSvr));
	}

	/**
	 * Outside Redfish, isoPath goes to the plug-in as the unmount options.
	 */
	public void unmountISO(NodeCommEventHandler nceh, String isoPath, boolean autoResetSvr, boolean isRedfish) {
		if (isRedfish)
			callPluginAnswering("redfishUnmountISO", nceh, this.mgmtEndpoint, NodeMgmt::redfishUnmountISO);
		else
			callPluginAnswering("unmountISO", nceh, this.provisioningMgmt,
					(m, h) -> m.unmountISO(h, isoPath, autoResetSvr));
	}

	public void loadBiosDefaultSettings(NodeCommEventHandler nceh) {
		callPluginAnswering("loadBiosDefaultSettings", nceh, this.provisioningMgmt,
				ProvisioningMgmt::loadBiosDefaultSettings);
	}

	public void cancelProvisioningTaskInQueue(int taskId) throws DcmIllegalArgumentException {
		try {
			checkInterfaceSupported(this.provisioningMgmt);
			this.provisioningMgmt.cancelProvisioningTaskInQueue(taskId);
		} catch (PluginIllegalArgumentException | PluginUnsupportedOperationException e) {
			throw new DcmIllegalArgumentException("Cannot cancel the provisioning task: " + e.getMessage(),
					DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.PLUGIN_SPECIFIC);
		}
	}

	// Firmware simple update (Redfish): the handler hears FirmwareInventoryList,
	// FirmwareSimpleUpdateParameter or FirmwareSimpleUpdateTrackingIntf.

	public void getFirmwareInventoryList(NodeCommEventHandler nceh) throws PluginIllegalArgumentException,
			PluginUnsupportedOperationException, PluginCommunicationException, PluginInitializationException,
			PluginOperationFailedException {
		callPlugin("getFirmwareInventoryList", nceh, this.mgmtEndpoint, NodeMgmt::getFirmwareInventoryList);
	}

	public void getFirmwareSimpleUpdateParameters(NodeCommEventHandler nceh) throws PluginIllegalArgumentException,
			PluginUnsupportedOperationException, PluginCommunicationException, PluginInitializationException,
			PluginOperationFailedException {
		callPlugin("getFirmwareSimpleUpdateParameters", nceh, this.mgmtEndpoint,
				NodeMgmt::getFirmwareUpdateParameters);
	}

	public void postFirmwareSimpleUpdate(NodeCommEventHandler nceh, FirmwareSimpleUpdateTrackingIntf tracking)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException, PluginCommunicationException,
			PluginInitializationException, PluginOperationFailedException {
		callPlugin("postFirmwareSimpleUpdate", nceh, this.mgmtEndpoint,
				(m, h) -> m.postFirmwareSimpleUpdate(h, tracking));
	}

	public void getFirmwareUpdateTask(NodeCommEventHandler nceh, FirmwareSimpleUpdateTrackingIntf tracking)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException, PluginCommunicationException,
			PluginInitializationException, PluginOperationFailedException {
		callPlugin("getFirmwareUpdateTask", nceh, this.mgmtEndpoint, (m, h) -> m.getFirmwareUpdateTask(h, tracking));
	}

	// VM binding: a hypervisor node is bound to one server, a server to any number of hypervisors.

	public boolean isHypervisor() {
		return ConnectorType.isHyperVisor(this.getConnectorType());
	}

	public int getBindServerId() {
		return this.bindServerId;
	}

	public void setBindServerId(int serverId) {
		this.bindServerId = serverId;
	}

	public void unBindServerId() {
		this.bindServerId = -1;
	}

	public int[] getBindHypervisorIds() {
		return this.bindHypervisorIds.stream().mapToInt(Integer::intValue).toArray();
	}

	public void setBindHypervisorId(int hypervisorId) {
		this.bindHypervisorIds.add(hypervisorId);
	}

	public void unBindHypervisorId(int hypervisorId) {
		this.bindHypervisorIds.remove(hypervisorId);
	}

}
