package com.jalvono.util;

import com.jalvono.util.sql.AgileUtil;

/** Tells which database the server runs on, from the setting db.url. */
public class CMDataSourceManager
{
	public static boolean isUsingOracle()
	{
		return String.valueOf(AgileUtil.getProperty("db.url")).startsWith("jdbc:oracle:");
	}
}
