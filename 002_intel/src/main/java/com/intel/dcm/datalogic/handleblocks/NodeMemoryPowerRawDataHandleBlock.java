/*
 * Memory power data is handled exactly as CPU power data, except for how the last flushed sample
 * per entity becomes a RawPtData point. Here the node-level average, minimum or maximum is read.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;

public class NodeMemoryPowerRawDataHandleBlock extends NodeCpuPowerRawDataHandleBlock {

    public NodeMemoryPowerRawDataHandleBlock(String name, MeasurementType mtype,
        PersistencyInterface measurementsDB, AllDcControlInterface dcControl, DataKeeper dbKeeper) {
        super(name, mtype, measurementsDB, dcControl, dbKeeper);
    }

    /**
     * Returns null when the entity has no flushed sample; otherwise the period comes from the
     * flush frequency and the time from the sample date.
     */
    @Override
    protected RawPtData getLastFlushDataForEntity(int entityId, MeasurementType measurementType,
        DatalogicConstants.ValueType valueType) throws DcmIllegalQueryException {
        EntityMeasurementData data = lastFlushDataForEntity.get(entityId);
        if (data == null) {
            return null;
        }

        RawPtData ret = new RawPtData();
        ret.setPeriod(data.getFlushDBFrequency());
        ret.setTime(data.getDate());

        // Only the three absolute value types are supported; any other throws
        // DcmIllegalQueryException with reason NONE.
        switch (valueType) {
        case ABSOLUTE_AVERAGE:
            ret.setValue(data.getAvgValueNodes());
            return ret;
        case ABSOLUTE_MINIMUM:
            ret.setValue(data.getMinValueNodes());
            return ret;
        case ABSOLUTE_MAXIMUM:
            ret.setValue(data.getMaxValueNodes());
            return ret;
        default:
            throw new DcmIllegalQueryException(
                "unsupported value type "
                    + valueType.toString()
                    + " in NodeMemoryPowerRawDataHandleBlock:getLastFlushDataForEntity()",
                DcmIllegalQueryException.DcmIllegalQueryExceptionReason.NONE);
        }
    }
}
