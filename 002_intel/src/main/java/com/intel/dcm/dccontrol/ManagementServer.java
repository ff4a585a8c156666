/*
 * Keeps the in-memory registry of managed entities for a management server, which is itself a
 * group entity. It also keeps a second table for nodes and enclosures to monitor, and a table of
 * running plugins keyed by plugin name. The entity tables are guarded by the inherited rwlock and
 * the plugin table by pluginPrwLock. Plugin start and stop callbacks build or drop each plugin's
 * property description, and installEntityPlugin binds that description to an entity.
 * transformIntoSpecificEntity turns a generic entity into a concrete subtype, binds its plugin,
 * reads power-estimator settings and hands it to update, while findEntities searches registered
 * entities by property. Subclasses supply adding, removing, identifying and persisting entities.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmCannotIdentifyException;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmEntityAlreadyDefinedException;
import com.intel.dcm.api.exceptions.DcmHierarchyException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.helpers.EntityDetectInfo;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.global.DcmConstants;
import com.intel.dcm.global.PrivilegeReentrantReadWriteLock;
import com.intel.dcm.intf.plugin.PluginContextKey;
import com.intel.dcm.intf.plugin.PluginMgmt;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.Option;
import com.intel.dcm.intf.plugin.helpers.PduIndexPair;
import com.intel.dcm.intf.plugin.helpers.PropertyEx;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentMap;
import java.util.regex.Matcher;

public abstract class ManagementServer extends Group implements PluginChangedHandler {

    /**
     * Guards pluginTable apart from rwlock. close takes this lock while it already holds the
     * rwlock write lock, so code that needs both should take them in that order.
     */
    protected final PrivilegeReentrantReadWriteLock pluginPrwLock = new PrivilegeReentrantReadWriteLock();

    /* Plugin info, keyed by plugin name. */
    protected HashMap<String, InternalPluginData> pluginTable;

    /* Configured entity table */
    private  HashMap<Integer, Entity> entityTable;
    /**
     * Holds only NODE and ENCLOSURE entities, keyed by id, as a subset of entityTable.
     * addManagedEntity and removeManagedEntity keep the two tables in step under the rwlock write
     * lock.
     */
    private  HashMap<Integer, Entity> monitoringTable;

    /**
     * Used by updateEntityToDB to persist entities. close sets it to null.
     */
    protected DataLogic dataLogic;

    /*
     * last time member who has a write lock
     * last time member who has a read lock
     */
    private StackTraceElement[] lastWriteLocker = null;
    private StackTraceElement[] lastReadLocker = null;

    /**
     * @param id Management Server Id
     * @param isVirtual whether the server is virtual
     * @param dataLogic Data Logic
     */
    protected ManagementServer(int id, boolean isVirtual, DataLogic dataLogic) {
        // The server registers as a DCM_SERVER group, so it inherits the rwlock, groupMembers and
        // isClosed fields used throughout this class.
        super(id, EntityType.DCM_SERVER, null, isVirtual);

        entityTable = new HashMap<Integer, Entity>();
        monitoringTable = new HashMap<Integer, Entity>();

        // The table is created under the plugin write lock, like every other write to pluginTable
        // in this class.
        pluginPrwLock.lockWrite();
        try {
            pluginTable = new HashMap<String, InternalPluginData>();
        } finally {
            pluginPrwLock.unlockWrite();
        }

        this.dataLogic = dataLogic;
    }
    
    /**
     * Get all managed entities.
     * @param entityType
     * @return entities
     */
    public LinkedList<Entity> getAllManagedEntities(EntityType entityType) {
        // Builds a new list under the read lock, so callers can walk it without holding the lock
        // while the table changes. A null entityType returns entities of every type.
        rwlock.readLock().lock();
    	try {
            LinkedList<Entity> list = new LinkedList<Entity>();
    		for (Entity entity : this.entityTable.values()) {
    			if (entityType != null && entity.getEntityType() != entityType) {
    				continue;
    			}
    			list.add(entity);
    		}
    		return list;
    	} finally {
    		rwlock.readLock().unlock();
    	}
    }
    
    /**
     * Get managed entity's ids.
     * @param entityType
     * @return entity ids
     */
    public HashSet<Integer> getAllManagedEntityIds(EntityType entityType) {
        // Same filtering as getAllManagedEntities, but returns only the ids. Because the result is
        // a HashSet, its order is not defined.
        rwlock.readLock().lock();
    	try {
            HashSet<Integer> list = new HashSet<Integer>();
    		for (Entity entity : this.entityTable.values()) {
    			if (entityType != null && entity.getEntityType() != entityType) {
    				continue;
    			}
    			list.add(entity.id);
    		}
    		return list;
    	} finally {
    		rwlock.readLock().unlock();
    	}
    }
    
    /**
     * Get all monitoring entities.
     * @return entities
     */
    public Entity[] getMonitoringEntity(){
    	rwlock.readLock().lock();
    	try {
    		// The empty case must be handled separately. toArray with a one-element array would
    		// otherwise return that array holding a single null instead of an empty array. For one
    		// entity the given array is filled and returned; for more than one a new array of the
    		// right size is allocated.
    		if (this.monitoringTable.size() == 0) {
    			return new Entity[0];
    		}
    		return this.monitoringTable.values().toArray(new Entity[1]);
    	} finally {
    		rwlock.readLock().unlock();
    	}
    }

    /**
     *  Check whether there are entities to be monitored or not
     * @return is monitoring entity
     */
    protected boolean isMonitoringEntity() {
    	rwlock.readLock().lock();
        try {
            // True once at least one node or enclosure has been registered through
            // addManagedEntity.
            return monitoringTable.size() > 0;
        } finally {
            rwlock.readLock().unlock();
        }
    }
        
    /**
     * Regardless of group members, the closing is always recursive
     */
    @Override
    void close() {
    	// A second call returns at once. Children are closed from a snapshot taken under the read
    	// lock, and that lock is released before each entity.close(), so no table lock is held
    	// while children close. After the tables are set to null, other methods of this object can
    	// no longer be used. Any Throwable during teardown is logged and swallowed, so the write
    	// lock is still released and close never throws.
    	if (this.isClosed.get()) {
            return;
    	}
    	
        super.close();
        
        for (Entity entity : getAllManagedEntities(null)) {
            entity.close();
        }

        rwlock.writeLock().lock();
        try {
            entityTable.clear();
            entityTable = null;
            monitoringTable.clear();
            monitoringTable = null;
            dataLogic = null;
            // The plugin write lock is nested inside the rwlock write lock.
            // deleteInternalPluginData sends each entry through updatePluginTable, which takes the
            // plugin write lock again while this thread already holds it.
            pluginPrwLock.lockWrite();
            try {
                deleteInternalPluginData();
                pluginTable = null;
            } finally {
                pluginPrwLock.unlockWrite();
            }
        } catch(Throwable ex) {
            DcControl.logger.error(ex.getMessage());
        } finally {
            rwlock.writeLock().unlock();
        }
    }
    
    /**
     * Returns null when no entity with this id is registered.
     */
    protected Entity getEntity(int entityId) {
        rwlock.readLock().lock();
        try {
            return this.entityTable.get(entityId);
        } finally {
            rwlock.readLock().unlock();
        }
    }

    /**
     * Tells findEntities how stored values are compared with a search string, one class per
     * property.
     */
    enum PropertyTypeClass {
        UNSUPPORTED,
        STRING,
        CASE_INSENSITIVE_STRING,
        NUMBER,
        RESTRICTED_STRING,
        WRITE_ONLY
    }

    /**
     * Any property not listed here is UNSUPPORTED, and findEntities then returns an empty list.
     * STRING allows exact and case-sensitive substring matches. CASE_INSENSITIVE_STRING, which
     * only PLATFORM_ID gets, ignores case for both. NUMBER allows only exact string equality, so
     * "10" does not find "10.0". RESTRICTED_STRING allows only a whole-value match that ignores
     * case, never a partial one.
     */
    private PropertyTypeClass getPropertyTypeClass(EntityProperty property) {
        switch (property) {
            case SNMP_AUTHENTICATION_PASSWORD :
            case SNMP_ENCRYPTION_PASSWORD :
            case BMC_ADDRESS :
            case BMC_USER :
            case BMC_MAC_ADDRESS :
            case BMC_PASSWORD :
            case BMC_KEY :
            case SNMP_ADDRESS :
            case SNMP_COMMUNITY_STRING :
            case SNMP_USER :
            case SSH_ADDRESS :
            case SSH_USER :
            case SSH_PASSWORD :
            case HTTPS_ADDRESS :
            case HTTP_BASIC_USER :
            case HTTP_BASIC_PASSWORD :
            case DCM_SERVER_ADDRESS :
            case EVENT_HANDLER_HOST_ADDRESS :
            case CONNECTOR_NAME :
            case NAME :
            case DESCRIPTION :
            case LOCATION :
            case CUSTOMIZED_PROPERTY :
            case CUSTOMIZED_INFO :
            case CAPABILITIES :
            case DEVICE_MODEL :
            case UUID :
            case ENCLOSURE_ADDRESS :
            case UCS_USER :
            case UCS_PASSWORD :
            case DISTINGUISHED_NAME :
            case PWR_ESTIMATOR :
            case ASSET_TAG :
            case USER_DEFINED_TAG :
            case MGMT_CONSOLE_URL :
            case CUSTOMIZED_CONSOLE_URL :
            case IDRAC_TAG :
            case SERVICE_TAG :
            case FIRMWARE_VERSION :
            case MGMT_PROCESSOR_TYPE :
            case SERIAL_NUMBER :
            case BMC_GUID :
            case TMM_LICENSE :
            case SOL_INFO :
            case SOL_SECRET :
            case VNC_INFO :
            case VNC_SECRET:
            case ORIGINAL_CAPABILITY:
            case IDRAC_LOCATION:
            case DEVICE_SIZE:
                return PropertyTypeClass.STRING;
            case PLATFORM_ID:
                return PropertyTypeClass.CASE_INSENSITIVE_STRING;
            case INBAND_SSH_PORT :
            case SSH_PORT :
            case HTTPS_PORT :
            case EVENT_HANDLER_PORT :
            case SERVER_POWER_SAMPLING_PERIOD :
            case SERVER_THERMAL_SAMPLING_PERIOD :
            case DCM_SERVER_ID :
            case DIMENSION :
            case NAMEPLATE_PWR :
            case DERATED_PWR :
            case NAMEPLATE_PWR_UNMNGD_EQPMNT :
            case PDU_PWR_LIMIT :
            case NODE_PWR_LIMIT :
            case DCM_SERVER_PORT :
            case REQUESTED_TIMEOUT :
            case MAX_PWR_BUDGET :
            case MIN_PWR_BUDGET:
            case TEMPERATURE_UPPER_LIMIT :
            case HARD_CAPPING :
            case EFFICIENT_LOWER_LIMIT :
            case AGGREGATION_MULTIPLIER :
            case MIN_POWER_DRAW :
            case MAX_POWER_DRAW :
            case CAPABILITY_DISABLED :
            case OUTLET_NUM :
            case PDU_RATING :
            case SNMP_PORT :
            case PHASE_NUM :
            case INBAND_REST_PORT :
                return PropertyTypeClass.NUMBER;
            case SNMP_AUTHENTICATION_PROTOCOL :
            case SNMP_ENCRYPTION_PROTOCOL :
            case IPMI_CIPHER_SUITE :
            case SNMP_PROTOCOL :
            case ENABLE_TLS :
            case ENTITY_TYPE :
            case NODE_STATUS :
            case NODE_POLICY_STATUS :
            case DEVICE_TYPE :
            case ENCLOSURE_STATUS :
            case GROUP_LIMIT_ON_ENCLOSURE :
            case PDU_PWR_AS_IT_EQPMNT_PWR :
            case AUTHENTICATE_ENTITY:
            case REPORT_INLET_TEMP:
                return PropertyTypeClass.RESTRICTED_STRING;
            case INBAND_OS_TYPE :
            case INBAND_ADDRESS :
            case INBAND_USERNAME :
            case INBAND_PASSWORD :
            case INBAND_REST_USERNAME :
            case INBAND_REST_PASSWORD :
                return PropertyTypeClass.STRING;
            default:
                return PropertyTypeClass.UNSUPPORTED;
        }
    }
    
    /**
     * Returns the ids of matching entities, or an empty list. The list is built under the read
     * lock and returned after the lock is released.
     */
    protected Collection<Integer> findEntities(
            EntityProperty property, String searchString, boolean fullMatch) {
        LinkedList<Integer> list = new LinkedList<Integer>();
    	this.rwlock.readLock().lock();
        try {
            PropertyTypeClass entityTypeClass = getPropertyTypeClass(property);
            if (entityTypeClass == PropertyTypeClass.UNSUPPORTED) {
                return list;
            }

            String propertyName = null;
            String propertyValueToFind = null;
            if (property == EntityProperty.CUSTOMIZED_PROPERTY) {
                // A customized-property search string has the form name:value. The split limit of
                // 2 keeps later colons in the value, so "tag:a:b" searches property "tag" for
                // "a:b". A blank name is rejected with a NullPointerException.
                propertyName = searchString.split(":",2)[0];
                propertyValueToFind = searchString.split(":",2)[1];
                if (propertyName == null) {
                    throw new NullPointerException("customized property name is null");
                } else if (propertyName.trim().isEmpty()) {
                    throw new NullPointerException("customized property name is blank");
                }
                if (propertyValueToFind == null) {
                    throw new NullPointerException("customized property value string is null");
                }
            } else {
                // Other properties are looked up in each entity's Properties under the enum
                // constant's string form.
                propertyName = property.toString();
                propertyValueToFind = searchString;
            }

    		for (Entity entity : entityTable.values()) {
                // Virtual entities and entities still being initialised never appear in results.
                if (entity.isVirtual == true) {
                        continue;
                }
                if (entity.isIniting() == true) {
                    continue;
                }

                // ENTITY_TYPE is checked against the entity's type name rather than its stored
                // properties, ignoring case, so "node" finds NODE entities. It is always a
                // whole-value match, whatever fullMatch says.
                if (property == EntityProperty.ENTITY_TYPE) {
                    if (entity.getEntityType().name().equalsIgnoreCase(propertyValueToFind)) {
                        list.add(entity.getId());
                    }
                    continue;
                }

                Properties properties = entity.getEntityProperties(property == EntityProperty.NODE_PWR_LIMIT);
                String propertyValue = properties.getProperty(propertyName);
                // Entities that do not carry the property are skipped.
                if (propertyValue == null) {
                    continue;
                }

                /* Write-only property cannot be compared */
                Properties woproperties = entity.getEntityWriteOnlyProperties(properties);
                if (woproperties.containsKey(propertyName)) {
                    continue;
                }

                // The first match wins. Example: PLATFORM_ID stored as "AbC-01" and searched with
                // "abc" and fullMatch false fails both whole-value tests, then matches because
                // "ABC-01" contains "ABC". A STRING property NAME stored as "Rack1" and searched
                // with "rack" does not match, because the substring test is case-sensitive.
                if (((entityTypeClass == PropertyTypeClass.RESTRICTED_STRING) ||
                        (entityTypeClass == PropertyTypeClass.CASE_INSENSITIVE_STRING))
                        && propertyValue.equalsIgnoreCase(propertyValueToFind)) {
                    list.add(entity.getId());
                } else if (propertyValue.equals(propertyValueToFind)) {
                    list.add(entity.getId());
                } else if (!fullMatch) {
                    if ((entityTypeClass == PropertyTypeClass.CASE_INSENSITIVE_STRING)
                            && propertyValue.toUpperCase().contains(propertyValueToFind.toUpperCase())) {
                        list.add(entity.getId());
                    } else if ((entityTypeClass == PropertyTypeClass.STRING)
                            && propertyValue.contains(propertyValueToFind)) {
                        list.add(entity.getId());
                    }
                }
            }

		} finally {
			this.rwlock.readLock().unlock();
		}
		return list;
	}

    /**
     * Transform into specific entity, including create a specific node, an enclosure, or a virtual machine
     */
    protected void transformIntoSpecificEntity(EntityCommEventHandler entityCommEventHandler, 
            boolean forceAddition, boolean passToDataLogic, boolean discoverNodes, boolean tryConnect) 
                    throws DcmCommunicationException, DcmPropertiesException, DcmIllegalArgumentException {
        // The generic entity held by the handler is replaced by a concrete subtype chosen from its
        // entity type. The handler is pointed at the new entity inside each branch, before the
        // shared copying steps below. Any other type is logged and rejected with the standard
        // IllegalArgumentException.
        Entity entity = entityCommEventHandler.getEntity();
        EntityType entityType = entity.getEntityType();

        //depending on entity type, create a subtype of entity
        Entity newEntity;

        switch (entityType) {
            case NODE :
                newEntity = new Node();
                newEntity.setIniting(entity.isIniting());
                newEntity.setCollectingPd(entity.isCollectingPd());

                // The node also takes over the old entity's read-only properties, seeded from its
                // current property set.
                entityCommEventHandler.setEntity(newEntity);

                // move the event recycling token over to the new node
                String recyclingToken = (String) entity.removeEntityProperty(Node.InternalNodeProperty.EVENT_RECYCLING_TOKEN);
                ((Node) newEntity).setEventRecyclingToken(recyclingToken);

                ((Node) newEntity).refreshReadOnlyProperties(entity.getEntityProperties());
                break;
            case RACK :
            case ROW :
            case ROOM :
            case DATACENTER :
            case VM :
            case VM_GROUP :
                newEntity = new Group(entityType);
                newEntity.setIniting(entity.isIniting());
                newEntity.setCollectingPd(entity.isCollectingPd());

                entityCommEventHandler.setEntity(newEntity);
                break;
            case ENCLOSURE :
                newEntity = new Enclosure(entityType);
                newEntity.setIniting(entity.isIniting());
                newEntity.setCollectingPd(entity.isCollectingPd());

                entityCommEventHandler.setEntity(newEntity);

                ((Enclosure) newEntity).refreshReadOnlyProperties(entity.getEntityProperties());
                break;
            // Unlike the other subtypes, a logical group does not copy the collecting flag.
            case LOGICAL_GROUP :
                newEntity = new LogicalGroup();
                newEntity.setIniting(entity.isIniting());

                entityCommEventHandler.setEntity(newEntity);
                break;
            default :
                String msg = 
                    String.format("Illegal entity type: %1$s", entityType);
                DcControl.logger.error(msg);
                throw new IllegalArgumentException(msg);
        }
        
        // The steps below apply to every subtype: owner, platform id, attributes, capabilities,
        // plugin, id, estimators, and finally update.
        newEntity.setManagingServer(this);
        newEntity.setPlatformId(entity.getPlatformId());
        newEntity.setEntityAttributes(entity.getEntityAttributes());

        // Each capability string is read, used to initialise the new entity, and then removed from
        // the old entity before its properties are collected for update.
        String capabilityTypes = entity.getEntityPropertyString(EntityProperty.CAPABILITIES);
        newEntity.initEntityCapability(capabilityTypes);
        entity.removeEntityProperty(EntityProperty.CAPABILITIES);

        String originalCapabilityTypes = entity.getEntityPropertyString(EntityProperty.ORIGINAL_CAPABILITY);
        newEntity.initEntityOriginalCapability(originalCapabilityTypes);
        entity.removeEntityProperty(EntityProperty.ORIGINAL_CAPABILITY);

        // Both the old and the new entity get the same plugin: the old one with unique-property
        // checking enabled, the new one without. The boolean results are ignored, so a plugin
        // missing from pluginTable leaves both unbound and the transform continues.
        ConnectorType connector = entity.getConnectorType();
        if (connector != null) {
            String pluginName = connector.pluginFilename();

            /*
             * Assign correct plugin to each entity in entity controller.
             * Use internal plugin data.
             */
            installEntityPlugin(entity, pluginName, true, false, false);
            installEntityPlugin(newEntity, pluginName, false, false, id == -2);
        }
        // Preset the entity id from the original entity.
        newEntity.setId(entity.getId());

        // Power-estimator settings are read from this property set before update is called with
        // the same set.
        Properties entityProperties = entity.getEntityProperties(false);
        setPDUOutletEstimatorIfExsit(newEntity,entityProperties);
        setPSUEstimatorIfExsit(newEntity,entityProperties);

        // update finishes the work with the caller's flags. Its exceptions reach the caller
        // unchanged.
        newEntity.update(entityCommEventHandler, entityProperties, forceAddition, passToDataLogic, discoverNodes, tryConnect);
    }

    /**
     * Reads PWR_ESTIMATOR when it matches pduEstimatorPattern. Group 1 is split on ";" and each
     * part matched with idIndexPattern for a PDU entity id and an outlet index. Parts that do not
     * match are skipped, and an id that is not registered gives a pair with a null entity. Any
     * exception, such as a number that cannot be parsed, is logged at debug level and drops the
     * whole estimator without stopping the caller. setOutletEstimator is called only when at least
     * one pair was built.
     */
    protected void setPDUOutletEstimatorIfExsit(Entity entity,Properties newProperties) {
        try {
            String powerEstimator = newProperties.getProperty(EntityProperty.PWR_ESTIMATOR.name());
            if (powerEstimator == null) {
                return;
            }
            Matcher pduEstimatorMatcher = DcmConstants.pduEstimatorPattern.matcher(powerEstimator);
            if (pduEstimatorMatcher.matches()) {
                String estimatorValue = pduEstimatorMatcher.group(1);
                String[] idIndexPairs = estimatorValue.split(";");
                LinkedList<PduIndexPair> pduIndexPairs = new LinkedList<PduIndexPair>();
                for (String inIndex: idIndexPairs) {
                    Matcher idIndexMatcher = DcmConstants.idIndexPattern.matcher(inIndex);
                    if (idIndexMatcher.matches()) {
                        int pduEntityId = Integer.valueOf(idIndexMatcher.group(1));
                        Entity pduEntity = getEntity(pduEntityId);
                        int index = Integer.valueOf(idIndexMatcher.group(2));
                        pduIndexPairs.add(new PduIndexPair(pduEntity, index));
                    }
                }
                if (pduIndexPairs.size() > 0) {
                    setOutletEstimator(entity,pduIndexPairs,newProperties);
                }
            }
        } catch (Exception ignored) {
            DcControl.logger.debug(ignored.getMessage());
        }
    }
    /**
     * Applies only to enclosures. Group 1 of psuEstimatorPattern is split on ";" and every part
     * must parse as an integer server id. One part that does not parse raises an exception, which
     * is logged at debug level, and no estimator is set.
     */
    protected void setPSUEstimatorIfExsit(Entity entity,Properties newProperties) {
        if(entity.getEntityType() != EntityType.ENCLOSURE) {
            return;
        }
        try {
            String powerEstimator = newProperties.getProperty(EntityProperty.PWR_ESTIMATOR.name());
            if (powerEstimator == null) {
                return;
            }
            Matcher psuEstimatorMatcher = DcmConstants.psuEstimatorPattern.matcher(powerEstimator);
            if (psuEstimatorMatcher.matches()) {
                String estimatorValue = psuEstimatorMatcher.group(1);
                String[] ids = estimatorValue.split(";");
                int serverIdList[] = new int[ids.length];
                int index = 0;
                for (String id : ids) {
                    int serverEntityId = Integer.valueOf(id);
                    serverIdList[index++] = serverEntityId;
                }

                if (serverIdList.length > 0) {
                    setPSUEstimator(entity,serverIdList,newProperties);
                }
            }
        } catch (Exception ignored) {
            DcControl.logger.debug(ignored.getMessage());
        }
    }
    /**
     * An empty hook here. Subclasses can override it to apply the parsed server ids.
     */
    protected void setPSUEstimator(Entity entity,int[] serverIds,Properties newProperties) {
    }
    /**
     * An empty hook here. Subclasses can override it to apply the parsed PDU and index pairs.
     */
    protected void setOutletEstimator(Entity entity,LinkedList<PduIndexPair> pduIndexPairs,Properties newProperties) {
    }
    
	/**
	 * Only get the physical tree root nodes
	 */
    public HashSet<Entity> getAllPhysicalTreeRootEntities() {
    	// Roots are entities that are not logical groups and have no physical parent. Virtual
    	// entities are included, unlike in getAllRootEntities.
    	rwlock.readLock().lock();
        try {
        	HashSet<Entity> physicalTreeRootEntities = new HashSet<Entity>();
            for (Entity entity : this.entityTable.values()) {
                if (entity._entityType != EntityType.LOGICAL_GROUP && entity.findPhysicalParent() == null) {
                    physicalTreeRootEntities.add(entity);
                }
            }
    		return physicalTreeRootEntities;
    	} finally {
    		rwlock.readLock().unlock();
    	}
    }
    
    /**
     * Get non-virtual entities without parents, optionally of the given type
     */
    public LinkedList<Entity> getAllRootEntities(EntityType entityType) {
    	// Skips virtual entities and any entity with at least one parent of any kind. A parentless
    	// logical group is therefore returned, unlike in getAllPhysicalTreeRootEntities.
    	rwlock.readLock().lock();
        try {
            LinkedList<Entity> list = new LinkedList<Entity>();
            for (Entity entity : this.entityTable.values()) {
                if (entity.isVirtual == true) {
                    continue;
                }
                Collection<Group> entityParents = entity.getAllParents();
                if (entityParents.size() != 0) {
                    continue;
                }
                //compare entity type
                if (entityType != null && entity.getEntityType() != entityType) {
                    continue;
                }
                list.add(entity);
            }
            return list;
    	} finally {
            rwlock.readLock().unlock();
    	}
    }

    /**
     * Maps each plugin property name to its DEFAULT option value, or to null when there is none;
     * if DEFAULT appears twice, the later one wins. A property whose ACCESS_MODE option equals
     * exactly "WRITE_ONLY" is also recorded as write-only. For example, property X with DEFAULT 5
     * and ACCESS_MODE WRITE_ONLY gives {X=5} plus write-only {X}. Null options are skipped.
     */
    protected InternalPluginData buildInternalPluginData(PluginMgmt pluginMgmt) {
        PropertyEx[] pluginProperties = pluginMgmt.getPluginProperties();

        HashMap<String,String> allProperties = new HashMap<String,String>();
        HashSet<String> writeOnlyPropertyNames = new HashSet<String>();

        for (int i = 0; i < pluginProperties.length; i++) {
            String propertyName = pluginProperties[i].getName();
            String defaultValue = null;

            Option[] options = pluginProperties[i].getOptions();

            if (options != null) {
                for (Option o : options) {
                    if (o != null) {
                        switch (o.getType()) {
                            case ACCESS_MODE : {
                                if (o.getValue().equals("WRITE_ONLY")) {
                                    writeOnlyPropertyNames.add(propertyName);
                                }
                                break;
                            }
                            case DEFAULT : {
                                defaultValue = o.getValue();
                                break;
                            }
                            default: {
                            	break;
                            }
                        }
                    }
                }
            }

            allProperties.put(propertyName, defaultValue);
        }

        return new InternalPluginData(allProperties, writeOnlyPropertyNames, pluginMgmt);
    }
    
    /**
     * Returns null when no plugin of that name is in the table.
     */
    protected InternalPluginData getInternalPluginData(String pluginName) {
        pluginPrwLock.lockRead();
        try {
            return pluginTable.get(pluginName);
        } finally {
            pluginPrwLock.unlockRead();
        }
    }

    /**
     * Non-null data adds a new entry or replaces an existing one. Null data removes the entry and
     * clears the removed object's fields. A null name is ignored, and while the server is closing
     * the table is left unchanged.
     */
    private void updatePluginTable(String pluginName, InternalPluginData internalPluginData) {
        if (pluginName == null) {
            DcControl.logger.trace("got null service name, do nothing");
            return;
        }

        pluginPrwLock.lockWrite();
        try {
            if (isClosing()) {
                return;
            }

            if (internalPluginData != null) {
                if (pluginTable.put(pluginName, internalPluginData) != null) {
                    DcControl.logger.trace("service " + pluginName + " already exists in pluginTable, update it");
                } else {
                    DcControl.logger.trace("service " + pluginName + " has been added to pluginTable. "
                            + internalPluginData.toString());
                }
            } else {
                InternalPluginData removedObject = pluginTable.remove(pluginName);

                if (removedObject != null) {
                    removedObject.allProperties = null;
                    removedObject.writeOnlyProperties = null;
                    removedObject.pluginMgmt = null;

                    DcControl.logger.trace("service " + pluginName + " has been removed from pluginTable");
                } else {
                    DcControl.logger.trace("service " + pluginName + " doesn't exist in pluginTable, do nothing");
                }
            }
        } finally {
            pluginPrwLock.unlockWrite();
        }
    }

    /**
     * Rebuilds the property description from the plugin's current properties, replacing any entry
     * the plugin already had.
     */
    @Override
    public void handlePluginStarted(String pluginName, PluginMgmt pluginMgmt) {
        updatePluginTable(pluginName, buildInternalPluginData(pluginMgmt));
    }

    /**
     * Removes the stopped plugin's entry through the same path that close uses.
     */
    @Override
    public void handlePluginStopped(String pluginName) {
        updatePluginTable(pluginName, null);
    }

    private void deleteInternalPluginData() {
        // Loops over a copy of the keys because updatePluginTable removes entries from the map.
        // Walking keySet directly while removing would throw ConcurrentModificationException.
        for (String pluginName : pluginTable.keySet().toArray(new String[0])) {
            updatePluginTable(pluginName, null);
        }
    }
    
    protected abstract void addEntity(
            AddEntityEventHandler addEntityEventHandler, boolean forceAddition, boolean passToDataLogic,
            boolean discoverNodes, boolean tryConnect) throws DcmDataAccessException, DcmCommunicationException,
                    DcmPropertiesException, DcmIllegalArgumentException;
    
    protected abstract IdentifyEntityCommEventHandlerWrapper identifyEntity(Entity entity, NodeCommEventHandler nodecomm, 
            ConcurrentMap<PluginContextKey, Object> pluginContext) 
                    throws DcmCannotIdentifyException, DcmCommunicationException,
                    DcmPropertiesException, DcmIllegalArgumentException;
    protected abstract EntityDetectInfo detectNode(Node node, NodeCommEventHandler nodecomm) 
                    throws DcmCommunicationException, DcmPropertiesException, DcmIllegalArgumentException;

    protected abstract void removeEntity(
            int entityId, boolean removeFromDataLogic, boolean removeChildren, boolean sendEvent)
                    throws DcmDataAccessException, DcmHierarchyException, DcmCommunicationException, 
                    DcmIllegalIdException, DcmIllegalStateException;
    protected abstract void addEntityToGroup(
            int groupId, int entityId, boolean checkDupDataFlow, 
            boolean addToSubtrees, boolean isVirtualLink, boolean sendEvent) throws DcmDataAccessException, 
            DcmHierarchyException;
    protected abstract void removeFromGroup(
            int groupId, int entityId, boolean removeFromSubtrees, boolean isVirtualLink)
            throws DcmDataAccessException, DcmHierarchyException;

    protected abstract void updateEntity(int entityId, Properties properties, Map<Integer, Object> physicalParents,
            boolean forceUpdate, boolean passToDataLogic)
            throws DcmDataAccessException, DcmCommunicationException, DcmPropertiesException, DcmIllegalArgumentException,
            DcmEntityAlreadyDefinedException;
    
    protected boolean installEntityPlugin(Entity entity, String pluginName, boolean toCheckUniqueProperties, 
            boolean putToUniquePropertyTable, boolean sendPluginBoundEvent) throws DcmPropertiesException {
    	// Returns false and changes nothing when the plugin is not in pluginTable. Otherwise the
    	// entity gets the plugin's management object and its property tables. If dispatching the
    	// bound event throws DcmEntityAlreadyDefinedException, the binding is removed before the
    	// exception is rethrown, so the entity is not left bound. Only nodes and enclosures get
    	// the event, and only when the caller asks for it.
    	pluginPrwLock.getWritePrivilege();
    	try {
            InternalPluginData internalPluginData = pluginTable.get(pluginName);

            if (internalPluginData == null) {
                return false;
            }
            
            entity.assignPluginMgmt(pluginName, internalPluginData.pluginMgmt,
                    internalPluginData.allProperties, internalPluginData.writeOnlyProperties);
            
            try {
                if (sendPluginBoundEvent && (entity instanceof Node || entity instanceof Enclosure)) {
                    // enclosures reuse the node plugin bound event
                    Core.getInstance().getEventDispatcher().dispatch(new NodePluginBoundEvent(this, entity));
                }

                return true;
            } catch (DcmEntityAlreadyDefinedException e) {
                entity.removePluginMgmt();
                throw e;
            }

        } finally {
            pluginPrwLock.ungetWritePrivilege();
        }
    }
    
    protected void deleteInternalMemory() {
        // Empties the group members and both entity tables under the write lock. Unlike close, the
        // tables and the plugin table stay usable afterwards.
        rwlock.writeLock().lock();
        try {
            groupMembers.clear();
            entityTable.clear();
            monitoringTable.clear();
        } finally {
            rwlock.writeLock().unlock();
        }
    }

    protected void addManagedEntity(Entity entity) {
    	// An entity whose id is already present replaces the old entry. Nodes and enclosures are
    	// also put in the monitoring table.
    	rwlock.writeLock().lock();
    	try {
	        entityTable.put(entity.getId(), entity);
	        //add nodes in monitoring table
	        if (entity.getEntityType() == EntityType.NODE || entity.getEntityType() == EntityType.ENCLOSURE) {
	            monitoringTable.put(entity.getId(), entity);
	        }
    	} finally {
    		rwlock.writeLock().unlock();
    	}
    }

    protected void removeManagedEntity(Entity entity) {
    	rwlock.writeLock().lock();
    	try {
	       // Removal is by id, using the type of the entity passed in to decide whether the
	       // monitoring entry is removed too.
	       entityTable.remove(entity.getId());
	        if (entity.getEntityType() == EntityType.NODE || entity.getEntityType() == EntityType.ENCLOSURE) {
	            monitoringTable.remove(entity.getId());
	        }
    	} finally {
    		rwlock.writeLock().unlock();
    	}
    }
    
    protected HashMap<Integer, Entity> getEntityTable() {
        // Returns the live table, not a copy, and takes no lock, unlike the getters above.
        return entityTable;
    }

    public abstract void maintainDB() throws DcmDataAccessException, DcmCommunicationException, DcmNotSupportedException;

    public void updateEntityToDB(Entity entity) throws DcmDataAccessException {
        try {
            // If the database update fails, restoreConfiguration is called on the entity and the
            // failure is logged at trace level. The same exception is then rethrown to the caller.
            dataLogic.updateEntity(entity);
        } catch (DcmDataAccessException e) {
            entity.restoreConfiguration();
            String msg = "Error: failed to update entity to DB with id:" + entity.getId();
            DcControl.logger.trace(msg);
            throw e;
        }
    }
}
