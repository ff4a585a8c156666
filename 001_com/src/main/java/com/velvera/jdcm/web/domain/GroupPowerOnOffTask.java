package com.velvera.jdcm.web.domain;

import com.intel.dcm.intf.wsdl.Day;
import com.intel.dcm.intf.wsdl.PowerOffOption;

import java.util.Calendar;
import java.util.List;

/**
 * The group power on off task.
 */
public class GroupPowerOnOffTask {

    /**
     * The id starts at 0 until it is set, and nothing in this class keeps ids distinct between
     * tasks.
     */
    private long id;

    /**
     * Server ids and server names are held in two separate lists, and nothing here keeps their
     * lengths or order matched.
     */
    private List<Integer> serverIds;

    private List<String> servers;

    private PowerOffOption powerOffOption;

    /**
     * The delay is stored as given with no range check, so zero or negative values pass through
     * unchanged.
     */
    private long delay;

    private Calendar startTime;

    /**
     * End time and days are kept even when this flag is false, so readers should check the flag
     * before using them.
     */
    private boolean repeat;

    private Calendar endTime;

    private List<Day> days;

    /**
     * Gets the repeated days.
     * 
     * @return
     */
    public List<Day> getDays() {
        // Returns the stored list itself, so changes the caller makes show up in this task.
        return this.days;
    }

    /**
     * Gets the delay.
     * 
     * @return
     */
    public long getDelay() {
        return this.delay;
    }

    /**
     * Gets the end time.
     * 
     * @return
     */
    public Calendar getEndTime() {
        return this.endTime;
    }

    /**
     * Gets the identification of group power on off task.
     * 
     * @return
     */
    public long getId() {
        return this.id;
    }

    /**
     * Gets the power off option.
     * 
     * @return
     */
    public PowerOffOption getPowerOffOption() {
        return this.powerOffOption;
    }

    /**
     * Gets the servers id
     * 
     * @return
     */
    public List<Integer> getServerIds() {
        return this.serverIds;
    }

    /**
     * Gets the servers
     * 
     * @return
     */
    public List<String> getServers() {
        return this.servers;
    }

    /**
     * Gets the start time.
     * 
     * @return
     */
    public Calendar getStartTime() {
        // Returns the stored Calendar itself, so changing it changes this task's start time.
        return this.startTime;
    }

    /**
     * Gets if the task is repeated.
     * 
     * @return
     */
    public boolean isRepeat() {
        return this.repeat;
    }

    /**
     * Sets the repeated days.
     * 
     * @param days
     */
    public void setDays(List<Day> days) {
        this.days = days;
    }

    /**
     * Sets the delay.
     * 
     * @param delay
     */
    public void setDelay(long delay) {
        this.delay = delay;
    }

    /**
     * Sets the end time.
     * 
     * @param endTime
     */
    public void setEndTime(Calendar endTime) {
        this.endTime = endTime;
    }

    /**
     * Sets the identification of group power on off task.
     * 
     * @param id
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Sets the power off option.
     * 
     * @param powerOffOption
     */
    public void setPowerOffOption(PowerOffOption powerOffOption) {
        this.powerOffOption = powerOffOption;
    }

    /**
     * Sets if the task is repeated.
     * 
     * @param repeat
     */
    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    /**
     * Sets the servers id.
     * 
     * @param serverIds
     */
    public void setServerIds(List<Integer> serverIds) {
        this.serverIds = serverIds;
    }

    /**
     * Sets the servers.
     * 
     * @param servers
     */
    public void setServers(List<String> servers) {
        this.servers = servers;
    }

    /**
     * Sets the start time.
     * 
     * @param startTime
     */
    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

}
