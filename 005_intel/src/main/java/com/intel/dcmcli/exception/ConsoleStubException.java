package com.intel.dcmcli.exception;

/**
 * Wraps exceptions coming from the DCMSDK.
 *  <br>
 * An internal error message can be provided as exception message, 
 * while an external message can be set by the caller.
 *
 */
public class ConsoleStubException extends ConsoleException {
	private static final long serialVersionUID = -8219723270685723658L;
	
	/**
	 * Kept apart from errorCode and wider: a long, where the console code is an int.
	 */
	private long sdkErrorCode;

	public ConsoleStubException(String msg, int errorCode, long sdkErrorCode) {
		super(msg, errorCode);
		this.sdkErrorCode = sdkErrorCode;
	}
	
	/**
	 * Always null. Detail is carried by the internal message, errorCode and the SDK code.
	 */
	@Override
	public String getExternalMessage() {
		return null;
	}
	
	/**
	 * 获取SDK错误码.
	 */
	public long getSDKErrorCode() {
		return sdkErrorCode;
	}
}
