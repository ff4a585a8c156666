package com.intel.dcm.infrastructure.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import org.junit.jupiter.api.Test;

class LocalRMIServerSocketFactoryTest {

	public interface Echo extends Remote {
		String echo(String text) throws RemoteException;
	}

	@Test
	void registryOnLoopbackServesALookup() throws Exception {
		LocalRMIServerSocketFactory ssf = new LocalRMIServerSocketFactory();
		LocalRMIClientSocketFactory csf = new LocalRMIClientSocketFactory();
		assertEquals(ssf, new LocalRMIServerSocketFactory());
		assertEquals(ssf.hashCode(), new LocalRMIServerSocketFactory().hashCode());
		int port;
		try (ServerSocket probe = ssf.createServerSocket(0)) {
			assertTrue(probe.getInetAddress().isLoopbackAddress());
			port = probe.getLocalPort();
		}

		Registry registry = LocateRegistry.createRegistry(port, csf, ssf);
		Echo echo = text -> "echo " + text;
		try {
			// exported and bound as RmiService.bindInterface does
			Remote stub = UnicastRemoteObject.exportObject(echo, 0, csf, ssf);
			LocateRegistry.getRegistry("127.0.0.1", port).rebind("Echo", stub);
			Echo found = (Echo) LocateRegistry.getRegistry("127.0.0.1", port).lookup("Echo");
			assertEquals("echo hi", found.echo("hi"));
		} finally {
			UnicastRemoteObject.unexportObject(echo, true);
			UnicastRemoteObject.unexportObject(registry, true);
		}
	}
}
