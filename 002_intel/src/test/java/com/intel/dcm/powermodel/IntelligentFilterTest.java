package com.intel.dcm.powermodel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intel.dcm.api.helpers.PowerUtilizationData;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class IntelligentFilterTest {

	@Test
	void smallSetsStayWholeAndLargeSetsShrinkToKeySamples() {
		// (cpu %, other) samples: the cpu scale is fixed at 100, an all-zero dimension gets -1
		IntelligentFilter small = new IntelligentFilter(new PowerUtilizationData[] { sample(10, 0, 110), sample(90, 0, 190) });
		assertEquals(2, small.filtrate().size());
		assertArrayEquals(new double[] { 100, -1 }, small.getMaxVectorValue());

		PowerUtilizationData[] many = new PowerUtilizationData[2000];
		for (int i = 0; i < many.length; i++) {
			many[i] = sample(i % 101, i % 7, 100 + i % 101);
		}
		IntelligentFilter filter = new IntelligentFilter(many);
		ArrayList<PowerUtilizationData> kept = filter.filtrate();
		assertEquals(1000, kept.size());
		// the extremes of every dimension are among the kept samples
		assertTrue(kept.stream().anyMatch(s -> s.getUtilizationData()[0] == 100));
		assertTrue(kept.stream().anyMatch(s -> s.getUtilizationData()[0] == 0 && s.getUtilizationData()[1] == 0));
		assertArrayEquals(new double[] { 100, 6 }, filter.getMaxVectorValue());
	}

	private static PowerUtilizationData sample(double cpu, double other, double power) {
		PowerUtilizationData data = new PowerUtilizationData();
		data.setUtilizationData(new double[] { cpu, other });
		data.setPower(power);
		return data;
	}
}
