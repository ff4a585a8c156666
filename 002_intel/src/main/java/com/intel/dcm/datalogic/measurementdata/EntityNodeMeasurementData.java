/*
 * Node-level measurement data that makes the base class's instantaneous, physical-group and
 * instantaneous-value accessors real by backing them with fields. The base versions return fixed
 * values and their setters ignore input. Instances are built from a single node's raw
 * MeasurementData, from explicit aggregate values, or copied from any EntityMeasurementData with
 * the instantaneous flag passed in. The cups and long subclasses use that copy constructor,
 * passing data.isInstantaneous(). reset clears the instantaneous flag but leaves
 * countInPhysicalGroup unchanged.
 */
package com.intel.dcm.datalogic.measurementdata;

import com.intel.dcm.global.MeasurementData;

import java.util.Date;

public class EntityNodeMeasurementData extends EntityMeasurementData {
        
        /**
         * Backs isInstantaneous, whose base version always returns false.
         */
        private boolean isInstantaneous = false;
        /**
         * Backs countInPhysicalGroup; the base version returns true, but here it starts false.
         */
        private boolean countInPhysicalGroup = false;
        
        /**
         * Constructor
         * @param entityId
         */      
        public EntityNodeMeasurementData(int entityId) {
            super(entityId);
        }
        
        @Override
        public void reset() {
            super.reset();
            // countInPhysicalGroup is deliberately not cleared, so group membership survives a
            // reset.
            isInstantaneous = false;
        }
        
        public EntityNodeMeasurementData(EntityMeasurementData data, boolean isInstantaneous) {
            // countInPhysicalGroup is copied when data is an EntityNodeMeasurementData,
            // otherwise it starts false in the new object.
            super(data);
            // The base copy has already taken fields such as insValue, while currentCycle,
            // weightedCycle and sumofAverageForDBFrequency stay at their defaults.
            this.isInstantaneous = isInstantaneous;
            if (data instanceof EntityNodeMeasurementData) {
                this.countInPhysicalGroup = ((EntityNodeMeasurementData) data).countInPhysicalGroup;
            }
        }
        
        @Override
        public EntityNodeMeasurementData clone() {
            // Reuses the copy constructor with this object's own flag, so countInPhysicalGroup is
            // carried as well.
            return new EntityNodeMeasurementData(this, isInstantaneous);
        }

        @Override
        public String toString() {
            // Prints isInstantaneous where the base version prints carbon emission.
            String msg = "entityId=" + entityId + ", date=" + date + ", currentCycle=" + currentCycle +  ", minValueNodes=" + minValueNodes + ", maxValueNodes=" + maxValueNodes + ", avgValueNodes=" + avgValueNodes + 
                    ", nodesCount=" +nodesCount + ", isInstantaneous=" + isInstantaneous + ", sampleFrequency=" + sampleFrequency; 
            return msg;
        }

        public EntityNodeMeasurementData(MeasurementData data) {
            // The source date must be non-null. avgofSumofAverage and flushDBFrequency stay 0
            // here.
            super(data.getEntityId());
            this.date = (Date)data.getDate().clone();
            this.minValueNodes = data.getMinValue();
            this.maxValueNodes = data.getMaxValue();
            this.avgValueNodes = data.getAverageValue();
            this.sampleFrequency = data.getFrequency();
            this.isInstantaneous = data.isInstantaneous();
            this.countInPhysicalGroup = data.getCountInPhysicalGroup();
            // A raw reading describes one node, so the count starts at 1 for later aggregation.
            this.nodesCount = 1;
            this.insValue = data.getCurrentValue();
            this.insPduValue = data.getInsPduValue();
            this.isEstimated = data.isEstimated();
            this.isPduEstimated = data.isPduEstimated();
        }

        public EntityNodeMeasurementData(int entityId, Date date, int minValueNodes, int maxValueNodes, int avgValueNodes, int nodesCount, int avgofSumofAverage, int sampleFrequency, int flushDBFrequency, boolean isInstantaneous) {
            super(entityId);
            this.date = date;
            this.minValueNodes = minValueNodes;
            this.maxValueNodes = maxValueNodes;
            this.avgValueNodes = avgValueNodes;
            this.nodesCount = nodesCount;
            this.avgofSumofAverage = avgofSumofAverage;
            this.sampleFrequency = sampleFrequency;
            this.flushDBFrequency = flushDBFrequency;
            // countInPhysicalGroup, insValue and the estimate flags keep their defaults on this
            // path.
            this.isInstantaneous = isInstantaneous;
        }
     
        @Override
        public boolean isInstantaneous() {
            return isInstantaneous;
        }
        @Override
        public void setInstantaneous(boolean value) {
            isInstantaneous = value;
        }

        @Override
        public boolean countInPhysicalGroup() {
            return countInPhysicalGroup;
        }
        @Override
        public void setCountInPhysicalGroup(boolean countInPhysicalGroup) {
            this.countInPhysicalGroup = countInPhysicalGroup;
        }
        
        @Override
        public int getInsValue() {
            // Overrides the base getter, which always returns 0, so the stored instantaneous value
            // is visible.
            return insValue;
        }
        @Override
        public void setInsValue(int value) {
            insValue = value;
        }
}
