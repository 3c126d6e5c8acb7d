package com.jalvono.common.client.value;

/** One cell: its attribute, its stored value (for list, user and status cells the ID) and its display text. */
public class VOCell implements java.io.Serializable
{
	private int m_attID;
	private String m_value;
	private String m_display;

	public VOCell(int attID, String value, String display)
	{
		m_attID = attID;
		m_value = value;
		m_display = display;
	}

	public int getAttID()
	{
		return m_attID;
	}

	/** The ID the cell holds (list value, user, status ...). */
	public int getID()
	{
		return Integer.parseInt(m_value.trim());
	}

	public String getValueString()
	{
		return m_value;
	}

	public String getDisplayString()
	{
		return m_display != null ? m_display : m_value;
	}

	public String toString()
	{
		return getDisplayString();
	}
}
