package com.intel.dcm.datalogic.measurementdata;

import java.util.Date;

/**
 * Per-entity measurement record for one cycle. Fields are public and also reachable through
 * accessors. Many accessors near the end keep no state in this class: their getters return a
 * constant or another field, and their setters discard the value.
 */
public class EntityMeasurementData {

        /**
         * Not copied by the copy constructor and not cleared by reset().
         */
        public boolean isNode;
    
        /**
         * This method returns if measurement data belongs to node or not.
         */
        public boolean isNode() {
            return isNode;
        }
    
        /**
         * This method sets if measurement data belongs to node or not.
         */
        public void setNode(boolean isNode) {
            this.isNode = isNode;
        }

        /**
         * This variable represents the entity id of the measurement.
         */
        public int entityId = 0;
        /**
         * This variable represents the date of the measurement.
         */
        public Date date = null;
    
        /**
         * This variable represents the Node data for the current cycle
         */
        
        /**
         * This variable represents the maximum of the Minimum of Node Value in the current measurement cycle.
         */
        public int minValueNodes = -1;
    
        /**
         * This variable represents the maximum of  Maximum Node Value in the current measurement cycle.
         */
        public int maxValueNodes = 0;
    
        /**
         * This variable represents the Average Node Value in the current measurement cycle.
         */
        public int avgValueNodes = 0;
    
        /**
         * This variable represents number of Node in the current measurement cycle.
         */
        public int nodesCount = 0;

        /**
         * This variable represents count of Node which has power caps.
         */
        public int capNodesCount = 0;
        
        /**
         * This variable represents Instantaneous Node Value at the current measurement cycle.
         */
        public int insValue = 0;
        
        /**
         * This variable represents Instantaneous Pdu Value at the current measurement cycle.
         */
        public int insPduValue = 0;
        
        /**
         * This variable represents Average of Sum of Average Node Value in the current measurement cycle.
         */
        public int avgofSumofAverage = 0;
    
        /**
         * This variable represents the sample frequency for which the measurement values are stored.
         */
        public int sampleFrequency = 0;
    
        /**
         * This variable represents the database flush frequency for which the measurement values are stored.
         */
        public int flushDBFrequency = 0;
    
        /**
         * This variable represents the current cycle for measuring data from plug-ins.
         */
        public int currentCycle = 0;
    
        /**
         * This variable represents the current cycle for measuring data from plug-ins when the cycle is weighted by time.
         */
        public int weightedCycle = 0;
    
        /**
         * This variable represents the current cycle for caps.
         */
        public int capCurrentCycle = 0;
        
        
        
        /* Data computed for total carbon emission */
        
        public double emissionKg = 0.0;
        /**
         * Energy is kept as whole watt-seconds in a long; for example, 250 W held for 60 s is
         * 15000 watt-seconds. The emission and energy fields are neither copied by the copy
         * constructor nor cleared by reset().
         */
        public long totalEnergyWattSecond = 0;

        public long energyWattSecond = 0;
        /**
         * Unlike the other energy totals this one is a double, so fractional watt-seconds are
         * kept.
         */
        public double renewableEnergyWattSecond = 0;
        
        /* Data computed for idle carbon emission */
        
        public double idleEmissionKg = 0.0;
        public long idleEnergyWattSecond = 0;
        
        /* Data computed for nonidle carbon emission */
        
        public double nonIdleEmissionKg = 0.0;
        public long nonIdleEnergyWattSecond = 0;


    
       /**
         * This variable represents the measurement value stored between each database flush.
         * This value will be used for Energy calculation.
         */
        protected long sumofAverageForDBFrequency = 0;

        /**
         * When True, averages reflect estimated values.
         */
        public boolean isEstimated = false;
        
        /**
         * When True, averages reflect estimated pdu values.
         */
        public boolean isPduEstimated = false;
        
        /**
         * When True, averages reflect estimated cap values.
         */
        public boolean isCapEstimated = false;
        
        /**
         * When False, there is no valid power measurement.
         */
        public boolean hasPowerValue = false;

        /**
         * When False, there is no power cap limit.
         */
        public boolean hasPowerCapValue = false;

    
        /**
         * This method returns the Current Cycle of Cap.
         */
        public int getCapCurrentCycle() {
            return capCurrentCycle;
        }

        /**
         * This method sets the Current Cycle of Cap.
         */
        public void setCapCurrentCycle(int currentCapCycle) {
            capCurrentCycle = currentCapCycle;
        }

        /**
         * This method returns if measurement data has valid power.
         */
        public boolean hasPowerValue() {
            // Delegates to isHasPowerValue(), so overriding that one method changes both.
            return isHasPowerValue();
        }

        /**
         * This method sets if measurement data has valid power.
         */
        public void setHasPowerValue(boolean hasPowerValue) {
            this.hasPowerValue = hasPowerValue;
        }

        /**
         * This method returns if measurement data has valid power cap.
         */
        public boolean hasPowerCapValue() {
            // Delegates to isHasPowerCapValue(), so overriding that one method changes both.
            return isHasPowerCapValue();
        }

        /**
         * This method sets if measurement data has valid power cap.
         */
        public void setHasPowerCapValue(boolean hasPowerCapValue) {
            this.hasPowerCapValue = hasPowerCapValue;
        }

        /**
         * This method returns if measurement data is estimated.
         */
        public boolean isEstimated() {
            return isEstimated;
        }
        
        /**
        * This method returns if measurement data is pdu estimated.
        */
       public boolean isPduEstimated() { return isPduEstimated; }
       
       /**
        * This method returns if cap measurement data is estimated.
        */
      public boolean isCapEstimated() { return isCapEstimated; }
       
       /**
        * This method sets if pdu measurement data is estimated.
        */
      public void setPduEstimated(boolean isPduEstimated) { this.isPduEstimated = isPduEstimated; }
       

        /**
         * This method sets if measurement data is estimated.
         */
        public void setEstimated(boolean isEstimated) {
            this.isEstimated = isEstimated;
        }
        
        /**
        * This method sets if cap measurement data is estimated.
        */
       public void setCapEstimated(boolean isCapEstimated) {
           this.isCapEstimated = isCapEstimated;
       }

        /**
         * Constructor
         * @param entityId
         */      
        public EntityMeasurementData(int entityId) {
        	this.entityId = entityId;
        }
        
        /**
         * Constructor
         * @param entityId
         * @param date
         * @param minValueNodes
         * @param maxValueNodes
         * @param avgValueNodes
         * @param nodesCount
          * @param avgofSumofAverage
          * @param flushDBFrequency
         */         
        public EntityMeasurementData(int entityId, Date date, int minValueNodes, int maxValueNodes, int avgValueNodes, int nodesCount, int avgofSumofAverage, int flushDBFrequency) {
        	// Stores the caller's Date object itself, so later changes to it show here.
        	// capNodesCount, sampleFrequency and the flags keep their defaults.
        	this.entityId = entityId;
        	this.date = date;
        	this.minValueNodes = minValueNodes;
            this.maxValueNodes = maxValueNodes;
            this.avgValueNodes = avgValueNodes;
            this.nodesCount = nodesCount;
            this.avgofSumofAverage = avgofSumofAverage;
            this.flushDBFrequency = flushDBFrequency;
        }
        
        /**
         * Clones...
         * @param data
         */ 
        public EntityMeasurementData(EntityMeasurementData data) {
        	// For date the copy is shallow: both objects share one Date. The cycle counters,
        	// sumofAverageForDBFrequency, isNode and the emission and energy fields are not copied
        	// and keep their initial values in the copy.
        	entityId = data.entityId;
        	date = data.date;
        	minValueNodes = data.minValueNodes;
            maxValueNodes = data.maxValueNodes;
            avgValueNodes = data.avgValueNodes;
            nodesCount = data.nodesCount;
            capNodesCount = data.capNodesCount;
            avgofSumofAverage = data.avgofSumofAverage;
            flushDBFrequency = data.flushDBFrequency;
            sampleFrequency = data.sampleFrequency;
            insValue = data.insValue;
            insPduValue = data.insPduValue;
            isEstimated = data.isEstimated;
            isPduEstimated = data.isPduEstimated;
            isCapEstimated = data.isCapEstimated;
            hasPowerValue = data.hasPowerValue;
            hasPowerCapValue = data.hasPowerCapValue;
        }
        
        @Override
        public EntityMeasurementData clone() {
            // Built on the copy constructor rather than Object.clone(), so no Cloneable is needed
            // and the result holds only what that constructor copies. Subclasses override this to
            // return their own type.
            return new EntityMeasurementData(this);
        }
        
        /**
         * Reset values to default.
         */ 
        public void reset() {
            // Clears the per-cycle state. entityId, isNode, sampleFrequency, flushDBFrequency and
            // the emission and energy fields survive a reset.
            date = null;
            // Back to -1, the same starting value as the field initializer, while maxValueNodes
            // returns to 0.
            minValueNodes = -1;
            maxValueNodes = 0;
            avgValueNodes = 0;
            nodesCount = 0;
            capNodesCount = 0;
            avgofSumofAverage = 0;
            currentCycle = 0;
            weightedCycle = 0;
            capCurrentCycle = 0;
            hasPowerValue = false;
            hasPowerCapValue = false;
            
            sumofAverageForDBFrequency = 0;
            insValue = 0;
            insPduValue = 0;
            isEstimated = false;
            isPduEstimated = false;
            isCapEstimated = false;
      }

        @Override
        public String toString() {
            // The carbonEmission entry in this text is emissionKg.
            String msg = "entityId=" + entityId + ", date=" + date + ", currentCycle=" + currentCycle +  ", minValueNodes=" + minValueNodes + ", maxValueNodes=" + maxValueNodes + ", avgValueNodes=" + avgValueNodes + 
                    ", carbonEmission=" + emissionKg + ", nodesCount=" +nodesCount + ", flushDBFrequency=" + flushDBFrequency + ", sampleFrequency=" + sampleFrequency;
            return msg;
        }

        public int getEntityId() {
            return entityId;
        }

        public void setEntityId(int entityId) {
            this.entityId = entityId;
        }

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public int getMinValueNodes() {
            return minValueNodes;
        }

        public void setMinValueNodes(int minValueNodes) {
            this.minValueNodes = minValueNodes;
        }

        public int getMaxValueNodes() {
            return maxValueNodes;
        }

        public void setMaxValueNodes(int maxValueNodes) {
            this.maxValueNodes = maxValueNodes;
        }

        public int getAvgValueNodes() {
            return avgValueNodes;
        }

        public void setAvgValueNodes(int avgValueNodes) {
            this.avgValueNodes = avgValueNodes;
        }
   
        public int getNodesCount() {
            return nodesCount;
        }

        public void setNodesCount(int nodesCount) {
            this.nodesCount = nodesCount;
        }
        
        public int getCapNodesCount() {
            return capNodesCount;
        }

        public void setCapNodesCount(int capNodesCount) {
            this.capNodesCount = capNodesCount;
        }
  
        public int getSampleFrequency() {
            return sampleFrequency;
        }

        public void setSampleFrequency(int sampleFrequency) {
            this.sampleFrequency = sampleFrequency;
        }
        
        public int getFlushDBFrequency() {
            return flushDBFrequency;
        }
        public void setFlushDBFrequency(int flushDBFrequency) {
            this.flushDBFrequency = flushDBFrequency;
        }
        
        public int getCurrentCycle()
        {
            return currentCycle;
        }
        public void setCurrentCycle(int currentCycle)
        {
            this.currentCycle = currentCycle;
        }
        
        public long getSumofAverageForDBFrequency() {
            return sumofAverageForDBFrequency;
        }
        public void setSumofAverageForDBFrequency(long sumofAverageForDBFrequency) {
            this.sumofAverageForDBFrequency = sumofAverageForDBFrequency;
        }
   
        public int getAvgofSumofAverage() {
            return avgofSumofAverage;
        }

        public void setAvgofSumofAverage(int avgofSumofAverage) {
            this.avgofSumofAverage = avgofSumofAverage;
        }
   
        /**
         * From here to setInsValue, most getters return a constant or another field and most
         * setters discard their argument, so a value set through them is not read back.
         */
        public int getDeratedGroupPower() {
            return 0;
        }
        public void setDeratedGroupPower(int value) {
        }

        public int getMinofSumofMinimum() {
            // Reads minValueNodes, but setMinofSumofMinimum below does not write it.
            return minValueNodes;
        }
        public void setMinofSumofMinimum(int value) {
        }
    
        public int getMaxofSumofMaximum() {
            return maxValueNodes;
        }
        public void setMaxofSumofMaximum(int value) {
        }
            
        public int getMinofSumofAverage() {
            // getMinofSumofAverage and getMaxofSumofAverage both return avgofSumofAverage.
            return avgofSumofAverage;
        }
        public void setMinofSumofAverage(int value) {
        }

        public int getMaxofSumofAverage() {
            return avgofSumofAverage;
        }
        public void setMaxofSumofAverage(int value) {
        }
          
        public int getSumofMinimumForSampleFrequency() {
            return 0;
        }
        public void setSumofMinimumForSampleFrequency(int value) {
        }
          
        public int getSumofMaximumForSampleFrequency() {
            return 0;
        }
        public void setSumofMaximumForSampleFrequency(int value) {
        }
          
        public int getAvgofSumofEstimationCap() {
            return 0;
        }
        public void setAvgofSumofEstimationCap(int value) {
        }

        public boolean isInstantaneous() {
            return false;
        }
        public void setInstantaneous(boolean value) {
        }

        public boolean countInPhysicalGroup() {
            // True here; EntityNodeMeasurementData overrides this with its own field, which starts
            // false.
            return true;
        }
        public void setCountInPhysicalGroup(boolean countInPhysicalGroup) {
        }

        public int getMaxofSumofMaximumCap() {
            return 0;
        }
        public void setMaxofSumofMaximumCap(int value) {
        }
    
        public int getMaxofSumofAverageCap() {
            return 0;
        }
        public void setMaxofSumofAverageCap(int value) {
        }

        public int getAvgofSumofAverageCap() {
            return 0;
        }
        public void setAvgofSumofAverageCap(int value) {
        }

        public long getSumofAverageCapForDBFrequency() {
            return 0;
        }
        /**
         * In this class insValue changes only through the field, the copy constructor or reset().
         * This setter leaves it as it is, and getInsValue() reports 0.
         */
        public void setInsValue(int value) {
        }
        
        public int getInsValue() {
            return 0;
        }
        
        public int getInsPduValue() {
            return insPduValue;
        }
        /**
         * Unlike setInsValue in this class, this setter stores into the field.
         */
        public void setInsPduValue(int value) {
            insPduValue = value;
        }
        
        public void setSumofAverageCapForDBFrequency(long value) {
        }
        
        public int getWeightedCycle() {
            return weightedCycle;
        }
        public void setWeightedCycle(int weightedCycle) {
            this.weightedCycle = weightedCycle;
        }
        
        /**
         * Set power measurement invalid.
         */
        public void invalidPowerValue() {
            // -1 in all four fields marks the power values invalid. hasPowerValue is not changed
            // here.
            minValueNodes = -1;
            maxValueNodes = -1;
            avgValueNodes = -1;
            avgofSumofAverage = -1;
        }

        /**
         * Set power cap measurement invalid.
         */
        public void invalidPowerCapValue() {
        }

        public boolean isHasPowerValue() {
            return hasPowerValue;
        }

        public boolean isHasPowerCapValue() {
            return hasPowerCapValue;
        }
}
