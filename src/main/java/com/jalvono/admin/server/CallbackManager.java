package com.jalvono.admin.server;

/** Holds the callbacks that start-up registers for the admin server. */
public class CallbackManager
{
	private static CMCallback s_cm;

	public static void registerCM(CMCallback cm)
	{
		s_cm = cm;
	}

	/** The registered PC server callback, or null before start-up registered one. */
	public static CMCallback getCMObject()
	{
		return s_cm;
	}
}
