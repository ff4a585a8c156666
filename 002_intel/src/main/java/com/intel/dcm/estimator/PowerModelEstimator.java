/*
 * Estimates a node's power with a stored power model chosen by numeric id. For models with one or
 * two inputs, getEstimation asks the node for utilization or performance data, and the inner
 * handler turns the reply into a prediction, submits it and periodically rebuilds the model. A
 * shared AtomicBoolean between the request path and the handler lets the caller be notified at
 * most once.
 */
package com.intel.dcm.estimator;

import static com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_FORMAT;

import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.core.Core;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.NodePerfData;
import com.intel.dcm.powermodel.PowerModel;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

public class PowerModelEstimator implements Estimator {

    Node node;
    PowerModel powerModel;
    int modelId;
    /**
     * Two hours in milliseconds (7,200,000), the length of each rebuild period.
     */
    final static long EVALUATION_PERIOD = 2 * 60 * 60 * 1000;
    /**
     * Thirty minutes (1,800,000 ms), splitting each period into four slots; rebuilding happens in
     * the second.
     */
    final static long SHIFT = 1 * 30 * 60 * 1000;
    long curCycle = -1;

    /**
     * " 5 " is trimmed to model id 5; an unknown id leaves powerModel null, so estimations report
     * -1, and a non-numeric id gives ILLEGAL_FORMAT.
     */
    PowerModelEstimator(Entity entity, String para) throws DcmIllegalArgumentException {
        String idStr = para;
        try {
            idStr = idStr.trim();
            modelId = Integer.valueOf(idStr);
            if (Core.getInstance().getPowerModelManager().doesModelIdExist(modelId)) {
                powerModel = Core.getInstance().getPowerModelManager().getModelById(modelId);
            }

            node = (Node) entity;
        } catch (NumberFormatException nfe) {
            throw new DcmIllegalArgumentException("the parameter is illegal", ILLEGAL_FORMAT);
        }
    }

    @Override
    public int getEstimation(final NodeCommEventHandler nceh) {
        // Never reassigned here, so the return value is -1 on every path; a prediction reaches the
        // caller only through the handler.
        int power = -1;
        boolean isSync = true;
        try {
            if (powerModel != null) {
                int vector = powerModel.getVectorCount();
                // The model is dropped for good once the manager no longer knows the id.
                if (!Core.getInstance().getPowerModelManager().doesModelIdExist(modelId)) {
                    powerModel = null;
                } else {// node data is only requested when the vector count is not 3
                    if (vector != 3) {
                        isSync = false;
                        AtomicBoolean hasCalledBack = new AtomicBoolean(false);
                        DynamicModelUtilizationHandler handler = new DynamicModelUtilizationHandler(nceh, hasCalledBack, vector);
                        try {
                            if (vector == 1) {
                                node.getEstimationData(handler);
                            } else if (vector == 2) {
                                node.getPerformanceData(handler);
                            }
                        } catch (Exception e) {
                            // If the request throws before any reply, -1 is submitted; the flag
                            // prevents a duplicate when the handler already answered.
                            if (hasCalledBack.compareAndSet(false, true)) {
                                EstimationSubmitter.submit(nceh, -1, null);
                            }
                        }
                    }

                }
            }

            if (isSync && nceh != null) {
                EstimationSubmitter.submit(nceh, power, null);
            }
        } catch (Exception e) { // catch any Runtime Exception for the above code
            if (nceh != null) {
                EstimationSubmitter.submit(nceh, power, null);
            }
        }

        return power;
    }


    class DynamicModelUtilizationHandler implements NodeCommEventHandler {
        private final NodeCommEventHandler originalHandler;
        private final AtomicBoolean hasCalledBack;
        private final int vector;

        public DynamicModelUtilizationHandler(NodeCommEventHandler originalHandler, AtomicBoolean hasCalledBack, int vector) {
            this.originalHandler = originalHandler;
            this.hasCalledBack = hasCalledBack;
            this.vector = vector;
        }

        @Override
        public int handleEvent(Object unknown, Throwable t) {
            int power = -1;
            try {
                if (t == null) {
                    double[] utilizationDate = null;
                    // Vector 1 expects a Float utilization; vector 2 expects NodePerfData, whose
                    // CPU and disk values become the two model inputs. A -1 reading leaves the
                    // result at -1.
                    if (vector == 1 && (Float) unknown != -1) {
                        utilizationDate = new double[1];
                        utilizationDate[0] = (Float) unknown;
                    } else {
                        NodePerfData nodePerformancedata = (NodePerfData) unknown;
                        if (nodePerformancedata.CPUUtil != -1 && nodePerformancedata.DiskIO != -1) {
                            utilizationDate = new double[2];
                            utilizationDate[0] = nodePerformancedata.CPUUtil;
                            utilizationDate[1] = nodePerformancedata.DiskIO;
                        }
                    }
                    if (utilizationDate != null) {
                        // Locked on the estimator because another reply may be rebuilding the
                        // model at the same time.
                        synchronized (PowerModelEstimator.this) { power = (int) powerModel.predictPower(utilizationDate); }
                    }
                }
            } catch (Exception e) {
                // no runtime warning
            } finally {
                if (hasCalledBack.compareAndSet(false, true)) {
                    EstimationSubmitter.submit(originalHandler, power, null);
                }
            }

            Date current = new Date();
            // At 2.75 hours since the epoch, cycle is 1 and the offset is 45 minutes, slot 1, so
            // the model is rebuilt; at 3.5 hours the slot is 3 and nothing happens.
            long cycle = current.getTime() / EVALUATION_PERIOD;
            // first evaluation or new cycle start
            synchronized (PowerModelEstimator.this) {
            if (curCycle == -1 || cycle > curCycle) {
                curCycle = cycle;
            } else {
                if (cycle == curCycle) {
                    // within one cycle, so we check the front with shift
                    long shift = current.getTime() % EVALUATION_PERIOD;
                    shift /= SHIFT;
                    if (shift == 1) { // second SHIFT slot of the cycle
                        // Moving curCycle past the current period makes later replies in it fail
                        // both tests, so the model is rebuilt at most once per period.
                        curCycle++;
                        PowerModel.rebuildModel(powerModel);
                    }
                }
            }
            }
            return 0;
        }
    }

}
