/*
 * Carries input values for DCM operations as public fields on a Pack, with no methods or checks of
 * its own. Fields are written and read directly, and any left unset keep Java defaults: null
 * references, 0 for numbers and false for flags. A reader therefore cannot tell an unset 0 or
 * false from a value that was really supplied.
 */
package com.velvera.jdcm.pack;

import com.intel.dcm.intf.wsdl.ActionLogType;
import com.intel.dcm.intf.wsdl.AggregationLevel;
import com.intel.dcm.intf.wsdl.EntityProperty;
import com.intel.dcm.intf.wsdl.EntityType;
import com.intel.dcm.intf.wsdl.GlobalProperty;
import com.intel.dcm.intf.wsdl.HistoryType;
import com.intel.dcm.intf.wsdl.MetricType;
import com.intel.dcm.intf.wsdl.NetworkDevicePowerProfile;
import com.intel.dcm.intf.wsdl.PowerOffOption;
import com.intel.dcm.intf.wsdl.PowerUtilizationData;
import com.intel.dcm.intf.wsdl.PredefinedEventType;
import com.intel.dcm.intf.wsdl.Property;
import com.intel.dcm.intf.wsdl.ProtocolType;
import com.intel.dcm.intf.wsdl.QueryType;
import com.intel.dcm.intf.wsdl.ServerPowerProfile;
import com.intel.dcm.intf.wsdl.StorageDevicePowerProfile;
import com.intel.dcm.intf.wsdl.WorkloadPattern;
import com.velvera.jdcm.data.DcmConfiguration;
import com.velvera.jdcm.data.DcmCustomEvent;
import com.velvera.jdcm.data.DcmPolicy;
import com.velvera.jhierarchy.nodes.INode;
import com.velvera.jmvc.Pack;

import java.util.Calendar;
import java.util.List;

public class DcmPack extends Pack {

    // shared
    public boolean update;
    public int entityId;
    public INode entity;
    public int groupId;
    public boolean forceAddition;
    public boolean delCollectedData;
    public boolean collectionState;
    /**
     * Held as the enum itself, unlike DcmGroup, which keeps its type as an int ordinal and
     * converts it through EntityType.values().
     */
    public EntityType entityType;
    public EntityProperty entityProperty;
    public String searchString;
    public boolean fullMatch;
    public int port;
    public String connectName;
    /**
     * Assignment stores the list reference as given, so later changes made through the same list
     * are seen here too.
     */
    public List<Property> properties;
    public ProtocolType protocolType;
    public String startIp;
    public String endIp;
    public String netMask;
    public DcmConfiguration configuration;
    // conf global property
    public GlobalProperty globalProperty;
    public String globalPropertyValue;
    public String eventHandler;
    public int eventHandlerId;
    public List<PredefinedEventType> predefinedEventTypes;
    public String filePath;
    public int eventId;
    public DcmCustomEvent dcmCustomEvent;
    public int notificationId;
    /**
     * Calendar is mutable and stored by reference, so changing that object after assignment also
     * changes this pack's start or end time.
     */
    public Calendar startTime;
    public Calendar endTime;
    public ActionLogType actionLogType;
    public int policyId;
    public DcmPolicy dcmPolicy;
    /**
     * Boxed Integer ids: unlike the int entityId, which defaults to 0, this list is null until
     * assigned and its elements may be null.
     */
    public List<Integer> entityIds;
    public PowerOffOption powerOffOption;
    /**
     * A plain double that reads 0.0 when not set, which cannot be told apart from a supplied zero.
     */
    public double workload;
    public boolean feedback;
    public int disableCoreNumber;
    public HistoryType historyType;
    public int enumerationHandle;
    public int aggPeriod;
    public AggregationLevel aggregationLevel;
    public QueryType queryType;
    public MetricType metricType;
    public int allowedTemperature;
    public int recommendedTemperature;
    public int serverId;
    public int srcId;
    public int dstId;
    public WorkloadPattern workloadPattern;
    public String type;
    public String base64Key;
    public String algorithm;
    public String keyHandle;
    public String uname;
    public String oid;
    public ServerPowerProfile serverPowerProfile;
    public NetworkDevicePowerProfile networkDevicePowerProfile;
    public StorageDevicePowerProfile storageDevicePowerProfile;
    public int profileId;
    public int roomId;
    public String description;
    public List<PowerUtilizationData> powerUtilizationDataList;
    public int modelId;
    public List<Double> utilizationData;
    public double percentile;

}
