package com.intel.dcmcli.infrastructure;

import com.intel.dcmcli.configuration.Configuration;
import com.intel.dcmcli.configuration.InternalProperty;
import com.intel.dcmcli.exception.ConsoleConfigException;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.server.UID;

import org.apache.log4j.Appender;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.MDC;
import org.apache.log4j.PatternLayout;

/**
 * this Logger is used to do logging in application level. <br>
 * all the additional log information will be contained for smoothing out issue debug
 */
public class AppLogger {


	/**
	 * common logger information
	 */
	final private static String APP_LOGGER_NAME = AppLogger.class.getName();
	/**
	 * log4j returns the same Logger for the same name, so appenders added here stay attached
	 * across later calls.
	 */
	private static final Logger APP_LOGGER = Logger.getLogger(APP_LOGGER_NAME);
	final private static String APP_LOG_APPENDER_FILE = "consoleAppLogFile";
	final private static String APP_LOG_APPENDER_CONSOLE = "consoleAppConsole";
	final private static String APP_LOG_APPENDER_CYCLIC = "consoleAppCyclic";

	private static CyclicAppender  cyclicAppender;
	private static FilteredRollingFileAppender  fileAppender;
	private static ConsoleAppender consoleAppender;

	/**
	 * Comma-separated fields; machine and jvm come from the MDC entries set in initMdc.
	 */
	private final static String LOG_PATTERN_LAYOUT = 
			new StringBuilder().append("%X{machine}").append(",").append("%X{jvm}").append(",")
			.append("[%t]").append(",").append("%C{2}").append(",").append("%M").append(",")
			.append("%d{yyyy-MM-dd,HH:mm:ss.SSS,zzz}").append(",")
			.append("%p").append(",").append("%m%n").toString();

	/**
	 * Log file configuration 
	 */
	private final static String LOG_FILE_NAME = ".." + File.separator + "logs" +File.separator + "app.log";
	private final static int LOG_FILE_BACKUP_NUMBER = 2;

	/**
	 * Configuration of whether enable log to console / output stream.
	 * Console logging is disabled.
	 */
	private final static boolean ENABLE_CONSOLE_LOG = false;

	static{
		// Order matters: the MDC is filled before any appender exists, so every line carries
		// machine and jvm. A non-numeric max size in the configuration makes class initialization
		// fail.
		APP_LOGGER.setLevel(Level.TRACE);
		// Drops appenders attached to this logger by outside configuration, so only the ones added
		// below write app logs.
		APP_LOGGER.removeAllAppenders();
		initMdc();
		//add the file appender if it doesn't exist.
		initFileAppender();
		initCyclicAppender();

		initConsoleAppender();
		APP_LOGGER.trace("App logger started");
	}

	/**
	 * add jvm and machine in the MDC
	 */
	private static void initMdc(){
		// log4j MDC values are per thread, so these are set only where none exist yet.
		if(MDC.get("machine") == null) {
			InetAddress address;
			// Used when the local host name cannot be resolved.
			String machine = "default";
			try {
				address = InetAddress.getLocalHost();
				machine = address.getHostName();
			} catch (UnknownHostException e) {
				// ignore
			}
			MDC.put("machine", machine);
		}
		if(MDC.get("jvm") == null) {
			// A fresh UID tells apart lines from different JVMs on the same machine.
			UID uid = new UID();
			MDC.put("jvm", uid.toString());
		}
	}

	public static void debug(Object msg){
		// Passing this class name as the caller boundary makes %C and %M show the code that called
		// AppLogger, not AppLogger itself.
		APP_LOGGER.log(APP_LOGGER_NAME, Level.DEBUG, msg, null);
	}

	public static void error(Object msg)
	{
		APP_LOGGER.log(APP_LOGGER_NAME, Level.ERROR, msg, null);
	}

	public static void error(Object msg, Throwable t)
	{
		APP_LOGGER.log(APP_LOGGER_NAME, Level.ERROR, DebugServices.dumpException(t,msg), null);
	}

	public static void info(Object msg)
	{
		APP_LOGGER.log(APP_LOGGER_NAME, Level.INFO, msg, null);
	}

	private static void initFileAppender(){
		//file appender.
		long logFileMaxSize = Long.parseLong(Configuration.getProperty(InternalProperty.APP_LOG_MAX_SIZE.name()));
		//change the unit from 'M' to 'byte'. 
		//also, make the total size needed to divided by 3, to make sure that 
		//valid max size will be reserved.
		logFileMaxSize = logFileMaxSize * 1024 * 1024 /3;
		String logLevel = Configuration.getProperty(InternalProperty.APP_LOG_LEVEL.name());
		// An unrecognised or missing level falls back to INFO.
		Level fileAppenderThreshold = Level.toLevel(logLevel, Level.INFO);
		// Reusing the named appender lets setLogLevel and setLogFileSize reconfigure it without
		// adding a duplicate.
		Appender appender = APP_LOGGER.getAppender(APP_LOG_APPENDER_FILE);
		if(appender == null){
			appender = new FilteredRollingFileAppender();
			appender.setLayout(new PatternLayout(LOG_PATTERN_LAYOUT));
			appender.setName(APP_LOG_APPENDER_FILE);
			APP_LOGGER.addAppender(appender);
		}
		// An appender of another type under this name is left untouched and fileAppender keeps its
		// old value.
		if(appender instanceof FilteredRollingFileAppender){
			fileAppender = (FilteredRollingFileAppender)appender;
			fileAppender.setThreshold(fileAppenderThreshold);
			// The path is relative to the working directory.
			fileAppender.setFile(LOG_FILE_NAME);
			fileAppender.setMaxBackupIndex(LOG_FILE_BACKUP_NUMBER);
			fileAppender.setMaximumFileSize(logFileMaxSize);
			fileAppender.setEncoding("UTF-8");
			// Must come after the setters so the new file, size and threshold take effect.
			fileAppender.activateOptions();
		}
	}

	private static void initConsoleAppender(){
		// console logging is disabled, nothing to set up
	}

	private static void initCyclicAppender() {
		Appender appender = APP_LOGGER.getAppender(APP_LOG_APPENDER_CYCLIC);		
		if (appender == null) {			
			appender = new CyclicAppender();			
			appender.setLayout(new PatternLayout(LOG_PATTERN_LAYOUT));			
			appender.setName(APP_LOG_APPENDER_CYCLIC);			
			APP_LOGGER.addAppender(appender);
		}
		if (appender instanceof CyclicAppender) {			
			cyclicAppender = (CyclicAppender)appender;			
			cyclicAppender.activateOptions();
		}	
	}

	public static void trace(Object msg)
	{
		APP_LOGGER.log(APP_LOGGER_NAME, Level.TRACE, msg, null);
	}

	public static void warn(Object msg)
	{
		APP_LOGGER.log(APP_LOGGER_NAME, Level.WARN, msg, null);
	}

	public static void warn(Object msg, Throwable t)
	{
		APP_LOGGER.log(APP_LOGGER_NAME, Level.WARN, DebugServices.dumpException(t, msg), null);
	}

	private AppLogger() {
		;
	}

	/**
	 * dump the logs in cyclic appender
	 * @param ps 
	 */
	static synchronized void dumpLogs(PrintStream ps) {
		// Null when no CyclicAppender has been registered; nothing is written then.
		if (cyclicAppender != null)
			cyclicAppender.dumpBuffer(ps);
	}

	/**
	 * log the stack trace of the current thread only
	 */
	public static void logStackTrace(Object msg){
		// Errors are swallowed so logging a trace never throws into the caller.
		try{
			StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
			StringBuilder sb = new StringBuilder();
			if (msg != null){
				sb.append(msg.toString());
			}
			// Starts at 2 to skip the frames of Thread.getStackTrace and this method, so the trace
			// begins at the caller.
			for (int i=2; i < stackTraces.length ; ++i){
				sb.append("\n\t").append(stackTraces[i].toString());
			}
			info(sb.toString());			
		}catch(Exception e){
			// do nothing
		}
	}

	/**
	 * Set App Log Level and write into config file
	 * @param level
	 * @throws ConsoleConfigException
	 * @throws IOException
	 */
	public static void setLogLevel(String level) throws ConsoleConfigException, IOException {
		// The level is persisted first, then the file appender is rebuilt from configuration, so
		// it applies without a restart.
		Configuration.setProperty(InternalProperty.APP_LOG_LEVEL.name(), level);
		initFileAppender();
	}

	/**
	 * Set App Max size of log file and write into config file
	 * @param size
	 * @throws ConsoleConfigException
	 * @throws IOException
	 */
	public static void setLogFileSize(int size) throws ConsoleConfigException, IOException {
		// Size is in megabytes; the per-file limit is derived from it in initFileAppender.
		Configuration.setProperty(InternalProperty.APP_LOG_MAX_SIZE.name(), String.valueOf(size));
		initFileAppender();
	}
}
