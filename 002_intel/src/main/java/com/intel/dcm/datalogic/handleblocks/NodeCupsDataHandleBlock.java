/*
 * Aggregates per-node CUPS samples (CPU, memory, disk, network and CUPS values) into
 * frequency-weighted sums each sample cycle and, on every global DB flush boundary, turns them
 * into averages and stores them. Each handleRawData call first refreshes per-node estimate tables
 * from the cycle's raw samples, then synthesizes estimated samples for known nodes missing from
 * the cycle, then adds all samples into entityDataTable. On a boundary, putDataToNextBlock merges
 * the sums into flushNodeDataList and flushDataToDatabase drops stale entries and stores the rest.
 * The estimate tables are persisted on half-hour marks when dirty, and hourly maintenance runs on
 * whole local hours. The rawData field is only valid during handleRawData.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.SharedData;
import com.intel.dcm.datalogic.bean.EntityDeviceUtilizationInputData;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityNodeCupsMeasurementData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Collects dynamic CUPS data (CPU, memory, disk, network usage and CUPS) of nodes,
 * averages it per DB flush period and stores it in the measurement database.
 */
public class NodeCupsDataHandleBlock extends RawDataHandleBlock {
	
	/**
	 * Per-node estimate tables keyed by entity id, holding the last seen CPU, memory and disk
	 * values (or 0 when global approximation is off); they are used for nodes that send no sample
	 * in a cycle.
	 */
	protected Hashtable<Integer, Integer> estCPUValueTable = null;
	protected Hashtable<Integer, Integer> estMEMValueTable = null;
	protected Hashtable<Integer, Integer> estIOValueTable = null;
	/**
	 * needEstimation is set to true here, so each cycle refreshes and applies the estimate tables.
	 */
	public  NodeCupsDataHandleBlock(String name,MeasurementType mtype,PersistencyInterface measurementsDB, AllDcControlInterface dcControl, DataKeeper dbKeeper) {
		super(name,mtype,measurementsDB,dcControl);
        this.dataKeeper = dbKeeper;
		this.needEstimation = true;
		initializeEstimatedData();
	}

    @Override
    protected void initializeEstimatedData() {
		// Tables load in order, so if a later load throws, earlier tables keep their loaded
		// contents and any table still null becomes an empty table, keeping later get/put calls
		// working.
		try {
	        this.isEstimatedValueTableDirty = new AtomicBoolean(false);
	        this.estCPUValueTable = this.measurementsDB.loadEstiamtedPowers(MeasurementType.CPU_USED);
	        this.estMEMValueTable = this.measurementsDB.loadEstiamtedPowers(MeasurementType.MEMORY_USED);
	        this.estIOValueTable = this.measurementsDB.loadEstiamtedPowers(MeasurementType.DISK_USED);
		} catch (DcmDataAccessException e) {
			e.printStackTrace();
			if (this.estCPUValueTable == null) {
				this.estCPUValueTable = new Hashtable<Integer, Integer>();
			}
			if (this.estMEMValueTable == null) {
				this.estMEMValueTable = new Hashtable<Integer, Integer>();
			}
			if (this.estIOValueTable == null) {
				this.estIOValueTable = new Hashtable<Integer, Integer>();
			}
		}
	}

	@Override
	protected Hashtable<Integer, EntityMeasurementData> initEntityHashTable() {
		// Only nodes that pass the check in initEntityData get an entry; other external entities
		// are left out.
		this.entityDataTable = new Hashtable<Integer, EntityMeasurementData>();
		LinkedList<Entity> entityList = this.dcControl.getAllExternalEntities(EntityType.NODE);
		for (Entity entity : entityList) {
			initEntityData(entity, this.entityDataTable, this.measurementType);
		}
		return this.entityDataTable;
	}
	
	@Override
	protected Hashtable<Integer, EntityMeasurementData> initLogicalGroupHashTable() {
		// No logical-group aggregation is done, so this table stays empty, though deleteEntityData
		// still removes ids from it.
		this.logicGroupDataTable = new Hashtable<Integer, EntityMeasurementData>();
		return this.logicGroupDataTable;
	}

	@Override
	protected EntityMeasurementData initEntityData(Entity entity,
			Hashtable<Integer, EntityMeasurementData> table,MeasurementType type) {
		EntityMeasurementData tmp = null;
		// Returns null for non-nodes or nodes without DYNAMIC_CUPS_DATA, and callers such as
		// updateEntityData treat null as "skip this entity".
		if (entity.isNode() && entity.isCapabilitySupported(NodeCapabilityType.DYNAMIC_CUPS_DATA)) {
			tmp = new EntityNodeCupsMeasurementData(entity.getId());
			tmp.setSampleFrequency(getEntityCurrentSampleFrequency(entity));
			tmp.setFlushDBFrequency(getEntityCurrentDBFrequency(entity));
			table.put(entity.getId(), tmp);
		}
		return tmp;
	}

	@Override
	public void storeRawData(SharedData rawDataCopy,DataSourceType dsType) {
		// Only enqueues the snapshot; dsType is not used.
		this.rawDataQueue.add(rawDataCopy);
	}

	@Override
	protected synchronized void flushDataToDatabase(ArrayList<EntityMeasurementData> flushDataList, boolean isNode) {
		Boolean flushPendingData = false;
		// on the half hour (but not the full hour) the estimated values are persisted
		if(currentSampleCycleDate.getTime()%1800000L==0L && currentSampleCycleDate.getTime()%DatalogicConstants.HOUR_MILLIS!=0L){
			flushPendingData = true;
		}
		if (this.needEstimation && isNode) {
			try {
				if (flushPendingData) {
                   // The dirty flag is cleared only after all three stores succeed, so if any
                   // store throws, the flag stays set and the tables are stored again at the next
                   // half-hour mark.
                   if (isEstimatedValueTableDirty.get()) {
                	   this.measurementsDB.storeEstimatedPowers(estCPUValueTable,MeasurementType.CPU_USED);
                	   this.measurementsDB.storeEstimatedPowers(estMEMValueTable,MeasurementType.MEMORY_USED);
                	   this.measurementsDB.storeEstimatedPowers(estIOValueTable,MeasurementType.DISK_USED);
                	   isEstimatedValueTableDirty.set(false);
                   }
                }
			} catch (DcmDataAccessException e) {
				String eventInfo = getName() + " flush active idle power data to database exception: " + e.getMessage();
				DataLogic.logger.error(eventInfo);
			}
		}
		Collection<EntityMeasurementData> filteredDataList = this.filterData(flushDataList, isNode);
		// An empty list is only logged; the store call and the hourly maintenance in the finally
		// block still run.
		if (filteredDataList.isEmpty()) {
			DataLogic.logger.trace("There is no data in currentSampleCycleDate="+currentSampleCycleDate+" and continue to trigger compressMeasurements.");
		}
		
        // flush data based on the global DB frequency
        int oldGlobalFlushDBFrequency = getGlobalFlushDBFrequency(this.measurementType);
        // Overrides the per-entity flush frequency set in initEntityData with the global one, so
        // the stored period matches the boundary test in handleRawData.
        for (EntityMeasurementData data : filteredDataList) {
            data.setFlushDBFrequency(oldGlobalFlushDBFrequency);
        }
		
		try {
		    DataLogic.logger.trace("NodeCupsDataHandleBlock.flushDataToDatabase() isNode="+isNode+";Size="+filteredDataList.size());
			this.measurementsDB.storeRawDatas(filteredDataList, MeasurementType.DYNAMIC_CUPS_DATA, isNode);
			// Reached only if storeRawDatas did not throw, so failed entries are not recorded as
			// flushed.
			super.updateLastFlushTimeForEntities(filteredDataList);
		} catch (DcmDataAccessException e) {
			String eventInfo = getName() + " flush memory data to database exception: " + e.getMessage();
			DataLogic.logger.error(eventInfo);
		} finally {
			/** on each full hour trigger raw data maintenance */
			if (isNode && this.dataKeeper != null) {
				long time = super.currentSampleCycleDate.getTime();
				// Shifting by the zone offset makes the test hit whole local hours; with a +30
				// minute offset, epoch time 1,800,000 ms becomes 3,600,000 and counts as a full
				// hour.
				time += DatalogicConstants.DEFAULT_TIME_ZONE.getOffset(time);

				if (time % DatalogicConstants.HOUR_MILLIS == 0) {
					Calendar dataTime = Calendar.getInstance();
					dataTime.setTime(super.currentSampleCycleDate);

					// True only for the midnight hour in the Calendar's default zone; this selects
					// daily compression in addition to the hourly one.
					boolean is24Hour = dataTime.get(Calendar.HOUR_OF_DAY) == 0;

					// compress Measurement Data into composition table
					this.dataKeeper.compressMeasurements(
									MeasurementType.DYNAMIC_CUPS_DATA,
									isNode, 
									is24Hour, 
									super.currentSampleCycleDate);
					
					// Store data in CPU/Memory/IO utilization table
					EntityDeviceUtilizationHelper utilizationHelper = RawDataManager.getInstance().getUtilizationHelper();
					// The helper is fetched from the RawDataManager singleton and gets only the
					// measurement type and cycle date, not the flushed entries.
					utilizationHelper.storeRawData(new EntityDeviceUtilizationInputData(
        					MeasurementType.DYNAMIC_CUPS_DATA,
        					super.currentSampleCycleDate));
				}
			}
			
		}
	}

	@Override
	public void handleRawData(SharedData rawData) {
		// Helper methods read this field directly, so it is set first and cleared again at the end
		// of the call.
		this.rawData = rawData.getRawData();
		this.currentSampleCycleDate = rawData.getTime();
			
		resetConfigData();
		// Because needEstimation is true from the constructor, updating runs even with an empty
		// sample map, so estimated samples still accumulate for known nodes.
		if (!this.rawData.isEmpty() || this.needEstimation) {			
			updateAllEntityData();
		}

		boolean isDBFreqBoundary = false;
		int oldGlobalFlushDBFrequency = 0;
		if (this.currentSampleCycleDate != null) {
    		// align time to 1 second
            this.currentSampleCycleDate.setTime((this.currentSampleCycleDate.getTime() / 1000) * 1000);
    		
            oldGlobalFlushDBFrequency = getGlobalFlushDBFrequency(this.measurementType);
    		// entity data is put into the database queue on each DB flush frequency boundary
            isDBFreqBoundary = (this.currentSampleCycleDate.getTime() / 1000) % (oldGlobalFlushDBFrequency) == 0;
		}
		
	    if (isDBFreqBoundary) {
	        DataLogic.logger.trace("NodeCupsDataHandleBlock.handleRawData(): mergeAllEntityDataToDatabase: oldDBFreq="+oldGlobalFlushDBFrequency+";curSampleCycleDate="+this.currentSampleCycleDate+";preSampleCycleDate="+this.previousSampleCycleDate);
	        // The merge reads the accumulated sums, so the flush must run before resetEntityData
	        // clears them for the next period.
	        putDataToNextBlock();
    		resetEntityData();
	    }
	    // previousSampleCycleDate is only read by the trace log above.
	    previousSampleCycleDate = currentSampleCycleDate; 
	    this.rawData = null;
	}
	
    private void updateAllEntityData() {
    	
		/** generate estimated power if needed */
    	if(this.needEstimation){	
	        // The estimate tables are refreshed from real samples before missing nodes are filled
	        // in, so synthesized samples use this cycle's values where available.
	        updateEstimatedPowerTable();
	        mergeEstimatedData();
    	}
        
        for(Integer integer : this.rawData.keySet()) {
        	int id = integer;
			Entity entity = this.dcControl.getExternalEntity(id);

            // Only nodes are summed; other entity types in the map are skipped.
            if(!entity.isNode()) {
                continue;
            }
            // An empty list is passed because a node sums only its own sample.
            updateEntityData(this.entityDataTable, entity, new LinkedList<Entity>());
        }
    }

    private void mergeAllEntityData() {
        // Cleared first so each flush carries only the current period's entries.
        this.flushNodeDataList.clear();
        mergeAllEntityData(this.entityDataTable);
    }

    private void mergeAllEntityData(
            Hashtable<Integer, EntityMeasurementData> entityDataTable) {
        for (EntityMeasurementData entityData : entityDataTable.values()) {
            // The cast relies on every entry having been created by initEntityData as
            // EntityNodeCupsMeasurementData.
            mergeEntityData((EntityNodeCupsMeasurementData)entityData);
        }
    }
    
    protected Collection<EntityMeasurementData> filterData(
            Collection<EntityMeasurementData> dataList, boolean isNode) {
        Collection<EntityMeasurementData> filteredDataList = new LinkedList<EntityMeasurementData>();

        for (EntityMeasurementData data : dataList) {
    		// A sample counts as stale when its time, truncated to whole seconds, is not after the
    		// last flush. For example, with a last flush at 12:05:00.000, a sample at 12:05:00.400
    		// truncates to 12:05:00.000 and is dropped.
    		EntityMeasurementData temp = this.lastFlushDataForEntity.get(data.getEntityId());
    		Date lastFlushTime = null;
    		if(temp != null){
    			lastFlushTime = this.lastFlushDataForEntity.get(data.getEntityId()).getDate();
    		}
    			if (lastFlushTime != null && data.getDate().getTime()/1000*1000 <= lastFlushTime.getTime()) {
                DataLogic.logger.debug("stale data has been discarded: [" +
                		this.measurementType + "], entity: " + data.getEntityId() +
                        ", time: " + data.getDate().getTime());
                continue;
            }

            // With isNode false nothing is returned; the only caller here passes true.
            if (isNode) {
                filteredDataList.add(data);
            }
        }
        return filteredDataList;
    }
    
    private void updateEntityData(Hashtable<Integer, EntityMeasurementData> parentEntityDataTable, Entity parentEntity, Collection<Entity> directSubEntityList) {
        // A node that appears in raw data without an entry is registered on the fly; if
        // initEntityData declines it, the sample is ignored.
        EntityNodeCupsMeasurementData entityData = (EntityNodeCupsMeasurementData)parentEntityDataTable.get(parentEntity.getId());
        if (entityData == null) {
            entityData = (EntityNodeCupsMeasurementData)initEntityData(parentEntity, parentEntityDataTable, this.measurementType);
            if (entityData == null) {
                return;
            }
        }
        boolean parentIsNode = parentEntity.isNode();
        
        // For a node, the list contains only the node itself, so the loop runs once per node.
        Collection<Entity> subEntityList = getNeedSumSubEntityList(parentEntity, directSubEntityList);
        boolean noData = true;
        int sampleFrequency = 0;
        long sumOfCPUUsed = 0, sumOfMemoryUsed = 0, sumOfDiskUsed = 0, sumOfNetworkUsed = 0, sumOfCups = 0;
        EntityNodeCupsMeasurementData subEntityCurSampleCycleData = null;
        for (Entity subEntity : subEntityList) {
            // When the parent is not a node, the sample stays null and is skipped below.
            if (parentIsNode) {
                // a node sums up its own raw data of this sample cycle
                subEntityCurSampleCycleData = (EntityNodeCupsMeasurementData)this.rawData.get(subEntity.getId());
            }

            if(subEntityCurSampleCycleData == null || subEntityCurSampleCycleData.getDate()==null) {
                continue;
            }
            // Estimated samples carry their values only in the average fields, set by
            // mergeEstimatedData, so those fields are read instead of the current-value getters.
            boolean isEstimated = subEntityCurSampleCycleData.isEstimated();
            entityData.setEstimated(isEstimated);
            
            // Each value is weighted by its sample frequency; CPU 40 at frequency 60 adds 2400.
            // Dividing by the accumulated frequency later gives a time-weighted mean.
            sumOfCPUUsed += (isEstimated?(long)subEntityCurSampleCycleData.getAvgCPUUsed():subEntityCurSampleCycleData.getCPUUsed()) * subEntityCurSampleCycleData.getSampleFrequency();
            sumOfMemoryUsed += (isEstimated?(long)subEntityCurSampleCycleData.getAvgMemoryUsed():subEntityCurSampleCycleData.getMemoryUsed()) * subEntityCurSampleCycleData.getSampleFrequency();
            sumOfDiskUsed += (isEstimated?(long)subEntityCurSampleCycleData.getAvgDiskUsed():subEntityCurSampleCycleData.getDiskUsed()) * subEntityCurSampleCycleData.getSampleFrequency();
            sumOfNetworkUsed += (long)subEntityCurSampleCycleData.getNetworkUsed() * subEntityCurSampleCycleData.getSampleFrequency();
            sumOfCups += (long)subEntityCurSampleCycleData.getCups() * subEntityCurSampleCycleData.getSampleFrequency();
            noData = false;
            sampleFrequency = calculateFrequency(sampleFrequency, subEntityCurSampleCycleData.getSampleFrequency());
        }
        updateCurrentCycleData(entityData, this.currentSampleCycleDate,
        		noData, sumOfCPUUsed, sumOfMemoryUsed, sumOfDiskUsed, sumOfNetworkUsed, sumOfCups, sampleFrequency);
    }

    private Collection<Entity> getNeedSumSubEntityList(Entity parentEntity,
        Collection<Entity> directSubEntityList) {
        Collection<Entity> subEntityList = null;
        EntityType type = parentEntity.getEntityType();
        if (type == EntityType.NODE) {
            subEntityList = new LinkedList<Entity>();
            subEntityList.add(parentEntity);
        }
        
        return subEntityList;
    }

    private void updateCurrentCycleData(
    		EntityNodeCupsMeasurementData entityData,
            Date currentSampleCycleDate, 
            boolean noData, long sumOfCPUUsed, long sumOfMemoryUsed, long sumOfDiskUsed, long sumOfNetworkUsed, long sumOfCups, 
            int sampleFrequency) {
        // A node with no sample keeps its date unchanged, and mergeEntityData skips entries whose
        // date is still null.
        if (noData) {
            return;
        }
        
        entityData.setDate(currentSampleCycleDate);
        // currentCycle accumulates sample frequencies and is the divisor for the averages; two
        // samples at 60 give 120.
        entityData.setCurrentCycle(entityData.getCurrentCycle()+sampleFrequency);
        entityData.setSumOfCPUUsed(sumOfCPUUsed + entityData.getSumOfCPUUsed());
        entityData.setSumOfMemoryUsed(sumOfMemoryUsed + entityData.getSumOfMemoryUsed());
        entityData.setSumOfDiskUsed(sumOfDiskUsed + entityData.getSumOfDiskUsed());
        entityData.setSumOfNetworkUsed(sumOfNetworkUsed + entityData.getSumOfNetworkUsed());
        entityData.setSumOfCups(sumOfCups + entityData.getSumOfCups());
    }

	@Override
	protected void putDataToNextBlock() {

        // flushDataToDatabase reads flushNodeDataList, so the merge must fill it first.
        mergeAllEntityData();
        flushDataToDatabase((this.flushNodeDataList), true);
    }

    /**
     * Computes the averages of the current flush period and queues the entity data for flushing.
     * */
    private void mergeEntityData(EntityNodeCupsMeasurementData entityData) {    	
    	// A null date means the node never received a sample, so it is not queued.
    	if(entityData.getDate()==null){
    		return;
    	}
        // Stamps the entry with the boundary cycle date, which is the time filterData compares
        // against the last flush.
        entityData.setDate(this.currentSampleCycleDate);
        // Guards against division by zero. With currentCycle 0 the averages keep their old values,
        // but the entry is still queued.
        if(entityData.getCurrentCycle()>0){
        	// Integer division truncates: a CPU sum of 5401 over 120 gives 45.
        	entityData.setAvgCPUUsed((int)(entityData.getSumOfCPUUsed()/entityData.getCurrentCycle()));
        	entityData.setAvgMemoryUsed((int)(entityData.getSumOfMemoryUsed()/entityData.getCurrentCycle()));
        	entityData.setAvgDiskUsed((int)(entityData.getSumOfDiskUsed()/entityData.getCurrentCycle()));
        	entityData.setAvgNetworkUsed((int)(entityData.getSumOfNetworkUsed()/entityData.getCurrentCycle()));//set average value of network usage
        	entityData.setAvgCups((int)(entityData.getSumOfCups()/entityData.getCurrentCycle()));
        }
		this.flushNodeDataList.add(entityData);
    }
    
	@Override
	public void deleteEntityData(int entityId) {
		// Runs under memoryLock. Database reset errors are ignored, so the in-memory removals
		// below always happen.
		synchronized (memoryLock) {
			if (this.needEstimation) {
				this.estCPUValueTable.remove(entityId);
				this.estMEMValueTable.remove(entityId);
				this.estIOValueTable.remove(entityId);
				try {
				        this.measurementsDB.resetEstimatedPower(entityId, MeasurementType.CPU_USED);
	                    this.measurementsDB.resetEstimatedPower(entityId, MeasurementType.MEMORY_USED);
	                    this.measurementsDB.resetEstimatedPower(entityId, MeasurementType.DISK_USED);
				} catch (DcmDataAccessException e) {
				}
			}
			this.entityDataTable.remove(entityId);
			this.logicGroupDataTable.remove(entityId);
			this.latestSampleCycleEntityDataTable.remove(entityId);
			this.lastFlushDataForEntity.remove(entityId);
		}
		
	}

    @Override
    protected void updateEstimatedPowerTable() {
        // Each real sample sets the node's estimate to its current value when global approximation
        // is on, and to 0 otherwise. The casts assume all map values are
        // EntityNodeCupsMeasurementData.
        for(Map.Entry<Integer, EntityMeasurementData> e : this.rawData.entrySet()){
            Integer entityId = e.getKey();
            EntityNodeCupsMeasurementData data_c = (EntityNodeCupsMeasurementData) e.getValue();
            int lastCPU = enableGlobalApproximation ? data_c.getCPUUsed() : 0;
            int lastMem = enableGlobalApproximation ? data_c.getMemoryUsed() : 0;
            int lastIO = enableGlobalApproximation ? data_c.getDiskUsed() : 0;
			// The table changes and the dirty flag is set only for a new node or a changed value;
			// a stored 35 followed by 35 leaves it untouched, while 40 replaces it.
			if (this.estCPUValueTable.get(entityId) == null || lastCPU != this.estCPUValueTable.get(entityId)) {
				 this.isEstimatedValueTableDirty.set(true);
                 this.estCPUValueTable.put(entityId, lastCPU);
			}
			if (this.estMEMValueTable.get(entityId) == null || lastMem != this.estMEMValueTable.get(entityId)) {
				 this.isEstimatedValueTableDirty.set(true);
                 this.estMEMValueTable.put(entityId, lastMem);
			}
			if (this.estIOValueTable.get(entityId) == null || lastIO != this.estIOValueTable.get(entityId)) {
				 this.isEstimatedValueTableDirty.set(true);
                 this.estIOValueTable.put(entityId, lastIO);
			}
        }
    }

    @Override
    protected void mergeEstimatedData(){
        // A global frequency of 0 leaves the last nonzero value in place, and that value becomes
        // the frequency of the synthesized samples.
        int currentGlobalSampleFrequency = getCurrentGlobalSampleFrequency(this.measurementType);
        if(currentGlobalSampleFrequency!=0){
        	this.previousSampleFreequency = currentGlobalSampleFrequency;
        }
        // Only ids in the CPU table get synthesized samples; missing memory or disk estimates
        // leave those fields at their defaults.
        for (Map.Entry<Integer, Integer> e : this.estCPUValueTable.entrySet()) {
            Integer entityId = e.getKey();
            Integer estimatedData = e.getValue();
            EntityNodeCupsMeasurementData entityData = (EntityNodeCupsMeasurementData) this.rawData.get(entityId);
            // Real samples are never overwritten; only nodes absent from this cycle are filled in.
            if(entityData == null){
                entityData = new EntityNodeCupsMeasurementData(entityId);
                entityData.setAvgCPUUsed(estimatedData);
                Integer mem = this.estMEMValueTable.get(entityId);
                if(mem != null){
                    entityData.setAvgMemoryUsed(mem.intValue());
                }
                Integer io = this.estIOValueTable.get(entityId);
                if(io != null){
                    entityData.setAvgDiskUsed(io.intValue());
                }
                entityData.setEstimated(true);
                entityData.setDate(currentSampleCycleDate);
                entityData.setSampleFrequency(this.previousSampleFreequency);
                // Adding the synthesized sample to rawData lets the updateAllEntityData loop sum
                // it like a real sample.
                this.rawData.put(entityId, entityData);
            }
        }    
    }
	@Override
	protected RawPtData getLastFlushDataForEntity(int entityId, MeasurementType measurementType, DatalogicConstants.ValueType valueType)
			throws DcmIllegalQueryException {
		// Returns null until a node has been flushed. The value is chosen by measurementType, and
		// valueType appears only in the exception message for unsupported types.
		EntityMeasurementData data = this.lastFlushDataForEntity.get(entityId);
		if (data != null && data instanceof EntityNodeCupsMeasurementData) {
			EntityNodeCupsMeasurementData cupsData = (EntityNodeCupsMeasurementData) data;
			RawPtData ret = new RawPtData();
			ret.setPeriod(data.getFlushDBFrequency());
			ret.setTime(data.getDate());
			if (measurementType == MeasurementType.CPU_USED) {
				ret.setValue(cupsData.getAvgCPUUsed());
			} else if (measurementType == MeasurementType.DISK_USED) {
				ret.setValue(cupsData.getAvgDiskUsed());
			} else if (measurementType == MeasurementType.MEMORY_USED) {
				ret.setValue(cupsData.getAvgMemoryUsed());
			} else {
				throw new DcmIllegalQueryException(
						"unsupported value type " + valueType.toString() + " in NodeCupsRawDataHandleBlock:getLastFlushDataForEntity()",
						DcmIllegalQueryException.DcmIllegalQueryExceptionReason.NONE);
			}
			return ret;
		}
		return null;
	}
}
