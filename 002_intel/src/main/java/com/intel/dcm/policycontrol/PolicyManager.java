/*
 * Keeps the power-limit policies of the data-center hierarchy and routes every change to a
 * PolicyArea, which holds and runs the policies of one server id; new policies all go to the local
 * area, -2. Policies are indexed three ways: by public id in policyDataMap, by owning entity in
 * entityPolicyMap, and by area. The constructor loads configuration into static switches, rebuilds
 * the id mappings and policies from storage, and registers for events. Public mutators lock in a
 * fixed order (global read lock, then the Policy monitor, then the area's write lock), delegate to
 * the area, dispatch a PredefinedEvent, and commit the staged priviledgedNodeSet change. Event
 * handlers take the global write lock, so they never overlap a mutator.
 */
package com.intel.dcm.policycontrol;

import com.intel.dcm.api.constants.Day;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.PolicyType;
import com.intel.dcm.api.constants.PowerOffOption;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException.DcmIllegalIdExceptionReason;
import com.intel.dcm.api.exceptions.DcmIllegalPolicyException;
import com.intel.dcm.api.exceptions.DcmIllegalPolicyException.DcmIllegalPolicyExceptionReason;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.helpers.EntityPriority;
import com.intel.dcm.api.helpers.PolicyDataEx;
import com.intel.dcm.configuration.ConfigurationChangeEvent;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogicGeneralPersistenceInterface;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.datalogic.DataLogicQueryInterface;
import com.intel.dcm.datalogic.IDMappingData;
import com.intel.dcm.datalogic.IDMappingInterface;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.DcHierarchyChangeEvent;
import com.intel.dcm.dccontrol.Enclosure;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.EntityPropertyChangedEvent;
import com.intel.dcm.dccontrol.Group;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.dccontrol.NodePluginBoundEvent;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.global.DcmThreadPoolExecutor;
import com.intel.dcm.infrastructure.Event;
import com.intel.dcm.infrastructure.EventDispatcher;
import com.intel.dcm.infrastructure.EventListener;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;
import com.intel.dcm.monitoring.MonitorManager;
import com.intel.dcm.monitoring.MonitoringStopEvent;
import com.intel.dcm.policycontrol.PolicyConfiguration.POLICY_PROPERTIES;
import com.intel.dcm.policycontrol.engine.EngineCannotMakeDecisionException;
import com.intel.dcm.policycontrol.powersaving.PowerSavingManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 
 * policy management class. used to manage and control node power consumption
 *
 */
public class PolicyManager implements PolicyControl, EventListener {

	/**
	 * The package name is the logger category, so this class logs under its package's settings.
	 */
	private static final String packageName = PolicyManager.class.getPackage()
			.getName();
	public static Logger logger;
	static {
		// Runs once when the class loads, so logger is set before any constructor or static setter
		// uses it.
		initLogger();
	}

	/**
	 * Public and static: calling it again replaces the logger shared by all instances.
	 */
	public static void initLogger() {
		logger = LogManager.getLogger(packageName);
	}

	/**
	 * Size of the pool that runs PowerOffTask jobs in powerOff, so at most three power-off tasks
	 * run at a time.
	 */
	private final int MAX_NUMBER_OF_EXECUTOR_THREADS = 3;

	protected DcControlInterface dcControl;
	protected DataLogicInterface dataLogic;
	protected DataLogicQueryInterface dataLogicQueryInterface;
	protected DataLogicGeneralPersistenceInterface dataLogicPersistence;
	protected IDMappingInterface idMapper;
	protected MonitorManager monitorManager;
	protected ExecutorService executorService;
	/**
	 * Read and written only inside methods synchronized on this (start, stop,
	 * refreshPolicyMonitors, isPolicyControlActive).
	 */
	private boolean policyControlActive;
	/**
	 * Parsed from configuration in the constructor and passed to each area when it is initialized.
	 */
	private boolean useInternalTimer;
	private PolicyConfiguration policyConfiguration;
	/**
	 * Public policy id to Policy. Stored policies with a negative id are never put here, so
	 * idToPolicy and the public API cannot reach them, though they still sit in their area and in
	 * entityPolicyMap.
	 */
	protected ConcurrentMap<Integer, Policy> policyDataMap;
	// map from public id to IDMapping
	protected ConcurrentMap<Integer, IDMappingData> policyIdMap;
	// map from server id to policy area object
	protected ConcurrentMap<Integer, PolicyArea> policyAreaMap;

	/**
	 * Public policy operations hold the read lock, so many can run at once on different areas.
	 * stop, event handlers and node-bound or power-violation handling take the write lock and wait
	 * for all of them.
	 */
	protected ReentrantReadWriteLock globalLock;

	/*
	 * Policies per entity. Note: A node might have policies imposed by group
	 * entities and a policy by the node itself.
	 * key=EntityId, value=HashSet<Policies set>
	 */
	protected ConcurrentMap<Integer, HashSet<Policy>> entityPolicyMap;
	
	/**
	 * Staging set of node changes. Each mutator calls commitChange after success and
	 * rollbackChange in its finally block, so if an exception escapes before the commit, the
	 * staged change is dropped.
	 */
	public PriviledgedNodeSet priviledgedNodeSet = new PriviledgedNodeSet();

	/**
	 * Static and so shared by all instances; set through
	 * setMinSecondsBetweenPolicyMonitoringCycles from loadConfiguration.
	 */
	protected static int MIN_SECONDS_BETWEEN_MONITORING_CYCLES;
	/**
	 * Also static; parsed from configuration in loadConfiguration.
	 */
	protected static int POLICY_SCHEDULING_CHECK_RATE_MS;
	/**
	 * Read in setPolicyState to decide whether a CONTROL_POLICY_CHANGED event is fired for enable
	 * or disable.
	 */
	protected static AtomicBoolean fireEnableEvents = new AtomicBoolean();;

	/**
	 * Copies every stored id mapping into policyIdMap, and a null table leaves the map empty. It
	 * must run before getPoliciesFromPersistenceStorage, which looks up each stored id here to
	 * choose its area and child id.
	 */
	private void buildPolicyIdMap() throws DcmDataAccessException {
		Hashtable<Integer, IDMappingData> policyIdMappingTable = idMapper
				.getAllPolicyIdMapping();
		if (policyIdMappingTable != null) {
			policyIdMap.putAll(idMapper.getAllPolicyIdMapping());
		}
	}

	/**
	 * For each mapping, records child id to public id in the policyIDMap of the mapping's area.
	 * Precondition: an area already exists for every mapping's child server id, because the result
	 * of policyAreaMap.get is used directly.
	 */
	private void buildPolicyAreaIdMap() {
		for (int pubId : policyIdMap.keySet()) {
			IDMappingData idMappingData = policyIdMap.get(pubId);
			PolicyArea policyArea = policyAreaMap.get(idMappingData
					.getChildServerId());
			policyArea.policyIDMap.put(idMappingData.getChildId(), pubId);
		}
	}

	/**
	 * Stops every known area. The caller holds the global write lock so no public operation is
	 * inside an area at the time.
	 */
	private void stopPolicyArea() {
		for (PolicyArea policyArea : policyAreaMap.values()) {
			policyArea.stopPolicyArea();
		}
	}

	/**
	 * Initializes every area currently in policyAreaMap with the manager's useInternalTimer value.
	 */
	private void initPolicyArea(boolean useInteranlTimer) {
		for (PolicyArea policyArea : policyAreaMap.values()) {
			policyArea.initPolicyArea(useInternalTimer);
		}
	}

	/**
	 * toThrowEx chooses between two results for an unknown id: null when false, as during loading
	 * where null means a new policy, or a DcmIllegalIdException with ITEM_DOESNT_EXIST when true.
	 */
	private IDMappingData getPolicyIdMap(int publicId, boolean toThrowEx)
			throws DcmIllegalIdException {
		IDMappingData idMappingData = policyIdMap.get(publicId);
		if (idMappingData == null && toThrowEx) {
			throw new DcmIllegalIdException("Policy ID mapping does not exists", publicId, DcmIllegalIdExceptionReason.ITEM_DOESNT_EXIST);
		}
		return idMappingData;
	}
	
	/**
	 * The steps run in a fixed order. The maps and lock are created first, then configuration is
	 * loaded, then mappings and stored policies, then area id maps, then event flags, then event
	 * registration. Policies come back inactive and policyControlActive stays false, so nothing is
	 * monitored until start() is called.
	 */
	public PolicyManager(DcControlInterface dcControl,
			DataLogicInterface dataLogic,
			DataLogicGeneralPersistenceInterface dataLogicPersistence,
			DataLogicQueryInterface dataLogicQueryInterface,
			MonitorManager monitorManager, IDMappingInterface idMapper)
			throws DcmDataAccessException, DcmIllegalPolicyException {

		this.dcControl = dcControl;
		this.dataLogic = dataLogic;
		this.dataLogicQueryInterface = dataLogicQueryInterface;
		this.dataLogicPersistence = dataLogicPersistence;
		this.monitorManager = monitorManager;
		this.idMapper = idMapper;

		policyDataMap = new ConcurrentHashMap<Integer, Policy>();
		policyIdMap = new ConcurrentHashMap<Integer, IDMappingData>();
		policyAreaMap = new ConcurrentHashMap<Integer, PolicyArea>();

		entityPolicyMap = new ConcurrentHashMap<Integer, HashSet<Policy>>();

		globalLock = new ReentrantReadWriteLock();
		policyConfiguration = PolicyConfiguration.getInstance();
		// Registers this manager with the shared configuration singleton.
		policyConfiguration.registerPolicyManager(this);
		// Policy receives dataLogic statically before any Policy is built in
		// getPoliciesFromPersistenceStorage.
		Policy.setDataLogic(dataLogic);

		// Sets the static monitoring and observation values before policies are created. A missing
		// or non-numeric value makes Integer.parseInt throw NumberFormatException out of the
		// constructor.
		this.loadConfiguration();
		policyControlActive = false;
		executorService = DcmThreadPoolExecutor
				.newFixedThreadPool(MAX_NUMBER_OF_EXECUTOR_THREADS);

		// Must come before loading the policies, which look up their stored ids in policyIdMap.
		buildPolicyIdMap();

		// Creates the areas that buildPolicyAreaIdMap needs next.
		getPoliciesFromPersistenceStorage();

		this.buildPolicyAreaIdMap();
		// Boolean.parseBoolean gives false for null or for any text other than "true" (case
		// ignored), so a missing property turns each switch in this constructor off.
		useInternalTimer = Boolean
				.parseBoolean(policyConfiguration
						.getProperty(POLICY_PROPERTIES.POLICY_MONITORING_USE_INTERNAL_TIMER));

		// set policy level events property
		boolean fireNodeLevelEvents = Boolean
				.parseBoolean(policyConfiguration
						.getProperty(POLICY_PROPERTIES.NODE_LEVEL_EVENTS));
		// These switches are static on PolicyExecuter and Policy, so they affect every policy, and
		// a later PolicyManager overwrites them.
		PolicyExecuter.setFireNodeLevelEvents(fireNodeLevelEvents);

		boolean firePolicyActualPowerCapChangeEvents = Boolean
				.parseBoolean(policyConfiguration
						.getProperty(POLICY_PROPERTIES.POLICY_ACTUAL_POWER_CAP_CHANGE_EVENTS));
		PolicyExecuter
				.setFirePolicyActualPowerCapChangeEvents(firePolicyActualPowerCapChangeEvents);

		boolean storeActualPowerCap = Boolean.parseBoolean(policyConfiguration
				.getProperty(POLICY_PROPERTIES.STORE_ACTUAL_POWER_CAP));
		PolicyExecuter.setStoreActualPowerCap(storeActualPowerCap);

		boolean fireActiveEvents = Boolean.parseBoolean(policyConfiguration
				.getProperty(POLICY_PROPERTIES.ACTIVE_EVENTS));
		Policy.setFireActiveEvents(fireActiveEvents);

		boolean fireTriggerEvents = Boolean.parseBoolean(policyConfiguration
				.getProperty(POLICY_PROPERTIES.TRIGGER_EVENTS));
		Policy.setFireTriggerEvents(fireTriggerEvents);

		boolean fireEnableEvents = Boolean.parseBoolean(policyConfiguration
				.getProperty(POLICY_PROPERTIES.ENABLE_EVENTS));
		this.setFireEnableEvents(fireEnableEvents);

		String gracePeriod = policyConfiguration
				.getProperty(POLICY_PROPERTIES.GRACE_PERIOD);
		// The grace period is passed on as the raw configuration string, and Policy does the
		// parsing.
		Policy.setGracePeriod(gracePeriod);

		// register for events notifications
		registerOnDcHierarchyMonitoringChangeEvent();
		// Each registration routes events of that class to execute(). close removes them again.
		registerOnEntityPropertyChangedEvent();
		registerOnMonitoringStopEvent();
		registerOnNodeConnectionStatusEvent();
		registerOnNodePowerViolationEvent();

		// Runs last, after every stored policy has been loaded and indexed.
		PowerSavingManager.getInstance().init(dcControl, dataLogic, this);

		logger.debug("Policy Manager Created");
	}

	/**
	 * Checks each id and returns a sorted set of ids without duplicates. With getNode each entity
	 * expands to its node sub-members, otherwise the ids themselves are kept. Example: [7, 3, 7]
	 * with getNode false returns [3, 7]. A null array returns an empty one. An unknown id throws
	 * ENTITY_DOESNT_EXIST. A node without CONTROL_POWER_LIMIT throws NOT_SUPPORTED, while non-node
	 * entities are not checked for that capability.
	 */
	public int[] getInvolvedEntities(int[] entityArray, boolean getNode)
			throws DcmIllegalPolicyException {
		if (entityArray == null) {
			return new int[0];
		}
		
		// make sure there are no duplications, and all entities are valid
        Set<Integer> entitySet = new HashSet<Integer>();
        Entity entityItem = null;
		for (int entityId : entityArray) {
			if (!dcControl.doesEntityExist(entityId)) {
	        	throw new DcmIllegalIdException("Entity does not exists", entityId,
	    			DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			// check if entity is capable of control
			entityItem = dcControl.getEntity(entityId);
			if (entityItem.isNode()) {
				Node nodeItem = (Node) entityItem;
				if (!nodeItem
						.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)) {
					throw new DcmIllegalPolicyException(String.format(
							"Entity id %1$s in priority list is not support control policy",
							entityId), DcmIllegalPolicyExceptionReason.NOT_SUPPORTED);
				}
			}
			if (getNode) {
				int[] nodesInEntity = dcControl.getSubMembers(entityId,
						EntityType.NODE);
				for (int node : nodesInEntity) {
					entitySet.add(node);
				}
			} else {
				entitySet.add(entityId);
			}
		}
		
		// Copies the set into an array, then sorts it so the result does not depend on HashSet
		// iteration order.
		int[] noDuplicateEntitiesArray = new int[entitySet.size()];
		int i = 0;
		for (Integer entity : entitySet) {
			noDuplicateEntitiesArray[i] = entity;
			i++;
		}
		Arrays.sort(noDuplicateEntitiesArray);
		return noDuplicateEntitiesArray;
	}
	
	/**
	 * Rebuilds each stored policy: it runs the backward-compatibility setup, forces the policy
	 * inactive, creates the typed Policy, indexes it, and adds it to its area. Any exception for
	 * one record undoes its indexing in policyDataMap and entityPolicyMap, deletes the record from
	 * storage, and dispatches a CONTROL_POLICY_CHANGED event. Loading then goes on with the next
	 * record.
	 */
	private void getPoliciesFromPersistenceStorage()
			throws DcmDataAccessException, DcmIllegalPolicyException {
		Hashtable<Integer, PolicyDataExtended> policyDataExtendedTable = dataLogicPersistence
				.getAllPolicyDatas();
		if (policyDataExtendedTable == null) {
			return;
		}
		for (Integer id : policyDataExtendedTable.keySet()) {
			PolicyDataExtended policyDataExtended = policyDataExtendedTable.get(id);
			policyDataExtended.initBackwardCompetabilityData();
			// force policy inactive
			policyDataExtended.setActive(false);
			Policy policy = null;
			try {
				policy = createSpecificPolicy(id, policyDataExtended);
	
				// add to local tables
				if (id >= 0) {
					// Only non-negative ids become publicly addressable.
					policyDataMap.put(id, policy);
				}
	
				IDMappingData idMappingData = getPolicyIdMap(id, false);
				int serverId;
				// With no mapping the policy uses its own id as child id. With a mapping, the
				// stored server and child ids are used.
				if (idMappingData == null) { // new
					if (id >= 0) {
						serverId = this
								.getPolicyAreaServerId(dcControl
										.getEntity(policyDataExtended
												.getEntityId()));
					} else {
						// Negative ids go straight to the local area. getPolicyAreaServerId also
						// returns -2, so both branches currently pick the same area.
						serverId = -2;
					}
	
					policy.childId = id;
				} else {
					serverId = idMappingData.getChildServerId();
					policy.childId = idMappingData.getChildId();
				}
	
				PolicyArea policyArea = policyAreaMap.get(serverId);
				// Areas are created lazily on the first policy that names their server id.
				if (policyArea == null) {
					policyArea = PolicyArea.createPolicyArea(this, serverId);
					policyAreaMap.put(serverId, policyArea);
				}
				policy.area = policyArea;
				policyArea.addPolicyToSet(policy);
				this.addEntityPolicyMap(policy);
	
				this.execAddPolicy(policy);
			} catch(Exception e) {
				// policy data that cannot be loaded is removed from storage
				if (policy != null) {
					// Two-argument remove only removes the entry if it still maps to this policy.
					policyDataMap.remove(id, policy);
					if (policy.policyEntity != null) {
						HashSet<Policy> policySet = entityPolicyMap.get(policy.policyEntity.getId());
						if (policySet != null) {
							policySet.remove(policy);
						}
					}
				}
				// A record that cannot be loaded is deleted for good, so it is not retried on the
				// next start.
				dataLogicPersistence.deletePolicyData(id);
				
				PredefinedEvent predefinedEvent = new PredefinedEvent(this,
						PredefinedEventType.CONTROL_POLICY_CHANGED,
						policyDataExtended.getEntityId(),
						id,
						-1, new Date(),
						"Remove policy because data corrupt when loading from db:" + 
				                        "Policy type = " + policyDataExtended.getPolicyType() + 
				                        ", Policy threshold = " + policyDataExtended.getThreshold(), null);
				Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
				logger.debug("Remove policy from EntityId because data corrupt when loading from db:" + 
				             policyDataExtended.getEntityId() + 
				             ", Policy type = " + policyDataExtended.getPolicyType() + 
				             ", Policy threshold = " + policyDataExtended.getThreshold());
			}
		}
	}

	/**
	 * Does nothing if already active. Area initialization happens under this monitor but without
	 * the global lock.
	 */
	public synchronized void start() {
		if (policyControlActive) {
			return;
		}

		initPolicyArea(useInternalTimer);
		policyControlActive = true;
		logger.debug("Policy Manager Started");
	}

	public synchronized void stop() {
		try {
			// The write lock waits for every in-flight operation holding the read lock before the
			// areas are stopped.
			globalLock.writeLock().lock();
			if (!policyControlActive) {
				return;
			}

			stopPolicyArea();
			policyControlActive = false;
			logger.debug("Policy Manager Stopped");

		} finally {
			globalLock.writeLock().unlock();
		}
	}

	/**
	 * Thin static forwarders to PolicyExecuter, so subclasses or package code can change executor
	 * switches through this class.
	 */
	protected static void setFireNodeLevelEvents(boolean fireNodeLevelEvents) {
		PolicyExecuter.setFireNodeLevelEvents(fireNodeLevelEvents);
	}

	protected static void setFirePolicyActualPowerCapChangeEvents(
			boolean firePolicyActualPowerCapChangeEvents) {
		PolicyExecuter
				.setFirePolicyActualPowerCapChangeEvents(firePolicyActualPowerCapChangeEvents);

	}

	protected static void setStoreActualPowerCap(boolean storeActualPowerCap) {
		PolicyExecuter.setStoreActualPowerCap(storeActualPowerCap);
	}

	/**
	 * Looks up only policyDataMap, so negative-id policies give ILLEGAL_ID here.
	 */
	private Policy idToPolicy(int policyId) throws DcmIllegalIdException {
		Policy policy = policyDataMap.get(policyId);
		if (policy == null) {
			DcmIllegalIdException ex = new DcmIllegalIdException(
					"Illegal policy id:", policyId, DcmIllegalIdExceptionReason.ILLEGAL_ID);
			logger.debug(ex.getMessage());
			throw ex;
		}
		return policy;
	}

	/**
	 * Looks the policy up, locks its monitor, then looks it up again. A removal that finished
	 * between the first lookup and the lock then throws instead of reading a removed policy.
	 */
	public PolicyDataEx getPolicyData(int policyId)
			throws DcmIllegalIdException {
		try {
			globalLock.readLock().lock();

			Policy policy = idToPolicy(policyId);
			logger.debug("Got policy data for policyId:" + policyId);
			synchronized (policy) {
				idToPolicy(policyId);
				return policy.getPolicyData();
			}
		} finally {
			globalLock.readLock().unlock();
		}
	}

	/**
	 * Same look-up, lock, look-up-again pattern as getPolicyData. Returns the configured enable
	 * flag, not whether the policy is currently acting.
	 */
	public boolean getPolicyState(int policyId) throws DcmIllegalIdException {
		try {
			globalLock.readLock().lock();
			Policy policy = idToPolicy(policyId);
			synchronized (policy) {
				idToPolicy(policyId);
				boolean enable = policy.isEnabled();
				logger.debug("Got policy state for policyId:" + policyId
						+ ". policy enable=" + enable);
				return enable;
			}
		} finally {
			globalLock.readLock().unlock();
		}
	}

	/**
	 * Active state comes from the policy's area, which may contact nodes and so can throw
	 * DcmCommunicationException.
	 */
	public boolean getPolicyActive(int policyId) throws DcmIllegalIdException,
			DcmCommunicationException {
		try {
			globalLock.readLock().lock();
			Policy policy = idToPolicy(policyId);
			synchronized (policy) {
				idToPolicy(policyId);
				boolean isActive = policy.area.getPolicyActive(policy);
				logger.debug("Got policy active for policyId:" + policyId
						+ ". policy isActive=" + isActive);
				return isActive;
			}
		} finally {
			globalLock.readLock().unlock();
		}
	}

	/**
	 * Conflict checks run only when the requested state differs from the current one. The area's
	 * setPolicyState is called either way with tryEvaluatePolicy. The event fires only when
	 * fireEnableEvents is set. The area write lock is taken inside the Policy monitor, the same
	 * order as the other mutators.
	 */
	public void setPolicyState(int policyId, boolean enable,
			boolean tryEvaluatePolicy) throws DcmIllegalIdException,
			DcmDataAccessException, DcmIllegalStateException,
			DcmCommunicationException, DcmIllegalPolicyException {
		try {
			globalLock.readLock().lock();
			Policy policy = idToPolicy(policyId);
			synchronized (policy) {
				idToPolicy(policyId);

				try {
					policy.area.rwLock.writeLock().lock();
					if (policy.isEnabled() != enable) {
						if(enable) {
							if (earlyCheckAddPolicyConflict(policy)) {
								throw new DcmIllegalPolicyException("Enabling policy conflicts with other policies", DcmIllegalPolicyExceptionReason.CONFLICT);
							}
						} else {
							if (earlyCheckRemovePolicyConflict(policy)) {
								throw new DcmIllegalPolicyException("Disabling policy conflicts with other policies", DcmIllegalPolicyExceptionReason.CONFLICT);
							}
						}
					}
					policy.area.setPolicyState(policy, enable, tryEvaluatePolicy);
					if(fireEnableEvents.get()) {
						PredefinedEvent predefinedEvent = new PredefinedEvent(
								this,
								PredefinedEventType.CONTROL_POLICY_CHANGED,
								policy.getPolicyDataExtended().getEntityId(),
								policy.policyId,
								-1, new Date(),
								"Changed state of policy " + policy.getPolicyId() + " to enable=" + enable + ", " + policy.toString(),
								null);
						Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
					}
					// Commit only after the area change and event succeed. The rollback in finally
					// then discards anything staged on a failure path.
					priviledgedNodeSet.commitChange();
				} finally {
					priviledgedNodeSet.rollbackChange();
					policy.area.rwLock.writeLock().unlock();
				}
			}
		} finally {
			globalLock.readLock().unlock();
		}
	}

	/**
	 * The conflict check applies only to enabled policies. CONTROL_POLICY_ENDED is dispatched
	 * after the area removes the policy, so listeners see the removal as done. reBltDomain is
	 * passed through to the area unchanged.
	 */
	public void removePolicy(int policyId, boolean reBltDomain)
			throws DcmIllegalIdException, DcmIllegalStateException,
			DcmDataAccessException, DcmIllegalPolicyException {
		try {
			globalLock.readLock().lock();
			Policy policy = idToPolicy(policyId);
			synchronized (policy) {
				idToPolicy(policyId); // check policy is not removed just now

				try {
					policy.area.rwLock.writeLock().lock();
					if (policy.isEnabled() && earlyCheckRemovePolicyConflict(policy)) {
						throw new DcmIllegalPolicyException("removing policy will cause other policies conflict",
								DcmIllegalPolicyExceptionReason.CONFLICT);	
					}
					policy.area.removePolicy(policy, reBltDomain);
					PredefinedEvent predefinedEvent = new PredefinedEvent(
							this, PredefinedEventType.CONTROL_POLICY_ENDED,
							policy.getPolicyDataExtended().getEntityId(),
							policy.getPolicyId(),
							-1, new Date(),
							"Remove policy " + policy.getPolicyId() + " "
									+ policy.toString() + " from entity "
									+ policy.getPolicyDataExtended()
											.getEntityId(), null);
					Core.getInstance().getEventDispatcher()
							.dispatch(predefinedEvent);
					
					logger.debug("Removed policy:" + policy);
					priviledgedNodeSet.commitChange();
				} finally {
					priviledgedNodeSet.rollbackChange();
					policy.area.rwLock.writeLock().unlock();
				}
			}
		} finally {
			globalLock.readLock().unlock();
		}
	}

	/**
	 * Keeps the policy's current reserve budget and schedule, and always asks the area to examine
	 * policies (doExamine true). updatePolicyEx lets the caller set both.
	 */
	public void updatePolicy(int policyId, int threshold,
			EntityPriority[] priorityList, String policyDescription)
			throws DcmIllegalIdException, DcmIllegalStateException,
			DcmDataAccessException, DcmCommunicationException,
			DcmIllegalPolicyException, DcmIllegalArgumentException {
		try {
			globalLock.readLock().lock();
			Policy policy = idToPolicy(policyId);
			synchronized (policy) {
				idToPolicy(policyId); // check policy is not removed just now

				try {
					policy.area.rwLock.writeLock().lock();
					// The conflict check gets the new threshold and priority list with the
					// unchanged budget and schedule values, and runs only for enabled policies.
					if (policy.isEnabled() && earlyCheckUpdatePolicyConflict(
									policy,
									threshold,
									policy.getPolicyData().getReserveBudget(),
									priorityList, 
									policy.getPolicyDataExtended().getStartTime(),
									policy.getPolicyDataExtended().getEndTime(), 
									policy.getPolicyDataExtended().getStartHour(), 
									policy.getPolicyDataExtended().getEndHour(), 
									policy.getPolicyDataExtended().getDays())){
						throw new DcmIllegalPolicyException("Updating policy conflicts with other policies", DcmIllegalPolicyExceptionReason.CONFLICT);	
					}

					policy.area.updatePolicy(policy, threshold, policy
							.getPolicyData().getReserveBudget(), priorityList,
							policyDescription, true);

					PredefinedEvent predefinedEvent = new PredefinedEvent(
							this, PredefinedEventType.CONTROL_POLICY_CHANGED,
							policy.getPolicyDataExtended().getEntityId(),
							policy.policyId,
							-1, new Date(), "Updated policy "
									+ policy.getPolicyId() + ": "
									+ policy.toString(), null);
					Core.getInstance().getEventDispatcher()
							.dispatch(predefinedEvent);
					logger.debug("Updated policy policyId:" + policyId + ". threshold=" + threshold +", PriorityList" + Arrays.toString(priorityList));
					priviledgedNodeSet.commitChange();
				} finally {
					priviledgedNodeSet.rollbackChange();
					policy.area.rwLock.writeLock().unlock();
				}
			}
		} finally {
			globalLock.readLock().unlock();
		}
	}

	/**
	 * Like updatePolicy, except the caller chooses the reserve budget and whether the area
	 * re-examines policies after the change.
	 */
	public void updatePolicyEx(int policyId, int threshold,
			int reserveBudget, EntityPriority[] priorityList,
			String policyDescription, boolean doExamine)
			throws DcmIllegalIdException, DcmIllegalStateException,
			DcmDataAccessException, DcmIllegalPolicyException,
			DcmCommunicationException, DcmIllegalArgumentException {
		try {
			globalLock.readLock().lock();
			Policy policy = idToPolicy(policyId);
			synchronized (policy) {
				idToPolicy(policyId); // check policy is not removed just now

				try {
					policy.area.rwLock.writeLock().lock();
					if (policy.isEnabled() && earlyCheckUpdatePolicyConflict(
									policy, 
									threshold, 
									reserveBudget,  
									priorityList, 
									policy.getPolicyDataExtended().getStartTime(),
									policy.getPolicyDataExtended().getEndTime(), 
									policy.getPolicyDataExtended().getStartHour(), 
									policy.getPolicyDataExtended().getEndHour(), 
									policy.getPolicyDataExtended().getDays())){
						throw new DcmIllegalPolicyException("Updating policy conflicts with other policies", DcmIllegalPolicyExceptionReason.CONFLICT);
					}

					policy.area.updatePolicy(policy, threshold, reserveBudget,
							priorityList, policyDescription, doExamine);

					PredefinedEvent predefinedEvent = new PredefinedEvent(
							this, PredefinedEventType.CONTROL_POLICY_CHANGED,
							policy.getPolicyDataExtended().getEntityId(),
							policy.policyId,
							-1, new Date(), "Updated policy "
									+ policy.getPolicyId() + ": "
									+ policy.toString(), null);
					Core.getInstance().getEventDispatcher()
							.dispatch(predefinedEvent);
					logger.debug("Updated policy policyId:" + policyId + ". threshold=" + threshold +", PriorityList" + Arrays.toString(priorityList));
					priviledgedNodeSet.commitChange();
				} finally {
					priviledgedNodeSet.rollbackChange();
					policy.area.rwLock.writeLock().unlock();
				}
			}
		} finally {
			globalLock.readLock().unlock();
		}
	}

	/**
	 * entityId -1 returns every public id. Otherwise each id is resolved through getPolicyData,
	 * which takes the locks one id at a time. The id snapshot is taken first, and the order
	 * follows the map's key set, not sorted.
	 */
	public int[] enumeratePolicies(int entityId) {
		Integer[] allPoliciesIds = policyDataMap.keySet().toArray(
				new Integer[0]);
		int[] retPoliciesArray = null;

		// -1 is the "all entities" selector. Any other value is matched exactly against each
		// policy's entity id.
		if (entityId == -1) {
			retPoliciesArray = new int[allPoliciesIds.length];
			for (int i = 0; i < allPoliciesIds.length; i++) {
				retPoliciesArray[i] = allPoliciesIds[i];
			}
		} else {
			// get the policies for given entity
			int i = 0, curEntityId = 0;
			List<Integer> policyList = new ArrayList<Integer>();

			for (Integer policyId : allPoliciesIds) {
				// retrieve policy from unique policyId
				curEntityId = getPolicyData(policyId).getEntityId();
				if (curEntityId == entityId) {
					policyList.add(policyId);
				}
			}
			// convert List<Integer> to int[]
			retPoliciesArray = new int[policyList.size()];
			for (Integer id : policyList) {
				retPoliciesArray[i++] = id;
			}
		}
		logger.debug("Enumerated Policies for entityId:" + entityId
				+ ". Policies found:" + Arrays.toString(retPoliciesArray));
		return retPoliciesArray;
	}

	/**
	 * Ignores the entity and always answers -2, so every entity maps to the local area.
	 */
	private int getPolicyAreaServerId(Entity entity) {
		// all entities belong to the local area
		return -2;
	}

	/**
	 * Throws for an unknown entity, but returns null when its area does not exist yet. Callers in
	 * execute check for that null.
	 */
	private PolicyArea getPolicyArea(int entityId) throws DcmIllegalIdException {
		Entity entity = dcControl.getEntity(entityId);
		if (entity == null) {
			DcmIllegalIdException ex = new DcmIllegalIdException(
					"Illegal entity id:", entityId, DcmIllegalIdExceptionReason.ILLEGAL_ID);
			logger.debug(ex.getMessage());
			throw ex;
		}

		int serverId = this.getPolicyAreaServerId(entity);
		return this.policyAreaMap.get(serverId);
	}

	/**
	 * Like getPolicyArea but creates, registers and initializes the area on demand, even if
	 * start() has not been called.
	 */
	protected PolicyArea getPolicyAreaEx(int entityId)
			throws DcmIllegalIdException {
		Entity entity = dcControl.getEntity(entityId);
		if (entity == null) {
			DcmIllegalIdException ex = new DcmIllegalIdException(
					"Illegal entity id:", entityId, DcmIllegalIdExceptionReason.ILLEGAL_ID);
			logger.debug(ex.getMessage());
			throw ex;
		}

		int serverId = this.getPolicyAreaServerId(entity);
		PolicyArea policyArea = this.policyAreaMap.get(serverId);
		if (policyArea == null) {
			policyArea = PolicyArea.createPolicyArea(this, serverId);
			this.policyAreaMap.put(policyArea.serverId, policyArea);
			policyArea.initPolicyArea(useInternalTimer);
		}
		return policyArea;
	}

	/**
	 * Shorthand for setPolicyEx with reserve budget 0 and doExamine true.
	 */
	public int setPolicy(int entityId, PolicyType policyType, int threshold,
			EntityPriority[] priorityList, String policyDescription,
			boolean enable) throws DcmDataAccessException,
			DcmIllegalPolicyException, DcmIllegalStateException, DcmIllegalArgumentException {
		return setPolicyEx(entityId, policyType, threshold, 0, priorityList,
				policyDescription, enable, true);
	}

	/**
	 * The area is created if needed before its write lock is taken. The conflict check runs only
	 * for enabled policies, with no schedule (null dates, -1 hours, no days). The area assigns the
	 * new id, which is returned after CONTROL_POLICY_APPLIED is dispatched.
	 */
	public int setPolicyEx(int entityId, PolicyType policyType,
			int threshold, int reserveBudget, EntityPriority[] priorityList,
			String policyDescription, boolean enable, boolean doExamine)
			throws DcmDataAccessException, DcmIllegalPolicyException,
			DcmIllegalStateException, DcmIllegalArgumentException {
		try {
			globalLock.readLock().lock();
			PolicyArea policyArea = getPolicyAreaEx(entityId);

			try {
				policyArea.rwLock.writeLock().lock();
				
				if (enable && earlyCheckNewPolicyConflict(entityId, policyType, threshold, reserveBudget, priorityList, null, null, -1, -1, new Day[0])) {
					throw new DcmIllegalPolicyException("Policy conflicts with other policies",
							DcmIllegalPolicyExceptionReason.CONFLICT);
				}

				int policyId = policyArea.setPolicy(entityId, policyType,
						threshold, reserveBudget, priorityList,
						policyDescription, enable, doExamine);

				// notify registered applications
				PredefinedEvent predefinedEvent = new PredefinedEvent(this,
						PredefinedEventType.CONTROL_POLICY_APPLIED, entityId,
						policyId,
						-1, new Date(), "Set policy for entity " + entityId
								+ ", " + "policy type: " + policyType
								+ ", threshold: " + threshold, null);
				Core.getInstance().getEventDispatcher()
						.dispatch(predefinedEvent);
				logger.debug("Set policy for entityId:" + entityId + ", policyType:" + policyType + ", new policyId:" + policyId + ". threshold=" + threshold +", priorityList" + Arrays.toString(priorityList) + ", policyDescription" + policyDescription + ", enable" + enable);
				priviledgedNodeSet.commitChange();
				return policyId;
			} finally {
				priviledgedNodeSet.rollbackChange();
				policyArea.rwLock.writeLock().unlock();
			}
		} finally {
			globalLock.readLock().unlock();
		}
	}

	/**
	 * Maps each PolicyType to its Policy class. Every class gets the same collaborators and the
	 * stored enable flag. An unlisted type throws DcmNotSupportedException, which the catch in
	 * getPoliciesFromPersistenceStorage turns into deleting that record.
	 */
	protected Policy createSpecificPolicy(int policyId,
			PolicyDataExtended policyDataExtended)
			throws DcmIllegalPolicyException {
		Policy policy = null;

		PolicyType policyType = policyDataExtended.getPolicyType();

		switch (policyType) {

		case MIN_PWR:
			policy = new MinPowerPolicy(policyId, policyDataExtended,
					policyDataExtended.isEnable(), dcControl,
					dataLogicQueryInterface, this);
			break;

		case PWR_EFFICIENT:
			policy = new PowerEfficientPolicy(policyId, policyDataExtended,
					policyDataExtended.isEnable(), dcControl,
					dataLogicQueryInterface, this);
			break;

		case CUSTOM_PWR_LIMIT:
			policy = new CustomPowerPolicy(policyId, policyDataExtended,
					policyDataExtended.isEnable(), dcControl,
					dataLogicQueryInterface, this);
			break;

		case MIN_PWR_ON_INLET_TEMP_TRIGGER:
			policy = new InletTempTriggeredMinPowerPolicy(policyId,
					policyDataExtended, policyDataExtended.isEnable(),
					dcControl, dataLogicQueryInterface, this);
			break;

		case STATIC_PWR_LIMIT:
			policy = new StaticPowerPolicy(policyId, policyDataExtended,
					policyDataExtended.isEnable(), dcControl,
					dataLogicQueryInterface, this);
			break;

		case CPU_PWR_LIMIT:
			policy = new CustomCpuPowerPolicy(policyId,
					policyDataExtended, policyDataExtended.isEnable(),
					dcControl, dataLogicQueryInterface, this);
			break;

		case MEM_PWR_LIMIT:
			policy = new CustomMemPowerPolicy(policyId,
					policyDataExtended, policyDataExtended.isEnable(),
					dcControl, dataLogicQueryInterface, this);
			break;

		case MIC_PWR_LIMIT:
			policy = new CustomMicPowerPolicy(policyId,
					policyDataExtended, policyDataExtended.isEnable(),
					dcControl, dataLogicQueryInterface, this);
			break;

		default:
			throw new DcmNotSupportedException(String.format(
					"Policy of type %1$s is not implemented yet", policyType));
		}
		return policy;
	}

	/**
	 * The conflict check combines the current threshold, budget and priority list with the new
	 * schedule. Unlike the other mutators, no PredefinedEvent is dispatched here.
	 */
	public void setPolicyRecurrence(int policyId, Date startTime,
			Date endTime, int startHour, int endHour, boolean doExamine,
			Day... days) throws DcmDataAccessException,
			DcmIllegalPolicyException, DcmIllegalStateException,
			DcmIllegalIdException, DcmIllegalArgumentException {
		try {
			globalLock.readLock().lock();
			Policy policy = idToPolicy(policyId);
			synchronized (policy) {
				idToPolicy(policyId); // check policy is not removed just now
			
				try {
					policy.area.rwLock.writeLock().lock();
					if (policy.isEnabled() && earlyCheckUpdatePolicyConflict(
						policy,
						policy.getPolicyData().getThreshold(),
						policy.getPolicyData().getReserveBudget(),
						policy.getPolicyData().getPriorityList(), 
						startTime,
						endTime, 
						startHour, 
						endHour, 
						days)) {
						throw new DcmIllegalPolicyException("Rescheduling policy conflicts with other policies", DcmIllegalPolicyExceptionReason.CONFLICT);
					}
					policy.area.setPolicyRecurrence(policy, startTime, endTime, startHour, endHour, doExamine, days);
					priviledgedNodeSet.commitChange();
				} finally {
					priviledgedNodeSet.rollbackChange();
					policy.area.rwLock.writeLock().unlock();
				}
			}
		} finally {
			globalLock.readLock().unlock();
		}
	}

	/**
	 * Listeners are removed first so no event reaches execute during teardown. stop() then takes
	 * the global write lock, and the pool is shut down with a bounded wait of 30 in the executor's
	 * units.
	 */
	public synchronized void close() {
		// unregister for events notifications
		unregisterDcHierarchyMonitoringChangeEvent();
		unregisterEntityPropertyChangedEvent();
		unregisterConfigurationChangeEvent();
		unregisterMonitoringStopEvent();
		unregisterNodeConnectionStatusEvent();
		unregisterNodePowerViolationEvent();

		policyConfiguration.close();
		stop();

		// shut down the executor threads
		DcmThreadPoolExecutor.shutdownAndWaitForTermination(executorService,
				30);
		// The reference is cleared after shutdown, so this instance cannot submit power-off tasks
		// afterwards.
		executorService = null;
		logger.debug("policy manger stopped");
	}

	/**
	 * Restarts the areas only when control is active. It is synchronized like start and stop, so
	 * the nested calls re-enter the same monitor.
	 */
	protected synchronized void refreshPolicyMonitors() {
		if (policyControlActive) {
			stop();
			start();
		}
	}

	/**
	 * Each register helper adds this manager as a listener for one event class on the core
	 * dispatcher.
	 */
	private void registerOnDcHierarchyMonitoringChangeEvent() {
		EventDispatcher dispatcher = Core.getInstance().getEventDispatcher();
		dispatcher.registerListener(DcHierarchyChangeEvent.class, this);
	}

	private void registerOnEntityPropertyChangedEvent() {
		EventDispatcher dispatcher = Core.getInstance().getEventDispatcher();
		dispatcher.registerListener(EntityPropertyChangedEvent.class, this);
	}

	private void registerOnMonitoringStopEvent() {
		EventDispatcher dispatcher = Core.getInstance().getEventDispatcher();
		dispatcher.registerListener(MonitoringStopEvent.class, this);
	}

	private void registerOnNodeConnectionStatusEvent() {
		EventDispatcher dispatcher = Core.getInstance().getEventDispatcher();
		dispatcher.registerListener(NodePluginBoundEvent.class, this);
	}

	private void registerOnNodePowerViolationEvent() {
		EventDispatcher dispatcher = Core.getInstance().getEventDispatcher();
		dispatcher.registerListener(PowerPolicyLimitEvent.class, this);
	}

	/**
	 * Each unregister helper removes the listener for one event class, matching the registrations
	 * made in the constructor.
	 */
	private void unregisterDcHierarchyMonitoringChangeEvent() {
		EventDispatcher dispatcher = Core.getInstance().getEventDispatcher();
		dispatcher.removeListener(DcHierarchyChangeEvent.class, this);
	}

	private void unregisterEntityPropertyChangedEvent() {
		EventDispatcher dispatcher = Core.getInstance().getEventDispatcher();
		dispatcher.removeListener(EntityPropertyChangedEvent.class, this);
	}

	private void unregisterMonitoringStopEvent() {
		EventDispatcher dispatcher = Core.getInstance().getEventDispatcher();
		dispatcher.removeListener(MonitoringStopEvent.class, this);
	}

	private void unregisterNodeConnectionStatusEvent() {
		EventDispatcher dispatcher = Core.getInstance().getEventDispatcher();
		dispatcher.removeListener(NodePluginBoundEvent.class, this);
	}

	private void unregisterConfigurationChangeEvent() {
		EventDispatcher dispatcher = Core.getInstance().getEventDispatcher();
		dispatcher.removeListener(ConfigurationChangeEvent.class, this);
	}

	private void unregisterNodePowerViolationEvent() {
		EventDispatcher dispatcher = Core.getInstance().getEventDispatcher();
		dispatcher.removeListener(PowerPolicyLimitEvent.class, this);
	}

	/**
	 * Creates the entity's set on first use. The map is concurrent but the HashSet is not, so
	 * callers must not add to the same entity's set from two threads at once.
	 */
	protected void addEntityPolicyMap(Policy policy) {
		HashSet<Policy> policySet = this.entityPolicyMap.get(policy.policyEntity.getId());
		if(policySet == null) {
			// no policy for this entity
			policySet = new HashSet<Policy>();
			this.entityPolicyMap.put(policy.policyEntity.getId(), policySet);
		}
		policySet.add(policy);
	}

	/**
	 * Precondition: a set already exists for the policy's entity.
	 */
	protected void removeEntityPolicyMap(Policy policy) {
		HashSet<Policy> policySet = this.entityPolicyMap.get(policy.policyEntity.getId());
		policySet.remove(policy);
	}

	/**
	 * Gathers the policies of every ancestor group and of the entity itself. A group is added to
	 * its own ancestor set, and a non-group is looked up directly. Example: node N in group G
	 * inside group R gives the policies of R, G and N. With allowDisable false only enabled
	 * policies are kept.
	 */
	private HashSet<Policy> getCoveredGroupPolicySet(Entity entity, boolean allowDisable) {
		Set<Group> ancestors = entity.getAllAncestors();
		if (entity instanceof Group) {
			ancestors.add((Group) entity);
		}
		HashSet<Policy> policies = new HashSet<Policy>();
		for (Group ancestor : ancestors) {
			HashSet<Policy> policySet = this.entityPolicyMap.get(ancestor.getId());
			if (policySet != null) {
				if (allowDisable) {
					policies.addAll(policySet);
				} else {
					for (Policy policy : policySet) {
						if (policy.isEnabled()) {
							policies.add(policy);
						}
					}
				}
			}
		}
		if (!(entity instanceof Group)) {
			HashSet<Policy> policySet = this.entityPolicyMap.get(entity.getId());
			if (policySet != null) {
				if (allowDisable) {
					policies.addAll(policySet);
				} else {
					for (Policy policy : policySet) {
						if (policy.isEnabled()) {
							policies.add(policy);
						}
					}
				}
			}
		}
		return policies;
	}

	/**
	 * Acts only on managed nodes with power control available and CONTROL_POWER_LIMIT supported.
	 * Only the first policy the loop yields is used, and its domain's DC info is invalidated.
	 */
	public void refreshNodeRelatedDomainInfo(Entity entity) {
		if (entity.isManaged() && entity.isPowerControlCapabilityAvailable() && entity.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)) {
			Policy anyPolicy = null;
			for (Policy policy : entity.getPolicyData().policySet) {
				anyPolicy = policy;
				break;
			}
			if (anyPolicy != null && anyPolicy.domain != null) {
				anyPolicy.domain.invalidDCInfo();
			}
		}
	}
	
	/**
	 * Same invalidation as refreshNodeRelatedDomainInfo but without the capability checks.
	 */
	public void refreshDomainInfoAnyway(Entity entity) {
		Policy anyPolicy = null;
		for (Policy policy : entity.getPolicyData().policySet) {
			anyPolicy = policy;
			break;
		}
		if (anyPolicy != null && anyPolicy.domain != null) {
			anyPolicy.domain.invalidDCInfo();
		}
	}

	/**
	 * The write lock keeps domain invalidation from running while any public operation is inside
	 * an area.
	 */
	private void onNodePluginBound(Entity entity) {
		try {
			globalLock.writeLock().lock();
			refreshNodeRelatedDomainInfo(entity);
		} finally {
			globalLock.writeLock().unlock();
		}
	}

	/**
	 * Records the node in violatedNodeSet of each triggered policy that covers it. Nodes that are
	 * unmanaged or cannot be power-limited are skipped.
	 */
	private void onPowerViolation(Node node) {
		try {
			globalLock.writeLock().lock();

			// check node is not discovered, unmanaged,
			// or not power policy control supported.
			// ignore
			if (!node.isManaged() || !node.isPowerControlCapabilityAvailable()
					|| !node.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)) {
				return;
			}

			// add node to node pool of each policy applied on it which is
			// triggered
			for (Policy policy : node.getPolicyData().policySet) {
				if (policy.isTriggered()) {
					policy.violatedNodeSet.add(node);
				}
			}
		} finally {
			globalLock.writeLock().unlock();
		}
	}

	/*
	 * event handling
	 */
	public synchronized void execute(Event event) {

		// Synchronized on this, so events are handled one at a time and never during start or
		// stop. The global write lock is also held, so no public operation is in progress.
		if (event instanceof DcHierarchyChangeEvent) {
			try {
				globalLock.writeLock().lock();

				DcHierarchyChangeEvent dcHierarchyChangeEvent = (DcHierarchyChangeEvent) event;
				Entity updatedEntity = dcHierarchyChangeEvent
						.getUpdatedEntity();
				int entityId = -1;
				if (updatedEntity != null) {
					entityId = updatedEntity.getId();
				}
				Group updatedGroup = dcHierarchyChangeEvent.getUpdatedGroup();
				logger.trace("recieved DcHierarchyChangeEvent for updatedEntityId:"
						+ entityId
						+ ", HierarchyChangeNotificationType="
						+ dcHierarchyChangeEvent
								.getHierarchyChangeNotificationType());

				switch (dcHierarchyChangeEvent.getHierarchyChangeNotificationType()) {

					case ADD_ENDED:
						// Returning inside try still runs the finally block, so the write lock is
						// released.
						return;
	
					case REMOVE_STARTED:
						// entity -2: clear its policies directly through their areas
						if (updatedEntity.getId() == -2) {
							if (entityPolicyMap
									.get(updatedEntity.getId()) != null) {
								// iterate on a temp copy instead of actual list
								// because list is changed in function
								for (Policy policy : entityPolicyMap
										.get(updatedEntity.getId())
										.toArray(new Policy[0])) {
									try {
										policy.area.clearEmptyPolicy(policy);
									} catch (Exception e) {
										logger.error("exception in handling REMOVE_STARTED: " + e.getMessage());
									}
								}
							}
							break;
						}
	
						// Nodes and enclosures under policy control are taken out of their area
						// first. Then the entity's own policies are cleared, and failures in that
						// clearing are only logged.
						if (updatedEntity.isNode()
								|| updatedEntity.isEnclosure()) {
							if (updatedEntity.getPolicyData()
									.isUnderPolicyControl()) {
								PolicyArea policyArea = getPolicyArea(updatedEntity
										.getId());
								policyArea.removeEntity(updatedEntity);
							}
						}
						if (entityPolicyMap.get(updatedEntity.getId()) != null) {
							try {
								clearEmptyPolicies(updatedEntity);
							} catch (Exception e) {
								logger.error("exception in handling REMOVE_STARTED: " + e.getMessage());
							}
						}
						break;
	
					// A new member of a group inherits every policy covering that group, disabled
					// ones included, through the group's area.
					case ADD_TO_GROUP_ENDED:
						// Ignore groups with power limit on enclosure
						if (updatedGroup.isPowerLimitOnEnclosure()) {
							break;
						}
						HashSet<Policy> policies = this.getCoveredGroupPolicySet(updatedGroup, true);
						if (policies.size() == 0) {
							break;
						}
						PolicyArea updatedGroupArea = this.getPolicyArea(updatedGroup.getId());
						if (updatedGroupArea != null) {
							updatedGroupArea.addEntityToPolicyGroups(policies, updatedEntity);
						} else {
							logger.error("No area match the group " + updatedGroup.getId());
						}
						break;
					// Uses the leaving entity's area rather than the group's, and passes the group
					// so the area knows which membership ends.
					case REMOVE_FROM_GROUP_STARTED:
						// Ignore groups with power limit on enclosure
						if (updatedGroup.isPowerLimitOnEnclosure()) {
							break;
						}
						policies = this.getCoveredGroupPolicySet(updatedGroup, true);
						if (policies.size() == 0) {
							break;
						}
						PolicyArea updatedEntityArea = this.getPolicyArea(updatedEntity.getId());
						if (updatedEntityArea != null) {
							updatedEntityArea.removeEntityFromPolicyGroups(policies, updatedEntity, updatedGroup);
						} else {
							logger.error("No area match the entity " + updatedEntity.getId());
						}

						break;
					default:
						break;
				}
			} finally {
				globalLock.writeLock().unlock();
			}
		}

		// Works in two phases. Under the global write lock, an enclosure group-limit change
		// updates the area. After releasing it, all area policies are examined under the global
		// read lock and the area write lock, the same pair the public mutators use.
		if (event instanceof EntityPropertyChangedEvent) {
			EntityPropertyChangedEvent propertyChangedEvent = (EntityPropertyChangedEvent) event;

			boolean shouldExamineArea = false;
			Entity entity = propertyChangedEvent.getEntity();
			if (entity != null) {
				PolicyArea policyArea = null;
				globalLock.writeLock().lock();
				try {
					policyArea = getPolicyArea(entity.getId());

					// if node group limit on enclosure changed, examine
					// policies on
					// update entity
					if (propertyChangedEvent
							.isPropertyChanged(EntityProperty.GROUP_LIMIT_ON_ENCLOSURE)
							&& shouldExaminePolicies(propertyChangedEvent
									.getEntity())) {
						shouldExamineArea = true;
						HashSet<Policy> policySet = this
								.getCoveredGroupPolicySet(entity, true);
						policyArea.updateForPropertyChanged(entity, policySet);
					}
				} catch (Exception e) {
					logger.error("exception in handling EntityPropertyChangedEvent: " + e.getMessage());
				} finally {
					globalLock.writeLock().unlock();
				}
				if (shouldExamineArea && policyArea != null) {
					globalLock.readLock().lock();
					try {
						policyArea.rwLock.writeLock().lock();
						policyArea.examineAllPolicies();
					} finally {
						policyArea.rwLock.writeLock().unlock();
						globalLock.readLock().unlock();
					}
				}
			}
		}

		// Only the end of POWER monitoring triggers re-examination. The local area is created if
		// it does not exist.
		if (event instanceof MonitoringStopEvent) {
			MonitoringStopEvent monitoringStopEvent = (MonitoringStopEvent) event;
			// re-examine all policies of the local area when power
			// monitoring stops
			if (monitoringStopEvent.getNodeCapabilityType() == NodeCapabilityType.POWER) {
				globalLock.readLock().lock();
				try {
					PolicyArea policyArea = getPolicyAreaEx(-2);

					try {
						policyArea.rwLock.writeLock().lock();
						policyArea.examineAllPolicies();
					} finally {
						policyArea.rwLock.writeLock().unlock();
					}
				} finally {
					globalLock.readLock().unlock();
				}
			}
		}

		// refresh domain info of the bound node's policies
		if (event instanceof NodePluginBoundEvent) {
			onNodePluginBound(((NodePluginBoundEvent) event).getEntity());
		}

		// The event's entity is cast to Node, so this branch expects power-limit events only for
		// nodes.
		if (event instanceof PowerPolicyLimitEvent) {
			PowerPolicyLimitEvent powerPolicyLimitEvent = (PowerPolicyLimitEvent) event;
			Node node = (Node) (dcControl.getEntity(powerPolicyLimitEvent
					.getEntityId()));

			onPowerViolation(node);
		}
	}

	/**
	 * Returns true at the first non-static policy found on the enclosure or any ancestor. As a
	 * side effect, that policy's domain info is invalidated when its area is the local one.
	 * Non-enclosures and static-only coverage give false.
	 */
	private boolean shouldExaminePolicies(Entity entity) {

		if (!entity.isEnclosure()) {
			return false;
		}

		Enclosure enclosure = (Enclosure) entity;
		Set<Group> ancestors = enclosure.getAllAncestors();
		ancestors.add(enclosure);

		for (Group ancestor : ancestors) {

			HashSet<Policy> policySet = this.entityPolicyMap.get(ancestor
					.getId());

			if (policySet != null && !policySet.isEmpty()) {

				for (Policy policy : policySet) {
					if(!(policy instanceof StaticPowerPolicy)){
						if(policy.area.serverId == -2) {
							policy.domain.invalidDCInfo();
						}
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * The local variable hides the static field of the same name, and the field is set through the
	 * static setter.
	 */
	private void loadConfiguration() {
		int MIN_SECONDS_BETWEEN_MONITORING_CYCLES;
		MIN_SECONDS_BETWEEN_MONITORING_CYCLES = Integer
				.parseInt(policyConfiguration
						.getProperty(POLICY_PROPERTIES.MIN_SECONDS_BETWEEN_MONITORING_CYCLES));
		setMinSecondsBetweenPolicyMonitoringCycles(MIN_SECONDS_BETWEEN_MONITORING_CYCLES);

		POLICY_SCHEDULING_CHECK_RATE_MS = Integer
				.parseInt(policyConfiguration
						.getProperty(POLICY_PROPERTIES.POLICY_SCHEDULING_CHECK_RATE_MS));

		// loading PolicyMonitor configuration members
		int minObservationPeriodMonitoringCycles = Integer
				.parseInt(PolicyConfiguration.getInstance().getProperty(
						POLICY_PROPERTIES.OBSERVATION_PERIOD_MIN_MONITORING_CYCLES));
		PolicyMonitor
				.setOBSERVATION_PERIOD_MIN_MONITORING_CYCLES(minObservationPeriodMonitoringCycles);

		int maxObservationPeriodSeconds = Integer.parseInt(PolicyConfiguration
				.getInstance().getProperty(
						POLICY_PROPERTIES.OBSERVATION_PERIOD_MAX_MONITORING_SECONDS));
		PolicyMonitor
				.setOBSERVATION_PERIOD_MAX_MONITORING_SECONDS(maxObservationPeriodSeconds);

	}

	/**
	 * A group must already be empty, otherwise IllegalArgumentException is thrown. Precondition:
	 * the entity has an entry in entityPolicyMap.
	 */
	protected void clearEmptyPolicies(Entity entity)
			throws DcmDataAccessException, DcmIllegalIdException,
			DcmIllegalStateException, DcmCommunicationException {

		// in order to clear a group we assume there are no members in the group
		if (entity.isGroup()) {
			Group group = (Group) entity;

			if (group.hasMemberEntities()) {
				IllegalArgumentException ex = new IllegalArgumentException(
						"expected to find empty group  but found group with members. group id="
								+ group.getId());
				logger.debug(ex.getMessage());
				throw ex;
			}
		}

		// Iterates a copy because clearEmptyPolicy can change the entity's policy set while the
		// loop runs.
		for (Policy policy : entityPolicyMap.get(entity.getId()).toArray(
				new Policy[0])) {
			policy.area.clearEmptyPolicy(policy);
		}
	}

	/**
	 * Synchronized on this so it sees the value written by start and stop.
	 */
	public boolean isPolicyControlActive() {
		synchronized (this) {
			logger.debug("Got isPolicyControlActive="
					+ this.policyControlActive);
			return this.policyControlActive;
		}
	}

	/**
	 * Static, so the value is shared by every instance and returned by the instance getter below.
	 */
	public static void setMinSecondsBetweenPolicyMonitoringCycles(
			int minSecondsBetweenCycles) {
		MIN_SECONDS_BETWEEN_MONITORING_CYCLES = minSecondsBetweenCycles;
	}

	public int getMinSecondsBetweenPolicyMonitoringCycles() {
		return MIN_SECONDS_BETWEEN_MONITORING_CYCLES;
	}

	protected static void setPOLICY_SCHEDULING_CHECK_RATE_MS(
			int policy_scheduling_check_rate_ms) {
		POLICY_SCHEDULING_CHECK_RATE_MS = policy_scheduling_check_rate_ms;
	}

	/**
	 * Takes the minimum power and thermal thresholds requested by the entity's own non-negative-id
	 * policies, skipping CPU, memory, MIC and power-efficient ones. Integer.MAX_VALUE marks "none
	 * yet" and becomes NO_THRESHOLD_VALUE at the end. Example: requests 300, none, 250 give power
	 * 250, and no requests give NO_THRESHOLD_VALUE. A real request of exactly MAX_VALUE is also
	 * reported as NO_THRESHOLD_VALUE.
	 */
	protected PolicyThresholdRequestedData getEntityAggregatredPolicyThresholdRequested(
			int entityId) {

		HashSet<Policy> policies = this.entityPolicyMap.get(entityId);
		if (policies == null) {
			policies = new HashSet<Policy>();
		}

		PolicyThresholdRequestedData aggregatedPolicyThresholdRequestedData = new PolicyThresholdRequestedData();
		aggregatedPolicyThresholdRequestedData
				.setPowerThresholdRequestedValue(Integer.MAX_VALUE);
		aggregatedPolicyThresholdRequestedData
				.setThermalThresholdRequestedValue(Integer.MAX_VALUE);

		for (Policy policy : policies) {
			// Ignore local policy
			// aggregation of CPU/Mem/MIC should be only on itself
			if ((policy.policyId >= 0)
					&& !((policy instanceof CustomCpuPowerPolicy)
							|| (policy instanceof CustomMemPowerPolicy)
							|| (policy instanceof CustomMicPowerPolicy) || (policy instanceof PowerEfficientPolicy))) {
				PolicyThresholdRequestedData policyThresholdRequestedData = policy
						.geRequestedThreshold();

				int threshold = policyThresholdRequestedData
						.getPowerThresholdRequestedValue();
				// NO_THRESHOLD_VALUE entries are skipped so they cannot win the minimum.
				if (threshold != PolicyExecuter.NO_THRESHOLD_VALUE
						&& threshold < aggregatedPolicyThresholdRequestedData
								.getPowerThresholdRequestedValue()) {
					aggregatedPolicyThresholdRequestedData
							.setPowerThresholdRequestedValue(threshold);
				}

				threshold = policyThresholdRequestedData
						.getThermalThresholdRequestedValue();
				if (threshold != PolicyExecuter.NO_THRESHOLD_VALUE
						&& threshold < aggregatedPolicyThresholdRequestedData
								.getThermalThresholdRequestedValue()) {
					aggregatedPolicyThresholdRequestedData
							.setThermalThresholdRequestedValue(threshold);
				}
			}
		}

		if (aggregatedPolicyThresholdRequestedData
				.getPowerThresholdRequestedValue() == Integer.MAX_VALUE) {
			aggregatedPolicyThresholdRequestedData
					.setPowerThresholdRequestedValue(PolicyExecuter.NO_THRESHOLD_VALUE);
		}

		if (aggregatedPolicyThresholdRequestedData
				.getThermalThresholdRequestedValue() == Integer.MAX_VALUE) {
			aggregatedPolicyThresholdRequestedData
					.setThermalThresholdRequestedValue(PolicyExecuter.NO_THRESHOLD_VALUE);
		}

		return aggregatedPolicyThresholdRequestedData;

	}

	/**
	 * Synchronized on this rather than the global lock. Unknown ids give null instead of an
	 * exception.
	 */
	public synchronized Policy getPolicy(int policyId) {
		return this.policyDataMap.get(policyId);
	}

	/**
	 * Static and atomic, so the change applies to every instance and is seen by concurrent
	 * setPolicyState calls.
	 */
	public static void setFireEnableEvents(boolean fireEnableEvents) {
		PolicyManager.fireEnableEvents.set(fireEnableEvents);
	}

	/**
	 * searches for the server id in exsiting areas, if does not exits throws
	 * DcmIllegalIdException
	 * 
	 */
	protected PolicyArea serverIdToArea(int serverId)
			throws DcmIllegalIdException {
		// Lookup only. An area is never created here.
		PolicyArea area = this.policyAreaMap.get(serverId);
		if (area == null) {
			DcmIllegalIdException ex = new DcmIllegalIdException(
					"Illegal server id:", serverId,
					DcmIllegalIdExceptionReason.ILLEGAL_ID);
			logger.debug(ex.getMessage());
			throw ex;
		}
		return area;
	}

	/**
	 * searches for the server id in exsiting areas, if does not exits, create a
	 * new area
	 * 
	 */
	protected PolicyArea serverIdToAreaEx(int serverId) {
		// A new area is initialized right away with useInternalTimer, whether or not start() has
		// run.
		PolicyArea area = this.policyAreaMap.get(serverId);
		if (area == null) {
			area = PolicyArea.createPolicyArea(this, serverId);
			this.policyAreaMap.put(serverId, area);
			area.initPolicyArea(useInternalTimer);
		}
		return area;
	}

	/**
	 * Every node goes into the -2 bucket, so the partition holds at most one entry.
	 */
	private void partitionPowerOnNode(Node node,
			HashMap<Integer, HashSet<Node>> nodesPartition) {
		int serverId = -2;
		HashSet<Node> nodeSet = nodesPartition.get(serverId);
		if (nodeSet == null) {
			nodeSet = new HashSet<Node>();

			nodesPartition.put(serverId, nodeSet);
		}
		nodeSet.add(node);
	}

	/**
	 * Expands the group to all its node sub-entities at any depth reported by getAllSubEntities.
	 */
	private void partitonPowerOnGroup(Group group,
			HashMap<Integer, HashSet<Node>> nodesPartition) {
		Entity[] nodes = group.getAllSubEntities(EntityType.NODE);
		for (Entity node : nodes) {
			partitionPowerOnNode((Node) node, nodesPartition);
		}
	}

	/**
	 * Static so power-on tasks can report failures with their own object as event source.
	 */
	protected static void firePowerOnFailureEvent(Object src, int nodeId,
			String msg) {
		PredefinedEvent predefinedEvent = new PredefinedEvent(
				src, PredefinedEventType.POWER_ON_MACHINE_FAILED,
				nodeId, new Date(), msg, null);
		Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
	}

	/**
	 * Turns a power-on failure into a readable message by exception type, checked in this order.
	 * Any type not listed gives "Internal error."
	 */
	protected static String getPowrOnFailureMsg(Throwable e) {
		if (e instanceof PluginCommunicationException) {
			return "Connector communication failed. " + e.getMessage();
		} else if (e instanceof PluginOperationFailedException) {
			PluginOperationFailedException poEx = (PluginOperationFailedException) e;
			return "Connector operation failed. " + e.getMessage()
					+ " command code:"
					+ poEx.getOperationFailureCommandCode()
					+ " completion code:"
					+ poEx.getOperationFailureCompletionCode()
					+ " failure reason:"
					+ poEx.getOperationFailureReason();
		} else if (e instanceof PluginIllegalArgumentException) {
			return "Connector argument is wrong. " + e.getMessage();
		} else if (e instanceof EngineCannotMakeDecisionException) {
			return "Policy engine can not make decision.";
		} else if (e instanceof DcmCommunicationException) {
			DcmCommunicationException dcmComEx = (DcmCommunicationException) e;
			return "Dcm communication. " + dcmComEx.getExternalMessage();
		} else if (e instanceof DcmIllegalIdException) {
			DcmIllegalIdException dcmIdEx = (DcmIllegalIdException) e;
			return "Dcm illegal id. " + dcmIdEx.getExternalMessage();
		} else {
			return "Internal error.";
		}
	}

	/**
	 * Unknown ids fire a power-on failure event and are skipped. Any other non-node entity is
	 * treated as a Group.
	 */
	private HashMap<Integer, HashSet<Node>> partitionPowerOnEntities(
			int[] entityIds) {
		HashMap<Integer, HashSet<Node>> nodesPartition = new HashMap<Integer, HashSet<Node>>();
		for (int id : entityIds) {
			Entity entity = dcControl.getEntity(id);
			if (entity != null) {
				if (entity.isNode()) {
					partitionPowerOnNode((Node) entity, nodesPartition);
				} else {
					partitonPowerOnGroup((Group) entity, nodesPartition);
				}
			} else {
				firePowerOnFailureEvent(this, id,
						"Entity does't exist in DC Hierarchy.");
				continue;
			}
		}
		return nodesPartition;
	}

	/**
	 * Every partition is checked before anything is dispatched, so a non-local server id throws
	 * DcmNotSupportedException before any node is powered on. Local nodes are dispatched under the
	 * global read lock and the local area's write lock.
	 */
	public void powerOn(int[] entityIds) {

		try {
			globalLock.readLock().lock();
			HashMap<Integer, HashSet<Node>> nodesPartition = partitionPowerOnEntities(entityIds);
			boolean hasLocalAreaJob = false;
			for (int serverId : nodesPartition.keySet()) {
				HashSet<Node> nodeSet = nodesPartition.get(serverId);
				if (nodeSet.size() == 0) {
					continue;
				}
				if (serverId == -2) {
					hasLocalAreaJob = true;
					continue;
				} else {
					throw new DcmNotSupportedException(
							"Not supported poweron for serverid: " + serverId);
				}
			}

			// local area power on
			if (hasLocalAreaJob) {
				PolicyArea area = this.serverIdToAreaEx(-2);
				try {
					area.rwLock.writeLock().lock();
					area.dispatchPowerOnNodes(nodesPartition.get(-2));
				} finally {
					area.rwLock.writeLock().unlock();
				}
			}

		} finally {
			globalLock.readLock().unlock();
		}

	}

	/**
	 * Builds the same single-bucket partition as powerOn, but without any lock. Each local node
	 * gets its own PowerOffTask on the three-thread pool. Futures are not kept, so task results
	 * and failures are not seen here, and an unknown id fires POWER_OFF_MACHINE_FAILED.
	 */
	public void powerOff(int[] entityIds, PowerOffOption option) {
		int serverID = -2;
		HashMap<Integer, HashSet<Node>> nodesPartition = new HashMap<Integer, HashSet<Node>>();
		for (int id : entityIds) {
			Entity entity = dcControl.getEntity(id);
			if (entity != null) {
				if (entity.isNode()) {
					HashSet<Node> nodeSet = nodesPartition.get(serverID);
					if (nodeSet == null) {
						nodeSet = new HashSet<Node>();
						nodesPartition.put(-2, nodeSet);
					}
					nodeSet.add((Node) entity);
				} else {
					Entity[] nodes = entity.getAllSubEntities(EntityType.NODE);
					for (Entity node : nodes) {
						HashSet<Node> nodeSet = nodesPartition.get(serverID);
						if (nodeSet == null) {
							nodeSet = new HashSet<Node>();
							nodesPartition.put(-2, nodeSet);
						}
						nodeSet.add((Node) node);
					}
				}
			} else {
				PredefinedEvent predefinedEvent = new PredefinedEvent(
						this, PredefinedEventType.POWER_OFF_MACHINE_FAILED,
						id, new Date(), "Entity does't exist in DC Hierarchy.",
						null);
				Core.getInstance().getEventDispatcher()
						.dispatch(predefinedEvent);
				continue;
			}
		}

		for (int id : nodesPartition.keySet()) {
			HashSet<Node> nodeSet = nodesPartition.get(id);
			if (nodeSet.size() == 0) {
				continue;
			}
			if (id == -2) {
				for (Node node : nodeSet) {
					// local work
					executorService.submit(new PowerOffTask(node, null,
							PowerOffTask.PowerOffTaskType.LOCAL_POWER_OFF,
							option));
				}

			} else {
				throw new DcmNotSupportedException(
						"Not supported poweroff for serverid: " + id);
			}
		}
	}

	/**
	 * Leaves the list unchanged.
	 */
	public void filterTrendingData(ArrayList<EntityMeasurementData> dataList) {
	}
	
	/**
	 * Collects the PowerPolicy objects applied to nodes in the staged change set. Returns true if
	 * any enabled one reports a conflict against priviledgedNodeSet, and false when nothing is
	 * staged.
	 */
	private boolean checkAffectedPolicyConflict() {
		Set<Integer> nodeChangeSet = priviledgedNodeSet.getNodeChangeSet();
		if (nodeChangeSet == null) {
			return false;
		}
		HashSet<PowerPolicy> affectedPolicySet = new HashSet<PowerPolicy>();
		for (int nodeId: nodeChangeSet) {
			Node node = (Node) dcControl.getEntity(nodeId);
			for (Policy policy : node.getPolicyData().policySet) {
				if (policy instanceof PowerPolicy) {
					affectedPolicySet.add((PowerPolicy)policy);
				}
			}
		}
		for (PowerPolicy policy : affectedPolicySet) {
			if (policy.isEnabled() && policy.checkConflict(priviledgedNodeSet)) {
				return true;
			}
		}
		return false;
	}

	private boolean earlyCheckNewPolicyConflict(int entityId, PolicyType policyType,
			int threshold, int reserveBudget, EntityPriority[] priorityList, Date startTime,
			Date endTime, int startHour, int endHour, Day[] days) {
		return false;
	}
	
	private boolean earlyCheckAddPolicyConflict(Policy policy) {
		return false;
	}
	
	private void execAddPolicy(Policy policy) {
	}
	
	private boolean earlyCheckRemovePolicyConflict(Policy policy) {
		return false;
	}
	
	private boolean earlyCheckUpdatePolicyConflict(Policy policy, int threshold, int reserveBudget,  EntityPriority[] priorityList, Date startTime, Date endTime, int startHour, int endHour, Day[] days) {
		return false;
	}

	public boolean checkUpdateEntity(int entityId, Property[] properties) {
		return false;
	}
	
	public boolean checkAddEntityToGroup(int entityId, int groupId) {
		return false;
	}


	public void execRemoveEntityFromGroup(int entityId, int groupId) {

	}
}
