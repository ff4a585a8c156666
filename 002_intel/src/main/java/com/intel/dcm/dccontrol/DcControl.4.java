package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmEntityAlreadyDefinedException;
import com.intel.dcm.api.exceptions.DcmFileFormatException;
import com.intel.dcm.api.exceptions.DcmHierarchyException;
import com.intel.dcm.api.exceptions.DcmIOException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.exceptions.DcmRuntimeException;
import com.intel.dcm.api.exceptions.DcmSecurityException;
import com.intel.dcm.apibackend.validator.EntityPropertiesValidator;
import com.intel.dcm.apibackend.validator.propertyvalidator.ValidEntityProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.global.DcmConstants;
import com.intel.dcm.global.DcmThreadPoolExecutor;
import com.intel.dcm.infrastructure.EventListener;
import com.intel.dcm.infrastructure.security.Decrypter;
import com.intel.dcm.intf.plugin.helpers.DeviceType;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;

import javax.xml.parsers.ParserConfigurationException;
import org.apache.logging.log4j.Logger;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DcControl implements AllDcControlInterface, EventListener {
	static Logger logger;

	protected CurrentServer currentServer;
	protected DataLogic dataLogic;
	
	private AtomicBoolean shutDownInProgress;
	protected ExecutorService threadPoolExecutor;
	private static ExecutorService redfishSimpleUpdateThreadPool;
	private Timer timer = new Timer("Dc Control Timer");

	private void loadNonServerEntities(Iterable<Entity> allEntityies, boolean passToDataLogic, boolean passToSubServer, boolean doingPull) throws DcmDataAccessException, DcmPropertiesException {
		// Failures are collected only when pulling; the map stays null otherwise and is read only
		// under the same condition.
		Hashtable<String, Throwable> failingExceptions = doingPull ? new Hashtable<String, Throwable>() : null;
		AtomicInteger entityToLoad = new AtomicInteger(0);
		int entityIndex = 0;
		LinkedList<Entity> entitiesToLoad = new LinkedList<Entity>();
		LinkedList<Entity> nonPDUentitiesToLoad = new LinkedList<Entity>();
		for (Entity entity : allEntityies) {
			// PDU nodes go to the front of the list so they are added before the entities that may
			// depend on them.
			if (entity.getEntityType() == EntityType.NODE && entity.getDeviceType() == DeviceType.PDU)
				entitiesToLoad.add(entity);
			else
				nonPDUentitiesToLoad.add(entity);
			
			// When pulling, a power estimator that matches the PDU pattern gets the ";doingPull"
			// suffix before the entity is added.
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
			// Server entities are loaded separately by loadServerEntities.
			if (entity._entityType != EntityType.DCM_SERVER) {
				try {
					// A communication or argument error for one entity does not stop the others
					// from loading.
					addEntity(entity, entityToLoad, "" + entityIndex, null, null, failingExceptions, null, true, passToDataLogic, false, false, false, passToSubServer, false, doingPull, true, -1);
				} catch (DcmCommunicationException unexpected) {
				} catch (DcmIllegalArgumentException unexpected) {
				}
			}
		}
		
		// addEntity changes this counter as each entity finishes. The timed wait polls, so
		// shutdown stops the wait even when no notify arrives.
		synchronized (entityToLoad) {
			while (entityToLoad.get() != 0 && !shutDownInProgress()) {
				try {
					entityToLoad.wait(100);
				} catch (InterruptedException e) {
					logger.error(e.getMessage());
					break;
				}
			}
		}
		
		// Only a DcmRuntimeException is rethrown, and only the first one met in hashtable order;
		// other recorded failures are dropped.
		if (doingPull) {
			//check for exceptions
			for (Map.Entry<String, Throwable> entry: failingExceptions.entrySet()) {
				Throwable t = entry.getValue();
				if (t instanceof DcmRuntimeException) {
					throw (DcmRuntimeException)t;
				}
			}
		}
	}

	private void loadEntityConnections(Iterable<Map.Entry<Integer, Integer>> entityConnections, boolean passToDataLogic) throws DcmDataAccessException {
		for (Map.Entry<Integer, Integer> entry : entityConnections) {
			try {
				addEntityToGroup(entry.getKey(), entry.getValue(), passToDataLogic, false, false, false);
			} catch (DcmHierarchyException e) {
				//We should never get this (the database only contains valid hierarchies), but just in case...
				assert false :"DcmHierarchyException CANNOT be raised out of DB data";
				// Thrown even when assertions are disabled, so a bad stored hierarchy never loads
				// silently.
				throw new AssertionError();
			}
		}
	}

	private void loadDataFromDataLogic() throws DcmDataAccessException, DcmPropertiesException {
		// The order matters: servers, then other entities, then group mappings once every endpoint
		// exists. Hypervisor bindings come last, since they look up already loaded entities.
		deleteInternalMemory();

		boolean foundServerRoot = false;
		Iterable<Entity> allEntityies = dataLogic.getAllEntities();
		foundServerRoot = loadServerEntities(allEntityies, false, false);
		
		allEntityies = dataLogic.getAllEntities();
		loadNonServerEntities(allEntityies, false, false, false);
		
		Iterable<Map.Entry<Integer, Integer>> entityConnections = dataLogic.getAllMappings();
		loadEntityConnections(entityConnections, false);
				
		// The root is written to the store only if no server root was found among the loaded
		// servers.
		if (!foundServerRoot) {
			//Add a server root entity (if it was not already added)
			createServerRootInDataLogic();
		}
		loadHyperviosrMappings();
	}
	private void loadHyperviosrMappings() throws DcmDataAccessException {
		HashMap<Integer,Integer> hypervisorServerMap =dataLogic.getAllBindHypervisor(); 
		 // A binding is skipped if either side cannot be found. Otherwise both nodes get the id of
		 // the other.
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
			dataLogic.addEntity(currentServer);
			
			java.util.Properties inited = new Properties();
			// The root is marked as done initialising only after it has been added to the store.
			inited.setProperty(Entity.InternalEntityProperty.INITING.toString(), "false");
			dataLogic.updateEntityProperties(currentServer, inited);
		} catch (DcmDataAccessException e) {
			logger.error("Error in creating server root entity in database");
			throw e;
		}
	}
	
    /**
     * Returns an empty list during shutdown. Null arguments throw NullPointerException.
     * PLATFORM_ID lookups use their own path. Other results are copied under the read lock into a
     * new list.
     */
    @Override
	/**
	 * Used in order to find all the entities whose given property fully or partially matches a certain search string.
	 */
	public Collection<Integer> findEntities(EntityProperty property, String searchString, boolean fullMatch) {
		if(shutDownInProgress()) return new LinkedList<Integer>();
		if(property == null)
			throw new NullPointerException("'property' parameter is null");
		if(searchString == null)
			throw new NullPointerException("'searchString' parameter is null");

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

	@Override
	public void close() {
		// The flag is set before waiting for the write privilege, so public calls start returning
		// early while close is waiting.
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
		if(shutDownInProgress()) return false;
		lockRead();
		try{
			// An unknown id is signalled by DcmIllegalIdException, which is turned into false
			// here.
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
		// An unknown id propagates the exception from getEntity.
		Entity entity = getEntity(entityId);
		Entity[] entities = entity.getAllSubEntities(entityType);
		int[] entityIds = new int[entities.length];
		
		for(int i=0; i<entities.length; i++) {
			entityIds[i] = entities[i].getId();
		}
		
		return entityIds;
	}
	
	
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

	private ImportData prepareImportData(XmlImportData xmlData, boolean forceAddition) throws DcmPropertiesException, DcmIllegalArgumentException {
		XmlEntity xmlEntity;
		
		ImportData importData = new ImportData();
		Decrypter decrypter = xmlData.decrypter;
		
		for (Iterator<XmlEntity> xmlEntitiesIterator = xmlData.xmlEntities.iterator(); xmlEntitiesIterator.hasNext(); ) {
			xmlEntity = xmlEntitiesIterator.next();
			
			String type = null;

			// The server reference is taken out before validation and kept apart; it is later
			// turned into DCM_SERVER_ID once the server's DCM id is known.
			xmlEntity.serverRefId = (String) xmlEntity.properties.remove("DCM_SERVER_RID");

			//We do a separate pass over the entity properties, as we want to check whether any of the properties is the entity type, among other things. It is not possible to discover that until ALL properties are traversed...
			
			for (Enumeration<Object> keys = xmlEntity.properties.keys() ; keys.hasMoreElements();) {
				 String key = (String)keys.nextElement();
				 
				//Check that this is a known property... if not, delete it!
				ValidEntityProperty propertyType;
				try {
					propertyType = ValidEntityProperty.valueOf(key); //This gets the property enum, by name
				} catch (IllegalArgumentException e) {
					xmlEntity.properties.remove(key);
					continue;
				}
				
				String value = (String)xmlEntity.properties.get(key);
				
				// The entity type is removed from the properties and kept only as the resolved
				// enum.
				if (propertyType == ValidEntityProperty.ENTITY_TYPE) {
					type = value;
					xmlEntity.properties.remove(key);
					continue;
				} else {
					//Properties that cannot be read are decrypted when a decrypter is available
					if (!propertyType.canRead() && decrypter != null) {
						String decryptedValue = decrypter.decrypt(value);
						if (decryptedValue != null) {
							xmlEntity.properties.setProperty(key, decryptedValue);
						} else {
							logger.debug("no decoder for decrypting " + key);
						}
					}
				}
			}
		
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
			
			xmlEntity.properties.putAll(xmlEntity.customizedProperties);
			// Secrets are merged last, so on a duplicate key a secret overrides a customized
			// property, and both override a standard property of the same name.
			xmlEntity.properties.putAll(xmlEntity.customizedSecrets);
			
			xmlEntity.customizedProperties.clear();
			xmlEntity.customizedProperties = null;
			xmlEntity.customizedSecrets.clear();
			xmlEntity.customizedSecrets = null;
			
			assert type != null : "Having passed the schema validation,  I expect type field to be present";
			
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
				// With forceAddition, a properties error on INBAND_PASSWORD is only logged and the
				// entity is still imported; every other properties error, or any error without
				// forceAddition, aborts the whole import.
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
	
	private Set<String> importHierarchy(ImportData importData, boolean forceAddition) throws DcmDataAccessException, DcmHierarchyException {
		//Now, add all the entities, starting with DCM servers, as other entities may come under those
		ImportEntity importEntity;
		Hashtable<String, Integer> idMap = new Hashtable<String, Integer>();
		Set<String> failingNodes = Collections.synchronizedSet(new HashSet<String>());
		AtomicInteger entityToImport = new AtomicInteger(0);
		
		for (Iterator<ImportEntity> importEntitiesIterator = importData.importEntities.iterator(); importEntitiesIterator.hasNext();) {
			importEntity = importEntitiesIterator.next();

			// Servers are added and fully awaited first, because other entities resolve their
			// DCM_SERVER_ID through idMap from the server's xml id.
			if (importEntity.type == EntityType.DCM_SERVER) {
				Entity entity = EntityFactory.createEntity(importEntity.type, importEntity.properties, null);
				try {
					addEntity(entity, entityToImport, importEntity.xmlId, idMap, failingNodes, null, null, forceAddition, true, false, false, false, false, true, false, true, -1);
				} catch (Exception ignored) {
					logger.error("Exception in importing server entity : " + importEntity.xmlId + ": " + ignored.getMessage());
				}
			}
		}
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
				// A failed server marks all its dependents as failed too, so their edges are
				// skipped below.
				if (failingNodes.contains(importEntity.serverRefId)) {
					failingNodes.add(importEntity.xmlId);
					continue;
				}
				importEntity.properties.setProperty(EntityProperty.DCM_SERVER_ID.toString(), idMap.get(importEntity.serverRefId).toString());
			}
			Entity entity = EntityFactory.createEntity(importEntity.type, importEntity.properties, null);
			try { 
				// Only NODE entities honour the caller's forceAddition; every other type is always
				// forced.
				addEntity(entity, entityToImport, importEntity.xmlId, idMap, failingNodes, null, null, forceAddition || importEntity.type != EntityType.NODE, true, false, false, false, false, true, false, true, -1);
			} catch (Exception ignored) {
				logger.error("Exception in importing non-server entity : " + importEntity.xmlId + ": " + ignored.getMessage());
			}
		}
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
			
			// An edge is skipped if either end failed, since a failed id has no entry in idMap.
			if (failingNodes.contains(groupXmlId) || failingNodes.contains(nodeXmlId))
				continue;
			
			int groupDcmId = idMap.get(groupXmlId).intValue();
			int nodeDcmId = idMap.get(nodeXmlId).intValue();

			try {
				// Any failure while linking edges wipes the whole hierarchy, both persisted and in
				// memory, before rethrowing.
				addEntityToGroup(groupDcmId, nodeDcmId, true, false, false, false);
			} catch (DcmEntityAlreadyDefinedException e) {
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
	
			completedNoException = true;
		} catch (ParserConfigurationException | SAXException e) {
			throw new DcmInternalException(e);
		} finally {
			StringBuffer message;
			if (completedNoException) {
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
		deleteInternalMemory();
	}

	/**
	 * exports the hierarchy into the given xml file (full file path)
	 */
	@Override
	public void exportHierarchy(String filePath) throws DcmIOException, DcmPropertiesException, DcmSecurityException {
		File file = new File(filePath);
		// Never overwrites an existing file.
		if(file.exists()){
			throw new DcmIOException("Attempt to overwrite existing file", DcmIOException.DcmIOExceptionReason.TARGET_FILE_EXISTS);
		}
		
		exportHierarchy(filePath, null);
	}
}
