/*
 * Builds cooling detection models per entity from room temperature readings. run first loads
 * stored models from the database, then loops over room temperature lists taken from DataLogic.
 * addData pairs each reading with the same entity's reading from the previous cycle, forming a
 * vector of values and deltas that goes to that entity's model. All state is static and shared by
 * every instance. The model map is changed only under the write lock. Vectors passed to
 * addNewModelData are written out by flushNewModel.
 */
package com.intel.dcm.datalogic;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.helpers.CoolingDetectionModelStatus;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CoolingDetectionManager implements Runnable {
    private static DataLogic dataLogic;
    private static HashMap<Integer, CoolingDetectionModel> models = new HashMap<Integer,CoolingDetectionModel>();
    private static HashMap<Integer, ThermalRawData> latestData = new HashMap<Integer,ThermalRawData>();
    private static HashMap<Integer, ThermalRawData> thisCycleData = new HashMap<Integer,ThermalRawData>();
	public static ArrayList<ThermalDataVector> newModelData = new ArrayList<ThermalDataVector>();
	private static ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
	
    public CoolingDetectionManager(DataLogic dataLogic) {
    	CoolingDetectionManager.dataLogic = dataLogic;
    }
    public static void addNewModelData(ThermalDataVector v){
    	synchronized(newModelData){
        	newModelData.add(v);
    	}
    }
    /**
     * A new list is swapped in under the old list's monitor, and the old list is stored
     * afterwards. Vectors added during the database write go into the new list.
     */
    public static void flushNewModel() throws DcmDataAccessException{
    	ArrayList<ThermalDataVector> oldModelDataCopy = newModelData;
    	synchronized(newModelData){
    		newModelData = new ArrayList<ThermalDataVector>();
    	}
		dataLogic.getDbInterface().storeCoolingAnomalyData(oldModelDataCopy);
    }
	/**
	 * On an entity's first reading, a model and its metadata row are created with the current time
	 * span. A vector is built only when the previous cycle holds a reading for that entity: tmax
	 * 30 now and 27 before gives a tmax delta of 3. The reading is kept for this cycle in every
	 * case, and the method returns null on every path.
	 */
	public ThermalDataVector addData(int entityId, ThermalRawData data)throws DcmDataAccessException {
		try{
			lock.writeLock().lock();
			if(!models.containsKey(entityId)){
				dataLogic.getDbInterface().storeCoolingAnomalyMeta(entityId, CoolingDetectionConfig.timespan);
				models.put(entityId, new CoolingDetectionModel(entityId,  CoolingDetectionConfig.timespan));
			}
		}
		finally{
			lock.writeLock().unlock();
		}
		
		try{
			lock.readLock().lock();
			thisCycleData.put(entityId, data);
			if(!latestData.containsKey(entityId))
				return null;
			ThermalRawData lastData = latestData.get(entityId);
			if(lastData == null)
				return null;
			
			ThermalDataVector v = new ThermalDataVector(entityId, data.getTmax(), data.getTmin(), data.getTavg(),
					data.getTmax() - lastData.getTmax(), data.getTmin() - lastData.getTmin(), data.getTavg() - lastData.getTavg(),
					data.getDate());
			
			CoolingDetectionModel model = models.get(entityId);
			if(model != null)
				model.addData(v);
		}
		finally{
			lock.readLock().unlock();
		}
		return null;
	}

	/**
	 * Replaces any existing model for the entity with one built from an empty list. The metadata
	 * is then stored with the current time span, after the lock is released.
	 */
	public static void rebuildModel(int entityId) throws DcmDataAccessException {
		try{
			lock.writeLock().lock();
			models.remove(entityId);
			models.put(entityId, new CoolingDetectionModel(entityId,new ArrayList<ThermalDataVector>(), CoolingDetectionConfig.timespan));
		}
		finally{
			lock.writeLock().unlock();
		}
		dataLogic.getDbInterface().storeCoolingAnomalyMeta(entityId, CoolingDetectionConfig.timespan);
	}
	
	public void cleanCoolingDetectionModel(int entityId) {
		try{
			lock.writeLock().lock();
			models.remove(entityId);
		}
		finally{
			lock.writeLock().unlock();
		}
	}
	public static void rebuildCoolingDetectionModel(int entityId) throws DcmDataAccessException{
		rebuildModel(entityId);
	}
	
	/**
	 * Only entities from the recursive enumeration that have a model are reported, each named by
	 * its NAME property. The result may be an empty array.
	 */
	public static CoolingDetectionModelStatus[] getCoolingDetectionModelStatus(int entityId) throws DcmIllegalIdException, DcmPropertiesException, DcmIllegalArgumentException{
		ArrayList<CoolingDetectionModelStatus> retList = new ArrayList<CoolingDetectionModelStatus>();
		try{
			lock.readLock().lock();
	        int[] entities = Core.getInstance().getDcmApi().getDcModelingApi()
	        		.enumerateEntitiesRecursively(entityId, EntityType.ROOM);
	        for(int i=0;i<entities.length; ++i){
	        	int id = entities[i];
	        	if(!models.containsKey(id)){
	        		continue;
	        	}
	        	CoolingDetectionModelStatus status =  models.get(id).getStatus();
	        	status.setName(Core.getInstance().getDcmApi().getDcModelingApi().getEntityProperty(id, EntityProperty.NAME));
	        	retList.add(status);
	        }
		}
		finally{
			lock.readLock().unlock();
		}
		
		return retList.toArray(new CoolingDetectionModelStatus[0]);
	}
	
	
	@Override
	public void run() {
		try{
			PersistencyInterface db = dataLogic.getDbInterface();
			ArrayList<CoolingDetectionMetaData> metaList = db.getCoolingAnomalyMeta();
			for(int i=0;i<metaList.size(); ++i){
				CoolingDetectionMetaData meta = metaList.get(i);
				ArrayList<ThermalDataVector> data = db.getCoolingAnomalyData(meta.getEntityId());
				models.put(meta.getEntityId(), new CoolingDetectionModel(meta.getEntityId(), data, meta.getTimeSpan()));
			}
		}
		catch(DcmDataAccessException e){
			DataLogic.logger.debug(String.format("cooling detection init fail: %1$s ", e.getMessage()));
		}
		// Runs until DataLogic.close() ends the wait for a list. Each pass handles the current room
		// temperature list and then rolls the cycle over.
		while(true){
	    	LinkedList<EntityMeasurementData> tempList = null;
			tempList = (LinkedList<EntityMeasurementData>) dataLogic.getRoomTempList();
			if (tempList == null)
				return;

			for(EntityMeasurementData data : tempList){
				// Entries with no nodes or no date are skipped, which also rules out dividing by
				// zero. The average is avgofSumofAverage over nodesCount, so 250 over 10 nodes
				// gives 25.0.
				if(data.nodesCount == 0 || data.date == null)
					continue;
				ThermalRawData rawData = new ThermalRawData(data.maxValueNodes, data.minValueNodes,
						(double)data.avgofSumofAverage/data.nodesCount, data.date);
				try {
					addData(data.getEntityId(), rawData);
				} catch (DcmDataAccessException e) {
					DataLogic.logger.debug(String.format("cooling detection fail to handle a data: %1$s ", e.getMessage()));
				}
			}
			try {
				flushNewModel();
				// The cycle rolls over only after a successful flush. If the flush fails,
				// latestData keeps the older cycle, so next cycle's deltas are taken against it.
				latestData = thisCycleData;
				thisCycleData = new HashMap<Integer,ThermalRawData>();
			} catch (DcmDataAccessException e) {
				DataLogic.logger.debug(String.format("cooling detection fail to flush model data: %1$s ", e.getMessage()));
			}
		}
    }
}
