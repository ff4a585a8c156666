/*
 * Exposes the DCM management operations as a SOAP web service by relaying each call to a remote
 * DCM object reached over RMI on the local host. The constructor runs init until it succeeds,
 * retrying for a bounded number of attempts. init reads the user configuration, optionally
 * switches the JVM to TLS keystore settings, finds the registry port and stores the looked-up stub
 * in rmiIntf, the only state every web method shares. Each web method calls one stub method inside
 * a try block and turns any exception into a plain Exception through generateException. Operations
 * whose stub call has no result mostly return byte 0 once the call completes, and a few return
 * void.
 */
package com.intel.dcm.intf.wsdl;

import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.AggregationLevel;
import com.intel.dcm.api.constants.ConditionOperator;
import com.intel.dcm.api.constants.CustomEventType;
import com.intel.dcm.api.constants.Day;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.GlobalProperty;
import com.intel.dcm.api.constants.HistoryType;
import com.intel.dcm.api.constants.MetricType;
import com.intel.dcm.api.constants.PolicyType;
import com.intel.dcm.api.constants.PowerOffOption;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.constants.ProtocolType;
import com.intel.dcm.api.constants.QueryType;
import com.intel.dcm.api.exceptions.DcmErrorCode;
import com.intel.dcm.api.exceptions.DcmException;
import com.intel.dcm.api.exceptions.DcmInitializationException;
import com.intel.dcm.api.exceptions.DcmRuntimeException;
import com.intel.dcm.api.exceptions.DcmSecurityException;
import com.intel.dcm.api.helpers.AggregationPeriod;
import com.intel.dcm.api.helpers.ConnectorInfo;
import com.intel.dcm.api.helpers.CoolingStatusInfo;
import com.intel.dcm.api.helpers.CustomEventData;
import com.intel.dcm.api.helpers.DcmServerHealthStatus;
import com.intel.dcm.api.helpers.EntityDetailedInfo;
import com.intel.dcm.api.helpers.EntityDetectInfo;
import com.intel.dcm.api.helpers.EntityDiscoverInfo;
import com.intel.dcm.api.helpers.EntityPriority;
import com.intel.dcm.api.helpers.EntityProvisioningOption;
import com.intel.dcm.api.helpers.EntityProvisioningResult;
import com.intel.dcm.api.helpers.EnumerationData;
import com.intel.dcm.api.helpers.EnumerationRawData;
import com.intel.dcm.api.helpers.EvaluationResult;
import com.intel.dcm.api.helpers.FanFailureModelStatus;
import com.intel.dcm.api.helpers.HealthData;
import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.api.helpers.LatestMetricData;
import com.intel.dcm.api.helpers.LatestQueryData;
import com.intel.dcm.api.helpers.MeasurementDistributionInfo;
import com.intel.dcm.api.helpers.ModelInfo;
import com.intel.dcm.api.helpers.NetworkDevicePowerProfile;
import com.intel.dcm.api.helpers.PolicyData;
import com.intel.dcm.api.helpers.PolicyDataEx;
import com.intel.dcm.api.helpers.PowerDistributionInfo;
import com.intel.dcm.api.helpers.PowerUtilizationData;
import com.intel.dcm.api.helpers.PredictiveFanFailureInfo;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.api.helpers.RealTimePSUData;
import com.intel.dcm.api.helpers.RealTimePduData;
import com.intel.dcm.api.helpers.RealTimeSmartData;
import com.intel.dcm.api.helpers.RealTimeUpsData;
import com.intel.dcm.api.helpers.SensorData;
import com.intel.dcm.api.helpers.ServerPowerProfile;
import com.intel.dcm.api.helpers.ServerScore;
import com.intel.dcm.api.helpers.SnmpVariable;
import com.intel.dcm.api.helpers.StorageDevicePowerProfile;
import com.intel.dcm.api.helpers.TelemetryData;
import com.intel.dcm.api.helpers.TemperatureHealthSensorData;
import com.intel.dcm.api.helpers.UtilizationMetric;
import com.intel.dcm.api.helpers.VmDetailedInfo;
import com.intel.dcm.api.helpers.VmHypervisorData;
import com.intel.dcm.api.helpers.WorkloadPattern;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.dccontrol.HierarchyInfo;
import com.intel.dcm.global.DcmConstants;
import com.intel.dcm.infrastructure.security.LocalSslRMIClientSocketFactory;
import com.intel.dcm.intf.plugin.helpers.ComponentFault;
import com.intel.dcm.intf.plugin.helpers.EnclosureBladeInfo;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.GenericSensorData;
import com.intel.dcm.intf.plugin.helpers.Loadfactors;
import com.intel.dcm.intf.plugin.helpers.LocationInfo;
import com.intel.dcm.intf.plugin.helpers.PECBladeInfo;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcm.intf.plugin.helpers.PropertyEx;
import com.intel.dcm.intf.plugin.helpers.SelData;
import com.intel.dcm.intf.plugin.helpers.StaticCUPSData;
import com.intel.dcm.intf.rmi.DcmRmiInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Date;
import java.util.Properties;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * These annotation values fix the service, port type and port names that appear in the generated
 * WSDL. Clients bind to "Dcm" and "DcmPort" whatever this class is called, so changing them breaks
 * existing SOAP clients even if the Java code still compiles.
 */
@WebService(name = "Dcm", serviceName = "Dcm", portName = "DcmPort")
public class WsdlImpl {
	/**
	 * Shared by every request thread once construction finishes. It is written only inside init
	 * under the lock and read elsewhere without locking; volatile makes the value assigned there
	 * visible to the threads that later serve web calls. The constructor returns only after init
	 * has finished without throwing, so web methods run against the looked-up stub.
	 */
	private volatile DcmRmiInterface rmiIntf = null;

	/**
	 * Blocks construction until the RMI link is set up. It calls init, and on any failure it logs
	 * to stderr, sleeps and tries again, so the web service cannot be created without a stub in
	 * place.
	 */
	public WsdlImpl() throws DcmInitializationException {
		// Counts retries after the first try, so a stub that never becomes available gives 11
		// calls to init and 10 pauses of 5 seconds, about 50 seconds, before construction fails.
		int maxRetry = 10;
		int retryCnt = 0;

		// The loop ends only through the break after a successful init or through one of the two
		// throws in the catch block.
		while (true) {
			try {
				// A catch of Exception means runtime errors from the security or RMI libraries are
				// retried as well, not only DcmInitializationException.
				init();
				break;
			} catch (Exception e) {
				// Trace with every attempt failing: retryCnt goes 0,1,...,9, and each of those
				// sleeps and increments, so the eleventh failure sees retryCnt equal to 10 and
				// takes the else branch.
				if(retryCnt < maxRetry) {
					System.err.println("Failed to initialize RMI and retry continue: " + e.getMessage());
					try {
						// Thread.sleep takes milliseconds, so 5*1000 is a five second wait between
						// attempts.
						Thread.sleep(5*1000);
					} catch (InterruptedException ex) {
						// Resets the thread's interrupt flag, which catching InterruptedException
						// clears, so code above this constructor can still see the interruption.
						// Construction then stops at once and reports the last init failure's
						// message instead of retrying.
						Thread.currentThread().interrupt();
						throw new DcmInitializationException(e.getMessage());
					}
					// Incremented only after the pause, so the counter reflects completed waits;
					// moving it before the sleep would not change the total attempts but would
					// change what is logged.
					retryCnt++;
				} else { //retry too much, break the retry
					// The final failure logs the full stack trace, since the exception thrown next
					// carries only the message text and not the original cause.
					System.err.println("Failed to initialize RMI and retry finished: " + e.getMessage());
					e.printStackTrace();
					
					// Only e.getMessage() is passed on, so a failure whose message is null yields
					// a DcmInitializationException with a null message.
					throw new DcmInitializationException(e.getMessage());
				}
			}
		}
		
	}
	
	/**
	 * Sets rmiIntf at most once per instance using double-checked locking. It prepares the
	 * security layer, optionally sets JVM-wide TLS properties, reads the registry port from the
	 * configuration file and looks up the remote DCM object on the loopback registry. Every
	 * failure that ends setup is thrown as DcmInitializationException, which the constructor's
	 * loop then retries.
	 */
	private void init() throws DcmInitializationException{
		// Fast path without the lock: once rmiIntf is set, later calls return at once.
		if (null == rmiIntf) {
			// The lock is this instance, so concurrent init calls on the same object serialise and
			// only one performs the lookup.
			synchronized (this) {
				// Checked again under the lock because another thread may have finished the lookup
				// between the first test and acquiring the lock.
				if (null == rmiIntf) {
					//implement embrionic ssl authentication for rmi
					File dir = new File(".");
					String dcmConf = null;

					// setInExternaltool is called before SecurityManager.initialize and before any
					// query of its settings below; this order is kept on every path through init.
					com.intel.dcm.infrastructure.security.SecurityManager.setInExternaltool();
					try {
						// The configuration path is built from the process working directory, not
						// from the class location. Started in /srv/dcm, the file read is
						// /srv/dcm/conf/user.config.xml.
						dcmConf = dir.getCanonicalPath();
						dcmConf = dcmConf + File.separator + "conf/user.config.xml";
						// Reached only when getCanonicalPath succeeded; if it throws, initialize
						// is skipped entirely and the security queries below run without it.
						com.intel.dcm.infrastructure.security.SecurityManager.initialize(dcmConf);
					} catch (IOException e) {
						// Fallback when the canonical path cannot be resolved: a relative path,
						// still read against the working directory by FileInputStream.
						dcmConf = "conf/user.config.xml";
					}
					
					// Decides later whether the registry is reached through the SSL client socket
					// factory; it stays false when RMI authentication is off.
					boolean enabledTLS = false;
					try {
						// Only when RMI authentication is enabled are the keystore settings read
						// and applied.
						if (com.intel.dcm.infrastructure.security.SecurityManager.isRMIAuthentication()) {
							String keystore = com.intel.dcm.infrastructure.security.SecurityManager.getKeystorepath();
							String keystorepw = null;
							keystorepw = com.intel.dcm.infrastructure.security.SecurityManager.getKeystorepasswd();
				
							// These are JVM-wide system properties, so they also govern any other
							// default SSL socket created in this process afterward, not only the
							// RMI connection.
							System.setProperty("javax.net.ssl.keyStoreType","JKS");
							System.setProperty("javax.net.ssl.keyStore", keystore);
							System.setProperty("javax.net.ssl.keyStorePassword", keystorepw);
				
							// The trust store is set to the same file and password as the key
							// store, so the server certificate must be trusted by that one JKS
							// file.
							System.setProperty("javax.net.ssl.trustStoreType","JKS");
							System.setProperty("javax.net.ssl.trustStore", keystore);
							System.setProperty("javax.net.ssl.trustStorePassword", keystorepw);

							// Set only after all six properties are in place, so the TLS socket
							// factory is used only with a configured keystore.
							enabledTLS = true;
						}
					} catch (DcmSecurityException e) {
						// A security configuration error becomes an initialization error carrying
						// only the message, which the constructor treats like any other failed
						// attempt.
						throw new DcmInitializationException(e.getMessage());						
					}

					// Stays empty if loading fails below, which makes every getProperty call
					// return null.
					Properties prop=new Properties();
					FileInputStream configStream = null;
					try {
						// Opens the same path used for the security manager, or the relative
						// fallback when the canonical path failed.
						configStream = new FileInputStream(dcmConf);
					    // loadFromXML reads only the java.util.Properties XML format; a file in
					    // another XML layout throws here, and the error is logged while setup
					    // carries on with defaults.
					    prop.loadFromXML(configStream);
					} catch (Exception e) {
						System.err.println("Failed to load RMI configuration from " + dcmConf + ": " + e.getMessage());
					} finally {
						// The stream is closed in finally whether loading worked or not; an error
						// while closing is ignored because the properties are already read or
						// already empty.
						try {
							if(configStream != null)
								configStream.close();
						} catch (IOException e1) {
						}
					}
					// The key is the enum constant's toString value, so the XML file must use that
					// exact string as its entry key.
					String portStr = prop.getProperty(InternalProperty.RMI_REGISTRY_PORT.toString());
					int port = 0;
					try{
						// Integer.parseInt(null) throws NumberFormatException, so a missing key
						// falls to the default below just like a non-numeric value such as "abc"
						// or " 2000" with a leading space.
						port=Integer.parseInt(portStr);
					}catch(NumberFormatException e){
						// 1099 is the standard default port of an RMI registry, used whenever the
						// configured port cannot be parsed.
						port = 1099;
					}

					// The registry is always looked up on the loopback address, so this service
					// reaches only a DCM server running on the same machine.
					String rmiHost   = "127.0.0.1";
					int rmiPort = port;

					Registry rmiRegistry;
					try {
						// With TLS enabled the registry stub uses LocalSslRMIClientSocketFactory,
						// so the server side must accept SSL on that port; a plain registry would
						// fail the lookup and trigger a retry.
						if(enabledTLS)
							rmiRegistry = LocateRegistry.getRegistry(rmiHost, rmiPort, new LocalSslRMIClientSocketFactory());
						else
							rmiRegistry = LocateRegistry.getRegistry(rmiHost, rmiPort);

						// getRegistry only builds a local stub without network traffic, so lookup
						// is the first real remote call and where connection errors appear. The
						// cast throws ClassCastException if something of another type is bound
						// under the name, which the constructor also retries.
						rmiIntf = (DcmRmiInterface) rmiRegistry.lookup(DcmConstants.DCM_RMI_INTERFACE_INSTANCE);
					} catch (RemoteException e) {
						// Connection and communication failures keep the RemoteException as cause
						// and are tagged with the RMI reason.
						throw new DcmInitializationException("Failed to initialize RMI", DcmInitializationException.DcmInitializationExceptionReason.RMI, "", e);
					} catch (NotBoundException e) {
						// Raised when nothing is bound under the interface name yet; like other
						// failures it is retried by the constructor.
						throw new DcmInitializationException("Failed to initialize RMI", DcmInitializationException.DcmInitializationExceptionReason.RMI, "", e);
					}
				}
			}
		}		
	}
	
	/**
	 * Converts any exception from a stub call into a plain Exception whose text carries the
	 * original class name, message and a hexadecimal error code. Only the text survives: the new
	 * exception has no cause and no stack trace of the original, so SOAP clients must parse the
	 * message to learn the code.
	 */
	private Exception generateException(Exception e) {
		// Used when the exception is not a DCM type, so RemoteException or NullPointerException
		// get the generic code.
		long errorcode = DcmErrorCode.GENERIC_DCM_ERROR.value();

		// Both the checked and the runtime DCM exceptions expose getErrorCode, and the code from
		// either replaces the generic default.
		if (e instanceof DcmException)
			errorcode = ((DcmException) e).getErrorCode();
		else if (e instanceof DcmRuntimeException)
			errorcode = ((DcmRuntimeException) e).getErrorCode();
		// Example: a DcmException with message "bad id" and error code 255 yields "DcmException:
		// bad id, ErrorCode:0xFF". Long.toHexString treats negative codes as unsigned, so -1
		// prints as sixteen F digits.
		return new Exception(String.format("%s: %s, ErrorCode:0x%s", e.getClass()
				.getSimpleName(), e.getMessage(),
				Long.toHexString(errorcode).toUpperCase()));
	}

	// ////////////////////////////////////////////////////
	// General methods
	// ////////////////////////////////////////////////////
	/**
	 * 
	 * @return String
	 * @throws Exception
	 */
	@WebMethod
	public String getVersion() throws Exception {
		// The version string is returned exactly as the stub gives it; a failure reaches the
		// client only as the text built by generateException.
		try {
			return rmiIntf.getVersion();
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @return Date
	 * @throws Exception
	 */
	@WebMethod
	public Date getSystemTime() throws Exception {
		try {
			// The Date is whatever the stub returns; no local clock is read in this method.
			return rmiIntf.getSystemTime();
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	// ////////////////////////////////////////////////////
	// Connector methods
	// ////////////////////////////////////////////////////
	/**
	 * 
	 * @return ConnectorInfo[]
	 * @throws Exception
	 */
	@WebMethod
	public ConnectorInfo[] getConnectorList() throws Exception {
		try {
			// The connector array comes back unchanged, so an empty or null array from the stub
			// reaches the client as it is.
			return rmiIntf.getConnectorList();
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param uname
	 * @return PropertyEx[]
	 * @throws Exception
	 */
	@WebMethod
	public PropertyEx[] getConnectorPropertySet(
			@WebParam(name = "uname") String uname) throws Exception {
		try {
			// uname is passed through unchecked; null or unknown names are left for the remote
			// side to reject, and its exception is reformatted.
			return rmiIntf.getConnectorPropertySet(uname);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	// ////////////////////////////////////////////////////
	// Action methods
	// ////////////////////////////////////////////////////
	/**
	 * 
	 * @return boolean
	 * @throws Exception
	 */
	@WebMethod
	public boolean getCollectionState() throws Exception {
		try {
			// Each call makes one remote round trip; the flag is not cached in this class.
			return rmiIntf.getCollectionState();
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param suspend
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte setCollectionState(
			@WebParam(name = "suspend") boolean suspend) throws Exception {
		try {
			// After the remote setter returns, 0 tells the client only that no exception was
			// thrown; it carries no state information.
			rmiIntf.setCollectionState(suspend);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param logType
	 * @param startTime
	 * @param endTime
	 * @return String[]
	 * @throws Exception
	 */
	@WebMethod
	public String[] getActionLogRecords(
			@WebParam(name = "logType") ActionLogType logType,
			@WebParam(name = "startTime") Date startTime,
			@WebParam(name = "endTime") Date endTime) throws Exception {
		try {
			// All three arguments go to the stub in the same order; null dates are neither
			// replaced nor validated here.
			return rmiIntf.getActionLogRecords(logType, startTime, endTime);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	// ////////////////////////////////////////////////////
	// Configuration methods
	// ////////////////////////////////////////////////////
	/**
	 * 
	 * @param property
	 * @return String
	 * @throws Exception
	 */
	@WebMethod
	public String getGlobalProperty(
			@WebParam(name = "property") GlobalProperty property)
			throws Exception {
		try {
			// The enum value is forwarded as given and the string value returned without
			// conversion.
			return rmiIntf.getGlobalProperty(property);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param property
	 * @param value
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte setGlobalProperty(
			@WebParam(name = "property") GlobalProperty property,
			@WebParam(name = "value") String value) throws Exception {
		try {
			// value is passed as a raw String, so no parsing or range check happens in this layer;
			// a rejected value comes back as a formatted Exception.
			rmiIntf.setGlobalProperty(property, value);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	// ////////////////////////////////////////////////////
	// Hierarchy methods
	// ////////////////////////////////////////////////////
	/**
	 * 
	 * @param entityType
	 * @param properties
	 * @param forceAddition
	 * @return int
	 * @throws Exception
	 */
	@WebMethod
	public int addEntity(
			@WebParam(name = "entityType") EntityType entityType,
			@WebParam(name = "properties") Property[] properties,
			@WebParam(name = "forceAddition") boolean forceAddition)
			throws Exception {
		try {
			// Returns the int produced by the remote addEntity; forceAddition is forwarded
			// untouched.
			return rmiIntf.addEntity(entityType, properties, forceAddition);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param groupId
	 * @param entityId
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte associateEntity(@WebParam(name = "groupId") int groupId,
			@WebParam(name = "entityId") int entityId) throws Exception {
		try {
			// Argument order is group id then entity id, matching the stub; swapping them would
			// link the entities the other way round.
			rmiIntf.associateEntity(groupId, entityId);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param groupId
	 * @param entityId
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte disassociateEntity(@WebParam(name = "groupId") int groupId,
			@WebParam(name = "entityId") int entityId) throws Exception {
		try {
			// Uses the same group-then-entity order as associateEntity, so a pair added there is
			// removed by passing the same two values here.
			rmiIntf.disassociateEntity(groupId, entityId);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param entityId
	 * @param entityType
	 * @return int[]
	 * @throws Exception
	 */
	@WebMethod
	public int[] enumerateEntities(@WebParam(name = "entityId") int entityId,
			@WebParam(name = "entityType") EntityType entityType)
			throws Exception {
		try {
			// Both arguments go to the stub in the order received; the int array returned is
			// passed back as is.
			return rmiIntf.enumerateEntities(entityId, entityType);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param entityId
	 * @param entityType
	 * @return EntityDetailedInfo[]
	 * @throws Exception
	 */
	@WebMethod
	public EntityDetailedInfo[] enumerateEntitiesWithDetails(
			@WebParam(name = "entityId") int entityId,
			@WebParam(name = "entityType") EntityType entityType)
			throws Exception {
		try {
			// Returns detail records instead of bare ids for the same pair of arguments as
			// enumerateEntities.
			return rmiIntf.enumerateEntitiesWithDetails(entityId, entityType);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param entityId
	 * @param entityType
	 * @return EntityDetailedInfo[]
	 * @throws Exception
	 */
	@WebMethod
	public EntityDetailedInfo[] enumerateEntitiesWithDetailsRecursively(
			@WebParam(name = "entityId") int entityId,
			@WebParam(name = "entityType") EntityType entityType)
			throws Exception {
		try {
			// Any walk through descendants happens in the stub call; this method only relays the
			// two arguments.
			return rmiIntf.enumerateEntitiesWithDetailsRecursively(entityId,
					entityType);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param entityId
	 * @param entityType
	 * @return int[]
	 * @throws Exception
	 */
	@WebMethod
	public int[] enumerateEntitiesRecursively(
			@WebParam(name = "entityId") int entityId,
			@WebParam(name = "entityType") EntityType entityType)
			throws Exception {
		try {
			// Recursive id-only variant; the result array is not filtered or sorted here.
			return rmiIntf.enumerateEntitiesRecursively(entityId, entityType);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param property
	 * @param searchString
	 * @param fullMatch
	 * @return int[]
	 * @throws Exception
	 */
	@WebMethod
	public int[] findEntities(
			@WebParam(name = "property") EntityProperty property,
			@WebParam(name = "searchString") String searchString,
			@WebParam(name = "fullMatch") boolean fullMatch) throws Exception {
		try {
			// searchString and fullMatch are forwarded unchanged, so matching rules, including how
			// null or empty strings behave, belong to the remote method.
			return rmiIntf.findEntities(property, searchString, fullMatch);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param property
	 * @param searchString
	 * @param fullMatch
	 * @return EntityDetailedInfo[]
	 * @throws Exception
	 */
	@WebMethod
	public EntityDetailedInfo[] findEntitiesWithDetails(
			@WebParam(name = "property") EntityProperty property,
			@WebParam(name = "searchString") String searchString,
			@WebParam(name = "fullMatch") boolean fullMatch) throws Exception {
		try {
			// Same arguments as findEntities, returning detail records instead of ids.
			return rmiIntf.findEntitiesWithDetails(property, searchString,
					fullMatch);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param entityId
	 * @return Property[]
	 * @throws Exception
	 */
	@WebMethod
	public Property[] getEntityProperties(
			@WebParam(name = "entityId") int entityId) throws Exception {
		try {
			// The Property array from the stub is returned without copying or filtering.
			return rmiIntf.getEntityProperties(entityId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param filePath
	 * @param forceAddition
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte importHierarchy(
			@WebParam(name = "filePath") String filePath,
			@WebParam(name = "forceAddition") boolean forceAddition)
			throws Exception {
		try {
			// filePath is only forwarded as a string; this class opens no file, so the path is
			// interpreted by the remote method.
			rmiIntf.importHierarchy(filePath, forceAddition);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param fileName
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte exportHierarchy(
			@WebParam(name = "fileName") String fileName) throws Exception {
		try {
			// fileName is forwarded without being resolved or checked in this class; 0 is returned
			// only once the remote export call has returned.
			rmiIntf.exportHierarchy(fileName);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param nodeId
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte rediscoverNodeCapabilities(
			@WebParam(name = "nodeId") int nodeId) throws Exception {
		try {
			// One remote call per request; 0 follows only when it completes without an exception.
			rmiIntf.rediscoverNodeCapabilities(nodeId);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param entityId
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte rediscoverEntity(
			@WebParam(name = "entityId") int entityId) throws Exception {
		try {
			// Forwarded as is; a failing rediscovery surfaces as the reformatted exception, not as
			// a nonzero return value.
			rmiIntf.rediscoverEntity(entityId);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param entityId
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte reconnectEntity(
			@WebParam(name = "entityId") int entityId) throws Exception {
		try {
			// Same pattern as rediscoverEntity: relay the id, then return 0.
			rmiIntf.reconnectEntity(entityId);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param nodeId
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte clearNodePolicies(
			@WebParam(name = "nodeId") int nodeId) throws Exception {
		try {
			// The node id is passed on unchecked; 0 only confirms the stub call returned.
			rmiIntf.clearNodePolicies(nodeId);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param entityId
	 * @param delCollectedData
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte removeEntity(
			@WebParam(name = "entityId") int entityId,
			@WebParam(name = "delCollectedData") boolean delCollectedData)
			throws Exception {
		try {
			// delCollectedData is forwarded, so whether stored data is removed with the entity is
			// decided by the flag sent by the client.
			rmiIntf.removeEntity(entityId, delCollectedData);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param entityId
	 * @param properties
	 * @param forceSetting
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte setEntityProperties(
			@WebParam(name = "entityId") int entityId,
			@WebParam(name = "properties") Property[] properties,
			@WebParam(name = "forceSetting") boolean forceSetting)
			throws Exception {
		try {
			// Properties and forceSetting go to the stub in the received order; the array is not
			// copied before the call.
			rmiIntf.setEntityProperties(entityId, properties, forceSetting);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	// ////////////////////////////////////////////////////
	// Monitoring methods
	// ////////////////////////////////////////////////////
	/**
	 * 
	 * @param entityId
	 * @param metricType
	 * @param aggregationLevel
	 * @param startTime
	 * @param endTime
	 * @param aggPeriod
	 * @return EnumerationData
	 * @throws Exception
	 */
	@WebMethod
	public EnumerationData getMetricData(
			@WebParam(name = "entityId") int entityId,
			@WebParam(name = "metricType") MetricType metricType,
			@WebParam(name = "aggregationLevel") AggregationLevel aggregationLevel,
			@WebParam(name = "startTime") Date startTime,
			@WebParam(name = "endTime") Date endTime,
			@WebParam(name = "aggPeriod") int aggPeriod) throws Exception {
		try {
			// The six arguments reach the stub in the same order; aggPeriod is an int passed
			// without unit conversion or validation.
			return rmiIntf.getMetricData(entityId, metricType, aggregationLevel,
					startTime, endTime, aggPeriod);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param startTime
	 * @param endTime
	 * @param metricType
	 * @return AggregationPeriod[]
	 * @throws Exception
	 */
	@WebMethod
	public AggregationPeriod[] getMetricAggregationPeriodList(
			@WebParam(name = "startTime") Date startTime,
			@WebParam(name = "endTime") Date endTime,
			@WebParam(name = "metricType") MetricType metricType)
			throws Exception {
		try {
			// Dates come before metricType here as in the stub, the reverse of getMetricData's
			// layout, so keep the order when editing.
			return rmiIntf.getMetricAggregationPeriodList(startTime, endTime,
					metricType);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param entityId
	 * @param queryType
	 * @param aggregationLevel
	 * @param startTime
	 * @param endTime
	 * @param aggPeriod
	 * @return EnumerationData
	 * @throws Exception
	 */
	@WebMethod
	public EnumerationData getQueryData(
			@WebParam(name = "entityId") int entityId,
			@WebParam(name = "queryType") QueryType queryType,
			@WebParam(name = "aggregationLevel") AggregationLevel aggregationLevel,
			@WebParam(name = "startTime") Date startTime,
			@WebParam(name = "endTime") Date endTime,
			@WebParam(name = "aggPeriod") int aggPeriod) throws Exception {
		try {
			// Mirrors getMetricData with a QueryType instead of a MetricType, same argument order.
			return rmiIntf.getQueryData(entityId, queryType, aggregationLevel,
					startTime, endTime, aggPeriod);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	
	/**
	 * Batch form taking an array of entity ids and no aggregation level; the five arguments are
	 * forwarded unchanged.
	 */
	@WebMethod
	public EnumerationData getBatchQueryData(
			@WebParam(name = "entityIds") int[] entityIds,
			@WebParam(name = "queryType") QueryType queryType,
			@WebParam(name = "startTime") Date startTime,
			@WebParam(name = "endTime") Date endTime,
			@WebParam(name = "aggPeriod") int aggPeriod) throws Exception {
		try {
			return rmiIntf.getBatchQueryData(entityIds, queryType, startTime, endTime,
					aggPeriod);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * Metric counterpart of getBatchQueryData with identical argument layout.
	 */
	@WebMethod
	public EnumerationData getBatchMetricData(
			@WebParam(name = "entityIds") int[] entityIds,
			@WebParam(name = "metricType") MetricType metricType,
			@WebParam(name = "startTime") Date startTime,
			@WebParam(name = "endTime") Date endTime,
			@WebParam(name = "aggPeriod") int aggPeriod) throws Exception {
		try {
			return rmiIntf.getBatchMetricData(entityIds, metricType, startTime, endTime,
					aggPeriod);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * Returns a single RawPtData for one entity and query type, unlike the enumeration-based
	 * queries above.
	 */
	@WebMethod
	public RawPtData getLatestQueryData(
			@WebParam(name = "entityId") int entityId,
			@WebParam(name = "queryType") QueryType queryType)
			throws Exception {
		try {
			return rmiIntf.getLatestQueryData(entityId, queryType);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * The two arrays are forwarded as received; pairing or crossing of ids and types is decided by
	 * the stub.
	 */
	@WebMethod
	public LatestQueryData[] getMultipleLatestQueryData(
			@WebParam(name = "entityIds") int[] entityIds,
			@WebParam(name = "queryTypes") QueryType[] queryTypes)
			throws Exception {
		try {
			return rmiIntf.getMultipleLatestQueryData(entityIds, queryTypes);
		} catch (Exception e) {
			throw generateException(e);
		}
	}	

	/**
	 * Metric counterpart of getLatestQueryData, also returning RawPtData.
	 */
	@WebMethod
	public RawPtData getLatestMetricData(
			@WebParam(name = "entityId") int entityId,
			@WebParam(name = "metricType") MetricType metricType)
			throws Exception {
		try {
			return rmiIntf.getLatestMetricData(entityId, metricType);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * Takes parallel arrays of ids and metric types and returns the stub's LatestMetricData array
	 * unchanged.
	 */
	@WebMethod
	public LatestMetricData[] getMultipleLatestMetricData(
			@WebParam(name = "entityIds") int[] entityIds,
			@WebParam(name = "metricTypes") MetricType[] metricTypes)
			throws Exception {
		try {
			return rmiIntf.getMultipleLatestMetricData(entityIds, metricTypes);
		} catch (Exception e) {
			throw generateException(e);
		}
	}	
	
	/**
	 * 
	 * @param entityId
	 * @param queryType
	 * @param startTime
	 * @param endTime
	 * @return EnumerationRawData
	 * @throws Exception
	 */
	@WebMethod
	public EnumerationRawData dumpMeasurementData(
			@WebParam(name = "entityId") int entityId,
			@WebParam(name = "queryType") QueryType queryType,
			@WebParam(name = "startTime") Date startTime,
			@WebParam(name = "endTime") Date endTime) throws Exception {
		// Returns raw records for the query type between the two dates; later pages come through
		// getNextRawData.
		try {
			return rmiIntf.dumpMeasurementData(entityId, queryType, startTime,
					endTime);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param entityId
	 * @param metricType
	 * @param startTime
	 * @param endTime
	 * @return EnumerationRawData
	 * @throws Exception
	 */
	@WebMethod
	public EnumerationRawData dumpMetricData(
			@WebParam(name = "entityId") int entityId,
			@WebParam(name = "metricType") MetricType metricType,
			@WebParam(name = "startTime") Date startTime,
			@WebParam(name = "endTime") Date endTime) throws Exception {
		// Raw-record variant for metric types with the same argument order as dumpMeasurementData.
		try {
			return rmiIntf.dumpMetricData(entityId, metricType, startTime,
					endTime);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * 
	 * @param startTime
	 * @param endTime
	 * @param queryType
	 * @return AggregationPeriod[]
	 * @throws Exception
	 */
	@WebMethod
	public AggregationPeriod[] getQueryAggregationPeriodList(
			@WebParam(name = "startTime") Date startTime,
			@WebParam(name = "endTime") Date endTime,
			@WebParam(name = "queryType") QueryType queryType)
			throws Exception {
		// startTime and endTime precede queryType, matching getMetricAggregationPeriodList.
		try {
			return rmiIntf.getQueryAggregationPeriodList(startTime, endTime,
					queryType);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	/**
	 * 
	 * @param entityId
	 * @param historyType
	 * @param aggregationLevel
	 * @param startTime
	 * @param endTime
	 * @return EnumerationData
	 * @throws Exception
	 */
	@WebMethod
	public EnumerationData getPolicyHistory(
			@WebParam(name = "entityId") int entityId,
			@WebParam(name = "historyType") HistoryType historyType,
			@WebParam(name = "aggregationLevel") AggregationLevel aggregationLevel,
			@WebParam(name = "startTime") Date startTime,
			@WebParam(name = "endTime") Date endTime) throws Exception {
		// The five arguments are relayed in order; no aggregation period argument exists for
		// policy history.
		try {
			return rmiIntf.getPolicyHistory(entityId, historyType,
					aggregationLevel, startTime, endTime);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param enumerationHandle
	 * @return EnumerationData
	 * @throws Exception
	 */
	@WebMethod
	public EnumerationData getNextData(
			@WebParam(name = "enumerationHandle") int enumerationHandle)
			throws Exception {
		try {
			// This class stores no per-client state, so the enumeration handle is meaningful only
			// to the remote side; any int the client sends is forwarded.
			return rmiIntf.getNextData(enumerationHandle);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param enumerationHandle
	 * @return EnumerationRawData
	 * @throws Exception
	 */
	@WebMethod
	public EnumerationRawData getNextRawData(
			@WebParam(name = "enumerationHandle") int enumerationHandle)
	throws Exception {
		try {
			// Raw-data counterpart of getNextData, with the same handle passed straight through.
			return rmiIntf.getNextRawData(enumerationHandle);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	// ////////////////////////////////////////////////////
	// Policy/Event methods
	// ////////////////////////////////////////////////////
	// Policy
	/**
	 * 
	 * @param entityId
	 * @return int[]
	 * @throws Exception
	 */
	@WebMethod
	public int[] enumeratePolicies(
			@WebParam(name = "entityId") int entityId) throws Exception {
		try {
			// Returns the policy ids for the entity as given by the stub.
			return rmiIntf.enumeratePolicies(entityId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param policyId
	 * @return PolicyData
	 * @throws Exception
	 */
	@WebMethod
	public PolicyData getPolicyData(
			@WebParam(name = "policyId") int policyId) throws Exception {
		try {
			// The policy record is returned unchanged; an unknown id is left to the remote side to
			// report.
			return rmiIntf.getPolicyData(policyId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param policyId
	 * @return PolicyDataEx
	 * @throws Exception
	 */
	@WebMethod
	public PolicyDataEx getPolicyDataEx(
			@WebParam(name = "policyId") int policyId) throws Exception {
		try {
			// Extended record for the same policy id; the two getters are independent remote
			// calls.
			return rmiIntf.getPolicyDataEx(policyId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param policyId
	 * @return boolean
	 * @throws Exception
	 */
	@WebMethod
	public boolean getPolicyState(
			@WebParam(name = "policyId") int policyId) throws Exception {
		try {
			// One remote read per request; the boolean is not cached.
			return rmiIntf.getPolicyState(policyId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param policyId
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte removePolicy(
			@WebParam(name = "policyId") int policyId) throws Exception {
		try {
			// 0 follows only a completed removal call; a failed removal reaches the client as a
			// fault.
			rmiIntf.removePolicy(policyId);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param entityId
	 * @param policyType
	 * @param threshold
	 * @param policyDescription
	 * @param enabled
	 * @param lowPriorityList
	 * @param highPriorityList
	 * @return int
	 * @throws Exception
	 */
	@WebMethod
	public int setPolicy(
			@WebParam(name = "entityId") int entityId,
			@WebParam(name = "policyType") PolicyType policyType,
			@WebParam(name = "threshold") int threshold,
			@WebParam(name = "policyDescription") String policyDescription,
			@WebParam(name = "enabled") boolean enabled,
			@WebParam(name = "lowPriorityList") int[] lowPriorityList,
			@WebParam(name = "highPriorityList") int[] highPriorityList)
			throws Exception {
		try {
			// Web parameters are ordered threshold, description, enabled, low list, high list, but
			// the stub expects threshold, low list, high list, description, enabled; this mapping
			// must be kept if either side changes.
			return rmiIntf.setPolicy(entityId, policyType, threshold, lowPriorityList,
					highPriorityList, policyDescription, enabled);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param entityId
	 * @param policyType
	 * @param threshold
	 * @param reserveBudget
	 * @param policyDescription
	 * @param enabled
	 * @param priorityList
	 * @return int
	 * @throws Exception
	 */
	@WebMethod
	public int setPolicyEx(@WebParam(name = "entityId") int entityId,
			@WebParam(name = "policyType") PolicyType policyType,
			@WebParam(name = "threshold") int threshold,
			@WebParam(name = "reserveBudget") int reserveBudget,
			@WebParam(name = "policyDescription") String policyDescription,
			@WebParam(name = "enabled") boolean enabled,
			@WebParam(name = "priorityList") EntityPriority[] priorityList)
			throws Exception {
		try {
			// As with setPolicy, the arguments are reordered: reserveBudget and priorityList come
			// before the description and enabled flag in the stub call.
			return rmiIntf.setPolicyEx(entityId, policyType, threshold,
					reserveBudget, priorityList, policyDescription, enabled);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param policyId
	 * @param startTime
	 * @param endTime
	 * @param startHour
	 * @param endHour
	 * @param days
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte schedulePolicy(@WebParam(name = "policyId") int policyId,
			@WebParam(name = "startTime") Date startTime,
			@WebParam(name = "endTime") Date endTime,
			@WebParam(name = "startHour") int startHour,
			@WebParam(name = "endHour") int endHour,
			@WebParam(name = "days") Day[] days) throws Exception {
		try {
			// The six schedule arguments are forwarded in the received order; hours and days are
			// not range-checked here.
			rmiIntf.schedulePolicy(policyId, startTime, endTime, startHour,
					endHour, days);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param policyId
	 * @param enable
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte setPolicyState(
			@WebParam(name = "policyId") int policyId,
			@WebParam(name = "enable") boolean enable) throws Exception {
		try {
			// The enable flag is relayed as is and 0 returned once the stub returns.
			rmiIntf.setPolicyState(policyId, enable);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param policyId
	 * @param threshold
	 * @param policyDescription
	 * @param updatePriorityLists
	 * @param lowPriorityList
	 * @param highPriorityList
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte updatePolicy(
			@WebParam(name = "policyId") int policyId,
			@WebParam(name = "threshold") int threshold,
			@WebParam(name = "policyDescription") String policyDescription,
			@WebParam(name = "updatePriorityLists") boolean updatePriorityLists,
			@WebParam(name = "lowPriorityList") int[] lowPriorityList,
			@WebParam(name = "highPriorityList") int[] highPriorityList)
			throws Exception {
		try {
			// Reordered for the stub: the two priority lists and updatePriorityLists come before
			// policyDescription, while the web parameters list the description first.
			rmiIntf.updatePolicy(policyId, threshold, lowPriorityList,
					highPriorityList, updatePriorityLists, policyDescription);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param policyId
	 * @param threshold
	 * @param reserveBudget
	 * @param policyDescription
	 * @param updatePriorityLists
	 * @param priorityList
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte updatePolicyEx(
			@WebParam(name = "policyId") int policyId,
			@WebParam(name = "threshold") int threshold,
			@WebParam(name = "reserveBudget") int reserveBudget,
			@WebParam(name = "policyDescription") String policyDescription,
			@WebParam(name = "updatePriorityLists") boolean updatePriorityLists,
			@WebParam(name = "priorityList") EntityPriority[] priorityList)
			throws Exception {
		try {
			// Same reordering as updatePolicy, with reserveBudget kept right after threshold and
			// the single priorityList before the flag.
			rmiIntf.updatePolicyEx(policyId, threshold, reserveBudget,
					priorityList, updatePriorityLists, policyDescription);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	// ////////////////////////////////////////////////////
	// Management Methods
	// ////////////////////////////////////////////////////
	/**
	 * 
	 * @param entityIds
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte powerOn(
			@WebParam(name = "entityIds") int[] entityIds) throws Exception {
		try {
			// The whole id array is sent in one remote call; partial success is not reported
			// separately by this wrapper.
			rmiIntf.powerOn(entityIds);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param entityIds
	 * @param option
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte powerOff(
			@WebParam(name = "entityIds") int[] entityIds,
			@WebParam(name = "type") PowerOffOption option) throws Exception {
		try {
			// The WSDL names this parameter "type" even though the Java variable is option, so
			// clients must send the element named type.
			rmiIntf.powerOff(entityIds, option);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param serverId
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte powerOnServer(
			@WebParam(name = "serverId") int serverId) throws Exception {
		try {
			// Single-server power on; 0 after the stub returns.
			rmiIntf.powerOnServer(serverId);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param serverId
	 * @param option
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte powerOffServer(
			@WebParam(name = "serverId") int serverId,
			@WebParam(name = "type") PowerOffOption option) throws Exception {
		try {
			// As with powerOff, the option parameter is published under the name "type".
			rmiIntf.powerOffServer(serverId, option);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	
	/**
	 * Username and password are forwarded as plain strings to the stub; this class neither stores
	 * nor logs them.
	 */
	@WebMethod
	public byte powerOnServerWithCredential(
			@WebParam(name = "serverId") int serverId,
			@WebParam(name = "username") String username,
			@WebParam(name = "password") String password) throws Exception {
		try {
			rmiIntf.powerOnServerWithCredential(serverId, username, password);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * The option sits between the server id and the credentials in both the web and the stub
	 * signatures, and is published as "type".
	 */
	@WebMethod
	public byte powerOffServerWithCredential(
			@WebParam(name = "serverId") int serverId,
			@WebParam(name = "type") PowerOffOption option,
			@WebParam(name = "username") String username,
			@WebParam(name = "password") String password) throws Exception {
		try {
			rmiIntf.powerOffServerWithCredential(serverId, option, username, password);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	/**
	 * 
	 * @param entityId
	 * @param eventType
	 * @param conditionOperator
	 * @param threshold
	 * @param evalPeriod
	 * @param eventDescription
	 * @param enabled
	 * @return int
	 * @throws Exception
	 */
	@WebMethod
	public int defineCustomEvent(
			@WebParam(name = "entityId") int entityId,
			@WebParam(name = "eventType") CustomEventType eventType,
			@WebParam(name = "conditionOperator") ConditionOperator conditionOperator,
			@WebParam(name = "threshold") int threshold,
			@WebParam(name = "evalPeriod") int evalPeriod,
			@WebParam(name = "eventDescription") String eventDescription,
			@WebParam(name = "enabled") boolean enabled) throws Exception {
		// All seven arguments are relayed in their received order and the int from the stub is
		// returned.
		try {
			return rmiIntf.defineCustomEvent(entityId, eventType,
					conditionOperator, threshold, evalPeriod, eventDescription,
					enabled);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * Credentials are forwarded exactly as for powerOnServerWithCredential; 0 follows a completed
	 * call.
	 */
	@WebMethod
	public byte powerCycleServerWithCredential(
			@WebParam(name = "serverId") int serverId,
			@WebParam(name = "username") String username,
			@WebParam(name = "password") String password) throws Exception {
		try {
			rmiIntf.powerCycleServerWithCredential(serverId, username, password);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * Same shape as powerCycleServerWithCredential, calling the reset method instead.
	 */
	@WebMethod
	public byte resetServerWithCredential(
			@WebParam(name = "serverId") int serverId,
			@WebParam(name = "username") String username,
			@WebParam(name = "password") String password) throws Exception {
		try {
			rmiIntf.resetServerWithCredential(serverId, username, password);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	// Event
	/**
	 * 
	 * @param entityId
	 * @return int[]
	 * @throws Exception
	 */
	@WebMethod
	public int[] enumerateCustomEvents(
			@WebParam(name = "entityId") int entityId) throws Exception {
		// Ids of custom events for the entity, returned as the stub gives them.
		try {
			return rmiIntf.enumerateCustomEvents(entityId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @return int[]
	 * @throws Exception
	 */
	@WebMethod
	public int[] enumerateEventHandlers() throws Exception {
		// Takes no arguments; lists all handler ids known to the remote side.
		try {
			return rmiIntf.enumerateEventHandlers();
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param eventId
	 * @return CustomEventData
	 * @throws Exception
	 */
	@WebMethod
	public CustomEventData getCustomEventData(
			@WebParam(name = "eventId") int eventId) throws Exception {
		// Returns the CustomEventData object unchanged for the given event id.
		try {
			return rmiIntf.getCustomEventData(eventId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param handlerId
	 * @return String
	 * @throws Exception
	 */
	@WebMethod
	public String getEventHandler(
			@WebParam(name = "handlerId") int handlerId) throws Exception {
		// The handler id maps to a String result that is passed back as is.
		try {
			return rmiIntf.getEventHandler(handlerId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param eventId
	 * @return boolean
	 * @throws Exception
	 */
	@WebMethod
	public boolean getEventState(
			@WebParam(name = "eventId") int eventId) throws Exception {
		// One remote read of the event's enabled flag per call.
		try {
			return rmiIntf.getEventState(eventId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @return PredefinedEventType[]
	 * @throws Exception
	 */
	@WebMethod
	public PredefinedEventType[] getPredefinedEventTypes() throws Exception {
		// Returns the stub's array of predefined event types without filtering.
		try {
			return rmiIntf.getPredefinedEventTypes();
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param eventId
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte removeCustomEvent(
			@WebParam(name = "eventId") int eventId) throws Exception {
		// 0 after the stub removes the event; failures are reported only as faults.
		try {
			rmiIntf.removeCustomEvent(eventId);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param eventId
	 * @param enable
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte setEventState(
			@WebParam(name = "eventId") int eventId,
			@WebParam(name = "enable") boolean enable) throws Exception {
		// Relays the flag for the event id and returns 0 once done.
		try {
			rmiIntf.setEventState(eventId, enable);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param url
	 * @return int
	 * @throws Exception
	 */
	@WebMethod
	public int subscribeEventHandler(
			@WebParam(name = "url") String url) throws Exception {
		// url is forwarded as a string without parsing; the int returned is the handler id later
		// used by the unsubscribe and key methods.
		try {
			return rmiIntf.subscribeEventHandler(url);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param eventTypes
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte subscribePredefinedEvent(
			@WebParam(name = "eventTypes") PredefinedEventType[] eventTypes)
			throws Exception {
		// The whole array of event types is subscribed in one call.
		try {
			rmiIntf.subscribePredefinedEvent(eventTypes);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param handlerId
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte unsubscribeEventHandler(
			@WebParam(name = "handlerId") int handlerId) throws Exception {
		// Takes the id returned by subscribeEventHandler and relays it.
		try {
			rmiIntf.unsubscribeEventHandler(handlerId);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param handlerId
	 * @return String
	 * @throws Exception
	 */
	@WebMethod
	public String getEventMessageAuthenticationKey(
			@WebParam(name = "handlerId") int handlerId)
			throws Exception {
		// The key string from the stub is returned unchanged to the SOAP caller.
		try {
			return rmiIntf
					.getEventMessageAuthenticationKey(handlerId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param eventTypes
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte unsubscribePredefinedEvent(
			@WebParam(name = "eventTypes") PredefinedEventType[] eventTypes)
			throws Exception {
		// Counterpart of subscribePredefinedEvent taking the same array type.
		try {
			rmiIntf.unsubscribePredefinedEvent(eventTypes);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param eventId
	 * @param threshold
	 * @param evalPeriod
	 * @param eventDescription
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte updateCustomEvent(
			@WebParam(name = "eventId") int eventId,
			@WebParam(name = "threshold") int threshold,
			@WebParam(name = "evalPeriod") int evalPeriod,
			@WebParam(name = "eventDescription") String eventDescription)
			throws Exception {
		// Updates threshold, period and description in one remote call; no field is optional in
		// this wrapper.
		try {
			rmiIntf.updateCustomEvent(eventId, threshold, evalPeriod,
					eventDescription);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param policyId
	 * @return boolean
	 * @throws Exception
	 */
	@WebMethod
	public boolean isPolicyActive(
			@WebParam(name = "policyId") int policyId) throws Exception {
		// Returns the stub's boolean without caching.
		try {
			return rmiIntf.isPolicyActive(policyId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	// ////////////////////////////////////////////////////
	// Cryptography Methods
	// ////////////////////////////////////////////////////
	/**
	 * 
	 * @param keyHandle
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte deleteSecretKey(
			@WebParam(name = "keyHandle") String keyHandle) throws Exception {
		// keyHandle is the string form of a handle, as returned by submitSecretKey, and is
		// forwarded unchecked.
		try {
			rmiIntf.deleteSecretKey(keyHandle);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param base64key
	 * @param algorithm
	 * @return String
	 * @throws Exception
	 */
	@WebMethod
	public String submitSecretKey(
			@WebParam(name = "base64key") String base64key,
			@WebParam(name = "algorithm") String algorithm) throws Exception {
		// base64key is forwarded still encoded, without decoding, and algorithm as a plain name;
		// the returned string is the handle used by deleteSecretKey.
		try {
			return rmiIntf.submitSecretKey(base64key, algorithm);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	// ////////////////////////////////////////////////////
	// Dynamic Power Savings Methods
	// ////////////////////////////////////////////////////
	/**
	 * 
	 * @param entityId
	 * @return int
	 * @throws Exception
	 */
	@WebMethod
	public int getActiveIdlePowerEstimation(
			@WebParam(name = "entityId") int entityId) throws Exception {
		// Returns the int estimate from the stub without unit conversion.
		try {
			return rmiIntf.getActiveIdlePowerEstimation(entityId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param entityId
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte resetActiveIdlePowerEstimation(
			@WebParam(name = "entityId") int entityId) throws Exception {
		// 0 follows once the remote reset completes.
		try {
			rmiIntf.resetActiveIdlePowerEstimation(entityId);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param entityId
	 * @return int
	 * @throws Exception
	 */
	@WebMethod
	public int getObservedMaxPower(
			@WebParam(name = "entityId") int entityId) throws Exception {
		// The observed maximum is returned as the stub's int.
		try {
			return rmiIntf.getObservedMaxPower(entityId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param entityId
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte resetObservedMaxPower(
			@WebParam(name = "entityId") int entityId) throws Exception {
		// Resets the value read by getObservedMaxPower; 0 on completion.
		try {
			rmiIntf.resetObservedMaxPower(entityId);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param connectName
	 * @param properties
	 * @return EntityDiscoverInfo
	 * @throws Exception
	 */
	@WebMethod
	public EntityDiscoverInfo identifyEntity(
			@WebParam(name = "connectName") String connectName,
			@WebParam(name = "properties") Property[] properties)
			throws Exception {
		// connectName and properties are relayed; the discovery result is returned as given.
		try {
			return rmiIntf.identifyEntity(connectName, properties);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param protocolType
	 * @param properties
	 * @return EntityDiscoverInfo
	 * @throws Exception
	 */
	@WebMethod
	public EntityDiscoverInfo identifyEntityByProtocol(
			@WebParam(name = "protocolType") ProtocolType protocolType,
			@WebParam(name = "properties") Property[] properties)
			throws Exception {
		// Same as identifyEntity but selects by ProtocolType instead of a connector name.
		try {
			return rmiIntf.identifyEntityByProtocol(protocolType, properties);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param entityId
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte startPowerSaving(
			@WebParam(name = "entityId") int entityId) throws Exception {
		// Relays the entity id; 0 after the call returns.
		try {
			rmiIntf.startPowerSaving(entityId);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param entityId
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte stopPowerSaving(
			@WebParam(name = "entityId") int entityId) throws Exception {
		// Counterpart of startPowerSaving for the same id.
		try {
			rmiIntf.stopPowerSaving(entityId);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param entityId
	 * @param workload
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte updateWorkloadIntensity(
			@WebParam(name = "entityId") int entityId,
			@WebParam(name = "workload") double workload) throws Exception {
		// workload is a double forwarded without range checks; what values are valid is left to
		// the remote method.
		try {
			rmiIntf.updateWorkloadIntensity(entityId, workload);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param entityId
	 * @param feedback
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte updatePerformanceFeedback(
			@WebParam(name = "entityId") int entityId,
			@WebParam(name = "feedback") boolean feedback) throws Exception {
		// The boolean feedback flag is relayed for the entity; 0 on completion.
		try {
			rmiIntf.updatePerformanceFeedback(entityId, feedback);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * 
	 * @param startIP
	 * @param endIP
	 * @param netMask
	 * @param protocolType
	 * @param properties
	 * @return EntityDiscoverInfo[]
	 * @throws Exception
	 */
	@WebMethod
	public EntityDiscoverInfo[] discoverEntities(
			@WebParam(name = "startIP") String startIP,
			@WebParam(name = "endIP") String endIP,
			@WebParam(name = "netMask") String netMask,
			@WebParam(name = "protocolType") ProtocolType protocolType,
			@WebParam(name = "properties") Property[] properties)
			throws Exception {
		// The IP range, mask and protocol are forwarded as strings and enums; no address parsing
		// happens here.
		try {
			return rmiIntf.discoverEntities(startIP, endIP, netMask,
					protocolType, properties);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	// ////////////////////////////////////////////////////
	// Power Topology APIs
	// ////////////////////////////////////////////////////

	/**
	 * This API is used to get physical parent of a specified entity.
	 * 
	 * @param entityId
	 * 
	 * @return The parent entityId.
	 * @throws Exception
	 */
	@WebMethod
	public int getPhysicalParent(
			@WebParam(name = "entityId") int entityId)
			throws Exception {
		// The parent id comes back as the stub's int.
		try {
			return rmiIntf.getPhysicalParent(entityId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * This API is used to get all parents of a specified entity which are the
	 * immediate predecessors in the direction of power flow.
	 * 
	 * @param entityId
	 * 
	 * @return The array of parent entityIds.
	 * @throws Exception
	 */
	@WebMethod
	public int[] getImmediateLogicalPredecessors(
			@WebParam(name = "entityId") int entityId)
			throws Exception {
		// Returns the stub's id array unchanged.
		try {
			return rmiIntf.getImmediateLogicalPredecessors(entityId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * PDU APIs
	 */

	/**
	 * This API will query a PDU's outlet state.
	 * 
	 * @param entityId
	 *            PDU entity id
	 * 
	 * @return PDU outlet state information
	 * @throws Exception
	 */
	@WebMethod
	public String[] getOutletState(
			@WebParam(name = "entityId") int entityId)
			throws Exception {
		// The outlet states come back as a String array for the PDU id.
		try {
			return rmiIntf.getOutletState(entityId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * This API will power on a PDU outlet.
	 * 
	 * @param entityId
	 *            PDU entity id
	 * @param port
	 *            outlet number
	 * 
	 * @throws Exception
	 */
	@WebMethod
	public byte powerOnOutlet(@WebParam(name = "entityId") int entityId,
			@WebParam(name = "port") int port) throws Exception {
		// port is forwarded as given; no bounds check against the outlet count happens here.
		try {
			rmiIntf.powerOnOutlet(entityId, port);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * This API will power off a PDU outlet.
	 * 
	 * @param entityId
	 *            PDU entity id
	 * @param port
	 *            outlet number
	 * 
	 * @throws Exception
	 */
	@WebMethod
	public byte powerOffOutlet(@WebParam(name = "entityId") int entityId,
			@WebParam(name = "port") int port) throws Exception {
		// Same arguments as powerOnOutlet, calling the power-off method.
		try {
			rmiIntf.powerOffOutlet(entityId, port);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * This API will get a PDU's sensor data
	 * 
	 * @param entityId
	 *            PDU entity id
	 * 
	 * @return PDU data
	 * @throws Exception
	 */
	@WebMethod
	public RealTimePduData getRealTimePduData(
			@WebParam(name = "entityId") int entityId)
			throws Exception {
		try {
			// The real-time PDU object is returned unchanged.
			return rmiIntf.getRealTimePduData(entityId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * Power Control APIs
	 */

	/**
	 * This API will get a PSU's sensor data
	 * 
	 * @param entityId
	 *            PSU entity id
	 * 
	 * @return PSU data
	 * @throws Exception
	 */
	@WebMethod
	public RealTimePSUData getPSUPower(
			@WebParam(name = "entityId") int entityId)
			throws Exception {
		try {
			// Returns the stub's RealTimePSUData for the entity.
			return rmiIntf.getPSUPower(entityId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	// ////////////////////////////////////////////////////
	// Notification APIs
	// ////////////////////////////////////////////////////
	/**
	 * This API is used to define a notification for an entity.
	 * 
	 * @param entityId
	 * @param eventType
	 * @param conditionOperator
	 * @param threshold
	 * @param evalPeriod
	 * @param notificationDescription
	 * @param enabled
	 * 
	 * @return Notification Id
	 * @throws Exception
	 */
	@WebMethod
	public int defineNotification(
			@WebParam(name = "entityId") int entityId,
			@WebParam(name = "eventType") CustomEventType eventType,
			@WebParam(name = "conditionOperator") ConditionOperator conditionOperator,
			@WebParam(name = "threshold") int threshold,
			@WebParam(name = "evalPeriod") int evalPeriod,
			@WebParam(name = "notificationDescription") String notificationDescription,
			@WebParam(name = "enabled") boolean enabled) throws Exception {
		// Same seven-argument shape as defineCustomEvent, relayed in order; the returned int
		// identifies the notification.
		try {
			return rmiIntf.defineNotification(entityId, eventType,
					conditionOperator, threshold, evalPeriod,
					notificationDescription, enabled);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * This API is used to remove a notification.
	 * 
	 * @param notificationId
	 * 
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte removeNotification(
			@WebParam(name = "notificationId") int notificationId)
			throws Exception {
		// Takes the id returned by defineNotification; 0 after removal.
		try {
			rmiIntf.removeNotification(notificationId);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * This API is used to update a notification.
	 * 
	 * @param notificationId
	 * @param threshold
	 * @param evalPeriod
	 * @param notificationDescription
	 * 
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte updateNotification(
			@WebParam(name = "notificationId") int notificationId,
			@WebParam(name = "threshold") int threshold,
			@WebParam(name = "evalPeriod") int evalPeriod,
			@WebParam(name = "notificationDescription") String notificationDescription)
			throws Exception {
		// Threshold, period and description are all replaced in one call.
		try {
			rmiIntf.updateNotification(notificationId, threshold, evalPeriod,
					notificationDescription);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * This API is used to get notification details.
	 * 
	 * @param notificationId
	 * 
	 * @return CustomEventData
	 * @throws Exception
	 */
	@WebMethod
	public CustomEventData getNotificationData(
			@WebParam(name = "notificationId") int notificationId)
			throws Exception {
		// Returns CustomEventData, the same type used for custom events.
		try {
			return rmiIntf.getNotificationData(notificationId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * This API is used to get notification state.
	 * 
	 * @param notificationId
	 * 
	 * @return boolean
	 * @throws Exception
	 */
	@WebMethod
	public boolean getNotificationState(
			@WebParam(name = "notificationId") int notificationId)
			throws Exception {
		// One remote read of the notification's state.
		try {
			return rmiIntf.getNotificationState(notificationId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * This API is used to enumerate all notifications for an entity.
	 * 
	 * @param entityId
	 * 
	 * @return int[] Notification Id list
	 * @throws Exception
	 */
	@WebMethod
	public int[] enumerateNotifications(
			@WebParam(name = "entityId") int entityId) throws Exception {
		// Ids of notifications defined on the entity.
		try {
			return rmiIntf.enumerateNotifications(entityId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * This API is used to set notification state.
	 * 
	 * @param notificationId
	 * @param enable
	 * 
	 * @return byte
	 * @throws Exception
	 */
	@WebMethod
	public byte setNotificationState(
			@WebParam(name = "notificationId") int notificationId,
			@WebParam(name = "enable") boolean enable) throws Exception {
		// Relays the flag and returns 0 on completion.
		try {
			rmiIntf.setNotificationState(notificationId, enable);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	// ////////////////////////////////////////////////////
	// UPS APIs
	// ////////////////////////////////////////////////////

	/**
	 * This API will get a UPS's real-time sensor data
	 * 
	 * @param entityId
	 *            UPS entity id
	 * @return UPS real-time data
	 * @throws Exception
	 */
	@WebMethod
	public RealTimeUpsData getRealTimeUpsData(
			@WebParam(name = "entityId") int entityId)
			throws Exception {
		// Returns the UPS data object as given by the stub.
		try {
			return rmiIntf.getRealTimeUpsData(entityId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	// ////////////////////////////////////////////////////
	// Group management APIs
	// ////////////////////////////////////////////////////

	/**
	 * This API will get unreachable entities
	 * @return unreachable entity ids
	 * @throws Exception
	 */
	@WebMethod
	public int[] getUnreachableEntities()
			throws Exception {
		// Takes no arguments; returns the stub's id array.
		try {
			return rmiIntf.getUnreachableEntities();
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	// ////////////////////////////////////////////////////
	// PEC APIs
	// ////////////////////////////////////////////////////
	/**
	 * This API is used to get the given blades enclosure and blade informations
	 * 
	 * @param entityId
	 *            Entity id
	 * @return EnclosureBladeInfo
	 * @throws Exception
	 */
	@WebMethod
	public EnclosureBladeInfo getEnclosureAndBladeInfo(
			@WebParam(name = "entityId") int entityId) throws Exception {
		// EnclosureBladeInfo comes back unchanged for the entity id.
		try {
			return rmiIntf.getEnclosureAndBladeInfo(entityId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	// ////////////////////////////////////////////////////
	// Database maintenance APIs
	// ////////////////////////////////////////////////////
	/**
	 * API used to trigger database maintenance.
	 * 
	 * @throws Exception
	 */
	@WebMethod
	public void maintainDB() throws Exception {
		// Returns void, so success is signalled only by the absence of a SOAP fault.
		try {
			rmiIntf.maintainDB();
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * This API is used to modify the entity's location information
	 * 
	 * @throws Exception
	 */
	@WebMethod
	public void setLocationInfo(
			@WebParam(name = "entityId") int entityId,
			@WebParam(name = "info") LocationInfo info) throws Exception {
		// The LocationInfo object is forwarded without copying or validation; no return value.
		try {
			rmiIntf.setLocationInfo(entityId, info);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * Delegates to the stub's removePolicyHastily, not to removePolicy; 0 follows a completed
	 * call.
	 */
	@WebMethod
	public byte removePolicyHastily(
	@WebParam(name = "policyId") int policyId) throws Exception {
		try {
			rmiIntf.removePolicyHastily(policyId);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * Same reordering as setPolicyEx: reserveBudget and priorityList precede the description and
	 * enabled flag in the stub call.
	 */
	@WebMethod
	public int setPolicyExHastily(@WebParam(name = "entityId") int entityId,
	@WebParam(name = "policyType") PolicyType policyType,
	@WebParam(name = "threshold") int threshold,
	@WebParam(name = "reserveBudget") int reserveBudget,
	@WebParam(name = "policyDescription") String policyDescription,
	@WebParam(name = "enabled") boolean enabled,
	@WebParam(name = "priorityList") EntityPriority[] priorityList)
	throws Exception {
		try {
			return rmiIntf.setPolicyExHastily(entityId, policyType, threshold,
			reserveBudget, priorityList, policyDescription, enabled);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * Forwards the same six arguments as schedulePolicy to the hastily variant of the stub method.
	 */
	@WebMethod
	public byte schedulePolicyHastily(
			@WebParam(name = "policyId") int policyId,
			@WebParam(name = "startTime") Date startTime,
			@WebParam(name = "endTime") Date endTime,
			@WebParam(name = "startHour") int startHour,
			@WebParam(name = "endHour") int endHour,
			@WebParam(name = "days") Day[] days) throws Exception {
		try {
			rmiIntf.schedulePolicyHastily(policyId, startTime, endTime,
			startHour, endHour, days);
			return 0;
			} catch (Exception e) {
			throw generateException(e);
			}
	}

	/**
	 * Relays to setPolicyStateHastily with the same two arguments as setPolicyState.
	 */
	@WebMethod
	public byte setPolicyStateHastily(
	@WebParam(name = "policyId") int policyId,
	@WebParam(name = "enable") boolean enable) throws Exception {
		try {
			rmiIntf.setPolicyStateHastily(policyId, enable);
			return 0;
			} catch (Exception e) {
			throw generateException(e);
			}
	}

	/**
	 * Mirrors updatePolicyEx's reordering, passing priorityList before updatePriorityLists and the
	 * description last.
	 */
	@WebMethod
	public byte updatePolicyExHastily(
			@WebParam(name = "policyId") int policyId,
			@WebParam(name = "threshold") int threshold,
			@WebParam(name = "reserveBudget") int reserveBudget,
			@WebParam(name = "policyDescription") String policyDescription,
			@WebParam(name = "updatePriorityLists") boolean updatePriorityLists,
			@WebParam(name = "priorityList") EntityPriority[] priorityList)
			throws Exception {
		try {
			rmiIntf.updatePolicyExHastily(policyId, threshold, reserveBudget,
			priorityList, updatePriorityLists, policyDescription);
			return 0;
			} catch (Exception e) {
			throw generateException(e);
			}
	}

	// ////////////////////////////////////////////////////
	// Server C-state Control APIs
	// ////////////////////////////////////////////////////
	
	/**
	 * This API is used to get static CUPS data of a server.
	 * @param entityId Server entity id
	 * @return CUPS static data
	 * @throws Exception
	 */
	@WebMethod
	public StaticCUPSData getStaticCUPSData(
			@WebParam(name = "entityId") int entityId) throws Exception {
		// Returns the StaticCUPSData object for the server unchanged.
		try {
			return rmiIntf.getStaticCUPSData(entityId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * This API is used to get cpu optimized and customized load factors.
	 * @param entityId Server entity id
	 * @return A Loadfactors object
	 * @throws Exception
	 */
	@WebMethod
	public Loadfactors getLoadfactors(
			@WebParam(name = "entityId") int entityId) throws Exception {
		// The Loadfactors object from the stub is passed back as is.
		try {
			return rmiIntf.getLoadfactors(entityId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * This API is used to set new cpu customized load factors.
	 * @param entityId Server entity id
	 * @param loadfactors Loadfactors object
	 * @throws Exception
	 */
	@WebMethod
	public byte setLoadfactors(
			@WebParam(name = "entityId") int entityId,
			@WebParam(name = "loadfactors") Loadfactors loadfactors) throws Exception {
		// The Loadfactors object goes to the stub as received; 0 after the call.
		try {
			rmiIntf.setLoadfactors(entityId, loadfactors);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * API used to disable CPU cores on the specific server.
	 * @param entityId Server entity id
	 * @param disableCoreNumber
	 * @throws Exception
	 */
	@WebMethod
	public void disableCore(
			@WebParam(name = "entityId") int entityId, 
			@WebParam(name = "disableCoreNumber") int disableCoreNumber) throws Exception {
		// disableCoreNumber is forwarded unchecked; void return, so errors show only as faults.
		try {
			rmiIntf.disableCore(entityId, disableCoreNumber);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	// ////////////////////////////////////////////////////
	// Predefined Power Profile API
	// ////////////////////////////////////////////////////	
	@WebMethod
	public ServerPowerProfile[] enumerateServerPowerProfiles() throws Exception {
		// No arguments; returns all server power profiles the stub reports.
		try {
			return rmiIntf.enumerateServerPowerProfiles();
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * Network device counterpart of enumerateServerPowerProfiles.
	 */
	@WebMethod
	public NetworkDevicePowerProfile[] enumerateNetworkDevicePowerProfiles() throws Exception {
		try {
			return rmiIntf.enumerateNetworkDevicePowerProfiles();
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * Storage device counterpart, same no-argument pattern.
	 */
	@WebMethod
	public StorageDevicePowerProfile[] enumerateStorageDevicePowerProfiles() throws Exception {
		try {
			return rmiIntf.enumerateStorageDevicePowerProfiles();
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * Returns the int from the stub for the added profile, which the remove method takes as
	 * profileId.
	 */
	@WebMethod
	public int addServerPowerProfile( @WebParam(name = "serverPowerProfile") ServerPowerProfile serverPowerProfile) throws Exception {
		try {
			return rmiIntf.addServerPowerProfile(serverPowerProfile);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * Adds a network device profile and returns the stub's int.
	 */
	@WebMethod
	public int addNetworkDevicePowerProfile( @WebParam(name = "networkDevicePowerProfile") NetworkDevicePowerProfile networkDevicePowerProfile) throws Exception {
		try {
			return rmiIntf.addNetworkDevicePowerProfile(networkDevicePowerProfile);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * Adds a storage device profile and returns the stub's int.
	 */
	@WebMethod
	public int addStorageDevicePowerProfile( @WebParam(name = "storageDevicePowerProfile") StorageDevicePowerProfile storageDevicePowerProfile) throws Exception {
		try {
			return rmiIntf.addStorageDevicePowerProfile(storageDevicePowerProfile);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * The whole profile object is sent; 0 after the update call returns.
	 */
	@WebMethod
	public byte updateServerPowerProfile( @WebParam(name = "serverPowerProfile") ServerPowerProfile serverPowerProfile) throws Exception {
		try {
			rmiIntf.updateServerPowerProfile(serverPowerProfile);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * Network device counterpart of updateServerPowerProfile.
	 */
	@WebMethod
	public byte updateNetworkDevicePowerProfile( @WebParam(name = "networkDevicePowerProfile") NetworkDevicePowerProfile networkDevicePowerProfile) throws Exception {
		try {
			rmiIntf.updateNetworkDevicePowerProfile(networkDevicePowerProfile);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * Storage device counterpart of updateServerPowerProfile.
	 */
	@WebMethod
	public byte updateStorageDevicePowerProfile( @WebParam(name = "storageDevicePowerProfile") StorageDevicePowerProfile storageDevicePowerProfile) throws Exception {
		try {
			rmiIntf.updateStorageDevicePowerProfile(storageDevicePowerProfile);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * Takes the profile id and relays it; 0 on completion.
	 */
	@WebMethod
	public byte removeServerPowerProfile( @WebParam(name = "profileId") int profileId) throws Exception {
		try {
			rmiIntf.removeServerPowerProfile(profileId);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * Network device profile removal by id.
	 */
	@WebMethod
	public byte removeNetworkDevicePowerProfile( @WebParam(name = "profileId") int profileId) throws Exception {
		try {
			rmiIntf.removeNetworkDevicePowerProfile(profileId);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * Storage device profile removal by id.
	 */
	@WebMethod
	public byte removeStorageDevicePowerProfile( @WebParam(name = "profileId") int profileId) throws Exception {
		try {
			rmiIntf.removeStorageDevicePowerProfile(profileId);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	// ////////////////////////////////////////////////////
	// Cooling Optimization API
	// ////////////////////////////////////////////////////
	/**
	 * API used to calculate group cooling indicator for an group based on recommended temperature and allowed temperature
	 * @param groupId
	 * @param allowedTemperature
	 * @param recommendedTemperature
	 * @return group cooling indicator
	 * @throws Exception
	 */
	@WebMethod
	public int getCoolingIndicator(@WebParam(name = "groupId") int groupId,
			@WebParam(name = "allowedTemperature") int allowedTemperature,
			@WebParam(name = "recommendedTemperature") int recommendedTemperature) throws Exception {
		// Both temperatures are ints forwarded in the order allowed, then recommended; the
		// indicator is computed remotely.
		try {
			return rmiIntf.getCoolingIndicator(groupId, allowedTemperature, recommendedTemperature);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * API used to calculate over cooling indicator for an group based on recommended temperature and allowed temperature
	 * @param groupId
	 * @param allowedTemperature
	 * @param recommendedTemperature
	 * @return over cooling indicator
	 * @throws Exception
	 */
	@WebMethod
	public int getOverCoolingIndicator(@WebParam(name = "groupId") int groupId,
			@WebParam(name = "allowedTemperature") int allowedTemperature,
			@WebParam(name = "recommendedTemperature") int recommendedTemperature) throws Exception {
		// Same argument order as getCoolingIndicator, calling the over-cooling method.
		try {
			return rmiIntf.getOverCoolingIndicator(groupId, allowedTemperature, recommendedTemperature);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * API used to calculate group over temperature rise indicator for an group
	 * @param groupId
	 * @return temperature rise indicator
	 * @throws Exception
	 */
	@WebMethod
	public int getTemperatureRise(@WebParam(name = "groupId") int groupId) throws Exception {
		// Only the group id is needed; the int result is returned unchanged.
		try {
			return rmiIntf.getTemperatureRise(groupId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	
	/**
	 * The netmask is published in the WSDL as "netMarsk", so clients must send that element name;
	 * its value is passed to the stub as netMask along with the other four arguments.
	 */
	@WebMethod
	public EntityDetectInfo[] detectEntities(
			@WebParam(name = "startIP") String startIP,
			@WebParam(name = "endIP") String endIP,
			@WebParam(name = "netMarsk") String netMask,
			@WebParam(name = "protocolType") ProtocolType protocolType,
			@WebParam(name = "properties") Property[] properties)
			throws Exception {
		try {
			return rmiIntf.detectEntities(startIP, endIP, netMask,
					protocolType, properties);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * Starts collection for the entity; 0 once the remote call returns.
	 */
	@WebMethod
	public byte startCollectingPowerDistribution(
			@WebParam(name = "entityId") int entityId)
			throws Exception {
		try {
			rmiIntf.startCollectingPowerDistribution(entityId);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * Counterpart of startCollectingPowerDistribution for the same id.
	 */
	@WebMethod
	public byte stopCollectingPowerDistribution(
			@WebParam(name = "entityId") int entityId)
			throws Exception {
		try {
			rmiIntf.stopCollectingPowerDistribution(entityId);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * Returns the PowerDistributionInfo object from the stub.
	 */
	@WebMethod
	public PowerDistributionInfo getPowerDistribution(
			@WebParam(name = "entityId") int entityId)
			throws Exception {
		try {
			return rmiIntf.getPowerDistribution(entityId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * Returns inlet temperature distribution as a MeasurementDistributionInfo.
	 */
	@WebMethod
	public MeasurementDistributionInfo getInletTemperatureDistribution(
			@WebParam(name = "entityId") int entityId)
			throws Exception {
		try {
			return rmiIntf.getInletTemperatureDistribution(entityId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	
	/**
	 * The EvaluationResult is produced remotely and passed back unchanged.
	 */
	@WebMethod
	public EvaluationResult evaluateLowUtilizationServer(
			@WebParam(name = "entityId") int entityId)
			throws Exception {
		try {
			return rmiIntf.evaluateLowUtilizationServer(entityId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * Returns the CoolingStatusInfo object for the entity.
	 */
	@WebMethod
	public CoolingStatusInfo analyzeCoolingStatus(
			@WebParam(name = "entityId") int entityId)
			throws Exception {
		try {
			return rmiIntf.analyzeCoolingStatus(entityId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * Reads one property selected by the EntityProperty value, published as "propertyName"; the
	 * string is returned as is.
	 */
	@WebMethod
	public String getEntityProperty(
			@WebParam(name = "entityId") int entityId,
			@WebParam(name = "propertyName") EntityProperty propertyName)
			throws Exception {
		try {
			return rmiIntf.getEntityProperty(entityId, propertyName);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * Returns the SensorData object for the entity.
	 */
	@WebMethod
	public SensorData getSensorData(@WebParam(name = "entityId") int entityId) throws Exception {
		try {
			return rmiIntf.getSensorData(entityId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * needRefresh is forwarded untouched, so refresh behaviour depends only on the client's flag.
	 */
	@WebMethod
	public PECBladeInfo getPECBladeInfo(@WebParam(name = "entityId") int entityId, @WebParam(name = "needRefresh") boolean needRefresh) throws Exception {
		try {
			return rmiIntf.getPECBladeInfo(entityId, needRefresh);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * Relays the entity id; 0 after the launch call returns.
	 */
	@WebMethod
	public byte launchPTU(@WebParam(name = "entityId") int entityId) throws Exception {
		try {
			rmiIntf.launchPTU(entityId);
			return 0;
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * serverId and aggPeriod are relayed; the pattern object returned can be fed back into the
	 * workload evaluation methods below.
	 */
	@WebMethod
	public WorkloadPattern getWorkloadPattern(
			@WebParam(name = "serverId") int serverId, 
			@WebParam(name = "aggPeriod") int aggPeriod) throws Exception {
		try {
			return rmiIntf.getWorkloadPattern(serverId, aggPeriod);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * Returns the stub's double score for one server and pattern.
	 */
	@WebMethod
	public double evaluateServerForWorkload(
			@WebParam(name = "serverId") int serverId, 
			@WebParam(name = "pattern") WorkloadPattern pattern, 
			@WebParam(name = "aggPeriod") int aggPeriod) throws Exception {
		try {
			return rmiIntf.evaluateServerForWorkload(serverId, pattern, aggPeriod);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * Ranks servers for a pattern; the ServerScore array is returned in the stub's order.
	 */
	@WebMethod
	public ServerScore[] rankServersForWorkload(
			@WebParam(name = "pattern") WorkloadPattern pattern, 
			@WebParam(name = "aggPeriod") int aggPeriod) throws Exception {
		try {
			return rmiIntf.rankServersForWorkload(pattern, aggPeriod);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * The source server id is published in the WSDL as "scr" while the Java variable is src, so
	 * clients must send scr.
	 */
	@WebMethod
	public double evaluateServerForMigration(
			@WebParam(name = "scr") int src,
			@WebParam(name = "dst") int dst, 
			@WebParam(name = "aggPeriod") int aggPeriod) throws Exception {
		try {
			return rmiIntf.evaluateServerForMigration(src, dst, aggPeriod);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * Also publishes the source id as "scr"; returns the stub's ranking array.
	 */
	@WebMethod
	public ServerScore[] rankServersForMigration(
			@WebParam(name = "scr") int src,
			@WebParam(name = "aggPeriod") int aggPeriod) throws Exception {
		try {
			return rmiIntf.rankServersForMigration(src, aggPeriod);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * The description and data array are forwarded; the int returned is the model id used by
	 * predictPower and removePowerModel.
	 */
	@WebMethod
	public int addPowerModel(
			@WebParam(name = "description") String description, 
			@WebParam(name = "powerUtilizationData") PowerUtilizationData[] powerUtilizationData) throws Exception {
		try {
			return rmiIntf.addPowerModel(description, powerUtilizationData);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * Lists power models as ModelInfo records from the stub.
	 */
	@WebMethod
	public ModelInfo[] enumeratePowerModels() throws Exception {
		try {
			return rmiIntf.enumeratePowerModels();
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * void return; removal success is shown only by the absence of a fault.
	 */
	@WebMethod
	public void removePowerModel(
			@WebParam(name = "modelId") int modelId) throws Exception {
		try {
			rmiIntf.removePowerModel(modelId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * utilizationData is forwarded as a double array without length checks; the prediction is the
	 * stub's double.
	 */
	@WebMethod
	public double predictPower(
			@WebParam(name = "modelId") int modelId, 
			@WebParam(name = "utilizationData") double[] utilizationData) throws Exception {
		try {
			return rmiIntf.predictPower(modelId, utilizationData);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * Returns the generic sensor array for the entity unchanged.
	 */
	@WebMethod
	public GenericSensorData[] getRealTimeSensorData(
			@WebParam(name = "entityId") int entityId) throws Exception {
		try {
			return rmiIntf.getRealTimeSensorData(entityId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * Returns the component fault array as given by the stub.
	 */
	@WebMethod
	public ComponentFault[] getRealTimeComponentFaults(
			@WebParam(name = "entityId") int entityId) throws Exception {
		try {
			return rmiIntf.getRealTimeComponentFaults(entityId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * maxNumber is forwarded unchecked, so limits on zero or negative values are left to the
	 * remote method.
	 */
	@WebMethod
	public SelData[] getSELInText(
			@WebParam(name = "entityId") int entityId,
			@WebParam(name = "maxNumber") int maxNumber) throws Exception {
		try {
			return rmiIntf.getSELInText(entityId, maxNumber);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * percentile is a double forwarded as is for all listed ids.
	 */
	@WebMethod
	public UtilizationMetric[] getUtilizationMetrics(
			@WebParam(name = "entityIds") int[] entityIds, 
			@WebParam(name = "percentile") double percentile) throws Exception {
		try {
			return rmiIntf.getUtilizationMetrics(entityIds, percentile);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * Returns the component temperature health array unchanged.
	 */
	@WebMethod
	public TemperatureHealthSensorData[] getServerComponentTemperatureHealthStatus(
			@WebParam(name = "entityId") int entityId) throws Exception {
		try {
			return rmiIntf.getServerComponentTemperatureHealthStatus(entityId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * Always passes true to the stub's pullHierarchy; the web method offers no way to send false.
	 */
	@WebMethod
	public HierarchyInfo pullHierarchy() throws Exception {
		try {
			return rmiIntf.pullHierarchy(true);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * No arguments; returns the latest fan failure predictions as given.
	 */
	@WebMethod
	public PredictiveFanFailureInfo[] getLatestPredictiveFanFailure() throws Exception {
		try {
			return rmiIntf.getLatestPredictiveFanFailure();
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * void return; the rebuild request is relayed for the entity id.
	 */
	@WebMethod
	public void rebuildFanFailureModel(
			@WebParam(name = "entityId") int entityId) throws Exception {
		try {
			rmiIntf.rebuildFanFailureModel(entityId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	/**
	 * Returns the model status object for the entity.
	 */
	@WebMethod
	public FanFailureModelStatus getFanFailureModelStatus(
			@WebParam(name = "entityId") int entityId) throws Exception {
		try {
			return rmiIntf.getFanFailureModelStatus(entityId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * Returns the latest hypervisor data object unchanged.
	 */
	@WebMethod
	public VmHypervisorData getLatestVmHypervisorData(
			@WebParam(name = "entityId") int entityId) throws Exception {
		try {
			return rmiIntf.getLatestVmHypervisorData(entityId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * No arguments; lists VM detail records from the stub.
	 */
	@WebMethod
	public VmDetailedInfo[] enumerateVMs() throws Exception {
		try {
			return rmiIntf.enumerateVMs();
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * void return; relays the hypervisor id.
	 */
	@WebMethod
	public void unbindHypervisorWithServer(@WebParam(name = "hypervisorId") int hypervisorId) throws Exception {
		try {
			rmiIntf.unbindHypervisorWithServer(hypervisorId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * Argument order is hypervisor id then server id, matching the stub.
	 */
	@WebMethod
	public void bindHypervisorWithServer(@WebParam(name = "hypervisorId") int hypervisorId, @WebParam(name = "serverId") int serverId) throws Exception {
		try {
			rmiIntf.bindHypervisorWithServer(hypervisorId, serverId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * Returns hypervisor ids for the server as the stub gives them.
	 */
	@WebMethod
	public int[] getHypervisorsFromServer(@WebParam(name = "serverId") int serverId) throws Exception {
		try {
			return rmiIntf.getHypervisorsFromServer(serverId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * Reverse lookup of getHypervisorsFromServer, returning one server id.
	 */
	@WebMethod
	public int getServerFromHypervisor(@WebParam(name = "hypervisorId") int hypervisorId) throws Exception {
		try {
			return rmiIntf.getServerFromHypervisor(hypervisorId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * type is a free String, not an enum, so it is forwarded without any check of allowed values.
	 */
	@WebMethod
	public HealthData[] getLatestHealthDataById(
			@WebParam(name = "ids") int[] ids,
			@WebParam(name = "type") String type) throws Exception {
		try {
			return rmiIntf.getLatestHealthDataById(ids, type);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * No arguments; returns the health records of unhealthy entities.
	 */
	@WebMethod
	public HealthData[] getLatestUnhealthyEntityData() throws Exception {
		try {
			return rmiIntf.getLatestUnhealthyEntityData();
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * Id-only counterpart of getLatestUnhealthyEntityData.
	 */
	@WebMethod
	public int[] getLatestUnhealthyEntities() throws Exception {
		try {
			return rmiIntf.getLatestUnhealthyEntities();
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * Returns one HealthData object for the entity.
	 */
	@WebMethod
	public HealthData getRealtimeHealthDataById(
			@WebParam(name = "entityId") int entityId) throws Exception {
		try {
			return rmiIntf.getRealtimeHealthDataById(entityId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * Returns the telemetry array for the entity unchanged.
	 */
	@WebMethod
	public TelemetryData[] getLatestTelemetry(
			@WebParam(name = "entityId") int entityId) throws Exception {
		try {
			return rmiIntf.getLatestTelemetry(entityId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
	
	/**
	 * The oid string is forwarded without parsing; the walk results come back as SnmpVariable
	 * records.
	 */
	@WebMethod
	public SnmpVariable[] getRealTimeSnmpWalkData(@WebParam(name = "entityId") int entityId, @WebParam(name = "oid") String oid) throws Exception {
		try {
			return rmiIntf.getRealTimeSnmpWalkData(entityId,oid);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * No arguments; returns the server health status object.
	 */
	@WebMethod
	public DcmServerHealthStatus getDcmServerStatus() throws Exception {
		try {
			return rmiIntf.getDcmServerStatus();
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * The parameter is published as "id" and forwarded as the only argument.
	 */
	@WebMethod
	public RealTimeSmartData[] getRealTimeSmartData(@WebParam(name = "id") int id) throws Exception {
		try {
			return rmiIntf.getRealTimeSmartData(id);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * Always passes false as the third stub argument; web clients can set only the options and the
	 * image folder.
	 */
	@WebMethod
	public EntityProvisioningResult[] provisionFirmware(
			@WebParam(name = "entityProvisioningOptions") EntityProvisioningOption[] entityProvisioningOptions, 
			@WebParam(name = "imageFolder") String imageFolder
			) throws Exception {
		try {
			return rmiIntf.provisionFirmware(entityProvisioningOptions, imageFolder, false);
		} catch (Exception e) {
			throw generateException(e);
		}
	}

	/**
	 * Returns the Inventory object for the entity unchanged.
	 */
	@WebMethod
	public Inventory getEntityInventory(@WebParam(name = "entityId") int entityId) throws Exception {
		try {
			return rmiIntf.getEntityInventory(entityId);
		} catch (Exception e) {
			throw generateException(e);
		}
	}
}
