package com.intel.dcm.global;

import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;

import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Started at the end of Core's init and stopped by Core.close. Once a minute it asks the JVM for
 * deadlocked threads; when it finds some (a set not reported yet) it writes a dump of all
 * threads into the dump folder of DebugServices and logs the file's name.
 */
public class ThreadDumper {
	private static final long CHECK_PERIOD_MS = 60 * 1000;
	private static final String DUMP_FILE_SUFFIX = ".dump";

	private static Timer timer;
	private static long[] reported;

	public static synchronized void init() {
		if (timer != null) {
			return;
		}
		timer = new Timer("DCM-Thread-Dumper", true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				check();
			}
		}, CHECK_PERIOD_MS, CHECK_PERIOD_MS);
	}

	public static synchronized void close() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		reported = null;
	}

	static void check() {
		try {
			ThreadMXBean bean = ManagementFactory.getThreadMXBean();
			long[] ids = bean.findDeadlockedThreads();
			if (ids == null) {
				reported = null;
				return;
			}
			Arrays.sort(ids);
			if (Arrays.equals(ids, reported)) {
				return;
			}
			reported = ids;
			GlobalLogger.logger.error("Deadlocked threads found, thread dump: "
					+ writeDump(bean.dumpAllThreads(true, true)));
		} catch (Exception e) {
			GlobalLogger.logger.error(DebugServices.dumpException(e, "thread dump failed"));
		}
	}

	/**
	 * Returns the dump file's path, or null when the dump folder is not available.
	 */
	private static String writeDump(ThreadInfo[] threads) throws Exception {
		int maxDumpFiles = Integer.parseInt(Core.getInstance().getConfigurationReader()
				.getProperty(null, InternalProperty.DUMP_FILES_MAX_NUMBER.toString(), true));
		String dumpFile;
		synchronized (DebugServices.class) {
			if (!DebugServices.inited && !DebugServices.init(maxDumpFiles)) {
				return null;
			}
			dumpFile = DebugServices.createTempFile(DUMP_FILE_SUFFIX);
		}
		if (dumpFile == null) {
			return null;
		}
		PrintStream ps = new PrintStream(dumpFile);
		try {
			ps.println("=========== Thread dump ===========");
			for (ThreadInfo info : threads) {
				ps.print("\"" + info.getThreadName() + "\" id=" + info.getThreadId() + " " + info.getThreadState());
				if (info.getLockName() != null) {
					ps.print(" on " + info.getLockName() + " owned by \"" + info.getLockOwnerName() + "\"");
				}
				ps.println();
				for (StackTraceElement element : info.getStackTrace()) {
					ps.println("\tat " + element);
				}
				ps.println();
			}
		} finally {
			ps.close();
		}
		DebugServices.purgeDumpFiles(maxDumpFiles);
		return dumpFile;
	}
}
