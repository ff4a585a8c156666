package com.intel.dcm.datalogic.measurementdata;

import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.DynamicCUPSData;

import java.util.Date;

/**
 * Node measurement that also holds one CUPS sample (CPU, memory, disk, network usage) plus
 * per-cycle averages and running sums of those readings.
 */
public class EntityNodeCupsMeasurementData extends EntityNodeMeasurementData {
        
        /**
         * May be null; getCPUUsed(), getMemoryUsed(), getDiskUsed(), getNetworkUsed() and
         * getCups() then return 0.
         */
        public DynamicCUPSData dynamicCUPSData;
    
        /**
         * This variable represents the Average CPU Used
         * This is based on the Average of the CUPS Data's Used CPU in the current measurement cycle.
         */
        public int avgCPUUsed;
    
        /**
         * This variable represents the Average Memory Used
         * This is based on the Average of the CUPS Data's Used Memory in the current measurement cycle.
         */
        public int avgMemoryUsed;
    
        /**
         * This variable represents the Average Disk Used
         * This is based on the Average of the CUPS Data's Disk usage in the current measurement cycle.
         */
        public int avgDiskUsed;
  
        /**
         * This variable represents the Average Network Used
         * This is based on the Average of the CUPS Data's Network usage in the current measurement cycle.
         */
        public int avgNetworkUsed;
        
        public int avgCups;

        /**
         * This variable represents the Sum Of Average CPU Used
         * This is based on the Sum of Average of Current CUPS Data's CPU Used in the current measurement cycle for Average Frequency.
         */
        public long sumOfCPUUsed;
    
        /**
         * This variable represents the Sum Of Average Memory Used
         * This is based on the Sum of Average of Current CUPS Data's Memory Used in the current measurement cycle for Average Frequency.
         */
        public long sumOfMemoryUsed;

        /**
         * This variable represents the Sum Of Average Disk Used
         * This is based on the Sum of Average of Current CUPS Data's Disk Used in the current measurement cycle for Average Frequency.
         */
        public long sumOfDiskUsed;

        /**
         * This variable represents the Sum Of Average Network Used
         * This is based on the Sum of Average of Current CUPS Data's Network Used in the current measurement cycle for Average Frequency.
         */
        public long sumOfNetworkUsed;
        
        /** 
         * This variable represents the Sum of Cups value of current cycle for Avarage Frequency
         */
        public long sumOfCups;
    
        /**
         * This method returns the Average CPU Used
         */
        public int getAvgCPUUsed() {
            return avgCPUUsed;
        }
    
        /**
         * This method sets the Average CPU Used
         */
        public void setAvgCPUUsed(int avgCPUUsed) {
            this.avgCPUUsed = avgCPUUsed;
        }
    
        /**
         * This method returns the Average Memory Used
         */
        public int getAvgMemoryUsed() {
            return avgMemoryUsed;
        }
    
        /**
         * This method sets the Average Memory Used
         */
        public void setAvgMemoryUsed(int avgMemoryUsed) {
            this.avgMemoryUsed = avgMemoryUsed;
        }
   
        /**
         * This method returns the Average Disk Used
         */
        public int getAvgDiskUsed() {
            return avgDiskUsed;
        }

        /**
         * This method sets the Average Disk Used
         */
        public void setAvgDiskUsed(int avgDiskUsed) {
            this.avgDiskUsed = avgDiskUsed;
        }
   
        /**
         * This method returns the Average Network Used
         */
        public int getAvgNetworkUsed() {
            return avgNetworkUsed;
        }

        /**
         * This method sets the Average Network Used
         */
        public void setAvgNetworkUsed(int avgNetworkUsed) {
            this.avgNetworkUsed = avgNetworkUsed;
        }
    
        /**
         * Constructor
         * @param entityId
         */      
        public EntityNodeCupsMeasurementData(int entityId) {
            super(entityId);
        }
        
        @Override
        public void reset() {
            super.reset();
            this.avgCPUUsed = 0;
            this.avgMemoryUsed = 0;
            this.avgDiskUsed = 0;
            this.avgNetworkUsed = 0;
            this.avgCups = 0;
            
            this.sumOfCPUUsed = 0;
            this.sumOfMemoryUsed = 0;
            this.sumOfDiskUsed = 0;
            this.sumOfNetworkUsed = 0;
            this.sumOfCups = 0;
            // With the sample dropped, the readers return 0 until a new sample is attached.
            this.dynamicCUPSData = null;
        }
        
        public EntityNodeCupsMeasurementData(MeasurementData data) {
            // Only date, sampleFrequency and the CUPS sample are taken from data. Unlike
            // EntityNodeMeasurementData(MeasurementData), nodesCount stays 0 and min, max and avg
            // keep their defaults. data.getDate() must be non-null.
            super(data.getEntityId());
            this.date = (Date)data.getDate().clone();
            this.sampleFrequency = data.getFrequency();
            // The returned sample object is stored as is.
            this.dynamicCUPSData = data.getDynamicCUPSData();
        }

        /**
         * The sums are long so that totals of many int readings can pass Integer.MAX_VALUE
         * (2147483647) without wrapping; for example, 30 readings of 100000000 sum to 3000000000.
         */
        public long getSumOfCPUUsed() {
            return sumOfCPUUsed;
        }

        public void setSumOfCPUUsed(long sumOfCPUUsed) {
            this.sumOfCPUUsed = sumOfCPUUsed;
        }

        public long getSumOfMemoryUsed() {
            return sumOfMemoryUsed;
        }

        public void setSumOfMemoryUsed(long sumOfMemoryUsed) {
            this.sumOfMemoryUsed = sumOfMemoryUsed;
        }

        public long getSumOfDiskUsed() {
            return sumOfDiskUsed;
        }

        public void setSumOfDiskUsed(long sumOfDiskUsed) {
            this.sumOfDiskUsed = sumOfDiskUsed;
        }

        public long getSumOfNetworkUsed() {
            return sumOfNetworkUsed;
        }

        public void setSumOfNetworkUsed(long sumOfNetworkUsed) {
            this.sumOfNetworkUsed = sumOfNetworkUsed;
        }

        public int getCPUUsed() {
            // The (int) cast narrows the reading to int, and a missing sample reads as 0.
            return dynamicCUPSData == null ? 0 : (int)dynamicCUPSData.CPUUsed;
        }

        public int getMemoryUsed() {
            return dynamicCUPSData == null ? 0: (int)dynamicCUPSData.MemoryUsed;
        }

        public int getDiskUsed() {
            return dynamicCUPSData == null ? 0: (int)dynamicCUPSData.DiskUsed;
        }

        public int getNetworkUsed() {
            return dynamicCUPSData == null ? 0: (int)dynamicCUPSData.NetworkUsed;
        }
        
        public int getCups() {
            return dynamicCUPSData == null ? 0 : dynamicCUPSData.CUPSVal;
        }
        
        public int getAvgCups() {
            return avgCups;
        }

        public void setAvgCups(int avgCups) {
            this.avgCups = avgCups;
        }
        
        public long getSumOfCups() {
            return sumOfCups;
        }

        public void setSumOfCups(long sumOfCups) {
            this.sumOfCups = sumOfCups;
        }
        
        public EntityNodeCupsMeasurementData(EntityNodeCupsMeasurementData data) {
            // isInstantaneous is passed explicitly because the base copy constructor does not
            // carry it.
            super(data, data.isInstantaneous());
            this.avgCPUUsed = data.avgCPUUsed;
            this.avgMemoryUsed = data.avgMemoryUsed;
            this.avgDiskUsed = data.avgDiskUsed;
            this.avgNetworkUsed = data.avgNetworkUsed;
            this.avgCups = data.avgCups;
            
            this.sumOfCPUUsed = data.sumOfCPUUsed;
            this.sumOfMemoryUsed = data.sumOfMemoryUsed;
            this.sumOfDiskUsed = data.sumOfDiskUsed;
            this.sumOfNetworkUsed = data.sumOfNetworkUsed;
            this.sumOfCups = data.sumOfCups;
            // The copy shares the same DynamicCUPSData object with the source.
            this.dynamicCUPSData = data.dynamicCUPSData;
        }
        
        @Override
        public EntityNodeCupsMeasurementData clone() {
            return new EntityNodeCupsMeasurementData(this);
        }        
}
