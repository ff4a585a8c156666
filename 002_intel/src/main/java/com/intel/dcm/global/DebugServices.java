/*
 * Writes exception reports to dump files in a DumpFiles directory under the configured log
 * directory, keeps their number bounded, and echoes debug text to stdout only when DCM_DEBUG_STATE
 * is set to something other than "0". dumpException builds a one-line message and calls
 * createDumpFile. That method runs init on first use to find the directory and load existing dump
 * files into dumpFiles. createTempFile then makes the file, which is filled and closed before
 * purgeDumpFiles deletes the oldest extras. inited, dumpFileDir and dumpFiles are shared static
 * state, guarded by the class lock of the synchronized methods.
 */
package com.intel.dcm.global;

import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;

public class DebugServices {
	private final static String DUMP_FILE_SUFFFIX = ".dump";
	protected final static String DUMP_FILES_DIRECTORY = "DumpFiles";
	final static String DEBUG_STATE_ENV_VAR = "DCM_DEBUG_STATE";
	final static String messageWhenException = "exception occured";
	static boolean inited = false;
	static File dumpFileDir = null;
	/**
	 * Holds every tracked dump file, oldest first, so purging can take from the front of the
	 * iteration.
	 */
	final static TreeSet<File> dumpFiles = new TreeSet<File>(new DumpFileComparator());

	/**
	 * Orders by lastModified and breaks ties by path, so two files with the same timestamp stay
	 * distinct entries in the TreeSet. If lastModified throws, that file sorts last through
	 * Long.MAX_VALUE.
	 */
	private static class DumpFileComparator implements Comparator<File> {
		@Override
		public int compare(File o1, File o2) {
			Long t1 = Long.MAX_VALUE;
			Long t2 = Long.MAX_VALUE;
			try {
				t1 = o1.lastModified();
			} catch (Exception ignored) {
			}
			try {
				t2 = o2.lastModified();
			} catch (Exception ignored) {
			}
			// For example, times 100 and 200 give -1; two files both at 100 fall back to
			// File.compareTo on their paths.
			return (t1 < t2) ? -1 : ((t1.longValue() == t2.longValue()) ? o1.compareTo(o2) : 1);
		}
	}

	/**
	 * Resolves the dump directory from LOG_FILES_DIR and rescans it only when it is not yet inited
	 * or the directory has changed. Exceptions are swallowed and the current inited value is
	 * returned, which is false if the failure came after the rescan began.
	 */
	protected static synchronized boolean init(int maxDumpFiles) {
		try {
			final String logFileLocation = Core.getInstance().getConfigurationReader()
					.getProperty(null, InternalProperty.LOG_FILES_DIR.toString(), true);
			final File dir = new File(logFileLocation + File.separator + DUMP_FILES_DIRECTORY);
			if (!dir.exists()) {
				dir.mkdirs();
				// A directory that did not exist has nothing tracked yet, so a rescan is forced.
				inited = false;
			}
			if (!inited || !dir.equals(dumpFileDir)) {
				inited = false;
				dumpFileDir = dir;
				constructDumpFileList(dir, maxDumpFiles);
			}
			inited = true;
		} catch (Exception ignored) {
		}
		return inited;
	}

	/**
	 * Resets all shared state, so the next dump call runs init again and rescans the directory.
	 */
	public static synchronized void close() {
		GlobalLogger.logger.info("start to close debug service");
		inited = false;
		dumpFileDir = null;
		dumpFiles.clear();
		GlobalLogger.logger.info("debug service closed");
	}

	/**
	 * Console output here and in the other print methods is skipped when the variable is unset or
	 * exactly "0"; any other value enables it.
	 */
	public static void printException(Exception exception) {
		String value = System.getenv(DEBUG_STATE_ENV_VAR);
		if (value == null || value.equals("0")) {
			return;
		}

		exception.printStackTrace();
	}

	public static void printException(String message, Exception exception) {
		String value = System.getenv(DEBUG_STATE_ENV_VAR);
		if (value == null || value.equals("0")) {
			return;
		}

		System.out.println(message + " ");
		DebugServices.printException(exception);
		System.out.println();
	}

	public static void print(String message) {
		String value = System.getenv(DEBUG_STATE_ENV_VAR);
		if (value == null || value.equals("0")) {
			return;
		}
		System.out.println(message);
		System.out.println();
	}

	public static String getMessageWhenExceptionInThread() {
		return messageWhenException;
	}

	/**
	 * The error is always logged, whatever the environment variable says; only the stdout copy is
	 * gated.
	 */
	public static void printWhenExceptionInThread(Throwable throwable) {
		GlobalLogger.logger.error(messageWhenException, throwable);

		String value = System.getenv(DEBUG_STATE_ENV_VAR);
		if (value == null || value.equals("0")) {
			return;
		}
		System.out.println(messageWhenException);
		throwable.printStackTrace();
		System.out.println();
	}

	public static String dumpException(Throwable throwable) {
		return dumpException(throwable, null);
	}

	/**
	 * Example result: the prefix, then " - boom - user message: x - dump file location: <path>". A
	 * null exception message appends "null". Line breaks become spaces and commas become
	 * semicolons, so the text stays one comma-free line.
	 */
	public static String dumpException(Throwable throwable, String userMessage) {
		final StringBuilder sb = new StringBuilder(messageWhenException);
		sb.append(" - ");
		sb.append(throwable.getMessage());
		if (userMessage != null) {
			sb.append(" - user message: ");
			sb.append(userMessage);
		}
		final String dumpFileLocation = createDumpFile(throwable, userMessage);
		if (dumpFileLocation != null) {
			sb.append(" - dump file location: ");
			sb.append(dumpFileLocation);
		}

		String msg = sb.toString();
		// Make sure single line and comma is escaped
		msg = msg.replaceAll("[\n\r]", " ").replace(',', ';');
		DebugServices.print(msg);
		return msg;
	}

	/**
	 * Returns the new file's path, or null when init, file creation or any other step fails, for
	 * example a non-numeric DUMP_FILES_MAX_NUMBER.
	 */
	protected synchronized static String createDumpFile(Throwable throwable, String userMessage) {
		try {
			int maxDumpFiles = Integer.parseInt(Core.getInstance().getConfigurationReader()
					.getProperty(null, InternalProperty.DUMP_FILES_MAX_NUMBER.toString(), true));
			if (!inited && !init(maxDumpFiles)) {
				return null;
			}

			String dumpFile = createTempFile(DUMP_FILE_SUFFFIX);
			if (dumpFile == null) {
				return null;
			}

			PrintStream ps = new PrintStream(dumpFile);
			ps.println("=========== User Message ===========");
			ps.println(userMessage);

			ps.println("=========== Exception stack trace ===========");
			ps.println(throwable.getMessage());
			throwable.printStackTrace(ps);
			ps.println();

			Core.getInstance().dumpState(ps);
			ps.close();

			// Runs after createTempFile has added the new file, so the count includes it.
			purgeDumpFiles(maxDumpFiles);
			return dumpFile;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Rebuilds dumpFiles from the *.dump files in dir. With max 10, 31 files are all deleted and
	 * none are tracked, while 30 files are all tracked for the next purge to trim.
	 */
	private synchronized static void constructDumpFileList(File dir, int maxDumpFiles) {
		try {
			dumpFiles.clear();

			File[] fileList = dir.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					return name != null && name.endsWith(DUMP_FILE_SUFFFIX);
				}
			});
			if (fileList != null) {
				if (fileList.length > maxDumpFiles * 3) {
					// Too many dump files already, delete them all.
					GlobalLogger.logger.info("Too many dump files, removed them all. Total count: " + fileList.length);
					for (File file : fileList) {
						try {
							file.delete();
						} catch (Exception ignored) {
						}
					}
				} else {
					for (File file : fileList) {
						dumpFiles.add(file);
					}
				}
			}
		} catch (Throwable ignored) {
		}
	}

	/**
	 * Walks the set from the oldest file and removes entries until at most maxDumpFiles remain.
	 * With max 10 and 13 files, the three oldest go. An entry leaves the set even if its delete
	 * fails.
	 */
	public synchronized static void purgeDumpFiles(int maxDumpFiles) {
		if (!inited && !init(maxDumpFiles)) {
			return;
		}

		int highNumber = maxDumpFiles + 1000;
		if (dumpFiles.size() >= highNumber) {
			// Far too many dump files, log it.
			GlobalLogger.logger.info("Purging " + (dumpFiles.size() - maxDumpFiles) + " dump files, be patiant...");
		}

		Iterator<File> itor = dumpFiles.iterator();
		while (dumpFiles.size() > maxDumpFiles && itor.hasNext()) {
			File file = itor.next();
			itor.remove();
			try {
				file.delete();
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * Builds dir/host_threadIdHex_timeHex plus the suffix. A null suffix becomes ".tmp", and
	 * "dump" becomes ".dump". Returns null if the name already exists, such as the same thread
	 * twice in one millisecond. Needs dumpFileDir set by init first.
	 */
	protected synchronized static String createTempFile(String suffix)
			throws IOException {
		// Name is built from host name, thread id and current time
		final StringBuilder sb = new StringBuilder(dumpFileDir.getAbsolutePath());
		sb.append(File.separator);
		sb.append(InetAddress.getLocalHost().getHostName());
		sb.append("_");
		sb.append(Long.toHexString(Thread.currentThread().getId()));
		sb.append("_");
		long time = new Date().getTime();
		sb.append(Long.toHexString(time));
		String realSuffix = suffix != null ? suffix : ".tmp";
		if(realSuffix.indexOf(".") == -1) {
			sb.append(".");
		}
		sb.append(realSuffix);
		String dumpFile = sb.toString();
		File file = new File(dumpFile);
		if (file.createNewFile()) {
			dumpFiles.add(file);
			return dumpFile;
		} else {
			return null;
		}
	}
}
