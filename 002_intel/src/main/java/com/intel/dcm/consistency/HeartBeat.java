/*
 * Pairs a data signature with a timestamp, and both can be set after construction; the
 * constructors that take no time stamp the current moment.
 */
package com.intel.dcm.consistency;

import java.io.Serializable;
import java.util.Date;

public class HeartBeat implements Serializable {
	/**
	 * serial version ID
	 */
	private static final long serialVersionUID = -8470237788992683870L;
	
	protected DataSignature signature;
	protected Date currentTime;
	
	public HeartBeat() {
		// The no-argument form carries no signature, so getSignature returns null and toString
		// prints "signature: null" until setSignature is called.
		signature = null;
		currentTime = new Date();
	}
	
	public HeartBeat(DataSignature signature, Date currentTime) {
		this.signature = signature;
		this.currentTime = currentTime;
	}
	
	public HeartBeat(DataSignature signature) {
		this.signature = signature;
		this.currentTime = new Date();
	}
	
	public DataSignature getSignature() {
		return signature;
	}
	
	public Date getCurrentTime()
	{
		return currentTime;
	}
	
	public void setSignature(DataSignature signature)
	{
		this.signature = signature;
	}

	public void setCurrentTime(Date currentTime)
	{
		this.currentTime = currentTime;
	}
	
	@Override
	public String toString() {
		return "signature: " + signature + ",currentTime: " + currentTime;
	}
}
