package com.jalvono.util.sql;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The server's settings: a system property of the name if set, else agile.properties on the class path. */
public class AgileUtil
{
	private static Properties s_props;

	public static String getProperty(String name)
	{
		String value = System.getProperty(name);
		return value != null ? value : getSettings().getProperty(name);
	}

	private static synchronized Properties getSettings()
	{
		if (s_props == null) {
			Properties props = new Properties();
			InputStream in = AgileUtil.class.getResourceAsStream("/agile.properties");
			try {
				if (in != null) {
					props.load(in);
					in.close();
				}
			} catch (IOException e) {
				throw new IllegalStateException("agile.properties: " + e.getMessage());
			}
			s_props = props;
		}
		return s_props;
	}
}
