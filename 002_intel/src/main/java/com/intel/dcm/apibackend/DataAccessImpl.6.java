package com.intel.dcm.apibackend;

import com.intel.dcm.api.DataAccess;
import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmErrorCode;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException.DcmIllegalIdExceptionReason;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.api.helpers.ServerScore;
import com.intel.dcm.api.helpers.WorkloadPattern;
import com.intel.dcm.apibackend.datahandler.QueryTopITEquipmentPowerHandler;
import com.intel.dcm.apibackend.datahandler.QueryWorkloadPatternHandler;
import com.intel.dcm.core.Core;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.intf.plugin.helpers.DeviceType;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;

/**
 * Every public method follows the same shape. Failures are stored in the action log as
 * EXTERNAL_ACTION_FAILED with the method name. Known exception types get an API code for the
 * operation and are rethrown as a new exception built from the caught one. Anything else becomes
 * DcmInternalException.
 */
public class DataAccessImpl implements DataAccess {

    private DcControlInterface dcc;

    @Override
    public double evaluateServerForWorkload(int serverId, WorkloadPattern pattern, int aggPeriodSec) throws DcmIllegalIdException, DcmDataAccessException, DcmIllegalArgumentException {
        try {
            DcmApi.logger.debug("started action on evaluateServerForWorkload with server id: " + serverId);

            // Each average must lie between -1 and 100 inclusive, and at least one of the three
            // must be above zero. CPU 50, IO -1, memory 0 passes. CPU 0, IO -1, memory 0 is
            // rejected, and so is any value of 101.
            if (pattern.getAvgCPUUsed() < -1 || pattern.getAvgCPUUsed() > 100 ||
                    pattern.getAvgIOUsed() < -1 || pattern.getAvgIOUsed() > 100 ||
                    pattern.getAvgMemoryUsed() < -1 || pattern.getAvgMemoryUsed() > 100 ||
                    (pattern.getAvgIOUsed() <= 0 && pattern.getAvgCPUUsed() <= 0 && pattern.getAvgMemoryUsed() <= 0))
                throw new DcmIllegalArgumentException("Illegal workload pattern", DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);

            // Existence is checked before getExternalEntity. The checks then run from broadest to
            // narrowest (exists, node, server, capability), so the reason in the exception names
            // the first one that fails. The Node cast below relies on isNode having passed.
            if (!dcc.doesExternalEntityExist(serverId))
                throw new DcmIllegalIdException("Entity does not exists", serverId, DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);

            Entity entity = dcc.getExternalEntity(serverId);

            if (!entity.isNode())
                throw new DcmIllegalIdException("Entity is not a server", serverId, DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);

            Node node = (Node)entity;
            if (!DeviceType.isServer(entity.getDeviceType()))
                throw new DcmIllegalIdException("Specified device is not a server", serverId, DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);

            // This is the same capability the ranking methods search for when collecting
            // candidates. It must pass before a workload pattern is queried for this id.
            if (!node.isCapabilitySupported(NodeCapabilityType.DYNAMIC_CUPS_DATA))
                throw new DcmIllegalIdException("Specified server does not have the capability", serverId, DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);

            QueryWorkloadPatternHandler dataHandler = new
            QueryWorkloadPatternHandler(serverId, aggPeriodSec);
            WorkloadPattern serverPattern = dataHandler.getWorkloadPattern();
            double score = scoreServer(pattern, serverPattern);

            DcmApi.logger.debug("action succeeded");
            return score;
        }
        catch (DcmIllegalIdException e) {
            // Element 0 of a freshly created stack trace is the frame that created it, so this
            // records the enclosing method's name. Entries take the form
            // "evaluateServerForWorkload:<message>".
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            // The code marks which API operation failed. It is set on the caught exception before
            // that exception is handed to the new one.
            e.setAPICode(DcmErrorCode.DCM_API_EVALUATE_SERVER_FOR_WORKLOAD.value());
            throw new DcmIllegalIdException(e);
        }
        catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_EVALUATE_SERVER_FOR_WORKLOAD.value());
            throw new DcmIllegalArgumentException(e);
        }
        catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_EVALUATE_SERVER_FOR_WORKLOAD.value());
            throw new DcmDataAccessException(e);
        }
        catch (Exception e) {
            // Exceptions thrown by the catch blocks above never reach this one, because sibling
            // catch clauses do not see each other's throws. Only failures unmatched above are
            // wrapped here, and they get no API code.
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    @Override
    public ServerScore[] rankServersForWorkload(WorkloadPattern pattern, int aggPeriodSec) throws DcmDataAccessException, DcmIllegalArgumentException {
        try {

            DcmApi.logger.debug("started action on rankServersForWorkload");

            // Same rule as in evaluateServerForWorkload: every average within -1..100 and at least
            // one above zero. It is checked before the candidate search, so a bad pattern fails
            // without touching any entity data.
            if (pattern.getAvgCPUUsed() < -1 || pattern.getAvgCPUUsed() > 100 ||
                    pattern.getAvgIOUsed() < -1 || pattern.getAvgIOUsed() > 100 ||
                    pattern.getAvgMemoryUsed() < -1 || pattern.getAvgMemoryUsed() > 100 ||
                    (pattern.getAvgIOUsed() <= 0 && pattern.getAvgCPUUsed() <= 0 && pattern.getAvgMemoryUsed() <= 0))
                throw new DcmIllegalArgumentException("Illegal workload pattern", DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);

            // Candidates come only from this capability search. With no matches the array has
            // length 0 and an empty result is returned.
            Collection<Integer> ids = dcc.findEntities(EntityProperty.CAPABILITIES, NodeCapabilityType.DYNAMIC_CUPS_DATA.getDescription(), false);
            // Sized from ids. The index advances once per id, so every slot is filled and no null
            // entry reaches the sort.
            ServerScore[] ss = new ServerScore[ids.size()];
            int i=0;

            for (Integer id: ids) {
                ss[i] = new ServerScore();

                QueryWorkloadPatternHandler dataHandler = new QueryWorkloadPatternHandler(id, aggPeriodSec);
                WorkloadPattern serverPattern = dataHandler.getWorkloadPattern();

                ss[i].setServerId(id);
                ss[i].setScore(scoreServer(pattern, serverPattern));
                i++;
            }

            // highest score first
            Arrays.sort(ss, new Comparator<ServerScore>() {
                @Override
                public int compare(ServerScore o1, ServerScore o2) {
                    // The difference is compared by its sign rather than cast to int, because a
                    // cast would cut small gaps to zero. Scores 0.9 and 0.4 differ by 0.5, which
                    // as an int is 0 and would make them compare equal.
                    double tmp = o1.getScore() - o2.getScore();
                    if (tmp == 0)
                        return 0;
                    // A negative difference means o1 scores lower and must come after o2, so the
                    // sign is inverted to sort in descending order. Arrays.sort on objects is
                    // stable, so equal scores keep the order findEntities returned them in. For
                    // example, 0.4, 0.9, 0.4 becomes 0.9, 0.4, 0.4.
                    return tmp < 0 ? 1 : -1;
                }
            });

            DcmApi.logger.debug("action succeeded");
            return ss;
        }
        catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_RANK_SERVERS_FOR_WORKLOAD.value());
            throw new DcmIllegalArgumentException(e);
        }
        catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_RANK_SERVERS_FOR_WORKLOAD.value());
            throw new DcmDataAccessException(e);
        }
        catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    @Override
    public double evaluateServerForMigration(int srcServer, int destServer, int aggPeriodSec) throws DcmIllegalIdException, DcmDataAccessException, DcmIllegalArgumentException {
        try {
            DcmApi.logger.debug("started action on evaluateServerForMigration");

            // Both ids are checked for existence before either entity is fetched. When both are
            // missing, the exception names srcServer.
            if (!dcc.doesExternalEntityExist(srcServer))
                throw new DcmIllegalIdException("Entity does not exists", srcServer, DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);

            if (!dcc.doesExternalEntityExist(destServer))
                throw new DcmIllegalIdException("Entity does not exists", destServer, DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);

            Entity entitySrc = dcc.getExternalEntity(srcServer);
            if (!entitySrc.isNode())
                throw new DcmIllegalIdException("Entity is not a server", srcServer, DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);

            Entity entityDst = dcc.getExternalEntity(destServer);
            if (!entityDst.isNode())
                throw new DcmIllegalIdException("Entity is not a server", destServer, DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);

            Node nodeSrc = (Node)entitySrc;
            Node nodeDst = (Node)entityDst;

            DeviceType deviceTypeSrc = nodeSrc.getDeviceType();
            DeviceType deviceTypeDst = nodeDst.getDeviceType();

            if (!DeviceType.isServer(deviceTypeSrc))
                throw new DcmIllegalIdException("Specified device is not a server", srcServer, DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);

            if(!DeviceType.isServer(deviceTypeDst))
                throw new DcmIllegalIdException("Specified device is not a server", destServer, DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);

            if (!nodeSrc.isCapabilitySupported(NodeCapabilityType.DYNAMIC_CUPS_DATA))
                throw new DcmIllegalIdException("Specified server does not have the capability", srcServer, DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);

            if (!nodeDst.isCapabilitySupported(NodeCapabilityType.DYNAMIC_CUPS_DATA))
                throw new DcmIllegalIdException("Specified server does not have the capability", destServer, DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);

            QueryWorkloadPatternHandler dataHandlerSrc = new
            QueryWorkloadPatternHandler(srcServer, aggPeriodSec);
            QueryWorkloadPatternHandler dataHandlerDst = new
            QueryWorkloadPatternHandler(destServer, aggPeriodSec);

            WorkloadPattern srcPattern = dataHandlerSrc.getWorkloadPattern();
            // An idle source, with all three averages at or below zero such as 0, 0, 0, is
            // rejected as ILLEGAL_ID. Unlike a caller-supplied pattern, these values get no
            // -1..100 range check.
            if (srcPattern.getAvgCPUUsed() <= 0 && srcPattern.getAvgMemoryUsed() <= 0 && srcPattern.getAvgIOUsed() <= 0)
                throw new DcmIllegalIdException("No workload on specified server", srcServer, DcmIllegalIdExceptionReason.ILLEGAL_ID);

            // The destination pattern is read only after the source has passed the load check.
            WorkloadPattern dstPattern = dataHandlerDst.getWorkloadPattern();

            // The source's measured pattern takes the place of the requested workload in
            // evaluateServerForWorkload. The destination is scored as if that load were being
            // placed on it.
            double score = scoreServer(srcPattern, dstPattern);

            DcmApi.logger.debug("action succeeded");
            return score;
        }
        catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_EVALUATE_SERVER_FOR_MIGRATION.value());
            throw new DcmIllegalIdException(e);
        }
        catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_EVALUATE_SERVER_FOR_MIGRATION.value());
            throw new DcmIllegalArgumentException(e);
        }
        catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_EVALUATE_SERVER_FOR_MIGRATION.value());
            throw new DcmDataAccessException(e);
        }
        catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    @Override
    public ServerScore[] rankServersForMigration(int server, int aggPeriodSec) throws DcmIllegalIdException, DcmDataAccessException, DcmIllegalArgumentException {
        try {

            DcmApi.logger.debug("started action on rankServersForMigration");

            if (!dcc.doesExternalEntityExist(server))
                throw new DcmIllegalIdException("Entity does not exists", server, DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);

            Entity entity = dcc.getExternalEntity(server);
            if (!entity.isNode())
                throw new DcmIllegalIdException("Entity is not a server", server, DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);

            Node node = (Node)entity;
            DeviceType deviceType = node.getDeviceType();

            if (!DeviceType.isServer(deviceType))
                throw new DcmIllegalIdException("Specified device is not a server", server, DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);

            if (!node.isCapabilitySupported(NodeCapabilityType.DYNAMIC_CUPS_DATA))
                throw new DcmIllegalIdException("Specified server does not have the capability", server, DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);

            QueryWorkloadPatternHandler dataHandlerSrc = new
            QueryWorkloadPatternHandler(server, aggPeriodSec);
            WorkloadPattern srcPattern = dataHandlerSrc.getWorkloadPattern();
            // Same idle-source rule as evaluateServerForMigration, applied before any candidate is
            // scored.
            if (srcPattern.getAvgCPUUsed() <= 0 && srcPattern.getAvgMemoryUsed() <= 0 && srcPattern.getAvgIOUsed() <= 0)
                throw new DcmIllegalIdException("No workload on specified server", server, DcmIllegalIdExceptionReason.ILLEGAL_ID);

            Collection<Integer> ids = dcc.findEntities(EntityProperty.CAPABILITIES, NodeCapabilityType.DYNAMIC_CUPS_DATA.getDescription(), false);
            ArrayList<ServerScore> scoreList = new ArrayList<ServerScore>();

            // id is unboxed when compared with the int server, so the skip compares values, not
            // references. A null id would throw NullPointerException and end in the catch-all.
            for (Integer id: ids) {

                // the source server is not a migration destination
                if (id == server)
                    continue;

                ServerScore oneScore = new ServerScore();

                QueryWorkloadPatternHandler dataHandler = new QueryWorkloadPatternHandler(id, aggPeriodSec);
                WorkloadPattern serverPattern = dataHandler.getWorkloadPattern();

                oneScore.setServerId(id);
                oneScore.setScore(scoreServer(srcPattern, serverPattern));

                scoreList.add(oneScore);
            }

            // The list can be one shorter than ids because the source is skipped. With no other
            // candidates the result is an empty array.
            ServerScore[] ss = scoreList.toArray(new ServerScore[0]);

            // highest score first
            Arrays.sort(ss, new Comparator<ServerScore>() {
                @Override
                public int compare(ServerScore o1, ServerScore o2) {
                    // Compared by sign for the same reason as in rankServersForWorkload: an int
                    // cast would treat a 0.5 gap as equal.
                    double tmp = o1.getScore() - o2.getScore();
                    if (tmp == 0)
                        return 0;
                    // Inverted for descending order; ties keep the order in which candidates were
                    // scored.
                    return tmp < 0 ? 1 : -1;
                }
            });

            DcmApi.logger.debug("action succeeded");
            return ss;
        }
        catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_RANK_SERVERS_FOR_MIGRATION.value());
            throw new DcmIllegalIdException(e);
        }
        catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_RANK_SERVERS_FOR_MIGRATION.value());
            throw new DcmIllegalArgumentException(e);
        }
        catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_RANK_SERVERS_FOR_MIGRATION.value());
            throw new DcmDataAccessException(e);
        }
        catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    @Override
    public PtData[] getTopITEquipmentPower(EntityType entityType, int top, Date start, Date end,int entityId) throws
            DcmNotSupportedException, DcmDataAccessException {
        try {
            DcmApi.logger.debug("started action on getTopITEquipmentPower with entityType: " + entityType);

            // top must be at least 1. This exception is not declared by the method, so it is
            // handled by the catch blocks below rather than reaching the caller as is.
            if (top <= 0)
                throw new DcmIllegalArgumentException("The parameter 'top' must be greater than 0",
                DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);

            // start must be strictly before end, so equal times are rejected. A null start or end
            // throws NullPointerException from before and surfaces as DcmInternalException.
            if (!start.before(end))
                throw new DcmIllegalArgumentException("The end time must be after the begin time",
                DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);

            QueryTopITEquipmentPowerHandler dataHandler = new QueryTopITEquipmentPowerHandler(entityType, top, start, end,entityId);
            PtData[] datas = dataHandler.getData();

            DcmApi.logger.debug("action succeeded");
            return datas;
        }
        catch (DcmNotSupportedException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            throw new DcmNotSupportedException(e);
        }
        catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            throw new DcmDataAccessException(e);
        }
        catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }
}
