package com.jalvono.pc.cmserver.request;

import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectKey;

/** A request to load a table: its ID, load options (1 and 2 add column edit information) and the rows to sort (count 0: all). */
public class RequestLoadTable implements java.io.Serializable
{
	private int m_tableID;
	private CMWarning m_warning;
	private int m_options;
	private int m_firstRow;
	private int m_rowCount;
	private CMObjectKey m_revision;

	public RequestLoadTable(int tableID, CMWarning warning, int options, int firstRow, int rowCount)
	{
		m_tableID = tableID;
		m_warning = warning;
		m_options = options;
		m_firstRow = firstRow;
		m_rowCount = rowCount;
	}

	public int getTableID()
	{
		return m_tableID;
	}

	public int getOptions()
	{
		return m_options;
	}

	/** The first and last row index of the range, or null for the whole table. */
	public Object getRange()
	{
		return m_rowCount == 0 ? null : new int[] {m_firstRow, m_firstRow + m_rowCount - 1};
	}

	/** The revision to load the table at: the key of the change that made it, key 0 for the introductory one. */
	public void setRevision(CMObjectKey revision)
	{
		m_revision = revision;
	}

	/** The revision to load, or null for the latest. */
	public CMObjectKey getRevision()
	{
		return m_revision;
	}
}
