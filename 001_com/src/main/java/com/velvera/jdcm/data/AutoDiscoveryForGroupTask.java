/*
 * Mutable data holder for one group's auto discovery task: its target DcmGroup, BMC login, enable
 * flags, rules, schedule and lists of discovered entities. There is no logic. Every getter returns
 * its field and every setter stores its argument as is, with no checks or defaults. Fields that
 * were never set stay null, 0 or false.
 */
package com.velvera.jdcm.data;

import com.intel.dcm.intf.wsdl.Day;
import com.velvera.jdcm.nodes.DcmGroup;

import java.util.Calendar;
import java.util.List;

/**
 * Collections and Calendar values are kept by reference. A change the caller makes later to a list
 * or calendar it passed in shows up through the getters.
 */
public class AutoDiscoveryForGroupTask {
   private long                          id;
   private String                        status;

   /**
    * These three lists are kept apart and never cross-checked or merged here. Keeping them
    * consistent is up to the code that fills them.
    */
   private List<DcmEntityDiscoverInfo>   dcmEntityDiscoverInfos;
   private DcmGroup                      dcmGroup;
   private String                        bmcPassword;
   private String                        bmcUser;
   private boolean                       enable;
   private boolean                       onlyDiscoverVelvera;
   private List<DiscoveryRule>           rules;
   private Calendar                      startTime;
   private Calendar                      endTime;
   private Calendar                      nextRunTime;
   /**
    * Stored without a range check, so any int, including zero or a negative value, is accepted.
    */
   private int                           runTime;
   private List<Day>                     days;
   private List<DcmEntityDiscoverInfo>   dcmEntityDiscoverInfosCannotAdd;
   private List<DcmEntityDiscoverInfo>   dcmEntityDiscoverInfosFaultAdd;

   
   public String getBmcPassword()
   {
      return bmcPassword;
   }

   
   public String getBmcUser()
   {
      return bmcUser;
   }

   
   public List<Day> getDays()
   {
      return days;
   }

   
   public List<DcmEntityDiscoverInfo> getDcmEntityDiscoverInfos()
   {
      return dcmEntityDiscoverInfos;
   }

   
   public List<DcmEntityDiscoverInfo> getDcmEntityDiscoverInfosCannotAdd()
   {
      return dcmEntityDiscoverInfosCannotAdd;
   }

   
   public List<DcmEntityDiscoverInfo> getDcmEntityDiscoverInfosFaultAdd()
   {
      return dcmEntityDiscoverInfosFaultAdd;
   }

   
   public DcmGroup getDcmGroup()
   {
      return dcmGroup;
   }

   
   public Calendar getEndTime()
   {
      return endTime;
   }

   
   public long getId()
   {
      return id;
   }

   
   public Calendar getNextRunTime()
   {
      return nextRunTime;
   }

   
   public List<DiscoveryRule> getRules()
   {
      return rules;
   }

   
   public int getRunTime()
   {
      return runTime;
   }

   
   public Calendar getStartTime()
   {
      return startTime;
   }

   
   public String getStatus()
   {
      return status;
   }

   
   public boolean isEnable()
   {
      return enable;
   }

   
   public boolean isOnlyDiscoverVelvera()
   {
      return onlyDiscoverVelvera;
   }

   
   public void setBmcPassword(String bmcPassword)
   {
      this.bmcPassword = bmcPassword;
   }

   
   public void setBmcUser(String bmcUser)
   {
      this.bmcUser = bmcUser;
   }

   
   public void setDays(List<Day> days)
   {
      this.days = days;
   }

   
   /**
    * Stores the caller's list itself, not a copy. Passing null clears it, and the getter then
    * returns null.
    */
   public void setDcmEntityDiscoverInfos(List<DcmEntityDiscoverInfo> dcmEntityDiscoverInfos)
   {
      this.dcmEntityDiscoverInfos = dcmEntityDiscoverInfos;
   }

   
   public void setDcmEntityDiscoverInfosCannotAdd(List<DcmEntityDiscoverInfo> dcmEntityDiscoverInfosCannotAdd)
   {
      this.dcmEntityDiscoverInfosCannotAdd = dcmEntityDiscoverInfosCannotAdd;
   }

   
   public void setDcmEntityDiscoverInfosFaultAdd(List<DcmEntityDiscoverInfo> dcmEntityDiscoverInfosFaultAdd)
   {
      this.dcmEntityDiscoverInfosFaultAdd = dcmEntityDiscoverInfosFaultAdd;
   }

   
   public void setDcmGroup(DcmGroup dcmGroup)
   {
      this.dcmGroup = dcmGroup;
   }

   
   public void setEnable(boolean enable)
   {
      this.enable = enable;
   }

   
   public void setEndTime(Calendar endTime)
   {
      this.endTime = endTime;
   }

   
   /**
    * No uniqueness or range is enforced on the id.
    */
   public void setId(long id)
   {
      this.id = id;
   }

   
   public void setNextRunTime(Calendar nextRunTime)
   {
      this.nextRunTime = nextRunTime;
   }

   
   public void setOnlyDiscoverVelvera(boolean onlyDiscoverVelvera)
   {
      this.onlyDiscoverVelvera = onlyDiscoverVelvera;
   }

   
   public void setRules(List<DiscoveryRule> rules)
   {
      this.rules = rules;
   }

   
   public void setRunTime(int runTime)
   {
      this.runTime = runTime;
   }

   
   /**
    * Start, end and next run times are set independently. Nothing here checks their order relative
    * to each other.
    */
   public void setStartTime(Calendar startTime)
   {
      this.startTime = startTime;
   }

   
   /**
    * Any string, or null, is accepted as status. No fixed set of values is enforced.
    */
   public void setStatus(String status)
   {
      this.status = status;
   }
}
