package com.intel.dcm.api.helpers;

import com.intel.dcm.api.constants.Duplex;
import com.intel.dcm.api.constants.IEEEPortIDSubtype;

import java.io.Serializable;

/**
 * 
 * Network port status data object, similar to {@link PortStatus} but with additional data.  
 */
public class PortStatusRaw implements Serializable  {

	/**
	 * @see java.io.Serializable
	 */
	private static final long serialVersionUID = -3895169770525102651L;

	public String getRowIndex() {
		return _rowIndex;
	}

	public void setRowIndex(String rowIndex) {
		this._rowIndex = rowIndex;
	}

	public String getPortName() {
		return _portName;
	}

	public void setPortName(String portName) {
		this._portName = portName;
	}

	public String getStatus() {
		return _status;
	}

	public void setStatus(String status) {
		this._status = status;
	}

	public String getDesc() {
		return _desc;
	}

	public void setDesc(String desc) {
		this._desc = desc;
	}

	public String getMacAddress() {
		return _macAddress;
	}

	public void setMacAddress(String macAddress) {
		this._macAddress = macAddress;
	}

	public String getWWN() {
		return _wwn;
	}

	public void setWWN(String wwn) {
		this._wwn = wwn;
	}

	public IEEEPortIDSubtype getPortIDSubtype() {
		return _portIdSubtype;
	}

	public void setPortIDSubtype(IEEEPortIDSubtype portIDSubtype) {
		this._portIdSubtype = portIDSubtype;
	}

	public String getPortId() {
		return _portId;
	}

	public void setPortId(String portId) {
		this._portId = portId;
	}

	public String getPortDesc() {
		return _portDesc;
	}

	public void setPortDesc(String portDesc) {
		this._portDesc = portDesc;
	}

	public float getUtilization() {
		return _utilization;
	}

	public void setUtilization(float utilization) {
		this._utilization = utilization;
	}

	public int getSpeed() {
		return _speed;
	}

	public void setSpeed(int speed) {
		this._speed = speed;
	}

	public Duplex getFullDuplex() {
		return _fullDuplex;
	}

	public void setFullDuplex(Duplex fullDuplex) {
		this._fullDuplex = fullDuplex;
	}

	public int getInUnknownProtosLast() {
		return _inUnknownProtosLast;
	}

	public void setInUnknownProtosLast(int inUnknownProtosLast) {
		this._inUnknownProtosLast = inUnknownProtosLast;
	}

	public int getInUnknownProtosThroughput() {
		return _inUnknownProtosThroughput;
	}

	public void setInUnknownProtosThroughput(int inUnknownProtosThroughput) {
		this._inUnknownProtosThroughput = inUnknownProtosThroughput;
	}

	public PortUtilization getInLast() {
		return _inLast;
	}

	public void setInLast(PortUtilization inLast) {
		this._inLast = inLast;
	}

	public PortUtilization getInThroughput() {
		return _inThroughput;
	}

	public void setInThroughput(PortUtilization inThroughput) {
		this._inThroughput = inThroughput;
	}

	public PortUtilization getOutLast() {
		return _outLast;
	}

	public void setOutLast(PortUtilization outLast) {
		this._outLast = outLast;
	}

	public PortUtilization getOutThroughput() {
		return _outThroughput;
	}

	public void setOutThroughput(PortUtilization outThroughput) {
		this._outThroughput = outThroughput;
	}

	public RemoteDevice[] getConnectedDevices() {
		return _connectedDevices;
	}

	public void setConnectedDevices(RemoteDevice[] connectedDevices) {
		this._connectedDevices = connectedDevices;
	}

	/**
	 * Marker for a value that could not be measured or derived. It is also the starting value of
	 * speed, utilization and the unknown-protocol throughput.
	 */
	public static final int THROUGHPUT_NOT_AVAILABLE = -1; 
	
	public PortStatusRaw() { 
		
	}
	
	private String _rowIndex = null;
	private String _portName = null;
	private String _status = null;
	private String _desc = null;
	private String _macAddress = null;
	private String _wwn = null;
	private IEEEPortIDSubtype _portIdSubtype = null;
	private String _portId = null;
	private String _portDesc = null;
	/**
	 * Starts as an empty array, so the getter returns a non-null array until a caller sets null.
	 */
	private RemoteDevice []_connectedDevices = new RemoteDevice[0];
	
	//performance measurement
	private float _utilization = THROUGHPUT_NOT_AVAILABLE;
	private int _speed = THROUGHPUT_NOT_AVAILABLE;
	private Duplex _fullDuplex = Duplex.unknown;
	
	/**
	 * This is a raw counter, not a throughput, so it starts at 0 while its throughput partner
	 * starts at the not-available marker.
	 */
	private int _inUnknownProtosLast = 0;
	private int _inUnknownProtosThroughput = THROUGHPUT_NOT_AVAILABLE;
	
	/**
	 * Each PortUtilization starts with every field at -1, so diffing against a freshly built
	 * previous status yields not-available values.
	 */
	private PortUtilization _inLast = new PortUtilization();
	private PortUtilization _inThroughput = new PortUtilization();
	private PortUtilization _outLast = new PortUtilization();
	private PortUtilization _outThroughput = new PortUtilization();
	
	/**
	 * Resets the throughput values and the utilization to not available
	 */
	public void resetThroughputs () { 
		// Only derived values are cleared. The *Last counters, speed and duplex stay, so the next
		// calculation can still diff against them.
		_inUnknownProtosThroughput = THROUGHPUT_NOT_AVAILABLE;
		_utilization = THROUGHPUT_NOT_AVAILABLE;

		_inThroughput.resetToNoThroughputs();
		_outThroughput.resetToNoThroughputs();
	}
	
	/**
	 * Calculates the throughput for a counter object
	 * 
	 * @param prev previous packet count
	 * @param curr current packet count
	 * @return The difference between the last two counts, or THROUGHPUT_NOT_AVAILABLE
	 * 	if one of the counts is negative
	 */
	protected static long calculateThroughput (long prev, long curr) { 
		// Example: prev 100 and curr 150 give 50, while prev -1 gives -1. A smaller current count
		// gives a negative difference, which the utilization step treats as not available.
		long tThroughput = THROUGHPUT_NOT_AVAILABLE;
		
		if (prev < 0 || curr < 0) 
			return tThroughput;

		tThroughput = curr - prev;
		
		return tThroughput;
	}

	/**
	 * Calculates the throughput for a counter object
	 * 
	 * @param prev previous packet count
	 * @param curr current packet count
	 * @return The difference between the last two counts, or THROUGHPUT_NOT_AVAILABLE
	 * 	if one of the counts is negative
	 */
	protected static int calculateThroughput (int prev, int curr) { 
		// Same rule as the long version. PortUtilization uses this one for discards and errors.
		int tThroughput = THROUGHPUT_NOT_AVAILABLE;
		
		if (prev < 0 || curr < 0) 
			return tThroughput;

		tThroughput = curr - prev;
		
		return tThroughput;
	}
	
	/**
	 * Calculates port throughputs from last set to current last
	 * 
	 * @param last the previous port status
	 * @param diffInSeconds seconds elapsed since the previous port status
	 */
	public void calculateThroughputs (PortStatusRaw last, int diffInSeconds) {
		// last must be non-null, and its private fields are read directly. The per-interval
		// differences must be filled before their octets are read below.
		_inUnknownProtosThroughput = calculateThroughput (last._inUnknownProtosLast, _inUnknownProtosLast);
		_inThroughput.calculateThroughputs(last._inLast, _inLast);
		_outThroughput.calculateThroughputs(last._outLast, _outLast);

		long tBytes = THROUGHPUT_NOT_AVAILABLE;
		long rxBytes = _inThroughput.getOctets();
		long txBytes = _outThroughput.getOctets();
		
		// _fullDuplex must not be null, because a switch on a null enum throws
		// NullPointerException.
		switch (_fullDuplex) { 
			// Math.max is -1 only when both directions are -1, so one available direction is
			// enough here.
			case full:
				//if you know it is full duplex, then the max of rx and txBytes is
				//probably a good estimate
				
				tBytes = Math.max(rxBytes, txBytes);
				
				break;
			case half:
				// Both directions are summed, and only when both are available.
				if (rxBytes >= 0 && txBytes >= 0)
					tBytes = rxBytes + txBytes;

				break;
			case unknown:
				tBytes = THROUGHPUT_NOT_AVAILABLE;
				break;
		}
		
		// Zero or negative speed or elapsed time would divide by zero or give a meaningless ratio,
		// so utilization stays not available.
		if (tBytes < 0 || _speed <= 0 || diffInSeconds <= 0) { 
			_utilization = THROUGHPUT_NOT_AVAILABLE;
		} else { 
			
			//calculate bit speed
			float tSpeed = ((float)tBytes*(float)8) / diffInSeconds;
			// Example: 1000 octets over 10 seconds is 800 bits per second. With _speed 1 that
			// gives 800 / 10000 = 0.08, which the rounding below keeps.
			_utilization = tSpeed / (_speed*(float)10000);
			
			//round to 2 decimal places
			_utilization = Math.round(_utilization*(float)100.0)/(float)100.0;
		}
	}
}
