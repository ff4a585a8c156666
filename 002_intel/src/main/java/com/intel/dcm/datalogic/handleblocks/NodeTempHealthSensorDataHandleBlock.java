/*
 * Collects temperature-health readings per node, raises a high-temperature event for each reading
 * that reports an alert, and publishes the readings of the last qualifying cycle in a static table
 * shared by all instances. handleRawData records the cycle map and time, resets config data and
 * calls updateAllEntityData only when the map holds temperature-health data. updateAllEntityData
 * builds a new table of per-node lists and refreshes the per-entity entries in entityDataTable. It
 * then swaps the new table in through setAllTempHealthSensorData under the write lock, and
 * getAllTempHealthSensorData reads the reference under the read lock.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.SharedData;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.intf.plugin.helpers.EntityTemperatureHealthSensorMeasurementData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.TempHealthSensorData;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class NodeTempHealthSensorDataHandleBlock  extends RawDataHandleBlock
{
	/**
	 * The lock guards swapping the table reference, not reads or writes of the table's contents.
	 */
	private static ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
	private static Hashtable<Integer, ArrayList<TempHealthSensorData>> allTempHealthSensorData;
	
	/**
	 * Returns the published table itself, not a copy; it stays null until the first qualifying
	 * cycle.
	 */
	public static Hashtable<Integer, ArrayList<TempHealthSensorData>> getAllTempHealthSensorData() {
		Hashtable<Integer, ArrayList<TempHealthSensorData>> tmpData = null; 
		try
		{
			lock.readLock().lock();
			tmpData = allTempHealthSensorData ;
		} finally
		{
		      lock.readLock().unlock();
		}
		return tmpData;
	}

	/**
	 * Because the field is static, the new table becomes visible through every instance and
	 * through the static getter.
	 */
	public void setAllTempHealthSensorData(
			Hashtable<Integer, ArrayList<TempHealthSensorData>> allTempHealthSensorData) {
		try
		{
			lock.writeLock().lock();
			this.allTempHealthSensorData = allTempHealthSensorData;
		} finally
		{
		      lock.writeLock().unlock();
		}
	}

    public NodeTempHealthSensorDataHandleBlock(String name, MeasurementType mtype, PersistencyInterface measurementsDB, AllDcControlInterface dcControl, DataKeeper dbKeeper)
    {   
        super(name, mtype, measurementsDB, dcControl);
        dataKeeper = dbKeeper;
    }

    @Override
    public void storeRawData(SharedData rawDataCopy, DataSourceType dsType) 
    {
        rawDataQueue.add(rawDataCopy);

    }

    @Override
    protected Hashtable<Integer, EntityMeasurementData> initEntityHashTable() 
    {
        entityDataTable = new Hashtable<Integer, EntityMeasurementData>();
        return entityDataTable;
    }

    @Override
    protected EntityMeasurementData initEntityData(Entity entity, Hashtable<Integer, EntityMeasurementData> table, MeasurementType type) 
    {
    	EntityTemperatureHealthSensorMeasurementData tmp = null;
        // Only nodes with the temperature-health monitoring capability get an entry; others get
        // null and nothing in the table.
        if (entity.isNode() && entity.isCapabilitySupported(NodeCapabilityType.MONITORING_TEMP_HEALTH_SENSOR)) 
        {
            tmp = new EntityTemperatureHealthSensorMeasurementData(entity.getId());
            tmp.setSampleFrequency(getEntityCurrentSampleFrequency(entity));
            table.put(entity.getId(), tmp);
        }

        return tmp;
    }

    @Override
    public void handleRawData(SharedData rawData)
    {
        this.rawData = rawData.getRawData();
        currentSampleCycleDate = rawData.getTime();

        resetConfigData();
        // A cycle without temperature-health data (an empty one, or the sensor and fan data that
        // reach this block too) leaves the published table as it was, because it is only replaced
        // inside updateAllEntityData.
        if (this.rawData.values().stream().anyMatch(d -> d instanceof EntityTemperatureHealthSensorMeasurementData)) 
        {
            updateAllEntityData();
        }
    }
    
    /**
     * Process and update all entity sensor data
     * 
     */
    protected void updateAllEntityData() {
    	// Built fresh each cycle, so once it is published, nodes that are absent from this cycle
    	// or have empty data drop out.
    	Hashtable<Integer, ArrayList<TempHealthSensorData>> newAllTempHealthSensorData = new Hashtable<Integer, ArrayList<TempHealthSensorData>>();
        Iterator<Map.Entry<Integer, EntityMeasurementData>> it = rawData.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<Integer, EntityMeasurementData> entry = it.next();
            Integer entityId = entry.getKey();
            // Unknown entities and non-nodes are skipped before the data type is even checked.
            if (!dcControl.doesEntityExist(entityId)) 
            	continue;
                    
            Entity entity = dcControl.getExternalEntity(entityId);
            if (!entity.isNode())
                continue;
            
            EntityMeasurementData data = entry.getValue();

            if (!(data instanceof EntityTemperatureHealthSensorMeasurementData))
                continue;

            EntityTemperatureHealthSensorMeasurementData sensorData = (EntityTemperatureHealthSensorMeasurementData) data;
            // Null or empty reading arrays neither refresh the entity entry nor appear in the new
            // table.
            if (!((sensorData.getTemperatureHealthSensorData() == null) || (sensorData.getTemperatureHealthSensorData().length == 0))) 
            {
                EntityTemperatureHealthSensorMeasurementData entityData = (EntityTemperatureHealthSensorMeasurementData) entityDataTable.get(entityId);
                if (entityData == null)
                {
                    // init default data
                    entityData = ((EntityTemperatureHealthSensorMeasurementData) initEntityData(entity, entityDataTable, measurementType));
                }
                // The sample's frequency, the cycle time and the readings overwrite what the
                // stored entry held.
                entityData.setSampleFrequency(sensorData.getSampleFrequency());
                entityData.setDate(currentSampleCycleDate);
                entityData.setTemperatureHealthSensorData(sensorData.getTemperatureHealthSensorData());

                TempHealthSensorData[] tempDataList = entityData.getTemperatureHealthSensorData();
                ArrayList<TempHealthSensorData> dataList = new ArrayList<TempHealthSensorData>();                
                newAllTempHealthSensorData.put(entityId, dataList);
                
                for (int i = 0; i < tempDataList.length; i++) 
                {
                	TempHealthSensorData tempdata = tempDataList[i];
                    dataList.add(tempdata);
                    // One event per alerting reading: three alerting readings on one node raise
                    // three events in the same cycle, each described by that reading's toString.
                    if (tempdata.alert()) {
                    	String desc = tempdata.toString();
					    raiseEvent(entityId, PredefinedEventType.SERVER_COMPONENT_HIGH_TEMPERATURE,  desc);
                    }
                }
            }
        }
        
        // Published even when no node passed the checks, which replaces the previous table with an
        // empty one.
        setAllTempHealthSensorData(newAllTempHealthSensorData);
    }    

    /**
     * Empty, so readings go no further than this block.
     */
    @Override
    protected void putDataToNextBlock()
    {
    }
        
    private void raiseEvent(int entityId, PredefinedEventType eventType, String eventInfo) 
    {		
		// The event source is this block, the time is the moment of the call, and the last
		// argument is null.
		PredefinedEvent predefinedEvent = new PredefinedEvent(this, eventType, entityId, new Date(), eventInfo, null );
		Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);			
	}
}
