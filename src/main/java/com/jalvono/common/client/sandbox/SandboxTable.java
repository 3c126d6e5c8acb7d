package com.jalvono.common.client.sandbox;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VORow;
import com.jalvono.util.IntArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A numbered table of one object: its rows in order, found also by row ID. The same object is the
 * server table and, once marshalled, the table the client gets.
 */
public class SandboxTable implements IRedlineServerTable, IBaseClientTable, java.io.Serializable
{
	private int m_tableID;
	private List m_rows = new ArrayList();
	private Map m_rowMap = new HashMap();
	private ColumnInfo m_columns;
	private boolean m_writable;

	public SandboxTable(int tableID, ColumnInfo columns)
	{
		m_tableID = tableID;
		m_columns = columns;
	}

	public int getTableID()
	{
		return m_tableID;
	}

	public int getRowCtr()
	{
		return m_rows.size();
	}

	public List getRows()
	{
		return m_rows;
	}

	public Iterator getIterator()
	{
		return m_rows.iterator();
	}

	public IBaseRow getRowByIndex(int index)
	{
		return (IBaseRow) m_rows.get(index);
	}

	public IBaseRow getFirstRow()
	{
		return m_rows.isEmpty() ? null : (IBaseRow) m_rows.get(0);
	}

	public IBaseRow getRow(int rowID)
	{
		return (IBaseRow) m_rowMap.get(new Integer(rowID));
	}

	public IBaseRow[] getRowsByObjID(int objID)
	{
		List found = new ArrayList();
		for (int i = 0; i < m_rows.size(); i++) {
			if (((IBaseRow) m_rows.get(i)).getObjID() == objID) {
				found.add(m_rows.get(i));
			}
		}
		return (IBaseRow[]) found.toArray(new IBaseRow[found.size()]);
	}

	public VOCell getCellValueByAtt(int attID, int index)
	{
		return ((VORow) m_rows.get(index)).getCellByAtt(attID);
	}

	public VOCell getCellValueByAttAtRow(int attID, int rowID)
	{
		VORow row = (VORow) getRow(rowID);
		return row == null ? null : row.getCellByAtt(attID);
	}

	public String getValueByAtt(int attID, int index)
	{
		VOCell cell = getCellValueByAtt(attID, index);
		return cell == null ? null : cell.getValueString();
	}

	public int findColumn(int attID)
	{
		IntArray atts = m_columns.getAttIDs();
		for (int i = 0; i < atts.size(); i++) {
			if (atts.get(i) == attID) {
				return i;
			}
		}
		return -1;
	}

	public ColumnInfo getColumnInfo()
	{
		return m_columns;
	}

	public boolean isTableWritable()
	{
		return m_writable;
	}

	public void setTableWritable(boolean writable)
	{
		m_writable = writable;
	}

	/** An empty table of the same ID and columns, with a copy of this table's row-ID map. */
	public IBaseServerTable copyCat()
	{
		SandboxTable copy = new SandboxTable(m_tableID, m_columns);
		copy.m_rowMap = new HashMap(m_rowMap);
		return copy;
	}

	/** The row-ID maps of these tables are built on the server from their rows, never handed over by a client. */
	public boolean isClientHashMap()
	{
		return false;
	}

	public void resetHashMap()
	{
		m_rowMap = new HashMap();
		for (int i = 0; i < m_rows.size(); i++) {
			IBaseRow row = (IBaseRow) m_rows.get(i);
			m_rowMap.put(new Integer(row.getID()), row);
		}
	}

	public void appendRow(VORow row)
	{
		m_rows.add(row);
		m_rowMap.put(new Integer(row.getID()), row);
	}
}
