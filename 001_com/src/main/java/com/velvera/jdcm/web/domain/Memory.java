package com.velvera.jdcm.web.domain;

/**
 * The memory information about DCM server includes free memory, max memory,
 * total memory and etc.
 */
public class Memory {

    /**
     * Every field starts at 0, so a figure that was never set reads the same as a real zero.
     */
    private int availableProcessors;

    /**
     * Used memory is not stored and follows from total minus free. For example, a total of 512 and
     * free of 128 gives 384 in use.
     */
    private long freeMemory;

    private long maxMemory;

    private long totalMemory;

    /**
     * The heap and non-heap figures are set one at a time, and nothing here checks that used stays
     * within committed or committed within max.
     */
    private long heapInit;

    private long heapUsed;

    private long heapCommitted;

    private long heapMax;

    private long nonHeapInit;

    private long nonHeapUsed;

    private long nonHeapCommitted;

    /**
     * The non-heap figures follow the same rule as the heap ones, with no cross-check between
     * init, used, committed and max.
     */
    private long nonHheapMax;

    /**
     * Gets the total number of processors available to the virtual machine.
     * 
     * @return
     */
    public int getAvailableProcessors() {
        return this.availableProcessors;
    }

    /**
     * Gets the amount of free memory in the heap.
     * 
     * @return
     */
    public long getFreeMemory() {
        return this.freeMemory;
    }

    /**
     * Gets the amount of heap memory in bytes that is committed for the Java
     * virtual machine to use.
     * 
     * @return
     */
    public long getHeapCommitted() {
        return this.heapCommitted;
    }

    /**
     * Gets the initial amount of memory in bytes that the Java virtual machine
     * uses from the operation system.
     * 
     * @return
     */
    public long getHeapInit() {
        return this.heapInit;
    }

    /**
     * Gets the maximum amount of memory in bytes that can be used for heap
     * memory management.
     * 
     * @return
     */
    public long getHeapMax() {
        return this.heapMax;
    }

    /**
     * Gets the amount of used memory in the heap.
     * 
     * @return
     */
    public long getHeapUsed() {
        return this.heapUsed;
    }

    /**
     * Gets the maximum amount of memory that the heap can expand to.
     * 
     * @return
     */
    public long getMaxMemory() {
        return this.maxMemory;
    }

    /**
     * Gets the amount of non-heap memory in bytes that is committed for the
     * Java virtual machine to use.
     * 
     * @return
     */
    public long getNonHeapCommitted() {
        return this.nonHeapCommitted;
    }

    /**
     * Gets the initial amount of memory in bytes that the Java virtual machine
     * uses from the operation system.
     * 
     * @return
     */
    public long getNonHeapInit() {
        return this.nonHeapInit;
    }

    /**
     * Gets the amount of used memory in the non-heap.
     * 
     * @return
     */
    public long getNonHeapUsed() {
        return this.nonHeapUsed;
    }

    /**
     * Gets the maximum amount of memory in bytes that can be used for
     * non-heap memory management.
     * 
     * @return
     */
    public long getNonHheapMax() {
        return this.nonHheapMax;
    }

    /**
     * Gets the current size of the heap.
     * 
     * @return
     */
    public long getTotalMemory() {
        return this.totalMemory;
    }

    /**
     * Sets the total number of processors available to the virtual machine.
     * 
     * @param availableProcessors
     */
    public void setAvailableProcessors(int availableProcessors) {
        // The processor count is stored as given, and no check keeps it positive.
        this.availableProcessors = availableProcessors;
    }

    /**
     * Sets the amount of free memory in the heap.
     * 
     * @param freeMemory
     */
    public void setFreeMemory(long freeMemory) {
        this.freeMemory = freeMemory;
    }

    /**
     * Sets the amount of heap memory in bytes that is committed for the Java
     * virtual machine to use.
     * 
     * @param heapCommitted
     */
    public void setHeapCommitted(long heapCommitted) {
        this.heapCommitted = heapCommitted;
    }

    /**
     * Sets the initial amount of memory in bytes that the Java virtual machine
     * uses from the operation system.
     * 
     * @param heapInit
     */
    public void setHeapInit(long heapInit) {
        this.heapInit = heapInit;
    }

    /**
     * Sets the maximum amount of memory in bytes that can be used for heap
     * memory management.
     * 
     * @param heapMax
     */
    public void setHeapMax(long heapMax) {
        this.heapMax = heapMax;
    }

    /**
     * Sets the amount of used memory in the heap.
     * 
     * @param heapUsed
     */
    public void setHeapUsed(long heapUsed) {
        this.heapUsed = heapUsed;
    }

    /**
     * Sets the maximum amount of memory that the Java virtual machine will
     * attempts to use.
     * 
     * @param maxMemory
     */
    public void setMaxMemory(long maxMemory) {
        this.maxMemory = maxMemory;
    }

    /**
     * Sets the amount of non-heap memory in bytes that is committed for the
     * Java virtual machine to use.
     * 
     * @param nonHeapCommitted
     */
    public void setNonHeapCommitted(long nonHeapCommitted) {
        this.nonHeapCommitted = nonHeapCommitted;
    }

    /**
     * Sets the initial amount of memory in bytes that the Java virtual machine
     * uses from the operation system.
     * 
     * @param nonHeapInit
     */
    public void setNonHeapInit(long nonHeapInit) {
        this.nonHeapInit = nonHeapInit;
    }

    /**
     * Sets the amount of used memory in the non-heap.
     * 
     * @param nonHeapUsed
     */
    public void setNonHeapUsed(long nonHeapUsed) {
        this.nonHeapUsed = nonHeapUsed;
    }

    /**
     * Sets the maximum amount of memory in bytes that can be used for
     * non-heap memory management.
     * 
     * @param nonHheapMax
     */
    public void setNonHheapMax(long nonHheapMax) {
        this.nonHheapMax = nonHheapMax;
    }

    /**
     * Sets the current size of the heap.
     * 
     * @param totalMemory
     */
    public void setTotalMemory(long totalMemory) {
        // Total and max memory are set separately, so nothing here keeps total at or below max.
        this.totalMemory = totalMemory;
    }

}
