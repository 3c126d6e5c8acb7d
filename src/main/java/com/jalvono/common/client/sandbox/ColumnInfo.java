package com.jalvono.common.client.sandbox;

import com.jalvono.util.IntArray;

/** The columns of a table (attribute IDs in order), its title and, when asked for, which columns can be edited. */
public class ColumnInfo implements java.io.Serializable
{
	private IntArray m_attIDs;
	private String m_tableName;
	private boolean[] m_editable;

	public ColumnInfo(IntArray attIDs)
	{
		m_attIDs = attIDs;
	}

	public IntArray getAttIDs()
	{
		return m_attIDs;
	}

	public String getTableName()
	{
		return m_tableName;
	}

	public void setTableName(String name)
	{
		m_tableName = name;
	}

	/** Per column whether the user may edit it; null until the edit information is built. */
	public boolean[] getEditable()
	{
		return m_editable;
	}

	public void setEditable(boolean[] editable)
	{
		m_editable = editable;
	}
}
