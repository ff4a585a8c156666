/*
 * Carries one timestamp together with a table of measurement data keyed by integer id, and hands
 * back the references it was given. The second table is optional: getInsRawData returns null until
 * setInsRawData stores one.
 */
package com.intel.dcm.datalogic;

import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;

import java.util.Date;
import java.util.Hashtable;

public class SharedData {

    private Date time = null;
    private Hashtable<Integer, EntityMeasurementData>rawData = null;
    private Hashtable<Integer, EntityMeasurementData>rawInsData = null;
    
    public SharedData(Date time, Hashtable<Integer, EntityMeasurementData> rawData){
        this.time = time;
        this.rawData = rawData;
    }
    
    public Hashtable<Integer, EntityMeasurementData> getRawData(){
        return rawData;
    }
    
    public Hashtable<Integer, EntityMeasurementData> getInsRawData(){
        return rawInsData;
    }

    public void setInsRawData(Hashtable<Integer, EntityMeasurementData> rawInsData){
        this.rawInsData = rawInsData;
    }
    
    public Date getTime(){
        return time;
    }
}
