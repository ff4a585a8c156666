/*
 * Checks a requested action-log time window against the current clock and a look-back period given
 * as a day count in a string. It throws a time-mismatch argument exception on the first rule that
 * fails, and otherwise returns the earliest instant the look-back period allows.
 */
package com.intel.dcm.apibackend.validator;

import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason;

import java.util.Date;

public class ActionLogValidator {
    private final static int MILLISECONDS_IN_DAY = 24 * 60 * 60 * 1000;

    /**
     * Validation of start time, end time and tracking period.
     * 
     * @param startTime
     * @param endTime
     * @param daysInBackTrackingPeriod
     * @return
     * @throws DcmIllegalArgumentException
     */
    public static Date validateTime(final Date startTime, final Date endTime, final String daysInBackTrackingPeriod)
	    throws DcmIllegalArgumentException {

	// A null start or end leaves that side open, so ordering is checked only when both are given.
	if (startTime != null && endTime != null && !startTime.before(endTime)) {
	    throw new DcmIllegalArgumentException("Start time is not before end time",
		    DcmIllegalArgumentExceptionReason.TIME_MISMATCH);
	}
	Date currentDate = new Date();
	if (startTime != null && !startTime.before(currentDate)) {
	    throw new DcmIllegalArgumentException("Start time is in the future",
		    DcmIllegalArgumentExceptionReason.TIME_MISMATCH);
	}

	// The product is taken in long, so a large day count does not overflow int; for example "7"
	// gives 604,800,000 ms. A null or non-numeric string makes parseInt throw
	// NumberFormatException.
	long milisecsInBackTrackingPeriod = (Integer.parseInt(daysInBackTrackingPeriod) * (long) MILLISECONDS_IN_DAY);
	Date BackTrackingPeriodStart = new Date(currentDate.getTime() - milisecsInBackTrackingPeriod);
	if (endTime != null && !endTime.after(BackTrackingPeriodStart)) {
	    throw new DcmIllegalArgumentException("The number of days is beyond tracking period",
		    DcmIllegalArgumentExceptionReason.TIME_MISMATCH);
	}

	return BackTrackingPeriodStart;
    }
}
