/*
 * Holds one RawDataHandleBlock for each MeasurementHandleBlock constant, stored at that constant's
 * ordinal, and routes calls to them. initDataHandleBlocks must run first, because every other
 * method reads the array. Routing maps a measurement type to the type of its shared block and
 * returns the first constant whose isHandleBlock accepts it. Slots left null, because creation
 * failed or no block matched, are skipped by the store and delete methods.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.exceptions.DcmInitializationException;
import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.SharedData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;

import java.util.Date;

/**
 * A simple facade for all measurement handle blocks
 *
 */
public class MeasurementHandleBlackHelper {
    
    /**
     * Null until initDataHandleBlocks runs; a slot stays null if its block failed to be created.
     */
    private RawDataHandleBlock[] dataHandleBlockArray = null;
    
    public MeasurementHandleBlackHelper(){
    }
        
    public void initDataHandleBlocks(PersistencyInterface measurementsDB, AllDcControlInterface dcControl, DataKeeper dbKeeper){
        
        int blockNum = MeasurementHandleBlock.values().length;
        this.dataHandleBlockArray = new RawDataHandleBlock[blockNum];
        
        for (MeasurementHandleBlock value : MeasurementHandleBlock.values()){
            int index = value.ordinal();
            try {
                // A failed creation is logged and its slot left null, so the remaining blocks
                // still start.
                this.dataHandleBlockArray[index] = (RawDataHandleBlock)value.createHandleBlock(measurementsDB, dcControl, dbKeeper);
            }
            catch(DcmInitializationException e) {
                DataLogic.logger.error("Failed to start data handle block thread. Exception=" + e);
            }
        }
    }
    
    /**
     * Closes each block and nulls its slot; the array itself remains, so later lookups return
     * null.
     */
    public void finalizeDataHandleBlocks(){
        for (int index = 0; index < dataHandleBlockArray.length; index++){
            if (dataHandleBlockArray[index] != null) dataHandleBlockArray[index].close();
            dataHandleBlockArray[index] = null;
        }
    }
    
    /**
     * Each block deletes the entity in turn, and a Throwable from one block is logged so the
     * others still run. Per-block and total times are collected into a single info log entry.
     */
    public void deleteEntityData(int entityId){
    	
    	StringBuilder sb = new StringBuilder();
		sb.append("\n\n--REMOVE_STARTED--MeasurementHandleBlackHelper.deleteEntityData(entityId="+entityId+") start--\n");
		Date tb = new Date();
		long time;
		
        for (RawDataHandleBlock handleBlock : dataHandleBlockArray){
            
            if (handleBlock != null){
                Date t1 = new Date();
                try{
                	handleBlock.deleteEntityData(entityId);
                }catch(Throwable t){
                	DataLogic.logger.error("Failed to deleteEntityData("+entityId+") by handleBlock("+handleBlock.getClass()+")", t);
                }
                finally{                	
                    Date t2 = new Date();
                    time = t2.getTime() - t1.getTime();
                    sb.append("time="+time+"ms---handleBlock("+handleBlock.getClass()+")\n");
                }
            }
        }
        
        Date te = new Date();
        time = te.getTime() - tb.getTime();
        sb.append("--REMOVE_STARTED--MeasurementHandleBlackHelper.deleteEntityData(entityId="+entityId+") end with consumed time="+time+"ms\n\n");
        DataLogic.logger.info(sb.toString());
    }
    
	public RawDataHandleBlock getDataHandleBlock(MeasurementHandleBlock type){
		// Returns the slot as is, which may be null; the call throws NullPointerException if
		// initDataHandleBlocks has not run.
		return this.dataHandleBlockArray[type.ordinal()];
	}
	
    public RawDataHandleBlock getDataHandleBlock(MeasurementType measurementType, boolean isSelf){
        // Related types are collapsed onto the type of the block that handles them, for example
        // AIRFLOW to OUTLET_THERMAL and CARBON_EMISSION to IT_EQP_PWR.
        switch(measurementType) {
            case CPU_USED:
            case MEMORY_USED:
            case DISK_USED:
            case NETWORK_USED:
            case CUPS:
            case DYNAMIC_CUPS_DATA:
                measurementType = MeasurementType.DYNAMIC_CUPS_DATA;
                break;
            case OUTLET_THERMAL:
            case AIRFLOW:
                measurementType = MeasurementType.OUTLET_THERMAL;
                break;
            case INS_POWER:
            case PDU_POWER:
            	measurementType = MeasurementType.INS_POWER;
                break;
    		case CARBON_EMISSION:
			case ACTUAL_IT_EQPMNT_ENERGY:
			case ACTUAL_TOTAL_ENERGY:
			case ACTUAL_RENEWABLE_IT_EQPMNT_ENERGY:
			case IDLE_ACTUAL_IT_EQPMNT_ENERGY:
			case IDLE_CARBON_EMISSION:
			case NON_IDLE_ACTUAL_IT_EQPMNT_ENERGY:
			case NON_IDLE_CARBON_EMISSION:
			 measurementType = MeasurementType.IT_EQP_PWR;
               break;
            default:
            	break;
        }
        // The first constant in declaration order that accepts the type and isSelf wins; null
        // means no block matches.
        for(MeasurementHandleBlock type : MeasurementHandleBlock.values()){
            if (type.isHandleBlock(measurementType,isSelf)){
                return getDataHandleBlock(type);
            }
        }
        return null;
    }
    
    public void storeRawData(MeasurementType measurementType, SharedData data, boolean isSelf, RawDataHandleBlock.DataSourceType dsType) {
    	RawDataHandleBlock handleBlock = getDataHandleBlock(measurementType, isSelf);
        if (handleBlock != null){
        	handleBlock.storeRawData(data, dsType);
        }
    }
    
    public void storeRawData(MeasurementHandleBlock type, SharedData data, RawDataHandleBlock.DataSourceType dsType) {
        RawDataHandleBlock handleBlock = this.getDataHandleBlock(type);
        if (handleBlock != null){
            handleBlock.storeRawData(data, dsType);
        }
    }
      
    public void storeNodeRawData(MeasurementType measurementType, SharedData data) {
    	switch(measurementType) {
    	// SENSOR data also goes to the node health sensor and fan failure blocks before the normal
    	// routing below.
    	case SENSOR:
    		this.storeRawData(MeasurementHandleBlock.NODE_HEALTH_SENSOR, data, RawDataHandleBlock.DataSourceType.SELF_SERVER);
    		this.storeRawData(MeasurementHandleBlock.NODE_FAN_FAILURE, data, RawDataHandleBlock.DataSourceType.SELF_SERVER);
    		break;
    	default:
    		break;
    	}
    	this.storeRawData(measurementType, data, true, RawDataHandleBlock.DataSourceType.SELF_SERVER);
    }

    /**
     * @param measurementType
     * @param data
     * @param dsType
     */
    public void storeGroupRawData(MeasurementType measurementType, SharedData data, RawDataHandleBlock.DataSourceType dsType) {
    	// isSelf false selects the group-side block for this measurement type.
    	this.storeRawData(measurementType, data,false,dsType);
    }
}
