/*
 * Estimates a node's power by interpolating linearly between a configured minimum and maximum
 * according to a utilization fraction. With a fixed utilization, the estimate is computed once and
 * served by an embedded ConstantEstimator. With utilization "-1", each call requests a fresh
 * reading from the node through an inner handler that converts it and notifies the caller once.
 */
package com.intel.dcm.estimator;

import static com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_FORMAT;
import static com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE;
import static com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE;

import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;

import java.util.concurrent.atomic.AtomicBoolean;

public class UtilizationEstimator implements Estimator {

    /**
     * Only the exact text "-1" selects dynamic mode; "-1.0" parses as a float, fails the range
     * check and gives ILLEGAL_VALUE.
     */
    private static final String DYNAMIC_UTILIZATION = "-1";

    /**
     * Null in dynamic mode, which is how getEstimation tells the two modes apart.
     */
    private final ConstantEstimator constantEstimator;
    private final int minValue;
    private final int maxValue;
    private final Node node;

    UtilizationEstimator(Entity entity, String para) throws DcmIllegalArgumentException {
        if(para == null) {
            throw new DcmIllegalArgumentException("the parameter is NULL", NULL_VALUE);
        }

        this.node = (Node) entity;

        try {
            // Order is max, min, utilization, as in "400,100,0.5". With limit 3, extra commas stay
            // in the third part, so "400,100,0.5,1" fails float parsing with ILLEGAL_FORMAT.
            String[] utilizationValues = para.split(",", 3);
            if (utilizationValues.length != 3) {
                throw new DcmIllegalArgumentException("the paramter must be two integers and one float number seperated by commas", ILLEGAL_VALUE);
            }

            int tempMaxValue = Integer.parseInt(utilizationValues[0]);
            if (tempMaxValue <= 0) {
                throw new DcmIllegalArgumentException("the max value is not a positive integer", ILLEGAL_VALUE);
            }
            maxValue = tempMaxValue;

            int tempMinValue = Integer.parseInt(utilizationValues[1]);
            if (tempMinValue <= 0) {
                throw new DcmIllegalArgumentException("the min value is not a positive integer", ILLEGAL_VALUE);
            }

            // Min must be strictly below max, so "100,100,0.5" is rejected.
            if (tempMinValue >= maxValue) {
                throw new DcmIllegalArgumentException("the max value must be greater than the min value", ILLEGAL_VALUE);
            }
            minValue = tempMinValue;

            if (DYNAMIC_UTILIZATION.equals(utilizationValues[2])) {
                constantEstimator = null;
            } else {
                Float utilization = Float.parseFloat(utilizationValues[2]);
                // NaN is tested explicitly because comparisons with NaN are false and would let it
                // through the range checks.
                if (utilization.isNaN() || utilization < 0 || utilization > 1) {
                    throw new DcmIllegalArgumentException("the utilization must be a float number in the rage of [0, 1]", ILLEGAL_VALUE);
                }

                int constEstimationValue = calculateEstimation(utilization);

                // For "400,100,0.5" this is 100 + 300 × 0.5 = 250.
                constantEstimator = new ConstantEstimator(node, String.valueOf(constEstimationValue));
            }
        } catch (NumberFormatException nfe) {
            throw new DcmIllegalArgumentException("the paramter must be two integers and one float number seperated by commas", ILLEGAL_FORMAT);
        }

    }

    private int calculateEstimation(Float utilization) {
        // Computed in float and truncated by the cast: 400 and 100 at 0.001 give 100.3, so 100.
        // The clamps keep out-of-range fractions inside [min, max]; a dynamic reading of 120
        // percent gives 460, clamped to 400.
        int constEstimationValue = (int)(minValue + (maxValue - minValue) * utilization);
        if (constEstimationValue < minValue) {
            constEstimationValue = minValue;
        }

        if (constEstimationValue > maxValue) {
            constEstimationValue = maxValue;
        }
        return constEstimationValue;
    }

    private class DynamicUtilizationHandler implements NodeCommEventHandler {
        private final NodeCommEventHandler originalHandler;
        private final AtomicBoolean hasCalledBack;

        DynamicUtilizationHandler(NodeCommEventHandler originalHandler, AtomicBoolean hasCalledBack) {
            this.originalHandler = originalHandler;
            this.hasCalledBack = hasCalledBack;
        }

        @Override
        public int handleEvent(Object unknown, Throwable t) {
            int estimation = -1;
            try {
                if (t == null) {
                    Float utilization = (Float) unknown;
                    // utilization in range[0,1]
                    utilization = utilization / 100;
                    estimation = calculateEstimation(utilization);
                }
            } catch (Exception e) {
                // no runtime warning
            } finally {
                // Failures still notify the caller with -1, and the shared flag prevents a second
                // notification.
                if (hasCalledBack.compareAndSet(false, true)) {
                    EstimationSubmitter.submit(originalHandler, estimation, null);
                }
            }
            return 0;
        }
    }

    @Override
    public int getEstimation(NodeCommEventHandler nceh) {
        if (constantEstimator != null) {
            // Fixed mode returns ConstantEstimator's result: 0 with a handler, the value without.
            return constantEstimator.getEstimation(nceh);
        } else {
            // Dynamic mode has no synchronous value, so a call without a handler gets -1.
            if (nceh == null) {
                return -1;
            }
            if (node == null) {
                EstimationSubmitter.submit(nceh, -1, null);
                return 0;
            }

            AtomicBoolean hasCalledBack = new AtomicBoolean(false);
            DynamicUtilizationHandler handler = new DynamicUtilizationHandler(nceh, hasCalledBack);
            try {
                // 0 is returned at once; the estimate arrives later through the handler.
                node.getEstimationData(handler);
            } catch (Exception e) {
                if (hasCalledBack.compareAndSet(false, true)) {
                    EstimationSubmitter.submit(nceh, -1, null);
                }
            }

            return 0;
        }
    }

}
