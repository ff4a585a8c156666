/*
 * Learns a per-entity thermal baseline and flags later readings that fall outside it. Vectors are
 * collected until they cover at least timeSpan minutes. The model then loads them into six
 * statistics and sets the threshold to the lowest score any collected vector gets. After that,
 * each new vector is only scored, and a score below the threshold dispatches a COOLING_ANOMALY
 * event.
 */
package com.intel.dcm.datalogic;

import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.helpers.CoolingDetectionModelStatus;
import com.intel.dcm.core.Core;
import com.intel.dcm.eventsmanager.PredefinedEvent;

import java.util.ArrayList;

public class CoolingDetectionModel {

  private int entityId;
  private int timeSpan;
  private double threshold;
  
  /**
   * Training vectors in arrival order; isReady compares the first and last entries. Nothing is
   * appended once the model is ready.
   */
  ArrayList<ThermalDataVector> vectors;

  /**
   * Flips to true once the collected vectors span timeSpan; nothing here resets it to false.
   */
  private volatile boolean ready;
  IntegerStatistic tmax;
  IntegerStatistic tmin;
  IntegerStatistic dtmax;
  IntegerStatistic dtmin;
  DoubleStatistic dtavg;
  DoubleStatistic tavg;
  
  
  public CoolingDetectionModel(int entityId, int timeSpan){
    
    vectors = new ArrayList<ThermalDataVector>();
    
    this.entityId = entityId;
    this.timeSpan = timeSpan;

    

    tmax = new IntegerStatistic();
    tmin = new IntegerStatistic();
    tavg = new DoubleStatistic();
    
    dtmax = new IntegerStatistic();
    dtmin = new IntegerStatistic();
    dtavg = new DoubleStatistic();
    
    
    ready = false;  
    
  }
  /**
   * Uses the given list as the training set and builds at once if it already spans enough time;
   * otherwise it keeps filling through addData.
   */
  public CoolingDetectionModel(int entityId, ArrayList<ThermalDataVector> v, int timeSpan) {

    this(entityId, timeSpan);
    vectors = v;

    // Check the model is ready or not
    ready = isReady();

    if (ready) {
      buildModel();
      updateThreshold();
    }
  }
  
  public CoolingDetectionModelStatus getStatus(){
    
    if (this.ready == true){
      // Ready implies at least two vectors, so the last entry exists and its date marks the end of
      // training.
      return new CoolingDetectionModelStatus(entityId, "", true, vectors.get(vectors.size()-1).getDate());
    }
    else{
      return new CoolingDetectionModelStatus(entityId, "", false, null);
    }
  }

  

  public boolean isReady() {
    // With fewer than two vectors there is no time span to measure.
    if (vectors.size() < 2) {
      return false;
    }

    ThermalDataVector v0 = vectors.get(0);
    ThermalDataVector v1 = vectors.get(vectors.size() - 1);

    
    // timeSpan is in minutes; for example, 30 gives 30*60*1000 = 1,800,000 ms between the first
    // and last sample.
    if (v1.getDate().getTime()-v0.getDate().getTime() >= timeSpan*60*1000){
      return true;
    }
    else
      return false;
  }

  public void addData(ThermalDataVector v) {

    // Once ready, incoming vectors are scored against the frozen model and never change it.
    if (ready) {
      if ((this.Detect(v)) == true){
        //generate the alarm
        PredefinedEvent predefinedEvent = new PredefinedEvent(this,
            PredefinedEventType.COOLING_ANOMALY, entityId, v.getDate(), this.generateEventMessage(v), null);
        Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
      }

    } else {

      // Until ready, each vector is also passed to CoolingDetectionManager and becomes training
      // data.
      CoolingDetectionManager.addNewModelData(v);
      vectors.add(v);
      
      ready = isReady();

      if (ready) {
        buildModel();
        updateThreshold();
      }

    }

  }
  
  private String generateEventMessage(ThermalDataVector v){
    
    String ret = "";
    if(CoolingDetectionConfig.enableTmax){
      ret = ret + "Max Temperature:" + v.getTmax() + ";";
    }
    
    if(CoolingDetectionConfig.enableTmin){
      ret = ret + "Minimum Temperature:" + v.getTmin() + ";";
    }
    
    if(CoolingDetectionConfig.enableTavg){
      ret = ret + "Average Temperature:" + v.getTavg() + ";";
    }
    
    if(CoolingDetectionConfig.enableDtmax){
      ret = ret + "Max Temperature increase:" + v.getDtmax() + ";";
    }
    
    if(CoolingDetectionConfig.enableDtmin){
      ret = ret + "Minimum Temperature increase:" + v.getDtmin() + ";";
    }
    
    if(CoolingDetectionConfig.enableDtavg){
      ret = ret + "Average Temperature increase:" + v.getDtavg() + ";";
    }
    
    return ret;
  }

  /**
   * Each statistic gets one value per training vector before build is called, so build sees the
   * complete sample.
   */
  private void buildModel() {

    for (int i = 0; i < vectors.size(); i++) {

      ThermalDataVector v = vectors.get(i);

      tmax.addData(v.getTmax());
      tmin.addData(v.getTmin());
      tavg.addData(v.getTavg());
      
      dtmax.addData(v.getDtmax());
      dtmin.addData(v.getDtmin());
      dtavg.addData(v.getDtavg());

    }

    tmax.build();
    tmin.build();
    tavg.build();
    
    dtmax.build();
    dtmin.build();
    dtavg.build();

  }

  /**
   * Each enabled feature adds log(k+1) - log(n+1), where k is getGreaterEqualCount and n is
   * getCount. For example, k=2 and n=9 gives log(3/10) ≈ -1.20, and k=0 gives log(1/10) ≈ -2.30.
   * Disabled features add nothing, so all-disabled always scores 0.
   */
  public double calculate(ThermalDataVector v) {

    double value = 0;
    
    if(CoolingDetectionConfig.enableTmax){
      value = value + Math.log(tmax.getGreaterEqualCount(v.getTmax())+1)-Math.log(tmax.getCount()+1);
    }
    
    if(CoolingDetectionConfig.enableTmin){
      value = value + Math.log(tmin.getGreaterEqualCount(v.getTmin())+1)-Math.log(tmin.getCount()+1);
    }
    
    if(CoolingDetectionConfig.enableTavg){
      value = value + Math.log(tavg.getGreaterEqualCount(v.getTavg())+1)-Math.log(tavg.getCount()+1);
    }
    
    if(CoolingDetectionConfig.enableDtmax){
      value = value + Math.log(dtmax.getGreaterEqualCount(v.getDtmax())+1)-Math.log(dtmax.getCount()+1);
    }
    
    if(CoolingDetectionConfig.enableDtmin){
      value = value + Math.log(dtmin.getGreaterEqualCount(v.getDtmin())+1)-Math.log(dtmin.getCount()+1);
    }
    
    if(CoolingDetectionConfig.enableDtavg){
      value = value + Math.log(dtavg.getGreaterEqualCount(v.getDtavg())+1)-Math.log(dtavg.getCount()+1);
    }
    
    return value;
  }
  
  public boolean Detect(ThermalDataVector v) {
    // The comparison is strict, so a score equal to the lowest training score is not reported.
    if (this.calculate(v) < threshold) {
      return true;
    } else {
      return false;
    }
  }

  public void updateThreshold() {
    
    // Start far above any real score so the first training score replaces it; only called once
    // ready, so the list has at least two vectors.
    threshold = 999999.0;
    
    for (int i = 0; i < vectors.size(); i++) {
      double thres = this.calculate(vectors.get(i));
      if (thres < threshold) {
        threshold = thres;
      }

    }
  }
  
}
