/*
 * Holds what DCM operations return, as public fields on a Result with no methods of its own.
 * Several kinds of data have both a single field and an array or List field, such as dcmPolicy
 * with dcmPolicies and dcmPolicyIds, or healthData with healthDatas. Each of these is a separate
 * field, so filling one leaves the others at their defaults. Unset fields keep Java defaults: null
 * references, 0 for numbers and false for flags.
 */
package com.velvera.jdcm.result;

import com.intel.dcm.intf.wsdl.AggregationPeriod;
import com.intel.dcm.intf.wsdl.ComponentFault;
import com.intel.dcm.intf.wsdl.ConnectorInfo;
import com.intel.dcm.intf.wsdl.CoolingStatusInfo;
import com.intel.dcm.intf.wsdl.EnclosureBladeInfo;
import com.intel.dcm.intf.wsdl.EntityDiscoverInfo;
import com.intel.dcm.intf.wsdl.EnumerationData;
import com.intel.dcm.intf.wsdl.EnumerationRawData;
import com.intel.dcm.intf.wsdl.EvaluationResult;
import com.intel.dcm.intf.wsdl.FanFailureModelStatus;
import com.intel.dcm.intf.wsdl.HealthData;
import com.intel.dcm.intf.wsdl.MeasurementDistributionInfo;
import com.intel.dcm.intf.wsdl.ModelInfo;
import com.intel.dcm.intf.wsdl.NetworkDevicePowerProfile;
import com.intel.dcm.intf.wsdl.PowerDistributionInfo;
import com.intel.dcm.intf.wsdl.PredefinedEventType;
import com.intel.dcm.intf.wsdl.PredictiveFanFailureInfo;
import com.intel.dcm.intf.wsdl.Property;
import com.intel.dcm.intf.wsdl.PropertyEx;
import com.intel.dcm.intf.wsdl.PtData;
import com.intel.dcm.intf.wsdl.RawPtData;
import com.intel.dcm.intf.wsdl.RealTimePduData;
import com.intel.dcm.intf.wsdl.RealTimeUpsData;
import com.intel.dcm.intf.wsdl.ServerPowerProfile;
import com.intel.dcm.intf.wsdl.ServerScore;
import com.intel.dcm.intf.wsdl.SnmpVariable;
import com.intel.dcm.intf.wsdl.StorageDevicePowerProfile;
import com.intel.dcm.intf.wsdl.TelemetryData;
import com.intel.dcm.intf.wsdl.TemperatureHealthSensorData;
import com.intel.dcm.intf.wsdl.UtilizationMetric;
import com.intel.dcm.intf.wsdl.WorkloadPattern;
import com.velvera.jdcm.data.DcmConfiguration;
import com.velvera.jdcm.data.DcmCustomEvent;
import com.velvera.jdcm.data.DcmPolicy;
import com.velvera.jdcm.data.DcmQueryData;
import com.velvera.jhierarchy.nodes.INode;
import com.velvera.jmvc.Result;

import java.util.Calendar;
import java.util.List;

public class DcmResult extends Result {

    /**
     * Starts false explicitly, which matches the Java default; the initializer runs at
     * construction, so a new result is not marked canceled until something sets it.
     */
    public boolean canceled = false;
    // shared for types
    public int type;
    // shared
    public int entityId;
    /**
     * Two separate INode references; nothing here ties one to the other, so either can be set
     * while the other stays null.
     */
    public INode selectedEntity;
    public INode entity;
    public List<INode> entities;
    public List<Integer> entityIds;
    public List<Property> properties;
    public String property;
    /**
     * The single discovery record and its list form are independent fields, and assigning one does
     * not fill the other.
     */
    public EntityDiscoverInfo entityDiscoverInfo;
    public List<EntityDiscoverInfo> entityDiscoverInfos;
    public EnclosureBladeInfo enclosureBladeInfo;
    /**
     * These arrays keep the length they had when assigned; an empty array and null are different
     * states for code that checks them.
     */
    public String[] outletStates;
    public String[] eventHandlers;
    public List<Integer> eventHandlerIds;
    public String eventHandler;
    public int eventHandlerId;
    public int eventId;
    public int notificationId;
    public DcmCustomEvent dcmCustomEvent;
    public DcmCustomEvent[] dcmCustomEvents;
    public List<Integer> dcmCustomEventIds;
    public String[] logs;
    public int policyId;
    public DcmPolicy dcmPolicy;
    public DcmPolicy[] dcmPolicies;
    public List<Integer> dcmPolicyIds;
    // shared
    public boolean isActive;
    public boolean state;
    public DcmQueryData[] dcmQueryData;
    public PtData[] ptData;
    public RawPtData rawPtData;
    public EnumerationData enumerationData;
    public EnumerationRawData enumerationRawData;
    /**
     * Plain ints, so 0 can mean either a real reading or a field that was never set.
     */
    public int coolingIndicator;
    public int temperatureRise;
    public WorkloadPattern workloadPattern;
    // common
    public double score;
    public ServerScore[] serverScores;
    public PowerDistributionInfo powerDistributionInfo;
    public MeasurementDistributionInfo measurementDistributionInfo;
    public TemperatureHealthSensorData[] temperatureHealthSensorDatas;
    public TelemetryData[] telemetryDatas;
    public HealthData[] healthDatas;
    public int activeIdlePowerEstimationValue;
    public int observedMaxPower;
    public AggregationPeriod[] aggregationPeriods;
    public PredefinedEventType[] predefinedEventType;
    public DcmConfiguration dcmConfiguration;
    public String globalProperty;
    public boolean collectionState;
    public String version;
    /**
     * The Calendar reference is kept as assigned, so changing that object later changes the time
     * this result reports.
     */
    public Calendar systemTime;
    public String keyHandle;
    public SnmpVariable[] snmpVariables;
    public HealthData healthData;
    public PropertyEx[] propertyExes;
    public ConnectorInfo[] connectorList;
    public String eventMessageAuthenticationKey;
    // RealTimeUPS
    public RealTimeUpsData realTimeUpsData;
    // RealTimePDU
    public RealTimePduData realTimePduData;
    public ServerPowerProfile[] serverPowerProfiles;
    public NetworkDevicePowerProfile[] networkDevicePowerProfiles;
    public StorageDevicePowerProfile[] storageDevicePowerProfiles;
    public int profileId;
    public EvaluationResult evaluationResult;
    public CoolingStatusInfo coolingStatusInfo;
    /**
     * The power model id and the model info array are separate fields; setting one does not fill
     * the other.
     */
    public int powerModelId;
    public ModelInfo[] modelInfos;
    /**
     * Reads 0.0 when unset, which cannot be told apart from a real zero prediction.
     */
    public double predictedPower; 
    public UtilizationMetric[] utilizationMetrics;
    public PredictiveFanFailureInfo[] PredictiveFanFailureInfos;
    public FanFailureModelStatus fanFailureModelStatus;
    public ComponentFault[] componentFaults;
}
