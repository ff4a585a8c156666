/*
 * Reuses the CPU power raw-data handling inherited from NodeCpuPowerRawDataHandleBlock and changes
 * only how an entity's last flushed record becomes a query result. Only the absolute average of
 * node values is served; any other value type yields null.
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

public class NodeMicPowerRawDataHandleBlock extends NodeCpuPowerRawDataHandleBlock {
    public NodeMicPowerRawDataHandleBlock(String handleBlockName, MeasurementType mType, PersistencyInterface measurementsDB,
                                          AllDcControlInterface dcControl, DataKeeper dataKeeper) {
        super(handleBlockName, mType, measurementsDB, dcControl, dataKeeper);
    }

    @Override
    protected RawPtData getLastFlushDataForEntity(int entityId, MeasurementType measurementType,
            DatalogicConstants.ValueType valueType) throws DcmIllegalQueryException {
        // An entity with no stored flush record yields null instead of an error, so callers must
        // handle null for both a missing entity and an unsupported value type.
        EntityMeasurementData data = this.lastFlushDataForEntity.get(entityId);
        if (data == null) return null;
        if (valueType == DatalogicConstants.ValueType.ABSOLUTE_AVERAGE){
            RawPtData ret = new RawPtData();
            ret.setPeriod(data.getFlushDBFrequency());
            ret.setTime(data.getDate());
            ret.setValue(data.getAvgValueNodes());
            return ret;
        }else{
            return null;
        }
    }
}
