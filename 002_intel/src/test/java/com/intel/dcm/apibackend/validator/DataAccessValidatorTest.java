package com.intel.dcm.apibackend.validator;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Date;

import org.junit.jupiter.api.Test;

import com.intel.dcm.api.constants.AggregationLevel;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.MetricType;
import com.intel.dcm.api.constants.QueryType;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException.DcmIllegalQueryExceptionReason;

class DataAccessValidatorTest {

    @Test
    void refusesAnEndThatIsNotAfterTheStart() {
        Date start = new Date(1_800_000_000_000L);
        DcmIllegalQueryException e = assertThrows(DcmIllegalQueryException.class,
                () -> DataAccessValidator.validateDataAccessTime(start, new Date(start.getTime() - 1000)));
        assertEquals(DcmIllegalQueryExceptionReason.TIME_MISMATCH, e.getReason());
        assertThrows(DcmIllegalQueryException.class, () -> DataAccessValidator.validateDataAccessTime(start, start));
        assertDoesNotThrow(() -> DataAccessValidator.validateDataAccessTime(start, new Date(start.getTime() + 1000)));
    }

    @Test
    void refusesLevelsAndTypesTheEntityTypeDoesNotHave() {
        assertThrows(DcmIllegalQueryException.class,
                () -> DataAccessValidator.validateAggTypeMatch(EntityType.NODE, AggregationLevel.RACK));
        assertDoesNotThrow(() -> DataAccessValidator.validateAggTypeMatch(EntityType.LOGICAL_GROUP, AggregationLevel.NODE));
        assertThrows(DcmIllegalQueryException.class,
                () -> DataAccessValidator.validateQueryTypeMatch(EntityType.LOGICAL_GROUP, QueryType.AVG_CPU_PWR));
        assertDoesNotThrow(() -> DataAccessValidator.validateQueryTypeMatch(EntityType.LOGICAL_GROUP, QueryType.TOTAL_AVG_PWR));
    }

    @Test
    void countsTheChildrenOfARack() {
        assertDoesNotThrow(() -> DataAccessValidator.validateMetricTypeAggTypeForNode(EntityType.RACK,
                MetricType.NODE_SERVER_COUNT, AggregationLevel.IMMEDIATE_CHILDREN));
    }
}
