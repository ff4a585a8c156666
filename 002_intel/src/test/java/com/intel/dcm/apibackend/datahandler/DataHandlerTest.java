package com.intel.dcm.apibackend.datahandler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.intel.dcm.api.constants.AggregationLevel;
import com.intel.dcm.api.constants.QueryType;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.datalogic.DatalogicConstants.ValueType;
import com.intel.dcm.datalogic.MeasurementType;

class DataHandlerTest {
    private static final long MINUTE = 60_000L;

    /** One record a minute for one entity, so the paging is counted against known records. */
    static class PerMinute extends DataHandler {
        PerMinute(Date start, Date end) {
            super(start, end);
            entityId = 7;
            aggLevel = AggregationLevel.SELF;
            expirationDate = new Date(0);
        }

        @Override
        protected int getNumRecordsInPeriod(int numSubEntities) {
            return getNumRecords(endTime, numSubEntities);
        }

        @Override
        protected int getNumRecords(Date end, int numSubEntities) {
            return secondsDifference(startTime, end) / 60 * numSubEntities;
        }

        @Override
        protected List<PtData> getData(Date end) {
            List<PtData> data = new ArrayList<>();
            for (long t = startTime.getTime() + MINUTE; t <= end.getTime(); t += MINUTE) {
                data.add(new PtData(entityId, new Date(t), 1));
            }
            return data;
        }
    }

    @Test
    void pagesWithinTheRecordLimitWithoutGapOrOverlapAndRenewsTheExpiry() throws Exception {
        DataHandler.setMaxNumRecords(10);
        try {
            Date start = new Date(1_800_000_000_000L);
            PerMinute handler = new PerMinute(start, new Date(start.getTime() + 30 * MINUTE));
            List<PtData> all = new ArrayList<>();
            int pages = 0;
            do {
                List<PtData> page = handler.getNextData();
                assertEquals(10, page.size());
                all.addAll(page);
                pages++;
                assertTrue(handler.getExpirationDate().after(new Date()));
            } while (handler.hasMoreData() && pages < 5);
            assertEquals(3, pages);
            for (int i = 0; i < all.size(); i++) {
                assertEquals(start.getTime() + (i + 1) * MINUTE, all.get(i).getTime().getTime());
            }
        } finally {
            DataHandler.setMaxNumRecords(50000);
        }
    }

    @Test
    void nodeLevelQueriesFoldTheTotalsAndGroupsKeepThem() {
        assertEquals(QueryType.AVG_PWR, QueryDataHandler.modifyQueryType(QueryType.TOTAL_AVG_PWR));
        assertEquals(QueryType.AVG_PWR, QueryDataHandler.modifyQueryType(QueryType.MAX_AVG_PWR));
        assertEquals(QueryType.MAX_PWR, QueryDataHandler.modifyQueryType(QueryType.TOTAL_MAX_PWR));
        assertEquals(QueryType.MIN_PWR, QueryDataHandler.modifyQueryType(QueryType.TOTAL_MIN_PWR));
        assertEquals(QueryType.TOTAL_MAX_PWR_CAP, QueryDataHandler.modifyQueryType(QueryType.TOTAL_MAX_PWR_CAP));
        assertEquals(MeasurementType.POWER, QueryDataHandler.getMeasurementType(QueryType.TOTAL_AVG_PWR));
        assertEquals(ValueType.AVGOF_SUMOF_AVERAGE, QueryDataHandler.getValueType(QueryType.TOTAL_AVG_PWR));
        assertEquals(ValueType.ABSOLUTE_AVERAGE, QueryDataHandler.getValueType(QueryType.AVG_PWR));
        assertEquals(MeasurementType.THERMAL, QueryDataHandler.getMeasurementType(QueryType.AVG_INLET_TEMP));
    }

    @Test
    void roundsToWholeSteps() {
        Date t = new Date(1_800_000_047_500L);
        assertEquals(1_800_000_030_000L, DataHandler.getRoundedTime(t, 30, false).getTime());
        assertEquals(1_800_000_060_000L, DataHandler.getRoundedTime(t, 30, true).getTime());
        assertEquals(1_800_000_030_000L, DataHandler.getRoundedTime(new Date(1_800_000_030_000L), 30, true).getTime());
    }
}
