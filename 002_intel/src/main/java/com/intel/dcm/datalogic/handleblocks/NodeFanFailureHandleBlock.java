/*
 * Passes each node's fan sensor readings from a sample cycle to FanFailureManager instead of
 * keeping them in the block. Snapshots are queued by storeRawData; handleRawData then turns each
 * node's readings into maps keyed by sensor number and hands the whole cycle's batch over in one
 * call. The block keeps no per-entity history of its own: its entity table starts empty,
 * putDataToNextBlock does nothing, and deleting an entity only clears it in FanFailureManager.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.FanFailureManager;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.SharedData;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.measurementdata.FanFailureData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.intf.plugin.helpers.EntityFanFailureMeasurementData;
import com.intel.dcm.intf.plugin.helpers.FanFailureRawData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class NodeFanFailureHandleBlock extends RawDataHandleBlock {

    public NodeFanFailureHandleBlock(String name, MeasurementType mtype, PersistencyInterface measurementsDB, AllDcControlInterface dcControl, DataKeeper dbKeeper) {
        // The base constructor here takes no DataKeeper, so the keeper is assigned afterwards.
        super(name, mtype, measurementsDB, dcControl);
        dataKeeper = dbKeeper;
    }

    @Override
    public void storeRawData(SharedData rawDataCopy, DataSourceType dsType) {
        // Every snapshot is queued, whatever the data source type.
        rawDataQueue.add(rawDataCopy);
    }

    @Override
    protected Hashtable<Integer, EntityMeasurementData> initEntityHashTable() {
        entityDataTable = new Hashtable<Integer, EntityMeasurementData>();
        return entityDataTable;
    }

    @Override
    protected EntityMeasurementData initEntityData(Entity entity, Hashtable<Integer, EntityMeasurementData> table, MeasurementType type) {
        EntityFanFailureMeasurementData tmp = null;

        // Only nodes with FAN_SPEED_MONITORING get an entry; any other entity gets null.
        if (entity.isNode() && entity.isCapabilitySupported(NodeCapabilityType.FAN_SPEED_MONITORING)) {
            tmp = new EntityFanFailureMeasurementData(entity.getId());
            tmp.setSampleFrequency(getEntityCurrentSampleFrequency(entity));            
            table.put(entity.getId(), tmp);
        }
        return tmp;
    }

    @Override
    protected void putDataToNextBlock() {
        // Nothing is flushed to the database; the readings leave the block through
        // FanFailureManager instead.
        return;
    }

    @Override
    public void handleRawData(SharedData rawData) {

        this.rawData = rawData.getRawData();
        currentSampleCycleDate = rawData.getTime();
        resetConfigData();

        // An empty cycle is skipped, so FanFailureManager is not called for it.
        if (!this.rawData.isEmpty())
            updateAllEntityData();
    }

    @Override
    public void deleteEntityData(int entityId) {
        FanFailureManager.remove(entityId);
    }
    
    /**
     * collect the fan sensor data of each node in rawData and pass it to the FanFailureManager.
     * 
     */
    protected void updateAllEntityData() {
        
        ArrayList<FanFailureData> allData = new ArrayList<FanFailureData>();

        for (Map.Entry<Integer, EntityMeasurementData> entry : rawData.entrySet()) {
            Integer entityId = entry.getKey();
            if (!dcControl.doesEntityExist(entityId))
                continue;
            Entity entity = dcControl.getExternalEntity(entityId);
            if (!entity.isNode()) {
                continue;
            }
            EntityMeasurementData data = entry.getValue();
            // Entries of another data type, and nodes with no readings, are left out of the batch.
            if (!(data instanceof EntityFanFailureMeasurementData))
                continue;
            EntityFanFailureMeasurementData fanData = (EntityFanFailureMeasurementData) data;
            if (fanData.getFanFailureData() == null || fanData.getFanFailureData().length == 0)
                continue;

            HashMap<Integer, Double> sensorData = new HashMap<Integer, Double>();
            HashMap<Integer, String> sensorName = new HashMap<Integer, String>();
            FanFailureRawData newData[] = fanData.getFanFailureData();
            for (int i = 0; i < newData.length; i++) {
                // Readings are keyed by sensor number; if a number repeats in one array, the later
                // value and name replace the earlier ones.
                sensorData.put(newData[i].sensorNumber, (double) newData[i].value);
                sensorName.put(newData[i].sensorNumber, newData[i].sensorName);
            }

            allData.add(new FanFailureData(entityId, currentSampleCycleDate, sensorData, sensorName));
        }
        // Called once per non-empty cycle, even when no node qualified and the list is empty.
        FanFailureManager.addAllEntityData(allData);
    }
}
