/*
 * Keeps the stored text and converts it only on each read.
 */
package com.jalvono.admin.server;

/** One property value of a dictionary node, as stored. */
public class ADProperty
{
	private int m_id;
	private String m_value;

	public ADProperty(int id, String value)
	{
		m_id = id;
		m_value = value;
	}

	public int getID()
	{
		return m_id;
	}

	public String getRawValue()
	{
		return m_value;
	}

	public boolean getBooleanValue()
	{
		// Only "1" or "true" in any case is true; null gives false.
		return "1".equals(m_value) || "true".equalsIgnoreCase(m_value);
	}

	public int getIntValue()
	{
		return Integer.parseInt(m_value.trim());
	}
}
