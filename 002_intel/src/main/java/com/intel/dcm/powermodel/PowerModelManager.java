/*
 * Keeps the power models in an in-memory map keyed by model id, filled from the data layer at
 * construction and kept in step on every add and remove. Adding builds a PowerModel from samples
 * under a lock, persists it through DataLogic, then indexes it by the id it then holds. Prediction
 * looks up the model, checks the vector length against the model's dimension, and hands the vector
 * to PowerModel.predictPower. The static logger is shared with PowerModel, which writes its trace
 * lines through it.
 */
package com.intel.dcm.powermodel;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.helpers.ModelInfo;
import com.intel.dcm.api.helpers.PowerUtilizationData;
import com.intel.dcm.datalogic.DataLogic;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PowerModelManager implements PowerModelInterface {
    
    private static final String packageName = PowerModelManager.class.getPackage().getName();
    /**
     * Package-visible so PowerModel can log through it; initLogger can be called again to fetch it
     * afresh.
     */
    static Logger logger;
    
    static {
        initLogger();
    }
    
    public static void initLogger() {
        logger = LogManager.getLogger(packageName);
    }
    
    protected DataLogic dataLogic;
    /**
     * Replaced wholesale by whatever getAllPowerModels returns, so every other method assumes the
     * constructor has already run the load.
     */
    ConcurrentHashMap<Integer, PowerModel> modelIdMap;
    /**
     * Serializes model construction only; persistence and map updates happen after the lock is
     * released.
     */
    private ReentrantLock blockCalculationLock;
    
    public PowerModelManager(DataLogic dataLogic) throws DcmDataAccessException {
        this.dataLogic = dataLogic;
        this.blockCalculationLock = new ReentrantLock();
        LoadPowerModelFromDB();
    }

    private void LoadPowerModelFromDB() throws DcmDataAccessException {
        logger.trace("Power Model Manager started to initialize");
        this.modelIdMap = this.dataLogic.getAllPowerModels();
        logger.trace("Power Model Manager initialized successfully");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.intel.dcm.powermodel.PowerModelInterface#addPowerModel(java.lang.String,
     * com.intel.dcm.api.helpers.PowerUtilizationData[])
     */
    @Override
    public int addPowerModel(String description,
            PowerUtilizationData[] powerUtilizationData) throws DcmDataAccessException {

        
        logger.trace("Start to create power model with description: " + description);
        PowerModel model ;
        try {
        // The sample-building constructor filters, normalizes and solves the linear system in one
        // go, and PowerModel documents that building needs outside synchronization.
        this.blockCalculationLock.lock();
        model = new PowerModel(description, powerUtilizationData);
        }finally{
        this.blockCalculationLock.unlock();
        }
        
        // Persisted before the map put, so if this throws the new model is never indexed in
        // memory.
        this.dataLogic.addPowerModel(model);
       
        // model.id is read only after the persistence call, because the sample-building
        // constructor leaves id at its default.
        modelIdMap.put(model.id, model);
        logger.trace("Power model is created with id: " + model.id);
        return model.id;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.intel.dcm.powermodel.PowerModelInterface#enumeratePowerModels()
     */
    @Override
    public ModelInfo[] enumeratePowerModels() {
        logger.trace("Start to enumerate power model");
        List<ModelInfo> infoList = new ArrayList<ModelInfo>();

        // Iterating a ConcurrentHashMap never throws ConcurrentModificationException, so models
        // added or removed meanwhile may or may not appear.
        for (Map.Entry<Integer, PowerModel> entry : modelIdMap.entrySet()) {
            PowerModel model = entry.getValue();
            ModelInfo modelInfo = new ModelInfo();
            modelInfo.setModelId(entry.getKey());
            modelInfo.setDescription(model.getDescription());
            modelInfo.setDimension(model.getVectorCount());
            infoList.add(modelInfo);
        }
        ModelInfo[] modelInfos = infoList.toArray(new ModelInfo[infoList.size()]);

        logger.trace("There are " + modelInfos.length + " power models exsiting in DCM");
        return modelInfos;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.intel.dcm.powermodel.PowerModelInterface#removePowerModel(int)
     */
    @Override
    public void removePowerModel(int modelId) throws DcmIllegalIdException, DcmDataAccessException {
        logger.trace("Start to remove power model with id: " + modelId);
        // Deleted from the data layer first; if that throws, the in-memory entry stays.
        this.dataLogic.removePowerModel(modelId);
        modelIdMap.remove(modelId);
        logger.trace("Power model with id: " + modelId + " has been removed");

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.intel.dcm.powermodel.PowerModelInterface#predictPower(int, double[])
     */
    @Override
    public double predictPower(int modelId, double[] utilizationData) throws DcmIllegalArgumentException {

        logger.trace("Start to predict power with id: " + modelId + " at: " + new Date());
        PowerModel model = modelIdMap.get(modelId);
        if (model == null) {
            throw new DcmIllegalIdException("Model does not exists", modelId,
                    DcmIllegalIdException.DcmIllegalIdExceptionReason.MODEL_DOESNT_EXSIT);
        }
        // For models loaded from the data layer the expected length is the dimension stored with
        // them, not one derived from samples.
        if (model.getVectorCount() != utilizationData.length) {
            throw new DcmIllegalArgumentException(
                    "The length of utilization data is unequal to the length defined in the power model",
                    DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.POWER_UTIL_ILLEGAL);
        }
        // PowerModel.predictPower edits this array in place, capping each entry at the model's
        // per-dimension maximum and zeroing entries whose maximum is -1, so the caller sees the
        // altered values.
        double power = model.predictPower(utilizationData);
        logger.trace("The predicted power is " + power);
        
        return power;
    }

    public boolean doesModelIdExist(int modelId) {
        return modelIdMap.containsKey(modelId);
    }

    public PowerModel getModelById(int modelId) {
        return modelIdMap.get(modelId);
    }

}
