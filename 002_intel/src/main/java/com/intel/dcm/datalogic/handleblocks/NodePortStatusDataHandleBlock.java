package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.constants.CustomEventType;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.helpers.PortStatusData;
import com.intel.dcm.api.helpers.PortStatusRaw;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.SharedData;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityPortStatusMeasurementData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.eventsmanager.PredefinedEvent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Node port status data handling block.
 * 
 * The class is responsible for getting Network port status raw data from pipe and calculating statistical 
 * information like throughput, etc.
 */
public class NodePortStatusDataHandleBlock extends NodeRawDataHandleBlock {

	/** Port status latest data cache (entity id to Port status data mapping). **/
	private static ConcurrentHashMap<Integer, PortStatusData> _portStatusTable = null;

	/**
	 * Constructor for the class.
	 *
	 * @param name the name
	 * @param mtype the mtype
	 * @param db the db
	 * @param eqp the eqp
	 * @param dbKeeper the db keeper
	 */
	public NodePortStatusDataHandleBlock(String name, MeasurementType mtype,
			PersistencyInterface db, AllDcControlInterface eqp,
			DataKeeper dbKeeper) {
		super(name, mtype, db, eqp, dbKeeper);
		
		// The table is static but each constructor creates it anew, so a new instance replaces the
		// shared table and drops every entry cached before. The static getter needs an instance to
		// have been built first.
		_portStatusTable = new ConcurrentHashMap<Integer, PortStatusData>();
	}

	/**
	 * Gets the latest port status data saved in table. (No raw data is used here.)
	 * 
	 * @param id the entity id
	 * @return the latest port status
	 */
	public static PortStatusData getLatestPortStatus(int id) {
		// Returns null when the id has no entry, including after deleteEntityData.
		return _portStatusTable.get(id);
	}
	
	/**
	 * Sets given port status data in table.
	 * 
	 * @param id the entity id
	 * @param portStatus the port status data to set
	 */
	private void updatePortStatusTable(int id, PortStatusData portStatus){
		NetworkTopologyHelper.updatePorts(portStatus);
		_portStatusTable.put(id, portStatus);
	}

	
	/**
	 * Gets the latest port status data from the node.
     * Eventually if forceRefresh is 'false' and already cached data exist, then don't ask node again but 
     * use cached data.
	 *
	 * @param id the entity id
	 * @param forceRefresh the flag "forceRefresh" to indicate if data should not be taken from the cache
	 * @return the latest port status
	 * @throws DcmNotSupportedException in case of getting PortStatusData is not supported
	 */
	public PortStatusData getLatestPortStatus(int id, boolean forceRefresh) {	
		PortStatusData psData = null;

		// Use cached data
		if (!forceRefresh) {
			psData = _portStatusTable.get(id);
		}

		if (psData != null) {
			return psData;	
		}
		
		// if cannot find in table, ask node to collect data now
		Entity entity = dcControl.getEntity(id);
		// Only nodes can be polled on demand. Enclosures, which the cycle update does accept, and
		// a null entity end in DcmNotSupportedException.
		if (!(entity instanceof Node)) 
			throw new DcmNotSupportedException("only node is supported", 
				DcmNotSupportedException.DcmNotSupportedExceptionReason.WITHOUT_PORT_STATUS_MONITORING_CAPABILITY, "getRealTimePortStatus");
	
		Node node = (Node)entity;
		PortStatusRaw[] psRaw = null;
		
		try {
			psRaw = node.getRealTimePortStatusData();
		}
		catch (Exception e) {
			DataLogic.logger.warn("getRealTimePortStatusData Failed!");
			psRaw = null;
			// A failed poll is not cached; the cached entry, if any, is kept and returned.
			PortStatusData cached = _portStatusTable.get(id);
			return (cached != null) ? cached : new PortStatusData(id, psRaw, new Date());
		}

		// A poll that returns no data still produces an entry with null status and the current date.
		// It is cached, and the next comparison treats it as having no previous data.
		PortStatusData portStatusData = new PortStatusData(id, psRaw, new Date());
		
		synchronized(_portStatusTable) {
			// Checking PortStatusData change is needed
			checkPortStatusChange(entity, _portStatusTable.get(id), portStatusData);
			
			// Set the port status
			updatePortStatusTable(id, portStatusData);
		}

		return portStatusData;
	}

	/** 
	 * Store raw data.
	 * 
	 * @param rawData the raw data
	 * @param dsType type of the data source
	 */
	@Override
	public void storeRawData(SharedData rawData, DataSourceType dsType) {
		rawDataQueue.add(rawData);
	}

	/**
	 * Handles the raw data of one sample cycle and updates the port status
	 * table for the entities contained in it.
	 * 
	 * @param rawData local variable for model data
	 */
    @Override
	public void handleRawData(SharedData rawData) {
		this.rawData = rawData.getRawData();
		currentSampleCycleDate = rawData.getTime();

		// reset the configuration data
		resetConfigData();

		// An empty cycle leaves the cache unchanged.
		if (!this.rawData.isEmpty()) {
			updateAllEntityData();
		}
	}
    
    /**
     * Delete the cached port status data for specified entity.
     *
     * @param entityId the entity id
     */
	@Override
	public void deleteEntityData(int entityId) {
		_portStatusTable.remove(entityId);
	}

	/**
	 * Update data for all entities.
	 * This is to go through rawdata.
	 */
	@Override
	protected void updateAllEntityData() {
		// Create PortStatusData for all nodes and enclosures in raw data that carry port status data
		// Add all PortStatusData objects for entities to the class PortStatusTable object
		synchronized(_portStatusTable) {			
			for (Map.Entry<Integer, EntityMeasurementData> entry : rawData.entrySet()) {
				Integer entityId = entry.getKey();
	            
				// Skip entities that no longer exist
				if (!dcControl.doesEntityExist(entityId)) {	
					continue;
				}			
				
				Entity entity = dcControl.getExternalEntity(entityId);
				if (!(entity.isNode() || entity.isEnclosure())) continue;
				
				EntityMeasurementData data = entry.getValue();
				
				if (!(data instanceof EntityPortStatusMeasurementData)) continue;
				
				EntityPortStatusMeasurementData psData = (EntityPortStatusMeasurementData) data;
				PortStatusRaw[] psRaw = psData.portStatusRawData;
				
				// A sample without raw port data leaves the cached entry as it was.
				if (psRaw == null) continue;				
				
				// The date is cloned so the cached entry does not share a mutable Date with the
				// measurement object.
				PortStatusData portStatusData = new PortStatusData(entityId, psRaw, (Date)psData.date.clone());
				
				// Checking PortStatusData change is needed
				checkPortStatusChange(entity, _portStatusTable.get(entityId), portStatusData);
				
				// Set the port status
				updatePortStatusTable(entityId, portStatusData);	
			}
		}
	}


    /**
     * Link status.
     */
	private enum LinkStatus
	{
	    /** The up. */
UP(0), 
 /** The down. */
 DOWN(1), 
 /** The unknown. */
 UNKNOWN(2);
	    
	    /** The int value. */
	    private final int _intValue;

	    /**
    	 * Private constructor for the class.
    	 *
    	 * @param intValue the int value
    	 */
    	private LinkStatus(int intValue) {
	        this._intValue = intValue;
	    }

	    /**
    	 * Value of string method. Support for case-insensitive strings is included.
    	 *
    	 * @param statusName the status name
    	 * @return the link status
    	 */
    	private static LinkStatus valueOfString(String statusName) {
	        LinkStatus ls = null;
	        
	        try {
	            // Matching is case-insensitive, so "down" gives DOWN. A null name fails on
	            // toUpperCase and an unknown name fails in valueOf; both end as UNKNOWN.
	            ls = valueOf(statusName.toUpperCase());
	        }
	        catch (Exception e) {
	        	//Do nothing if cannot generate link status enum from string.
	            return UNKNOWN;
	        }
	        
	        if (ls == null) {
	            return UNKNOWN;
	        }
	        
	        return ls;
	    }

	    /**
    	 * Generate the change code from two statuses.
    	 *
    	 * @param statusLast the status last
    	 * @param statusNow the status now
    	 * @return the int
    	 */
    	private static int valueOfChange(String statusLast, String statusNow) {
	        int intLast = valueOfString(statusLast)._intValue;
	        int intNow = valueOfString(statusNow)._intValue;
	        
	        // The previous status goes in the upper four bits and the current one in the lower
	        // four. Each pair gets its own code while values stay below 16. UP to DOWN gives (0 <<
	        // 4) | 1 = 1; UNKNOWN to UP gives 32.
	        return (intLast << 4) | intNow;
	    }
	}

    /** Number constant for Link status change: From UP to DOWN. */
    private static final int LinkStatusChangedFromUpToDown = LinkStatus.valueOfChange(LinkStatus.UP.name(), LinkStatus.DOWN.name());

    /**
     * Checks for PortStatusData change and generates related events if needed.
     *
     * @param entity the entity to cross check
     * @param last the latest port status
     * @param now the current port status
     */
    // check PortStatusData change
    private void checkPortStatusChange(Entity entity, PortStatusData last, PortStatusData now) {
        // No check if only this data exist.
        if (last == null || last.getStatus() == null) {
            // Throughput calculations not possible at this point
            now.setLastSatisticsPeriodInSeconds(-1);
            // -1 marks that no period is known because there is no earlier sample with port data.
            return;
        }

        // Calculate period in seconds between the statistics
        long diffInMillies = now.getTimeStamp().getTime() - last.getTimeStamp().getTime();
        // Milliseconds are truncated to whole seconds, so 2999 ms gives 2 and anything under a
        // second gives 0. A current time stamp older than the previous one gives a negative
        // period.
        int diffInSeconds = (int)TimeUnit.SECONDS.convert(diffInMillies, TimeUnit.MILLISECONDS);
        now.setLastSatisticsPeriodInSeconds(diffInSeconds);

        HashMap<String, PortStatusRaw> currentMap = new HashMap<String, PortStatusRaw>();

        // Generate a temporary map for current values
        if (now.getStatus() != null) {
            for (PortStatusRaw psRaw : now.getStatus()) {
                // Put only valid data into map
                if (psRaw.getRowIndex() != null) {
                    // Ports are matched by row index. With duplicate indexes the last entry wins
                    // the map, and the earlier one keeps reset throughputs.
                    currentMap.put(psRaw.getRowIndex(), psRaw);
                    // Throughputs are reset on every current port with a row index first, so only
                    // ports matched with a previous sample below get calculated values.
                    psRaw.resetThroughputs();
                }
            }
        }

        // Create map for port utilization custom statuses map
        Map<String, Float> subtargetIdToVals = new HashMap<>();

        // Check differences and fill values to current values if needed
        for (PortStatusRaw psRawLast : last.getStatus()) {
            String portId = psRawLast.getRowIndex();
            if (portId == null) {
                continue;
            }

            PortStatusRaw psRawNow = currentMap.get(portId);
            if (psRawNow == null) {
                // No counterpart in current values. Cannot calculate anything.
                continue;
            }

            // Fill calculated statistics
            psRawNow.calculateThroughputs(psRawLast, diffInSeconds);

            // Check link status change code
            int linkStatusChangeCode = LinkStatus.valueOfChange(psRawLast.getStatus(), psRawNow.getStatus());

            // Check if link was changed from UP to DOWN
            if (linkStatusChangeCode == LinkStatusChangedFromUpToDown) {
                // Generate event of port going down
                PredefinedEvent event = new PredefinedEvent(entity, PredefinedEventType.NETWORK_DEVICE_PORT_DOWN,
                    entity.getId(), new Date(), generatePortDownMessage(portId, psRawNow.getPortName(), psRawNow.getDesc()), null);
                // Only UP to DOWN raises an event. Recoveries and changes involving UNKNOWN raise
                // none.
                Core.getInstance().getEventDispatcher().dispatch(event);
            }

            // Add to sub-entity and port utilization if value is valid
            if (!(psRawNow.getUtilization() < 0)) {
                // A negative utilization marks a value that could not be calculated. The negated
                // test also lets NaN through, since NaN < 0 is false.
                subtargetIdToVals.put(psRawNow.getRowIndex(), psRawNow.getUtilization());
            }
        }

        // Process port utilization custom events
        Core.getInstance().getEventsManager().processCustomEventsOnSubtarget(now.getEntityId(), CustomEventType.PORT_UTILIZATION, subtargetIdToVals, new Date());
    }

    /**
     * Generate port down event message.
     *
     * @param portId the port id
     * @param portName the port name
     * @param downDesc the down description
     * @return the port down event message
     */
    private static String generatePortDownMessage(String portId, String portName, String downDesc) {
        StringBuilder sb = new StringBuilder();

        // Example: "Network port eth0 (3) was changed from up to down (cable unplugged)." A null
        // name or id is written as "null"; a blank description is left out.
        sb.append("Network port ");
        sb.append(portName);
        sb.append(" (");
        sb.append(portId);
        sb.append(") was changed from up to down");
        
        // Append down description if available
        if (downDesc != null && !downDesc.isBlank()) {
            sb.append(" (");
            sb.append(downDesc);
            sb.append(')');
        }
        
        sb.append('.');

        return sb.toString();
    }
}
