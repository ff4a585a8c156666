package com.velvera.jdcm.data;

import com.intel.dcm.intf.wsdl.CustomEventData;

/**
 * Adds a local id and an enable flag to CustomEventData (a custom event or a notification). With
 * either constructor, id starts at 0 and enable starts false.
 */
public class DcmCustomEvent extends CustomEventData {
    private int id;
    private boolean enable;

    public DcmCustomEvent(){}

    /**
     * The event's fields are copied through setters; id and enable are not copied.
     */
    public DcmCustomEvent(CustomEventData customEventData){
        this.setConditionOperator(customEventData.getConditionOperator());
        this.setEntityId(customEventData.getEntityId());
        this.setEvalPeriod(customEventData.getEvalPeriod());
        this.setEventDescription(customEventData.getEventDescription());
        this.setEventType(customEventData.getEventType());
        this.setSubtargetId(customEventData.getSubtargetId());
        this.setThreshold(customEventData.getThreshold());
    }

    public int getId() {
        return id;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setId(int id) {
        this.id = id;
    }
}
