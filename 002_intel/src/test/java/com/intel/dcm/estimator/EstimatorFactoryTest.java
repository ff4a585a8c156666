package com.intel.dcm.estimator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class EstimatorFactoryTest {

	@Test
	void nameAndParameterPickAnEstimatorThatAnswersAtOnceOrThroughItsHandler() throws Exception {
		EstimatorFactory.init();
		try {
			assertEquals(42, EstimatorFactory.getEstimator(null, "ConstantEstimator:42").getEstimation(null));
			// max 300, min 100, 25 % utilization: 100 + 200 * 0.25
			Estimator utilization = EstimatorFactory.getEstimator(null, "UtilizationEstimator:300,100,0.25");
			CompletableFuture<Object> answer = new CompletableFuture<>();
			assertEquals(0, utilization.getEstimation((value, e) -> answer.complete(value) ? 0 : 0));
			assertEquals(150, answer.get(5, TimeUnit.SECONDS));

			assertNull(EstimatorFactory.getEstimator(null, "NoSuchEstimator:1"));
			assertEquals(DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE, assertThrows(DcmIllegalArgumentException.class,
					() -> EstimatorFactory.getEstimator(null, "ConstantEstimator:-1")).getReason());
			assertEquals(DcmIllegalArgumentExceptionReason.NULL_VALUE, assertThrows(DcmIllegalArgumentException.class,
					() -> EstimatorFactory.getEstimator(null, "ConstantEstimator")).getReason());
			assertEquals(DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE, assertThrows(DcmIllegalArgumentException.class,
					() -> EstimatorFactory.getEstimator(null, "UtilizationEstimator:100,300,0.5")).getReason());
		} finally {
			EstimatorFactory.close();
		}
		// without init there is no pool to answer through
		assertThrows(NullPointerException.class, () -> EstimationSubmitter.submit((value, e) -> 0, 1, null));
	}
}
