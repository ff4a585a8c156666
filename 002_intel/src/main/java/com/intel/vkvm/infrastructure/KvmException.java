package com.intel.vkvm.infrastructure;

/**
 * Thrown by the vKVM gateway over RMI when it refuses a node notification or property change.
 */
public class KvmException extends Exception {
	private static final long serialVersionUID = 4417032218756903361L;

	public KvmException() {
	}

	public KvmException(String message) {
		super(message);
	}
}
