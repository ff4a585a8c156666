package com.intel.dcm.apibackend;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.intel.dcm.api.DataAccess;
import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.MetricType;
import com.intel.dcm.api.constants.QueryType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.helpers.EntityFailureRecord;
import com.intel.dcm.api.helpers.EntitySystemStatusReport;
import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.api.helpers.InventoryProperty;
import com.intel.dcm.api.helpers.InventoryResource;
import com.intel.dcm.api.helpers.InventoryResourceCategory;
import com.intel.dcm.api.helpers.PueCefData;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.api.helpers.RenewableEnergySetting;
import com.intel.dcm.api.helpers.SELRule;
import com.intel.dcm.api.helpers.SiAASTelemetry;
import com.intel.dcm.apibackend.validator.DataAccessValidator;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.global.DebugServices;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class DataAccessImpl implements DataAccess {
	private DataLogicInterface dataLogic;


    @Override
    public int addSELRule(SELRule rule) throws DcmIllegalArgumentException,
            DcmDataAccessException  {
    	// Validation runs outside the try block, so a rejected rule is neither written to the
    	// action log nor wrapped.
    	if(rule == null||rule.getName()==null||rule.getRule()==null) {
    		throw new DcmIllegalArgumentException("rule or rule name cannot be null ",DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE);
    	}
    	try {
    		return dataLogic.addSELRule(rule);
        }catch(DcmDataAccessException e) {
        	// new Exception().getStackTrace()[0] is the frame of this method, so the action log
        	// records the failing API method's name, for example "addSELRule". Copying this line
        	// into a helper would log the helper's name instead.
        	Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw e;
        }catch(Exception e) {
        	Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw new DcmInternalException(e);
    	}
    }

    @Override
    public void updateSELRule(SELRule rule) throws DcmIllegalArgumentException,
            DcmDataAccessException  {
    	if(rule == null) {
    		throw new DcmIllegalArgumentException("rule cannot be null ",DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE);
    	}
    	// A rule is rejected only when both name and rule are null. Either one alone is passed on.
    	if(rule.getName()==null && rule.getRule() == null) {
    		throw new DcmIllegalArgumentException("Both name and rule are null", DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE);
    	}
    	try {
    		dataLogic.updateSELRule(rule);
    	}catch(DcmDataAccessException e) {
        	Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw e;
        }catch(Exception e) {
        	Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw new DcmInternalException(e);
    	}
    	
    }

    @Override
    public void deleteSELRule(int id) throws DcmIllegalIdException,
            DcmDataAccessException {
    	try {
    		dataLogic.deleteSELRule(id);
    	}catch(DcmDataAccessException e) {
        	Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw e;
        }catch(Exception e) {
        	Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw new DcmInternalException(e);
    	}
   }

    @Override
	    public EntityFailureRecord[] getEntityFailureRecordsForAll(int[] ids,
	                                                              Date begin,
	                                                              Date end) throws
	            DcmDataAccessException {
			try {
				// ids and both dates are passed on without any check.
				return dataLogic.getEntityFailureRecordsForAll(ids, begin, end);
        	} catch(DcmDataAccessException e) {
        	Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw e;
        	}catch(Exception e) {
        	Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw new DcmInternalException(e);
	    	}
	    }

    @Override
    public Inventory[] getPartialEntityInventory(int[] ids, List<String> categoryTypes)
            throws DcmIllegalIdException, DcmNotSupportedException {
        DcmApi.logger.debug("Enter getPartialEntityInventory.");
        try {
            Inventory[] inventories = getEntityInventory(ids);

            if (inventories == null) {
                return null;
            }

            // A null categoryTypes makes the HashSet constructor throw NullPointerException.
            HashSet<String> categoryTypeSet = new HashSet<String>(categoryTypes);

            // The result has the same length and order as the inventories, and null entries stay
            // null. Only resource categories whose type is in categoryTypes are kept.
            return Arrays.stream(inventories).map(inv -> {
                if (inv == null) {
                    return null;
                }
                Inventory newInv = new Inventory(inv.getEntityId(),
                            inv.getTimeStamp(),
                            Arrays.stream(inv.getResourceCategories()).filter(rc -> categoryTypeSet.contains(rc.getType())).toArray(InventoryResourceCategory[]::new),
                            inv.getIncomplete()
                    );
                // The power-on state is not a constructor argument, so it is copied separately or
                // the copy would lose it.
                newInv.setIsPowerOnState(inv.getIsPowerOnState());
                return newInv;
            }).toArray(Inventory[]::new);
        } finally {
            DcmApi.logger.debug("Exit getPartialEntityInventory.");
        }
    }

    @Override
    public String getPartialEntityInventoryJson(int[] ids, List<String> categoryTypes)
            throws DcmIllegalIdException, DcmNotSupportedException {

        DcmApi.logger.debug("Enter getPartialEntityInventoryJson.");
        ObjectMapper mapper = new ObjectMapper();
        try {
            Inventory[] inventories = getPartialEntityInventory(ids,categoryTypes);

            if (inventories == null) {
                return null;
            }

            // Null entries inside the array are serialized as JSON null.
            String s = mapper.writeValueAsString(inventories);
            DcmApi.logger.debug("getPartialEntityInventoryJson s.length=" + s.length());
            return s;
        } catch (JsonProcessingException e) {
            // Serialization failure is rethrown unchecked, since this method declares only the DCM
            // exceptions.
            throw new RuntimeException(e);
        } finally {
            DcmApi.logger.debug("Exit getPartialEntityInventoryJson.");
        }
    }

    @Override
    public List<String> getBiosVersionFromInventory(int[] ids) {
        DcmApi.logger.debug("Enter getBiosVersionFromInventory.");
        if (ids == null) {
            return null;
        }

        List<String> ret = new ArrayList<String>(ids.length);

        try {
            Inventory[] inventories = getEntityInventory(ids);

            // A null inventory array yields an empty list rather than null. Only a null ids
            // argument returns null.
            if (inventories == null) {
                return ret;
            }

            for (Inventory iv : inventories) {
                if (iv == null) {
                    // A null is added so each result stays at the same index as its inventory.
                    ret.add(null);
                } else {
                    String version = null;

                    for (InventoryResourceCategory category : iv.getResourceCategories()) {

                        if (category.getType().equals("SYSTEM")) {
                            InventoryResource[] resources = category.getResources();
                            for (InventoryResource inventoryResource: resources) {
                                if (inventoryResource.getType().equals("System")) {
                                    InventoryProperty [] properties =  inventoryResource.getProperties();
                                    for (InventoryProperty inventoryProperty: properties ) {
                                        if (inventoryProperty.getName().equals("BiosVersion")) {
                                            // found BiosVersion
                                            version = inventoryProperty.getValue();
                                            break;
                                        }
                                    }
                                }
                            }
                            // The search stops at the first SYSTEM category that produced a
                            // version. Later categories are not searched.
                            if (version != null) {
                                break;
                            }
                        }
                    }

                    ret.add(version);
                }
            }
        } catch (Exception e) {
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
        	return ret;
        } finally {
            DcmApi.logger.debug("Exit getBiosVersionFromInventory.");
        }

        return ret;
    }

    @Override
    public List<List<String []>> getFirmwareVersionFromInventory(int[] ids) {
        DcmApi.logger.debug("Enter getFirmwareVersionFromInventory.");
        if (ids == null) {
            return null;
        }

        List<List<String[]>> ret = new ArrayList<List<String[]>>(ids.length);

        // There is no catch block here, so any runtime failure reaches the caller unwrapped and is
        // not written to the action log.
        try {
            Inventory[] inventories = getEntityInventory(ids);

            if (inventories == null) {
                return ret;
            }

            for (Inventory iv : inventories) {
                List<String[]> result = new ArrayList<String[]>();
                // The list is added before it is filled, so a null inventory still takes its slot
                // as an empty list. This keeps ret aligned by index with the inventories array.
                ret.add(result);

                if (iv == null) {
                    // results list is empty
                } else {
                    for (InventoryResourceCategory category : iv.getResourceCategories()) {
                        String categoryType = category.getType();
                        InventoryResource [] resources = category.getResources();
                        for (InventoryResource inventoryResource : resources) {
                            InventoryProperty[] properties = inventoryResource.getProperties();
                            String manufacturer = null;
                            String componentModel = null;
                            String version = null;
                            String vendorId = null;
                            String deviceId = null;

                            // If a property name repeats, the later value overwrites the earlier
                            // one. FirmwareVersion and Revision both fill version, so whichever
                            // comes last wins.
                            for (InventoryProperty inventoryProperty : properties) {
                                if (inventoryProperty.getName().equals("Manufacturer")) {
                                    manufacturer = inventoryProperty.getValue();
                                } else if (inventoryProperty.getName().equals("Model")) {
                                    componentModel = inventoryProperty.getValue();
                                } else if (inventoryProperty.getName().equals("FirmwareVersion") ||
                                            inventoryProperty.getName().equals("Revision")) {
                                    // found FirmwareVersion
                                    version = inventoryProperty.getValue();
                                } else if (inventoryProperty.getName().equals("VendorID")) {
                                    vendorId = inventoryProperty.getValue();
                                } else if (inventoryProperty.getName().equals("DeviceID")) {
                                    deviceId = inventoryProperty.getValue();
                                }
                            }
                            // Entries with a missing or blank version are dropped. Each entry kept
                            // is {name, model, version}. Categories and resource types not matched
                            // below add nothing.
                            if (version != null && !version.isBlank()) {
                                if (categoryType.equals("POWER_SUPPLY")) {
                                    // Null or empty parts are skipped in the name. For example,
                                    // manufacturer "Acme" with no model gives "Power Supply Acme".
                                    String firmwareName = Stream.of("Power Supply", manufacturer, componentModel).filter(s -> s != null && !s.isEmpty()).collect(Collectors.joining(" "));
                                    result.add(new String[]{firmwareName, componentModel, version});
                                } else if (categoryType.equals("PERIPHERAL") && inventoryResource.getType().equals("Backplane")) {
                                    result.add(new String[]{"Backplane", componentModel, version});
                                } else if (categoryType.equals("NIC") && inventoryResource.getType().equals("NIC")) {
                                    // With vendorId "8086" and no deviceId this gives "System NIC
                                    // (8086)". With both missing it gives "System NIC ()".
                                    String firmwareName = "System NIC (" + Stream.of(vendorId, deviceId).filter(s -> s != null && !s.isEmpty()).collect(Collectors.joining(" ")) + ")";
                                    result.add(new String[]{firmwareName, componentModel, version});
                                } else if (categoryType.equals("STORAGE") && inventoryResource.getType().equals("Disk")) {
                                    String firmwareName = Stream.of("Drive", componentModel).filter(s -> s != null && !s.isEmpty()).collect(Collectors.joining(" "));
                                    result.add(new String[]{firmwareName, componentModel, version});
                                }
                            }
                        }
                    }
                }
            }
        }
        finally {
            DcmApi.logger.debug("Exit getFirmwareVersionFromInventory.");
        }

        return ret;
    }
    
    /**
     * Dump SiAAS telemetry data
     * @return array of SiAASTelemetry objects
     */
    @Override
    public SiAASTelemetry[] dumpSiAASTelemetry() {
		// Every failure, checked or unchecked, is logged and then rethrown as
		// DcmInternalException.
		try {
            DcmApi.logger.debug("started dumpSiAASTelemetry");
       		return dataLogic.dumpSiAASTelemetry();
            
        }catch(Exception e) {
        	Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw new DcmInternalException(e);
		} 
    }

    /**
     * Set energy efficiency data for entities
     * @param  data in array of PueCefData object
     */
	@Override
	public void setEntityPueCef(PueCefData [] data) {
        try {
    		DcmApi.logger.debug("started setEntityPueCef");
    		dataLogic.setEntityPueCef(data);
    		
        }catch(Exception e) {
        	Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw new DcmInternalException(e);
        }
		
	}

    /**
     * Get energy efficiency data for entities
     * @param ids entity ids
     * @return data in array of PueCefData object
     */
	@Override
	public PueCefData []getEntityPueCef(int [] ids) {
        try {
    		DcmApi.logger.debug("started getEntityPueCef");
    		return dataLogic.getEntityPueCef(ids);
    		
        }catch(Exception e) {
        	Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw new DcmInternalException(e);
        }
	}

	/**
     * Set renewable energy setting
     * @param  setting RenewableEnergySetting object
     */
	@Override
	public void setRenewableEnergySetting(RenewableEnergySetting setting) {
		try {
    		DcmApi.logger.debug("started setRenewableEnergySetting");
    		dataLogic.setRenewableEnergySetting(setting);
    		
        }catch(Exception e) {
        	Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw new DcmInternalException(e);
        }
	}

	@Override
	public RenewableEnergySetting getRenewableEnergySetting() {
		try {
    		DcmApi.logger.debug("started getRenewableEnergySetting");
    		return dataLogic.getRenewableEnergySetting();
    		
        }catch(Exception e) {
        	Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw new DcmInternalException(e);
        }
	}

	@Override
	public List<EntitySystemStatusReport> getEntitySystemStatusReport(Date startTime, Date endTime)
			throws DcmIllegalQueryException, DcmDataAccessException {
		try {
			DcmApi.logger.debug(String.format("started action getEntitySystemStatusReport with start time %s, end time %s", startTime, endTime));
			// A null start is replaced with the epoch, so the report covers all stored history.
			if (startTime == null) {
				// If the start time is null
				// it is set to 0 to get system status report from system beginning
				startTime = new Date(0);
			}
			// The same "now" is used for the future-start check and as the default end time, so a
			// defaulted range can never end before a valid start.
			Date now = new Date();
			// The start time is checked before endTime is defaulted. A start later than now is
			// rejected whatever endTime is.
			if (startTime.after(now)) {
				throw new DcmIllegalQueryException("Start time is in future", DcmIllegalQueryException.DcmIllegalQueryExceptionReason.STARTTIME_IN_FUTURE);
			}
			if (endTime == null) {
				// If the end time is null
				// it is set to current system time
				endTime = now;
			}
			DataAccessValidator.validateDataAccessTime(startTime, endTime);
			return dataLogic.getEntitySystemStatusReport(startTime, endTime);
		} catch(DcmDataAccessException | DcmIllegalQueryException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw e;
		} catch(Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
	@Override
	public Date[] getLatestDataTime(int[] ids, boolean[] isInsPwr) {
		try {
			DcmApi.logger.debug("started getLatestDataTime");
			// These argument errors are thrown inside the try block, so the catch below wraps them
			// in DcmInternalException.
			if (ids == null) {
				throw new DcmIllegalArgumentException("ids is null");
			}
			if (isInsPwr == null) {
				throw new DcmIllegalArgumentException("isInsPwr is null");
			}
			// ids and isInsPwr are parallel arrays. isInsPwr[i] chooses the INS_PWR query for
			// ids[i] when true, and the IT_EQPMNT_PWR metric otherwise.
			if (ids.length != isInsPwr.length) {
				throw new DcmIllegalArgumentException(String.format("ids length %d is not equal to isInsPwr length %d", ids.length, isInsPwr.length));	
			}
			Date[] ret = new Date[ids.length];
			for (int i=0; i < ids.length; i++) {
				RawPtData ptData = null;
				if (isInsPwr[i]) {
					ptData = getLatestQueryData(ids[i], QueryType.INS_PWR);
				} else {
					ptData = getLatestMetricData(ids[i], MetricType.IT_EQPMNT_PWR);
				}
				// An id with no data leaves a null at its index in the result.
				if (ptData != null) {
					ret[i] = ptData.getTime();
				}
			}
			return ret;
		}catch(Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw new DcmInternalException(e);
    	}
	}
	
	@Override
	public void initEnergyDataIfUpgradeToDcm52() {
		// This call is not wrapped or logged, so exceptions reach the caller as thrown.
		dataLogic.initEnergyDataIfUpgradeToDcm52();
	}
}
