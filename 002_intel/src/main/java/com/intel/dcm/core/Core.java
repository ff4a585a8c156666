/*
 * Starts, holds and stops the application's modules as one process-wide instance that other code
 * reaches through getInstance. initCore, or main, builds the instance and runs init. init reads
 * the user and super-user configuration, builds the Log4j files and opens RMI. It then constructs
 * data logic, control, monitoring, policy and API modules so that each gets the objects it is
 * built on, and finally launches plug-ins on their own thread. close tears the same modules down,
 * each in its own try block, clears coreInstance and, outside OSGi, wakes the main thread waiting
 * on mainLock. The closing flag is checked between init steps so a shutdown request can cut a
 * start short; clearDatabase is a separate short path that builds just enough state to wipe the
 * database.
 */
package com.intel.dcm.core;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmInitializationException;
import com.intel.dcm.api.exceptions.DcmInitializationException.DcmInitializationExceptionReason;
import com.intel.dcm.api.exceptions.DcmSecurityException;
import com.intel.dcm.apibackend.BackendModuleConfiguration;
import com.intel.dcm.apibackend.DcmApi;
import com.intel.dcm.apibackend.validator.DcmInitializationValidator;
import com.intel.dcm.communication.NodeCommunication;
import com.intel.dcm.communication.NodeCommunicationImpl;
import com.intel.dcm.communication.SnmpTrapListener;
import com.intel.dcm.configuration.ConfigurationChangeEvent;
import com.intel.dcm.configuration.ConfigurationManager;
import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.ConfigurationWriter;
import com.intel.dcm.configuration.ConfigurationWriterReaderImpl;
import com.intel.dcm.configuration.HelpModuleConfiguration;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.configuration.PropertiesModuleConfiguration;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.datalogic.DataLogicLogsPersistenceInterface;
import com.intel.dcm.datalogic.DataModuleConfiguration;
import com.intel.dcm.datalogic.DeratedPowerTracker;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.BlackListManager;
import com.intel.dcm.dccontrol.DcControl;
import com.intel.dcm.dccontrol.DcControlConfiguration;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.NodeHealthSensorConfiguration;
import com.intel.dcm.dccontrol.NodeSenorHealthMonitorSetting;
import com.intel.dcm.estimator.EstimatorFactory;
import com.intel.dcm.eventsmanager.EventsManager;
import com.intel.dcm.eventsmanager.EventsModuleConfiguration;
import com.intel.dcm.global.ConcurrentTasksRunner;
import com.intel.dcm.global.DcmConfigException;
import com.intel.dcm.global.DcmConstants;
import com.intel.dcm.global.DcmDatabaseException;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.global.GlobalLogger;
import com.intel.dcm.global.ThreadDumper;
import com.intel.dcm.infrastructure.Event;
import com.intel.dcm.infrastructure.EventDispatcher;
import com.intel.dcm.infrastructure.EventListener;
import com.intel.dcm.infrastructure.security.SecurityHandler;
import com.intel.dcm.intf.rmi.RmiImpl;
import com.intel.dcm.logger.CyclicAppender;
import com.intel.dcm.logger.LoggerModuleConfiguration;
import com.intel.dcm.monitoring.MonitorManager;
import com.intel.dcm.monitoring.MonitoringConfiguration;
import com.intel.dcm.policycontrol.PolicyConfiguration;
import com.intel.dcm.policycontrol.PolicyManager;
import com.intel.dcm.powermodel.PowerModelManager;
import com.intel.dcm.sso.MITM;
import com.intel.dcm.vgtw.VgtwStub;

import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.server.UID;
import java.util.Locale;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.Layout;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.RollingFileAppender;
import org.apache.logging.log4j.core.appender.rolling.DefaultRolloverStrategy;
import org.apache.logging.log4j.core.appender.rolling.RolloverStrategy;
import org.apache.logging.log4j.core.appender.rolling.SizeBasedTriggeringPolicy;
import org.apache.logging.log4j.core.config.AppenderRef;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.LoggerConfig;
import org.apache.logging.log4j.core.layout.PatternLayout;

/**
 * Main class of the application.
 * 
 * It cares of:
 * <ul>
 * <li>initialization of the whole application from the core module side,</li>
 * <li>storing Java references to other module's classes for them to work according to
 * the described life cycle,</li>
 * <li>exit actions,</li>
 * <li>configuration management.</li>
 * </ul>
 */
@SuppressWarnings("PMD.UnusedPrivateMethod")
public class Core implements EventListener {
    /**
     * Package name of this class, used as the Log4j logger name; initLogFile lists the same name,
     * so this logger receives the file and buffer appenders.
     */
    private static final String packageName = Core.class.getPackage().getName();
    
    /**
     * Not final because initLogger reassigns it after initLogFile rebuilds the Log4j
     * configuration; every log call in this class goes through it.
     */
    static Logger logger;

    static {
        // Runs at class load so logging works before init has read any configuration.
        initLogger();
    }

    /**
     * Fetches the logger again from LogManager; initLogFile calls this once the new logger
     * configurations are in place.
     */
    public static void initLogger() {
        logger = LogManager.getLogger(packageName);
    }

    /**
     * Uses the Implementation-Version from the jar manifest when the package carries one, else a
     * fixed string; init logs it and getVersion returns it.
     */
    private static final String dcmVersion =
            Core.class.getPackage().getImplementationVersion() == null ? "Intel(R) Data Center Manager 3.0.0.0"
                    : "Intel(R) Data Center Manager " + Core.class.getPackage().getImplementationVersion();
    /**
     * The single instance; volatile because getInstance reads it without a lock. It is set by
     * initCore or clearDatabase and cleared at the end of close or clearDatabase.
     */
    private static volatile Core coreInstance;
    /**
     * Set by exitDcm and close and never reset on an instance; once it is true, init returns at
     * its next check and the later modules stay unbuilt.
     */
    private boolean closing = false;

    private RmiService rmiService;

    private String userConfigFile = null; // this is full path of user
    // configuration file.

    private EventDispatcher dispatcher; // dispatcher gives event running
                                        // possibility to
    // modules.
    private com.intel.dcm.configuration.ConfigurationReader configurationReader;
    /**
     * Writer and reader point to the same ConfigurationWriterReaderImpl object built from the user
     * configuration file.
     */
    private ConfigurationWriter configurationWriter = null;
    /**
     * Separate reader for the super-user file, whose path is the user path with user.config.xml
     * replaced by superUser.config.xml.
     */
    private com.intel.dcm.configuration.ConfigurationReader configurationReaderSuperUser;

    private SecurityHandler securityHandler;

    private BlackListManager blackListManager;

    private com.intel.dcm.datalogic.DataLogic dataLogic;
    /**
     * Held as AllDcControlInterface, while getDcControl hands callers only the DcControlInterface
     * view.
     */
    private AllDcControlInterface dcControl;

    private com.intel.dcm.monitoring.MonitorManager monitorManager;

    private NodeCommunication nodeComm;

    private com.intel.dcm.policycontrol.PolicyManager policyManager;
    private com.intel.dcm.eventsmanager.EventsManager eventsManager;

    private com.intel.dcm.powermodel.PowerModelManager powerModelManager;
    private com.intel.dcm.intf.rmi.RmiImpl rmiImpl;
    private DcmApi dcmApi;
    private ConfigurationManager configManager;

    /**
     * Synchronized on the class, so concurrent callers create at most one instance, and a call
     * after a success returns without doing anything. The instance is published before init runs,
     * so getInstance already works for steps such as initDumpFileFolder.
     */
    public static synchronized void initCore(String[] args)
        throws DcmInitializationException {
        if (coreInstance != null) {
            return;
        }
        coreInstance = new Core();
        synchronized (coreInstance) {
            try {
                if (coreInstance != null) {
                    coreInstance.init(args);
                }
            } catch (DcmInitializationException e) {
                if (coreInstance != null) {
                    // close() also drops the half-built instance, so a later initCore starts afresh
                    coreInstance.close();
                }
                // The original is printed and then wrapped in a new DcmInitializationException for
                // the caller.
                DebugServices.printException(e);
                throw new DcmInitializationException(e);
            }
        }
    }

    public static String getVersion() {
        return dcmVersion;
    }

    /**
     * Method for correctly closing the DCM process.
     */
    public static void exitDcm() {
        // Any exception is caught and logged, including the NullPointerException getInstance
        // throws when no core exists, so exitDcm never throws.
        try {
            Core.logger.debug("Recieved exit command");
            // The flag is raised before the close path starts so an init still running on another
            // thread stops at its next closing check; this write takes no lock, while init holds
            // the instance lock.
            getInstance().closing = true;
            // Under OSGi the process is the framework: stopping it stops the core bundle, whose
            // activator closes the core after its plug-in tracker.
            if (CoreActivator.getBundleContext() != null) {
                PluginManager.shutDownOSGi();
            } else {
                // Outside OSGi the core is closed directly, and close also wakes main.
                getInstance().close();
            }
            Core.logger.debug("Ended exit command");
        } catch (Exception e) {
            Core.logger.error(DebugServices.dumpException(e, "Failed to exit process"));
        }
    }

    /**
     * Method for closing DCM components. This method is independent of way how
     * DCM is started - from console as application or from OSGi framework as
     * OSGi service.
     * 
     */
    public void close() {
        // Ordinary shutdown keeps the database; only close(true) clears it.
        close(false);
    }

    /**
     * Method for closing DCM components. This method is independent of way how
     * DCM is started - from console as application or from OSGi framework as
     * OSGi service.
     * 
     */
    public synchronized void close(boolean cleanDatabase) {
        // Synchronized like init, so a close waits for a running init to release the lock; the
        // flag set here makes any later init call on this instance return at once.
        closing = true;
        Core.logger.info("Starting close method. cleanDatabase=" + cleanDatabase);

        // ThreadDumper.init is the last step of init, so it is the first thing undone here.
        ThreadDumper.close();
        VgtwStub.close();

        try {
            // Every step below follows the same pattern: close inside its own try, log any
            // exception, then null the field. One failing module therefore never keeps the rest
            // open, and a second close skips the fields already released.
            DeratedPowerTracker.close(dispatcher);
            Core.logger.info("close completed on Derated power tracker");
        } catch (Exception e) {
            Core.logger.error(DebugServices.dumpException(e, "Derated power tracker - closing exception"));
        }
        Core.logger.trace("Derated power tracker closed");

        try {
            // The monitor, policy and events managers were built on dcControl and dataLogic, so
            // they close before those two, the reverse of their order in init.
            if (monitorManager != null) {
                monitorManager.close();
            }
            Core.logger.info("close completed on Monitor Manager");
        } catch (Exception e) {
            Core.logger.error(DebugServices.dumpException(e, "Monitor Manager - closing exception"));
        }
        monitorManager = null;

        try {
            if (policyManager != null) {
                policyManager.close();
            }
            Core.logger.info("close completed on Policy Manager");
        } catch (Exception e) {
            Core.logger.error(DebugServices.dumpException(e, "Policy Manager - closing exception"));
        }
        policyManager = null;

        try {
            if (eventsManager != null) {
                eventsManager.close();
            }
            Core.logger.info("close completed on Events Manager");
        } catch (Exception e) {
            Core.logger.error(DebugServices.dumpException(e, "Events Manager - closing exception"));
        }
        eventsManager = null;

        try {
            if (dcControl != null) {
                // The shared DcControlConfiguration reference is cleared before close, so the
                // configuration singleton no longer holds a control object that is being closed.
                DcControlConfiguration.getInstance().setDcControl(null);
                dcControl.close();
            }
            Core.logger.info("close completed on DC Control");
        } catch (Exception e) {
            Core.logger.error(DebugServices.dumpException(e, "DC Control - closing exception"));
        }
        dcControl = null;

        try {
            if (blackListManager != null) {
                blackListManager.close();
            }
            Core.logger.info("close completed on black list");
        } catch (Exception e) {
            Core.logger.error(DebugServices.dumpException(e, "Black list - closing exception"));
        }
        blackListManager = null;

        // Data logic closes after every module that was given it. With cleanDatabase the database
        // is cleared first, and an exception from clearing skips close but is still logged.
        if (dataLogic != null) {
            try {
                if (cleanDatabase) {
                    dataLogic.clearDataBase();
                }
                dataLogic.close();
                Core.logger.info("close completed on Data Logic");
            } catch (Exception e) {
                Core.logger.error(DebugServices.dumpException(e, "Data Logic - closing exception"));
            }
            dataLogic = null;
        }

        try {
            if (nodeComm != null) {
                nodeComm.close();
            }
            Core.logger.info("close completed on Node Communicationr");
        } catch (Exception e) {
            Core.logger.error(DebugServices.dumpException(e, "Node Communication - closing exception"));
        }
        nodeComm = null;

        try {
            if (securityHandler != null) {
                securityHandler.close();
            }
            Core.logger.info("close completed on Security Handler");
        } catch (Exception e) {
            Core.logger.error(DebugServices.dumpException(e, "Security Handler - closing exception"));
        }
        securityHandler = null;

        try {
            // Only the data access part of the API is closed here; a null data access API is
            // skipped.
            if (dcmApi != null && dcmApi.getDataAccessApi() != null) {
                dcmApi.getDataAccessApi().close();
            }
            Core.logger.info("close completed on DCM API Handler");
        } catch (Exception e) {
            Core.logger.error(DebugServices.dumpException(e, "DCM API - closing exception"));
        }
        dcmApi = null;

        // The task runner was started before EstimatorFactory and DataLogic in init and is stopped
        // only after data logic and the managers have closed.
        ConcurrentTasksRunner.close();
        

        try {
            if (rmiImpl != null) {
                rmiImpl.close();
            }
            Core.logger.info("close completed on Rmi Implementation");
        } catch (Exception e) {
            Core.logger.error(DebugServices.dumpException(e, "Rmi Implementation - closing exception"));
        }
        rmiImpl = null;

        try {
            if (dispatcher != null) {
                dispatcher.close();
            }
            Core.logger.info("close completed on Event Dispatcher");
        } catch (Exception e) {
            Core.logger.error(DebugServices.dumpException(e, "Event Dispatcher - closing exception"));
        }
        dispatcher = null;

        // The security manager opened by initSecuriryManager is closed once RMI and the dispatcher
        // are down, and before the configuration objects.
        finalizeSecuriryManager();

        try {
            // The configuration manager, writer and readers are the first objects init builds and
            // are among the last closed here.
            if (configManager != null) {
                configManager.close();
            }
            Core.logger.info("close completed on ConfigManager");
        } catch (Exception e) {
            Core.logger.error(DebugServices.dumpException(e, "ConfigManager - closing exception"));
        }
        configManager = null;

        try {
            if (configurationWriter != null) {
                configurationWriter.close();
            }
            Core.logger.info("close completed on Configuration Writer");
        } catch (Exception e) {
            Core.logger.error(DebugServices.dumpException(e, "Configuration Writer - closing exception"));
        }
        configurationWriter = null;

        try {
            if (configurationReader != null) {
                configurationReader.close();
            }
            Core.logger.info("close completed on Configuration Reader");
        } catch (Exception e) {
            Core.logger.error(DebugServices.dumpException(e, "Configuration Reader - closing exception"));
        }
        configurationReader = null;

        try {
            if (configurationReaderSuperUser != null) {
                configurationReaderSuperUser.close();
            }
            Core.logger.info("close completed on Configuration Reader Super User");
        } catch (Exception e) {
            Core.logger.error(DebugServices.dumpException(e, "Configuration Reader Super User - closing exception"));
        }
        configurationReaderSuperUser = null;

        try {
            // The RMI service is closed after configManager, which registered with it in initRmi.
            if (rmiService != null) {
                rmiService.close();
            }
            Core.logger.info("close completed on Rmi Services");
        } catch (Exception e) {
            Core.logger.error(DebugServices.dumpException(e, "Rmi Services - closing exception"));
        }
        rmiService = null;

        try {
            EstimatorFactory.close();
            Core.logger.info("close completed on EstimatorFactory");
        } catch (Exception e) {
            Core.logger.error(DebugServices.dumpException(e, "EstimatorFactory - closing exception"));
        }

        try {
            if (dispatcher != null) {
                dispatcher.close();
            }
            Core.logger.info("close completed on EventDispatcher");
        } catch (Exception e) {
            Core.logger.error(DebugServices.dumpException(e, "EventDispatcher - closing exception"));
        }
        dispatcher = null;

        Core.logger.info("Close method ended - shutting down...");
        // Only the standalone path has a main thread waiting on mainLock; under OSGi main returned
        // early, so there is nothing to wake.
        if (CoreActivator.getBundleContext() == null) {
            // If close runs on the main thread during a failed initCore, main already holds
            // mainLock. The lock is re-entrant, so this does not block, and notify finds no
            // waiter.
            synchronized (mainLock) {
                mainLock.notify();
            }
        }
        DebugServices.close();
        // Clearing the instance makes getInstance throw from here on and lets a later initCore
        // build a fresh Core.
        coreInstance = null;
    }

    /**
     * Closes the static security manager opened by initSecuriryManager.
     */
    private void finalizeSecuriryManager() {
        com.intel.dcm.infrastructure.security.SecurityManager.close();
    }

    /**
     * Monitor that main waits on and close notifies; main also holds it across initCore.
     */
    private static Object mainLock = new Object();

    /**
     * Entry point of the application
     * 
     * @param args
     *            command line arguments
     */
    public static void main(String[] args) throws DcmInitializationException {
        // main holds mainLock through initCore and releases it only inside wait, and close needs
        // the same lock to notify, so the notify cannot arrive before main is waiting.
        synchronized (mainLock) {
            initCore(args);
            // With a bundle context the OSGi framework keeps the process running, so main returns
            // instead of blocking.
            if (CoreActivator.getBundleContext() != null) {
                Core.logger.trace("main method is called by core bundle activator, return directly");
                return; // DCM is running as OSGi service
            }
            
            try {
                Core.logger.trace("main method blocking");
                // Blocks until close notifies mainLock; an interrupt is logged and main then
                // returns.
                mainLock.wait();
            } catch (InterruptedException e) {
                Core.logger.error(DebugServices.dumpException(e, "wait interupted"));
            }
        }
    }

    /**
     * When ENABLE_COMMUNICATION_DUMP is true, attaches a size-rolled file appender to a logger
     * named CommDump. Any exception is logged rather than thrown, so a bad dump setting never
     * stops init.
     */
    private void initCommunicationDumpFile() {

        try {
            String enabled =
                    configurationReader.getProperty(null, InternalProperty.ENABLE_COMMUNICATION_DUMP.toString(), true);
            // Boolean.valueOf accepts only true, in any case; any other value, null included,
            // leaves the dump off.
            if (!Boolean.valueOf(enabled)) {
                return;
            }

            String dumpLogFileName =
                    configurationReader.getProperty(null, InternalProperty.LOG_FILES_DIR.toString(), true)
                            + File.separator + DcmConstants.COMM_DUMP_FILE_NAME;
            
            // A missing or non-numeric size leaves 0 after the stack trace is printed, and 0 falls
            // back to 20.
            long maxFileSize = 0;
            String maxFileSizeStr = configurationReader.getProperty(null,
                    InternalProperty.APP_LOG_MAX_SIZE.toString(), true);
            try {
                maxFileSize = Long.parseLong(maxFileSizeStr);
            } catch (NumberFormatException e) {
                e.printStackTrace(System.err);
            }
            if (maxFileSize == 0) {
                maxFileSize = 20; // default
            }
            // 1024 * 1024 / 3 is 349525 in integer arithmetic, so the default 20 gives 6990500
            // bytes per file. The current file plus two rolled ones together stay near the
            // configured number of megabytes.
            maxFileSize = maxFileSize * (1024 * 1024 / 3); // a third of the configured size in MB
            maxFileSizeStr = String.valueOf(maxFileSize);

            LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
            final Configuration config = ctx.getConfiguration();
            // Date followed directly by the message, with no level or source, unlike the
            // application log pattern.
            final String patternString = "%d%m%n";
            PatternLayout layout = PatternLayout.newBuilder().withPattern(patternString).build();

            final String rollingFileAppenderName = "rollingFileCommDump";

            // A repeat call stops the appender left by the previous one before a new one with the
            // same name is added.
            final Appender existingAppender = config.getAppender(rollingFileAppenderName);
            if (existingAppender != null) {
                existingAppender.stop();
            }

            final SizeBasedTriggeringPolicy policy = SizeBasedTriggeringPolicy.createPolicy(maxFileSizeStr);
            // At most two rolled files are kept, named with the suffixes .1 and .2 from the .%i
            // pattern.
            final RolloverStrategy strategy =
                    DefaultRolloverStrategy.newBuilder().withConfig(config).withMax("2").build();
            final Appender rollingAppender =
                    RollingFileAppender.newBuilder().withName(rollingFileAppenderName)
                            .withFileName(dumpLogFileName).withFilePattern(dumpLogFileName + ".%i")
                            .withLayout(layout).withPolicy(policy).setConfiguration(config).withStrategy(strategy)
                            .withImmediateFlush(true).build();

            // The builder returns an appender that is not started, and it must be started before
            // loggers write to it.
            rollingAppender.start();

            config.addAppender(rollingAppender);

            AppenderRef refTraceRollingAppender =
                    AppenderRef.createAppenderRef(rollingFileAppenderName, Level.TRACE, null);

            AppenderRef[] refs = new AppenderRef[] { refTraceRollingAppender };
            
            String loggerName = "CommDump";
            // getLoggerConfig returns the nearest configured ancestor, often the root, when no
            // config has this exact name; the name check below makes sure only a real CommDump
            // config is reused.
            final LoggerConfig loggerConfig = config.getLoggerConfig(loggerName);
            if (loggerConfig != null && loggerConfig.getName().equals(loggerName)) {
                loggerConfig.removeAppender(rollingFileAppenderName);
                loggerConfig.addAppender(rollingAppender, Level.TRACE, null);
            } else {
                // Additivity false keeps dump lines out of parent loggers and so out of the
                // application log.
                LoggerConfig newLoggerConfig =
                        LoggerConfig.createLogger(false, Level.TRACE, loggerName, "false", refs,
                                null, config, null);
                newLoggerConfig.addAppender(rollingAppender, Level.TRACE, null);

                config.addLogger(loggerName, newLoggerConfig);
            }

            // Pushes the changed configuration to the live loggers; until then the new appender
            // receives nothing.
            ctx.updateLoggers();
            // PluginLogger re-reads its dump logger after the update.
            PluginLogger.initCommDumpLogger();
            Core.logger.info("Communication pump file initialized");
        } catch (Exception e) {
            Core.logger.error(DebugServices.dumpException(e, "Communication dump file - initialization exception"));
        }

    }

    /**
     * Rebuilds the application log as one size-rolled file plus the in-memory logBuffer appender,
     * attached to a fixed list of package loggers. init calls it before the user file is loaded
     * and again after, and execute calls it on a log property change; it is synchronized so those
     * calls do not interleave.
     */
    private synchronized void initLogFile() {

        String logFileName = configurationReader.getProperty(null, InternalProperty.LOG_FILES_DIR.toString(), true)
                + File.separator + DcmConstants.LOG_FILE_NAME; // log file name

        // Upper-casing with Locale.US makes a value such as info match Log4j's INFO whatever the
        // default locale is.
        final Level appLogLevel = Level.getLevel(configurationReader
                .getProperty(null, InternalProperty.APP_LOG_LEVEL.toString(), true).toUpperCase(Locale.US));

        long maxFileSize = 0;
        String maxFileSizeStr = configurationReader.getProperty(null,
                InternalProperty.APP_LOG_MAX_SIZE.toString(), true);
        try {
            maxFileSize = Long.parseLong(maxFileSizeStr);
        } catch (NumberFormatException e) {
            e.printStackTrace(System.err);
        }
        // Same sizing as the communication dump: 0 or an unparseable value becomes 20, and 20 *
        // 349525 gives 6990500 bytes per file.
        if (maxFileSize == 0) {
            maxFileSize = 20; // 20 default
        }
        maxFileSize = maxFileSize * (1024 * 1024 / 3); // a third of the configured size in MB
        maxFileSizeStr = String.valueOf(maxFileSize);

        // Each of these names gets a LoggerConfig of its own below; this method attaches the file
        // and buffer appenders only to these names.
        String[] loggerNames =
                new String[] {
                    DcmApi.class.getPackage().getName(),
                    NodeCommunicationImpl.class.getPackage().getName(), SnmpTrapListener.class.getPackage().getName(),

                    ConfigurationManager.class.getPackage().getName(), Core.class.getPackage().getName(),
                    DataLogic.class.getPackage().getName(), DcControl.class.getPackage().getName(),
                    EventsManager.class.getPackage().getName(), DcmConstants.class.getPackage().getName(),
                    EventDispatcher.class.getPackage().getName(),

                    RmiImpl.class.getPackage().getName(), MonitorManager.class.getPackage().getName(),
                    PolicyManager.class.getPackage().getName(), EstimatorFactory.class.getPackage().getName(),
                    PluginLogger.getLoggerName(),
                    PowerModelManager.class.getPackage().getName(),
                    MITM.class.getPackage().getName()
                };

        // Falls back to default when the local host name cannot be resolved.
        String machine = "default";
        InetAddress i = null;
        try {
            i = InetAddress.getLocalHost();
            machine = i.getHostName();
        } catch (UnknownHostException e) {
            DebugServices.printException(e);
        }

        // A new UID is made on every call and written into every line, so lines from different
        // processes sharing the file, and from each rebuild in one process, carry different ids.
        UID uid = new UID();

        LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
        final Configuration config = ctx.getConfiguration();
        // Fields are comma separated: host, UID, thread, class, method, date, level and message.
        // Host and UID are fixed text inside the pattern; the rest are Log4j converters.
        final String patternString = machine + "," + uid + ",%t,%C,%M,%d,%p,%m%n";
        PatternLayout layout = PatternLayout.newBuilder().withPattern(patternString).build();

        final String rollingFileAppenderName = "rollingFile";
        final String logBufferAppenderName = "logBuffer";

        // Unlike the dump appender, the old rolling appender is also removed from the
        // configuration's appender map before the replacement with the same name is added.
        final Appender existingAppender = config.getAppender(rollingFileAppenderName);
        if (existingAppender != null) {
            existingAppender.stop();
            config.getAppenders().remove(rollingFileAppenderName);
        }

        
        final SizeBasedTriggeringPolicy policy = SizeBasedTriggeringPolicy.createPolicy(maxFileSizeStr);
        final RolloverStrategy strategy =
                DefaultRolloverStrategy.newBuilder().withConfig(config).withMax("2").build();
        final Appender rollingAppender =
                RollingFileAppender.newBuilder().withName(rollingFileAppenderName).withFileName(logFileName)
                        .withFilePattern(logFileName + ".%i").withLayout(layout)
                        .withPolicy(policy).setConfiguration(config).withStrategy(strategy).withImmediateFlush(true)
                        .build();

        rollingAppender.start();
        config.addAppender(rollingAppender);

        // The buffer appender is created only on the first call and reused afterwards, so a
        // rebuild keeps the same buffer object that dumpState reads.
        Appender cyclicAppender = config.getAppender(logBufferAppenderName);
        if (cyclicAppender == null) {
            cyclicAppender = new CyclicAppender(logBufferAppenderName, null, layout, true);
            config.addAppender(cyclicAppender);
            cyclicAppender.start();
        }

        AppenderRef refTraceRollingAppender = AppenderRef.createAppenderRef(rollingFileAppenderName, Level.TRACE, null);
        AppenderRef refCyclicAppender = AppenderRef.createAppenderRef(logBufferAppenderName, Level.TRACE, null);

        // These refs go only into newly created logger configs; existing configs are changed
        // through removeAppender and addAppender below.
        AppenderRef[] refs = new AppenderRef[] { refTraceRollingAppender, refCyclicAppender };

        
        for (String loggerName : loggerNames) {
            final LoggerConfig loggerConfig = config.getLoggerConfig(loggerName);
            // A config with this exact name exists, from an earlier call or from the base
            // configuration. Only the file appender is swapped, at the new level, and any buffer
            // appender stays as it was.
            if ((loggerConfig != null) && loggerConfig.getName().equals(loggerName)) {
                loggerConfig.removeAppender(rollingFileAppenderName);
                loggerConfig.addAppender(rollingAppender, appLogLevel, null);
            } else {
                // The new config itself passes TRACE and has additivity true, so parent loggers
                // also see the events.
                LoggerConfig newLoggerConfig = LoggerConfig.createLogger(false, Level.TRACE, loggerName,
                        "true", refs, null, config, null);
                // The file is filtered at the configured level while the buffer takes everything.
                // With WARN the file holds WARN, ERROR and FATAL, and the buffer also gets INFO,
                // DEBUG and TRACE.
                newLoggerConfig.addAppender(rollingAppender, appLogLevel, null);
                newLoggerConfig.addAppender(cyclicAppender, Level.TRACE, null);

                config.addLogger(loggerName, newLoggerConfig);
            }
        }
       
        
        // Applies the rebuilt configuration before the module loggers are fetched again below.
        ctx.updateLoggers();

        // Each class fetches its static logger again so it follows the configuration just applied.
        PluginLogger.initLogger();
        DcControl.initLogger();
        MonitorManager.initLogger();
        GlobalLogger.initLogger();
        DcmApi.initLogger();
        NodeCommunicationImpl.initLogger();
        SnmpTrapListener.initLogger();
        ConfigurationManager.initLogger();

        
        com.intel.dcm.core.Core.initLogger();
        
        DataLogic.initLogger();
        EstimatorFactory.initLogger();
        EventsManager.initLogger();
        EventDispatcher.initLogger();
        PolicyManager.initLogger();
        PowerModelManager.initLogger();
        MITM.initLogger();

        // Written at every level so the file shows which threshold is active: with INFO only the
        // info, warn and error lines reach it, while the buffer keeps all five.
        final String msg = "AppLogLevel is set to " + appLogLevel;
        Core.logger.trace(msg);
        Core.logger.debug(msg);
        Core.logger.info(msg);
        Core.logger.warn(msg);
        Core.logger.error(msg);
    }

    /**
     * This method do not do any synchronization thus it should be called only
     * from places, where it is known that component is already initialized.
     * 
     * @return instance of the class
     */
    public static Core getInstance() {
        // Throws instead of returning null before initCore or clearDatabase has set an instance,
        // and after close or clearDatabase has cleared it.
        if (coreInstance == null) {
            throw new NullPointerException("Core is not initialized");
        }
        return coreInstance;
    }

    public com.intel.dcm.monitoring.MonitorManager getMonitorManager() {
        return monitorManager;
    }

    /**
     * Narrower view of the AllDcControlInterface field; null before init builds it and after
     * close.
     */
    public DcControlInterface getDcControl() {
        return dcControl;
    }

    public com.intel.dcm.powermodel.PowerModelManager getPowerModelManager() {
        return powerModelManager;
    }

    String getUserConfigFile() {
        return userConfigFile;
    }

    public RmiService getRmiService() {
        return rmiService;
    }

    /**
     * Private constructor.
     */
    private Core() {

    }

    /**
     * Accepts exactly one argument, the path of the user configuration file; with none the message
     * reads expected 1 argument, received 0.
     */
    private void parseArgs(String[] args)
        throws DcmInitializationException {
        if (args.length != 1) {
            throw new DcmInitializationException(String.format("Command line error: expected 1 argument, received %1$s",
                                                               args.length),
                                                 DcmInitializationExceptionReason.ARGUMENTS, "");
        }

        // this is full path of user configuration file.
        userConfigFile = args[0];
    }

    /**
     * Builds every module in dependency order under the instance lock. Each closing check returns
     * quietly, throwing nothing and leaving the rest unbuilt. Module failures carry a reason and a
     * module name; any other exception is logged and replaced by a reason UNEXPECTED exception.
     */
    private synchronized void init(String[] args)
        throws DcmInitializationException {
        if (closing) {
            return;
        }

        try {
            // Must come first: the configuration readers below are opened on the path it stores.
            parseArgs(args);

            initEventDispatcher();

            initDefaultConfiguration();
            
            // First log setup, before the user file is loaded, so the loading below is already
            // written to the log file.
            initLogFile();
            
            Core.logger.info(dcmVersion + " process started!");

            initUserConfiguration();
            
            Core.logger.trace("User configuration loaded");
            
            // Second pass applies the log directory, level and size from the user configuration
            // loaded just above.
            initLogFile();
            
            Core.logger.trace("Log file initialized");
            
            // Reads DUMP_FILES_MAX_NUMBER with Integer.parseInt; a non-numeric value throws
            // NumberFormatException, which the generic catch below turns into an UNEXPECTED
            // failure.
            initDumpFileFolder();
            
            Core.logger.trace("Dump file folder initialized");
            
            initCommunicationDumpFile();
            
            // Each argument is written as index.[value]; for a single argument cfg.xml the log
            // line ends in 0.[cfg.xml].
            StringBuffer commandLineArgumentsString = new StringBuffer();

            for (int i = 0; i < args.length; i++) {
                commandLineArgumentsString.append(i);
                commandLineArgumentsString.append(".[");
                commandLineArgumentsString.append(args[i]);
                commandLineArgumentsString.append("] ");
            }
            Core.logger.info("Command line arguments: " + commandLineArgumentsString.toString());

            // Opened with the user configuration path, before RMI and every module.
            initSecuriryManager();

            // The RMI service comes first, then RmiImpl, whose init and setInitDone run only at
            // the end.
            initRmi();
            Core.logger.trace("RMI service initialized");

            try {
                rmiImpl = new com.intel.dcm.intf.rmi.RmiImpl();
            } catch (DcmInitializationException e) {
                Core.logger.fatal(DebugServices.dumpException(e, "remote exception"));
                // Thrown again with reason RMI, which sets this failure apart from module
                // failures; the original is logged as fatal.
                throw new DcmInitializationException(e.getMessage(), DcmInitializationExceptionReason.RMI, "");
            }

            ConcurrentTasksRunner.init();
            Core.logger.trace("ConcurrentTasksRunner initialized");
            
            if (closing) {
                return;
            }
            try {
                EstimatorFactory.init();
            } catch (Exception e) {
                throw new DcmInitializationException("Failed to initialize EstimatorFactory",
                        DcmInitializationExceptionReason.MODULE, "EstimatorFactory", e);
            }
            if (closing) {
                return;
            }
            try {

                // One DataLogic object is shared by every later module; cooling detection starts
                // as soon as it exists.
                dataLogic = new DataLogic();
                dataLogic.startCoolingDetection();

            } catch (Exception e) {
                throw new DcmInitializationException("Failed to initialize data logic",
                        DcmInitializationExceptionReason.MODULE, "DataLogic", e);
            }
            Core.logger.trace("DataLogic initialized");
            if (closing) {
                return;
            }

            try {
                // The security handler is built on data logic, so it comes right after it; a
                // DcmSecurityException becomes reason SECURITY.
                securityHandler = SecurityHandler.getInstance(dataLogic);
            } catch (DcmSecurityException e) {
                Core.logger.fatal(DebugServices
                        .dumpException(e, "security exception"));
                throw new DcmInitializationException(e.getMessage(), DcmInitializationExceptionReason.SECURITY, "");
            }
            Core.logger.trace("Security handler initialized");
            nodeComm = NodeCommunicationImpl.getInstance();
            Core.logger.trace("Node communication initialized");
            if (closing) {
                return;
            }

            blackListManager = new BlackListManager(dispatcher, dataLogic);
            Core.logger.trace("Blacklist manager initialized");
            if (closing) {
                return;
            }

            try {
                powerModelManager = new PowerModelManager(dataLogic);
            } catch (Exception e) {
                Core.logger.fatal(DebugServices
                        .dumpException(e, "Power model manager initialization exception"));
                throw new DcmInitializationException("Failed to initialize PowerModelManager",
                        DcmInitializationExceptionReason.MODULE, "PowerModelManager");
            }

            // dcControl is linked back into data logic and published through
            // DcControlConfiguration, the reference that close clears again.
            dcControl = new DcControl(dataLogic);
            Core.logger.trace("DcControl initialized");
            if (dataLogic instanceof DataLogic) {
                dataLogic.setDcControl(dcControl);
            }
            DcControlConfiguration.getInstance().setDcControl(dcControl);

            if (closing) {
                return;
            }

                        
            if (closing) {
                return;
            }

            // The events manager, derated power tracker, monitor manager and policy manager all
            // take dcControl and dataLogic, so they follow here.
            eventsManager = new EventsManager(dcControl, dataLogic);
            Core.logger.trace("Events manager initialized");
            if (closing) {
                return;
            }

            try {
                DeratedPowerTracker.init(dataLogic, dcControl, dispatcher);
            } catch (DcmDataAccessException e) {
                Core.logger.fatal(DebugServices.dumpException(e,
                        "Derated power tracker initialization exception"));
                throw new DcmInitializationException(e.getMessage(), DcmInitializationExceptionReason.MODULE,
                        "DeratedPowerTracker");
            }
            Core.logger.trace("Derated power tracker initialized");
            if (closing) {
                return;
            }

            try {
                monitorManager = new MonitorManager(dcControl, dataLogic);
            } catch (DcmDataAccessException e) {
                Core.logger.fatal(DebugServices
                        .dumpException(e, "Mornitoring initialization exception"));
                throw new DcmInitializationException(e.getMessage(), DcmInitializationExceptionReason.MODULE,
                        "MonitoringManager");
            }
            Core.logger.trace("Monitor manager initialized");

            if (closing) {
                return;
            }

            try {
                // The same DataLogic object fills four of the parameters, and the monitor manager
                // built just above is passed too, so it must exist first.
                policyManager = new PolicyManager(dcControl, dataLogic, dataLogic, dataLogic, monitorManager, dataLogic);
            } catch (Exception e) {
                Core.logger.fatal(DebugServices.dumpException(e, "Policy manager initialization exception"));
                throw new DcmInitializationException("Failed to initialize PolicyManager",
                        DcmInitializationExceptionReason.MODULE, "PolicyManager");
            }

            Core.logger.trace("Policy manager initialized");
            
            // Started right after construction, before the API and plug-ins exist.
            policyManager.start();
            Core.logger.trace("Policy manager started");
            
            if (closing) {
                return;
            }

            
            // The API takes the modules built above and is the last module made before plug-ins
            // start; dataLogic again fills two parameters.
            dcmApi = new DcmApi(dcControl, blackListManager, dataLogic, dataLogic,
                                                 policyManager, eventsManager, powerModelManager);
            Core.logger.trace("Api initialized");
            
            if (closing) {
                return;
            }

            // plugins are started on a separate thread; RMI is marked ready once they are up
            new Thread( new Runnable() {
                @Override
                public void run() {
                    // Runs alongside the remaining init steps; setInitDone is reached only if
                    // initPlugins returns normally.
                    initPlugins();
                    Core.logger.info("Plugins initialized");
                    rmiImpl.setInitDone();
                }
            } , "DCM-Plugin-Launching-Thread").start();
            
            if (closing) {
                return;
            }
            
            // Only the value true, in any case, creates the MITM instance.
            if ((getConfigurationReader().getProperty("", InternalProperty.SSO_FEATURE_ENABLE.toString(),
                    false).equalsIgnoreCase("true"))) {
                MITM.getInstance();
            }
            // notifies the vKVM gateway of nodes; init does nothing unless VGTW_RMI_ENABLED is true
            VgtwStub.init();
            // TestCoreConnection receives the four core modules once they all exist.
            TestCoreConnection.getInstance().init(dataLogic, dcControl, monitorManager, policyManager);

        } catch (DcmInitializationException e) {
            // Module failures are logged as fatal and passed on unchanged; initCore then closes
            // the half-built core.
            Core.logger.fatal(DebugServices.dumpException(e, "initialization exception"));
            throw e;
        } catch (Exception e) {
            Core.logger.fatal(DebugServices.dumpException(e, "unexpected exception in initialization"));
            // The original exception is only logged; the thrown one is created without it.
            throw new DcmInitializationException("Unexpected internal exception",
                    DcmInitializationExceptionReason.UNEXPECTED, "");
        }

        // Final closing check outside the try: a shutdown requested during startup skips the RMI
        // step and event registration.
        if (closing) {
            return;
        }
        // Runs after every module above has been built.
        rmiImpl.init();
        Core.logger.trace("Rmi implementation initialized");
        // From here on, changes to the log properties reach execute.
        registerEvents();
        // ThreadDumper starts last, and close stops it first.
        ThreadDumper.init();

        Core.logger.info("Init completed successfuly");
    }

    /**
     * Trims old dump files to the configured maximum count. It goes through getInstance, which
     * works because initCore publishes the instance before init runs.
     */
    private void initDumpFileFolder() {

        int maxDumpFiles =
                Integer.parseInt(Core.getInstance().getConfigurationReader()
                        .getProperty(null, InternalProperty.DUMP_FILES_MAX_NUMBER.toString(), true));
        DebugServices.purgeDumpFiles(maxDumpFiles);

    }

    private void initPlugins() {
        // The bundle context is null when the process is not started under OSGi, and that value is
        // passed on as is.
        PluginManager.startPlugins(CoreActivator.getBundleContext());
    }

    /**
     * Initialize default configuration of dcm.
     */
    private void initDefaultConfiguration()
        throws DcmInitializationException {
        // The reader and writer must exist before the super-user reader and the manager, and all
        // three before any property is read.
        initConfigurationReaderWriter();

        initConfigurationReaderWriterForSuperUser();

        // Each module configuration is registered with the manager; initUserConfiguration later
        // fetches the one stored under props and casts it to PropertiesModuleConfiguration.
        configManager = new ConfigurationManager();
        configManager.addModule(new HelpModuleConfiguration(configManager));
        configManager.addModule(new CoreModuleConfiguration());
        configManager.addModule(new LoggerModuleConfiguration());
        configManager.addModule(PolicyConfiguration.getInstance());
        configManager.addModule(DcControlConfiguration.getInstance());       
        configManager.addModule(new DataModuleConfiguration());
        configManager.addModule(new PropertiesModuleConfiguration());
        configManager.addModule(new EventsModuleConfiguration());
        configManager.addModule(new BackendModuleConfiguration());
        configManager.addModule(MonitoringConfiguration.getInstance());
    }

    /**
     * Load user configuration files and validate the user configuration.
     */
    private void initUserConfiguration()
        throws DcmInitializationException {
        // Does nothing when the reader was not built or no path was given.
        if (configurationReader == null) {
            return;
        } else if (userConfigFile == null) {
            return;
        }

        try {
            configurationReader.loadUserConfiguration(userConfigFile);
            // Derives the super-user path in the same way as
            // initConfigurationReaderWriterForSuperUser.
            String superUserConfigFile = userConfigFile.replace("user.config.xml", "superUser.config.xml");
            configurationReaderSuperUser.loadUserConfiguration(superUserConfigFile);

            ((PropertiesModuleConfiguration) configManager.getModuleConfiguration("props")).initIgnoreFlags();
            // Validation runs after both files and the ignore flags are loaded; a
            // DcmConfigException from these steps becomes a MODULE failure naming
            // ConfigurationWriterReaderImpl.
            DcmInitializationValidator.validateConfigFile(userConfigFile);
        } catch (DcmConfigException e) {
            DebugServices.printException(e);
            throw new DcmInitializationException("Failed to load user configuration file",
                    DcmInitializationExceptionReason.MODULE, "ConfigurationWriterReaderImpl");
        }
    }

    /**
     * Initialize RMI interface for configuration manager.
     */
    private void initRmi()
        throws DcmInitializationException {
        // The service is created and started before configManager registers with it; close
        // releases the two in the reverse order.
        rmiService = new RmiService();
        rmiService.init();

        configManager.registerRmi();
    }

    /**
     * Initialize system configuration.
     */
    private void initConfigurationReaderWriter()
        throws DcmInitializationException {
        try {
            // Needs userConfigFile, which parseArgs has already set; a DcmConfigException here
            // becomes a MODULE failure.
            configurationWriter = new ConfigurationWriterReaderImpl(userConfigFile);
        } catch (DcmConfigException e) {
            DebugServices.printException(e);
            throw new DcmInitializationException("Failed to initialize configuration manager",
                    DcmInitializationExceptionReason.MODULE, "ConfigurationWriterReaderImpl");
        }
        // The writer object also implements the reader interface, so both fields share one
        // instance and close closes it through each field.
        configurationReader = (ConfigurationReader) configurationWriter;
    }

    /**
     * Initialize system configuration.
     */
    private void initConfigurationReaderWriterForSuperUser()
        throws DcmInitializationException {
        try {
            // String.replace swaps every occurrence, so conf/user.config.xml becomes
            // conf/superUser.config.xml; a path without that text yields the user path itself.
            String superUserConfigFile = userConfigFile.replace("user.config.xml", "superUser.config.xml");
            configurationReaderSuperUser = new ConfigurationWriterReaderImpl(superUserConfigFile);
        } catch (DcmConfigException e) {
            DebugServices.printException(e);
            throw new DcmInitializationException("Failed to initialize configuration manager for user user",
                    DcmInitializationExceptionReason.MODULE, "ConfigurationWriterReaderImpl");
        }
    }

    private void initEventDispatcher() {
        dispatcher = new EventDispatcher();
    }

    /**
     * Properties getter.
     * 
     * @return property EventsManager
     */
    public com.intel.dcm.eventsmanager.EventsManager getEventsManager() {
        return eventsManager;
    }

    /**
     * Properties getter.
     * 
     * @return property PolicyManager
     */
    public com.intel.dcm.policycontrol.PolicyManager getPolicyManager() {
        return policyManager;
    }

    /**
     * @return the dispatcher
     */
    public EventDispatcher getEventDispatcher() {
        return dispatcher;
    }

    public BlackListManager getBlackListManager() {
        return blackListManager;
    }

    /**
     * @return the configurationReaderForSuperUser
     */

    public com.intel.dcm.configuration.ConfigurationReader getConfigurationReaderSuperUser() {
        return configurationReaderSuperUser;
    }

    /**
     * @return the configurationReader
     */
    public com.intel.dcm.configuration.ConfigurationReader getConfigurationReader() {
        return configurationReader;
    }

    /**
     * @return the configurationWriter
     */
    public com.intel.dcm.configuration.ConfigurationWriter getConfigurationWriter() {
        return configurationWriter;
    }

    /**
     * @return the configManager
     */
    public com.intel.dcm.configuration.ConfigurationManager getConfigurationManager() {
        return configManager;
    }


    /**
     * Looks up the sensor health setting for a model through the static configuration; no Core
     * state is involved.
     */
    public NodeSenorHealthMonitorSetting getHealthMonitoringConf(final String model) {
        return NodeHealthSensorConfiguration.getNodeSensorHealthSetting(model);
    }

    /**
     * @return the securityHandler
     */
    public SecurityHandler getSecurityHandler() {
        return securityHandler;
    }

    /**
     * @return the dcmApi
     */
    public DcmApi getDcmApi() {
        return dcmApi;
    }

    /**
     * @return the dataLogic
     */
    public com.intel.dcm.datalogic.DataLogicInterface getDataLogic() {
        // Same object that getActionLogger returns, exposed through another interface; null before
        // init and after close.
        return dataLogic;
    }
    
    public DataLogicLogsPersistenceInterface getActionLogger() {
        return dataLogic;
    }

    /**
     * Fill supplied PrintStream with series of text lines representing internal state of this
     * object.
     * 
     * @param ps
     *            PrintStream
     */
    public void dumpState(PrintStream ps) {
        // The configuration is dumped first, then the buffered log lines.
        ps.println("=========== Configuration ===========");
        configurationReader.dumpState(ps);
        ps.println();
        ps.println("=========== Log trace ===========");

        final LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
        final Configuration config = ctx.getConfiguration();

        // The logBuffer appender exists only after initLogFile has run; if it is missing or of
        // another type, only the headings are printed.
        Appender appender = config.getAppender("logBuffer");
        if ((appender != null) && (appender instanceof CyclicAppender)) {
            ((CyclicAppender) appender).dumpBuffer(ps);
        }

        ps.println();
    }

    /**
     * Runs a reduced startup that wipes the database without starting RMI, plug-ins or any
     * manager, then tears down what it built. It is refused with a MODULE exception when a core
     * already exists.
     */
    public static void clearDatabase(String[] args)
        throws DcmInitializationException {
        if (coreInstance != null) {
            throw new DcmInitializationException("Can not clear database since core is already initialized",
                    DcmInitializationExceptionReason.MODULE, "database");
        }
        try {
            // Publishing the instance lets the init helpers below use the usual fields and
            // getInstance.
            coreInstance = new Core();

            coreInstance.parseArgs(args);

            coreInstance.initEventDispatcher();

            coreInstance.initDefaultConfiguration();

            coreInstance.initUserConfiguration();

            // Logging is set up once, after the user file is loaded, whereas init sets it up both
            // before and after.
            coreInstance.initLogFile();

            coreInstance.initSecuriryManager();

            DcmInitializationValidator.validateConfigFile(coreInstance.userConfigFile);

            Core.logger.info("Datacenter Manager process started clearing the database!");

            StringBuffer commandLineArgumentsString = new StringBuffer();

            for (int i = 0; i < args.length; i++) {
                commandLineArgumentsString.append(i);
                commandLineArgumentsString.append(".[");
                commandLineArgumentsString.append(args[i]);
                commandLineArgumentsString.append("] ");
            }
            Core.logger.info("Command line arguments: " + commandLineArgumentsString.toString());

            try {

                coreInstance.dataLogic = new DataLogic();
                // Only a DcmDatabaseException is wrapped here; other exceptions pass out through
                // the finally block unchanged.
                coreInstance.dataLogic.clearDataBase();

            } catch (DcmDatabaseException e) {
                DebugServices.dumpException(e);

                throw new DcmInitializationException("Failed to initialize data logic",
                        DcmInitializationExceptionReason.MODULE, "DataLogic");
            }

            Core.logger.info("Datacenter Manager process finished clearing the database!");
        } finally {
            // Cleanup always runs. If the run failed before dataLogic or configManager existed,
            // the resulting NullPointerException is dropped silently, while the same case for the
            // configuration objects and the dispatcher is logged as fatal.
            try {
                coreInstance.dataLogic.close();
            } catch (Exception e) {
            }
            coreInstance.dataLogic = null;

            try {
                coreInstance.configManager.close();
            } catch (Exception e) {
            }
            coreInstance.configManager = null;

            try {
                coreInstance.configurationWriter.close();
            } catch (Exception e) {
                Core.logger.fatal(DebugServices.dumpException(e, "Configuration Writer - closing exception"));
            }
            coreInstance.configurationWriter = null;

            try {
                coreInstance.configurationReader.close();
            } catch (Exception e) {
                Core.logger.fatal(DebugServices.dumpException(e, "Configuration Reader - closing exception"));
            }
            coreInstance.configurationReader = null;

            try {
                coreInstance.configurationReaderSuperUser.close();
            } catch (Exception e) {
                Core.logger.fatal(DebugServices.dumpException(e, "Configuration Reader Super User - closing exception"));
            }
            coreInstance.configurationReaderSuperUser = null;

            try {
                coreInstance.dispatcher.close();
            } catch (Exception e) {
                Core.logger.fatal(DebugServices.dumpException(e, "Event Dispatcher - closing exception"));
            }
            coreInstance.dispatcher = null;

            // Clearing the instance lets initCore run afterwards in the same process.
            coreInstance = null;
        }
    }

    private void initSecuriryManager() {
        // Opens the static security manager with the user configuration path; init and
        // clearDatabase both call it after the user configuration has been loaded.
        com.intel.dcm.infrastructure.security.SecurityManager.initialize(userConfigFile);
    }

    public void registerEvents() {
        // Listens only for ConfigurationChangeEvent, registered through coreInstance rather than
        // this.
        coreInstance.getEventDispatcher().registerListener(ConfigurationChangeEvent.class, this);
    }

    // rebuilds the log configuration when a logging property changes
    @Override
    public void execute(Event event) {
        if (event instanceof ConfigurationChangeEvent) {
            ConfigurationChangeEvent cevent = (ConfigurationChangeEvent)event;
            // Only the three properties that initLogFile reads trigger a rebuild; a change to
            // ENABLE_COMMUNICATION_DUMP alone rebuilds nothing.
            if (cevent.getChangedProperties().contains(InternalProperty.APP_LOG_MAX_SIZE.toString()) ||
                cevent.getChangedProperties().contains(InternalProperty.APP_LOG_LEVEL.toString()) ||
                cevent.getChangedProperties().contains(InternalProperty.LOG_FILES_DIR.toString()) ) {
                    // initLogFile is synchronized on this, so a rebuild waits for any running init
                    // or close.
                    initLogFile();
            }
        } 
        
    }

    public boolean isVerifyCertHostname() {
        // Boolean.parseBoolean yields true only for true in any case; null or any other value
        // means false.
        return Boolean.parseBoolean(configurationReader.getProperty(null,
                InternalProperty.VERIFY_CERT_HOSTNAME.name(), true));
    }

}
