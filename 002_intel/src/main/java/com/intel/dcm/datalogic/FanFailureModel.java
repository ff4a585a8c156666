/*
 * Learns the normal relationships between fan speeds for one entity and flags readings that fall
 * far outside them. For each sensor used as a reference, a reading becomes a vector of the other
 * sensors' speeds relative to that sensor. Sums of these vectors and of their outer products
 * accumulate until completeDataCount samples arrive, and buildModel then turns them into a mean
 * and an inverse covariance for each reference. Once the model is built, each reading is scored
 * against every reference, and an event is dispatched only when the last three readings all score
 * below the threshold.
 */
package com.intel.dcm.datalogic;

import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.measurementdata.FanFailureData;
import com.intel.dcm.eventsmanager.PredefinedEvent;

import java.util.Date;
import java.util.Random;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.SingularMatrixException;

public class FanFailureModel {
	
	private int entityId;
	/**
	 * Number of sensors; each of the n submodels works on vectors of length n-1.
	 */
	private int n;
	private RealMatrix[] inverseCovarianceMatrix;
	private RealMatrix[] uVector;
	private Integer[] sensorIds;
	private int completeDataCount;
	private Date firstDataDate;
	private Date lastDataDate;
	private int dataCount;
	private boolean needFlush;
	private boolean isbuilt = false;
	private boolean needTurbulence = false;
	/**
	 * For each submodel, the running sum of y'y (an (n-1)x(n-1) matrix) and of y (a 1x(n-1) row).
	 * buildModel derives the covariance from these sums.
	 */
	private RealMatrix[] sumYiYj;
	private RealMatrix[] sumY;
	
	private final int detectCount = 3;
	/**
	 * Ring buffer of the last detectCount per-reading results; detectIndex is the next slot to
	 * overwrite.
	 */
	private boolean[] detectResult = new boolean[detectCount];
	private int detectIndex = 0;
	
	public FanFailureModel(int entityId, int completeDataCount, Integer[] sensorIds, int n,
			Date firstDataDate, Date lastDataDate, int dataCount) {
		super();
		this.entityId = entityId;
		this.completeDataCount = completeDataCount;
		this.sensorIds = sensorIds;
		this.n = n;
		this.firstDataDate = firstDataDate;
		this.lastDataDate = lastDataDate;
		this.dataCount = dataCount;
		sumYiYj = new RealMatrix[n];
		for(int i=0; i<n; i++)
		{
			sumYiYj[i] = new Array2DRowRealMatrix(n-1, n-1);
		}
		sumY = new RealMatrix[n];
		for(int i=0; i<n; i++)
		{
			sumY[i] = new Array2DRowRealMatrix(1, n-1);
		}
	}
	
	/**
	 * Sets stored sums for one submodel: sumY at column yId, and row yId of sumYiYj from the first
	 * n-1 values of the array.
	 */
	public void insertData(int submodelId, int yId, double sumY, Double[] sumYiYj)
	{
		synchronized (this) {
			this.sumY[submodelId].setEntry(0, yId, sumY);
			for(int i=0; i< n-1; i++)
			{
				this.sumYiYj[submodelId].setEntry(yId, i, sumYiYj[i]);
			}
		}
	}
	
	public double getSumY(int submodelId, int yId)
	{
		synchronized (this) {
			return sumY[submodelId].getEntry(0, yId);
		}
	}
	
	public Double[] getSumYiYj(int submodelId, int yId)
	{
		synchronized (this) {
			Double[] ret = new Double[n-1];
			for(int i=0; i<n-1; i++)
			{
				ret[i] = sumYiYj[submodelId].getEntry(yId, i);
			}
			return ret;
		}
	}
	
	/**
	 * Adds one reading to the sums of every submodel. The matrices are replaced by new ones rather
	 * than changed in place.
	 */
	private void accumulateData(Double[] data)
	{
		for(int i=0; i<n; i++)
		{
			RealMatrix y = generateDeltaVector(i, data);
			this.sumYiYj[i] = sumYiYj[i].add(y.transpose().multiply(y));
			this.sumY[i] = sumY[i].add(y);
		}
	}
	
	/**
	 * The entry for sensor i is (v[i] - v[pos] + 1) / (v[pos] + 1), skipping pos itself, so
	 * positions after pos shift down by one. For v = {100, 200, 300} and pos = 1 the vector is
	 * {-99/201, 101/201}. The +1 keeps a zero reference speed from causing a division by zero.
	 */
	private RealMatrix generateDeltaVector(int pos, Double[] v)
	{
		Array2DRowRealMatrix matrix = new Array2DRowRealMatrix(1, n-1);
		for(int i=0; i<n; i++)
		{
			if(i < pos)
			{
				matrix.setEntry(0, i, (v[i] - v[pos] + 1) / (v[pos] + 1));
			}
			else if(i > pos)
			{
				matrix.setEntry(0, i-1, (v[i] - v[pos] + 1) / (v[pos] + 1));
			}
		}
		return matrix;
	}
	
	private boolean isReady()
	{
		return dataCount >= this.completeDataCount;
	}
	
	/**
	 * Rebuilds the inverse covariances for a model whose sums were restored, if it already holds
	 * enough samples.
	 */
	public void initFromDatabase()
	{
		synchronized (this) {
			if(isReady())
			{
				buildModel();
			}
		}
	}
	
	/**
	 * Before the build, every reading is counted and accumulated and marks the model for flushing.
	 * Once the count reaches completeDataCount, a build is attempted on each reading. After the
	 * build, readings are only scored and no longer change the sums or the count.
	 */
	public void addData(FanFailureData fanFailureData)
	{
		synchronized (this) {
			if(this.isbuilt)
			{
				if(detect(fanFailureData.getData()))
				{
					processAfterDetect(fanFailureData);
				}

			}
			else
			{
				if(needTurbulence)
				{
					// A previous build failed on a singular covariance, so this reading is
					// perturbed before it is accumulated.
					addTurbulence(fanFailureData);
				}
				this.dataCount++;
				this.lastDataDate = fanFailureData.getDate();
				accumulateData(fanFailureData.getData());
				this.needFlush =true;
				if(this.isReady())
				{
					// processAfterbuildModel runs only for the call that actually builds the
					// model, and it queues the model for an immediate save.
					if(buildModel())
					{
						processAfterbuildModel(this.entityId);
					}
				}
			}
		}
	}
	
	public void processAfterDetect(FanFailureData fanFailureData)
	{
		FanFailureManager.flushLatestFanFailure(fanFailureData);
	    PredefinedEvent predefinedEvent = new PredefinedEvent(this, PredefinedEventType.PREDICTIVE_FAN_FAILURE, entityId, fanFailureData.getDate(), "Event indicating predictive fan failure", null);
	    Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
	}
	
	public void processAfterbuildModel(int entityId)
	{
		FanFailureManager.addModelNeedToFlushImmediately(entityId);
	}
	
	public Date getBuiltTime()
	{
		if(isbuilt==false)
		{
			return null;
		}
		// The reported build time is the date of the last reading accumulated before the build.
		return lastDataDate;
	}
	
	private boolean buildModel()
	{
		if(this.isbuilt)
		{
			return false;
		}
		
		//generate inverse covariance matrix
		inverseCovarianceMatrix = new RealMatrix[n];
		uVector = new RealMatrix[n];
		for(int i=0; i<n; i++)
		{
			//calculate covariance matrix
			uVector[i] = sumY[i].scalarMultiply(1 / (double)dataCount);
			// Covariance is E[y'y] - u'u, where u is the mean row vector over dataCount samples.
			RealMatrix covMatrix = sumYiYj[i].scalarMultiply(1/(double)dataCount).subtract(
				uVector[i].transpose().multiply(uVector[i])	);
			
			//generate inverse covariance matrix
			LUDecomposition decomposition;
			try {
				decomposition = new LUDecomposition(covMatrix);
				inverseCovarianceMatrix[i] = decomposition.getSolver().getInverse();
			} catch(SingularMatrixException e) {
				needTurbulence = true;
				return false;
			}
		}
		// Detection history starts empty after every successful build, so three fresh positive
		// readings are needed before the first event.
		for(int i=0; i<detectCount; i++)
		{
			detectResult[i] = false;
		}
		detectIndex = 0;
		isbuilt=true;
		return true;
	}
	
	private double calculateModel(int index, RealMatrix v)
	{
		// -0.5 * (v - u) * inverseCovariance * (v - u)'
		RealMatrix dy = v.subtract(uVector[index]);
		RealMatrix result = dy.multiply(inverseCovarianceMatrix[index]).multiply(dy.transpose());
		// Returns -0.5 times the squared Mahalanobis distance, so larger deviations give more
		// negative values.
		return -result.getEntry(0, 0) / 2;
	}
	
    private void addTurbulence(FanFailureData fanFailureData)
    {
    	Random random = new Random();
        final double percentage = 0.002;

        Double[] data = fanFailureData.getData();
        for (int i = 0; i < data.length; i++)
        {
        	// Each value is scaled by a random factor between 0.999 and 1.001 and written back
        	// into the array returned by getData.
        	data[i] = data[i] * (random.nextDouble() * percentage + 0.999);
        }
        
    	needTurbulence = false;
    }	
    
    private boolean detect(Double[] v) 
    {
    	boolean curResult = detectCurrentData(v);
    	detectResult[detectIndex] = curResult;
    	// For example, a buffer holding true, true, false gives false. Once the false slot is
    	// overwritten by a positive result, detect returns true, and it keeps returning true while
    	// readings stay positive.
    	detectIndex = (detectIndex + 1) % detectCount;
    	
    	for(boolean detect: detectResult)
    	{
    		if(detect==false)
    		{
    			return false;
    		}
    	}
    	return true;
    }
    
    private boolean detectCurrentData(Double[] v) 
    {
        for (int i = 0; i < n; i++) 
        {
        	double f = calculateModel(i, generateDeltaVector(i, v));
        	// A reading is abnormal if any submodel's score is below threshold times n-1. With a
        	// threshold of -4.5 and four sensors the bound is -13.5.
        	if (f < FanFailureManager.threshold * (n - 1)) {
            	return true;
            }
        }
        return false;
    }

	public int getN() {
		return n;
	}

	public void setN(int n) {
		this.n = n;
	}

	public Integer[] getSensorIds() {
		return sensorIds;
	}

	public void setSensorIds(Integer[] sensorIds) {
		this.sensorIds = sensorIds;
	}

	public int getEntityId() {
		return entityId;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	public int getCompleteDataCount() {
		return completeDataCount;
	}

	public void setCompleteDataCount(int completeDataCount) {
		this.completeDataCount = completeDataCount;
	}

	public Date getFirstDataDate() {
		return firstDataDate;
	}

	public void setFirstDataDate(Date firstDataDate) {
		this.firstDataDate = firstDataDate;
	}

	public Date getLastDataDate() {
		return lastDataDate;
	}

	public void setLastDataDate(Date lastDataDate) {
		this.lastDataDate = lastDataDate;
	}

	public int getDataCount() {
		return dataCount;
	}

	public void setDataCount(int dataCount) {
		this.dataCount = dataCount;
	}

	public boolean isNeedFlush() {
		return needFlush;
	}

	public void setNeedFlush(boolean needFlush) {
		this.needFlush = needFlush;
	}
}
