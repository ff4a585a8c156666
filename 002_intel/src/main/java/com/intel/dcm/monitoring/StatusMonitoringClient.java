package com.intel.dcm.monitoring;

import com.intel.dcm.configuration.ConfigurationChangeEvent;
import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.dccontrol.DcHierarchyChangeEvent;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.infrastructure.Event;
import com.intel.dcm.infrastructure.EventDispatcher;
import com.intel.dcm.infrastructure.EventListener;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * StatusMonitoringClient is a parent class for various kind of monitors that
 * monitor status (e.g. SEL status) of device. Each received measurement is
 * handled individually by the subclass.
 * */
abstract class StatusMonitoringClient implements MonitoringClient, EventListener {

	protected MonitorManager monitorManager;
	protected EventDispatcher eventsDispatcher;
	protected NodeCapabilityType capType; // type of monitor represented by instance of client
	protected InternalProperty freqProp;

	@Override
	public NodeCapabilityType getType() {
		return capType;
	}

	protected UUID taskID;
	/**
	 * entitiesSet is guarded by the needRefreshNodes lock. The flag marks that the task's node
	 * list must be replaced at the next cycle start.
	 */
	protected HashSet<Entity> entitiesSet = new HashSet<Entity>();
	protected AtomicBoolean cycleStarted = new AtomicBoolean(false);

	@Override
	public void setMonitoringStatus(boolean status) {
		cycleStarted.set(status);
	}

	@Override
	public MonitoringTask getMonitoringTask() {
		return monitorManager.getMonitoringTask(taskID);
	}

	/**
	 * Only these change types edit the set incrementally. IMPORT_ENDED rebuilds it instead.
	 */
	protected EnumSet<DcHierarchyChangeEvent.HierarchyChangeNotificationType> refreshTypes = EnumSet
			.of(DcHierarchyChangeEvent.HierarchyChangeNotificationType.ADD_ENDED,
					DcHierarchyChangeEvent.HierarchyChangeNotificationType.REMOVE_STARTED);
	protected AtomicBoolean needRefreshNodes = new AtomicBoolean(false);

	/**
	 * constructor. Saves basic information on client, subscribes to updates, initializes list of nodes, and registers monitoring task
	 * 
	 * @param monitorManager manager the monitoring task is registered in
	 * @param capType type of monitor represented by instance of client
	 * @param freqProp property loaded from configuration with value holding task period
	 * */
	public StatusMonitoringClient(MonitorManager monitorManager,
			NodeCapabilityType capType, InternalProperty freqProp) {
		this.monitorManager = monitorManager;
		this.capType = capType;
		this.freqProp = freqProp;

		// readFrequency throws if the property is missing or not numeric, and the constructor then
		// fails.
		eventsDispatcher = Core.getInstance().getEventDispatcher();
		eventsDispatcher.registerListener(DcHierarchyChangeEvent.class, this);
		eventsDispatcher.registerListener(ConfigurationChangeEvent.class, this);

		// update entity list
		initNodesList();

		// register monitoring task
		taskID = monitorManager.submitMonitoringTask(entitiesSet, capType,
				readFrequency(), this);
	}

	/**
	 * initializes list of nodes
	 * */
	private void initNodesList() {
		// Rebuilds the set from scratch and flags it, so the next cycle start pushes it to the
		// task.
		synchronized (needRefreshNodes) {
			entitiesSet.clear();
			// -2 - type of node list and not monitoring type
			Entity[] entities = monitorManager.dcControl
					.getMonitoringEntity(-2);
			for (Entity entity : entities) {
				entitiesSet.add(entity);
			}
			needRefreshNodes.set(true);
		}
	}

	@Override
	public void close() {
		// unregister events dispatcher
		eventsDispatcher.removeListener(this);
	}

	@Override
	public void handleMeasurements(UUID cycleID,
			HashMap<Integer, MeasurementData> measurements,
			Date measurementTime) {
		// do nothing (statuses are processed individually as they are returned
		// from the system)
	}

	@Override
	public boolean monitoringCycleStart(UUID taskID, UUID cycleID,
			int monitoringFrequencyChange) {

		// check if last cycle finished
		synchronized (cycleStarted) {
			// A new cycle is refused while the previous one is still marked started through
			// setMonitoringStatus.
			if (cycleStarted.get()) {
				MonitorManager.logger.warn("Monitoring task for "
						+ capType
						+ " is not started due to last cycle not finished");
				return false;
			}
		}
		// update params in task and refresh list of nodes
		synchronized (needRefreshNodes) {
			if (needRefreshNodes.get()) {
				// The list is pushed only when it changed. The flag is cleared in both cases.
				monitorManager.getMonitoringTask(taskID).setNodesList(entitiesSet);
			}
			needRefreshNodes.set(false);
		}
		return true;

	}

	@Override
	public DataValidationResult validateMeasurementData(
			MeasurementData data, int retryCounter) {

		handleNodeMeasurement(data);
		// Always Ignore, because the subclass handles each status immediately and nothing is
		// collected for handleMeasurements.
		return DataValidationResult.Ignore;
	}

	/**
	 * handles single measurement of node and performs actions depending on
	 * status of node
	 * */
	protected abstract void handleNodeMeasurement(MeasurementData data);

	/**
	 * reads property with period of probing device
	 * */
	protected int readFrequency() {
		Core core = Core.getInstance();
		ConfigurationReader confReader = core.getConfigurationReader();
		String frequencyStr = confReader.getProperty(null,
				freqProp.toString(), false);
		int freq = 0;
		freq = Integer.parseInt(frequencyStr);

		// The configured value is multiplied by 60, so a configured 5 gives 300.
		return freq * 60;
	}

	@Override
	public void tryFixNode(Entity entity) {
		// do nothing
	}

	@Override
	public void execute(Event event) {
		if (event instanceof DcHierarchyChangeEvent) {
			DcHierarchyChangeEvent dcEvent = (DcHierarchyChangeEvent) event;
			// IMPORT_ENDED reloads the whole list. Other types add or remove a single node, and
			// only for node entities.
			if (dcEvent.getHierarchyChangeNotificationType() != DcHierarchyChangeEvent.HierarchyChangeNotificationType.IMPORT_ENDED) {
				if (dcEvent.getUpdatedEntity().isNode()) {
					if (refreshTypes.contains(dcEvent
							.getHierarchyChangeNotificationType())) {
						Node node = (Node) dcEvent.getUpdatedEntity();

						switch (dcEvent.getHierarchyChangeNotificationType()) {
						case ADD_ENDED:
							synchronized (needRefreshNodes) {
								entitiesSet.add(node);
								needRefreshNodes.set(true);
							}
							break;
						case REMOVE_STARTED:
							synchronized (needRefreshNodes) {
								entitiesSet.remove(node);
								needRefreshNodes.set(true);
							}
							break;
						default:
							break;
						}
					}
				}
			} else {
				initNodesList();
			}
		} else if (event instanceof ConfigurationChangeEvent) {
			// Holding the closing lock keeps a reschedule from overlapping manager shutdown. Once
			// closing is set, changes are ignored.
			synchronized (monitorManager.closing) {
				if (!monitorManager.closing.get()) {
					LinkedList<String> changedProperties = ((ConfigurationChangeEvent) event)
							.getChangedProperties();
					// Reschedules only when this client's own frequency property changed.
					if (changedProperties.contains(freqProp.toString())) {
						// change the frequency
						int freq = readFrequency();
						monitorManager.rescheduleTask(taskID, freq, null);
						MonitorManager.logger.trace("configuration of " + capType
								+ " frequency set to " + freq);
					}
				}
			}
		}
	}
}
