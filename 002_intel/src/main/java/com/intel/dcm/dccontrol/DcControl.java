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

/**
 * Entity reads run under prwLock through the lockRead/lockWrite wrappers, while platformIdTable
 * has its own lock; every lock taken here is released in a finally block.
 */
public class DcControl implements AllDcControlInterface,
		EventListener {
	protected CurrentServer currentServer;

	final static String packageName = DcControl.class.getPackage().getName();

	/**
	 * Stays null until initLogger runs, so initLogger must be called before any method here that
	 * logs, such as checkIfEntityIdExists.
	 */
	static Logger logger;

	protected DataLogic dataLogic;

	private AtomicBoolean shutDownInProgress;

	protected ExecutorService threadPoolExecutor;

	private static final int maxPoolSize = 10;

	private static final int threadLifeTimeMs = 60000;

	private static final int maxUpdatePoolSize = 60;

	public static void initLogger() {
		logger = LogManager.getLogger(packageName);
	}

	// use prwLock only in this way
	private final PrivilegeReentrantReadWriteLock prwLock = new PrivilegeReentrantReadWriteLock();
	/**
	 * Both timeouts are the largest int, so these wrappers never ask for a shorter wait.
	 */
	private static final int READ_LOCK_TIMEOUT = java.lang.Integer.MAX_VALUE;
	private static final int WRITE_LOCK_TIMEOUT = java.lang.Integer.MAX_VALUE;

	private static final HashMap<String, EntityProperty> firmwareProperties;
	protected final ConcurrentHashMap<Integer, Object> provioningInProgress = new ConcurrentHashMap<Integer, Object>();

	/**
	 * Pair each lock call with its unlock in a finally block, as entityGetOperation does.
	 */
	protected void lockRead() {
		prwLock.lockRead(READ_LOCK_TIMEOUT);
	}

	protected void unlockRead() {
		prwLock.unlockRead();
	}

	protected void lockWrite() {
		prwLock.lockWrite(WRITE_LOCK_TIMEOUT);
	}

	protected void unlockWrite() {
		prwLock.unlockWrite();
	}

	public void getWritePrivilege() {
		prwLock.getWritePrivilege(WRITE_LOCK_TIMEOUT);
	}

	public void ungetWritePrivilege() {
		prwLock.ungetWritePrivilege();
	}

	protected final ConcurrentHashMap<String, PluginMgmt> pluginTable = new ConcurrentHashMap<String, PluginMgmt>();

	/**
	 * A plain HashMap, so every access must hold platformIdTableRwLock.
	 */
	protected final HashMap<String, Set<Entity>> platformIdTable = new HashMap<String, Set<Entity>>();
	private final ReentrantReadWriteLock platformIdTableRwLock = new ReentrantReadWriteLock();

	private final CustomAttributeHandler caHandler;

	protected ConcurrentHashMap<Integer, FirmwareSimpleUpdateTracking> firmwareSimpleUpdateTrackingHashMap = new ConcurrentHashMap<Integer, FirmwareSimpleUpdateTracking>();
	protected ConcurrentHashMap<Integer, Future<?>> firmwareSimpleUpdateQueueHashMap = new ConcurrentHashMap<Integer, Future<?>>();
	// these thread pool only use for redfish firmware simple update
	private static ExecutorService redfishSimpleUpdateThreadPool;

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
		dataLogic = dl;
		shutDownInProgress = new AtomicBoolean(false);
		caHandler = new CustomAttributeHandler(dl);
		threadPoolExecutor = DcmThreadPoolExecutor.newFixedShrinkableThreadPool(maxPoolSize, threadLifeTimeMs);
		currentServer = new CurrentServer(this, dataLogic);
		Core.getInstance().getBlackListManager().setDcControl(this);
		Core.getInstance().getBlackListManager().setThreadPoolExecutor(threadPoolExecutor);

		loadDataFromDataLogic();
		registerEventListener();
		Calendar c = Calendar.getInstance();
		// start timer
		c.add(Calendar.SECOND, PLATFORM_ID_CHECKING_INTERVAL);
		timer.scheduleAtFixedRate(platformIDCheckingTask, c.getTime(),
				PLATFORM_ID_CHECKING_INTERVAL * 1000);
		EntityCommEventHandlerWrapper.initTimer();

		defaultAuthenticateEntity = Boolean.parseBoolean(Core.getInstance()
				.getConfigurationReader().getProperty("",
						InternalProperty.AUTHENTICATE_ENTITY_BY_DEFAULT.toString(), false));
		// The field is static, so each new DcControl replaces the pool seen by all instances.
		redfishSimpleUpdateThreadPool = com.intel.dcm.global.DcmThreadPoolExecutor
				.newFixedThreadPool(maxUpdatePoolSize);
	}

	/**
	 * Consolidate the various entity operations in a user-friendly signature.
	 */
	private <T> T entityGetOperation(int entityId, Entity.EntityGetOperationType entityOpType,
		Function<Entity, Boolean> checkEntity, NodeCapabilityType needCapability,
		Supplier<T> newResult) throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException {
		// An id of -2 is rejected before the shutdown check and before any lock is taken.
		if (entityId == -2) {
			throw new DcmIllegalIdException(
				"Entity does not exist",
				entityId,
				DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
		}
		// During shutdown the caller gets the supplier's fresh result, with no lookup and no lock.
		if (shutDownInProgress()) {
			return newResult.get();
		}
		lockRead();
		try {
			Entity entity = getEntity(entityId);
			boolean isExpectedType = entityOpType.isExpectedEntityType(entity);
			// When orMatchedConnectors is false, a type match must also pass checkEntity (AND).
			// When it is true, a type mismatch can still pass through checkEntity (OR).
			if (isExpectedType != entityOpType.orMatchedConnectors()) {
				isExpectedType = checkEntity.apply(entity);
			}
			if (!isExpectedType) {
				String errMsg = "This entity is not a " + entityOpType.expectedHint();
				throw new DcmNotSupportedException(
					errMsg,
					DcmNotSupportedException.DcmNotSupportedExceptionReason.ENTITY_TYPE_MISMATCH,
					errMsg);
			}

			if (needCapability != null && !entity.entityCapabilities.isCapabilitySupported(needCapability)) {
				String errMsg = "entity " + entity.getName() + " does not support " + needCapability.getDescription();
				throw new DcmNotSupportedException(
					errMsg,
					DcmNotSupportedException.DcmNotSupportedExceptionReason.WITHOUT_CAPABILITY,
					errMsg);
			}

			Object retObj = null;

			switch (entityOpType) {
				case getOutletState:

					try {
						// A DcmIllegalArgumentException from the outlet call yields a null result
						// instead of propagating.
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
					if (entity instanceof Node) {
						retObj = ((Node) entity).getRealTimeSensorData();
					} else {
						// Relies on the checks above admitting only a Node or an Enclosure for
						// this operation.
						retObj = ((Enclosure) entity).getRealTimeSensorData();
					}
					break;
				// Operation types not listed return null.
				default:
					break;
			}

			// The cast is unchecked, so a wrong T fails only where the caller assigns the result.
			return (T) retObj;
		} finally {
			unlockRead();
		}
	}
	private static final String TIMER_THREAD_NAME = "Dc Control Timer";


	private Timer timer = new Timer(TIMER_THREAD_NAME);
	private int PLATFORM_ID_CHECKING_INTERVAL = 300;
	private PluginEventHandler sshHandler = null;
	private static final SimpleDateFormat dateFormatter;

	private final boolean defaultAuthenticateEntity;

	private static boolean DEBUG_PRINT;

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

		return addEntity(entity, forceAddition, null);
	}

	private int addEntity(Entity entity, boolean ignoreCommExceptions,
		String[] platformIds)
		throws DcmDataAccessException, DcmCommunicationException,
		DcmPropertiesException, DcmIllegalArgumentException {
		// A logical group drops any DCM_SERVER_ID it was given and is always managed by this
		// server.
		if (entity._entityType == EntityType.LOGICAL_GROUP) {
			entity.removeEntityProperty(EntityProperty.DCM_SERVER_ID);
			entity.setManagingServer(currentServer);
		}
		// A null counter makes this call block until the add completes. Node discovery is off only
		// for enclosures, and a connection is tried for DCM servers or when communication errors
		// are not ignored.
		return addEntity(entity, null, null, null, null, null, platformIds, ignoreCommExceptions, true, true, true,
			entity._entityType != EntityType.ENCLOSURE,
			true, false, false,
			(entity._entityType == EntityType.DCM_SERVER) || (!ignoreCommExceptions), -1);
	}


	void checkIfEntityIdExists(Entity entity) {

		int id = entity.getId();
		// An id of -1 skips the check. Any other id already held by currentServer throws the
		// unchecked DcmEntityAlreadyDefinedException.
		if (id != -1 && currentServer.getEntity(id) != null) {
			String msg = String.format("Error: entity already exists in memory entity id: %1$s", id);
			logger.error(msg);
			throw new DcmEntityAlreadyDefinedException(msg, id);
		}
	}

	/**
	 * A null throwable is a no-op. Dcm exceptions and RuntimeExceptions are rethrown as they are,
	 * plugin exceptions are mapped to Dcm types, and any other throwable becomes a
	 * DcmInternalException.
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
				throw new DcmCommunicationException(e.getMessage(),
					entityIdentifierString,
					DcmCommunicationException.DcmCommunicationExceptionReason.PLUGIN_SPECIFIC);
			} else if (e instanceof PluginUnsupportedOperationException) {
				// Thrown unchecked, since the method does not declare it.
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

	private int addEntity(Entity entity, AtomicInteger countEntityToAddFromCaller,
		String xmlEntityId, Hashtable<String, Integer> idMap, Set<String> failingNodes,
		Hashtable<String, Throwable> failingException, String[] platformIds,
		boolean ignoreCommExceptions, boolean passToDataLogic,
		boolean raiseInternalEvent, boolean raisePredefinedEvent, boolean discoverNodes,
		boolean passToSubServer, boolean isImport, boolean doingPull, boolean tryConnect, int parentId)
		throws DcmDataAccessException, DcmCommunicationException,
		DcmPropertiesException, DcmIllegalArgumentException {
		addDefaultAuthenticateEntity(entity.getEntityProperties());
		AtomicInteger countEntityToAdd;
		if (countEntityToAddFromCaller != null) {
			countEntityToAdd = countEntityToAddFromCaller;
		} else {
			countEntityToAdd = new AtomicInteger(0);
		}
		String commExceptionMsg = null;
		// if not provided, get a copy of platform ids
		Throwable e = null;
		// Takes a snapshot of the keys under the read lock, so the handler works on a stable
		// array.
		if (platformIds == null) {
			platformIdTableRwLock.readLock().lock();
			try {
				platformIds = platformIdTable.keySet().toArray(new String[0]);
			} finally {
				platformIdTableRwLock.readLock().unlock();
			}
		}

		AddEntityEventHandler addEntityEventHandler = new AddEntityEventHandler(
			this, threadPoolExecutor, entity, countEntityToAdd, xmlEntityId,
			idMap, failingNodes, failingException, platformIds,
			ignoreCommExceptions, passToDataLogic, raiseInternalEvent,
			raisePredefinedEvent, discoverNodes, isImport, doingPull, tryConnect, parentId);
		try {
			currentServer.addEntity(addEntityEventHandler, ignoreCommExceptions, passToDataLogic, discoverNodes,
					tryConnect);

		} catch (DcmCommunicationException communicationException) {
			e = communicationException;
			commExceptionMsg = communicationException.getMessage();
			logger.trace(commExceptionMsg);
			if (!ignoreCommExceptions) {
				throw communicationException;
			}
		} catch (Throwable t) {
			e = t;
		} finally {
			// If the add never went asynchronous, the handler is run here with the caught
			// exception or null, so completion is still reported.
			if (addEntityEventHandler.isAsynCommunicationCalled() == false) {
				addEntityEventHandler.handleEvent(null,e);
			}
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

				if (countEntityToAdd.get() == 0) {
					processAddEntityException(addEntityEventHandler.getReturnedException(),
						addEntityEventHandler.entity.getEntityIdentifierValue());
				}
			}
		}
		return addEntityEventHandler.entity.getId();
	}

	private IdentifyEntityCommEventHandlerWrapper identifyEntity(ConnectorType connectorType, Properties entityProperties,
		NodeCommEventHandler nceh,
		ConcurrentMap<PluginContextKey, Object> pluginContext)
		throws DcmPropertiesException, DcmCommunicationException, DcmIllegalArgumentException,
		DcmCannotIdentifyException {
		Entity entity = connectorType.createDiscoverEntity();
		// This writes the connector name into the caller's Properties object, replacing any
		// earlier value.
		entityProperties
			.setProperty(EntityProperty.CONNECTOR_NAME.toString(),
				connectorType.pluginFilename());
		addDefaultAuthenticateEntity(entityProperties);
		entity.updateEntityProperties(entityProperties);
		return currentServer.identifyEntity(entity, nceh, pluginContext);
	}

	@SuppressWarnings("unchecked")
	private static ArrayList<EntityDiscoverInfo> getEntityDiscoverInfoArrayFromObject(Object obj) {
		// Null, a non-ArrayList or an empty list all give null. Element types are not checked.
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

	@Override
	public EntityDiscoverInfo[] identifyEntity(ConnectorType connectorType,
		Properties entityProperties) throws DcmPropertiesException,
		DcmCommunicationException, DcmIllegalArgumentException, DcmCannotIdentifyException {

		IdentifyEntityCommEventHandlerWrapper wrapper = identifyEntity(connectorType, entityProperties, null, null);
		synchronized (wrapper) {
			Object retObj = null;
			try {
				// Any failure while waiting is reported as DcmCannotIdentifyException.
				retObj = (ArrayList<?>) wrapper.waitForResult();
			} catch (Exception e) {
				throw new DcmCannotIdentifyException("Node can not be identified by connecter "
					+ connectorType.pluginFilename() + " with message: " + e.getMessage());
			}
			ArrayList<EntityDiscoverInfo> discoverInfos = getEntityDiscoverInfoArrayFromObject(retObj);
			// A plugin communication error takes precedence, even when results were returned.
			if (wrapper.returnException != null
				&& wrapper.returnException instanceof PluginCommunicationException) {
				String address = connectorType.address(entityProperties);
				throw new DcmCommunicationException(
					wrapper.returnException.getMessage(), address,
					DcmCommunicationException.DcmCommunicationExceptionReason.NONE);
			}
			if (discoverInfos == null) {
				throw new DcmCannotIdentifyException("can not identify entity");
			}
			EntityDiscoverInfo[] infos = discoverInfos.toArray(new EntityDiscoverInfo[0]);
			return infos;
		}
	}

	private Properties arrayToProperties(Property[] properties,
		boolean canDeleteProperties) throws DcmIllegalArgumentException,
			DcmPropertiesException {
		// Rejects a null array, a null element and a null name, in that order.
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
			if (propertyName == EntityProperty.CUSTOMIZED_PROPERTY) {
				if (value == null) {
					throw new DcmPropertiesException(
						"Customized Property value cannot be null", null,
						DcmPropertiesException.DcmPropertiesExceptionReason.NULL);
				}

				// A customized value splits at the first colon only. For example, "rack:a:b" gives
				// name "rack" and value "a:b". With no colon, the value becomes null.
				String subValue[] = value.split(":", 2);
				if (subValue.length == 2) {
					name = value.split(":", 2)[0];
					value = value.split(":", 2)[1];
				} else {
					name = value.split(":", 2)[0];
					value = null;
				}
			}

			// Only blank names are rejected, and the name itself is stored untrimmed.
			if (name.trim().length() == 0) {
				throw new DcmPropertiesException("Property name cannot be null",
					null, DcmPropertiesException.DcmPropertiesExceptionReason.NULL);
			}
			// A null value is allowed only when deletion is allowed, and it is stored as "" to
			// mark the property for deletion.
			if (value == null) {
				if (!canDeleteProperties) {
					throw new DcmPropertiesException("Value cannot be null",
						propertyName.toString(),
						DcmPropertiesException.DcmPropertiesExceptionReason.NULL);
				} else {
					value = "";
				}
			}
			// Duplicates are compared by the final name, so a customized property can collide with
			// a standard property of the same name.
			if (entityProperties.containsKey(name)) {
				throw new DcmPropertiesException("Duplicated property", name,
					DcmPropertiesException.DcmPropertiesExceptionReason.DUPLICATE);
			}

			entityProperties.setProperty(name, value);
		}
		return entityProperties;
	}
}
