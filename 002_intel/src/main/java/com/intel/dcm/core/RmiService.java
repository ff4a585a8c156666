package com.intel.dcm.core;

import com.intel.dcm.api.exceptions.DcmInitializationException;
import com.intel.dcm.api.exceptions.DcmSecurityException;
import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.global.DcmThread;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.infrastructure.security.KeystoreManager;
import com.intel.dcm.infrastructure.security.LocalRMIClientSocketFactory;
import com.intel.dcm.infrastructure.security.LocalRMIServerSocketFactory;
import com.intel.dcm.infrastructure.security.LocalSslRMIClientSocketFactory;
import com.intel.dcm.infrastructure.security.LocalSslRMIServerSocketFactory;

import java.rmi.AccessException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

/**
 * Owns the RMI registry on the loopback address and keeps every bound name in rmiInterfaces so
 * that close() can unbind and unexport each one.
 */
public class RmiService {
	private static final int DEFAULT_PORT = Registry.REGISTRY_PORT;
	private static final String CLOSE_THREAD_NAME = "DCM RMI finalizer";
	private static final String TRACE_ENTER = "enter";
	private static final String TRACE_EXIT = "exit";

	/**
	 * RMI registry
	 */
	private Registry registry;

	/**
	 * Registry object created by init, unexported at close
	 */
	private Registry createdRegistry;

	private static class RmiFinalizer implements Runnable {
		RmiService server;

		public RmiFinalizer(RmiService server) {
			this.server = server;
		}

		@Override
		public void run() {
			try {//try to slow down unbinding thread
				Thread.sleep(1);
			} catch (InterruptedException e) {//don't care
			}
			
			// Walks the names recorded by bindInterface. A name whose unbind throws is logged and the
			// loop goes on with the names after it.
			for (String name : this.server.rmiInterfaces.keySet()) {
				try {
					this.server.unbindInterface(server.rmiInterfaces.get(name), name);
				} catch (Exception e) {
					Core.logger.error(DebugServices.dumpException(e, "failed to close RMI"));
					// do nothing: not able to close Registry
				}
			}
			try {
				UnicastRemoteObject.unexportObject(this.server.createdRegistry, true);
			} catch (Exception e) {
				Core.logger.error(DebugServices.dumpException(e, "failed to close RMI"));
			}
			this.server.createdRegistry = null;
			// From here on the service holds no registry and no name table, so it cannot bind
			// again.
			this.server.registry = null;
			this.server.rmiInterfaces = null;
			this.server = null;
		}
	}

	private Hashtable<String, Remote> rmiInterfaces = new Hashtable<String, Remote>();

	/**
	 * Initialize RMI registry.
	 * 
	 * @throws DcmInitializationException
	 */
	public void init() throws DcmInitializationException {
		try {
			Core.logger.trace(TRACE_ENTER);

			String localhost = "127.0.0.1";
			System.setProperty("java.rmi.server.hostname", localhost);
			System.setProperty("java.rmi.server.randomIDs", "true");
			// Falls back to Registry.REGISTRY_PORT (1099) when the configured port cannot be read.
			int port = readPort();
			
			RMIClientSocketFactory csf = null;
			RMIServerSocketFactory ssf = null;
//if is rmi authentication set it to true
//based on that create local(LocalRMIClientSocketFactory LocalRMIServerSocketFactory)or not local ssl(LocalSslRMIClientSocketFactory  LocalSslRMIServerSocketFactory) socket factory  
			if(com.intel.dcm.infrastructure.security.SecurityManager.isRMIAuthentication()){
				//Load key store and trust store
				KeystoreManager.initialize();
				//create server socket factory and create registry

				csf = new LocalSslRMIClientSocketFactory();
				ssf = new LocalSslRMIServerSocketFactory(null, null, true);
				// The registry created here is kept only so close() can unexport it. Callers reach it
				// through the stub from getRegistry, and in this branch that stub uses the same SSL
				// client factory.
				this.createdRegistry = LocateRegistry.createRegistry(port, csf, ssf);

				this.registry = LocateRegistry.getRegistry(localhost, port, csf);
			} else {
				csf = new LocalRMIClientSocketFactory();
				ssf = new LocalRMIServerSocketFactory();
				this.createdRegistry = LocateRegistry.createRegistry(port, csf, ssf);

				this.registry = LocateRegistry.getRegistry(localhost, port);	
			}
			
			Core.logger.trace(TRACE_EXIT);
			return;
		} catch (Exception e) {
			
			// Any failure is reported as reason RMI with the cause attached, including keystore
			// loading and a port already in use.
			throw new DcmInitializationException( String.format("Failed to initialize RMI: %1$s ",  e.getMessage()),
												  DcmInitializationException.DcmInitializationExceptionReason.RMI, "", e);
		}
	}

	/**
	 * Logoff and close RMI registry.
	 * 
	 */
	public void close() {
		Core.logger.trace(TRACE_ENTER);
		// Unbinding runs on a daemon thread, so close() returns at once and does not keep the JVM
		// alive. Objects may still be bound when close() returns.
		DcmThread closeThread = new DcmThread(new RmiFinalizer(this), CLOSE_THREAD_NAME);
		closeThread.setDaemon(true);
		closeThread.start();
		Core.logger.trace(TRACE_EXIT);
	}

	/**
	 * Bind an object with registry
	 * 
	 * @param object
	 *            object to bind
	 * @param interfaceName
	 *            name of interface
	 * @throws RemoteException
	 */
	public void bindInterface(Remote object, String interfaceName) throws RemoteException {
		Core.logger.trace(TRACE_ENTER);
		// The name is recorded before export. If export or rebind fails, the name stays in the
		// table and close() will still try to unbind it.
		rmiInterfaces.put(interfaceName, object);

        Remote stub = null;
	 
        try {
			RMIClientSocketFactory csf = null;
			RMIServerSocketFactory ssf = null;
	    	//if is rmi authentication set it to true
			//based on that create local(LocalRMIClientSocketFactory LocalRMIServerSocketFactory)or not local ssl(LocalSslRMIClientSocketFactory  LocalSslRMIServerSocketFactory) socket factory  
			if(com.intel.dcm.infrastructure.security.SecurityManager.isRMIAuthentication()){
				//create socket factories and export the object
				csf = new LocalSslRMIClientSocketFactory();
				ssf = new LocalSslRMIServerSocketFactory(null, null, true);
				// Port 0 lets the RMI runtime pick an anonymous port for the exported object.
				stub = UnicastRemoteObject.exportObject(object, 0, csf, ssf);
					
			} else {
				csf = new LocalRMIClientSocketFactory();
				ssf = new LocalRMIServerSocketFactory(); 
				stub = UnicastRemoteObject.exportObject(object, 0, csf, ssf);
					
			}
		} catch (DcmSecurityException e) {
			// Security failures from building the factories are turned into RemoteException to fit
			// this method's signature.
			throw new RemoteException(e.getMessage());
		}
        // rebind replaces any object already bound under this name without error.
        registry.rebind(interfaceName, stub);
        
		Core.logger.trace(TRACE_EXIT);
	}

	/**
	 * Get RMI port from configuration.
	 * 
	 * @return RMI port
	 */
	private int readPort() {
		int port = DEFAULT_PORT;
		try {
			ConfigurationReader reader = Core.getInstance().getConfigurationReader();

			String portStr = reader.getProperty(null, InternalProperty.RMI_REGISTRY_PORT.toString(), true);
			// A missing property, a failed configuration read or a non-numeric value all leave the
			// default port.
			port = Integer.parseInt(portStr);
			
		} catch (Exception e) {
			port = DEFAULT_PORT;
		}

		return port;
	}

	/**
	 * Unbind an object from registry
	 * 
	 * @param object
	 *            object to unbind
	 * @param interfaceName
	 *            name of interface
	 * @throws AccessException
	 * @throws RemoteException
	 * @throws NotBoundException
	 */
	private void unbindInterface(Remote object, String interfaceName) throws AccessException, RemoteException, NotBoundException {
		Core.logger.trace(TRACE_ENTER);
		registry.unbind(interfaceName);

		// With false, unexport does not force. If calls are pending or in progress it returns
		// false and the object stays exported.
		UnicastRemoteObject.unexportObject(object, false);

		Core.logger.trace(TRACE_EXIT);

	}
}
