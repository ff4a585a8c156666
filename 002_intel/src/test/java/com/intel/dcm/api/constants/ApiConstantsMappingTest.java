package com.intel.dcm.api.constants;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

import com.intel.dcm.apibackend.datahandler.MetricDataHandler;
import com.intel.dcm.apibackend.datahandler.QueryDataHandler;
import com.intel.dcm.configuration.InternalProperty;

/**
 * ConfigurationImpl reads and writes the key gp.toString() and takes its validator from
 * InternalProperty.valueOf(gp.toString()); the data handlers look every type up in a static map
 * and fail on a missing entry.
 */
class ApiConstantsMappingTest {

    @Test
    void everyGlobalPropertyNamesAnInternalProperty() {
        for (GlobalProperty gp : GlobalProperty.values()) {
            assertNotNull(InternalProperty.valueOf(gp.toString()).getPropertyValidator(), gp.name());
        }
    }

    @Test
    void everyQueryAndMetricTypeHasItsHandlerMapping() {
        for (QueryType q : QueryType.values()) {
            assertNotNull(QueryDataHandler.getMeasurementType(q), q.name());
            assertNotNull(QueryDataHandler.getValueType(q), q.name());
        }
        for (MetricType m : MetricType.values()) {
            assertNotNull(MetricDataHandler.getMeasurementType(m), m.name());
            assertNotNull(MetricDataHandler.getValueType(m), m.name());
        }
    }
}
