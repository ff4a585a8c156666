package com.intel.dcm.api.constants;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * ConfigurationImpl, QueryDataHandler and MetricDataHandler do not build yet, so their mapping
 * rules are checked against their sources: ConfigurationImpl reads and writes the key
 * gp.toString() and takes its validator from InternalProperty.valueOf(gp.toString()); the handlers
 * look every type up in a static map and fail on a missing entry.
 */
class ApiConstantsMappingTest {
    private static final String SRC = "src/main/java/com/intel/dcm/";

    private static Set<String> find(String file, String regex) throws Exception {
        Matcher m = Pattern.compile(regex).matcher(new String(Files.readAllBytes(Paths.get(SRC + file)), "UTF-8"));
        Set<String> found = new HashSet<>();
        while (m.find()) {
            found.add(m.group(1));
        }
        return found;
    }

    @Test
    void everyGlobalPropertyNamesAnInternalProperty() throws Exception {
        Set<String> internal = find("configuration/InternalProperty.java", "(?m)^    ([A-Z][A-Z0-9_]+)\\s*(?:\\(|$)");
        for (GlobalProperty gp : GlobalProperty.values()) {
            assertTrue(internal.contains(gp.toString()), gp.name() + " -> " + gp);
        }
    }

    @Test
    void everyQueryAndMetricTypeHasItsHandlerMapping() throws Exception {
        Set<String> queries = find("apibackend/datahandler/QueryDataHandler.java", "queryFeatures\\.put\\(\\s*QueryType\\.(\\w+)");
        for (QueryType q : QueryType.values()) {
            assertTrue(queries.contains(q.name()), q.name());
        }
        Set<String> metrics = find("apibackend/datahandler/MetricDataHandler.java", "metricFeatures\\.put\\(\\s*MetricType\\.(\\w+)");
        for (MetricType m : MetricType.values()) {
            assertTrue(metrics.contains(m.name()), m.name());
        }
    }
}
