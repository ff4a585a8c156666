package com.intel.dcmcli.exception;

/**
 * This exception is thrown when a license is invalid.
 * <br>
 * The external error message should be the reason why the license is invalid.
 * If null, the default message "Invalid license" should be used. 
 * 
 */
public class ConsoleInvalidLicenseException extends ConsoleException {
	private static final long serialVersionUID = -6053338623167149794L;

	/**
	 * @deprecated use ConsoleInvalidLicenseException(String message , int errorCode)代替.
	 */
	@Deprecated
	public ConsoleInvalidLicenseException(String msg) {
		super(msg);
	}
	
	/**
	 * @deprecated use ConsoleInvalidLicenseException(String message , Throwable cause,int errorCode)代替.
	 */
	@Deprecated
	public ConsoleInvalidLicenseException(String msg, Throwable cause) {
		super(msg, cause);
	}
	
	public ConsoleInvalidLicenseException(String msg,int errorCode) {
		super(msg,errorCode);
	}
	
	/**
	 * The cause is held by ConsoleException and returned from getCause.
	 */
	public ConsoleInvalidLicenseException(String msg, Throwable cause,int errorCode) {
		super(msg, cause,errorCode);
	}

	/**
	 * Never null. A set reason text wins; otherwise "Invalid license" is returned.
	 */
	@Override
	public String getExternalMessage() {
		if (externalMessage != null) {
			return externalMessage;
		}
		
		return "Invalid license";
	}
}
