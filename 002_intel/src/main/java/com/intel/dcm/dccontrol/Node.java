package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmOperationFailedException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.core.Core;
import com.intel.dcm.core.PluginManager;
import com.intel.dcm.datalogic.ExternalHealthDataHandler;
import com.intel.dcm.estimator.Estimator;
import com.intel.dcm.estimator.EstimatorFactory;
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
import com.intel.dcm.intf.plugin.ProvisioningMgmt;
import com.intel.dcm.intf.plugin.UPSMgmt;
import com.intel.dcm.intf.plugin.VmHypervisorMgmt;
import com.intel.dcm.intf.plugin.helpers.ControlPolicy;
import com.intel.dcm.intf.plugin.helpers.DeviceType;
import com.intel.dcm.intf.plugin.helpers.DiscoveryMode;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilities;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.NodeSysInfo;
import com.intel.dcm.intf.plugin.helpers.PowerControlOption;
import com.intel.dcm.intf.plugin.helpers.PowerDrawRange;
import com.intel.dcm.intf.plugin.helpers.StatisticsDomainId;
import com.intel.dcm.intf.plugin.helpers.SystemOnStatusData;
import com.intel.dcm.intf.plugin.helpers.Vendor;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginAuthenticationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginInitializationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginUnsupportedOperationException;
import com.intel.dcm.policycontrol.ControlPolicyEntityData;

import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.Properties;
import java.util.Set;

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

	// ---- node-3: events, discovery, provisioning, diagnosis, VMs ----

	// node-3 members go here.

}
