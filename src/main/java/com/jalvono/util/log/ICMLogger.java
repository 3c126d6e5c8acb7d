package com.jalvono.util.log;

/** A logger of the server. */
public interface ICMLogger
{
	boolean isDebugEnabled();

	void debug(String message);

	void error(String message);
}
