/*
 * Extends the service's policy type with a local id and two flags, and can be built from an
 * existing policy by copying its fields one by one.
 */
package com.velvera.jdcm.data;

import com.intel.dcm.intf.wsdl.PolicyDataEx;

public class DcmPolicy extends PolicyDataEx {
    private int id;
    private boolean updatePriorityLists;
    private boolean enable;

    
    public DcmPolicy(){}
    
    /**
     * Copies days and the priority list straight into the inherited fields and the other values
     * through the setters. The id, updatePriorityLists and enable fields are not carried over and
     * stay 0 and false until set.
     */
    public DcmPolicy(PolicyDataEx policyDataEx){
        this.days = policyDataEx.getDays();
        this.priorityList = policyDataEx.getPriorityList();
        this.setEndHour(policyDataEx.getEndHour());
        this.setEndTime(policyDataEx.getEndTime());
        this.setEntityId(policyDataEx.getEntityId());
        this.setPolicyDescription(policyDataEx.getPolicyDescription());
        this.setPolicyType(policyDataEx.getPolicyType());
        this.setReserveBudget(policyDataEx.getReserveBudget());
        this.setStartHour(policyDataEx.getStartHour());
        this.setStartTime(policyDataEx.getStartTime());
        this.setThreshold(policyDataEx.getThreshold());
    }

    public int getId() {
        return id;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isUpdatePriorityLists() {
        return updatePriorityLists;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUpdatePriorityLists(boolean updatePriorityLists) {
        this.updatePriorityLists = updatePriorityLists;
    }
    
    
}
