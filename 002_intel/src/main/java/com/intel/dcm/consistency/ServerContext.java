/*
 * Keeps per-server state for consistency work: the server object, a reentrant lock, the last known
 * signature, dirty and removing flags, and an atomic checking flag.
 */
package com.intel.dcm.consistency;

import com.intel.dcm.dccontrol.SubManagementServer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class ServerContext {
	SubManagementServer server;
	ReentrantLock lock;
	DataSignature signature;
	boolean dirty;	
	boolean removing;
	AtomicBoolean checking;
	
	
	public ServerContext(SubManagementServer server) {
		this.server = server;
		this.dirty = false;
		this.removing = false;
		this.checking = new AtomicBoolean(false);
		this.lock = new ReentrantLock();
		// No signature is known until setSignature is called, so getSignature returns null for a
		// new context.
		this.signature = null;
	}
	
	public SubManagementServer getServer() {
		return this.server;
	}
	
	public boolean getDirtyMark() {
		return this.dirty;
	}

	public boolean getRemovingMark() {
		return this.removing;
	}
	
	public void clearChecking() {
		this.checking.compareAndSet(true, false);
	}
	
	/**
	 * compareAndSet gives true only to the caller that flips the flag from false to true. Others
	 * get false until clearChecking resets it, so only one check runs at a time.
	 */
	public boolean setChecking() {
		return this.checking.compareAndSet(false, true);
	}
	
	public void setDirtyMark() 
	{
		this.dirty = true;
	}
	
	public void clearDirtyMark() 
	{
		this.dirty = false;
	}
	
	public boolean isRemoving() 
	{
		return this.removing;
	}
	
	public void setRemoving() 
	{
		this.removing = true;
	}
	
	public ReentrantLock getLock()
	{
		return lock;
	}
	
	public DataSignature getSignature() {
		return signature;		
	}
	
	public void setSignature(DataSignature signature) {
		this.signature = signature;
	}
	
}
