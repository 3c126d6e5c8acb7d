/*
 * Wraps a log4j Logger of the given name in an ICMLogger, passing the debug check and each debug
 * and error message straight through.
 */
package com.jalvono.util.log;

import org.apache.log4j.Logger;

/** Makes the server's loggers, backed by log4j. */
public class CMLogFactory
{
	public static ICMLogger getLogger(String name)
	{
		final Logger logger = Logger.getLogger(name);
		return new ICMLogger() {
			public boolean isDebugEnabled()
			{
				return logger.isDebugEnabled();
			}

			public void debug(String message)
			{
				logger.debug(message);
			}

			public void error(String message)
			{
				logger.error(message);
			}
		};
	}
}
