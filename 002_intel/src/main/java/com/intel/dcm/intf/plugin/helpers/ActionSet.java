package com.intel.dcm.intf.plugin.helpers;

import java.util.EnumSet;
import java.util.Iterator;

/**
 * contains a set of platfrom action types.
 */
public class ActionSet implements Iterable<ControlActionType> {

    /**
     * EnumSet keeps each action at most once and iterates in ControlActionType declaration order,
     * which also fixes the toString order.
     */
    private EnumSet<ControlActionType> actionSet = EnumSet.noneOf(ControlActionType.class);

    /**
     * check if the actionSet is empty.
     */
    public boolean isEmpty() {
        return actionSet.isEmpty();
    }

    /**
     * add an action type to this actionSet.
     *
     * @param actionType the action type to be added, should be one of the common possible types of ControlActionType.
     * @return true if the added action type is a new one.
     */
    public boolean addAction(ControlActionType actionType) {
        return actionSet.add(actionType);
    }

    /**
     * compare the elements of two set.
     */
    public boolean equals(ActionSet actionSet) {
        // Mutual containment means both sets hold the same elements, regardless of insertion
        // order.
        if (this.actionSet.containsAll(actionSet.actionSet)
                && actionSet.actionSet.containsAll(this.actionSet)) {
            return true;
        }
        return false;

    }

    /**
     * check if the specifc action type is supported.
     *
     * @param actionType , the action type to be checked, should be one of the common possible types of
     *                   ControlActionType.
     * @return true if the specific action type is supported.
     */
    public boolean isActionSupported(ControlActionType actionType) {
        return actionSet.contains(actionType);
    }

    /* (non-Javadoc)
     * @see java.lang.Iterable#iterator()
     */
    @Override
    public Iterator<ControlActionType> iterator() {
        return this.actionSet.iterator();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        if (this.isEmpty()) {
            return "";
        }
        String str = "";
        for (final ControlActionType actionType : this) {
            str = str + actionType.toString() + ",";
        }
        // Drops the trailing comma, e.g. "SEND_ALERT,LOG_TO_SEL," becomes "SEND_ALERT,LOG_TO_SEL".
        // The empty set returned earlier, so str is never empty here.
        str = str.substring(0, str.length() - 1);
        return str;
    }

}
