package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmEntityAlreadyDefinedException;
import com.intel.dcm.api.exceptions.DcmIOException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.exceptions.DcmSecurityException;
import com.intel.dcm.api.helpers.RealTimeCduData;
import com.intel.dcm.api.helpers.RealTimePSUData;
import com.intel.dcm.api.helpers.RealTimePduData;
import com.intel.dcm.api.helpers.RealTimeUpsData;
import com.intel.dcm.core.Core;
import com.intel.dcm.core.PluginChangedEvent;
import com.intel.dcm.infrastructure.Event;
import com.intel.dcm.infrastructure.EventListener;
import com.intel.dcm.infrastructure.security.Decrypter;
import com.intel.dcm.infrastructure.security.Encrypter;
import com.intel.dcm.intf.plugin.PluginMgmt;
import com.intel.dcm.intf.plugin.helpers.DeviceType;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.GenericSensorData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import org.apache.logging.log4j.Logger;

/**
 * Front end to currentServer. Most queries return empty results during shutdown and otherwise run
 * under the read lock. It also keeps pluginTable in step with plugin start and stop events, and
 * maintains the platform id table used to reject duplicate platform ids.
 */
public class DcControl implements AllDcControlInterface, EventListener {

	static Logger logger;

	protected CurrentServer currentServer;

	private AtomicBoolean shutDownInProgress;

	/**
	 * Keyed by plugin service name; filled and emptied by PluginChangedEvents in execute.
	 */
	protected final ConcurrentHashMap<String, PluginMgmt> pluginTable = new ConcurrentHashMap<>();

	/**
	 * platformIdTable caches the entities which have a platform id, keyed by
	 * the upper-cased platform id:
	 *
	 * <platform id value, <entities which has same platform id>>
	 *
	 * checkIfPlatformIdExists() looks up this table to detect duplicates.
	 *
	 */
	protected final HashMap<String, Set<Entity>> platformIdTable = new HashMap<>();

	/**
	 * Used to protect the platformIdTable
	 */
	private final ReentrantReadWriteLock platformIdTableRwLock = new ReentrantReadWriteLock();

	private static boolean DEBUG_PRINT = false;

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

		Decrypter exportDecrypter = Core.getInstance().getSecurityHandler().getPasswordDecrypter();

		// With encKey null, or no encrypter found for it, the export still runs and write-only
		// properties are left out.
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

		lockRead();
		try {
			LinkedList<Entity> entityTable = getAllEntities(null);

			// Create the exportEntity for all entities
			// add enititiy according to Group's id
			for (Entity entity : entityTable) {
				// Virtual and still-initing entities are neither exported nor recorded as members
				// of any parent.
				if (entity.isVirtual || entity.isIniting()) {
					continue;
				}
				LinkedList<Group> parents = entity.getAllParents();

				ExportEntity exportEntity = new ExportEntity();
				exportEntity.type = entity._entityType;
				exportEntity.id = entity.id;
				// xmlId is the decimal form of the entity id, e.g. 42 gives "42".
				exportEntity.xmlId = Integer.valueOf(exportEntity.id).toString();

				if (entity._entityType == EntityType.NODE) {
					// node: split the properties into known and customized ones
					exportEntity.properties = new Properties();
					exportEntity.customizedProperties = new Properties();

					String pluginName = entity.getConnectorType().pluginFilename();

					InternalPluginData pluginData = currentServer.getInternalPluginData(pluginName);

					// Throwing here aborts the whole export: the finally releases the lock and no
					// file is written, since writing happens only after the loop.
					if (pluginData == null) {
						String message = "No plug-in exists for: " + pluginName;
						logger.debug(message);
						throw new DcmPropertiesException(message, pluginName,
								DcmPropertiesException.DcmPropertiesExceptionReason.PLUGIN_NOT_EXISTED);
					}
					for (Map.Entry<Object, Object> entry : entity.getEntityProperties().entrySet()) {
						String keyString = (String) entry.getKey();
						String value = (String) entry.getValue();
						if (pluginData.allProperties.containsKey(keyString)) {
							// it's plugin's property
							if (pluginData.writeOnlyProperties.contains(keyString)) {
								// it is "password", set value with
								// encrypted-value
								if (exportEncrypter != null && exportDecrypter != null) {
									// It is encrypted
									String decryptedValue = exportDecrypter.decrypt(value);
									// Write-only values are decrypted with the server's password
									// decrypter and re-encrypted with the encrypter named by
									// encKey; when either is missing, the property is left out of
									// the file entirely.
									value = exportEncrypter.encrypt(decryptedValue);
								} else {
									// Do not export password.
									continue;
								}
							}
							try {
								// valueOf throws IllegalArgumentException for any name that is not
								// an EntityProperty constant, so plugin properties outside the
								// enum land in customizedProperties.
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
					// Non-node entities export their properties as they are; customizedProperties
					// stays null, which the logging below checks.
					exportEntity.properties = entity.getEntityProperties();
				}
				// DO NOT export DCM_SERVER_ID
				exportEntity.properties.remove(EntityProperty.DCM_SERVER_ID.toString());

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

				// DAG maps each parent group id to the ids of its exported members; an entity with
				// several parents is listed under each of them. The put is needed because a new
				// Vector is not yet in the map.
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

		// From here on only the collected ExportEntity objects are used, so building the XML and
		// writing the file run without the read lock.
		StringBuffer xmlContent;
		// ENC_KEY appears in the header only when an encrypter was found for encKey; otherwise
		// write-only properties were dropped and no key is named.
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
			// Entities that are the parent of no exported entity get null members. Virtual and
			// initing entities were skipped above, so they never appear as members.
			entity.members = DAG.get(entity.id);
			// True only when passwords were re-encrypted above, that is when both the encrypter
			// and the decrypter exist.
			xmlContent.append(entity.toXmlNode(exportEncrypter != null && exportDecrypter != null));
		}
		xmlContent.append("</hierarchy>");

		// FileOutputStream truncates an existing file. Writer and stream are closed even when
		// writing fails, and any IOException, including an unsupported charset, becomes a
		// DcmIOException.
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
		if (event instanceof PluginChangedEvent) {
			PluginChangedEvent pluginChangedEvent = (PluginChangedEvent) event;
			PluginMgmt pluginMgmt = pluginChangedEvent.getPluginMgmt();
			String pluginName = pluginChangedEvent.getServiceName();
			logger.info("Receieved PluginChangedEvent: " + pluginChangedEvent.toString());
			// Plugin changes run under lockRead, so they may overlap other readers; pluginTable
			// itself is a ConcurrentHashMap.
			lockRead();
			try {
				switch (pluginChangedEvent.getEventType()) {
				case PLUGIN_STARTED:
					// A start event without a PluginMgmt is ignored; a stop event removes the
					// entry even if none was stored.
					if (pluginMgmt != null) {
						pluginTable.put(pluginName, pluginMgmt);
						currentServer.handlePluginStarted(pluginName, pluginMgmt);
					}
					break;
				case PLUGIN_STOPPED:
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

		// During shutdown lookups return null instead of reaching currentServer.
		if (shutDownInProgress()) {
			return null;
		}
		lockRead();
		try {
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
			return currentServer.getEntityByIPAndDn(ipOrEngineId, dn);
		} finally {
			unlockRead();
		}
	}

	public static void enableDebugPrint(boolean enable) {
		DEBUG_PRINT = enable;
	}

	/**
	 * A throwable only raises the level to error; the throwable itself is not logged. With
	 * DEBUG_PRINT set, the message is also echoed to stdout.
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
		// A new set is returned, so callers can change it without touching currentServer's data.
		if (shutDownInProgress()) {
			return new HashSet<>();
		}

		lockRead();
		try {
			HashSet<Entity> set = new HashSet<>();
			set.addAll(currentServer.getAllPhysicalTreeRootEntities());
			return set;
		} finally {
			unlockRead();
		}
	}

	@Override
	public boolean isMonitoringEntity() {
		return currentServer.isMonitoringEntity();
	}

	/**
	 * serverId is ignored; only the current server is asked.
	 */
	@Override
	public LinkedList<Entity> getAllManagedEntities(int serverId, EntityType entityType) {
		if (shutDownInProgress()) {
			return new LinkedList<>();
		}
		lockRead();
		try {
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
			// An empty Node array is a valid Entity[]; during shutdown callers get no entities
			// rather than an error.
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
		// Only -2 is refused here; every other id goes on to enumerateEntities, and virtual or
		// initing results are dropped.
		if (entityId == -2) {
			throw new DcmIllegalIdException("EntityId must be valid & bigger than 1", entityId,
					DcmIllegalIdException.DcmIllegalIdExceptionReason.ILLEGAL_ID);
		}
		LinkedList<Entity> list = new LinkedList<>();
		for (Entity entity : enumerateEntities(entityId, entityType)) {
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
		// Virtual and initing entities are reported to outside callers as nonexistent, the same as
		// an unknown id.
		if (entity == null || entity.isVirtual() || entity.isIniting()) {
			throw new DcmIllegalIdException("Entity does not exist", entityId,
					DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
		}
		return entity;
	}

	@Override
	public String[] getOutletState(int entityId)
			throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException {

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
			// 0 stands for no physical parent, both during shutdown and when findPhysicalParent
			// finds none.
			return 0;
		}

		lockRead();
		try {
			Entity entity = getEntity(entityId);
			if (entity == null) {
				throw new DcmIllegalIdException("Invalid entity ID: " + entityId, entityId,
						DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			// Since && binds tighter than ||, this rejects every virtual entity, and rejects a
			// group only when it is a logical or VM group; other groups pass.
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
			// During shutdown the request is dropped without any exception.
			return;
		}
		lockRead();
		try {
			Entity entity = getEntity(entityId);
			// instanceof is also false for null, so a null from getEntity is reported as not a
			// node.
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
		return entityGetOperation(entityId, Entity.EntityGetOperationType.getRealTimePduData,
				entity -> entity.getDeviceType() == DeviceType.PDU, null, RealTimePduData::new);
	}

	@Override
	public RealTimeCduData getRealTimeCduData(int entityId)
			throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException {
		return entityGetOperation(entityId, Entity.EntityGetOperationType.getRealTimeCduData,
				entity -> entity.getDeviceType() == DeviceType.CDU, null, RealTimeCduData::new);
	}

	@Override
	public RealTimeUpsData getInstantaneousData(int entityId)
			throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException {
		return entityGetOperation(entityId, Entity.EntityGetOperationType.getInstantaneousData,
				entity -> entity.getDeviceType() == DeviceType.UPS, null, RealTimeUpsData::new);
	}

	@Override
	public RealTimePSUData getRealTimePsuData(int entityId)
			throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException {
		// Every device type passes the predicate here; only the PSU_POWER capability argument sets
		// this call apart from the others.
		return entityGetOperation(entityId, Entity.EntityGetOperationType.getPSUPowerData, entity -> true,
				NodeCapabilityType.PSU_POWER, RealTimePSUData::new);
	}

	@Override
	public GenericSensorData[] getRealTimeSensorData(int entityId)
			throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException {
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
				// Keys are stored upper-cased, so lookups ignore case, e.g. "abc1" finds an entity
				// added as "ABC1".
				upperCasePlatformId = upperCasePlatformId.toUpperCase();
			}
			// Null ids skip the check; the empty string finds nothing because addToPlatformIdTable
			// never stores it.
			if (upperCasePlatformId != null) {
				Set<Entity> existingEntities = platformIdTable.get(upperCasePlatformId);
				if (existingEntities != null && !existingEntities.isEmpty()) {

					Entity[] entities = existingEntities.toArray(Entity[]::new);
					// When several entities share the id, the message names only the first one
					// from a HashSet, whose order is unspecified.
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
		// Null and empty ids are never stored. Several entities may share one id, each held once
		// in that id's set.
		if (entity != null && entity.getPlatformId() != null && !entity.getPlatformId().equals("")) {
			platformIdTableRwLock.writeLock().lock();
			try {
				String upperCasePlatformId = entity.getPlatformId();
				if (upperCasePlatformId != null) {
					upperCasePlatformId = upperCasePlatformId.toUpperCase();
				}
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
		platformId = platformId.toUpperCase();
		Set<Entity> matchedEntities = null;

		// Safely access the Hash Map content.
		platformIdTableRwLock.readLock().lock();
		try {
			if (fullMatch) {
				// Full match may yield null here, which is treated below as no result.
				matchedEntities = platformIdTable.get(platformId);
			} else {
				matchedEntities = new HashSet<>();
				Set<Map.Entry<String, Set<Entity>>> entries = platformIdTable.entrySet();
				for (Map.Entry<String, Set<Entity>> entry : entries) {
					// Partial match is a substring test on upper-cased keys, e.g. "b1" matches
					// "AB12"; an empty platformId matches every key.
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

		// Virtual and initing entities are left out of the returned ids.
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
		// Empty ids pass this check but were never added, so the lookup below finds nothing.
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
				// Emptied sets are dropped so that only ids with at least one entity remain as
				// keys.
				if (entites.size() == 0) {
					platformIdTable.remove(upperCasePlatformId);
				}
			}
		} finally {
			platformIdTableRwLock.writeLock().unlock();
		}
	}
}
