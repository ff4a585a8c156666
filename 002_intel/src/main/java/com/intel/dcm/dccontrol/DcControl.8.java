package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmEntityAlreadyDefinedException;
import com.intel.dcm.api.exceptions.DcmHierarchyException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalPolicyException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmOperationFailedException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.core.Core;
import com.intel.dcm.infrastructure.EventListener;
import com.intel.dcm.intf.plugin.helpers.BladeInfo;
import com.intel.dcm.intf.plugin.helpers.ComponentFault;
import com.intel.dcm.intf.plugin.helpers.ComponentFaultHelper;
import com.intel.dcm.intf.plugin.helpers.EntityHealthData;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.GroupedNode;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcm.intf.plugin.helpers.SelData;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginUnsupportedOperationException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;
import org.apache.logging.log4j.Logger;

/**
 * Data-centre control layer. Each public operation here returns an empty result, or does nothing,
 * once shutdown has begun, and otherwise runs under the shared read lock, which is released in a
 * finally block.
 */
public class DcControl implements AllDcControlInterface, EventListener {

    static Logger logger;
    private AtomicBoolean shutDownInProgress;
    private static final SimpleDateFormat dateFormatter;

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
        // Starts from prevChanged so that a chain of calls reports whether any property of the
        // entity changed, not just this one.
        boolean changed = prevChanged;
        String oldValue = oldProperties.getProperty(propertyName.toString());
        // Compares null-aware in both directions: null to "x", "x" to null and "x" to "y" all
        // count as changes, and null to null does not. The comparison is case-sensitive.
        if ((newValue != null && (!newValue.equals(oldValue))) || (oldValue != null) && (!oldValue.equals(newValue))) {
            // Only the value put on the list is decrypted. The comparison above uses newValue as
            // passed in.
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
        if (shutDownInProgress()) {
            return;
        }

        // The read lock covers the whole rediscovery, including every modelling call that adds,
        // moves or detaches nodes.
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
            // Enclosure types without a blade connector are left untouched, and no children are
            // added or removed.
            if (bladeConnector == null) { // this enclosure type have no blade core connector
                return;
            }

            GroupedNode nodesInGroup = null;
            Enclosure enclosure = (Enclosure) enclosureEntity;
            nodesInGroup = enclosure.rediscoverEnclosure(entityId);
            if (nodesInGroup != null) {
                LinkedList<Entity> allExistingBlades = new LinkedList<Entity>();
                // Candidate blades are all NODE entities whose assigned plugin matches the blade
                // connector's plugin file name, ignoring case, wherever they currently sit in the
                // hierarchy.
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
                // parentAddress is always assigned by this switch. For UCS, ucsNullCount records
                // missing credentials so that the new-node property array below can be shortened
                // by the same amount.
                switch (enclosureConnector) {
                    case ciscoUCSChassis:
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
                        password = enclosureEntity.getEntityPropertyString(EntityProperty.HTTP_BASIC_PASSWORD);
                        port = enclosureEntity.getEntityPropertyString(EntityProperty.HTTPS_PORT);
                        toAuth = Boolean.parseBoolean(enclosureEntity.getEntityPropertyString(EntityProperty.AUTHENTICATE_ENTITY));
                        break;
                    default:
                        parentAddress = enclosureEntity.getEntityPropertyString(EntityProperty.SSH_ADDRESS);
                }
                GroupedNode group;
                HashSet<Integer> realSubNodes = new HashSet<Integer>();
                group = nodesInGroup;

                for (BladeInfo blade : group.enclosureBladeInfo.blades) {
                    // A blade with a null or empty service tag is an empty slot. Such a slot never
                    // creates a node and never keeps an existing child attached.
                    if (blade.serviceTag == null || blade.serviceTag.equalsIgnoreCase("")) {
                        continue; //=== empty slot
                    }
                    LinkedList<Integer> existingIds = new LinkedList<Integer>();
                    for (Entity entity : allExistingBlades) {
                        Properties props = entity.getEntityProperties(false);
                        // Each connector type matches an existing entity to the blade by a
                        // different key. UCS compares PLATFORM_ID with serviceTag, RESTful devices
                        // compare PLATFORM_ID with nodeID, Dell CMC compares SERVICE_TAG with
                        // serviceTag, and all others compare UUID with serviceTag. All matching
                        // ignores case.
                        switch (enclosureConnector) {
                            case ciscoUCSChassis:
                                boolean changed = false;
                                LinkedList<Property> changedPropertyList = new LinkedList<Property>();
                                String serialNmb = props.getProperty(EntityProperty.PLATFORM_ID.toString());
                                if ((serialNmb != null) && serialNmb.equalsIgnoreCase(blade.serviceTag)) {
                                    existingIds.add(entity.getId());
                                    changed = updatePropertyList(changedPropertyList, EntityProperty.DISTINGUISHED_NAME, props, blade.distinguishedName, changed);
                                    changed = updatePropertyListIgnoreCase(changedPropertyList, EntityProperty.HTTPS_ADDRESS, props, parentAddress, changed);
                                    changed = updatePropertyListIgnoreCase(changedPropertyList, EntityProperty.HTTPS_PORT, props, enclosureEntity, changed);
                                    changed = updatePropertyList(changedPropertyList, EntityProperty.UCS_USER, props, userName, changed, false);
                                    changed = updatePropertyList(changedPropertyList, EntityProperty.UCS_PASSWORD, props, password, changed, true);
                                    // Properties are written only when at least one differs, and
                                    // then only the differing ones are written.
                                    if (changed) {
                                        Core.getInstance().getDcmApi().getDcModelingApi().setEntityProperties(entity.getId(), changedPropertyList.toArray(new Property[0]), true);
                                    }
                                }
                                break;
                            case restfulDevice:
                                changed = false;
                                changedPropertyList = new LinkedList<Property>();
                                String uuid = props.getProperty(EntityProperty.PLATFORM_ID.toString());
                                if ((uuid != null) && uuid.equalsIgnoreCase(blade.nodeID)) {
                                    existingIds.add(entity.getId());
                                    changed = updatePropertyList(changedPropertyList, EntityProperty.DISTINGUISHED_NAME, props, blade.distinguishedName, changed);
                                    changed = updatePropertyListIgnoreCase(changedPropertyList, EntityProperty.HTTPS_ADDRESS, props, parentAddress, changed);
                                    changed = updatePropertyListIgnoreCase(changedPropertyList, EntityProperty.HTTPS_PORT, props, port, changed);
                                    changed = updatePropertyList(changedPropertyList, EntityProperty.HTTP_BASIC_USER, props, userName, changed, false);
                                    changed = updatePropertyList(changedPropertyList, EntityProperty.HTTP_BASIC_PASSWORD, props, password, changed, false);
                                    if (changed) {
                                        Core.getInstance().getDcmApi().getDcModelingApi().setEntityProperties(entity.getId(), changedPropertyList.toArray(new Property[0]), true);
                                    }
                                }
                                break;
                            case dellCMCSSH:
                                String service_tag = props.getProperty(EntityProperty.SERVICE_TAG.toString());
                                if ((service_tag != null) && service_tag.equalsIgnoreCase(blade.serviceTag)) {
                                    existingIds.add(entity.getId());
                                }
                                // This check runs for every candidate blade on this connector, not
                                // only for the one matched above.
                                if (!parentAddress.equalsIgnoreCase(props.getProperty(EntityProperty.ENCLOSURE_ADDRESS.toString()))) {
                                    Property[] newDnProperty = new Property[1];
                                    newDnProperty[0] = new Property(EntityProperty.ENCLOSURE_ADDRESS, parentAddress);
                                    Core.getInstance().getDcmApi().getDcModelingApi().setEntityProperties(entity.getId(), newDnProperty, true);
                                }
                                break;
                            default:
                                uuid = props.getProperty(EntityProperty.UUID.toString());
                                if ((uuid != null) && uuid.equalsIgnoreCase(blade.serviceTag)) {
                                    existingIds.add(entity.getId());
                                    String enclosureAddress = props.getProperty(EntityProperty.ENCLOSURE_ADDRESS.toString());
                                    // Null-aware comparison: a missing stored address is replaced
                                    // when the enclosure has one, and a differing address is
                                    // overwritten.
                                    if (((enclosureAddress == null) && (parentAddress != null)) || ((enclosureAddress != null) && !enclosureAddress.equals(parentAddress))) {
                                        Properties entityProperties = new Properties();
                                        entityProperties.put(EntityProperty.ENCLOSURE_ADDRESS.name(), parentAddress);
                                        Core.getInstance().getDcControl().updateEntity(entity.getId(), entityProperties, null, true, false);
                                    }
                                }
                        }
                    }
                    // Every matched entity is recorded as a real sub-node before any reparenting,
                    // so the cleanup pass at the end keeps it.
                    for (int existingId : existingIds) {
                        realSubNodes.add(existingId);
                        // Moves the matched node under this enclosure. If it is already there,
                        // nothing happens. A positive parent id is detached first. Zero or a
                        // negative id is treated as having no parent.
                        int parent = Core.getInstance().getDcmApi().getDcModelingApi().getPhysicalParent(existingId);
                        if (parent == entityId) {
                            continue;
                        }
                        if (parent > 0) {
                            Core.getInstance().getDcmApi().getDcModelingApi().disassociateEntity(parent, existingId);
                        }
                        Core.getInstance().getDcmApi().getDcModelingApi().associateEntity(entityId, existingId);
                    }
                    // A blade that matched at least one existing node is only reparented, and no
                    // duplicate node is created.
                    if (!existingIds.isEmpty()) { //=== update only parent
                        continue;
                    }

                    int index = 0;
                    // propertyCount must equal the number of props[index++] writes below. Too few
                    // slots throws an out-of-bounds error, and too many leaves null entries.
                    int propertyCount = 6; //=== NAME, UUID, ENCLOSURE_ADDRESS, PLATFORM_ID, DERATED_PWR, CONNECTOR_NAME
                    switch (enclosureConnector) {
                        case ciscoUCSChassis:
                        case restfulDevice:
                            // UCS and RESTful nodes hold nine connector-specific properties plus
                            // DERATED_PWR and CONNECTOR_NAME, which makes 11. Each missing UCS
                            // credential removes one, so a chassis without a password gives 10.
                            // Dell CMC holds three plus two, which makes 5.
                            propertyCount = 11;
                            propertyCount -= ucsNullCount;
                            break;
                        case dellCMCSSH:
                            propertyCount = 5;
                            break;
                    }
                    Property[] props = new Property[propertyCount];
                    //=== NODE related properties
                    switch (enclosureConnector) {
                        case ciscoUCSChassis:
                            props[index++] = new Property(EntityProperty.NAME, parentAddress + "/" + blade.distinguishedName);
                            props[index++] = new Property(EntityProperty.HTTPS_ADDRESS, parentAddress);
                            props[index++] = new Property(EntityProperty.HTTPS_PORT, enclosureEntity.getEntityPropertyString(EntityProperty.HTTPS_PORT));
                            String ucsUser = enclosureEntity.getEntityPropertyString(EntityProperty.UCS_USER);
                            if (ucsUser != null) {
                                props[index++] = new Property(EntityProperty.UCS_USER, ucsUser);
                            }
                            String ucsPass = enclosureEntity.getEntityPropertyString(EntityProperty.UCS_PASSWORD);
                            if (ucsPass != null) {
                                // The enclosure's stored password is decrypted before it is handed
                                // to addEntity for the new node.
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
                            // Records when this node was created by rediscovery, formatted with
                            // the shared dateFormatter.
                            props[index++] = new Property(EntityProperty.CREATION_DATE, dateFormatter.format(new Date()));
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
                            props[index++] = new Property(EntityProperty.CREATION_DATE, dateFormatter.format(new Date()));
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
                    // Every newly created blade node starts with a fixed derated power of "400",
                    // whatever the connector.
                    props[index++] = new Property(EntityProperty.DERATED_PWR, "400");
                    props[index++] = new Property(EntityProperty.CONNECTOR_NAME, bladeConnector.pluginFilename());
                    // The new node is added, attached to this enclosure, and recorded as a real
                    // sub-node so that the cleanup below keeps it.
                    int newId = Core.getInstance().getDcmApi().getDcModelingApi().addEntity(EntityType.NODE, props, true);
                    Core.getInstance().getDcmApi().getDcModelingApi().associateEntity(entityId, newId);
                    realSubNodes.add(newId);
                }

                // Cleanup pass: any NODE child of this enclosure that was neither matched nor
                // created in this run is detached. The entity is not deleted.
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
            // Both nodes and enclosures are accepted here. Any other entity type is rejected
            // before the capability check.
            if (!((entity instanceof Node) || (entity instanceof Enclosure))) {
                throw new DcmNotSupportedException("This entity is not a node",
                        DcmNotSupportedException.DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC,
                        "This entity is not a node");
            }
            // Three preconditions are checked in order before any device is queried: the
            // health-monitoring capability, a non-empty model name, and a model listed as
            // supported by NodeHealthSensorConfiguration.
            if (!entity.isCapabilitySupported(NodeCapabilityType.MONITORING_HEALTH_CAPABILITY)) {
                throw new DcmNotSupportedException("health monitoring is not supported: " + entity.getName(),
                        DcmNotSupportedException.DcmNotSupportedExceptionReason.WITHOUT_HEALTH_MONITORING_CAPABILITY,
                        "getRealTimeHealthData");
            }

            EntityHealthData[] healthData = null;
            if (entity instanceof Node || entity instanceof Enclosure) {
                Node node = (Node) entity;
                String modelName = entity.getModelName();
                if (modelName == null || modelName.isEmpty()) {
                    throw new DcmNotSupportedException("Cannot get model name from this entity",
                            DcmNotSupportedException.DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC,
                            "Cannot get model name from this entity");
                }
                if (!NodeHealthSensorConfiguration.isModelSupportedHealthMonitoring(modelName)) {
                    throw new DcmNotSupportedException("This entity is not supported in getRealTimeComponentFaults",
                            DcmNotSupportedException.DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC,
                            "This entity is not supported in getRealTimeComponentFaults");
                }
                healthData = node.getRealTimeHealthData();
            }
            // Missing or empty health data is logged and returns an empty array instead of
            // throwing.
            if (healthData == null || healthData.length < 1) {
                String msg = String.format("Fail to get result from getRealTimeSensorData: %1$s with",
                        entityId);
                logger.error(msg);
                return new ComponentFault[0];
            }
            // Only entries whose status equals the ERROR name exactly become faults. Warnings and
            // all other statuses are dropped.
            List<EntityHealthData> errors = Arrays.asList(healthData).stream()
                    .filter((one) -> (one.getStatus().equals(ComponentFaultHelper.HEALTHSTATUS.ERROR.toString())))
                    .collect(Collectors.toList());

            if (!errors.isEmpty()) {
                int size = errors.size();
                // One fault per error entry, in the order the device reported them, each pairing
                // the component name with its description.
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
            // SEL data is only available from nodes, so enclosures and other entity types are
            // rejected.
            if (!(entity instanceof Node)) {
                throw new DcmNotSupportedException("This entity is not a node",
                        DcmNotSupportedException.DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC,
                        "This entity is not a node");
            }

            Node node = (Node) entity;
            // maxNumber is passed to the node unchanged, and any limit on it is applied there.
            return node.getSELInText(maxNumber);
        } finally {
            unlockRead();
        }
    }
}
