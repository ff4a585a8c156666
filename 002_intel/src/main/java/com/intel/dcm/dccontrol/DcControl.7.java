package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.PowerOffOption;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmOperationFailedException;
import com.intel.dcm.infrastructure.EventListener;
import com.intel.dcm.intf.plugin.helpers.DeviceType;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.PowerControlOption;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcm.intf.plugin.helpers.SystemOnStatusData;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginInitializationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginUnsupportedOperationException;
import java.util.LinkedList;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Power control for servers addressed by entity id. Each public operation returns without doing
 * anything while shutdown is in progress. Otherwise it holds the read lock for the whole plugin
 * call and turns plugin exceptions into Dcm exceptions.
 */
public class DcControl implements AllDcControlInterface, EventListener {
    
    private AtomicBoolean shutDownInProgress;

    /*
     * Helper Function for getting inband connector name
     */
    private String getInbandConnectorName(String OSType) throws DcmIllegalArgumentException {
        // The OS type matches without regard to case, so "linux" and "LINUX" both pick the SSH
        // Linux plugin. A null OSType is not checked here and throws NullPointerException.
        if (OSType.equalsIgnoreCase("Windows")) {
            return "com.intel.dcm.plugin.WMIWindowsPlugin";
        } else if (OSType.equalsIgnoreCase("Linux")) {
            return "com.intel.dcm.plugin.SSHLinuxPlugin";
        } else if (OSType.equalsIgnoreCase("ESX")) {
            return "com.intel.dcm.plugin.SSHESXPlugin";
        } else if (OSType.equalsIgnoreCase("Xen")) {
            return "com.intel.dcm.plugin.SSHXenPlugin";
        } else {
            // Any OS type outside the four listed is rejected with ILLEGAL_VALUE rather than
            // mapped to a default plugin.
            throw new DcmIllegalArgumentException("Unknow Inband OS type for this API: " + OSType,
                    DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
        }
    }

    /*
     * Helper function for checking connector name
     */
    private void CheckInbandConnector(String connectName) throws DcmIllegalArgumentException {
        // Null is rejected first because the contentEquals calls below would otherwise throw
        // NullPointerException.
        if (connectName == null) {
            throw new DcmIllegalArgumentException("Unknow connector name for this API: ",
                    DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
        }

        // Unlike the OS type lookup above, this match is exact and case-sensitive. The four
        // accepted names are exactly the ones getInbandConnectorName returns, so any name it
        // produces passes.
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

        // During shutdown this returns normally without an exception, so the caller sees the same
        // result as a success.
        if (shutDownInProgress()) {
            return;
        }

        // The lock is taken before the try block so that the finally block only releases a lock
        // that was actually acquired.
        lockRead();
        try {
            Entity entity = getEntity(entityId);
            ConnectorType connector = entity.getConnectorType();
            if (!ConnectorType.isNodeManager30Server(connector)) {
                throw new DcmNotSupportedException("This entity is not a NM30 server",
                        DcmNotSupportedException.DcmNotSupportedExceptionReason.ENTITY_TYPE_MISMATCH,
                        "This entity is not a NM30 server");
            } else {
                Node node = (Node) entity;
                node.launchPTU();
            }
        } catch (PluginUnsupportedOperationException pe) {
            // The catch order sets which Dcm exception the caller gets. The closing catch of
            // Exception must stay last, because Java rejects a catch that follows one for its
            // supertype.
            throw new DcmNotSupportedException(pe.getMessage());
        } catch (PluginIllegalArgumentException ae) {
            // A plugin argument error is reported to the caller as an illegal id.
            throw new DcmIllegalIdException(ae.getMessage());
        } catch (PluginCommunicationException pe) {
            throw new DcmCommunicationException(pe.getMessage());
        } catch (DcmNotSupportedException ae) {
            // The not-supported exception thrown above is caught here and rebuilt from its message
            // alone, so its reason and detail text do not reach the caller.
            throw new DcmNotSupportedException(ae.getMessage());
        } catch (Exception e) {
            // Everything not caught above, including runtime exceptions and other Dcm exceptions
            // raised in the try block, becomes a GENERIC operation failure.
            throw new DcmOperationFailedException(e.getMessage(),
                    DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
        } finally {
            unlockRead();
        }
    }

    /**
     * Unlike launchPTU, this method has no catch for Exception. DcmIllegalIdException and
     * DcmOperationFailedException thrown inside the try reach the caller unchanged, with their
     * reasons.
     */
    @Override
    public void powerOnServer(int serverId) throws DcmIllegalIdException, DcmOperationFailedException, DcmCommunicationException {

        if (shutDownInProgress()) {
            return;
        }

        lockRead();
        // The address is declared outside the try so the communication-error handler can report
        // it. It stays null if the failure comes before getAddress, for example from getEntity or
        // a capability check.
        String ip = null;
        try {
            Entity entity = getEntity(serverId);
            // isNode is checked before the cast on the next lines, so the cast to Node only runs
            // for nodes.
            if (!entity.isNode()) {
                throw new DcmIllegalIdException("Invalid server id", serverId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }

            Node node = (Node) entity;
            if (!DeviceType.isServer(entity.getDeviceType())) {
                throw new DcmIllegalIdException("Specified device is not a server", serverId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }

            // The capability check runs before any plugin call, so an unsupported server fails
            // without being contacted.
            if (!(node.isCapabilitySupported(NodeCapabilityType.POWER_ON))) {
                throw new DcmOperationFailedException("The server does not have the capability to power on",
                        DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
            }

            // The address is resolved just before the plugin call, so any communication error
            // raised by that call carries it.
            ip = this.getAddress(node);

            SystemOnStatusData status = new SystemOnStatusData();
            status.isSystemOn = true;
            
            // The third argument is true for power on. The power-off methods pass the soft-off
            // flag in that position instead.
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
            
            // Any option other than SOFT_OFF, including null, is treated as a hard power off.
            boolean isGraceful = (option == PowerOffOption.SOFT_OFF);

            // Only the capability matching the chosen mode is checked. A server with hard power
            // off alone can still fail a soft request here.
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
        // Addresses are tried in a fixed order: BMC, SNMP, SSH, HTTPS, then inband. For example, a
        // node with both SSH and inband addresses yields the SSH one. If none is set, the result
        // is an empty string, never null.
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
    
    /**
     * Same checks as powerOnServer. The only difference is that the credentials are passed to the
     * node for the power call.
     */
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
            // As in powerOffServer, a null option or any option other than SOFT_OFF selects a hard
            // power off.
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

            // Power cycle is permitted whenever the node reports POWER_ON; no separate cycle
            // capability is checked.
            if (!(node.isCapabilitySupported(NodeCapabilityType.POWER_ON))) {
                throw new DcmOperationFailedException("The server does not have the capability to power cycle",
                        DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
            }

            ip = this.getAddress(node);
            // Power cycle goes through the power-control call, not through setting an on/off
            // state.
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

            // Hard reset is gated on the POWER_ON capability, the same as power on and power
            // cycle.
            if (!(node.isCapabilitySupported(NodeCapabilityType.POWER_ON))) {
                throw new DcmOperationFailedException("The server does not have the capability to power reset",
                        DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
            }

            ip = this.getAddress(node);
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
        // The result is prevChanged ORed with this comparison, so a chain of calls reports true if
        // any property changed. For example, prevChanged true plus an unchanged value still
        // returns true.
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
        // Comparison ignores case: old "ABC" and new "abc" count as unchanged. An absent old
        // property counts as changed, because equalsIgnoreCase(null) is false. A null newValue
        // throws NullPointerException.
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
        // Same rules as the overload above, but the new value is read from the enclosure entity.
        // It is read again when the change is recorded.
        if (!enclosureEntity.getEntityPropertyString(propertyName).
                equalsIgnoreCase(oldProps.getProperty(propertyName.toString()))) {
            changedList.add(new Property(propertyName, enclosureEntity.
                    getEntityPropertyString(propertyName)));
            changed = true;
        }
        return changed;
    }
}
