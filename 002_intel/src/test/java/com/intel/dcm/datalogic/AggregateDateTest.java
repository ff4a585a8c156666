package com.intel.dcm.datalogic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

import org.junit.jupiter.api.Test;

/**
 * The schema's aggregateDate against the local PostgreSQL that scripts/db.sh starts (settings
 * dcm.db.host/port/password or DCM_DB_HOST/PORT/PASSWORD). The queries key a row by the end of its
 * bucket, and those ends must be the keys createNodesData builds: start + k * period, k >= 1, with
 * the offset start % period, a row on a bucket's end belonging to that bucket.
 */
class AggregateDateTest {

    private static String setting(String name, String fallback) {
        String value = System.getProperty("dcm.db." + name, System.getenv("DCM_DB_" + name.toUpperCase()));
        return value != null ? value : fallback;
    }

    private static long bucket(Connection conn, long timeMillis, long startMillis, long period) throws Exception {
        // the same expression and parameters as the measurement queries
        try (PreparedStatement st = conn.prepareStatement(
                "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM ?::timestamptz)) as bigint), ?, ?)")) {
            st.setTimestamp(1, new Timestamp(timeMillis));
            st.setLong(2, period);
            st.setLong(3, (startMillis / 1000) % period);
            try (ResultSet res = st.executeQuery()) {
                res.next();
                return res.getLong(1);
            }
        }
    }

    @Test
    void mapsTimesToTheEndOfTheirBucket() throws Exception {
        String url = "jdbc:postgresql://" + setting("host", "127.0.0.1") + ":" + setting("port", "6443") + "/dcm";
        try (Connection conn = DriverManager.getConnection(url, "dcmdba", setting("password", "dcmdba-local"))) {
            long start = 1_700_000_123_000L; // not aligned to the period
            long s = start / 1000;
            assertEquals(s + 300, bucket(conn, start + 1_000, start, 300));
            assertEquals(s + 300, bucket(conn, start + 300_000, start, 300)); // on the end: inclusive
            assertEquals(s + 600, bucket(conn, start + 301_000, start, 300));
            assertEquals(s + 300, bucket(conn, start + 300_900, start, 300)); // fractions are floored
            assertEquals(s, bucket(conn, start, start, 300)); // the start itself closes the bucket before
            assertEquals(s - 300, bucket(conn, start - 301_000, start, 300)); // before the start
            assertEquals(s + 86_400, bucket(conn, start + 86_399_000, start, 86_400));
        }
    }
}
