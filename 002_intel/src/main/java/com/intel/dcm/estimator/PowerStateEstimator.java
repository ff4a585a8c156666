/*
 * Estimates a node's power from its reported power status alone: one configured value while the
 * node is on and another otherwise. Parameters are parsed once in the constructor. Each estimation
 * reads the current status and either returns the value or, with a handler, submits it and returns
 * 0.
 */
package com.intel.dcm.estimator;

import static com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_FORMAT;
import static com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE;
import static com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE;

import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;

public class PowerStateEstimator implements Estimator {

    private final Node node;
    private int powerOnValue;
    private int powerOffValue;

    PowerStateEstimator(Entity entity, String para) throws DcmIllegalArgumentException {
        if(entity == null) {
            throw new DcmIllegalArgumentException("the node is NULL", NULL_VALUE);
        }

        if(para == null) {
            throw new DcmIllegalArgumentException("the parameter is NULL", NULL_VALUE);
        }

        try {
            // "300,50" sets on to 300 and off to 50. With limit 2, "300,50,10" leaves "50,10" as
            // the second part, which fails to parse and gives ILLEGAL_FORMAT, while "300" alone
            // gives ILLEGAL_VALUE.
            String[] onOffValues = para.split(",", 2);
            if (onOffValues.length != 2) {
                throw new DcmIllegalArgumentException("the paramter must be two positive integers seperated by comma", ILLEGAL_VALUE);
            }

            int tempOnValue = Integer.parseInt(onOffValues[0]);
            // Zero and negative values are rejected, so a configured estimate is always positive
            // and -1 can mean unknown.
            if (tempOnValue <= 0) {
                throw new DcmIllegalArgumentException("the value_of_on is not a positive integer", ILLEGAL_VALUE);
            }

            int tempOffValue = Integer.parseInt(onOffValues[1]);
            if (tempOffValue <= 0) {
                throw new DcmIllegalArgumentException("the value_of_off is not a positive integer", ILLEGAL_VALUE);
            }

            powerOnValue = tempOnValue;
            powerOffValue = tempOffValue;
            // Fields are set only after both values pass, and the entity must be a Node.
            node = (Node)entity;
        } catch (NumberFormatException nfe) {
            throw new DcmIllegalArgumentException("the paramter must be two positive integers seperated by comma", ILLEGAL_FORMAT);
        }

    }

    @Override
    public int getEstimation(final NodeCommEventHandler nceh) {
        Node.NodeStatus nodeStatus = node.getNodeStatus();
        int estimatedValue = -1;

        // A null or UNKNOWN status gives -1; ON gives the on value and every other status the off
        // value.
        if (nodeStatus != null && nodeStatus != Node.NodeStatus.UNKNOWN) {
            estimatedValue = nodeStatus == Node.NodeStatus.ON ? powerOnValue : powerOffValue;
        }

        if (nceh != null) {
            EstimationSubmitter.submit(nceh, estimatedValue, null);
            return 0;
        } else {
            return estimatedValue;
        }
    }

}
