package com.intel.dcmcli.exception;

/**
 * Base type of all unchecked exceptions.
 * <br>
 * An internal error message is provided as exception message, 
 * while an external message can be set by the caller.
 *
 */
public abstract class ConsoleRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 7318654827881217184L;
	
	//错误消息
	protected String externalMessage;
	
	int errorCode;

	/**
	 * Same scheme as ConsoleException: "this" means no cause and getCause maps it to null. Because
	 * it is transient, the cause is not serialized.
	 */
	private transient Throwable dcmCause = this;

	public ConsoleRuntimeException(String msg) {
		super(msg);
		// Fixed default used when no code is passed. It differs from the -1 default of
		// ConsoleException.
		this.errorCode = -1895890944;
	}

	
	public ConsoleRuntimeException(String msg,int errorCode) {
		super(msg);
		this.errorCode = errorCode;
	}
	
	public ConsoleRuntimeException(String msg, Throwable cause) {
		super(msg, null);
		this.dcmCause = cause;
	}
	
	public ConsoleRuntimeException(String msg, Throwable cause,int errorCode) {
		// Throwable is given no cause. getCause reads dcmCause instead.
		super(msg, null);
		this.dcmCause = cause;
		this.errorCode = errorCode;
	}

	/**
	 * 获取外部错误消息.
	 */
	public abstract String getExternalMessage();
	
	/**
	 * 设置外部错误消息.
	 */
	public void setExternalMessage(String externalMessage) {
		this.externalMessage = externalMessage;
	}

	@Override
	public Throwable getCause() {
		return (dcmCause == this ? null : dcmCause);
	}
	
	/**
	 * 获取错误码.
	 */
	public int getErrorCode() {
		return errorCode;
	}
}
