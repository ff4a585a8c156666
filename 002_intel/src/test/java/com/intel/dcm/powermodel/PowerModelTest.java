package com.intel.dcm.powermodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intel.dcm.api.helpers.PowerUtilizationData;

import org.junit.jupiter.api.Test;

class PowerModelTest {

	@Test
	void samplesOnALineFitAModelThatPredictsBetweenThemAndClampsAboveTheMaximum() {
		// power = 100 W + 1 W per cpu %
		PowerModel model = new PowerModel("2U", new PowerUtilizationData[] { sample(0, 100), sample(20, 120),
				sample(50, 150), sample(80, 180), sample(100, 200) });
		assertEquals(1, model.getVectorCount());
		assertEquals(165, model.predictPower(new double[] { 65 }), 1.0);
		assertEquals(110, model.predictPower(new double[] { 10 }), 1.0);
		// above the cpu scale of 100 % the input is clamped
		double[] above = { 130 };
		assertEquals(model.predictPower(new double[] { 100 }), model.predictPower(above), 1e-9);
		assertEquals(100, above[0]);
		assertTrue(model.needRebuild);
	}

	private static PowerUtilizationData sample(double cpu, double power) {
		PowerUtilizationData data = new PowerUtilizationData();
		data.setUtilizationData(new double[] { cpu });
		data.setPower(power);
		return data;
	}
}
