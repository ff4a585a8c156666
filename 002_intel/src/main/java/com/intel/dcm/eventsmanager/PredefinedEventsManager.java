package com.intel.dcm.eventsmanager;

import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.constants.SeverityLevel;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmInitializationException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.communication.SnmpTrap;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.DcHierarchyChangeEvent;
import com.intel.dcm.dccontrol.Enclosure;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.dccontrol.NodeAboutToDisconnectEvent;
import com.intel.dcm.dccontrol.NodeConnectedEvent;
import com.intel.dcm.global.ConcurrentTasksRunner;
import com.intel.dcm.global.DcmThreadPoolExecutor;
import com.intel.dcm.intf.plugin.helpers.DeviceType;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.PlatformEventData;
import com.intel.dcm.policycontrol.PowerPolicyLimitEvent;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 *
 * Handles predefined events (IPMI, SNMP, DCM internal) from initial subscription
 * to processing and invocation of relevant handlers.
 */
public class PredefinedEventsManager {

    /**
     * Local events manager instance.
     */
    private EventsManager eventsManager;

    /**
     * DCControl interface.
     */
    private DcControlInterface dcControl;

    /**
     * Collection of possible local host addresses.
     */
    private InetAddress[] localHostAddresses;

    /**
     * Predefined Event Type to severity mapping.
     */
    private Hashtable<PredefinedEventType, SeverityLevel> predefinedEventTypeToSeverity = null;

    // key: IP address or engine ID byte list; value: test alert received or not
    private Hashtable<LinkedList<Byte>, AtomicBoolean> testAlertReceivedFromAddress = null;

    /**
     * Thread pool.
     */
    private ExecutorService threadPool;

    /**
     * True if PredefinedEventsManager and EventsManager are closing/closed.
     */
    private AtomicBoolean closing = new AtomicBoolean(false);

    /**
     * Set of predefined events to be updated with Nodes.
     */
    EnumSet<PredefinedEventType> eventsToRegisterWithNode;

    /**
     * Data logic.
     */
    private DataLogic dataLogic;

    /**
     * Returns all local interface IPv4 address, except of loopback one.
     *
     * @return all local interface IPv4 address, except of loopback one
     * @throws SocketException error during local addresses discovery
     */
    private static InetAddress[] getAllLocalAddresses() throws SocketException {
        // Walks every network interface the platform reports and keeps only IPv4, non-loopback
        // addresses. The resulting array is later handed to each ConcurrentNodeEventUpdater.
        Enumeration<NetworkInterface> interfaces = NetworkInterface.
                getNetworkInterfaces();
        List<InetAddress> addresses = new LinkedList<>();
        while (interfaces.hasMoreElements()) {
            NetworkInterface intr = interfaces.nextElement();
            Enumeration<InetAddress> addrs = intr.getInetAddresses();
            while (addrs.hasMoreElements()) {
                InetAddress addr = addrs.nextElement();
                if (addr instanceof Inet4Address && !addr.isLoopbackAddress()) {
                    addresses.add(addr);
                }
            }
        }
        // Returns an empty array, not null, when no address qualifies.
        return addresses.toArray(new InetAddress[0]);
    }

    /**
     * Creates PredefinedEventsManager.
     *
     * @param eventsManager local events manager
     * @param dcControl main DCControl class
     * @param dataLogic DataLogic object
     * @throws DcmInitializationException events manager initialization issue
     */
    public PredefinedEventsManager(final EventsManager eventsManager,
            final DcControlInterface dcControl, final DataLogic dataLogic)
            throws DcmInitializationException {

        // The order below matters: initEventsToRegisterWithNodeSet reads client data from
        // eventsManager, so that field must be assigned before it runs.
        EventsManager.logger.trace("Predefined Event Manager start");
        this.eventsManager = eventsManager;
        this.dcControl = dcControl;
        this.dataLogic = dataLogic;
        try {
            // A SocketException while listing interfaces aborts construction with a
            // DcmInitializationException of reason MODULE.
            this.localHostAddresses = getAllLocalAddresses();
        } catch (SocketException e) {
            throw new DcmInitializationException("Event manager failed to "
                    + "get possible local host addresses",
                    DcmInitializationException.DcmInitializationExceptionReason.MODULE,
                    "PredefinedEventsManager");
        }
        // The table must exist before it is filled. The fill method throws a RuntimeException out
        // of this constructor when the number of entries written differs from the number of
        // PredefinedEventType constants, so adding an enum constant without a matching severity
        // line stops startup.
        predefinedEventTypeToSeverity = new Hashtable<>();
        assignPredefinedEventTypeToDcmSeverity();
        // Builds the shared set of types that every later connect, add, import and close call
        // registers or unregisters on nodes.
        initEventsToRegisterWithNodeSet();
        EventsManager.logger.
                trace("Predefined Event Manager start completed");

        // This map is shared with every ConcurrentNodeEventUpdater built in
        // updatePredefinedEventsWithNodes. processIncomingSnmpTrap looks up trap sources in it to
        // recognise test alerts; this class only reads it and signals its flags.
        this.testAlertReceivedFromAddress
                = new Hashtable<>();

        // The pool holds up to 100 threads, and threadLifeTimeMs evaluates to 5 * 1000 = 5000. The
        // pool runs the per-node update tasks and is drained in close.
        final int maxPoolSize = 100;
        final int threadLifeTimeMs = 5 * 1000;
        this.threadPool = DcmThreadPoolExecutor
                .newShrinkablePriorityThreadPool(maxPoolSize, threadLifeTimeMs);
    }

    /**
     * Methods performs predefined events manager cleanup.
     */
    public void close() {
        EventsManager.logger.trace("Predefined Event Manager close");
        // The flag is raised before the final unregistration, so isClosing already reports true
        // while those tasks run.
        closing.set(true);
        // Outside silent mode, every node is unregistered from all types in
        // eventsToRegisterWithNode, with clearEventDestAddress true and blocking true. In silent
        // mode updatePredefinedEventsWithNodes would send nothing anyway.
        if (!"true".equalsIgnoreCase(Core.getInstance().getConfigurationReader()
                .getProperty(null, InternalProperty.SILENT_MODE.name(), true))) {
            subscribeOnAllNodesEvents(false, true);
        }
        // The pool is shut down only after the unregistration tasks were queued, so they are
        // inside the wait window; 30 is the wait limit passed to the helper.
        DcmThreadPoolExecutor.shutdownAndWaitForTermination(this.threadPool, 30);
        // After these assignments any further subscribe, process or invoke call would dereference
        // a null field, so the instance must not be reused after close.
        this.threadPool = null;
        this.dataLogic = null;
        this.dcControl = null;
        this.eventsManager = null;
        this.localHostAddresses = null;
        this.predefinedEventTypeToSeverity = null;
        this.testAlertReceivedFromAddress = null;
        EventsManager.logger.
                trace("Predefined Event Manager close completed");
    }

    /**
     * Returns predefined event types enum set based on client internal ID.
     * from client's data
     *
     * @param clientId internal client id
     * @return predefined event types enum set for given clientId
     */
    public EnumSet<PredefinedEventType> getPredefinedEventTypesSet(
            final int clientId) {
        // Looks up the client's data in EventsManager by internal ID and returns the subscription
        // set it exposes. subscribePredefinedEvent and unsubscribePredefinedEvent edit the set
        // obtained here.
        final EventsManagerPerClientData perClientData
                = this.eventsManager.getPerClientDataById(clientId);
        return perClientData.getSubscribedPredefinedEvents();
    }

    /**
     *
     * Sets predefined event types enum set based on client internal ID in
     * client's data.
     *
     * @param clientId internal client id
     * @param eventTypesSet predefined event types enum set
     */
    private void setPredefinedEventTypesSet(final int clientId,
            final EnumSet<PredefinedEventType> eventTypesSet) {
        // Replaces the client's subscription set as a whole, without touching
        // eventsToRegisterWithNode or any node.
        final EventsManagerPerClientData perClientData
                = this.eventsManager.getPerClientDataById(clientId);
        perClientData.setSubscribedPredefinedEvents(eventTypesSet);
    }

    /**
     * Subscribes client to monitor received predefined event types.
     *
     * @param clientId client internal ID
     * @param eventTypesToAdd predefine events enum set to add to set
     */
    public void subscribePredefinedEvent(final int clientId,
            final EnumSet<PredefinedEventType> eventTypesToAdd) {
        // Makes two passes over eventTypesToAdd. The first extends the client's own set; the
        // second collects the types that map to a NodeCapabilityType, for node registration.
        final EnumSet<PredefinedEventType> subscribedPredefinedEvents
                = getPredefinedEventTypesSet(clientId);
        for (final PredefinedEventType eventType : eventTypesToAdd) {
            if (subscribedPredefinedEvents.contains(eventType)) {
                continue;
            }
            subscribedPredefinedEvents.add(eventType);
        }
        final EnumSet<PredefinedEventType> ipmiSnmpEvents =
        EnumSet.noneOf(PredefinedEventType.class);
        // Only types with a capability mapping go to nodes. Example: adding {IPMI_FAN,
        // INTERNAL_ERROR} puts both into the client set, but only IPMI_FAN goes into
        // ipmiSnmpEvents and eventsToRegisterWithNode.
        for (final PredefinedEventType eventType : eventTypesToAdd) {
            if (eventRequiresRegistrationWithNode(eventType)) {
                ipmiSnmpEvents.add(eventType);
                // eventsToRegisterWithNode is shared by all clients and is the set later connect,
                // add and import events push out, so a type added here also reaches nodes that
                // appear afterwards.
                if (!this.eventsToRegisterWithNode.contains(eventType)) {
                    this.eventsToRegisterWithNode.add(eventType);
                }
            }
        }
        EventsManager.logger.
                debug("Predefined Event Manager "
                        + "subscribe events: " + ipmiSnmpEvents.toString()
                        + ", on all Nodes");
        // Every monitored entity is passed in. Non-Node entities are skipped when target sets are
        // edited but still go to the concurrent updater. The call is non-blocking, and it returns
        // without node work when ipmiSnmpEvents is empty.
        final Entity[] entities = this.dcControl.getAllMonitoringEntity();
        updatePredefinedEventsWithNodes(ipmiSnmpEvents, true, entities, false, false);
    }

    /**
     * Sets predefine events enum set explicitly.
     *
     * @param clientId client internal Id
     * @param eventTypesSet predefine events enum set
     */
    public void setPredefinedEvent(final int clientId,
            final EnumSet<PredefinedEventType> eventTypesSet) {
        // Unlike subscribePredefinedEvent, this path neither changes eventsToRegisterWithNode nor
        // contacts nodes.
        setPredefinedEventTypesSet(clientId, eventTypesSet);
    }

    /**
     *
     * Unsubscribes client from monitoring of predefined events.
     *
     * @param clientId client internal ID
     * @param eventTypesToRemove predefined events enum set to remove
     * @param blocking block operation
     */
    public void unsubscribePredefinedEvent(final int clientId,
            final EnumSet<PredefinedEventType> eventTypesToRemove,
            final boolean blocking) {

        // Mirrors subscribePredefinedEvent: the first pass removes the types from the client's
        // set, and the second collects the node-level types to unregister.
        final EnumSet<PredefinedEventType> subscribedPredefinedEvents
                = getPredefinedEventTypesSet(clientId);
        for (final PredefinedEventType eventType : eventTypesToRemove) {
            if (!subscribedPredefinedEvents.contains(eventType)) {
                continue;
            }
            subscribedPredefinedEvents.remove(eventType);
        }
        final EnumSet<PredefinedEventType> ipmiSnmpEvents =
        EnumSet.noneOf(PredefinedEventType.class);
        // Example: removing {IPMI_FAN, NOTIFICATION} drops both from the client set, but only
        // IPMI_FAN leaves eventsToRegisterWithNode, and only FAN_EVENT is removed from node target
        // sets.
        for (final PredefinedEventType eventType : eventTypesToRemove) {
            if (eventRequiresRegistrationWithNode(eventType)) {
                ipmiSnmpEvents.add(eventType);
                if (this.eventsToRegisterWithNode.contains(eventType)) {
                    this.eventsToRegisterWithNode.remove(eventType);
                }
            }
        }
        EventsManager.logger.
                debug("Predefined Event Manager unsubscribe "
                        + "events: " + ipmiSnmpEvents.toString()
                        + ", from All Nodes");
        Entity[] entities = this.dcControl.getAllMonitoringEntity();
        // blocking is passed straight through. It selects between the high-priority task path and
        // the normal queue in updatePredefinedEventsWithNodes.
        updatePredefinedEventsWithNodes(ipmiSnmpEvents, false, entities, false, blocking);
    }

    /**
     * Initializes set of predefined event to be registered on Node
     * Based on one of the clients (the first one returned), or static set
     * if obtained list is empty.
     */
    private void initEventsToRegisterWithNodeSet() {

        // The starting registration set comes from whichever client the map's value iterator
        // yields first; when there are several clients, only that one's subscriptions are used.
        EventsManagerPerClientData oneClientData = null;
        final Iterator iterator = this.eventsManager.getAllClientsDataSet().
                values().iterator();
        if (iterator.hasNext()) {
            oneClientData = (EventsManagerPerClientData) iterator.next();
        }
        if (oneClientData != null) {
            // EnumSet.copyOf gives an independent set, so later edits to eventsToRegisterWithNode
            // leave that client's subscriptions alone. The copy may hold types with no capability
            // mapping; predefinedEventsToNodeCapabilityTypes drops those when nodes are updated.
            this.eventsToRegisterWithNode = EnumSet.copyOf(getPredefinedEventTypesSet(
                    oneClientData.getClientId()));
        } else {
            // With no client yet, every type the forward switch maps is registered: the IPMI,
            // SNMP_PWR_UNIT, UPS and PDU types plus CMC_SNMP_EVENT and IDRAC_SNMP_EVENT.
            this.eventsToRegisterWithNode = EnumSet.noneOf(PredefinedEventType.class);
            for (final PredefinedEventType eventType
                    : PredefinedEventType.values()) {
                if (eventRequiresRegistrationWithNode(eventType)) {
                    this.eventsToRegisterWithNode.add(eventType);
                    EventsManager.logger.
                            debug("Predefined Event Manager will register on: "
                                    + eventType.toString());
                }
            }
        }
    }

    /**
     * Subscribes or unsubscribes all predefined events on every Node.
     * @param subscribe subscribe or unsubscribe
     * @param blocking block operation
     */
    void subscribeOnAllNodesEvents(final boolean subscribe,
            final boolean blocking) {

        // Only used to label the trace messages.
        final String subscribeOrUn = (subscribe ? "Subscribe" : "Unsubscribe");

        EventsManager.logger.
                trace("Predefined Event Manager " + subscribeOrUn
                        + " On All Nodes");
        final Entity[] entities = this.dcControl.getAllMonitoringEntity();
        // clearEventDestAddress is set to the inverse of subscribe. Unsubscribing everywhere, as
        // close does, also asks the updater to clear the event destination; subscribing
        // everywhere, as after an import, does not.
        updatePredefinedEventsWithNodes(this.eventsToRegisterWithNode,
                subscribe, entities, !subscribe, blocking);
        EventsManager.logger.
                trace("Predefined Event Manager " + subscribeOrUn
                        + " On All Nodes completed");
    }

    /**
     * Updates predefined events on specific entities.
     *
     * @param eventsToRegister events to register/unregister on Nodes
     * @param subscribe register or unregister
     * @param nodes nodes to be updated
     * @param clearEventDestAddress clear the event destination address
     * @param blocking block operation
     */
    private void updatePredefinedEventsWithNodes(
            final EnumSet<PredefinedEventType> eventsToRegister,
            final boolean subscribe,
            final Entity[] nodes,
            final boolean clearEventDestAddress, final boolean blocking) {
        // Silent mode is checked on every call. When the property equals "true", ignoring case, no
        // target set is changed and no updater task is queued.
        if ("true".equalsIgnoreCase(Core.getInstance().getConfigurationReader()
                .getProperty(null, InternalProperty.SILENT_MODE.name(), true))
            ) {
            return;
        }
        // Unmapped types are dropped here, so callers may pass sets that mix node-level and
        // internal types.
        final List<NodeCapabilityType> events = predefinedEventsToNodeCapabilityTypes(eventsToRegister);
        // An empty list is still processed when the destination address must be cleared, for
        // example when a node is removed while no node-level type is registered; otherwise there
        // is nothing to send.
        if (events.isEmpty() && !clearEventDestAddress) {
            return;

        }
        // Target sets are changed on the caller's thread before any task is queued, so they are
        // already updated when the updater runs. Entities that are not Node instances are left
        // untouched here.
        for (final Entity entity : nodes) {
            if (entity instanceof Node) {
                final Node node = (Node) entity;
                final NodeEventData nodeEventData = node.getNodeEventData();
                if (subscribe) {
                    nodeEventData.addTargetSet(events);
                } else {
                    nodeEventData.removeTargetSet(events);
                }
            }
        }
        // One updater instance serves every task. It carries the local addresses, the test-alert
        // map, this manager and the clear flag.
        final ConcurrentNodeEventUpdater nodeEventUpdater =
        new ConcurrentNodeEventUpdater(this.localHostAddresses,
                this.testAlertReceivedFromAddress, this, clearEventDestAddress);
        // Blocking requests use the high-priority runner with its last argument true, and the
        // others use the normal runner with false. Node removal, disconnect and close pass
        // blocking; add, connect, import and subscribe do not.
        if (blocking) {
            ConcurrentTasksRunner.executeHighPriorityTaskOnObjects(
                    this.threadPool, nodes, nodeEventUpdater,
                    true);
        } else {
            ConcurrentTasksRunner.executeTaskOnObjects(
                    this.threadPool, nodes, nodeEventUpdater,
                    false);
        }
    }

    /**
     * Maps PredefinedEventType to NodeCapabilityType.
     *
     * @param predefinedEvent predefined event type to map
     * @return NodeCapabilityType corresponding to predefined event type
     */
    private NodeCapabilityType predefinedEventTypeToNodeCapabilityType(
            final PredefinedEventType predefinedEvent) {
        // Types not listed, including IPMI_TEST_EVENT, SNMP_EVENT and every internal DCM type,
        // fall to default and yield null. eventRequiresRegistrationWithNode treats that null as
        // "not node-level".
        switch (predefinedEvent) {
            case IPMI_FAN: return NodeCapabilityType.FAN_EVENT;
            case IPMI_PWR_SUPPLY: return NodeCapabilityType.POWER_SUPPLY_EVENT;
            case IPMI_PWR_UNIT: return NodeCapabilityType.POWER_UNIT_EVENT;
            case IPMI_PROCESSOR_THERMAL_TRIP:
                return NodeCapabilityType.PROCESSOR_THERMAL_TRIP;
            case SNMP_PWR_UNIT: return NodeCapabilityType.INSTANT_POWER_UNIT_EVENT;
            case UPS_BAD_BATTERY: return NodeCapabilityType.BAD_BATTERY_EVENT;
            case UPS_LOW_BATTERY: return NodeCapabilityType.LOW_BATTERY_EVENT;
            case UPS_BAD_TEMPERATURE: return NodeCapabilityType.BAD_TEMPERATURE_EVENT;
            case UPS_BAD_INPUT: return NodeCapabilityType.BAD_INPUT_EVENT;
            case UPS_BAD_OUTPUT: return NodeCapabilityType.BAD_OUTPUT_EVENT;
            case UPS_OVERLOAD: return NodeCapabilityType.OVERLOAD_EVENT;
            case UPS_ON_BYPASS: return NodeCapabilityType.ON_BYPASS_EVENT;
            case UPS_BAD_BYPASS: return NodeCapabilityType.BAD_BYPASS_EVENT;
            case UPS_SHUTDOWN: return NodeCapabilityType.UPS_SHUTDOWN_EVENT;
            case UPS_CHARGE_FAILURE: return NodeCapabilityType.CHARGE_FAILURE_EVENT;
            case UPS_FAN_FAILURE: return NodeCapabilityType.FAN_FAILURE_EVENT;
            case UPS_COMMUNICATION_LOST: return NodeCapabilityType.COMMUNICATION_LOST_EVENT;
            case PDU_LOW_LOAD : return NodeCapabilityType.PDU_LOW_LOAD_EVENT;
            case PDU_HIGH_LOAD : return NodeCapabilityType.PDU_HIGH_LOAD_EVENT;
            case PDU_OVERLOAD : return NodeCapabilityType.PDU_OVERLOAD_EVENT;
            case PDU_SENSOR_EVENT : return NodeCapabilityType.PDU_SENSOR_EVENT;
            case PDU_OUTLET_ON : return NodeCapabilityType.PDU_OUTLET_ON_EVENT;
            case PDU_OUTLET_OFF : return NodeCapabilityType.PDU_OUTLET_OFF_EVENT;
            case PDU_OUTLET_LOW_LOAD : return NodeCapabilityType.PDU_OUTLET_LOW_LOAD;
            case PDU_OUTLET_HIGH_LOAD : return NodeCapabilityType.PDU_OUTLET_HIGH_LOAD;
            case PDU_OUTLET_OVERLOAD : return NodeCapabilityType.PDU_OUTLET_OVERLOAD;
            case CMC_SNMP_EVENT: return NodeCapabilityType.CMC_SNMP_EVENT;
            case IDRAC_SNMP_EVENT: return NodeCapabilityType.IDRAC_SNMP_EVENT;
            default: break;
        }
        return null;
    }

    /**
     * Maps NodeCapabilityType to PredefinedEventType.
     *
     * @param nodeEventType node event type to map
     * @return PredefinedEventType corresponding to node event type
     */
    private PredefinedEventType predefinedEventTypeFromNodeCapabilityType(
            final NodeCapabilityType nodeEventType) {
        // Inverse of the forward switch, plus TEST_EVENT to IPMI_TEST_EVENT, which has no forward
        // mapping. A round trip such as IPMI_FAN to FAN_EVENT and back returns the same type.
        // Unlisted capabilities, POWER_POLICY_LIMITS_EVENT among them, return null, which
        // processIncomingSnmpTrap treats as unsupported.
        switch (nodeEventType) {
            case FAN_EVENT: return PredefinedEventType.IPMI_FAN;
            case POWER_SUPPLY_EVENT: return PredefinedEventType.IPMI_PWR_SUPPLY;
            case POWER_UNIT_EVENT: return PredefinedEventType.IPMI_PWR_UNIT;
            case PROCESSOR_THERMAL_TRIP:
                return PredefinedEventType.IPMI_PROCESSOR_THERMAL_TRIP;
            case INSTANT_POWER_UNIT_EVENT:
                return PredefinedEventType.SNMP_PWR_UNIT;
            case BAD_BATTERY_EVENT: return PredefinedEventType.UPS_BAD_BATTERY;
            case LOW_BATTERY_EVENT: return PredefinedEventType.UPS_LOW_BATTERY;
            case BAD_TEMPERATURE_EVENT: return PredefinedEventType.UPS_BAD_TEMPERATURE;
            case BAD_INPUT_EVENT: return PredefinedEventType.UPS_BAD_INPUT;
            case BAD_OUTPUT_EVENT: return PredefinedEventType.UPS_BAD_OUTPUT;
            case OVERLOAD_EVENT: return PredefinedEventType.UPS_OVERLOAD;
            case ON_BYPASS_EVENT: return PredefinedEventType.UPS_ON_BYPASS;
            case BAD_BYPASS_EVENT: return PredefinedEventType.UPS_BAD_BYPASS;
            case UPS_SHUTDOWN_EVENT: return PredefinedEventType.UPS_SHUTDOWN;
            case CHARGE_FAILURE_EVENT: return PredefinedEventType.UPS_CHARGE_FAILURE;
            case FAN_FAILURE_EVENT: return PredefinedEventType.UPS_FAN_FAILURE;
            case COMMUNICATION_LOST_EVENT: return PredefinedEventType.UPS_COMMUNICATION_LOST;
            // PDU specific events
            case PDU_LOW_LOAD_EVENT : return PredefinedEventType.PDU_LOW_LOAD;
            case PDU_HIGH_LOAD_EVENT : return PredefinedEventType.PDU_HIGH_LOAD;
            case PDU_SENSOR_EVENT : return PredefinedEventType.PDU_SENSOR_EVENT;
            case PDU_OVERLOAD_EVENT : return PredefinedEventType.PDU_OVERLOAD;
            case PDU_OUTLET_ON_EVENT : return PredefinedEventType.PDU_OUTLET_ON;
            case PDU_OUTLET_OFF_EVENT : return PredefinedEventType.PDU_OUTLET_OFF;
            case PDU_OUTLET_LOW_LOAD : return PredefinedEventType.PDU_OUTLET_LOW_LOAD;
            case PDU_OUTLET_HIGH_LOAD : return PredefinedEventType.PDU_OUTLET_HIGH_LOAD ;
            case PDU_OUTLET_OVERLOAD : return PredefinedEventType.PDU_OUTLET_OVERLOAD;
            case TEST_EVENT : return PredefinedEventType.IPMI_TEST_EVENT;
            case CMC_SNMP_EVENT: return PredefinedEventType.CMC_SNMP_EVENT;
            case IDRAC_SNMP_EVENT: return PredefinedEventType.IDRAC_SNMP_EVENT;
            default: break;
        }
        return null;
    }

    /**
     * Checks if event requires registration with Node.
     *
     * @param predefinedEvent PredefinedEventType to be checked
     * @return true if event does need registration
     */
    private boolean eventRequiresRegistrationWithNode(
            final PredefinedEventType predefinedEvent) {
        // True exactly when the forward mapping yields a capability, so that switch is the single
        // list of node-registered types.
        if (predefinedEventTypeToNodeCapabilityType(predefinedEvent) != null) {
            return true;
        }
        return false;
    }

    /**
     * Maps set of predefined event types to list of NodeCapabilityTypes.
     *
     * @param predefinedEvents predefined events to map
     * @return list of NodeCapabilityTypes for the mappable predefined event types
     */
    private List<NodeCapabilityType> predefinedEventsToNodeCapabilityTypes(
            final EnumSet<PredefinedEventType> predefinedEvents) {
        // Keeps EnumSet order, which is enum declaration order, and skips unmapped types. Example:
        // {IPMI_FAN, IPMI_PWR_UNIT, NOTIFICATION} yields FAN_EVENT and POWER_UNIT_EVENT, in the
        // order their source types are declared.
        final LinkedList<NodeCapabilityType> nodeCaps = new LinkedList<>();
        final Iterator<PredefinedEventType> iter = predefinedEvents.iterator();
        while (iter.hasNext()) {
            final PredefinedEventType predefinedEvent = iter.next();
            final NodeCapabilityType nodeCap
                    = predefinedEventTypeToNodeCapabilityType(predefinedEvent);
            if (nodeCap != null) {
                nodeCaps.add(nodeCap);
            }
        }
        return nodeCaps;
    }

    /**
     * Performs handling of hierarchy change event.
     *
     * @param hierarchyChangeEvent desired hierarchy change event
     */
    public void processHierarchyChangeEvent(
            final DcHierarchyChangeEvent hierarchyChangeEvent) {
        final DcHierarchyChangeEvent.HierarchyChangeNotificationType
                notificationType =
                hierarchyChangeEvent.getHierarchyChangeNotificationType();

        // IMPORT_ENDED concerns the whole hierarchy and needs no updated entity. After an import
        // every monitored entity is given the registration set, non-blocking, unless silent mode
        // is on.
        if (notificationType
                == DcHierarchyChangeEvent.HierarchyChangeNotificationType.IMPORT_ENDED) {
            EventsManager.logger.
                    trace("Predefined Events Manager process DC Hierarchy "
                            + "change (" + notificationType + ")");
            if (!"true".equalsIgnoreCase(Core.getInstance()
                    .getConfigurationReader()
                    .getProperty(null,
                            InternalProperty.SILENT_MODE.name(),
                            true))) {
                subscribeOnAllNodesEvents(true, false);
            }
            return;
        }

        final Entity updatedEntity = hierarchyChangeEvent.getUpdatedEntity();
        // Every other notification matters only for nodes; a null entity or a non-node returns
        // early.
        if ((updatedEntity == null) || (!updatedEntity.isNode())) {
            return;
        }
        final Node node = (Node) updatedEntity;
        // Silent mode is tested here as well as inside updatePredefinedEventsWithNodes, so in
        // silent mode even the trace below is skipped.
        if ("true".equalsIgnoreCase(Core.getInstance()
                .getConfigurationReader()
                .getProperty(null,
                        InternalProperty.SILENT_MODE.name(),
                        true))) {
            return;
        }
        final int nodeId = node.getId();
        EventsManager.logger.
                trace("Predefined Events Manager process DC Hierarchy "
                        + "change (" + notificationType
                        + ") for node: " + nodeId);

        // The node is wrapped in a one-element array because updatePredefinedEventsWithNodes works
        // on entity arrays.
        final Node[] nodes = new Node[1];
        nodes[0] = node;
        switch (notificationType) {
            // A newly added node receives the current registration set through the non-blocking
            // path.
            case ADD_ENDED:
                updatePredefinedEventsWithNodes(
                        this.eventsToRegisterWithNode, true, nodes, false, false);
                break;
            // A node about to be removed is unregistered with its destination address cleared,
            // through the blocking path. Notification types other than these two do nothing.
            case REMOVE_STARTED:
                updatePredefinedEventsWithNodes(
                        this.eventsToRegisterWithNode, false, nodes, true, true);
                break;
            default:
                break;
        }
    }

    /**
     * Performs handling of Node connected event.
     *
     * @param nodeConnectedEvent Node connected event to handle
     */
    public void processNodeConnectedEvent(
            final NodeConnectedEvent nodeConnectedEvent) {

        // The entity is not checked for being a Node. updatePredefinedEventsWithNodes edits target
        // sets only for Node instances and still hands the entity to the updater.
        final Entity entity = nodeConnectedEvent.getEntity();

        final int nodeId = entity.getId();
        EventsManager.logger.
                trace("Predefined Events Manager process Node Connected "
                        + "Event for node: " + nodeId);

        final Entity[] nodes = new Entity[1];
        nodes[0] = entity;
        // A connected node is registered for the full current set, non-blocking. Silent mode is
        // enforced inside the update call rather than here.
        updatePredefinedEventsWithNodes(this.eventsToRegisterWithNode,
                true, nodes, false, false);
    }

    /**
     * Performs handling of Node about-to-disconnect event.
     *
     * @param nodeAboutToDisconnectEvent node about-to-disconnect event
     */
    public void processNodeAboutToDisconnectEvent(
            final NodeAboutToDisconnectEvent nodeAboutToDisconnectEvent) {
        final Node node = nodeAboutToDisconnectEvent.getNode();
        final int nodeId = node.getId();
        EventsManager.logger.
                trace("Predefined Events Manager process Node About To "
                        + "Disconnect Event for node: " + nodeId);
        final Node[] nodes = new Node[1];
        nodes[0] = node;
        // Handled the same way as REMOVE_STARTED: unregister, clear the destination address, and
        // use the blocking path.
        updatePredefinedEventsWithNodes(this.eventsToRegisterWithNode,
                false, nodes, true, true);
    }

    /**
     * Convert byte array to byte list.
     *
     * @param byteArray byte array
     * @return byte list
     */
    static LinkedList<Byte> convertToByteList(final byte[] byteArray) {
        // A null array maps to null, so an absent address passes through unchanged.
        if (byteArray == null) {
            return null;
        }
        final LinkedList<Byte> byteList = new LinkedList<Byte>();
        for (int i = 0; i < byteArray.length; i++) {
            byteList.add(byteArray[i]);
        }
        return byteList;
    }

    /**
     * Send raw SNMP event to subscribed clients.
     *
     * @param entity       entity that sent raw snmp event
     * @param dataBlobBytes byte array data blob of raw snmp event
     */
    public void invokeRawSnmpEvent(final Entity entity, final byte[] dataBlobBytes) {
        // The device type falls back to an empty string when the entity has none.
        final DeviceType deviceType = (entity == null ? null : entity.getDeviceType());
        final String deviceTypeString = (deviceType == null ? "" : deviceType.toString());
        final String devicePath = EventUtility.getEntityPath(entity, this.dcControl);
        // Event ID and policy ID are -1 because a raw trap carries neither. Severity is CUSTOM,
        // the info string is empty, and the undecoded trap bytes go out as the data blob to
        // clients subscribed to SNMP_EVENT.
        invokeAllRequiredHandlers(PredefinedEventType.SNMP_EVENT, -1, -1, entity.getId(), deviceTypeString, devicePath, new Date(), SeverityLevel.CUSTOM, "", dataBlobBytes);
    }

    /**
     * Processes incoming SNMP trap - raw and custom (parsed).
     *
     * @param incomingTrap incoming SNMP trap to parse and process
     */
    public void processIncomingSnmpTrap(final SnmpTrap incomingTrap) {
        // parse source IP (v1) or engine ID (v3) and find the corresponding Entity
        byte[] agentIpOrEngineId;
        // Any exception while extracting the agent address or engine ID drops the trap after
        // logging.
        try {
            agentIpOrEngineId = incomingTrap.getAgentIpOrEngineIdBytes();
        } catch (final Exception e) {
            EventsManager.logger.error("Failed to parse source IP or engine ID: " + e.getMessage());
            return;
        }
        if (agentIpOrEngineId == null) {
            EventsManager.logger.info("No source IP or engine ID, do nothing");
            return;
        }
        final StringBuffer sourceIpOrIdString = new StringBuffer();
        // A version value of 0 denotes SNMP v1 in the SNMP message encoding; there the agent
        // address field holds an IPv4 address.
        if (incomingTrap.getVersion() == 0) {
            // SNMP v1: the value is IP
            try {
                // getByAddress accepts only 4- or 16-byte arrays and throws UnknownHostException
                // for other lengths. In that case the bytes are printed one by one instead.
                final InetAddress inetAddress = InetAddress.getByAddress(agentIpOrEngineId);
                sourceIpOrIdString.append("Source IP: ");
                sourceIpOrIdString.append(inetAddress.getHostAddress());
            } catch (final UnknownHostException e) {
                sourceIpOrIdString.append("Source IP:");
                for (final byte i : agentIpOrEngineId) {
                    sourceIpOrIdString.append(".");
                    // Adding 256 turns a signed byte into its unsigned value. Example: bytes {-64,
                    // -88, 1, 10} print as ".192.168.1.10", with a dot before every value,
                    // including the first.
                    sourceIpOrIdString.append(i < 0 ? (i + 256) : i);
                }
            }
        } else {
            // SNMP v3: the value is engine ID
            sourceIpOrIdString.append("Source IP: ");
            // The engine ID uses the same unsigned dotted form; for example, {-128, 0, 31} prints
            // as ".128.0.31".
            for (final byte i : agentIpOrEngineId) {
                sourceIpOrIdString.append(".");
                sourceIpOrIdString.append(i < 0 ? (i + 256) : i);
            }
        }
        // convert the byte array to byte list to use it as the key in the hash table
        final LinkedList<Byte> byteList = convertToByteList(agentIpOrEngineId);
        // check if it is a test alert
        final AtomicBoolean testAlertReceivedFlag = this.testAlertReceivedFromAddress.get(byteList);
        // A source found in the test-alert map is treated as an expected test alert. Its flag is
        // set, any threads waiting on it are woken, and the trap is consumed without reaching
        // clients or the action log.
        if (testAlertReceivedFlag != null) {
            // set and notifyAll run under the flag's monitor, which notifyAll requires. A thread
            // waiting on the same object wakes and finds the flag already true.
            synchronized (testAlertReceivedFlag) {
                testAlertReceivedFlag.set(true);
                testAlertReceivedFlag.notifyAll();
            }
            EventsManager.logger.trace("Got test alert event from " + sourceIpOrIdString);
            return;
        }
        EventsManager.logger.trace("Got snmp trap from " + sourceIpOrIdString);
        // find the source entity
        final Entity sourceEntity = this.dcControl.getEntityByIPOrEngineId(byteList);
        // The lookup uses the raw byte list, so v1 traps match by IP address and v3 traps match by
        // engine ID.
        if (sourceEntity == null) {
            EventsManager.logger.trace("Failed to locate source entity from IP address or engine id");
            return;
        }
        // Only nodes and enclosures can parse platform events; any other entity kind drops the
        // trap.
        if (!(sourceEntity instanceof Node) && !(sourceEntity instanceof Enclosure)) {
            EventsManager.logger.trace("Failed to locate source entity from IP address or engine id");
            return;
        }

        final byte[] dataBlobBytes = incomingTrap.getBytesArray();
        // Raw forwarding happens before any parsing. Clients subscribed to SNMP_EVENT therefore
        // receive the trap even when the plug-in later fails to parse it or its type is
        // unsupported.
        if (sourceEntity.isReceiveSnmpAlert()) {
            invokeRawSnmpEvent(sourceEntity, dataBlobBytes);
        }
        PlatformEventData platformEventData = null;
        // entity is a Enclosure
        if (sourceEntity instanceof Enclosure) {
            // An enclosure trap is parsed once and skips the DN re-resolution and the power-policy
            // and test-event checks applied to nodes.
            final Enclosure sourceEnclousre = (Enclosure) sourceEntity;
            try {
                platformEventData = sourceEnclousre.parsePlatformEvent(dataBlobBytes);
            } catch (final Exception e) {
                EventsManager.logger.error("Failed to parse platform event " + e.getMessage());
                return;
            }
            if (platformEventData == null) {
                EventsManager.logger.error("Plug-in returned null platform event data");
                return;
            }
            EventsManager.logger.trace(platformEventData.toString());
        // entity is a Node
        } else {
            Node sourceNode = (Node)sourceEntity;
            try {
                platformEventData = sourceNode.parsePlatformEvent(dataBlobBytes);
            } catch (final Exception e) {
                EventsManager.logger.error("Failed to parse platform event " + e.getMessage());
                return;
            }
            if (platformEventData == null) {
                EventsManager.logger.error("Plug-in returned null platform event data");
                return;
            }
            // A parse with no description but a non-empty DN points at another entity behind the
            // same address. That entity is found by IP plus DN, parses the same bytes again, and
            // its result replaces the first one.
            if (platformEventData.getDescription() == null &&
                platformEventData.getDn() != null &&
                !platformEventData.getDn().isEmpty()) {
                final Entity entity = this.dcControl.getEntityByIPAndDn(byteList, platformEventData.getDn());
                if (entity == null) {
                    EventsManager.logger.error("Failed to parse platform event. Cannot find source entity");
                    return;
                }

                sourceNode = (Node)entity;
                try {
                    platformEventData = sourceNode.parsePlatformEvent(dataBlobBytes);
                } catch (final Exception e) {
                    EventsManager.logger.error("Failed to parse platform event " + e.getMessage());
                    return;
                }
                if (platformEventData == null) {
                    EventsManager.logger.error("Plug-in returned null platform event data");
                    return;
                }
            }
            EventsManager.logger.trace(platformEventData.toString());
            // A power policy limits trap never reaches clients. It is turned into a
            // PowerPolicyLimitEvent for the node, dispatched through the core event dispatcher,
            // and processing stops.
            if (platformEventData.getNodeCapabilityType() == NodeCapabilityType.POWER_POLICY_LIMITS_EVENT) {
                EventsManager.logger.trace("Received POWER_POLICY_LIMITS_EVENT from node " + sourceNode.getId());
                // dispatch a power policy limit event for this node
                final PowerPolicyLimitEvent powerPolicyLimitEvent =
                        new PowerPolicyLimitEvent(sourceNode, sourceNode.getId());
                Core.getInstance().getEventDispatcher().dispatch(powerPolicyLimitEvent);
                return;
            } else if (platformEventData.getNodeCapabilityType() == NodeCapabilityType.TEST_EVENT &&
                (!sourceNode.isEnableSendTestEventExternally() ||
                    sourceNode.getEntityPropertyString(EntityProperty.BMC_ADDRESS.name()) == null)) {
                // Reached for a TEST_EVENT when the node either may not send test events out or
                // has no BMC_ADDRESS property; such events end here.
                EventsManager.logger.trace("Received TEST_EVENT from node, but the node is not a IPMI node or " +
                    "is not set to send out the TEST_EVENT for now, nodeId: " + sourceNode.getId());
                return;
            }
        }
        final PredefinedEventType predefinedEventType =
                predefinedEventTypeFromNodeCapabilityType(platformEventData.getNodeCapabilityType());
        // A capability with no reverse mapping ends processing here, after the raw forward above.
        if (predefinedEventType == null) {
            EventsManager.logger.trace("Event type not supported");
            return;
        }
        // build a platform event
        int entityId = sourceEntity.getId();
        // Device type and path describe the entity the trap was first matched to, even when a DN
        // later picks a different entity ID.
        final DeviceType deviceType =
        (sourceEntity == null ? null : sourceEntity.getDeviceType());
        final String deviceTypeString
        = (deviceType == null ? "" : deviceType.toString());
        final String devicePath
        = EventUtility.getEntityPath(sourceEntity, this.dcControl);
        final String dn = platformEventData.getDn();
        // For node traps that carry a DN, the reported entity ID is that of the entity found by IP
        // and DN; a DN with no match drops the event. Enclosure traps keep their own ID.
        if (dn != null && !dn.isEmpty() && sourceEntity instanceof Node) {
            final Entity entity = this.dcControl.getEntityByIPAndDn(byteList, dn);
            if (entity == null) {
                EventsManager.logger.error("Failed to parse platform event. Cannot find source entity");
                return;
            }
            entityId = entity.getId();
        }

        SeverityLevel dcmSeverity = null;
        try {
            // Severity is converted by constant name. If the plug-in severity has no SeverityLevel
            // constant with the same name, the error is logged and dcmSeverity stays null; that
            // null is then written to the log and passed to clients.
            dcmSeverity = SeverityLevel.valueOf(platformEventData.getSeverity().toString());
        } catch (final IllegalArgumentException illegalArgumentException) {
            EventsManager.logger.error("Cannot convert plug-in severity to DCM severity");
        }
        // Falls back to the time of receipt when the plug-in supplied no timestamp.
        Date time = platformEventData.getTimestamp();
        if (time == null) {
            time = new Date();
        }
        String eventInfoStr = sourceIpOrIdString + ";";
        if (predefinedEventType == PredefinedEventType.PDU_LOW_LOAD
                || predefinedEventType == PredefinedEventType.PDU_HIGH_LOAD
                || predefinedEventType == PredefinedEventType.PDU_OVERLOAD
                || predefinedEventType == PredefinedEventType.PDU_OUTLET_ON
                || predefinedEventType == PredefinedEventType.PDU_OUTLET_OFF
                || predefinedEventType == PredefinedEventType.PDU_OUTLET_LOW_LOAD
                || predefinedEventType == PredefinedEventType.PDU_OUTLET_HIGH_LOAD
                || predefinedEventType == PredefinedEventType.PDU_OUTLET_OVERLOAD
                || predefinedEventType == PredefinedEventType.PDU_SENSOR_EVENT) {
            eventInfoStr += platformEventData.getDescription();
        }
        // define action log
        String descriptionStr = "Event: ";
        descriptionStr += predefinedEventType.toString() + ", ";
        descriptionStr += "Entity ID: " + entityId + ", ";
        descriptionStr += sourceIpOrIdString + ", ";
        descriptionStr += "Time: " + time + ", ";
        if (predefinedEventType == PredefinedEventType.PDU_LOW_LOAD
                || predefinedEventType == PredefinedEventType.PDU_HIGH_LOAD
                || predefinedEventType == PredefinedEventType.PDU_OVERLOAD
                || predefinedEventType == PredefinedEventType.PDU_OUTLET_ON
                || predefinedEventType == PredefinedEventType.PDU_OUTLET_OFF
                || predefinedEventType == PredefinedEventType.PDU_OUTLET_LOW_LOAD
                || predefinedEventType == PredefinedEventType.PDU_OUTLET_HIGH_LOAD
                || predefinedEventType == PredefinedEventType.PDU_OUTLET_OVERLOAD
                || predefinedEventType == PredefinedEventType.PDU_SENSOR_EVENT ) {
            descriptionStr += "Severity: " + dcmSeverity + ",  " + platformEventData.getDescription() + ";";
        } else {
            descriptionStr += "Severity: " + dcmSeverity + ";";
        }
        // The action log entry is written whether or not any client is subscribed to the type.
        this.dataLogic.storeLog(ActionLogType.EVENT, descriptionStr);

        // send event to clients
        invokeAllRequiredHandlers(predefinedEventType, -1, -1, entityId, deviceTypeString,
                devicePath, time , dcmSeverity, eventInfoStr, dataBlobBytes);
    }

    /**
     * Processes sent predefined event.
     *
     * @param predefinedEvent predefined event to process
     */
    public void processPredefinedEvent(
            final PredefinedEvent predefinedEvent) {

        // set event info
        final PredefinedEventType predefinedEventType =
                predefinedEvent.getPredefinedEventType();
        // Severity comes from the fixed table, never from the event itself. A type missing from
        // the table throws a RuntimeException before anything is logged or sent.
        final SeverityLevel dcmSeverity =
                mapPredefinedEventTypeToDcmSeverity(predefinedEventType);
        if (dcmSeverity == null) {
            throw new RuntimeException("Unknown predefined event type!");
        }
        final int entityId = predefinedEvent.getEntityId();
        final int policyId = predefinedEvent.getPolicyId();
        final int eventId = predefinedEvent.getCustomEventId();
        final Date eventTime = predefinedEvent.getEventTime();
        final String eventInfo = predefinedEvent.getEventInfo();
        final byte[] dataBlobBytes = predefinedEvent.dataBlobBytes();

        // define action log
        String descriptionStr = "Event: ";
        // Every field goes into the log line; unset IDs appear as whatever value the event holds,
        // such as -1.
        descriptionStr += predefinedEventType.toString() + ", ";
        descriptionStr += "Entity ID: " + entityId + ", ";
        descriptionStr += "Policy ID: " + policyId + ", ";
        descriptionStr += "Custom Event ID: " + eventId + ", ";
        descriptionStr += "Info: " + eventInfo + ", ";
        descriptionStr += "Time: " + eventTime + ", ";
        descriptionStr += "Severity: " + dcmSeverity + ";";
        this.dataLogic.storeLog(ActionLogType.EVENT, descriptionStr);

        Entity entity = null;
        // An unknown entity ID only leaves entity null. The device type then becomes an empty
        // string, and the event is still logged and delivered.
        try {
            entity = this.dcControl.getEntity(entityId);
        } catch (DcmIllegalIdException e) {
            // no entity for this id: the event is still delivered
        }

        final DeviceType deviceType =
                (entity == null ? null : entity.getDeviceType());
        final String deviceTypeString =
                (deviceType == null ? "" : deviceType.toString());
        final String devicePath =
                EventUtility.getEntityPath(entity, this.dcControl);

        // handle entity with duplicated platform
        if (entityId != -1 &&
                predefinedEventType ==
                PredefinedEventType.ENTITY_PROPERTY_CHANGED) {
            // The platform-ID table is updated before the handlers below are invoked.
            this.dcControl.addToPlatformIdTable(entity);
        }
        // The custom event ID from the event is passed as the handlers' event ID.
        invokeAllRequiredHandlers(predefinedEventType, eventId, policyId,
                entityId, deviceTypeString, devicePath, eventTime,
                dcmSeverity, eventInfo, dataBlobBytes);
    }

    /**
     * Invokes all required handlers based on subscription for received
     * predefined event type.
     *
     * @param predefinedEventType predefined event type
     * @param eventId internal event ID
     * @param policyId policy ID
     * @param entityId entity ID
     * @param deviceType device type
     * @param devicePath device data path
     * @param eventTime time of event
     * @param severityLevel severity level of event
     * @param eventInfo event info
     * @param dataBlob event data blob
     */
    public void invokeAllRequiredHandlers(
            final PredefinedEventType predefinedEventType,
            final int eventId,
            final int policyId,
            final int entityId,
            final String deviceType,
            final String devicePath,
            final Date eventTime,
            final SeverityLevel severityLevel,
            final String eventInfo,
            final byte[] dataBlob) {

        // Builds the recipient list from every client whose subscribed set contains the type. When
        // no client is subscribed the list is empty, and it is still passed on.
        final List<EventsManagerPerClientData> clientsToInvokeList
                = new LinkedList<>();

        for (final EventsManagerPerClientData perClientData
                : this.eventsManager.getAllClientsDataSet().values()) {
            final EnumSet<PredefinedEventType> clientSubscribedEventTypes =
                    perClientData.getSubscribedPredefinedEvents();
            if (clientSubscribedEventTypes.contains(predefinedEventType)) {
                clientsToInvokeList.add(perClientData);
            }
        }
        // The argument just before dataBlob is always null for events routed through this class.
        this.eventsManager.invokeAllClientsHandlers(clientsToInvokeList,
                predefinedEventType, eventId, policyId, entityId, deviceType,
                devicePath, eventTime, severityLevel, eventInfo,
                null, dataBlob);
    }

    /**
     * Maps Predefined Event type to SeverityLevel.
     *
     * @param predefinedEventType Predefined Event type to map to
     * @return SeverityLevel corresponding to passed predefined event type
     */
    private SeverityLevel mapPredefinedEventTypeToDcmSeverity(
            final PredefinedEventType predefinedEventType) {
        // A plain Hashtable lookup; it returns null for a type with no entry.
        return this.predefinedEventTypeToSeverity.get(predefinedEventType);
    }

    /**
     * Assigns SeverityLevel to every PredefinedEventType.
     */
    private void assignPredefinedEventTypeToDcmSeverity() {
        // The counter is incremented once per put and compared with the number of enum constants
        // at the end. Every new PredefinedEventType therefore needs both an increment and a put
        // here, or construction fails.
        int numOfPredefinedEventTypesHandled = 0;

        // assign WARNING
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.BMC_SEL_REACHING_FULL_CAPACITY,
                SeverityLevel.WARNING);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.CONTROL_POLICY_PRIORITY_CONFLICT,
                SeverityLevel.WARNING);
        // assign ERROR
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.BMC_SEL_AT_FULL_CAPACITY, SeverityLevel.ERROR);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.COMMUNICATION_WITH_NODE_FAILED,
                SeverityLevel.ERROR);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.PLATFORM_OPERATION_FAILED,
                SeverityLevel.ERROR);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.COMMUNICATION_WITH_ENCLOSURE_FAILED,
                SeverityLevel.ERROR);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.INSUFFICIENT_NODE_PERMISSION,
                SeverityLevel.ERROR);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.CANT_SET_NODE_EVENT,
                SeverityLevel.ERROR);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.EVENT_EVALUATION_FAILURE,
                SeverityLevel.ERROR);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.CONTROL_POLICY_CANNOT_BE_MAINTAINED,
                SeverityLevel.ERROR);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.SET_POLICY_TO_ENTITY_FAILED,
                SeverityLevel.ERROR);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.REMOVE_POLICY_FROM_ENTITY_FAILED,
                SeverityLevel.ERROR);
        numOfPredefinedEventTypesHandled++;
        // assign CRITICAL
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.INTERNAL_ERROR,
                SeverityLevel.CRITICAL);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.DB_CONNECTION_FAILED,
                SeverityLevel.CRITICAL);
        numOfPredefinedEventTypesHandled++;
        // assign INFORMATIVE
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.COMMUNICATION_WITH_NODE_RESTORED,
                SeverityLevel.INFORMATIVE);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.COMMUNICATION_WITH_ENCLOSURE_RESTORED,
                SeverityLevel.INFORMATIVE);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.ENTITY_PROPERTY_CHANGED,
                SeverityLevel.INFORMATIVE);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.CONFIGURATION_CHANGED,
                SeverityLevel.INFORMATIVE);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.CONTROL_POLICY_APPLIED,
                SeverityLevel.INFORMATIVE);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.CONTROL_POLICY_ENDED,
                SeverityLevel.INFORMATIVE);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.HIERARCHY_CHANGED,
                SeverityLevel.INFORMATIVE);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.CONTROL_POLICY_CHANGED,
                SeverityLevel.INFORMATIVE);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.ENTITY_CAPABILITIES_CHANGED,
                SeverityLevel.INFORMATIVE);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.CUSTOM_EVENT_CHANGED,
                SeverityLevel.INFORMATIVE);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.COLLECTION_STATE_CHANGED,
                SeverityLevel.INFORMATIVE);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.IMPORTHIERARCHY_COMPLETED,
                SeverityLevel.INFORMATIVE);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.DB_MAINTENANCE_STARTING,
                SeverityLevel.INFORMATIVE);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.DB_MAINTENANCE_ENDED,
                SeverityLevel.INFORMATIVE);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.DB_CONNECTION_RESTORED,
                SeverityLevel.INFORMATIVE);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.NOTIFICATION, SeverityLevel.INFORMATIVE);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.NOTIFICATION_CHANGED, SeverityLevel.INFORMATIVE);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.IPMI_TEST_EVENT, SeverityLevel.INFORMATIVE);
        // assign CUSTOM
        numOfPredefinedEventTypesHandled++;
        // Hardware and SNMP-derived types are CUSTOM in this table. processPredefinedEvent uses
        // the table, while processIncomingSnmpTrap takes the severity reported by the plug-in
        // instead.
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.IPMI_PWR_UNIT, SeverityLevel.CUSTOM);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.IPMI_PWR_SUPPLY, SeverityLevel.CUSTOM);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.IPMI_PROCESSOR_THERMAL_TRIP, SeverityLevel.CUSTOM);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.IPMI_FAN, SeverityLevel.CUSTOM);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.SNMP_PWR_UNIT, SeverityLevel.CUSTOM);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.PDU_LOW_LOAD, SeverityLevel.CUSTOM);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.PDU_HIGH_LOAD, SeverityLevel.CUSTOM);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.PDU_OVERLOAD, SeverityLevel.CUSTOM);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.PDU_OUTLET_ON, SeverityLevel.CUSTOM);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.PDU_OUTLET_OFF, SeverityLevel.CUSTOM);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.PDU_SENSOR_EVENT, SeverityLevel.CUSTOM);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.PDU_OUTLET_LOW_LOAD, SeverityLevel.CUSTOM);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.PDU_OUTLET_HIGH_LOAD, SeverityLevel.CUSTOM);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.PDU_OUTLET_OVERLOAD, SeverityLevel.CUSTOM);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.CMC_SNMP_EVENT, SeverityLevel.CUSTOM);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.IDRAC_SNMP_EVENT, SeverityLevel.CUSTOM);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.SERVER_COMPONENT_HIGH_TEMPERATURE, SeverityLevel.CUSTOM);
        // assign CRITICAL
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.COOLING_ANOMALY, SeverityLevel.CRITICAL);
        // assign CUSTOM
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.PREDICTIVE_FAN_FAILURE, SeverityLevel.CUSTOM);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.DEVICE_COMPONENT_FAULT, SeverityLevel.CUSTOM);
        numOfPredefinedEventTypesHandled++;
        // SNMP_EVENT matches the CUSTOM level that invokeRawSnmpEvent passes explicitly.
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.SNMP_EVENT, SeverityLevel.CUSTOM);
        // assign WARNING
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.DCM_SERVER_CONNECTION_FAILED, SeverityLevel.WARNING);
        // assign INFO
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.DCM_SERVER_CONNECTION_RESTORED, SeverityLevel.INFORMATIVE);
        // assign WARNING
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.CLOCK_NOT_SYNCHRONIZED, SeverityLevel.WARNING);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.POWER_ON_MACHINE_FAILED, SeverityLevel.WARNING);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.DCM_SERVER_CONFLICT, SeverityLevel.WARNING);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.POWER_OFF_MACHINE_FAILED, SeverityLevel.WARNING);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.CRITICAL_DATA_SYNCHRONIZATION_STARTING, SeverityLevel.INFORMATIVE);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.CRITICAL_DATA_SYNCHRONIZATION_ENDED, SeverityLevel.INFORMATIVE);
        // assign ERROR
        numOfPredefinedEventTypesHandled++;
        // UPS types get fixed levels that range from INFORMATIVE for UPS_ON_BYPASS to ERROR for
        // battery, input, output, bypass, charge and fan faults. These levels apply only to events
        // raised through processPredefinedEvent.
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.UPS_BAD_BATTERY, SeverityLevel.ERROR);
        numOfPredefinedEventTypesHandled++;
        // assign WARNING
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.UPS_LOW_BATTERY, SeverityLevel.WARNING);
        // assign ERROR
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.UPS_BAD_TEMPERATURE, SeverityLevel.ERROR);
        // assign ERROR
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.UPS_BAD_INPUT, SeverityLevel.ERROR);
        // assign ERROR
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.UPS_BAD_OUTPUT, SeverityLevel.ERROR);
        // assign WARNING
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.UPS_OVERLOAD, SeverityLevel.WARNING);
        // assign INFO
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.UPS_ON_BYPASS, SeverityLevel.INFORMATIVE);
        // assign ERROR
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.UPS_BAD_BYPASS, SeverityLevel.ERROR);
        // assign WARNING
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.UPS_SHUTDOWN, SeverityLevel.WARNING);
        // assign ERROR
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.UPS_CHARGE_FAILURE, SeverityLevel.ERROR);
        // assign ERROR
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.UPS_FAN_FAILURE, SeverityLevel.ERROR);
        // assign ERROR
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.UPS_COMMUNICATION_LOST, SeverityLevel.ERROR);
        //assign CRITICAL
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.ENTITY_WITH_DUPLICATED_PLATFORMID, SeverityLevel.CRITICAL);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.DISCONNECTED_FOR_A_PERIOD, SeverityLevel.ERROR);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.ASSET_CHANGED, SeverityLevel.INFORMATIVE);
        // assign CUSTOM
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.RULE_MATCHED_SEL, SeverityLevel.CUSTOM);
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.NETWORK_DEVICE_PORT_DOWN, SeverityLevel.CUSTOM);
        // assign WARNING
        numOfPredefinedEventTypesHandled++;
        this.predefinedEventTypeToSeverity.put
        (PredefinedEventType.CONTACT_SENSOR_ALARMED, SeverityLevel.WARNING);

        // check that all PredefinedEventType have been covered
        if (numOfPredefinedEventTypesHandled !=
                PredefinedEventType.values().length) {
            throw new RuntimeException("Must assign severity level to every "
                    + "Predefined Event Type!");
        }
    }

    /**
     * Returns true if PredefinedEventsManager and EventsManager are closing.
     * And false otherwise.
     * @return true if PredefinedEventsManager and EventsManager are closing
     */
    public boolean isClosing() {
        // Reads the flag set at the start of close. No code resets it, so once it is true it stays
        // true.
        return closing.get();
    }

    /**
     * Tries to recycle event queue resource for the appropriate node and
     * resets its event recycling token on success.
     *
     * @param node node whose event resource is recycled
     * @throws DcmDataAccessException in-database persist failed
     * @throws DcmPropertiesException illegal input argument exception
     */
    protected void tryRecycleNodeEventResource(final Node node) throws DcmDataAccessException, DcmPropertiesException {
        // Only connected nodes are asked to recycle. A successful recycle is followed by storing
        // an empty token, both in memory and as a property.
        if (node.isConnected()) {
            if (node.tryRecycleNodeEventResource()) {
                // The empty string is stored as a property value, whereas null would remove the
                // property.
                updateNodeEventRecyclingToken(node, "");
            }
        }
    }

    /**
     * Updates node's event recycling token in-memory and in the database.
     *
     * @param node node for which the event recycling token is set
     * @param token new token, or null to remove the stored token
     * @throws DcmDataAccessException in-database persist failed
     * @throws DcmPropertiesException illegal input argument exception
     */
    protected void updateNodeEventRecyclingToken(final Node node, final String token) throws DcmDataAccessException, DcmPropertiesException {
        // The in-memory token is set first, and it stays set even when persisting it fails.
        node.setEventRecyclingToken(token);
        try {
            // null deletes the EVENT_RECYCLING_TOKEN property; any other value, including "", is
            // written through updateEntityProperties. Any exception from either call is caught
            // here, so callers never see a persistence failure.
            if (token == null) {
                dataLogic.removeEntityProperty(node, Node.InternalNodeProperty.EVENT_RECYCLING_TOKEN.toString());
            } else {
                final Properties props = new Properties();
                props.setProperty(Node.InternalNodeProperty.EVENT_RECYCLING_TOKEN.toString(), token);
                dataLogic.updateEntityProperties(node, props);
            }
        } catch (Exception e) {
            // persisting the token is best effort; failures are ignored
        }
    }
}
