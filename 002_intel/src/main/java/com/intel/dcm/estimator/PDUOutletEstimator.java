/*
 * Estimates an entity's power as the sum of readings from the PDU outlets recorded for it. Each
 * call walks the outlet pairs, drops pairs whose parent node is missing or closed, and adds the
 * outlet power of parents that are PDUs. The total is returned and, with a handler, also submitted
 * asynchronously.
 */
package com.intel.dcm.estimator;

import static com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_FORMAT;

import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.intf.plugin.helpers.DeviceType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.PduIndexPair;

import java.util.LinkedList;

public class PDUOutletEstimator implements Estimator {

    LinkedList<PduIndexPair> outputSource;
    /**
     * Set when a pair is dropped and never cleared here, so every later estimation from this
     * instance reports -1.
     */
    boolean removePduBefore;
    boolean failToMonitor;

    PDUOutletEstimator(Entity entity, String para) throws DcmIllegalArgumentException {
        try {
            outputSource = entity.getPduOutletEstimatorPairs();
            removePduBefore = false;
            failToMonitor = false;
        } catch (NumberFormatException nfe) {
            throw new DcmIllegalArgumentException("the parameter is illegal", ILLEGAL_FORMAT);
        }
    }

    @Override
    public int getEstimation(final NodeCommEventHandler nceh) {
        int power = -1;
        try {
            if (outputSource != null && outputSource.size() != 0) {
                // Cleared on each call, so an unreadable outlet affects only the estimation in
                // which it occurs.
                failToMonitor = false;
                LinkedList<PduIndexPair> toRemove = new LinkedList<PduIndexPair>();
                power = 0;
                for (PduIndexPair pduIndex : outputSource) {
                    Node attachedParent = pduIndex.getAttachedParent();

                    if (attachedParent == null || attachedParent.isClosed()) {
                        toRemove.add(pduIndex);
                        removePduBefore = true;
                        continue;
                    }

                    // Parents of other device types stay in the list but add nothing.
                    if (attachedParent.isDeviceType(DeviceType.PDU)) {
                        int outletPower = attachedParent.getOutletPower(pduIndex.getOutletIndex());
                        // Outlets reading 120 and 80 give 200, but a -1 from either one turns the
                        // whole result into -1.
                        if (outletPower == -1) {
                            failToMonitor = true;
                            continue;
                        }
                        power += outletPower;
                    }
                }
                // Removal waits until after the loop because removing from the list during the
                // for-each would throw ConcurrentModificationException.
                outputSource.removeAll(toRemove);
            }
            // power==-1 if:
            // 1) outputSource is empty.
            // 2) when any attached node is null or has been closed.
            // 3) when any attachedParent has a disconnected outlet.
            if (failToMonitor || removePduBefore) {
                power = -1;
            }
        } finally {
            if (nceh != null) EstimationSubmitter.submit(nceh, power, null);
        }

        return power;
    }

}
