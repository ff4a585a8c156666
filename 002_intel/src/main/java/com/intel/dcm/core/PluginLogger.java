/*
 * Static logging facade over two Log4j 2 loggers. One is named after this class and serves the
 * trace-to-error methods. The other, named "CommDump", records command/response pairs. The static
 * initializer sets the name, creates both loggers and caches the line separator, in that order.
 * Each call passes this class's name to logIfEnabled as the fully qualified caller class, which
 * Log4j uses to locate the real caller. Each call also skips the message when its level is
 * disabled.
 */
package com.intel.dcm.core;

import com.intel.dcm.global.DebugServices;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.spi.AbstractLogger;
import org.apache.logging.log4j.spi.ExtendedLoggerWrapper;

/**
 * PluginLogger is a wrapper around Log4j logging.
 */

public class PluginLogger
{ 
    
    /**
     * Subclassing ExtendedLoggerWrapper makes the wrapper's logIfEnabled, which takes a caller
     * class name, available here.
     */
    private static class WrapperedPluginLogger extends ExtendedLoggerWrapper {

        private static final long serialVersionUID = 2432804747990159L;
        
            private WrapperedPluginLogger(Logger logger) {
                // The cast requires LogManager to return an AbstractLogger; otherwise it fails,
                // and because it runs in class initialization, the whole class fails to load.
                super( (AbstractLogger) logger, logger.getName(), logger.getMessageFactory());
            }
            
            public static WrapperedPluginLogger create( String name ) {
                Logger log4jLogger = LogManager.getLogger( name );
                return new WrapperedPluginLogger( log4jLogger );
            }
    
    }
    
    /**
     * The name of Plugin Logger
     */
    private final static String PLUGIN_LOGGER_NAME;
    /**
     * Logger reference that is wrapped around new generation Log4j 2.x's Logger
     */
    private static ExtendedLoggerWrapper logger;

    private static ExtendedLoggerWrapper commDumpLogger;
    
    private static String separator;
    
    static {
        PLUGIN_LOGGER_NAME = PluginLogger.class.getName();
        
        // The name must be assigned before this call, because create uses it.
        initLogger();
        
        initCommDumpLogger();
        
        // The separator is cached once for commDump.
        separator = System.getProperty("line.separator");
    } 
    
    
    /**
     * Initialization was decoupled from static{..} block and enclosed into a separate  {@code initLogger()} method, so
     * it can be called again from the code.
     */
    public static void initLogger() {
        // Calling this again replaces the shared reference with a new wrapper obtained from
        // LogManager.
        logger = WrapperedPluginLogger.create( PLUGIN_LOGGER_NAME );
    }

    public static void initCommDumpLogger() {
        commDumpLogger = WrapperedPluginLogger.create( "CommDump" );
    }
    
    
    public static void trace (Object msg){  
        logger.logIfEnabled( PLUGIN_LOGGER_NAME, Level.TRACE, null,  msg, null );
    } 

    public static void debug (Object msg){
        logger.logIfEnabled( PLUGIN_LOGGER_NAME, Level.DEBUG, null,  msg, null );
    }

    public static void info (Object msg){
        logger.logIfEnabled( PLUGIN_LOGGER_NAME, Level.INFO, null,  msg, null );
    }
    
    public static void warn (Object msg){
        logger.logIfEnabled( PLUGIN_LOGGER_NAME, Level.WARN, null,  msg, null );
    }
    
    public static void error (Object msg){  
        logger.logIfEnabled( PLUGIN_LOGGER_NAME, Level.ERROR, null,  msg, null );
    }


    public static void trace (Object msg, Throwable t){  
        logger.logIfEnabled( PLUGIN_LOGGER_NAME, Level.TRACE, null,  msg, t );
    }

    public static void debug (Object msg, Throwable t){
        logger.logIfEnabled( PLUGIN_LOGGER_NAME, Level.DEBUG, null,  msg, t );
    }

    public static void info (Object msg, Throwable t){
        logger.logIfEnabled( PLUGIN_LOGGER_NAME, Level.INFO, null,  msg, t );
    }

    public static void warn (Object msg, Throwable t){
        logger.logIfEnabled( PLUGIN_LOGGER_NAME, Level.WARN, null,  msg, t );
    }

    /**
     * Logs at ERROR the text that DebugServices builds from the throwable.
     */
    public static void dumpException( Throwable t ) {
        error( DebugServices.dumpException( t) );
    }
    
    public static void dumpException( Throwable t, String userMessage ) {
        error( DebugServices.dumpException( t, userMessage) );
    }
    
    
    public static void error (Object msg, Throwable t){ 
        logger.logIfEnabled( PLUGIN_LOGGER_NAME, Level.ERROR, null,  msg, t );
    }

    public static void commDump( Object command, Object response ) {
        // Separators put the command and the response each on its own line. The Throwable cast
        // selects the overload with a throwable instead of one taking message parameters.
        commDumpLogger.logIfEnabled( PLUGIN_LOGGER_NAME, Level.INFO, null,  separator + command + separator + response, (Throwable) null );

    }

    
    /**
     * Getter for the logger's name
     * @return logger's name
     */
    protected static String getLoggerName () {
    	// The same name is both the main logger's name and the caller class passed on every call.
    	return PLUGIN_LOGGER_NAME;  
    }

    
}
