package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;

/** A row of an object's table, as a privilege is asked for it. */
public class CMObjectRow
{
	private CMObjectID m_objectID;
	private int m_rowID;

	public CMObjectRow(CMObjectID objectID, int rowID)
	{
		m_objectID = objectID;
		m_rowID = rowID;
	}

	public CMObjectID getObjectID()
	{
		return m_objectID;
	}

	public int getRowID()
	{
		return m_rowID;
	}
}
