package com.jalvono.util.delegate;

import com.jalvono.pc.cmserver.util.CMUtilReflection;

/** Holds the PC server's helpers that util code reaches without depending on the PC server. */
public class UtilReflectionManager
{
	private static CMUtilReflection s_reflection;

	public static void registerUtilReflection(CMUtilReflection reflection)
	{
		s_reflection = reflection;
	}
}
