package com.intel.vkvm;

import com.intel.vkvm.bean.NVProperty;
import com.intel.vkvm.bean.NodeNotification;
import com.intel.vkvm.infrastructure.KvmException;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Being an RMI remote interface, each method must declare RemoteException; arguments and results
 * are serialized, so their types must stay serializable.
 */
public interface NotificationInterface extends Remote{
	/**
	 * notify that a node has changed.
	 * 
	 * @param nodeNoti
	 * @return NVProperty[]
	 * @throws KvmException
	 */
	public NVProperty[] nodeChanged(NodeNotification nodeNoti) throws RemoteException, KvmException;
	
	/**
	 * validate the properties of an entity.
	 * 
	 * @param entityId
	 * @param nvproperties
	 * @throws KvmException
	 */
	public void propertyValidate(int entityId ,NVProperty[] nvproperties) throws RemoteException, KvmException;
}
