/*
 * Stand-in for the vKVM gateway, the host the server notifies of its nodes (vgtw/VgtwStub). It
 * serves vkvm/NotificationInterface as "NotificationInterface" in an RMI registry over SSL on
 * loopback, as VgtwStub looks it up, and records each notification and validation it receives
 * (printed one a line). It asks for no property changes and accepts every validation. The SSL key
 * comes from the javax.net.ssl.keyStore settings.
 * usage: VkvmGateway port
 */
package com.intel.dcm.standin;

import java.net.InetAddress;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLServerSocketFactory;
import javax.rmi.ssl.SslRMIClientSocketFactory;

import com.intel.vkvm.NotificationInterface;
import com.intel.vkvm.bean.NVProperty;
import com.intel.vkvm.bean.NodeNotification;

public class VkvmGateway implements NotificationInterface {
	private final List<String> received = new ArrayList<String>();
	private Registry registry;

	public void start(int port) throws RemoteException {
		SslRMIClientSocketFactory csf = new SslRMIClientSocketFactory();
		RMIServerSocketFactory ssf = p -> SSLServerSocketFactory.getDefault().createServerSocket(p, 0,
				InetAddress.getLoopbackAddress());
		registry = LocateRegistry.createRegistry(port, csf, ssf);
		registry.rebind("NotificationInterface", UnicastRemoteObject.exportObject(this, 0, csf, ssf));
	}

	public void stop() throws Exception {
		registry.unbind("NotificationInterface");
		UnicastRemoteObject.unexportObject(this, true);
		UnicastRemoteObject.unexportObject(registry, true);
	}

	/**
	 * What was received so far, e.g. "nodeChanged entity=5 condition=ADDED BMC_ADDRESS=127.0.0.1 ...".
	 */
	public synchronized List<String> received() {
		return new ArrayList<String>(received);
	}

	@Override
	public NVProperty[] nodeChanged(NodeNotification nodeNoti) {
		record("nodeChanged entity=" + nodeNoti.getEntityId() + " condition=" + nodeNoti.getCondition(),
				nodeNoti.getProperties());
		return new NVProperty[0];
	}

	@Override
	public void propertyValidate(int entityId, NVProperty[] nvproperties) {
		record("propertyValidate entity=" + entityId, nvproperties);
	}

	private synchronized void record(String head, NVProperty[] properties) {
		StringBuilder sb = new StringBuilder(head);
		if (properties != null) {
			for (NVProperty p : properties) {
				sb.append(' ').append(p.getName()).append('=').append(p.getValue());
			}
		}
		received.add(sb.toString());
		System.out.println(sb);
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		new VkvmGateway().start(Integer.parseInt(args[0]));
		System.out.println("vKVM gateway on port " + args[0]);
	}
}
