/*
 * Logs heap use in kilobytes each minute from one daemon thread that getInstance creates once;
 * callers must start it, and an interrupt ends the loop.
 */
package com.jalvono.pc.cmserver.base;

import org.apache.log4j.Logger;

/** Logs the server's memory use once a minute (started only when LOG is at info). */
public class MemoryMonitorThread extends Thread
{
	public static final Logger LOG = Logger.getLogger(MemoryMonitorThread.class);
	private static final long INTERVAL = 60000;
	private static MemoryMonitorThread s_instance;

	private MemoryMonitorThread()
	{
		super("MemoryMonitor");
		setDaemon(true);
	}

	public static synchronized MemoryMonitorThread getInstance()
	{
		if (s_instance == null) {
			s_instance = new MemoryMonitorThread();
		}
		return s_instance;
	}

	public void run()
	{
		Runtime runtime = Runtime.getRuntime();
		try {
			while (true) {
				// Used heap is total minus free: 512 MB total with 200 MB free logs 319488 KB of
				// 524288 KB.
				LOG.info("Memory used " + (runtime.totalMemory() - runtime.freeMemory()) / 1024 + " KB of "
						+ runtime.totalMemory() / 1024 + " KB (max " + runtime.maxMemory() / 1024 + " KB)");
				sleep(INTERVAL);
			}
		} catch (InterruptedException e) {
			LOG.info("Memory monitor stopped");
		}
	}
}
