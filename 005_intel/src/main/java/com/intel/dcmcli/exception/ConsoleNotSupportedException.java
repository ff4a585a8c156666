package com.intel.dcmcli.exception;

/**
 * This exception is thrown when the message's type is not supported.
 *
 */
public class ConsoleNotSupportedException extends ConsoleRuntimeException {
	/**
	 * Unchecked, so methods throwing it need not declare it.
	 */
	private static final long serialVersionUID = 8861655040750046823L;

	/**
	 * @deprecated use ConsoleNotSupportedException(String message,int errorCode)代替.
	 */
	@Deprecated
	public ConsoleNotSupportedException(String msg) {
		super(msg);
	}
	
	public ConsoleNotSupportedException(String msg,int errorCode) {
		super(msg,errorCode);
	}

	/**
	 * Never null; falls back to "Not supported".
	 */
	@Override
	public String getExternalMessage() {
		if (externalMessage != null) {
			return externalMessage;
		}
		
		return "Not supported";
	}
}
