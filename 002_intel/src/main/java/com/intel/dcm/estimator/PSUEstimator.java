/*
 * Estimates an enclosure's power by summing the PSU power readings of the servers the enclosure
 * lists. A server that is missing, lacks PSU_POWER support or whose reading throws makes the whole
 * result -1. The value is returned and, with a handler, also submitted asynchronously.
 */
package com.intel.dcm.estimator;

import static com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_FORMAT;

import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.core.Core;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Enclosure;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;

public class PSUEstimator implements Estimator {

    int[] serverIds;
    boolean removePduBefore;
    boolean failToMonitor;
    DcControlInterface dcControl = null;

    PSUEstimator(Entity entity, String para) throws DcmIllegalArgumentException {
        try {
            // The entity must be an Enclosure; para is not read.
            serverIds = ((Enclosure) entity).getPSUEstimator();
        } catch (NumberFormatException nfe) {
            throw new DcmIllegalArgumentException("the parameter is illegal", ILLEGAL_FORMAT);
        }
    }

    @Override
    public int getEstimation(final NodeCommEventHandler nceh) {
        int power = -1;
        // The control interface is fetched on the first call and reused on later ones.
        if (dcControl == null) this.dcControl = Core.getInstance().getDcControl();
        try {
            if (serverIds != null && serverIds.length != 0) {
                failToMonitor = false;
                power = 0;
                // Servers 3 and 7 reading 120 and 95 give 215; a failure on server 7 stops the
                // loop and yields -1.
                for (int serverId : serverIds) {
                    Entity server = dcControl.getEntity(serverId);
                    // can't support if the node has been deleted from inventory or doesn't support PSU power readings
                    if ( server == null || !server.isCapabilitySupported(NodeCapabilityType.PSU_POWER)) {
                        failToMonitor = true;
                        break;
                    }
                    int outletPower = 0;
                    try {
                        outletPower = ((Node) server).getPSUData().getPowerData();
                        power += outletPower;
                    } catch (Exception e) {
                        failToMonitor = true;
                        break;
                    }
                }

            } else {
                // A null or empty id list counts as a monitoring failure, giving -1.
                failToMonitor = true;
            }
            if (failToMonitor) {
                power = -1;
            }
        } finally {
            // Runs in finally, so the handler is notified even when the loop throws.
            if (nceh != null) EstimationSubmitter.submit(nceh, power, null);
        }

        return power;
    }

}
