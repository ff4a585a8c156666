/*
 * Represents an enclosure managed through a plug-in. It obtains a management endpoint, connects
 * through a phased asynchronous handshake, caches the enclosure's system info, capabilities and
 * power draw range, and serves monitoring and control requests. The endpoint and the three
 * interface views derived from it (group, monitoring, control) are set during activation and
 * cleared together in disconnect. Most operations build an EntityCommEventHandlerWrapper, issue
 * the plug-in call while holding the wrapper's monitor, and block in waitForResult. Cached values
 * flow back out as read-only properties, and refreshReadOnlyProperties reads them back in.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.core.Core;
import com.intel.dcm.core.PluginManager;
import com.intel.dcm.datalogic.ExternalHealthDataHandler;
import com.intel.dcm.estimator.Estimator;
import com.intel.dcm.estimator.EstimatorFactory;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.infrastructure.EventDispatcher;
import com.intel.dcm.intf.plugin.GroupMgmt;
import com.intel.dcm.intf.plugin.NodeControl;
import com.intel.dcm.intf.plugin.NodeMonitoring;
import com.intel.dcm.intf.plugin.helpers.ControlPolicy;
import com.intel.dcm.intf.plugin.helpers.EnclosureBladeInfo;
import com.intel.dcm.intf.plugin.helpers.EntityHealthData;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.GenericSensorData;
import com.intel.dcm.intf.plugin.helpers.GroupedNode;
import com.intel.dcm.intf.plugin.helpers.InstantaneousPowerData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilities;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.NodeSysInfo;
import com.intel.dcm.intf.plugin.helpers.PlatformEventData;
import com.intel.dcm.intf.plugin.helpers.PowerDrawRange;
import com.intel.dcm.intf.plugin.helpers.PowerMeasurementData;
import com.intel.dcm.intf.plugin.helpers.SamplingPeriod;
import com.intel.dcm.intf.plugin.helpers.SelStatusData;
import com.intel.dcm.intf.plugin.helpers.StatisticsDomainId;
import com.intel.dcm.intf.plugin.helpers.SystemOnStatusData;
import com.intel.dcm.intf.plugin.helpers.ThermalMeasurementData;
import com.intel.dcm.intf.plugin.helpers.Vendor;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginAuthenticationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginInitializationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginUnsupportedOperationException;
import com.intel.dcm.policycontrol.ControlPolicyEntityData;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each interface field below is derived from the one management endpoint by instanceof checks, so
 * the fields may all point to the same object; the power estimator is chosen separately from the
 * PWR_ESTIMATOR property in update.
 */
public class Enclosure extends Group {

	/**
	 * Created in the constructor, so it is non-null unless setPolicyData is later given null.
	 */
	private ControlPolicyEntityData enclosurePolicyData;
	/**
	 * Kept here as well as in the superclass; connect, attachReadOnlyProperties and
	 * refreshReadOnlyProperties all read and modify this copy.
	 */
	private NodeSysInfo _nodeSysInfo;

	/**
	 * UNKNOWN whenever the enclosure is not connected; ONLINE only after setConnected(true) for a
	 * plug-in not named DummyEnclosurePlugin, or when restored from the ENCLOSURE_STATUS property.
	 */
	public static enum EnclosureStatus {
		UNKNOWN, ONLINE
	}

	/**
	 * Starts as UNKNOWN; the value is published lower-cased, e.g. "unknown", under
	 * ENCLOSURE_STATUS.
	 */
	private EnclosureStatus enclosureStatus = EnclosureStatus.UNKNOWN;

	/**
	 * The argument is ignored and the superclass always receives ENCLOSURE.
	 */
	protected Enclosure(EntityType entityType) {
		super(EntityType.ENCLOSURE);
		enclosurePolicyData = new ControlPolicyEntityData();
	}

	/**
	 * Updates both copies so the superclass and this class see the same object.
	 */
	public void setNodeSysInfo(NodeSysInfo nodeSysInfo) {
		_nodeSysInfo = nodeSysInfo;
		super.setNodeSysInfo(nodeSysInfo);
	}

	public NodeSysInfo getNodeSysInfo() {
		return _nodeSysInfo;
	}

	/**
	 * Non-null only while PWR_ESTIMATOR names an estimator that EstimatorFactory resolves;
	 * POWER_ESTIMATION requests and getPowerEstimation call it directly.
	 */
	private Estimator powerEstimator = null;
	private NodeMonitoring nodeMonitoring = null;
	private NodeControl nodeControl = null;
	/**
	 * Null until the first range passes the checks in updatePowerDrawRange; after that the same
	 * object is updated in place.
	 */
	private PowerDrawRange nodePowerDrawRange = null;
	/**
	 * Set to true when a removal fails with PluginCommunicationException and back to false when it
	 * succeeds; volatile because the write happens inside the plug-in's callback.
	 */
	protected volatile boolean toRemovePowerSamplingPeriod = false;
	protected volatile boolean toRemoveThermalSamplingPeriod = false;
	/**
	 * Plain fields behind the policy getters and setters, with no validation.
	 */
	private boolean policyExecuted;
	private int policyExecutedLimit;

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.intel.dcm.dccontrol.Entity#getManagementInterface(com.intel.dcm.
	 * dccontrol.Entity.OperationType)
	 */
	@Override
	protected Object getManagementInterface(OperationType opType) {
		// Only the default branch exists, so every operation type is resolved by the superclass.
		switch (opType) {
		default:
			return super.getManagementInterface(opType);
		}
	}

	/**
	 *
	 * @param entityCommEventHandler
	 * @throws DcmCommunicationException
	 * @throws PluginInitializationException
	 * @throws PluginIllegalArgumentException
	 * @throws PluginOperationFailedException
	 */
	private void activateOnCurrentServer(EntityCommEventHandler entityCommEventHandler, boolean discoverNodes,
			boolean tryConnect) throws PluginIllegalArgumentException, PluginInitializationException,
			DcmCommunicationException, PluginUnsupportedOperationException, PluginCommunicationException,
			PluginOperationFailedException {
		// Reads the plug-in properties; a DcmPropertiesException is rethrown as
		// PluginIllegalArgumentException with the same message.
		Properties pluginProperties = new Properties();
		try {
			pluginProperties = extractPluginProperties();
			// For the generic connector, the ENTITY_TYPE key is set to "Enclosure" in the
			// properties handed to the plug-in.
			if (isGenericConnector()) {
				pluginProperties.put(EntityProperty.ENTITY_TYPE.toString(), "Enclosure");
			}
		} catch (DcmPropertiesException e) {
			throw new PluginIllegalArgumentException(e.getMessage());
		}

		boolean needConnect;
		// No endpoint yet: one is requested from the plug-in and a connection is always needed; a
		// null endpoint aborts with DcmCommunicationException.
		if (mgmtEndpoint == null) {
			needConnect = true;
			mgmtEndpoint = pluginMgmt.getNodeMgmtInstance(pluginProperties);
			if (mgmtEndpoint == null)
				throw new DcmCommunicationException("Cannot get management endpoint from plug-in", getEntityIdentifierValue(),
						DcmCommunicationException.DcmCommunicationExceptionReason.PLUGIN_SPECIFIC);
			// An endpoint may implement any mix of the three interfaces; any it does not implement
			// keeps its prior value, which is null after construction or disconnect.
			if (mgmtEndpoint instanceof GroupMgmt) {
				groupMgmt = (GroupMgmt) mgmtEndpoint;
			}
			if (mgmtEndpoint instanceof NodeMonitoring) {
				nodeMonitoring = (NodeMonitoring) mgmtEndpoint;
			}
			if (mgmtEndpoint instanceof NodeControl) {
				nodeControl = (NodeControl) mgmtEndpoint;
			}
		} else {
			// Existing endpoint: the plug-in is given the new properties, and its return value
			// decides whether a reconnect is needed.
			needConnect = mgmtEndpoint.setNodeProperties(pluginProperties);
		}
		// Without tryConnect no connection is made; an enclosure that was connected is only marked
		// disconnected if the properties demand a reconnect.
		if (tryConnect == false) {
			if (needConnect && this.isConnected() == true)
				this.setConnected(false);
			return;
		}
		boolean wasConnected = this.isConnected();
		// Nothing to do when already connected, nothing changed and no discovery was requested.
		if (wasConnected && !needConnect && !discoverNodes)
			return;

		// Will enter here when:
		// - connector has been changed,
		// - capabilities have been changed
		// - or not connected
		if (wasConnected)
			this.setConnected(false);
		if (entityCommEventHandler == null) {
			this.connect(null, discoverNodes);
			// either connect successfully or not, set its status as connected
			this.setConnected(true);
		} else {
			// Asynchronous path: the handler is flagged first, and the connected state is left to
			// that handler, unlike the synchronous branch above.
			entityCommEventHandler.setAsynCommunicationCalled();
			connect(entityCommEventHandler, discoverNodes);
		}
	}

	@Override
	protected boolean specificActivate(EntityCommEventHandler entityCommEventHandler, boolean discoverNodes,
			boolean tryConnect) throws PluginIllegalArgumentException, PluginInitializationException,
			DcmCommunicationException, PluginUnsupportedOperationException, PluginCommunicationException,
			PluginOperationFailedException {
		// Always reports false after running activation on this server.
		this.activateOnCurrentServer(entityCommEventHandler, discoverNodes, tryConnect);
		return false;
	}

	/**
	 * Blocks on getNodesInGroup and returns only the blade info. It returns null when the plug-in
	 * returns null or when any other Throwable is logged; a PluginCommunicationException becomes
	 * DcmCommunicationException carrying the HTTPS address.
	 */
	public EnclosureBladeInfo getEnclosureBladeInfo() throws DcmCommunicationException {
		EnclosureBladeInfo result = null;
		checkInterfaceSupported(this.groupMgmt);
		EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, "getNodesInGroup", null, true);
		// The wrapper's monitor is held from issuing the request through waitForResult; every
		// blocking call below follows the same pattern.
		synchronized (wrapper) {
			try {
				this.groupMgmt.getNodesInGroup(wrapper);
				GroupedNode nodes_info = (GroupedNode) wrapper.waitForResult();
				if (nodes_info != null)
					result = nodes_info.enclosureBladeInfo;
			} catch (PluginCommunicationException ce) {
				throw new DcmCommunicationException("Communication failed with enclosure",
						this.getEntityPropertyString(EntityProperty.HTTPS_ADDRESS),
						DcmCommunicationException.DcmCommunicationExceptionReason.PLUGIN_SPECIFIC);
			} catch (Throwable t) {
				DcControl.logger.error(t.getMessage());
			}
		}
		return result;
	}

	/**
	 * Runs the handshake DISCONNECT, CONNECT, GET_ENTITY_SYS_INFO, GET_ENTITY_CAPABILITY,
	 * GET_POWER_DRAW_RANGE, ALL_DONE. Each plug-in callback re-enters the wrapper's handleEvent
	 * with the previous call's result, and the caller blocks until the final result reaches the
	 * base handler.
	 */
	public void connect(NodeCommEventHandler nceh, final boolean discoverNodes)
			throws PluginCommunicationException, PluginIllegalArgumentException, PluginInitializationException,
			PluginOperationFailedException, PluginUnsupportedOperationException {
		checkInterfaceSupported(this.mgmtEndpoint);
		// updateProperty is read and reset in one step, so only this connect decides whether
		// property events are sent.
		final boolean sendEvent = updateProperty;
		updateProperty = false;
		final EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, "connect", nceh, sendEvent,
				true, sendEvent) {
			// Each connect call has its own wrapper, so each handshake keeps its own phase.
			private CONNECTION_PHASE phase = CONNECTION_PHASE.DISCONNECT;

			@Override
			public synchronized int handleEvent(Object unknown, Throwable e) {
				// A leading '#' in the debug message marks a callback that carried a Throwable.
				String errorMark = e == null ? " Entity: " : "#Entity: ";
				String msg = errorMark + Enclosure.this.toString() + ", [connect:" + phase.toString() + "] returns "
						+ unknown + " with Throwable: " + e;
				DcControl.debugPrint(msg, e);

				// The result of the initial disconnect is ignored; if starting the connect throws,
				// that exception goes to the base handler as the final outcome.
				if (phase == CONNECTION_PHASE.DISCONNECT) {
					// not care it is success or not, connect to the node
					phase = CONNECTION_PHASE.CONNECT;
					try {
						Enclosure.this.mgmtEndpoint.connect(this);
					} catch (Exception e1) {
						DcControl.debugPrint(e1.getMessage(), e1);
						return super.handleEvent(unknown, e1);
					}
					return 0;
				}

				Throwable t = e;
				int ret = 0;
				boolean inNextPhase = false;
				try {
					if (e == null) {
						// Phases run synchronously in this loop until one issues a plug-in call
						// (inNextPhase), the entity closes, or ALL_DONE is reached. For example, a
						// dummy plug-in passes CONNECT and ends the loop in one pass.
						while (!inNextPhase && !Enclosure.this.isClosed() && (phase != CONNECTION_PHASE.ALL_DONE)) {
							switch (phase) {
							case CONNECT:
								Boolean connectResult = (Boolean) unknown;
								// A null connect result counts as success; only an explicit false
								// fails the handshake.
								if (connectResult != null && !connectResult.booleanValue()) {
									throw new PluginCommunicationException(
											"Plug-in return connection result as " + connectResult);
								}

								// The dummy plug-in skips sys info, capabilities and power draw;
								// it may only gain the health capability if external health data
								// exists for this id.
								if (entity.getAssignedPluginName().endsWith("DummyEnclosurePlugin")) {
									if (!Enclosure.this.entityCapabilities
											.isCapabilitySupported(NodeCapabilityType.MONITORING_HEALTH_CAPABILITY)) {
										if (ExternalHealthDataHandler.getInstance().existHealthData(Enclosure.this.id))
											Enclosure.this.entityCapabilities
													.addCapability(NodeCapabilityType.MONITORING_HEALTH_CAPABILITY);
									}
									phase = CONNECTION_PHASE.ALL_DONE;
								} else {
									phase = CONNECTION_PHASE.GET_ENTITY_SYS_INFO;
									inNextPhase = true;
									Enclosure.this.mgmtEndpoint.getNodeSysInfo(this);
								}
								break;
							case GET_ENTITY_SYS_INFO:
								// On a successful connection, let's record the
								// NodeSysInfo
								if (unknown != null && unknown instanceof NodeSysInfo) {
									NodeSysInfo newNodeSysInfo = (NodeSysInfo) unknown;
									if (entity.platformId == null) {
										if (newNodeSysInfo.nodePlatformId != null && !newNodeSysInfo.nodePlatformId.isEmpty()) {
											entity.platformId = newNodeSysInfo.nodePlatformId.toUpperCase();
											Enclosure.this.sendPropertyChangedEvent();
										}
									} else {
										if ("".equals(entity.platformId)) {
											if (newNodeSysInfo.nodePlatformId != null) {
												entity.platformId = newNodeSysInfo.nodePlatformId
														.toUpperCase();
												Enclosure.this.sendPropertyChangedEvent();
											}
										} else if (!entity.platformId
												.equalsIgnoreCase(newNodeSysInfo.nodePlatformId)) {
											throw new PluginCommunicationException("Platform id is unmatched");
										}
									}

									// The new sys info replaces the old one, and its vendor is
									// then resolved against the connector type.
									Enclosure.this.setNodeSysInfo(newNodeSysInfo);

									if (Enclosure.this._nodeSysInfo != null) {
										Vendor vendor = PluginManager.getConnectorVendor(Enclosure.this.getConnectorType(),
												Enclosure.this._nodeSysInfo.vendor);
										Enclosure.this._nodeSysInfo.vendor = vendor;
									}

									// The console IP is replaced with the entity's customized
									// value, derived from the reported URL and IP.
									Enclosure.this._nodeSysInfo.mngConsoleIp = entity
											.getupdatedCustomizedConsoleIp(Enclosure.this._nodeSysInfo.mngConsoleURL,
													Enclosure.this._nodeSysInfo.mngConsoleIp);

									// Entities whose id is -1 are not written to dataLogic.
									if (entity.getId() != -1)
										Enclosure.this.managingServer.dataLogic.updateEntity(entity);
								}
								// A result that is not NodeSysInfo still moves the handshake on to
								// capabilities.
								phase = CONNECTION_PHASE.GET_ENTITY_CAPABILITY;
								inNextPhase = true;
								Enclosure.this.mgmtEndpoint.getNodeCapabilities(this);
								break;

							case GET_ENTITY_CAPABILITY:

								if (unknown != null && unknown instanceof NodeCapabilities) {
									// Whether estimation was enabled is read before the capability
									// set is replaced, because the replacement drops it.
									boolean originalSupportPowerEstimation = Enclosure.this
											.isCapabilitySupported(NodeCapabilityType.POWER_ESTIMATION);
									Enclosure.this.entityCapabilities = (((NodeCapabilities) unknown).clone());
									if (!Enclosure.this.entityCapabilities
											.isCapabilitySupported(NodeCapabilityType.MONITORING_HEALTH_CAPABILITY)) {
										if (ExternalHealthDataHandler.getInstance().existHealthData(Enclosure.this.id))
											Enclosure.this.entityCapabilities
													.addCapability(NodeCapabilityType.MONITORING_HEALTH_CAPABILITY);
									}
									// The "original" snapshot includes any health capability added
									// from external data but excludes the customized changes
									// applied next.
									Enclosure.this.entityCapabilitiesOriginal = Enclosure.this.entityCapabilities.clone();
									Enclosure.this.updateCustomizedCapability(Enclosure.this.entityCapabilities, true);

									Enclosure.this.attachPowerEstimation(Enclosure.this.entityCapabilitiesOriginal,
											originalSupportPowerEstimation);

									// Re-enable capability POWER_ESTIMATION
									if (Entity.canHavePowerEstimationCapability(Enclosure.this.entityCapabilities)
											&& originalSupportPowerEstimation)
										Enclosure.this.entityCapabilities
												.addCapability(NodeCapabilityType.POWER_ESTIMATION);
									else {
										Enclosure.this.entityCapabilities
												.removeCapability(NodeCapabilityType.POWER_ESTIMATION);
										Properties newProperties = new Properties();
										newProperties.put(EntityProperty.PWR_ESTIMATOR.toString(), "");
										entity.update(newProperties, true);
										Enclosure.this.powerEstimator = null;
									}
								}
								// The range is fetched only when a control interface exists and
								// CONTROL_POWER_LIMIT is supported. Otherwise the loop goes
								// straight into GET_POWER_DRAW_RANGE with the capability result as
								// unknown, which is not a PowerDrawRange, and finishes.
								phase = CONNECTION_PHASE.GET_POWER_DRAW_RANGE;
								if ((Enclosure.this.nodeControl != null) && (Enclosure.this.entityCapabilities != null)
										&& Enclosure.this.entityCapabilities
												.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)) {
									inNextPhase = true;
									Enclosure.this.nodeControl.getNodePowerDrawRange(this,
											StatisticsDomainId.ENTIRE_PLATFORM);
								}
								break;

							case GET_POWER_DRAW_RANGE:

								// Values from the plug-in still pass the range checks in
								// updatePowerDrawRange.
								if (unknown != null && unknown instanceof PowerDrawRange) {
									Enclosure.this.updatePowerDrawRange(((PowerDrawRange) unknown).minPowerDraw,
											((PowerDrawRange) unknown).maxPowerDraw);
								}
							// GET_POWER_DRAW_RANGE falls through to here, so every path out of it
							// ends in ALL_DONE.
							case DISCOVER_NODES:
								// sub entities are not discovered in this phase
							default:
								phase = CONNECTION_PHASE.ALL_DONE;
								break;
							}
						}
					} else {
						// Any Throwable delivered by the plug-in ends the handshake at once.
						phase = CONNECTION_PHASE.ALL_DONE;
					}
				} catch (Throwable t1) {
					t = t1;
					if ((t instanceof PluginAuthenticationException) || (t != null)
							|| (Enclosure.this.isClosed()) || (phase == CONNECTION_PHASE.ALL_DONE)) {
						ret = super.handleEvent(unknown, t);
						if (t instanceof PluginAuthenticationException) {
							EventDispatcher eventDispatcher = Core.getInstance().getEventDispatcher();
							eventDispatcher.dispatch(
									new PredefinedEvent(this, PredefinedEventType.COMMUNICATION_WITH_ENCLOSURE_FAILED,
											Enclosure.this.id, new Date(), "Authentication failed: wrong credential", null));
						}
					}
					return ret;
				}
				// The base handler is only called on error, on close, or at ALL_DONE; otherwise 0
				// is returned and the handshake waits for the next plug-in callback.
				if (t != null || Enclosure.this.isClosed() || phase == CONNECTION_PHASE.ALL_DONE) {
					ret = super.handleEvent(unknown, t);
					if (t instanceof PluginAuthenticationException) {
						EventDispatcher eventDispatcher = Core.getInstance().getEventDispatcher();
						eventDispatcher.dispatch(
								new PredefinedEvent(this, PredefinedEventType.COMMUNICATION_WITH_ENCLOSURE_FAILED,
										Enclosure.this.id, new Date(), "Authentication failed: wrong credential", null));
					}
				}
				return ret;
			}
		};
		// The entry log is turned off because this handler writes its own debug line for every
		// callback.
		wrapper.setWrapperEventHandlerEntryLog(false);
		synchronized (wrapper) {
			// The chain starts with a disconnect; its callback starts the real connect.
			mgmtEndpoint.disconnect(wrapper);
			wrapper.waitForResult();
		}
	}

	@Override
	public void disconnect() {
		// Runs under the connection lock, which is released in finally. Any Throwable is logged
		// and not rethrown.
		lockConnection();
		try {
			checkInterfaceSupported(this.mgmtEndpoint);
			if (this.mgmtEndpoint != null) {
				EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, "disconnect", null);
				synchronized (wrapper) {
					this.mgmtEndpoint.disconnect(wrapper);
					wrapper.waitForResult();
				}
				// All four interface references are cleared together, so the next activation takes
				// the branch that fetches a fresh endpoint.
				this.mgmtEndpoint = null;
				this.nodeMonitoring = null;
				this.nodeControl = null;
				this.groupMgmt = null;
			}
			this.setConnected(false);

		} catch (Throwable e) {
			DcControl.logger.error(e.getMessage());
		} finally {
			unlockConnection();
		}
	}

	/**
	 * Linear scan under the read lock; the first member whose property equals the value wins.
	 * Returns null for null arguments or when nothing matches.
	 */
	protected Entity getManagedMemberByIdProperty(String propertyName, String propertyValue) {
		if (propertyName == null || propertyValue == null)
			return null;
		rwlock.readLock().lock();
		try {
			for (Entity e : groupMembers.values())
				if (propertyValue.equals(e.getEntityPropertyString(propertyName)))
					return e;
		} finally {
			rwlock.readLock().unlock();
		}
		return null;
	}

	/**
	 * Compares current members with the nodes the plug-in reports, using the plug-in's id
	 * property. For example, members {A, B} and reported {B, C} give added {C}, existing {B → its
	 * reported properties} and removed {A}. Members lacking the id property are always removed.
	 */
	protected void getManagedMemberChanges(GroupedNode[] groupedNodes, Hashtable<String, GroupedNode> addedEntity,
			HashSet<Entity> removedEntity, Hashtable<Entity, Properties> existingEntity) {
		// The three result collections are filled in place; if any of them is null, none is
		// touched.
		if (addedEntity == null || removedEntity == null || existingEntity == null)
			return;
		// reset the value
		addedEntity.clear();
		removedEntity.clear();
		existingEntity.clear();
		// Without a group interface and the GROUP capability, all three results are left empty.
		if (this.groupMgmt == null || !this.isCapabilitySupported(NodeCapabilityType.GROUP)) {
			DcControl.logger.trace("group management capability is not available for group: " + this.id);
			return;
		}
		String groupedNodeIdPropertyName = this.groupMgmt.getGroupedNodePropertyNameForID();
		// named as current entity member Ids
		Hashtable<String, Entity> cieMemberIds = new Hashtable<String, Entity>();
		this.rwlock.readLock().lock();
		try {
			for (Entity e : this.groupMembers.values()) {
				String idPropertyValue = e.getEntityPropertyString(groupedNodeIdPropertyName);
				if (idPropertyValue == null)
					removedEntity.add(e);
				else
					cieMemberIds.put(idPropertyValue, e);
			}
			// If one id is reported twice, the first copy matches the member and is taken out of
			// the lookup, so the second copy lands in addedEntity.
			for (GroupedNode gn : groupedNodes) {
				String idPropertyValue = gn.nodeProperties.getProperty(groupedNodeIdPropertyName);
				Entity found = cieMemberIds.get(idPropertyValue);
				if (found == null)
					addedEntity.put(idPropertyValue, gn);
				else {
					existingEntity.put(found, gn.nodeProperties);
					cieMemberIds.remove(idPropertyValue);
				}
			}
			// Members that the plug-in did not report are removed.
			removedEntity.addAll(cieMemberIds.values());
		} finally {
			this.rwlock.readLock().unlock();
		}
	}

	/**
	 * Attach read-only properties to the enclosure properties
	 *
	 */
	private void attachReadOnlyProperties(Properties properties) {
		// The status is always written, even when the rest is skipped because plug-in properties
		// or sys info are missing.
		properties.setProperty(EntityProperty.ENCLOSURE_STATUS.toString(), this.enclosureStatus.toString().toLowerCase());
		HashMap<String, String> pluginProperties = this.pluginRequiredProperties;
		if (pluginProperties == null || this._nodeSysInfo == null)
			return;
		// using plugin properties as criteria to get the extra properties
		setStringProperties(properties, this._nodeSysInfo,
				new EntityProperty[] { EntityProperty.DEVICE_TYPE, EntityProperty.DEVICE_MODEL,
						EntityProperty.MGMT_PROCESSOR_TYPE, EntityProperty.FIRMWARE_VERSION,
						EntityProperty.IDRAC_LOCATION });
		setKeyProperties(properties, this._nodeSysInfo, new EntityProperty[] { EntityProperty.ASSET_TAG });
		// If no console URL is set, build a customized one from the console IP.
		if (setStringProperties(properties, this._nodeSysInfo,
				new EntityProperty[] { EntityProperty.MGMT_CONSOLE_URL }) == false) {
			if (this._nodeSysInfo.mngConsoleIp != null) {
				appendCustomizedConsoleUrl(this._nodeSysInfo.mngConsoleIp, properties);
			}
		}
		// MPCM_ENABLED is published only when MPCM_CAPABLE is declared by the plug-in and the sys
		// info says capable.
		if (pluginProperties.containsKey(EntityProperty.MPCM_CAPABLE.toString())) {
			forceSetBooleanProperty(properties, this._nodeSysInfo, EntityProperty.MPCM_CAPABLE);
			if (this._nodeSysInfo.mpcmCapable) {
				forceSetBooleanProperty(properties, this._nodeSysInfo, EntityProperty.MPCM_ENABLED);
			}
		}
		attachPowerDraws(properties, pluginProperties);
		attachUserDefinedTagProperty(properties);
	}

	@Override
	public Properties getEntityPropertiesForUploading() throws DcmPropertiesException {
		// Upload properties are the base set plus the read-only values computed here.
		Properties properties = super.getEntityPropertiesForUploading();
		attachReadOnlyProperties(properties);
		return properties;
	}

	@Override
	public Properties getEntityProperties(boolean retrieveFromSubServer) {
		// Make sure power estimation capability
		if (!Entity.canHavePowerEstimationCapability(this.entityCapabilities)) {
			// Side effect: reading properties can drop POWER_ESTIMATION and the estimator when the
			// current capabilities no longer allow estimation.
			this.entityCapabilities.removeCapability(NodeCapabilityType.POWER_ESTIMATION);
			this.powerEstimator = null;
		}
		Properties property = super.getEntityProperties(retrieveFromSubServer);
		attachReadOnlyProperties(property);
		// PWR_ESTIMATOR is removed only when the capability set is known and non-empty but lacks
		// estimation.
		if (this.entityCapabilities != null && !this.entityCapabilities.isEmpty()) {
			if (!this.isCapabilitySupported(NodeCapabilityType.POWER_ESTIMATION))
				property.remove(EntityProperty.PWR_ESTIMATOR.name());
		}
		// The vendor is published only when it is resolved to something other than ANY.
		if ((this._nodeSysInfo != null) && (this._nodeSysInfo.vendor != null)
				&& (this._nodeSysInfo.vendor != Vendor.ANY))
			this.forceSetStringProperty(property, this._nodeSysInfo, EntityProperty.VENDOR);
		return property;
	}

	protected boolean refreshReadOnlyProperties(Properties properties) {
		// Reverse of attachReadOnlyProperties: read-only values are applied from a property set.
		// Returns true if any group of values was applied.
		boolean updated = false;
		if (properties == null)
			return false;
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
		// Min and max are applied only as a pair; a non-numeric value makes parseInt throw
		// NumberFormatException, and an out-of-range pair is silently ignored by
		// updatePowerDrawRange.
		if (newMinPowerDraw != null && newMaxPowerDraw != null) {
			int minValue = Integer.parseInt(newMinPowerDraw);
			int maxValue = Integer.parseInt(newMaxPowerDraw);
			this.updatePowerDrawRange(minValue, maxValue);
			updated = true;
		}
		String newStatus = properties.getProperty(EntityProperty.ENCLOSURE_STATUS.toString());
		if (newStatus != null) {
			try {
				// Matching ignores case, so "online" maps to ONLINE; an unknown name leaves the
				// status unchanged.
				this.enclosureStatus = EnclosureStatus.valueOf(newStatus.toUpperCase());
				updated = true;
			} catch (IllegalArgumentException e) {
			}
		}
		// Store changes for the NodeSysInfo into a boolean for reference later.
		// Note that once this object is updated, the check for changes is lost
		// and therefore
		// cannot be made inside the if(updated){} further down
		boolean nsiUpdated = false;
		// An existing sys info object is edited in place; a new one is created only when none
		// exists.
		NodeSysInfo newSysInfo = this._nodeSysInfo != null ? this._nodeSysInfo : new NodeSysInfo();

		// Update device-specific values
		if (getStringProperties(properties, newSysInfo,
				new EntityProperty[] { EntityProperty.DEVICE_TYPE, EntityProperty.DEVICE_MODEL,
						EntityProperty.PLATFORM_ID, EntityProperty.ASSET_TAG, EntityProperty.MGMT_CONSOLE_URL,
						EntityProperty.MGMT_PROCESSOR_TYPE, EntityProperty.FIRMWARE_VERSION,
						EntityProperty.IDRAC_LOCATION }) == true) {
			nsiUpdated = true;
		}

		// Check for changes in mpcmCapable and, only if capable, mpcmEnabled

		if (forceGetBooleanProperty(properties, newSysInfo, EntityProperty.MPCM_CAPABLE) == true) {
			if (newSysInfo.mpcmCapable) {
				forceGetBooleanProperty(properties, newSysInfo, EntityProperty.MPCM_ENABLED);
			}
			nsiUpdated = true;
		}

		if (nsiUpdated == true) {
			// store off the updated values into the _nodeSysInfo of the entity
			this.setNodeSysInfo(newSysInfo);
			updated = true;
		}
		return updated;
	}

	@Override
	protected void setConnected(boolean connected) {
		// The lock is the superclass's connected object, so status changes stay paired with the
		// connected flag. With the dummy plug-in, connecting leaves the status as it was.
		synchronized (this.connected) {
			super.setConnected(connected);
			if (!connected) {
				this.enclosureStatus = EnclosureStatus.UNKNOWN;
			} else {
				if (!getAssignedPluginName().endsWith("DummyEnclosurePlugin"))
					this.enclosureStatus = EnclosureStatus.ONLINE;
			}
		}
	}

	@Override
	public Properties getEntityPersistentProperties() {
		// The persisted set is the full property set minus the runtime status.
		Properties properties = this.getEntityProperties(false);
		// enclosure specific
		properties.remove(EntityProperty.ENCLOSURE_STATUS.toString());
		return properties;
	}

	@Override
	void close() {
		// Base close runs first, then the plug-in connection is torn down.
		super.close();
		this.disconnect();
	}

	public MeasurementData pullMeasurementData(NodeCommEventHandler nceh, final NodeCapabilityType controlType)
			throws PluginCommunicationException, PluginIllegalArgumentException, PluginInitializationException,
			PluginOperationFailedException, PluginUnsupportedOperationException {
		MeasurementData data;
		// Blocks until the plug-in's callback, converted by internalPullMeasurementData, delivers
		// a MeasurementData.
		EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this,
				"pullMeasurementData:" + controlType, nceh, true);
		synchronized (wrapper) {
			this.internalPullMeasurementData(wrapper, controlType);
			data = (MeasurementData) wrapper.waitForResult();
		}
		return data;
	}

	private void internalPullMeasurementData(NodeCommEventHandler nceh, final NodeCapabilityType controlType)
			throws PluginIllegalArgumentException {
		// When nceh is null the plug-in receives a null handler.
		NodeCommEventHandler handler = null;
		if (nceh != null)
			handler = new NodeCommEventHandler() {
				// Makes sure nceh receives exactly one result, even when conversion throws after a
				// first call or the plug-in calls back more than once.
				private final AtomicBoolean superHandleEventCalled = new AtomicBoolean(false);

				public int handleEvent(Object unknown, Throwable e) {
					MeasurementData measurementData = null;
					// The raw result is cast to the type expected for controlType; a wrong type
					// raises ClassCastException, which is forwarded to nceh together with a null
					// MeasurementData.
					if (unknown != null) {
						try {
							switch (controlType) {
							case POWER:
								measurementData = new MeasurementData(Enclosure.this.getId(),
										(PowerMeasurementData) unknown);
								break;
							case THERMAL:
								measurementData = new MeasurementData(Enclosure.this.getId(),
										(ThermalMeasurementData) unknown);
								break;
							case INSTANT_POWER:
								measurementData = new MeasurementData(Enclosure.this.getId(),
										(InstantaneousPowerData) unknown);
								break;
							case MONITORING_SEL_STATUS:
								measurementData = new MeasurementData(Enclosure.this.getId(),
										(SelStatusData) unknown);
								break;
							case MONITORING_SYSTEM_ON_STATUS:
								measurementData = new MeasurementData(Enclosure.this.getId(),
										(SystemOnStatusData) unknown);
								break;
							case POWER_IN_CORRECTION_TIME:
								measurementData = new MeasurementData(Enclosure.this.getId(),
										(PowerMeasurementData) unknown);
								break;
							case POWER_ESTIMATION:
								// if Entity can't have Power Estimation
								// Capability, then always estimated value is
								// not available
								if (unknown instanceof Integer
										&& Entity.canHavePowerEstimationCapability(Enclosure.this.entityCapabilities))
									measurementData = new MeasurementData(Enclosure.this.getId(), new Date(), 0, 0,
											((Integer) unknown).intValue());
								else
									measurementData = new MeasurementData(Enclosure.this.getId(), new Date(), 0, 0,
											-1);
								break;
							case MONITORING_HEALTH_CAPABILITY:
								// Plug-in health entries are merged with the external health data
								// for this enclosure.
								EntityHealthData[] result = ExternalHealthDataHandler.getInstance()
								.merge(Enclosure.this.id, (EntityHealthData[]) unknown);
								measurementData = new MeasurementData(Enclosure.this.getId(), result);
								break;
							case MONITORING_INVENTORY_CAPABILITY:
								measurementData = new MeasurementData(Enclosure.this.getId(), (Inventory) unknown);
								break;
							default:
							}
							if (superHandleEventCalled.compareAndSet(false, true))
								nceh.handleEvent(measurementData, e);
						} catch (Exception ex) {
							DcControl.debugPrint(ex.getMessage(), ex);
							if (superHandleEventCalled.compareAndSet(false, true))
								nceh.handleEvent(measurementData, ex);
						}
					} else if (e != null && e instanceof PluginUnsupportedOperationException
							&& controlType == NodeCapabilityType.MONITORING_HEALTH_CAPABILITY) {
						EntityHealthData[] data = ExternalHealthDataHandler.getInstance().merge(Enclosure.this.getId(),
								null);
						if (data != null) {
							measurementData = new MeasurementData(Enclosure.this.getId(), data);
							if (superHandleEventCalled.compareAndSet(false, true))
								nceh.handleEvent(measurementData, null);
						} else
							if (superHandleEventCalled.compareAndSet(false, true))
								nceh.handleEvent(null, e);
					} else
						if (superHandleEventCalled.compareAndSet(false, true))
							nceh.handleEvent(null, e);
					return 0;
				}
			};
		// Each capability maps to one plug-in call; POWER_ESTIMATION goes to the estimator,
		// without an interface check.
		switch (controlType) {
		case POWER:
			checkInterfaceSupported(this.nodeMonitoring);
			this.nodeMonitoring.getNodePowerMeasurement(handler);
			break;
		case THERMAL:
			checkInterfaceSupported(this.nodeMonitoring);
			this.nodeMonitoring.getNodeThermalMeasurement(handler);
			break;
		case INSTANT_POWER:
			checkInterfaceSupported(this.nodeMonitoring);
			this.nodeMonitoring.getNodeInstantaneousPowerData(handler);
			break;
		case MONITORING_SEL_STATUS:
			checkInterfaceSupported(this.mgmtEndpoint);
			this.mgmtEndpoint.getNodeSelState(handler);
			break;
		case MONITORING_SYSTEM_ON_STATUS:
			checkInterfaceSupported(this.mgmtEndpoint);
			this.mgmtEndpoint.getNodePowerOnOffState(handler);
			break;
		case POWER_IN_CORRECTION_TIME:
			checkInterfaceSupported(this.nodeMonitoring);
			this.nodeMonitoring.getNodePowerMeasurementInCorrectionTime(handler);
			break;
		case POWER_ESTIMATION:
			this.powerEstimator.getEstimation(handler);
			break;
		case MONITORING_HEALTH_CAPABILITY:
			// Without a monitoring interface, external health data answers immediately through
			// nceh; only if there is none does the interface check run.
			if (this.nodeMonitoring == null) {
				EntityHealthData[] data = ExternalHealthDataHandler.getInstance().merge(this.id, null);
				if (data != null) {
					nceh.handleEvent(new MeasurementData(this.id, data), null);
					return;
				}
			}
			checkInterfaceSupported(this.nodeMonitoring);
			this.nodeMonitoring.getHealthData(handler);
			break;
		case MONITORING_INVENTORY_CAPABILITY:
			checkInterfaceSupported(this.nodeMonitoring);
			this.nodeMonitoring.getInventoryInformationMeasurement(handler);
			break;
		default:
			throw new DcmNotSupportedException("Unsupported", controlType.toString());
		}
	}

	public PowerDrawRange getNodePowerDrawRange(NodeCommEventHandler nceh, boolean forceRetrieval)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException, PluginCommunicationException,
			PluginInitializationException, PluginOperationFailedException {
		// With forceRetrieval the cached range is refreshed first. With a null nceh the cached
		// range is returned; otherwise it is delivered to nceh and null is returned.
		checkInterfaceSupported(this.nodeControl);
		// if force Retrieval is true then read the PowerDrawRange from the node.
		if (forceRetrieval) {
			if (this.isPowerControlCapabilityAvailable()
					&& this.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)) {
				EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, "getNodePowerDrawRange",
						null);
				synchronized (wrapper) {
					this.nodeControl.getNodePowerDrawRange(wrapper, StatisticsDomainId.ENTIRE_PLATFORM);
					PowerDrawRange newPowerDrawRange = (PowerDrawRange) wrapper.waitForResult();
					// A range rejected by updatePowerDrawRange leaves the previous cache in place.
					if (newPowerDrawRange != null) {
						this.updatePowerDrawRange(newPowerDrawRange.minPowerDraw, newPowerDrawRange.maxPowerDraw);
					}
				}
			}
		}
		if (nceh == null)
			return this.nodePowerDrawRange;
		nceh.handleEvent(this.nodePowerDrawRange, null);
		return null;
	}

	public void setPowerSamplingPeriod(NodeCommEventHandler nceh, int samplingPeriod)
			throws PluginCommunicationException, PluginIllegalArgumentException, PluginInitializationException,
			PluginOperationFailedException, PluginUnsupportedOperationException {
		// Blocks until the plug-in confirms; failures arrive through the wrapper.
		checkInterfaceSupported(this.nodeMonitoring);
		EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, "setPowerSamplingPeriod", nceh,
				true);
		synchronized (wrapper) {
			this.nodeMonitoring.setPowerSamplingPeriod(wrapper, samplingPeriod);
			wrapper.waitForResult();
		}
	}

	public void setThermalSamplingPeriod(NodeCommEventHandler nceh, int samplingPeriod)
			throws PluginCommunicationException, PluginIllegalArgumentException, PluginInitializationException,
			PluginOperationFailedException, PluginUnsupportedOperationException {
		checkInterfaceSupported(this.nodeMonitoring);
		EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, "setThermalSamplingPeriod",
				nceh, true);
		synchronized (wrapper) {
			this.nodeMonitoring.setThermalSamplingPeriod(wrapper, samplingPeriod);
			wrapper.waitForResult();
		}
	}

	public SamplingPeriod[] getAvailablePowerSamplingPeriods(NodeCommEventHandler nceh)
			throws PluginCommunicationException, PluginIllegalArgumentException, PluginInitializationException,
			PluginOperationFailedException, PluginUnsupportedOperationException {
		// Returns null instead of throwing when the plug-in's result is not a SamplingPeriod
		// array.
		checkInterfaceSupported(this.nodeMonitoring);
		EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, "getAvailablePowerSamplingPeriods", nceh, true);
		synchronized (wrapper) {
			this.nodeMonitoring.getAvailablePowerSamplingPeriods(wrapper);
			SamplingPeriod[] result = null;
			try {
				result = (SamplingPeriod[]) wrapper.waitForResult();
			} catch (ClassCastException e) { DcControl.debugPrint(e.getMessage(), e); }
			return result;
		}
	}

	public SamplingPeriod[] getAvailableThermalSamplingPeriods(NodeCommEventHandler nceh)
			throws PluginCommunicationException, PluginIllegalArgumentException, PluginInitializationException,
			PluginOperationFailedException, PluginUnsupportedOperationException {
		// Same as the power variant, for thermal sampling periods.
		checkInterfaceSupported(this.nodeMonitoring);
		EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, "getAvailableThermalSamplingPeriods", nceh, true);
		synchronized (wrapper) {
			this.nodeMonitoring.getAvailableThermalSamplingPeriods(wrapper);
			SamplingPeriod[] result = null;
			try {
				result = (SamplingPeriod[]) wrapper.waitForResult();
			} catch (ClassCastException e) { DcControl.debugPrint(e.getMessage(), e); }
			return result;
		}
	}

	public void removePowerSamplingPeriod(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException,
			PluginCommunicationException, PluginInitializationException, PluginOperationFailedException {
		// The public entry always enables blacklisting on communication failure.
		removePowerSamplingPeriod(nceh, true);
	}

	private void removePowerSamplingPeriod(NodeCommEventHandler nceh, boolean blackListOnCommunicationFail)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException,
			PluginCommunicationException, PluginInitializationException, PluginOperationFailedException {
		checkInterfaceSupported(this.nodeMonitoring);
		// Success clears the retry flag and a PluginCommunicationException sets it; other errors
		// leave it unchanged. The base handler runs in finally, so the waiting caller is released
		// either way.
		EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, "removePowerSamplingPeriod", nceh, blackListOnCommunicationFail, false) {
			@Override
			public int handleEvent(Object unknown, Throwable e) {
				int ret = 0;
				try {
					if (e == null) {
						Enclosure.this.toRemovePowerSamplingPeriod = false;
					} else if (e instanceof PluginCommunicationException) {
						Enclosure.this.toRemovePowerSamplingPeriod = true;
					}
				} finally {
					ret = super.handleEvent(unknown, e);
				}
				return ret;
			}
		};
		synchronized (wrapper) {
			this.nodeMonitoring.removePowerSamplingPeriod(wrapper);
			wrapper.waitForResult();
		}
	}

	public void removeThermalSamplingPeriod(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException,
			PluginCommunicationException, PluginInitializationException, PluginOperationFailedException {
		// The public entry always enables blacklisting on communication failure.
		removeThermalSamplingPeriod(nceh, true);
	}

	private void removeThermalSamplingPeriod(NodeCommEventHandler nceh, boolean blackListOnCommunicationFail)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException,
			PluginCommunicationException, PluginInitializationException, PluginOperationFailedException {
		checkInterfaceSupported(this.nodeMonitoring);
		// Same flag handling as the power variant, using the thermal flag.
		EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, "removeThermalSamplingPeriod", nceh, blackListOnCommunicationFail, false) {
			@Override
			public int handleEvent(Object unknown, Throwable e) {
				int ret = 0;
				try {
					if (e == null) {
						Enclosure.this.toRemoveThermalSamplingPeriod = false;
					} else if (e instanceof PluginCommunicationException) {
						Enclosure.this.toRemoveThermalSamplingPeriod = true;
					}
				} finally {
					ret = super.handleEvent(unknown, e);
				}
				return ret;
			}
		};
		synchronized (wrapper) {
			this.nodeMonitoring.removeThermalSamplingPeriod(wrapper);
			wrapper.waitForResult();
		}
	}

	private void updatePowerDrawRange(int minValue, int maxValue) {
		// Both values must lie in 0..Short.MAX_VALUE with min ≤ max. For example, (100, 400) is
		// stored, while (500, 400), (-1, 200) or (0, 40000) are ignored. The cached object is
		// mutated in place, so ranges already handed out see the new values.
		if ((minValue >= 0 && minValue <= Short.MAX_VALUE) && (maxValue >= 0 && maxValue <= Short.MAX_VALUE)
				&& (minValue <= maxValue)) {
			PowerDrawRange tempPowerDrawRange = this.nodePowerDrawRange;
			if (tempPowerDrawRange == null)
				tempPowerDrawRange = new PowerDrawRange();
			tempPowerDrawRange.minPowerDraw = minValue;
			tempPowerDrawRange.maxPowerDraw = maxValue;
			this.nodePowerDrawRange = tempPowerDrawRange;
		}
	}

	/**
	 * Returns the enclosurePolicyData object
	 */
	public ControlPolicyEntityData getPolicyData() {
		// Returns the shared object, not a copy.
		return this.enclosurePolicyData;
	}

	public void setPolicyData(ControlPolicyEntityData enclosurePolicyData) {
		this.enclosurePolicyData = enclosurePolicyData;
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

	@Override
	public void setNodePowerControlPolicy(NodeCommEventHandler nceh, final ControlPolicy cp)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException, PluginCommunicationException,
			PluginInitializationException, PluginOperationFailedException {
		// cp must be non-null, because its limit is read for the trace log before anything else.
		checkInterfaceSupported(this.nodeControl);
		DcControl.logger
				.trace("Enclosure::setNodePowerControlPolicy, Id = " + this.id + ", " + this.toString() + ", cap = " + cp.getLimit());
		EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, "setNodePowerControlPolicy",
				nceh, true);
		synchronized (wrapper) {
			// Only the entire platform statistics domain is used
			this.nodeControl.setNodePowerControlPolicyEx(wrapper, cp, StatisticsDomainId.ENTIRE_PLATFORM);
			wrapper.waitForResult();
		}
	}

	@Override
	public void removeNodePowerControlPolicyEx(NodeCommEventHandler nceh, boolean blackListOnCommunicationFail,
			StatisticsDomainId statisticsDomain)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException,
			PluginCommunicationException, PluginInitializationException, PluginOperationFailedException {

		checkInterfaceSupported(this.nodeControl);
		// The subclass only delegates, so behavior matches the base wrapper with the given
		// blacklist flag.
		EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, "removeNodePowerControlPolicy",
				nceh, blackListOnCommunicationFail, false) {
			@Override
			public int handleEvent(Object unknown, Throwable e) {
				return super.handleEvent(unknown, e);
			}
		};
		synchronized (wrapper) {
			this.nodeControl.removeNodePowerControlPolicyEx(wrapper, statisticsDomain);
			wrapper.waitForResult();
		}
	}

	@Override
	public PowerDrawRange getPowerDrawRange(NodeCommEventHandler nceh, boolean forceRetrieval)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException, PluginCommunicationException,
			PluginInitializationException, PluginOperationFailedException {
		// Same flow as getNodePowerDrawRange; only the wrapper's label differs.
		checkInterfaceSupported(this.nodeControl);
		// if force Retrieval is true then read the PowerDrawRange from the node.
		if (forceRetrieval) {
			if (this.isPowerControlCapabilityAvailable()
					&& this.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)) {
				EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this,
						"getEnclosurePowerDrawRange", null);
				synchronized (wrapper) {
					this.nodeControl.getNodePowerDrawRange(wrapper, StatisticsDomainId.ENTIRE_PLATFORM);
					PowerDrawRange newPowerDrawRange = (PowerDrawRange) wrapper.waitForResult();
					if (newPowerDrawRange != null) {
						this.updatePowerDrawRange(newPowerDrawRange.minPowerDraw, newPowerDrawRange.maxPowerDraw);
					}
				}
			}
		}
		if (nceh == null)
			return this.nodePowerDrawRange;
		nceh.handleEvent(this.nodePowerDrawRange, null);
		return null;
	}

	/**
	 * Returns derated and nameplate power of nodes of enclosure
	 *
	 * @return sum of derated and nameplate power; the sum collected so far if
	 *         one of the values is not available
	 */
	public int getDeratedAndNameplatePower() {
		// Sums DERATED_PWR over all node sub-entities, then adds NAMEPLATE_PWR_UNMNGD_EQPMNT. The
		// first missing or non-numeric value stops the sum, e.g. nodes 200 and 300 then a missing
		// value give 500, with the nameplate skipped.
		Entity[] entities = this.getAllSubEntities(EntityType.NODE);
		int sum = 0;
		try {
			for (Entity entity : entities)
				sum += Integer.valueOf(entity.getEntityPropertyString(EntityProperty.DERATED_PWR.name()));
			sum += Integer.valueOf(this.getEntityPropertyString(EntityProperty.NAMEPLATE_PWR_UNMNGD_EQPMNT.name()));
		} catch (Exception e) {
		}
		return sum;
	}

	/**
	 * Attach power draws (min/max)
	 *
	 * @param properties
	 * @param pluginProperties
	 */
	private void attachPowerDraws(Properties properties, HashMap<String, String> pluginProperties) {
		// Each of MIN and MAX follows three rules: declared by the plug-in, it takes the cached
		// value or -1 if no range is known; otherwise it is removed unless the plug-in uses a BMC,
		// SSH or enclosure address, in which case it is set to -1.
		PowerDrawRange powerDrawRange = this.nodePowerDrawRange;

		if (pluginProperties.containsKey(EntityProperty.MIN_POWER_DRAW.name())) {
			if (powerDrawRange != null) {
				properties.setProperty(EntityProperty.MIN_POWER_DRAW.name(),
						String.valueOf(powerDrawRange.minPowerDraw));
			} else {
				properties.setProperty(EntityProperty.MIN_POWER_DRAW.name(), String.valueOf(-1));
			}
		} else if (!pluginProperties.containsKey(EntityProperty.BMC_ADDRESS.name())
				&& !pluginProperties.containsKey(EntityProperty.SSH_ADDRESS.name())
				&& !pluginProperties.containsKey(EntityProperty.ENCLOSURE_ADDRESS.name())) {
			properties.remove(EntityProperty.MIN_POWER_DRAW.name());
		} else {
			properties.setProperty(EntityProperty.MIN_POWER_DRAW.name(), String.valueOf(-1));
		}

		if (pluginProperties.containsKey(EntityProperty.MAX_POWER_DRAW.name())) {
			if (powerDrawRange != null) {
				properties.setProperty(EntityProperty.MAX_POWER_DRAW.name(),
						String.valueOf(powerDrawRange.maxPowerDraw));
			} else {
				properties.setProperty(EntityProperty.MAX_POWER_DRAW.name(), String.valueOf(-1));
			}
		} else if (!pluginProperties.containsKey(EntityProperty.BMC_ADDRESS.name())
				&& !pluginProperties.containsKey(EntityProperty.SSH_ADDRESS.name())
				&& !pluginProperties.containsKey(EntityProperty.ENCLOSURE_ADDRESS.name())) {
			properties.remove(EntityProperty.MAX_POWER_DRAW.name());
		} else {
			properties.setProperty(EntityProperty.MAX_POWER_DRAW.name(), String.valueOf(-1));
		}

	}

	public GenericSensorData[] getRealTimeSensorData() throws DcmCommunicationException, DcmNotSupportedException {
		// Generic get with a no-op argument step; the result is cast to the sensor array.
		return this.<GenericSensorData[]>executeGetOperation(OperationType.getAllSensorData, null, null, p -> {
		}, p -> (GenericSensorData[]) p);
	}

	/**
	 * Cleared in update whenever power estimation is disabled.
	 */
	private int[] psuEstimatorServers;

	public void setPSUEstimator(int[] serverIds) {
		psuEstimatorServers = serverIds;
	}

	public int[] getPSUEstimator() {
		return this.psuEstimatorServers;
	}

	public int getPowerEstimation() {
		// Synchronous estimate with a null handler; -1 when estimation is not allowed or not
		// enabled.
		if (Entity.canHavePowerEstimationCapability(entityCapabilities)
				&& isCapabilitySupported(NodeCapabilityType.POWER_ESTIMATION))
			return this.powerEstimator.getEstimation(null);
		else
			return -1;
	}

	/**
	 * Updates the enclosure and refreshes its power estimator
	 *
	 * @param entityCommEventHandler
	 * @param newNodeProperties
	 * @param forceSetting
	 * @param passToDataLogic
	 * @param discoverNodes
	 * @return whether the enclosure changed
	 * @throws DcmIllegalArgumentException
	 * @throws DcmCommunicationException
	 * @throws DcmPropertiesException
	 */
	@Override
	protected boolean update(EntityCommEventHandler entityCommEventHandler, Properties newNodeProperties,
			boolean forceSetting, boolean passToDataLogic, boolean discoverNodes, boolean tryConnect)
			throws DcmIllegalArgumentException, DcmCommunicationException, DcmPropertiesException {
		// After the base update, the power estimator is re-evaluated, but only when something
		// changed and the enclosure is online.
		boolean changed = super.update(entityCommEventHandler, newNodeProperties, forceSetting, passToDataLogic,
				discoverNodes, tryConnect);

		if (changed == true && !this.isOffline()) {
			try {
				String pwrEstimatorString = this.getEntityPropertyString(EntityProperty.PWR_ESTIMATOR);
				// A resolvable estimator name enables POWER_ESTIMATION. An unresolvable name, an
				// illegal argument or any RuntimeException restores the previous configuration and
				// rethrows.
				if (pwrEstimatorString != null && Entity.canHavePowerEstimationCapability(this.entityCapabilities)) {
					try {
						Estimator powerEstimator = EstimatorFactory.getEstimator(this, pwrEstimatorString);
						if (powerEstimator == null)
							throw new DcmPropertiesException("No power estimator for " + pwrEstimatorString,
									EntityProperty.PWR_ESTIMATOR.name(),
									DcmPropertiesException.DcmPropertiesExceptionReason.ILLEGAL_VALUE);
						this.powerEstimator = powerEstimator;
						this.entityCapabilities.addCapability(NodeCapabilityType.POWER_ESTIMATION);
					} catch (DcmIllegalArgumentException e) {
						DcControl.logger.error(e.getMessage());
						this.restoreConfiguration();
						throw new DcmPropertiesException("Invalid value for PWR_ESTIMATOR",
								EntityProperty.PWR_ESTIMATOR.name(),
								DcmPropertiesException.DcmPropertiesExceptionReason.ILLEGAL_VALUE);
					} catch (DcmPropertiesException e) {
						DcControl.logger.error(e.getMessage());
						this.restoreConfiguration();
						throw e;
					}
				} else {
					// No estimator name, or capabilities that forbid estimation: the estimator,
					// its PSU server ids and the PDU index pairs are all dropped.
					this.entityCapabilities.removeCapability(NodeCapabilityType.POWER_ESTIMATION);
					this.powerEstimator = null;
					if (psuEstimatorServers != null)
						psuEstimatorServers = null;
					if (this.pduIndexPairs != null)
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
	 * Parse platform event
	 *
	 * @param rawEvent
	 *            The raw data with format of SEL record
	 * @return The data structure will all information from platform event.
	 * @throws PluginIllegalArgumentException
	 */
	public PlatformEventData parsePlatformEvent(byte[] rawEvent) throws PluginIllegalArgumentException {
		// Parsing is delegated synchronously to the endpoint; no wrapper is involved.
		checkInterfaceSupported(this.mgmtEndpoint);
		return this.mgmtEndpoint.parsePlatformEvent(rawEvent);
	}

	/**
	 * Discover nodes from Enclosure
	 * @param entityId
	 * 			ID of Enclosure.
	 * @return
	 * @throws DcmCommunicationException
	 */
	public GroupedNode rediscoverEnclosure(int entityId) throws DcmCommunicationException
	{
		// Same request and error handling as getEnclosureBladeInfo, but the whole GroupedNode is
		// returned.
		GroupedNode result = null;
		checkInterfaceSupported(this.groupMgmt);
		EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, "getNodesInGroup", null, true);
		synchronized (wrapper) {
			try {
				this.groupMgmt.getNodesInGroup(wrapper);
				result = (GroupedNode) wrapper.waitForResult();
			} catch (PluginCommunicationException ce) {
				throw new DcmCommunicationException("Communication failed with enclosure",
						this.getEntityPropertyString(EntityProperty.HTTPS_ADDRESS),
						DcmCommunicationException.DcmCommunicationExceptionReason.PLUGIN_SPECIFIC);
			} catch (Throwable t) {
				DcControl.logger.error(t.getMessage());
			}
		}
		return result;
	}

	/**
	 * Get Inventory Information Measurement
	 * @param nceh
	 *            The event handler to support event driven call
	 * @return
	 * @throws PluginCommunicationException
	 * @throws PluginIllegalArgumentException
	 * @throws PluginInitializationException
	 * @throws PluginOperationFailedException
	 * @throws PluginUnsupportedOperationException
	 */
	public Inventory getInventoryInformationMeasurement(NodeCommEventHandler nceh)
			throws PluginCommunicationException, PluginIllegalArgumentException, PluginInitializationException,
			PluginOperationFailedException, PluginUnsupportedOperationException {
		// Blocks for inventory; a result of another type gives null instead of an exception.
		checkInterfaceSupported(this.nodeMonitoring);
		EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this,
				"getInventoryInformationMeasurement", nceh, true);
		synchronized (wrapper) {
			this.nodeMonitoring.getInventoryInformationMeasurement(wrapper);
			Inventory result = null;
			try {
				result = (Inventory) wrapper.waitForResult();
			} catch (ClassCastException e) { DcControl.debugPrint(e.getMessage(), e); }
			return result;
		}
	}

	@Override
	public EntityHealthData[] getRealTimeHealthData() throws DcmNotSupportedException, DcmCommunicationException {
		// Order: with no monitoring interface, external data alone answers if any exists.
		// Otherwise the plug-in's data is merged with external data, and if the plug-in reports
		// the operation unsupported, external data is used as a fallback.
		if (this.nodeMonitoring == null) {
			EntityHealthData[] data = ExternalHealthDataHandler.getInstance().merge(this.id, null);
			if (data != null)
				return data;
		}
		checkInterfaceSupported(this.nodeMonitoring);
		EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, "getRealTimeHealthData", null,
				true);
		synchronized (wrapper) {
			try {
				this.nodeMonitoring.getHealthData(wrapper);
				EntityHealthData[] result = (EntityHealthData[]) wrapper.waitForResult();
				return ExternalHealthDataHandler.getInstance().merge(this.id, result);
			} catch (PluginIllegalArgumentException e) {
				// Plug-in errors are mapped: illegal argument and unsupported become
				// DcmNotSupportedException, communication failure becomes NO_RESPONSE, and
				// anything else becomes PLUGIN_SPECIFIC.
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
	}

	public EnclosureStatus getEnclosureStatus() {
		// Reflects the last setConnected call or restored property, not a live query.
		return this.enclosureStatus;
	}
}
