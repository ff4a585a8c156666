package com.intel.dcm.policycontrol;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.intel.dcm.api.constants.Day;
import com.intel.dcm.api.constants.PolicyType;
import com.intel.dcm.api.helpers.EntityPriority;
import com.intel.dcm.api.helpers.PolicyDataEx;
import com.intel.dcm.core.ConfiguredCore;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.LogicalGroup;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.Date;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PolicyScheduleTest {

	@TempDir
	static File dir;

	@BeforeAll
	static void startCore() throws Exception {
		ConfiguredCore.start(dir); // entities read a setting when they load
	}

	@AfterAll
	static void stopCore() throws Exception {
		ConfiguredCore.stop();
	}

	@Test
	void aScheduledPolicyRunsOnlyInsideItsDatesHoursAndDays() throws Exception {
		LogicalGroup group = new LogicalGroup();
		DcControlInterface dcControl = (DcControlInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { DcControlInterface.class }, (proxy, method, args) -> group);
		CustomPowerPolicy policy = new CustomPowerPolicy(new PolicyDataEx(-1, PolicyType.CUSTOM_PWR_LIMIT, 500, 0,
				new EntityPriority[0], "x", null, null, -1, -1, null), dcControl);

		// 2024-01-01 is a Monday; the window 22:00-06:00 on Mondays runs into Tuesday morning
		policy.setPolicyRecurrence(null, null, 22 * 60, 6 * 60, new Day[] { Day.MONDAY });
		assertEquals("TFFTF", runs(policy, at(1, 23, 0), at(1, 12, 0), at(1, 2, 0), at(2, 5, 59), at(2, 6, 0)));

		policy.setPolicyRecurrence(at(3, 0, 0), at(4, 0, 0), 8 * 60, 17 * 60, null);
		assertEquals("FTTFF", runs(policy, at(3, 7, 59), at(3, 8, 0), at(3, 16, 59), at(3, 17, 0), at(4, 9, 0)));

		policy.getPolicyDataExtended().setEnable(false);
		assertEquals("F", runs(policy, at(3, 9, 0)));
	}

	private static String runs(Policy policy, Date... times) {
		StringBuilder result = new StringBuilder();
		for (Date time : times) {
			result.append(policy.shouldBeRunning(time) ? 'T' : 'F');
		}
		return result.toString();
	}

	private static Date at(int dayOfJanuary2024, int hour, int minute) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(2024, Calendar.JANUARY, dayOfJanuary2024, hour, minute);
		return calendar.getTime();
	}
}
