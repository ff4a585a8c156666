/*
 * Writes diagnostic dump files for exceptions and keeps their number bounded. dumpException builds
 * a one-line summary and calls createDumpFile. That method lazily runs init to locate
 * ./logs/AppDumpFiles and load existing .dump files into the shared dumpFiles set. createTempFile
 * then names and registers a new file, dumpState appends system properties and the log trace, and
 * purgeDumpFiles deletes the oldest files beyond the limit. All state is static, and every method
 * that touches it synchronizes on the class; close resets it so the next dump rescans the
 * directory.
 */
package com.intel.dcmcli.infrastructure;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeSet;

public class DebugServices {
    /**
     * Soft cap on kept dump files. It is not final, so code in this package can change it, and
     * createDumpFile reads it afresh on each call.
     */
    static int DUMP_FILES_MAX_NUMBER = 10000;
    private static final String DUMP_FILE_SUFFFIX = ".dump";
    final static String DUMP_FILES_DIRECTORY = "AppDumpFiles";

    /**
     * Directory last scanned by init; null before the first scan and after close.
     */
    static File dumpFileDir = null;

    /**
     * Orders files oldest first by modification time, so iteration in purgeDumpFiles meets the
     * oldest dumps first. A time that can't be read stays Long.MAX_VALUE and sorts last, while a
     * missing file reports 0 and sorts first. Equal times fall back to path comparison, so
     * distinct files never compare equal and the TreeSet keeps both.
     */
    static private class DumpFileComparator implements Comparator<File> {
        public int compare(File o1, File o2) {
            Long t1 = Long.MAX_VALUE;
            Long t2 = Long.MAX_VALUE;
            try {
                t1 = o1.lastModified();
            } catch (Exception e) {
            }
            try {
                t2 = o2.lastModified();
            } catch (Exception e) {
            }
            return t1 < t2 ? -1 : (t1.longValue() == t2.longValue() ? o1.compareTo(o2) : 1);
        }
    }

    // dump files
    final static TreeSet<File> dumpFiles = new TreeSet<File>(
            new DumpFileComparator());
    /**
     * True once init has scanned the directory; createDumpFile and purgeDumpFiles call init while
     * it is false.
     */
    static boolean inited = false;

    /**
     * Relative to the process working directory.
     */
    final static String logFileLocation = "." + File.separator + "logs";
    final static String messageWhenException = "exception occured";

    /**
     * Clearing the flag and the set makes the next dump rerun init and rebuild the list from disk;
     * files already written stay on disk.
     */
    static synchronized void close() {
        AppLogger.info("start to close debug service");
        inited = false;
        dumpFileDir = null;
        dumpFiles.clear();
        AppLogger.info("debug service closed");
    }

    /**
     * Rebuilds dumpFiles from the .dump files in dir. With the default limit of 10000, a directory
     * holding more than 30000 such files has them all deleted instead, and the set stays empty.
     * listFiles gives null when dir is missing or unreadable, which also leaves the set empty;
     * every other failure is swallowed.
     */
    private static synchronized void constructDumpFileList(final File dir,
            int maxDumpFiles) {
        try {
            dumpFiles.clear();
            final File[] fileList = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return (name != null && name.endsWith(DUMP_FILE_SUFFFIX));
                }
            });
            if (fileList != null) {
                if (fileList.length > maxDumpFiles * 3) {
                    // Too many dump files, remove them all.
                    AppLogger
                            .info("Too many dump files, removed them all. Total count: "
                                    + fileList.length);
                    for (File file : fileList) {
                        try {
                            file.delete();
                        } catch (Exception e) {
                        }
                    }
                } else {
                    for (File file : fileList) {
                        dumpFiles.add(file);
                    }
                }
            }
        } catch (Throwable e) {
        }

    }

    /**
     * Returns the path of the new dump file, or null when init fails or any step throws. That
     * includes a null name from createTempFile, which makes the PrintStream constructor throw.
     * Purging runs after the write, and since createTempFile already added the newest file, it is
     * the oldest ones that go.
     */
    protected static synchronized String createDumpFile(
            Throwable throwable, Object userMessage) {
        try {
            int maxDumpFiles = DUMP_FILES_MAX_NUMBER;
            if (!inited) {
                if (!init(maxDumpFiles)) {
                    return null;
                }
            }
            String dumpFile = createTempFile(DUMP_FILE_SUFFFIX);
            PrintStream ps = new PrintStream(dumpFile, "UTF-8");
            ps.println("=========== User Message ===========");
            ps.println(userMessage);
            ps.println("=========== Exception stack trace ===========");
            ps.println(throwable.getMessage());
            throwable.printStackTrace(ps);
            ps.println();
            dumpState(ps);
            ps.close();
            purgeDumpFiles(maxDumpFiles);
            return dumpFile;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds dir/host_threadIdHex_timeHex plus the suffix, e.g. thread id 26 with ".dump" gives
     * host_1a_ followed by the hex millisecond time and ".dump". A null suffix becomes ".tmp", and
     * a suffix with no dot gets one added. Needs init to have set dumpFileDir. createNewFile fails
     * when the name exists, as with two dumps from one thread in the same millisecond; then null
     * is returned and nothing is added to dumpFiles.
     */
    protected static synchronized String createTempFile(String suffix) throws IOException {
        StringBuilder sb = new StringBuilder(dumpFileDir.getAbsolutePath());
        sb.append(File.separator);
        sb.append(InetAddress.getLocalHost().getHostName());
        sb.append("_");
        sb.append(Long.toHexString(Thread.currentThread().getId()));
        sb.append("_");
        long time = new Date().getTime();
        sb.append(Long.toHexString(time));
        String realSuffix = (suffix != null) ? suffix : ".tmp";
        if (!realSuffix.contains(".")) {
            sb.append(".");
        }
        sb.append(realSuffix);
        String dumpFile = sb.toString();
        File file = new File(dumpFile);
        if (file.createNewFile()) {
            dumpFiles.add(file);
            return dumpFile;
        }
        return null;
    }

    static String dumpException(Throwable throwable) {
        return dumpException(throwable, null);
    }

    /**
     * Produces a one-line summary: the prefix, the throwable message, the user message if any and,
     * when a dump was written, its path. Line breaks become spaces and commas become semicolons,
     * so a message "x, y" split over two lines comes out as "x; y" on one line.
     */
    static String dumpException(Throwable throwable, Object userMessage) {
        StringBuilder sb = new StringBuilder(
                messageWhenException);
        sb.append(" - ");
        sb.append(throwable.getMessage());
        if (userMessage != null) {
            sb.append(" - user message: ");
            sb.append(userMessage);
        }
        String dumpFileLocation = createDumpFile(throwable, userMessage);
        if (dumpFileLocation != null) {
            sb.append(" - dump file location: ");
            sb.append(dumpFileLocation);
        }
        String msg = sb.toString();
        msg = msg.replaceAll("[\n\r]", " ");
        msg = msg.replace(',', ';');
        return msg;
    }

    /**
     * Writes every system property, then the log trace held by AppLogger, into the open dump
     * stream.
     */
    private static void dumpState(PrintStream ps) {
        ps.println("=========== Configuration ===========");
        Properties sysProps = System.getProperties();
        sysProps.list(ps);
        ps.println();
        ps.println("=========== Log trace ===========");
        AppLogger.dumpLogs(ps);
        ps.println();
    }

    /**
     * Points dumpFileDir at ./logs/AppDumpFiles, creating it if missing, and rescans it when not
     * yet initialised or when the directory differs from the last one. inited is set even if
     * mkdirs or the scan fails quietly, so false comes back only when an exception escapes the
     * File calls.
     */
    protected static synchronized boolean init(
            int maxDumpFiles) {
        try {
            File dir = new File(logFileLocation + File.separator
                    + DUMP_FILES_DIRECTORY);
            if (!dir.exists()) {
                dir.mkdirs();
                // A freshly created directory forces a rescan even if inited was already true.
                inited = false;
            }
            if (!inited || !dir.equals(dumpFileDir)) {
                inited = false;
                dumpFileDir = dir;
                constructDumpFileList(dir, maxDumpFiles);
            }
            inited = true;
        } catch (Exception e) {
        }
        return inited;
    }

    /**
     * Deletes the oldest files until at most maxDumpFiles remain; a file leaves the set even if
     * its delete fails.
     */
    synchronized static void purgeDumpFiles(int maxDumpFiles) {
        if (!inited) {
            if (!init(maxDumpFiles)) {
                return;
            }
        }
        // The notice is logged only for a large overshoot: with a limit of 10000 and 11500 tracked
        // files, it reports 1500 and the loop removes the 1500 oldest.
        int highNumber = maxDumpFiles + 1000;
        if (dumpFiles.size() >= highNumber) {
            AppLogger.info("Purging "
                    + (dumpFiles.size() - maxDumpFiles)
                    + " dump files, be patiant...");
        }

        Iterator<File> itor = dumpFiles.iterator();
        while (dumpFiles.size() > maxDumpFiles && itor.hasNext()) {
            File file = itor.next();
            itor.remove();
            try {
                file.delete();
            } catch (Exception e) {
            }
        }
    }

}
