/*
 * Configures event delivery for one node per run call, holding the node's event lock throughout.
 * The steps run in EventUpdatePhase order: recycle resources, deregister events, clear the
 * destination address, set the destination address, then register events. Each step compares
 * against a clone of the node's event data taken at the start. The clearEventDestAddress flag
 * chooses between two modes: teardown deregisters everything and clears the address, while setup
 * sets the address and registers events. Setting the address tries each local host address in
 * turn, starting from a static index of the last address that worked, and accepts one by a test
 * alert or by a route check. Any exception stops the remaining phases and dispatches a
 * CANT_SET_NODE_EVENT predefined event.
 */
package com.intel.dcm.eventsmanager;

import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmOperationFailedException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.core.Core;
import com.intel.dcm.dccontrol.Enclosure;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.global.ConcurrentTask;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilities;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginInitializationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginUnsupportedOperationException;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ConcurrentNodeEventUpdater implements ConcurrentTask {

    /**
     * Candidate destination addresses for the node's events, tried in order. If this array is
     * empty, the search loop never runs and setNodeEventsDestinationAddress throws
     * DcmOperationFailedException.
     */
    private InetAddress[] localHostAddresses;
    /**
     * testIncomingAlertFromNode adds entries here that all point to one shared AtomicBoolean. It
     * waits on that object, reads it, and then removes only the keys it added.
     */
    private Hashtable<LinkedList<Byte>, AtomicBoolean> testAlertReceivedFromAddress;
    private PredefinedEventsManager preEventManager;
    private boolean clearEventDestAddress; // to remove the destination-address configured on node

    /**
     * Declaration order is execution order, because nextPhase returns the constant whose ordinal
     * is one higher than the current one.
     */
    enum EventUpdatePhase {

        RECYCLE_RESOURCE,
        DEREGISTER_EVENT,
        CLEAR_DEST_ADDRESS,
        SET_DEST_ADDRESS,
        REGISTER_EVENT,
        ALL_DONE;

        /**
         * Scans values() for ordinal + 1, so REGISTER_EVENT yields ALL_DONE and ALL_DONE yields
         * null. updatePredefinedEventsWithNode returns on ALL_DONE without calling this method, so
         * the null is not reached there.
         */
        EventUpdatePhase nextPhase() {
            for (EventUpdatePhase phase : EventUpdatePhase.values()) {
                if (phase.ordinal() == this.ordinal() + 1) {
                    return phase;
                }
            }
            return null;
        }
    };

    /**
     * Passed to sendTestPlatformEvent only to learn when the node has answered the request.
     * handleEvent ignores its arguments, records the callback and wakes any thread waiting on this
     * handler.
     */
    private static class DummyEventHandler implements NodeCommEventHandler {

        /**
         * Declared volatile so the polling loop in waitForResult sees the write made by the
         * callback thread.
         */
        volatile boolean hasBeenCalledback = false;
        Node node;

        public DummyEventHandler(Node node) {
            super();
            this.node = node;
        }

        @Override
        public int handleEvent(Object unknown, Throwable e) {
            synchronized (this) {
                hasBeenCalledback = true;
                notifyAll();
            }
            return 0;
        }

        /**
         * The caller must hold this handler's monitor, because wait needs it. Waiting in 100 ms
         * slices lets the loop notice node.isClosing() even when no notify arrives. An interrupt
         * ends the wait early.
         */
        public void waitForResult() {
            while (!this.hasBeenCalledback && !node.isClosing()) {
                try {
                    this.wait(100);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }
    /**
     * Shared by every instance and thread. Each new address search starts at this index, so the
     * address that last worked for any node is tried first.
     */
    private static AtomicInteger lastSuccessfulAddressIndex = new AtomicInteger(0);

    public ConcurrentNodeEventUpdater(InetAddress[] localHostAddresses,
            Hashtable<LinkedList<Byte>, AtomicBoolean> testAlertReceivedFromAddress,
            PredefinedEventsManager preEventManager,
            boolean clearEventDestAddress) {
        this.localHostAddresses = localHostAddresses;
        this.testAlertReceivedFromAddress = testAlertReceivedFromAddress;
        this.preEventManager = preEventManager;
        this.clearEventDestAddress = clearEventDestAddress;
    }

    @Override
    public void run(Object obj) {

        // Enclosures are skipped. Any other object is cast to Node.
        if (obj instanceof Enclosure) {
            return;
        }

        Node node = (Node) obj;

        String connectorName = node.getAssignedPluginName();
        // Nodes whose assigned plugin name contains "DummyPlugin" get no event configuration.
        if (connectorName != null && connectorName.contains("DummyPlugin")) {
            return;
        }

        // The lock is taken before the try block, so the finally block releases it on every path
        // once it is held. It stays held for all phases, including each test-alert wait of up to 5
        // s per address tried.
        node.accquireEventLock();

        try {
            EventsManager.logger.debug("Predefined Event Manager updates Predefined-Events with node: " 
                    + node.getId() + ", clear:" + clearEventDestAddress);
            // This snapshot decides which events to register or deregister. Later steps compare it
            // with the live data through hasSameTarget, so they stop if the node's target changed
            // during this run.
            NodeEventData nodeEventDataOnStart = node.getNodeEventData().clone();

            updatePredefinedEventsWithNode(node, nodeEventDataOnStart, EventUpdatePhase.RECYCLE_RESOURCE);
            EventsManager.logger.debug("Predefined Event Manager updates Predefined-Events with node: "
                    + node.getId() + " successfully.");

        } catch (Exception e) {
            // Reached when any phase throws. The remaining phases are skipped, and the failure is
            // logged and published as a CANT_SET_NODE_EVENT event.
            EventsManager.logger.debug("Failed to subscribe Predefined-Events with node: " +
                    node.getId() + " : "+ e.getMessage());
            PredefinedEvent predefinedEvent = new PredefinedEvent(this,
                    PredefinedEventType.CANT_SET_NODE_EVENT,
                    node.getId(), new Date(),
                    "Failed to subscribe Predefined-Events with nodeId: " + node.getId() + " Error:" + e.getMessage(), null);
            Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
            return;
        } finally {
            node.releaseEventLock();
        }

    }

    /**
     * Runs one phase and then recurses with the next one, so a call starting at RECYCLE_RESOURCE
     * performs five steps and returns at ALL_DONE. An exception in any phase propagates and skips
     * every later phase.
     */
    private void updatePredefinedEventsWithNode(Node node, NodeEventData nodeEventDataOnStart, EventUpdatePhase phase)
            throws PluginUnsupportedOperationException, PluginCommunicationException,
            PluginIllegalArgumentException, PluginInitializationException,
            PluginOperationFailedException, DcmCommunicationException, DcmDataAccessException, DcmPropertiesException, DcmOperationFailedException {
        switch (phase) {
            case RECYCLE_RESOURCE:
                preEventManager.tryRecycleNodeEventResource(node);
                break;
            case DEREGISTER_EVENT:
                deregisterEvents(node, nodeEventDataOnStart);

                break;
            case CLEAR_DEST_ADDRESS:
                clearNodeEventsDestinationAddress(node);

                break;
            case SET_DEST_ADDRESS:
                setNodeEventsDestinationAddress(node, nodeEventDataOnStart);

                //re-register events
                break;
            case REGISTER_EVENT:
                registerEvents(node, nodeEventDataOnStart);
                break;
            default:
                return;
        }
        updatePredefinedEventsWithNode(node, nodeEventDataOnStart, phase.nextPhase());

    }

    private void registerEvents(Node node, NodeEventData nodeEventDataOnStart) throws PluginUnsupportedOperationException, PluginCommunicationException, PluginIllegalArgumentException, PluginInitializationException, PluginOperationFailedException, DcmDataAccessException, DcmPropertiesException {

        // A disconnected node is skipped without an exception in every phase, so run still logs
        // success for it.
        if (!node.isConnected()) {
            EventsManager.logger.trace(
                    "Node is disconnected, skip register events for node "
                    + node.getId());
            return;
        }

        //register events
        if (this.clearEventDestAddress || node.isClosing() || !node.getNodeEventData().hasSameTarget(nodeEventDataOnStart)) {
            // Registration is skipped in teardown mode, while the node is closing, or when the
            // node's target no longer matches the snapshot.
            EventsManager.logger.trace(
                    "No need to register events for node "
                    + node.getId());
            return;
        }

        EnumSet<NodeCapabilityType> eventsToRegister = nodeEventDataOnStart.getEventsToRegister();
        // Removing through the iterator lets unsupported capabilities be dropped while iterating.
        // If none remain, nothing is sent to the node.
        for (Iterator<NodeCapabilityType> it = eventsToRegister.iterator(); it.hasNext();) {
            NodeCapabilityType eventType = it.next();
            if (!node.isCapabilitySupported(eventType)) {
                it.remove();
            }
        }
        if (!eventsToRegister.isEmpty()) {

            EventsManager.logger.debug("Register events "
                    + eventsToRegister.toString()
                    + " for node " + node.getId());
            // The live event data is updated only after registerOnEvents returns, and the returned
            // token is handed to the manager.
            String eventRecyclingToken = node.registerOnEvents(null, eventsToRegister.toArray(new NodeCapabilityType[0]));
            node.getNodeEventData().addRegisteredSet(eventsToRegister);
            preEventManager.updateNodeEventRecyclingToken(node, eventRecyclingToken);
        } else {
            EventsManager.logger.trace(
                    "No events to be registered for node "
                    + node.getId());
            return;
        }
    }

    /*
     Test Alert and set dest address
     */
    private void setNodeEventsDestinationAddress(Node node, NodeEventData nodeEventDataOnStart) throws DcmCommunicationException, DcmOperationFailedException {

        if (!node.isConnected()) {
            EventsManager.logger.trace(
                    "Node is disconnected, skip set events destination address for node "
                    + node.getId());
            return;
        }

        // Nothing is done in teardown mode or when the node already has a destination address set.
        if (this.clearEventDestAddress || node.isNodeEventsDestinationAddressSet()) {
            return;
        }

        /*
         * Try different address to see if receives event.
         */

        String eventRecyclingToken;
        int numOfPossibleAddresses = localHostAddresses.length;
        // Read once, so the rotation for this search stays fixed even if other threads update the
        // shared index meanwhile.
        int lastSuccessfulAddrIndex = lastSuccessfulAddressIndex.get();

        for (int i = 0; i < localHostAddresses.length; ++i) {
            // Checked before each candidate: a closing node, a changed target or a closing manager
            // ends the search quietly, without an exception.
            if (node.isClosing() || !node.getNodeEventData().hasSameTarget(nodeEventDataOnStart) || preEventManager.isClosing()) {
                return;
            }

            // Rotates through the addresses starting at the last success. For example, with 3
            // addresses and a stored index of 2, the order tried is 2, 0, 1.
            int addressIndex = (lastSuccessfulAddrIndex + i) % numOfPossibleAddresses;
            NodeCapabilities entityCap = node.getEntityCapabilities();
            boolean isIpmiDevice = node.getEntityPropertyString(EntityProperty.BMC_ADDRESS.name()) != null;
            // Only non-IPMI nodes (no BMC_ADDRESS property) that support TEST_EVENT are validated
            // by a test alert. All others go through route verification.
            if (!isIpmiDevice && entityCap.isCapabilitySupported(NodeCapabilityType.TEST_EVENT)) {
                try {
                    eventRecyclingToken = node.setNodeEventsDestinationAddress(null, localHostAddresses[addressIndex]);
                    preEventManager.updateNodeEventRecyclingToken(node, eventRecyclingToken);
                } catch (Exception e) {
                    try {
                        eventRecyclingToken = node.clearNodeEventsDestinationAddress(null);
                        preEventManager.updateNodeEventRecyclingToken(node, eventRecyclingToken);
                    } catch (Exception e1) {
                    }
                    throw new DcmCommunicationException(e.getMessage(), node.getEntityIdentifierValue(),
                            DcmCommunicationException.DcmCommunicationExceptionReason.NONE);
                }

                //send test platform event
                node.disableSendTestEventExternally();
                try {
                    boolean testResult = testIncomingAlertFromNode(node);
                    if (testResult) {
                        EventsManager.logger.debug("dest ip:" + localHostAddresses[addressIndex].getHostAddress() + " is valid for " + node.getId());
                        // The address index is stored only after a test alert actually arrived.
                        lastSuccessfulAddressIndex.set(addressIndex);
                        return;
                    }
                } finally {
                    node.delayEnableSendTestEventExternally(5000);
                }

                try {
                    // The test failed, so the address is cleared before the next candidate is
                    // tried. If clearing fails, the search aborts with an exception.
                    eventRecyclingToken = node.clearNodeEventsDestinationAddress(null);
                    preEventManager.updateNodeEventRecyclingToken(node, eventRecyclingToken);
                } catch (Exception e) {
                    throw new DcmCommunicationException(e.getMessage(), node.getEntityIdentifierValue(),
                            DcmCommunicationException.DcmCommunicationExceptionReason.NONE);
                }
            } else {
                // verify the route before configuring the address on the node
                try {
                    // A false result and an exception are both treated as an invalid route. Either
                    // way the next address is tried without touching the node's configuration.
                    boolean isAddressValid = node.verifyEventRoute(null, localHostAddresses[addressIndex]);
                    if (!isAddressValid) {
                        continue;
                    }
                } catch (Exception e) {
                    // an exception cannot be treated as if address/destination is valid,
                    // try the next address
                    continue;
                }

                try {

                    // In this branch a verified route is enough, and no test alert is sent.
                    eventRecyclingToken = node.setNodeEventsDestinationAddress(null, localHostAddresses[addressIndex]);
                    preEventManager.updateNodeEventRecyclingToken(node, eventRecyclingToken);
                } catch (Exception e) {
                    try {
                        eventRecyclingToken = node.clearNodeEventsDestinationAddress(null);
                        preEventManager.updateNodeEventRecyclingToken(node, eventRecyclingToken);
                    } catch (Exception e1) {
                    }
                    throw new DcmCommunicationException(e.getMessage(), node.getEntityIdentifierValue(),
                            DcmCommunicationException.DcmCommunicationExceptionReason.NONE);
                }

                // Reaching this line means the route was verified and the address was set without
                // error.
                EventsManager.logger.debug("dest ip:" + localHostAddresses[addressIndex].getHostAddress() + " is valid for " + node.getId());
                lastSuccessfulAddressIndex.set(addressIndex);
                return;
            }
        }

        /*
         * None of the local addresses could be configured and verified for this node.
         */
        throw new DcmOperationFailedException(String.format("Failed to receive test event from node %1$d",
                node.getId()), DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
    }

    private void clearNodeEventsDestinationAddress(Node node) throws PluginUnsupportedOperationException, PluginCommunicationException, PluginIllegalArgumentException, PluginInitializationException, PluginOperationFailedException, DcmDataAccessException, DcmPropertiesException {

        if (!node.isConnected()) {
            EventsManager.logger.trace(
                    "Node is disconnected, skip clear events destination address for node "
                    + node.getId());
            return;
        }

        // Clearing happens only in teardown mode and only if an address is currently set on the
        // node.
        if (!this.clearEventDestAddress || !node.isNodeEventsDestinationAddressSet()) {
            EventsManager.logger.trace(
                    "No need to clear node events destination address for node "
                    + node.getId());
            return;
        }

        String eventRecyclingToken;
        EventsManager.logger.debug("Clear node events destination address for node "
                + node.getId());
        eventRecyclingToken = node.clearNodeEventsDestinationAddress(null);
        preEventManager.updateNodeEventRecyclingToken(node, eventRecyclingToken);
    }

    private void deregisterEvents(Node node, NodeEventData nodeEventDataOnStart) throws PluginUnsupportedOperationException, PluginCommunicationException, PluginIllegalArgumentException, PluginInitializationException, PluginOperationFailedException, DcmDataAccessException, DcmPropertiesException {
        if (!node.isConnected()) {
            EventsManager.logger.trace(
                    "Node is disconnected, skip deregister events for node "
                    + node.getId());
            return;
        }

        EnumSet<NodeCapabilityType> eventsToDeregister = null;
        // Teardown deregisters every event registered in the snapshot. Setup deregisters only
        // those the snapshot marks for deregistration.
        if (this.clearEventDestAddress) {
            eventsToDeregister = nodeEventDataOnStart.getRegisteredEvents();
        } else {
            eventsToDeregister = nodeEventDataOnStart.getEventsToDeregister();
        }

        if (!eventsToDeregister.isEmpty()) {
            EventsManager.logger.debug("Deregister events "
                    + eventsToDeregister.toString()
                    + " for node " + node.getId());
            // Events are removed from the live registered set only after deregisterOnEvents
            // returns.
            String eventRecyclingToken = node.deregisterOnEvents(null, eventsToDeregister.toArray(new NodeCapabilityType[0]));
            node.getNodeEventData().removeRegisteredSet(eventsToDeregister);
            preEventManager.updateNodeEventRecyclingToken(node, eventRecyclingToken);
        } else {
            EventsManager.logger.trace(
                    "No events to be deregistered for node "
                    + node.getId());
            return;
        }
    }

    private boolean testIncomingAlertFromNode(Node node) {

        // Upper bound on how long to wait for the test alert, not for the node's callback.
        long timeToWaitMs = 5000;

        HashSet<InetAddress> entityInetAddressSet = node.getEntityInetAddressIdentifierSet();
        byte[] snmpEngineId = node.getSnmpEngineId();

        AtomicBoolean recievedTestEvent = new AtomicBoolean(false);
        ArrayList<LinkedList<Byte>> addedEventIds = new ArrayList<LinkedList<Byte>>();

        // Each of the node's IP addresses and its SNMP engine id, when present, is keyed to the
        // same flag. Addresses whose getAddress() returns null are skipped.
        for (InetAddress inetAddress : entityInetAddressSet) {//Using IP address to identify the test event source
            byte[] ipBytes = inetAddress.getAddress();
            if (ipBytes != null) {
                LinkedList<Byte> byteList = PredefinedEventsManager.convertToByteList(ipBytes);
                this.testAlertReceivedFromAddress.put(byteList, recievedTestEvent);
                addedEventIds.add(byteList);
            }
        }
        if (snmpEngineId != null) {
            LinkedList<Byte> byteList = PredefinedEventsManager.convertToByteList(snmpEngineId);
            this.testAlertReceivedFromAddress.put(byteList, recievedTestEvent);
            addedEventIds.add(byteList);
        }

        /*
         * Send test event asynchronously, use synchronized block.
         */
        DummyEventHandler dummyEventHandler = new DummyEventHandler(node);

        boolean retval = false;
        boolean sent = false;
        // The test event is sent while holding the flag's monitor. A thread that must take this
        // monitor to notify therefore cannot do so until wait releases it, so an early
        // notification is not lost.
        synchronized (recievedTestEvent) {
            try {
                node.sendTestPlatformEvent(dummyEventHandler);
                sent = true;
                // The wait ends on notify, on timeout or spuriously, and only the flag's value is
                // trusted afterwards. If sending throws, sent stays false and the exception is
                // swallowed.
                recievedTestEvent.wait(timeToWaitMs);
            } catch (Exception e) {
            }
            retval = recievedTestEvent.get();

            // The entries are removed while the monitor is still held, so none of this test's keys
            // outlive the test.
            for (LinkedList<Byte> byteList : addedEventIds) {
                this.testAlertReceivedFromAddress.remove(byteList);

            }
        }

        addedEventIds.clear();

        /*
         * wait for node to respond to the test event request
         */
        if (sent) {
            // Runs only if the request was sent. It blocks until the node calls back or starts
            // closing, with no timeout. The result returned depends only on the alert flag, not on
            // this callback.
            synchronized (dummyEventHandler) {
                dummyEventHandler.waitForResult();
            }
        }

        return retval;
    }
}
