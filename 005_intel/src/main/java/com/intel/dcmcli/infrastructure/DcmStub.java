package com.intel.dcmcli.infrastructure;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.ProtocolType;
import com.intel.dcm.api.exceptions.DcmErrorCode;
import com.intel.dcm.api.exceptions.DcmException;
import com.intel.dcm.api.exceptions.DcmRuntimeException;
import com.intel.dcm.api.helpers.EntityDetailedInfo;
import com.intel.dcm.api.helpers.EntityDiscoverInfo;
import com.intel.dcm.infrastructure.security.LocalSslRMIClientSocketFactory;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcm.intf.rmi.DcmRmiInterface;
import com.intel.dcmcli.configuration.Configuration;
import com.intel.dcmcli.configuration.InternalProperty;
import com.intel.dcmcli.exception.ConsoleSecurityException;
import com.intel.dcmcli.exception.ConsoleStubException;
import com.intel.dcmcli.infrastructure.security.SecurityHandler;

import java.io.File;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/**
 * Static facade over the server's RMI interface (registry name DcmRmiInterfaceInstance). init
 * reads the registry port and RMI_AUTHENTICATION (TLS) from the console configuration; the server
 * is looked up on first use. Every failure, on the wire or from the API, is thrown as
 * ConsoleStubException carrying the server's error code.
 */
public class DcmStub {

	private static final String RMI_NAME = "DcmRmiInterfaceInstance";
	private static final String KEYSTORE_FILE_NAME = "keystore.ssl";

	private static String rmiHost;
	private static int rmiPort;
	private static boolean enabledTLS;
	private static DcmRmiInterface rmiIntf;

	/**
	 * @param host
	 *            the server's host, null for this machine
	 */
	public static synchronized void init(String host) throws ConsoleSecurityException {
		rmiIntf = null;
		rmiHost = (host == null) ? "127.0.0.1" : host;
		try {
			rmiPort = Integer.parseInt(Configuration.getProperty(InternalProperty.RMI_REGISTRY_PORT));
		} catch (NumberFormatException e) {
			rmiPort = 1099;
		}

		// authentication stays on unless the property is "false"
		enabledTLS = !"false".equalsIgnoreCase(Configuration.getProperty(InternalProperty.RMI_AUTHENTICATION));
		if (enabledTLS) {
			// the keystore sits in the install root, beside the conf folder
			String keystore = new File(Configuration.getConfFilePath()).getAbsoluteFile().getParentFile().getParent()
					+ File.separator + KEYSTORE_FILE_NAME;
			String keystorepw = SecurityHandler.getInstance().getPasswordDecrypter()
					.decrypt(Configuration.getProperty(InternalProperty.APP_KEYSOTRE_PASSWD));

			System.setProperty("javax.net.ssl.keyStoreType", "JKS");
			System.setProperty("javax.net.ssl.keyStore", keystore);
			System.setProperty("javax.net.ssl.keyStorePassword", keystorepw);

			System.setProperty("javax.net.ssl.trustStoreType", "JKS");
			System.setProperty("javax.net.ssl.trustStore", keystore);
			System.setProperty("javax.net.ssl.trustStorePassword", keystorepw);
		}
	}

	private static synchronized DcmRmiInterface rmi() throws ConsoleStubException {
		if (rmiIntf == null) {
			try {
				Registry registry = enabledTLS
						? LocateRegistry.getRegistry(rmiHost, rmiPort, new LocalSslRMIClientSocketFactory())
						: LocateRegistry.getRegistry(rmiHost, rmiPort);
				rmiIntf = (DcmRmiInterface) registry.lookup(RMI_NAME);
			} catch (Exception e) {
				throw new ConsoleStubException("Failed to connect to the server: " + e.getMessage(),
						ConsoleErrorCode.ERR_SDK, DcmErrorCode.GENERIC_DCM_ERROR.value());
			}
		}
		return rmiIntf;
	}

	private static ConsoleStubException stubException(Exception e) {
		if (e instanceof ConsoleStubException) {
			return (ConsoleStubException) e;
		}
		long sdkErrorCode = DcmErrorCode.GENERIC_DCM_ERROR.value();
		if (e instanceof DcmException) {
			sdkErrorCode = ((DcmException) e).getErrorCode();
		} else if (e instanceof DcmRuntimeException) {
			sdkErrorCode = ((DcmRuntimeException) e).getErrorCode();
		}
		return new ConsoleStubException(e.getMessage(), ConsoleErrorCode.ERR_SDK, sdkErrorCode);
	}

	public static int addEntity(EntityType entityType, Property[] properties, boolean forceAddition)
			throws ConsoleStubException {
		try {
			return rmi().addEntity(entityType, properties, forceAddition);
		} catch (Exception e) {
			throw stubException(e);
		}
	}

	public static void associateEntity(int groupId, int entityId) throws ConsoleStubException {
		try {
			rmi().associateEntity(groupId, entityId);
		} catch (Exception e) {
			throw stubException(e);
		}
	}

	public static void disassociateEntity(int groupId, int entityId) throws ConsoleStubException {
		try {
			rmi().disassociateEntity(groupId, entityId);
		} catch (Exception e) {
			throw stubException(e);
		}
	}

	public static int[] enumerateEntities(int entityId, EntityType entityType) throws ConsoleStubException {
		try {
			return rmi().enumerateEntities(entityId, entityType);
		} catch (Exception e) {
			throw stubException(e);
		}
	}

	public static EntityDetailedInfo[] enumerateEntitiesWithDetails(int entityId, EntityType entityType)
			throws ConsoleStubException {
		try {
			return rmi().enumerateEntitiesWithDetails(entityId, entityType);
		} catch (Exception e) {
			throw stubException(e);
		}
	}

	public static Property[] getEntityProperties(int entityId) throws ConsoleStubException {
		try {
			return rmi().getEntityProperties(entityId);
		} catch (Exception e) {
			throw stubException(e);
		}
	}

	public static EntityDetailedInfo[] getEntityPropertiesRecursively(int entityId, EntityType entityType,
			EntityProperty[] entityProperties) throws ConsoleStubException {
		try {
			return rmi().getEntityPropertiesRecursively(entityId, entityType, entityProperties);
		} catch (Exception e) {
			throw stubException(e);
		}
	}

	public static String getEntityProperty(int entityId, EntityProperty propertyName) throws ConsoleStubException {
		try {
			return rmi().getEntityProperty(entityId, propertyName);
		} catch (Exception e) {
			throw stubException(e);
		}
	}

	public static EntityDiscoverInfo identifyEntityByProtocol(ProtocolType protocolType, Property[] properties)
			throws ConsoleStubException {
		try {
			return rmi().identifyEntityByProtocol(protocolType, properties);
		} catch (Exception e) {
			throw stubException(e);
		}
	}

	public static void removeEntity(int entityId, boolean delCollectedData) throws ConsoleStubException {
		try {
			rmi().removeEntity(entityId, delCollectedData);
		} catch (Exception e) {
			throw stubException(e);
		}
	}

	public static void setEntityProperties(int entityId, Property[] properties, boolean forceSetting)
			throws ConsoleStubException {
		try {
			rmi().setEntityProperties(entityId, properties, forceSetting);
		} catch (Exception e) {
			throw stubException(e);
		}
	}
}
