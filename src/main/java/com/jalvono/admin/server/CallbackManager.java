package com.jalvono.admin.server;

import com.jalvono.sourcing.util.SourcingLibrary;

/** Holds the callbacks that start-up registers for the admin server. */
public class CallbackManager
{
	private static CMCallback s_cm;
	private static SourcingLibrary s_sourcing;
	private static CustomizationInterface s_customization;

	public static void registerCM(CMCallback cm)
	{
		s_cm = cm;
	}

	/** The registered PC server callback, or null before start-up registered one. */
	public static CMCallback getCMObject()
	{
		return s_cm;
	}

	public static void registerSourcing(SourcingLibrary sourcing)
	{
		s_sourcing = sourcing;
	}

	public static void registerCustomization(CustomizationInterface customization)
	{
		s_customization = customization;
	}
}
