package com.intel.dcm.policycontrol.powersaving;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

class PowerSavingDecision4FixedWorkloadTest {

	@Test
	void theCapMovesToTheMiddleOfTheCapsNotYetJudgedAndFeedbackNarrowsThem() {
		// caps 100..200 W in 10 W steps, one workload step
		Hashtable<Integer, PowerSavingEstimateData> estimates = new Hashtable<>();
		for (int i = 0; i <= 10; i++) {
			estimates.put(i, new PowerSavingEstimateData(0, i, 0.0, 0, 0));
		}
		Hashtable<Integer, Hashtable<Integer, PowerSavingEstimateData>> all = new Hashtable<>();
		all.put(0, estimates);
		PowerSavingData data = new PowerSavingData(1, 100, 200, 1.0, 10, 1);
		data.initEstimateData(all);
		PowerSavingDecision4FixedWorkload decision = new PowerSavingDecision4FixedWorkload(0, data, 1.0, 10, 11);

		assertEquals(150, decision.getCapping());
		// good performance at 150 W: 150 W and above are judged, the search goes lower
		decision.learn(true);
		assertEquals(120, decision.getCapping());
		// poor performance at 120 W: 120 W and below are judged, 130-140 W stay open
		decision.learn(false);
		assertEquals(130, decision.getCapping());
		assertEquals(1, estimates.get(5).getPositive());
		assertEquals(1, estimates.get(0).getNegative());
	}

	@Test
	void aWorkloadStepWithNoStoredEstimatesStartsInTheMiddle() {
		// nothing stored for workload step 1
		Hashtable<Integer, Hashtable<Integer, PowerSavingEstimateData>> all = new Hashtable<>();
		PowerSavingData data = new PowerSavingData(1, 100, 200, 1.0, 10, 2);
		data.initEstimateData(all);
		PowerSavingDecision4FixedWorkload decision = new PowerSavingDecision4FixedWorkload(1, data, 1.0, 10, 11);

		assertEquals(150, decision.getCapping());
		decision.learn(true);
		assertEquals(120, decision.getCapping());
	}
}
