/*
 * Keeps the set of real management servers for one monitoring capability type and feeds it to that
 * type's server monitoring task. Hierarchy events add or drop servers in serverList and raise
 * needRefreshServers; the next monitoringCycleStart pushes the list into the task and clears the
 * flag. Configuration events read the frequency or delay property and either schedule a
 * ChangeFrequencyTask on the manager's timer or reschedule the task at once. A finished cycle
 * hands its data to handleMeasurements, which stores it and dispatches a cycle-finished event.
 * freqProp and delayProp must be set before any read, since each read calls toString on them.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.configuration.ConfigurationChangeEvent;
import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.dccontrol.DcHierarchyChangeEvent;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.SubManagementServer;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.infrastructure.Event;
import com.intel.dcm.infrastructure.EventDispatcher;
import com.intel.dcm.infrastructure.EventListener;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class ServerMonitoringClient implements MonitoringClient, EventListener {
	
	protected MonitorManager monitorManager;
	protected NodeCapabilityType type;
	
	@Override
	public void setMonitoringStatus(boolean start) { 
		// cycleStarted is the running flag that monitoringCycleStart checks to refuse overlapping
		// cycles; the task sets it true when a cycle starts and the cycle tracker sets it false
		// when the cycle ends.
		cycleStarted.set(start);
	}
	
	@Override
	public NodeCapabilityType getType() { return type; }

    @Override
    public MonitoringTask getMonitoringTask() {
    	return monitorManager.getServerMonitoringTask(taskID);
	}
    
    protected void setDelayProp(InternalProperty prop) {
    	delayProp = prop;
    }
    
    protected void setFreqProp(InternalProperty prop) {
    	freqProp = prop;
    }
    
    protected InternalProperty freqProp;
    protected InternalProperty delayProp;


	/**
	 * Only these two notification types change serverList; every other hierarchy change except
	 * IMPORT_ENDED is ignored.
	 */
	protected EnumSet<DcHierarchyChangeEvent.HierarchyChangeNotificationType> refreshTypes =  
		       EnumSet.of(DcHierarchyChangeEvent.HierarchyChangeNotificationType.ADD_ENDED,
		    		   DcHierarchyChangeEvent.HierarchyChangeNotificationType.REMOVE_STARTED);
		
	/**
	 * Serves both as the "list changed" flag and as the monitor guarding every read and write of
	 * serverList.
	 */
	protected AtomicBoolean needRefreshServers = new AtomicBoolean(false);
	protected UUID taskID;
	
	protected AtomicBoolean cycleStarted = new AtomicBoolean(false);
	/**
	 * Seconds added after each aligned boundary; replaced from delayProp when that property
	 * changes.
	 */
	protected int taskDelaySeconds = 0;
	/**
	 * Extra seconds added on top of taskDelaySeconds when a frequency change is scheduled.
	 */
	protected static final int changeTaskDelay = 5;
	/**
	 * Frequency most recently applied; a zero-frequency cycle is refused when this is also zero.
	 */
	protected int lastFreq = 0;

		
	protected HashSet<SubManagementServer> serverList = new HashSet<SubManagementServer>();
	/**
	 * Pending frequency changes keyed by start time, guarded by the map's own monitor; a second
	 * change for the same instant cancels and replaces the first.
	 */
	protected HashMap<Date, ChangeFrequencyTask> freqChangeTaskList = new HashMap<Date, ChangeFrequencyTask>();

	/**
	 * Registers for hierarchy and configuration events at construction; close removes the
	 * registration.
	 */
	public ServerMonitoringClient(MonitorManager monitorManager, NodeCapabilityType type) {
		this.monitorManager = monitorManager;
		this.type = type;
	    EventDispatcher dispatcher = Core.getInstance().getEventDispatcher();
	    dispatcher.registerListener(DcHierarchyChangeEvent.class, this);
	    dispatcher.registerListener(ConfigurationChangeEvent.class, this);
	}
	
	/**
	 * Rebuilds serverList from dcControl's sub-servers and marks it for the next cycle. The
	 * frequency is read before the lock, so a non-numeric value throws before the list is touched;
	 * the value read becomes lastFreq.
	 */
	protected int initServerList() {
		int freq = readFrequency();
		synchronized (needRefreshServers) {
			serverList.clear();
			
			SubManagementServer[] servers = monitorManager.dcControl.getSubServers();
			
			for (SubManagementServer server : servers) {
				serverList.add(server);
			}

			needRefreshServers.set(true);
		}
		lastFreq = freq;
		return freq;
	}
	
	protected int readFrequency() {
		Core core = Core.getInstance();
		ConfigurationReader confReader = core.getConfigurationReader();
		
		String frequencyStr = confReader.getProperty(null, freqProp.toString(), false);
		int freq = 0;		
		// Integer.parseInt throws NumberFormatException on a value that is not a decimal integer.
		freq = Integer.parseInt(frequencyStr);
		return freq;
	}

	protected int readTaskDelay() {
		Core core = Core.getInstance();
		ConfigurationReader confReader = core.getConfigurationReader();
		
		String delayStr = confReader.getProperty(null, delayProp.toString(), false);
		return Integer.parseInt(delayStr);
	}

	@Override
	public void close() {
		EventDispatcher dispatcher = Core.getInstance().getEventDispatcher();
		dispatcher.removeListener(this);		

		// Cancels every pending change so that none reschedules the task after close.
		if (freqChangeTaskList!=null) {
			synchronized (freqChangeTaskList) {
				for (ChangeFrequencyTask task : freqChangeTaskList.values()) {
					task.cancel();
				}
				freqChangeTaskList.clear();
			}
		}
	}

	@Override
	public void execute(Event event) {
		
		if (event instanceof DcHierarchyChangeEvent) {			
			DcHierarchyChangeEvent dcEvent = (DcHierarchyChangeEvent) event;

			// IMPORT_ENDED rebuilds the whole list; any other type is applied to serverList one
			// server at a time.
			if (dcEvent.getHierarchyChangeNotificationType() != DcHierarchyChangeEvent.HierarchyChangeNotificationType.IMPORT_ENDED) {
								
				// Only real (non-virtual) management servers are tracked
				if (dcEvent.getUpdatedEntity().isManagementServer() && !dcEvent.getUpdatedEntity().isVirtual()
						&& refreshTypes.contains(dcEvent.getHierarchyChangeNotificationType())) {
						
					// A management-server entity is expected to be a SubManagementServer here; any
					// other class throws ClassCastException.
					SubManagementServer server = (SubManagementServer)dcEvent.getUpdatedEntity();
	
					switch (dcEvent.getHierarchyChangeNotificationType()) {
					case ADD_ENDED:
						synchronized (needRefreshServers) {
							serverList.add(server);
							needRefreshServers.set(true);
						}
						break;
						
					case REMOVE_STARTED:
						synchronized (needRefreshServers) {
							serverList.remove(server);
							needRefreshServers.set(true);
						}
						break;
	
					default:
						break;
					}
				}
			}
			else {
				// Hierarchy transfer ends 
				initServerList();
			}
		}
		else if (event instanceof ConfigurationChangeEvent) {
			
			// Holding the monitor of monitorManager.closing serializes this handler with other
			// code that locks it, and once closing is set, changes are dropped.
			synchronized(monitorManager.closing) {
				if(monitorManager.closing.get()) return;
				
				LinkedList<String> changedProperties = ((ConfigurationChangeEvent) event).getChangedProperties();
				
				// Frequency wins: when one event changes both properties, only this branch runs
				// and the new delay is not read.
				if (freqProp != null && changedProperties.contains(freqProp.toString())) {
					int freq =  readFrequency();
					
					ChangeFrequencyTask frequencyTask = null;
					
					if (freq > 0) 
					{
						Date startTime = null;
						
						// A period longer than 600 s is aligned to its own length; shorter ones
						// use a fixed boundary, 1800 s for the group power and thermal types and
						// 360 s for every other type.
						if (freq > SamplingFrequency.INTERVAL_600S.getValue())
						{
							startTime = calculateTaskStart(freq, taskDelaySeconds + changeTaskDelay);
						}
						else				// Align the change to the next boundary of the type's sampling interval
						{
							if ((type == NodeCapabilityType.MONITORING_GOUP_RAW_POWER)
									|| (type == NodeCapabilityType.MONITORING_GOUP_INS_RAW_POWER)
									|| (type == NodeCapabilityType.MONITORING_GOUP_RAW_ESTIMATED_POWER)
									|| (type == NodeCapabilityType.MONITORING_GOUP_RAW_IT_EQP_POWER)) {
								startTime = calculateTaskStart(SamplingFrequency.INTERVAL_1800S.getValue(), 
																					taskDelaySeconds + changeTaskDelay);
							}
							else	if (   
										(type == NodeCapabilityType.MONITORING_GOUP_RAW_THERMAL) || (type == NodeCapabilityType.MONITORING_GROUP_RAW_OUTLET_THERMAL)
									)
											{
												startTime = calculateTaskStart(SamplingFrequency.INTERVAL_1800S.getValue(), taskDelaySeconds + changeTaskDelay);
											}
										else {
												startTime = calculateTaskStart(SamplingFrequency.INTERVAL_360S.getValue(), taskDelaySeconds + changeTaskDelay);
										}
							
							}
							
						// The change is applied later by the timer, at the next boundary plus
						// taskDelaySeconds plus 5 s.
						frequencyTask = new ChangeFrequencyTask(startTime);
						                      
						// If the task is currently existing, cancel and reschedule it
						synchronized (freqChangeTaskList) {
							if (freqChangeTaskList.containsKey(startTime)) {
								freqChangeTaskList.get(startTime).cancel();
							}
							freqChangeTaskList.put(startTime, frequencyTask);
						}
						monitorManager.getTimer().schedule(frequencyTask, startTime);
					}
					else {
						// Send out a monitoring routine stop event
						sendMonitoringStopEvent();
		
						// If frequency is set as 0, cancel all pending frequency changes for the type
						synchronized (freqChangeTaskList) {
							for (ChangeFrequencyTask task : freqChangeTaskList.values()) {
								task.cancel();
							}
							freqChangeTaskList.clear();
						}
						if ((type == NodeCapabilityType.MONITORING_GOUP_RAW_THERMAL) || (type == NodeCapabilityType.MONITORING_GROUP_RAW_OUTLET_THERMAL)
								|| (type == NodeCapabilityType.MONITORING_NODE_COMPRESSED_THERMAL) || (type == NodeCapabilityType.MONITORING_NODE_COMPRESSED_OUTLET_THERMAL)) {
							// Only the four thermal types are rescheduled with frequency 0 and no
							// start time; any other type keeps its running frequency and only a
							// warning is logged.
							monitorManager.rescheduleServerTask(taskID, freq, null);
						}
						else {
							MonitorManager.logger.warn("configuration of "+type+" frequency set to "+freq+", but estimation is still going on!");
						}
					}
		
					MonitorManager.logger.trace("configuration of "+type+" frequency set to "+freq);
					
				}
				else if (delayProp != null && changedProperties.contains(delayProp.toString())) {
					// The new delay applies at once: the task is rescheduled at the next boundary
					// of the current frequency plus the delay, and a frequency of 0 gives a null
					// start.
					taskDelaySeconds =  readTaskDelay();
					int freq =  readFrequency();
					monitorManager.rescheduleServerTask(taskID, freq, calculateTaskStart(freq, taskDelaySeconds));
				}
			}
		}
	}

	@Override
	public boolean monitoringCycleStart(UUID taskID, UUID cycleID, int freq) {

		// Refuses to start while the previous cycle's running flag is still set.
		if (cycleStarted.get()) {
			MonitorManager.logger.warn("Monitoring task for "+type+" is not started due to last cycle not finished");
			return false;
		}

		// When monitoring is inactive or the frequency is 0, the three listed types never run.
		// Other types still run one cycle unless lastFreq is also 0.
		if ((!monitorManager.isMonitoringActive()) || (freq == 0)) {

			// These types never run while inactive or with a zero frequency
			if ((type == NodeCapabilityType.MONITORING_GROUP_RAW_OUTLET_THERMAL) 
				|| (type == NodeCapabilityType.MONITORING_NODE_COMPRESSED_THERMAL) 
				|| (type == NodeCapabilityType.MONITORING_NODE_COMPRESSED_OUTLET_THERMAL)) {
				MonitorManager.logger.warn("Should not start such monitoring task: freq = "+freq+", type = "+type.toString());
				return false;
			}
			
			if (!monitorManager.isMonitoringActive()) {		
				MonitorManager.logger.trace ("Monitoring status is not active");
			}
			
			if (freq == 0 && lastFreq == 0) {
				MonitorManager.logger.warn("current freq is 0 but last freq is also 0! ");
				return false;
			}
		}

		try {
			synchronized (needRefreshServers) {
				// The list is pushed only when it changed since the last push; an empty list also
				// sends a stop event. Clearing the flag keeps later cycles from pushing the same
				// list again.
				if (needRefreshServers.get()) {
					monitorManager.getServerMonitoringTask(taskID).setServerList(serverList);
					if (serverList.size() == 0) {
						// Send out a monitoring routine stop event
						sendMonitoringStopEvent();
					}

					needRefreshServers.set(false);
				}
			}
			// Returns true even when nothing was pushed; false only when the push throws.
			return true;
		} catch (Throwable t) {
			MonitorManager.logger.error(DebugServices.dumpException(t, "Failed to start mornitoring cycle"));
			return false;
		}
	}

	/**
	 * Dispatches a MonitoringStopEvent for this type; a NullPointerException raised by the
	 * dispatch is caught and ignored.
	 */
	protected void sendMonitoringStopEvent() {
		MonitoringStopEvent monitoringStopEvent = new MonitoringStopEvent(this, type);
		
		//dispatch the event
		try {
			Core.getInstance().getEventDispatcher().dispatch(monitoringStopEvent);
		} catch (NullPointerException e) {

		} 		
	}

	@Override
	public void tryFixNode(Entity entity) {
		// Do nothing;
	}

	@Override
	public void communicationWithNodeFailed(Entity entity, UUID cycleID) {
		// Do nothing;
	}

	@Override
	public void handleMeasurements(UUID cycleID, HashMap<Integer, MeasurementData> dataList, Date measurementTime) {
		// Do nothing;
	}

	/**
	 * Dispatches a cycle-finished event tagged SERVER for this type, with NullPointerException
	 * from the dispatch ignored as in sendMonitoringStopEvent.
	 */
	protected void sendEvent() {
		MonitoringCycleFinishedEvent monitoringCycleFinishedEvent = new MonitoringCycleFinishedEvent(this, type, MonitoringCycleFinishedEvent.MonitorType.SERVER);
		//dispatch the event
		try {
			Core.getInstance().getEventDispatcher().dispatch(monitoringCycleFinishedEvent);
		} catch (NullPointerException e) {

		} 	
	}
	
	@Override
	public DataValidationResult validateMeasurementData(MeasurementData data, int retryCounter) {
		return null; //do nothing
	}
	
	/**
	 * Maps the group raw types to GroupData and the node-compressed types to NodeCompressedData;
	 * any other type throws DcmNotSupportedException.
	 */
	private static DataLogicInterface.MeasurementDataType dataTypeFromCapabilityType(NodeCapabilityType capType){
		switch(capType){
			case MONITORING_GOUP_RAW_POWER:
			case MONITORING_GOUP_RAW_THERMAL:
			case MONITORING_GOUP_INS_RAW_POWER:
			case MONITORING_GROUP_RAW_OUTLET_THERMAL:
			case MONITORING_GOUP_RAW_ESTIMATED_POWER:
			case MONITORING_GOUP_RAW_IT_EQP_POWER:
				return DataLogicInterface.MeasurementDataType.GroupData;
				
			case MONITORING_NODE_COMPRESSED_POWER:
			case MONITORING_NODE_COMPRESSED_CPU_POWER:
			case MONITORING_NODE_COMPRESSED_MEM_POWER:
			case MONITORING_NODE_COMPRESSED_MIC_POWER:
			case MONITORING_NODE_COMPRESSED_INS_POWER:
			case MONITORING_NODE_COMPRESSED_THERMAL:
			case MONITORING_NODE_COMPRESSED_OUTLET_THERMAL:
			case MONITORING_NODE_COMPRESSED_ESTIMATED_POWER:
			case MONITORING_NODE_COMPRESSED_IT_EQP_POWER:
			case MONITORING_NODE_COMPRESSED_DYNAMIC_CUPS_DATA:
				return DataLogicInterface.MeasurementDataType.NodeCompressedData;

			default:
				throw new DcmNotSupportedException("No Data Type support for: " + capType.toString());
		}
	}

	/**
	 * Stores one cycle's data under this client's type. An empty list is logged but still passed
	 * to storeMeasurements. A data-access failure is logged as a warning, and any other throwable,
	 * such as an unsupported type, as an error. The finally block sends the cycle-finished event
	 * on every path.
	 */
	public void handleMeasurements(UUID cycleID, Collection<MeasurementData> dataList, Date measurementTime) {
		try {
			int dataCnt = dataList.size();
			if (dataCnt == 0) {
				MonitorManager.logger.debug("No measurements were gathered in this cycle.");
			}
			try {

				monitorManager.dataLogic.storeMeasurements(measurementTime, dataList, 
						MeasurementType.measurementTypeFromNodeCapabilityType(type), dataTypeFromCapabilityType(type));
				
			} catch (DcmDataAccessException e) {
				MonitorManager.logger.warn("Failed to store measurements with exception" + e.getMessage());
			}
		}
		catch (Throwable t) {
			MonitorManager.logger.error(DebugServices.dumpException(t, "Failed to store measurements in data base"));
		} finally {

			sendEvent();
		}
	}

	/**
	 * Returns the next multiple of boundarySeconds from the epoch, plus delaySeconds. Example: now
	 * = 1000 s, boundary 360, delay 10, so 1000 % 360 = 280 and the start is 1000 + (10 + 360 −
	 * 280) = 1090 s, the boundary at 1080 plus 10.
	 */
	protected static Date calculateTaskStart(int boundarySeconds, int delaySeconds) {
		
		long currentTime = System.currentTimeMillis();

		// round the time down to the nearest second
		currentTime = currentTime - (currentTime % 1000);

		// A boundary of 0 or less gives null, so a zero frequency yields no start time.
		if (boundarySeconds > 0) {
			long remainderSeconds = (currentTime / 1000) % boundarySeconds;

			if (remainderSeconds > 0) {
				// when we need to wait 
				return new Date(currentTime + ((delaySeconds + boundarySeconds - remainderSeconds) * 1000));
			} else {
                // We are right on the boundary time, only the delay applies
				return new Date(currentTime + (delaySeconds * 1000));
			}
		} else {
			return null;
		}
	}

	/**
	 * Same calculation, using the client's current taskDelaySeconds.
	 */
	public Date calculateTaskStart(int boundarySeconds) {
		return calculateTaskStart(boundarySeconds, taskDelaySeconds);
	}
    
	/**
	 * Timer task that applies a frequency change at its scheduled time. It reads the property
	 * again when it fires, so the value current at that moment is applied, and not the one read
	 * when it was scheduled. It then reschedules the task aligned to that frequency, records it as
	 * lastFreq and removes its own entry from freqChangeTaskList.
	 */
	class ChangeFrequencyTask extends TimerTask {
		Date scheduleTime;
		
		public ChangeFrequencyTask(Date scheduleTime) {
			this.scheduleTime = scheduleTime;
		}
		@Override
		public void run() {
			try {
				int freq = readFrequency();
		        MonitorManager.logger.trace("Frequency of "+type+" changed to "+freq+" at "+scheduleTime);
		        monitorManager.rescheduleServerTask(taskID, freq, calculateTaskStart(freq));
		        lastFreq = freq;
		        
				synchronized (freqChangeTaskList) {
					if (scheduleTime!= null && freqChangeTaskList.containsKey(scheduleTime)) {
						freqChangeTaskList.remove(scheduleTime);
					}
				}
		        
			} 
			catch (Throwable e) {
				// Any throwable, including a parse failure, is logged; the entry then stays in
				// freqChangeTaskList until it is replaced or cleared.
				MonitorManager.logger.error("Server Monitoring - ChangeFrequencyTask failed with " + e.getMessage() + " " + e.getCause());
			}
		}
	} 	
}
