package com.jalvono.admin.client.remote;

/** An ID with its name (a list value, a class, a lifecycle phase); the type tells what kind of ID it is. */
public class IDName implements java.io.Serializable
{
	private int m_id;
	private String m_value;
	private int m_type;

	public IDName(String value)
	{
		this(0, value);
	}

	public IDName(int id, String value)
	{
		this(id, value, 0);
	}

	public IDName(int id, String value, int type)
	{
		m_id = id;
		m_value = value;
		m_type = type;
	}

	public int getID()
	{
		return m_id;
	}

	public String getValue()
	{
		return m_value;
	}

	public int getType()
	{
		return m_type;
	}

	/** Two IDNames are equal when their names are: a name looks its entry up in a map. */
	public boolean equals(Object o)
	{
		return o instanceof IDName && String.valueOf(m_value).equals(String.valueOf(((IDName) o).m_value));
	}

	public int hashCode()
	{
		return String.valueOf(m_value).hashCode();
	}

	public String toString()
	{
		return m_id + ":" + m_value;
	}
}
