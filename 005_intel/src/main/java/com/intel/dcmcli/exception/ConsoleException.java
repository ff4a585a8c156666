package com.intel.dcmcli.exception;

/**
 * Base type of all checked exceptions.
 *  <br>
 * An internal error message is provided as exception message, 
 * while an external message can be set by the caller.
 *
 */
public abstract class ConsoleException extends Exception {
	private static final long serialVersionUID = 4728887764646106959L;
	
	// 错误消息
	protected String externalMessage;
	
	int errorCode;
	
	/**
	 * A sentinel meaning no cause was given; getCause maps it to null. Because it is transient,
	 * the cause is not serialized and reads back as null.
	 */
	private transient Throwable cause = this;

	public ConsoleException(String msg) {
		super(msg);
		// -1 marks that no error code was supplied.
		errorCode = -1;
	}
	
	public ConsoleException(String msg,int errorCode) {
		super(msg);
		this.errorCode = errorCode;
	}

	public ConsoleException(String msg, Throwable cause) {
		// Throwable is given no cause. This class keeps its own field and answers getCause from
		// it.
		super(msg, null);
		this.cause = cause;
	}
	
	public ConsoleException(String msg, Throwable cause,int errorCode) {
		super(msg, null);
		this.cause = cause;
		this.errorCode =errorCode;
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

	/**
	 * 获取异常原因.
	 */
	@Override
	public Throwable getCause() {
		return (cause == this ? null : cause);
	}

	/**
	 * 获取错误码.
	 */
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * 设置错误码.
	 */
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	
}
