package com.jalvono.pc.cmserver.util;

/** The PC server's helpers for util code (registered with UtilReflectionManager at start-up). */
public class CMUtilReflection
{
	private static final CMUtilReflection s_instance = new CMUtilReflection();

	public static CMUtilReflection getInstance()
	{
		return s_instance;
	}
}
