/*
 * Implements the control layer over the in-memory entity model. The constructor loads that model
 * from the database, and the class then serves entity adds, updates and removals, grouping,
 * discovery, import and export, power control, monitoring queries and firmware tasks. Most entry
 * points return an empty or null result once close() has set the shutdown flag. Otherwise they
 * take the read lock or the write privilege from prwLock, look the entity up through getEntity,
 * and hand the work to CurrentServer, Node, Enclosure or DataLogic. Plugin work completes through
 * NodeCommEventHandler callbacks, and the synchronous methods block on a counter, semaphore, latch
 * or wrapper monitor until those callbacks fire. A separate platform-id table has its own
 * read-write lock, and the provisioning and simple-update bookkeeping lives in concurrent maps
 * keyed by entity id.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmCannotIdentifyException;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmEntityAlreadyDefinedException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.helpers.EntityDiscoverInfo;
import com.intel.dcm.api.helpers.FirmwareSimpleUpdateTracking;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.global.DcmThreadPoolExecutor;
import com.intel.dcm.global.PrivilegeReentrantReadWriteLock;
import com.intel.dcm.infrastructure.EventListener;
import com.intel.dcm.intf.plugin.PluginContextKey;
import com.intel.dcm.intf.plugin.PluginMgmt;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.PluginEventHandler;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginUnsupportedOperationException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import com.intel.dcm.api.constants.ProtocolType;
import com.intel.dcm.api.exceptions.DcmDiscoverFailureException;
import com.intel.dcm.api.helpers.ConnectorInfo;
import com.intel.dcm.core.PluginManager;
import com.intel.dcm.intf.plugin.helpers.ErrorCodeUtils;
import com.intel.dcm.intf.plugin.helpers.SNMPProtocolVersion;
import com.intel.dcm.intf.plugin.helpers.Vendor;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginAuthenticationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailureReason;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.concurrent.Semaphore;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmHierarchyException;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import java.util.Date;
import com.intel.dcm.api.exceptions.DcmFileFormatException;
import com.intel.dcm.api.exceptions.DcmIOException;
import com.intel.dcm.api.exceptions.DcmRuntimeException;
import com.intel.dcm.api.exceptions.DcmSecurityException;
import com.intel.dcm.apibackend.validator.EntityPropertiesValidator;
import com.intel.dcm.apibackend.validator.propertyvalidator.ValidEntityProperty;
import com.intel.dcm.global.DcmConstants;
import com.intel.dcm.infrastructure.security.Decrypter;
import com.intel.dcm.intf.plugin.helpers.DeviceType;
import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.regex.Matcher;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import com.intel.dcm.api.helpers.RealTimeCduData;
import com.intel.dcm.api.helpers.RealTimePSUData;
import com.intel.dcm.api.helpers.RealTimePduData;
import com.intel.dcm.api.helpers.RealTimeUpsData;
import com.intel.dcm.core.PluginChangedEvent;
import com.intel.dcm.infrastructure.Event;
import com.intel.dcm.infrastructure.security.Encrypter;
import com.intel.dcm.intf.plugin.helpers.GenericSensorData;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Vector;
import com.intel.dcm.api.exceptions.DcmCommunicationException.DcmCommunicationExceptionReason;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason;
import com.intel.dcm.api.exceptions.DcmNotSupportedException.DcmNotSupportedExceptionReason;
import com.intel.dcm.api.exceptions.DcmOperationFailedException;
import com.intel.dcm.api.exceptions.DcmOperationFailedException.DcmOperationFailedExceptionReason;
import com.intel.dcm.api.helpers.EntityDetectInfo;
import com.intel.dcm.intf.plugin.helpers.EnclosureBladeInfo;
import com.intel.dcm.intf.plugin.helpers.LocationInfo;
import com.intel.dcm.intf.plugin.helpers.NodeSysInfo;
import com.intel.dcm.intf.plugin.helpers.PECBladeInfo;
import java.util.TimerTask;
import com.intel.dcm.api.constants.PowerOffOption;
import com.intel.dcm.intf.plugin.helpers.PowerControlOption;
import com.intel.dcm.intf.plugin.helpers.SystemOnStatusData;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginInitializationException;
import com.intel.dcm.api.exceptions.DcmIllegalPolicyException;
import com.intel.dcm.intf.plugin.helpers.BladeInfo;
import com.intel.dcm.intf.plugin.helpers.ComponentFault;
import com.intel.dcm.intf.plugin.helpers.ComponentFaultHelper;
import com.intel.dcm.intf.plugin.helpers.EntityHealthData;
import com.intel.dcm.intf.plugin.helpers.GroupedNode;
import com.intel.dcm.intf.plugin.helpers.SelData;
import java.util.stream.Collectors;
import com.intel.dcm.api.constants.ProvisionResultCode;
import com.intel.dcm.api.helpers.EntityProvisioningOption;
import com.intel.dcm.api.helpers.EntityProvisioningResult;
import com.intel.dcm.api.helpers.HealthData;
import com.intel.dcm.api.helpers.HealthRawData;
import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.api.helpers.PortStatusData;
import com.intel.dcm.api.helpers.RealTimeSmartData;
import com.intel.dcm.api.helpers.ServerCPUTelemetry;
import com.intel.dcm.api.helpers.SnmpVariable;
import com.intel.dcm.api.helpers.TelemetryData;
import com.intel.dcm.api.helpers.VmDetailedInfo;
import com.intel.dcm.api.helpers.VmHypervisorData;
import com.intel.dcm.apibackend.DcmApi;
import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.datalogic.handleblocks.RawDataManager;
import com.intel.dcm.datalogic.measurementdata.EntityHealthMeasurementData;
import com.intel.dcm.intf.plugin.helpers.NodeExtendCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.SDPToolResult;
import java.util.concurrent.CountDownLatch;
import com.intel.dcm.api.helpers.EntityExportIniResult;
import com.intel.dcm.util.DiagnosisTaskStatus;
import com.intel.dcm.api.constants.TaskState;
import com.intel.dcm.api.constants.TaskStatus;
import com.intel.dcm.api.helpers.FirmwareInventory;
import com.intel.dcm.api.helpers.FirmwareInventoryList;
import com.intel.dcm.api.helpers.FirmwareSimpleUpdateParameter;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import com.intel.dcm.intf.plugin.helpers.FirmwareSimpleUpdateTrackingIntf;
import com.intel.dcm.sso.DcmSSONoAvailablePortException;
import com.intel.dcm.sso.DeviceInfo;
import com.intel.dcm.sso.GenericHandler;
import com.intel.dcm.sso.MITM;
import com.intel.dcm.sso.SSOLaunchOption;
import java.util.UUID;

/**
 * Besides the control API, the class is an EventListener: execute() receives PluginChangedEvent
 * after registerEventListener runs in the constructor, and stops receiving it when close()
 * deregisters.
 */
public class DcControl implements AllDcControlInterface,
		EventListener {
	/**
	 * In-memory server holding the DCM entities, groups, and hierarchy.
	 */
	protected CurrentServer currentServer;

	/**
	 * The logger is named after this package rather than after the class, so every logger obtained
	 * with this name shares one configuration.
	 */
	final static String packageName = DcControl.class.getPackage().getName();

	/**
	 * Assigned by initLogger from the static initializer near the middle of the class; static
	 * helpers such as debugPrint and the anonymous handlers log through it.
	 */
	static Logger logger;

	/**
	 * Provides access to the DCM database.
	 */
	protected DataLogic dataLogic;

	/**
	 * Set by close() and read through shutDownInProgress(). Most API methods check it first and
	 * return an empty, null or false result instead of touching a model that is being torn down.
	 */
	private AtomicBoolean shutDownInProgress;

	/**
	 * Pool shared by entity adds: every AddEntityEventHandler built in addEntity receives it, and
	 * so does the black-list manager. close() shuts it down with a timeout argument of 30.
	 */
	protected ExecutorService threadPoolExecutor;

	/**
	 * Upper bound on threads in the shared pool built in the constructor.
	 */
	private static final int maxPoolSize = 10;

	/**
	 * Idle lifetime in milliseconds, so an unused pool thread is released after one minute.
	 */
	private static final int threadLifeTimeMs = 60000;

	/**
	 * Thread count of the separate pool used only for simple firmware updates, so at most 60
	 * update tasks run at the same time.
	 */
	private static final int maxUpdatePoolSize = 60;

	/**
	 * Public and static so the static initializer can call it at class load; the logger exists
	 * before any instance is built.
	 */
	public static void initLogger() {
		logger = LogManager.getLogger(packageName);
	}

	// use prwLock only in this way
	private final PrivilegeReentrantReadWriteLock prwLock = new PrivilegeReentrantReadWriteLock();
	/**
	 * Both lock timeouts are the largest int value, so lock and privilege requests effectively
	 * wait until they are granted.
	 */
	private static final int READ_LOCK_TIMEOUT = java.lang.Integer.MAX_VALUE;
	private static final int WRITE_LOCK_TIMEOUT = java.lang.Integer.MAX_VALUE;

    /**
     * An anonymous HashMap subclass is serializable, so it declares its own serialVersionUID. It
     * maps firmware component names to their version properties.
     *
     * Maps a firmware id reported by a node to the entity property that stores its version.
     */
    private static final HashMap<String, EntityProperty> firmwareProperties = new HashMap<String, EntityProperty>() {
        private static final long serialVersionUID = 6237448062549200361L;

        {
            // Only these three firmware ids are mapped. GetFirmwareInventoryListHandler writes no
            // other reported id back into the entity properties.
            put("BIOS", EntityProperty.BIOS_FIRMWARE_VERSION);
            put("SDR", EntityProperty.SDR_FIRMWARE_VERSION);
            put("ME", EntityProperty.ME_FIRMWARE_VERSION);
        }
    };
	/**
	 * Entity ids with firmware provisioning under way, mapped to their option; an entry lives from
	 * dispatch until the task's handler fires.
	 *
	 * Holds entity ids that have an asynchronous operation still pending; the value is only a
	 * placeholder. Handlers remove their entry from callback threads, so the map must stay
	 * concurrent.
	 *
	 * Used as a set of entity ids with provisioning under way. The value is only a placeholder
	 * object.
	 *
	 * Only key membership is used here: cancelProvisioningTaskInQueue skips entities with no key.
	 */
	protected final ConcurrentHashMap<Integer, Object> provioningInProgress = new ConcurrentHashMap<Integer, Object>();

	/**
	 * Shared lock for read-only work. Calls nest: entityGetOperation holds it and then calls
	 * getEntity, which takes it again, so the same thread must be able to re-enter it.
	 */
	protected void lockRead() {
		prwLock.lockRead(READ_LOCK_TIMEOUT);
	}

	/**
	 * Must be paired with lockRead; every caller in this class does so in a finally block.
	 */
	protected void unlockRead() {
		prwLock.unlockRead();
	}

	/**
	 * Exclusive lock, used here only by deleteInternalMemory and by the final clean-up in close().
	 */
	protected void lockWrite() {
		prwLock.lockWrite(WRITE_LOCK_TIMEOUT);
	}

	protected void unlockWrite() {
		prwLock.unlockWrite();
	}

	/**
	 * Mutating operations such as addEntityToGroup, removeFromGroup, removeEntity, updateEntity
	 * and close take this instead of lockWrite. While holding it they still call getEntity, which
	 * takes the read lock inside.
	 */
	public void getWritePrivilege() {
		prwLock.getWritePrivilege(WRITE_LOCK_TIMEOUT);
	}

	/**
	 * Every call to getWritePrivilege in this class is matched by this call in a finally block,
	 * including the nested requests made by recursive removeEntity.
	 */
	public void ungetWritePrivilege() {
		prwLock.ungetWritePrivilege();
	}

	/**
	 * Maps a plugin name to its management handle. execute() fills it on PLUGIN_STARTED and
	 * empties it on PLUGIN_STOPPED, and createDiagnosisTaskNode reads the Dummy connector's entry.
	 */
	protected final ConcurrentHashMap<String, PluginMgmt> pluginTable = new ConcurrentHashMap<String, PluginMgmt>();

	/**
	 * A plain HashMap, so every access must hold platformIdTableRwLock.
	 *
	 * platformIdTable caches the entities which have a platform id, keyed by
	 * the upper-cased platform id:
	 *
	 * <platform id value, <entities which has same platform id>>
	 *
	 * checkIfPlatformIdExists() looks up this table to detect duplicates.
	 *
	 */
	protected final HashMap<String, Set<Entity>> platformIdTable = new HashMap<String, Set<Entity>>();
	/**
	 * Used to protect the platformIdTable
	 */
	private final ReentrantReadWriteLock platformIdTableRwLock = new ReentrantReadWriteLock();

	/**
	 * Built in the constructor from the same DataLogic; this class only hands it out through
	 * getCustomAttributeHandler.
	 */
	private final CustomAttributeHandler caHandler;

	/**
	 * This holds at most one record per entity. Any present record, whatever its state, blocks a
	 * new simple update for that entity.
	 *
	 * Tracking state per entity id, read by the progress and final-result queries.
	 */
	protected ConcurrentHashMap<Integer, FirmwareSimpleUpdateTracking> firmwareSimpleUpdateTrackingHashMap = new ConcurrentHashMap<Integer, FirmwareSimpleUpdateTracking>();
	/**
	 * Futures of submitted simple-update tasks, keyed by entity id, read by
	 * cancelFirmwareSimpleUpdateInQueue.
	 *
	 * Queued update futures per entity id, removed together with the matching tracking entry.
	 */
	protected ConcurrentHashMap<Integer, Future<?>> firmwareSimpleUpdateQueueHashMap = new ConcurrentHashMap<Integer, Future<?>>();

    // these thread pool only use for redfish firmware simple update
    private static ExecutorService redfishSimpleUpdateThreadPool = null;

	static final boolean TRACE_LOCKER = false;
	private StackTraceElement[] lastWriteLocker = null;
	private StackTraceElement[] lastReadLocker = null;

	/**
	 * Creates a new instance of DcControl layer, with the datalogic layer speficied.
	 * @param dl instance of DataLogic that should be used for querying/updating Entity
	 * data in the database
	 * @throws DcmDataAccessException
	 */
	public DcControl(DataLogic dl) throws DcmDataAccessException, DcmPropertiesException {
		// DataLogic is stored first because the CustomAttributeHandler, the CurrentServer and the
		// loading step below all use it.
		dataLogic = dl;
		// Created before anything else runs, so shutDownInProgress() works while the model is
		// still loading.
		shutDownInProgress = new AtomicBoolean(false);
		caHandler = new CustomAttributeHandler(dl);
		// The pool must exist before CurrentServer and the black-list manager are given it, and
		// before loadDataFromDataLogic passes it to each AddEntityEventHandler.
		threadPoolExecutor = DcmThreadPoolExecutor.newFixedShrinkableThreadPool(maxPoolSize, threadLifeTimeMs);
		// The server root receives this controller and the DataLogic; every later add and removal
		// goes through it.
		currentServer = new CurrentServer(this, dataLogic);
		// The black-list manager is given this controller and the shared pool, so its own work
		// runs on the same threads.
		Core.getInstance().getBlackListManager().setDcControl(this);
		Core.getInstance().getBlackListManager().setThreadPoolExecutor(threadPoolExecutor);

		// Rebuilds the whole model from the database in a fixed order: servers, then other
		// entities, then group links and hypervisor bindings. It returns only after every
		// asynchronous add it started has finished or shutdown has begun.
		loadDataFromDataLogic();
		// From here on, plugin start and stop events reach execute(); close() removes the listener
		// again.
		registerEventListener();
		// The first duplicate platform-id check is scheduled PLATFORM_ID_CHECKING_INTERVAL seconds
		// (300) from now. It then repeats every 300 * 1000 ms, that is every five minutes.
		Calendar c = Calendar.getInstance();
		// start timer
		c.add(Calendar.SECOND, PLATFORM_ID_CHECKING_INTERVAL);
		timer.scheduleAtFixedRate(platformIDCheckingTask, c.getTime(),
				PLATFORM_ID_CHECKING_INTERVAL * 1000);
		// Starts the shared timer used by EntityCommEventHandlerWrapper; close() stops it with
		// closeTimer.
		EntityCommEventHandlerWrapper.initTimer();

		// Read once. Boolean.parseBoolean gives true only for "true" in any case, so a missing
		// property or any other text makes the default false. addDefaultAuthenticateEntity and
		// updateEntity apply this value.
		defaultAuthenticateEntity = Boolean.parseBoolean(Core.getInstance()
				.getConfigurationReader().getProperty("",
						InternalProperty.AUTHENTICATE_ENTITY_BY_DEFAULT.toString(), false));
		// The static update pool is replaced each time a controller is constructed; close() shuts
		// it down and sets the field back to null.
		redfishSimpleUpdateThreadPool = com.intel.dcm.global.DcmThreadPoolExecutor
				.newFixedThreadPool(maxUpdatePoolSize);
	}

	/**
	 * Consolidate the various entity operations in a user-friendly signature.
	 */
	private <T> T entityGetOperation(int entityId, Entity.EntityGetOperationType entityOpType,
		Function<Entity, Boolean> checkEntity, NodeCapabilityType needCapability,
		Supplier<T> newResult) throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException {
		// -2 is the id that getEntity maps to the server root. This method treats it as missing,
		// so none of the real-time getters can be aimed at the root.
		if (entityId == -2) {
			throw new DcmIllegalIdException(
				"Entity does not exist",
				entityId,
				DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
		}
		// During shutdown the caller's supplier provides a neutral result, such as an empty
		// String[] for getOutletState or a fresh RealTimePduData.
		if (shutDownInProgress()) {
			return newResult.get();
		}
		lockRead();
		try {
			// An unknown id makes getEntity throw DcmIllegalIdException, which leaves this method
			// unchanged with the read lock released by the finally block.
			Entity entity = getEntity(entityId);
			// Two-part type test. Let t be the class test from isExpectedEntityType and w be
			// orMatchedConnectors. The predicate decides only when t differs from w. If t is true
			// and w false, the predicate can narrow the match; if t is false and w true, it can
			// widen it. If both are true the entity passes, and if both are false it fails.
			boolean isExpectedType = entityOpType.isExpectedEntityType(entity);
			if (isExpectedType != entityOpType.orMatchedConnectors()) {
				isExpectedType = checkEntity.apply(entity);
			}
			// The same ENTITY_TYPE_MISMATCH text is used as message and detail, built from the
			// operation's expectedHint.
			if (!isExpectedType) {
				String errMsg = "This entity is not a " + entityOpType.expectedHint();
				throw new DcmNotSupportedException(
					errMsg,
					DcmNotSupportedException.DcmNotSupportedExceptionReason.ENTITY_TYPE_MISMATCH,
					errMsg);
			}

			// A null capability skips this check. Of the callers here, only getRealTimePsuData
			// passes one (PSU_POWER).
			if (needCapability != null && !entity.entityCapabilities.isCapabilitySupported(needCapability)) {
				String errMsg = "entity " + entity.getName() + " does not support " + needCapability.getDescription();
				throw new DcmNotSupportedException(
					errMsg,
					DcmNotSupportedException.DcmNotSupportedExceptionReason.WITHOUT_CAPABILITY,
					errMsg);
			}

			// Stays null for operation types that have no case in the switch, and the caller then
			// receives null.
			Object retObj = null;

			// Each operation type maps to one Node or Enclosure getter. The casts rely on the type
			// test above having accepted only fitting entities.
			switch (entityOpType) {
				case getOutletState:

					try {
						// Outlet state is read through controlOutletState with "on", port 0 and
						// mode 0 (setOutletState passes the real port and 1). An argument error is
						// returned as null rather than thrown.
						retObj = ((Node) entity).controlOutletState("on", 0, 0);
					} catch (DcmIllegalArgumentException e) {
						retObj = null;
					}
					break;
				case getRealTimePduData:
					retObj = ((Node) entity).getRealTimePduData();
					break;
				case getRealTimeCduData:
					retObj = ((Node) entity).getRealTimeCduData();
					break;
				case getInstantaneousData:
					retObj = ((Node) entity).getInstantaneousData();
					break;
				case getPSUPowerData:
					retObj = ((Node) entity).getPSUData();
					break;
				case getNodesInGroup:
					retObj = ((Enclosure) entity).getEnclosureBladeInfo();
					break;
				case getAllSensorData:
					// Sensor data comes from the Node getter when the entity is a Node; any other
					// accepted entity is cast to Enclosure.
					if (entity instanceof Node) {
						retObj = ((Node) entity).getRealTimeSensorData();
					} else {
						retObj = ((Enclosure) entity).getRealTimeSensorData();
					}
					break;
				default:
					break;
			}

			// Unchecked cast to the caller's T. Each caller pairs an operation type with the
			// matching return type, for example getRealTimeCduData with RealTimeCduData.
			return (T) retObj;
		} finally {
			// Released on every exit, including the DcmNotSupportedException thrown for type or
			// capability mismatches.
			unlockRead();
		}
	}
	private static final String TIMER_THREAD_NAME = "Dc Control Timer";


	/**
	 * One timer thread runs platformIDCheckingTask; close() cancels it.
	 */
	private Timer timer = new Timer(TIMER_THREAD_NAME);
	/**
	 * Interval in seconds between duplicate platform-id scans, used for both the first delay and,
	 * times 1000, the period.
	 */
	private int PLATFORM_ID_CHECKING_INTERVAL = 300;
	/**
	 * Set through setRefreshSshAuthKeyHandler. While it is null, refreshSSHAuthenticationKeys
	 * returns without doing anything.
	 */
	private PluginEventHandler sshHandler = null;
    
    /**
     * SimpleDateFormat is not thread-safe, so every use goes through formatCurrentDate, which
     * synchronizes on this shared instance. XXX prints the offset as +hh:mm, or Z for UTC.
     */
    private static final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");

    /**
     * Used for the CREATION_DATE of blade nodes created during internalRediscoverEntity.
     */
    private static String formatCurrentDate() {
        synchronized (dateFormatter) {
            return dateFormatter.format(new Date());
        }
    }

	/**
	 * Default for AUTHENTICATE_ENTITY, applied when an added entity lacks the property or an
	 * update sends it empty.
	 */
	private final boolean defaultAuthenticateEntity;

	/**
	 * Toggled by enableDebugPrint. When true, debugPrint also writes each message with a local
	 * timestamp to standard output.
	 */
	private static boolean DEBUG_PRINT = false;

	/**
	 * Builds the entity from its type, properties and attributes with EntityFactory, then adds it
	 * synchronously. Platform ids are snapshotted inside the add.
	 */
	@Override
	public int addEntity(EntityType entityType, Properties properties,
		Map<Integer, Object> attributes, boolean forceAddition)
		throws DcmDataAccessException, DcmCommunicationException,
		DcmPropertiesException, DcmIllegalArgumentException {

		Entity entity = EntityFactory.createEntity(
			entityType, properties, attributes);
		return addEntity(entity, forceAddition, null);
	}

	@Override
	public int addEntity(Entity entity, boolean forceAddition)
		throws DcmDataAccessException, DcmCommunicationException,
		DcmPropertiesException, DcmIllegalArgumentException {

		// The same synchronous add for an entity built elsewhere, with no platform-id snapshot
		// supplied.
		return addEntity(entity, forceAddition, null);
	}

	/**
	 * Maps the public flags onto the full addEntity. The add persists, raises both events and
	 * passes to sub servers. Node discovery is on for every type except ENCLOSURE. A connection is
	 * tried only for a DCM_SERVER or when communication errors are not being ignored.
	 */
	private int addEntity(Entity entity, boolean ignoreCommExceptions,
		String[] platformIds)
		throws DcmDataAccessException, DcmCommunicationException,
		DcmPropertiesException, DcmIllegalArgumentException {
		// A logical group loses any DCM_SERVER_ID it arrived with and is always managed by the
		// current server.
		if (entity._entityType == EntityType.LOGICAL_GROUP) {
			entity.removeEntityProperty(EntityProperty.DCM_SERVER_ID);
			entity.setManagingServer(currentServer);
		}
		// Passes a null counter, so the full addEntity blocks until this single add has finished.
		return addEntity(entity, null, null, null, null, null, platformIds, ignoreCommExceptions, true, true, true,
			entity._entityType != EntityType.ENCLOSURE,
			true, false, false,
			(entity._entityType == EntityType.DCM_SERVER) || (!ignoreCommExceptions), -1);
	}


	void checkIfEntityIdExists(Entity entity) {

		// -1 means no id assigned yet, so only an entity that already carries an id can collide
		// with one in memory.
		int id = entity.getId();
		if (id != -1 && currentServer.getEntity(id) != null) {
			String msg = String.format("Error: entity already exists in memory entity id: %1$s", id);
			logger.error(msg);
			// DcmEntityAlreadyDefinedException is thrown without being declared here, so callers
			// must treat it as unchecked.
			throw new DcmEntityAlreadyDefinedException(msg, id);
		}
	}

	/**
	 * Rethrows the failure of an add in API form; a null input returns normally. DCM data-access,
	 * communication, property and argument exceptions pass through unchanged. Plugin communication
	 * and operation failures become DcmCommunicationException naming the entity. Plugin argument
	 * errors become DcmIllegalArgumentException and unsupported operations become
	 * DcmNotSupportedException. Other runtime exceptions pass through, and anything checked is
	 * wrapped in DcmInternalException.
	 */
	private void processAddEntityException(Throwable e, String entityIdentifierString)
		throws DcmDataAccessException, DcmCommunicationException,
			DcmPropertiesException, DcmIllegalArgumentException {
		if (e != null) {
			if (e instanceof DcmDataAccessException) {
				throw (DcmDataAccessException) e;
			} else if (e instanceof DcmCommunicationException) {
				throw (DcmCommunicationException) e;
			} else if (e instanceof PluginCommunicationException
				|| e instanceof PluginOperationFailedException) {
				// PLUGIN_SPECIFIC keeps the plugin's message while tagging the entity identifier
				// as the failing target.
				throw new DcmCommunicationException(e.getMessage(),
					entityIdentifierString,
					DcmCommunicationException.DcmCommunicationExceptionReason.PLUGIN_SPECIFIC);
			} else if (e instanceof PluginUnsupportedOperationException) {
				throw new DcmNotSupportedException(
					e.getMessage(),
					DcmNotSupportedException.DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC,
					e.getMessage());
			} else if (e instanceof DcmPropertiesException) {
				throw (DcmPropertiesException) e;
			} else if (e instanceof DcmIllegalArgumentException) {
				throw (DcmIllegalArgumentException) e;
			} else if (e instanceof PluginIllegalArgumentException) {
				throw new DcmIllegalArgumentException(
					e.getMessage(),
					e, DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.PLUGIN_SPECIFIC);
			} else if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			} else {
				throw new DcmInternalException(e.getMessage(), e);
			}
		}
	}

	/**
	 * Core add path shared by single adds, database loading and import. It wraps every flag in an
	 * AddEntityEventHandler and asks CurrentServer to add the entity. When the caller supplied a
	 * counter it returns at once and the caller waits on that counter later; otherwise it blocks
	 * on a private counter. The returned id is read from the handler's entity after that point.
	 */
	private int addEntity(Entity entity, AtomicInteger countEntityToAddFromCaller,
		String xmlEntityId, Hashtable<String, Integer> idMap, Set<String> failingNodes,
		Hashtable<String, Throwable> failingException, String[] platformIds,
		boolean ignoreCommExceptions, boolean passToDataLogic,
		boolean raiseInternalEvent, boolean raisePredefinedEvent, boolean discoverNodes,
		boolean passToSubServer, boolean isImport, boolean doingPull, boolean tryConnect, int parentId)
		throws DcmDataAccessException, DcmCommunicationException,
		DcmPropertiesException, DcmIllegalArgumentException {
		// AUTHENTICATE_ENTITY gets the configured default only when the key is absent; a value
		// that is present, even an empty one, is kept.
		addDefaultAuthenticateEntity(entity.getEntityProperties());
		AtomicInteger countEntityToAdd;
		// A shared counter lets the loaders and importHierarchy start many adds and wait for them
		// together; a single add waits on its own counter below.
		if (countEntityToAddFromCaller != null) {
			countEntityToAdd = countEntityToAddFromCaller;
		} else {
			countEntityToAdd = new AtomicInteger(0);
		}
		String commExceptionMsg = null;
		// if not provided, get a copy of platform ids
		Throwable e = null;
		// Snapshot of the known platform ids, taken under the table's read lock and handed to the
		// handler as an array, so later table changes do not affect this add.
		if (platformIds == null) {
			platformIdTableRwLock.readLock().lock();
			try {
				platformIds = platformIdTable.keySet().toArray(new String[0]);
			} finally {
				platformIdTableRwLock.readLock().unlock();
			}
		}

		// The handler carries the caller's maps for the import and pull modes (idMap,
		// failingNodes, failingException) and the xml id under which results are recorded.
		AddEntityEventHandler addEntityEventHandler = new AddEntityEventHandler(
			this, threadPoolExecutor, entity, countEntityToAdd, xmlEntityId,
			idMap, failingNodes, failingException, platformIds,
			ignoreCommExceptions, passToDataLogic, raiseInternalEvent,
			raisePredefinedEvent, discoverNodes, isImport, doingPull, tryConnect, parentId);
		try {
			currentServer.addEntity(addEntityEventHandler, ignoreCommExceptions, passToDataLogic, discoverNodes,
					tryConnect);

		} catch (DcmCommunicationException communicationException) {
			// A communication error is recorded and logged at trace level. It is rethrown at once
			// unless the caller asked for communication errors to be ignored.
			e = communicationException;
			commExceptionMsg = communicationException.getMessage();
			logger.trace(commExceptionMsg);
			if (!ignoreCommExceptions) {
				throw communicationException;
			}
		} catch (Throwable t) {
			// Any other throwable is only recorded here; the finally block rethrows it after
			// translation.
			e = t;
		} finally {
			// If the server failed or finished before starting the asynchronous path, the handler
			// is completed here with the recorded error, so its completion logic still runs.
			if (addEntityEventHandler.isAsynCommunicationCalled() == false) {
				addEntityEventHandler.handleEvent(null,e);
			}
			// Runs on every exit from the try, so an error recorded by either catch is rethrown in
			// API form; with no error nothing is thrown.
			processAddEntityException(e, addEntityEventHandler.entity
				.getEntityIdentifierValue());
		}
		// this is for blocking call
		if (countEntityToAddFromCaller == null) {
			synchronized (countEntityToAdd) {
				while (countEntityToAdd.get() != 0) {
					try {
						countEntityToAdd.wait(100);
					} catch (InterruptedException ie) {
						break;
					}
				}

				// Only a completed add reports the failure stored by the handler; after an
				// interrupt the id is returned without that check.
				if (countEntityToAdd.get() == 0) {
					processAddEntityException(addEntityEventHandler.getReturnedException(),
						addEntityEventHandler.entity.getEntityIdentifierValue());
				}
			}
		}
		return addEntityEventHandler.entity.getId();
	}

	/**
	 * Builds a throwaway discovery entity for the connector and starts identification through
	 * CurrentServer. The caller's properties object is changed in place: CONNECTOR_NAME is set to
	 * the connector's plugin file and the AUTHENTICATE_ENTITY default is added.
	 */
	private IdentifyEntityCommEventHandlerWrapper identifyEntity(ConnectorType connectorType, Properties entityProperties,
		NodeCommEventHandler nceh,
		ConcurrentMap<PluginContextKey, Object> pluginContext)
		throws DcmPropertiesException, DcmCommunicationException, DcmIllegalArgumentException,
		DcmCannotIdentifyException {
		Entity entity = connectorType.createDiscoverEntity();
		entityProperties
			.setProperty(EntityProperty.CONNECTOR_NAME.toString(),
				connectorType.pluginFilename());
		addDefaultAuthenticateEntity(entityProperties);
		entity.updateEntityProperties(entityProperties);
		// The outcome arrives through nceh, and the returned wrapper is what synchronous callers
		// wait on.
		return currentServer.identifyEntity(entity, nceh, pluginContext);
	}

	/**
	 * Normalises a plugin result. Null, a value that is not an ArrayList and an empty list all
	 * give null, so callers test only for null. Elements are not checked because the generic cast
	 * is erased.
	 */
	@SuppressWarnings("unchecked")
	private static ArrayList<EntityDiscoverInfo> getEntityDiscoverInfoArrayFromObject(Object obj) {
		if (obj == null) {
			return null;
		}
		ArrayList<EntityDiscoverInfo> objList = null;
		try {
			objList = (ArrayList<EntityDiscoverInfo>) obj;
		} catch (Exception e) {
			objList = null;
		}

		if (objList != null && objList.isEmpty()) {
			objList = null;
		}
		return objList;
	}

	/**
	 * Synchronous identification with a single connector: it starts the request without a handler
	 * and waits on the returned wrapper.
	 */
	@Override
	public EntityDiscoverInfo[] identifyEntity(ConnectorType connectorType,
		Properties entityProperties) throws DcmPropertiesException,
		DcmCommunicationException, DcmIllegalArgumentException, DcmCannotIdentifyException {

		IdentifyEntityCommEventHandlerWrapper wrapper = identifyEntity(connectorType, entityProperties, null, null);
		// waitForResult is called while holding the wrapper's monitor, as every synchronous caller
		// in this class does.
		synchronized (wrapper) {
			Object retObj = null;
			try {
				retObj = (ArrayList<?>) wrapper.waitForResult();
			} catch (Exception e) {
				// Any failure while waiting becomes DcmCannotIdentifyException naming the
				// connector's plugin file.
				throw new DcmCannotIdentifyException("Node can not be identified by connecter "
					+ connectorType.pluginFilename() + " with message: " + e.getMessage());
			}
			ArrayList<EntityDiscoverInfo> discoverInfos = getEntityDiscoverInfoArrayFromObject(retObj);
			// A plugin communication failure takes precedence over a missing result and is
			// reported against the address the connector reads from the properties.
			if (wrapper.returnException != null
				&& wrapper.returnException instanceof PluginCommunicationException) {
				String address = connectorType.address(entityProperties);
				throw new DcmCommunicationException(
					wrapper.returnException.getMessage(), address,
					DcmCommunicationException.DcmCommunicationExceptionReason.NONE);
			}
			// Null here covers no result, a result that is not a list and an empty list.
			if (discoverInfos == null) {
				throw new DcmCannotIdentifyException("can not identify entity");
			}
			return discoverInfos.toArray(new EntityDiscoverInfo[0]);
		}
	}

	/**
	 * Converts API Property objects into java.util.Properties and rejects a null array, null
	 * elements, null or blank names and duplicates. Null values are errors unless
	 * canDeleteProperties is set, in which case they become the empty string; every caller in this
	 * class passes false.
	 */
	private Properties arrayToProperties(Property[] properties,
		boolean canDeleteProperties) throws DcmIllegalArgumentException,
			DcmPropertiesException {
		if (properties == null) {
			String message = "Properties is null";
			logger.debug(message);
			throw new DcmIllegalArgumentException(message,
				DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
		}
		Properties entityProperties = new Properties();
		for (Property property : properties) {
			if (property == null) {
				throw new DcmIllegalArgumentException(
					"One of the properties is null",
					DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			EntityProperty propertyName = property.getName();
			String value = property.getValue();
			if (propertyName == null) {
				throw new DcmPropertiesException("Property name cannot be null",
					null, DcmPropertiesException.DcmPropertiesExceptionReason.NULL);
			}

			String name = propertyName.toString();
			// A CUSTOMIZED_PROPERTY carries "name:value" in its value and is stored under its own
			// name. For example "rack:A1" gives key "rack" with value "A1", while "rack" alone
			// gives key "rack" with a null value.
			if (propertyName == EntityProperty.CUSTOMIZED_PROPERTY) {
				if (value == null) {
					throw new DcmPropertiesException(
						"Customized Property value cannot be null", null,
						DcmPropertiesException.DcmPropertiesExceptionReason.NULL);
				}

				// The limit 2 splits at the first colon only, so "a:b:c" gives name "a" and value
				// "b:c".
				String subValue[] = value.split(":", 2);
				if (subValue.length == 2) {
					name = value.split(":", 2)[0];
					value = value.split(":", 2)[1];
				} else {
					name = value.split(":", 2)[0];
					value = null;
				}
			}

			// Checked after the custom split, so a customized value such as ":x", whose name part
			// is empty, is rejected.
			if (name.trim().length() == 0) {
				throw new DcmPropertiesException("Property name cannot be null",
					null, DcmPropertiesException.DcmPropertiesExceptionReason.NULL);
			}
			if (value == null) {
				if (!canDeleteProperties) {
					throw new DcmPropertiesException("Value cannot be null",
						propertyName.toString(),
						DcmPropertiesException.DcmPropertiesExceptionReason.NULL);
				} else {
					value = "";
				}
			}
			// Duplicates are detected on the final key, so a customized property named like a
			// standard property collides with it.
			if (entityProperties.containsKey(name)) {
				throw new DcmPropertiesException("Duplicated property", name,
					DcmPropertiesException.DcmPropertiesExceptionReason.DUPLICATE);
			}

			entityProperties.setProperty(name, value);
		}
		return entityProperties;
	}

    /**
     * Pairs a connector with its own copy of the properties, so each connector can be tried with a
     * different SNMP_PROTOCOL value.
     */
    private class DiscoveryConnectorInfo {
        protected ConnectorType connectorType;
        protected Properties properties;
        
        public DiscoveryConnectorInfo(ConnectorType connType, Properties props) {
            connectorType = connType;
            properties = props;
        }
    }
    
    /**
     * Properties.putIfAbsent leaves any existing value, including an empty string, untouched.
     */
    private void addDefaultAuthenticateEntity(Properties entityProperties) {
        entityProperties.putIfAbsent(EntityProperty.AUTHENTICATE_ENTITY.name(),
            String.valueOf(defaultAuthenticateEntity));
    }

    /**
     * Tracks the SNMP fallback in identifyEntityByProtocol when a connector stops on a
     * communication error. SNMPv1 means the leading connectors are still being tried, SNMPv2c
     * means the jump to the first v2c connector was made, and AllTried means the jump to the first
     * v2 connector was made too. NoTry disables jumping.
     */
    private enum SNMPv1v2cTryStage {
        NoTry,
        SNMPv1,
        SNMPv2c,
        AllTried
    }
    
    /**
     * Identifies a device by trying the protocol's connectors for the vendor hint one after
     * another, each with its own properties. The returned wrapper is both the handler each attempt
     * reports to and the object synchronous callers wait on. Its handleEvent either starts the
     * next attempt or passes a final result or error to the base class.
     */
    @Override
    public IdentifyEntityCommEventHandlerWrapper identifyEntityByProtocol(ProtocolType protocolType, Property[] properties, NodeCommEventHandler nceh)
            throws DcmPropertiesException, DcmCommunicationException, DcmIllegalArgumentException, DcmCannotIdentifyException {
        // Null property values are rejected because canDeleteProperties is false.
        Properties entityProperties = arrayToProperties(properties, false);
        DcControlProtocolType dcProtocolType = DcControlProtocolType.valueOf(protocolType, entityProperties);
        String vendorHintString = entityProperties.getProperty(EntityProperty.VENDOR_HINT.toString());
        // VENDOR_HINT is optional. The parsed vendors both choose the connectors here and filter
        // the identified devices in handleEvent.
        Vendor[] vendorHint = Vendor.valuesOfString(vendorHintString);
        ConnectorType[] connectorTypeList = dcProtocolType.connectorsOfVendors(vendorHint);
        
        // No connector fits the hint, so no attempt can be made.
        if (connectorTypeList.length == 0) {
            throw new DcmCannotIdentifyException("No supported connector for specified vendor " + vendorHintString);
        }
        
        // For SNMPv1/v2c, each connector gets its own automatic SNMP version,
        // and one generic snmp connector using v2c is appended to the end of the list.
        int numOfConnectors = connectorTypeList.length +
                (dcProtocolType == DcControlProtocolType.SNMPv1v2c ? 1 : 0);
        // For three matching connectors under SNMPv1v2c the array has four slots; the last one
        // holds the generic snmp connector set to v2c.
        DiscoveryConnectorInfo[] connInfoList = new DiscoveryConnectorInfo[numOfConnectors];
        
        for(int i = 0; i < connectorTypeList.length; ++i) {
            ConnectorType connectorType = connectorTypeList[i];
            // The shared properties are changed before each clone, so every connector gets its own
            // v1v2cAuto version while the original object keeps only the last value written.
            if (dcProtocolType == DcControlProtocolType.SNMPv1v2c) {
                entityProperties.setProperty(EntityProperty.SNMP_PROTOCOL.toString(),
                        connectorType.v1v2cAuto().name());
            }
            connInfoList[i] = new DiscoveryConnectorInfo(connectorType, (Properties)entityProperties.clone());
        }

        // The generic snmp entry receives the original object rather than a clone, set to v2c
        // after all the clones were taken.
        if (dcProtocolType == DcControlProtocolType.SNMPv1v2c) {
            entityProperties.setProperty(EntityProperty.SNMP_PROTOCOL.toString(), SNMPProtocolVersion.v2c.name());
            connInfoList[connectorTypeList.length] = new DiscoveryConnectorInfo(ConnectorType.snmp, entityProperties);
        }
        
        // One context shared by every attempt. Only IPMI adds the model-to-connector mapping from
        // ModelConfiguration.
        ConcurrentMap<PluginContextKey, Object> pluginContext = new ConcurrentHashMap<>();
        if (protocolType.equals(ProtocolType.IPMI)) {
            pluginContext.put(PluginContextKey.IPMI_MODEL_CONNECTOR_MAPPING,
                    ModelConfiguration.getIpmiConnectorConfig());
        }
        
        // The address is read once here; it is used only for the log prefix built in handleEvent.
        EntityProperty addressType = dcProtocolType.addressProperty(entityProperties);
        String address = entityProperties.getProperty(addressType.toString());
        IdentifyEntityCommEventHandlerWrapper wrapper = 
                new IdentifyEntityCommEventHandlerWrapper("identifyEntity", nceh) {

            private final String _address = address;
            private final DiscoveryConnectorInfo[] _connInfoList = connInfoList;
            // volatile, like the index fields below, so a plugin callback thread sees values set
            // by the thread that handled the previous attempt.
            private volatile SNMPv1v2cTryStage _snmpTryStage = SNMPv1v2cTryStage.NoTry;
            // Index of the first connector configured for SNMP v2, or -1 if there is none; filled
            // by start().
            private volatile int _1stSNMPv2ConnIndex = -1;
            // Index of the first connector configured for v2c, or -1 if there is none; filled by
            // start().
            private volatile int _1stSNMPv2cConnIndex = -1;
            // Connector being tried. handleEvent reads the same index to know which connector
            // reported.
            private volatile int _index = 0;
            // Log line built up over the whole identification; it is written once the sequence
            // ends or jumps out.
            private String _logStr = null;

            /**
             * Call identifyEntity with current connector info.
             * @param result call handleEvent with given result if identifyEntity throws exception
             * @return 0 if the call was made, otherwise handleEvent result
             */
            protected int tryCurrentConnector(Object result) {
                DiscoveryConnectorInfo cn =
                        _connInfoList[_index];
                try {
                    // The wrapper passes itself as the handler, so this attempt's outcome
                    // re-enters handleEvent, which may start the next attempt.
                    DcControl.this.identifyEntity(cn.connectorType, cn.properties,
                            this, pluginContext);
                    return 0;
                } catch (Throwable t) {
                    // A synchronous failure is handled exactly like a reported one, at the same
                    // index.
                    return handleEvent(result, t);
                }
            }
             
            /**
             * increase index, call identifyEntity with the next connect info.
             * @param result event result
             * @return handleEvent result
             */
            private int tryNextConnector(Object result) {
                // Jumps set _index to the target minus one first, so this increment lands exactly
                // on the target.
                ++_index;
                return tryCurrentConnector(result);
            }

            /**
             * check if no more plugin need to be called.
             * @return whether it is the last plugin be called.
             */
            private boolean isLastPlugin() {
                // True when no connector follows the current one. As a side effect it writes the
                // accumulated log line.
                if (_index + 1 < _connInfoList.length) {
                    return false;
                } else {
                    DcControl.logger.info(_logStr + "}");
                    return true;
                }
            }
            
            /**
             * set up the SNMP try stages, then try identifyEntity with the first connect info.
             * @return wrapper itself
             */
            private IdentifyEntityCommEventHandlerWrapper start() {
                // The SNMP fallback is armed only when the first connector's SNMP_PROTOCOL belongs
                // to the SNMPv1v2c protocol type.
                if(_connInfoList.length > 0) {
                    String snmpVersionString = connInfoList[0].properties.getProperty(EntityProperty.SNMP_PROTOCOL.toString());
                    if (snmpVersionString != null) {
                        SNMPProtocolVersion snmpVersion = SNMPProtocolVersion.valueOfString(snmpVersionString);
                        if (snmpVersion != null && snmpVersion.protocolType() == ProtocolType.SNMPv1v2c) {
                            _snmpTryStage = SNMPv1v2cTryStage.SNMPv1;
                            int i = 0;
                            // Scans every connector for the first v2c and the first v2 entry. For
                            // example, versions [v1, v2, v2c] give _1stSNMPv2ConnIndex 1,
                            // _1stSNMPv2cConnIndex 2 and stage SNMPv1.
                            for (i = 0; i < _connInfoList.length; i++) {
                                snmpVersion = SNMPProtocolVersion.valueOfString(
                                        _connInfoList[i].properties.getProperty(EntityProperty.SNMP_PROTOCOL.toString()));
                                if (_1stSNMPv2cConnIndex == -1 && snmpVersion == SNMPProtocolVersion.v2c) {
                                    _1stSNMPv2cConnIndex = i;
                                    if (i == 0) { // snmp will be called below first
                                        _snmpTryStage = SNMPv1v2cTryStage.NoTry;
                                    }
                                } else if (_1stSNMPv2ConnIndex == -1 && snmpVersion == SNMPProtocolVersion.v2) {
                                    _1stSNMPv2ConnIndex = i;
                                    if (i == 0) { // snmp will be called below first
                                        _snmpTryStage = SNMPv1v2cTryStage.NoTry;
                                    }
                                }
                            }
                        }
                    }
                }
                // A synchronous error from the first attempt is handled inside
                // tryCurrentConnector, so start() always returns the wrapper.
                tryCurrentConnector(null);
                return this;
            }
             
             @Override
            public int handleEvent(Object result, Throwable e) {
                // The event belongs to the connector at the current index, because attempts run
                // strictly one at a time.
                DiscoveryConnectorInfo cn =
                        _connInfoList[_index];
                // The log prefix is created on the first event and reads "identify [<address>] :
                // {", with an empty bracket when no address was given.
                if (_logStr == null) {
                    _logStr = "identify [";
                    if (_address != null) {
                        _logStr += _address;
                    }
                    _logStr += "] : {";
                }
                
                // If there is an exception from connector...
                if (e != null) {
                    _logStr += "{Cannot identify entity with connector: \"" + cn.connectorType +
                            "\"; Error message: \"" +
                            ((e == null) ? "no proxied devices" : e.getMessage()) + "\"}";
                    // On the last connector any error ends the whole sequence with that error.
                    if (isLastPlugin()) {
                        return super.handleEvent(result, e);
                    } else {
                        // if is a PluginAuthenticationException, do not continue.
                        if (e instanceof PluginAuthenticationException) {
                            return super.handleEvent(result, e);
                        } else if (e instanceof PluginCommunicationException
                                && ConnectorType.stopOnCommunicationError(cn.connectorType)) {
                            
                            // For connectors that stop on communication errors, the stage decides
                            // where to go next. From SNMPv1 the search jumps to the first v2c
                            // connector, or falls through to the v2 check if there is none. From
                            // SNMPv2c it jumps to the first v2 connector. Otherwise the error is
                            // final. For example, versions [v1, v1, v2c, v2] failing at index 0
                            // jump to 2, and failing there jump to 3.
                            switch (_snmpTryStage) {
                                case SNMPv1:
                                    if (_1stSNMPv2cConnIndex >= 0) {
                                        _index = _1stSNMPv2cConnIndex - 1;
                                        _snmpTryStage = SNMPv1v2cTryStage.SNMPv2c;
                                        return tryNextConnector(result);
                                    }
                                case SNMPv2c:
                                    if (_1stSNMPv2ConnIndex >= 0) {
                                        _index = _1stSNMPv2ConnIndex - 1;
                                        _snmpTryStage = SNMPv1v2cTryStage.AllTried;
                                        return tryNextConnector(result);
                                    }
                                    break;
                                case AllTried:
                                case NoTry:
                                    break;
                                default:
                                    return tryNextConnector(result);
                            }
                            // only the first SNMPv2c & SNMPv2 connectors in list are tried
                            DcControl.logger.info(_logStr + "}");
                            return super.handleEvent(result, e);
                        }else {
                            // Errors other than authentication errors and stopping communication
                            // errors simply move on to the next connector.
                            return tryNextConnector(result);
                        }
                    }
                }

                // got DiscoverInfo list result back.
                // IdentifyEntity should return ArrayList<EntityDiscoverInfo>.
                if (result != null && result instanceof ArrayList) {
                    // The plugin file name lets the plugin manager translate each reported vendor
                    // for this connector.
                    String connectorName = cn.connectorType.pluginFilename();
                    Vendor vendor = null;
                    boolean noMatchedVendor = true;
                    ArrayList<EntityDiscoverInfo> resultItems = new ArrayList<>();
                    // Plugin could return ArrayList
                    for (Object obj : (ArrayList) result) {
                        if (obj != null && obj instanceof EntityDiscoverInfo) {
                            EntityDiscoverInfo discoverinfo = (EntityDiscoverInfo) obj;
                            // Each entry's vendor is normalised for this connector before it is
                            // compared with the hint, and the normalised vendor is written back
                            // into the entry.
                            Vendor discoverVendor = PluginManager.getConnectorVendor(
                                    connectorName, discoverinfo.getVendor());
                            discoverinfo.setVendor(discoverVendor);
                            
                            // keep the first vendor seen before any entry matched the hint
                            if (vendor == null && noMatchedVendor) {
                                vendor = discoverVendor;
                            }
                            
                            // Entries whose vendor does not satisfy the hint are dropped from the
                            // result.
                            if (ConnectorInfo.matchesHint(discoverVendor, vendorHint)) {
                                resultItems.add(discoverinfo);
                                noMatchedVendor = false;
                            }
                        }
                    }
                    // Success needs a matching entry and also a matching first vendor. With hint
                    // A, entries [B, A] give vendor B and resultItems [A]; matchesHint(B) fails,
                    // so this connector is rejected.
                    if (!resultItems.isEmpty() && ConnectorInfo.matchesHint(vendor, vendorHint)) {
                        // if there are entries identified, call super event by ArrayList
                        // which could be a subset of original ArrayList
                        DcControl.logger.info(_logStr + "{Identify entity with connector : \"" + cn.connectorType + "\"}}");
                        return super.handleEvent(resultItems, null);
                    } else {
                        // The message names the first vendor seen and the required hint.
                        DcmCannotIdentifyException ef =  new DcmCannotIdentifyException("Node identified as " + vendor +
                                ", but hint requires " + Arrays.toString(vendorHint));
                        _logStr += "{Cannot identify entity with connector: \"" + cn.connectorType +
                            "\"; Error message: \"" + ef.getMessage() + "\"}";
                        if (isLastPlugin()) {
                            return super.handleEvent(resultItems, ef);
                        } else {
                            // The filtered list, possibly empty, is passed as the result argument
                            // of the next attempt; it is only used if that attempt fails
                            // synchronously.
                            return tryNextConnector(resultItems);
                        }
                    }
                } else {
                    // A null result or one that is not a list ends the whole sequence at once,
                    // without trying the remaining connectors.
                    DcControl.logger.info(_logStr + "}");
                    // if cant identify node, report DcmCannotIdentifyException
                    DcmCannotIdentifyException e1 =
                            new DcmCannotIdentifyException(String.format(
                            "Can not identify node with this protocol type"));
                    return super.handleEvent(result, e1);
                }
             }
        }.start();
        return wrapper;
    }

    /**
     * Synchronous discovery by protocol: it waits on the wrapper, maps a stored plugin exception
     * to an API exception, and returns the identified devices.
     */
    @Override
    public EntityDiscoverInfo[] identifyEntityByProtocol(ProtocolType protocolType, Property[] properties)
            throws DcmPropertiesException, DcmCommunicationException, DcmIllegalArgumentException, DcmCannotIdentifyException {
        IdentifyEntityCommEventHandlerWrapper wrapper = identifyEntityByProtocol(protocolType, properties, null);
        synchronized (wrapper) {
            Object retObj = null;            
            try {
                retObj = wrapper.waitForResult();            
            } catch (Exception e) {
                logger.trace(e.getMessage());
                throw new DcmCannotIdentifyException("Node can not be identified by protocol " +
                        protocolType.toString() + " with message" + e.getMessage());
            }

            ArrayList<EntityDiscoverInfo> discoverInfos = getEntityDiscoverInfoArrayFromObject(retObj);
            // The first non-null address among the results is used in error reports; it stays null
            // when nothing was identified.
            String address = null;
            if (discoverInfos != null) {
                for (EntityDiscoverInfo edi : discoverInfos) {
                    String objAddress = edi.getAddress();
                    if (address == null && objAddress != null) {
                        address = objAddress;
                    }
                }
            }

            // Plugin communication and authentication failures become DcmCommunicationException
            // with the mapped reason. An operation failure is reported only for
            // INSUFFICIENT_RESOURCES; other stored errors fall through to the empty-result check.
            if (wrapper.returnException != null) {
                if (wrapper.returnException instanceof PluginCommunicationException) {
                    PluginCommunicationException realException = (PluginCommunicationException) wrapper.returnException;
                    throw new DcmCommunicationException(
                            realException.getMessage(),
                            address,
                            ErrorCodeUtils.pluginErrorToApiError(realException.getReason()));
                } else if (wrapper.returnException instanceof PluginAuthenticationException) {
                    PluginAuthenticationException realException = (PluginAuthenticationException) wrapper.returnException;
                    throw new DcmCommunicationException(
                            realException.getMessage(),
                            address,
                            ErrorCodeUtils.pluginErrorToApiError(realException.getReason()),
                            realException);
                } else if (wrapper.returnException instanceof PluginOperationFailedException) {
                    PluginOperationFailedException pluginOpExp = (PluginOperationFailedException) wrapper.returnException;
                    if (pluginOpExp.getOperationFailureReason() == PluginOperationFailureReason.INSUFFICIENT_RESOURCES) {
                        throw new DcmCommunicationException(
                                (wrapper.returnException.getMessage()),
                                address,
                                ErrorCodeUtils.pluginErrorToApiError(pluginOpExp.getOperationFailureReason()));
                    }
                }
            }
            // Any stored error not handled above, as well as an empty result, ends here as
            // DcmCannotIdentifyException.
            if (discoverInfos == null || discoverInfos.isEmpty()) {
                throw new DcmCannotIdentifyException("can not identify entity");
            }
            
            return discoverInfos.toArray(new EntityDiscoverInfo[0]);
        }
    }
    
    private boolean isvalidmask(long mask) {
        long temp=((~mask) & 0xffffffffL) + 1;
        if ((temp & (temp-1)) == 0) {
            return true;
        }
        return false;
    }
    
    private long getStringIpToLong(String ip) throws IOException {
        try {
            String[] ips = ip.split("[.]");
            // Only the first four parts are read. Fewer parts, non-numbers or values outside
            // 0..255 all end as IOException "invalid addr", because the catch replaces even the
            // range error.
            for (int i = 0; i < 4; i++) {
                long temp = Long.parseLong(ips[i]);
                if (temp > 255 || temp < 0) {
                    throw new IOException("invalid ip address" + ip);
                }
            }
            long num = 16777216 *Long.parseLong(ips[0])+
                    65536 *Long.parseLong(ips[1])+
                    256 *Long.parseLong(ips[2])+
                    Long.parseLong(ips[3]);
            return num;
        } catch (Throwable e) {
            throw new IOException("invalid addr");
        }
    }
    
    private String getLongIpToString(long ipLong) {
        long[] mask = {0x000000FF, 0x0000FF00, 0x00FF0000, 0xFF000000};
        long num = 0;
        StringBuffer ipInfo = new StringBuffer();

        for (int i = 0; i < 4; i++) {
            num = (ipLong & mask[i]) >> (i * 8);
            if (i > 0) {
                ipInfo.insert(0, ".");
            }
            ipInfo.insert(0, Long.toString(num, 10));
        }
        return ipInfo.toString();
    }

    /**
     * Expands an address range into host addresses and identifies each one with the array form of
     * discoverEntities.
     */
    @Override
    public EntityDiscoverInfo[] discoverEntities(String startIP, String endIP, String netMask,
            ProtocolType protocolType, Property[] properties) throws DcmPropertiesException,
            DcmCommunicationException, DcmIllegalArgumentException, DcmDiscoverFailureException {
        ArrayList<String> ips = new ArrayList<>();
        long startaddr=0, endaddr=0, mask=0;
        try {
            // Any parse failure of the start, end or mask becomes one DcmIllegalArgumentException.
            startaddr = getStringIpToLong(startIP);
            endaddr = getStringIpToLong(endIP);
            mask = getStringIpToLong(netMask);
        } catch(Exception e) {
            throw new DcmIllegalArgumentException("Invalid address or netmask", DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
        }
        if (startaddr > endaddr) {
            throw new DcmIllegalArgumentException("start IP is greater than end IP", DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
        }
        if (!isvalidmask(mask)) {
            throw new DcmIllegalArgumentException("Invalid mask", DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
        }
        // skip network and broadcast addresses
        for (long addr = startaddr; addr <= endaddr; addr++) {
            if (((addr | mask) != 0xffffffffL) && ((addr & (~mask)) !=0)) {
                ips.add(getLongIpToString(addr));
            }
        }
        // The range is fully expanded in memory before any identification starts.
        return discoverEntities(ips.toArray(new String[ips.size()]), protocolType, properties);
    }    

    /**
     * Starts one asynchronous identification per address and waits until each started attempt has
     * reported. Every address gets a placeholder in edilist, kept in input order. A callback
     * replaces it with the identified entries or removes it on error or on an empty result.
     */
    @Override
    public EntityDiscoverInfo[] discoverEntities(String[] ips, ProtocolType protocolType, Property[] properties)
            throws DcmPropertiesException, DcmCommunicationException, DcmIllegalArgumentException, DcmDiscoverFailureException {
        ArrayList<EntityDiscoverInfo> edilist = new ArrayList<>();
        
        DcControlProtocolType.ProtocolTypeCategory protocolCategory =
                DcControlProtocolType.ProtocolTypeCategory.valueOf(protocolType);
        Properties entityProperties = arrayToProperties(properties, false);
        // Which property carries the address depends on the protocol category and the given
        // properties.
        EntityProperty addressPropertyName = protocolCategory.addressProperty(entityProperties);
        int tasknum = 0;
        final Semaphore sema = new Semaphore(0);
        for(final String ip : ips) {
            Property ipprop = new Property();
            ipprop.setName(addressPropertyName);
            ipprop.setValue(ip);
            // Each attempt gets a fresh array: the caller's properties with one address property
            // appended at the end. If the caller already passed that property, arrayToProperties
            // rejects the duplicate and the DcmPropertiesException leaves this method.
            Property[] newproperties = new Property[properties.length + 1];
            for (int j = 0;j < properties.length; j++) {
                newproperties[j] = properties[j];
            }
            newproperties[properties.length] = ipprop;
            
            // identifyEntity with prop
            final EntityDiscoverInfo edi = new EntityDiscoverInfo();
            edi.setAddress(ip);
            // Callbacks change edilist from other threads, so every access to it here and in the
            // handler synchronizes on the list.
            synchronized (edilist) {
                edilist.add(edi);
            }
            IdentifyEntityCommEventHandlerWrapper wrapper = new IdentifyEntityCommEventHandlerWrapper("discoverEntities", null) {
                private final Semaphore _sema = sema;
                private final EntityDiscoverInfo _edi = edi;
                private final ArrayList<EntityDiscoverInfo> _edilist = edilist;
                
                @Override
                public int handleEvent(Object result, Throwable e) {
                    // Any error removes this address's placeholder.
                    if (e != null) {
                        synchronized (_edilist) {
                            _edilist.remove(_edi);
                        }
                    } else if (result instanceof ArrayList) {
                        // update edi list with the result
                        synchronized (_edilist) {
                            // indexOf finds the placeholder. Several results are inserted right
                            // after it, so two devices behind one address fill slots index and
                            // index+1.
                            int index = _edilist.indexOf(_edi);
                            ArrayList<?> resultList = (ArrayList)result;
                            if (resultList.size() == 0) {
                                _edilist.remove(_edi);
                            } else {
                                EntityDiscoverInfo firstItem = (EntityDiscoverInfo)resultList.get(0);
                                firstItem.setEmptyStrings();
                                _edilist.set(index, firstItem);
                                for (int i = 1; i < resultList.size(); i++) {
                                    EntityDiscoverInfo item = (EntityDiscoverInfo)resultList.get(i);
                                    item.setEmptyStrings();
                                    _edilist.add(index + i, item);
                                }
                            }
                        }
                    }
                    // Released before delegating to the base handler, giving one permit per
                    // started attempt.
                    _sema.release();
                    return super.handleEvent(result, e);
                }
            };
            try {
                identifyEntityByProtocol(protocolType, newproperties, wrapper);
                // Only attempts that actually started are counted. An address rejected with
                // DcmCannotIdentifyException releases no permit, so it must not be counted.
                tasknum++;
            } catch (DcmCannotIdentifyException e) {
                // Add nothing
                synchronized (edilist) {
                    edilist.remove(edi);
                }
            }
        }
        try {
            // Blocks until every started attempt has released its permit; an interrupt aborts the
            // whole discovery.
            sema.acquire(tasknum);
        } catch (InterruptedException e) {
            logger.warn("acquire semophore failed with " + e.getMessage());
            throw new DcmDiscoverFailureException("Synchronous error.");
        }
        
        // Return result
        synchronized (edilist) {
            // The copy is made under the list's monitor so no late callback changes the list
            // during the copy.
            EntityDiscoverInfo[] retarray = new EntityDiscoverInfo[edilist.size()];
            for (int i = 0; i < edilist.size(); i++) {
                retarray[i] = edilist.get(i);
            }
            return retarray;
        }
    }

    @Override
    public Entity[] getAllMonitoringEntity() {
            // During shutdown an empty array is returned without taking the lock.
            if (shutDownInProgress()) return new Entity[0];

        lockRead();
        try {
            LinkedList<Entity> entityList = new LinkedList<>();

            // Copied element by element into a fresh array; a null or empty source gives an empty
            // array.
            Entity[] tempNodeArray = currentServer.getMonitoringEntity();
            if (tempNodeArray != null && tempNodeArray.length > 0) {
                for(Entity node : tempNodeArray) {
                    entityList.add(node);
                }
            }

            if (entityList.size() == 0 ) {
                return new Entity[0];
            } else {
                return entityList.toArray(new Entity[entityList.size()]);
            }
        } finally {
            unlockRead();
        }
    }


    /**
     * Returns an entity by ID.
     */
    @Override
    public Entity getEntity(int entityId) {

        // During shutdown null is returned instead of an exception, so callers that rely on the
        // exception for unknown ids must also handle null.
        if (shutDownInProgress()) {
            return null;
        }

        // -2 denotes the server root
        if (entityId == -2) {
            return currentServer;
        }

        lockRead();
        try {
            Entity entity = currentServer.getEntity(entityId);
            // Unknown ids throw an unchecked DcmIllegalIdException rather than returning null.
            if (entity == null) {
                throw new DcmIllegalIdException(
                        "Entity does not exist",
                        entityId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }
            return entity;
        } finally {
            unlockRead();
        }

    }

    /**
     * Helper - checks if removing an entity from its group is allowed
     * per hierarchy validation rules.
     * @param groupEntity the group entity
     * @param entity the entity being removed
     * @param checkGroupCapability whether to check group capability
     * @throws DcmHierarchyException if the removal would violate hierarchy rules
     */
    private void checkRemoveEntityFromGroup(
            Entity groupEntity, Entity entity, boolean checkGroupCapability) throws DcmHierarchyException {
        // Only two rules are enforced here: the target must be a group and must differ from the
        // entity. checkGroupCapability is not consulted.
        if (!groupEntity.isGroup()) {
            throw new DcmIllegalIdException(
                    "Entity is not a group.",
                    groupEntity.getId(),
                    DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
        }

        // group id and entity id are equal
        if (groupEntity.getId() == entity.getId()) {
            throw new DcmIllegalIdException(
                    String.format(
                    "Cannot remove entity from itself. entity with id:%1$s Group with Id:%2$s",
                    entity.getId(), groupEntity.getId()),
                    entity.getId(),
                    DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
        }
    }

     /**
     * Helper - verifies that adding an entity to a group is allowed per hierarchy rules.
     * @param groupEntity the target group entity
     * @param entity the entity to add
     * @param checkGroupCapability whether to check group capability
     * @throws DcmHierarchyException if the addition would violate hierarchy rules
     * @throws DcmEntityAlreadyDefinedException  if the entity member of the group already
     */
    private void checkAddEntityToGroup(
            Entity groupEntity, Entity entity, boolean checkGroupCapability)
            throws DcmHierarchyException, DcmEntityAlreadyDefinedException {
        // Null arguments are internal errors, not user errors.
        if (entity == null) {
            throw new DcmInternalException("Entity is null");
        }
        if (groupEntity == null) {
            throw new DcmInternalException("Group entity is null");
        }
        if (!groupEntity.isGroup()) {
            throw new DcmIllegalIdException(
                    "Entity is not a group.",
                    groupEntity.id,
                    DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
        }

        // group id and entity id are equal
        if (groupEntity.id == entity.id) {
            throw new DcmHierarchyException(
                    String.format(
                    "Cannot associate entity to itself. entity with id:%1$s Group with Id:%2$s",
                    entity.id, groupEntity.id),
                    DcmHierarchyException.DcmHierarchyExceptionReason.ASSOCIATE_WITH_ITSELF);
        }

        // detect circular reference
        Entity foundEntity = entity.findSubEntity(groupEntity.id);
        // A non-null find means the group already lies below the entity, so linking them would
        // make the hierarchy cyclic; for example, adding rack R to room M when R already contains
        // M.
        if (foundEntity != null) {
            throw new DcmHierarchyException(
                    String.format("Found circular reference. entity with id:%1$s already "
                    + "point back to Group with Id:%2$s", entity.id, groupEntity.id),
                    DcmHierarchyException.DcmHierarchyExceptionReason.ASSOCIATE_WITH_CIRCULAR);
        }

        // entity is already associated to this group
        Group group = (Group) groupEntity;
        foundEntity = group.findMemberEntity(entity.id);
        // The same entity may not be linked to the same group twice.
        if (foundEntity != null) {
            throw new DcmEntityAlreadyDefinedException(
                    String.format("Entity is already a member of"
                    + " the group with id:%1$s", groupEntity.id), entity.id);
        }

        // physical group the entity already belongs to, if any
        Entity physicalParent = entity.findPhysicalParent();

        // VM Node can belong only to VM group
        if (entity._entityType == EntityType.VM && groupEntity._entityType != EntityType.VM_GROUP) {
            throw new DcmHierarchyException(
                    String.format(
                        "Only vm can be associated to a vm group (id %1$s).",
                        groupEntity.id),
                    DcmHierarchyException.DcmHierarchyExceptionReason.ASSOCIATE_WITH_LOWER_LEVEL);
        }
        // Nothing can be associated to a VM Node
        if (groupEntity._entityType == EntityType.VM) {
            throw new DcmHierarchyException(
                    String.format(
                        "Cannot associate entity to VM Node.",
                        groupEntity.id),
                    DcmHierarchyException.DcmHierarchyExceptionReason.ASSOCIATE_WITH_LOWER_LEVEL);
        }
        // Only VmNode or VmGroup can belongs to a VmGroup
        if (groupEntity._entityType == EntityType.VM_GROUP && entity._entityType != EntityType.VM
                && entity._entityType != EntityType.VM_GROUP) {
            throw new DcmHierarchyException(
                    String.format(
                        "Only vm node or vm group can be associated to a vm group (id %1$s).",
                        groupEntity.id),
                    DcmHierarchyException.DcmHierarchyExceptionReason.ASSOCIATE_WITH_LOWER_LEVEL);
        }
        // A VM Group can only be added to a VM Group
        if (entity._entityType == EntityType.VM_GROUP && groupEntity._entityType != EntityType.VM_GROUP) {
            throw new DcmHierarchyException(
                    String.format(
                        "Only vm node or vm group can be associated to a vm group (id %1$s).",
                        groupEntity.id),
                    DcmHierarchyException.DcmHierarchyExceptionReason.ASSOCIATE_WITH_LOWER_LEVEL);
        }

        // Perform physical hierarchy checks:
        if (requiresParentTypeChecking(groupEntity)) {

            // A logical group can never be placed under a group that requiresParentTypeChecking
            // treats as physical.
            if (entity._entityType == EntityType.LOGICAL_GROUP) {
                throw new DcmHierarchyException(String.format(
                        "A logical group may not be associated to a physical group (id %1$s).",
                            entity.id),
                            DcmHierarchyException.DcmHierarchyExceptionReason.ASSOCIATE_LOGICAL_WITH_PHYSICAL);
            }

            // Entity already belongs to a physical group
            if (physicalParent != null) {
                throw new DcmEntityAlreadyDefinedException(
                        String.format(
                        "Entity is already associated to a physical group: %1$s (id %2$s)",
                        groupEntity._entityType.toString(),
                        physicalParent.id),
                        entity.id);
            }

            // Scope is compared by EntityType ordinal, and a parent needs a strictly smaller
            // ordinal than its child, so the enum lists larger scopes first. Servers are special
            // cases. When the target is a server, the server's own physical parent is compared
            // with the entity. When the entity is a server, each of its direct members is compared
            // with the target.
            if (groupEntity._entityType == EntityType.DCM_SERVER
                    && entity._entityType != EntityType.DCM_SERVER) {
                // For entity that differ from DCM SERVER we always need to check entity scope level
                Entity groupPhysicalParent = groupEntity.findPhysicalParent();
                // A server without a physical parent accepts any non-server entity.
                if (groupPhysicalParent != null
                        && groupPhysicalParent._entityType.ordinal() <= entity._entityType.ordinal()) {
                    throw new DcmHierarchyException(
                            String.format("Entity can only be associated to a larger scope entity. "
                            + "Associating %1$s to %2$s violates this.",
                            entity._entityType, groupPhysicalParent._entityType),
                            DcmHierarchyException.DcmHierarchyExceptionReason.ASSOCIATE_WITH_LOWER_LEVEL);
                }
            } else if (groupEntity._entityType != EntityType.DCM_SERVER
                    && entity._entityType == EntityType.DCM_SERVER) {
                // entity is a SERVER, check if one of entity's members has a greater scope than
                // the groupEntity to be populated
                for (Entity memberEntity : entity.getAllDirectSubEntities()) {
                    if (groupEntity._entityType.ordinal() <= memberEntity._entityType.ordinal()) {
                        throw new DcmHierarchyException(
                                String.format(
                                "Entity can only be associated to a larger scope entity. "
                                + "Associating %1$s to %2$s violates this.",
                                memberEntity._entityType, groupEntity._entityType),
                                DcmHierarchyException.DcmHierarchyExceptionReason.ASSOCIATE_WITH_LOWER_LEVEL);
                    }
                }

            } else if (groupEntity._entityType.ordinal() <= entity._entityType.ordinal()) {
                // Ordinary case: adding an entity to a group of the same type fails, because equal
                // ordinals break the strict ordering.
                throw new DcmHierarchyException(String.format(
                        "Entity can only be associated to a larger scope entity. "
                        + "Associating %1$s to %2$s violates this.",
                        entity._entityType, groupEntity._entityType),
                        DcmHierarchyException.DcmHierarchyExceptionReason.ASSOCIATE_WITH_LOWER_LEVEL);
            }
        }
    }

    /**
     * Adds entity to parent group.
     */
    @Override
    public void addEntityToGroup(int groupId, int entityId) throws
            DcmDataAccessException, DcmHierarchyException, DcmCommunicationException,
            DcmEntityAlreadyDefinedException {
        // The public form persists the link, raises both events and asks for capability checks.
        addEntityToGroup(groupId, entityId, true, true, true, true);
    }

    /**
     * Adds entity to a group.
     * @param entityId the entity to add
     * @param groupId the group to add the entity to
     * @param passToDataLogic if true, pass the changes to data logic
     * @param raiseInternalEvent if true, fire internal hierarchy change event
     * @param raisePredefinedEvent if true, dispatch predefined hierarchy event
     * @param checkGroupCapability if true, check that group has capability
     * @throws DcmHierarchyException if changing hierarchy will result in an invalid state
     * @throws DcmDataAccessException  if there is a problem in the data access layer
     */
    void addEntityToGroup(int groupId, int entityId, boolean passToDataLogic,
            boolean raiseInternalEvent, boolean raisePredefinedEvent, boolean checkGroupCapability)
            throws DcmDataAccessException, DcmHierarchyException, DcmEntityAlreadyDefinedException {
        // During shutdown the call returns silently without any change.
        if (shutDownInProgress()) {
            return;
        }

        Entity entity = null;
        Group group = null;

        // The write privilege is held across lookup, validation, the in-memory change and the
        // database write; the events are dispatched only after it is released.
        getWritePrivilege();
        try {

            entity = getEntity(entityId);
            Entity groupEntity;

            // An unknown group id gets its own "Invalid group id" message, while an unknown entity
            // id above propagates getEntity's exception unchanged.
            try {
                groupEntity = getEntity(groupId);
            } catch (DcmIllegalIdException e1) {
                throw new DcmIllegalIdException(
                        "Invalid group id: ",
                        groupId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }
            // check validity of hierarchy change
            checkAddEntityToGroup(groupEntity, entity, checkGroupCapability);

            // update internal objects
            group = (Group) groupEntity;
            // Memory is changed before the database. If the database write fails, both objects are
            // rolled back with restoreConfiguration.
            group.addEntity(entity);

            try {
                // Loading from the database passes false, since the stored link already exists.
                if (passToDataLogic) {
                    dataLogic.linkEntities(group, entity);
                }
            } catch (DcmDataAccessException dcmDataAccessException) {
                // Failed to add entity to group in DB, revert changes to entities
                group.restoreConfiguration();
                entity.restoreConfiguration();
                debugPrint(String.format(
                        "failed to add entity %1$s to group %2$s:%3$s",
                        entityId, groupId, dcmDataAccessException), dcmDataAccessException);
                throw dcmDataAccessException;
            } catch (Exception e) {
                // Failed to add entity to group in DB, revert changes to entities
                group.restoreConfiguration();
                // Non-database failures are rolled back the same way and wrapped in
                // DcmInternalException.
                entity.restoreConfiguration();
                debugPrint(String.format(
                        "failed to add entity %1$s to group %2$s:%3$s",
                        entityId, groupId, e), e);
                throw new DcmInternalException(e);
            }
        } finally {
            ungetWritePrivilege();
        }

        // The internal event reports ADD_TO_GROUP_ENDED with both the entity and the group; the
        // predefined event carries the entity id and a text naming both.
        if (raiseInternalEvent) {
            Core.getInstance().getEventDispatcher()
                    .blockedDispatch(new DcHierarchyChangeEvent(this, entity,
                    DcHierarchyChangeEvent.HierarchyChangeNotificationType.ADD_TO_GROUP_ENDED,
                    group));
        }
        if (raisePredefinedEvent) {
            PredefinedEvent predefinedEvent = new PredefinedEvent(
                    this,
                    PredefinedEventType.HIERARCHY_CHANGED,
                    entity.getId(),
                    new java.util.Date(),
                    "Add entity: " + entity.toString() + " to group: " + group.toString(),
                    null);
            Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
        }
    }

    /**
     * Every group type except LOGICAL_GROUP and VM_GROUP counts as physical and gets the scope and
     * single-parent checks.
     */
    static boolean requiresParentTypeChecking(Entity parentEntity) {
        if (parentEntity.getEntityType() != EntityType.LOGICAL_GROUP
                && parentEntity.getEntityType() != EntityType.VM_GROUP) {
            return true;
        }
        return false;
    }

    /**
     * Removes entity from the given group.
     */
    @Override
    public void removeFromGroup(int groupId, int entityId, boolean checkGroupCapability)
            throws DcmDataAccessException, DcmHierarchyException {
        // The public form always raises the predefined event.
        removeFromGroup(groupId, entityId, checkGroupCapability, true);
    }

    /**
     * Removes entity from a group.
     * @param groupId the group to remove the entity from
     * @param entityId the entity to remove
     * @param checkGroupCapability whether to check group capability
     * @param raisePredefinedEvent if true, dispatch predefined hierarchy event
     * @throws DcmHierarchyException if changing hierarchy will result in an invalid state
     * @throws DcmDataAccessException  if unlinking the entities in dataLogic fails
     */
    void removeFromGroup(int groupId, int entityId, boolean checkGroupCapability,
            boolean raisePredefinedEvent) throws DcmDataAccessException, DcmHierarchyException {
        if (shutDownInProgress()) {
            return;
        }
        Entity entity = null;
        Group group = null;

        // Unlike addEntityToGroup, the events here are dispatched while the write privilege is
        // still held.
        getWritePrivilege();
        try {
            entity = getEntity(entityId);
            Entity groupEntity = getEntity(groupId);

            // check validity of hierarchy change
            checkRemoveEntityFromGroup(groupEntity, entity, checkGroupCapability);

            group = (Group) groupEntity;
            // Sent before the link is removed in memory or in the database.
            Core.getInstance().getEventDispatcher()
                    .blockedDispatch(new DcHierarchyChangeEvent(this, entity,
                    DcHierarchyChangeEvent.HierarchyChangeNotificationType
                    .REMOVE_FROM_GROUP_STARTED, group));

            // In-memory removal comes first, then the database; a database failure rolls both
            // objects back and rethrows.
            group.removeEntity(entity);
            try {
                dataLogic.unLinkEntities(group, entity);
            } catch (DcmDataAccessException dcmDataAccessException) {
                // Failed to unlink entities in DB, revert changes to entities
                group.restoreConfiguration();
                entity.restoreConfiguration();
                String msg = "Error: failed to remove entity with id:"
                        + entityId
                        + " from group with id:"
                        + groupId;
                logger.trace(msg);
                throw dcmDataAccessException;
            }
            Core.getInstance().getEventDispatcher()
                    .blockedDispatch(new DcHierarchyChangeEvent(this, entity,
                    DcHierarchyChangeEvent.HierarchyChangeNotificationType
                    .REMOVE_FROM_GROUP_ENDED, group));

            // Virtual entities never produce the predefined hierarchy event.
            if (raisePredefinedEvent && !entity.isVirtual()) {

                PredefinedEvent predefinedEvent = new PredefinedEvent(
                        this,
                        PredefinedEventType.HIERARCHY_CHANGED,
                        entity.getId(),
                        new java.util.Date(),
                        "Remove entity: " + entity.toString() + " from group: " + group.toString(),
                        null);

                Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
            }
        } finally {
            ungetWritePrivilege();
        }
    }

    /**
     * Removes entity from its parent.
     */
    @Override
    public void removeEntity(int entityId, boolean softRemove) throws
            DcmDataAccessException, DcmHierarchyException, DcmIllegalIdException,
            DcmIllegalStateException, DcmCommunicationException {
        if (shutDownInProgress()) {
            return;
        }

        getWritePrivilege();

        try {
            // Checked again after the privilege is granted, since close() may have started while
            // this call was waiting.
            if (shutDownInProgress()) {
                return;
            }

            // Public removals check group capability and raise predefined events.
            removeEntity(entityId, softRemove, true, true);

        } finally {
            ungetWritePrivilege();
        }
    }

    /**
     * Removes entity from its parent.
     * @param entityId  the ID of entity to remove
     * @param softRemove  passed on to the in-memory server removal
     * @param checkGroupCapability  whether to check group capability when detaching from parents
     * @param raisePredefinedEvent  if true, dispatch predefined hierarchy events
     * @throws DcmDataAccessException  if the dataLogic fails
     * @throws DcmHierarchyException  if changing hierarchy will result in an invalid state
     * @throws DcmIllegalIdException  if the entity does not exist
     * @throws DcmIllegalStateException  if the entity cannot be removed in its current state
     * @throws DcmCommunicationException  if communication fails during removal
     */
    void removeEntity(int entityId, boolean softRemove,
            boolean checkGroupCapability, boolean raisePredefinedEvent)
            throws DcmDataAccessException, DcmHierarchyException, DcmIllegalIdException,
            DcmIllegalStateException, DcmCommunicationException {
        if (shutDownInProgress()) {
            return;
        }

        // The privilege is requested again even when the public removeEntity already holds it, and
        // the recursion below nests further, so one thread must be able to hold it several times.
        getWritePrivilege();
        try {

            if (shutDownInProgress()) {
                return;
            }

            Entity entity = getEntity(entityId);

            // A group first detaches its members
            if (entity instanceof Group) {
                Group group = (Group) entity;
                // Each member is unlinked with capability checks off. For physical groups the
                // member is then removed recursively as well, so removing a physical group deletes
                // its whole subtree, depth first.
                for (Entity memberEntity : group.getAllMembers()) {

                    removeFromGroup(group.getId(), memberEntity.getId(), false, true);

                    // If the group is a logical/VM group, the children should not be removed from
                    // the database, only from the group.
                    if (group.getEntityType() != EntityType.LOGICAL_GROUP
                            && group.getEntityType() != EntityType.VM_GROUP) {
                        removeEntity(memberEntity.id, softRemove, false, true);
                    }
                }
            }

            // Detach the entity from all its parent groups
            for (Group parentGroup : entity.getAllParents()) {
                // Parent links are removed with the caller's capability and event flags, after the
                // members were handled.
                removeFromGroup(parentGroup.getId(), entity.getId(), checkGroupCapability, raisePredefinedEvent);
            }

            // The closing mark is set before REMOVE_STARTED is dispatched and before the server
            // removes the entity.
            entity.setClosing();

            Core.getInstance().getEventDispatcher()
                    .blockedDispatch(new DcHierarchyChangeEvent(this, entity,
                    DcHierarchyChangeEvent.HierarchyChangeNotificationType.REMOVE_STARTED));

            currentServer.removeEntity(entityId, softRemove, checkGroupCapability, raisePredefinedEvent);
            // The platform-id entry is dropped after the server removal, so the id becomes
            // available to a new entity.
            removeFromPlatformIdTable(entity);

            if (raisePredefinedEvent && !entity.isVirtual()) {
                PredefinedEvent predefinedEvent = new PredefinedEvent(
                        this,
                        PredefinedEventType.HIERARCHY_CHANGED,
                        entity.getId(),
                        new java.util.Date(),
                        "Remove entity: " + entity.toString(),
                        null);

                Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
            }

        } finally {
            ungetWritePrivilege();
        }
    }

    /**
     * Returns list of entities hosted by the given group.
     * @param entityId the ID of the group to query, or -2 for the root group
     * @param entityType the filter type, or null for all types
     * @param isVirtual return only entities whose virtual flag equals this value
     * @return requested entities
     */
    private LinkedList<Entity> enumerateEntities(int entityId, EntityType entityType,
            boolean isVirtual) {
        lockRead();
        try {
            // Accepts the root id -2 and any id of 1 or more.
            if (entityId != -2 && (entityId < 1 || entityId == -1)) {
                throw new DcmIllegalIdException(
                        "EntityId must be valid & bigger than 1",
                        entityId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ILLEGAL_ID);
            }

            LinkedList<Entity> list = new LinkedList<>();

            Entity groupEntity = getEntity(entityId);
            // getEntity throws for unknown ids, so this test only matters during shutdown, when
            // getEntity returns null.
            if (groupEntity == null) {
                throw new DcmIllegalIdException(
                        "Group does not exists.",
                        entityId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }

            // VM entities are rejected here as well as all non-groups.
            if (!groupEntity.isGroup() || groupEntity.getEntityType() == EntityType.VM) {
                throw new DcmIllegalIdException(
                        "Entity is not a group.",
                        entityId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }
            Group group = (Group) groupEntity;
            LinkedList<Entity> allEntities = group.getAllMembers();

            for (Entity entity : allEntities) {
                // A null entityType matches every type, and the virtual flag must equal the
                // argument exactly.
                if (((entityType == null) || (entity.getEntityType() == entityType))
                        && (entity.isVirtual == isVirtual)) {
                    list.add(entity);
                }
            }
            return list;
        } finally {
            unlockRead();
        }
    }

    /**
     * Returns list of non-virtual entities hosted by the given group.
     * @param entityId the ID of the group to query, or -2 for the root group
     * @param entityType the filter type, or null for all types
     * @return requested entities
     */
    @Override
    public LinkedList<Entity> enumerateEntities(int entityId, EntityType entityType) {
        // Public callers see only non-virtual members.
        if (shutDownInProgress()) {
            return new LinkedList<>();
        }
        return enumerateEntities(entityId, entityType, false);
    }

    /**
     * Returns all entities managed by the server.
     * @param entityType the filter type, or null for all types
     * @return requested entities
     */
    @Override
    public LinkedList<Entity> getAllEntities(EntityType entityType) {
        if (shutDownInProgress()) {
            return new LinkedList<>();
        }
        lockRead();
        try {
            LinkedList<Entity> list = new LinkedList<>();
            // Copied into a new list, so callers can change the result without touching the
            // server's collection.
            list.addAll(currentServer.getAllManagedEntities(entityType));
            return list;
        } finally {
            unlockRead();
        }
    }

    /**
     * Returns all root entities of the server.
     * @param entityType the filter type, or null for all types
     * @return requested entities
     */
    @Override
    public LinkedList<Entity> getAllRootEntities(EntityType entityType) {
        if (shutDownInProgress()) {
            return new LinkedList<>();
        }
        lockRead();
        try {
            LinkedList<Entity> list = currentServer.getAllRootEntities(entityType);
            // Root entities come first, followed by the server's own members of the type.
            list.addAll(currentServer.getAllMembers(entityType));
            return list;
        } finally {
            unlockRead();
        }
    }

    /**
     * Non-API method: clears the in-memory server and objects cache.
     */
    private void deleteInternalMemory() {
        // Skipped during shutdown. Otherwise the exclusive lock is needed because the whole model
        // is cleared; this runs before a reload and after a failed import.
        if (shutDownInProgress()) {
            return;
        }

        lockWrite();
        try {
            currentServer.deleteInternalMemory();
        } finally {
            unlockWrite();
        }
    }

    /**
     * Non-API method: populate in memory server with server entities from database.
     * @param allEntityies list of entities
     * @param passToDataLogic if true, pass the changes to data logic
     * @param passToSubServer passed on when adding each sub server
     * @return true if an initialized server root was found
     * @throws DcmDataAccessException if there is a problem in the data access layer
     * @throws DcmPropertiesException if server properties cannot be handled
     */
    private boolean loadServerEntities(
            Iterable<Entity> allEntityies, boolean passToDataLogic, boolean passToSubServer)
            throws DcmDataAccessException, DcmPropertiesException {

        // Set only by an initialised row with the root id -2.
        boolean foundServerRoot = false;
        // One counter shared by all server adds, so they run asynchronously and are awaited
        // together at the end.
        AtomicInteger subServerToLoad = new AtomicInteger(0);
        ArrayList<Entity> uninitedServers = new ArrayList<>();
        for (Entity entity : allEntityies) {
            if ((entity != null) && (entity._entityType == EntityType.DCM_SERVER)) {
                // -2 is the root server's row; if it is fully initialised, the root need not be
                // created again.
                if (entity.id == -2) {
                    if (!entity.isIniting()) {
                        foundServerRoot = true;
                    }
                } else {
                    try {
                        // Only servers whose initialising flag is clear are loaded; the others are
                        // collected for clean-up.
                        if (!entity.isIniting()) {
                            // Comm errors ignored, no events, no node discovery, no import, no
                            // pull, connection tried, no parent.
                            addEntity(
                                    entity,
                                    subServerToLoad,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    true,
                                    passToDataLogic,
                                    false,
                                    false,
                                    false,
                                    passToSubServer,
                                    false,
                                    false,
                                    true,
                                    -1);
                        } else {
                            uninitedServers.add(entity);
                        }
                    } catch (DcmCommunicationException e) {
                        // ignored: the server is skipped
                    } catch (DcmIllegalArgumentException e) {
                        // ignored: the server is skipped
                    }
                }
            }
        }
        // Clean up data of servers that are still initializing
        for (Entity uninitedServer : uninitedServers) {
            // The sync data of half-initialised servers is removed from the database and a warning
            // is logged.
            dataLogic.removeDirtySyncData(uninitedServer.id);
            logger.warn("Removed dirty server " + uninitedServer.id);

        }
        // Wait until all subservers are done loading
        synchronized (subServerToLoad) {
            // Polls in 100 ms steps; shutdown or an interrupt ends the wait early.
            while (subServerToLoad.get() != 0 && !shutDownInProgress()) {
                try {
                    subServerToLoad.wait(100);
                } catch (InterruptedException e) {
                    logger.error(e.getMessage());
                    break;
                }
            }
        }
        return foundServerRoot;
    }

	/**
	 * Loads every non-server entity asynchronously with one shared counter, PDU nodes first, then
	 * waits for all. In pull mode failures are collected per xml id, and a collected
	 * DcmRuntimeException is rethrown, the first one met while iterating.
	 */
	private void loadNonServerEntities(Iterable<Entity> allEntityies, boolean passToDataLogic, boolean passToSubServer, boolean doingPull) throws DcmDataAccessException, DcmPropertiesException {
		// Failures are collected only in pull mode; otherwise the handlers receive null.
		Hashtable<String, Throwable> failingExceptions = doingPull ? new Hashtable<String, Throwable>() : null;
		AtomicInteger entityToLoad = new AtomicInteger(0);
		int entityIndex = 0;
		LinkedList<Entity> entitiesToLoad = new LinkedList<Entity>();
		LinkedList<Entity> nonPDUentitiesToLoad = new LinkedList<Entity>();
		for (Entity entity : allEntityies) {
			// PDU nodes go into the list that is loaded first, and all other entities into a
			// second list.
			if (entity.getEntityType() == EntityType.NODE && entity.getDeviceType() == DeviceType.PDU)
				entitiesToLoad.add(entity);
			else
				nonPDUentitiesToLoad.add(entity);
			
			// In pull mode, a PWR_ESTIMATOR value matching the PDU estimator pattern gets
			// ";doingPull" appended, so "X" becomes "X;doingPull". This changes the entity object
			// before it is added.
			if (doingPull) {
				String powerEstimator = entity.getEntityPropertyString(EntityProperty.PWR_ESTIMATOR);
				if (powerEstimator != null) {
					Matcher pduEstimatorMatcher = DcmConstants.pduEstimatorPattern.matcher(powerEstimator);
					if (pduEstimatorMatcher.matches()) {
						String doingPullSuffix = ";doingPull";
						powerEstimator = powerEstimator.concat(doingPullSuffix);
						entity.setEntityProperty(EntityProperty.PWR_ESTIMATOR, powerEstimator);
					}
				}
			}
		}
		// PDUs are loaded first
		entitiesToLoad.addAll(nonPDUentitiesToLoad);
				
		for (Entity entity : entitiesToLoad) {
			// Servers were already loaded by loadServerEntities and are skipped here.
			if (entity._entityType != EntityType.DCM_SERVER) {
				try {
					// Communication and argument errors are swallowed so one bad entity does not
					// stop the load; other exceptions propagate.
					addEntity(entity, entityToLoad, "" + entityIndex, null, null, failingExceptions, null, true, passToDataLogic, false, false, false, passToSubServer, false, doingPull, true, -1);
				} catch (DcmCommunicationException unexpected) {
				} catch (DcmIllegalArgumentException unexpected) {
				}
			}
		}
		
		synchronized (entityToLoad) {
			// Polls in 100 ms steps until the counter reaches zero, shutdown starts or the thread
			// is interrupted.
			while (entityToLoad.get() != 0 && !shutDownInProgress()) {
				try {
					entityToLoad.wait(100);
				} catch (InterruptedException e) {
					logger.error(e.getMessage());
					break;
				}
			}
		}
		
		if (doingPull) {
			//check for exceptions
			for (Map.Entry<String, Throwable> entry: failingExceptions.entrySet()) {
				Throwable t = entry.getValue();
				// Only runtime DCM failures are rethrown; other collected throwables are dropped.
				if (t instanceof DcmRuntimeException) {
					throw (DcmRuntimeException)t;
				}
			}
		}
	}

	/**
	 * Replays each stored (group, member) pair without persisting and without raising any event.
	 */
	private void loadEntityConnections(Iterable<Map.Entry<Integer, Integer>> entityConnections, boolean passToDataLogic) throws DcmDataAccessException {
		for (Map.Entry<Integer, Integer> entry : entityConnections) {
			try {
				addEntityToGroup(entry.getKey(), entry.getValue(), passToDataLogic, false, false, false);
			} catch (DcmHierarchyException e) {
				//We should never get this (the database only contains valid hierarchies), but just in case...
				assert false :"DcmHierarchyException CANNOT be raised out of DB data";
				// Reached only if assertions are off, so a hierarchy error from stored data still
				// stops the load.
				throw new AssertionError();
			}
		}
	}

	private void loadDataFromDataLogic() throws DcmDataAccessException, DcmPropertiesException {
		// The model is emptied first, so reloading never mixes old and new objects.
		deleteInternalMemory();

		boolean foundServerRoot = false;
		Iterable<Entity> allEntityies = dataLogic.getAllEntities();
		// Servers go first because the entities loaded next may be managed by them; the root is
		// detected on the way.
		foundServerRoot = loadServerEntities(allEntityies, false, false);
		
		// A fresh Iterable is fetched for the second pass instead of reusing the first one.
		allEntityies = dataLogic.getAllEntities();
		loadNonServerEntities(allEntityies, false, false, false);
		
		Iterable<Map.Entry<Integer, Integer>> entityConnections = dataLogic.getAllMappings();
		// Links can only be made once both ends exist in memory, so they follow the entity passes.
		loadEntityConnections(entityConnections, false);
				
		if (!foundServerRoot) {
			//Add a server root entity (if it was not already added)
			createServerRootInDataLogic();
		}
		// Hypervisor bindings refer to node ids and are therefore resolved last.
		loadHyperviosrMappings();
	}
	/**
	 * Applies stored hypervisor-to-server bindings to both nodes. A pair is skipped if either id
	 * is unknown; otherwise the hypervisor records its bound server and the server records its
	 * hypervisor, both cast to Node.
	 */
	private void loadHyperviosrMappings() throws DcmDataAccessException {
		HashMap<Integer,Integer> hypervisorServerMap =dataLogic.getAllBindHypervisor(); 
		 for (Integer hypervisorId : hypervisorServerMap.keySet()){
			 Entity entity = null;
			 Entity server =null;
			try {
				entity = getEntity(hypervisorId);
			} catch (Exception e) { 
				// entity is not available, just ignore this one
				continue;
			}
			 
			try {
				 server = getEntity(hypervisorServerMap.get(hypervisorId));
			} catch (Exception e) { 
				// entity is not available, just ignore this one
				continue;
			}
			 
			 // getEntity returns null only during shutdown, which these null tests cover.
			 if (entity!=null){
				 ((Node)entity).setBindServerId(hypervisorServerMap.get(hypervisorId));
			 }
			 if (server!=null){
				 ((Node)server).setBindHypervisorId(hypervisorId);
			 }
			 
		 }
		 
	}

	private void createServerRootInDataLogic() throws DcmDataAccessException, DcmPropertiesException {
		try {
			// Persists the in-memory root and then writes INITING=false for it, which is the flag
			// loadServerEntities tests on the next start to recognise the root.
			dataLogic.addEntity(currentServer);
			
			java.util.Properties inited = new Properties();
			inited.setProperty(Entity.InternalEntityProperty.INITING.toString(), "false");
			dataLogic.updateEntityProperties(currentServer, inited);
		} catch (DcmDataAccessException e) {
			logger.error("Error in creating server root entity in database");
			throw e;
		}
	}
	
    @Override
	/**
	 * Used in order to find all the entities whose given property fully or partially matches a certain search string.
	 */
	public Collection<Integer> findEntities(EntityProperty property, String searchString, boolean fullMatch) {
		// During shutdown an empty list is returned even before the null arguments are checked.
		if(shutDownInProgress()) return new LinkedList<Integer>();
		if(property == null)
			throw new NullPointerException("'property' parameter is null");
		if(searchString == null)
			throw new NullPointerException("'searchString' parameter is null");

		// Platform-id searches go to the upper-cased platform-id table; everything else is
		// delegated to the server under the read lock.
		if (property == EntityProperty.PLATFORM_ID) {
			return findEntityByPlatformId(searchString, fullMatch);
		}
		
    	LinkedList<Integer> list = new LinkedList<Integer>();
    	
		lockRead();
		try {
	    	list.addAll(currentServer.findEntities(property, searchString, fullMatch));
	    	return list;
		} finally {
			unlockRead();
		}
	}

	/**
	 * Shutdown order. The flag is set first so new calls return early, then the write privilege is
	 * awaited. Timers, listeners, configuration, the server and both pools are then stopped, and
	 * the references are cleared last.
	 */
	@Override
	public void close() {
		shutDownInProgress.set(true);
		
		getWritePrivilege();
		shutDownInProgress.set(true);
		try {
			EntityCommEventHandlerWrapper.closeTimer();
			
			deregisterEventListener();
			DcControlConfiguration.getInstance().close();
			currentServer.close();
			
			if (threadPoolExecutor != null)
				DcmThreadPoolExecutor.shutdownAndWaitForTermination(threadPoolExecutor,30); // This call will wait until threads completed, or until it's timeout has passed
			if (redfishSimpleUpdateThreadPool != null) {
				DcmThreadPoolExecutor.shutdownAndWaitForTermination(redfishSimpleUpdateThreadPool,10); // This call will wait until threads completed, or until it's timeout has passed
				redfishSimpleUpdateThreadPool = null;
			}
			timer.cancel();
			// The exclusive lock is taken inside the privilege, so dataLogic and the pool
			// reference are cleared only when no reader holds the read lock.
			lockWrite();
			try {
				dataLogic = null;
				if (threadPoolExecutor != null)
					threadPoolExecutor = null;
				dataLogic = null;
			} finally {
				unlockWrite();
			}
		} finally {
			ungetWritePrivilege();
		}
	}

	@Override
	public boolean doesEntityExist(int entityId) {
		// During shutdown every id counts as missing.
		if(shutDownInProgress()) return false;
		lockRead();
		try{
			// Existence is tested by whether getEntity throws; getEntity(-2) returns the root, so
			// -2 counts as existing.
			getEntity(entityId);
		} catch(DcmIllegalIdException e) {
			return false;
		} finally {
			unlockRead();
		}
		
		return true;
	}

	@Override
	public int[] getSubMembers(int entityId, EntityType entityType) {
		// Returns the ids of all sub-entities of the given type, in the order getAllSubEntities
		// gives them, without the shutdown check or the read lock.
		Entity entity = getEntity(entityId);
		Entity[] entities = entity.getAllSubEntities(entityType);
		int[] entityIds = new int[entities.length];
		
		for(int i=0; i<entities.length; i++) {
			entityIds[i] = entities[i].getId();
		}
		
		return entityIds;
	}
	
	
	/**
	 * Validates the file against schemas/schema_1.xsd while parsing with SAX, and the content
	 * handler fills XmlImportData. Parse errors become DcmFileFormatException with the line
	 * number; other SAX errors become DcmInternalException.
	 */
	private XmlImportData parseImportXml(String filePath) throws DcmFileFormatException, ParserConfigurationException, SAXException {
		XmlImportData xmlData = new XmlImportData();
		
		HierarchyXmlParser parser = new SaxHierarchyXmlParser(filePath, "schemas/schema_1.xsd");
		ImportSaxContentHandler contentHandler = new ImportSaxContentHandler();
		contentHandler.setXmlData(xmlData);
		
		parser.setContentHandler(contentHandler);
		parser.setErrorHandler(new ImportSaxErrorHandler());
		try {
			parser.parse();
		} catch (SAXParseException e) {
			String message = String.format("Error (line %1$s) while parsing Xml file: %2$s",e.getLineNumber(),e.getMessage());
			logger.debug(message);
			throw new DcmFileFormatException(message);
		} catch (SAXException e) {
			String message = "Unexpected internal exception";
			logger.debug(message);
			throw new DcmInternalException(message);
		}

		return xmlData;
	}

	/**
	 * Turns each parsed XML entity into an ImportEntity. Unknown property names are dropped and
	 * ENTITY_TYPE is extracted. Unreadable properties and custom secrets are decrypted when the
	 * file supplied a decrypter, and custom properties are merged in before validation.
	 */
	private ImportData prepareImportData(XmlImportData xmlData, boolean forceAddition) throws DcmPropertiesException, DcmIllegalArgumentException {
		XmlEntity xmlEntity;
		
		ImportData importData = new ImportData();
		Decrypter decrypter = xmlData.decrypter;
		
		for (Iterator<XmlEntity> xmlEntitiesIterator = xmlData.xmlEntities.iterator(); xmlEntitiesIterator.hasNext(); ) {
			xmlEntity = xmlEntitiesIterator.next();
			
			String type = null;

			// The server reference is taken out of the properties so it is neither validated nor
			// stored; importHierarchy resolves it later.
			xmlEntity.serverRefId = (String) xmlEntity.properties.remove(XmlEntity.ATTR_NAME_DCM_SERVER_RID);

			//We do a separate pass over the entity properties, as we want to check whether any of the properties is the entity type, among other things. It is not possible to discover that until ALL properties are traversed...
			
			for (Enumeration<Object> keys = xmlEntity.properties.keys() ; keys.hasMoreElements();) {
				 // Enumerations from Hashtable.keys() are not fail-fast, which is what allows
				 // removing keys inside this loop.
				 String key = (String)keys.nextElement();
				 
				//Check that this is a known property... if not, delete it!
				ValidEntityProperty propertyType;
				try {
					// valueOf throws IllegalArgumentException for names outside
					// ValidEntityProperty, so such properties are dropped silently.
					propertyType = ValidEntityProperty.valueOf(key); //This gets the property enum, by name
				} catch (IllegalArgumentException e) {
					xmlEntity.properties.remove(key);
					continue;
				}
				
				String value = (String)xmlEntity.properties.get(key);
				
				if (propertyType == ValidEntityProperty.ENTITY_TYPE) {
					type = value;
					xmlEntity.properties.remove(key);
					continue;
				} else {
					//Properties that cannot be read are decrypted when a decrypter is available
					if (!propertyType.canRead() && decrypter != null) {
						// If decryption gives null, the encrypted text is kept and only a debug
						// line is written.
						String decryptedValue = decrypter.decrypt(value);
						if (decryptedValue != null) {
							xmlEntity.properties.setProperty(key, decryptedValue);
						} else {
							logger.debug("no decoder for decrypting " + key);
						}
					}
				}
			}
		
			// Custom secrets are decrypted in the same way, but every one of them is tried, not
			// only those marked unreadable.
			for (Enumeration<Object> keys = xmlEntity.customizedSecrets.keys() ; keys.hasMoreElements();) {
				 String key = (String)keys.nextElement();
				 
				String encryptedValue = xmlEntity.customizedSecrets.getProperty(key);
				if (decrypter != null) {
					String decryptedValue = decrypter.decrypt(encryptedValue);
					if (decryptedValue != null) {
						xmlEntity.customizedSecrets.setProperty(key, decryptedValue);
					} else {
						logger.debug("no decoder for decrypting " + key);
					}
				}
			}
			
			// Custom properties and secrets are merged after the filter loop, so they bypass the
			// unknown-name filter. A name present in both keeps the secret's value.
			xmlEntity.properties.putAll(xmlEntity.customizedProperties);
			xmlEntity.properties.putAll(xmlEntity.customizedSecrets);
			
			// Both custom sets are emptied and set to null, so later code works only from
			// properties.
			xmlEntity.customizedProperties.clear();
			xmlEntity.customizedProperties = null;
			xmlEntity.customizedSecrets.clear();
			xmlEntity.customizedSecrets = null;
			
			assert type != null : "Having passed the schema validation,  I expect type field to be present";
			
			// The type text from ENTITY_TYPE is turned into the enum before the properties are
			// validated for that type.
			EntityType entityTypeEnum = EntityPropertiesValidator.validateEntityType(type);
			try {
				EntityPropertiesValidator.validateAddEntity(entityTypeEnum, xmlEntity.properties); 
			} catch (DcmIllegalArgumentException e) {
				String message = e.getMessage();
				logger.debug(message);
				throw e;
			} catch (DcmPropertiesException e) {
				String message = e.getMessage();
				logger.debug(message);
				// With forceAddition, a property error on INBAND_PASSWORD alone is tolerated;
				// every other property error still aborts the import.
				if (!forceAddition || !e.getPropertyName().equalsIgnoreCase("INBAND_PASSWORD")) {
					throw e;
				}
			}
			
			ImportEntity importEntity = new ImportEntity();
			importEntity.xmlId = xmlEntity.xmlId;
			importEntity.serverRefId = xmlEntity.serverRefId;
			importEntity.properties = xmlEntity.properties;
			importEntity.type = entityTypeEnum;
			
			importData.importEntities.add(importEntity);
		}
		
		importData.dag = xmlData.dag;
		
		return importData;
	}
	
	/**
	 * Adds entities in two asynchronous waves, servers first and then everything else, each with
	 * the shared counter, and finally links them along the DAG edges. idMap maps XML ids to new
	 * DCM ids, and failingNodes collects XML ids that could not be added.
	 */
	private Set<String> importHierarchy(ImportData importData, boolean forceAddition) throws DcmDataAccessException, DcmHierarchyException {
		//Now, add all the entities, starting with DCM servers, as other entities may come under those
		ImportEntity importEntity;
		Hashtable<String, Integer> idMap = new Hashtable<String, Integer>();
		// A synchronized set, because the add handlers receive it and record failures in it.
		Set<String> failingNodes = Collections.synchronizedSet(new HashSet<String>());
		AtomicInteger entityToImport = new AtomicInteger(0);
		
		for (Iterator<ImportEntity> importEntitiesIterator = importData.importEntities.iterator(); importEntitiesIterator.hasNext();) {
			importEntity = importEntitiesIterator.next();

			if (importEntity.type == EntityType.DCM_SERVER) {
				Entity entity = EntityFactory.createEntity(importEntity.type, importEntity.properties, null);
				try {
					// forceAddition doubles as ignoreCommExceptions here; the import flag is set
					// and no events are raised.
					addEntity(entity, entityToImport, importEntity.xmlId, idMap, failingNodes, null, null, forceAddition, true, false, false, false, false, true, false, true, -1);
				} catch (Exception ignored) {
					logger.error("Exception in importing server entity : " + importEntity.xmlId + ": " + ignored.getMessage());
				}
			}
		}
		// All servers must have finished before the second wave, because the other entities need
		// the servers' new ids from idMap.
		synchronized (entityToImport) {
			while (entityToImport.get() != 0 && !shutDownInProgress()) {
				try {
					entityToImport.wait(100);
				} catch (InterruptedException e) {
					logger.error(e.getMessage());
					break;
				}
			}
		}
		
		for (Iterator<ImportEntity> importEntitiesIterator = importData.importEntities.iterator(); importEntitiesIterator.hasNext();) {
			importEntity = importEntitiesIterator.next();
			if (importEntity.type == EntityType.DCM_SERVER) {
				continue;
			}

			if (importEntity.serverRefId != null) {
				// An entity whose server failed is marked failed too, without being added;
				// otherwise DCM_SERVER_ID is set to the server's new id.
				if (failingNodes.contains(importEntity.serverRefId)) {
					failingNodes.add(importEntity.xmlId);
					continue;
				}
				importEntity.properties.setProperty(EntityProperty.DCM_SERVER_ID.toString(), idMap.get(importEntity.serverRefId).toString());
			}
			Entity entity = EntityFactory.createEntity(importEntity.type, importEntity.properties, null);
			try { 
				// Entities other than nodes are always added with communication errors ignored,
				// whatever forceAddition says.
				addEntity(entity, entityToImport, importEntity.xmlId, idMap, failingNodes, null, null, forceAddition || importEntity.type != EntityType.NODE, true, false, false, false, false, true, false, true, -1);
			} catch (Exception ignored) {
				logger.error("Exception in importing non-server entity : " + importEntity.xmlId + ": " + ignored.getMessage());
			}
		}
		// The links below need every id in idMap, so the second wave is awaited as well.
		synchronized (entityToImport) {
			while (entityToImport.get() != 0 && !shutDownInProgress()) {
				try {
					entityToImport.wait(100);
				} catch (InterruptedException e) {
					logger.error(e.getMessage());
					break;
				}
			}
		}			
		
		//Finally, add the group mappings
		Iterator<HierarchyEdge> dagIterator = importData.dag.iterator();
		HierarchyEdge edge;
		
		while (dagIterator.hasNext()) {
			edge = dagIterator.next();
			String groupXmlId = edge.from;
			String nodeXmlId = edge.to;
			
			// Edges touching a failed entity are skipped, so the rest of the hierarchy is still
			// linked.
			if (failingNodes.contains(groupXmlId) || failingNodes.contains(nodeXmlId))
				continue;
			
			int groupDcmId = idMap.get(groupXmlId).intValue();
			int nodeDcmId = idMap.get(nodeXmlId).intValue();

			try {
				// Links are persisted, without events and without capability checks.
				addEntityToGroup(groupDcmId, nodeDcmId, true, false, false, false);
			} catch (DcmEntityAlreadyDefinedException e) {
				// Any linking failure wipes the whole hierarchy from the database and from memory
				// before rethrowing, so no partial import is left behind.
				clearHierarchy();
				throw e;
			} catch (DcmDataAccessException e) {
				clearHierarchy();
				throw e;
			} catch (DcmHierarchyException e) {
				clearHierarchy();
				throw e;
			} catch (RuntimeException e) {
				clearHierarchy();
				throw e;
			}
		}
		
		// Returned as XML ids, for the message built by the public importHierarchy.
		return failingNodes;
	}
	
	/**
	 * imports the hierarchy from the given xml file (full file path)
	 */
	@Override
	public void importHierarchy(String filePath, boolean forceAddition) throws DcmFileFormatException, DcmPropertiesException, DcmCommunicationException, DcmDataAccessException, DcmHierarchyException, DcmIllegalArgumentException {
		Set<String> failingNodes = null;
		boolean completedNoException = false;
		try {
			XmlImportData xmlData = parseImportXml(filePath);
			ImportData importData = prepareImportData(xmlData, forceAddition);
			failingNodes = importHierarchy(importData, forceAddition);
	
			// Set only when all three steps returned; the finally block uses it to choose the
			// message.
			completedNoException = true;
		} catch (ParserConfigurationException | SAXException e) {
			throw new DcmInternalException(e);
		} finally {
			StringBuffer message;
			if (completedNoException) {
				// completedNoException implies importHierarchy returned a set, so failingNodes is
				// never null inside this branch.
				if (failingNodes != null && failingNodes.isEmpty()) {
					message = new StringBuffer("Import completed Succssefuly");
				} else {
					message = new StringBuffer("Import completed with warnings. Failed to import the following nodes:");
					Iterator<String> iterator = failingNodes.iterator();
					if (iterator != null) {
						while (iterator.hasNext()) {
							String nodeId = iterator.next();
							message.append(" ");
							message.append(nodeId);
						}
					}
				}
			} else {
				// On failure, IMPORT_ENDED and the completion event are still sent, with "Import
				// failed", and the original exception continues after the finally block.
				message = new StringBuffer("Import failed");
			}
	
			// Notify that the import has ended
			Core.getInstance()
					.getEventDispatcher()
					.blockedDispatch(
							new DcHierarchyChangeEvent(
									this,
									null,
									DcHierarchyChangeEvent.HierarchyChangeNotificationType.IMPORT_ENDED));
			// The completion event is sent with entity id 0 and the summary text.
			PredefinedEvent predefinedEvent = new PredefinedEvent(
					this,
					PredefinedEventType.IMPORTHIERARCHY_COMPLETED,
					0,
					new Date(),
					message.toString(),
					null);
			Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
		}
	}
	
	private void clearHierarchy() {
		//clear all the hierarchy on exception during importing!
		dataLogic.clearHierarchy();
		// Database first, then memory, so both end up empty.
		deleteInternalMemory();
	}

	/**
	 * exports the hierarchy into the given xml file (full file path)
	 */
	@Override
	public void exportHierarchy(String filePath) throws DcmIOException, DcmPropertiesException, DcmSecurityException {
		File file = new File(filePath);
		// Refuses to overwrite an existing file, then exports without a key, so write-only plugin
		// properties such as passwords are left out.
		if(file.exists()){
			throw new DcmIOException("Attempt to overwrite existing file", DcmIOException.DcmIOExceptionReason.TARGET_FILE_EXISTS);
		}
		
		exportHierarchy(filePath, null);
	}


	/**
	 * Exports the entity hierarchy tree to a XML file specified in filePath.
	 * Encrypts passwords using the key specified in encKey. If no encrypter is
	 * available for encKey, passwords are not exported.
	 * 
	 * @param filePath
	 *                     Location where file is to be exported. Has to be writable
	 * @param encKey
	 *                     hierarchy password encryption Key
	 * @throws DcmIOException
	 */
	public void exportHierarchy(String filePath, String encKey) throws DcmIOException, DcmPropertiesException {
		HashMap<Integer, Vector<Integer>> DAG = new HashMap<>();
		List<ExportEntity> exportEntities = new LinkedList<>();
		Encrypter exportEncrypter = null;

		// The decrypter opens stored secrets so they can be re-encrypted with the export key.
		Decrypter exportDecrypter = Core.getInstance().getSecurityHandler().getPasswordDecrypter();

		if (encKey != null) {
			try {
				//get Encrypter by ENC_KEY, this encrypter will be used for encrypting
				//the "password" field
				exportEncrypter = Core.getInstance().getSecurityHandler().getEncrypterByName(encKey);
			} catch (DcmSecurityException ex) {
				//cannot get enc_key, exportEncrypter stays null
				logger.error("cannot get Encrypter for enc_key:" + encKey + ". " + ex.getMessage());
			}
		}

		// Only the read lock is held while the model is walked; XML building and file writing
		// happen after it is released.
		lockRead();
		try {
			// getAllEntities takes the read lock again inside, which the nested locking allows.
			LinkedList<Entity> entityTable = getAllEntities(null);

			// Create the exportEntity for all entities
			// add enititiy according to Group's id
			for (Entity entity : entityTable) {
				// Virtual and initialising entities are not exported.
				if (entity.isVirtual || entity.isIniting()) {
					continue;
				}
				LinkedList<Group> parents = entity.getAllParents();

				ExportEntity exportEntity = new ExportEntity();
				exportEntity.type = entity._entityType;
				exportEntity.id = entity.id;
				exportEntity.xmlId = Integer.valueOf(exportEntity.id).toString();

				if (entity._entityType == EntityType.NODE) {
					// node: split the properties into known and customized ones
					exportEntity.properties = new Properties();
					exportEntity.customizedProperties = new Properties();

					// The node's plugin decides which of its properties are plugin properties and
					// which of those are write-only.
					String pluginName = entity.getConnectorType().pluginFilename();

					InternalPluginData pluginData = currentServer.getInternalPluginData(pluginName);

					if (pluginData == null) {
						String message = "No plug-in exists for: " + pluginName;
						logger.debug(message);
						// A node whose plugin is not known to the server stops the whole export.
						throw new DcmPropertiesException(message, pluginName,
								DcmPropertiesException.DcmPropertiesExceptionReason.PLUGIN_NOT_EXISTED);
					}
					for (Map.Entry<Object, Object> entry : entity.getEntityProperties().entrySet()) {
						String keyString = (String) entry.getKey();
						String value = (String) entry.getValue();
						// Plugin-defined names are split: names that are also EntityProperty
						// constants go to properties, other plugin names to customizedProperties.
						// Names the plugin does not define always go to properties.
						if (pluginData.allProperties.containsKey(keyString)) {
							// it's plugin's property
							if (pluginData.writeOnlyProperties.contains(keyString)) {
								// it is "password", set value with
								// encrypted-value
								if (exportEncrypter != null && exportDecrypter != null) {
									// It is encrypted
									String decryptedValue = exportDecrypter.decrypt(value);
									// Write-only values are decrypted with the stored key and
									// re-encrypted with the export key; without both an encrypter
									// and a decrypter the value is skipped.
									value = exportEncrypter.encrypt(decryptedValue);
								} else {
									// Do not export password.
									continue;
								}
							}
							try {
								// EntityProperty.valueOf throws IllegalArgumentException for names
								// outside the enum, which routes them to the customized set.
								EntityProperty.valueOf(keyString);
								exportEntity.properties.setProperty(keyString, value);
							} catch (IllegalArgumentException ex) {
								exportEntity.customizedProperties.setProperty(keyString, value);
							}
						} else {
							// not a plugin property, always exported
							exportEntity.properties.setProperty(keyString, value);
						}
					}
				} else {
					// Other entity types export all their properties as getEntityProperties
					// returns them.
					exportEntity.properties = entity.getEntityProperties();
				}
				// DO NOT export DCM_SERVER_ID
				exportEntity.properties.remove(EntityProperty.DCM_SERVER_ID.toString());

				// The debug line lists every exported property value, including re-encrypted ones.
				StringBuffer msg = new StringBuffer("export :" + entity + "; properties: ");
				for (Map.Entry<Object, Object> entry : exportEntity.properties.entrySet()) {
					msg.append(entry.getKey());
					msg.append("=");
					msg.append(entry.getValue());
					msg.append(",");
				}
				if (exportEntity.customizedProperties != null) {
					msg.append("customized: ");
					for (Map.Entry<Object, Object> entry : exportEntity.customizedProperties.entrySet()) {
						msg.append(entry.getKey());
						msg.append("=");
						msg.append(entry.getValue());
						msg.append(",");
					}
				}
				logger.debug(msg.toString());

				// Builds the parent-to-children map from each entity's parents, so a child with
				// two parents appears under both.
				for (Group parent : parents) {
					Vector<Integer> members = DAG.get(parent.id);
					if (members == null) {
						members = new Vector<>();
					}
					members.add(entity.id);
					DAG.put(parent.id, members);
				}
				exportEntities.add(exportEntity);
			}
		} finally {
			unlockRead();
		}

		StringBuffer xmlContent;
		// ENC_KEY on the root element names the key only when an encrypter was found.
		if (exportEncrypter == null) {
			xmlContent = new StringBuffer("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
			xmlContent.append("<hierarchy>\n");
		} else {
			xmlContent = new StringBuffer("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
			xmlContent.append("<hierarchy ENC_KEY=\"");
			xmlContent.append(encKey);
			xmlContent.append("\">\n");
		}

		for (ExportEntity entity : exportEntities) {
			// Each entity takes its member list from the map; entities without children get null.
			entity.members = DAG.get(entity.id);
			// toXmlNode is told whether secrets were re-encrypted.
			xmlContent.append(entity.toXmlNode(exportEncrypter != null && exportDecrypter != null));
		}
		xmlContent.append("</hierarchy>");

		// Written as UTF-8 to match the declaration. Unlike the one-argument form, this method
		// overwrites an existing file. I/O errors become DcmIOException.
		try (FileOutputStream fos = new FileOutputStream(filePath);
				OutputStreamWriter writer = new OutputStreamWriter(fos, "UTF-8")) {
			writer.write(xmlContent.toString());
			writer.flush();
		} catch (IOException ex) {
			throw new DcmIOException(ex.getMessage(), DcmIOException.DcmIOExceptionReason.GENERIC);
		}
	}

	protected boolean shutDownInProgress() {
		return shutDownInProgress.get();
	}

	/*
	 * Register all dccontrol methods that need to listen to events
	 * PluginChangedEvents are sent whenever a plugin is started or stopped
	 */
	private void registerEventListener() {
		// registers a listener to monitor if plugins are started or stopped
		Core.getInstance().getEventDispatcher().registerListener(PluginChangedEvent.class, this);

	}

	/*
	 * Stop all event listeners
	 */
	private void deregisterEventListener() {
		// stops listening to plugin change event
		Core.getInstance().getEventDispatcher().removeListener(PluginChangedEvent.class, this);
	}

	/**
	 * Listener for PluginChangedEvents to update the pluginTable
	 */
	@Override
	public void execute(Event event) {
		// Other event types are ignored.
		if (event instanceof PluginChangedEvent) {
			PluginChangedEvent pluginChangedEvent = (PluginChangedEvent) event;
			PluginMgmt pluginMgmt = pluginChangedEvent.getPluginMgmt();
			String pluginName = pluginChangedEvent.getServiceName();
			logger.info("Receieved PluginChangedEvent: " + pluginChangedEvent.toString());
			// Only the read lock is taken: the plugin table is concurrent, and the server is
			// notified while no exclusive-lock holder can change the model.
			lockRead();
			try {
				switch (pluginChangedEvent.getEventType()) {
				case PLUGIN_STARTED:
					// A start event without a management handle changes nothing.
					if (pluginMgmt != null) {
						pluginTable.put(pluginName, pluginMgmt);
						currentServer.handlePluginStarted(pluginName, pluginMgmt);
					}
					break;
				case PLUGIN_STOPPED:
					// A stop removes the entry even if none had been recorded.
					pluginTable.remove(pluginName);
					currentServer.handlePluginStopped(pluginName);
					break;
				default:
					break;
				}
			} finally {
				unlockRead();
			}
		}
	}

	/**
	 * This method is to get an entity based on IP or engineId
	 * 
	 * @param ipOrEngineId
	 * @return
	 */
	@Override
	public Entity getEntityByIPOrEngineId(LinkedList<Byte> ipOrEngineId) {

		if (shutDownInProgress()) {
			return null;
		}
		lockRead();
		try {
			// Lookup by raw address or engine-id bytes is delegated to the server; during shutdown
			// the result is null.
			return currentServer.getEntityByIPOrEngineId(ipOrEngineId);
		} finally {
			unlockRead();
		}
	}

	/**
	 * Get the entity based on IP or engineId and dn
	 * 
	 * @param ipOrEngineId
	 * @param dn
	 * @return
	 */
	@Override
	public Entity getEntityByIPAndDn(LinkedList<Byte> ipOrEngineId, String dn) {
		if (shutDownInProgress()) {
			return null;
		}

		lockRead();
		try {
			// Same lookup narrowed by a distinguished name.
			return currentServer.getEntityByIPAndDn(ipOrEngineId, dn);
		} finally {
			unlockRead();
		}
	}

	public static void enableDebugPrint(boolean enable) {
		DEBUG_PRINT = enable;
	}

	/**
	 * Logs as error when a throwable is given, otherwise at trace level. Only the message is
	 * logged, not the throwable itself.
	 */
	protected static void debugPrint(String msg, Throwable t) {
		if (t != null) {
			// if there is a throwable, log the message as an error
			logger.error(msg);
		} else {
			// otherwise log the message as trace
			logger.trace(msg);
		}

		if (DEBUG_PRINT) {
			// also print the message to stdout
			System.out.println(new Date().toLocaleString() + " - " + msg);

		}
	}

	@Override
	public HashSet<Entity> getAllPhysicalTreeRootEntities() {
		if (shutDownInProgress()) {
			return new HashSet<>();
		}

		lockRead();
		try {
			HashSet<Entity> set = new HashSet<>();
			// Copied into a new set, so duplicates collapse and callers may change the result.
			set.addAll(currentServer.getAllPhysicalTreeRootEntities());
			return set;
		} finally {
			unlockRead();
		}
	}

	@Override
	public boolean isMonitoringEntity() {
		// Answered without the shutdown check or the lock.
		return currentServer.isMonitoringEntity();
	}

	@Override
	public LinkedList<Entity> getAllManagedEntities(int serverId, EntityType entityType) {
		if (shutDownInProgress()) {
			return new LinkedList<>();
		}
		lockRead();
		try {
			// serverId is not used; the current server answers for itself.
			return currentServer.getAllManagedEntities(entityType);
		} finally {
			unlockRead();
		}
	}

	/**
	 * @param serverId
	 *                     not used, the current server is asked
	 * @return array of entity on current DC
	 */
	@Override
	public Entity[] getMonitoringEntity(int serverId) {
		if (shutDownInProgress()) {
			// The shutdown result is a Node[], which is assignable to Entity[].
			return new Node[0];
		}

		lockRead();
		try {
			return currentServer.getMonitoringEntity();
		} finally {
			unlockRead();
		}
	}

	@Override
	public boolean doesExternalEntityExist(int entityId) {
		// External means known, not virtual and not initialising. Unknown ids give false instead
		// of an exception.
		try {
			Entity entity = getEntity(entityId);
			if (entity == null || entity.isVirtual() || entity.isIniting()) {
				return false;
			} else {
				return true;
			}
		} catch (DcmIllegalIdException ex) {
			return false;
		}
	}

	@Override
	public LinkedList<Entity> enumerateExternalEntities(int entityId, EntityType entityType) {
		// The root id -2 is rejected here, although the internal enumerateEntities accepts it.
		if (entityId == -2) {
			throw new DcmIllegalIdException("EntityId must be valid & bigger than 1", entityId,
					DcmIllegalIdException.DcmIllegalIdExceptionReason.ILLEGAL_ID);
		}
		LinkedList<Entity> list = new LinkedList<>();
		for (Entity entity : enumerateEntities(entityId, entityType)) {
			// Virtual and initialising members are filtered out of the non-virtual enumeration.
			if (entity.isVirtual() || entity.isIniting()) {
				continue;
			}
			list.add(entity);
		}
		return list;
	}

	@Override
	public LinkedList<Entity> getAllExternalEntities(EntityType entityType) {
		LinkedList<Entity> list = new LinkedList<>();
		for (Entity entity : getAllEntities(entityType)) {
			// Same filter applied to every managed entity of the type.
			if (entity.isVirtual() || entity.isIniting()) {
				continue;
			}
			list.add(entity);
		}
		return list;
	}

	@Override
	public LinkedList<Entity> getAllExternalRootEntities(EntityType entityType) {
		LinkedList<Entity> list = new LinkedList<>();
		for (Entity entity : getAllRootEntities(entityType)) {
			// Same filter applied to root entities and the server's direct members.
			if (entity.isVirtual() || entity.isIniting()) {
				continue;
			}
			list.add(entity);
		}
		return list;
	}

	@Override
	public Entity getExternalEntity(int entityId) {
		Entity entity = getEntity(entityId);
		// Virtual and initialising entities are reported as missing.
		if (entity == null || entity.isVirtual() || entity.isIniting()) {
			throw new DcmIllegalIdException("Entity does not exist", entityId,
					DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
		}
		return entity;
	}

	@Override
	public String[] getOutletState(int entityId)
			throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException {

		// Accepted when the device type supports outlet management; during shutdown the result is
		// an empty array.
		return entityGetOperation(entityId, Entity.EntityGetOperationType.getOutletState,
				(entity) -> DeviceType.isOutletManagementSupported(entity.getDeviceType()), null,
				() -> new String[0]);
	}

	/**
	 * Obtains the immediate LOGICAL parents of the entity with the given ID
	 * <p>
	 * It's possible that an entity has multiple logical parents, e.g. a Domain
	 * Group and a VM Group and Compute and Storage Groups It's also possible that
	 * an entity has no logical parent. In this case, it is seen to be dangling in
	 * the aether
	 * <p>
	 * The LOGICAL parent is usually a Group NOW the caller needs to determine the
	 * nature of the parent (DG, VM or Compute_Group) using EntityType
	 * <p>
	 * 
	 * @param entityId
	 *                     an entity ID
	 * @return the array of int's that represents all immediate logical predecessors
	 *         of the entity
	 * @throws DcmIllegalIdException
	 *                                   if entity id is not valid any more
	 */
	@Override
	public int[] getImmediateLogicalPredecessors(int entityId) throws DcmIllegalIdException {
		if (shutDownInProgress()) {
			return new int[0];
		}

		lockRead();
		try {
			Entity entity = getEntity(entityId);
			// Only logical parents are listed, in the order findLogicalParents returns them.
			List<Group> logicalParents = entity.findLogicalParents();
			int[] idArray = new int[logicalParents.size()];
			for (int ix = 0; ix < logicalParents.size(); ++ix) {
				idArray[ix] = logicalParents.get(ix).id;
			}
			return idArray;
		} finally {
			unlockRead();
		}
	}

	@Override
	public int getPhysicalParent(int entityId) throws DcmIllegalIdException {
		if (shutDownInProgress()) {
			// 0 means no physical parent, and is also returned during shutdown.
			return 0;
		}

		lockRead();
		try {
			Entity entity = getEntity(entityId);
			if (entity == null) {
				throw new DcmIllegalIdException("Invalid entity ID: " + entityId, entityId,
						DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			// && binds tighter than ||, so this reads isVirtual || (isGroup && type is
			// LOGICAL_GROUP or VM_GROUP).
			if (entity.isVirtual || entity.isGroup()
					&& (entity.getEntityType() == EntityType.LOGICAL_GROUP
							|| entity.getEntityType() == EntityType.VM_GROUP)) {
				throw new DcmIllegalIdException("Entity id " + entityId + " should be a ID of physical entity.",
						entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
			}
			Entity parent = entity.findPhysicalParent();
			if (parent == null) {
				return 0;
			} else {
				return parent.getId();
			}
		} finally {
			unlockRead();
		}
	}

	@Override
	public void setOutletState(int entityId, int port, String state) throws DcmNotSupportedException,
			DcmIllegalIdException, DcmCommunicationException, DcmIllegalArgumentException {
		if (shutDownInProgress()) {
			return;
		}
		lockRead();
		try {
			Entity entity = getEntity(entityId);
			// Requires a Node whose device type supports outlets, then passes state, port and 1 to
			// controlOutletState; only the read lock is held, as in the other device operations.
			if (!(entity instanceof Node)) {
				throw new DcmNotSupportedException("This entity is not a node",
						DcmNotSupportedException.DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC,
						"This entity is not a node");
			}
			if (!DeviceType.isOutletManagementSupported(entity.getDeviceType())) {
				throw new DcmNotSupportedException("This node does not support outlet management",
						DcmNotSupportedException.DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC,
						"This node does not support outlet management");
			}
			Node entityNode = (Node) entity;
			entityNode.controlOutletState(state, port, 1);
		} finally {
			unlockRead();
		}
	}

	@Override
	public RealTimePduData getRealTimePduData(int entityId)
			throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException {
		// PDU devices pass the predicate; during shutdown a fresh empty RealTimePduData is
		// returned.
		return entityGetOperation(entityId, Entity.EntityGetOperationType.getRealTimePduData,
				entity -> entity.getDeviceType() == DeviceType.PDU, null, RealTimePduData::new);
	}

	@Override
	public RealTimeCduData getRealTimeCduData(int entityId)
			throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException {
		// CDU devices pass the predicate; during shutdown a fresh empty RealTimeCduData is
		// returned.
		return entityGetOperation(entityId, Entity.EntityGetOperationType.getRealTimeCduData,
				entity -> entity.getDeviceType() == DeviceType.CDU, null, RealTimeCduData::new);
	}

	@Override
	public RealTimeUpsData getInstantaneousData(int entityId)
			throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException {
		// UPS devices pass the predicate; the data comes from Node.getInstantaneousData.
		return entityGetOperation(entityId, Entity.EntityGetOperationType.getInstantaneousData,
				entity -> entity.getDeviceType() == DeviceType.UPS, null, RealTimeUpsData::new);
	}

	@Override
	public RealTimePSUData getRealTimePsuData(int entityId)
			throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException {
		// The predicate accepts everything, so the PSU_POWER capability is what gates this call.
		return entityGetOperation(entityId, Entity.EntityGetOperationType.getPSUPowerData, entity -> true,
				NodeCapabilityType.PSU_POWER, RealTimePSUData::new);
	}

	@Override
	public GenericSensorData[] getRealTimeSensorData(int entityId)
			throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException {
		// Asks ConnectorType whether the connector is an enclosure with a sensor table;
		// entityGetOperation then picks the Node or Enclosure getter.
		return entityGetOperation(entityId, Entity.EntityGetOperationType.getAllSensorData, (entity) -> {
			ConnectorType connector = entity.getConnectorType();
			return ConnectorType.isEnclosureWithSensorTable(connector);
		}, null, () -> new GenericSensorData[0]);
	}

	/**
	 * This method checks if DCM entity with same platform id has already been
	 * created, if so, throws DcmEntityAlreadyDefinedException
	 *
	 * @param platformId
	 *                       get from platform which will be used to uniquely
	 *                       identify a node, null should be allowed
	 */
	@Override
	public void checkIfPlatformIdExists(final String platformId) {
		platformIdTableRwLock.readLock().lock();
		try {
			// Always convert to upper case
			String upperCasePlatformId = platformId;
			if (upperCasePlatformId != null) {
				upperCasePlatformId = upperCasePlatformId.toUpperCase();
			}
			if (upperCasePlatformId != null) {
				Set<Entity> existingEntities = platformIdTable.get(upperCasePlatformId);
				if (existingEntities != null && !existingEntities.isEmpty()) {

					// The first entity in the set names the existing holder in the exception; with
					// several holders, which one comes first depends on HashSet order.
					Entity[] entities = existingEntities.toArray(Entity[]::new);
					String id = String.format("%s (Platform Id: %s)", entities[0].getEntityIdentifierValue(),
							upperCasePlatformId);
					String msg = String.format("Error: entity (Platform Id: %1$s) already exists",
							upperCasePlatformId);
					logger.error(msg);
					throw new DcmEntityAlreadyDefinedException(msg, id);
				}
			}
		} finally {
			platformIdTableRwLock.readLock().unlock();
		}
	}

	/**
	 * Add entity to platformIdTable if entity has non null and !="" platform id.
	 * Do not throw DcmEntityAlreadyDefinedException because it was thrown by
	 * checkIfPlatformIdExists.
	 * 
	 * @param entity
	 */
	@Override
	public void addToPlatformIdTable(Entity entity) {
		// Null and empty ids are not recorded, so they never count as duplicates.
		if (entity != null && entity.getPlatformId() != null && !entity.getPlatformId().equals("")) {
			platformIdTableRwLock.writeLock().lock();
			try {
				String upperCasePlatformId = entity.getPlatformId();
				if (upperCasePlatformId != null) {
					upperCasePlatformId = upperCasePlatformId.toUpperCase();
				}
				// A set per id lets several entities share one id; that state is what the periodic
				// check reports.
				Set<Entity> entites = platformIdTable.get(upperCasePlatformId);
				if (entites == null) {
					entites = new HashSet<>();
					entites.add(entity);
					platformIdTable.put(upperCasePlatformId, entites);
				} else {
					entites.add(entity);
				}
			} finally {
				platformIdTableRwLock.writeLock().unlock();
			}
		}
	}

	/**
	 * Find entities matching the platform Id supplied to this method
	 *
	 * @param platformId
	 *                       a non empty string
	 * @param fullMatch
	 *                       complete or partial match to the table entity id
	 */
	@Override
	public Collection<Integer> findEntityByPlatformId(String platformId, boolean fullMatch) {
		LinkedList<Integer> list = new LinkedList<>();
		if (platformId == null) {
			return list;
		}
		// The search text is upper-cased to match the stored keys.
		platformId = platformId.toUpperCase();
		Set<Entity> matchedEntities = null;

		// Safely access the Hash Map content.
		platformIdTableRwLock.readLock().lock();
		try {
			// A full match is a single key lookup. A partial match collects entities under every
			// key that contains the text, so "AB1" matches both "XAB12" and "AB1".
			if (fullMatch) {
				matchedEntities = platformIdTable.get(platformId);
			} else {
				matchedEntities = new HashSet<>();
				Set<Map.Entry<String, Set<Entity>>> entries = platformIdTable.entrySet();
				for (Map.Entry<String, Set<Entity>> entry : entries) {
					if (entry.getKey().contains(platformId)) {
						if (entry.getValue() != null) {
							matchedEntities.addAll(entry.getValue());
						}
					}
				}
			}

		} finally {
			platformIdTableRwLock.readLock().unlock();
		}

		// Filtering and id copying happen after the lock is released; virtual and initialising
		// entities are dropped.
		if (matchedEntities == null || matchedEntities.isEmpty()) {
			return list;
		}
		for (Entity entity : matchedEntities) {
			if (entity.isVirtual || entity.isIniting()) {
				continue;
			}
			list.add(entity.id);
		}
		return list;
	}

	/**
	 * Remove entity from platformIdTable if entity has non null platform id. If
	 * entity got erased from platformIdTable, then another node with same platform
	 * id could be created.
	 * 
	 * @param entity
	 */
	@Override
	public void removeFromPlatformIdTable(Entity entity) {
		if (entity == null || entity.getPlatformId() == null) {
			return;
		}
		platformIdTableRwLock.writeLock().lock();
		try {
			String upperCasePlatformId = entity.getPlatformId();
			if (upperCasePlatformId != null) {
				upperCasePlatformId = upperCasePlatformId.toUpperCase();
			}
			Set<Entity> entites = platformIdTable.get(upperCasePlatformId);
			if (entites != null) {
				entites.remove(entity);
				// An id with no entities left is removed, so it no longer blocks new entities.
				if (entites.size() == 0) {
					platformIdTable.remove(upperCasePlatformId);
				}
			}
		} finally {
			platformIdTableRwLock.writeLock().unlock();
		}
	}

    static {
        // Runs at class load, after the static fields declared above it, so the logger exists
        // before any instance is built.
        initLogger();
    }

    @Override
    public PECBladeInfo getPECBladeInfo(int entityId, boolean needRefresh) throws DcmIllegalIdException, DcmCommunicationException, DcmNotSupportedException,
            DcmOperationFailedException {

        // Works only for Node entities of one blade connector family and a fixed set of model
        // numbers, matched as substrings of the upper-cased device model. With needRefresh, the
        // slot and chassis tag are re-read from the device and written into the cached system info
        // before the result is built.
        if (shutDownInProgress()) {
            return null;
        }

        lockRead();
        try {
            Entity entity = getEntity(entityId);
            if (!(entity instanceof Node)) {
                throw new DcmNotSupportedException("This entity is not a server node", DcmNotSupportedExceptionReason.API_NOT_SUPPORT);
            }
            if (!ConnectorType.isDellPowerEdgeCBlade(entity.getConnectorType())) {
                throw new DcmNotSupportedException("This entity is not a Dell PowerEdge-C server", DcmNotSupportedExceptionReason.API_NOT_SUPPORT);
            }
            Node node = (Node) entity;
            NodeSysInfo sysInfo = node.getNodeSysInfo();
            // Without cached system info or a device model, the node is treated as not connected.
            if (sysInfo == null || sysInfo.deviceModel == null) {
                throw new DcmOperationFailedException("The node sysinfo is not available, possibly not connected!",
                        DcmOperationFailedExceptionReason.GENERIC);
            }
            if (!sysInfo.deviceModel.toUpperCase().contains("C6220") && !sysInfo.deviceModel.toUpperCase().contains("C8220")
                    && !sysInfo.deviceModel.toUpperCase().contains("C6100") && !sysInfo.deviceModel.toUpperCase().contains("C5220")
                    && !sysInfo.deviceModel.toUpperCase().contains("C6320") && !sysInfo.deviceModel.toUpperCase().contains("C6420")) {
                logger.warn("This entity " + entityId + " is not a Dell C6220/C8220/C6100/C5220/C6420 node");
                throw new DcmNotSupportedException("This entity is not a Dell C6420/C6220/C8220/C6100/C5220 node");
            }

            if (needRefresh) {
                NodeSysInfo newSysInfo = null;
                try {
                    newSysInfo = node.getNodeSysInfoFromDevice(null);
                } catch (PluginCommunicationException e) {
                    throw new DcmCommunicationException(e.getMessage());
                } catch (Exception e) {
                    throw new DcmOperationFailedException(e.getMessage(), DcmOperationFailedExceptionReason.GENERIC);
                }
                // Only the slot and chassis tag are copied; the rest of the cached system info is
                // kept.
                if (sysInfo != null && newSysInfo != null) {
                    sysInfo.bladeChassisServiceTag = newSysInfo.bladeChassisServiceTag;
                    sysInfo.bladeSlotNumber = newSysInfo.bladeSlotNumber;
                }
            }

            PECBladeInfo retBladeInfo = new PECBladeInfo();
            if (sysInfo != null) {
                retBladeInfo.slotNumber = sysInfo.bladeSlotNumber;
                retBladeInfo.chassisServiceTag = sysInfo.bladeChassisServiceTag;
            }
            return retBladeInfo;
        } finally {
            unlockRead();
        }
    }

    @Override
    public EnclosureBladeInfo getEntityEnclosureAndBladeInfo(int entityId) throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException {

        // Chassis device types pass the predicate; the result comes from
        // Enclosure.getEnclosureBladeInfo.
        return entityGetOperation(entityId, Entity.EntityGetOperationType.getNodesInGroup, (Entity entity) -> {

            return entity.getDeviceType() == DeviceType.Chassis;

        }, null, () -> new EnclosureBladeInfo());
    }

    @Override
    public void updateEntity(int entityId, Properties newProperties, Map<Integer, Object> newNodeAttributes, boolean forceSetting, boolean tryConnect)
            throws DcmDataAccessException, DcmCommunicationException, DcmPropertiesException, DcmIllegalArgumentException {
        
        if (shutDownInProgress()) {
            return;
        }

        // An empty AUTHENTICATE_ENTITY is replaced by the configured default, while an absent one
        // stays absent. The caller's properties object is changed.
        if ("".equals(newProperties.get(EntityProperty.AUTHENTICATE_ENTITY.name()))) {
            newProperties.setProperty(EntityProperty.AUTHENTICATE_ENTITY.name(), String.valueOf(defaultAuthenticateEntity));
        }
        
        getWritePrivilege();
        try {
            // The whole update, including any reconnection the server performs, runs while the
            // write privilege is held.
            currentServer.updateEntity(entityId, newProperties, newNodeAttributes, forceSetting, tryConnect);            
        } finally {
            ungetWritePrivilege();
        }        
    }
    
    @Override
    public void maintainDB() throws DcmCommunicationException, DcmDataAccessException {
        if (shutDownInProgress()) {
            return;
        }
        // Delegated to CurrentServer without taking any lock.
        currentServer.maintainDB();
    }

    /**
     * Each run scans the platform-id table and sends one ENTITY_WITH_DUPLICATED_PLATFORMID event
     * per entity for every id held by two or more. The message starts with that entity's id
     * followed by the others, so entities 5 and 9 give "5:9" for 5 and "9:5" for 9.
     */
    private TimerTask platformIDCheckingTask = new TimerTask() {

        @Override
        public void run() {

            if (shutDownInProgress()) {
                return;
            }

            // The model read lock is taken before the table's read lock; both are only read locks,
            // so other readers are not blocked.
            lockRead();
            platformIdTableRwLock.readLock().lock();
            try {

                for (String platformID : platformIdTable.keySet()) {
                    Set<Entity> entities = platformIdTable.get(platformID);

                    /* find out entities with duplicated platform ID from the table and send out events */
                    if (entities.size() > 1) {
                        for (Entity entity : entities) {
                            StringBuilder msg = new StringBuilder();
                            msg.append(entity.getId());
                            for (Entity entity1 : entities) {
                                if (entity == entity1) {
                                    continue;
                                }
                                msg.append(":");
                                msg.append(entity1.getId());
                            }

                            // this refers to the anonymous TimerTask here, so the task itself is
                            // the event source.
                            PredefinedEvent predefinedEvent = new PredefinedEvent(this,
                                    PredefinedEventType.ENTITY_WITH_DUPLICATED_PLATFORMID, entity.getId(), new Date(), msg.toString(), null);

                            Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
                        }
                    }
                }
            } finally {
                platformIdTableRwLock.readLock().unlock();
                unlockRead();
            }
        }
    };

    /**
     * Properties copied into SNMP diagnosis tasks: v1 and v2c need only the community string, v3
     * needs the user and protocols.
     */
    private static final EntityProperty[] SNMPv1v2Properties = new EntityProperty[]{EntityProperty.SNMP_COMMUNITY_STRING};
    private static final EntityProperty[] SNMPv3Properties = new EntityProperty[]{EntityProperty.SNMP_USER,
            EntityProperty.SNMP_AUTHENTICATION_PROTOCOL, EntityProperty.SNMP_ENCRYPTION_PROTOCOL};
    /**
     * Secrets decrypted before being passed on: none for v1 and v2c, and for v3 the authentication
     * and encryption passwords.
     */
    private static final EntityProperty[] SNMPv1v2DecryptProperties = new EntityProperty[0];
    private static final EntityProperty[] SNMPv3DecryptProperties = new EntityProperty[]{EntityProperty.SNMP_AUTHENTICATION_PASSWORD,
            EntityProperty.SNMP_ENCRYPTION_PASSWORD};
        
    @Override
    public void setEntityLocationInfo(int entityId, LocationInfo locationInfo) throws DcmIllegalIdException, DcmCommunicationException,
            DcmNotSupportedException, DcmIllegalArgumentException, DcmOperationFailedException {
        
        if (shutDownInProgress()) {
            return;
        }
        
        // Unlike most device operations, no read lock is held here.
        Entity entity = getEntity(entityId);
        ConnectorType connector = entity.getConnectorType();
        // Nodes, and enclosures whose connector supports location info, are accepted.
        if (!entity.isNode() && !ConnectorType.isLocationInfoSupportedEnclosure(connector)) {
            throw new DcmNotSupportedException("This entity is not a node", DcmNotSupportedExceptionReason.ENTITY_TYPE_MISMATCH, "This entity is not a node!");
        }
        // A disconnected entity is refused before any plugin call, with the BMC address in the
        // error.
        if (!entity.isConnected()) {
            throw new DcmCommunicationException("This entity is not connected!", entity.getEntityPropertyString(EntityProperty.BMC_ADDRESS),
                    DcmCommunicationExceptionReason.PLUGIN_SPECIFIC);
        }
        if (locationInfo == null) {
            throw new DcmIllegalArgumentException("Location info is null", DcmIllegalArgumentExceptionReason.NULL_VALUE);
        }
        // Plugin exceptions are mapped: communication to DcmCommunicationException with the BMC
        // address, argument and unsupported errors to their API counterparts, and anything else to
        // DcmOperationFailedException.
        try {
            entity.setNodeLocationInfo(null, locationInfo);
        } catch (PluginCommunicationException e) {
            throw new DcmCommunicationException(e.getMessage(), entity.getEntityPropertyString(EntityProperty.BMC_ADDRESS),
                    DcmCommunicationExceptionReason.PLUGIN_SPECIFIC);
        } catch (PluginIllegalArgumentException e) {
            throw new DcmIllegalArgumentException(e.getMessage());
        } catch (PluginUnsupportedOperationException e) {
            throw new DcmNotSupportedException(e.getMessage());
        } catch (Exception e) {
            throw new DcmOperationFailedException(e.getMessage(), DcmOperationFailedExceptionReason.GENERIC);
        }
    }
    
    @Override
    public void disableCore(int entityId, int disableCoreNumber) throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException,
            DcmOperationFailedException {
        if (shutDownInProgress()) {
            return;
        }
        lockRead();
        try {
            Entity entity = getEntity(entityId);

            // Requires a Node with the CORE_CONFIGURATION capability.
            if (!entity.isNode()) {
                throw new DcmOperationFailedException("can not disable core for group!", DcmOperationFailedExceptionReason.GENERIC);
            }
            Node node = (Node) entity;
            if (!node.isCapabilitySupported(NodeCapabilityType.CORE_CONFIGURATION)) {
                throw new DcmOperationFailedException("The entity does not have the capability to configure the core number",
                        DcmOperationFailedExceptionReason.GENERIC);
            }
            node.disableCore(disableCoreNumber);
        } catch (PluginUnsupportedOperationException e) {
            throw new DcmNotSupportedException(e.getMessage());
        } catch (PluginIllegalArgumentException e) {
            throw new DcmIllegalIdException(e.getMessage());
        } catch (PluginCommunicationException e) {
            throw new DcmCommunicationException(e.getMessage());
        } catch (DcmNotSupportedException e) {
            throw new DcmNotSupportedException(e.getMessage());
        } catch (Exception e) {
            throw new DcmOperationFailedException(e.getMessage(), DcmOperationFailedExceptionReason.GENERIC);
        } finally {
            unlockRead();
        }
    }
    
	/*
	 * When an inband REST port is given, this is an XPUM detect: the node gets
	 * the "detectXPUM" address and the Linux OS type.
	 * Otherwise the inband connector is taken from the OS type if not given.
	 */
	@Override
	public EntityDetectInfo detectEntity(ProtocolType protocolType,	Property[] properties) 
		throws DcmPropertiesException, DcmCommunicationException, DcmIllegalArgumentException, DcmCannotIdentifyException, DcmDiscoverFailureException {

		// Only INBAND_PROTOCOL is accepted, and null property values are rejected.
		Properties entityProperties = arrayToProperties(properties, false);
		
		if(protocolType != ProtocolType.INBAND_PROTOCOL){
            throw new DcmIllegalArgumentException( "Unsupported connector for this API: " + protocolType.toString(),
					DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE );
		}

        ManagementServer managingServer = currentServer;
        ArrayList<EntityDetectInfo> edilist = new ArrayList<EntityDetectInfo>();
        
        Semaphore sema = new Semaphore(0);
        int tasknum = 0;
    
       	String portStr = entityProperties.getProperty(EntityProperty.INBAND_REST_PORT.toString());

    	// Only a copy is changed, so the parsed properties stay as given.
    	Properties nodeProperties = (Properties) entityProperties.clone();
    	if( portStr != null){  // XPUM detect
    		nodeProperties.put(EntityProperty.CONNECTOR_NAME.toString(), ConnectorType.Nm30.pluginFilename());
    		nodeProperties.put(EntityProperty.BMC_ADDRESS.toString(), "detectXPUM");
    		nodeProperties.put(EntityProperty.INBAND_OS_TYPE.toString(), "Linux");
    	
    	} else {
			String OSType = nodeProperties.getProperty(EntityProperty.INBAND_OS_TYPE.toString());
            // The connector is derived from the OS type only when none was given.
            if (OSType != null && nodeProperties.getProperty(EntityProperty.CONNECTOR_NAME.toString()) == null) {
                nodeProperties.put(EntityProperty.CONNECTOR_NAME.toString(), getInbandConnectorName(OSType));
            }

            // Only the four inband plugin names pass; a missing OS type and a missing connector
            // both fail here.
            CheckInbandConnector(nodeProperties.getProperty(EntityProperty.CONNECTOR_NAME.toString()));
    	}
    	
    	// A single placeholder result keeps the inband address until the callback replaces it.
    	EntityDetectInfo edi = new EntityDetectInfo();
    	edi.setAddress(nodeProperties.getProperty(EntityProperty.INBAND_ADDRESS.toString()));
  		synchronized(edilist){
    		edilist.add(edi);
    	}
    	
        DetectEntityCommEventHandlerWrapper wrapper = new DetectEntityCommEventHandlerWrapper(sema, edilist, edi, "detectEntities", null){
        	@Override
            public int handleEvent(Object unknown, Throwable e) {                        
        		// An error removes the placeholder, so the list is empty afterwards.
        		if (e != null) {
        			synchronized(edilist) {
        				edilist.remove(edi);
                    }
				} else {
					synchronized(edi) {
                    	// The detected address replaces the input; the callback object is cast to
                    	// EntityDetectInfo.
                    	edi.setAddress(((EntityDetectInfo)unknown).getAddress());
                    }
				}  
        		// the failure is recorded before the waiting caller is released to read it
        		int ret = super.handleEvent(unknown, e);
        		sema.release();
                return ret;
            }
        };
        // A transient Node, never added to the model, carries the properties to the server's
        // detectNode.
        Node node = new Node();
        node.updateEntityProperties(nodeProperties);
        managingServer.detectNode(node, wrapper);   
        tasknum ++;

        try{
        	// Waits for the single callback; an interrupt becomes DcmDiscoverFailureException.
        	sema.acquire(tasknum);
        } catch (InterruptedException e) {
        	logger.warn("acquire semophore failed with " + e.getMessage() );
        	throw new DcmDiscoverFailureException("Synchronous error.");
        }
        // Failures are read from the wrapper after the wait; DcmDiscoverFailureException passes
        // through and other errors are wrapped.
        Throwable failException = wrapper.getReturnException();
        if (failException != null){
        	if(failException instanceof DcmDiscoverFailureException) {
        		throw(DcmDiscoverFailureException)failException;
        	}else {
        		throw new DcmDiscoverFailureException( failException.getMessage() );
        	}
        }      	
        // On success the list still holds its single entry.
        return edilist.get(0);
	}

    @Override
    public EntityDetectInfo[] detectEntities(String startIP, String endIP, String netMask, ProtocolType protocolType,
            Property[] properties) throws DcmPropertiesException, DcmCommunicationException, DcmIllegalArgumentException, DcmCannotIdentifyException,
            DcmDiscoverFailureException {

        // Range detection over IPMI only. Each host address gets its own node and callback, and
        // the method waits for every started attempt.
        Properties entityProperties = arrayToProperties(properties, false);
        
        EntityDetectInfo[] retarray;
        ArrayList<EntityDetectInfo> edilist = new ArrayList<EntityDetectInfo>();
        
        long startaddr = 0;
        long endaddr = 0;
        long mask = 0;
        try{
            startaddr = getStringIpToLong(startIP);
            endaddr = getStringIpToLong(endIP);
            mask = getStringIpToLong(netMask);
        }catch(Exception e) {
            throw new DcmIllegalArgumentException("Invalid address or netmask", DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
        }

        Semaphore sema = new Semaphore(0);
        int tasknum = 0;
        if(startaddr > endaddr) {
            throw new DcmIllegalArgumentException("start IP is greater than end IP", DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
        }
        
        if(!isvalidmask(mask)){
            throw new DcmIllegalArgumentException("Invalid mask", DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
        }

        for(long addr = startaddr; addr <= endaddr; addr++){
        	Properties nodeProperties = (Properties) entityProperties.clone();

            // Broadcast and network addresses are skipped, using the same mask tests as
            // discoverEntities.
            if((addr|mask) == 0xFFFFFFFFL || (addr & ~mask ) == 0)
            {
                // These are broadcast or network id.  We don't verify.
                continue;
            }

            String ipStr = getLongIpToString(addr);
            // The protocol check sits inside the loop, so a range with no host addresses returns
            // an empty array even for a protocol other than IPMI.
            switch(protocolType){
            case IPMI:
            	nodeProperties.put(EntityProperty.BMC_ADDRESS.toString(), ipStr);
            	break;           
            default:
                throw new DcmIllegalArgumentException( "Unsupported connector for this API: " + protocolType.toString(),
        					DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE );
            }
            // Every attempt uses the IPMI 2.0 connector's plugin.
            nodeProperties.put(EntityProperty.CONNECTOR_NAME.toString(), ConnectorType.Ipmi20.pluginFilename());
            EntityDetectInfo edi = new EntityDetectInfo();
            edi.setAddress(ipStr);
        	synchronized(edilist){
        		edilist.add(edi);
        	}
        	DetectEntityCommEventHandlerWrapper wrapper = new DetectEntityCommEventHandlerWrapper(sema, edilist, edi, "detectEntities", null){
        		@Override
        		public int handleEvent(Object unknown, Throwable e) {                        
        			if (e != null) {
        				synchronized(edilist) {
                            edilist.remove(edi);
                        }
					} else {
						synchronized(edi) {
                        	edi.setAddress(((EntityDetectInfo)unknown).getAddress());
                        }
					}  
        			// Unlike detectEntity, the permit here is released before the base handler
        			// runs.
        			sema.release();
                    return super.handleEvent(unknown, e);
                }
            };
            Node node = new Node();
            node.updateEntityProperties(nodeProperties);
            try{
                currentServer.detectNode(node, wrapper);
                // A synchronous failure drops the placeholder and is not counted, so the wait
                // expects no permit for it.
                tasknum ++;
            }catch(Exception e){
                synchronized(edilist){
                    edilist.remove(edi);
                }
            }
        }
        try{
        	sema.acquire(tasknum);
        } catch (InterruptedException e) {
        	logger.warn("acquire semophore failed with " + e.getMessage() );
        	throw new DcmDiscoverFailureException("Synchronous error.");
        }
        // Copied under the list's monitor after all permits were collected.
        synchronized(edilist) {
            retarray = new EntityDetectInfo[edilist.size()];
            for(int i = 0; i < edilist.size(); i++){
                retarray[i] = edilist.get(i);
            }

        }
        return retarray;
    }


    /*
     * Helper Function for getting inband connector name
     */
    private String getInbandConnectorName(String OSType) throws DcmIllegalArgumentException {
        // Maps OS type names, in any case, to inband plugin class names; any other name is
        // rejected.
        if (OSType.equalsIgnoreCase("Windows")) {
            return "com.intel.dcm.plugin.WMIWindowsPlugin";
        } else if (OSType.equalsIgnoreCase("Linux")) {
            return "com.intel.dcm.plugin.SSHLinuxPlugin";
        } else if (OSType.equalsIgnoreCase("ESX")) {
            return "com.intel.dcm.plugin.SSHESXPlugin";
        } else if (OSType.equalsIgnoreCase("Xen")) {
            return "com.intel.dcm.plugin.SSHXenPlugin";
        } else {
            throw new DcmIllegalArgumentException("Unknow Inband OS type for this API: " + OSType,
                    DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
        }
    }

    /*
     * Helper function for checking connector name
     */
    private void CheckInbandConnector(String connectName) throws DcmIllegalArgumentException {
        // contentEquals compares exactly, case included, against the four names
        // getInbandConnectorName can produce.
        if (connectName == null) {
            throw new DcmIllegalArgumentException("Unknow connector name for this API: ",
                    DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
        }

        if (!connectName.contentEquals("com.intel.dcm.plugin.SSHLinuxPlugin")
                && !connectName.contentEquals("com.intel.dcm.plugin.SSHESXPlugin")
                && !connectName.contentEquals("com.intel.dcm.plugin.WMIWindowsPlugin")
                && !connectName.contentEquals("com.intel.dcm.plugin.SSHXenPlugin")) {
            throw new DcmIllegalArgumentException("Unsupported connector name for this API:[INBAND_PROTOCOL] "
                    + connectName, DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
        }
    }

    /**
     * Launches PTU on a NM30 server.
     *
     * @param entityId The ID number associated with the target.
     * @throws DcmNotSupportedException If entity is not NM30 server
     * @throws DcmIllegalIdException If entity id is invalid or entity type cannot be read
     * @throws DcmCommunicationException If there was some error in communication with corresponding plugin or the backend node
     * @throws DcmOperationFailedException If there was failure during launching PTU
     */
    @Override
    public void launchPTU(int entityId) throws DcmNotSupportedException,
            DcmIllegalIdException, DcmCommunicationException,
            DcmOperationFailedException {

        if (shutDownInProgress()) {
            return;
        }

        lockRead();
        try {
            Entity entity = getEntity(entityId);
            ConnectorType connector = entity.getConnectorType();
            // Only node-manager 3.0 connectors are accepted, and such an entity is then cast to
            // Node.
            if (!ConnectorType.isNodeManager30Server(connector)) {
                throw new DcmNotSupportedException("This entity is not a NM30 server",
                        DcmNotSupportedException.DcmNotSupportedExceptionReason.ENTITY_TYPE_MISMATCH,
                        "This entity is not a NM30 server");
            } else {
                Node node = (Node) entity;
                node.launchPTU();
            }
        } catch (PluginUnsupportedOperationException pe) {
            throw new DcmNotSupportedException(pe.getMessage());
        } catch (PluginIllegalArgumentException ae) {
            throw new DcmIllegalIdException(ae.getMessage());
        } catch (PluginCommunicationException pe) {
            throw new DcmCommunicationException(pe.getMessage());
        } catch (DcmNotSupportedException ae) {
            throw new DcmNotSupportedException(ae.getMessage());
        } catch (Exception e) {
            throw new DcmOperationFailedException(e.getMessage(),
                    DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
        } finally {
            unlockRead();
        }
    }

    @Override
    public void powerOnServer(int serverId) throws DcmIllegalIdException, DcmOperationFailedException, DcmCommunicationException {

        if (shutDownInProgress()) {
            return;
        }

        lockRead();
        String ip = null;
        try {
            // An unknown id propagates getEntity's exception, because no catch below takes runtime
            // exceptions.
            Entity entity = getEntity(serverId);
            if (!entity.isNode()) {
                throw new DcmIllegalIdException("Invalid server id", serverId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }

            Node node = (Node) entity;
            if (!DeviceType.isServer(entity.getDeviceType())) {
                throw new DcmIllegalIdException("Specified device is not a server", serverId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }

            // Power-on is refused early when the node lacks the POWER_ON capability.
            if (!(node.isCapabilitySupported(NodeCapabilityType.POWER_ON))) {
                throw new DcmOperationFailedException("The server does not have the capability to power on",
                        DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
            }

            // The address is looked up before the plugin call so a communication error can name
            // it; errors raised earlier report a null address.
            ip = this.getAddress(node);

            SystemOnStatusData status = new SystemOnStatusData();
            status.isSystemOn = true;
            
            // Power-on is requested as the on state with the graceful flag true.
            node.setNodePowerOnOffState(null, status, true);

        } catch (PluginUnsupportedOperationException pe) {
            throw new DcmNotSupportedException(pe.getMessage());
        } catch (PluginIllegalArgumentException ae) {
            throw new DcmIllegalIdException(ae.getMessage());
        } catch (PluginCommunicationException pe) {
            throw new DcmCommunicationException(pe.getMessage(), ip,
                    DcmCommunicationException.DcmCommunicationExceptionReason.NONE);
        } catch (DcmNotSupportedException ae) {
            throw new DcmNotSupportedException(ae.getMessage());
        } catch (PluginInitializationException pi) {
            throw new DcmOperationFailedException(pi.getMessage(),
                    DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
        } catch (PluginOperationFailedException op) {
            throw new DcmOperationFailedException(op.getMessage(),
                    DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
        } finally {
            unlockRead();
        }

    }

    @Override
    public void powerOffServer(int serverId, PowerOffOption option) throws DcmIllegalIdException, DcmOperationFailedException,
            DcmCommunicationException {

        if (shutDownInProgress()) {
            return;
        }

        lockRead();
        String ip = null;
        try {
            Entity entity = getEntity(serverId);
            if (!entity.isNode()) {
                throw new DcmIllegalIdException("Invalid server id", serverId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }

            Node node = (Node) entity;
            if (!DeviceType.isServer(entity.getDeviceType())) {
                throw new DcmIllegalIdException("Specified device is not a server", serverId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }
            
            // SOFT_OFF asks for a graceful power-off and needs SOFT_POWER_OFF; any other option,
            // including null, is a hard power-off and needs HARD_POWER_OFF.
            boolean isGraceful = (option == PowerOffOption.SOFT_OFF);

            if (isGraceful && !(node.isCapabilitySupported(NodeCapabilityType.SOFT_POWER_OFF))) {
                throw new DcmOperationFailedException("The server does not have soft power off capability",
                        DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
            }
            if (!isGraceful && !(node.isCapabilitySupported(NodeCapabilityType.HARD_POWER_OFF))) {
                throw new DcmOperationFailedException("The server does not have capability to power off",
                        DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
            }

            ip = this.getAddress(node);
            
            SystemOnStatusData status = new SystemOnStatusData();
            status.isSystemOn = false;
            
            // The graceful flag chooses between soft and hard power-off in the plugin call.
            node.setNodePowerOnOffState(null, status, isGraceful);

        } catch (PluginUnsupportedOperationException pe) {
            throw new DcmNotSupportedException(pe.getMessage());
        } catch (PluginIllegalArgumentException ae) {
            throw new DcmIllegalIdException(ae.getMessage());
        } catch (PluginCommunicationException pe) {
            throw new DcmCommunicationException(pe.getMessage(), ip,
                    DcmCommunicationException.DcmCommunicationExceptionReason.NONE);
        } catch (DcmNotSupportedException ae) {
            throw new DcmNotSupportedException(ae.getMessage());
        } catch (PluginInitializationException pi) {
            throw new DcmOperationFailedException(pi.getMessage(),
                    DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
        } catch (PluginOperationFailedException op) {
            throw new DcmOperationFailedException(op.getMessage(),
                    DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
        } finally {
            unlockRead();
        }

    }

    /*
     * Get the ip
     */
    private String getAddress(Node node) {
        // Returns the first address present among BMC, SNMP, SSH, HTTPS and inband, or the empty
        // string when the node has none.
        String ip = "";
        Properties ps = node.getEntityProperties(false);
        if (ps.getProperty(EntityProperty.BMC_ADDRESS.toString()) != null) {
            ip = ps.getProperty(EntityProperty.BMC_ADDRESS.toString());
        } else if (ps.getProperty(EntityProperty.SNMP_ADDRESS.toString()) != null) {
            ip = ps.getProperty(EntityProperty.SNMP_ADDRESS.toString());
        } else if (ps.getProperty(EntityProperty.SSH_ADDRESS.toString()) != null) {
            ip = ps.getProperty(EntityProperty.SSH_ADDRESS.toString());
        } else if (ps.getProperty(EntityProperty.HTTPS_ADDRESS.toString()) != null) {
            ip = ps.getProperty(EntityProperty.HTTPS_ADDRESS.toString());
        } else if (ps.getProperty(EntityProperty.INBAND_ADDRESS.toString()) != null) {
            ip = ps.getProperty(EntityProperty.INBAND_ADDRESS.toString());
        }

        return ip;
    }
    
    @Override
    public void powerOnServerWithCredential(int serverId, String username, String password) throws DcmIllegalIdException, DcmOperationFailedException,
        DcmCommunicationException {

        if (shutDownInProgress()) {
            return;
        }

        lockRead();
        String ip = null;
        try {
            Entity entity = getEntity(serverId);
            if (!entity.isNode()) {
                throw new DcmIllegalIdException("Invalid server id", serverId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }

            Node node = (Node) entity;
            if (!DeviceType.isServer(entity.getDeviceType())) {
                throw new DcmIllegalIdException("Specified device is not a server", serverId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }

            if (!(node.isCapabilitySupported(NodeCapabilityType.POWER_ON))) {
                throw new DcmOperationFailedException("The server does not have the capability to power on",
                        DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
            }

            ip = this.getAddress(node);

            SystemOnStatusData status = new SystemOnStatusData();
            status.isSystemOn = true;
            // Same checks as powerOnServer, but the given user name and password travel with the
            // request.
            node.setNodePowerOnOffStateWithCredential(status, true, username, password);

        } catch (PluginUnsupportedOperationException pe) {
            throw new DcmNotSupportedException(pe.getMessage());
        } catch (PluginIllegalArgumentException ae) {
            throw new DcmIllegalIdException(ae.getMessage());
        } catch (PluginCommunicationException pe) {
            throw new DcmCommunicationException(pe.getMessage(), ip,
                    DcmCommunicationException.DcmCommunicationExceptionReason.NONE);
        } catch (DcmNotSupportedException ae) {
            throw new DcmNotSupportedException(ae.getMessage());
        } catch (PluginInitializationException pi) {
            throw new DcmOperationFailedException(pi.getMessage(),
                    DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
        } catch (PluginOperationFailedException op) {
            throw new DcmOperationFailedException(op.getMessage(),
                    DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
        } finally {
            unlockRead();
        }

    }

    @Override
    public void powerOffServerWithCredential(int serverId, PowerOffOption option, String username, String password) throws DcmIllegalIdException, DcmOperationFailedException,
        DcmCommunicationException {

        if (shutDownInProgress()) {
            return;
        }

        lockRead();
        String ip = null;
        try {
            Entity entity = getEntity(serverId);
            if (!entity.isNode()) {
                throw new DcmIllegalIdException("Invalid server id", serverId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }

            Node node = (Node) entity;
            if (!DeviceType.isServer(entity.getDeviceType())) {
                throw new DcmIllegalIdException("Specified device is not a server", serverId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }
            boolean isGraceful = (option == PowerOffOption.SOFT_OFF);

            if (isGraceful && !(node.isCapabilitySupported(NodeCapabilityType.SOFT_POWER_OFF))) {
                throw new DcmOperationFailedException("The server does not have soft power off capability",
                        DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
            }
            if (!isGraceful && !(node.isCapabilitySupported(NodeCapabilityType.HARD_POWER_OFF))) {
                throw new DcmOperationFailedException("The server does not have capability to power off",
                        DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
            }

            ip = this.getAddress(node);

            SystemOnStatusData status = new SystemOnStatusData();
            status.isSystemOn = false;
            // Same option and capability rules as powerOffServer, with the given credentials.
            node.setNodePowerOnOffStateWithCredential(status, isGraceful, username, password);

        } catch (PluginUnsupportedOperationException pe) {
            throw new DcmNotSupportedException(pe.getMessage());
        } catch (PluginIllegalArgumentException ae) {
            throw new DcmIllegalIdException(ae.getMessage());
        } catch (PluginCommunicationException pe) {
            throw new DcmCommunicationException(pe.getMessage(), ip,
                    DcmCommunicationException.DcmCommunicationExceptionReason.NONE);
        } catch (DcmNotSupportedException ae) {
            throw new DcmNotSupportedException(ae.getMessage());
        } catch (PluginInitializationException pi) {
            throw new DcmOperationFailedException(pi.getMessage(),
                    DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
        } catch (PluginOperationFailedException op) {
            throw new DcmOperationFailedException(op.getMessage(),
                    DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
        } finally {
            unlockRead();
        }
    }

    @Override
    public void powerCycleServerWithCredential(int serverId, String username, String password) throws DcmIllegalIdException, DcmOperationFailedException,
            DcmCommunicationException {

        if (shutDownInProgress()) {
            return;
        }

        lockRead();
        String ip = null;
        try {
            Entity entity = getEntity(serverId);
            if (!entity.isNode()) {
                throw new DcmIllegalIdException("Invalid server id", serverId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }

            Node node = (Node) entity;
            if (!DeviceType.isServer(entity.getDeviceType())) {
                throw new DcmIllegalIdException("Specified device is not a server", serverId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }

            // Power cycle is gated by the POWER_ON capability, as is the reset below.
            if (!(node.isCapabilitySupported(NodeCapabilityType.POWER_ON))) {
                throw new DcmOperationFailedException("The server does not have the capability to power cycle",
                        DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
            }

            ip = this.getAddress(node);
            // POWER_CYCLE is sent through the power-control call with the given credentials.
            node.executeNodePowerControlWithCredential(PowerControlOption.POWER_CYCLE, username, password);

        } catch (PluginUnsupportedOperationException pe) {
            throw new DcmNotSupportedException(pe.getMessage());
        } catch (PluginIllegalArgumentException ae) {
            throw new DcmIllegalIdException(ae.getMessage());
        } catch (PluginCommunicationException pe) {
            throw new DcmCommunicationException(pe.getMessage(), ip,
                    DcmCommunicationException.DcmCommunicationExceptionReason.NONE);
        } catch (DcmNotSupportedException ae) {
            throw new DcmNotSupportedException(ae.getMessage());
        } catch (PluginInitializationException pi) {
            throw new DcmOperationFailedException(pi.getMessage(),
                    DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
        } catch (PluginOperationFailedException op) {
            throw new DcmOperationFailedException(op.getMessage(),
                    DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
        } finally {
            unlockRead();
        }
    }

    @Override
    public void resetServerWithCredential(int serverId, String username, String password) throws DcmIllegalIdException, DcmOperationFailedException,
            DcmCommunicationException {

        if (shutDownInProgress()) {
            return;
        }

        lockRead();
        String ip = null;
        try {
            Entity entity = getEntity(serverId);
            if (!entity.isNode()) {
                throw new DcmIllegalIdException("Invalid server id", serverId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }

            Node node = (Node) entity;
            if (!DeviceType.isServer(entity.getDeviceType())) {
                throw new DcmIllegalIdException("Specified device is not a server", serverId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }

            if (!(node.isCapabilitySupported(NodeCapabilityType.POWER_ON))) {
                throw new DcmOperationFailedException("The server does not have the capability to power reset",
                        DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
            }

            ip = this.getAddress(node);
            // HARD_RESET is sent through the same power-control call.
            node.executeNodePowerControlWithCredential(PowerControlOption.HARD_RESET, username, password);

        } catch (PluginUnsupportedOperationException pe) {
            throw new DcmNotSupportedException(pe.getMessage());
        } catch (PluginIllegalArgumentException ae) {
            throw new DcmIllegalIdException(ae.getMessage());
        } catch (PluginCommunicationException pe) {
            throw new DcmCommunicationException(pe.getMessage(), ip,
                    DcmCommunicationException.DcmCommunicationExceptionReason.NONE);
        } catch (DcmNotSupportedException ae) {
            throw new DcmNotSupportedException(ae.getMessage());
        } catch (PluginInitializationException pi) {
            throw new DcmOperationFailedException(pi.getMessage(),
                    DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
        } catch (PluginOperationFailedException op) {
            throw new DcmOperationFailedException(op.getMessage(),
                    DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
        } finally {
            unlockRead();
        }
    }
        
    /*
     * Update a property list with a property if it changed
     */
    private static boolean updatePropertyList(
            LinkedList<Property> changedList, EntityProperty propertyName,
            Properties oldProps, String newValue, boolean prevChanged) {
        boolean changed = prevChanged;
        String oldValue = oldProps.getProperty(propertyName.toString());
        // only properties already stored in the old properties are compared

        if (oldValue != null && !oldValue.equals(newValue)) {
            changedList.add(new Property(propertyName, newValue));
            changed = true;
        }
        return changed;
    }

    /*
     * Update a property list with a property if it changed
     */
    private static boolean updatePropertyListIgnoreCase(LinkedList<Property> changedList, EntityProperty propertyName, Properties oldProps, String newValue, boolean prevChanged) {
        boolean changed = prevChanged;
        // Compares ignoring case. newValue must not be null, and an absent old property counts as
        // changed.
        if (!newValue.equalsIgnoreCase(oldProps.getProperty(propertyName.
                toString()))) {
            changedList.add(new Property(propertyName, newValue));
            changed = true;
        }
        return changed;
    }

    /*
     * Update a property list with a property if it changed
     */
    private static boolean updatePropertyListIgnoreCase(LinkedList<Property> changedList, EntityProperty propertyName, Properties oldProps, Entity enclosureEntity, boolean prevChanged) {
        boolean changed = prevChanged;
        // Same comparison, but the new value is read from the enclosure's property of the same
        // name.
        if (!enclosureEntity.getEntityPropertyString(propertyName).
                equalsIgnoreCase(oldProps.getProperty(propertyName.toString()))) {
            changedList.add(new Property(propertyName, enclosureEntity.
                    getEntityPropertyString(propertyName)));
            changed = true;
        }
        return changed;
    }


    /**
     * returns true if new property value has been put on changedList
     *
     * @param changedList list of properties that changed from current DB
     * state
     * @param propertyName name of changed entity property
     * @param oldProperties Properties of API layer
     * @param newValue new value of the property
     * @param prevChanged has any property of entity been changed earlier
     * @param decryption whether the new value is decrypted before it is put on the list
     * @return true if this property is changed
     */
    private static boolean updatePropertyList(LinkedList<Property> changedList, EntityProperty propertyName, Properties oldProperties,
            String newValue, boolean prevChanged, boolean decryption) {
        boolean changed = prevChanged;
        String oldValue = oldProperties.getProperty(propertyName.toString());
        // Detects a change in either direction, including set-to-null and null-to-set. With
        // decryption on, the stored encrypted value is decrypted before it goes into the list, as
        // for a password copied from the chassis.
        if ((newValue != null && (!newValue.equals(oldValue))) || (oldValue != null) && (!oldValue.equals(newValue))) {
            String propValue = decryption ? Core.getInstance().getSecurityHandler().getPasswordDecrypter().decrypt(newValue) : newValue;
            changedList.add(new Property(propertyName, propValue));
            changed = true;
        }
        return changed;
    }

    @Override
    public void internalRediscoverEntity(int entityId)
            throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException,
            DcmOperationFailedException, DcmDataAccessException, DcmHierarchyException, DcmEntityAlreadyDefinedException, DcmIllegalPolicyException, DcmPropertiesException, DcmIllegalArgumentException {
        // Keeps the blade nodes under an enclosure in step with what the enclosure reports. For
        // each occupied slot, existing nodes of the blade connector are matched by a
        // connector-specific key, refreshed and re-parented. Unmatched slots become new nodes, and
        // children that matched no slot are detached, not deleted.
        if (shutDownInProgress()) {
            return;
        }

        lockRead();
        try {
            Entity enclosureEntity = getEntity(entityId);
            if (!(enclosureEntity instanceof Enclosure)) {
                throw new DcmNotSupportedException("This entity is not an enclosure", DcmNotSupportedException.DcmNotSupportedExceptionReason.ENTITY_TYPE_MISMATCH, "This entity is not an enclosure");
            }
            boolean toAuth = false;
            int ucsNullCount = 0;
            ConnectorType enclosureConnector = enclosureEntity.getConnectorType();
            ConnectorType bladeConnector = ConnectorType.getBladeConnectorType(enclosureConnector);
            if (bladeConnector == null) { // this enclosure type have no blade core connector
                return;
            }

            GroupedNode nodesInGroup = null;
            Enclosure enclosure = (Enclosure) enclosureEntity;
            // A null rediscovery result leaves the hierarchy untouched.
            nodesInGroup = enclosure.rediscoverEnclosure(entityId);
            if (nodesInGroup != null) {
                LinkedList<Entity> allExistingBlades = new LinkedList<Entity>();
                // Candidates are all nodes of the blade connector anywhere in the model, so a
                // blade moved from another enclosure is found and re-parented.
                LinkedList<Entity> allNodes = Core.getInstance().getDcControl().getAllEntities(EntityType.NODE);
                for (Entity entity : allNodes) {
                    if (entity.getAssignedPluginName().equalsIgnoreCase(bladeConnector.pluginFilename())) {
                        allExistingBlades.add(entity);
                    }
                }
                String password = null;
                String userName = null;
                String port = null;
                String parentAddress;
                // parentAddress is always assigned by this switch. For UCS and RESTful devices,
                // ucsNullCount records missing credentials so that the new-node property array
                // below can be shortened by the same amount.
                switch (enclosureConnector) {
                    case ciscoUCSChassis:
                        // The first HTTPS chassis connector reads its address and credentials from
                        // the enclosure, counting each missing credential.
                        parentAddress = enclosureEntity.getEntityPropertyString(EntityProperty.HTTPS_ADDRESS);
                        toAuth = Boolean.parseBoolean(enclosureEntity.getEntityPropertyString(EntityProperty.AUTHENTICATE_ENTITY));
                        password = enclosureEntity.getEntityPropertyString(EntityProperty.UCS_PASSWORD);
                        if (password == null) {
                            ++ucsNullCount;
                        }
                        userName = enclosureEntity.getEntityPropertyString(EntityProperty.UCS_USER);
                        if (userName == null) {
                            ++ucsNullCount;
                        }
                        break;
                    case restfulDevice:
                        parentAddress = enclosureEntity.getEntityPropertyString(EntityProperty.HTTPS_ADDRESS);
                        userName = enclosureEntity.getEntityPropertyString(EntityProperty.HTTP_BASIC_USER);
                        if (userName == null) {
                            ++ucsNullCount;
                        }
                        password = enclosureEntity.getEntityPropertyString(EntityProperty.HTTP_BASIC_PASSWORD);
                        if (password == null) {
                            ++ucsNullCount;
                        }
                        port = enclosureEntity.getEntityPropertyString(EntityProperty.HTTPS_PORT);
                        toAuth = Boolean.parseBoolean(enclosureEntity.getEntityPropertyString(EntityProperty.AUTHENTICATE_ENTITY));
                        break;
                    default:
                        // Other connectors use the enclosure's SSH address as the parent address
                        // and need no credentials.
                        parentAddress = enclosureEntity.getEntityPropertyString(EntityProperty.SSH_ADDRESS);
                }
                GroupedNode group;
                HashSet<Integer> realSubNodes = new HashSet<Integer>();
                group = nodesInGroup;

                for (BladeInfo blade : group.enclosureBladeInfo.blades) {
                    if (blade.serviceTag == null || blade.serviceTag.equalsIgnoreCase("")) {
                        continue; //=== empty slot
                    }
                    // One slot may match several existing nodes; all of them are kept and
                    // re-parented.
                    LinkedList<Integer> existingIds = new LinkedList<Integer>();
                    for (Entity entity : allExistingBlades) {
                        Properties props = entity.getEntityProperties(false);
                        switch (enclosureConnector) {
                            case ciscoUCSChassis:
                                boolean changed = false;
                                LinkedList<Property> changedPropertyList = new LinkedList<Property>();
                                String serialNmb = props.getProperty(EntityProperty.PLATFORM_ID.toString());
                                // Matched by PLATFORM_ID against the blade's service tag. Changed
                                // name, address, port, user and password are pushed through the
                                // modelling API.
                                if ((serialNmb != null) && serialNmb.equalsIgnoreCase(blade.serviceTag)) {
                                    existingIds.add(entity.getId());
                                    changed = updatePropertyList(changedPropertyList, EntityProperty.DISTINGUISHED_NAME, props, blade.distinguishedName, changed);
                                    changed = updatePropertyListIgnoreCase(changedPropertyList, EntityProperty.HTTPS_ADDRESS, props, parentAddress, changed);
                                    changed = updatePropertyListIgnoreCase(changedPropertyList, EntityProperty.HTTPS_PORT, props, enclosureEntity, changed);
                                    changed = updatePropertyList(changedPropertyList, EntityProperty.UCS_USER, props, userName, changed, false);
                                    changed = updatePropertyList(changedPropertyList, EntityProperty.UCS_PASSWORD, props, password, changed, true);
                                    if (changed) {
                                        Core.getInstance().getDcmApi().getDcModelingApi().setEntityProperties(entity.getId(), changedPropertyList.toArray(new Property[0]), true);
                                    }
                                }
                                break;
                            case restfulDevice:
                                changed = false;
                                changedPropertyList = new LinkedList<Property>();
                                String uuid = props.getProperty(EntityProperty.PLATFORM_ID.toString());
                                // The restfulDevice case matches PLATFORM_ID against the blade's
                                // nodeID instead of its service tag.
                                if ((uuid != null) && uuid.equalsIgnoreCase(blade.nodeID)) {
                                    existingIds.add(entity.getId());
                                    changed = updatePropertyList(changedPropertyList, EntityProperty.DISTINGUISHED_NAME, props, blade.distinguishedName, changed);
                                    changed = updatePropertyListIgnoreCase(changedPropertyList, EntityProperty.HTTPS_ADDRESS, props, parentAddress, changed);
                                    changed = updatePropertyListIgnoreCase(changedPropertyList, EntityProperty.HTTPS_PORT, props, port, changed);
                                    changed = updatePropertyList(changedPropertyList, EntityProperty.HTTP_BASIC_USER, props, userName, changed, false);
                                    changed = updatePropertyList(changedPropertyList, EntityProperty.HTTP_BASIC_PASSWORD, props, password, changed, true);
                                    if (changed) {
                                        Core.getInstance().getDcmApi().getDcModelingApi().setEntityProperties(entity.getId(), changedPropertyList.toArray(new Property[0]), true);
                                    }
                                }
                                break;
                            case dellCMCSSH:
                                String service_tag = props.getProperty(EntityProperty.SERVICE_TAG.toString());
                                // Matched by SERVICE_TAG against the blade's service tag.
                                if ((service_tag != null) && service_tag.equalsIgnoreCase(blade.serviceTag)) {
                                    existingIds.add(entity.getId());
                                    // Only the blade matched above has its enclosure address updated.
                                    if (!parentAddress.equalsIgnoreCase(props.getProperty(EntityProperty.ENCLOSURE_ADDRESS.toString()))) {
                                        Property[] newDnProperty = new Property[1];
                                        newDnProperty[0] = new Property(EntityProperty.ENCLOSURE_ADDRESS, parentAddress);
                                        Core.getInstance().getDcmApi().getDcModelingApi().setEntityProperties(entity.getId(), newDnProperty, true);
                                    }
                                }
                                break;
                            default:
                                // Other connectors match UUID against the service tag and refresh
                                // ENCLOSURE_ADDRESS through updateEntity; a previously missing
                                // address also counts as a change.
                                uuid = props.getProperty(EntityProperty.UUID.toString());
                                if ((uuid != null) && uuid.equalsIgnoreCase(blade.serviceTag)) {
                                    existingIds.add(entity.getId());
                                    String enclosureAddress = props.getProperty(EntityProperty.ENCLOSURE_ADDRESS.toString());
                                    if (((enclosureAddress == null) && (parentAddress != null)) || ((enclosureAddress != null) && !enclosureAddress.equals(parentAddress))) {
                                        Properties entityProperties = new Properties();
                                        entityProperties.put(EntityProperty.ENCLOSURE_ADDRESS.name(), parentAddress);
                                        Core.getInstance().getDcControl().updateEntity(entity.getId(), entityProperties, null, true, false);
                                    }
                                }
                        }
                    }
                    for (int existingId : existingIds) {
                        realSubNodes.add(existingId);
                        // A node already under this enclosure needs nothing. One under another
                        // parent is detached first, since checkAddEntityToGroup allows only one
                        // physical parent.
                        int parent = Core.getInstance().getDcmApi().getDcModelingApi().getPhysicalParent(existingId);
                        if (parent == entityId) {
                            continue;
                        }
                        if (parent > 0) {
                            Core.getInstance().getDcmApi().getDcModelingApi().disassociateEntity(parent, existingId);
                        }
                        Core.getInstance().getDcmApi().getDcModelingApi().associateEntity(entityId, existingId);
                    }
                    if (!existingIds.isEmpty()) { //=== update only parent
                        continue;
                    }

                    int index = 0;
                    int propertyCount = 6; //=== NAME, UUID, ENCLOSURE_ADDRESS, PLATFORM_ID, DERATED_PWR, CONNECTOR_NAME
                    switch (enclosureConnector) {
                        case ciscoUCSChassis:
                        case restfulDevice:
                            // UCS and RESTful nodes hold nine connector-specific properties plus
                            // DERATED_PWR and CONNECTOR_NAME, which makes 11. Each missing
                            // credential removes one, so a chassis without a password gives 10.
                            // Dell CMC holds three plus two, which makes 5.
                            propertyCount = 11;
                            propertyCount -= ucsNullCount;
                            break;
                        case dellCMCSSH:
                            propertyCount = 5;
                            break;
                    }
                    // The array is filled exactly, because its size was derived from the same null
                    // credentials that the branches below skip.
                    Property[] props = new Property[propertyCount];
                    //=== NODE related properties
                    switch (enclosureConnector) {
                        case ciscoUCSChassis:
                            // The new node's name joins the parent address and the blade's
                            // distinguished name with "/".
                            props[index++] = new Property(EntityProperty.NAME, parentAddress + "/" + blade.distinguishedName);
                            props[index++] = new Property(EntityProperty.HTTPS_ADDRESS, parentAddress);
                            props[index++] = new Property(EntityProperty.HTTPS_PORT, enclosureEntity.getEntityPropertyString(EntityProperty.HTTPS_PORT));
                            String ucsUser = enclosureEntity.getEntityPropertyString(EntityProperty.UCS_USER);
                            if (ucsUser != null) {
                                props[index++] = new Property(EntityProperty.UCS_USER, ucsUser);
                            }
                            String ucsPass = enclosureEntity.getEntityPropertyString(EntityProperty.UCS_PASSWORD);
                            if (ucsPass != null) {
                                // The enclosure's stored password is decrypted before it goes into
                                // the new node's properties.
                                String decryptedValue = Core.getInstance().getSecurityHandler().getPasswordDecrypter().decrypt(ucsPass);
                                props[index++] = new Property(EntityProperty.UCS_PASSWORD, decryptedValue);
                            }
                            props[index++] = new Property(EntityProperty.DISTINGUISHED_NAME, blade.distinguishedName);
                            if (toAuth) {
                                props[index++] = new Property(EntityProperty.AUTHENTICATE_ENTITY, "true");
                            } else {
                                props[index++] = new Property(EntityProperty.AUTHENTICATE_ENTITY, "false");
                            }
                            props[index++] = new Property(EntityProperty.PLATFORM_ID, blade.serviceTag);
                            props[index++] = new Property(EntityProperty.CREATION_DATE, formatCurrentDate());
                            break;
                        case restfulDevice:
                            props[index++] = new Property(EntityProperty.NAME, blade.slotName);
                            props[index++] = new Property(EntityProperty.HTTPS_ADDRESS, parentAddress);
                            props[index++] = new Property(EntityProperty.HTTPS_PORT, enclosureEntity.getEntityPropertyString(EntityProperty.HTTPS_PORT));
                            String user = enclosureEntity.getEntityPropertyString(EntityProperty.HTTP_BASIC_USER);
                            if (user != null) {
                                props[index++] = new Property(EntityProperty.HTTP_BASIC_USER, user);
                            }
                            String pass = enclosureEntity.getEntityPropertyString(EntityProperty.HTTP_BASIC_PASSWORD);
                            if (pass != null) {
                                String decryptedValue = Core.getInstance().getSecurityHandler().getPasswordDecrypter().decrypt(pass);
                                props[index++] = new Property(EntityProperty.HTTP_BASIC_PASSWORD, decryptedValue);
                            }
                            props[index++] = new Property(EntityProperty.DISTINGUISHED_NAME, blade.distinguishedName);
                            if (toAuth) {
                                props[index++] = new Property(EntityProperty.AUTHENTICATE_ENTITY, "true");
                            } else {
                                props[index++] = new Property(EntityProperty.AUTHENTICATE_ENTITY, "false");

                            }
                            props[index++] = new Property(EntityProperty.PLATFORM_ID, blade.nodeID);
                            props[index++] = new Property(EntityProperty.CREATION_DATE, formatCurrentDate());
                            break;
                        case dellCMCSSH:
                            props[index++] = new Property(EntityProperty.NAME, blade.slotName);
                            props[index++] = new Property(EntityProperty.ENCLOSURE_ADDRESS, parentAddress);
                            props[index++] = new Property(EntityProperty.SERVICE_TAG, blade.serviceTag);
                            break;
                        default:
                            props[index++] = new Property(EntityProperty.NAME, blade.slotName);
                            props[index++] = new Property(EntityProperty.UUID, blade.serviceTag);
                            props[index++] = new Property(EntityProperty.ENCLOSURE_ADDRESS, parentAddress);
                            props[index++] = new Property(EntityProperty.PLATFORM_ID, blade.serviceTag);
                            break;
                    }
                    // Every new blade gets a DERATED_PWR of 400 and the blade connector's plugin
                    // name.
                    props[index++] = new Property(EntityProperty.DERATED_PWR, "400");
                    props[index++] = new Property(EntityProperty.CONNECTOR_NAME, bladeConnector.pluginFilename());
                    // Added through the modelling API, then linked under the enclosure and
                    // recorded as a real child.
                    int newId = Core.getInstance().getDcmApi().getDcModelingApi().addEntity(EntityType.NODE, props, true);
                    Core.getInstance().getDcmApi().getDcModelingApi().associateEntity(entityId, newId);
                    realSubNodes.add(newId);
                }

                // Children of the enclosure not matched or created in this pass are detached; they
                // stay in the model.
                int[] allChilds = Core.getInstance().getDcControl().getSubMembers(entityId, EntityType.NODE);
                for (int nodeID : allChilds) {
                    if (!realSubNodes.contains(nodeID)) {
                        Core.getInstance().getDcmApi().getDcModelingApi().disassociateEntity(entityId, nodeID);
                    }
                }

            }
        } catch (PluginUnsupportedOperationException e) {
            throw new DcmNotSupportedException(e.getMessage());
        } catch (DcmNotSupportedException e) {
            throw new DcmNotSupportedException(e.getMessage());
        } catch (Exception e) {
            throw new DcmNotSupportedException(e.getMessage());
        } finally {
            unlockRead();
        }
    }

    @Override
    public ComponentFault[] getRealTimeComponentFaults(int entityId)
            throws DcmNotSupportedException, DcmIllegalIdException,
            DcmCommunicationException {

        if (shutDownInProgress()) {
            return new ComponentFault[0];
        }

        lockRead();
        try {
            Entity entity = getEntity(entityId);
            // Requires a Node or Enclosure with the health-monitoring capability.
            if (!((entity instanceof Node) || (entity instanceof Enclosure))) {
                throw new DcmNotSupportedException("This entity is not a node",
                        DcmNotSupportedException.DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC,
                        "This entity is not a node");
            }
            if (!entity.isCapabilitySupported(NodeCapabilityType.MONITORING_HEALTH_CAPABILITY)) {
                throw new DcmNotSupportedException("health monitoring is not supported: " + entity.getName(),
                        DcmNotSupportedException.DcmNotSupportedExceptionReason.WITHOUT_HEALTH_MONITORING_CAPABILITY,
                        "getRealTimeHealthData");
            }

            EntityHealthData[] healthData = null;
            if (entity instanceof Node || entity instanceof Enclosure) {
                Entity node = entity;
                String modelName = entity.getModelName();
                if (modelName == null || modelName.isEmpty()) {
                    throw new DcmNotSupportedException("Cannot get model name from this entity",
                            DcmNotSupportedException.DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC,
                            "Cannot get model name from this entity");
                }
                // The entity's model must also be listed in NodeHealthSensorConfiguration.
                if (!NodeHealthSensorConfiguration.isModelSupportedHealthMonitoring(modelName)) {
                    throw new DcmNotSupportedException("This entity is not supported in getRealTimeComponentFaults",
                            DcmNotSupportedException.DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC,
                            "This entity is not supported in getRealTimeComponentFaults");
                }
                healthData = node.getRealTimeHealthData();
            }
            // Missing health data gives an empty array after an error log, not an exception.
            if (healthData == null || healthData.length < 1) {
                String msg = String.format("Fail to get result from getRealTimeSensorData: %1$s with",
                        entityId);
                logger.error(msg);
                return new ComponentFault[0];
            }
            // Only entries whose status equals the ERROR text are reported, as component name and
            // description pairs.
            List<EntityHealthData> errors = Arrays.asList(healthData).stream()
                    .filter((one) -> (one.getStatus().equals(ComponentFaultHelper.HEALTHSTATUS.ERROR.toString())))
                    .collect(Collectors.toList());

            if (!errors.isEmpty()) {
                int size = errors.size();
                ComponentFault[] returnedValue = new ComponentFault[size];
                int i = 0;
                for (EntityHealthData entry : errors) {
                    String key = entry.getComponentname();
                    String value = entry.getDesc();
                    returnedValue[i++] = new ComponentFault(key, value);
                }
                return returnedValue;
            } else {
                return new ComponentFault[0];
            }
        } finally {
            unlockRead();
        }
    }

    @Override
    public SelData[] getSELInText(int entityId, int maxNumber)
            throws DcmIllegalIdException, DcmCommunicationException, DcmOperationFailedException {
        if (shutDownInProgress()) {
            return new SelData[0];
        }
        lockRead();
        try {
            Entity entity = getEntity(entityId);
            if (!(entity instanceof Node)) {
                throw new DcmNotSupportedException("This entity is not a node",
                        DcmNotSupportedException.DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC,
                        "This entity is not a node");
            }

            Node node = (Node) entity;
            // maxNumber is passed to the node unchanged.
            return node.getSELInText(maxNumber);
        } finally {
            unlockRead();
        }
    }

    /*
     * Data Center Control is a facade over the data center management operations, including data
     * center query, management and monitoring.
     */

    @Override
    public void refreshSSHAuthenticationKeys() throws DcmOperationFailedException{
        // Without a registered handler the refresh is skipped silently.
        if (sshHandler == null) {
            return;
        } else {
            try {
                sshHandler.handleEvent();
            } catch (PluginOperationFailedException e) {
                throw new DcmOperationFailedException(e.getMessage(), DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
            }
        }                
    }

    @Override
    public void setRefreshSshAuthKeyHandler(PluginEventHandler handler) {
        sshHandler = handler;
    }        
   
    @Override
    public VmHypervisorData getLatestVmHypervisorData(int entityId) throws DcmNotSupportedException, DcmIllegalIdException {
        if (shutDownInProgress()) {
            return new VmHypervisorData();
        }
        
        lockRead();
        try {
            Entity entity = this.getEntity(entityId);
            if (!(entity instanceof Node)) {
                throw new DcmNotSupportedException("This entity is not a node", DcmNotSupportedException.DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC, "This entity is not a node");
            }
            // Served from the database, not from the device.
            return this.dataLogic.getHypervisorData(entityId);
        } finally {
            unlockRead();
        }
    }
    
    @Override
    public VmDetailedInfo[] enumerateVms() throws
            DcmOperationFailedException, DcmNotSupportedException {
        if (shutDownInProgress()) {
            return new VmDetailedInfo[0];
        }

        lockRead();
        try {
            // Collects the ids of all VM entities and asks the database for their details in that
            // order.
            LinkedList<Entity> vmList = getAllEntities(EntityType.VM);
            int[] vmIds = new int[vmList.size()];

            int index = 0;
            for (Entity vm : vmList) {
                vmIds[index++] = vm.getId();
            }
            return this.dataLogic.getVmList(vmIds);
        } finally {
            unlockRead();
        }
    }

    @Override
    public int vmUuidToId(String uuid){
        LinkedList<Entity> vms = getAllEntities(EntityType.VM);
        for (Entity vm : vms){
            // Linear scan with an exact, case-sensitive match; -1 when no VM has the uuid.
            if (vm.getEntityPropertyString(EntityProperty.VM_UUID.toString()).equals(uuid))
                return vm.getId();
        }
        return -1;
    }
    @Override
    public String vmIdToUuid(int id){
        Entity entity = getEntity(id);
        // Returns null for entities that are not VMs.
        if (entity != null && entity.getEntityType() == EntityType.VM) {
            return entity.getEntityPropertyString(EntityProperty.VM_UUID.toString());
        }
        
        return null;
    }

    @Override
    public int getBoundServer(int hypervisorId) {
        Entity hypervisor = getEntity(hypervisorId);
        // -1 for anything that is not a Node.
        if (hypervisor != null && hypervisor.getEntityType() == EntityType.NODE && hypervisor instanceof Node) {
            return ((Node) hypervisor).getBindServerId();
        } else {
            return -1;
        }
    }

    @Override
    public LinkedList<Entity> getAllVmGroupEntities(){
        if (shutDownInProgress()) {
            return new LinkedList<Entity>();
        }

        lockRead();
        try {
            // Managed entities of type VM_GROUP, answered by the server.
            LinkedList<Entity> vmGroups = this.currentServer.getAllManagedEntities(EntityType.VM_GROUP);
            return vmGroups;
        } finally {
            unlockRead();
        }
    }
    
    @Override
    public HealthData getRealTimeHealthData(int entityId) throws DcmNotSupportedException, DcmIllegalIdException,
            DcmCommunicationException, DcmOperationFailedException{
        
        // Unlike most getters, shutdown throws here instead of returning an empty result.
        if (shutDownInProgress()) {
            throw new DcmOperationFailedException("Fail to get health data from entity, entity is shutting down: " + entityId, DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
        }

        lockRead();
        try {
            
            Entity entity = this.getEntity(entityId);

            if (!(entity.isNode() || entity.isEnclosure())) {
                throw new DcmNotSupportedException("only node and enclosure is supported",
                        DcmNotSupportedException.DcmNotSupportedExceptionReason.WITHOUT_HEALTH_MONITORING_CAPABILITY,
                        "getRealTimeHealthData");
            }

            if (entity.isCapabilitySupported(NodeCapabilityType.MONITORING_HEALTH_CAPABILITY) == false) {
                throw new DcmNotSupportedException("health monitoring is not supported: " + entity.getName(),
                        DcmNotSupportedException.DcmNotSupportedExceptionReason.WITHOUT_HEALTH_MONITORING_CAPABILITY,
                        "getRealTimeHealthData");
            }

            EntityHealthData[] rtData = entity.getRealTimeHealthData();
            // Missing data is an error here, whereas getRealTimeComponentFaults returns an empty
            // array for it.
            if (rtData == null || rtData.length < 1) {
                throw new DcmOperationFailedException("Fail to get health data from entity: " + entity.getName()
                        , DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
            }
            HealthRawData[] healthRawData = new HealthRawData[rtData.length];
            int index = 0;
            // Each live entry becomes one HealthRawData; the same array and timestamp feed both
            // the cache and the returned HealthData.
            for (EntityHealthData healthData : rtData) {
                healthRawData[index++] = new HealthRawData(healthData.getComponentname(), healthData
                        .getStatus(), healthData.getDesc());
            }

            // Build the measurement data for the new readings
            Date now = new Date();
            EntityHealthMeasurementData mdata = new EntityHealthMeasurementData(entityId);
            mdata.setDate(now);
            mdata.setHealthRawData(healthRawData);
            
            /* Update cache with the new measurement */
            RawDataManager.getInstance().updateEntityHealthData(mdata);

            HealthData rt = new HealthData();
            rt.setEntityId(entityId);
            rt.setHealthRawData(healthRawData);
            rt.setTimeStamp(now);

            return rt;
        } finally {
            unlockRead();
        }
    }
    
    
    @Override
    public TelemetryData[] getLatestTelemetry(int entityId) throws DcmNotSupportedException, DcmIllegalIdException {
        if (shutDownInProgress()) {
            return new TelemetryData[0];
        }
        
        lockRead();
        try {
            Entity entity = this.getEntity(entityId);
            if (!(entity instanceof Node)) {
                throw new DcmNotSupportedException("This entity is not a node", DcmNotSupportedException.DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC, "This entity is not a node");
            }
            
            if (entity.isCapabilitySupported(NodeCapabilityType.MONITORING_TELEMETRY_CAPABILITY) == false) {
                throw new DcmNotSupportedException("telemetry monitoring is not supported: " + entity.getName(),
                        DcmNotSupportedException.DcmNotSupportedExceptionReason.WITHOUT_CAPABILITY,
                        "getLatestTelemetry");
            }

            // Read from the database after the capability check.
            return this.dataLogic.getLatestTelemetry(entityId);
        } finally {
            unlockRead();
        }
    }
    
    @Override
    public SnmpVariable[] getRealTimeSnmpWalkData(int entityId, String oid) throws
            DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException,
            DcmOperationFailedException {
        
        if (shutDownInProgress()) {
            return new SnmpVariable[0];
        }

        lockRead();
        try {
            Entity entity = this.getEntity(entityId);
            if (!(entity instanceof Node)) {
                throw new DcmNotSupportedException("This entity is not a node",
                        DcmNotSupportedException.DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC, "This entity is not a node");
            } else {
                Node node = (Node) entity;

                // The OID is passed to the node unchanged together with the entity id.
                return node.getRealTimeSnmpWalkData(entityId, oid);
            }
        } finally {
            unlockRead();
        }
    }
    
    
    @Override
    public RealTimeSmartData[] getRealTimeSmartData(int entityId) throws DcmNotSupportedException, DcmIllegalIdException,
    DcmCommunicationException{
        
        if (shutDownInProgress()) {
            return new RealTimeSmartData[0];
        }

        lockRead();
        try {
            Entity entity = this.getEntity(entityId);
            if (!(entity instanceof Node)) {
                throw new DcmNotSupportedException("This entity is not a node", DcmNotSupportedException.DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC, "This entity is not a node");
            } else {
                Node node = (Node) entity;
                // Requires the REALTIME_SMART_MONITORING capability.
                if(false == node.isCapabilitySupported(NodeCapabilityType.REALTIME_SMART_MONITORING)){
                    throw new DcmNotSupportedException("smart monitoring is not supported: " + entity.getName(),
                            DcmNotSupportedException.DcmNotSupportedExceptionReason.WITHOUT_SMART_MONITORING_CAPABILITY,
                            "getRealTimeSmartData");
                }
                return node.getRealTimeSmartData(entityId);
            }
        } finally {
            unlockRead();
        }
    }
    
    
    @Override
    public Inventory[] getRealtimeEntityInventory(int[] entityIds)
            throws DcmNotSupportedException, DcmIllegalIdException {

        if (shutDownInProgress()) {
            // During shutdown the result is an array of nulls with the request's length.
            return new Inventory[entityIds.length];
        }

        ConfigurationReader api = Core.getInstance().getConfigurationReader();
        String prop = null;
        prop = api.getProperty("", InternalProperty.ENABLE_INVENTORY_MONITORING.toString(), false);

        // The ENABLE_INVENTORY_MONITORING switch must be "true"; the data then comes from the
        // database without locking or id checks.
        if (!Boolean.parseBoolean(prop)) {
            throw new DcmNotSupportedException("Inventory management is not enabled");
        }

        Inventory[] inventory = this.dataLogic.getLatestInventoryInformationById(entityIds, true);
        DcmApi.logger.debug("action succeeded");

        return inventory;
    }
    
    /**
     * 
     * @param entityId
     *        the id of the entity.
     * @return port status information
     * @throws DcmNotSupportedException
     * @throws DcmIllegalIdException
     * @throws DcmOperationFailedException
     */
    @Override
    public PortStatusData getRealTimePortStatus(int entityId)
            throws DcmNotSupportedException, DcmIllegalIdException, DcmOperationFailedException  {

        if (shutDownInProgress()) {
            throw new DcmOperationFailedException("Fail to get port status data from entity, entity is shutting down: " + entityId, DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
        }


        // No entity lookup or lock; the database answers for the id directly.
        PortStatusData portStatus = this.dataLogic.getLatestPortStatusById(entityId, true);
        DcmApi.logger.debug("action succeeded");

        return portStatus;
    }
    
    /**
     * Get real time CPU telemetry data.
     * 
     * @param entityId
     *        the id of the entity.
     * @throws DcmNotSupportedException
     * @throws DcmIllegalIdException
     * @throws DcmCommunicationException
    */ 
    @Override
    public ServerCPUTelemetry getRealtimeCPUTelemetryData(int entityId)
            throws DcmNotSupportedException, DcmIllegalIdException,
            DcmCommunicationException {

        if (shutDownInProgress()) {
            // null during shutdown.
            return null;
        }

        lockRead();
        try {
            Entity entity = this.getEntity(entityId);
            if (!(entity instanceof Node)) {
                throw new DcmNotSupportedException("This entity is not a node", DcmNotSupportedException.DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC, "This entity is not a node");
            }
            Node node = (Node) entity;
            
            if (!node.isCapabilitySupported(NodeCapabilityType.MONITORING_CPU_TELEMETRY_CAPABILITY)) {
                throw new DcmNotSupportedException("CPU telemetry monitoring is not supported: " + entity.getName(),
                        "getRealTimeSmartData");
            }
           // Read from the database after the capability check.
           return this.dataLogic.getRealtimeCPUTelemetryData(entityId);
        } finally {
            unlockRead();
        }
    }    
    
    
    /**
     * Firmware provisioning.
     * @param entityProvisioningOptions
     *       one provisioning option per entity
     * @param imageFolder
     *       folder holding the firmware images
     * @param autoResetSvr
     *       auto reset server after provisioning.
     * @return one result per option, once all tasks have finished
     */
    @Override
    public EntityProvisioningResult[] provisionFirmware(EntityProvisioningOption[] entityProvisioningOptions, String imageFolder, boolean autoResetSvr) throws
    DcmIllegalArgumentException, DcmIllegalIdException {
        // The latch starts at the option count and reaches zero through exactly one countDown per
        // option: either at an early rejection below or in the handler when the node reports back.
        int tasknum = entityProvisioningOptions.length;
        CountDownLatch taskLatch = new CountDownLatch(tasknum);
        EntityProvisioningResult[] results = new EntityProvisioningResult[tasknum];
        int index = 0;
        for(EntityProvisioningOption taskOp : entityProvisioningOptions){
            String errMsg;
            EntityProvisioningResult result = new EntityProvisioningResult();
            results[index++] = result;
            // A null option still fills its slot, with entity id -1.
            if(taskOp == null) {
                errMsg = "Task option object is null";
                DcmApi.logger.debug(errMsg);
                result.setResult(false);
                result.setEntityId(-1);
                result.setResultCode(ProvisionResultCode.INVALID_OPERATION_PARAMETER);
                taskLatch.countDown();
                continue;
            }
            result.setEntityId(taskOp.getEntityId());
            int entityId = taskOp.getEntityId();
            // doesExternalEntityExist already rules out unknown, virtual and initialising ids
            // before getExternalEntity is called.
            if(!this.doesExternalEntityExist(entityId)){
                errMsg = "Entity is not external entity";
                DcmApi.logger.debug(", entity Id: " + entityId + " " +  errMsg);
                result.setResult(false);
                result.setResultCode(ProvisionResultCode.INVALID_ENTITY_ID);
                taskLatch.countDown();
                continue;                  
            }
            
            Entity entity = this.getExternalEntity(entityId);
            if (entity == null) {
                errMsg = "Entity does not exists";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                result.setResult(false);
                result.setResultCode(ProvisionResultCode.INVALID_ENTITY_ID);
                taskLatch.countDown();
                continue;
            }

            if (!entity.isCapabilitySupported(NodeCapabilityType.FIRMWARE_PROVISIONING)) {
                errMsg = "Entity does not support firmware provisioning";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                result.setResult(false);
                result.setResultCode(ProvisionResultCode.UNSUPPORTED);
                taskLatch.countDown();
                continue;
            }
            
            if(!entity.isNode()){
                errMsg = "Entity isn't node";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                result.setResult(false);
                result.setResultCode(ProvisionResultCode.INVALID_ENTITY_TYPE);
                taskLatch.countDown();
                continue;    
            }
            
            // One shared map marks entities busy for provisioning, BIOS deployment and options,
            // boot override, ISO mounting and default settings, so any of these blocks the others.
            if (provioningInProgress.containsKey(entityId)) {
                errMsg = "Entity is already in another provisioning process";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                result.setResult(false);
                result.setResultCode(ProvisionResultCode.TASK_ALREADY_EXIST);
                taskLatch.countDown();
                continue;
            }

            Node node = (Node)entity;
            
            class ProvisioningFirmwareHandler implements NodeExtendCommEventHandler{
                
                protected EntityProvisioningResult returnObject;
                protected CountDownLatch latch = null;
                protected int id;
                ProvisioningFirmwareHandler(EntityProvisioningResult returnObject, CountDownLatch latch){
                    this.latch = latch;
                    this.returnObject = returnObject;
                }

                @Override
                public void setId(int Id) {
                    this.id = Id;                    
                }

                @Override
                public int getId() {
                    return this.id;
                }

                @Override
                public int handleEvent(Object unknown, Throwable e) {
                    // A tool result gives the outcome. Anything else is a failure, coded
                    // TASK_OPERATION_FAILURE when an exception came back and RUN_TIME_ERROR when
                    // nothing did.
                    if(unknown!=null && unknown instanceof SDPToolResult){
                        SDPToolResult restult = (SDPToolResult)unknown;
                        this.returnObject.setResult(restult.result);
                        this.returnObject.setResultMsg(restult.resultMsg);
                        this.returnObject.setResultCode(ProvisionResultCode.NONE);
                    }else{
                        this.returnObject.setResult(false);
                        if(e!=null){
                            this.returnObject.setResultMsg(e.getMessage());
                            this.returnObject.setResultCode(ProvisionResultCode.TASK_OPERATION_FAILURE);
                        }
                        else{
                            this.returnObject.setResultCode(ProvisionResultCode.RUN_TIME_ERROR);
                        }                        
                    }
                    // The mark is cleared before the latch is counted down, so when the caller
                    // wakes no entry for this entity remains.
                    provioningInProgress.remove(this.returnObject.getEntityId());
                    
                    this.latch.countDown();
                    return 0;
                }                
            }

            ProvisioningFirmwareHandler wrapper = new ProvisioningFirmwareHandler(result,taskLatch);
            wrapper.setId(taskOp.getEntityId());
            // Marked before dispatch, so the handler's removal always finds the entry; the option
            // object itself is stored as the value.
            provioningInProgress.put(entityId, taskOp);
            node.provisionFirmware(wrapper, taskOp.getOption(), imageFolder, autoResetSvr);            
        }
        
        try {
            // An interrupt ends the wait early, and the results are returned as filled so far.
            taskLatch.await();
        } catch (InterruptedException e) {
            ;

        }

        return results;
    }


	@Override
	public EntityProvisioningResult[] deployBiosOptions( int[] entityIDs, String iniFilePath, boolean autoResetSvr )
		throws DcmIllegalArgumentException, DcmIllegalIdException
	{
		// Same validate, mark, dispatch and wait pattern as provisionFirmware, over plain ids.
		int tasknum = entityIDs.length;
		final CountDownLatch taskLatch = new CountDownLatch( tasknum );
		final EntityProvisioningResult[] results = new EntityProvisioningResult[tasknum];
		int index = 0;
		for ( Integer entityId : entityIDs )
		{
			EntityProvisioningResult result = new EntityProvisioningResult();
			results[index++] = result;
			// A negative id is reported as INVALID_OPERATION_PARAMETER with id -1.
			if ( entityId == null || entityId < 0 ) {
				String errMsg = "Task option object is null";
				DcmApi.logger.debug(errMsg);
				result.setResult( false );
				result.setEntityId(-1);
				result.setResultCode(ProvisionResultCode.INVALID_OPERATION_PARAMETER);
				taskLatch.countDown();
				continue;
			}
			result.setEntityId(entityId);
			if (!doesExternalEntityExist(entityId)) {
				String errMsg = "Entity is not external entity";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				result.setResultCode(ProvisionResultCode.INVALID_ENTITY_ID);
				taskLatch.countDown();
				continue;
			}
			Entity entity = getExternalEntity(entityId);
			if (entity == null)  {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				result.setResultCode(ProvisionResultCode.INVALID_ENTITY_ID);
				taskLatch.countDown();
				continue;				
			}
			else if (!entity.isCapabilitySupported(NodeCapabilityType.FIRMWARE_PROVISIONING)){
				String errMsg = "Entity does not support firmware provisioning";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				result.setResultCode(ProvisionResultCode.UNSUPPORTED);
				taskLatch.countDown();
				continue;
			}
			else if ((!entity.isNode())){
				String errMsg = "Entity isn't node";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				result.setResultCode(ProvisionResultCode.INVALID_ENTITY_TYPE);
				taskLatch.countDown();
				continue;
			}
			else if (provioningInProgress.containsKey(entityId)) {
				String errMsg = "Entity is already in another provisioning process";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				result.setResultCode(ProvisionResultCode.TASK_ALREADY_EXIST);
				taskLatch.countDown();
				continue;
			}						
			Node node = (Node)entity;
			class ProvisioningFirmwareHandler implements NodeExtendCommEventHandler
			{
				protected EntityProvisioningResult returnObject;
				protected CountDownLatch latch = null;
				protected int id;
				
				@Override
				public void setId( int Id )
				{
					id = Id;
				}
				
				@Override
				public int getId()
				{
					return id;
				}
				
				public int handleEvent( final Object unknown, final Throwable e )
				{					
					if (unknown != null && unknown instanceof SDPToolResult){
						SDPToolResult restult = (SDPToolResult) unknown;
						returnObject.setResult( restult.result );
						returnObject.setResultMsg(restult.resultMsg);
						returnObject.setResultCode(ProvisionResultCode.NONE);
					}
					else {
						returnObject.setResult( false );
						if (e != null) {
							returnObject.setResultMsg(e.getMessage());
							returnObject.setResultCode(ProvisionResultCode.TASK_OPERATION_FAILURE);
						}
						else 
						{
							returnObject.setResultCode(ProvisionResultCode.RUN_TIME_ERROR);
						}
					}
					
					provioningInProgress.remove(returnObject.getEntityId());
					latch.countDown();
					return 0;
				}
				
				ProvisioningFirmwareHandler(EntityProvisioningResult returnObject, CountDownLatch latch)
				{
					this.latch = latch;
					this.returnObject = returnObject;
				}
			}
			ProvisioningFirmwareHandler wrapper = new ProvisioningFirmwareHandler(result, taskLatch);
			wrapper.setId( entityId );
			// A fresh Object marks the entity; only the key is ever read.
			provioningInProgress.put(entityId, new Object());
			node.deployBiosOptions( wrapper, iniFilePath, autoResetSvr );
		}
		
		try
		{
			taskLatch.await();
		}
		catch ( InterruptedException ie )
		{
			// ignore it
		}
		return results;
	}
	
	@Override
	public Property[] getLatestFirmwareVersion( int entityId )
		throws DcmIllegalArgumentException, DcmIllegalIdException, DcmOperationFailedException
	{
		Property[] result = null;
		// Synchronous: the request is sent and waited on under the wrapper's monitor, and the
		// result is the plugin's Property[]. Unlike the batch methods, this neither checks nor
		// sets the in-progress mark.
		Entity entity = getExternalEntity(entityId);
		if (entity == null || !entity.isNode())  {
			String errMsg = "Entity isn't node";
			DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
			throw new DcmIllegalArgumentException(errMsg);				
		}		
		else if (!entity.isCapabilitySupported(NodeCapabilityType.FIRMWARE_PROVISIONING)){
			String errMsg = "Entity does not support firmware provisioning";
			DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
			throw new DcmIllegalArgumentException(errMsg);
		}
		
		Node node = (Node)entity;
		final EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(node, "getLatestFirmwareVersion", null, false, false);
		synchronized ( wrapper )
		{
			node.getLatestFirmwareVersion(wrapper);
			try
			{
				result = (Property[]) wrapper.waitForResult();
			}
			catch ( Exception e )
			{
				debugPrint( e.getMessage(), e);
				throw new DcmOperationFailedException( e.getMessage(), DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC );	
			}
		}
		return result;
	}
		
	@Override
	public EntityExportIniResult getIni( int entityId, String iniFilePath )
		throws DcmIllegalArgumentException, DcmIllegalIdException, DcmOperationFailedException
	{
		EntityExportIniResult result = new EntityExportIniResult();
		result.setResult( false );
		Entity entity = getExternalEntity(entityId);
		if (entity == null || !entity.isNode())  {
			String errMsg = "Entity isn't node";
			DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
			throw new DcmIllegalArgumentException(errMsg);				
		}		
		else if (!entity.isCapabilitySupported(NodeCapabilityType.FIRMWARE_PROVISIONING)){
			String errMsg = "Entity does not support firmware provisioning";
			DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
			throw new DcmIllegalArgumentException(errMsg);
		}
		else if (provioningInProgress.containsKey(entityId)) {
			String errMsg = "Entity is already in another provisioning process";
			DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
			throw new DcmOperationFailedException(errMsg, DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
		}
		Node node = (Node)entity;
		
		EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(node, "getIni", null, false, false);
		synchronized ( wrapper )
		{
			node.getIni(wrapper, iniFilePath);
			try
			{
				// The tool result's flag and message are copied; any waiting failure becomes
				// DcmOperationFailedException.
				SDPToolResult sdptoolResult = (SDPToolResult) wrapper.waitForResult();
				result.setResult(sdptoolResult.result);
				result.setResultMsg(sdptoolResult.resultMsg);				
			}
			catch ( Exception e )
			{
				debugPrint( e.getMessage(), e);
				throw new DcmOperationFailedException( e.getMessage(), DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC );	
			}
		}
		return result;
	}

	@Override
	public EntityProvisioningResult[] setBiosOption( int[] entityIDs, String option, String redfishOption, String value )
			throws DcmIllegalArgumentException, DcmIllegalIdException
	{
		// Same pattern as deployBiosOptions; both option and redfishOption reach the node
		// unchanged.
		int tasknum = entityIDs.length;
		final CountDownLatch taskLatch = new CountDownLatch( tasknum );
		final EntityProvisioningResult[] results = new EntityProvisioningResult[tasknum];
		int index = 0;
		for ( Integer entityId : entityIDs )
		{
			EntityProvisioningResult result = new EntityProvisioningResult();
			results[index++] = result;
			if ( entityId == null || entityId < 0 ) {
				String errMsg = "Task option object is null";
				DcmApi.logger.debug(errMsg);
				result.setResult( false );
				result.setEntityId(-1);
				result.setResultCode(ProvisionResultCode.INVALID_OPERATION_PARAMETER);
				taskLatch.countDown();
				continue;
			}
			result.setEntityId(entityId);
			if (!doesExternalEntityExist(entityId)) {
				String errMsg = "Entity is not external entity";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				result.setResultCode(ProvisionResultCode.INVALID_ENTITY_ID);
				taskLatch.countDown();
				continue;
			}
			Entity entity = getExternalEntity(entityId);
			if (entity == null)  {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				result.setResultCode(ProvisionResultCode.INVALID_ENTITY_ID);
				taskLatch.countDown();
				continue;				
			}
			else if (!entity.isCapabilitySupported(NodeCapabilityType.FIRMWARE_PROVISIONING)){
				String errMsg = "Entity does not support set bios options";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				result.setResultCode(ProvisionResultCode.UNSUPPORTED);
				taskLatch.countDown();
				continue;
			}
			else if ((!entity.isNode())){
				String errMsg = "Entity isn't node";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				result.setResultCode(ProvisionResultCode.INVALID_ENTITY_TYPE);
				taskLatch.countDown();
				continue;
			}
			else if (provioningInProgress.containsKey(entityId)) {
				String errMsg = "Entity is already in another provisioning process";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				result.setResultCode(ProvisionResultCode.TASK_ALREADY_EXIST);
				taskLatch.countDown();
				continue;
			}						
			Node node = (Node)entity;
			class SetBiosOptionsHandler implements NodeExtendCommEventHandler
			{
				protected EntityProvisioningResult returnObject;
				protected CountDownLatch latch = null;
				protected int id;
				
				@Override
				public void setId( int Id )
				{
					id = Id;
				}
				
				@Override
				public int getId()
				{
					return id;
				}
				
				public int handleEvent( final Object unknown, final Throwable e )
				{					
					if (unknown != null && unknown instanceof SDPToolResult){
						SDPToolResult restult = (SDPToolResult) unknown;
						returnObject.setResult( restult.result );
						returnObject.setResultMsg(restult.resultMsg);
						returnObject.setResultCode(ProvisionResultCode.NONE);
					}
					else {
						returnObject.setResult( false );
						if (e != null) {
							returnObject.setResultMsg(e.getMessage());
							returnObject.setResultCode(ProvisionResultCode.TASK_OPERATION_FAILURE);
						}
						else 
						{
							returnObject.setResultCode(ProvisionResultCode.RUN_TIME_ERROR);
						}
					}
					
					provioningInProgress.remove(returnObject.getEntityId());
					latch.countDown();
					return 0;
				}
				
				SetBiosOptionsHandler(EntityProvisioningResult returnObject, CountDownLatch latch)
				{
					this.latch = latch;
					this.returnObject = returnObject;
				}
			}
			SetBiosOptionsHandler wrapper = new SetBiosOptionsHandler(result, taskLatch);
			wrapper.setId( entityId );
			provioningInProgress.put(entityId, new Object());
			node.setBiosOption( wrapper, option, redfishOption, value );
		}
		
		try
		{
			taskLatch.await();
		}
		catch ( InterruptedException ie )
		{
			// ignore it
		}
		return results;
	}
    
	@Override
	public EntityProvisioningResult[] overrideBootSource( int[] entityIds, String target, String enable, boolean autoResetSvr )
		throws DcmIllegalArgumentException, DcmIllegalIdException
	{
		// Same pattern again, but a missing capability is reported as BOOT_OVERRIDE_UNSUPPORTED.
		int tasknum = entityIds.length;
		final CountDownLatch taskLatch = new CountDownLatch( tasknum );
		final EntityProvisioningResult[] results = new EntityProvisioningResult[tasknum];
		int index = 0;
		for ( Integer entityId : entityIds )
		{
			EntityProvisioningResult result = new EntityProvisioningResult();
			results[index++] = result;
			if ( entityId == null || entityId < 0 ) {
				String errMsg = "Task option object is null";
				DcmApi.logger.debug(errMsg);
				result.setResult( false );
				result.setEntityId(-1);
				result.setResultCode(ProvisionResultCode.INVALID_OPERATION_PARAMETER);
				taskLatch.countDown();
				continue;
			}
			result.setEntityId(entityId);
			if (!doesExternalEntityExist(entityId)) {
				String errMsg = "Entity is not external entity";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				result.setResultCode(ProvisionResultCode.INVALID_ENTITY_ID);
				taskLatch.countDown();
				continue;
			}
			Entity entity = getExternalEntity(entityId);
			if (entity == null)  {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				result.setResultCode(ProvisionResultCode.INVALID_ENTITY_ID);
				taskLatch.countDown();
				continue;				
			}
			else if (!entity.isCapabilitySupported(NodeCapabilityType.FIRMWARE_PROVISIONING)){
				String errMsg = "Entity does not support set boot target";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				result.setResultCode(ProvisionResultCode.BOOT_OVERRIDE_UNSUPPORTED);
				taskLatch.countDown();
				continue;
			}
			else if ((!entity.isNode())){
				String errMsg = "Entity isn't node";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				result.setResultCode(ProvisionResultCode.INVALID_ENTITY_TYPE);
				taskLatch.countDown();
				continue;
			}
			else if (provioningInProgress.containsKey(entityId)) {
				String errMsg = "Entity is already in another provisioning process";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				result.setResultCode(ProvisionResultCode.TASK_ALREADY_EXIST);
				taskLatch.countDown();
				continue;
			}						
			Node node = (Node)entity;
			class SetBootTargetHandler implements NodeExtendCommEventHandler
			{
				protected EntityProvisioningResult returnObject;
				protected CountDownLatch latch = null;
				protected int id;
				
				@Override
				public void setId( int Id )
				{
					id = Id;
				}
				
				@Override
				public int getId()
				{
					return id;
				}
				
				public int handleEvent( final Object unknown, final Throwable e )
				{					
					// Boot override replies with an EntityProvisioningResult rather than a tool
					// result.
					if (unknown != null && unknown instanceof EntityProvisioningResult){
						EntityProvisioningResult result = (EntityProvisioningResult) unknown;
						returnObject.setResult(result.isResult());
						returnObject.setResultMsg(result.getResultMsg());						
						returnObject.setResultCode(ProvisionResultCode.NONE);
					}
					else {
						returnObject.setResult( false );
						if (e != null) {
							returnObject.setResultMsg(e.getMessage());
							returnObject.setResultCode(ProvisionResultCode.TASK_OPERATION_FAILURE);
						}
						else 
						{
							returnObject.setResultCode(ProvisionResultCode.RUN_TIME_ERROR);
						}
					}
					
					provioningInProgress.remove(returnObject.getEntityId());
					latch.countDown();
					return 0;
				}
				
				SetBootTargetHandler(EntityProvisioningResult returnObject, CountDownLatch latch)
				{
					this.latch = latch;
					this.returnObject = returnObject;
				}
			}
			SetBootTargetHandler wrapper = new SetBootTargetHandler(result, taskLatch);
			provioningInProgress.put(entityId, new Object());
			wrapper.setId( entityId );
			node.overrideBootSource(wrapper, target, enable, autoResetSvr);
		}
		
		try
		{
			taskLatch.await();
		}
		catch ( InterruptedException ie )
		{
			// ignore it
		}
		return results;
	}
	
	/**
	 * Shared pre-check for the ISO operations. It fills result with the reason and returns false
	 * at the first failing check, in the same order as the batch methods. The Redfish path needs
	 * REDFISH_MOUNT_ISO instead of FIRMWARE_PROVISIONING.
	 */
	private boolean deviceCapable4FirmwareProvision( int entityId, EntityProvisioningResult result, boolean isRedfish ) {
		if (!doesExternalEntityExist(entityId)) {
			String errMsg = "Entity is not external entity";
			DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
			result.setResult( false );
			result.setResultCode(ProvisionResultCode.INVALID_ENTITY_ID);
			return false;
		}
		Entity entity = getExternalEntity(entityId);
		if (entity == null)  {
			String errMsg = "Entity does not exists";
			DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
			result.setResult( false );
			result.setResultCode(ProvisionResultCode.INVALID_ENTITY_ID);
			return false;
		}
		else if (!entity.isCapabilitySupported( isRedfish ? NodeCapabilityType.REDFISH_MOUNT_ISO : NodeCapabilityType.FIRMWARE_PROVISIONING )){
			String errMsg = "Entity does not support firmware provisioning";
			DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
			result.setResult( false );
			result.setResultCode(ProvisionResultCode.UNSUPPORTED);
			return false;
		}
		else if ((!entity.isNode())){
			String errMsg = "Entity isn't node";
			DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
			result.setResult( false );
			result.setResultCode(ProvisionResultCode.INVALID_ENTITY_TYPE);
			return false;
		}
		else if (provioningInProgress.containsKey(entityId)) {
			String errMsg = "Entity is already in another provisioning process";
			DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
			result.setResult( false );
			result.setResultCode(ProvisionResultCode.TASK_ALREADY_EXIST);
			return false;
		}			
		return true;
	}

    /**
     * Implementation of nodeExtendCommEventHandlers that waits for plugin
     * responses
     */
    private class MountISOHandler implements NodeExtendCommEventHandler {

        protected EntityProvisioningResult returnObject;
        protected CountDownLatch latch = null;
        protected int id;
        private final boolean isRedfish;

        MountISOHandler(EntityProvisioningResult returnObject, CountDownLatch latch, boolean isRedfish) {
            this.latch = latch;
            this.returnObject = returnObject;
            this.isRedfish = isRedfish;
        }

        @Override
        public void setId(int Id) {
            this.id = Id;
        }

        @Override
        public int getId() {
            return this.id;
        }

        @Override
        public int handleEvent(Object unknown, Throwable e) {
            // Redfish replies are a Boolean, which becomes the result with a fixed message; any
            // other reply counts as failure. The code is NONE even when an exception came back.
            if (isRedfish) {
                if (e != null) {
                    returnObject.setResult(false);
                    returnObject.setResultMsg(e.getMessage());
                } else {
                    if (unknown instanceof Boolean) {
                        returnObject.setResult((Boolean) unknown);
                    } else {
                        returnObject.setResult(false);
                    }
                    returnObject.setResultMsg(returnObject.isResult() ? "Operation Succeeded" : "Operation Failed");
                }

                returnObject.setResultCode(ProvisionResultCode.NONE);
            } else {
                if (unknown != null && unknown instanceof SDPToolResult) {
                    SDPToolResult restult = (SDPToolResult) unknown;
                    returnObject.setResult(restult.result);
                    returnObject.setResultMsg(restult.resultMsg);
                    returnObject.setResultCode(ProvisionResultCode.NONE);
                } else {
                    returnObject.setResult(false);
                    if (e != null) {
                        returnObject.setResultMsg(e.getMessage());
                        returnObject.setResultCode(ProvisionResultCode.TASK_OPERATION_FAILURE);
                    } else {
                        returnObject.setResultCode(ProvisionResultCode.RUN_TIME_ERROR);
                    }
                }
            }
            // Clears the mark before counting down, as the other provisioning handlers do.
            provioningInProgress.remove(returnObject.getEntityId());
            latch.countDown();

            return (0);
        }
    }

    @Override
    public EntityProvisioningResult[] mountISO(int[] entityIds, String isoPath, boolean autoResetSvr, boolean isRedfish)
            throws DcmIllegalIdException, DcmIllegalArgumentException {
        int tasknum = entityIds.length;
        CountDownLatch taskLatch = new CountDownLatch(tasknum);
        EntityProvisioningResult[] results = new EntityProvisioningResult[tasknum]; 

        int index = 0;
        for (int entityId : entityIds) {
            EntityProvisioningResult result = new EntityProvisioningResult();
            results[index++] = result;
            // Negative ids are not filtered first; they go straight to the existence check.
            result.setEntityId(entityId);

            if (!deviceCapable4FirmwareProvision(entityId, result, isRedfish)) {
                taskLatch.countDown();
                continue;
            }

            Node node = (Node) getExternalEntity(entityId);
            MountISOHandler wrapper = new MountISOHandler(result, taskLatch, isRedfish);
            provioningInProgress.put(entityId, new Object());
            wrapper.setId(entityId);
            node.mountISO(wrapper, isoPath, autoResetSvr, isRedfish);
        }

        try {
            taskLatch.await();
        } catch (InterruptedException e) {
        }

        return results;
    }

    @Override
    public EntityProvisioningResult[] unmountISO(int[] entityIds, String isoPath, boolean autoResetSvr, boolean isRedfish)
            throws DcmIllegalIdException, DcmIllegalArgumentException {
        int tasknum = entityIds.length;
        CountDownLatch taskLatch = new CountDownLatch(tasknum);
        EntityProvisioningResult[] results = new EntityProvisioningResult[tasknum]; 
        int index = 0;
        for (int entityId : entityIds) {
            EntityProvisioningResult result = new EntityProvisioningResult();
            results[index++] = result;
            result.setEntityId(entityId);

            if (!deviceCapable4FirmwareProvision(entityId, result, isRedfish)) {
                taskLatch.countDown();
                continue;
            }

            Node node = (Node) getExternalEntity(entityId);
            MountISOHandler wrapper = new MountISOHandler(result, taskLatch, isRedfish);
            provioningInProgress.put(entityId, new Object());
            wrapper.setId(entityId);
            // Mirror of mountISO, calling node.unmountISO with the same handler type.
            node.unmountISO(wrapper, isoPath, autoResetSvr, isRedfish);
        }

        try {
            taskLatch.await();
        } catch (InterruptedException e) {
        }

        return results;
    }

    @Override
    public CustomAttributeHandler getCustomAttributeHandler() {
        return caHandler;
    }

    @Override
    public EntityProvisioningResult[] loadBiosDefaultSettings(int[] entityIds)
            throws DcmIllegalArgumentException, DcmIllegalIdException {
        // Uses else-if branches instead of continue, but still ends with exactly one countDown per
        // id, either at a rejection or in the handler.
        int tasknum = entityIds.length;
        CountDownLatch taskLatch = new CountDownLatch(tasknum);
        EntityProvisioningResult[] results = new EntityProvisioningResult[tasknum];
        String errMsg;
        int index = 0;
        for (Integer entityId : entityIds) {
            EntityProvisioningResult result = new EntityProvisioningResult();
            results[index++] = result;
            if (entityId == null || entityId < 0) {
                errMsg = "Task option object is null";
                DcmApi.logger.debug(errMsg);
                result.setResult(false);
                result.setEntityId(-1);
                result.setResultCode(ProvisionResultCode.INVALID_OPERATION_PARAMETER);
                taskLatch.countDown();
                continue;
            }
            result.setEntityId(entityId);

            if (!this.doesExternalEntityExist(entityId)) {
                errMsg = "Entity is not external entity";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                result.setResult(false);
                result.setResultCode(ProvisionResultCode.INVALID_ENTITY_ID);
                taskLatch.countDown();
                continue;
            }
            Entity entity = this.getExternalEntity(entityId);
            if (entity == null) {
                errMsg = "Entity does not exists";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                result.setResult(false);
                result.setResultCode(ProvisionResultCode.INVALID_ENTITY_ID);
                taskLatch.countDown();
            } else if (!entity.isCapabilitySupported(NodeCapabilityType.FIRMWARE_PROVISIONING)) {
                errMsg = "Entity does not support loadding default BIOS settings";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                result.setResult(false);
                result.setResultCode(ProvisionResultCode.UNSUPPORTED);
                taskLatch.countDown();
            } else if (!entity.isNode()) {
                errMsg = "Entity isn't node";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                result.setResult(false);
                result.setResultCode(ProvisionResultCode.INVALID_ENTITY_TYPE);
                taskLatch.countDown();
            } else if (provioningInProgress.containsKey(entityId)) {
                errMsg = "Entity is already in another provisioning process";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                result.setResult(false);
                result.setResultCode(ProvisionResultCode.TASK_ALREADY_EXIST);
                taskLatch.countDown();
            } else {
                Node node = (Node) entity;
                class LoadBiosDefaultHandler implements NodeExtendCommEventHandler {

                    protected EntityProvisioningResult returnObject;
                    protected CountDownLatch latch = null;
                    protected int id;

                    LoadBiosDefaultHandler(EntityProvisioningResult returnObject, CountDownLatch latch) {
                        this.latch = latch;
                        this.returnObject = returnObject;
                    }

                    @Override
                    public void setId(int Id) {
                        this.id = Id;
                    }

                    @Override
                    public int getId() {
                        return this.id;
                    }

                    @Override
                    public int handleEvent(Object unknown, Throwable e) {
                        // Like boot override, a reply here is an EntityProvisioningResult.
                        if (unknown != null && unknown instanceof EntityProvisioningResult) {
                            EntityProvisioningResult result = (EntityProvisioningResult) unknown;
                            returnObject.setResult(result.isResult());
                            returnObject.setResultMsg(result.getResultMsg());
                            returnObject.setResultCode(ProvisionResultCode.NONE);
                        } else {
                            returnObject.setResult(false);
                            if (e != null) {
                                returnObject.setResultMsg(e.getMessage());
                                returnObject.setResultCode(ProvisionResultCode.TASK_OPERATION_FAILURE);
                            } else {
                                returnObject.setResultCode(ProvisionResultCode.RUN_TIME_ERROR);
                            }
                        }
                        provioningInProgress.remove(returnObject.getEntityId());
                        latch.countDown();

                        return (0);
                    }
                }
                LoadBiosDefaultHandler wrapper = new LoadBiosDefaultHandler(result, taskLatch);
                wrapper.setId(entityId);
                provioningInProgress.put(entityId, new Object());
                node.loadBiosDefaultSettings(wrapper);
            }
        }
        try {
            taskLatch.await();
        } catch (InterruptedException e) {
        }
        return results;
    }

    private Node createDiagnosisTaskNode() {
        // Builds a throwaway Node bound to the Dummy connector, used only as a gateway for
        // diagnosis-task calls and never added to the model. If the Dummy plugin is not running,
        // the node has no plugin handle.
        Node node = new Node();
        Properties entityProperties = new Properties();
        entityProperties.setProperty(EntityProperty.CONNECTOR_NAME.toString(), ConnectorType.Dummy.pluginFilename());
        node.updateEntityProperties(entityProperties);
        PluginMgmt pd = pluginTable.get(ConnectorType.Dummy.pluginFilename());
        if (pd != null) {
            node.pluginMgmt = pd;
            node.pluginRequiredProperties = new HashMap<String, String>();
        }
        try {
            // Identification runs with a handler that ignores the outcome; errors are only
            // printed.
            node.identifyNode((unknown, e1) -> 0, null);
        } catch (DcmCannotIdentifyException | DcmCommunicationException | DcmIllegalArgumentException e2) {
            e2.printStackTrace();
        }
        return node;
    }

    @Override
    public int createDiagnosisTask(String address, String port, String protocol, Map<String, String> addtionalInfo)
            throws DcmIllegalArgumentException {
        // Every call builds a new gateway node.
        Node node = this.createDiagnosisTaskNode();
        return node.createDiagnosisTask(address, port, protocol, addtionalInfo);
    }

    @Override
    public int createDiagnosisTask(int id) throws DcmIllegalArgumentException {
        Entity entity = this.getEntity(id);
        if (entity == null) {
            throw new DcmIllegalArgumentException("invalid entity ID");
        }
        // Uses the entity's HTTP credentials and HTTPS address and port for a REDFISH diagnosis. A
        // password that cannot be decrypted is passed on as stored.
        String user = entity.getEntityPropertyString(EntityProperty.HTTP_BASIC_USER);
        String pw = entity.getEntityPropertyString(EntityProperty.HTTP_BASIC_PASSWORD);
        try {
            pw = com.intel.dcm.infrastructure.security.SecurityManager.decryptSecretWithRootkey(pw);
        } catch (DcmSecurityException e1) {
            e1.printStackTrace();
        }
        Map<String, String> info = new HashMap<>();
        info.put("username", user);
        info.put("password", pw);
        return createDiagnosisTask(entity.getEntityPropertyString(EntityProperty.HTTPS_ADDRESS),
                entity.getEntityPropertyString(EntityProperty.HTTPS_PORT), "REDFISH", info);
    }

    @Override
    public int createDiagnosisTask(int id, String keyValues) throws DcmIllegalArgumentException {
        Entity entity = this.getEntity(id);
        if (entity == null) {
            throw new DcmIllegalArgumentException("invalid entity ID");
        }
        if (keyValues == null) {
            throw new DcmIllegalArgumentException("invalid parameters");
        }
        // keyValues is split on ";" and only the first pair is read. "oid:<value>" starts an SNMP
        // diagnosis and "cipherSuiteId:<value>" an IPMI one; a first pair without ":" makes
        // split(":")[1] throw ArrayIndexOutOfBoundsException.
        String[] keyValueArr = keyValues.split(";");
        if (keyValueArr.length > 0 && keyValueArr[0].startsWith("oid")) {
            String oid = keyValueArr[0].split(":")[1];
            Map<String, String> info = new HashMap<>();
            EntityProperty[] reqProps = null;
            EntityProperty[] decProps = null;
            String protocol = entity.getEntityPropertyString(EntityProperty.SNMP_PROTOCOL);
            // SNMP_PROTOCOL is normalised: SNMPv1v2c or v1 becomes "v1", v2c stays "v2c", and
            // SNMPv3 or v3 becomes "v3". Any other value leaves out the protocol and credentials.
            if (ProtocolType.SNMPv1v2c.name().equalsIgnoreCase(protocol) || "v1".equalsIgnoreCase(protocol)) {
                info.put(EntityProperty.SNMP_PROTOCOL.toString(), "v1");
                reqProps = SNMPv1v2Properties;
                decProps = SNMPv1v2DecryptProperties;
            } else if ("v2c".equalsIgnoreCase(protocol)) {
                info.put(EntityProperty.SNMP_PROTOCOL.toString(), "v2c");
                reqProps = SNMPv1v2Properties;
                decProps = SNMPv1v2DecryptProperties;

            } else if (ProtocolType.SNMPv3.name().equalsIgnoreCase(protocol) || "v3".equalsIgnoreCase(protocol)) {
                info.put(EntityProperty.SNMP_PROTOCOL.toString(), "v3");
                reqProps = SNMPv3Properties;
                decProps = SNMPv3DecryptProperties;
            }
            if (reqProps != null) {
                for (EntityProperty entProp : reqProps) {
                    String propValue = entity.getEntityPropertyString(entProp);
                    if (propValue != null)
                        info.put(entProp.toString(), propValue);
                }
            }
            // Each listed secret is decrypted; one that fails is printed and left out.
            if (decProps != null) {
                for (EntityProperty decProp : decProps) {
                    String propValue = entity.getEntityPropertyString(decProp);
                    if (propValue != null) {
                        try {
                            propValue = com.intel.dcm.infrastructure.security.SecurityManager.decryptSecretWithRootkey(propValue);
                            if (propValue != null)
                                info.put(decProp.toString(), propValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // A blank oid is left out of the info map.
            if (oid != null && !oid.isBlank()) {
                info.put("oid", oid);
            }
            return createDiagnosisTask(entity.getEntityPropertyString(EntityProperty.SNMP_ADDRESS),
                    entity.getEntityPropertyString(EntityProperty.SNMP_PORT), "SNMP", info);
        } else if (keyValueArr.length > 0 && keyValueArr[0].startsWith("cipherSuiteId")) {
            String cipherSuiteId = keyValueArr[0].split(":")[1];
            // The IPMI variant uses the BMC user, password, address and port.
            String user = entity.getEntityPropertyString(EntityProperty.BMC_USER);
            String pw = entity.getEntityPropertyString(EntityProperty.BMC_PASSWORD);
            try {
                pw = com.intel.dcm.infrastructure.security.SecurityManager.decryptSecretWithRootkey(pw);
            } catch (DcmSecurityException e1) {
                e1.printStackTrace();
            }
            Map<String, String> info = new HashMap<>();
            info.put("username", user);
            info.put("password", pw);
            info.put("cipherSuiteId", cipherSuiteId);
            return createDiagnosisTask(entity.getEntityPropertyString(EntityProperty.BMC_ADDRESS),
                    entity.getEntityPropertyString(EntityProperty.BMC_PORT), "IPMI", info);
        } else {
            throw new DcmIllegalArgumentException("invalid parameters");
        }
    }

    @Override
    public DiagnosisTaskStatus queryDiagnosisTaskStatus(int id) throws DcmIllegalArgumentException {
        // Status, cancel and result queries each go through a fresh gateway node; the task id is
        // all they share.
        Node node = this.createDiagnosisTaskNode();
        return node.queryDiagnosisTaskStatus(id);
    }

    @Override
    public void cancelDiagnosisTask(int id) {
        Node node = this.createDiagnosisTaskNode();
        node.cancelDiagnosisTask(id);
    }

    @Override
    public String getDiagnosisTaskResult(int id) throws DcmIllegalArgumentException {
        Node node = this.createDiagnosisTaskNode();
        return node.getDiagnosisTaskResult(id);
    }


    @Override
    public FirmwareInventoryList[] getFirmwareInventoryList(final int[] entityIds) throws DcmIllegalArgumentException, DcmIllegalIdException {
        // Asks each capable node for its firmware inventory and waits for all. Every id gets a
        // result object, left empty when rejected. On success the mapped firmware versions are
        // written back to the entity's properties in the database.
        final int tasknum = entityIds.length;
        final CountDownLatch taskLatch = new CountDownLatch(tasknum);
        final FirmwareInventoryList[] results = new FirmwareInventoryList[tasknum];
        String errMsg;
        int index = 0;
        for (Integer entityId : entityIds) {
            final FirmwareInventoryList result = new FirmwareInventoryList();
            results[index++] = result;
            // Invalid ids leave their slot without an entity id.
            if (entityId == null || entityId < 0) {
                taskLatch.countDown();
                continue;
            }
            result.setEntityId(entityId);
            if (!doesExternalEntityExist(entityId)) {
                errMsg = "Entity is not external entity";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                taskLatch.countDown();
                continue;
            }
            Entity entity = getExternalEntity(entityId);
            if (entity == null) {
                errMsg = "Entity does not exists";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                taskLatch.countDown();
                continue;
            }
            if (!entity.isCapabilitySupported(NodeCapabilityType.REDFISH_FIRMWARE_PROVISIONING)) {
                errMsg = "Entity does not support get firmware inventory";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                taskLatch.countDown();
                continue;
            }
            if (!entity.isNode()) {
                errMsg = "Entity isn't node";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                taskLatch.countDown();
                continue;
            }

            final Node node = (Node) entity;
            class GetFirmwareInventoryListHandler implements NodeCommEventHandler {

                protected FirmwareInventoryList result;
                protected CountDownLatch latch = null;
                protected Node node = null;

                GetFirmwareInventoryListHandler(Node node, FirmwareInventoryList result, CountDownLatch latch) {
                    this.node = node;
                    this.latch = latch;
                    this.result = result;
                }

                @Override
                public int handleEvent(Object unknown, Throwable e) {
                    if (unknown != null && unknown instanceof FirmwareInventoryList) {
                        FirmwareInventoryList temp = (FirmwareInventoryList) unknown;
                        result.setList(temp.list);
                        result.setRawReturnCode(temp.rawReturnCode);
                        result.setRequestProtocol(temp.requestProtocol);
                        result.setRawReturnString(temp.rawReturnString);
                        Properties prop = new Properties();
                        for (FirmwareInventory item : temp.list) {
                            // Only ids listed in firmwareProperties are saved.
                            EntityProperty tempProp = firmwareProperties.get(item.firmwareId);
                            if (tempProp != null) {
                                prop.setProperty(tempProp.toString(), item.firmwareVersion);
                            }
                        }
                        try {
                            if (!prop.isEmpty()) {
                                // Database errors are printed and do not change the returned
                                // inventory.
                                dataLogic.updateEntityProperties(node, prop);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // Counted down whatever the reply, so the wait ends once every request has
                    // reported.
                    latch.countDown();
                    return 0;
                }
            }

            GetFirmwareInventoryListHandler wrapper = new GetFirmwareInventoryListHandler(node, result, taskLatch);
            try {
                node.getFirmwareInventoryList(wrapper);
            } catch (Exception e) {
                DataLogic.logger.warn("getFirmwareInventoryList Failed!");
                // A synchronous failure counts down here instead, so the latch still reaches zero.
                taskLatch.countDown();
            }
        }

        try {
            taskLatch.await();
        } catch (InterruptedException ex) {
        }
        return results;
    }

    @Override
    public FirmwareSimpleUpdateParameter[] getFirmwareSimpleUpdateParameters(final int[] entityIds) throws DcmIllegalArgumentException, DcmIllegalIdException {
        final int tasknum = entityIds.length;
        final CountDownLatch taskLatch = new CountDownLatch(tasknum);
        // Same pattern as getFirmwareInventoryList, with the reply's protocol and category lists
        // copied into each result.
        final FirmwareSimpleUpdateParameter[] results = new FirmwareSimpleUpdateParameter[tasknum];
        String errMsg;
        int index = 0;

        for (Integer entityId : entityIds) {
            final FirmwareSimpleUpdateParameter result = new FirmwareSimpleUpdateParameter();
            results[index++] = result;
            if (entityId == null || entityId < 0) {
                taskLatch.countDown();
                continue;
            }
            result.setEntityId(entityId);
            if (!doesExternalEntityExist(entityId)) {
                errMsg = "Entity is not external entity";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                taskLatch.countDown();
                continue;
            }
            Entity entity = getExternalEntity(entityId);
            if (entity == null) {
                errMsg = "Entity does not exists";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                taskLatch.countDown();
                continue;
            }
            if (!entity.isCapabilitySupported(NodeCapabilityType.REDFISH_FIRMWARE_PROVISIONING)) {
                errMsg = "Entity does not support get firmware simple update parameters";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                taskLatch.countDown();
                continue;
            }
            if (!entity.isNode()) {
                errMsg = "Entity isn't node";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                taskLatch.countDown();
                continue;
            }

            final Node node = (Node) entity;
            class GetFirmwareSimpleUpdateParametersHandler implements NodeCommEventHandler {

                protected FirmwareSimpleUpdateParameter result;
                protected CountDownLatch latch = null;

                GetFirmwareSimpleUpdateParametersHandler(FirmwareSimpleUpdateParameter result, CountDownLatch latch) {
                    this.latch = latch;
                    this.result = result;
                }

                @Override
                public int handleEvent(Object unknown, Throwable e) {
                    if (unknown != null && unknown instanceof FirmwareSimpleUpdateParameter) {
                        FirmwareSimpleUpdateParameter temp = (FirmwareSimpleUpdateParameter) unknown;
                        result.setProtocolList(temp.protocolList);
                        result.setCategoryIdList(temp.categoryIdList);
                        result.setCategoryUrlList(temp.categoryUrlList);
                        result.setRawReturnCode(temp.rawReturnCode);
                        result.setRequestProtocol(temp.requestProtocol);
                        result.setRawReturnString(temp.rawReturnString);
                    }
                    latch.countDown();
                    return 0;
                }
            }

            GetFirmwareSimpleUpdateParametersHandler wrapper = new GetFirmwareSimpleUpdateParametersHandler(result, taskLatch);
            try {
                node.getFirmwareSimpleUpdateParameters(wrapper);
            } catch (Exception e) {
                DataLogic.logger.warn("getFirmwareSimpleUpdateParameters Failed!");
                taskLatch.countDown();
            }
        }

        try {
            taskLatch.await();
        } catch (InterruptedException ex) {
        }

        return results;
    }

    FirmwareSimpleUpdateTracking setSimpleUdpateFailueStatus(FirmwareSimpleUpdateTracking result) {
        // Marks a record as an immediate failure: start and end time become now as Date.toString
        // text, state Error, status Critical. The same object is changed and returned.
        result.startTime = (new Date()).toString();
        result.endTime = result.startTime;
        result.taskState = TaskState.Error;
        result.taskStatus = TaskStatus.Critical;
        result.severity = "Critical";
        return result;
    }

    @Override
    public FirmwareSimpleUpdateTracking[] doFirmwareSimpleUpdate(final int[] entityIds, String user, String password, String firmwareId, String transferProtocol, String imageUrl) throws DcmIllegalArgumentException, DcmIllegalIdException {
        // Queues one asynchronous simple update per entity on the dedicated pool and returns at
        // once with one tracking record per id. Rejected ids get a failed record and are not
        // queued.
        final int tasknum = entityIds.length;
        final FirmwareSimpleUpdateTracking[] results = new FirmwareSimpleUpdateTracking[tasknum];
        String errMsg;
        int index = 0;
        for (Integer entityId : entityIds) {
            FirmwareSimpleUpdateTracking result = new FirmwareSimpleUpdateTracking();
            result.entityId = entityId;
            results[index++] = result;
            if (entityId == null || entityId < 0) {
                errMsg = "Entity id is invalid";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                result = setSimpleUdpateFailueStatus(result);
                result.message = errMsg;
                continue;
            }

            if (!doesExternalEntityExist(entityId)) {
                errMsg = "Entity is not external entity";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                result = setSimpleUdpateFailueStatus(result);
                result.message = errMsg;
                continue;
            }

            final Entity entity = getExternalEntity(entityId);
            if (entity == null) {
                errMsg = "Entity does not exists";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                result = setSimpleUdpateFailueStatus(result);
                result.message = errMsg;
                continue;
            }

            if (!entity.isCapabilitySupported(NodeCapabilityType.REDFISH_FIRMWARE_PROVISIONING)) {
                errMsg = "Entity does not support get firmware inventory";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                result = setSimpleUdpateFailueStatus(result);
                result.message = errMsg;
                continue;
            }

            // Any record in the map, finished or not, blocks a new update until
            // getandClearAllFirmwareSimpleUpdateFinalResult removes it.
            if (firmwareSimpleUpdateTrackingHashMap.get(entityId) != null) {
                errMsg = "Entity is updating";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                result = setSimpleUdpateFailueStatus(result);
                result.message = errMsg;
                continue;
            }
            final Node node = (Node) entity;

            result.taskState = TaskState.Queue;
            result.taskStatus = TaskStatus.OK;
            result.severity = "Info";
            // Credentials and target are kept in the record; trackFirmwareSimpleUpdateProgress
            // blanks them in the copies it returns.
            result.user = user;
            result.password = password;
            result.firmwareId = firmwareId;
            result.imageUrl = imageUrl;
            result.transferProtocol = transferProtocol;

            //here need synchronize in case someone else stole the add place in firmwareSimpleUpdateTrackingHashMap
            Future<?> simpleUpdateTask = null;
            // The check is repeated under the map's monitor, so two callers cannot both insert;
            // the map is concurrent, but the check and the put must be one step.
            synchronized (firmwareSimpleUpdateTrackingHashMap) {
                if (firmwareSimpleUpdateTrackingHashMap.get(entityId) != null) {
                    // SOMEONE ELSE JUST ADDED to Q
                    errMsg = "Entity is updating";
                    DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                    result = setSimpleUdpateFailueStatus(result);
                    result.message = errMsg;
                    continue;
                }
                firmwareSimpleUpdateTrackingHashMap.put(entityId, result);
            }
            try {
                // The task receives the node, this controller and the shared tracking map.
                simpleUpdateTask = redfishSimpleUpdateThreadPool.submit(
                        new NodeFirmwareSimpleUpdateProcess(node, this,
                                firmwareSimpleUpdateTrackingHashMap));
            } catch (RejectedExecutionException e) {
                errMsg = "Start-up firmware simpleUpdate thread RejectedExecutionException";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                // On rejection the record stays in the tracking map marked Error, which blocks a
                // retry until the final-result query clears it.
                result = setSimpleUdpateFailueStatus(result);
                result.message = errMsg;
                continue;
            }
            // The future is stored so cancelFirmwareSimpleUpdateInQueue can cancel a task that has
            // not started.
            synchronized (firmwareSimpleUpdateQueueHashMap) {
                if (simpleUpdateTask != null) {
                    firmwareSimpleUpdateQueueHashMap.put(entityId, simpleUpdateTask);
                }
            }
        }
        return results;
    }

    @Override
    public void cancelFirmwareSimpleUpdateInQueue(final int[] entityIds) throws DcmIllegalArgumentException, DcmIllegalIdException {
        String errMsg;
        // Cancels queued simple updates that have not started, skipping ids that fail any check
        // with only a log line. A task is cancelled only if its future is not done, a 1
        // microsecond get times out, and its record is not marked started.
        for (Integer entityId : entityIds) {
            if (entityId == null || entityId < 0) {
                errMsg = "Entity id is invalid";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                continue;
            }

            if (!doesExternalEntityExist(entityId)) {
                errMsg = "Entity is not external entity";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                continue;
            }

            final Entity entity = getExternalEntity(entityId);
            if (entity == null) {
                errMsg = "Entity does not exists";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                continue;
            }

            if (!entity.isCapabilitySupported(NodeCapabilityType.REDFISH_FIRMWARE_PROVISIONING)) {
                errMsg = "Entity does not support get firmware inventory";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                continue;
            }

            if (!entity.isNode()) {
                errMsg = "Entity isn't node";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                continue;

            }

            FirmwareSimpleUpdateTracking tracking = firmwareSimpleUpdateTrackingHashMap.get(entityId);

            if (tracking == null) {
                errMsg = "Entity is NOT updating";
                DcmApi.logger.info(", entity Id: " + entityId + " " + errMsg);
                continue;
            }

            synchronized (firmwareSimpleUpdateQueueHashMap) {
                Future<?> simpleUpdateTask = firmwareSimpleUpdateQueueHashMap.get(entityId);

                if (simpleUpdateTask == null) {
                    errMsg = "Task is NOT queue";
                    DcmApi.logger.info(", entity Id: " + entityId + " " + errMsg);
                    continue;
                }

                if (simpleUpdateTask.isDone()) {
                    errMsg = "Task has done";
                    DcmApi.logger.info(", entity Id: " + entityId + " " + errMsg);
                    continue;
                }

                try {
                    // A near-zero wait separates a finished task, where get returns or throws,
                    // from one still pending, where it times out.
                    simpleUpdateTask.get(1, TimeUnit.MICROSECONDS);
                    errMsg = "task has been done at the moment";
                    DcmApi.logger.info(", entity Id: " + entityId + " " + errMsg);
                    continue;
                } catch (CancellationException | InterruptedException e) {
                    errMsg = "Task has been cancelled";
                    DcmApi.logger.info(", entity Id: " + entityId + " " + errMsg + " " + e);
                    continue;

                } catch (ExecutionException execEx) {
                    errMsg = "Task has executedException";
                    DcmApi.logger.info(", entity Id: " + entityId + " " + errMsg + " " + execEx);
                    continue;

                } catch (TimeoutException timeoutEx) {
                    // still pending: try to cancel it below
                }

                // Nested lock order is queue map first, tracking map second; the other methods
                // take these monitors one at a time, never in the opposite order.
                synchronized (firmwareSimpleUpdateTrackingHashMap) {
                    tracking = firmwareSimpleUpdateTrackingHashMap.get(entityId);
                    if (tracking == null) {
                        errMsg = "Entity is NOT updating or missing";
                        DcmApi.logger.info(", entity Id: " + entityId + " " + errMsg);
                        continue;
                    }

                    if (tracking.isStarted) {
                        errMsg = "Entity has been running";
                        DcmApi.logger.info(", entity Id: " + entityId + " " + errMsg);
                        continue;
                    }
                    // cancel(false) never interrupts a running task. On success the record becomes
                    // Cancelled/Terminated with start and end set to now, and it stays in the map
                    // until the final-result query clears it.
                    if (simpleUpdateTask.cancel(false)) {
                        tracking.startTime = (new Date()).toString();
                        tracking.endTime = tracking.startTime;
                        tracking.taskState = TaskState.Cancelled;
                        tracking.taskStatus = TaskStatus.Terminated;
                        tracking.severity = "Info";
                        tracking.message = "Task is cancelled.";
                    } else {
                        errMsg = "Task can't be cancelled";
                        DcmApi.logger.info(", entity Id: " + entityId + " " + errMsg);
                        continue;
                    }
                }
            }
        }
    }

    @Override
    public void cancelProvisioningTaskInQueue(final int[] entityIds) throws DcmIllegalArgumentException, DcmIllegalIdException {
        String errMsg;
        for (Integer entityId : entityIds) {
            if (entityId == null || entityId < 0) {
                errMsg = "Task option object is null";
                DcmApi.logger.debug(errMsg);
                continue;
            }

            if (!doesExternalEntityExist(entityId)) {
                errMsg = "Entity is not external entity";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                continue;
            }

            final Entity entity = getExternalEntity(entityId);
            if (entity == null) {
                errMsg = "Entity does not exists";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                continue;
            }

            if (!entity.isCapabilitySupported(NodeCapabilityType.FIRMWARE_PROVISIONING)) {
                errMsg = "Entity does not support loadding default BIOS settings";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                continue;
            }

            if (!entity.isNode()) {
                errMsg = "Entity isn't node";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                continue;
            }

            // Only entities currently marked busy are passed to the node's own cancel.
            if (!provioningInProgress.containsKey(entityId)) {
                errMsg = "Entity is NOT in process";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                continue;
            }
            final Node node = (Node) entity;
            node.cancelProvisioningTaskInQueue(entityId);
        }
    }

    @Override
    public FirmwareSimpleUpdateTracking[] trackFirmwareSimpleUpdateProgress(final int[] entityIds) throws DcmIllegalIdException, DcmIllegalArgumentException {
        FirmwareSimpleUpdateTracking[] results = new FirmwareSimpleUpdateTracking[entityIds.length];
        // Returns copies in request order, with user and password cleared, and null for ids
        // without a record.
        for (int i = 0; i < entityIds.length; i++) {
            FirmwareSimpleUpdateTracking temp = firmwareSimpleUpdateTrackingHashMap.get(entityIds[i]);
            if (temp != null) {
                results[i] = new FirmwareSimpleUpdateTracking(temp);
                results[i].user = null;
                results[i].password = null;
            } else {
                results[i] = null;
            }
        }
        return results;
    }


    @Override
    public FirmwareSimpleUpdateTracking[] getandClearAllFirmwareSimpleUpdateFinalResult(int[] entityIds)
            throws DcmIllegalIdException, DcmIllegalArgumentException {
        List<FirmwareSimpleUpdateTracking> results = new ArrayList<FirmwareSimpleUpdateTracking>();
        // Returns copies of finished records and removes them, with their futures, from both maps.
        // A null or empty id list means every entity. Iterating a ConcurrentHashMap entry set
        // tolerates iter.remove() and concurrent changes.
        Iterator<Map.Entry<Integer, FirmwareSimpleUpdateTracking>> iter = firmwareSimpleUpdateTrackingHashMap
                .entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, FirmwareSimpleUpdateTracking> entry = iter.next();
            if (entityIds != null && entityIds.length > 0) {
                int curId = entry.getKey();
                if (!Arrays.stream(entityIds).anyMatch((i) -> (i == curId))) {
                    continue;
                }
            }
            FirmwareSimpleUpdateTracking temp = entry.getValue();
            if (temp == null) {
                synchronized (firmwareSimpleUpdateTrackingHashMap) {
                    if (entry != null && entry.getValue() == null) {
                        iter.remove();
                    }
                }
                synchronized (firmwareSimpleUpdateQueueHashMap) {
                    firmwareSimpleUpdateQueueHashMap.remove(entry.getKey());
                }
                continue;
            }
            // Finished means any state except New, Null, Pending, Queue, Running, Starting,
            // Stopping, Suspended and Service; for example Error, Cancelled or Exception.
            if (!(temp.taskState == TaskState.New || temp.taskState == TaskState.Null
                    || temp.taskState == TaskState.Pending || temp.taskState == TaskState.Queue
                    || temp.taskState == TaskState.Running || temp.taskState == TaskState.Starting
                    || temp.taskState == TaskState.Stopping || temp.taskState == TaskState.Suspended
                    || temp.taskState == TaskState.Service)) {
                results.add(new FirmwareSimpleUpdateTracking(temp));
                synchronized (firmwareSimpleUpdateTrackingHashMap) {
                    if (entry != null && entry.getValue() != null) {
                        iter.remove();
                    }
                }
                synchronized (firmwareSimpleUpdateQueueHashMap) {
                    firmwareSimpleUpdateQueueHashMap.remove(entry.getKey());
                }
            }
        }
        return results.toArray(new FirmwareSimpleUpdateTracking[results.size()]);
    }

    @Override
    public FirmwareSimpleUpdateTracking[] getAllFirmwareSimpleUpdateProgressResult()
            throws DcmIllegalIdException, DcmIllegalArgumentException {
        // Copies every record, credentials included, into an array sized by size() beforehand, in
        // iteration order.
        int size = firmwareSimpleUpdateTrackingHashMap.size();
        FirmwareSimpleUpdateTracking[] results = new FirmwareSimpleUpdateTracking[size];
        int i = 0;
        for (Map.Entry<Integer, FirmwareSimpleUpdateTracking> entry : firmwareSimpleUpdateTrackingHashMap.entrySet()) {
            FirmwareSimpleUpdateTracking temp = entry.getValue();
            if (temp == null) {
                continue;
            }
            results[i++] = new FirmwareSimpleUpdateTracking(temp);
        }
        return results;
    }

    public FirmwareSimpleUpdateTracking postFirmwareSimpleUpdate(FirmwareSimpleUpdateTracking tracking)
            throws DcmIllegalArgumentException, DcmIllegalIdException {
        final int tasknum = 1;
        CountDownLatch taskLatch = new CountDownLatch(tasknum);
        FirmwareSimpleUpdateTracking result = new FirmwareSimpleUpdateTracking();
        // Id 0, a negative id or a null record gives null without contacting the node.
        if(null==tracking || tracking.entityId==0 || (tracking.entityId<0)){
            taskLatch.countDown();
            return null;
        }
        Integer entityId = tracking.entityId;
        if (!doesExternalEntityExist(entityId)) {
            String errMsg = "Entity is not external entity";
            DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
            taskLatch.countDown();
            return null;
        }
        Entity entity = getExternalEntity(entityId);
        if (entity == null) {
            String errMsg = "Entity does not exists";
            DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
            taskLatch.countDown();
            return null;
        }
        if (!entity.isCapabilitySupported(NodeCapabilityType.REDFISH_FIRMWARE_PROVISIONING)) {
            String errMsg = "Entity does not support get firmware inventory";
            DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
            taskLatch.countDown();
            return null;
        }
        if (!entity.isNode()) {
            String errMsg = "Entity isn't node";
            DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
            taskLatch.countDown();
            return null;
        }
        Node node = (Node) entity;

        class PostFirmwareSimpleUpdateHandler implements NodeCommEventHandler {
            protected CountDownLatch latch = null;
            protected FirmwareSimpleUpdateTracking result;

            PostFirmwareSimpleUpdateHandler(FirmwareSimpleUpdateTracking result,
                    CountDownLatch latch) {
                this.latch = latch;
                this.result = result;
            }

            @Override
            public int handleEvent(Object unknown, Throwable e) {
                if (null != unknown && unknown instanceof FirmwareSimpleUpdateTrackingIntf) {
                    // The reply is copied into a new record with valueto; a missing or wrong reply
                    // marks that record Exception/Critical.
                    result.valueto((FirmwareSimpleUpdateTrackingIntf) unknown);
                } else {
                    result.taskState = TaskState.Exception;
                    result.taskStatus = TaskStatus.Critical;
                }
                latch.countDown();
                return 0;
            }
        }
        PostFirmwareSimpleUpdateHandler wrapper = new PostFirmwareSimpleUpdateHandler(result, taskLatch);
        try {
            // The node receives an interface copy of the tracking record, not the record itself.
            node.postFirmwareSimpleUpdate(wrapper, new FirmwareSimpleUpdateTrackingIntf(tracking));
        } catch (Exception e) {
            DataLogic.logger.warn("postFirmwareSimpleUpdate Failed!");
            taskLatch.countDown();
        }
        try {
            taskLatch.await();
        } catch (InterruptedException e) {
        }
        return result;
    }

    public FirmwareSimpleUpdateTracking getFirmwareUpdateTask(FirmwareSimpleUpdateTracking tracking)
            throws DcmIllegalArgumentException, DcmIllegalIdException {
        final int tasknum = 1;
        CountDownLatch taskLatch = new CountDownLatch(tasknum);
        // Unlike postFirmwareSimpleUpdate, the given record is refreshed in place and returned.
        FirmwareSimpleUpdateTracking result = tracking;
        if(null==tracking || tracking.entityId==0 || (tracking.entityId<0)){
            taskLatch.countDown();
            return null;
        }
        Integer entityId = tracking.entityId;
        if (!doesExternalEntityExist(entityId)) {
            String errMsg = "Entity is not external entity";
            DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
            taskLatch.countDown();
            return null;
        }
        Entity entity = getExternalEntity(entityId);
        if (entity == null) {
            String errMsg = "Entity does not exists";
            DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
            taskLatch.countDown();
            return null;
        }
        if (!entity.isCapabilitySupported(NodeCapabilityType.REDFISH_FIRMWARE_PROVISIONING)) {
            String errMsg = "Entity does not support get firmware inventory";
            DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
            taskLatch.countDown();
            return null;
        }
        if (!entity.isNode()) {
            String errMsg = "Entity isn't node";
            DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
            taskLatch.countDown();
            return null;
        }
        Node node = (Node) entity;

        class GetFirmwareUpdateTaskHandler implements NodeCommEventHandler {
            protected CountDownLatch latch = null;
            protected FirmwareSimpleUpdateTracking result;

            GetFirmwareUpdateTaskHandler(FirmwareSimpleUpdateTracking result,
                    CountDownLatch latch) {
                this.latch = latch;
                this.result = result;
            }

            @Override
            public int handleEvent(Object unknown, Throwable e) {
                if (null != unknown && null == e && unknown instanceof FirmwareSimpleUpdateTrackingIntf) {
                    result.valueto((FirmwareSimpleUpdateTrackingIntf) unknown);
                } else {
                    // A failed query marks the record Error/Critical with the exception message,
                    // or null when no exception came back.
                    result.taskState = TaskState.Error;
                    result.taskStatus = TaskStatus.Critical;
                    result.message = e != null ? e.getMessage() : null;
                }
                latch.countDown();
                return 0;
            }
        }
        GetFirmwareUpdateTaskHandler wrapper = new GetFirmwareUpdateTaskHandler(result, taskLatch);

        try {
            node.getFirmwareUpdateTask(wrapper, new FirmwareSimpleUpdateTrackingIntf(tracking));
        } catch (Exception e) {
            DataLogic.logger.warn("getFirmwareUpdateTask Failed!");
            taskLatch.countDown();
        }
        try {
            taskLatch.await();
        } catch (InterruptedException e) {
        }
        return result;
    }

    private static String generateRandomToken() {
        // A random UUID without dashes, which is 32 hexadecimal characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    @Override
    public SSOLaunchOption launchSSOProxy(int entityId) throws DcmIllegalIdException, DcmSSONoAvailablePortException,
            DcmNotSupportedException, DcmCommunicationException {
        final String HOSTNAME_PREFIX = "DCMHOSTALIAS";
        // Starts a proxy to the device's web interface and returns the port and login URI to open.
        Entity entity = getEntity(entityId);
        if (entity == null) {
            throw new DcmIllegalIdException("invalid entity ID");
        }

        // first check if entity has HTTP auth properties.
        String user = entity.getEntityPropertyString(EntityProperty.HTTP_BASIC_USER);
        String pw = entity.getEntityPropertyString(EntityProperty.HTTP_BASIC_PASSWORD);
        String serverAddr = entity.getEntityPropertyString(EntityProperty.HTTPS_ADDRESS);

        // if not, we will check BMC properties
        if (user == null) {
            // HTTP basic credentials and the HTTPS address are preferred; if no HTTP user is
            // stored, the BMC user, password and address are used instead.
            user = entity.getEntityPropertyString(EntityProperty.BMC_USER);
            pw = entity.getEntityPropertyString(EntityProperty.BMC_PASSWORD);
            serverAddr = entity.getEntityPropertyString(EntityProperty.BMC_ADDRESS);
        }
        try {
            // A password that cannot be decrypted is used as stored, after its stack trace is
            // printed.
            pw = com.intel.dcm.infrastructure.security.SecurityManager.decryptSecretWithRootkey(pw);
        } catch (DcmSecurityException e) {
            e.printStackTrace();
        }
        // Two independent tokens, one for the login URI and one for the password, are handed to
        // DeviceInfo.
        String uriToken = generateRandomToken();
        String pwToken = generateRandomToken();
        // username+password authentication is assumed.
        DeviceInfo device = DeviceInfo.createDeviceInformation(entity.getJsonConfigKey(), user, pw, serverAddr,
                uriToken, pwToken);
        try {
            // Starting the proxy yields the port to connect to; an IOException becomes
            // DcmCommunicationException.
            int port = MITM.getInstance().startProxy(serverAddr, new GenericHandler(device));
            boolean useMultiHostname = Boolean
                    .parseBoolean(Core.getInstance().getConfigurationReader().getProperty(
                            "", InternalProperty.SSO_MULTI_HOSTNAME_ENABLE.toString(), false));
            if (!useMultiHostname) {
                return new SSOLaunchOption(port, device.loginPageUriWithToken);
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append("https://");
                builder.append(HOSTNAME_PREFIX);
                // The host becomes HOSTNAME_PREFIX plus the port's 1-based offset from MITM's
                // starting port, so starting port P and port P+2 give host DCMHOSTALIAS3.
                builder.append(port - MITM.getStartingPort() + 1);
                builder.append(":");
                builder.append(port);
                builder.append(device.loginPageUriWithToken);
                return new SSOLaunchOption(port, builder.toString());
            }
        } catch (IOException e) {
            throw new DcmCommunicationException(e.getMessage());
        }
    }
}
