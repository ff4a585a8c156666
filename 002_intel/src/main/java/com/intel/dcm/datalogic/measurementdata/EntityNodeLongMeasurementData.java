package com.intel.dcm.datalogic.measurementdata;

import com.intel.dcm.global.MeasurementData;

import java.util.Date;

/**
 * Node measurement whose value is a long. It keeps long counterparts of the int average and sum
 * fields, so large readings are not narrowed to int.
 */
public class EntityNodeLongMeasurementData extends EntityNodeMeasurementData {        
     /**
         * This variable represents the Long Measurement Data value at any instance
         * This value in the current measurement cycle.
         */
        protected long longData = 0;
    
        /**
         * This variable represents the LongSum of Measurement Data value at any instance
         * This value is used for Energy Calculation. 
         */
        protected long longSumofAvgforDBFrequency = 0;
    
        /**
         * This variable represents the LongAverage of Measurement Data value at any instance
        
         */
        protected long longAvgofSumofAverage = 0;
    
        /**
         * This variable represents the Average Measurement Long Data value
         */
        protected long longAvgValueNodes = 0;
    
    /**
         * Resets values to default.
         */ 
        @Override
        public void reset() {
            // super.reset() first clears the base and node fields, then the long fields go back to
            // 0.
            super.reset();
            this.longData = 0;
            this.longSumofAvgforDBFrequency = 0;
            this.longAvgofSumofAverage = 0;
            this.longAvgValueNodes = 0;
        }
    
        /**
         * This method represents the LongSum of Measurement Data value at any instance
         * This value is used for Energy Calculation. 
         */
        public void setLongSumofAverageForDBFrequency(long value) {
            // Kept apart from the int-based sumofAverageForDBFrequency in the base class; setting
            // one does not change the other.
            this.longSumofAvgforDBFrequency = value;
        }
            
        /**
         * This method returns the LongSum of Measurement Data value at any instance
         * This value is used for Energy Calculation. 
        */
        public long getLongSumofAverageForDBFrequency() {
            return this.longSumofAvgforDBFrequency;
        }
         
        /**
         * This method represents the Average of Measurement Data value at any instance
         * This value is used for Database. 
         */
        public void setLongAvgofSumofAverage(long value) {
            this.longAvgofSumofAverage = value;
        }
            
        /**
         * This method returns the Average of Measurement Data value at any instance
         * This value is used for Database. 
         */
        public long getLongAvgofSumofAverage() {
            return this.longAvgofSumofAverage;
        }
            
        /**
         * Return Measurement Long Data Value
         */
        public long getLongData() {
            return longData;
        }
    
        /**
         * Set Measurement Long Data Value
         */
        public void setLongData(long longData) {
            this.longData = longData;
        }
        
        /**
         * Set Average Measurement Long Data Value
         */
        public void setLongAvgValueNodes(long value){
            this.longAvgValueNodes = value;
        }
                
        /**
         * Return Average Measurement Long Data Value
         */
        public long getLongAvgValueNodes() {
            return longAvgValueNodes;
        }
    
        /**
         * Constructor
         * @param data
         */      
        public EntityNodeLongMeasurementData(MeasurementData data) {
            super(data.getEntityId());
            this.date = (Date)data.getDate().clone();
            this.sampleFrequency = data.getFrequency();
            // Only date, sampleFrequency and the long value come from data. nodesCount stays 0,
            // and the long averages and sum start at 0. data.getDate() must be non-null.
            longData = data.getLondData();
        }

        public EntityNodeLongMeasurementData(int entityId) {
            super(entityId);
        }

        public EntityNodeLongMeasurementData(EntityNodeLongMeasurementData data) {
            // isInstantaneous is passed explicitly because the base copy constructor does not
            // carry it.
            super(data, data.isInstantaneous());
            this.longData = data.longData;
            this.longSumofAvgforDBFrequency = data.longSumofAvgforDBFrequency;
            this.longAvgofSumofAverage = data.longAvgofSumofAverage;
            this.longAvgValueNodes = data.longAvgValueNodes;
        }
        
        @Override
        public EntityNodeLongMeasurementData clone() {
            return new EntityNodeLongMeasurementData(this);
        }


}
