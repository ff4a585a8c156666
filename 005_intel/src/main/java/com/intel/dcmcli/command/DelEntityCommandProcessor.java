/*
 * Handles the 'delete' command by resolving the target through EntityPathParser, which yields
 * either a list of entity ids in entitiesToDelete or ids for each level of a hierarchy path. With
 * several listed ids it asks for confirmation unless -force is given, then removes each one. For a
 * path whose innermost level is not a node, it first looks for child entities and asks again, then
 * removes the most specific level that was resolved. Other command names give null, and any
 * exception becomes the returned text.
 */
package com.intel.dcmcli.command;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.helpers.EntityDetailedInfo;
import com.intel.dcmcli.exception.ConsoleIllegalArgumentException;
import com.intel.dcmcli.exception.ConsoleStubException;
import com.intel.dcmcli.helper.EntityPathParser;
import com.intel.dcmcli.infrastructure.CmdParser;
import com.intel.dcmcli.infrastructure.DcmStub;
import com.intel.dcmcli.infrastructure.ICommandProcessor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Processor for 'delete' command
 *
 */
public class DelEntityCommandProcessor implements ICommandProcessor
{

	/**
	 * Parses the whole command line as one string and hands a 'delete' to executeCommand.
	 */
	@Override
	public String processCommand(String cmd)
	{
		try {
            CmdParser cmdParser = new CmdParser(cmd);
            if (!"delete".equalsIgnoreCase(cmdParser.getName())) {
                return null;
            }
            return executeCommand(cmdParser);
        } catch (Exception e) {
            return e.getMessage();
        }
	}

	/**
	 * Returns null for any command name other than 'delete'; the string form above has no
	 * argument count check.
	 */
	@Override
	public String processCommand(String[] argv)
	{
		try {
            CmdParser cmdParser = new CmdParser(argv);
    		if (!"delete".equalsIgnoreCase(cmdParser.getName())) {
    			return null;
    		}
            
            // Rejects argv longer than 4 elements when -force is present, or longer than 3 without
            // it, before any lookup is made.
            if(null != cmdParser.getParam("-force") ? 4 < argv.length 
            		: 3 < argv.length) {
            	return "Invalid command format";
            }
            
            return executeCommand(cmdParser);
            
        } catch (Exception e) {
            return e.getMessage();
        }
	}

	private String executeCommand(CmdParser cmdParser) throws ConsoleIllegalArgumentException, ConsoleStubException
	{		
		
		EntityPathParser pathParser = new EntityPathParser(cmdParser);
		
		// An empty id list together with dc == -1 means the parser resolved nothing, so nothing is
		// removed.
		if(pathParser.entitiesToDelete.size() == 0 && pathParser.dc == -1) {
			return "The specified entity doesn't exist";
		}
		
		
		boolean doDelete = true;
		if(null != pathParser.entitiesToDelete && !pathParser.entitiesToDelete.isEmpty()) {
			
			// Several matches prompt unless -force is given; only a reply of "n", in any case,
			// or end of input cancels, so an empty line or any other reply goes ahead.
			if(pathParser.entitiesToDelete.size() > 1 && null == cmdParser.getParam("-force")) {
				
				System.out.println("There are several entities with the same ip address.Are you sure to delete them all? y/n");
	            BufferedReader strin = new BufferedReader(new InputStreamReader(System.in));
	            String  userRep = "";
	            
	            try {
	                userRep = strin.readLine();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	            
	            if(null == userRep) {
	            	doDelete = false;
	            } else if(!userRep.isEmpty()) {
		            if("n".equalsIgnoreCase(userRep)) {
		            	doDelete = false;
		            }
	            }
			}
			
			if(doDelete) {
				// Ids are removed in list order; if one removal throws, the later ids are left in
				// place and the exception text is returned by processCommand.
				for(int idx = 0; idx < pathParser.entitiesToDelete.size(); idx++) {
					int entityid = pathParser.entitiesToDelete.get(idx);
					this.deleteEntityById(entityid);
				}
			}
		} else {

			// Chooses which children to look for: an enclosure checks nodes, a rack checks nodes
			// and then enclosures if it has none, a row checks racks, a room checks rows, and any
			// other level checks rooms under dc.
			if(pathParser.innerMostType != EntityType.NODE){	
				
				EntityDetailedInfo[] checkNodes = null;
				if(pathParser.innerMostType == EntityType.ENCLOSURE) {
					checkNodes = DcmStub.enumerateEntitiesWithDetails(pathParser.device, EntityType.NODE);
				} else if(pathParser.innerMostType == EntityType.RACK) {
					checkNodes = DcmStub.enumerateEntitiesWithDetails(pathParser.rack, EntityType.NODE);
					if(checkNodes.length == 0) {
						checkNodes = DcmStub.enumerateEntitiesWithDetails(pathParser.rack, EntityType.ENCLOSURE);
					}
				} else if(pathParser.innerMostType == EntityType.ROW) {
					checkNodes = DcmStub.enumerateEntitiesWithDetails(pathParser.row, EntityType.RACK);
				} else if(pathParser.innerMostType == EntityType.ROOM) {
					checkNodes = DcmStub.enumerateEntitiesWithDetails(pathParser.room, EntityType.ROW);
				} else {
					checkNodes = DcmStub.enumerateEntitiesWithDetails(pathParser.dc, EntityType.ROOM);
				}
				
				if(null != checkNodes && checkNodes.length > 0) {
					if(null == cmdParser.getParam("-force")) {
						// Same reply rules as the several-ids prompt: only "n" or end of input
						// cancels.
						System.out.println("There are entities in this hierarchy.Are you sure to delete them all? y/n");
			            BufferedReader strin = new BufferedReader(new InputStreamReader(System.in));
			            String  userRep = "";
			            
			            try {
			                userRep = strin.readLine();
			            } catch (IOException e) {
			                e.printStackTrace();
			            }
			            
			            if(null == userRep) {
			            	doDelete = false;
			            } else if(!userRep.isEmpty()) {
				            if("n".equalsIgnoreCase(userRep)) {
				            	doDelete = false;
				            }
			            }
					}
				}
			}
			
			if(doDelete) {
				this.deleteEntity(pathParser);
			}
		}

		// Returned even when the user cancelled, because doDelete is not consulted here.
		return "Done!";
	}
	
	private void deleteEntityById(int entityId) throws ConsoleStubException {
		DcmStub.removeEntity(entityId, true);
	}
	
	/**
	 * Removes only the most specific id that is not -1, checked from blade up to dc; with rack=12
	 * and row=5 only entity 12 is removed, passing true to removeEntity.
	 */
	private void deleteEntity(EntityPathParser path) throws ConsoleStubException {
        if (path.blade != -1) {
             DcmStub.removeEntity(path.blade, true);
        } else if (path.device != -1) {
             DcmStub.removeEntity(path.device, true);
        } else if (path.rack != -1) {
             DcmStub.removeEntity(path.rack, true);
        } else if (path.row != -1) {
             DcmStub.removeEntity(path.row, true);
        } else if (path.room != -1) {
             DcmStub.removeEntity(path.room, true);
        } else if (path.dc != -1) {
             DcmStub.removeEntity(path.dc, true);
        }
    }
}
