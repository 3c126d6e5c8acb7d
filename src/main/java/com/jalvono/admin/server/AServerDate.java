package com.jalvono.admin.server;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Dates as the server writes them. */
public class AServerDate
{
	public static String formatCurrentDate()
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
