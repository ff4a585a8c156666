/*
 * Keeps the most recent telemetry sample for each node or enclosure and returns it by entity id.
 * handleRawData records a cycle's map and time. For a non-empty map, updateAllEntityData then
 * rebuilds telemetryDataTable while holding a lock on that table, so the table holds only the
 * entities of the latest non-empty cycle. getLatestTelemetry takes the same lock to read one
 * entry. entityDataTable and initEntityData serve the base class, while the telemetry path here
 * uses its own map.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.helpers.TelemetryData;
import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.SharedData;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityTelemetryMeasurementData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NodeTelemetryRawDataHandleBlock extends RawDataHandleBlock 
{
    /**
     * Keyed by entity id; cleared and refilled on each non-empty cycle.
     */
    private ConcurrentHashMap<Integer, EntityTelemetryMeasurementData> telemetryDataTable = null;

    public NodeTelemetryRawDataHandleBlock(String name, MeasurementType mtype, PersistencyInterface measurementsDB, AllDcControlInterface dcControl, DataKeeper dbKeeper)
    {   
        super(name, mtype, measurementsDB, dcControl);
        dataKeeper = dbKeeper;
        telemetryDataTable = new ConcurrentHashMap<>();
    }
    
    @Override
    public void storeRawData(SharedData rawDataCopy, DataSourceType dsType) 
    {
        rawDataQueue.add(rawDataCopy);

    }

    @Override
    protected Hashtable<Integer, EntityMeasurementData> initEntityHashTable() 
    {
        entityDataTable = new Hashtable<>();
        return entityDataTable;
    }

    @Override
    protected EntityMeasurementData initEntityData(Entity entity, Hashtable<Integer, EntityMeasurementData> table, MeasurementType type) 
    {
        EntityMeasurementData tmp = null;
        // Entries here are made only for nodes with the telemetry capability, while
        // updateAllEntityData also accepts enclosures.
        if ((entity.isNode()) && (entity.isCapabilitySupported(NodeCapabilityType.MONITORING_TELEMETRY_CAPABILITY)))
        {
            tmp = new EntityTelemetryMeasurementData(entity.getId());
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

        // An empty cycle keeps the previous table as it is.
        if (!this.rawData.isEmpty()) 
        {
            updateAllEntityData();
        }
    }
    
    /**
     * Process and update all entity telemetry data
     * 
     */
    protected void updateAllEntityData() {
        Iterator<Map.Entry<Integer, EntityMeasurementData>> it = rawData.entrySet().iterator();

        // Clearing and refilling under one lock stops getLatestTelemetry from seeing a half-built
        // table.
        synchronized(telemetryDataTable) {

            // Entities missing from this cycle lose their earlier telemetry.
            telemetryDataTable.clear();

            while (it.hasNext()) 
            {
                Map.Entry<Integer, EntityMeasurementData> entry = it.next();
                Integer entityId = entry.getKey();
                EntityMeasurementData data = entry.getValue();

                if (!(data instanceof EntityTelemetryMeasurementData))
                    continue;

                EntityTelemetryMeasurementData telemetryData = (EntityTelemetryMeasurementData) data;

                Entity entity = dcControl.getExternalEntity(entityId);
                // Only nodes and enclosures are kept.
                if ((!entity.isNode()) && (!entity.isEnclosure()))
                    continue;

                // The stored object is the cycle's own instance, stamped with the cycle time.
                telemetryData.setDate(currentSampleCycleDate);
                telemetryDataTable.put(entityId, telemetryData);
            }
        }
    }

    @Override
    protected void putDataToNextBlock() 
    {
        // Returns without forwarding, so telemetry ends at this block.
        return;
    }


    public TelemetryData[] getLatestTelemetry(int entityId) 
    {
        // Starts as an empty array, so an id with nothing stored returns an empty array, not null.
        TelemetryData[] ret = new TelemetryData[0]; {
            synchronized(telemetryDataTable) {
                EntityTelemetryMeasurementData data = telemetryDataTable.get(entityId);
                if (data != null) {
                    ret = data.getTelemetryData();
                }
            }
        }

        return ret;
    }

}
