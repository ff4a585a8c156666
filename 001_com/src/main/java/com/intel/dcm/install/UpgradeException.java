/*
 * Defines a checked exception that keeps its own message and optional cause, and prints the
 * message with a tool label, then the cause's stack trace if present and a blank line, to
 * System.out or a given stream.
 */
package com.intel.dcm.install;

import java.io.PrintStream;

public class UpgradeException extends Exception
{
	private static final long serialVersionUID = 2912759668534866358L;

	private String _message = null;
	private Throwable _cause = null;
	
	
	public UpgradeException(String message)
	{
		_message = message;
	}
	
	public UpgradeException(String message, Throwable cause)
	{
		_message = message;
		_cause = cause;
	}
	
	public void printMessage()
	{
		printMessage(System.out);
	}
	
	public void printMessage(PrintStream ps)
	{
		ps.println(String.format("Dcm upgrade tool: %1$s", _message));
		if(_cause != null)
		{
			_cause.printStackTrace(ps);
		}
		ps.println();
	}
}
