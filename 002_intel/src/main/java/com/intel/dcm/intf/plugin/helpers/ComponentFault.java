/*
 * Pairs a component name with a fault message in a serializable bean that has a no-arg constructor
 * and setters.
 */
package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;

/**
 * The class that stores the component's information when the fault is found in the component
 */
public class ComponentFault implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after recompiling, unless the field layout
     * changes incompatibly.
     */
    private static final long serialVersionUID = 4084872058073232372L;
    protected String componentName;
    protected String faultMessage;

    public ComponentFault() {
    }

    public ComponentFault(String name, String desc) {
        this.componentName = name;
        this.faultMessage = desc;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getFaultMessage() {
        return faultMessage;
    }

    public void setComponentName(String name) {
        componentName = name;
    }

    public void setFaultMessage(String desc) {
        faultMessage = desc;
    }
}
