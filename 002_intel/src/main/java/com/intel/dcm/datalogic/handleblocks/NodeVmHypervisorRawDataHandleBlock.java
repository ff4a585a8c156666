/*
 * Turns queued hypervisor snapshots into per-VM and per-VM-group power figures and writes them to
 * the measurement database at fixed flush boundaries. storeRawData only queues a SharedData;
 * handleRawData later takes one snapshot, updates hypervisor details and the VM-to-hypervisor
 * mapping (in memory and in the database), then waits for a physical power list that is no older
 * than the cycle. It splits each server's power among its running VMs by CPU share and adds VM
 * results into their groups. When the cycle's epoch second is a multiple of the flush frequency,
 * it flushes and resets the sums. getVmList and getLatestHypervisorData read the same tables that
 * cycle processing writes.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.helpers.VmData;
import com.intel.dcm.api.helpers.VmDetailedInfo;
import com.intel.dcm.api.helpers.VmHypervisorData;
import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.SharedData;
import com.intel.dcm.datalogic.measurementdata.EntityGroupPowerMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityHypervisorMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityNodeMeasurementData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.ConnectorType;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class NodeVmHypervisorRawDataHandleBlock extends RawDataHandleBlock {

	/**
	 * Latest VmData per VM id; each report replaces the entry, and VMs that stop being reported
	 * keep their last entry.
	 */
	private ConcurrentHashMap<Integer, VmData> vmDataTable = null;
	/**
	 * VM id to hypervisor node id, loaded from the database at construction; -1 marks a VM whose
	 * hypervisor was deleted, and writers lock on this map.
	 */
	private ConcurrentHashMap<Integer, Integer> vmHypervisorMapping = null; //Integer:VM;Integer:HyperVisor
	/**
	 * Hypervisor node id to its EntityHypervisorMeasurementData, separate from the inherited
	 * per-VM and per-group tables.
	 */
	protected Hashtable<Integer, EntityMeasurementData> hypervisorEntityDataTable = null;
	
	/**
	 * Added to each running VM's utilization in both the total and the share, so VMs at 0% still
	 * split the power: two VMs at 0 give total 0.0002 and each gets 0.0001/0.0002 = half.
	 */
	private float smoothQuanta = 0.0001f;
	/**
	 * Static, so every instance shares it; each constructor reassigns it to the DataLogic
	 * singleton.
	 */
	private static DataLogic dataLogic;
	
	public NodeVmHypervisorRawDataHandleBlock(
			String name,
			MeasurementType mtype,
			PersistencyInterface measurementsDB,
			AllDcControlInterface dcControl,
			DataKeeper dbKeeper) {
		super(name, mtype, measurementsDB, dcControl);
		this.dataKeeper = dbKeeper;
		dataLogic = DataLogic.getInstance();
		this.vmDataTable = new ConcurrentHashMap<Integer, VmData>();
		try {
			// If loading fails the map starts empty, so VMs already known are stored again as new
			// mappings the next time they are reported.
			this.vmHypervisorMapping = measurementsDB.getAllVmMapping();
		} catch (DcmDataAccessException e) {
			DataLogic.logger.error("Load VM mapping, exception: " + e.getMessage());
			this.vmHypervisorMapping = new ConcurrentHashMap<Integer, Integer>();
		}
		initHypervisorEntityHashTable();
	}	
	
	@Override
	public void storeRawData(SharedData rawDataCopy, DataSourceType dsType) {
		// Only queues the copy; the work happens when handleRawData is called for it.
		rawDataQueue.add(rawDataCopy);	
	}

	@Override
	protected Hashtable<Integer, EntityMeasurementData> initEntityHashTable() {
		this.entityDataTable = new Hashtable<Integer, EntityMeasurementData>();
		return entityDataTable;
	}
	
	@Override
	protected EntityMeasurementData initEntityData(
			Entity entity,
			Hashtable<Integer, EntityMeasurementData> table,
			MeasurementType type) {
		EntityMeasurementData tmp = null;
		// Only nodes that support hypervisor monitoring get an entry; for anything else nothing is
		// stored and null is returned.
		if (entity.isNode() && entity.isCapabilitySupported(NodeCapabilityType.MONITORING_HYPERVISOR_STATUS)) {
			tmp = new EntityHypervisorMeasurementData(entity.getId());
			tmp.setSampleFrequency(getEntityCurrentSampleFrequency(entity));
			table.put(entity.getId(), tmp);
		}
		return tmp;
	}
	
	/**
	 * Id-based variant for the per-VM and per-group tables: VMs get node data, VM groups get group
	 * data, and other types get null. The sample frequency comes from the global setting.
	 */
	protected EntityMeasurementData initEntityData(
			int id,
			Hashtable<Integer, EntityMeasurementData> table,
			MeasurementType type) {
		EntityMeasurementData tmp = null;
		Entity entity = dcControl.getExternalEntity(id);
		
		if (entity.getEntityType() == EntityType.VM) {
			tmp = new EntityNodeMeasurementData(id);
		} else if (entity.getEntityType() == EntityType.VM_GROUP) {
			tmp = new EntityGroupPowerMeasurementData(id);
		} else {
			return null;
		}
		
		tmp.setSampleFrequency(getCurrentGlobalSampleFrequency(measurementType));
		table.put(id, tmp);
		return tmp;
	}
	
	@Override
	public void handleRawData(SharedData rawData) {
		// Holds the caller's map itself, so it must not be changed here; it is set back to null at
		// the end.
		this.rawData = rawData.getRawData(); //shallow copy, instead of deep copy
		//MeasurementDate		
		currentSampleCycleDate = rawData.getTime();
		
		resetConfigData();
		// An empty map means a cycle with no hypervisor data; only the stale physical power lists
		// are drained.
		if (!this.rawData.isEmpty()) { // handle raw data of Hypervisor nodes, and raw data must contain Hypervisor entities
			/**	1. handle last Hypervisor rawData; update Constructure Tree structure	*/
			updateAllEntityData();
		} else {// handle rawData of ME
			// get physical node power rapl list
			if (!dataLogic.isItequipmentPwrListEmpty()) {
				PhysicalPowerList physicalPowerList = null; // discard power lists older than the current sample cycle
				// Takes lists until one has a timestamp at or after the cycle date, discarding
				// older ones; the loop does not exit before such a list is returned.
				do {
					physicalPowerList = dataLogic.getItequipmentPwrList();
				} while ((physicalPowerList.getTimeStamp() == null) || physicalPowerList.getTimeStamp().before(currentSampleCycleDate));
			}
		}

		//save data to database, and put data to next block
		boolean isDBFreqBoundary = false;
		int oldGlobalFlushDBFrequency = 0;
		if (currentSampleCycleDate != null) {
			// Truncates the shared Date in place to whole seconds, e.g. 12:00:05.730 becomes
			// 12:00:05.000, so the boundary test and stored dates are second-aligned.
			currentSampleCycleDate.setTime(currentSampleCycleDate.getTime()/1000 * 1000); //set millisecond to 0
		    oldGlobalFlushDBFrequency = getGlobalFlushDBFrequency(measurementType);
		    // A flush boundary is an epoch second divisible by the flush frequency: with 60,
		    // second 1200 flushes and 1205 does not.
		    isDBFreqBoundary = ((currentSampleCycleDate.getTime()/1000 % oldGlobalFlushDBFrequency) == 0);
		}    
			
		if (isDBFreqBoundary) {
			DataLogic.logger.trace("NodeVMHypervisorDataHandleBlock.handleRawData(): mergeAllEntityDataToDatabase: oldDBFreq=" + oldGlobalFlushDBFrequency
					 + ";curSampleCycleDate=" + currentSampleCycleDate
					 + ";preSampleCycleDate=" + previousSampleCycleDate);
			// Flushes the accumulated sums before resetEntityData clears them.
			putDataToNextBlock();	
			resetEntityData();
			
			// Time and period are set together under the object's own lock so readers holding that
			// lock see a matching pair.
			synchronized (lastMeasurementTime) {
				lastMeasurementTime.setTime(currentSampleCycleDate);
				lastMeasurementTime.setPeriod(oldGlobalFlushDBFrequency);
			}
		}	
		
		previousSampleCycleDate = currentSampleCycleDate;

		this.rawData = null;
	}
	
	protected Hashtable<Integer, EntityMeasurementData> initHypervisorEntityHashTable() {
		this.hypervisorEntityDataTable = new Hashtable<Integer, EntityMeasurementData>();
		return hypervisorEntityDataTable;
	}
	
	//1. handle last Hypervisor rawData; update Constructure Tree structure
	protected void updateAllEntityData() {
		// VMs now reported by a different hypervisor than recorded; these become database updates.
		HashMap<Integer, Integer> dirtyMapping = new HashMap<Integer, Integer>();
		// VMs with no recorded hypervisor yet; these become database inserts.
		HashMap<Integer, Integer> newMapping = new HashMap<Integer, Integer>();
		// handle rawData of Hypervisor nodes, and rawData must contain Hypervisor entities
		for (Map.Entry<Integer, EntityMeasurementData> entry : rawData.entrySet()) {
			Integer entityId = entry.getKey();
			EntityMeasurementData data = entry.getValue();
			if (!(data instanceof EntityHypervisorMeasurementData)){ // skip non-hypervisor data
				continue;
			}
			EntityHypervisorMeasurementData hypervisorData = (EntityHypervisorMeasurementData)data;
			// data set to current hypervisorEntityDataTable
			if (!dcControl.doesEntityExist(entityId)) {
				continue;
			}
			
			Entity entity = dcControl.getExternalEntity(entityId);
			if (!entity.isNode()) {//check Node entity
				continue;
			}
			
			EntityHypervisorMeasurementData entityData = (EntityHypervisorMeasurementData)hypervisorEntityDataTable.get(entityId);
			if (entityData == null) {
				// Creates the hypervisor entry on first sight; later cycles overwrite its fields.
				entityData = (EntityHypervisorMeasurementData)initEntityData(entity, hypervisorEntityDataTable, measurementType);
			}

			//1. update physical info
			entityData.setSampleFrequency(hypervisorData.getSampleFrequency());
			entityData.setDate(currentSampleCycleDate);
			entityData.setVmData(hypervisorData.getVmData());
			entityData.setPhysicalCpuNumber(hypervisorData.getPhysicalCpuNumber());
			entityData.setLogicalThreadNumber(hypervisorData.getLogicalThreadNumber());
			entityData.setHyperisorVersionInfo(hypervisorData.getHyperisorVersionInfo());

			//2. build the mapping between VM and hypervisor
			if (hypervisorData.getVmData().length == 0) {//no VM reported, skip it.
				continue;
			}
			float totalUsage = 0;
			for (VmData vmData : hypervisorData.getVmData()) {
				// VMs with an empty UUID are ignored: no mapping, no power and no table entry.
				if (vmData.getUUID().length() > 0) {
					int vmId = dcControl.vmUuidToId(vmData.getUUID());				
					// A negative id means the UUID is unknown, so a VM entity is created with the
					// UUID and the hypervisor's sample time as an ISO-8601 creation date; if
					// creation fails, the VM is skipped this cycle.
					if (vmId < 0) {
						// add new found VM into DCM entry.
						Properties entityProperties = new Properties();
						entityProperties.setProperty(EntityProperty.VM_UUID.toString(), vmData.getUUID());
						SimpleDateFormat TIME_FORMATTER = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
						entityProperties.setProperty(EntityProperty.VM_CREATION_DATE.toString(), TIME_FORMATTER.format(hypervisorData.getDate()));
						// first, add new VM
						try {
							vmId = dcControl.addEntity(EntityType.VM, entityProperties, null, true);
						}catch (Exception e) {
							continue;	// skip this vm
						}
						// second, collect new VM mapping for the database		
						newMapping.put(vmId, entityId);
						
						// update vmHypervisorMapping in memory
						synchronized (vmHypervisorMapping){
							vmHypervisorMapping.put(vmId, entityId);
						}
					} else {//known VM
						
						synchronized (vmHypervisorMapping){
							// A VM with no mapping is new, a VM mapped elsewhere has moved, and a
							// VM already mapped to this hypervisor needs no change.
							if (vmHypervisorMapping.get(vmId) == null) {
								newMapping.put(vmId, entityId);
								vmHypervisorMapping.put(vmId, entityId);
							} else if(!vmHypervisorMapping.get(vmId).equals(entityId)) {
								dirtyMapping.put(vmId, entityId);
								vmHypervisorMapping.put(vmId, entityId);
							}
						}
					}
					
					// Only running VMs with a numeric utilization count: at 30% on, 20% on and 50%
					// off, the total is 50.0002.
					if(!Float.isNaN(vmData.getPhysicalCpuUtilization()) && vmData.getStatus().equals("on")) {
						totalUsage += vmData.getPhysicalCpuUtilization() + smoothQuanta;// for smooth
					}
					vmData.setTimeStamp(hypervisorData.getDate());
					vmData.setVmId(vmId);

					// A VM not yet in the table takes its stored creation date, or the sample date
					// if there is none or it fails to parse; a known VM carries its first-seen
					// date over because the new VmData replaces the old one.
					Date firstObserved = null;
					if (! vmDataTable.containsKey(vmId)) {// new VM, get create date if existed
						try {
							Entity vm = dcControl.getEntity(vmId);
							String cdate = vm.getEntityPropertyString(EntityProperty.VM_CREATION_DATE.toString());
							if (cdate != null) {
								SimpleDateFormat TIME_FORMATTER = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
								firstObserved = TIME_FORMATTER.parse(cdate);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (firstObserved == null) {//set firstly discovery date as create date
							firstObserved = hypervisorData.getDate();
						}
					} else {//old vm
						firstObserved = vmDataTable.get(vmId).getFirstlyObserved();
					}	
					vmData.setFirstlyObserved(firstObserved);
					
					vmDataTable.put(vmId, vmData);
				}
			}
			// Denominator for each VM's power share in updateDataForVmNodes.
			entityData.setTotalUsage(totalUsage);
		}
		
		//persist new mapping to database
		if (!newMapping.isEmpty()) {
			try {
				measurementsDB.storeNewVmMapping(newMapping);
			} catch (DcmDataAccessException e) {
				DataLogic.logger.error("Update newMapping, exception: " + e.getMessage());
			}
			newMapping.clear();
		}
			
		if (!dirtyMapping.isEmpty()) {
			try {
				measurementsDB.updateVmMapping(dirtyMapping);
			} catch (DcmDataAccessException e) {
				DataLogic.logger.error("Update dirtyMapping, exception: " + e.getMessage());
			}
			dirtyMapping.clear();
		}
			
		//4. calcuate ratio of power consumption of VM to Hypervisor	
		// timing issue, make sure physical data is newer than or at least equal with hypervisor data.
		PhysicalPowerList physicalPowerList = null;
		// Physical power must be at least as new as the hypervisor data, so older lists are
		// discarded until one qualifies.
		do {
			physicalPowerList = dataLogic.getItequipmentPwrList();
		} while ((physicalPowerList.getTimeStamp() == null) || physicalPowerList.getTimeStamp().before(currentSampleCycleDate));

		//get vm power data based on Hypervisor's CPU utilization.
		updateDataForVmNodes(physicalPowerList.getDataList());
			
		// Runs after VM power is set so each hypervisor picks up the updated VmData.
		updateHypervisorLatestData();
		
		//calculate group and individual power in tree structure
		updateDataForVmGroupTree();
	}
	
	private void updateHypervisorLatestData() {// sync latest vm data to hypervisor data
		for(Map.Entry<Integer, EntityMeasurementData> entry: hypervisorEntityDataTable.entrySet())
		{
			EntityHypervisorMeasurementData hData = (EntityHypervisorMeasurementData) entry.getValue();
			hData.syncLastestVmData();
		}
	}

	//5. calcuate VM node sample value for current DB sample cycle
	protected void updateDataForVmNodes(HashMap<Integer, EntityMeasurementData> physicalMeasurements) {
		for (int vmId : vmDataTable.keySet()) {			
			int hypervisorId = vmHypervisorMapping.get(vmId);
			// -1 is set by deleteEntityData when the VM's hypervisor node is removed.
			if (hypervisorId == -1) {
				continue; // hypervisor of this VM has been removed
			}
			
			// -1 means the hypervisor is bound to no physical server, so the VM gets no power.
			int serverId = dcControl.getBoundServer(hypervisorId);
			if (serverId != -1) {
				// skip servers without monitoring capability
				Entity node = dcControl.getEntity(serverId);
				if (!node.isMonitoringCapabilitySupported()) {
					continue;
				}
				EntityHypervisorMeasurementData hEntityData = (EntityHypervisorMeasurementData)hypervisorEntityDataTable.get(hypervisorId);			
				if (hEntityData == null || hEntityData.getTotalUsage() < 0) {
					continue;
				}

				EntityMeasurementData pData = physicalMeasurements.get(serverId);
				// Estimated server readings are not apportioned to VMs.
				if(pData.isEstimated) {
					continue;
				}
				
				VmData vData = vmDataTable.get(vmId);
				if (!(vData.getStatus().equals("on"))){
					continue;
				}
				
				if (!Float.isNaN(vData.getPhysicalCpuUtilization()) && vData.getPhysicalCpuUtilization() >= 0) {
					// Power share of the server average: with 200 W, VM at 30 and total 50.0002,
					// (30.0001*200)/50.0002 = 119.9999, rounded to 120.
					Float fPower = ((vData.getPhysicalCpuUtilization() + smoothQuanta) * pData.getAvgValueNodes() / hEntityData.getTotalUsage());
					int power = 0;
					try {
						power = Math.round(fPower);// maybe NPE and exception raised
					} catch ( Exception e ) {
						continue;
					}					
					vData.setVmPower(power);	
					
					//update the Current Cycle Sample Value to latestSampleCycleEntityDataTable 					
					EntityNodeMeasurementData vmEntityData = (EntityNodeMeasurementData)entityDataTable.get(vmId);
					if (vmEntityData == null) {
						vmEntityData = (EntityNodeMeasurementData)initEntityData(vmId, entityDataTable, measurementType);
					}	

					// The latest-cycle table holds only this cycle's value, while entityDataTable
					// accumulates until the next flush.
					EntityMeasurementData latestData = latestSampleCycleEntityDataTable.get(vmId);
					if (latestData == null) {
						latestData = initEntityData(vmId,latestSampleCycleEntityDataTable, measurementType);
					}		
					// Sets this cycle's value directly, so group aggregation can read the current
					// power.
					updateCurrentCycleData(latestData, currentSampleCycleDate, power, power, power, pData.sampleFrequency, 1);
					
					// The sum is weighted by frequency, so the merged average is a time-weighted
					// mean over the flush period.
					mergeEntityData(vmEntityData, currentSampleCycleDate,
							power*pData.sampleFrequency,
							power,
							power,
							pData.sampleFrequency,
							1);
				}
			}		
		}
		
		// Empties the power list's map, which is the same object, so its readings are used only
		// once.
		physicalMeasurements.clear();
	}
	
	private void updateCurrentCycleData(EntityMeasurementData latestData,
			Date currentSampleCycleDate,
			int sumofAverage,
			int maxValueNodes,
			int minValueNodes,
			int sampleFrequency,
			int nodeCount) {
		// A zero frequency leaves the data unchanged.
		if (sampleFrequency == 0) {
			return;
		}
		latestData.setDate(currentSampleCycleDate);
		latestData.setNodesCount(nodeCount);
		// The cycle count accumulates, but the sum and average are replaced by this single sample.
		latestData.setCurrentCycle(latestData.getCurrentCycle() + sampleFrequency);
		latestData.setSumofAverageForDBFrequency(sumofAverage);
		latestData.setMinValueNodes(calculateMinValue(latestData.getMinValueNodes(), minValueNodes));
		latestData.setMaxValueNodes(calculateMaxValue(latestData.getMaxValueNodes(), maxValueNodes));
		latestData.setAvgValueNodes(sumofAverage);
		latestData.setSampleFrequency(sampleFrequency);
	}
	
	protected void mergeEntityData(
			EntityMeasurementData entityData, 
			Date date,
			long sumofAverage,
			int minofAverage,
			int maxofAverage,
			int sampleFrequency,
			int nodesCount) {
		// A zero frequency adds nothing, which also keeps the division below from seeing a zero
		// cycle that was not accumulated.
		if (sampleFrequency == 0) {
			return;
		}
		
		entityData.setDate(date); 
		entityData.setSampleFrequency(sampleFrequency);
		entityData.setNodesCount(nodesCount);
		entityData.setCurrentCycle(entityData.getCurrentCycle() + sampleFrequency);
		entityData.setSumofAverageForDBFrequency(entityData.getSumofAverageForDBFrequency() + sumofAverage);
		entityData.setMinValueNodes(calculateMinValue(entityData.getMinValueNodes(), minofAverage));
		entityData.setMaxValueNodes(calculateMaxValue(entityData.getMaxValueNodes(), maxofAverage));
		// Integer division: samples of 100 and 125 at frequency 10 give sum 2250 and cycle 20, so
		// the average is 112.
		entityData.setAvgValueNodes((int)(entityData.getSumofAverageForDBFrequency()/entityData.getCurrentCycle()));
	}
	
	private void mergeEntityData(EntityMeasurementData entityData) {
		boolean isNode = (entityData instanceof EntityNodeMeasurementData);
		
		// Entities with no samples since the last reset are not flushed.
		if (entityData.getCurrentCycle() == 0) {
			return;
		}
		
		entityData.setDate(currentSampleCycleDate);
		
		// VM data goes to the node flush list, group data to the group list.
		if (isNode) {
			flushNodeDataList.add(entityData);
		} else {
			flushGroupDataList.add(entityData);
		}
	}
	
	//6. calcuate VM Group sample value for current DB sample cycle
	protected void updateDataForVmGroupTree() {
		LinkedList<Entity> vgs = dcControl.getAllVmGroupEntities();
		for (Entity entity : vgs) {
			// Virtual groups, groups still initializing and groups without VMs are skipped.
			if (entity.isVirtual() || entity.isIniting() ) {// exclude virtual entities, initing entities
				continue;
			}
			
			// get all VM sub-entities in DCM entity structure
			LinkedList<Entity> entityList = new LinkedList<Entity>();
			
			Entity[] subEntitys = entity.getAllSubEntities(EntityType.VM);			
		    if (subEntitys == null || subEntitys.length == 0) {
		    	continue;
		    }
			for (Entity tmp : subEntitys) {
				entityList.add(tmp);
			}
			
			updateEntityData(entityDataTable, entity, entityList);
		}
	}

	private void updateEntityData(
			Hashtable<Integer, EntityMeasurementData> parentEntityDataTable, 
			Entity parentEntity, 
			Collection<Entity> directSubEntityList) {

		EntityMeasurementData entityData = parentEntityDataTable.get(parentEntity.getId());
		if (entityData == null) {
			entityData = initEntityData(parentEntity.getId(), parentEntityDataTable, measurementType);
		}
		
		int sumOfAverage = 0;
		int sumOfAvgFrequency = 0;
		int sampleFrequency = 0;
		for (Entity child : directSubEntityList) {
			EntityNodeMeasurementData vmEntityData = (EntityNodeMeasurementData)latestSampleCycleEntityDataTable.get(child.getId());
			if (vmEntityData == null) {
				continue;
			}
			// Children with no value stamped for this exact cycle are left out of the group.
			if (vmEntityData.getDate() == null || vmEntityData.getDate().getTime() != currentSampleCycleDate.getTime()) {
				continue;//data for current sample cycle does not exist.				
			}
			
			// Both sums are built from the children's latest values: VMs at 120 and 80 with
			// frequency 10 give 2000 and 200.
			sumOfAvgFrequency += vmEntityData.avgValueNodes*vmEntityData.getSampleFrequency();	
			sumOfAverage += vmEntityData.avgValueNodes;
			sampleFrequency = calculateFrequency(sampleFrequency, vmEntityData.getSampleFrequency());
		}

		// If no child had current data, the frequency stays 0 and the merge leaves the group
		// unchanged; min and max are both the group total.
		mergeEntityData(entityData,
				currentSampleCycleDate, 
				sumOfAvgFrequency,
				sumOfAverage,
				sumOfAverage,
				sampleFrequency,
				1);
	}
	
	@Override
	protected void putDataToNextBlock() {
		// Rebuilds the flush lists from entityDataTable, then writes node data before group data.
		mergeAllEntityData();
		flushDataToDatabase(flushNodeDataList, true);
		flushDataToDatabase(flushGroupDataList, false);
	}
	
	private void mergeAllEntityData() {
		flushNodeDataList.clear();
		flushGroupDataList.clear();
		mergeAllEntityData(entityDataTable);	
	}

	private void mergeAllEntityData(Hashtable<Integer, EntityMeasurementData> entityDataTable) {	
		for (EntityMeasurementData entityData : entityDataTable.values()) {
			mergeEntityData(entityData);
		}	
	}

	/**
	 * An unknown hypervisor yields an empty VmHypervisorData rather than null.
	 */
	public VmHypervisorData getLatestHypervisorData(int entityId) {
		EntityHypervisorMeasurementData entityData = (EntityHypervisorMeasurementData)hypervisorEntityDataTable.get(entityId);	
		if (entityData == null) {
			return new VmHypervisorData();
		}
		return new VmHypervisorData(
				entityData.getPhysicalCpuNumber(),
				entityData.getLogicalThreadNumber(),
				entityData.getHypervisorInfo(), 
				entityData.getLastestVmData(),
				entityData.getDate());
	}
	
	public VmDetailedInfo[] getVmList(int[] ids) {
		// Results are in the same order as ids, one per id, including ids with no data.
		VmDetailedInfo[] ret = new VmDetailedInfo[ids.length];
		for (int index = 0; index < ids.length; index++) {
			int id = ids[index];
			VmDetailedInfo info = new VmDetailedInfo();
			
			info.setVmId(id);
			VmData vmData = vmDataTable.get(id);	
			String uuid = dcControl.vmIdToUuid(id);
			info.setUuid(uuid);
			if (vmData != null) {
				info.setTimestamp(vmData.getTimeStamp());
				info.setStatus(vmData.getStatus());
				info.setFirstlyObserved(vmData.getFirstlyObserved());
				info.setIp(vmData.getIp());
			} else {
				// no hypervisor data, set value to default
				info.setTimestamp(Calendar.getInstance().getTime());
				info.setStatus("Unknown");
				// try to get create date if existed
				Entity entity = null;
				try {
					entity = dcControl.getEntity(id);
					String cdate = entity.getEntityPropertyString(EntityProperty.VM_CREATION_DATE.toString());
					if (cdate != null) {
						try {
							SimpleDateFormat TIME_FORMATTER = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
							Date firstlyObserved = TIME_FORMATTER.parse(cdate);
							info.setFirstlyObserved(firstlyObserved);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
				}
			}
			// hypervise information
			int hypervisorId = -1;
			synchronized (vmHypervisorMapping) {
				try{
					// A missing key makes the unboxing throw, and that exception is caught.
					hypervisorId = vmHypervisorMapping.get(id);
				}catch (Exception e) {
					//no mapping, hypervisorId stays -1
				}
			}

			// Negative ids, including the -1 for a deleted hypervisor, leave all hypervisor fields
			// unset.
			if (hypervisorId >= 0) {
				// get hypervisor entity
				Entity entity = null;
				try {
					entity = dcControl.getEntity(hypervisorId);
				} catch (Exception e){
					//may exception raised
				}
				if (entity != null) {
					info.setHypervisorId(hypervisorId);
					String hypervisorAddress = entity.getEntityPropertyString(EntityProperty.INBAND_ADDRESS.toString());
					info.setHypervisorAddress(hypervisorAddress);
				
					ConnectorType connector = entity.getConnectorType();
					// Connectors other than the ESX and Hyper-V ones leave the hypervisor type
					// unset.
					switch(connector) {
					case SSHESX:
					case esx:
						info.setHypervisorType("ESX");
						break;
					case WMIHyperV:
						info.setHypervisorType("Hyper-V");
						break;
					default:
						break;
					}
				}
			}
			ret[index] = info;
		}
		
		return ret;
	}
	@Override
	public void deleteEntityData(int entityId) {
		Entity entity = dcControl.getEntity(entityId);
	    if (entity == null) {
	    	return;
	    }

		// A deleted VM is dropped only from memory; a deleted hypervisor has its VMs remapped to
		// -1 in memory and in the database, and its data is dropped.
		if (entity.isVm()){
			vmHypervisorMapping.remove(entityId);
			vmDataTable.remove(entityId);
		}else if(entity.isCapabilitySupported(NodeCapabilityType.MONITORING_HYPERVISOR_STATUS)){
			HashMap<Integer,Integer> dirtyMapping = new HashMap<Integer,Integer>();
			synchronized (vmHypervisorMapping){
				Set<Integer> keyset=vmHypervisorMapping.keySet();
				for (Integer key : keyset){
					if(vmHypervisorMapping.get(key) == entityId){
						vmHypervisorMapping.put(key, -1);
						dirtyMapping.put(key, -1);
					}
				}
			}
			synchronized (dirtyMapping){
				if (!dirtyMapping.isEmpty()){
					try{
						measurementsDB.updateVmMapping(dirtyMapping);
					}catch (DcmDataAccessException e){
						DataLogic.logger.error("Update dirtyMapping on hypervisor delete, exception: " + e.getMessage());
					}
					dirtyMapping.clear();
				}
			}


			hypervisorEntityDataTable.remove(entityId);
		}
	}
}
