/*
 * Orders rows for APDMQuickSort by comparing the sort attributes in turn, and hands it the rows to
 * sort through getRows, which needs the wrapped table to be a SandboxTable.
 */
package com.jalvono.pc.cmserver.util;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.SandboxTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VORow;

import java.util.Comparator;
import java.util.List;

/** A table to sort with the attributes to sort by: numbers as numbers, other values as text, missing values first. */
public class APDMQuickSortTable implements Comparator
{
	private IBaseServerTable m_table;
	private int[] m_attIDs;

	public APDMQuickSortTable(IBaseServerTable table, int classID, int[] attIDs)
	{
		m_table = table;
		m_attIDs = attIDs;
	}

	public List getRows()
	{
		return ((SandboxTable) m_table).getRows();
	}

	public int compare(Object o1, Object o2)
	{
		for (int i = 0; i < m_attIDs.length; i++) {
			VOCell c1 = ((VORow) o1).getCellByAtt(m_attIDs[i]);
			VOCell c2 = ((VORow) o2).getCellByAtt(m_attIDs[i]);
			// A missing cell counts as empty text, so it sorts before any non-empty value.
			String v1 = c1 == null ? "" : String.valueOf(c1.getDisplayString());
			String v2 = c2 == null ? "" : String.valueOf(c2.getDisplayString());
			int result;
			try {
				// Numeric only when both values parse, so "9" precedes "10"; otherwise
				// case-insensitive text decides, where "10" precedes "9".
				result = Double.compare(Double.parseDouble(v1), Double.parseDouble(v2));
			} catch (NumberFormatException e) {
				result = v1.compareToIgnoreCase(v2);
			}
			// The first attribute that differs decides; later attributes only break ties.
			if (result != 0) {
				return result;
			}
		}
		return 0;
	}
}
