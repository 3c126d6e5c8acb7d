package com.jalvono.util.asserts;

import com.jalvono.util.exception.CMDebugException;

/** Internal checks: a false assertion or an unwritten part is a CMDebugException. */
public class Asserts
{
	public static void asserts(boolean condition, String message)
	{
		if (!condition) {
			throw new CMDebugException(message);
		}
	}

	public static void todo(String message)
	{
		throw new CMDebugException(message);
	}
}
