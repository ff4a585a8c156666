package com.intel.dcmcli.exception;

/**
 * This exception is thrown when some error occurs during reading or writing of a configuration file. 
 * <br>
 * The external error message is null.
 *
 */
public class ConsoleConfigException extends ConsoleException {
	private static final long serialVersionUID = -563499598494922330L;

	/**
	 * @deprecated使用ConsoleConfigException(String msg, int errorCode)替代.
	 */
	@Deprecated
	public ConsoleConfigException(String msg) {
		super(msg);
	}
	
	public ConsoleConfigException(String msg, int errorCode) {
		super(msg, errorCode);
	}
	
	/**
	 * Always null, so callers get no external text for configuration errors.
	 */
	@Override
	public String getExternalMessage() {
		return null;
	}
}
