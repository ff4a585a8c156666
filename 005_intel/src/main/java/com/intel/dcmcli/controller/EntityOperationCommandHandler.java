package com.intel.dcmcli.controller;

import com.intel.dcmcli.command.AddEntityCommandProcessor;
import com.intel.dcmcli.command.DelEntityCommandProcessor;
import com.intel.dcmcli.command.HelpEntityCommandProcessor;
import com.intel.dcmcli.command.ListEntityCommandProcessor;
import com.intel.dcmcli.command.MoveEntityCommandProcessor;
import com.intel.dcmcli.command.UpdateEntityCommandProcessor;
import com.intel.dcmcli.infrastructure.ICommandProcessor;

import java.util.LinkedList;

/**
 * Command line processor for entity operation
 * 
 */
public class EntityOperationCommandHandler {

	/**
	 * Shared by every handler instance and filled once when the class loads.
	 */
	protected static LinkedList<ICommandProcessor> processors;

	static {
		processors = new LinkedList<ICommandProcessor>();
		// Order matters. Processors are asked in this sequence and the first non-null answer wins,
		// so help is tried before any entity operation.
		processors.add(new HelpEntityCommandProcessor());
		processors.add(new UpdateEntityCommandProcessor());
		processors.add(new DelEntityCommandProcessor());
		processors.add(new AddEntityCommandProcessor());
		processors.add(new ListEntityCommandProcessor());
		processors.add(new MoveEntityCommandProcessor());
	}

	/**
	 * Process command line command like "-add dcm:///server/qa01/aaa"
	 * 
	 * @param argv: 
	 *            command line parameters. 
	 * @return 
	 *            the first non-null result of the processors, or "Input invalid."
	 */
	public String processCommand(String[] argv) {

		String result = null;
		try {
			// A null result means the processor did not take the input. An exception from any
			// processor stops the search and ends as "Input invalid."
			for (ICommandProcessor processor : processors) {
				result = processor.processCommand(argv);
				if (result != null)
					return result;
			}
		} catch (Exception e) {
		}

		result = "Input invalid.";
		return result;
	}

	/**
	 * 
	 * @param line: 
	 *            command line, trimmed before processing. 
	 * @return 
	 *            the first non-null result of the processors, or "Input invalid."
	 */
	public String processCommand(String line) {
		String result = null;
		try {
			// A null line throws here and also ends as "Input invalid."
			line = line.trim();
			for (ICommandProcessor processor : processors) {
				result = processor.processCommand(line);
				if (result != null)
					return result;
			}
		} catch (Exception e) {
		}

		result = "Input invalid.";
		return result;
	}
}
