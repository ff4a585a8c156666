/*
 * Serves the general API calls: the product version, the server clock, action-log records for a
 * time window, secret-key submission and deletion, connector listings with their visible
 * properties, and running an external script to capture its output. Most methods follow one
 * pattern: debug-log the call, delegate to Core, its security handler or PluginManager, and on
 * failure store an EXTERNAL_ACTION_FAILED action-log entry named after the failing method. They
 * then rethrow a fresh exception of the same declared API type, or wrap anything unexpected in
 * DcmInternalException. Nothing is cached between calls; each call reads Core state anew.
 */
package com.intel.dcm.apibackend;

import com.intel.dcm.api.General;
import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmInitializationException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmSecurityException;
import com.intel.dcm.api.helpers.ConnectorInfo;
import com.intel.dcm.apibackend.validator.ActionLogValidator;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.core.PluginManager;
import com.intel.dcm.datalogic.DataLogicGeneralPersistenceInterface;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.infrastructure.security.SecurityHandler;
import com.intel.dcm.intf.plugin.helpers.Option;
import com.intel.dcm.intf.plugin.helpers.OptionType;
import com.intel.dcm.intf.plugin.helpers.PropertyEx;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Implementation of general information management interface.
 */
public class GeneralImpl implements General
{
    /**
     * instance of DCControlInterface
     */
    DcControlInterface dcc;

    /**
     * instance of DataLogicGeneralPersistenceInterface
     */
    DataLogicGeneralPersistenceInterface dataLogicPersistence;

    /**
     * Constructor of GeneralImpl.
     *
     * @param dcc
     *            instance of DCControlInterface
     * @param dataLogicPersistence
     *            instance of DataLogicGeneralPersistenceInterface
     */
    public GeneralImpl(DcControlInterface dcc,
            DataLogicGeneralPersistenceInterface dataLogicPersistence) throws DcmInitializationException
    {
        this.dcc = dcc;
        this.dataLogicPersistence = dataLogicPersistence;
    }

    @Override
    public String getVersion()
    {
        try {
            DcmApi.logger.debug("started action");
            String version = Core.getVersion();
            DcmApi.logger.debug("action succeeded");
            return version;
        } catch (Exception e) {
            // The stack trace of a newly built Exception has the current method at index 0, so
            // this records "getVersion" as the failed action; the same idiom in every catch block
            // names its own enclosing method.
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            // getVersion declares no checked exceptions, so DcmInternalException must be
            // unchecked; every method here uses it to wrap failures that fit no declared API
            // exception.
            throw new DcmInternalException(e);
        }
    }

    @Override
    public String[] getActionLogRecords(ActionLogType logType, Date startTime, Date endTime) throws DcmIllegalArgumentException
    {
        try {
            DcmApi.logger.debug(
                    "started action with log type: " + logType + ", start time: " + startTime + ", end time: " + endTime);
            // A null type is rejected before any configuration is read; the exception is caught by
            // the first catch below, so it is still recorded in the action log.
            if (null == logType) {
                throw new DcmIllegalArgumentException(
                        String.format("Action log type is not %1$s", ActionLogType.class.getSimpleName()),
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE);
            }
            // validate input parameters of startTime and endTime
            //generate default start time
            String numDaysInBackUpPeriod = Core.getInstance().getConfigurationReader().getProperty(null,
                    InternalProperty.ACTION_LOG_BACK_TRACKING_PERIOD.toString(),
                    true);
            // The validator checks the start/end pair against the configured back-tracking
            // property and returns the start date used when the caller gives none; an invalid pair
            // surfaces as DcmIllegalArgumentException and goes to the first catch.
            Date backTrackingPeriodStart = ActionLogValidator.validateTime(startTime,
                    endTime,
                    numDaysInBackUpPeriod);
            // With both dates null the window runs from the back-tracking start to the moment of
            // this call.
            if (null == startTime) {
                startTime = backTrackingPeriodStart;
            }
            if (null == endTime) {
                endTime = new Date();
            }
            String[] retLogs = new String[0];
            // ALL is not passed to loadLogs as itself; it becomes a null type argument, and other
            // types are passed through unchanged.
            if (logType == ActionLogType.ALL) {
                retLogs = Core.getInstance().getActionLogger().loadLogs(null, startTime, endTime);
            } else {
                retLogs = Core.getInstance().getActionLogger().loadLogs(logType, startTime, endTime);
            }
            DcmApi.logger.debug("action succeeded");
            return retLogs;
        } catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage());
            throw new DcmIllegalArgumentException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    @Override
    public void deleteSecretKey(String keyHandle) throws DcmIllegalIdException, DcmSecurityException
    {
        try {
            // The key handle goes to the security handler unchanged; the two declared exception
            // types are each rethrown as their own type, and anything else becomes
            // DcmInternalException.
            SecurityHandler handler = Core.getInstance().getSecurityHandler();
            handler.deleteSecretKey(keyHandle);
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage());
            throw new DcmIllegalIdException(e);
        } catch (DcmSecurityException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage());
            throw new DcmSecurityException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    @Override
    public String submitSecretKey(String base64key, String algorithm) throws DcmIllegalArgumentException,
    DcmSecurityException,
    DcmDataAccessException
    {
        try {
            SecurityHandler handler = Core.getInstance().getSecurityHandler();
            // The handler's return value is passed straight back to the caller. Each of the three
            // declared exceptions keeps its own type on the way out.
            return handler.submitSecretKey(base64key, algorithm);
        } catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage());
            throw new DcmIllegalArgumentException(e);
        } catch (DcmSecurityException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage());
            throw new DcmSecurityException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage());
            throw new DcmDataAccessException(e);
        }
        catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    @Override
    public ConnectorInfo[] getConnectorList() {
        try {
            DcmApi.logger.debug("getConnectorList started action");
            // Only connectors whose uname starts with the package prefix below are kept; others
            // reported by PluginManager are left out of the result.
            ConnectorInfo[] pluginList = PluginManager.getPluginList();
            // Collecting into a HashSet merges connectors that ConnectorInfo.equals treats as
            // equal and drops the plugin manager's ordering, so callers must not rely on result
            // order.
            Set<ConnectorInfo> pluginSet = new HashSet<ConnectorInfo>();

            for (ConnectorInfo plugin : pluginList) {
                if (plugin.getUname().startsWith("com.intel.dcm.plugin.")) {
                    pluginSet.add(plugin);
                    DcmApi.logger.trace(plugin.getUname());
                }
            }
            ConnectorInfo[] resultList = pluginSet.toArray(new ConnectorInfo[0]);
            DcmApi.logger.debug("getConnectorList action succeeded");
            return resultList;
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    @Override
    public PropertyEx[] getConnectorPropertySet(String uname) throws DcmIllegalArgumentException {
        try {
            DcmApi.logger.debug("getConnectorPropertySet started action");

            // A null uname fails with reason NULL_VALUE. Unlike getActionLogRecords, the catch
            // below logs this caller error at error level.
            if (uname == null) {
                String message = String.format("Connector uname is null");
                DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message,
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }

            PropertyEx[] propertyList = PluginManager.getPluginPropertySet(uname);
            //filter out properties marked as internal

            Set<PropertyEx> propertySet = new HashSet<PropertyEx>();
            // A null property list from PluginManager yields an empty array. Null properties and
            // properties with a null name are skipped silently.
            if (propertyList != null) {
                for (PropertyEx property : propertyList) {
                    if (property != null && property.getName() != null) {
                        propertySet.add(property);
                        DcmApi.logger.trace(property.getName());
                        Option[] optionList = property.getOptions();
                        if (optionList != null) {
                            for (Option option : optionList) {
                                // A property is removed again if any option is INTERNAL with value
                                // "true" in any letter case, for example "TRUE". An INTERNAL
                                // option whose value is null throws NullPointerException here,
                                // which ends as DcmInternalException.
                                if (option != null && option.getType() == OptionType.INTERNAL && option.getValue().equalsIgnoreCase("True")) {
                                    propertySet.remove(property);
                                }
                            }
                        }
                    }
                }
            }

            // The set is copied into an exact-size array by hand; element order follows HashSet
            // iteration, not the plugin's declared order.
            PropertyEx[] filteredList = new PropertyEx[propertySet.size()];
            int i = 0;
            for (PropertyEx property : propertySet) {
                filteredList[i] = property;
                i++;
            }
            DcmApi.logger.debug("getConnectorPropertySet action succeeded");
            return filteredList;
        }catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(e.getMessage());
            throw new DcmIllegalArgumentException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    @Override
    public Date getSystemTime()
    {
         // Reads the server's clock at call time; no logging and no action-log entry happen here.
         return(new Date());
    }

    @Override
    public String runHAUtilScript(String absolutePath, String mode)
    {
        BufferedReader errorReader = null;
        BufferedReader outputReader = null;
        String lineSeparator = System.getProperty("line.separator");
        StringBuilder sb = new StringBuilder();
        try {
            Runtime rt = Runtime.getRuntime();
            // Runtime.exec(String) splits the combined string on whitespace, so the path and mode
            // become separate arguments and a path containing spaces would be split as well.
            Process pcs = rt.exec(absolutePath + " " + mode);

            String line = null;
            errorReader = new BufferedReader(new InputStreamReader(pcs.getErrorStream()));
            outputReader = new BufferedReader(new InputStreamReader(pcs.getInputStream()));

            long startTime = System.currentTimeMillis();
            boolean errorReady = errorReader.ready();
            boolean outputReady = outputReader.ready();

            // wait up to 5 seconds for the script to produce output
            while (!errorReady && !outputReady && (System.currentTimeMillis() - startTime < 5000)) {
                Thread.sleep(1);
                errorReady = errorReader.ready();
                outputReady = outputReader.ready();
            }

            // All stderr lines are read before any stdout lines, each followed by the platform
            // separator. For example, a script printing "warn" to stderr and "ok" to stdout yields
            // "warn\nok\n" on Linux.
            while ((line = errorReader.readLine()) != null) {
                sb.append(line + lineSeparator);
            }
            while ((line = outputReader.readLine()) != null) {
                sb.append(line + lineSeparator);
            }
            // Called only after both streams reach end of file. The exit status is not returned;
            // the captured text is the only result.
            pcs.waitFor();
        } catch (Exception e) {
            // Re-setting the interrupt flag keeps an interrupt visible to callers after it is
            // wrapped in DcmInternalException.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            DcmApi.logger.error("Failed to run ha_util.sh in HABackupWorker with exception.", e);
            throw new DcmInternalException(e);
        } finally {
            // Both readers are closed in finally, so the process streams are released on success
            // and on failure; errors while closing are ignored.
            if (errorReader != null) {
                try {
                    errorReader.close();
                } catch (IOException e) {
                }
            }
            if (outputReader != null) {
                try {
                    outputReader.close();
                } catch (IOException e) {
                }
            }
        }

        // A script that prints nothing returns an empty string, not null.
        return sb.toString();
    }
}
