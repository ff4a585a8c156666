/*
 * Keeps two time-ordered histories of global sampling frequencies, one for power-like and one for
 * thermal-like measurement types, and answers which frequency applied over a time range. init
 * loads both histories from persistence once and publishes the singleton that getInstance returns;
 * close discards it so the next init reloads. changeEntityFrequency, compressFreqTable and their
 * helpers write each change to persistence first and then mirror it in the in-memory list. The
 * read methods map a measurement type to one list, find the entry in effect with getLeftBoundary,
 * and treat frequency values as seconds against millisecond timestamps.
 */
package com.intel.dcm.datalogic;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.helpers.AggregationPeriod;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

public class RawDataFrequencyTracker {

    /**
     * Set from the persistence passed to init; every later store and delete goes through it.
     */
    private DataLogicGeneralPersistenceInterface dataLogicPersistence = null;
    /**
     * Ordered by set time, oldest first: the last entry is the frequency currently in effect and
     * the one before it is the previous value.
     */
    private ArrayList<FrequncyData> powerGlobalFreqList = null;
    /**
     * Same layout, used for thermal, outlet thermal, airflow and humidity types.
     */
    private ArrayList<FrequncyData> thermalGlobalFreqList = null;
    
    //static instance that hold a reference to this class
    private static RawDataFrequencyTracker instance = null;

    /**
     * Returns null until init succeeds, and again after close.
     */
    public static RawDataFrequencyTracker getInstance() {
        return instance;
    }

    /**
     * Repeat calls do nothing while an instance exists. The tracker is published only after its
     * tables load, so when loading throws, instance stays null and a later init tries again.
     */
    public static synchronized void init(DataLogicGeneralPersistenceInterface persistence ) throws DcmDataAccessException {
        if(instance != null) {
            return;
        }

        RawDataFrequencyTracker tracker = new RawDataFrequencyTracker();
        try {
            tracker.populateFrequencyTable(persistence);
        } catch (DcmDataAccessException e1) {
            DataLogic.logger.fatal("RawDataFrequencyTracker.init(): populateFrequencyTable is exception:"+e1);
            throw e1;
        }
        instance = tracker;
    
    }
    
    /**
     * Empties both in-memory lists of the current instance without deleting stored rows; a close
     * followed by init reloads them from persistence.
     */
    public synchronized void clear()
    {
        instance.powerGlobalFreqList.clear();
        instance.thermalGlobalFreqList.clear();
    }
    
    /**
     * Only drops the reference; stored frequency rows are untouched.
     */
    public static synchronized void close() {
        instance = null;
    }

    /**
     * Only the map entry under key -1, the global history, is used, and other keys are ignored. A
     * type with no global history gets a default record from configuration, which is stored and
     * becomes its only entry.
     */
    private void populateFrequencyTable(DataLogicGeneralPersistenceInterface persistence) throws DcmDataAccessException {
        
        if (persistence == null){
            return;
        }
        
        this.dataLogicPersistence = persistence;

        HashMap<Integer,Collection<FrequncyData>> powerAllFreqMap = dataLogicPersistence.getAllFrequencyDatas(MeasurementType.POWER);
        HashMap<Integer,Collection<FrequncyData>> thermalAllFreqMap = dataLogicPersistence.getAllFrequencyDatas(MeasurementType.THERMAL);
        
        // The stored collection must be an ArrayList, or the cast throws ClassCastException.
        if(powerAllFreqMap == null || powerAllFreqMap.get(-1) == null){
            powerGlobalFreqList = new ArrayList<FrequncyData>();
        }else{
            powerGlobalFreqList = (ArrayList<FrequncyData>)powerAllFreqMap.get(-1);
        }
        
        if(thermalAllFreqMap == null || thermalAllFreqMap.get(-1) == null){
            thermalGlobalFreqList = new ArrayList<FrequncyData>();
        }else{
            thermalGlobalFreqList = (ArrayList<FrequncyData>)thermalAllFreqMap.get(-1);
        }

        // The default entry's set time is the start of the current hour in the default time zone,
        // e.g. an init at 14:37:12.500 gives 14:00:00.000.
        Calendar tmpCal = Calendar.getInstance();
        tmpCal.set(Calendar.MINUTE,0);
        tmpCal.set(Calendar.SECOND,0);
        tmpCal.set(Calendar.MILLISECOND,0);

        Date tmp = tmpCal.getTime();

        FrequncyData data;
        /*
         * If the power list is empty, set a default value
         */
        if(powerGlobalFreqList.size()==0){
            // With an empty list, changeEntityFrequency goes straight to addFreqData, so this
            // record is persisted and gets its id before it is appended.
            data = new FrequncyData(-1,DataLogicUtil.getCurrentGlobalFlushDBFrequencyFromConfig(MeasurementType.POWER), tmp);
            changeEntityFrequency(data, MeasurementType.POWER);
        }
        /*
         * If the thermal list is empty, set a default value
         */
        if(thermalGlobalFreqList.size()==0){
            data = new FrequncyData(-1,DataLogicUtil.getCurrentGlobalFlushDBFrequencyFromConfig(MeasurementType.THERMAL),tmp);
            changeEntityFrequency(data, MeasurementType.THERMAL);
        }
    }

    /**
     * Only global records (entity id -1) of a routed type are applied; all others return silently
     * with nothing stored. A value equal to the current last value changes nothing. When the wall
     * clock is earlier than the last entry's set time, the last entry is replaced rather than
     * followed, e.g. last set at 15:00 and now 14:50 drops the 15:00 row. In both cases trailing
     * entries with equal values are then collapsed.
     */
    public synchronized void changeEntityFrequency(FrequncyData frequencyData,MeasurementType monitoringType) throws DcmDataAccessException{

        ArrayList<FrequncyData> freqTable=null;
        // This routing is narrower than the read methods: types such as PDU_POWER or CPU_UTIL are
        // not accepted here.
        if(monitoringType == MeasurementType.POWER
                || monitoringType == MeasurementType.INS_POWER 
                || monitoringType == MeasurementType.CPU_POWER 
                || monitoringType == MeasurementType.MEM_POWER
                || monitoringType == MeasurementType.MIC_POWER){
            freqTable = powerGlobalFreqList;
        }else if(monitoringType == MeasurementType.THERMAL
                || monitoringType == MeasurementType.OUTLET_THERMAL
                || monitoringType == MeasurementType.AIRFLOW
                || monitoringType == MeasurementType.HUMIDITY){
            freqTable = thermalGlobalFreqList;
        }else{
            return;
        }

        if(frequencyData.getEntityId() != -1)
            return;

        int size = freqTable.size();
        FrequncyData latestData = null;
        Date now;
        if(size != 0){
            latestData = freqTable.get(size-1);
            //ignore if the frequency is not changed
            if(latestData.getFreqeuncyValue() == frequencyData.getFreqeuncyValue()) {
                return;
            }

            now = new Date();

            // if set time is before the last set time, replace. not add
            if(now.getTime()<latestData.getSetTime().getTime()){
                updateFreqData(frequencyData,latestData,freqTable, monitoringType);
                removeRedundantFreqData(freqTable);
                return;
            }
        }

        addFreqData(frequencyData,freqTable,monitoringType);
        removeRedundantFreqData(freqTable);
    }

    /**
     * Walks back from the tail while the last two entries share a value, deleting the newer one,
     * so only the earliest of a trailing run survives, e.g. values 60,120,120,120 become 60,120.
     * Entries before that run are not examined.
     */
    private void removeRedundantFreqData(ArrayList<FrequncyData> freqTable) throws DcmDataAccessException{
        int size;
        FrequncyData freqData,secondfreqData;

        while (freqTable.size() >= 2) {
            size=freqTable.size();
            freqData = freqTable.get(size - 1);
            secondfreqData = freqTable.get(size - 2);

            if (secondfreqData.getFreqeuncyValue() == freqData.getFreqeuncyValue()) {
                // Deleting from persistence first means a failed delete leaves the list untouched
                // and the exception propagates to the caller.
                dataLogicPersistence.deleteFrequencyByFreqID(freqData.getDBId());

                freqTable.remove(freqData);
            } else {
                break;
            }
        }

    }

    /**
     * The record takes its database id from storeFrequency before it is appended; if storing
     * throws, the list is unchanged.
     */
    private void addFreqData(FrequncyData frequencyData,ArrayList<FrequncyData> freqTable, MeasurementType monitoringType) throws DcmDataAccessException{

        frequencyData.id = dataLogicPersistence.storeFrequency(frequencyData, monitoringType);

        freqTable.add(frequencyData);

    }

    /**
     * Because oldFrequencyData is the list's last entry, appending the new record and then
     * removing the old one leaves the new record in the last slot. The new row is stored before
     * the old row is deleted, so a failed delete leaves both rows stored while the list still
     * holds the old entry.
     */
    private void updateFreqData(FrequncyData frequencyData,FrequncyData oldFrequencyData,ArrayList<FrequncyData> freqTable, MeasurementType monitoringType) 
            throws DcmDataAccessException{        
        frequencyData.id = dataLogicPersistence.storeFrequency(frequencyData, monitoringType);

        dataLogicPersistence.deleteFrequencyByFreqID(oldFrequencyData.getDBId());

        freqTable.add(frequencyData);

        freqTable.remove(oldFrequencyData);
    }

    /**
     * Get the left bound in freq list for the given time. Left bound is the interval that given time
     * falls in. There would be only 2 situations- the given time falls between 2 set time or it is 
     * set time. The index 0 or the last is also left bound.
     */
    private int getLeftBoundary(Date start,ArrayList<FrequncyData> freqTable)
    {
        // An empty list yields 0, so callers must check the size before using the index.
        if(freqTable.size()==0) {
            return 0;
    }
    
        int pos=0;
    FrequncyData freq;
        // Stops at the last entry set at or before start. With set times 10:00, 10:30, 11:00:
        // start 10:45 stops at index 2 and steps back to 1; start 10:30 stays at 1; start 9:00
        // gives 0.
        while(pos < freqTable.size() ) {
            freq = freqTable.get(pos);
            if (freq.getSetTime().before(start)) {
                pos++;
            } else {
                if (pos != 0) {
                    if (freq.getSetTime().after(start)) {
                        pos--;
                    }
                }
                break;
            }
        }

        // Reached only when every set time is before start, e.g. start 12:00 in the example above;
        // the last entry is then the one in effect, index 2.
        if (pos == freqTable.size()) {
        pos--;
        }
    
    return pos;
    }
    
    /**
     * Returns the latest flush db frequency.
     * It always returns Global Freq table data.
     * @return freqdata object
     */
    public FrequncyData getLatestGlobalDBFlushFrequency(MeasurementType type) {
        // Any type outside the power-like group, including one never recorded, falls back to the
        // thermal list. Returns null when that list is empty.
        FrequncyData ret = null;
        ArrayList<FrequncyData> freqTable=null;
        
        if(type == MeasurementType.POWER
                || type == MeasurementType.INS_POWER 
                || type == MeasurementType.CPU_POWER 
                || type == MeasurementType.MEM_POWER
                || type == MeasurementType.MIC_POWER
                || type == MeasurementType.DYNAMIC_CUPS_DATA
                || type == MeasurementType.ESTIMATED_PWR 
                || type == MeasurementType.IT_EQP_PWR) {
            freqTable = powerGlobalFreqList;
        } else if (type == MeasurementType.CPU_UTIL) {
            freqTable = powerGlobalFreqList;
        } else if (type == MeasurementType.DISK_IO) {
            freqTable = powerGlobalFreqList;
        } else if (type == MeasurementType.HYPERVISOR_STATUS) {
            freqTable = powerGlobalFreqList;
        } else{
            freqTable = thermalGlobalFreqList;
        }
        int size = freqTable.size();
        if (size != 0) {
            ret = freqTable.get(size-1);
        }
        
        return ret;
    }
    
    /**
     * Returns the latest second flush db frequency.
     * It always returns Global Freq table data.
     * @return freqdata object
     */
    public FrequncyData getLatestSecondGlobalDBFlushFrequency(MeasurementType type) {
        // Same routing as getLatestGlobalDBFlushFrequency; returns the entry before the current
        // one, or null with fewer than two entries.
        FrequncyData ret = null;
        ArrayList<FrequncyData> freqTable=null;
        
        if(type == MeasurementType.POWER
                || type == MeasurementType.INS_POWER 
                || type == MeasurementType.CPU_POWER 
                || type == MeasurementType.MEM_POWER
                || type == MeasurementType.MIC_POWER
                || type == MeasurementType.DYNAMIC_CUPS_DATA
                || type == MeasurementType.ESTIMATED_PWR 
                || type == MeasurementType.IT_EQP_PWR) {
            freqTable = powerGlobalFreqList;
        } else if (type == MeasurementType.CPU_UTIL) {
            freqTable = powerGlobalFreqList;
        } else if (type == MeasurementType.DISK_IO) {
            freqTable = powerGlobalFreqList;
        } else if (type == MeasurementType.HYPERVISOR_STATUS) {
            freqTable = powerGlobalFreqList;
        } else{
            freqTable = thermalGlobalFreqList;
        }
        int size = freqTable.size();
        if (size >= 2) {
            ret = freqTable.get(size-2);
        }

        return ret;
    }

    /*
     * Returns the aggregation interval and frequency between start time and end time.
     * rtnList: return list
     * start,end: time range
     * type: metering metric
     * 
     * sample 1:
     * time--------------freq--------
     * t1                   60       
     * t1+1h                120
     * <------s1-----e1><---s2---e2-->
     * 
     * sample 2:
     * time--------------freq--------
     * t1                   60      
     * t2(t1+35mins)         120  
     * <--------s1--------e1-->  
     * 
     * sample 3:
     * time--------------freq--------------
     * t1(t0+30mins)                     60    
     * t2(t0+35mins)                     120  
     * <----s1---e1><--s2--e2-->
     * 
     * sample 4:
     * time--------------freq----------
     * t1(t0+30mins)                 60    
     * t2(t0+35mins)                 120  
     * <---s1--e1><--s2--e2-->
     * 
     * sample 5:
     * time--------------freq---------
     * t2(30min)                 60    
     * t2(35min)                 120  
     * <sta---s1--e1><--s2--e2---end>
     * 
     * sample 6:
     * time--------------freq---------
     * t1(30min)                 60    
     * t2(35min)                 120  
     * t3(40min)                 100
     * <sta---s1--e1><--s2--e2---end>--s3--e3>
     * <-----------------------------ret------->
     * 
     */
    public ArrayList<AggregationPeriod> getArrayOfAggPeriod(Date start,Date end,MeasurementType type){
        DataLogic.logger.trace("RawDataFrequencyTracker.getArrayOfAggPeriod(): begin : start["+start+"], end["+end+"], type["+type+"]");

        ArrayList<AggregationPeriod> aggPeriodTable = new ArrayList<AggregationPeriod>();
        ArrayList<FrequncyData> freqTable = null;

        // Types outside both groups get an empty result.
        if((type==MeasurementType.POWER) || (type==MeasurementType.INS_POWER) || (type==MeasurementType.CPU_POWER) || (type==MeasurementType.MEM_POWER) || (type==MeasurementType.MIC_POWER) || (type==MeasurementType.PDU_POWER) || (type==MeasurementType.CPU_USED) || (type==MeasurementType.MEMORY_USED) || (type==MeasurementType.DISK_USED) || (type==MeasurementType.NETWORK_USED) || (type==MeasurementType.CUPS) 
                || (type==MeasurementType.ESTIMATED_PWR) || (type==MeasurementType.IT_EQP_PWR) 
                || (type==MeasurementType.CPU_UTIL) || (type==MeasurementType.DISK_IO) || (type==MeasurementType.HYPERVISOR_STATUS)){
            freqTable = powerGlobalFreqList;
        }else if((type==MeasurementType.THERMAL) || (type==MeasurementType.OUTLET_THERMAL) || (type==MeasurementType.AIRFLOW) || (type==MeasurementType.HUMIDITY)){
            freqTable = thermalGlobalFreqList;
        }else{
            return (aggPeriodTable);
        }

        // start is floored to a multiple of the frequency in effect at it, counted from the epoch,
        // but never earlier than that entry's set time: with 60 s in effect, 10:00:45 becomes
        // 10:00:00, or 10:00:30 if the entry was set then. With an empty list a given start is
        // kept as is.
        if (start != null) {
            int pos = getLeftBoundary(start,freqTable);
            long mSeconds = start.getTime();
            if(freqTable.size()>0) {
                int frequent = freqTable.get(pos).getFreqeuncyValue();
                start = new Date(mSeconds-mSeconds%(1000*frequent));
                if (start.before(freqTable.get(pos).getSetTime())) {
                    start.setTime(freqTable.get(pos).getSetTime().getTime());
                }
            } 
        } else {
            // A null start means from the first recorded change, or now if there is none.
            if (freqTable.size() != 0) {
                start = new Date(freqTable.get(0).getSetTime().getTime());
            } else {
                start = new Date();
            }
        }
       
        // end is raised to the next multiple of the frequency in effect at it, then capped at the
        // next entry's set time: with 60 s in effect, 10:05:10 becomes 10:06:00, or 10:05:30 if
        // the next change happens then.
        if (end != null) {
            int pos = getLeftBoundary(end,freqTable);
            long mSeconds = end.getTime();
            if(freqTable.size()>0) {
                int frequent = freqTable.get(pos).getFreqeuncyValue();
                if(mSeconds%(frequent*1000) != 0) {
                    end = new Date(mSeconds-mSeconds%(1000*frequent)+1000*frequent);
                }
                if (pos + 1 < freqTable.size()) {
                    if (end.after(freqTable.get(pos + 1).getSetTime())) {
                        end.setTime(freqTable.get(pos + 1).getSetTime().getTime());
                    }
                } 
            }
        } else {
            //round down to the latest finished frequency interval
            end = new Date();
            // A null end needs a non-empty list, since the last entry's frequency is read to floor
            // the current time; with 120 s in effect, 10:45:30 becomes 10:44:00.
            long mSeconds = end.getTime();
            int frequent = freqTable.get(freqTable.size()-1).getFreqeuncyValue();
            if(mSeconds%(frequent*1000) != 0) {
                end.setTime(mSeconds-mSeconds%(1000*frequent));
            }           
        }
        
        Date aggPeriodStart,aggPeriodEnd;
        FrequncyData record;
        
        // Emits one period per entry set before end, clipped to start and closed by the next
        // entry's set time when that falls within end. E.g. entries 10:00 at 60 s and 10:30 at 120
        // s, with start 10:10 and end 10:50, give 10:10 to 10:30 at 60 and 10:30 to 10:50 at 120.
        for (int pos = getLeftBoundary(start,freqTable);pos<freqTable.size();pos++) {
            record = freqTable.get(pos);
            
            if (!record.getSetTime().before(end)) {
                break;
            } 
            
            if(record.getSetTime().before(start)) {
                aggPeriodStart = new Date(start.getTime());
            } else {
                aggPeriodStart = new Date(record.getSetTime().getTime());
            }

            if (pos != freqTable.size()-1 && !freqTable.get(pos + 1).getSetTime().after(end)){
                aggPeriodEnd = new Date(freqTable.get(pos + 1).getSetTime().getTime());
            } else {
                aggPeriodEnd = new Date(end.getTime());
            }
            
            AggregationPeriod aggPeriod = new AggregationPeriod(aggPeriodStart,aggPeriodEnd,record.freq);
            aggPeriodTable.add(aggPeriod);
        }

        DataLogic.logger.trace("RawDataFrequencyTracker.getArrayOfAggPeriod(): end: ret["+aggPeriodTable+"],start["+start+"], end["+end+"], type["+type+"]");
        return aggPeriodTable;
    }

    /**
     * Least common multiple via a*b/gcd, e.g. 60 and 100 give 6000/20 = 300; the product is
     * computed in int, so it overflows once a*b exceeds Integer.MAX_VALUE.
     */
    private static int getCommmonMultiple(int a, int b) { 
        return (a * b / getCommonDivisor(a, b)); 
    } 

    /**
     * Euclid's algorithm, swapping first so that a >= b; b must be non-zero, or a % b throws
     * ArithmeticException.
     */
    private static int getCommonDivisor(int a, int b) {
        if (a < b) {
            return getCommonDivisor(b, a); 
        } else if (a % b == 0) {
            return b; 
        } else {
            return getCommonDivisor(b, a % b);
        }
    }

    /*
     * Returns the minimum interval between start time and end time.
     * start,end: time range
     * type: metering metric
     * sample 1: <----------s----------e-->
     * 
     * time--------------freq-----
     * t1------------------60
     * t2----------------120
     * t3------------------60
     * <----------s----------e-->
     *              <ret>
     *              
     * sample 2: <----------s----------e-->
     * time--------------freq-----
     * t1------------------60
     * t2----------------120
     * t3------------------100
     * <----------s----------e-->
     *              <-----ret----->
     */
    public int getMinAggPeriod(Date start, Date end,MeasurementType type) {
        DataLogic.logger.trace("RawDataFrequencyTracker.getMinAggPeriod(): end store: start[" + start + "], end[" + end + "], type[" + type + "]");

        ArrayList<FrequncyData> freqTable = null;

        // Same routing as adjustBoundaryTime; unlike getArrayOfAggPeriod, HYPERVISOR_STATUS is not
        // routed and gets 0.
        if((type==MeasurementType.POWER) || (type==MeasurementType.CPU_POWER) || (type==MeasurementType.MEM_POWER) || (type==MeasurementType.MIC_POWER) || 
                (type==MeasurementType.INS_POWER)|| (type==MeasurementType.PDU_POWER) || (type == MeasurementType.CPU_USED) || (type == MeasurementType.MEMORY_USED) || (type == MeasurementType.DISK_USED) || (type == MeasurementType.NETWORK_USED) || (type==MeasurementType.CUPS)
                || (type==MeasurementType.ESTIMATED_PWR) || (type==MeasurementType.IT_EQP_PWR) 
                || (type==MeasurementType.CPU_UTIL) || (type==MeasurementType.DISK_IO)
                ){
            freqTable = powerGlobalFreqList;
        }else if((type==MeasurementType.THERMAL) || (type==MeasurementType.OUTLET_THERMAL) || (type==MeasurementType.AIRFLOW) || (type==MeasurementType.HUMIDITY)){
            freqTable = thermalGlobalFreqList;
        }else{
            return 0;
        }

        int minAggPeriod = 0;

        // start is floored to a whole second; a null start means from the first recorded change,
        // or now when the list is empty.
        if (start != null) {
            long mSeconds = start.getTime();
            start = new Date(mSeconds-mSeconds%(1000));
        } else {
            if (freqTable.size() != 0) {
                start = freqTable.get(0).getSetTime();
            } else {
                start = new Date();
            }
        }
        
        if (end == null) {
            end = new Date();
        }

        FrequncyData freq;
        // Entries from the one in effect at start up to, but not including, the first set at or
        // after end are folded into a least common multiple. With 60, 120, 100: 60, then 120
        // because it is larger, then 100 because 120 % 100 != 0, giving lcm(100,120) = 600. An
        // empty list or no entry before end returns 0.
        for (int pos = getLeftBoundary(start,freqTable);pos<freqTable.size();pos++) {
            freq = freqTable.get(pos);
            if (!end.after(freq.getSetTime())) {
                break;
            }
                
            // A frequency that already divides the running value is skipped, and a zero frequency
            // never reaches the common-multiple step.
            if ((freq.freq > minAggPeriod) ||
                    (!(freq.freq == 0) && (!((minAggPeriod % freq.freq) == 0)))) {
                if (minAggPeriod == 0) {
                    minAggPeriod = freq.freq;
                } else {
                    minAggPeriod = getCommmonMultiple(freq.freq, minAggPeriod);
                }
            }
        }

        DataLogic.logger.trace("RawDataFrequencyTracker.getMinAggPeriod(): end: ret["+minAggPeriod+"],start["+start+"], end["+end+"], type["+type+"]");
        return minAggPeriod;
    }

    /*
     * Replaces the frequency entries set before compressEnd with a single compressUnit entry
     */
    public void compressFreqTable(Date compressEnd,MeasurementType type,int compressUnit) 
            throws DcmDataAccessException{
        ArrayList<FrequncyData> freqTable = null;

        // Power-like types are stored under POWER, while thermal-like types keep their own type
        // when new rows are stored. Other types, including INS_POWER, leave the table unchanged.
        if((type==MeasurementType.POWER) || (type==MeasurementType.CPU_POWER) || (type==MeasurementType.MEM_POWER) || 
                (type == MeasurementType.MIC_POWER) || (type == MeasurementType.DYNAMIC_CUPS_DATA)) {
            type = MeasurementType.POWER;
            freqTable = powerGlobalFreqList;
        } else if ((type==MeasurementType.THERMAL) || (type==MeasurementType.OUTLET_THERMAL) || (type==MeasurementType.AIRFLOW) || (type==MeasurementType.HUMIDITY)) {
            freqTable = thermalGlobalFreqList;
        } else {
            return;
        }

        FrequncyData record;

        if(freqTable.size() == 0) {
            return;
        }

        int pos = 0;

        //first, find the first time after compressEnd in frequency table
        for (pos=0; pos<freqTable.size(); pos++) {
            if (freqTable.get(pos).getSetTime().before(compressEnd)) {
                continue;
            }

            break;
        }

        // No entry precedes compressEnd, so there is nothing to compress.
        if (pos == 0) {
            return;
        }

        //second, insert one "compressunit" freq data before this first time
        record = new FrequncyData(-1, compressUnit, new Date(freqTable.get(0).getSetTime().getTime()));
        record.id = dataLogicPersistence.storeFrequency(record, type);
        freqTable.add(0, record);
        pos++;//shift the position

        //third, insert one last freqdata before the first time after compressEnd
        //or the compressEnd is behind all time in frequency table
        boolean isLastSet = false;
        // When no entry sits exactly at compressEnd, an entry carrying the frequency in effect
        // just before compressEnd is added there, so that frequency still applies from compressEnd
        // on.
        if (pos == freqTable.size()) {
            isLastSet = true;
        } else if (freqTable.get(pos).getSetTime().after(compressEnd)) {
            isLastSet = true;
        }

        if (isLastSet) {
            record = new FrequncyData(-1, freqTable.get(pos - 1).freq, new Date(compressEnd.getTime()));
            record.id = dataLogicPersistence.storeFrequency(record, type);
            freqTable.add(pos, record);
        }

        //forth, remove freqdata after first freqdata and before the freqdata before compress end
        for (int i=0; i<pos-1; i++) {
            dataLogicPersistence.deleteFrequencyByFreqID(freqTable.get(1).id);
            freqTable.remove(1);
        }
    }

    /**
     * Works in whole seconds, dropping milliseconds: round floors to a multiple of roundTime
     * seconds, otherwise the time moves back one full roundTime, e.g. 10:00:00 with 60 and false
     * gives 09:59:00. A null round throws on unboxing, and roundTime 0 with round true throws
     * ArithmeticException.
     */
    protected Date getRoundedTime(Date rawTime, int roundTime,Boolean round)
    {
        long time = rawTime.getTime()/1000;

        if(round) {
            time = time - time%roundTime;
        } else {
            time = time-roundTime;
        }
        
        return new Date(time*1000);
    }
    /* Function: Adjust the start time and end time before querying raw data
     *  it includes median or average aggregation and minute,hour,day aggregation
     * 
     * res return double element array Date[0]:start time, Date[1]:end time
     * 
     * sample 1:
     * time------------freq-----
     * t0(28 mins)       60     
     * t1(30 mins)       120      
     * <sta(0)----s---------end(56 mins)>
     *   <--s'----e'>                    
     * median aggregation
     * 
     * sample 2:
     * time----------------freq---
     * t0(30mins)            60     
     * t1(40mins)           100  
     * t2(50mins)            60
     * <sta(0)-----s----e----end(70 mins)>
     * <s'--e'>    <-s'---e'>
     * average aggregation
     * 
     * sample 3:
     * time----------------freq---
     * t0(30mins)             60     
     * t1(35mins)             120  removed
     * t2(40mins)             60
     * <sta(0)-----s--e----end(70 mins)>
     * <s'--------------e'>
     * average aggregation
     * 
     * sample 4:
     * time----------------freq---
     * t0(30mins)            60     
     * t1(35mins)             120  removed
     * t2(40mins)             60
     * <sta(0)-s------e-----end(70 mins)>
     * <s'------------------e'>
     * no aggregation
     * 
     * sample 5:
     * time----------------freq---
     * t0(30mins)            60            
     * t1(40mins)            100  removed
     * t2(50mins)            60
     * <sta(0)-----s-e-----end(70 mins)>
     * <s'---------------------------e'>
     * no aggregation
     * 
     * sample 6:
     * time----------------freq---
     * t0(30mins)            100     
     * t1(40mins)            120  removed
     * t2(50mins)            60
     * <sta(0)-----------s------end(70 mins)>
     * <s'---------------------e'>
     * no aggregation
     * 
     * sample 7:
     * time----------------freq---
     * t0(0mins)            100     
     * t1(20mins)            60
     * t2(40mins)            100
     * <sta(0)-----------s------end(70 mins)>
     * <s'---------------------e'>
     * no aggregation
     * 
     * sample 7:
     * time----------------freq---
     * t0(0mins)               100     
     * t1(40mins)              100
     * <sta(0)-----------s------end(70 mins)>
     * <s'---------------------e'>
     * no aggregation
     * 
     * sample 8:
     * time----------------freq---
     * t0(0mins)               60     
     * t1(30mins)              60
     * t2(40mins)              100
     * <sta(0)-----s-------e----end(70 mins)>
     * <s'------------e'>
     * no aggregation
     * 
     * sample 9:
     * time---------------freq---
     * t0(28mins)      60     
     * t1(30mins)      60
     * t2(40mins)      100
     * <sta(0)-s-----e---end(58 mins)>
     * <------------e'>
     * no aggregation
     * 
     */
    public Date[] adjustBoundaryTime(Date startTime, Date endTime,MeasurementType measurementType) 
    {
        ArrayList<FrequncyData> freqTable=null;
        Date[] date = new Date[2];

        // Same routing as getMinAggPeriod; other types return null. Both times must be non-null
        // and the chosen list non-empty, since freqTable.get(pos) is read without a size check.
        if((measurementType==MeasurementType.POWER) || (measurementType==MeasurementType.INS_POWER) || (measurementType==MeasurementType.CPU_POWER) || (measurementType==MeasurementType.MEM_POWER) || (measurementType==MeasurementType.MIC_POWER) || 
                (measurementType==MeasurementType.PDU_POWER) || (measurementType == MeasurementType.CPU_USED) || (measurementType == MeasurementType.MEMORY_USED) || (measurementType == MeasurementType.DISK_USED) || (measurementType == MeasurementType.NETWORK_USED) || (measurementType==MeasurementType.CUPS)
                || (measurementType==MeasurementType.ESTIMATED_PWR) || (measurementType==MeasurementType.IT_EQP_PWR) 
                || (measurementType==MeasurementType.CPU_UTIL) || (measurementType==MeasurementType.DISK_IO)
                ){
            freqTable = powerGlobalFreqList;
        }else if((measurementType==MeasurementType.THERMAL) || (measurementType==MeasurementType.OUTLET_THERMAL) || (measurementType==MeasurementType.AIRFLOW) || (measurementType==MeasurementType.HUMIDITY)){
            freqTable = thermalGlobalFreqList;
        }else{
            return null;
        }

        int pos = getLeftBoundary(startTime,freqTable);
        FrequncyData frequncyData = freqTable.get(pos);
        
        int frequent = frequncyData.getFreqeuncyValue();
        // An aligned start moves back one full interval, using the previous entry's frequency when
        // start is exactly a change point. E.g. entries 10:00 at 60 s and 10:30 at 120 s with
        // start 10:30:00: pos is 1, 10:30 is a multiple of 120 s and the set time matches, so 60 s
        // applies and date[0] becomes 10:29:00. An unaligned start is returned as is.
        if(startTime.getTime()%(1000*frequent)==0) {
            //to avoid to count the start time twice
            if(frequncyData.getSetTime().equals(startTime)) {
                if(pos>=1) {
                    frequent = freqTable.get(pos-1).getFreqeuncyValue();
                }
            }
            //lessen the frequent to avoid boundary conflict
            date[0] = getRoundedTime(startTime, frequent,false);
        } else {
            date[0] = startTime;
        }

        // if there are multiple same frequency, startTime and endTime fall in different freq segment, pos may be changed
        pos = getLeftBoundary(endTime,freqTable);

        // Both the test and the flooring use the frequency in effect at end.
        if(endTime.getTime()%(1000*freqTable.get(pos).getFreqeuncyValue())!=0) {
            // E.g. 10:45:30 with 120 s in effect floors to 10:44:00, while an aligned 10:46:00 is
            // returned unchanged.
            date[1] = getRoundedTime(endTime, freqTable.get(pos).getFreqeuncyValue(),true);
        } else {
            date[1] = endTime;
        }
        return date;
    }
}
