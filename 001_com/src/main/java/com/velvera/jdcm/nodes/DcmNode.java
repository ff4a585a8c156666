/*
 * Holds the settings and readings of one managed entity in a node hierarchy, as strings, booleans
 * and ints that start out empty, false, zero or -1. The inherited type is read as an index into
 * EntityType. Together with the exact connectorUName string, it decides which fields copy takes
 * from another DcmNode and which "property,value" strings getElements emits. copy overwrites only
 * the fields its branch reaches, so every other field keeps its earlier value. parseCustomizedInfo
 * fills swPassword and swExpired from customizedInfo and reads bmcAddress, so both must be set
 * before it runs.
 */
package com.velvera.jdcm.nodes;

import com.intel.dcm.intf.wsdl.EntityProperty;
import com.intel.dcm.intf.wsdl.EntityType;
import com.velvera.jhierarchy.nodes.INode;
import com.velvera.jhierarchy.nodes.Node;
import com.velvera.jutility.util.SecretUtility;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Reuses the id, name and type kept by Node. getType() must be a valid EntityType ordinal, because
 * copy and getElements both index EntityType.values() with it, and an index out of range throws
 * ArrayIndexOutOfBoundsException.
 */
public class DcmNode extends Node
{
   /**
    * Is an int, so it starts at 0 rather than empty. copy takes it from the source for every
    * entity type, and every getElements layout emits it as the second entry, under DCM_SERVER_ID.
    */
   private int managementDcmServerId;
   /**
    * Like most String fields here, it starts as an empty string rather than null, so getElements
    * writes an empty value instead of the text null unless a setter stored null.
    */
   private String description = "";
   private String location = "";

   /**
    * Selects the branch in both copy and getElements by exact, case-sensitive equals against fixed
    * plugin class names. It must not be null, since both methods call equals on it before any
    * other check.
    */
   private String connectorUName = "";
   /**
    * copy always takes it, and every getElements layout emits it directly after connectorUName.
    * Both entries use the CONNECTOR_NAME property, so a consumer that reads the array in order
    * sees that key twice: first the connectorUName value, then this one.
    */
   private String connectorDName = "";
   /* SNMP/IPMI Authentication Information */
   private String snmpProtocol = "";
   private String snmpAddress = "";
   /**
    * Only the V3 branches of copy and getElements touch snmpUser and the two SNMP pass fields
    * below. V1, V2 and V2C use snmpCommunityString instead.
    */
   private String snmpUser = "";
   private String snmpCommunityString = "";
   private String snmpAuthenticationPass = "";
   private String snmpEncryptionPass = "";
   /**
    * Besides serving as the IPMI target, its bytes are the first argument of the decrypt call in
    * parseCustomizedInfo. Changing it after customizedInfo was written changes what that call
    * receives.
    */
   private String bmcAddress = "";
   private String bmcUser = "";
   private String bmcPassword = "";
   private String bmcKey = "";
   private String bmcMacAddress = "";
   private String bmcPort = "";
   /**
    * copy takes it together with the BMC fields in the IPMI branch, not in the SNMP branch. Only
    * the NodeManager/IPMI layout of getElements emits it.
    */
   private String snmpPort = "";
   /**
    * copy always takes it, but only the NodeManager/IPMI layout of getElements emits it, under
    * USER_DEFINED_TAG.
    */
   private String userDefinedTag = "";
   /* DCM dependent information */
   private String dcmServerAddress = "";
   /**
    * Ports here are kept as strings and are never parsed in this class, so a non-numeric value
    * passes through copy and getElements unchanged.
    */
   private String dcmServerPort = "";
   private String eventHandlerAddress = "";
   private String eventHandlerPort = "";
   /**
    * copy takes it only when the entity type is DCM_SERVER; for nodes and enclosures the target
    * keeps its own value. getElements writes it as true or false in the DCM server layout.
    */
   private boolean enableTls;
   /* Measurement Periods */
   private String powerMeasurementPeriod = "";
   private String thermalMeasurementPeriod = "";

   /* Information needed for get/set PDU power limit */
   private String pduPowerLimit = "";
   private String unmanagedEquipmentPower = "";
   /* Information needed for retrieving dimension related info */
   private String dimension = "";
   private String namePlatePwr = "";
   private String deratedPwr = "";
   /* Information needed for capabilities */
   private String capabilities= "";
   /* Information needed for node status */
   private String nodeStatus     = "";
   private String nodePolicyStatus = "";
   /* Information needed for node power limit */
   private String nodePowerLimit = "";
   /* Information belongs to blade enclosure */
   private String uuid = "";
   private String enclosureAddress = "";
   private String enclosureStatus = "";
   /* Information belongs to ssh */
   private String sshAddress = "";
   private String sshPort = "";
   private String sshUser = "";
   private String sshPassword = "";
   /* Information belongs to HTTPS */
   private String httpsAddress = "";
   private String httpsPort = "";
   /* HTTP basic authentication information */
   private String httpBasicUser = "";
   private String httpBasicPassword = "";
   /*blade form factor*/
   private String bladeFromFactor = "";
   /* Specific information for model */
   private String customizedProperty = "";
   private String customizedInfo = "";
   /* Platform ID */
   private String platformId = "";
   private String deviceType = "";
   private String deviceModel = "";
   /**
    * copy always takes it, but no getElements layout emits it.
    */
   private boolean authtenticateEntity;
   /* Power Estimation*/
   private String minPowerDraw = "";
   private String maxPowerDraw = "";
   /**
    * Like assetTag and serviceTag below, copy takes it for every entity type.
    * aggregationMultiplier, serviceTag and serialNumber appear in no getElements layout.
    */
   private String aggregationMultiplier = "";
   /* Cipher suite*/
   private String ipmiCipherSuite = "";

   private String assetTag = "";
   private String powerEstimator = "";

   private String ucsUser = "";
   private String ucsPassword = "";

   private String distinguishedName = "";
   private String groupLimitOnEnclosure = "";
   private String mgmtConsoleURL = "";
   private String idracTag = "";

   /**
    * Together with idracTag, idracLocation and mgmtConsoleURL, copy takes it only for the two
    * dellIdrac connectors. Only their getElements layout emits it.
    */
   private String nodeIdracType = "";

   /**
    * The inband fields are taken by copy only for the WMIWindowsPlugin connector, and only the WMI
    * layout of getElements emits them.
    */
   private String inbandAddress = "";
   private String inbandOsType = "";
   /**
    * copy carries this value, but the WMI layout of getElements writes an empty value under
    * INBAND_PASSWORD instead of reading it.
    */
   private String inbandPassword = "";
   private String inbandUsername = "";
   private String inbandSshPort = "";

   private String requestedTimeout = "";

   private String fwVersion = "";
   private String bmcGuid = "";
   /**
    * copy takes both budget fields for NODE and ENCLOSURE entities. Every layout except the DCM
    * server and the SNMP node layouts carries MAX_PWR_BUDGET and MIN_PWR_BUDGET.
    */
   private String maxPowerBuget = "";
   private String minPowerBuget = "";
   private String mgmtProcessorType = "";
   private String reportInletTemp="";
   /**
    * Separate from bladeFromFactor, which has a different spelling. copy carries both fields
    * independently, and no getElements layout emits either.
    */
   private String bladeFormFactor = "";
   private String serviceTag = "";
   private String serialNumber = "";
   /**
    * copy takes it only for the Nm30Plugin and smcNMPlugin connectors; every other connector keeps
    * the target's value. Only the NodeManager/IPMI layout of getElements emits it, under
    * HARD_CAPPING.
    */
   private boolean hardCapping;
   /**
    * Holds the result of the decrypt call in parseCustomizedInfo. copy carries it as-is, and no
    * getElements layout emits it.
    */
   private String swPassword = "";
   /**
    * Starts at -1 so that "never parsed" differs from a parsed 0. parseCustomizedInfo overwrites
    * it with the integer after the first comma of customizedInfo, and copy carries it unchanged.
    */
   private int swExpired = -1;

   /**
    * copy always takes it, but only the NodeManager/IPMI layout of getElements emits it, under
    * EFFICIENT_LOWER_LIMIT.
    */
   private String efficientLowerLimit = "";

   private String tmmLicense ="";

   /**
    * The sol and vnc info and secret fields are copied for every entity type but emitted by no
    * getElements layout.
    */
   private String solInfo = "";
   private String solSecret = "";

   private String vncInfo = "";
   private String vncSecret = "";

   /**
    * The three mpcm fields are copied for every entity type and emitted by no getElements layout.
    * mpcmEnabled is a boolean, while the other two are strings.
    */
   private String mpcmCapable = "";
   private boolean mpcmEnabled;
   private String mpcmRequested = "";
   
   /**
    * Like originalCapability, it is copied always but emitted only in the NodeManager/IPMI layout,
    * written as true or false under CAPABILITY_DISABLED.
    */
   private boolean capabilityDisabled;
   
   /**
    * pduMacAddress, outletNum and pduRating are carried by copy for every entity type and emitted
    * by no getElements layout.
    */
   private String pduMacAddress = "";
   
   private String originalCapability = "";
   
   private String idracLocation = "";
   
   private String outletNum = "";
   
   private String pduRating = "";
   
   /**
    * deviceSize, birthday and creationDate are copied for every type, but only the
    * NodeManager/IPMI layout of getElements emits them.
    */
   private String deviceSize = "";
   
   private String birthday = "";
   
   private String creationDate = "";
   
   /**
    * Makes this node a copy of another DcmNode, field by field. The identity fields come first,
    * then a branch chosen by entity type and connector, then the fields shared by all types. A
    * field outside the chosen branch keeps its old value in this node rather than being cleared,
    * so copying into a node that held another connector's data leaves that data in place.
    */
   @Override
   public void copy(INode n)
   {
      // Any INode that is not a DcmNode throws ClassCastException here, before anything is
      // changed.
      DcmNode otherNode = (DcmNode) n;
      // The type must be copied before the EntityType lookup below, because that lookup reads this
      // node's type, not the source's.
      setId(otherNode.getId());
      setName(otherNode.getName());
      setType(otherNode.getType());
      // connectorUName is assigned before any branch, because every branch below tests this node's
      // copy of it.
      managementDcmServerId = otherNode.getManagementDcmServerId();
      description = otherNode.getDescription();
      connectorUName = otherNode.getConnectorUName();
      connectorDName = otherNode.getConnectorDName();

      // The type is used as an ordinal. For example, type 0 maps to the first EntityType constant.
      // A type outside the enum's range throws ArrayIndexOutOfBoundsException after id, name, type
      // and the connector fields were already overwritten.
      EntityType entityType = EntityType.values()[this.getType()];
      // A NODE falls into exactly one connector branch, tested in order: the BMC/WMI group, blade
      // servers, the dummy connector, Cisco UCS, and otherwise SNMP.
      if (entityType.equals(EntityType.NODE))
      {
         // This group covers the NodeManager, IPMI, DCMI, both dellIdrac plugins and
         // WMIWindowsPlugin. Inside it, WMI gets inband credentials, while the others get BMC
         // access fields.
         if (connectorUName.equals("com.intel.dcm.plugin.smcNMPlugin")
               || connectorUName.equals("com.intel.dcm.plugin.Nm15Plugin")
               || connectorUName.equals("com.intel.dcm.plugin.Nm20Plugin")
               || connectorUName.equals("com.intel.dcm.plugin.Nm30Plugin") 
               || connectorUName.equals("com.intel.dcm.plugin.Ipmi20Plugin")
               || connectorUName.equals("com.intel.dcm.plugin.dellIdrac6Plugin")
               || connectorUName.equals("com.intel.dcm.plugin.dellIdrac7Plugin")
               || connectorUName.equals("com.intel.dcm.plugin.Dcmi10Plugin")
               || connectorUName.equals("com.intel.dcm.plugin.WMIWindowsPlugin"))
         {
            // WMI nodes take only the inband login fields, and none of the BMC fields.
            if(connectorUName.equals("com.intel.dcm.plugin.WMIWindowsPlugin"))
            {
               inbandOsType = otherNode.getInbandOsType();
               inbandAddress = otherNode.getInbandAddress();
               inbandUsername = otherNode.getInbandUsername();
               inbandPassword = otherNode.getInbandPassword();
               inbandSshPort = otherNode.getInbandSshPort();
            }
            else
            {
               /* Hard capping settings */
               if (connectorUName.equals("com.intel.dcm.plugin.Nm30Plugin")
                   || connectorUName.equals("com.intel.dcm.plugin.smcNMPlugin"))
               {
                  // For any other connector in this group, hardCapping keeps the target's previous
                  // value.
                  hardCapping = otherNode.isHardCapping();
               }
               /* Information for IPMI entity */
               bmcAddress = otherNode.getBmcAddress();
               bmcUser = otherNode.getBmcUser();
               bmcPassword = otherNode.getBmcPassword();
               bmcKey = otherNode.getBmcKey();
               bmcMacAddress = otherNode.getBmcMacAddress();
               bmcPort = otherNode.getBmcPort();
               snmpPort = otherNode.getSnmpPort();
               ipmiCipherSuite = otherNode.getIpmiCipherSuite();
               fwVersion = otherNode.getFwVersion();
               bmcGuid=otherNode.getBmcGuid();              
            }
            // Power draw bounds are taken for every connector in the group, WMI included.
            minPowerDraw=otherNode.getMinPowerDraw();
            maxPowerDraw=otherNode.getMaxPowerDraw();

            // The dellIdrac connectors add their own console and tag fields on top of the BMC
            // fields copied above.
            if(connectorUName.equals("com.intel.dcm.plugin.dellIdrac6Plugin")
                  || connectorUName.equals("com.intel.dcm.plugin.dellIdrac7Plugin"))
            {
               mgmtConsoleURL = otherNode.getMgmtConsoleURL();
               idracTag = otherNode.getIdracTag();
               nodeIdracType = otherNode.getNodeIdracType();
               mgmtProcessorType = otherNode.getMgmtProcessorType();
               idracLocation = otherNode.getIdracLocation();
            }

         }
         else if (connectorUName.equals("com.intel.dcm.plugin.ibmBladePlugin") 
               || connectorUName.equals("com.intel.dcm.plugin.hpBladeServerPlugin"))
         {
            // Blade server connectors take only the enclosure link; their BMC and SNMP fields stay
            // untouched.
            uuid = otherNode.getUuid();
            enclosureAddress = otherNode.getEnclosureAddress();
         }
         else if (connectorUName.equals("com.intel.dcm.plugin.DummyPlugin"))
         {
            // Nothing
         }
         else if (connectorUName.equals("com.intel.dcm.plugin.ciscoUCSPlugin"))
         {
            // Cisco UCS nodes take the HTTPS endpoint, the UCS login and the distinguished name.
            httpsAddress = otherNode.getHttpsAddress();
            httpsPort = otherNode.getHttpsPort();
            ucsUser = otherNode.getUcsUser();
            ucsPassword = otherNode.getUcsPassword();
            distinguishedName = otherNode.getDistinguishedName();
         }
         else
         {
            /* SNMP specific settings */
            snmpProtocol = otherNode.getSnmpProtocol();
            // Any NODE connector not named above is treated as SNMP. The protocol read from the
            // source then decides which credentials follow.
            snmpAddress = otherNode.getSnmpAddress();
            /* SNMP V1/V2 specific settings */
            if (snmpProtocol.equals("V1") || snmpProtocol.equals("V2")|| snmpProtocol.equals("V2C"))
            {
               // "V1", "V2" and "V2C" are matched exactly and case-sensitively. A protocol such as
               // "v2c" or "" copies neither the community string nor the V3 fields.
               snmpCommunityString = otherNode.getSnmpCommunityString();
            }
            /* SNMP V3 specific settings */
            else if (snmpProtocol.equals("V3"))
            {
               // V3 takes the user and both passwords but not the community string, so a previous
               // community string stays in the target.
               snmpUser = otherNode.getSnmpUser();
               snmpAuthenticationPass = otherNode.getSnmpAuthenticationPass();
               snmpEncryptionPass = otherNode.getSnmpEncryptionPass();
            }
         }
      }
      else if (entityType.equals(EntityType.ENCLOSURE))
      {
         // For enclosures, ibmAMMPlugin and hpBladeOAPlugin use SSH, while dellCMCPlugin uses
         // HTTPS basic authentication. Any other enclosure connector copies only the fields
         // outside this inner branch.
         if (connectorUName.equals("com.intel.dcm.plugin.ibmAMMPlugin")
             || connectorUName.equals("com.intel.dcm.plugin.hpBladeOAPlugin"))
         {
            sshAddress = otherNode.getSshAddress();
            sshPort = otherNode.getSshPort();
            sshUser = otherNode.getSshUser();
            sshPassword = otherNode.getSshPassword();
            groupLimitOnEnclosure = otherNode.getGroupLimitOnEnclosure();
            // groupLimitOnEnclosure is copied for both SSH enclosure connectors, but getElements
            // emits it only for hpBladeOAPlugin.
            mgmtProcessorType = otherNode.getMgmtProcessorType();
         }
         else if (connectorUName.equals("com.intel.dcm.plugin.dellCMCPlugin"))
         {
            httpsAddress = otherNode.getHttpsAddress();
            httpsPort = otherNode.getHttpsPort();
            httpBasicUser = otherNode.getHttpBasicUser();
            httpBasicPassword = otherNode.getHttpBasicPassword();
         }
         // Runs for every ENCLOSURE, whichever connector it has.
         enclosureStatus = otherNode.getEnclosureStatus();
      }
      else if (entityType.equals(EntityType.DCM_SERVER))
      {
         // DCM server entities take their endpoints, the TLS flag and both sampling periods. No
         // connector check applies here.
         dcmServerAddress=otherNode.getDcmServerAddress();
         dcmServerPort=otherNode.getDcmServerPort();
         eventHandlerAddress=otherNode.getEventHandlerAddress();
         eventHandlerPort=otherNode.getEventHandlerPort();
         enableTls=otherNode.isEnableTls();
         powerMeasurementPeriod=otherNode.getPowerMeasurementPeriod();
         thermalMeasurementPeriod=otherNode.getThermalMeasurementPeriod();
      }

      // PDU limit and unmanaged equipment power are copied for ENCLOSURE and DCM_SERVER but not
      // for NODE.
      if (entityType.equals(EntityType.ENCLOSURE))
      {
         pduPowerLimit = otherNode.getPduPowerLimit();
         unmanagedEquipmentPower = otherNode.getUnmanagedEquipmentPower();
      }
      else if(entityType.equals(EntityType.DCM_SERVER))
      {
         pduPowerLimit = otherNode.getPduPowerLimit();
         unmanagedEquipmentPower = otherNode.getUnmanagedEquipmentPower();
      }

      // Location and dimension are copied for every entity type.
      location = otherNode.getLocation();
      dimension = otherNode.getDimension();
      if (entityType.equals(EntityType.NODE))
      {
         // Nameplate and derated power are copied only for NODE, although getElements emits them
         // in every node layout.
         namePlatePwr = otherNode.getNamePlatePwr();
         deratedPwr = otherNode.getDeratedPwr();
      }

      if (entityType.equals(EntityType.NODE) || entityType.equals(EntityType.ENCLOSURE))
      {
         // Both power budget fields are copied for NODE and ENCLOSURE, and not for DCM_SERVER.
         maxPowerBuget = otherNode.getMaxPowerBuget();
         minPowerBuget = otherNode.getMinPowerBuget();
      }

      // From here to the end, every field is copied regardless of entity type or connector.
      capabilities = otherNode.getCapabilities();
      nodeStatus = otherNode.getNodeStatus();
      nodePolicyStatus = otherNode.getNodePolicyStatus();
      nodePowerLimit = otherNode.getNodePowerLimit();
      platformId = otherNode.getPlatformId();

      deviceType = otherNode.getDeviceType();
      deviceModel = otherNode.getDeviceModel();
      assetTag = otherNode.getAssetTag();
      powerEstimator = otherNode.getPowerEstimator();
      requestedTimeout = otherNode.getRequestedTimeout();
      customizedProperty = otherNode.getCustomizedProperty();
      customizedInfo = otherNode.getCustomizedInfo();
      bladeFromFactor = otherNode.getBladeFromFactor();
      bladeFormFactor = otherNode.getBladeFormFactor();
      // authtenticateEntity is copied as a plain boolean and is never derived from the credentials
      // above.
      authtenticateEntity = otherNode.isAuthtenticateEntity();
      aggregationMultiplier = otherNode.getAggregationMultiplier();
      serviceTag = otherNode.getServiceTag();
      serialNumber = otherNode.getSerialNumber();

      // The already decrypted swPassword and its expiry are copied directly, so the target does
      // not need parseCustomizedInfo afterwards unless its customizedInfo changes.
      swPassword = otherNode.getSwPassword();
      swExpired = otherNode.getSwExpired();
      efficientLowerLimit = otherNode.getEfficientLowerLimit();
      tmmLicense = otherNode.getTmmLicense();

      solInfo = otherNode.getSolInfo();
      solSecret = otherNode.getSolSecret();

      vncInfo = otherNode.getVncInfo();
      vncSecret = otherNode.getVncSecret();
      mpcmCapable = otherNode.getMpcmCapable();
      mpcmEnabled = otherNode.isMpcmEnabled();
      mpcmRequested = otherNode.getMpcmRequested();
      
      // The capability flags and PDU attachment fields are copied for every type, although only
      // some layouts of getElements emit them.
      capabilityDisabled = otherNode.isCapabilityDisabled();
      pduMacAddress = otherNode.getPduMacAddress();
      originalCapability = otherNode.getOriginalCapability();
      outletNum = otherNode.getOutletNum();
      pduRating = otherNode.getPduRating();
      deviceSize = otherNode.getDeviceSize();
      birthday = otherNode.getBirthday();
      creationDate = otherNode.getCreationDate();
      // Completes the overwrite; nothing after this line depends on the entity type.
      userDefinedTag = otherNode.getUserDefinedTag();
   }

   public String getAggregationMultiplier()
   {
      return aggregationMultiplier;
   }

   public String getAssetTag()
   {
      return assetTag;
   }

   public String getBirthday()
   {
      return birthday;
   }

   public String getBladeFormFactor()
   {
      return bladeFormFactor;
   }

   /**
    * Returns the field spelled bladeFromFactor, distinct from the value of getBladeFormFactor. The
    * two can differ, since their setters are independent.
    */
   public String getBladeFromFactor()
   {
      return bladeFromFactor;
   }

   /**
    * Its value at the moment parseCustomizedInfo runs is the one whose bytes that method passes to
    * the decrypt call.
    */
   public String getBmcAddress()
   {
      return bmcAddress;
   }

   public String getBmcGuid()
   {
      return bmcGuid;
   }

   public String getBmcKey()
   {
      return bmcKey;
   }

   public String getBmcMacAddress()
   {
      return bmcMacAddress;
   }

   public String getBmcPassword()
   {
      return bmcPassword;
   }

   public String getBmcPort()
   {
      return bmcPort;
   }

   public String getBmcUser()
   {
      return bmcUser;
   }

   public String getCapabilities()
   {
      return capabilities;
   }

   public String getConnectorDName()
   {
      return connectorDName;
   }

   /**
    * getElements reads the field directly for its connector tests, while callers outside the class
    * can only reach it through this getter.
    */
   public String getConnectorUName()
   {
      return connectorUName;
   }

   public String getCreationDate()
   {
      return creationDate;
   }

   public String getCustomizedInfo()
   {
      return customizedInfo;
   }

   public String getCustomizedProperty()
   {
      return customizedProperty;
   }

   public String getDcmServerAddress()
   {
      return dcmServerAddress;
   }

   public String getDcmServerPort()
   {
      return dcmServerPort;
   }

   public String getDeratedPwr()
   {
      return deratedPwr;
   }

   public String getDescription()
   {
      return description;
   }

   public String getDeviceModel()
   {
      return deviceModel;
   }

   public String getDeviceSize()
   {
      return deviceSize;
   }

   public String getDeviceType()
   {
      return deviceType;
   }

   public String getDimension()
   {
      return dimension;
   }

   public String getDistinguishedName()
   {
      return distinguishedName;
   }

   public String getEfficientLowerLimit()
   {
      return efficientLowerLimit;
   }

   /**
    * Flattens this node into an array of "KEY,value" strings. KEY is the string form of an
    * EntityProperty constant, or the literal "Id". The layout depends on entity type and
    * connector, as in copy. Every layout starts with Id and DCM_SERVER_ID and ends with
    * NODE_STATUS. Values are not escaped, so a value containing a comma yields an entry with
    * several commas. For example, a description "a,b" becomes DESCRIPTION followed by ",a,b".
    * Returns null when no branch matches.
    */
   public Object[] getElements()
   {
      // Stays null for a NODE whose connector is unlisted and whose snmpProtocol is not V1, V2,
      // V2C or V3. It also stays null for an ENCLOSURE with another connector, and for any other
      // EntityType, so callers must handle null.
      Object[] elems = null;
      // Same ordinal lookup as in copy. An out-of-range type throws before any array is built.
      EntityType entityType = EntityType.values()[this.getType()];

      // NODE branches are tested in this order: NodeManager/IPMI/DCMI, dellIdrac, blade, dummy,
      // Cisco UCS and WMI by connector name, and only then V1/V2/V2C and V3 by snmpProtocol.
      if (entityType.equals(EntityType.NODE))
      {
         // Unlike copy, this group leaves out the dellIdrac and WMI connectors, which get their
         // own layouts below. This is the only layout with BMC_PORT, SNMP_PORT, BMC_GUID,
         // HARD_CAPPING, USER_DEFINED_TAG, DEVICE_SIZE, BIRTHDAY and CREATION_DATE.
         if (this.connectorUName.equals("com.intel.dcm.plugin.smcNMPlugin")
            || this.connectorUName.equals("com.intel.dcm.plugin.Nm15Plugin")
            || this.connectorUName.equals("com.intel.dcm.plugin.Nm20Plugin")
            || this.connectorUName.equals("com.intel.dcm.plugin.Nm30Plugin")
            || this.connectorUName.equals("com.intel.dcm.plugin.Ipmi20Plugin")
            || this.connectorUName.equals("com.intel.dcm.plugin.Dcmi10Plugin"))
         {
            /* Place the 'Node (NodeManager/IPMI)' specific elements */
            elems = new Object[] {
                     "Id" + "," + String.valueOf(this.getId()),
                     EntityProperty.DCM_SERVER_ID + "," + this.getManagementDcmServerId(),
                     EntityProperty.PLATFORM_ID + "," + this.getPlatformId(),
                     EntityProperty.NAME + "," + this.getName(),
                     EntityProperty.DESCRIPTION + "," + this.getDescription(),
                     EntityProperty.LOCATION + "," + this.getLocation(),
                     EntityProperty.DEVICE_TYPE + "," + this.getDeviceType(),
                     EntityProperty.DEVICE_MODEL + "," + this.getDeviceModel(),
                     EntityProperty.DEVICE_SIZE + "," + this.getDeviceSize(),
                     EntityProperty.BIRTHDAY + "," + this.getBirthday(),
                     EntityProperty.CREATION_DATE + "," + this.getCreationDate(),
                     EntityProperty.ENTITY_TYPE + "," + EntityType.values()[this.getType()],
                     EntityProperty.CONNECTOR_NAME + "," + this.getConnectorUName(),
                     EntityProperty.CONNECTOR_NAME + "," + this.getConnectorDName(),
                     EntityProperty.BMC_ADDRESS + "," + this.getBmcAddress(),
                     EntityProperty.BMC_USER + "," + this.getBmcUser(),
                     EntityProperty.BMC_PASSWORD + "," + this.getBmcPassword(),
                     EntityProperty.BMC_KEY + "," + this.getBmcKey(),
                     EntityProperty.BMC_MAC_ADDRESS + "," + this.getBmcMacAddress(),
                     EntityProperty.FIRMWARE_VERSION + "," + this.getFwVersion(),
                     EntityProperty.BMC_GUID + "," + this.getBmcGuid(),
                     EntityProperty.BMC_PORT + "," + this.getBmcPort(),
                     EntityProperty.SNMP_PORT + "," + this.getSnmpPort(),
                     EntityProperty.USER_DEFINED_TAG + "," + this.getUserDefinedTag(),
                     EntityProperty.CAPABILITIES + "," + this.getCapabilities(),
                     EntityProperty.ORIGINAL_CAPABILITY + "," + this.getOriginalCapability(),
                     EntityProperty.CAPABILITY_DISABLED + "," + this.isCapabilityDisabled(),
                     EntityProperty.DIMENSION + "," + this.getDimension(),
                     EntityProperty.NAMEPLATE_PWR + "," + this.getNamePlatePwr(),
                     EntityProperty.DERATED_PWR + "," + this.getDeratedPwr(),
                     EntityProperty.ASSET_TAG + "," + this.getAssetTag(),
                     EntityProperty.PWR_ESTIMATOR + "," + this.getPowerEstimator(),
                     EntityProperty.MIN_POWER_DRAW + "," + this.getMinPowerDraw(),
                     EntityProperty.MAX_POWER_DRAW + "," + this.getMaxPowerDraw(),
                     EntityProperty.MAX_PWR_BUDGET + "," + this.getMaxPowerBuget(),
                     EntityProperty.MIN_PWR_BUDGET + "," + this.getMinPowerBuget(),
                     EntityProperty.NODE_PWR_LIMIT + "," + this.getNodePowerLimit(),
                     EntityProperty.IPMI_CIPHER_SUITE + "," + this.getIpmiCipherSuite(),
                     EntityProperty.EFFICIENT_LOWER_LIMIT + "," + this.getEfficientLowerLimit(),
                     EntityProperty.REQUESTED_TIMEOUT + "," + this.getRequestedTimeout(),
                     EntityProperty.HARD_CAPPING + "," + this.isHardCapping(),
                     EntityProperty.NODE_POLICY_STATUS + "," + this.getNodePolicyStatus(),
                     EntityProperty.NODE_STATUS + "," + this.getNodeStatus()};
         }
         else if (this.connectorUName.equals("com.intel.dcm.plugin.dellIdrac6Plugin")
                || this.connectorUName.equals("com.intel.dcm.plugin.dellIdrac7Plugin"))
         {
            // The dellIdrac layout keeps the BMC login, firmware and cipher suite, and adds the
            // iDRAC type, tag, location, console URL and management processor type. It omits the
            // BMC port, GUID and hard capping. The blade, dummy and Cisco UCS layouts that follow
            // share the common head and tail and differ only in their access fields.
            elems = new Object[] {
                     "Id" + "," + String.valueOf(this.getId()),
                     EntityProperty.DCM_SERVER_ID + "," + this.getManagementDcmServerId(),
                     EntityProperty.PLATFORM_ID + "," + this.getPlatformId(),
                     EntityProperty.NAME + "," + this.getName(),
                     EntityProperty.DESCRIPTION + "," + this.getDescription(),
                     EntityProperty.LOCATION + "," + this.getLocation(),
                     EntityProperty.DEVICE_TYPE + "," + this.getDeviceType(),
                     EntityProperty.DEVICE_MODEL + "," + this.getDeviceModel(),
                     EntityProperty.ENTITY_TYPE + "," + EntityType.values()[this.getType()],
                     EntityProperty.CONNECTOR_NAME + "," + this.getConnectorUName(),
                     EntityProperty.CONNECTOR_NAME + "," + this.getConnectorDName(),
                     EntityProperty.NODE_IDRAC_TYPE + "," + this.getNodeIdracType(),
                     EntityProperty.IDRAC_TAG + "," + this.getIdracTag(),
                     EntityProperty.IDRAC_LOCATION + "," + this.getIdracLocation(),
                     EntityProperty.MGMT_CONSOLE_URL + "," + this.getMgmtConsoleURL(),
                     EntityProperty.BMC_ADDRESS + "," + this.getBmcAddress(),
                     EntityProperty.BMC_USER + "," + this.getBmcUser(),
                     EntityProperty.BMC_PASSWORD + "," + this.getBmcPassword(),
                     EntityProperty.BMC_KEY + "," + this.getBmcKey(),
                     EntityProperty.BMC_MAC_ADDRESS + "," + this.getBmcMacAddress(),
                     EntityProperty.FIRMWARE_VERSION + "," + this.getFwVersion(),
                     EntityProperty.CAPABILITIES + "," + this.getCapabilities(),
                     EntityProperty.DIMENSION + "," + this.getDimension(),
                     EntityProperty.NAMEPLATE_PWR + "," + this.getNamePlatePwr(),
                     EntityProperty.DERATED_PWR + "," + this.getDeratedPwr(),
                     EntityProperty.ASSET_TAG + "," + this.getAssetTag(),
                     EntityProperty.MGMT_PROCESSOR_TYPE + "," + this.getMgmtProcessorType(),
                     EntityProperty.PWR_ESTIMATOR + "," + this.getPowerEstimator(),
                     EntityProperty.MIN_POWER_DRAW + "," + this.getMinPowerDraw(),
                     EntityProperty.MAX_POWER_DRAW + "," + this.getMaxPowerDraw(),
                     EntityProperty.MAX_PWR_BUDGET + "," + this.getMaxPowerBuget(),
                     EntityProperty.MIN_PWR_BUDGET + "," + this.getMinPowerBuget(),
                     EntityProperty.NODE_PWR_LIMIT + "," + this.getNodePowerLimit(),
                     EntityProperty.IPMI_CIPHER_SUITE + "," + this.getIpmiCipherSuite(),
                     EntityProperty.REQUESTED_TIMEOUT + "," + this.getRequestedTimeout(),
                     EntityProperty.NODE_POLICY_STATUS + "," + this.getNodePolicyStatus(),
                     EntityProperty.NODE_STATUS + "," + this.getNodeStatus()};
         }
         else if (this.connectorUName.equals("com.intel.dcm.plugin.ibmBladePlugin")
                  || this.connectorUName.equals("com.intel.dcm.plugin.hpBladeServerPlugin"))
         {
            /* Place the 'Node (Blade)' specific elements */
            elems = new Object[] {
                     "Id" + "," + String.valueOf(this.getId()),
                     EntityProperty.DCM_SERVER_ID + "," + this.getManagementDcmServerId(),
                     EntityProperty.PLATFORM_ID + "," + this.getPlatformId(),
                     EntityProperty.NAME + "," + this.getName(),
                     EntityProperty.DESCRIPTION + "," + this.getDescription(),
                     EntityProperty.LOCATION + "," + this.getLocation(),
                     EntityProperty.DEVICE_TYPE + "," + this.getDeviceType(),
                     EntityProperty.DEVICE_MODEL + "," + this.getDeviceModel(),
                     EntityProperty.ENTITY_TYPE + "," + EntityType.values()[this.getType()],
                     EntityProperty.CONNECTOR_NAME + "," + this.getConnectorUName(),
                     EntityProperty.CONNECTOR_NAME + "," + this.getConnectorDName(),
                     EntityProperty.UUID + "," + this.getUuid(),
                     EntityProperty.ENCLOSURE_ADDRESS + "," + this.getEnclosureAddress(),
                     EntityProperty.CAPABILITIES + "," + this.getCapabilities(),
                     EntityProperty.DIMENSION + "," + this.getDimension(),
                     EntityProperty.NAMEPLATE_PWR + "," + this.getNamePlatePwr(),
                     EntityProperty.DERATED_PWR + "," + this.getDeratedPwr(),
                     EntityProperty.ASSET_TAG + "," + this.getAssetTag(),
                     EntityProperty.MAX_PWR_BUDGET + "," + this.getMaxPowerBuget(),
                     EntityProperty.MIN_PWR_BUDGET + "," + this.getMinPowerBuget(),
                     EntityProperty.PWR_ESTIMATOR + "," + this.getPowerEstimator(),
                     EntityProperty.NODE_PWR_LIMIT + "," + this.getNodePowerLimit(),
                     EntityProperty.REQUESTED_TIMEOUT + "," + this.getRequestedTimeout(),
                     EntityProperty.NODE_POLICY_STATUS + "," + this.getNodePolicyStatus(),
                     EntityProperty.NODE_STATUS + "," + this.getNodeStatus()};
         }
         else if (this.connectorUName.equals("com.intel.dcm.plugin.DummyPlugin"))
         {
            /* Place the 'Node (Dummy)' specific elements */
            elems = new Object[] {
                     "Id" + "," + String.valueOf(this.getId()),
                     EntityProperty.DCM_SERVER_ID + "," + this.getManagementDcmServerId(),
                     EntityProperty.PLATFORM_ID + "," + this.getPlatformId(),
                     EntityProperty.NAME + "," + this.getName(),
                     EntityProperty.DESCRIPTION + "," + this.getDescription(),
                     EntityProperty.LOCATION + "," + this.getLocation(),
                     EntityProperty.DEVICE_TYPE + "," + this.getDeviceType(),
                     EntityProperty.DEVICE_MODEL + "," + this.getDeviceModel(),
                     EntityProperty.ENTITY_TYPE + "," + EntityType.values()[this.getType()],
                     EntityProperty.CONNECTOR_NAME + "," + this.getConnectorUName(),
                     EntityProperty.CONNECTOR_NAME + "," + this.getConnectorDName(),
                     EntityProperty.CAPABILITIES + "," + this.getCapabilities(),
                     EntityProperty.DIMENSION + "," + this.getDimension(),
                     EntityProperty.NAMEPLATE_PWR + "," + this.getNamePlatePwr(),
                     EntityProperty.DERATED_PWR + "," + this.getDeratedPwr(),
                     EntityProperty.ASSET_TAG + "," + this.getAssetTag(),
                     EntityProperty.MAX_PWR_BUDGET + "," + this.getMaxPowerBuget(),
                     EntityProperty.MIN_PWR_BUDGET + "," + this.getMinPowerBuget(),
                     EntityProperty.PWR_ESTIMATOR + "," + this.getPowerEstimator(),
                     EntityProperty.NODE_PWR_LIMIT + "," + this.getNodePowerLimit(),
                     EntityProperty.REQUESTED_TIMEOUT + "," + this.getRequestedTimeout(),
                     EntityProperty.NODE_POLICY_STATUS + "," + this.getNodePolicyStatus(),
                     EntityProperty.NODE_STATUS + "," + this.getNodeStatus()};
         }
         else if (this.connectorUName.equals("com.intel.dcm.plugin.ciscoUCSPlugin"))
         {
            /* Place the 'Node (Cisco UCS)' specific elements */
            elems = new Object[] {
                     "Id" + "," + String.valueOf(this.getId()),
                     EntityProperty.DCM_SERVER_ID + "," + this.getManagementDcmServerId(),
                     EntityProperty.PLATFORM_ID + "," + this.getPlatformId(),
                     EntityProperty.NAME + "," + this.getName(),
                     EntityProperty.DESCRIPTION + "," + this.getDescription(),
                     EntityProperty.LOCATION + "," + this.getLocation(),
                     EntityProperty.DEVICE_TYPE + "," + this.getDeviceType(),
                     EntityProperty.DEVICE_MODEL + "," + this.getDeviceModel(),
                     EntityProperty.ENTITY_TYPE + "," + EntityType.values()[this.getType()],
                     EntityProperty.CONNECTOR_NAME + "," + this.getConnectorUName(),
                     EntityProperty.CONNECTOR_NAME + "," + this.getConnectorDName(),
                     EntityProperty.HTTPS_ADDRESS + "," + this.getHttpsAddress(),
                     EntityProperty.HTTPS_PORT + "," + this.getHttpsPort(),
                     EntityProperty.UCS_USER + "," + this.getUcsUser(),
                     EntityProperty.UCS_PASSWORD + "," + this.getUcsPassword(),
                     EntityProperty.DISTINGUISHED_NAME + "," + this.getDistinguishedName(),
                     EntityProperty.CAPABILITIES + "," + this.getCapabilities(),
                     EntityProperty.DIMENSION + "," + this.getDimension(),
                     EntityProperty.NAMEPLATE_PWR + "," + this.getNamePlatePwr(),
                     EntityProperty.DERATED_PWR + "," + this.getDeratedPwr(),
                     EntityProperty.ASSET_TAG + "," + this.getAssetTag(),
                     EntityProperty.MAX_PWR_BUDGET + "," + this.getMaxPowerBuget(),
                     EntityProperty.MIN_PWR_BUDGET + "," + this.getMinPowerBuget(),
                     EntityProperty.PWR_ESTIMATOR + "," + this.getPowerEstimator(),
                     EntityProperty.NODE_PWR_LIMIT + "," + this.getNodePowerLimit(),
                     EntityProperty.REQUESTED_TIMEOUT + "," + this.getRequestedTimeout(),
                     EntityProperty.NODE_POLICY_STATUS + "," + this.getNodePolicyStatus(),
                     EntityProperty.NODE_STATUS + "," + this.getNodeStatus()};
         }
         else if (this.connectorUName.equals("com.intel.dcm.plugin.WMIWindowsPlugin"))
         {
            // INBAND_PASSWORD is written with an empty value here, whatever inbandPassword holds.
            // The two SNMP layouts after this one carry address, protocol and either the community
            // string or the V3 credentials. They have no ASSET_TAG or PWR_ESTIMATOR entry.
            elems = new Object[] {
                     "Id" + "," + String.valueOf(this.getId()),
                     EntityProperty.DCM_SERVER_ID + "," + this.getManagementDcmServerId(),
                     EntityProperty.PLATFORM_ID + "," + this.getPlatformId(),
                     EntityProperty.NAME + "," + this.getName(),
                     EntityProperty.DESCRIPTION + "," + this.getDescription(),
                     EntityProperty.LOCATION + "," + this.getLocation(),
                     EntityProperty.DEVICE_TYPE + "," + this.getDeviceType(),
                     EntityProperty.DEVICE_MODEL + "," + this.getDeviceModel(),
                     EntityProperty.ENTITY_TYPE + "," + EntityType.values()[this.getType()],
                     EntityProperty.CONNECTOR_NAME + "," + this.getConnectorUName(),
                     EntityProperty.CONNECTOR_NAME + "," + this.getConnectorDName(),
                     EntityProperty.INBAND_OS_TYPE + "," + this.getInbandOsType(),
                     EntityProperty.INBAND_ADDRESS + "," + this.getInbandAddress(),
                     EntityProperty.INBAND_USERNAME + "," + this.getInbandUsername(),
                     EntityProperty.INBAND_PASSWORD + "," + "",
                     EntityProperty.INBAND_SSH_PORT + "," + this.getInbandSshPort(),
                     EntityProperty.CAPABILITIES + "," + this.getCapabilities(),
                     EntityProperty.DIMENSION + "," + this.getDimension(),
                     EntityProperty.NAMEPLATE_PWR + "," + this.getNamePlatePwr(),
                     EntityProperty.DERATED_PWR + "," + this.getDeratedPwr(),
                     EntityProperty.ASSET_TAG + "," + this.getAssetTag(),
                     EntityProperty.PWR_ESTIMATOR + "," + this.getPowerEstimator(),
                     EntityProperty.MIN_POWER_DRAW + "," + this.getMinPowerDraw(),
                     EntityProperty.MAX_POWER_DRAW + "," + this.getMaxPowerDraw(),
                     EntityProperty.MAX_PWR_BUDGET + "," + this.getMaxPowerBuget(),
                     EntityProperty.MIN_PWR_BUDGET + "," + this.getMinPowerBuget(),
                     EntityProperty.NODE_PWR_LIMIT + "," + this.getNodePowerLimit(),
                     EntityProperty.REQUESTED_TIMEOUT + "," + this.getRequestedTimeout(),
                     EntityProperty.NODE_POLICY_STATUS + "," + this.getNodePolicyStatus(),
                     EntityProperty.NODE_STATUS + "," + this.getNodeStatus()
                  };
         }
         else if (this.getSnmpProtocol().equals("V1") || this.getSnmpProtocol().equals("V2")
                  || this.getSnmpProtocol().equals("V2C"))
         {
            /* Place the 'Node (SNMP V1/V2)' specific elements */
            elems = new Object[] {
                     "Id" + "," + String.valueOf(this.getId()),
                     EntityProperty.DCM_SERVER_ID + "," + this.getManagementDcmServerId(),
                     EntityProperty.PLATFORM_ID + "," + this.getPlatformId(),
                     EntityProperty.NAME + "," + this.getName(),
                     EntityProperty.DESCRIPTION + "," + this.getDescription(),
                     EntityProperty.LOCATION + "," + this.getLocation(),
                     EntityProperty.DEVICE_TYPE + "," + this.getDeviceType(),
                     EntityProperty.DEVICE_MODEL + "," + this.getDeviceModel(),
                     EntityProperty.ENTITY_TYPE + "," + EntityType.values()[this.getType()],
                     EntityProperty.CONNECTOR_NAME + "," + this.getConnectorUName(),
                     EntityProperty.CONNECTOR_NAME + "," + this.getConnectorDName(),
                     EntityProperty.SNMP_ADDRESS + "," + this.getSnmpAddress(),
                     EntityProperty.SNMP_PROTOCOL + "," + this.getSnmpProtocol(),
                     EntityProperty.SNMP_COMMUNITY_STRING + "," + this.getSnmpCommunityString(),
                     EntityProperty.CAPABILITIES + "," + this.getCapabilities(),
                     EntityProperty.DIMENSION + "," + this.getDimension(),
                     EntityProperty.NAMEPLATE_PWR + "," + this.getNamePlatePwr(),
                     EntityProperty.DERATED_PWR + "," + this.getDeratedPwr(),
                     EntityProperty.MAX_PWR_BUDGET + "," + this.getMaxPowerBuget(),
                     EntityProperty.MIN_PWR_BUDGET + "," + this.getMinPowerBuget(),
                     EntityProperty.NODE_PWR_LIMIT + "," + this.getNodePowerLimit(),
                     EntityProperty.REQUESTED_TIMEOUT + "," + this.getRequestedTimeout(),
                     EntityProperty.NODE_POLICY_STATUS + "," + this.getNodePolicyStatus(),
                     EntityProperty.NODE_STATUS + "," + this.getNodeStatus()};
         }
         else if (this.getSnmpProtocol().equals("V3"))
         {
            /* Place the 'Node (SNMP V3)' specific elements */
            elems = new Object[] {
                     "Id" + "," + String.valueOf(this.getId()),
                     EntityProperty.DCM_SERVER_ID + "," + this.getManagementDcmServerId(),
                     EntityProperty.PLATFORM_ID + "," + this.getPlatformId(),
                     EntityProperty.NAME + "," + this.getName(),
                     EntityProperty.DESCRIPTION + "," + this.getDescription(),
                     EntityProperty.LOCATION + "," + this.getLocation(),
                     EntityProperty.DEVICE_TYPE + "," + this.getDeviceType(),
                     EntityProperty.DEVICE_MODEL + "," + this.getDeviceModel(),
                     EntityProperty.ENTITY_TYPE + "," + EntityType.values()[this.getType()],
                     EntityProperty.CONNECTOR_NAME + "," + this.getConnectorUName(),
                     EntityProperty.CONNECTOR_NAME + "," + this.getConnectorDName(),
                     EntityProperty.SNMP_ADDRESS + "," + this.getSnmpAddress(),
                     EntityProperty.SNMP_PROTOCOL + "," + this.getSnmpProtocol(),
                     EntityProperty.SNMP_USER + "," + this.getSnmpUser(),
                     EntityProperty.SNMP_AUTHENTICATION_PASSWORD + "," + this.getSnmpAuthenticationPass(),
                     EntityProperty.SNMP_ENCRYPTION_PASSWORD + "," + this.getSnmpEncryptionPass(),
                     EntityProperty.CAPABILITIES + "," + this.getCapabilities(),
                     EntityProperty.DIMENSION + "," + this.getDimension(),
                     EntityProperty.NAMEPLATE_PWR + "," + this.getNamePlatePwr(),
                     EntityProperty.DERATED_PWR + "," + this.getDeratedPwr(),
                     EntityProperty.MAX_PWR_BUDGET + "," + this.getMaxPowerBuget(),
                     EntityProperty.MIN_PWR_BUDGET + "," + this.getMinPowerBuget(),
                     EntityProperty.NODE_PWR_LIMIT + "," + this.getNodePowerLimit(),
                     EntityProperty.REQUESTED_TIMEOUT + "," + this.getRequestedTimeout(),
                     EntityProperty.NODE_POLICY_STATUS + "," + this.getNodePolicyStatus(),
                     EntityProperty.NODE_STATUS + "," + this.getNodeStatus()};
         }
      }
      else if (entityType.equals(EntityType.ENCLOSURE))
      {
         // Each enclosure connector has its own layout. All three add PDU_PWR_LIMIT,
         // NAMEPLATE_PWR_UNMNGD_EQPMNT and ENCLOSURE_STATUS. Only hpBladeOAPlugin adds
         // GROUP_LIMIT_ON_ENCLOSURE, and dellCMCPlugin has HTTP basic credentials instead of SSH
         // and no MGMT_PROCESSOR_TYPE. The DCM server layout that follows has no PLATFORM_ID and
         // is the only one with server address, event handler, TLS and sampling periods.
         if (this.connectorUName.equals("com.intel.dcm.plugin.ibmAMMPlugin"))
         {
            /* Place the 'Enclosure (IBM)' specific elements */
            elems = new Object[] {
                     "Id" + "," + String.valueOf(this.getId()),
                     EntityProperty.DCM_SERVER_ID + "," + this.getManagementDcmServerId(),
                     EntityProperty.PLATFORM_ID + "," + this.getPlatformId(),
                     EntityProperty.NAME + "," + this.getName(),
                     EntityProperty.DESCRIPTION + "," + this.getDescription(),
                     EntityProperty.LOCATION + "," + this.getLocation(),
                     EntityProperty.DEVICE_TYPE + "," + this.getDeviceType(),
                     EntityProperty.DEVICE_MODEL + "," + this.getDeviceModel(),
                     EntityProperty.ENTITY_TYPE + "," + EntityType.values()[this.getType()],
                     EntityProperty.CONNECTOR_NAME + "," + this.getConnectorUName(),
                     EntityProperty.CONNECTOR_NAME + "," + this.getConnectorDName(),
                     EntityProperty.SSH_ADDRESS + "," + this.getSshAddress(),
                     EntityProperty.SSH_PORT + "," + this.getSshPort(),
                     EntityProperty.SSH_USER + "," + this.getSshUser(),
                     EntityProperty.SSH_PASSWORD + "," + this.getSshPassword(),
                     EntityProperty.CAPABILITIES + "," + this.getCapabilities(),
                     EntityProperty.DIMENSION + "," + this.getDimension(),
                     EntityProperty.ASSET_TAG + "," + this.getAssetTag(),
                     EntityProperty.MGMT_PROCESSOR_TYPE + "," + this.getMgmtProcessorType(),
                     EntityProperty.MAX_PWR_BUDGET + "," + this.getMaxPowerBuget(),
                     EntityProperty.MIN_PWR_BUDGET + "," + this.getMinPowerBuget(),
                     EntityProperty.PWR_ESTIMATOR + "," + this.getPowerEstimator(),
                     EntityProperty.PDU_PWR_LIMIT + "," + this.getPduPowerLimit(),
                     EntityProperty.NAMEPLATE_PWR_UNMNGD_EQPMNT + "," + this.getUnmanagedEquipmentPower(),
                     EntityProperty.NODE_PWR_LIMIT + "," + this.getNodePowerLimit(),
                     EntityProperty.REQUESTED_TIMEOUT + "," + this.getRequestedTimeout(),
                     EntityProperty.NODE_POLICY_STATUS + "," + this.getNodePolicyStatus(),
                     EntityProperty.ENCLOSURE_STATUS + "," + this.getEnclosureStatus(),
                     EntityProperty.NODE_STATUS + "," + this.getNodeStatus()};
         }
         else if (this.connectorUName.equals("com.intel.dcm.plugin.hpBladeOAPlugin"))
         {
            /* Place the 'Enclosure (HP)' specific elements */
            elems = new Object[] {
                     "Id" + "," + String.valueOf(this.getId()),
                     EntityProperty.DCM_SERVER_ID + "," + this.getManagementDcmServerId(),
                     EntityProperty.PLATFORM_ID + "," + this.getPlatformId(),
                     EntityProperty.NAME + "," + this.getName(),
                     EntityProperty.DESCRIPTION + "," + this.getDescription(),
                     EntityProperty.LOCATION + "," + this.getLocation(),
                     EntityProperty.DEVICE_TYPE + "," + this.getDeviceType(),
                     EntityProperty.DEVICE_MODEL + "," + this.getDeviceModel(),
                     EntityProperty.ENTITY_TYPE + "," + EntityType.values()[this.getType()],
                     EntityProperty.CONNECTOR_NAME + "," + this.getConnectorUName(),
                     EntityProperty.CONNECTOR_NAME + "," + this.getConnectorDName(),
                     EntityProperty.SSH_ADDRESS + "," + this.getSshAddress(),
                     EntityProperty.SSH_PORT + "," + this.getSshPort(),
                     EntityProperty.SSH_USER + "," + this.getSshUser(),
                     EntityProperty.SSH_PASSWORD + "," + this.getSshPassword(),
                     EntityProperty.CAPABILITIES + "," + this.getCapabilities(),
                     EntityProperty.DIMENSION + "," + this.getDimension(),
                     EntityProperty.ASSET_TAG + "," + this.getAssetTag(),
                     EntityProperty.MGMT_PROCESSOR_TYPE + "," + this.getMgmtProcessorType(),
                     EntityProperty.MAX_PWR_BUDGET + "," + this.getMaxPowerBuget(),
                     EntityProperty.MIN_PWR_BUDGET + "," + this.getMinPowerBuget(),
                     EntityProperty.PWR_ESTIMATOR + "," + this.getPowerEstimator(),
                     EntityProperty.PDU_PWR_LIMIT + "," + this.getPduPowerLimit(),
                     EntityProperty.NAMEPLATE_PWR_UNMNGD_EQPMNT + "," + this.getUnmanagedEquipmentPower(),
                     EntityProperty.NODE_PWR_LIMIT + "," + this.getNodePowerLimit(),
                     EntityProperty.GROUP_LIMIT_ON_ENCLOSURE + "," + this.getGroupLimitOnEnclosure(),
                     EntityProperty.REQUESTED_TIMEOUT + "," + this.getRequestedTimeout(),
                     EntityProperty.NODE_POLICY_STATUS + "," + this.getNodePolicyStatus(),
                     EntityProperty.ENCLOSURE_STATUS + "," + this.getEnclosureStatus(),
                     EntityProperty.NODE_STATUS + "," + this.getNodeStatus()};
         }
         else if (this.connectorUName.equals("com.intel.dcm.plugin.dellCMCPlugin"))
         {
            /* Place the 'Enclosure (Dell)' specific elements */
            elems = new Object[] {
                     "Id" + "," + String.valueOf(this.getId()),
                     EntityProperty.DCM_SERVER_ID + "," + this.getManagementDcmServerId(),
                     EntityProperty.PLATFORM_ID + "," + this.getPlatformId(),
                     EntityProperty.NAME + "," + this.getName(),
                     EntityProperty.DESCRIPTION + "," + this.getDescription(),
                     EntityProperty.LOCATION + "," + this.getLocation(),
                     EntityProperty.DEVICE_TYPE + "," + this.getDeviceType(),
                     EntityProperty.DEVICE_MODEL + "," + this.getDeviceModel(),
                     EntityProperty.ENTITY_TYPE + "," + EntityType.values()[this.getType()],
                     EntityProperty.CONNECTOR_NAME + "," + this.getConnectorUName(),
                     EntityProperty.CONNECTOR_NAME + "," + this.getConnectorDName(),
                     EntityProperty.HTTPS_ADDRESS + "," + this.getHttpsAddress(),
                     EntityProperty.HTTPS_PORT + "," + this.getHttpsPort(),
                     EntityProperty.HTTP_BASIC_USER+","+this.getHttpBasicUser(),
                     EntityProperty.HTTP_BASIC_PASSWORD+","+this.getHttpBasicPassword(),
                     EntityProperty.CAPABILITIES + "," + this.getCapabilities(),
                     EntityProperty.DIMENSION + "," + this.getDimension(),
                     EntityProperty.ASSET_TAG + "," + this.getAssetTag(),
                     EntityProperty.MAX_PWR_BUDGET + "," + this.getMaxPowerBuget(),
                     EntityProperty.MIN_PWR_BUDGET + "," + this.getMinPowerBuget(),
                     EntityProperty.PWR_ESTIMATOR + "," + this.getPowerEstimator(),
                     EntityProperty.PDU_PWR_LIMIT + "," + this.getPduPowerLimit(),
                     EntityProperty.NAMEPLATE_PWR_UNMNGD_EQPMNT + "," + this.getUnmanagedEquipmentPower(),
                     EntityProperty.NODE_PWR_LIMIT + "," + this.getNodePowerLimit(),
                     EntityProperty.REQUESTED_TIMEOUT + "," + this.getRequestedTimeout(),
                     EntityProperty.NODE_POLICY_STATUS + "," + this.getNodePolicyStatus(),
                     EntityProperty.ENCLOSURE_STATUS + "," + this.getEnclosureStatus(),
                     EntityProperty.NODE_STATUS + "," + this.getNodeStatus()};
         }
      }
      else if (entityType.equals(EntityType.DCM_SERVER))
      {
         /* Place the 'DCM Server' specific elements */
         elems = new Object[] {
                  "Id" + "," + String.valueOf(this.getId()),
                  EntityProperty.DCM_SERVER_ID + "," + this.getManagementDcmServerId(),
                  EntityProperty.NAME + "," + this.getName(),
                  EntityProperty.DESCRIPTION + "," + this.getDescription(),
                  EntityProperty.LOCATION + "," + this.getLocation(),
                  EntityProperty.DEVICE_TYPE + "," + this.getDeviceType(),
                  EntityProperty.DEVICE_MODEL + "," + this.getDeviceModel(),
                  EntityProperty.ENTITY_TYPE + "," + EntityType.values()[this.getType()],
                  EntityProperty.CONNECTOR_NAME + "," + this.getConnectorUName(),
                  EntityProperty.CONNECTOR_NAME + "," + this.getConnectorDName(),
                  EntityProperty.DCM_SERVER_ADDRESS + "," + this.getDcmServerAddress(),
                  EntityProperty.DCM_SERVER_PORT + "," + this.getDcmServerPort(),
                  EntityProperty.EVENT_HANDLER_HOST_ADDRESS + "," + this.getEventHandlerAddress(),
                  EntityProperty.EVENT_HANDLER_PORT + "," + this.getEventHandlerPort(),
                  EntityProperty.ENABLE_TLS + "," + this.isEnableTls(),
                  EntityProperty.SERVER_POWER_SAMPLING_PERIOD + ","+this.getPowerMeasurementPeriod(),
                  EntityProperty.SERVER_THERMAL_SAMPLING_PERIOD + ","+this.getThermalMeasurementPeriod(),
                  EntityProperty.CAPABILITIES + "," + this.getCapabilities(),
                  EntityProperty.DIMENSION + "," + this.getDimension(),
                  EntityProperty.PDU_PWR_LIMIT + "," + this.getPduPowerLimit(),
                  EntityProperty.NAMEPLATE_PWR_UNMNGD_EQPMNT + "," + this.getUnmanagedEquipmentPower(),
                  EntityProperty.NODE_PWR_LIMIT + "," + this.getNodePowerLimit(),
                  EntityProperty.REQUESTED_TIMEOUT + "," + this.getRequestedTimeout(),
                  EntityProperty.NODE_POLICY_STATUS + "," + this.getNodePolicyStatus(),
                  EntityProperty.NODE_STATUS + "," + this.getNodeStatus()};
      }

      // A fresh array is built on every call, so changing the returned array does not affect this
      // node's fields.
      return elems;
   }

   public String getEnclosureAddress()
   {
      return enclosureAddress;
   }

   public String getEnclosureStatus()
   {
      return enclosureStatus;
   }

   public String getEventHandlerAddress()
   {
      return eventHandlerAddress;
   }

   public String getEventHandlerPort()
   {
      return eventHandlerPort;
   }

   public String getFwVersion()
   {
      return fwVersion;
   }

   public String getGroupLimitOnEnclosure()
   {
      return groupLimitOnEnclosure;
   }

   public String getHttpBasicPassword()
   {
      return httpBasicPassword;
   }

   public String getHttpBasicUser()
   {
      return httpBasicUser;
   }

   public String getHttpsAddress()
   {
      return httpsAddress;
   }

   public String getHttpsPort()
   {
      return httpsPort;
   }

   public String getIdracLocation()
   {
      return idracLocation;
   }

   public String getIdracTag()
   {
      return idracTag;
   }

   public String getInbandAddress()
   {
      return inbandAddress;
   }

   public String getInbandOsType()
   {
      return inbandOsType;
   }

   public String getInbandPassword()
   {
      return inbandPassword;
   }

   public String getInbandSshPort()
   {
      return inbandSshPort;
   }

   public String getInbandUsername()
   {
      return inbandUsername;
   }

   public String getIpmiCipherSuite()
   {
      return ipmiCipherSuite;
   }

   public String getLocation()
   {
      return location;
   }

   /**
    * Returns 0 for a node on which neither setManagementDcmServerId nor copy has run.
    */
   public int getManagementDcmServerId()
   {
      return managementDcmServerId;
   }

   public String getMaxPowerBuget()
   {
      return maxPowerBuget;
   }

   public String getMaxPowerDraw()
   {
      return maxPowerDraw;
   }

   public String getMgmtConsoleURL()
   {
      return mgmtConsoleURL;
   }

   public String getMgmtProcessorType()
   {
      return mgmtProcessorType;
   }

   public String getMinPowerBuget()
   {
      return minPowerBuget;
   }

   public String getMinPowerDraw()
   {
      return minPowerDraw;
   }

   public String getMpcmCapable()
   {
      return mpcmCapable;
   }

   public String getMpcmRequested()
   {
      return mpcmRequested;
   }

   public String getNamePlatePwr()
   {
      return namePlatePwr;
   }

   public String getNodeIdracType()
   {
      return nodeIdracType;
   }

   public String getNodePolicyStatus()
   {
      return nodePolicyStatus;
   }

   public String getNodePowerLimit()
   {
      return nodePowerLimit;
   }

   public String getNodeStatus()
   {
      return nodeStatus;
   }

   public String getOriginalCapability() {
      return originalCapability;
   }

   public String getOutletNum() {
      return outletNum;
   }

   public String getPduMacAddress() {
      return pduMacAddress;
   }

   public String getPduPowerLimit()
   {
      return pduPowerLimit;
   }

   public String getPduRating() {
      return pduRating;
   }

   public String getPlatformId()
   {
      return platformId;
   }

   public String getPowerEstimator()
   {
      return powerEstimator;
   }

   public String getPowerMeasurementPeriod()
   {
      return powerMeasurementPeriod;
   }

   public String getReportInletTemp()
   {
      return reportInletTemp;
   }

   public String getRequestedTimeout()
   {
      return requestedTimeout;
   }

   public String getSerialNumber()
   {
      return serialNumber;
   }

   public String getServiceTag()
   {
      return serviceTag;
   }

   public String getSnmpAddress()
   {
      return snmpAddress;
   }

   public String getSnmpAuthenticationPass()
   {
      return snmpAuthenticationPass;
   }

   public String getSnmpCommunityString()
   {
      return snmpCommunityString;
   }

   public String getSnmpEncryptionPass()
   {
      return snmpEncryptionPass;
   }

   public String getSnmpPort()
   {
      return snmpPort;
   }

   /**
    * getElements uses this getter, not the field, to choose between the SNMP layouts. A null
    * protocol would throw NullPointerException there once no connector name has matched.
    */
   public String getSnmpProtocol()
   {
      return snmpProtocol;
   }

   public String getSnmpUser()
   {
      return snmpUser;
   }

   public String getSolInfo()
   {
      return solInfo;
   }

   public String getSolSecret()
   {
      return solSecret;
   }

   public String getSshAddress()
   {
      return sshAddress;
   }

   public String getSshPassword()
   {
      return sshPassword;
   }

   public String getSshPort()
   {
      return sshPort;
   }

   public String getSshUser()
   {
      return sshUser;
   }

   /**
    * Returns -1 until parseCustomizedInfo, copy or setSwExpired has replaced the initial value.
    */
   public int getSwExpired()
   {
      return swExpired;
   }

   /**
    * Holds whatever the decrypt call in parseCustomizedInfo returned, or a value set directly. It
    * stays empty until one of those runs.
    */
   public String getSwPassword()
   {
      return swPassword;
   }

   public String getThermalMeasurementPeriod()
   {
      return thermalMeasurementPeriod;
   }

   public String getTmmLicense()
   {
      return tmmLicense;
   }

   public String getUcsPassword()
   {
      return ucsPassword;
   }

   public String getUcsUser()
   {
      return ucsUser;
   }

   public String getUnmanagedEquipmentPower()
   {
      return unmanagedEquipmentPower;
   }

   public String getUserDefinedTag()
   {
      return userDefinedTag;
   }

   public String getUuid()
   {
      return uuid;
   }

   public String getVncInfo()
   {
      return vncInfo;
   }

   public String getVncSecret()
   {
      return vncSecret;
   }

   public boolean isAuthtenticateEntity()
   {
      return authtenticateEntity;
   }

   public boolean isCapabilityDisabled()
   {
      return capabilityDisabled;
   }

   /**
    * Meaningful for DCM_SERVER entities; copy leaves it unchanged for other types.
    */
   public boolean isEnableTls()
   {
      return enableTls;
   }

   /**
    * Exported only by the NodeManager/IPMI layout, and copied only for Nm30Plugin and smcNMPlugin
    * connectors.
    */
   public boolean isHardCapping()
   {
      return hardCapping;
   }

   public boolean isMpcmEnabled()
   {
      return mpcmEnabled;
   }

   /**
    * Splits customizedInfo at its first comma into a ciphertext and an expiry count. For example,
    * "xyz,30" sets swExpired to 30 and swPassword to the decryption of "xyz", with the bytes of
    * bmcAddress as the first argument. Any exception from the decrypt call propagates unchanged to
    * the caller.
    */
   public void parseCustomizedInfo() throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, 
   InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException
   {
      // The limit of 2 keeps every comma after the first inside token[1]. For example, "xyz,30,5"
      // yields "30,5", which then fails Integer.parseInt with NumberFormatException. A null
      // customizedInfo throws NullPointerException here.
      String[] token = customizedInfo.split(",", 2);
      // With no comma, including an empty customizedInfo, split returns one element, so both
      // fields keep their previous values.
      if (token.length < 2)
      {
         return;
      }
      // Runs before the decrypt call, so if decryption throws, swExpired already holds the new
      // count while swPassword keeps its old value. A non-numeric or out-of-int-range count throws
      // here, before either field changes.
      this.swExpired = Integer.parseInt(token[1]);
      // getBytes() with no argument encodes bmcAddress in the platform default charset, so a
      // non-ASCII address can give different bytes on different platforms.
      this.swPassword = SecretUtility.aESDecrypt(this.getBmcAddress().getBytes(), token[0]);
   }

   public void setAggregationMultiplier(String aggregationMultiplier)
   {
      this.aggregationMultiplier = aggregationMultiplier;
   }

   public void setAssetTag(String assetTag)
   {
      this.assetTag = assetTag;
   }

   public void setAuthtenticateEntity(boolean authtenticateEntity)
   {
      this.authtenticateEntity = authtenticateEntity;
   }

   public void setBirthday(String birthday)
   {
      this.birthday = birthday;
   }

   public void setBladeFormFactor(String bladeFormFactor)
   {
      this.bladeFormFactor = bladeFormFactor;
   }

   public void setBladeFromFactor(String bladeFromFactor)
   {
      this.bladeFromFactor = bladeFromFactor;
   }

   /**
    * Also changes what parseCustomizedInfo passes to its decrypt call, so set it before calling
    * that method.
    */
   public void setBmcAddress(String bmc_address)
   {
      this.bmcAddress = bmc_address;
   }

   public void setBmcGuid(String bmcGuid)
   {
      this.bmcGuid = bmcGuid;
   }

   public void setBmcKey(String bmc_key)
   {
      this.bmcKey = bmc_key;
   }

   public void setBmcMacAddress(String bmc_mac_address)
   {
      this.bmcMacAddress = bmc_mac_address;
   }

   /**
    * Stored and emitted as given: the NodeManager/IPMI and dellIdrac layouts of getElements write
    * this value verbatim under BMC_PASSWORD.
    */
   public void setBmcPassword(String bmc_password)
   {
      this.bmcPassword = bmc_password;
   }

   public void setBmcPort(String bmcPort)
   {
      this.bmcPort = bmcPort;
   }

   public void setBmcUser(String bmc_user)
   {
      this.bmcUser = bmc_user;
   }

   public void setCapabilities(String capabilities)
   {
      this.capabilities = capabilities;
   }

   /**
    * getElements writes this flag only in the NodeManager/IPMI layout.
    */
   public void setCapabilityDisabled(boolean capabilityDisabled) {
      this.capabilityDisabled = capabilityDisabled;
   }

   /**
    * Its value is emitted in every layout under CONNECTOR_NAME, right after the connectorUName
    * entry.
    */
   public void setConnectorDName(String connectorDName)
   {
      this.connectorDName = connectorDName;
   }

   /**
    * Changing the connector changes which layout getElements returns and which fields a later copy
    * takes. Passing null makes both methods throw NullPointerException at their first connector
    * test.
    */
   public void setConnectorUName(String connectorUName)
   {
      this.connectorUName = connectorUName;
   }

   public void setCreationDate(String creationDate)
   {
      this.creationDate = creationDate;
   }

   /**
    * Only stores the raw string; swPassword and swExpired change only when parseCustomizedInfo is
    * called afterwards.
    */
   public void setCustomizedInfo(String customizedInfo)
   {
      this.customizedInfo = customizedInfo;
   }

   public void setCustomizedProperty(String customizedProperty)
   {
      this.customizedProperty = customizedProperty;
   }

   public void setDcmServerAddress(String dcmServerAddress)
   {
      this.dcmServerAddress = dcmServerAddress;
   }

   public void setDcmServerPort(String dcmServerPort)
   {
      this.dcmServerPort = dcmServerPort;
   }

   public void setDeratedPwr(String deratedPwr)
   {
      this.deratedPwr = deratedPwr;
   }

   public void setDescription(String description)
   {
      this.description = description;
   }

   public void setDeviceModel(String deviceModel)
   {
      this.deviceModel = deviceModel;
   }

   /**
    * Only the NodeManager/IPMI layout of getElements emits this value.
    */
   public void setDeviceSize(String deviceSize)
   {
      this.deviceSize = deviceSize;
   }

   public void setDeviceType(String deviceType)
   {
      this.deviceType = deviceType;
   }

   public void setDimension(String dimension)
   {
      this.dimension = dimension;
   }

   public void setDistinguishedName(String distinguishedName)
   {
      this.distinguishedName = distinguishedName;
   }

   /**
    * Emitted only by the NodeManager/IPMI layout, under EFFICIENT_LOWER_LIMIT.
    */
   public void setEfficientLowerLimit(String efficientLowerLimit)
   {
      this.efficientLowerLimit = efficientLowerLimit;
   }

   /**
    * Written as true or false only in the DCM server layout of getElements.
    */
   public void setEnableTls(boolean enableTls)
   {
      this.enableTls = enableTls;
   }

   public void setEnclosureAddress(String enclosureAddress)
   {
      this.enclosureAddress = enclosureAddress;
   }

   public void setEnclosureStatus(String enclosureStatus)
   {
      this.enclosureStatus = enclosureStatus;
   }

   public void setEventHandlerAddress(String eventHandlerAddress)
   {
      this.eventHandlerAddress = eventHandlerAddress;
   }

   public void setEventHandlerPort(String eventHandlerPort)
   {
      this.eventHandlerPort = eventHandlerPort;
   }

   public void setFwVersion(String fwVersion)
   {
      this.fwVersion = fwVersion;
   }

   /**
    * Only the hpBladeOAPlugin enclosure layout emits this value.
    */
   public void setGroupLimitOnEnclosure(String groupLimitOnEnclosure)
   {
      this.groupLimitOnEnclosure = groupLimitOnEnclosure;
   }

   /**
    * For connectors other than Nm30Plugin and smcNMPlugin, a later copy into this node leaves the
    * value set here untouched.
    */
   public void setHardCapping(boolean hardCapping)
   {
      this.hardCapping = hardCapping;
   }

   public void setHttpBasicPassword(String httpBasicPassword)
   {
      this.httpBasicPassword = httpBasicPassword;
   }

   public void setHttpBasicUser(String httpBasicUser)
   {
      this.httpBasicUser = httpBasicUser;
   }

   public void setHttpsAddress(String httpsAddress)
   {
      this.httpsAddress = httpsAddress;
   }

   public void setHttpsPort(String httpsPort)
   {
      this.httpsPort = httpsPort;
   }

   public void setIdracLocation(String idracLocation)
   {
      this.idracLocation = idracLocation;
   }

   public void setIdracTag(String idracTag)
   {
      this.idracTag = idracTag;
   }

   public void setInbandAddress(String inbandAddress)
   {
      this.inbandAddress = inbandAddress;
   }

   public void setInbandOsType(String inbandOsType)
   {
      this.inbandOsType = inbandOsType;
   }

   /**
    * Kept and carried by copy for WMI connectors, but getElements never exports it.
    */
   public void setInbandPassword(String inbandPassword)
   {
      this.inbandPassword = inbandPassword;
   }

   public void setInbandSshPort(String inbandSshPort)
   {
      this.inbandSshPort = inbandSshPort;
   }

   public void setInbandUsername(String inbandUsername)
   {
      this.inbandUsername = inbandUsername;
   }

   public void setIpmiCipherSuite(String ipmiCipherSuite)
   {
      this.ipmiCipherSuite = ipmiCipherSuite;
   }

   public void setLocation(String location)
   {
      this.location = location;
   }

   /**
    * Any int is accepted; getElements writes it in decimal under DCM_SERVER_ID.
    */
   public void setManagementDcmServerId(int managementDcmServerId)
   {
      this.managementDcmServerId = managementDcmServerId;
   }

   public void setMaxPowerBuget(String maxPowerBuget)
   {
      this.maxPowerBuget = maxPowerBuget;
   }

   public void setMaxPowerDraw(String maxPowerDraw)
   {
      this.maxPowerDraw = maxPowerDraw;
   }

   public void setMgmtConsoleURL(String mgmtConsoleURL)
   {
      this.mgmtConsoleURL = mgmtConsoleURL;
   }

   /**
    * Emitted by the dellIdrac, ibmAMMPlugin and hpBladeOAPlugin layouts, but not by the
    * dellCMCPlugin layout.
    */
   public void setMgmtProcessorType(String mgmtProcessorType)
   {
      this.mgmtProcessorType = mgmtProcessorType;
   }

   public void setMinPowerBuget(String minPowerBuget)
   {
      this.minPowerBuget = minPowerBuget;
   }

   public void setMinPowerDraw(String minPowerDraw)
   {
      this.minPowerDraw = minPowerDraw;
   }

   public void setMpcmCapable(String mpcmCapable)
   {
      this.mpcmCapable = mpcmCapable;
   }

   public void setMpcmEnabled(boolean mpcmEnabled)
   {
      this.mpcmEnabled = mpcmEnabled;
   }

   public void setMpcmRequested(String mpcmRequested)
   {
      this.mpcmRequested = mpcmRequested;
   }

   public void setNamePlatePwr(String namePlatePwr)
   {
      this.namePlatePwr = namePlatePwr;
   }

   public void setNodeIdracType(String nodeIdracType)
   {
      this.nodeIdracType = nodeIdracType;
   }

   public void setNodePolicyStatus(String nodePolicyStatus)
   {
      this.nodePolicyStatus = nodePolicyStatus;
   }

   public void setNodePowerLimit(String nodePowerLimit)
   {
      this.nodePowerLimit = nodePowerLimit;
   }

   public void setNodeStatus(String nodeStatus)
   {
      this.nodeStatus = nodeStatus;
   }

   public void setOriginalCapability(String originalCapability) {
      this.originalCapability = originalCapability;
   }

   public void setOutletNum(String outletNum) {
      this.outletNum = outletNum;
   }

   public void setPduMacAddress(String pduMacAddress) {
      this.pduMacAddress = pduMacAddress;
   }

   /**
    * Emitted only for enclosures and DCM servers, matching the entity types for which copy takes
    * it.
    */
   public void setPduPowerLimit(String pduPowerLimit)
   {
      this.pduPowerLimit = pduPowerLimit;
   }

   public void setPduRating(String pduRating) {
      this.pduRating = pduRating;
   }

   public void setPlatformId(String platformId)
   {
      this.platformId = platformId;
   }

   /**
    * The parameter name differs from the field name, so the assignment needs no this qualifier.
    */
   public void setPowerEstimator(String estimator)
   {
      powerEstimator = estimator;
   }

   public void setPowerMeasurementPeriod(String powerMeasurementPeriod)
   {
      this.powerMeasurementPeriod = powerMeasurementPeriod;
   }

   public void setReportInletTemp(String reportInletTemp)
   {
      this.reportInletTemp = reportInletTemp;
   }

   public void setRequestedTimeout(String requestedTimeout)
   {
      this.requestedTimeout = requestedTimeout;
   }

   public void setSerialNumber(String serialNumber)
   {
      this.serialNumber = serialNumber;
   }

   public void setServiceTag(String serviceTag)
   {
      this.serviceTag = serviceTag;
   }

   public void setSnmpAddress(String snmpAddress)
   {
      this.snmpAddress = snmpAddress;
   }

   public void setSnmpAuthenticationPass(String snmpAuthenticationPass)
   {
      this.snmpAuthenticationPass = snmpAuthenticationPass;
   }

   public void setSnmpCommunityString(String snmpCommunityString)
   {
      this.snmpCommunityString = snmpCommunityString;
   }

   public void setSnmpEncryptionPass(String snmpEncryptionPass)
   {
      this.snmpEncryptionPass = snmpEncryptionPass;
   }

   public void setSnmpPort(String snmpPort)
   {
      this.snmpPort = snmpPort;
   }

   /**
    * Compared exactly against "V1", "V2", "V2C" and "V3" in copy and getElements, so a value in
    * another case selects no SNMP credentials and, when no connector name matches, makes
    * getElements return null.
    */
   public void setSnmpProtocol(String snmpProtocol)
   {
      this.snmpProtocol = snmpProtocol;
   }

   public void setSnmpUser(String snmpUser)
   {
      this.snmpUser = snmpUser;
   }

   public void setSolInfo(String solInfo)
   {
      this.solInfo = solInfo;
   }

   public void setSolSecret(String solSecret)
   {
      this.solSecret = solSecret;
   }

   public void setSshAddress(String sshAddress)
   {
      this.sshAddress = sshAddress;
   }

   public void setSshPassword(String sshPassword)
   {
      this.sshPassword = sshPassword;
   }

   public void setSshPort(String sshPort)
   {
      this.sshPort = sshPort;
   }

   public void setSshUser(String sshUser)
   {
      this.sshUser = sshUser;
   }

   /**
    * parseCustomizedInfo overwrites this value whenever customizedInfo contains a comma.
    */
   public void setSwExpired(int swExpired)
   {
      this.swExpired = swExpired;
   }

   /**
    * Overwritten by the next parseCustomizedInfo call that gets past its comma check and
    * successfully decrypts.
    */
   public void setSwPassword(String swPassword)
   {
      this.swPassword = swPassword;
   }

   public void setThermalMeasurementPeriod(String thermalMeasurementPeriod)
   {
      this.thermalMeasurementPeriod = thermalMeasurementPeriod;
   }

   /**
    * Carried by copy for every entity type, but emitted by no getElements layout.
    */
   public void setTmmLicense(String tmmLicense)
   {
      this.tmmLicense = tmmLicense;
   }

   public void setUcsPassword(String ucsPassword)
   {
      this.ucsPassword = ucsPassword;
   }

   public void setUcsUser(String ucsUser)
   {
      this.ucsUser = ucsUser;
   }

   public void setUnmanagedEquipmentPower(String unmanagedEquipmentPower)
   {
      this.unmanagedEquipmentPower = unmanagedEquipmentPower;
   }

   /**
    * Only the NodeManager/IPMI layout of getElements exports this tag.
    */
   public void setUserDefinedTag(String userDefinedTag)
   {
      this.userDefinedTag = userDefinedTag;
   }

   /**
    * copy takes uuid only for the ibmBladePlugin and hpBladeServerPlugin node connectors, and only
    * their layout emits it.
    */
   public void setUuid(String uuid)
   {
      this.uuid = uuid;
   }

   public void setVncInfo(String vncInfo)
   {
      this.vncInfo = vncInfo;
   }

   /**
    * Stored and copied for every entity type, but never included in the getElements output.
    */
   public void setVncSecret(String vncSecret)
   {
      this.vncSecret = vncSecret;
   }

}
