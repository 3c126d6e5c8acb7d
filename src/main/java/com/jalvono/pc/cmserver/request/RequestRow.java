package com.jalvono.pc.cmserver.request;

import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;

/** A request on one row of a table: the process (PID) it runs for, the row and the attribute values to write. */
public class RequestRow implements java.io.Serializable
{
	private int m_pid;
	private int m_tableID;
	private CMWarning m_warning;
	private int m_rowID;
	private int[] m_attIDs = new int[0];
	private String[] m_values = new String[0];
	private CMObjectID m_changeID;
	private CMObjectID m_siteID;
	private boolean m_skipModifyPrivCheck;
	private int m_createUser;

	public RequestRow()
	{
	}

	public RequestRow(int tableID, CMWarning warning, int rowID, int[] attIDs, String[] values)
	{
		this(tableID, warning, rowID, attIDs, values, null, null);
	}

	public RequestRow(int tableID, CMWarning warning, int rowID, CMObjectID changeID, CMObjectID siteID)
	{
		this(tableID, warning, rowID, new int[0], new String[0], changeID, siteID);
	}

	public RequestRow(int tableID, CMWarning warning, int rowID, int[] attIDs, String[] values, CMObjectID changeID,
			CMObjectID siteID)
	{
		m_tableID = tableID;
		m_warning = warning;
		m_rowID = rowID;
		m_attIDs = attIDs;
		m_values = values;
		m_changeID = changeID;
		m_siteID = siteID;
	}

	public int getPID()
	{
		return m_pid;
	}

	public void setPID(int pid)
	{
		m_pid = pid;
	}

	public int getTableID()
	{
		return m_tableID;
	}

	public int getRowID()
	{
		return m_rowID;
	}

	public int[] getDirtyAttrIDs()
	{
		return m_attIDs;
	}

	public void setSkipModifyPrivCheck(boolean skip)
	{
		m_skipModifyPrivCheck = skip;
	}

	public void setCreateUser(int userID)
	{
		m_createUser = userID;
	}

	public String[] getValues()
	{
		return m_values;
	}

	/** The value the request writes to that attribute, or null when it writes none. */
	public String getValue(int attID)
	{
		for (int i = 0; i < m_attIDs.length; i++) {
			if (m_attIDs[i] == attID) {
				return m_values[i];
			}
		}
		return null;
	}

	/** The site of the row (null: the main site). */
	public CMObjectID getSiteID()
	{
		return m_siteID;
	}

	public boolean isSkipModifyPrivCheck()
	{
		return m_skipModifyPrivCheck;
	}
}
