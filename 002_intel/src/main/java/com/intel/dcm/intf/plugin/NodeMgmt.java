package com.intel.dcm.intf.plugin;

import com.intel.dcm.intf.plugin.helpers.FirmwareSimpleUpdateTrackingIntf;
import com.intel.dcm.intf.plugin.helpers.Loadfactors;
import com.intel.dcm.intf.plugin.helpers.LocationInfo;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.PlatformEventData;
import com.intel.dcm.intf.plugin.helpers.PowerControlOption;
import com.intel.dcm.intf.plugin.helpers.SystemOnStatusData;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginInitializationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginUnsupportedOperationException;
import com.intel.dcm.util.DiagnosisTaskStatus;

import java.net.InetAddress;
import java.time.ZonedDateTime;
import java.util.Map;
import java.util.Properties;

/**
 * Plugin contract for managing one node. Methods without a body must be implemented. The defaults
 * fall into two groups. The SEL, sensor, timestamp and firmware methods check nceh and then report
 * PluginUnsupportedOperationException through it. discoverConnect, the diagnosis methods and the
 * Redfish methods throw PluginIllegalArgumentException("unsupported operation") at once and never
 * notify a handler. Callers must handle both outcomes.
 */
public interface NodeMgmt {
	/**
	 * Connect to a pre-registered node
	 * @param nceh NodeCommEventHandler containing resource and additional information regarding node management
	 * @throws PluginIllegalArgumentException 			unable to perform connect operation due to
	 *                                    			incorrect parameters passed. For example, when resource is not provided
	 *                                    			in nceh instance.
	 *                                    			
	 * @throws PluginInitializationException 			unable to perform connect operation due to
	 * 			                          			session initialization failure.
	 *
	 */
	void connect(NodeCommEventHandler nceh) throws PluginIllegalArgumentException, PluginInitializationException;

    /**
     * Connect to a non-managed node.
     * This method will be used if a "non-managed" node needs to be set to 
     * a managed state.
     * 
     * If the plugin treats nodes as always managed - no implementation of this interface is required.
     * 
     * @param nceh NodeCommEventHandler containing resource and additional information regarding node management
     * @throws PluginIllegalArgumentException          unable to perform connect operation due to
     *                                            incorrect parameters passed. For example, when resource is not provided
     *                                            in nceh instance.
     *                                               
     * @throws PluginInitializationException             unable to perform connect operation due to
     *                                                 session initialization failure.
     */
   
    default void discoverConnect(NodeCommEventHandler nceh) throws PluginIllegalArgumentException, PluginInitializationException
    {
        // Throws for every input, a null nceh included, and the handler is never called. The same
        // exception type is used for bad arguments, so only the message tells an unsupported call
        // apart.
        throw new PluginIllegalArgumentException("unsupported operation");
    }

	/**
	 * Disconnect from a pre-registered node
	 * @param nceh NodeCommEventHandler containing resource and additional information regarding node management
	 * @throws PluginIllegalArgumentException 			unable to perform disconnect operation due to
	 *                                    				incorrect parameters passed. For example, when resource is not provided
	 *                                    				in nceh instance.
	 *                                    		
	 */
	void disconnect(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;
	
	/**
	 * Get node System info store in FRU. This includes FRU and SDR records from BMC device
	 * This should be implemented asynchronously
	 * @param nceh NodeCommEventHandler containing resource and additional information regarding node management
	 * @throws PluginIllegalArgumentException 			unable to perform operation due to
	 *                                    				incorrect parameters passed. For example, when resource is not provided
	 *                                    				in nceh instance.
	 *                                    					
	 */
	void getNodeSysInfo(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;

	/**
	 * 	Get node System info bottom half store in FRU. This includes gathering more data from SNMP.
	 * This should be implemented synchronously
	 *    
	 * @param nceh NodeCommEventHandler containing resource and additional information regarding node management
	 * @throws PluginIllegalArgumentException 			unable to perform operation due to
	 *                                    				incorrect parameters passed. For example, when resource is not provided
	 *                                    				in nceh instance.
	 */
	void getNodeSysInfoBottomHalf(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;

	/**
	 * Set node destination address where platform events will be sent.
	 * @param nceh NodeCommEventHandler containing resource and additional information regarding node management
	 * @param pedInetAddress InetAddress of the platform event destination.
	 * @throws PluginIllegalArgumentException			unable to perform operation due to
	 *                                    				incorrect parameters passed. For example, when resource is not provided
	 *                                    				in nceh instance.
	 */
	void setNodeEventsDestinationAddress(NodeCommEventHandler nceh, InetAddress pedInetAddress) throws PluginIllegalArgumentException;
	
	/**
	 * Clears the platform event destination for a specified node.
	 * @param nceh NodeCommEventHandler containing resource and additional information regarding node management
	 * @throws PluginIllegalArgumentException			unable to perform operation due to
	 *                                    				incorrect parameters passed. For example, when resource is not provided
	 *                                    				in nceh instance.
	 */
	void clearNodeEventsDestinationAddress(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;
	
	/**
	 * Sends a test platform event to a specified node.
	 * 
	 * @param nceh NodeCommEventHandler containing resource and additional information regarding node management
	 * @throws PluginIllegalArgumentException			unable to perform operation due to
	 *                                    				incorrect parameters passed. For example, when resource is not provided
	 *                                    				in nceh instance.
	 */
	void sendTestPlatformEvent(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;
	
	/** * Verifies if the current settings of a node will allow the manager to get platform events.
	 * The results should be saved as a node property.
	 * @param nceh NodeCommEventHandler containing resource and additional information regarding node management.
	 * @param pedInetAddress InetAddress of the platform event destination.
	 * @throws PluginIllegalArgumentException 			unable to perform operation due to
	 *                                    				incorrect parameters passed. For example, when resource is not provided
	 *                                    				in nceh instance.
	 */
	void verifyEventRoute(NodeCommEventHandler nceh, InetAddress pedInetAddress) throws PluginIllegalArgumentException;

	/** Registers for receiving node Events from the specified/supported nodes data. */
	void registerOnEvents(NodeCommEventHandler nceh, NodeCapabilityType[] capabilityTypes) throws PluginIllegalArgumentException;
	
	/** DeRegisters for receiving node Events from the specified/supported nodes data. */
	void deregisterOnEvents(NodeCommEventHandler nceh, NodeCapabilityType[] capabilityTypes) throws PluginIllegalArgumentException;

	/**
	 * Get node System Event Log Chassis status.
	 * The results should be saved as a node property.
	 * 
	 * @param nceh NodeCommEventHandler containing resource and additional information regarding node management
	 * @throws PluginIllegalArgumentException 			unable to perform operation due to
	 *                                    				incorrect parameters passed. For example, when resource is not provided
	 *                                    				in nceh instance.
	 */
	void getNodeSelState(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;

	/**
	 * Get node on/off state.
	 * The results should be saved as a node property.
	 * 
	 * @param nceh NodeCommEventHandler containing resource and additional information regarding node management
	 * @throws PluginIllegalArgumentException 			unable to perform operation due to
	 *                                    				incorrect parameters passed. For example, when resource is not provided
	 *                                    				in nceh instance.
	 */
	void getNodePowerOnOffState(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;
	
	/**
	 * Set node power state.
	 * The results should be saved as a node property.
	 * 
	 * @param nceh NodeCommEventHandler containing resource and additional information regarding node management
	 * @param reportBootingFailure set true in case accorded errors need to be reported, or false otherwise.
	 * @throws PluginIllegalArgumentException 			unable to perform operation due to
	 *                                    				incorrect parameters passed. For example, when resource is not provided
	 *                                    				in nceh instance.
	 */
	void setNodePowerOnOffState(NodeCommEventHandler nceh, SystemOnStatusData systemOnStatusData, boolean reportBootingFailure) throws PluginIllegalArgumentException;
			
	/**
	 * Execute node power control.
	 * The results of the request will be returned via this NodeCommEventHandler.
	 * @param nceh userData must contain the selected power option to be executed
	 * @throws PluginIllegalArgumentException 			unable to perform operation due to
	 *                                    				incorrect parameters passed. For example, when resource is not provided
	 *                                    				in nceh instance.
	 */
	void executeNodePowerControl(NodeCommEventHandler nceh, PowerControlOption powerControlOption) throws PluginIllegalArgumentException;

	
	/**
	 * Parse the Platform event's message and extract the meaningful data to be 
	 * stored in the DB.
	 *  
	 * @param platformEventMessage The event message sent from the node.
	 * @return platform event object.
	 * @throws PluginIllegalArgumentException 			unable to perform operation due to
	 *                                    				incorrect parameters passed. For example, when platformEventMessage is null
	 *                                    				in nceh instance.
	 */
	PlatformEventData parsePlatformEvent(byte[] platformEventMessage) throws PluginIllegalArgumentException;

	/**
	 * Get the node SNMPEngineID.
	 * Must be called after node detection and before node shutdown.
	 * 
	 * @return snmpEngineId	The node SNMPEngineID 
	 */
	public byte[] getNodeSNMPEngineID();
	
	/**
	 * Set the node's explicit properties.
	 * @param props Explicit Properties
	 * @return initialized true if the SNMP agent has been successfully initialized
	 * @throws PluginIllegalArgumentException 			unable to perform operation due to
	 *                                    				incorrect parameters passed.
	 * @throws PluginInitializationException 			unable to perform operation due to
	 * 			                          				session initialization failure.
	 */
	boolean setNodeProperties(Properties props) throws PluginIllegalArgumentException, PluginInitializationException;
	
	/**
	 * Gets the node's capabilities from DB.
	 * @param nceh NodeCommEventHandler containing information regarding node to 
	 * 		       be retrieved and ways to report back retrieval results.
	 * @throws PluginIllegalArgumentException 			unable to perform operation due to
	 *                                    				incorrect parameters passed. For example, when resource is not provided
	 *                                    				in nceh instance.
	 */
	void getNodeCapabilities(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;

	/**
	 * Recycle a node Event's resource to its pre-defined user pool size.
	 * @param nceh NodeCommEventHandler containing information regarding operation.
	 * @param nodeEventUserPoolName node event user pool name.
	 * @throws PluginIllegalArgumentException 			unable to perform operation due to
	 *                                    				incorrect parameters passed. For example, when resource is not provided
	 *                                    				in nceh instance.
	 */
	void recycleNodeEventResource(NodeCommEventHandler nceh, String nodeEventUserPoolName) throws PluginIllegalArgumentException;
	
	/**
	 * Sets the node's location info.
	 * @param nceh NodeCommEventHandler containing information regarding operation.
	 * @throws PluginIllegalArgumentException 			unable to perform operation due to
	 *                                    				incorrect parameters passed. For example, when resource is not provided
	 *                                    				in nceh instance.
	 */
	void setNodeLocationInfo(NodeCommEventHandler nceh, LocationInfo locationInfo) throws PluginIllegalArgumentException;
	
	/**
	 * Gets the node's static CUPS data.
	 * @param nceh NodeCommEventHandler containing information regarding operation.
	 * @throws PluginIllegalArgumentException 			unable to perform operation due to
	 *                                    				incorrect parameters passed. For example, when resource is not provided
	 *                                    				in nceh instance.
	 */
	void getStaticCUPSData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;
	
	/**
	 * Gets the node's load factors.
	 *
	 * @param nceh The NodeCommEventHandler resource information.
	 * @throws PluginIllegalArgumentException Input parameter NodeCommunicationEventHandler
	 * is null or its resource is null.
	 */
	void getLoadfactors(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;

	/**
	 * Sets the node's load factors.
	 *
	 * @param nceh The NodeCommEventHandler resource information.
	 * @param loadfactors The load factors to set.
	 * @throws PluginIllegalArgumentException Input parameter NodeCommunicationEventHandler
	 * is null or its resource is null.
	 */
	void setLoadfactors(NodeCommEventHandler nceh, Loadfactors loadfactors) throws PluginIllegalArgumentException;

	/**
	 * Get node SEL log list, should be implemented synchronously
	 * @param nceh NodeCommEventHandler containing resource and additional information regarding node management
	 * @throws PluginIllegalArgumentException 			unable to perform getSelLogEntryList operation due to
	 *                                    				incorrect parameters passed. For example, when resource is not provided
	 *                                    				in nceh instance.
	 */
	default void getSelLogEntryList(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		// The null check must come before handleEvent, which dereferences nceh. A null handler is
		// thrown to the caller rather than reported.
		if(nceh == null) {
			throw new PluginIllegalArgumentException();
		}
		// Null goes in as the first argument and the unsupported-operation exception as the
		// second, so no data is delivered. The call returns normally, so the caller learns the
		// outcome only from the handler.
		nceh.handleEvent(null, new PluginUnsupportedOperationException());
	}
	
	/**
	 * Get node entity epoch time, should be implemented synchronously
	 * @param nceh NodeCommEventHandler containing resource and additional information regarding node management
	 * @throws PluginIllegalArgumentException 			unable to perform getEntityTimeStamp operation due to
	 *                                    				incorrect parameters passed. For example, when resource is not provided
	 *                                    				in nceh instance.
	 */
	default void getEntityTimeStamp(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		// Same pattern as getSelLogEntryList: throw on a null handler, otherwise report
		// unsupported through it.
		if(nceh == null) {
			throw new PluginIllegalArgumentException();
		}
		nceh.handleEvent(null, new PluginUnsupportedOperationException());
	}
	
	/**
	 * Get all sensor readings of the node (GenericSensorData[]), should be implemented synchronously
	 * @param nceh NodeCommEventHandler containing resource and additional information regarding node management
	 * @throws PluginIllegalArgumentException 			unable to perform getAllSensorData operation due to
	 *                                    				incorrect parameters passed. For example, when resource is not provided
	 *                                    				in nceh instance.
	 */
	default void getAllSensorData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		// Same pattern as getSelLogEntryList: throw on a null handler, otherwise report
		// unsupported through it.
		if(nceh == null) {
			throw new PluginIllegalArgumentException();
		}
		nceh.handleEvent(null, new PluginUnsupportedOperationException());
	}
	
	/**
	 * Get node time limited SEL log list. should be implemented synchronously
	 * @param nceh NodeCommEventHandler containing resource and additional information regarding node management
	 * @param dcmEndTimeStamp the end time stamp of the requested range.
	 * @param timeRangeSec the length of the requested time range in seconds.
	 * @throws PluginIllegalArgumentException 			unable to perform SEL log operation due to
	 *                                    				incorrect parameters passed. For example, when resource is not provided
	 *                                    				in nceh instance.
	 */
	default void getTimeLimitedSelLogEntryList(NodeCommEventHandler nceh, ZonedDateTime dcmEndTimeStamp, Long timeRangeSec) throws PluginIllegalArgumentException {
		// This default never reads dcmEndTimeStamp or timeRangeSec, so null values pass as long as
		// nceh is set.
		if(nceh == null) {
			throw new PluginIllegalArgumentException();
		}
		nceh.handleEvent(null, new PluginUnsupportedOperationException());

	}
	
	/**
	 * Get node firmware UEFI update parameters
	 * This should be implemented synchronously
	 * @param nceh NodeCommEventHandler containing resource and additional information regarding firmware management
	 * @throws PluginIllegalArgumentException unable to perform getFirmwareUpdateParameters operation due to
	 *                                    	  	incorrect parameters passed. For example, when resource is not provided
	 *                                    		in nceh instance.
	 */
	default void getFirmwareUpdateParameters(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		// Throws on a null nceh. Otherwise the handler receives the unsupported-operation
		// exception and no parameters.
		if(nceh == null) {
			throw new PluginIllegalArgumentException();
		}
		nceh.handleEvent(null, new PluginUnsupportedOperationException());
	}
	
	 /**
	  * Get BIOS, BMC and AMC firmware inventory parameters
	  * This should be implemented synchronously
	  * @param nceh NodeCommEventHandler containing resource and additional information regarding firmware inventory
	  * @throws PluginIllegalArgumentException unable to perform getFirmwareInventoryList operation due to
	  *                                    	  	incorrect parameters passed. For example, when resource is not provided
	  *                                    		in nceh instance.
	  */
	 default void getFirmwareInventoryList(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		 // Same pattern. An override should keep the null check ahead of any handler call.
		 if(nceh == null) {
				throw new PluginIllegalArgumentException();
			}
			nceh.handleEvent(null, new PluginUnsupportedOperationException());
	 }
	 
	 /**
	  * Post firmware simple update command.
	  * This should be implement asynchronously
	  * @param nceh NodeCommEventHandler containing resource and additional information regarding firmware inventory
	  * @param tracking firmware simple update tracking information
	  * @throws PluginIllegalArgumentException unable to perform postFirmwareSimpleUpdate operation due to
	  *                                    	  	incorrect parameters passed. For example, when resource is not provided
	  *                                    		in nceh instance.
	  */
	 default void postFirmwareSimpleUpdate(NodeCommEventHandler nceh, FirmwareSimpleUpdateTrackingIntf tracking) throws PluginIllegalArgumentException {
		 // tracking is not read here, so it may be null. Only nceh is checked.
		 if(nceh == null) {
				throw new PluginIllegalArgumentException();
			}
			nceh.handleEvent(null, new PluginUnsupportedOperationException());
	 };
	 
	 /**
	  * Get status of a firmware task.
	  * This should be implement asynchronously
	  * @param nceh NodeCommEventHandler containing resource and additional information regarding firmware inventory
	  * @param tracking firmware simple update tracking information
	  * @throws PluginIllegalArgumentException unable to perform getFirmwareUpdateTask operation due to
	  *                                    	  	incorrect parameters passed. For example, when resource is not provided
	  *                                    		in nceh instance.
	  */
	 default void getFirmwareUpdateTask(NodeCommEventHandler nceh, FirmwareSimpleUpdateTrackingIntf tracking) throws PluginIllegalArgumentException {
		 // Same as postFirmwareSimpleUpdate: tracking is ignored and nceh must be set.
		 if(nceh == null) {
				throw new PluginIllegalArgumentException();
			}
			nceh.handleEvent(null, new PluginUnsupportedOperationException());
	 };
	 /**
	  * create a diagnosis.
	  * @param address address of node to be diagnosed
	  * @param port port number
	  * @param protocol protocol
	  * @param additionalInfo required information
	  * @return return task ID	 
	  */
	 
	 default int createDiagnosisTask(String address, String port, String protocol, Map<String, String> additionalInfo) throws PluginIllegalArgumentException {
		 // Never returns a task id by default; every call throws. A plugin that overrides this
		 // also needs queryDiagnosisTaskStatus and getDiagnosisTaskResult overridden, since their
		 // defaults throw for every id.
		 throw new PluginIllegalArgumentException("unsupported operation");
	 }
	 
	 
	 /**
	  * query task status.
	  * @param id task ID
	  * @return return status	 
	  */
	 default DiagnosisTaskStatus queryDiagnosisTaskStatus(int id) throws PluginIllegalArgumentException {
		 // Throws for every id, whatever createDiagnosisTask returned.
		 throw new PluginIllegalArgumentException("unsupported operation");
	 }
	 
	 
	 /**
	  * cancel task.
	  * @param id task ID	 
	  */
	 
	 default void cancelDiagnosisTask(int id) {};
	 
	 
	 /**
	  * get diagnosis result.
	  * @param id task ID	 
	  */
	 
	 default String getDiagnosisTaskResult(int id) throws PluginIllegalArgumentException {
		 // Throws for every id. cancelDiagnosisTask above does nothing and raises nothing by
		 // default, so a cancel on a plugin without diagnosis support returns normally.
		 throw new PluginIllegalArgumentException("unsupported operation");
	 }
	 
	 /**
	  * Mount an ISO image on the node via Redfish.
	  * @param nceh handle to notify us when this method execution completes.
	  * @param isoPath path of the ISO image.
	  * @param reset whether the node should be reset.
	  */
	 
	 default void redfishMountISO(NodeCommEventHandler nceh, String isoPath, boolean reset) throws PluginIllegalArgumentException {
		 // Throws before nceh is read, so the handler is never notified and isoPath and reset are
		 // ignored. A caller waiting on nceh must also catch this exception.
		 throw new PluginIllegalArgumentException("unsupported operation");
		
	 }
	
	 /**
	  * Unmount the ISO image from the node via Redfish.
	  * @param nceh handle to notify us when this method execution completes.
	  */
	 
	 default void redfishUnmountISO(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		 // Same as redfishMountISO: a synchronous throw with no handler call.
		 throw new PluginIllegalArgumentException("unsupported operation");
		
	 }
}
