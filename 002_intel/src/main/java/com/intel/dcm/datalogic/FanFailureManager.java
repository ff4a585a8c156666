/*
 * Holds one fan-failure model per entity in static state, feeds each batch of readings into those
 * models, and stores models whose accumulated data changed. addAllEntityData is the main path.
 * Under a single lock it routes each reading to a model, creating one from the first valid reading
 * or marking the entity broken. It then writes out models queued for an immediate flush, and every
 * thirtieth batch it writes out all models with pending changes. init must run first to set the
 * persistence owner, compute the detection threshold and load stored models.
 */
package com.intel.dcm.datalogic;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.helpers.FanFailureModelStatus;
import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.measurementdata.FanFailureData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FanFailureManager
{
	/**
	 * Number of addAllEntityData calls between full flushes; currentCycle counts the calls since
	 * the last one.
	 */
	private static Integer flushCycle = 30; 
	private static int currentCycle = 0;

    private static DataLogic dataLogic;
    private static ConcurrentHashMap<Integer, FanFailureModel> models = new ConcurrentHashMap<>();
    private static Object lock = new Object();
    /**
     * Entities whose model was just built and should be saved with the next batch rather than
     * waiting for the periodic flush.
     */
    private static HashSet<Integer> modelsNeedToFlushImmediately = new HashSet<>();
    /**
     * Entities whose first reading was invalid. Status and rebuild requests for them throw until a
     * valid reading creates a model.
     */
    private static HashSet<Integer> brokenModel = new HashSet<>();
    /**
     * Negative score bound used by FanFailureModel; it is set by init.
     */
    public static double threshold;
    
    /**
     * The constructor sets the shared static dataLogic, so it affects every caller of this class.
     */
    public FanFailureManager(DataLogic datalogic)
    {
    	dataLogic = datalogic;
    }
    
    /**
     * Holds the model's monitor while saving, which keeps readings from being accumulated into it
     * during the write. An entity without a model is ignored.
     */
    private static void flushModel(int entityId) throws DcmDataAccessException {
        if(models.containsKey(entityId)==false)
        {
        	return;
        }
        FanFailureModel model = models.get(entityId);
        synchronized (model) {
        	flushModel(entityId, model);
		}
    }
    
    /**
     * needFlush is cleared only after the store succeeds, so a failed write leaves the model
     * pending for a later flush.
     */
    private static void flushModel(int entityId, FanFailureModel model) throws DcmDataAccessException
    {
    	if(model.isNeedFlush()== false)
    	{
    		return;
    	}
    	dataLogic.persistency.storeFanFailureModel(entityId, model);
    	model.setNeedFlush(false);
    }
    
    public static void flushLatestFanFailure(FanFailureData data) {
    	try
    	{
    		dataLogic.persistency.storeLatestFanFailure(data);
    	}
    	catch(Exception e)
    	{
    		DataLogic.logger.debug(String.format("fail to store latest fan failure data: %1$s ", e.getMessage()));
    	}
    }
    
    /**
     * Drops the in-memory model so the next valid reading starts a fresh one, then deletes the
     * stored copy outside the lock. If no model is in memory, the method returns before deleting
     * anything.
     */
    public static void rebuildModel(int entityId) throws DcmDataAccessException, DcmNotSupportedException
    {
    	synchronized(lock)
    	{
        	if(brokenModel.contains(entityId))
        	{
        		throw new DcmNotSupportedException("cannot build fan failure model for this node temporarily", DcmNotSupportedException.DcmNotSupportedExceptionReason.CANNOT_BUILD_FAN_FAILURE_MODEL_TEMPORARILY);
        	}
    		if(models.containsKey(entityId)==false)
    		{
    			return;
    		}
    		models.remove(entityId);
    		modelsNeedToFlushImmediately.remove(entityId);
    	}
    	dataLogic.persistency.deleteFanFailureModel(entityId);
    }
    
   public static FanFailureModelStatus getFanFailureModelStatus(int entityId) throws DcmNotSupportedException
   {
	   synchronized(lock)
	   {
        	if(brokenModel.contains(entityId))
        	{
        		throw new DcmNotSupportedException("cannot build fan failure model for this node temporarily", DcmNotSupportedException.DcmNotSupportedExceptionReason.CANNOT_BUILD_FAN_FAILURE_MODEL_TEMPORARILY);
        	}
		   if(models.containsKey(entityId)==false)
		   {
			   return new FanFailureModelStatus(null);
		   }
		   FanFailureModel model = models.get(entityId);
		   // getBuiltTime is null until the model has been built. Callers therefore see a null
		   // time both when there is no model and when the model is still collecting data.
		   return new FanFailureModelStatus(model.getBuiltTime());
	   }
   }
    
   /**
    * Called from FanFailureModel.processAfterbuildModel while addAllEntityData already holds lock
    * on the same thread. Java monitors are reentrant, so this call does not block.
    */
   public static void addModelNeedToFlushImmediately(int entityId)
   {
	   synchronized(lock)
	   {
		   modelsNeedToFlushImmediately.add(entityId);
	   }
   }
   
	/**
	 * For an entity without a model, a valid reading fixes the sensor set. Its valid sensor ids
	 * become the model's sensors and their count becomes n, and the model starts at zero samples
	 * with both dates set to the reading's date. Later readings are added only if generateData
	 * succeeds for that sensor set. The caller must hold lock.
	 */
	private static void addData(FanFailureData data) throws DcmDataAccessException
	{
        if(models.containsKey(data.getEntityId())==false)
        {
        	if(data.isValid())
        	{
        		brokenModel.remove(data.getEntityId());
        		Integer[] sensorIds = data.getValidSensorIdsAndData();
        		FanFailureModel model = new FanFailureModel(data.getEntityId(), FanFailureConfig.completeDataCount, sensorIds, 
        				sensorIds.length, data.getDate(), data.getDate(), 0);
        		model.addData(data);
        		models.put(data.getEntityId(), model);
        	}
        	else
        	{
        		brokenModel.add(data.getEntityId());
        	}
        }
        else
        {
        	FanFailureModel m = models.get(data.getEntityId());
    		if(data.generateData(m.getSensorIds()))
    		{
    			m.addData(data);
    		}
        }
	}
	
   static public void addAllEntityData(ArrayList<FanFailureData> data)
   {
	   synchronized(lock)
	   {

		    for(int i=0; i<data.size(); i++)
		    {
		    	try
		    	{
		    		addData(data.get(i));
		    	}
		    	catch(DcmDataAccessException e)
		    	{
		    		DataLogic.logger.debug(String.format("fan failure fail to handle a data: %1$s ", e.getMessage()));
		    	}
		    }
		    // The ids are copied first because successful flushes remove them from the set during
		    // the loop. An entity whose flush fails stays queued for the next batch, and an id
		    // whose model is gone is simply removed.
		    Integer[] entityIds = modelsNeedToFlushImmediately.toArray(new Integer[0]);
		    for(int i=0; i<entityIds.length; i++)
		    {
		    	try
		    	{
		    		flushModel(entityIds[i]);
		    		modelsNeedToFlushImmediately.remove(entityIds[i]);
		    	}
		    	catch(DcmDataAccessException e)
		        {
		        	DataLogic.logger.debug(String.format("fan failure fail to flush model data: %1$s ", e.getMessage()));
		        }
		    }
		    // With flushCycle at 30, calls 1 to 29 only increment the counter. The 30th call
		    // resets it to 0 and saves every model whose needFlush is set.
		    currentCycle++;
		    // periodically persist every model that has pending changes
		    if(currentCycle>=flushCycle)
		    {
		    	currentCycle=0;
		    	for(Map.Entry<Integer, FanFailureModel> entry : models.entrySet())
		    	{
		    		try
		    		{
		    			flushModel(entry.getKey(), entry.getValue());
		    		}
		    		catch(DcmDataAccessException e)
			        {
			        	DataLogic.logger.debug(String.format("fan failure fail to flush model data: %1$s ", e.getMessage()));
			        }
		    	}
		    }
	   }
	}

   /**
    * A missing property parses as false, and any exception while reading it also yields false.
    */
   public static boolean enableFanFailureMonitoring()
   {
   		try
   		{
   			ConfigurationReader api = Core.getInstance().getConfigurationReader();
   			String prop = null;
   			prop = api.getProperty("", InternalProperty.ENABLE_FAN_FAILURE_MONITORING.toString(), false);
   			return Boolean.parseBoolean(prop);
   		}
   		catch (Exception e)
   		{
   			return false;
   		}
   }
   
   public static void remove(int entityId)
   {
	   synchronized(lock)
	   {
		   modelsNeedToFlushImmediately.remove(entityId);
		   brokenModel.remove(entityId);
		   models.remove(entityId);
	   }
   }
	
   /**
    * When monitoring is disabled, dataLogic and threshold keep their previous values and no models
    * are loaded.
    */
   public static void init(DataLogic datalogic) {
	   if(enableFanFailureMonitoring() == false)
	   {
		      return;
	   }
	   dataLogic = datalogic;
	   // threshold is minus half the squared multiplier; with a multiplier of 3 it is -4.5.
	   threshold = (-1) * FanFailureConfig.standardDeviationMultiplierForThreshold * FanFailureConfig.standardDeviationMultiplierForThreshold / 2.0;
	   try
       {
        	// Replaces the map with the stored models. If loading fails, the existing map is kept
        	// and the error is only logged.
        	models = dataLogic.getDbInterface().getFanFailureModels();
       }
       catch(DcmDataAccessException e)
       {
			DataLogic.logger.debug(String.format("fan failure fail to get models: %1$s ", e.getMessage()));
       }
	   
   }
}
