/*
 * Log4j rolling file appender that recreates its log file before writing an event whenever the
 * file has vanished from disk.
 */
package com.intel.dcmcli.infrastructure;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Layout;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.spi.LoggingEvent;

public class FilteredRollingFileAppender extends RollingFileAppender {
    
    public FilteredRollingFileAppender(Layout layout, String filename)
            throws IOException {
        super(layout, filename);
    }
    
    public FilteredRollingFileAppender() {
        super();
    }
    
    /**
     * rollOver closes the current file and reopens the configured name, so an event logged after
     * the file was deleted goes into a new file instead of through the old handle.
     */
    public void append(LoggingEvent event) {
        String logFileName = getFile();
        File f = new File(logFileName);
        if (!f.exists()) {
            super.rollOver();
        }
        super.append(event);
    }
}
