/*
 * Keeps in-memory copies of four tables, loaded once through DataLogic, that record which server
 * holds an entity's measurement data from which time on: group data and node compressed data, each
 * split into power and thermal. init loads the tables, fills in end dates and registers the
 * tracker for configuration and hierarchy change events; close deregisters it and clears the
 * singleton. Queries pick a table by measurement type and data type and filter by time. Writes and
 * deletes go to the database through DataLogic first and only then to memory, so a failing
 * database call leaves the tables unchanged.
 */
package com.intel.dcm.datalogic;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.configuration.ConfigurationChangeEvent;
import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.configuration.PropertiesModuleConfiguration;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.measurementdata.MeasurementMappingData;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.DcHierarchyChangeEvent;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.infrastructure.Event;
import com.intel.dcm.infrastructure.EventListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;

public class MeasurmentDataLocationTracker implements EventListener {

	/**
	 * Set by populateTable; used to persist and delete mappings and to reach the DC control
	 * interface.
	 */
	private DataLogic dataLogic = null;
	
    /**
     * Each of the four tables maps an entity id to its mappings in ascending begin-date order,
     * where each record's end date equals the next record's begin date and only the last one can
     * stay open-ended.
     */
    private Hashtable<Integer, ArrayList<MeasurementMappingData>>  allGroupPowerDataLocationMap = null;
    private Hashtable<Integer, ArrayList<MeasurementMappingData>>  allNodePowerCompressedDataLocationMap = null;
    private Hashtable<Integer, ArrayList<MeasurementMappingData>>  allGroupThermalDataLocationMap = null;
    private Hashtable<Integer, ArrayList<MeasurementMappingData>>  allNodeThermalCompressedDataLocationMap = null;
    
	/**
	 * Assigned only by init and cleared by close.
	 */
	private static MeasurmentDataLocationTracker instance = null;

	public MeasurmentDataLocationTracker() {

	}

	/**
	 * Returns null until init has completed and again after close.
	 */
	public static MeasurmentDataLocationTracker getInstance() {
		return instance;
	}
	
	/**
	 * A second call is a no-op while an instance exists. If populateTable throws, instance stays
	 * null and no listener is registered, so a later init can retry.
	 */
	public synchronized static void init(DataLogic persistence) throws DcmDataAccessException {
		if (instance != null) {
			return;
		}

		MeasurmentDataLocationTracker tracker = new MeasurmentDataLocationTracker();
		tracker.populateTable(persistence);
		instance = tracker;
		Core.getInstance().getEventDispatcher().registerListener(ConfigurationChangeEvent.class, instance);
		Core.getInstance().getEventDispatcher().registerListener(DcHierarchyChangeEvent.class, instance);
	}

	public synchronized static void close() {
		if (instance != null) {
			Core.getInstance().getEventDispatcher().removeListener(DcHierarchyChangeEvent.class, instance);
			Core.getInstance().getEventDispatcher().removeListener(ConfigurationChangeEvent.class, instance);
			instance = null;
		}
	}
	
    /**
     * With a null persistence nothing is loaded, and dataLogic and all four tables stay null.
     */
    private void populateTable(DataLogic persistence) throws DcmDataAccessException {

        if (persistence == null) {
            return;
        }
        dataLogic = persistence;

        allGroupPowerDataLocationMap = dataLogic.getMeasurementDataMapping(DataLogicInterface.MeasurementDataType.GroupData,MeasurementType.POWER);
        allNodePowerCompressedDataLocationMap = dataLogic.getMeasurementDataMapping(DataLogicInterface.MeasurementDataType.NodeCompressedData,MeasurementType.POWER);
        allGroupThermalDataLocationMap = dataLogic.getMeasurementDataMapping(DataLogicInterface.MeasurementDataType.GroupData,MeasurementType.THERMAL);
        allNodeThermalCompressedDataLocationMap = dataLogic.getMeasurementDataMapping(DataLogicInterface.MeasurementDataType.NodeCompressedData,MeasurementType.THERMAL);

        
        calculateEndTimeForMap(allGroupPowerDataLocationMap);
    	calculateEndTimeForMap(allNodePowerCompressedDataLocationMap);
    	calculateEndTimeForMap(allGroupThermalDataLocationMap);
    	calculateEndTimeForMap(allNodeThermalCompressedDataLocationMap);
    }
    
    // Each mapping ends where the next one for the same entity begins
    private void calculateEndTimeForMap(Hashtable<Integer, ArrayList<MeasurementMappingData>> map)
    {
    	for (ArrayList<MeasurementMappingData> mapDatas : map.values())
        {
            if (mapDatas.isEmpty())
                continue;
            // Starting at index 1 lets each item close its predecessor; the last item keeps the
            // end date it was loaded with. Example: begins at 10:00, 12:00 and 15:00 give ends of
            // 12:00, 15:00 and the loaded value for the last one. The assert, checked only when
            // assertions are enabled, requires strictly increasing begin dates.
            for (int i = 1; i < mapDatas.size(); ++i)
            {
                MeasurementMappingData curItem = mapDatas.get(i);
                MeasurementMappingData preItem = mapDatas.get(i - 1);
                preItem.setMappingEndDate(curItem.getMappingBeginDate());
                assert (preItem.getMappingBeginDate().getTime() < preItem.getMappingEndDate().getTime());
            } //end for
        } //end for
    }
    
    /**
     * Power tables are used when mType.isPowerType(), thermal tables otherwise. NodeRawData
     * ignores both dates and returns one synthetic record. A data type with no matching table, or
     * an entity with no list, yields an empty result.
     */
    public synchronized ArrayList<MeasurementMappingData> getMesurementDataLocation(DataLogicInterface.MeasurementDataType dataType,MeasurementType mType,int entityid,Date startDate,Date endDate) {
    	
        ArrayList<MeasurementMappingData> entityDataLocationMap = null;

        if(mType.isPowerType()){
        	 if (dataType == DataLogicInterface.MeasurementDataType.GroupData)
             {
                 entityDataLocationMap = allGroupPowerDataLocationMap.get(entityid);
             }
             else if (dataType == DataLogicInterface.MeasurementDataType.NodeCompressedData)
             {
            	 entityDataLocationMap = allNodePowerCompressedDataLocationMap.get(entityid);
             }
             if (dataType == DataLogicInterface.MeasurementDataType.NodeRawData) {
            	 MeasurementMappingData tmp = getEntityLatestRawDataLocation(entityid);
            	 entityDataLocationMap =new ArrayList<MeasurementMappingData>();
            	 entityDataLocationMap.add(tmp);
            	 return entityDataLocationMap;

             }
        }else{
        	if (dataType == DataLogicInterface.MeasurementDataType.GroupData)
            {
            	entityDataLocationMap = allGroupThermalDataLocationMap.get(entityid);

            }
            else if (dataType == DataLogicInterface.MeasurementDataType.NodeCompressedData)
            {
            	entityDataLocationMap = allNodeThermalCompressedDataLocationMap.get(entityid);

            }
            if (dataType == DataLogicInterface.MeasurementDataType.NodeRawData) {
            	MeasurementMappingData tmp = getEntityLatestRawDataLocation(entityid);
            	entityDataLocationMap =new ArrayList<MeasurementMappingData>();
            	entityDataLocationMap.add(tmp);
            	return entityDataLocationMap;
            }
        }
        // Delegates the time-range overlap filter to the private overload.
        return getMesurementDataLocation(entityDataLocationMap,entityid,startDate, endDate);
    }
    /**
     * Returns only the latest mapping, which is the last list element because inserts append, or
     * an empty list when the entity has no mappings. NodeRawData again yields the single synthetic
     * record.
     */
    public synchronized ArrayList<MeasurementMappingData> getMesurementDataLocation(DataLogicInterface.MeasurementDataType dataType,MeasurementType mType,int entityid) {
    	
        ArrayList<MeasurementMappingData> ret = new ArrayList<MeasurementMappingData>();
        ArrayList<MeasurementMappingData> entityDataLocationMap = null;

        if(mType.isPowerType()){
        	 if (dataType == DataLogicInterface.MeasurementDataType.GroupData)
             {
                 entityDataLocationMap = allGroupPowerDataLocationMap.get(entityid);
             }
             else if (dataType == DataLogicInterface.MeasurementDataType.NodeCompressedData)
             {
            	entityDataLocationMap = allNodePowerCompressedDataLocationMap.get(entityid);
             }
             if (dataType == DataLogicInterface.MeasurementDataType.NodeRawData) {
            	 MeasurementMappingData tmp = getEntityLatestRawDataLocation(entityid);
            	 entityDataLocationMap =new ArrayList<MeasurementMappingData>();
            	 entityDataLocationMap.add(tmp);
            	 return entityDataLocationMap;
             }

        }else{
        	if (dataType == DataLogicInterface.MeasurementDataType.GroupData)
            {
            	entityDataLocationMap = allGroupThermalDataLocationMap.get(entityid);

            }
            else if (dataType == DataLogicInterface.MeasurementDataType.NodeCompressedData)
            {
            	entityDataLocationMap = allNodeThermalCompressedDataLocationMap.get(entityid);

            }
            if (dataType == DataLogicInterface.MeasurementDataType.NodeRawData) {
            	MeasurementMappingData tmp = getEntityLatestRawDataLocation(entityid);
            	entityDataLocationMap =new ArrayList<MeasurementMappingData>();
            	entityDataLocationMap.add(tmp);
            	return entityDataLocationMap;

            }

        }
        
        if (entityDataLocationMap != null) {
            	ret.add(entityDataLocationMap.get(entityDataLocationMap.size()-1));
            	return ret;
        }
        return ret;

    }
    /**
     * Builds a record with no begin or end date and server id -2, the id that
     * addNodeCompressedDataLocation and handleStoreTier2NodeDataEvent assign when tier-2 node data
     * is stored centrally.
     */
    public MeasurementMappingData getEntityLatestRawDataLocation(int entityid) {
    	MeasurementMappingData ret = new MeasurementMappingData();
		ret.setMappingBeginDate(null);
		ret.setMappingEndDate(null);
		ret.setEntityId(entityid);
		ret.setServerId(-2);
		return ret;

    }
    /**
     * Keeps each mapping whose interval overlaps the query, with inclusive bounds. Example: for a
     * query from 10:00 to 11:00, a mapping from 09:00 to 10:00 is kept because its end is not
     * before 10:00. An open-ended mapping is kept if it began at or before the query end.
     */
    private ArrayList<MeasurementMappingData> getMesurementDataLocation(ArrayList<MeasurementMappingData> entityData,int entityid,Date startDate,Date endDate) {

        ArrayList<MeasurementMappingData> ret = new ArrayList<MeasurementMappingData>();
        // Both dates must be non-null, because they are read before the null check on entityData.
        long endTime = endDate.getTime();
        long beginTime = startDate.getTime();
        
        if (entityData == null)
            return ret;

        for (MeasurementMappingData mdata : entityData) {
            long tmpBeginTime = mdata.getMappingBeginDate().getTime();
            if (mdata.getMappingEndDate() != null) {
                long tmpEndTime =  mdata.getMappingEndDate().getTime();
                if (tmpBeginTime > endTime || tmpEndTime < beginTime)
                    continue;
                ret.add(mdata);
            } else {
                if (tmpBeginTime <= endTime)
                    ret.add(mdata);
            }
        }
        return ret;
    }
    
    /**
     * Errors from the database are logged and not rethrown, so the dispatcher is not interrupted.
     * This method is not synchronized itself; it relies on the synchronized store and delete
     * methods it calls.
     */
    @Override
    public void execute(Event event) {
		if (event instanceof ConfigurationChangeEvent) {
			ConfigurationChangeEvent e = (ConfigurationChangeEvent) event;
			// Only a change with no domain whose changed set names
			// DB_STORE_TIER2_NODE_DATA_IN_CENTRAL triggers work, and the new value is read from
			// the "props" module configuration.
			if (null == e.getDomain()) {
				PropertiesModuleConfiguration propsConfig = (PropertiesModuleConfiguration) Core.getInstance()
						.getConfigurationManager().getModuleConfiguration("props");
				if (e.getChangedProperties().contains(InternalProperty.DB_STORE_TIER2_NODE_DATA_IN_CENTRAL.toString())) {
					String prop = propsConfig.getProperty(InternalProperty.DB_STORE_TIER2_NODE_DATA_IN_CENTRAL);
					boolean isStoreTier2NodeData = Boolean.parseBoolean(prop);
					handleStoreTier2NodeDataEvent(isStoreTier2NodeData);
				}
			}
		}else if (event instanceof DcHierarchyChangeEvent) {
			DcHierarchyChangeEvent e = (DcHierarchyChangeEvent) event;
			Entity updatedEntity = e.getUpdatedEntity();
			switch (e.getHierarchyChangeNotificationType()) {
			case ADD_ENDED:
				if (updatedEntity.getEntityType() == EntityType.NODE) {
					// The -2 passed below becomes the server id whichever way the central-storage
					// property is set, because addNodeCompressedDataLocation also uses -2 when the
					// property is true.
					Date mappingDate = DataLogicUtil.getNowRoundTime(3600, true);
					try {
						addNodeCompressedDataLocation(updatedEntity.getId(), -2, mappingDate);
					} catch (DcmDataAccessException ex) {
						DataLogic.logger.error("MeasurmentDataLocationTracker.execute(event[ADD_ENDED]): addNodeCompressedDataLocation("+updatedEntity.getId()+",-2,"+mappingDate+") error:"+ex.getMessage());
					}
				}
				break;
			case REMOVE_STARTED:
				try {
					// Removes the entity's mappings of every kind, not just those for nodes.
					deleteMeasurementDataMappingFromDBAndMemory(updatedEntity.getId()); 
				} catch (DcmDataAccessException ex) {
					DataLogic.logger.error("MeasurmentDataLocationTracker.execute(event[REMOVE_STARTED]): deleteMeasurementDataMappingFromDBAndMemory("+updatedEntity.getId()+") error:"+ex.getMessage());
				}
				break;
			default:
				break;
			}
		}
    }

    /**
     * For every node under every DCM_SERVER entity, appends a power mapping and a thermal mapping
     * that start at the rounded current time. The server id is -2 when central storage is on and
     * the owning server's id otherwise. All records go to storage in one batch, and inserting each
     * record closes that node's previous mapping.
     */
    private void handleStoreTier2NodeDataEvent(boolean isStoreTier2NodeData) {
		DcControlInterface dc = dataLogic.getDcControl();
		LinkedList<Entity> subServers = dc.getAllEntities(EntityType.DCM_SERVER);

		ArrayList<MeasurementMappingData> nodeDatas = new ArrayList<MeasurementMappingData>();
		Date now = DataLogicUtil.getNowRoundTime(3600, true);
		for (Entity server : subServers) {
			Entity[] nodes = server.getAllSubEntities(EntityType.NODE);
			for (Entity node : nodes) {
				MeasurementMappingData powerData = new MeasurementMappingData();
				powerData.setEntityId(node.getId());
				powerData.setMappingBeginDate(now);
				if (isStoreTier2NodeData) {
					powerData.setServerId(-2);
				} else {
					powerData.setServerId(server.getId());
				}
				powerData.setMeasurementType(MeasurementType.POWER);
				// The clone carries the entity id, begin date and server id, so only the
				// measurement type has to change.
				MeasurementMappingData thermalData = (MeasurementMappingData) powerData.clone();
				thermalData.setMeasurementType(MeasurementType.THERMAL);
				nodeDatas.add(powerData);
				nodeDatas.add(thermalData);
			}
		}
		// Skips the database call when no nodes were found.
		if (nodeDatas.size() != 0) {
			try {
				storeMeasurementDataMappingToDBAndMemory(nodeDatas, DataLogicInterface.MeasurementDataType.NodeCompressedData);
			}catch (DcmDataAccessException e) {
				if(DataLogic.isDebug())
					e.printStackTrace();
				DataLogic.logger.error("MeasurmentDataLocationTracker.handleStoreTier2NodeDataEvent: storeMeasurementDataMapping error:"+e.getMessage());
			}
		}
    }

	/**
	 * NodeCompressedData routes by isPowerType(), while GroupData compares with POWER exactly.
	 * Other data types are not kept in memory. This method is called only from the synchronized
	 * storeMeasurementDataMappingToDBAndMemory.
	 */
	private void storeMeasurementDataMappingToMemory(ArrayList<MeasurementMappingData> mappingDatas,
			DataLogicInterface.MeasurementDataType type) {
		if (type == DataLogicInterface.MeasurementDataType.NodeCompressedData) {
			for (MeasurementMappingData data : mappingDatas) {
				if(data.getMeasurementType().isPowerType()){
					insertMeasurementMappingDataToMap(data, allNodePowerCompressedDataLocationMap);
				}else{
					insertMeasurementMappingDataToMap(data, allNodeThermalCompressedDataLocationMap);
				}
			}
		} else if (type == DataLogicInterface.MeasurementDataType.GroupData) {
			for (MeasurementMappingData data : mappingDatas) {
				if (data.getMeasurementType() == MeasurementType.POWER) {
					insertMeasurementMappingDataToMap(data, allGroupPowerDataLocationMap);

				} else {
					insertMeasurementMappingDataToMap(data, allGroupThermalDataLocationMap);
				}
			}
		}
	}

	public void addNodeCompressedDataLocation(int entityID, int childServerId, Date mappingDate) throws DcmDataAccessException {
		boolean isStoreNodeData = false;
		ConfigurationReader api = Core.getInstance().getConfigurationReader();
		String prop = api.getProperty("", InternalProperty.DB_STORE_TIER2_NODE_DATA_IN_CENTRAL.toString(), false);
		// A missing property counts as false, and the comparison ignores case.
		if (prop != null && prop.equalsIgnoreCase("True")) {
			isStoreNodeData = true;
		}
		
		MeasurementMappingData powerData = new MeasurementMappingData();
		powerData.setEntityId(entityID);
		powerData.setMappingBeginDate(mappingDate);
		if (isStoreNodeData) {
			powerData.setServerId(-2);
		} else {
			powerData.setServerId(childServerId);
		}
		powerData.setMeasurementType(MeasurementType.POWER);
		
		MeasurementMappingData thermalData = (MeasurementMappingData) powerData.clone();
		thermalData.setMeasurementType(MeasurementType.THERMAL);
		
		ArrayList<MeasurementMappingData> mappingDatas = new ArrayList<MeasurementMappingData>();
		mappingDatas.add(powerData);
		mappingDatas.add(thermalData);

		storeMeasurementDataMappingToDBAndMemory(mappingDatas, DataLogicInterface.MeasurementDataType.NodeCompressedData);
	}

    /**
     * Appends the record and sets the previous last record's end to its begin date, which keeps
     * the ordering rule of the tables. The caller must supply a begin date later than the last
     * one, since no order check is made here.
     */
    private void insertMeasurementMappingDataToMap(MeasurementMappingData powerData,
            Hashtable<Integer, ArrayList<MeasurementMappingData>> allMap) {
        ArrayList<MeasurementMappingData> entityMap = allMap.get(powerData.getEntityId());
        if (entityMap == null) {
            entityMap = new ArrayList<MeasurementMappingData>();
            allMap.put(powerData.getEntityId(), entityMap);
            entityMap.add(powerData);
        } else if (entityMap.isEmpty()) {
            entityMap.add(powerData);
        } else {
            MeasurementMappingData pre = entityMap.get(entityMap.size() - 1);
            pre.setMappingEndDate(powerData.getMappingBeginDate());
            entityMap.add(powerData);
        }
    }

    /**
     * The database write comes first; if it throws, the in-memory tables are left as they were.
     */
    public synchronized void storeMeasurementDataMappingToDBAndMemory(ArrayList<MeasurementMappingData> mappingDatas,DataLogicInterface.MeasurementDataType type)
    throws DcmDataAccessException {
    	dataLogic.storeMeasurementDataMapping(mappingDatas, type);
		storeMeasurementDataMappingToMemory(mappingDatas, type);
    }
    
    /**
     * Removes the entity from all four tables once the database delete succeeds.
     */
    public synchronized void deleteMeasurementDataMappingFromDBAndMemory(int entityID) throws DcmDataAccessException {
    	dataLogic.deleteMeasurementDataMapping(entityID);
    	allNodePowerCompressedDataLocationMap.remove(Integer.valueOf(entityID));
    	allNodeThermalCompressedDataLocationMap.remove(Integer.valueOf(entityID));
		allGroupPowerDataLocationMap.remove(Integer.valueOf(entityID));
		allGroupThermalDataLocationMap.remove(Integer.valueOf(entityID));
    }
}
