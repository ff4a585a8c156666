package com.intel.dcm.policycontrol.engine;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intel.dcm.api.constants.PolicyType;

import java.util.Arrays;
import java.util.LinkedList;

import org.junit.jupiter.api.Test;

class EngineManagerTest {

	@Test
	void customLimitIsSplitAcrossItsNodesWithinTheBudget() throws Exception {
		EngineManager engine = new EngineManager();
		engine.initDCInfo(new int[2], new LogicalPolicy[] { policy(PolicyType.CUSTOM_PWR_LIMIT, 500, 0, 1) });
		int[] caps = engine.getCappingDirectives(new PowerInfo[] { node(300), node(250) });
		assertEquals(500, caps[0] + caps[1]);
		// the node drawing more gets the larger share; each stays within its range
		assertTrue(caps[0] > caps[1] && caps[1] >= 100 && caps[0] <= 400, Arrays.toString(caps));

		// a budget below the nodes' summed minimum is refused, naming the policy
		engine.initDCInfo(new int[2], new LogicalPolicy[] { policy(PolicyType.CUSTOM_PWR_LIMIT, 150, 0, 1) });
		EngineCannotMakeDecisionException e = assertThrows(EngineCannotMakeDecisionException.class,
				() -> engine.getCappingDirectives(new PowerInfo[] { node(300), node(250) }));
		assertEquals(7, e.getPolicyId());
	}

	@Test
	void staticAndMinimumPoliciesOverrideTheSplit() throws Exception {
		EngineManager engine = new EngineManager();
		// node 1's static 200 W comes off the custom budget, leaving node 0 at most 300 W
		engine.initDCInfo(new int[2], new LogicalPolicy[] { policy(PolicyType.CUSTOM_PWR_LIMIT, 500, 0, 1),
				policy(PolicyType.STATIC_PWR_LIMIT, 200, 1) });
		assertArrayEquals(new int[] { 300, 200 }, engine.getCappingDirectives(new PowerInfo[] { node(390), node(390) }));

		engine.initDCInfo(new int[2], new LogicalPolicy[] { policy(PolicyType.CUSTOM_PWR_LIMIT, 800, 0, 1),
				policy(PolicyType.MIN_PWR, 0, 0) });
		assertEquals(100, engine.getCappingDirectives(new PowerInfo[] { node(390), node(390) })[0]);

		engine.initDCInfo(new int[2], new LogicalPolicy[] { policy(PolicyType.STATIC_PWR_LIMIT, 200, 0),
				policy(PolicyType.STATIC_PWR_LIMIT, 250, 0), policy(PolicyType.MIN_PWR, 0, 1) });
		assertEquals(0, assertThrows(ConflictStaticPowerPolicyException.class,
				() -> engine.getCappingDirectives(new PowerInfo[] { node(390), node(390) })).getNodeIndex());
		assertThrows(EngineIllegalArgumentException.class,
				() -> engine.initDCInfo(new int[2], new LogicalPolicy[] { policy(PolicyType.MIN_PWR, 0, 0) }));
		assertThrows(EngineNotInitException.class, () -> engine.getCappingDirectives(new PowerInfo[0]));
	}

	private static LogicalPolicy policy(PolicyType type, int threshold, Integer... nodes) {
		LogicalPolicy policy = new LogicalPolicy();
		policy.type = type;
		policy.threshold = threshold;
		policy.id = 7;
		policy.nodes = new LinkedList<Integer>(Arrays.asList(nodes));
		return policy;
	}

	private static PowerInfo node(int consumption) {
		PowerInfo info = new PowerInfo();
		info.powerConsumption = consumption;
		info.minCapping = 100;
		info.maxCapping = 400;
		return info;
	}
}
