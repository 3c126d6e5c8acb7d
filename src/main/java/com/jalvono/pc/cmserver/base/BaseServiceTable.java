package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.sandbox.ColumnInfo;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.SandboxTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VORow;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One numbered table of a service's objects. Its rows are those of cm_row for the object and
 * table ID, their cells those of cm_cell; the columns are the attributes the cells name, in
 * attribute order. A loaded table is cached in the object's ObjectAgent cache.
 */
public class BaseServiceTable
{
	private int m_tableID;

	public BaseServiceTable(int tableID)
	{
		m_tableID = tableID;
	}

	public int getTableID()
	{
		return m_tableID;
	}

	/** A new, empty row of the kind this table holds. */
	protected BaseRow newRow()
	{
		return new BaseRow();
	}

	public IBaseServerTable loadCachedTable(IClientContext context, CMObjectID objID)
	{
		BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(context, objID.getKey());
		IBaseServerTable table = cache.getTable(m_tableID);
		if (table == null) {
			table = loadTable(objID);
			cache.putTable(m_tableID, table);
		}
		return table;
	}

	/** Loads the table of each object into its cache. */
	public void preloadObjectCache(IClientContext context, ArrayList objIDs)
	{
		for (int i = 0; i < objIDs.size(); i++) {
			loadCachedTable(context, (CMObjectID) objIDs.get(i));
		}
	}

	/** The client's copy of the table: the rows the object's service counts valid, in a table of its own. */
	public IBaseClientTable marshalTable(IClientContext context, CMObjectID objID, RequestLoadTable request)
	{
		SandboxTable table = (SandboxTable) loadCachedTable(context, objID);
		SandboxTable client = new SandboxTable(m_tableID, new ColumnInfo(table.getColumnInfo().getAttIDs()));
		BaseService svc = ServiceLookup.getService(objID);
		for (int i = 0; i < table.getRowCtr(); i++) {
			VORow row = (VORow) table.getRowByIndex(i);
			if (svc.isValidRow(client, row)) {
				client.appendRow(row);
			}
		}
		return client;
	}

	protected SandboxTable loadTable(CMObjectID objID)
	{
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			PreparedStatement ps = conn.prepareStatement("SELECT row_id, rel_class, rel_id, site_id, flags FROM cm_row"
					+ " WHERE obj_id = ? AND table_id = ? ORDER BY row_id");
			ps.setInt(1, objID.getObjectID());
			ps.setInt(2, m_tableID);
			ResultSet rs = ps.executeQuery();
			Map rows = new HashMap();
			IntArray atts = new IntArray();
			SandboxTable table = new SandboxTable(m_tableID, new ColumnInfo(atts));
			while (rs.next()) {
				BaseRow row = newRow();
				row.init(rs.getInt(1), rs.getInt(2), rs.getInt(3), rs.getInt(4), rs.getInt(5));
				row.setColumns(table.getColumnInfo());
				rows.put(new Integer(row.getID()), row);
				table.appendRow(row);
			}
			ps.close();
			ps = conn.prepareStatement("SELECT row_id, att_id, val, disp FROM cm_cell WHERE obj_id = ? AND table_id = ?"
					+ " ORDER BY att_id, row_id");
			ps.setInt(1, objID.getObjectID());
			ps.setInt(2, m_tableID);
			rs = ps.executeQuery();
			while (rs.next()) {
				BaseRow row = (BaseRow) rows.get(new Integer(rs.getInt(1)));
				if (row != null) {
					row.setCell(new VOCell(rs.getInt(2), rs.getString(3), rs.getString(4)));
					if (!atts.contains(rs.getInt(2))) {
						atts.add(rs.getInt(2));
					}
				}
			}
			ps.close();
			return table;
		} catch (SQLException e) {
			throw new CMDebugException(e, "Table " + m_tableID + " of " + objID);
		} finally {
			SQLHelper.close(conn, null, null);
		}
	}

	/** Stores the row's flags and the given cell values (a null value clears the cell); drops the cached table. */
	public void saveRow(CMObjectID objID, BaseRow row, int[] attIDs, String[] values)
	{
		Integer obj = new Integer(objID.getObjectID());
		Integer table = new Integer(m_tableID);
		Integer rowID = new Integer(row.getID());
		BaseDAO.execute("UPDATE cm_row SET flags = ? WHERE obj_id = ? AND table_id = ? AND row_id = ?",
				new Object[] {new Integer(row.getFlags().getBits()), obj, table, rowID});
		for (int i = 0; i < attIDs.length; i++) {
			BaseDAO.execute("MERGE INTO cm_cell (obj_id, table_id, row_id, att_id, val, disp) KEY (obj_id, table_id, row_id, att_id)"
					+ " VALUES (?, ?, ?, ?, ?, NULL)", new Object[] {obj, table, rowID, new Integer(attIDs[i]), values[i]});
		}
		ObjectAgent.invalidateTable(objID, m_tableID);
	}

	/** Adds a row naming the related object at the site; its ID (one above the table's highest). */
	public int insertRow(CMObjectID objID, CMObjectID relatedID, int siteID)
	{
		Integer obj = new Integer(objID.getObjectID());
		Integer table = new Integer(m_tableID);
		Object[] max = (Object[]) BaseDAO.query("SELECT MAX(row_id) FROM cm_row WHERE obj_id = ? AND table_id = ?",
				new Object[] {obj, table}).get(0);
		int rowID = max[0] == null ? 1 : ((Number) max[0]).intValue() + 1;
		BaseDAO.execute("INSERT INTO cm_row (obj_id, table_id, row_id, rel_class, rel_id, site_id) VALUES (?, ?, ?, ?, ?, ?)",
				new Object[] {obj, table, new Integer(rowID), new Integer(relatedID.getObjClass()),
						new Integer(relatedID.getObjectID()), new Integer(siteID)});
		ObjectAgent.invalidateTable(objID, m_tableID);
		return rowID;
	}

	/** Removes the row with its cells. */
	public void removeRow(CMObjectID objID, int rowID)
	{
		Object[] args = new Object[] {new Integer(objID.getObjectID()), new Integer(m_tableID), new Integer(rowID)};
		BaseDAO.execute("DELETE FROM cm_cell WHERE obj_id = ? AND table_id = ? AND row_id = ?", args);
		BaseDAO.execute("DELETE FROM cm_row WHERE obj_id = ? AND table_id = ? AND row_id = ?", args);
		ObjectAgent.invalidateTable(objID, m_tableID);
	}
}
