package com.intel.dcmcli.command;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.helpers.EntityDetailedInfo;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcmcli.exception.ConsoleIllegalArgumentException;
import com.intel.dcmcli.exception.ConsoleStubException;
import com.intel.dcmcli.helper.EntityPathParser;
import com.intel.dcmcli.helper.Utility;
import com.intel.dcmcli.infrastructure.DcmStub;
import com.intel.dcmcli.infrastructure.ICommandProcessor;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Handles the "move" console command by checking that the source and destination hierarchy paths
 * fit together, then detaching the entity from its current parent and attaching it to the deepest
 * entity named in the destination path.
 */
public class MoveEntityCommandProcessor implements ICommandProcessor {

	/**
	 * Prefix of a node's power estimator value, which is followed by ";"-separated "pduId,outlet"
	 * pairs.
	 */
	private static final String POWER_ESTIMATOR_PDU = "PDUOutletEstimator:";
	private static final String DUMMY_PLUGIN = "com.intel.dcm.plugin.DummyPlugin";
	// connectors whose devices can hold blades
	private static Set<String> containBladeEnclosureSet = new HashSet<>();

	static {
		// Connector names whose devices may receive blades or servers as children; both device
		// checks in executeCommand match against this set exactly, with case counting.
		containBladeEnclosureSet.addAll(Arrays.asList(new String[]{
			"com.intel.dcm.plugin.dellCMCPlugin",
			"com.intel.dcm.plugin.dellCMCSSHPlugin",
			"com.intel.dcm.plugin.hpBladeOAPlugin",
			"com.intel.dcm.plugin.ibmAMMPlugin",
			"com.intel.dcm.plugin.DummyEnclosurePlugin",
			"com.intel.dcm.plugin.ibmCMMPlugin",
			"com.intel.dcm.plugin.snmpPlugin",
			"com.intel.dcm.plugin.sshPlugin"
		}));
	}

	public MoveEntityCommandProcessor() {
	}
	
	@Override
	public String processCommand(String cmd) {
		return null;
	}

	@Override
	public String processCommand(String[] argv) {
		// Any Exception from the move, including a ConsoleStubException rethrown after a failed
		// attach, comes back as its message text instead of propagating.
		try {
			try {
				return executeCommand(argv);
			} catch (Exception e) {
				return e.getMessage();
			}
		} catch (Throwable e) {
			throw e;
		}
	}
	
	private String executeCommand(String[] argv) throws ConsoleIllegalArgumentException, ConsoleStubException {
	
		// Returns null for any command other than "move", the same result the single-string
		// overload gives.
		if(argv.length == 0 || !"move".equalsIgnoreCase(argv[0])){
			return null;
		}
		
		if(argv.length != 3){
			return "The parameter number is not right.";
		}
		
		EntityPathParser srcPathParser;
		EntityPathParser desPathParser;
		
		try {
			srcPathParser = new EntityPathParser(argv[1]);		
		} catch (ConsoleIllegalArgumentException e) {
			return "The entity does not exist.";
		}
		// A path that stops at a data center names the data center itself, which is never moved.
		if(srcPathParser.dc > 0 && srcPathParser.room == -1){
			return "The entity can not be moved.";
		}
		try {
			desPathParser = new EntityPathParser(argv[2]);	
		} catch (ConsoleIllegalArgumentException e) {
			return "The destination path does not exist.";
		}
		
		// A room needs a destination that ends exactly at a data center other than its current
		// one; rows and racks below follow the same one-level-up rule.
		if(srcPathParser.room > 0 && srcPathParser.row == -1){
			if(desPathParser.dc <= 0 || desPathParser.room != -1 || desPathParser.dc == srcPathParser.dc){
				return "The entity can not be moved to the specified hierarchy path.";
			}
		}
		if(srcPathParser.row > 0 && srcPathParser.rack == -1){
			if(desPathParser.room <= 0 || desPathParser.row != -1 || desPathParser.room == srcPathParser.room){
				return "The entity can not be moved to the specified hierarchy path.";
			}
		}
		if(srcPathParser.rack > 0 && srcPathParser.device == -1){
			if(desPathParser.row <= 0 || desPathParser.rack != -1 || desPathParser.row == srcPathParser.row){
				return "The entity can not be moved to the specified hierarchy path.";
			}
		}
		// Parsed as (device source and no destination rack) or destination blade: a device or
		// blade needs a destination reaching at least a rack, and no destination may name a blade.
		if(srcPathParser.device > 0 && desPathParser.rack == -1 || desPathParser.blade > 0){
			return "The entity can not be moved to the specified hierarchy path.";
		}
		
		String srcDeviceType = null;
		if(srcPathParser.device > 0 && srcPathParser.blade== -1){
			Property[] srcProps = DcmStub.getEntityProperties(srcPathParser.device);
			srcDeviceType = Utility.getPropertyValue(EntityProperty.DEVICE_TYPE, srcProps);
			String srcType = Utility.getPropertyValue(EntityProperty.ENTITY_TYPE, srcProps);
			// An enclosure may sit in a rack but never inside another device.
			if(EntityType.ENCLOSURE.toString().equalsIgnoreCase(srcType) && desPathParser.device > 0){
				return "The entity can not be moved to the specified hierarchy path.";
			}
			if(desPathParser.device > 0){
				Property[] desProps = DcmStub.getEntityProperties(desPathParser.device);
				String desCon = Utility.getPropertyValue(EntityProperty.CONNECTOR_NAME, desProps);
				// A device moved into another device requires the target's connector to be in the
				// blade-capable set.
				if(!containBladeEnclosureSet.contains(desCon)){
					return "The entity can not be moved to the specified hierarchy path.";
				}else{
					String srcCon = Utility.getPropertyValue(EntityProperty.CONNECTOR_NAME, srcProps);
					// A dummy-plugin device qualifies only when its customized info is null or
					// mentions "Unmanaged server"; any other device must have type Server, Blade
					// or Unknown.
					if(srcCon.equalsIgnoreCase(DUMMY_PLUGIN)){
						String customizedInfo = DcmStub.getEntityProperty(srcPathParser.device, EntityProperty.CUSTOMIZED_INFO);
						if(!(customizedInfo == null || customizedInfo.contains("Unmanaged server"))){
							return "The entity can not be moved to the specified hierarchy path.";
						}
					}else{
						if(!(srcDeviceType.equalsIgnoreCase("Server") || srcDeviceType.equalsIgnoreCase("Blade") || srcDeviceType.equalsIgnoreCase("Unknown"))){
							return "The entity can not be moved to the specified hierarchy path.";
						}
					}
				}
			}
		}
		
		// a blade can only be moved into a blade enclosure
		if(srcPathParser.blade > 0 && desPathParser.device > 0){
			Property[] desProps = DcmStub.getEntityProperties(desPathParser.device);
			String desCon = Utility.getPropertyValue(EntityProperty.CONNECTOR_NAME, desProps);
			if(!containBladeEnclosureSet.contains(desCon)){
				return "The entity can not be moved to the specified hierarchy path.";
			}
		}
		
		// The deepest positive level is the entity moved and the level just above it is its
		// parent; for example, a path reaching a device with blade -1 yields the device as the
		// entity and the rack as the parent.
		int srcEntityId = srcPathParser.blade > 0 ? srcPathParser.blade: 
			(srcPathParser.device > 0 ? srcPathParser.device :
				(srcPathParser.rack > 0 ? srcPathParser.rack :
					(srcPathParser.row > 0 ? srcPathParser.row : srcPathParser.room)));
		
		int srcParentEntityId = srcPathParser.blade > 0 ? srcPathParser.device: 
			(srcPathParser.device > 0 ? srcPathParser.rack :
				(srcPathParser.rack > 0 ? srcPathParser.row :
					(srcPathParser.row > 0 ? srcPathParser.room : srcPathParser.dc)));
		
		// The destination path names the new parent itself, so its deepest positive level is taken
		// directly.
		int desParentEntityId = (desPathParser.device > 0 ? desPathParser.device : 
			(desPathParser.rack > 0 ? desPathParser.rack : 
				(desPathParser.row > 0 ? desPathParser.row : 
					(desPathParser.room > 0 ? desPathParser.room : desPathParser.dc))));
		
		// The old link is removed first; the catch below re-links the old parent if attaching to
		// the new one fails, then rethrows.
		DcmStub.disassociateEntity(srcParentEntityId, srcEntityId);
		if(srcPathParser.device > 0 && srcPathParser.blade== -1 && 
			"PDU".equalsIgnoreCase(srcDeviceType)){
			try{
				// Estimator cleanup is best effort: a stub failure is swallowed, so it never
				// blocks the move.
				removePDUPwrEstimator(srcParentEntityId, srcPathParser.device);
			}catch (ConsoleStubException e) {
			}
		}
		try{
			DcmStub.associateEntity(desParentEntityId, srcEntityId);
		}catch (ConsoleStubException e) {
			// restore the original association before reporting the failure
			DcmStub.associateEntity(srcParentEntityId, srcEntityId);
			throw e;
		}	
		
		return "Done!";
	}
	
	/**
	 * Walks the nodes listed under the old rack and removes the moved PDU from each node's power
	 * estimator.
	 */
	private static void removePDUPwrEstimator(int rackId, int pduId) throws ConsoleStubException{
		//handle pdu outlet estimator
		EntityDetailedInfo[] entityDetails = DcmStub.enumerateEntitiesWithDetails(rackId, EntityType.NODE);
		for (EntityDetailedInfo detail:entityDetails){
			Property[] ps = detail.getEntityProperty();
			String estimator = Utility.getPropertyValue(EntityProperty.PWR_ESTIMATOR, ps);
			if (estimator != null && estimator.startsWith(POWER_ESTIMATOR_PDU)){
				String part = estimator.substring(POWER_ESTIMATOR_PDU.length());
				// For example, with pduId 7 the remainder "7,1;9,3" keeps only "9,3", and only if
				// entity 9 still resolves.
				String[] pduAndOutlets =part.split(";");
				String newEstimator = null;
				for (String pduAndOutlet:pduAndOutlets){
					String[] dId = pduAndOutlet.split(",");
					// Pairs without exactly two comma-separated parts are dropped from the rebuilt
					// value.
					if (dId.length == 2){
						int currentPduId = Integer.parseInt(dId[0].trim());
						if (currentPduId != pduId){
							try{
								// A PDU that cannot be fetched is treated as gone and its pair is
								// dropped as well.
								DcmStub.getEntityProperties(currentPduId);
							}catch (ConsoleStubException e) {
								continue;
							}
							if(newEstimator == null){
								newEstimator = pduAndOutlet;
							}else{
								newEstimator = newEstimator + ";"+pduAndOutlet;
							}
						}
					}
				}
				// When no pair survives, the estimator is written as null instead of a bare
				// prefix.
				if (newEstimator != null){
					newEstimator = POWER_ESTIMATOR_PDU + newEstimator;
				}
				setPowerEstimator(detail.getEntityId(),newEstimator);
			}
		}
	}
	
	private static void setPowerEstimator(int deviceId, String estimator){
		Property p[] = new Property[1];
		p[0] = new Property();
		p[0].setName(EntityProperty.PWR_ESTIMATOR);
		p[0].setValue(estimator);
		try {
			// Failures are swallowed, so a node that cannot be updated keeps its old estimator and
			// the loop goes on.
			DcmStub.setEntityProperties(deviceId, p, true);
		} catch (ConsoleStubException e) {
		}
	}
}
