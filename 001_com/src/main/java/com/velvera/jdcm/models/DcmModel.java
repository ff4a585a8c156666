/*
 * Wraps a generated SOAP port for the DCM web service behind a model that runs numbered
 * operations. Callers pass runTasks an opcode and a DcmPack. The synchronized syncRunTasks reads
 * the pack's fields, calls the matching port method and fills a DcmResult whose type becomes the
 * opcode on success. Some opcodes also refresh cached fields that the plain getters return: the
 * entity list, root ids, configuration, collection state, event handlers, predefined events,
 * connector list and version. A failure whose message looks like a network outage sets a
 * lost-connection flag, after which calls without the pack's update flag return at once with type
 * -2. Static helpers map connector plug-in names to display names and protocol types.
 */
package com.velvera.jdcm.models;

import com.intel.dcm.intf.wsdl.AggregationLevel;
import com.intel.dcm.intf.wsdl.AggregationPeriod;
import com.intel.dcm.intf.wsdl.ComponentFault;
import com.intel.dcm.intf.wsdl.ConnectorInfo;
import com.intel.dcm.intf.wsdl.Dcm;
import com.intel.dcm.intf.wsdl.Dcm_Service;
import com.intel.dcm.intf.wsdl.EntityDetailedInfo;
import com.intel.dcm.intf.wsdl.EntityType;
import com.intel.dcm.intf.wsdl.EnumerationData;
import com.intel.dcm.intf.wsdl.Exception_Exception;
import com.intel.dcm.intf.wsdl.GlobalProperty;
import com.intel.dcm.intf.wsdl.HealthData;
import com.intel.dcm.intf.wsdl.HistoryType;
import com.intel.dcm.intf.wsdl.MetricType;
import com.intel.dcm.intf.wsdl.ModelInfo;
import com.intel.dcm.intf.wsdl.NetworkDevicePowerProfile;
import com.intel.dcm.intf.wsdl.PredefinedEventType;
import com.intel.dcm.intf.wsdl.PredictiveFanFailureInfo;
import com.intel.dcm.intf.wsdl.Property;
import com.intel.dcm.intf.wsdl.PropertyEx;
import com.intel.dcm.intf.wsdl.ProtocolType;
import com.intel.dcm.intf.wsdl.PtData;
import com.intel.dcm.intf.wsdl.QueryType;
import com.intel.dcm.intf.wsdl.ServerPowerProfile;
import com.intel.dcm.intf.wsdl.ServerScore;
import com.intel.dcm.intf.wsdl.SnmpVariable;
import com.intel.dcm.intf.wsdl.StorageDevicePowerProfile;
import com.intel.dcm.intf.wsdl.TelemetryData;
import com.intel.dcm.intf.wsdl.TemperatureHealthSensorData;
import com.intel.dcm.intf.wsdl.UtilizationMetric;
import com.velvera.jdcm.data.DcmConfiguration;
import com.velvera.jdcm.data.DcmCustomEvent;
import com.velvera.jdcm.data.DcmPolicy;
import com.velvera.jdcm.decomposer.DcmEntityDecomposer;
import com.velvera.jdcm.factories.DcmEntityFactory;
import com.velvera.jdcm.pack.DcmPack;
import com.velvera.jdcm.result.DcmResult;
import com.velvera.jhierarchy.nodes.Group;
import com.velvera.jhierarchy.nodes.INode;
import com.velvera.jmvc.Pack;
import com.velvera.jmvc.Result;
import com.velvera.jmvc.models.Model;
import com.velvera.jutility.util.CalendarUtility;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.ws.WebServiceException;

/**
 * Model that talks to a DCM instance through its web service.
 * 
 */
public class DcmModel extends Model {    
    
    /** Name of plug-in for Velvera NM connector. */
    public static final String VELVERA_NM_PLUGIN = "com.intel.dcm.plugin.smcNMPlugin";
    /** Name of plug-in for APC PDU connector. */
    public static final String APC_PDU_PLUGIN = "com.intel.dcm.plugin.apcPduPlugin";
    /** Name of plug-in for Avocent PDU connector. */
    public static final String AVOCENT_PDU_PLUGIN = "com.intel.dcm.plugin.avocentPduPlugin";
    /** Name of plug-in for Server Tech PDU connector. */
    public static final String SERVER_TECH_PDU_PLUGIN = "com.intel.dcm.plugin.serverTechPduPlugin";
    /** Name of plug-in for DCMI 1.0 connector. */
    public static final String DCMI_10_PLUGIN = "com.intel.dcm.plugin.Dcmi10Plugin";
    /** Name of plug-in for Intel(R) Node Manager 1.5 connector. */
    public static final String NM_15_PLUGIN = "com.intel.dcm.plugin.Nm15Plugin";
    /** Name of plug-in for Intel(R) Node Manager 2.0 connector. */
    public static final String NM_20_PLUGIN = "com.intel.dcm.plugin.Nm20Plugin";
    /** Name of plug-in for Intel(R) Node Manager 3.0 connector. */
    public static final String NM_30_PLUGIN = "com.intel.dcm.plugin.Nm30Plugin";
    
    /** Name of plug-in for DELL(R) PDU connector. */
    public static final String DELL_PDU_PLUGIN = "com.intel.dcm.plugin.dellPduPlugin";
    /** Name of plug-in for Emerson PDU connector. */
    public static final String EMERSON_PDU_PLUGIN = "com.intel.dcm.plugin.emersonPduPlugin";
    /** Name of plug-in for DELL(R) 12G Monolithic connector. */
    public static final String DELL_12G_MONOLITHIC_PLUGIN = 
        "com.intel.dcm.plugin.dell12GMonolithicPlugin";
    /** Name of plug-in for DELL(R) iDRAC 6 connector. */
    public static final String DELL_IDRAC_6_PLUGIN = "com.intel.dcm.plugin.dellIdrac6Plugin";
    /** Name of plug-in for DELL(R) iDRAC 7 connector. */
    public static final String DELL_IDRAC_7_PLUGIN = "com.intel.dcm.plugin.dellIdrac7Plugin";
    /** Name of plug-in for DELL(R) UPS connector. */
    public static final String DELL_UPS_PLUGIN = "com.intel.dcm.plugin.dellUpsPlugin";
    /** Name of plug-in for EATON(R) UPS connector. */
    public static final String EATON_UPS_PLUGIN = "com.intel.dcm.plugin.eatonUpsPlugin";
    /** Name of plug-in for EMERSON(R) UPS connector. */
    public static final String EMERSON_UPS_PLUGIN = "com.intel.dcm.plugin.emersonUpsPlugin";
    /** Name of plug-in for Dell CMC connector. */
    public static final String DELL_CMC_PLUGIN = "com.intel.dcm.plugin.dellCMCPlugin";

    /** Name of plug-in for APC UPS connector. */
    public static final String APC_UPS_PLUGIN = "com.intel.dcm.plugin.apcUpsPlugin";
    /** Name of plug-in for EATON PDU connector. */
    public static final String EATON_PDU_PLUGIN = "com.intel.dcm.plugin.eatonPduPlugin";
    /** Name of plug-in for IPMI 2.0 connector. */
    public static final String IPMI_20_PLUGIN = "com.intel.dcm.plugin.Ipmi20Plugin";
    
    /** Name of plug-in for HP OA connector. */
    public static final String HP_BLADE_OA_PLUGIN = "com.intel.dcm.plugin.hpBladeOAPlugin";
    /** Name of plug-in for IBM AMM connector. */
    public static final String IBM_AMM_PLUGIN = "com.intel.dcm.plugin.ibmAMMPlugin";
    /** Name of Dummy plug-in. */
    public static final String DUMMY_PLUGIN = "com.intel.dcm.plugin.DummyPlugin";
    /** Name of plug-in for HP Blade server connector. */
    public static final String HP_BLADE_SERVER_PLUGIN = "com.intel.dcm.plugin.hpBladeServerPlugin";
    /** Name of plug-in for IBM Blade connector. */
    public static final String IBM_BLADE_PLUGIN = "com.intel.dcm.plugin.ibmBladePlugin";
    
    /** Name of plug-in for DCM Server connector. */
    public static final String DCM_SERVER_PLUGIN = "com.intel.dcm.plugin.DcmServerConnector";
    
    /** Name of plug-in for Cisco UCS Manager connector. */
    public static final String CISCO_UCS_PLUGIN = "com.intel.dcm.plugin.ciscoUCSPlugin";
    /** Name of plug-in for Cisco Switch connector. */
    public static final String CISCO_SWITCH_PLUGIN = "com.intel.dcm.plugin.ciscoSwitchPlugin";
    
    /** Name of plug-in for WMI Windows connector. */
    public static final String WMI_WINDOWS_PLUGIN = "com.intel.dcm.plugin.WMIWindowsPlugin";
    /** Name of plug-in for Dummy Enclosure connector. */
    public static final String DUMMY_ENCLOSURE_PLUGIN = "com.intel.dcm.plugin.DummyEnclosurePlugin";

    
    /** Display name for Velvera NM connector. */
    public final static String VELVERA_NM_NAME = "Velvera Node Manager";
    /** Display name for APC PDU connector. */
    public static final String APC_PDU_NAME = "APC PDU";
    /** Display name for Avocent PDU connector. */
    public static final String AVOCENT_PDU_NAME = "AVOCENT PDU";
    /** Display name for Server Tech PDU connector. */
    public static final String SERVER_TECH_PDU_NAME = "ServerTech PDU";
    /** Display name for DCMI connector. */
    public final static String DCMI_10_NAME = "Data Center Manageability Interface";
    /** Display name for NM 1.5 connector. */
    public final static String NM_15_NAME = "Intel(R) Intelligent Power Node Manager V1.5";
    /** Display name for NM 2.0 connector. */
    public final static String NM_20_NAME = "Intel(R) Intelligent Power Node Manager V2.0";
    /** Display name for NM 3.0 connector. */
    public final static String NM_30_NAME = "Intel(R) Intelligent Power Node Manager V3.0";
    /** Display name for Dell PDU connector. */
    public static final String DELL_PDU_NAME = "DELL PDU";
    /** Display name for EMERSON PDU connector. */
    public static final String EMERSON_PDU_NAME = "EMERSON PDU";
    /** Display name for 12G Monolithic connector. */
    public static final String DELL_12G_MONOLITHIC_NAME = "DELL 12G Monolithic";
    /** Display name for DELL iDRAC6 connector. */
    public final static String DELL_IDRAC_6_NAME = "DELL iDRAC 6 Server";
    /** Display name for DELL iDRAC7 connector. */
    public static final String DELL_IDRAC_7_NAME = "DELL iDRAC 7 Server";
    /** Display name for DELL UPS connector. */
    public final static String DELL_UPS_NAME = "DELL UPS";
    /** Display name for EATON UPS connector. */
    public final static String EATON_UPS_NAME = "EATON UPS";
    /** Display name for EMERSON UPS connector. */
    public static final String EMERSON_UPS_NAME = "EMERSON UPS";
    /** Display name for DELL CMC connector. */
    public static final String DELL_CMC_NAME = "DELL CMC";
    /** Display name for APC UPS connector. */
    public final static String APC_UPS_NAME = "APC UPS";
    /** Display name for EATON PDU connector. */
    public final static String EATON_PDU_NAME = "EATON PDU";
    /** Display name for IPMI 2.0 connector. */
    public final static String IPMI_20_NAME = "IPMI 2.0 Node Connector";
    /** Display name for HP Blade OA connector. */
    public final static String HP_BLADE_OA_NAME = "HP Blade OA";
    /** Display name for IBM AMM connector. */
    public static final String IBM_AMM_NAME = "IBM AMM";
    /** Name of Dummy plug-in. */
    public final static String DUMMY_PLUGIN_NAME = "Dummy Plugin";
    /** Display name for HP Blade Server Connector connector. */
    public static final String HP_BLADE_SERVER_NAME = "HP Blade Server";
    /** Display name for IBM Blade server connector. */
    public static final String IBM_BLADE_NAME = "IBM Blade";
    /** Display name for DCM Server Connector connector. */
    public static final String DCM_SERVER_NAME = "DCM Server Connector";
    
    /** Display name for Cisco UCS connectors. */
    public static final String CISCO_UCS_NAME = "Cisco UCS";
    /** Display name for Cisco Switch connector. */
    public static final String CISCO_SWITCH_NAME = "CISCO Switch";
    /** Display name for WMI Windows connector. */
    public static final String WMI_WINDOWS_NAME = "WMI Windows";
    /** Display name for Dummy Enclosure connectors. */
    public static final String DUMMY_ENCLOSURE_NAME = "Dummy Enclosure";
    
    /** 'Server' constant, the type of compute node. */
    public final static String SERVER_TYPE = "Server";
    /** 'PDU' constant. */
    public final static String PDU_TYPE = "PDU";
    /** 'UPS' constant. */
    public final static String UPS_TYPE = "UPS";
    /** 'ENCLOSURE' constant. */
    public final static String ENCLOSURE_TYPE = "ENCLOSURE";
    
    /** 'Blade' constant, the type of compute node. */
    public final static String BLADE_TYPE = "Blade";
    /** 'Network Device' constant, the type of compute node. */
    public final static String NETWORK_DEVICE_TYPE = "Network Device";
    /** 'DCM Server' constant, the type of compute node. */
    public final static String DCM_SERVER_TYPE = "DCM_Server";
    
    /** 'V1' constant. */
    public final static String SNMP_V1_PROTOCOL = "V1";
    /** 'V2' constant. */
    public final static String SNMP_V2_PROTOCOL = "V2";
    /** 'V2C' constant. */
    public final static String SNMP_V2C_PROTOCOL = "V2C";
    /** 'V3' constant. */
    public final static String SNMP_V3_PROTOCOL = "V3";
    
    /**
     * Get connector (plug-in) display name by connector/plug-in name.
     * 
     * @param pluginName Connector/plug-in name.
     * 
     * @return Connector/plug-in display name.
     */
    public static String getConnectorDisplyName(String pluginName) {
        // Stays null unless one branch below matches, so a plug-in name with no branch, or one
        // that differs only in letter case, comes back as null.
        String name = null;
        
        // pluginName is dereferenced by the first test, so a null argument throws
        // NullPointerException instead of returning null. The tests use equals, so matching is
        // exact and case-sensitive, unlike getProtocolType below. The first matching constant
        // decides the result; for example DCMI_10_PLUGIN yields DCMI_10_NAME.
        if (pluginName.equals(VELVERA_NM_PLUGIN)) {
            name = VELVERA_NM_NAME;
        } else if (pluginName.equals(APC_PDU_PLUGIN)) {
            name = APC_PDU_NAME;
        } else if (pluginName.equals(AVOCENT_PDU_PLUGIN)) {
            name = AVOCENT_PDU_NAME;
        } else if (pluginName.equals(SERVER_TECH_PDU_PLUGIN)) {
            name = SERVER_TECH_PDU_NAME;
        } else if (pluginName.equals(DCMI_10_PLUGIN)) {
            name = DCMI_10_NAME;
        } else if (pluginName.equals(NM_15_PLUGIN)) {
            name = NM_15_NAME;
        } else if (pluginName.equals(NM_20_PLUGIN)) {
            name = NM_20_NAME;
        } else if (pluginName.equals(NM_30_PLUGIN)) {
            name = NM_30_NAME;
        } else if (pluginName.equals(WMI_WINDOWS_PLUGIN)) {
            // The order of the chain does not matter for correctness because every plug-in
            // constant holds a distinct string, so at most one branch can match.
            name = WMI_WINDOWS_NAME;                    
        } else if (pluginName.equals(EMERSON_PDU_PLUGIN)) {
            name = EMERSON_PDU_NAME;
        } else if (pluginName.equals(DELL_12G_MONOLITHIC_PLUGIN)) {
            name = DELL_12G_MONOLITHIC_NAME;            
        } else if (pluginName.equals(DELL_IDRAC_6_PLUGIN)) {
            name = DELL_IDRAC_6_NAME;
        } else if (pluginName.equals(DELL_IDRAC_7_PLUGIN)) {
            name = DELL_IDRAC_7_NAME;
        } else if (pluginName.equals(CISCO_UCS_PLUGIN)) {
            name = CISCO_UCS_NAME;            
        } else if (pluginName.equals(CISCO_SWITCH_PLUGIN)) {
            name = CISCO_SWITCH_NAME;
        } else if (pluginName.equals(DELL_UPS_PLUGIN)) {
            name = DELL_UPS_NAME;
        } else if (pluginName.equals(EATON_UPS_PLUGIN)) {
            name = EATON_UPS_NAME;
        } else if (pluginName.equals(EMERSON_UPS_PLUGIN)) {
            name = EMERSON_UPS_NAME;
        } else if (pluginName.equals(DELL_CMC_PLUGIN)) {
            name = DELL_CMC_NAME;                        
        } else if (pluginName.equals(APC_UPS_PLUGIN)) {
            name = APC_UPS_NAME;                        
        } else if (pluginName.equals(EATON_PDU_PLUGIN)) {
            name = EATON_PDU_NAME;
        } else if (pluginName.equals(IPMI_20_PLUGIN)) {
            name = IPMI_20_NAME;            
        } else if (pluginName.equals(HP_BLADE_OA_PLUGIN)) {
            name = HP_BLADE_OA_NAME;
        } else if (pluginName.equals(IBM_AMM_PLUGIN)) {
            name = IBM_AMM_NAME;
        } else if (pluginName.equals(DUMMY_PLUGIN)) {
            name = DUMMY_PLUGIN_NAME;            
        } else if (pluginName.equals(HP_BLADE_SERVER_PLUGIN)) {
            name = HP_BLADE_SERVER_NAME;
        } else if (pluginName.equals(IBM_BLADE_PLUGIN)) {
            name = IBM_BLADE_NAME;            
        } else if (pluginName.equals(DCM_SERVER_PLUGIN)) {
            name = DCM_SERVER_NAME;
        } else if (pluginName.equals(DUMMY_ENCLOSURE_PLUGIN)) {
            name = DUMMY_ENCLOSURE_NAME;            
        }
                
        // Null here means no branch matched the given name.
        return name;
    }
    
    /**
     * Get protocol type of connector (plug-in) by plug-in name.
     * 
     * @param pluginName the plug-in name.
     * 
     * @return protocol type of connector (plug-in) by plug-in name.
     */
    public static ProtocolType getProtocolType(String pluginName) {
        // Stays null for any plug-in name outside the lists below, for example APC_PDU_PLUGIN or
        // DUMMY_ENCLOSURE_PLUGIN, so callers get no protocol for those names.
        ProtocolType protocolType = null;

        // Comparisons use equalsIgnoreCase, so a name in all capitals still matches its constant.
        // A null pluginName throws NullPointerException on this first call. The branches are
        // tested in order and the first list containing the name decides the protocol.
        if (pluginName.equalsIgnoreCase(VELVERA_NM_PLUGIN)
                || pluginName.equalsIgnoreCase(NM_15_PLUGIN)
                || pluginName.equalsIgnoreCase(NM_20_PLUGIN)
                || pluginName.equalsIgnoreCase(NM_30_PLUGIN)
                || pluginName.equalsIgnoreCase(IPMI_20_PLUGIN)
                || pluginName.equalsIgnoreCase(DELL_IDRAC_6_PLUGIN)
                || pluginName.equalsIgnoreCase(DELL_IDRAC_7_PLUGIN)
                || pluginName.equalsIgnoreCase(DCMI_10_PLUGIN)
                || pluginName.equalsIgnoreCase(IBM_BLADE_PLUGIN) 
                || pluginName.equalsIgnoreCase(HP_BLADE_SERVER_PLUGIN)
                || pluginName.equalsIgnoreCase(DUMMY_PLUGIN)
                || pluginName.equalsIgnoreCase(WMI_WINDOWS_PLUGIN)) {
            // Node-manager, IPMI, iDRAC, DCMI, blade-server, dummy and WMI connectors all resolve
            // to ProtocolType.IPMI.
            protocolType = ProtocolType.IPMI;
                                
        } else if (pluginName.equalsIgnoreCase(EMERSON_UPS_PLUGIN) 
                || pluginName.equalsIgnoreCase(EATON_UPS_PLUGIN)
                || pluginName.equalsIgnoreCase(DELL_UPS_PLUGIN)
                || pluginName.equalsIgnoreCase(CISCO_SWITCH_PLUGIN)) {
            // The listed UPS connectors and the Cisco switch connector resolve to the SNMP v1/v2c
            // protocol value.
            protocolType = ProtocolType.SNM_PV_1_V_2_C;
            
        } else if (pluginName.equalsIgnoreCase(SERVER_TECH_PDU_PLUGIN) 
                || pluginName.equalsIgnoreCase(EMERSON_PDU_PLUGIN)
                || pluginName.equalsIgnoreCase(EATON_PDU_PLUGIN)) {
            // These PDU connectors resolve to the same SNMP v1/v2c value as the branch above; the
            // separate branch only groups them by device kind.
            protocolType = ProtocolType.SNM_PV_1_V_2_C;
            
        } else if (pluginName.equalsIgnoreCase(IBM_AMM_PLUGIN)
                || pluginName.equalsIgnoreCase(HP_BLADE_OA_PLUGIN)) {
            // The IBM AMM and HP OA chassis connectors resolve to SSH.
            protocolType = ProtocolType.SSH;
            
        } else if (pluginName.equalsIgnoreCase(CISCO_UCS_PLUGIN)
                || pluginName.equalsIgnoreCase(DELL_CMC_PLUGIN)
                || pluginName.equalsIgnoreCase(DCM_SERVER_PLUGIN)) {
            // Cisco UCS, Dell CMC and the DCM server connector resolve to WS-Management.
            protocolType = ProtocolType.WS_MAN;
        }
        
        // The returned value feeds opcodes such as 50 and 51, which send a ProtocolType from the
        // pack to the service.
        return protocolType;
    }
    
    /** Flag telling if model lost the connection. */
    private boolean lostConnection = false;
    
    /** DcmResult to be used when DCM stop. */
    private DcmResult stopDcmResult;
    
    /** Dcm port that deals with web services. */
    private Dcm dcm;
    
    /** Indicates whether SSL is used. */
    private boolean tls;
    
    /** Host name or IP address of DCM. */
    private String ip;
    
    /** Port of DCM for web service. */    
    private int port;
    
    /** Entities. */
    private List<INode> entities;
    
    /** Entities of root node (list of node ids). */
    private List<Long> entitiesOfRoot;
    
    /** Collection state. */
    private boolean collectionState;
    
    /** DCM configuration. */
    private DcmConfiguration configuration;
    
    /** Event handlers. */
    private String[] eventHandlers;
    
    /** Predefined event list. */
    private PredefinedEventType[] predefinedEventTypes;
    
    /** Connector discovered */
    private ConnectorInfo[] connectorList;
    
    /** Version of DCM. */
    private String version;
        

    /**
     * Create a model by port that connects to the DCM.
     * 
     * @param serverName Host name or IP address of DCM instance.
     * @param port Port through which DCM instance connects to.
     * @param tls Indicates whether SSL is used.
     * 
     * @throws MalformedURLException MalformedURLException
     * 
     */
    public DcmModel(String serverName, int port, boolean tls)
        throws MalformedURLException {
        // Builds the WSDL address: the scheme is https when tls is true and http otherwise,
        // followed by the host, a colon, the port and the fixed service path ending in ?wsdl. An
        // explicit URLStreamHandler is passed so every connection opened through this URL object
        // gets the timeouts set below.
        URL url = new URL(
                null,
                (tls ? "https" : "http") + "://" + serverName + ":" + port + "/DCMService/services/" + "Dcm.DcmPort?wsdl",
                new URLStreamHandler() {

                    // Each connection request re-parses the URL text and opens the connection on
                    // that copy instead of on the URL passed in.
                    @Override
                    protected URLConnection openConnection(URL url) throws IOException {
                        // new URL(String) picks the default handler for the scheme, so the copy's
                        // openConnection does not call back into this anonymous handler and cannot
                        // recurse.
                        URL clone_url = new URL(url.toString());
                        URLConnection clone_urlconnection = clone_url.openConnection();
                        
                        // Connect and read waits are both capped at 10000 ms, ten seconds, so a
                        // host that accepts no connection or sends no data makes a connection
                        // through this URL fail with a timeout instead of waiting indefinitely.
                        clone_urlconnection.setConnectTimeout(10000);
                        clone_urlconnection.setReadTimeout(10000);
                        return clone_urlconnection;
                    }
                    });
        // The QName's namespace and local part must match the service declared in the WSDL.
        // Creating a JAX-WS service reads that WSDL through the URL above, so an unreachable host
        // already fails here, inside the constructor.
        Dcm_Service dcmService = new Dcm_Service(url, new QName("http://wsdl.intf.dcm.intel.com/", 
                "Dcm"));
        // The port proxy is kept for the model's lifetime; every opcode and every helper below
        // goes through this one proxy.
        this.dcm = dcmService.getDcmPort();
        // The connection settings are only stored for the getters; changing them later would not
        // re-point the proxy, since no setter exists and the proxy is built once.
        this.tls = tls;
        this.ip = serverName;
        this.port = port;
                    
        // Only the root-id list is created here; the entities list stays null until opcode 39 runs
        // with entityId -1.
        entitiesOfRoot = new ArrayList<Long>();
        
        // A prebuilt result reused as the payload passed to changed each time syncRunTasks detects
        // a lost connection.
        stopDcmResult = new DcmResult();
        // Type 1 marks that notification; it differs from the -2 returned to callers refused while
        // the connection is flagged lost.
        stopDcmResult.type = 1;
    }
    
    /**
     * Enumerate custom events.
     * 
     * @param entityId Id of entity. It is optional.
     * 
     * @return the enumerated custom events.
     * 
     * @throws Exception_Exception thrown exception.
     */
    public List<DcmCustomEvent> enumerateCustomEvents(int entityId) throws Exception_Exception {  
        // Returns an empty list rather than null when the service reports no ids.
        List<DcmCustomEvent> dcmCustomEvents = new ArrayList<DcmCustomEvent>();
            
        // One call lists the ids, then two more calls run per id below, so n events cost 2n + 1
        // round trips; for 4 events that is 9 calls.
        List<Integer> ids = this.dcm.enumerateCustomEvents(entityId);
            
        // A null id list ends the method with the empty list built above.
        if (null == ids) {
            return dcmCustomEvents;
        }
            
        for (int id : ids) {
            // Each event's data is wrapped first; its id and enabled flag are then set on the
            // wrapper from the loop variable and a separate getEventState call.
            DcmCustomEvent dcmCustomEvent = new DcmCustomEvent(this.dcm.getCustomEventData(id));
            
            dcmCustomEvent.setId(id);
            dcmCustomEvent.setEnable(this.dcm.getEventState(id));
            // Events keep the order in which the service listed their ids.
            dcmCustomEvents.add(dcmCustomEvent);
        }
        
        return dcmCustomEvents;
    }
    
    /**
     * Enumerate entities with the specified parent and of type.
     * 
     * @param entityId Id of entity to be specified as a parent. It is optional.
     * @param entityType Type of an entity. It is optional. 
     * 
     * @return the enumerated entities.
     * 
     * @throws Exception_Exception thrown exception.
     */
    public List<INode> enumerateEntities(int entityId, EntityType entityType) throws Exception_Exception {
        // Uses the detailed enumeration so each entity's properties arrive in the same response;
        // no per-entity property call is needed, unlike getEntities(List).
        List<INode> list = new ArrayList<INode>();
        // Both arguments are passed through unchanged to the service.
        List<EntityDetailedInfo> entityDetailedInfos = 
                this.dcm.enumerateEntitiesWithDetails(entityId, entityType);
        
        // A null answer and an empty answer both give an empty list.
        if (null == entityDetailedInfos || entityDetailedInfos.size() == 0) {
            return list;
        }
        
        for (EntityDetailedInfo entityDetailedInfo : entityDetailedInfos) {
            // Builds one INode per detail record from its id and its property list converted to an
            // array; the result keeps the service's order.
            list.add(DcmEntityFactory.createEntity(entityDetailedInfo.getEntityId(), 
                    entityDetailedInfo.getEntityProperty().toArray(new Property[0])));
        }
        
        return list;
    }
    
    /**
     * Enumerate event handlers.
     * 
     * @return the enumerated event handlers, each as "id,handler".
     * 
     * @throws Exception_Exception thrown exception.
     */
    public String[] enumerateEventHandlers() throws Exception_Exception {
        // Unlike the other enumerate helpers, a null id list yields null rather than an empty
        // result; an empty id list yields an array of length 0.
        List<Integer> ids = this.dcm.enumerateEventHandlers();
        
        if (null == ids) {
            return null;
        }
        
        // The array is sized to the id count, so each slot below is filled exactly once.
        int length = ids.size();
        
        String[] eventHandlers = new String[length];
        
        for (int i = 0; i < length; i++) {
            int id = ids.get(i);                
            
            // Each entry joins the numeric id and the handler text with a comma: id 5 with handler
            // text h becomes "5,h". One getEventHandler call is made per id.
            eventHandlers[i] = id + "," + this.dcm.getEventHandler(id);
        }
        
        return eventHandlers;
    }
    
    /**
     * Enumerate notifications.
     * 
     * @param entityId Id of entity. It is optional.
     * 
     * @return the enumerated notifications.
     * 
     * @throws Exception_Exception thrown exception.
     */
    public List<DcmCustomEvent> enumerateNotifications(int entityId) throws Exception_Exception {  
        // Mirrors enumerateCustomEvents but uses the notification calls; the same DcmCustomEvent
        // wrapper carries both kinds.
        List<DcmCustomEvent> dcmCustomEvents = new ArrayList<DcmCustomEvent>();
            
        // n notifications cost 2n + 1 service calls: the enumeration, then data and state for each
        // id.
        List<Integer> ids = this.dcm.enumerateNotifications(entityId);
            
        // A null id list yields the empty list built above.
        if (null == ids) {
            return dcmCustomEvents;
        }
            
        for (int id : ids) {
            // Data comes from getNotificationData, and the enabled flag from getNotificationState
            // rather than from the event calls.
            DcmCustomEvent dcmCustomEvent = new DcmCustomEvent(this.dcm.getNotificationData(id));
            
            dcmCustomEvent.setId(id);
            dcmCustomEvent.setEnable(this.dcm.getNotificationState(id));
            dcmCustomEvents.add(dcmCustomEvent);
        }
        
        return dcmCustomEvents;
    }
    
    /**
     * Enumerate policies.
     * 
     * @param entityId Id of entity. It is optional.
     * 
     * @return the enumerated policies.
     * 
     * @throws Exception_Exception thrown exception.
     */
    public List<DcmPolicy> enumeratePolicies(int entityId) throws Exception_Exception {  
        // Builds DcmPolicy wrappers from the extended policy data call; each policy costs two
        // service calls after the id enumeration.
        List<DcmPolicy> dcmPolicies = new ArrayList<DcmPolicy>();
            
        List<Integer> ids = this.dcm.enumeratePolicies(entityId);
            
        // A null id list yields an empty list, never null.
        if (null == ids) {
            return dcmPolicies;
        }
            
        for (int id : ids) {
            // The wrapper is built from the extended data and then given its id, since the id is
            // set separately from the data.
            DcmPolicy dcmPolicy = new DcmPolicy(this.dcm.getPolicyDataEx(id));
            
            dcmPolicy.setId(id);
            // The enabled flag comes from getPolicyState, a separate call per policy.
            dcmPolicy.setEnable(this.dcm.getPolicyState(id));
            dcmPolicies.add(dcmPolicy);
        }
        
        return dcmPolicies;
    }

    /**
     * Get collection state.
     * 
     * @return collection state. 
     */
    public boolean getCollectionState() {
        // Cached value with no service call; opcodes 72 and 73 write it.
        return this.collectionState;
    }
    
    
    /**
     * Get DCM configuration.
     * 
     * @return the DCM configuration.
     */
    public DcmConfiguration getConfiguration() {
        // Null until opcode 12 has run; opcode 11 writes to the server but does not replace this
        // cache.
        return this.configuration;
    }
    
    /**
     * Get connector (plug-in) list.
     * 
     * @return the connector (plug-in) list.
     */
    public ConnectorInfo[] getConnectorList() {
        // Null until opcode 235 has run; each run replaces the whole array.
        return this.connectorList;
    }
    
    /**
     * Get the DCM port.
     * 
     * @return the DCM port.
     */
    public Dcm getDcm() {
        // Exposes the shared port proxy; calls made through it bypass the synchronized
        // syncRunTasks and its lost-connection handling.
        return this.dcm;
    }
    
    /**
     * Get the DCM global properties.
     * 
     * @return the DCM global properties.
     * 
     * @throws Exception_Exception thrown exception.
     */
    public DcmConfiguration getDCMConfiguration() throws Exception_Exception {
        // Each global property is read with its own service call, so one failure aborts the whole
        // read and no partial configuration is returned.
        DcmConfiguration dcmConfiguration = new DcmConfiguration();

        // String values are copied as returned; only the boolean flags below are parsed.
        dcmConfiguration.setNodePowerSamplingFrequency(this.dcm.getGlobalProperty(GlobalProperty.NODE_POWER_SAMPLING_FREQUENCY));
        dcmConfiguration.setNodeThermalSamplingFrequency(this.dcm.getGlobalProperty(GlobalProperty.NODE_THERMAL_SAMPLING_FREQUENCY));
        dcmConfiguration.setNodePowerMeasurementGranularity(this.dcm.getGlobalProperty(GlobalProperty.NODE_POWER_MEASUREMENT_GRANULARITY));
        dcmConfiguration.setNodeThermalMeasurementGranularity(this.dcm.getGlobalProperty(GlobalProperty.NODE_THERMAL_MEASUREMENT_GRANULARITY));
        dcmConfiguration.setNodeBmcSelMonitoringFrequency(this.dcm.getGlobalProperty(GlobalProperty.NODE_BMC_SEL_MONITORING_FREQUENCY));
        dcmConfiguration.setNodeStatusMonitoringFrequency(this.dcm.getGlobalProperty(GlobalProperty.NODE_STATUS_MONITORING_FREQUENCY));
        dcmConfiguration.setActionLogBackTrackingPeriod(this.dcm.getGlobalProperty(GlobalProperty.ACTION_LOG_BACK_TRACKING_PERIOD));
        dcmConfiguration.setActionLogMaxItemCount(this.dcm.getGlobalProperty(GlobalProperty.ACTION_LOG_MAX_ITEM_COUNT));
        dcmConfiguration.setAppLogMaxSize(this.dcm.getGlobalProperty(GlobalProperty.APP_LOG_MAX_SIZE));
        dcmConfiguration.setAppLogLevel(this.dcm.getGlobalProperty(GlobalProperty.APP_LOG_LEVEL));
        dcmConfiguration.setCoolingMult(this.dcm.getGlobalProperty(GlobalProperty.COOLING_MULT));
        dcmConfiguration.setCostPerKwHr(this.dcm.getGlobalProperty(GlobalProperty.COST_PER_KW_HR));
        dcmConfiguration.setTimeUntilDBCompression(this.dcm.getGlobalProperty(GlobalProperty.TIME_UNTIL_DB_COMPRESSION));
        dcmConfiguration.setTimeUntilNodeDataCompression(this.dcm.getGlobalProperty(GlobalProperty.TIME_UNTIL_NODE_DATA_COMPRESSION));
        dcmConfiguration.setTimeUntilGroupDataCompression(this.dcm.getGlobalProperty(GlobalProperty.TIME_UNTIL_GROUP_DATA_COMPRESSION));
        dcmConfiguration.setMaxNumRecordsInvolved(this.dcm.getGlobalProperty(GlobalProperty.MAX_NUM_RECORDS_INVOLVED));
        dcmConfiguration.setTimeUntilDBDeletion(this.dcm.getGlobalProperty(GlobalProperty.TIME_UNTIL_DB_DELETION));
        dcmConfiguration.setTimeUntilNodeDataDeletion(this.dcm.getGlobalProperty(GlobalProperty.TIME_UNTIL_NODE_DATA_DELETION));
        dcmConfiguration.setTimeUntilGroupDataDeletion(this.dcm.getGlobalProperty(GlobalProperty.TIME_UNTIL_GROUP_DATA_DELETION));
        dcmConfiguration.setDbMaintenanceHour(this.dcm.getGlobalProperty(GlobalProperty.DB_MAINTENANCE_HOUR));
        // A boolean property is true only when its text equals "true" ignoring case, so the "True"
        // written by setDCMConfiguration reads back as true and any other text as false. A null
        // value would throw NullPointerException at equalsIgnoreCase.
        dcmConfiguration.setDbStoreMeasurement(this.dcm.getGlobalProperty(GlobalProperty.DB_STORE_MEASUREMENT).equalsIgnoreCase("true"));
        dcmConfiguration.setDbStoreTier2NodeDataInCentral(this.dcm.getGlobalProperty(GlobalProperty.DB_STORE_TIER_2_NODE_DATA_IN_CENTRAL).equalsIgnoreCase("true"));
        
        // Monitoring activity is not read as a global property; it comes from the collection-state
        // call, the same one opcode 73 uses.
        dcmConfiguration.setMonitoringActive(this.dcm.getCollectionState());
        
        // Parsed with the same case-insensitive "true" test as the database flags above.
        dcmConfiguration.setEnableSensorMonitoring(this.dcm.getGlobalProperty(GlobalProperty.ENABLE_SENSOR_MONITORING).equalsIgnoreCase("true"));
        
        // Idle thresholds are stored as returned text, without numeric parsing.
        dcmConfiguration.setIdleServerThreshold(this.dcm.getGlobalProperty(GlobalProperty.IDLE_SERVER_THRESHOLD));
        dcmConfiguration.setIdleBladeThreshold(this.dcm.getGlobalProperty(GlobalProperty.IDLE_BLADE_THRESHOLD));
        
        return dcmConfiguration;
    }
    
    /**
     * Get entities.
     * 
     * @return the entities.
     */
    public List<INode> getEntities() {
        // Null until opcode 39 with entityId -1 fills it; opcodes 30, 32, 33 and 34 then edit this
        // same list in place, so callers holding the returned list see those edits.
        return this.entities;
    }
    
    /**
     * Get entities with properties by id.
     * 
     * @param entityIds the list which contain the entity ids. 
     * 
     * @return the enumerated entities.
     * 
     * @throws Exception_Exception thrown exception.
     */
    public List<INode> getEntities(List<Integer> entityIds) throws Exception_Exception {
        // One property call per id, in the order of entityIds. An empty list gives an empty
        // result; a null list throws NullPointerException when the loop starts.
        List<INode> list = new ArrayList<INode>();
                
        // Each Integer is unboxed into the loop variable, so a null element throws
        // NullPointerException before any call for it.
        for (int id : entityIds) {
            list.add(DcmEntityFactory.createEntity(id, 
                    this.dcm.getEntityProperties(id).toArray(new Property[0])));
        }
        
        return list;
    }
    
    /**
     * Get entities of root node (list of node ids).
     * 
     * @return entities of root node (list of node ids).
     */
    public List<Long> getEntitiesOfRoot() {
        // Filled by opcode 39 with entityId 0; each such call clears and rebuilds it.
        return this.entitiesOfRoot;
    }
    
    /**
     * Get event handlers.
     * 
     * @return the event handlers.
     */
    public String[] getEventHandlers() {
        // Null until opcode 135 runs; each entry has the "id,handler" form built by
        // enumerateEventHandlers.
        return this.eventHandlers;
    }
    
    /**
     * Get ip.
     * 
     * @return ip of DCM.
     */
    public String getIp() {
        // The host text as given to the constructor, without resolution.
        return this.ip;
    }
    
    /**
     * Get the metric data.
     * 
     * @param entityId Id of entity for with data is collected. It is mandatory. 
     * @param metricType Metric type. It is mandatory. 
     * @param aggregationLevel Level of aggregator. It is mandatory. 
     * @param startTime Beginning of collection period. It is mandatory. 
     * @param endTime End of collection period. It is mandatory. 
     * @param aggPeriod Aggregation period in seconds. It is optional. 
     * 
     * @return the metric data.
     * 
     * @throws Exception_Exception thrown exception.
     * @throws DatatypeConfigurationException DatatypeConfigurationException.
     */
    public List<PtData> getMetricData(int entityId, MetricType metricType, 
            AggregationLevel aggregationLevel, 
            Calendar startTime, Calendar endTime, int aggPeriod) throws Exception_Exception,          
            DatatypeConfigurationException {  
        // Collects the points of every page, so its size is the total across all pages of the
        // enumeration.
        List<PtData> ptDataList = new ArrayList<PtData>();
        // A null start or end time reaches the service as null rather than being replaced with a
        // default.
        XMLGregorianCalendar startTimeXml = null;
        XMLGregorianCalendar endTimeXml = null;
        
        // Calendar values are converted to XML calendars because the generated port takes
        // XMLGregorianCalendar; the conversion may throw DatatypeConfigurationException.
        if (null != startTime) {
            startTimeXml = 
            CalendarUtility.calendarToXMLGregorianCalendar(startTime);
        }
        
        if (null != endTime) {
            endTimeXml = 
            CalendarUtility.calendarToXMLGregorianCalendar(endTime);
        }
            
        // The first call returns the first page plus an enumeration handle for any remaining
        // pages.
        EnumerationData enumerationData = 
            this.dcm.getMetricData(entityId, metricType, aggregationLevel, startTimeXml, endTimeXml, aggPeriod);
            
        // A first page without a data list ends the query with an empty result, before the handle
        // is read.
        if (null == enumerationData.getQueryData()) {
            return ptDataList;
        }
            
        // Points are appended in page order, so the list keeps the order in which the service sent
        // them.
        for (PtData ptData : enumerationData.getQueryData()) {
            ptDataList.add(ptData);
        }
            
        // A handle above zero means more pages remain; each pass fetches the next page and
        // re-reads the handle from it. For example, a first handle of 7 leads to getNextData(7);
        // if that page reports handle 0, the loop stops after two pages in total.
        for (int enumerationHandle = enumerationData.getEnumerationHandle();
            enumerationHandle > 0;
            enumerationHandle = enumerationData.getEnumerationHandle()) {           
            // Each page replaces enumerationData, so the loop update reads the handle of the page
            // just fetched rather than the first one.
            enumerationData = this.dcm.getNextData(enumerationHandle);
                
            for (PtData ptData : enumerationData.getQueryData()) {
                ptDataList.add(ptData);
            }
        }
        
        return ptDataList;
    }
    
    /**
     * Get the policy history data.
     * 
     * @param entityId Id of entity for with data is collected. It is mandatory. 
     * @param historyType History type. It is mandatory. 
     * @param aggregationLevel Level of aggregator. It is mandatory. 
     * @param startTime Beginning of collection period. It is mandatory. 
     * @param endTime End of collection period. It is mandatory. 
     * 
     * @return the policy history data.
     * 
     * @throws Exception_Exception thrown exception.
     * @throws DatatypeConfigurationException DatatypeConfigurationException.
     */
    public List<PtData> getPolicyHistory(int entityId, HistoryType historyType, 
            AggregationLevel aggregationLevel, 
            Calendar startTime, Calendar endTime) throws Exception_Exception,          
            DatatypeConfigurationException {  
        // Same paging pattern as getMetricData; policy history takes no aggregation period
        // argument.
        List<PtData> ptDataList = new ArrayList<PtData>();
        XMLGregorianCalendar startTimeXml = null;
        XMLGregorianCalendar endTimeXml = null;
        
        if (null != startTime) {
            startTimeXml = 
            CalendarUtility.calendarToXMLGregorianCalendar(startTime);
        }
        
        if (null != endTime) {
            endTimeXml = 
            CalendarUtility.calendarToXMLGregorianCalendar(endTime);
        }
            
        // The first page and its handle come from getPolicyHistory; later pages come from the
        // shared getNextData call.
        EnumerationData enumerationData = 
            this.dcm.getPolicyHistory(entityId, historyType, aggregationLevel, startTimeXml, endTimeXml);
            
        if (null == enumerationData.getQueryData()) {
            return ptDataList;
        }
            
        for (PtData ptData : enumerationData.getQueryData()) {
            ptDataList.add(ptData);
        }
            
        // Loops while the latest page's handle is above zero, appending each page's points.
        for (int enumerationHandle = enumerationData.getEnumerationHandle();
            enumerationHandle > 0;
            enumerationHandle = enumerationData.getEnumerationHandle()) {           
            enumerationData = this.dcm.getNextData(enumerationHandle);
                
            for (PtData ptData : enumerationData.getQueryData()) {
                ptDataList.add(ptData);
            }
        }
      
        return ptDataList;
    }
    
    /**
     * Get port.
     * 
     * @return port.
     */
    public int getPort() {
        return this.port;
    }
    
    /**
     * Get predefined event types.
     * 
     * @return the predefined event types.
     * 
     */
    public PredefinedEventType[] getPredefinedEventTypes() {
        return this.predefinedEventTypes;
    }
    
    /**
     * Get data from the new measurement data store.
     * 
     * @param entityId Id of entity. It is mandatory.
     * @param queryType Query type. It is mandatory.
     * @param aggregationLevel Level of aggregator. It is mandatory.
     * @param startTime Beginning of collection period. It is mandatory.
     * @param endTime End of collection period. It is mandatory.
     * @param aggPeriod Aggregation period in seconds. It is optional.
     * 
     * @return data from the new measurement data store.
     * 
     * @throws Exception_Exception thrown exception.  
     * @throws DatatypeConfigurationException DatatypeConfigurationException.         
     */
    public List<PtData> getQueryData(int entityId, QueryType queryType, 
            AggregationLevel aggregationLevel, 
            Calendar startTime, Calendar endTime, int aggPeriod) throws Exception_Exception,         
            DatatypeConfigurationException {  
        // Same paging pattern as getMetricData, against the query-type data store call.
        List<PtData> ptDataList = new ArrayList<PtData>();
        XMLGregorianCalendar startTimeXml = null;
        XMLGregorianCalendar endTimeXml = null;
        
        if (null != startTime) {
            startTimeXml = 
            CalendarUtility.calendarToXMLGregorianCalendar(startTime);
        }
        
        if (null != endTime) {
            endTimeXml = 
            CalendarUtility.calendarToXMLGregorianCalendar(endTime);
        }
            
        // The pack-free arguments are passed to the service unchanged, including a possibly null
        // start or end time.
        EnumerationData enumerationData = 
            this.dcm.getQueryData(entityId, queryType, aggregationLevel, startTimeXml, endTimeXml, aggPeriod);
            
        if (null == enumerationData.getQueryData()) {
            return ptDataList;
        }
            
        for (PtData ptData : enumerationData.getQueryData()) {
            ptDataList.add(ptData);
        }
            
        // Each later page comes from getNextData with the handle of the previous page.
        for (int enumerationHandle = enumerationData.getEnumerationHandle();
            enumerationHandle > 0;
            enumerationHandle = enumerationData.getEnumerationHandle()) {           
            enumerationData = this.dcm.getNextData(enumerationHandle);
                
            for (PtData ptData : enumerationData.getQueryData()) {
                ptDataList.add(ptData);
            }
        }
        
        return ptDataList;
    }
    
    /**
     * Get version of DCM.
     * 
     * @return version of DCM.
     */
    public String getVersion() {
        // Null until opcode 230 runs.
        return this.version;
    }
    
    /**
     * Check whether the connection has been lost to DCM server.
     * 
     * @return true if the connection has been lost to DCM server, 
     *         false otherwise.
     */
    public boolean isLostConnection() {
        // True after a connection-like failure in syncRunTasks; only setLostConnection clears it.
        return this.lostConnection;
    }
    
    /**
     * Indicates whether SSL is used.
     * 
     * @return true if SSL is used; false otherwise.
     */
    public boolean isTls() {
        // The flag only chose http or https for the WSDL address in the constructor.
        return this.tls;
    }
    
    /**
     * Run tasks corresponding to given opCode.
     * 
     * @param opCode            Operation code.
     * @param pack              Pack to be used for execution.
     * @return                  Result.
     */
    @Override
    protected Result runTasks(int opCode, Pack pack) throws Exception {    
        // Delegates so every opcode runs under the model's monitor; two threads sharing one model
        // run their operations one at a time.
        return syncRunTasks(opCode, pack);
    }
    
    /**
     * Set the DCM global properties.
     * 
     * @param dcmConfiguration the DCM global properties.
     * 
     * @throws Exception_Exception thrown exception, carrying the name of the property that failed.
     */
    public void setDCMConfiguration(DcmConfiguration dcmConfiguration) throws Exception_Exception {
        // Tracks the property being written so the rethrown exception can name the one that
        // failed.
        GlobalProperty current = null;
                        
        // Properties are written one call at a time in a fixed order. If one fails, the earlier
        // ones stay applied on the server and the later ones are not attempted.
        try {           
           // current is assigned before each write, so it always names the write that was in
           // progress when an exception arrives.
           current = GlobalProperty.NODE_POWER_SAMPLING_FREQUENCY;
           this.dcm.setGlobalProperty(current, dcmConfiguration.getNodePowerSamplingFrequency());
           
           current = GlobalProperty.NODE_THERMAL_SAMPLING_FREQUENCY;
           this.dcm.setGlobalProperty(current, dcmConfiguration.getNodeThermalSamplingFrequency());
           
           current = GlobalProperty.NODE_POWER_MEASUREMENT_GRANULARITY;
           this.dcm.setGlobalProperty(current, dcmConfiguration.getNodePowerMeasurementGranularity());
           
           current = GlobalProperty.NODE_THERMAL_MEASUREMENT_GRANULARITY;
           this.dcm.setGlobalProperty(current, dcmConfiguration.getNodeThermalMeasurementGranularity());
           
           current = GlobalProperty.NODE_BMC_SEL_MONITORING_FREQUENCY;
           this.dcm.setGlobalProperty(current, dcmConfiguration.getNodeBmcSelMonitoringFrequency());
           
           current = GlobalProperty.NODE_STATUS_MONITORING_FREQUENCY;
           this.dcm.setGlobalProperty(current, dcmConfiguration.getNodeStatusMonitoringFrequency());
           
           current = GlobalProperty.ACTION_LOG_BACK_TRACKING_PERIOD;
           this.dcm.setGlobalProperty(current, dcmConfiguration.getActionLogBackTrackingPeriod());
           
           current = GlobalProperty.ACTION_LOG_MAX_ITEM_COUNT;
           this.dcm.setGlobalProperty(current, dcmConfiguration.getActionLogMaxItemCount());
           
           current = GlobalProperty.APP_LOG_MAX_SIZE;
           this.dcm.setGlobalProperty(current, dcmConfiguration.getAppLogMaxSize());
           
           current = GlobalProperty.APP_LOG_LEVEL;
           this.dcm.setGlobalProperty(current, dcmConfiguration.getAppLogLevel());
           
           current = GlobalProperty.COOLING_MULT;
           this.dcm.setGlobalProperty(current, dcmConfiguration.getCoolingMult());
           
           current = GlobalProperty.COST_PER_KW_HR;
           this.dcm.setGlobalProperty(current, dcmConfiguration.getCostPerKwHr());
           
           current = GlobalProperty.TIME_UNTIL_DB_COMPRESSION;
           this.dcm.setGlobalProperty(current, dcmConfiguration.getTimeUntilDBCompression());
           
           current = GlobalProperty.TIME_UNTIL_NODE_DATA_COMPRESSION;
           this.dcm.setGlobalProperty(current, dcmConfiguration.getTimeUntilNodeDataCompression());
           
           current = GlobalProperty.TIME_UNTIL_GROUP_DATA_COMPRESSION;
           this.dcm.setGlobalProperty(current, dcmConfiguration.getTimeUntilGroupDataCompression());
           
           current = GlobalProperty.MAX_NUM_RECORDS_INVOLVED;
           this.dcm.setGlobalProperty(current, dcmConfiguration.getMaxNumRecordsInvolved());
           
           current = GlobalProperty.TIME_UNTIL_DB_DELETION;
           this.dcm.setGlobalProperty(current, dcmConfiguration.getTimeUntilDBDeletion());
           
           current = GlobalProperty.TIME_UNTIL_NODE_DATA_DELETION;
           this.dcm.setGlobalProperty(current, dcmConfiguration.getTimeUntilNodeDataDeletion());
           
           current = GlobalProperty.TIME_UNTIL_GROUP_DATA_DELETION;
           this.dcm.setGlobalProperty(current, dcmConfiguration.getTimeUntilGroupDataDeletion());
           
           current = GlobalProperty.DB_MAINTENANCE_HOUR;
           this.dcm.setGlobalProperty(current, dcmConfiguration.getDbMaintenanceHour());
           
           current = GlobalProperty.DB_STORE_MEASUREMENT;
           // Booleans are sent as "True" or "False"; getDCMConfiguration reads them back
           // case-insensitively.
           this.dcm.setGlobalProperty(current, 
                   dcmConfiguration.isDbStoreMeasurement() ? "True" : "False");
           
           current = GlobalProperty.DB_STORE_TIER_2_NODE_DATA_IN_CENTRAL;
           this.dcm.setGlobalProperty(current, 
                   dcmConfiguration.isDbStoreTier2NodeDataInCentral() ? "True" : "False");
           
           // Monitoring uses setCollectionState instead of a global property, but current still
           // names MONITORING_ACTIVE so a failure here is reported under that name.
           current = GlobalProperty.MONITORING_ACTIVE;
           this.dcm.setCollectionState(dcmConfiguration.isMonitoringActive());
           
           current = GlobalProperty.ENABLE_SENSOR_MONITORING;
           this.dcm.setGlobalProperty(current, dcmConfiguration.isEnableSensorMonitoring() ? "True" : "False");
           
           current = GlobalProperty.IDLE_SERVER_THRESHOLD;
           this.dcm.setGlobalProperty(current, dcmConfiguration.getIdleServerThreshold());
           
           current = GlobalProperty.IDLE_BLADE_THRESHOLD;
           this.dcm.setGlobalProperty(current, dcmConfiguration.getIdleBladeThreshold());
        } catch (Exception_Exception e) {            
            // The new exception's message is the failing property's value() text and it keeps the
            // server's fault info; the original exception's message is not carried over.
            Exception_Exception eNew = new Exception_Exception(current.value(), e.getFaultInfo());
            
            // Only Exception_Exception is rewrapped; other exceptions such as WebServiceException
            // leave the method unchanged.
            throw eNew;
        }
    }
    
    /**
     * Set the flag telling if model lost the connection.
     * 
     * @param lostConnection the flag telling if model lost the connection.
     */
    public void setLostConnection(boolean lostConnection) {
        // Public so a caller can clear the flag; syncRunTasks only ever sets it to true.
        this.lostConnection = lostConnection;
    }    
    
    /**
     * Synchronized run tasks corresponding to given opCode.
     * 
     * @param opCode Operation code.
     * @param pack Pack to be used for execution.
     * 
     * @return result.
     * 
     * @throws Exception thrown exception.
     */
    private synchronized Result syncRunTasks(int opCode, Pack pack) throws Exception {        
        // The cast requires a DcmPack; any other Pack type throws ClassCastException before any
        // service call.
        DcmPack dcmPack = (DcmPack) pack;
        // A fresh result for each call; fields not filled by the chosen opcode stay at their
        // defaults.
        DcmResult dcmResult = new DcmResult();
        // update decides two things: whether a call may proceed after the connection was marked
        // lost, and whether a successful result is passed to changed.
        boolean update = dcmPack.update;        
        
        // Type -2 marks a call refused because the connection is flagged lost.
        dcmResult.type = -2;
        
        // With the flag set and update false the method returns without contacting the server;
        // with update true it still tries, so update calls keep reaching the server after a loss.
        if (this.isLostConnection() && (!update)) {
            return dcmResult;
        }
        
        // Replaced by the opcode once the switch completes without an exception.
        dcmResult.type = -1;
        
        try {
            int entityId = dcmPack.entityId;
            int groupId = dcmPack.groupId;
            // Times are converted once up front for the opcodes that hand XML calendars straight
            // to the port; the paging helpers receive the Calendar values and convert them again.
            XMLGregorianCalendar startTimeXml = null;
            XMLGregorianCalendar endTimeXml = null;
            
            if (null != dcmPack.startTime) {
                startTimeXml = 
                    CalendarUtility.calendarToXMLGregorianCalendar(dcmPack.startTime);
            }
            
            if (null != dcmPack.endTime) {
                endTimeXml = 
                    CalendarUtility.calendarToXMLGregorianCalendar(dcmPack.endTime);
            }
            
            // Opcodes fall into bands: 11-12 configuration, 30-55 entities, 70-73 global state,
            // 80-116 measurement and health data, 130-154 events and notifications, 180-198
            // policies and power control, 230-236 system information, 240-247 real-time device
            // data, 270-292 power profiles, power models and fan prediction. Locals declared in
            // one case, such as ids or ptDataList, are reused by later cases because a switch body
            // is one scope.
            switch (opCode) {
            case 11:
                // Writes every property from the pack's configuration; this.configuration is left
                // as it was until opcode 12 is run.
                setDCMConfiguration(dcmPack.configuration);
                
                break;
            
            case 12:
                // Reads the full configuration, caches it and returns the same object in the
                // result.
                this.configuration = getDCMConfiguration();
                dcmResult.dcmConfiguration = this.configuration;
                
                break;
                
            case 30:                
                // The entity's int type is used as an index into EntityType.values(), so it must
                // be a valid ordinal; an out-of-range value throws ArrayIndexOutOfBoundsException
                // before the add call.
                dcmResult.entityId = this.dcm.addEntity(EntityType.values()[dcmPack.entity.getType()], 
                        Arrays.asList(DcmEntityDecomposer.toProperties(dcmPack.entity, false)), 
                        dcmPack.forceAddition);
                
                // The id returned by the service is written back onto the caller's entity, which
                // is then appended to the cached list; this relies on opcode 39 with entityId -1
                // having filled the list first.
                dcmPack.entity.setId(dcmResult.entityId);
                this.entities.add(dcmPack.entity);
                
                break;
            
            case 31:                
                // Raw form of opcode 30: type and properties come straight from the pack, the new
                // id is returned, and the local cache is not touched.
                dcmResult.entityId = this.dcm.addEntity(dcmPack.entityType, dcmPack.properties, 
                        dcmPack.forceAddition);
                
                break;
            
            case 32:                
                // The pack's delCollectedData flag is passed along with the id.
                this.dcm.removeEntity(entityId, 
                                    dcmPack.delCollectedData);               
                
                // Removes the first cached node with that id; the break right after remove ends
                // the for-each before its iterator advances again, which avoids a
                // ConcurrentModificationException. If no cached node matches, only the server
                // changes.
                for (INode node : this.entities) {
                    if (node.getId() == entityId) {
                        this.entities.remove(node);
                        
                        break;
                    }
                }                
                
                break;
                
            case 33:                
                // The server is changed first; the cached group is only updated after that call
                // returns. If no cached node has groupId, the server change stands and the cache
                // is left alone.
                this.dcm.associateEntity(groupId, entityId);
                
                for (INode node : this.entities) {
                    if (node.getId() == groupId) {                        
                        node.addChild(entityId);
                        
                        break;
                    }
                }
                
                break;
            
            case 34:                
                // Same order as opcode 33: server first, then the child id is removed from the
                // first cached node with groupId.
                this.dcm.disassociateEntity(groupId, entityId);
                
                for (INode node : this.entities) {
                    if (node.getId() == groupId) {                        
                        node.removeChild(entityId);
                        
                        break;
                    }
                }
                
                break;
            
            case 35:
                // Raw property update from the pack's property list; the local cache is not
                // changed.
                this.dcm.setEntityProperties(dcmPack.entityId, dcmPack.properties, 
                                          dcmPack.forceAddition);
                
                break;
            
            case 36:                
                // Node-based update: the entity's id is narrowed to int, and its properties are
                // decomposed with the second flag true where opcode 30 passes false.
                this.dcm.setEntityProperties((int)dcmPack.entity.getId(), 
                        Arrays.asList(DcmEntityDecomposer.toProperties(dcmPack.entity, true)), 
                                          dcmPack.forceAddition);
                
                break;
                
            case 37: 
                // Ids below 1 are skipped; the result then has no entity but still returns with
                // type 37.
                if (entityId < 1) {
                    break;
                }
                
                dcmResult.entity = 
                DcmEntityFactory.createEntity(entityId, 
                        this.dcm.getEntityProperties(entityId).toArray(new Property[0]));
                
                break;
            
            case 38:                
                // Returns ids only, without properties; opcode 39 returns full nodes.
                List<Integer> ids = this.dcm.enumerateEntities(entityId, dcmPack.entityType);
                
                dcmResult.entityIds = ids;
               
                break;              
                
            case 39:
                
                // Assumes a group unless the cache says otherwise.
                boolean isGroup = true;
                
                // When the cache exists and the id belongs to a cached node that is not a Group,
                // the enumeration is skipped and the result's entities stay null. An id absent
                // from the cache, or a null cache, goes on to enumerate.
                if (null != this.entities) {
                    for (INode node : this.entities) {
                        if (node.getId() == entityId) {
                            if (!(node instanceof Group)) {
                                isGroup = false;
                            }
                            
                            break;
                        }
                    }
                    
                    if (!isGroup) {
                        break;
                    }
                }
                
                // One call returns all matching entities with their details; see
                // enumerateEntities.
                List<INode> nodes = this.enumerateEntities(entityId, dcmPack.entityType);
               
                dcmResult.entities = nodes;
                
                // entityId -1 replaces the whole cache with the returned nodes. For each Group or
                // DCM server node an extra call lists its child ids and records them on the node,
                // so a result holding 3 such nodes costs 1 + 3 service calls.
                if (entityId == -1) {
                    this.entities = nodes;
                    
                    // Groups and DCM servers also record the ids of their children.
                    for (INode node : nodes) {
                        // The node's int type is used as an EntityType ordinal, so it must lie
                        // within the enum's range.
                        if ((node instanceof Group) 
                                || (EntityType.values()[node.getType()].equals(EntityType.DCM_SERVER))) {
                            // The same entityType filter from the pack is applied to the child
                            // enumeration.
                            Integer[] childIds = this.dcm.enumerateEntities((int) node.getId(),
                                    dcmPack.entityType).toArray(new Integer[0]);
                            
                            // An empty child list leaves the node without children.
                            if ((null != childIds) && (childIds.length > 0)) {
                                for (int childId : childIds) {
                                    node.addChild(childId);
                                }
                            }
                        }
                    }
                } else if (entityId == 0) {
                    // entityId 0 refreshes only the root id list: it is cleared, then refilled
                    // with the ids of the nodes just returned, in their order.
                    this.entitiesOfRoot.clear();
                    
                    for (INode node : dcmResult.entities) {
                        this.entitiesOfRoot.add(node.getId());
                    }
                }  
                
                break;
                
            case 40:                
                // Returns the raw property list without building a node.
                List<Property> properties = this.dcm.getEntityProperties(dcmPack.entityId);
                dcmResult.properties = properties;              
                
                break;    
            
            case 41:                
                // Reads one named property of the pack's entity.
                dcmResult.property = this.dcm.getEntityProperty(dcmPack.entityId, 
                        dcmPack.entityProperty);
               
                break; 
            
            case 42:
                // Searches by the pack's property and search string; fullMatch is passed through
                // unchanged.
                List<Integer> eIds = this.dcm.findEntities(dcmPack.entityProperty, 
                        dcmPack.searchString, 
                                                   dcmPack.fullMatch);
                
                dcmResult.entityIds = eIds;              
                
                break;
                
            case 43: 
                // These three entity actions send only the id and return nothing in the result
                // beyond its type.
                this.dcm.rediscoverNodeCapabilities(entityId);
                
                break; 
                
            case 44: 
                this.dcm.rediscoverEntity(entityId);
                
                break;
                
            case 45: 
                this.dcm.reconnectEntity(entityId);
                
                break;
            
            case 46: 
                // Clears the policies of the given node; the local cache is not touched.
                this.dcm.clearNodePolicies(entityId);
                
                break;
            
            case 47: 
                // filePath and forceAddition go to the server unchanged; the local cache is not
                // reloaded, so imported entities appear only after opcode 39 runs again.
                this.dcm.importHierarchy(dcmPack.filePath, dcmPack.forceAddition);
                
                break;
            
            case 48: 
                // The pack's file path is sent unchanged to the export call.
                this.dcm.exportHierarchy(dcmPack.filePath);
                
                break;
                
            case 49:                
                // Identifies an entity by connector name and properties without adding it.
                dcmResult.entityDiscoverInfo = this.dcm.identifyEntity(dcmPack.connectName,
                                                                          dcmPack.properties);
                
                break;
            
            case 50:                                
                // Identifies an entity by protocol instead of by connector name.
                dcmResult.entityDiscoverInfo = 
                    this.dcm.identifyEntityByProtocol(dcmPack.protocolType,
                                                   dcmPack.properties);
                
                break;
                            
            case 51:                                
                // Scans an address range from startIp to endIp with the given net mask and
                // protocol; the result holds one discovery record per entity found.
                dcmResult.entityDiscoverInfos = 
                    this.dcm.discoverEntities(dcmPack.startIp, dcmPack.endIp, dcmPack.netMask,  
                            dcmPack.protocolType, dcmPack.properties);
                
                break;
                
            case 52: 
                // Ids below 1 are skipped, leaving the result's entityId at its default.
                if (entityId < 1) {
                    break;
                }
                
                dcmResult.entityId = this.dcm.getPhysicalParent(entityId);
               
                break;
            
            case 53: 
                // Reuses the ids variable declared in case 38; the shared switch scope makes that
                // declaration visible here.
                ids = this.dcm.getImmediateLogicalPredecessors(entityId);                                
                dcmResult.entityIds = ids;
                
                break;
                            
            case 54: 
                // Returns enclosure and blade information for the entity in one result field.
                dcmResult.enclosureBladeInfo = 
                    this.dcm.getEnclosureAndBladeInfo(entityId);
                
                break;
            
            case 55: 
                // Sends only the entity id; nothing beyond the type is filled in the result.
                this.dcm.launchPTU(entityId);
                
                break;
            
            case 70: 
                // Writes one global property directly; this.configuration is not updated.
                this.dcm.setGlobalProperty(dcmPack.globalProperty, dcmPack.globalPropertyValue);
                
                break;
                
            case 71:                
                dcmResult.globalProperty = 
                    this.dcm.getGlobalProperty(dcmPack.globalProperty);
                
                break;
            
            case 72: 
                // The cache changes only after the server call returns, so a failed call leaves
                // the cached state as it was.
                this.dcm.setCollectionState(dcmPack.collectionState);
                this.collectionState = dcmPack.collectionState;
                
                break;
                
            case 73:                
                // Refreshes the cached state from the server and returns it.
                this.collectionState = this.dcm.getCollectionState();
                dcmResult.collectionState = this.collectionState;
                
                break; 
            
            case 80: 
                // Paged form: the helper follows every enumeration handle and the result holds all
                // points as an array.
                List<PtData> ptDataList = this.getQueryData(entityId, dcmPack.queryType, 
                            dcmPack.aggregationLevel,
                            dcmPack.startTime, dcmPack.endTime, 
                            dcmPack.aggPeriod);
                
                dcmResult.ptData = ptDataList.toArray(new PtData[0]);                
                
                break;             
                
            case 81:
                // Single-page form: only the first EnumerationData is returned, with its handle;
                // further pages can be read with opcode 92.
                EnumerationData enumerationData = 
                        this.dcm.getQueryData(entityId, dcmPack.queryType, 
                dcmPack.aggregationLevel,
                startTimeXml, endTimeXml, 
                dcmPack.aggPeriod);
                
                dcmResult.enumerationData = enumerationData;               
                
                break;
            
            case 82:
                // Batch form for several entity ids at once; takes no aggregation level and
                // returns one page with its handle.
                enumerationData = 
                    this.dcm.getBatchQueryData(dcmPack.entityIds, 
                            dcmPack.queryType, 
                            startTimeXml, endTimeXml, 
                            dcmPack.aggPeriod);
                
                dcmResult.enumerationData = enumerationData;               
                
                break;
            
            case 83: 
                // Returns only the latest data for the query type, without time bounds.
                dcmResult.rawPtData = 
                this.dcm.getLatestQueryData(entityId, dcmPack.queryType);
                
                break;
                
            case 84:                
                // Raw dumps for metric types (84) and query types (85) fill enumerationRawData;
                // opcode 93 reads further raw pages by handle.
                dcmResult.enumerationRawData = this.dcm.dumpMetricData(entityId, 
                        dcmPack.metricType, 
                     startTimeXml, endTimeXml);
                
                break;
                
            case 85:                
                dcmResult.enumerationRawData = this.dcm.dumpMeasurementData(entityId, 
                        dcmPack.queryType, 
                     startTimeXml, endTimeXml);
                
                break;
                
            case 86:                
                // Latest metric data, the metric-type counterpart of opcode 83.
                dcmResult.rawPtData = this.dcm.getLatestMetricData(entityId, dcmPack.metricType);
                
                break;
                
            case 87: 
                // Paged metric read through getMetricData, returned as one array.
                ptDataList = this.getMetricData(entityId, dcmPack.metricType, 
                dcmPack.aggregationLevel,
                dcmPack.startTime, dcmPack.endTime, 
                dcmPack.aggPeriod);
                
                dcmResult.ptData = ptDataList.toArray(new PtData[0]);
                
                break;
        
            case 88:
                // Single-page metric read; the caller gets the handle for opcode 92.
                enumerationData = 
                        this.dcm.getMetricData(entityId, dcmPack.metricType, 
                                dcmPack.aggregationLevel,
                                startTimeXml, endTimeXml, 
                                dcmPack.aggPeriod);
                
                dcmResult.enumerationData = enumerationData;                
                
                break;
            
            case 89:
                // Batch metric read over the pack's entity ids.
                enumerationData = 
                    this.dcm.getBatchMetricData(dcmPack.entityIds, 
                            dcmPack.metricType, 
                            startTimeXml, endTimeXml, 
                            dcmPack.aggPeriod);
                
                dcmResult.enumerationData = enumerationData;               
                
                break;
                
            case 90: 
                // Ids below 1 are skipped, leaving ptData null.
                if (entityId < 1) {
                    break;
                }
                
                // Paged policy history through getPolicyHistory.
                ptDataList = this.getPolicyHistory(entityId, dcmPack.historyType, 
                dcmPack.aggregationLevel,
                dcmPack.startTime, dcmPack.endTime);
                dcmResult.ptData = ptDataList.toArray(new PtData[0]);
                
                break;
                
            case 91: 
                // Single-page policy history with its handle.
                enumerationData = 
                        this.dcm.getPolicyHistory(entityId, dcmPack.historyType, 
                                dcmPack.aggregationLevel,
                                startTimeXml, endTimeXml);

                dcmResult.enumerationData = enumerationData;                
                
                break;
            
            case 92: 
                // Reads one more page for a handle from an earlier single-page call; the page
                // carries the next handle, and the helpers above stop once it is not above zero.
                enumerationData = this.dcm.getNextData(dcmPack.enumerationHandle);
                dcmResult.enumerationData = enumerationData; 
                
                break;    
                
            case 93: 
                // Raw counterpart of opcode 92, reading the next page of a raw dump.
                dcmResult.enumerationRawData = this.dcm.getNextRawData(dcmPack.enumerationHandle);
                
                break; 
            
            case 94: 
                // Lists the aggregation periods available for a metric type within the time range.
                List<AggregationPeriod> aggregationPeriods = 
                this.dcm.getMetricAggregationPeriodList(startTimeXml, endTimeXml, dcmPack.metricType);
                
                dcmResult.aggregationPeriods = aggregationPeriods.toArray(new AggregationPeriod[0]);                
                
                break;
                
            case 95: 
                // Same for a query type.
                aggregationPeriods = 
                this.dcm.getQueryAggregationPeriodList(startTimeXml, endTimeXml, dcmPack.queryType);
                
                dcmResult.aggregationPeriods = aggregationPeriods.toArray(new AggregationPeriod[0]);                
                
                break;
                            
            case 96:                
                // Opcodes 96 to 99 read or reset per-entity power estimates; the reset forms fill
                // nothing in the result.
                dcmResult.activeIdlePowerEstimationValue = this.dcm.getActiveIdlePowerEstimation(entityId);
                
                break;
                
            case 97:                
                this.dcm.resetActiveIdlePowerEstimation(entityId);
                
                break;
                
            case 98:                
                dcmResult.observedMaxPower = 
                this.dcm.getObservedMaxPower(entityId);
                
                break;
                
            case 99:                
                this.dcm.resetObservedMaxPower(entityId);
                
                break;
            
            case 100:                
                // Opcodes 100 to 102 use the pack's groupId, not entityId, together with the two
                // temperature values.
                dcmResult.coolingIndicator = this.dcm.getCoolingIndicator(groupId, 
                        dcmPack.allowedTemperature, 
                        dcmPack.recommendedTemperature);
                
                break;
                
            case 101:                
                dcmResult.coolingIndicator = this.dcm.getOverCoolingIndicator(groupId, 
                        dcmPack.allowedTemperature, 
                        dcmPack.recommendedTemperature);
                
                break;
            
            case 102:                
                // Returns the temperature rise for the group.
                dcmResult.temperatureRise = this.dcm.getTemperatureRise(groupId);
                
                break;
                
            case 103:                
                // Workload operations use serverId, srcId and dstId from the pack rather than
                // entityId; aggPeriod is passed through.
                dcmResult.workloadPattern = 
                    this.dcm.getWorkloadPattern(dcmPack.serverId, dcmPack.aggPeriod);
                
                break;
                
            case 104: 
                dcmResult.score = this.dcm.evaluateServerForWorkload(dcmPack.serverId, 
                        dcmPack.workloadPattern, 
                        dcmPack.aggPeriod);
                
                break;   
            
            case 105: 
                List<ServerScore> serverScores = 
                this.dcm.rankServersForWorkload(dcmPack.workloadPattern, dcmPack.aggPeriod);
                
                // Ranked scores are converted from the returned list to an array for the result.
                dcmResult.serverScores = serverScores.toArray(new ServerScore[0]);
                
                break;  
            
            case 106: 
                dcmResult.score = this.dcm.evaluateServerForMigration(dcmPack.srcId, dcmPack.dstId, 
                        dcmPack.aggPeriod);
                
                break;
                
            case 107: 
                // Ranks candidate servers for moving the workload of srcId.
                serverScores = 
                this.dcm.rankServersForMigration(dcmPack.srcId, dcmPack.aggPeriod);
                
                dcmResult.serverScores = serverScores.toArray(new ServerScore[0]);
                
                break;                  
            
            case 108:
                // Starting (108) and stopping (109) power-distribution collection fill nothing in
                // the result; opcode 110 reads the distribution.
                this.dcm.startCollectingPowerDistribution(entityId);
                
                break;
                
            case 109:
                this.dcm.stopCollectingPowerDistribution(entityId);
                
                break;
                
            case 110:
                dcmResult.powerDistributionInfo = 
                    this.dcm.getPowerDistribution(entityId);
                
                break;
            
            case 111:
                // Inlet temperature distribution uses its own result field, separate from the
                // power distribution.
                dcmResult.measurementDistributionInfo =
                    this.dcm.getInletTemperatureDistribution(entityId);                                             
                
                break;
                
            case 112:
                List<TemperatureHealthSensorData> temperatureHealthSensorDatas = 
                        this.dcm.getServerComponentTemperatureHealthStatus(entityId);                                             
                // List results from the port are copied into arrays for the result, here and in
                // the cases below.
                dcmResult.temperatureHealthSensorDatas = temperatureHealthSensorDatas.toArray(new TemperatureHealthSensorData[0]);
                
                break;
                
            case 113:
                List<TelemetryData> telemetryDatas = this.dcm.getLatestTelemetry(entityId);                                             
                dcmResult.telemetryDatas = telemetryDatas.toArray(new TelemetryData[0]);
                
                break;
                
            case 114:             
                // Reuses ids from case 38 for the list of unhealthy entity ids.
                ids = this.dcm.getLatestUnhealthyEntities();
                dcmResult.entityIds = ids;
                
                break;
                
            case 115:             
                List<HealthData> latestUnhealthyEntityData = this.dcm.getLatestUnhealthyEntityData();
                dcmResult.healthDatas = latestUnhealthyEntityData.toArray(new HealthData[0]);
                
                break;
                
            case 116:             
                // Reuses the list variable from case 115; the pack's type selects the kind of
                // health data for the given ids.
                latestUnhealthyEntityData = 
                    this.dcm.getLatestHealthDataById(dcmPack.entityIds, dcmPack.type);     
                dcmResult.healthDatas = latestUnhealthyEntityData.toArray(new HealthData[0]);
                
                break;
                
            case 130:
                // Registers a handler and returns its id, which opcodes 131, 132 and 133 then take
                // from the pack.
                dcmResult.eventHandlerId = this.dcm.subscribeEventHandler(dcmPack.eventHandler);
                
                break;
                
            case 131:             
                // Fetches the authentication key for a subscribed handler by id.
                dcmResult.eventMessageAuthenticationKey = 
                    this.dcm.getEventMessageAuthenticationKey(dcmPack.eventHandlerId);
                
                break;        
                
            case 132:             
                this.dcm.unsubscribeEventHandler(dcmPack.eventHandlerId);
                
                break; 
                
            case 133: 
                dcmResult.eventHandler = this.dcm.getEventHandler(dcmPack.eventHandlerId);
                
                break; 
                
            case 134: 
                // Returns ids only; opcode 135 returns "id,handler" strings.
                List<Integer> eventHandlerIds = this.dcm.enumerateEventHandlers();                
                
                dcmResult.eventHandlerIds = eventHandlerIds;
                
                break;
            
            case 135:
                String[] eventHandlerStrs = this.enumerateEventHandlers();                
                
                dcmResult.eventHandlers = eventHandlerStrs;
                // Also caches the strings for getEventHandlers.
                this.eventHandlers = eventHandlerStrs;
                
                break;
                
            case 136:             
                // Subscribes (136) or unsubscribes (137) the pack's list of predefined event
                // types.
                this.dcm.subscribePredefinedEvent(dcmPack.predefinedEventTypes); 
                
                break; 
                
            case 137:             
                this.dcm.unsubscribePredefinedEvent(dcmPack.predefinedEventTypes); 
                
                break; 
                
            case 138:             
                List<PredefinedEventType> predefinedEventTypeList =
                    this.dcm.getPredefinedEventTypes(); 
                                
                // Caches the types for getPredefinedEventTypes and returns the same array.
                this.predefinedEventTypes = predefinedEventTypeList.toArray(new PredefinedEventType[0]);
                dcmResult.predefinedEventType = this.predefinedEventTypes;
                
                break;   
                
            case 139:    
                DcmCustomEvent dcmCustomEvent = dcmPack.dcmCustomEvent;
                
                // Returns the event id the service assigns; the pack's DcmCustomEvent is not
                // updated with it.
                dcmResult.eventId = this.dcm.defineCustomEvent(
                        dcmCustomEvent.getEntityId(),
                        dcmCustomEvent.getEventType(),
                        dcmCustomEvent.getConditionOperator(),
                        dcmCustomEvent.getThreshold(),
                        dcmCustomEvent.getEvalPeriod(),
                        dcmCustomEvent.getEventDescription(),
                        dcmCustomEvent.isEnable());
                
                break;  
                
            case 140:          
                this.dcm.removeCustomEvent(
                        dcmPack.eventId);
                
                break;  
                
            case 141:    
                dcmCustomEvent = dcmPack.dcmCustomEvent;
                
                // Only threshold, evaluation period and description are sent; entity, event type
                // and operator are not changed here, and the enabled flag goes through opcode 146.
                this.dcm.updateCustomEvent(
                        dcmCustomEvent.getId(),
                        dcmCustomEvent.getThreshold(),
                        dcmCustomEvent.getEvalPeriod(),
                        dcmCustomEvent.getEventDescription());
                
                break;    
                
            case 142:    
                // Built as in enumerateCustomEvents: data wrapped, then id and enabled flag set
                // from two further values.
                dcmCustomEvent = 
                    new DcmCustomEvent(this.dcm.getCustomEventData(dcmPack.eventId));
                dcmResult.dcmCustomEvent = dcmCustomEvent;
                dcmCustomEvent.setId(dcmPack.eventId);
                dcmCustomEvent.setEnable(this.dcm.getEventState(dcmPack.eventId));
                
                break; 
                
            case 143:                
                // Ids only; opcode 144 returns full wrappers.
                List<Integer> dcmCustomEventIds = 
                this.dcm.enumerateCustomEvents(entityId);
                
                dcmResult.dcmCustomEventIds = dcmCustomEventIds; 
                
                break;
                
            case 144:                
                // Costs 2n + 1 calls for n events through the helper.
                List<DcmCustomEvent> dcmCustomEvents = this.enumerateCustomEvents(entityId);
                
                dcmResult.dcmCustomEvents = dcmCustomEvents.toArray(new DcmCustomEvent[0]); 
                
                break;   
                
            case 145:    
                dcmResult.state = this.dcm.getEventState(dcmPack.eventId);
                
                break;    
                
            case 146:    
                dcmCustomEvent = dcmPack.dcmCustomEvent;
                // Uses the wrapper's id and enabled flag; other fields of the wrapper are ignored.
                this.dcm.setEventState(dcmCustomEvent.getId(), dcmCustomEvent.isEnable());
                
                break;  
            
            case 147:    
                dcmCustomEvent = dcmPack.dcmCustomEvent;
                
                // Same argument list as opcode 139, but creates a notification and returns its id.
                dcmResult.notificationId = this.dcm.defineNotification(
                        dcmCustomEvent.getEntityId(),
                        dcmCustomEvent.getEventType(),
                        dcmCustomEvent.getConditionOperator(),
                        dcmCustomEvent.getThreshold(),
                        dcmCustomEvent.getEvalPeriod(),
                        dcmCustomEvent.getEventDescription(),
                        dcmCustomEvent.isEnable());
                
                break;
            
            case 148:             
                this.dcm.removeNotification(
                        dcmPack.notificationId);
                
                break;
            
            case 149:             
                dcmCustomEvent = dcmPack.dcmCustomEvent;
                
                // Updates the same three fields as opcode 141, for a notification.
                this.dcm.updateNotification(
                        dcmCustomEvent.getId(),
                        dcmCustomEvent.getThreshold(),
                        dcmCustomEvent.getEvalPeriod(),
                        dcmCustomEvent.getEventDescription());
                
                break;
                
            case 150:    
                // Built from notification data and notification state for the pack's notification
                // id.
                dcmCustomEvent = 
                    new DcmCustomEvent(this.dcm.getNotificationData(dcmPack.notificationId));
                dcmResult.dcmCustomEvent = dcmCustomEvent;
                dcmCustomEvent.setId(dcmPack.notificationId);                
                dcmCustomEvent.setEnable(this.dcm.getNotificationState(
                        dcmPack.notificationId));
                
                break; 
                
            case 151:                
                // Reuses dcmCustomEventIds from case 143 for notification ids.
                dcmCustomEventIds = 
                    this.dcm.enumerateNotifications(entityId);
                
                dcmResult.dcmCustomEventIds = dcmCustomEventIds; 
                
                break;
                
            case 152:                
                // Reuses dcmCustomEvents from case 144.
                dcmCustomEvents = this.enumerateNotifications(entityId);
                
                dcmResult.dcmCustomEvents = dcmCustomEvents.toArray(new DcmCustomEvent[0]); 
                
                break;      
                
            case 153:    
                dcmResult.state = this.dcm.getNotificationState(dcmPack.notificationId);
                
                break;
                
            case 154:    
                dcmCustomEvent = dcmPack.dcmCustomEvent;
                // Uses the wrapper's id and enabled flag only.
                this.dcm.setNotificationState(dcmCustomEvent.getId(), dcmCustomEvent.isEnable());
                
                break;  
                
            case 180:    
                DcmPolicy dcmPolicy = dcmPack.dcmPolicy;
                
                // Creates a policy from the wrapper's fields, including its priority list, and
                // returns the new policy id.
                dcmResult.policyId = this.dcm.setPolicyEx(
                        dcmPolicy.getEntityId(),
                        dcmPolicy.getPolicyType(),
                        dcmPolicy.getThreshold(),
                        dcmPolicy.getReserveBudget(),
                        dcmPolicy.getPolicyDescription(),
                        dcmPolicy.isEnable(),
                        dcmPolicy.getPriorityList());
                
                break;
                
            case 181:    
                dcmPolicy = dcmPack.dcmPolicy;
                
                // Schedules an existing policy by its id with start and end times, hours and days
                // from the wrapper.
                this.dcm.schedulePolicy(dcmPolicy.getId(), dcmPolicy.getStartTime(), 
                        dcmPolicy.getEndTime(), dcmPolicy.getStartHour(), dcmPolicy.getEndHour(), dcmPolicy.getDays());
                
                break;
            
            case 182:    
                dcmPolicy = dcmPack.dcmPolicy;
                
                // The wrapper's update-priority flag is passed along with its priority list.
                this.dcm.updatePolicyEx(dcmPolicy.getId(),
                        dcmPolicy.getThreshold(),
                        dcmPolicy.getReserveBudget(),
                        dcmPolicy.getPolicyDescription(),
                        dcmPolicy.isUpdatePriorityLists(),  
                        dcmPolicy.getPriorityList());
                
                break;
                
            case 183:    
                this.dcm.removePolicy(dcmPack.policyId);
                
                break;
            
            case 184:    
                // Built from extended policy data, then given the pack's id and its state from
                // getPolicyState.
                dcmPolicy = 
                    new DcmPolicy(this.dcm.getPolicyDataEx(dcmPack.policyId));
                dcmResult.dcmPolicy = dcmPolicy;
                dcmPolicy.setId(dcmPack.policyId);
                dcmPolicy.setEnable(this.dcm.getPolicyState(dcmPack.policyId));
                
                break;
            
            case 185:                
                // Ids only; opcode 186 returns full wrappers.
                List<Integer> dcmPolicyIds = 
                    this.dcm.enumeratePolicies(entityId);
                
                dcmResult.dcmPolicyIds = dcmPolicyIds; 
                
                break;
                
            case 186:                
                // Costs 2n + 1 calls for n policies through the helper.
                List<DcmPolicy> dcmPolicies = this.enumeratePolicies(entityId);
                
                dcmResult.dcmPolicies = dcmPolicies.toArray(new DcmPolicy[0]); 
                
                break; 
                
            case 187:    
                dcmResult.state = this.dcm.getPolicyState(dcmPack.policyId);
                
                break;    
                
            case 188:    
                dcmPolicy = dcmPack.dcmPolicy;
                // Uses the wrapper's id and enabled flag only.
                this.dcm.setPolicyState(dcmPolicy.getId(), dcmPolicy.isEnable());
                
                break;  
            
            case 189:                
                // Reports whether the policy is active.
                dcmResult.isActive = this.dcm.isPolicyActive(dcmPack.policyId);
                
                break; 
            
            case 190:             
                // Power control for several entities (190, 191) or one server (192, 193); the off
                // forms also send the pack's powerOffOption.
                this.dcm.powerOn(dcmPack.entityIds); 
                
                break;
                
            case 191:             
                this.dcm.powerOff(dcmPack.entityIds,
                        dcmPack.powerOffOption); 
                
                break;
                
            case 192:             
                this.dcm.powerOnServer(dcmPack.serverId); 
                
                break;
                
            case 193:             
                this.dcm.powerOffServer(dcmPack.serverId,
                        dcmPack.powerOffOption); 
                
                break;
            
            case 194:             
                // Power-saving and workload tuning below act on entityId and fill nothing in the
                // result.
                this.dcm.startPowerSaving(entityId); 
                
                break;
                
            case 195:             
                this.dcm.stopPowerSaving(entityId); 
                
                break;
               
            case 196:             
                this.dcm.updateWorkloadIntensity(entityId, 
                        dcmPack.workload); 
                
                break;   
                
            case 197:             
                this.dcm.updatePerformanceFeedback(entityId, dcmPack.feedback);
                
                break;  
                
            case 198:             
                // Sends the pack's disableCoreNumber with the entity id.
                this.dcm.disableCore(entityId, 
                        dcmPack.disableCoreNumber); 
                
                break;    
                
            case 230:                
                // Caches the version for getVersion.
                this.version = this.dcm.getVersion();
                dcmResult.version = this.version;               
                
                break;      
                
            case 231:                
                // The XML calendar from the service is converted to a GregorianCalendar for the
                // result.
                dcmResult.systemTime = this.dcm.getSystemTime().toGregorianCalendar();
                
                break;     
                
            case 232:
                // Log lines for the pack's log type within the converted time range, copied into
                // an array.
                List<String> lstLog = this.dcm.getActionLogRecords(dcmPack.actionLogType, 
                        startTimeXml, endTimeXml);                
                
                dcmResult.logs = lstLog.toArray(new String[0]);              
                
                break;    
                
            case 233:
                // Returns a key handle that opcode 234 takes to delete the key.
                dcmResult.keyHandle = this.dcm.submitSecretKey(dcmPack.base64Key,  
                        dcmPack.algorithm);                
                
                break;    
                
            case 234:             
                this.dcm.deleteSecretKey(dcmPack.keyHandle);
                
                break;  
            case 235:                
                // Caches the connector list for getConnectorList and returns the same array.
                List<ConnectorInfo>  connectorInfos = this.dcm.getConnectorList();
                
                this.connectorList = connectorInfos.toArray(new ConnectorInfo[0]);
                dcmResult.connectorList = this.connectorList;             
                
                break;   
                
            case 236:                
                // Property set for the connector named by the pack's uname.
                List<PropertyEx> propertyExes = this.dcm.getConnectorPropertySet(dcmPack.uname);
                
                dcmResult.propertyExes = propertyExes.toArray(new PropertyEx[0]);             
                
                break;
                
            case 240:                
                // Opcodes 240 to 247 read real-time device data or switch single outlets; 242 and
                // 243 use the pack's port as the outlet.
                dcmResult.realTimeUpsData = this.dcm.getRealTimeUpsData(entityId);
                
                break;     
                
            case 241:                
                List<String> states = this.dcm.getOutletState(entityId);
                dcmResult.outletStates = states.toArray(new String[0]);
                
                break;  
                
            case 242: 
                this.dcm.powerOnOutlet(entityId, dcmPack.port);
                
                break;
                
            case 243: 
                this.dcm.powerOffOutlet(entityId, dcmPack.port);
                
                break;   
                
            case 244:                
                dcmResult.realTimePduData = this.dcm.getRealTimePduData(entityId);
                
                break;
                
            case 245:                
                List<ComponentFault> componentFaults = this.dcm.getRealTimeComponentFaults(entityId);
                dcmResult.componentFaults = componentFaults.toArray(new ComponentFault[0]);
                
                break;
                
            case 246:                
                // Walks SNMP data from the pack's oid on the entity.
                List<SnmpVariable> snmpVariables =                               
                    this.dcm.getRealTimeSnmpWalkData(entityId, dcmPack.oid);
                
                dcmResult.snmpVariables = snmpVariables.toArray(new SnmpVariable[0]);   
                
                break;
                
            case 247:                
                dcmResult.healthData = this.dcm.getRealtimeHealthDataById(entityId);
                
                break;
            
            case 270:                
                // Opcodes 270 to 281 list, add, update and remove server, network-device and
                // storage-device power profiles; the add forms return a profile id used by the
                // remove forms.
                List<ServerPowerProfile> serverPowerProfiles =   
                    this.dcm.enumerateServerPowerProfiles();
                
                dcmResult.serverPowerProfiles = serverPowerProfiles.toArray(new ServerPowerProfile[0]);                
                
                break;
                
            case 271:                
                List<NetworkDevicePowerProfile> networkDevicePowerProfiles =
                    this.dcm.enumerateNetworkDevicePowerProfiles();
                
                dcmResult.networkDevicePowerProfiles = networkDevicePowerProfiles.toArray(new NetworkDevicePowerProfile[0]);                
                
                break;      
                
            case 272:                
                List<StorageDevicePowerProfile> storageDevicePowerProfiles =                                      
                    this.dcm.enumerateStorageDevicePowerProfiles();
                
                dcmResult.storageDevicePowerProfiles = storageDevicePowerProfiles.toArray(new StorageDevicePowerProfile[0]);                
                
                break;   
                
            case 273:                
                dcmResult.profileId =
                    this.dcm.addServerPowerProfile(dcmPack.serverPowerProfile);
                
                break;      
                
            case 274:                
                dcmResult.profileId =
                    this.dcm.addNetworkDevicePowerProfile(dcmPack.networkDevicePowerProfile);
                
                break;      
                
            case 275:                
                dcmResult.profileId =
                    this.dcm.addStorageDevicePowerProfile(dcmPack.storageDevicePowerProfile);
                
                break;     
                
            case 276:                
                this.dcm.updateServerPowerProfile(dcmPack.serverPowerProfile);
                
                break;   
                
            case 277:                
                this.dcm.updateNetworkDevicePowerProfile(dcmPack.networkDevicePowerProfile);
                
                break;   
                
            case 278:                
                this.dcm.updateStorageDevicePowerProfile(dcmPack.storageDevicePowerProfile);
                
                break;   
                
            case 279:                
                this.dcm.removeServerPowerProfile(dcmPack.profileId);
                
                break;   
                
            case 280:                
                this.dcm.removeNetworkDevicePowerProfile(dcmPack.profileId);
                
                break;   
                
            case 281:                
                this.dcm.removeStorageDevicePowerProfile(dcmPack.profileId);
                
                break;   
                
            case 282:                
                // Evaluates one entity as a low-utilization server.
                dcmResult.evaluationResult = 
                    this.dcm.evaluateLowUtilizationServer(entityId);
                
                break;         
                
            case 283:                
                // Analyzes cooling for the pack's roomId.
                dcmResult.coolingStatusInfo = 
                    this.dcm.analyzeCoolingStatus(dcmPack.roomId);
                
                break;         
                
            case 284:                
                // Adds a power model from a description and utilization data and returns its id,
                // which opcodes 286 and 287 take as modelId.
                dcmResult.powerModelId =
                    this.dcm.addPowerModel(dcmPack.description, 
                            dcmPack.powerUtilizationDataList);
                
                break;         
                
            case 285:                
                List<ModelInfo> modelInfos = this.dcm.enumeratePowerModels();
                
                dcmResult.modelInfos = modelInfos.toArray(new ModelInfo[0]);                
                
                break;         
                
            case 286:                
                this.dcm.removePowerModel(dcmPack.modelId);                              
                
                break;         
                
            case 287:                
                dcmResult.predictedPower = 
                    this.dcm.predictPower(dcmPack.modelId, 
                            dcmPack.utilizationData);
                
                break;         
                
            case 288:                
                // Utilization metrics for several entities at the pack's percentile.
                List<UtilizationMetric> utilizationMetrics = 
                    this.dcm.getUtilizationMetrics(dcmPack.entityIds, 
                            dcmPack.percentile);
                
                dcmResult.utilizationMetrics = utilizationMetrics.toArray(new UtilizationMetric[0]);                
                
                break;      
                
            case 290:                
                List<PredictiveFanFailureInfo> fanFailureInfos = 
                    this.dcm.getLatestPredictiveFanFailure();
                
                // Latest predictive fan-failure data for all entities, copied into an array.
                dcmResult.PredictiveFanFailureInfos = fanFailureInfos.toArray(new PredictiveFanFailureInfo[0]);                
                
                break;       
                
            case 291:                 
                // Rebuilds (291) or reads the status of (292) the fan-failure model for an entity.
                this.dcm.rebuildFanFailureModel(entityId);                
                
                break;       
                
            case 292:                  
                dcmResult.fanFailureModelStatus = 
                    this.dcm.getFanFailureModelStatus(entityId);
                
                break;      
                
            // An unknown opcode makes no service call; the method still returns a result typed
            // with the opcode and notifies if update is set.
            default:
                break;
            }
        } catch (Exception_Exception | WebServiceException e) {
            // A server fault or a transport failure of the stubs (WebServiceException) reaches this
            // check; any other exception leaves the method without touching the flag and without
            // notifying observers.
            String msg = e.getMessage();
            // The message is lowercased once so the checks below ignore case.
            String msgLowerCase = msg.toLowerCase();
            
            // Counts as lost on "no route to host", or on "connection" together with "timed out",
            // "timeout" or "refused". "Connection refused: connect" matches; "Read timed out" does
            // not, because it lacks "connection".
            if ((msgLowerCase.contains("no route to host")) 
                    || ((msgLowerCase.contains("connection")) 
                            && ((msgLowerCase.contains("timed out")) 
                                    || (msgLowerCase.contains("timeout"))
                                    || msgLowerCase.contains("refused")))) {
                // Once set, later non-update calls return type -2 without reaching the server.
                setLostConnection(true);
                
                // Passes the shared stopDcmResult with type 1, not this call's result.
                this.changed(stopDcmResult);
            }
            
            dcmPack = null;
            
            // The original exception is always rethrown; only the flag and the notification depend
            // on the message.
            throw e;
        }
        
        
        // On success the result's type echoes the opcode, so a receiver can tell which operation
        // produced it.
        dcmResult.type = opCode;
        
        // Results go through changed only for update calls; other callers just get the return
        // value.
        if (update) {
            this.changed(dcmResult);
        }
        
        dcmPack = null;
        
        return dcmResult;        
    }
}
