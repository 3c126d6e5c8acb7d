package com.jalvono.util;

/**
 * Session IDs of sign-ins. A name that carries its session is the user name, '#' and the session ID.
 */
public class SessionGenerator
{
	public static final String SEPARATOR = "#";

	private static long s_lastID = System.currentTimeMillis();

	public static synchronized String generateSessionID()
	{
		return String.valueOf(++s_lastID);
	}

	/** The user part of a name (the whole name when it carries no session). */
	public static String parseUserName(String name)
	{
		int pos = name.indexOf(SEPARATOR);
		return pos == -1 ? name : name.substring(0, pos);
	}

	/** The session part of a name, or null when it carries none. */
	public static String parseSessionID(String name)
	{
		int pos = name.indexOf(SEPARATOR);
		return pos == -1 ? null : name.substring(pos + 1);
	}
}
