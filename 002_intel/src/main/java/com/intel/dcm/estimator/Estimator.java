/*
 * Shared contract for estimators built by EstimatorFactory, each answering getEstimation.
 */
package com.intel.dcm.estimator;

import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;

public interface Estimator {

    int getEstimation(final NodeCommEventHandler nceh);

}
