/*
 * Checks one user-defined threshold rule against measured data and reports the result either as a
 * custom event or as a notification. The constructor maps the rule's event type, and for sensor
 * types its condition operator, to a measurement kind and an aggregation kind. evaluate(boolean)
 * queries aggregated data for the evaluation period, retrying if allowed, then derives an integer
 * value, compares it with the threshold and fires through the owning manager. evaluate(float,
 * Date) runs the same comparison on a value the caller already has. Both overloads share
 * eventLastHappened, so notifications fire only when the condition changes between evaluations.
 */
package com.intel.dcm.eventsmanager;

import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.ConditionOperator;
import com.intel.dcm.api.constants.CustomEventType;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.constants.SeverityLevel;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.api.helpers.ThermalMaxInletData;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogicProxy;
import com.intel.dcm.datalogic.DatalogicConstants.ValueType;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.handleblocks.NodeThermalRawDataHandleBlock;
import com.intel.dcm.datalogic.handleblocks.RawDataManager;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.intf.plugin.helpers.DeviceType;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

class CustomEvent {


    /**
     * Owning manager, used to fire predefined events and to reach the log database, the entity
     * control and the client handlers.
     */
    CustomEventsManager manager = null;


	/**
	 * Rule definition read by every getter here; setData swaps it without re-running the
	 * constructor's mapping.
	 */
	private InternalCustomEventData data = null;

	/**
	 * Measurement kind chosen in the constructor; stays null for event types the switch does not
	 * list, such as PORT_UTILIZATION, which the float overload of evaluate handles.
	 */
	private MeasurementType queryType;

	/**
	 * Aggregation kind passed with queryType to the data query; set or left null together with it.
	 */
	private ValueType valType;
	
	private static final String FAIL_MESSAGE_HEADER = "failed to evaluate custom event: ";
	private static final String FAIL_MESSAGE_FOOTER  =  "; no measurement found for the event entity during event evaluation period";
	
	/**
	 * Whether the condition held at the previous evaluation. Notifications compare against it to
	 * detect a change, and the TOTAL_AVG_PWR_CAP zero fallback requires it to be true.
	 */
	public boolean eventLastHappened = false;
	
	CustomEvent(CustomEventsManager mgr, InternalCustomEventData data) {
		manager = mgr;
		this.data = data;
		switch (this.data.getEventType()) {
			case MAX_PWR:
				valType = ValueType.ABSOLUTE_MAXIMUM;
				queryType = MeasurementType.POWER;
				break;
			case TOTAL_MAX_PWR:
				valType = ValueType.MAXOF_SUMOF_MAXIMUM;

				queryType = MeasurementType.POWER;
				break;
			// Falls through: both cases use the same summed-average power aggregation as
			// TOTAL_AVG_PWR, and getEventValue scales the value afterwards.
			case AVG_COOLING_PWR:
				//it requires cooling elasticity multiply by avg pwr
			case AVG_WATTS_PER_DIMENSION:
				//the value will be divided by dimension
			case TOTAL_AVG_PWR:
				valType = ValueType.AVGOF_SUMOF_AVERAGE;

				queryType = MeasurementType.POWER;
				break;
			case AVG_PWR:
				valType = ValueType.ABSOLUTE_AVERAGE;

				queryType = MeasurementType.POWER;
				break;
			case MIN_PWR:
				valType = ValueType.ABSOLUTE_MINIMUM;

				queryType = MeasurementType.POWER;
				break;
			case TOTAL_MIN_PWR:
				valType = ValueType.MINOF_SUMOF_MINIMUM;

				queryType = MeasurementType.POWER;
				break;
			case MAX_AVG_PWR:
				valType = ValueType.MAXOF_SUMOF_AVERAGE;

				queryType = MeasurementType.POWER;
				break;
			case MIN_AVG_PWR:
				valType = ValueType.MINOF_SUMOF_AVERAGE;

				queryType = MeasurementType.POWER;
				break;
			case MAX_INLET_TEMP:
				valType = ValueType.ABSOLUTE_MAXIMUM;

				queryType = MeasurementType.THERMAL;
				break;
			case AVG_INLET_TEMP:
				valType = ValueType.ABSOLUTE_AVERAGE;
				queryType = MeasurementType.THERMAL;
				break;
			case MIN_INLET_TEMP:
				valType = ValueType.ABSOLUTE_MINIMUM;
				queryType = MeasurementType.THERMAL;
				break;
			case INLET_TEMPERATURE_SPAN:
				valType = ValueType.GROUP_INLET_THERMAL_SPAN_VALUE;
				queryType = MeasurementType.THERMAL;
				break;
			case TOTAL_AVG_PWR_CAP:
				valType = ValueType.AVGOF_SUMOF_AVERAGE_CAP;
				queryType = MeasurementType.POWER;
				break;
			case IT_EQPMNT_PWR:
				valType = ValueType.AVGOF_SUMOF_AVERAGE;
				queryType = MeasurementType.IT_EQP_PWR;
				break;
			case HUMIDITY:
				valType = ValueType.ABSOLUTE_AVERAGE;
				queryType = MeasurementType.HUMIDITY;
				break;
			case CPU_TEMP:
				// For sensor types the operator picks which extreme of the group is tested:
				// GREATER_THAN checks the group maximum (the hottest CPU, for example), and any
				// other operator checks the minimum.
				if (this.data.getConditionOperator() == ConditionOperator.GREATER_THAN) {
					valType = ValueType.MAXOF_CPU_GROUP;
				} else {
					valType = ValueType.MINOF_CPU_GROUP;
				}
				
				queryType = MeasurementType.SENSOR;
				break;
			case MEM_TEMP:
				if (this.data.getConditionOperator() == ConditionOperator.GREATER_THAN) {
					valType = ValueType.MAXOF_MEMORY_GROUP;
				} else {
					valType = ValueType.MINOF_MEMORY_GROUP;
				}
				
				queryType = MeasurementType.SENSOR;
				break;
			case PCH_TEMP:
				if (this.data.getConditionOperator() == ConditionOperator.GREATER_THAN) {
					valType = ValueType.MAXOF_PCH_GROUP;
				} else {
					valType = ValueType.MINOF_PCH_GROUP;
				}
				
				queryType = MeasurementType.SENSOR;
				break;
			case IOH_TEMP:
				if (this.data.getConditionOperator() == ConditionOperator.GREATER_THAN) {
					valType = ValueType.MAXOF_IOH_GROUP;
				} else {
					valType = ValueType.MINOF_IOH_GROUP;
				}
				
				queryType = MeasurementType.SENSOR;
				break;
			case OUTLET_TEMP:
				if (this.data.getConditionOperator() == ConditionOperator.GREATER_THAN) {
					valType = ValueType.MAXOF_OUTLET_GROUP;
				} else {
					valType = ValueType.MINOF_OUTLET_GROUP;
				}
				
				queryType = MeasurementType.SENSOR;
				break;				
			case CPU_TEMP_MARGIN:
				if (this.data.getConditionOperator() == ConditionOperator.GREATER_THAN) {
					valType = ValueType.MAXOF_CPU_MARGIN_GROUP;
				} else {
					valType = ValueType.MINOF_CPU_MARGIN_GROUP;
				}
				queryType = MeasurementType.SENSOR;
				break;				
			case MEM_TEMP_MARGIN:
				if (this.data.getConditionOperator() == ConditionOperator.GREATER_THAN) {
					valType = ValueType.MAXOF_MEMORY_MARGIN_GROUP;
				} else {
					valType = ValueType.MINOF_MEMORY_MARGIN_GROUP;
				}
				
				queryType = MeasurementType.SENSOR;
				break;				
			case IOH_TEMP_MARGIN:
				if (this.data.getConditionOperator() == ConditionOperator.GREATER_THAN) {
					valType = ValueType.MAXOF_IOH_MARGIN_GROUP;
				} else {
					valType = ValueType.MINOF_IOH_MARGIN_GROUP;
				}
				
				queryType = MeasurementType.SENSOR;
				break;				
			// Unlisted types leave queryType and valType null.
			default:
				break;
		}
	}

    /**
     * Enables or disables this custom event.
     *
     * @param enable true to enable, false to disable
     */
	void enable(boolean enable) {
		getData().setEnabled(enable);
	}

	/**
	 * Returns true only when retries were allowed and at least one retry happened. Data access
	 * failures propagate as they are, and any other query exception is wrapped in
	 * DcmInternalException.
	 */
	boolean evaluate(boolean allowRetry) throws DcmDataAccessException {
		// Each retry sleeps retryCount seconds, so four retries wait at most 1+2+3+4 = 10 seconds
		// in all.
		int retryCount = 0;//try up to 4 times if allowed (1,2,3,4 seconds)

                int freq = getFrequency();
                int cycle = getData().getEvalPeriod();

                // An extra security measure. Shouldn't happen.
                if (cycle % freq != 0) {
                cycle += freq - (cycle % freq);
                }
                // A period of 0 passes the rounding unchanged and is raised here to one sample
                // interval.
                if (cycle < freq){
                cycle = freq;
                }
		PtData ptData = null;
		
		while (true) {
			// The entity is looked up on every attempt because the thermal-aggregation flag below
			// depends on it.
			int entityId = getData().getEntityId();
			Entity entity = Core.getInstance().getDcControl().getEntity(entityId);
			  try {
                // Max-inlet source tracking is requested only when the entity needs thermal
                // aggregation and the rule asks for it; in that case the result may be a
                // ThermalMaxInletData, which the notification text reads later.
                ptData = DataLogicProxy.getInstance().getEventMeasurementsData(
                		        getData().getEntityId(),
                		        cycle,
                		        queryType,
                		        valType,
                		        NodeThermalRawDataHandleBlock.requireThermalAggregation(entity) && getData().requireSubMemberMaxInlet());
                
            } catch (DcmDataAccessException e) {
                throw e;
            } catch (Exception e) {
                throw new DcmInternalException(e);
            }
			  
        	// A result is accepted only if it is non-null and its value64 is not the reject value
        	// for its kind: 1 for margin sensor types and -1 for all others. A rejected result
        	// counts as a failed read.
        	if (ptData != null && 
        	    (!data.getEventType().isMarginSensorType() || ptData.getValue64() != 1)
        	    && (data.getEventType().isMarginSensorType() || ptData.getValue64() != -1)){
                break;
            }
        	else if ((eventLastHappened) && ptData == null && (getData().getEventType() == CustomEventType.TOTAL_AVG_PWR_CAP)){
            	//TOTAL_AVG_PWR_CAP. It is possible that all of the nodes are under management mode, then we will get null, in this case
            	//return 0 instead of null.
            	Entity[] subEntities = entity.getAllSubEntities(EntityType.NODE);
            	int count = 0;
            	for (Entity subEntity : subEntities){
            		if (subEntity.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT))
            			count++;
            	}
            	if (count == 0){
            		ptData = new PtData();
            		ptData.setValue64(0);
            		break;
            	}
            }
        	
        	// The pre-increment allows four retries, and the fifth failure goes to the else
        	// branch. With allowRetry false, the first failure goes there immediately.
        	if (allowRetry && ++retryCount <= 4) {
        		try {
				// Once the thread is interrupted, later sleeps throw at once, so the remaining
				// retries run without delay.
				Thread.sleep(retryCount * 1000);
        		} catch (InterruptedException e) {
        			// Keep the interrupt status so the caller can see it
        			Thread.currentThread().interrupt();
        		}
        	} else {
				// After retries run out, an evaluation-failure event is raised and no threshold
				// comparison happens, so eventLastHappened keeps its previous value.
				manager.firePredefinedEvent(
						getData().getClient(),
						getData().getEntityId(), 
						getData().getId(), 
						PredefinedEventType.EVENT_EVALUATION_FAILURE,
						FAIL_MESSAGE_HEADER + this.toString() + FAIL_MESSAGE_FOOTER);
				
				return allowRetry && retryCount > 0;
        	}
		}
		
		// An empty group skips the comparison silently, with no failure event.
		if (!isGroupEmpty(ptData)){
			int val = getEventValue(ptData);
			boolean eventHappened = false;

			// The comparisons are strict, so a value equal to the threshold never meets the
			// condition, and an operator other than these two never does either.
			if (getData().getConditionOperator() == ConditionOperator.GREATER_THAN && val > getData().getThreshold()) {
				eventHappened = true;
			}
			if (getData().getConditionOperator() == ConditionOperator.LESS_THAN && val < getData().getThreshold()) {
				eventHappened = true;
			}
			
			Date eventTime = ptData.getTime();
			// Without a sample time, the current time floored to the sample interval is used. With
			// freq 60, 12:34:56.789 becomes 12:34:00.000.
			if (eventTime == null) {
				eventTime = new Date();
				
				if (freq != 0) {
					eventTime.setTime(eventTime.getTime() / 1000 / freq * freq * 1000);
				}
			} 			
			
			String description = this.toString();
			// Adds a "Description:" label when there is no description, or when a notification's
			// description is empty. toString already printed any non-empty description, so the
			// other cases just get a separator.
			if ((data.getEventDescription() == null) || 
					(data.getEventDescription().isEmpty() && data.isNotification)) {
					description += ", Description: ";
			} else {
				description += ", ";		
			}
			
			if (data.getNotification()) { //for notification
				// Fires only on a change: false to true or true to false sends a notification,
				// while a repeated state sends nothing.
				if (eventHappened != eventLastHappened) {
					description += "condition is met in this evaluation period: ";
					if (eventHappened) {
						description += "true, ";
					} else {
						description += "false, ";
					}
					
					description += "in last evaluation period: ";
					if (eventLastHappened) {
						description += "true, ";
					} else {
						description += "false, ";
					}
					
					description += "Time: " + eventTime + ", ";
					
					description += "Severity: " + SeverityLevel.INFORMATIVE + ", ";
					description += "Value: " + val;
					
					// append the source of the highest inlet temperature unless returning to normal
					boolean returnToNormal = eventLastHappened;
					if (!returnToNormal && getData().requireSubMemberMaxInlet()) {
						if (ptData instanceof ThermalMaxInletData) {
							String inlets = ((ThermalMaxInletData)ptData).getMaxInletStr();
							if (!inlets.isEmpty())
								description += ", The Highest Inlet Temperature is from : " + inlets;
						}
					}																			
					
					description += ";";

					EventsManager.logger.debug(description);

					fireNotification(description, eventTime);
				}
				
				// Updated after the notification so the next evaluation compares against this
				// period's result.
				if (eventHappened) 
					eventLastHappened = true;
				else
					eventLastHappened = false;
			} else {
				// Custom events have no change detection: one fires for every period the condition
				// holds, and eventLastHappened is not touched.
				if (eventHappened) { 			
					fireCustom(description, eventTime, val);
				}
			}
		}
		
		return allowRetry && retryCount > 0;
	}
	
	/**
	 * A null time together with value64 equal to Long.MIN_VALUE marks a result in which no member
	 * of the entity's group was found.
	 */
	private boolean isGroupEmpty(PtData ptData){
		//If we don't find any of the children then the entity is not in a group and we don't perform any action.
		if (ptData.getTime() == null && ptData.getValue64() == Long.MIN_VALUE ){
			return true;
		}
		return false;
	}

	/**
	 * Fires a plain custom event: its time, severity and value are added to the description.
	 */
	private void fireCustom(String description, Date eventTime, Object value) {
		description += "Time: " + eventTime + ", ";
		description += "Severity: " + SeverityLevel.CUSTOM + ", ";
		description += "Value: " + value;
		description += ";";

		EventsManager.logger.debug(description);

		fire(description, eventTime);
	}

	/**
	 * Stores the text as an EVENT log entry and delivers it with CUSTOM severity only to the
	 * handlers of the client that owns the rule.
	 */
	void fire(String descriptionStr, Date eventTime) {
		manager.getLogDB().storeLog(ActionLogType.EVENT, descriptionStr);
		
		List<EventsManagerPerClientData> clientDataList = new LinkedList<EventsManagerPerClientData>();
		EventsManagerPerClientData perClient = manager.getManager().getPerClientDataById(getData().getClient());
		clientDataList.add(perClient);

		// get device type and path
		Entity entity = null;
		// An unknown entity id is tolerated: the device type becomes an empty string and the path
		// is built from a null entity.
		try {
			entity = manager.getControl().getEntity(getData().getEntityId());
		} catch (DcmIllegalIdException e) {
			// no action needed
		}
        DeviceType deviceType = (entity == null) ? null : entity.getDeviceType();
        String deviceTypeString = (deviceType == null) ? "" : deviceType.toString();
        String devicePath = EventUtility.getEntityPath(entity, manager.getControl());

		manager.getManager().invokeAllClientsHandlers(clientDataList,
									null,
									getData().getId(),
									-1,
									getData().getEntityId(),
									deviceTypeString,
									devicePath, 									
									eventTime,
									SeverityLevel.CUSTOM,
									descriptionStr,
									null,
									null);
	}

	/**
	 * Same delivery as fire, but logged as NOTIFICATION and sent with the NOTIFICATION predefined
	 * type and INFORMATIVE severity.
	 */
	void fireNotification(String descriptionStr, Date eventTime) {
		manager.getLogDB().storeLog(ActionLogType.NOTIFICATION, descriptionStr);
		
		List<EventsManagerPerClientData> clientDataList = new LinkedList<EventsManagerPerClientData>();
		EventsManagerPerClientData perClient = manager.getManager().getPerClientDataById(getData().getClient());
		clientDataList.add(perClient);

		// get device type and path
		Entity entity = null;
		try {
			entity = manager.getControl().getEntity(getData().getEntityId());
		} catch (DcmIllegalIdException e) {
			// no action needed
		}
        DeviceType deviceType = (entity == null) ? null : entity.getDeviceType();
        String deviceTypeString = (deviceType == null) ? "" : deviceType.toString();
        String devicePath = EventUtility.getEntityPath(entity, manager.getControl());

		manager.getManager().invokeAllClientsHandlers(clientDataList,
									PredefinedEventType.NOTIFICATION,
									getData().getId(),
									-1,
									getData().getEntityId(),
									deviceTypeString,
									devicePath,
									eventTime,
									SeverityLevel.INFORMATIVE,
									descriptionStr,
									null,
									null);
	}

    /**
     * @return the data
     */
    InternalCustomEventData getData() {
        return data;
    }

	/**
	 * Converts the aggregated value for the two scaled types and truncates the result toward zero.
	 * With a cooling multiplier of 1.5, 500 becomes 750; with a dimension of 4, 1000 becomes 250.
	 * A missing or non-numeric property throws out of evaluate, because the try block there covers
	 * only the query.
	 */
	private int getEventValue(PtData ptData){
		int value = ptData.getValue();
		
		switch(data.getEventType()){
                case AVG_COOLING_PWR:
					// The multiplier is read from configuration on every call, so a change takes
					// effect at the next evaluation.
					double coolingMult = Double
				                .parseDouble(Core.getInstance().getConfigurationReader().getProperty(null, InternalProperty.COOLING_MULT.toString(), true));
				                // Change power value to new cooling power value based on cooling power equation
				                value = (int)(value * coolingMult);
                    break;
                case AVG_WATTS_PER_DIMENSION:
					Entity ent = manager.getControl().getEntity(getData().getEntityId());
					String dimension = ent.getEntityPropertyString(EntityProperty.DIMENSION.toString());
					double dim = Double.parseDouble(dimension);
                    value = (int) (value / dim);
                    break;
                default:
                    break;
		}
		
		return value;
	}
		
    /**
     * The global sample interval for this rule's measurement kind. The time rounding in evaluate
     * treats it as seconds.
     */
    private int getFrequency() {
        return RawDataManager.getInstance().getGlobalSampleFrequency(queryType);
    }

	MeasurementType getQueryType() {
		return queryType;
	}
	
	/**
	 * Replaces the definition only; queryType and valType keep the values mapped from the
	 * definition given to the constructor.
	 */
	void setData(InternalCustomEventData data) {
		this.data = data;
	}

	void setDescription(String eventDescription) {
		this.getData().setEventDescription(eventDescription);
	}

	void setEvalPeriod(int gracePeriod) {
		this.getData().setEvalPeriod(gracePeriod);
	}

	void setThreshold(int threshold) {
		this.getData().setThreshold(threshold);
	}
    
    /**
     * Used as the start of every fired description and inside the evaluation-failure message.
     */
    @Override
    public String toString() {
        InternalCustomEventData data = this.getData();
		
		String details = "";
		if (data.getNotification())
			details = "Notification: " + data.getId();
		else
			details = "Custom Event: " + data.getId();
        
		details += ", Entity: " + data.getEntityId();
		
		details += ", Threshold: " + data.getThreshold();
        
		details += ", Type: " + data.getEventType().toString();
        
		details += ", Condition: " + data.getConditionOperator().toString();
        
		details += ", Evaluation Period: " + data.getEvalPeriod();
		
		// Subtarget and description are printed only when non-empty.
		if (data.getSubtargetId()!=null && data.getSubtargetId().length()!=0) {
			details += ", Subtarget: " + data.getSubtargetId();
		}
		
		if (data.getEventDescription()!=null && !data.getEventDescription().isEmpty())
			details += ", Description: " + data.getEventDescription();
		
		return details;
    }

	// for port status custom event
	void evaluate(float currentVal, Date eventTime) {
		if (eventTime == null) {
			// A missing time becomes the current time. It is floored to a sample boundary only for
			// PORT_UTILIZATION, which uses the port status sample interval.
			eventTime = new Date();
		}
		
		boolean eventHappened = false;
		if (getData().getConditionOperator() == ConditionOperator.GREATER_THAN && currentVal > getData().getThreshold()) {
			eventHappened = true;
		}
		if (getData().getConditionOperator() == ConditionOperator.LESS_THAN && currentVal < getData().getThreshold()) {
			eventHappened = true;
		}

		if (data.getEventType() == CustomEventType.PORT_UTILIZATION) {
        	// port status uses its own sample frequency
        	int freq = RawDataManager.getInstance().getGlobalSampleFrequency(MeasurementType.PORT_STATUS);
	        if (freq != 0) {
	            eventTime.setTime(eventTime.getTime() / 1000 / freq * freq * 1000);
	        }        			
		}
		
		String description = this.toString();
		if ((data.getEventDescription() == null) || 
				(data.getEventDescription().isEmpty() && data.isNotification)) {
				description += ", Description: ";
		} else {
			description += ", ";				
		}
			
		if (data.getNotification()) { //for notification
			if (eventHappened != eventLastHappened) {
				description += "condition is met in this evaluation period: ";
				if (eventHappened) {
					description += "true, ";
				} else {
					description += "false, ";
				}
				
				description += "in last evaluation period: ";
				if (eventLastHappened) {
					description += "true, ";
				} else {
					description += "false, ";
				}
				
				description += "Time: " + eventTime + ", ";
				
				description += "Severity: " + SeverityLevel.INFORMATIVE + ", ";
				description += "Value: " + currentVal;
				description += ";";

				EventsManager.logger.debug(description);

				fireNotification(description, eventTime);
			}
			
			if (eventHappened) 
				eventLastHappened = true;
			else
				eventLastHappened = false;
		} else {
			if (eventHappened) {
				fireCustom(description, eventTime, currentVal);
			}
		}
	}
		
}
