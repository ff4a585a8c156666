/*
 * Handles the 'list' command by resolving the target path and returning the names of the entities
 * that DcmStub enumerates under the innermost resolved level, one per line. With no path it lists
 * datacenters, using 0 as the parent id. An empty result gives an empty string, and a target that
 * the parser rejects gives a fixed message. Both processCommand forms parse with CmdParser and
 * defer to executeCommand, which returns null for any command name other than 'list'.
 */
package com.intel.dcmcli.command;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcmcli.exception.ConsoleIllegalArgumentException;
import com.intel.dcmcli.exception.ConsoleStubException;
import com.intel.dcmcli.helper.EntityPathParser;
import com.intel.dcmcli.infrastructure.CmdParser;
import com.intel.dcmcli.infrastructure.DcmStub;
import com.intel.dcmcli.infrastructure.ICommandProcessor;

/**
 * Processor for 'list' command
 *
 */
public class ListEntityCommandProcessor implements ICommandProcessor
{

    @Override
    public String processCommand(String cmd)
    {
        try {
            CmdParser cmdParser = new CmdParser(cmd);
            return executeCommand(cmdParser);
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    @Override
    public String processCommand(String[] argv)
    {
        try {
            CmdParser cmdParser = new CmdParser(argv);
            return executeCommand(cmdParser);
        } catch (Exception e) {
            return e.getMessage();
        }
    }

	private String executeCommand(CmdParser cmdParser) throws ConsoleIllegalArgumentException, ConsoleStubException
	{
        if (!"list".equalsIgnoreCase(cmdParser.getName())) {
            return null;
        }

        // Only ConsoleIllegalArgumentException from path parsing is turned into the fixed message;
        // a ConsoleStubException propagates to processCommand, which returns its message.
        try {
        	EntityPathParser pathParser = new EntityPathParser(cmdParser);
        	return listEntity(pathParser);
        } catch (ConsoleIllegalArgumentException e) {
        	return "the command target does not exist";
        }
	}
    
    private String listEntity(EntityPathParser pathParser) throws ConsoleStubException {
    	String ret = "";
    	int[] entities = null;
    	// A null innermost type means no path was given, so the top-level datacenters are
    	// enumerated under parent id 0.
    	if(pathParser.innerMostType == null) {
    		entities = DcmStub.enumerateEntities(0, EntityType.DATACENTER);
    	} else {
    		switch (pathParser.innerMostType) {
    		case DATACENTER:
    			entities = DcmStub.enumerateEntities(pathParser.dc, null);
    			break;
    		case ROOM:
    			entities = DcmStub.enumerateEntities(pathParser.room, null);
    			break;
    		case ROW:
    			entities = DcmStub.enumerateEntities(pathParser.row, null);
    			break;
    		case RACK:
    			entities = DcmStub.enumerateEntities(pathParser.rack, null);
    			break;
    		case ENCLOSURE:
    			entities = DcmStub.enumerateEntities(pathParser.device, null);
    			break;
    		// Node and any other levels leave entities null, so the result is an empty string.
    		default:
    			break;
    		}
    	}

    	if (entities != null && entities.length > 0) {
    		StringBuffer sb = new StringBuffer();
    		String line_seperation =  System.getProperty("line.separator");
    		for (int entity : entities) {
    			String name = DcmStub.getEntityProperty(entity, 
    					EntityProperty.NAME);
    			
				sb.append(name);
    			sb.append(line_seperation);
    		}
    		// The trim removes the trailing separator, so names "A" and "B" give "A" + separator +
    		// "B".
    		ret = sb.toString().trim();
    	}
    	
    	return ret;
    }
}
