package com.intel.dcm.eventsmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.intel.dcm.api.constants.ConditionOperator;
import com.intel.dcm.api.constants.CustomEventType;

import org.junit.jupiter.api.Test;

class InternalCustomEventDataTest {

	@Test
	void anEventIsEvaluatedOncePerEvaluationPeriodOfSamplingCycles() {
		// a 60 s period over 15 s power samples: every fourth finished cycle evaluates
		InternalCustomEventData data = new InternalCustomEventData(1, 2, true, 3, CustomEventType.AVG_PWR,
				ConditionOperator.GREATER_THAN, 100, 60, "x", false);
		StringBuilder skips = new StringBuilder();
		for (int cycle = 0; cycle < 8; cycle++) {
			skips.append(data.toSkip(new int[] { 15, 0 }) ? 's' : 'E');
		}
		assertEquals("sssEsssE", skips.toString());
		// a 30 s period evaluates every second cycle; an unknown frequency evaluates every cycle
		data.setEvalPeriod(30);
		assertEquals("sE", (data.toSkip(new int[] { 15, 0 }) ? "s" : "E") + (data.toSkip(new int[] { 15, 0 }) ? "s" : "E"));
		assertEquals(false, data.toSkip(new int[] { 0, 0 }));
	}

	@Test
	void aPeriodShorterThanOneSamplingCycleIsEvaluatedEveryCycle() {
		// sensor events take any period: 30 s over 60 s thermal samples
		InternalCustomEventData data = new InternalCustomEventData(1, 2, true, 3, CustomEventType.OUTLET_TEMP,
				ConditionOperator.GREATER_THAN, 40, 30, "x", false);
		assertEquals(false, data.toSkip(new int[] { 60, 0 }));
		assertEquals(false, data.toSkip(new int[] { 60, 0 }));
	}
}
