/*
 * Command-line entry point that sets up configuration, security, the database connection and the
 * stub in that order, then sends the arguments to EntityOperationCommandHandler and prints its
 * reply. Arguments are trimmed and blank ones dropped before they are handed on. Any exception
 * from setup or processing is printed as its message alone, and the connection provider is closed
 * in the finally block either way. backdoorControl passes one whole input string to the same
 * handler but does not call init itself.
 */
package com.intel.dcmcli;

import com.intel.dcmcli.configuration.Configuration;
import com.intel.dcmcli.controller.EntityOperationCommandHandler;
import com.intel.dcmcli.exception.ConsoleConfigException;
import com.intel.dcmcli.exception.ConsoleDbException;
import com.intel.dcmcli.exception.ConsoleSecurityException;
import com.intel.dcmcli.helper.ConnectionProvider;
import com.intel.dcmcli.infrastructure.BackdoorInterface;
import com.intel.dcmcli.infrastructure.DcmStub;

import java.io.IOException;
import java.util.LinkedList;

/**
 * Entry for datacenter manager command line utility
 *
 */
public class EntityOperation implements BackdoorInterface {

	/**
	 * @param argv
	 *            Additional arguments.
	 */
	@SuppressWarnings("serial")
	public static void main(String argv[]) {
		
		try {
			init();
			
			if(argv.length >= 0) {
				EntityOperation.executeWithInput(argv);
			} 
		} catch (final Exception exception) {
			System.out.println(exception.getMessage());
		} finally {
			close();
		}
	}
	
	public static void executeWithInput(String[] argv) throws IOException{
		LinkedList<String> filterArgv = new LinkedList<String>();
		// Trims each argument and drops the empty ones, so {" list ", "", "  "} reaches the
		// handler as {"list"}.
		for (String arg : argv) {
		    String filterStr = arg.trim();
			if(! filterStr.isEmpty()) {		//then select for processing
				filterArgv.add(filterStr);
			      } 
		    }
		
		String result = new EntityOperationCommandHandler().processCommand(filterArgv.toArray(new String[filterArgv.size()]));
		 System.out.println(result);
	}

	/* (non-Javadoc)
	 * @see com.intel.dcmcli.infrastructure.BackdoorInterface#backdoorControl(java.lang.String)
	 */
	@Override
	public void backdoorControl(String input)
	{
		String result = new EntityOperationCommandHandler().processCommand(input);
		System.out.println(result);
	}
	
	/**
	 * Configuration.init runs first because SecurityManager.initialize reads
	 * Configuration.getConfFilePath(), and setInExternaltool is called before initialize; any
	 * exception propagates to main's catch.
	 */
	private static void init() throws ConsoleConfigException, ConsoleDbException, ConsoleSecurityException
	{
		Configuration.init();

		//
		// We intentionally want this to throw the initialization exception to the caller.
		//
		com.intel.dcm.infrastructure.security.SecurityManager.setInExternaltool();
		com.intel.dcm.infrastructure.security.SecurityManager.initialize(Configuration.getConfFilePath());
		ConnectionProvider.init();
		DcmStub.init(null);
	}

	/**
	 * Runs from main's finally block, so it also runs when init failed partway through.
	 */
	private static void close() {
		ConnectionProvider.close();
	}
	
}
