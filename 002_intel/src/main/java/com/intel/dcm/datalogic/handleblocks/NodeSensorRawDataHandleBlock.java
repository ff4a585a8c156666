/*
 * Keeps the latest per-node sensor readings from raw sample cycles and hands them out on request.
 * These cover CPU, memory, IOH, PCH and outlet temperatures, plus the CPU, memory and IOH margins.
 * storeRawData only queues a copied cycle. handleRawData takes a cycle's map and its time, resets
 * config data and, when the map is non-empty, runs updateAllEntityData. That method copies
 * readings into entityDataTable for existing nodes that carry at least one usable value.
 * getSensorData reads entityDataTable and builds a SensorData, and nothing is passed on to a later
 * block.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.helpers.SensorData;
import com.intel.dcm.api.helpers.SensorRawData;
import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.SharedData;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntitySensorMeasurementData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class NodeSensorRawDataHandleBlock  extends RawDataHandleBlock
{

    public NodeSensorRawDataHandleBlock(String name, MeasurementType mtype, PersistencyInterface measurementsDB, AllDcControlInterface dcControl, DataKeeper dbKeeper)
    {   
        // The base constructor sets the shared parts first; the DataKeeper is then kept in the
        // inherited dataKeeper field.
        super(name, mtype, measurementsDB, dcControl);
        dataKeeper = dbKeeper;
    }

    @Override
    public void storeRawData(SharedData rawDataCopy, DataSourceType dsType) 
    {
        // Only queues the copy; no processing happens here.
        rawDataQueue.add(rawDataCopy);

    }

    @Override
    protected Hashtable<Integer, EntityMeasurementData> initEntityHashTable() 
    {
        // Replaces the inherited table with a fresh empty one and returns that same instance, so
        // the base class and this block work on one table.
        entityDataTable = new Hashtable<Integer, EntityMeasurementData>();
        return entityDataTable;
    }

    @Override
    protected EntityMeasurementData initEntityData(Entity entity, Hashtable<Integer, EntityMeasurementData> table, MeasurementType type) 
    {
        EntitySensorMeasurementData tmp = null;
        // Entries are created only for nodes with the sensor-monitoring capability; any other
        // entity gets null and no table entry, which updateAllEntityData treats as a reason to
        // skip it.
        if (entity.isNode() && entity.isCapabilitySupported(NodeCapabilityType.MONITORING_SENSOR)) 
        {
            tmp = new EntitySensorMeasurementData(entity.getId());
            // This starting frequency comes from the entity's current setting; updateAllEntityData
            // overwrites it with the sample's own frequency right after.
            tmp.setSampleFrequency(getEntityCurrentSampleFrequency(entity));
            table.put(entity.getId(), tmp);
        }

        return tmp;
    }

    @Override
    public void handleRawData(SharedData rawData)
    {
        // The cycle's map and time go into fields because updateAllEntityData reads them from
        // there rather than from parameters.
        this.rawData = rawData.getRawData();
        currentSampleCycleDate = rawData.getTime();

        resetConfigData();
        // An empty cycle leaves every stored reading untouched.
        if (!this.rawData.isEmpty()) 
        {
            updateAllEntityData();
        }
    }
    
    /**
     * Process and update all entity sensor data
     * 
     */
    protected void updateAllEntityData() {

        // Each entry must pass four checks in turn before its arrays are copied into the stored
        // entry: it must be sensor data, it must have a non-empty array, it must hold a usable
        // value, and it must be an existing node.
        Iterator<Map.Entry<Integer, EntityMeasurementData>> it = rawData.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<Integer, EntityMeasurementData> entry = it.next();
            Integer entityId = entry.getKey();
            EntityMeasurementData data = entry.getValue();

            if (!(data instanceof EntitySensorMeasurementData))
                continue;

            EntitySensorMeasurementData sensorData = (EntitySensorMeasurementData) data;
            // True when at least one of the eight arrays is non-null and non-empty; an entry whose
            // arrays are all null or empty is ignored.
            if (!((sensorData.getCpuTempSensorData() == null) || (sensorData.getCpuTempSensorData().length == 0)) ||
            		!((sensorData.getCpuTempMarginSensorData() == null) || (sensorData.getCpuTempMarginSensorData().length == 0)) ||
                    !((sensorData.getMemTempSensorData() == null) || (sensorData.getMemTempSensorData().length == 0)) ||
                    !((sensorData.getPchTempSensorData() == null) || (sensorData.getPchTempSensorData().length == 0)) ||
                    !((sensorData.getOutletTempSensorData() == null) || (sensorData.getOutletTempSensorData().length == 0)) ||
                    !((sensorData.getMemTempMarginSensorData() == null) || (sensorData.getMemTempMarginSensorData().length == 0)) ||
                    !((sensorData.getIohTempSensorData() == null) || (sensorData.getIohTempSensorData().length == 0)) ||
                    !((sensorData.getIohTempMarginSensorData() == null) || (sensorData.getIohTempMarginSensorData().length == 0))
                    ) {

                // Temperature values count as usable when above -274 and margin values when below
                // 1, and the first usable value stops all further checks. Example: CPU temps
                // [-300, 45] give 45 > -274, so hasdata is true and memory is never inspected. An
                // entry with only CPU margins [5, 10] finds nothing usable and is not stored. PCH
                // and outlet arrays are checked last.
                boolean hasdata = false;
                if (sensorData.getCpuTempSensorData() != null)
                {
                    for(SensorRawData cpudata : sensorData.getCpuTempSensorData()) {
                        if (cpudata.getValue() > -274){
                            hasdata = true;
                            break;
                        }
                    }
                }
                if (!hasdata && sensorData.getMemTempSensorData() != null)
                {
                	for(SensorRawData memdata : sensorData.getMemTempSensorData()) {
                        if (memdata.getValue() > -274){
                            hasdata = true;
                            break;
                        }
                    }
                }
                
                if (!hasdata && sensorData.getCpuTempMarginSensorData() != null)
                {
                	for(SensorRawData memdata : sensorData.getCpuTempMarginSensorData()) {
                        if (memdata.getValue() < 1){
                            hasdata = true;
                            break;
                        }
                    }
                }
                
                if (!hasdata && sensorData.getMemTempMarginSensorData() != null)
                {
                	for(SensorRawData memdata : sensorData.getMemTempMarginSensorData()) {
                        if (memdata.getValue() < 1){
                            hasdata = true;
                            break;
                        }
                    }
                }
                
                if (!hasdata && sensorData.getIohTempSensorData() != null)
                {
                	for(SensorRawData memdata : sensorData.getIohTempSensorData()) {
                        if (memdata.getValue() > -274){
                            hasdata = true;
                            break;
                        }
                    }
                }
                
                if (!hasdata && sensorData.getIohTempMarginSensorData() != null)
                {
                	for(SensorRawData memdata : sensorData.getIohTempMarginSensorData()) {
                        if (memdata.getValue() < 1){
                            hasdata = true;
                            break;
                        }
                    }
                }
                
                if (!hasdata && sensorData.getPchTempSensorData() != null)
                {
                	for(SensorRawData memdata : sensorData.getPchTempSensorData()) {
                        if (memdata.getValue() > -274){
                            hasdata = true;
                            break;
                        }
                    }
                }
                
                if (!hasdata && sensorData.getOutletTempSensorData() != null)
                {
                	for(SensorRawData memdata : sensorData.getOutletTempSensorData()) {
                        if (memdata.getValue() > -274){
                            hasdata = true;
                            break;
                        }
                    }
                }
                
                
                // Good data for an entity that dcControl does not know is dropped.
                if (hasdata && dcControl.doesEntityExist(entityId)) 
                {
                    Entity entity = dcControl.getExternalEntity(entityId);
                    if (!entity.isNode())
                        continue;

                    // The stored entry is reused across cycles and created the first time a node
                    // shows up.
                    EntitySensorMeasurementData entityData = (EntitySensorMeasurementData) entityDataTable.get(entityId);
                    if (entityData == null)
                    {
                        // init default data
                        entityData = ((EntitySensorMeasurementData) initEntityData(entity, entityDataTable, measurementType));
                        // Nodes without the sensor monitoring capability get no entry.
                        if (entityData == null)
                            continue;
                    }
                    // All eight arrays are replaced, null or empty ones included, so a cycle
                    // carrying only CPU data clears the stored memory, IOH, PCH and outlet
                    // readings.
                    entityData.setSampleFrequency(sensorData.getSampleFrequency());
                    entityData.setDate(currentSampleCycleDate);
                    entityData.setCpuTempSensorData(sensorData.getCpuTempSensorData());
                    entityData.setMemTempSensorData(sensorData.getMemTempSensorData());
                    entityData.setIohTempSensorData(sensorData.getIohTempSensorData());
                    entityData.setPchTempSensorData(sensorData.getPchTempSensorData());
                    entityData.setOutletTempSensorData(sensorData.getOutletTempSensorData());
                    entityData.setCpuTempMarginSensorData(sensorData.getCpuTempMarginSensorData());
                    entityData.setMemTempMarginSensorData(sensorData.getMemTempMarginSensorData());
                    entityData.setIohTempMarginSensorData(sensorData.getIohTempMarginSensorData());
                }
            }
        }
    }    

    @Override
    protected void putDataToNextBlock() 
    {
        // Returns without forwarding, so sensor data ends at this block.
        return;
    }
    public SensorData getSensorData(int entityId) {
        SensorData ret = null;
        // Looks up the entry that updateAllEntityData or initEntityData stored for this id.
        EntitySensorMeasurementData entityData = (EntitySensorMeasurementData) entityDataTable.get(entityId);
        
        if (entityData == null)
        {
            // An unknown or unsupported entity yields frequency 0, a null date and eight empty
            // arrays instead of null arrays.
            ret = new SensorData(0, null,
            		new SensorRawData[0], 
            		new SensorRawData[0], 
            		new SensorRawData[0], 
            		new SensorRawData[0], 
            		new SensorRawData[0], 
            		new SensorRawData[0], 
            		new SensorRawData[0], 
            		new SensorRawData[0]);
        }
        else
        {
            // The argument order differs from the setter order above: CPU, CPU margin, memory,
            // memory margin, IOH, IOH margin, PCH, outlet. The stored arrays are passed as they
            // are.
            ret = new SensorData(entityData.getSampleFrequency(), 
            		entityData.getDate(),
            		entityData.getCpuTempSensorData(),
            		entityData.getCpuTempMarginSensorData(),
            		entityData.getMemTempSensorData(),
            		entityData.getMemTempMarginSensorData(),
            		entityData.getIohTempSensorData(),
            		entityData.getIohTempMarginSensorData(),
            		entityData.getPchTempSensorData(),
            		entityData.getOutletTempSensorData()            		
            		);
        }
        return ret;
    }
}
