package com.intel.dcmcli.exception;

/**
 * This exception is thrown when unexpected data is found during reading a file or input stream.
 * <br>
 * The external error message should be the name of the file causing the exception. 
 * If null, the default message "Illegal file format" is used.
 *
 */
public class ConsoleFileFormatException extends ConsoleException {
	private static final long serialVersionUID = -894370230191823070L;

	/**
	 * @deprecated use ConsoleFileFormatException(String msg, int errorCode) instead.
	 */
	@Deprecated
	public ConsoleFileFormatException(String msg) {
		super(msg);
	}
	
	public ConsoleFileFormatException(String msg,int errorCode) {
		super(msg,errorCode);
	}

	/**
	 * @deprecated use ConsoleFileFormatException(String msg, Throwable cause, int errorCode) instead.
	 */
	@Deprecated
	public ConsoleFileFormatException(String msg, Throwable cause) {
		super(msg, cause);
	}
	
	public ConsoleFileFormatException(String msg, Throwable cause,int errorCode) {
		super(msg, cause , errorCode);
	}
	
	/**
	 * Never null. A set external message, such as a file name, wins; otherwise the fixed text
	 * "Illegal file format" is returned.
	 */
	@Override
	public String getExternalMessage() {
		if (externalMessage != null) {
			return externalMessage;
		}
		
		return "Illegal file format";
	}
}
