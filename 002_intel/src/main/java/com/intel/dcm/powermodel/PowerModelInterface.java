/*
 * Declares the power-model operations: build a model from samples and return its id, list the
 * models, remove one by id, and predict power for a utilization vector under a given model.
 */
package com.intel.dcm.powermodel;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.helpers.ModelInfo;
import com.intel.dcm.api.helpers.PowerUtilizationData;

/**
 * This interface declares the methods of Power model manager.
 * 
 */

public interface PowerModelInterface {

    public int addPowerModel(String description, PowerUtilizationData[] powerUtilizationData) throws DcmDataAccessException;

    public ModelInfo[] enumeratePowerModels();

    public void removePowerModel(int id) throws DcmDataAccessException;

    public double predictPower(int id, double[] utilizationData) throws DcmIllegalArgumentException;
}
