package com.jalvono.pc.cmserver.base;

import com.jalvono.psi.server.psr.PSRDAO;
import com.jalvono.psi.server.qcr.QCRDAO;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** Database access of one kind of object. */
public class BaseDAO
{
	private static final BaseDAO s_qcrDAO = new QCRDAO();
	private static final BaseDAO s_psrDAO = new PSRDAO();

	/** The DAO of a class: 4428 quality (QCR), 4878 problem reports (PSR). */
	public static BaseDAO getObjectDAO(int classID)
	{
		switch (classID) {
		case 4428:
			return s_qcrDAO;
		case 4878:
			return s_psrDAO;
		default:
			throw new CMDebugException("No DAO for class " + classID);
		}
	}

	/** Marks an object deleted (soft delete) or not deleted. */
	protected void setDeleted(int objID, boolean deleted)
	{
		execute("UPDATE cm_object SET deleted = ? WHERE id = ?", new Object[] {Boolean.valueOf(deleted), new Integer(objID)});
	}

	/** Deletes the affected-item rows of an AI table (qcr_item, psr_item) that name the change and one of the items. */
	protected void deleteAIRows(String aiTable, int changeID, CMObjectID[] itemIDs)
	{
		for (int i = 0; i < itemIDs.length; i++) {
			execute("DELETE FROM " + aiTable + " WHERE change_id = ? AND item_id = ?",
					new Object[] {new Integer(changeID), new Integer(itemIDs[i].getObjectID())});
		}
	}

	protected static void execute(String sql, Object[] args)
	{
		run(sql, args, false);
	}

	/** The rows a query returns, each an array of its column values. */
	public static List query(String sql, Object[] args)
	{
		return run(sql, args, true);
	}

	private static List run(String sql, Object[] args, boolean query)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sql);
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			if (!query) {
				ps.executeUpdate();
				return null;
			}
			ResultSet rs = ps.executeQuery();
			int columns = rs.getMetaData().getColumnCount();
			List rows = new ArrayList();
			while (rs.next()) {
				Object[] row = new Object[columns];
				for (int i = 0; i < columns; i++) {
					row[i] = rs.getObject(i + 1);
				}
				rows.add(row);
			}
			return rows;
		} catch (SQLException e) {
			throw new CMDebugException(e, sql);
		} finally {
			SQLHelper.close(conn, ps, null);
		}
	}
}
