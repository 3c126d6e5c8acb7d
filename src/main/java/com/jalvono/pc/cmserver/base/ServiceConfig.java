package com.jalvono.pc.cmserver.base;

import com.jalvono.util.sql.AgileUtil;

/** The server's configuration from the settings: app.server.id and discovery.privilege. */
public class ServiceConfig
{
	private static int s_appServerID;
	private static boolean s_discPriv;

	public static void init()
	{
		s_appServerID = Integer.parseInt(AgileUtil.getProperty("app.server.id"));
		s_discPriv = Boolean.valueOf(AgileUtil.getProperty("discovery.privilege")).booleanValue();
	}

	/** The ID of this server (its node in the cluster's admin dictionary). */
	public static int getAppServerID()
	{
		return s_appServerID;
	}

	/** True when reading an object needs the discovery privilege. */
	public static boolean getDiscPrivSetting()
	{
		return s_discPriv;
	}
}
