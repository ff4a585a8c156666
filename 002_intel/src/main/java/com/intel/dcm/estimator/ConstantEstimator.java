/*
 * Estimator that reports one fixed non-negative integer parsed from its parameter, either returned
 * directly or delivered asynchronously through EstimationSubmitter when a handler is given.
 */
package com.intel.dcm.estimator;

import static com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_FORMAT;
import static com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE;
import static com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE;

import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;

public class ConstantEstimator implements Estimator {

    /**
     * Holds -1 until the constructor succeeds, and again after setDefaultEstimation.
     */
    private int constantValue = -1;

    /**
     * Parameter "250" stores 250, "-5" fails with ILLEGAL_VALUE and "abc" with ILLEGAL_FORMAT. The
     * entity is not read.
     */
    ConstantEstimator(Entity entity, String para) throws DcmIllegalArgumentException {
        if(para == null) {
            throw new DcmIllegalArgumentException("the parameter is NULL", NULL_VALUE);
        }
        try {
            int tempValue = Integer.parseInt(para);
            if (tempValue < 0) {
                throw new DcmIllegalArgumentException("the parameter is a negative integer", ILLEGAL_VALUE);
            } else {
                constantValue = tempValue;
            }
        } catch (NumberFormatException nfe) {
            throw new DcmIllegalArgumentException("the parameter is not an integer", ILLEGAL_FORMAT);
        }
    }

    @Override
    public int getEstimation(final NodeCommEventHandler nceh) {
        // With a handler the value goes to the submitter's pool and 0 is returned; without one the
        // value itself is returned.
        if (nceh != null) {
            EstimationSubmitter.submit(nceh, constantValue, null);
            return 0;
        } else {
            return constantValue;
        }
    }

    public void setDefaultEstimation() {
        constantValue = -1;
    }
}
