package com.intel.dcm.apibackend.validator;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import org.junit.jupiter.api.Test;

import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;

class ActionLogValidatorTest {
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    void rejectsReversedFutureAndTooOldRanges() {
        long now = System.currentTimeMillis();
        assertThrows(DcmIllegalArgumentException.class,
                () -> ActionLogValidator.validateTime(new Date(now - DAY), new Date(now - 2 * DAY), "30"));
        assertThrows(DcmIllegalArgumentException.class,
                () -> ActionLogValidator.validateTime(new Date(now + DAY), null, "30"));
        // 40 days back with a 30-day period: beyond tracking, and 30 days must not overflow int
        assertThrows(DcmIllegalArgumentException.class,
                () -> ActionLogValidator.validateTime(new Date(now - 41 * DAY), new Date(now - 40 * DAY), "30"));
    }

    @Test
    void returnsTheStartOfTheTrackingPeriod() throws Exception {
        long now = System.currentTimeMillis();
        Date start = ActionLogValidator.validateTime(new Date(now - 2 * DAY), new Date(now - DAY), "30");
        long expected = now - 30 * DAY;
        assertTrue(Math.abs(start.getTime() - expected) < 60_000, "cutoff " + start);
    }
}
