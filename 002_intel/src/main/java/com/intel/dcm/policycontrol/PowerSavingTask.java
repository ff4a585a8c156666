/*
 * Handles the completion callback of a power-saving request sent to one node. A stop request, or a
 * capping request that finished without error, rewrites the node's control-policy data. Stop
 * restores the data handed to the constructor. Capping replaces every policy in that data with a
 * new custom power-limit policy at the control policy's limit. Errors are logged, anything thrown
 * inside is swallowed, and threads waiting on the task object are woken when handling ends.
 */
package com.intel.dcm.policycontrol;

import com.intel.dcm.api.constants.Day;
import com.intel.dcm.api.constants.PolicyType;
import com.intel.dcm.api.exceptions.DcmIllegalPolicyException;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.intf.plugin.helpers.ControlPolicy;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginUnsupportedOperationException;

public class PowerSavingTask implements NodeCommEventHandler {

    public static int NO_POWERSAVING_VALUE = -1;

    private Node _node;

    private PowerSavingExeType _type;

    private ControlPolicy _control_policy;

    private PolicyManager _policy_manager;

    ControlPolicyEntityData _node_policy_data;

    public enum PowerSavingExeType {
        POWERSAVING_STOP, POWERSAVING_CAPPING
    };

    /**
     * The task keeps references to the node and its policy data, and capping edits
     * node_policy_data in place before storing it back on the node.
     */
    public PowerSavingTask(Node node, PowerSavingExeType type, ControlPolicy control_policy,
            PolicyManager policy_manager,
            ControlPolicyEntityData node_policy_data) {

        _node = node;
        _type = type;
        _control_policy = control_policy;
        _policy_manager = policy_manager;
        _node_policy_data = node_policy_data;
    }

    @Override
    public int handleEvent(Object unknown, Throwable e) {

        PolicyManager.logger.debug("PowerSavingTask enter handleEvent");
        
        try {

            // in case that there is no exception OR in case of stop
            if(e == null || _type == PowerSavingExeType.POWERSAVING_STOP) {
                
                // A stop request applies the stored data even when the callback reports an error,
                // while a failed capping request changes nothing.
                if(_type == PowerSavingExeType.POWERSAVING_STOP) {
                    // stop powersaving control policy
                    String msg = "Stop Power Saving from node:" + _node; 
                    PolicyManager.logger.trace(msg);
                    _node.setPolicyData(_node_policy_data);
                } else {
                
                // start/update power capping.
                Day[] days = new Day[0];
                // Builds a CUSTOM_PWR_LIMIT policy for this node at the control policy's limit,
                // with description text recording the capped value.
                PolicyDataExtended policyDataExtended = new PolicyDataExtended(_node.getId(), 
                    PolicyType.CUSTOM_PWR_LIMIT, _control_policy.getLimit(),
                    0, null, "power-saving capping:" + _control_policy.getLimit(), 
                    null, null, -1, -1, days, true);

                // An id of -1 is passed to createSpecificPolicy. If creation fails, the exception
                // is rethrown to the outer catch, so the node data is left untouched.
                int policyId = -1;
                Policy policy = null;
                try {
                    policy = _policy_manager.createSpecificPolicy(policyId,
                            policyDataExtended);   
                } catch (DcmIllegalPolicyException e1) {
                    e1.printStackTrace();
                    throw e1;
                }

                // Clearing first leaves the node with exactly one policy, the new cap, alongside
                // the control policy that produced it.
                _node_policy_data.removeAllPolicies();
                _node_policy_data.addPolicy(policy);
                _node_policy_data.setActiveControlPolicy(_control_policy);
                _node.setPolicyData(_node_policy_data);

                PolicyManager.logger.trace("Power Saving on node:" + _node + 
                        " capping power: " + _control_policy.getLimit());
                }
            }
            
            // A communication failure on a known node gets a short warning; any other error is
            // logged with its full dump.
            if(e != null) {
                if(e instanceof PluginCommunicationException && this._node != null) {
                    PolicyManager.logger.warn(_node.toString() + e.getMessage()
                            + " in PolicyExeCtx.handleEvent");
                } else {
                    PolicyManager.logger.warn(DebugServices.dumpException(e));
                }

                if (e instanceof PluginCommunicationException
                        || e instanceof PluginOperationFailedException) {
                    // nothing further is done for unreachable or failing nodes
                } else if (e instanceof PluginUnsupportedOperationException) {
                    // nothing further is done for unsupported operations
                }
            }
        } catch (Throwable e1) {
            // log the exception
            PolicyManager.logger.error(e1.getMessage()
                    + " in PowerSavingNode.powerCapping");
            
        } finally {
            // notify waiting threads that all is done
            synchronized (this) {
                // Running in finally means a thread waiting on this task is released even when
                // handling threw; the method always returns 0.
                this.notifyAll();
            }
        }
        
        PolicyManager.logger.debug("PowerSavingTask exit handleEvent");
        
        return 0;
    }
}
