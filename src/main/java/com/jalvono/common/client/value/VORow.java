package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.ColumnInfo;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.util.CMObjectFlags;

import java.util.LinkedHashMap;
import java.util.Map;

/** A row as a client sees it: its ID, related object, site, flags and its cells by attribute. */
public class VORow implements IBaseRow, java.io.Serializable
{
	private int m_id;
	private int m_objClass;
	private int m_objID;
	private int m_siteID;
	private CMObjectFlags m_flags;
	private Map m_cells = new LinkedHashMap();
	private ColumnInfo m_columns;

	public void init(int id, int objClass, int objID, int siteID, int flags)
	{
		m_id = id;
		m_objClass = objClass;
		m_objID = objID;
		m_siteID = siteID;
		m_flags = new CMObjectFlags(flags);
	}

	public int getID()
	{
		return m_id;
	}

	public int getObjClass()
	{
		return m_objClass;
	}

	public int getObjID()
	{
		return m_objID;
	}

	public int getSiteID()
	{
		return m_siteID;
	}

	public boolean isSet(int flag)
	{
		return m_flags.get(flag);
	}

	public CMObjectFlags getFlags()
	{
		return m_flags;
	}

	public VORow getVORow()
	{
		return this;
	}

	public Map getCells()
	{
		return m_cells;
	}

	public VOCell getCellByAtt(int attID)
	{
		return (VOCell) m_cells.get(new Integer(attID));
	}

	public void setCell(VOCell cell)
	{
		m_cells.put(new Integer(cell.getAttID()), cell);
	}

	/** The columns the column indexes of this row refer to. */
	public void setColumns(ColumnInfo columns)
	{
		m_columns = columns;
	}

	public VOCell getCellValue(int column)
	{
		return getCellByAtt(m_columns.getAttIDs().get(column));
	}

	/** Readable when the row holds a cell for that column. */
	public boolean getCellReadability(int column)
	{
		return getCellValue(column) != null;
	}
}
