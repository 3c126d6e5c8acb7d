package com.jalvono.admin.server.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** Gives the admin lists (table ad_list_value): the values a list attribute or a filter offers. */
public class ListFactory
{
	/** The list of that ID with its values in ID order; a list without values has none. */
	public static AdminList getList(int listID)
	{
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			PreparedStatement ps = conn.prepareStatement(
					"SELECT value_id, val FROM ad_list_value WHERE list_id = ? ORDER BY value_id");
			ps.setInt(1, listID);
			ResultSet rs = ps.executeQuery();
			List values = new ArrayList();
			while (rs.next()) {
				values.add(new IDName(rs.getInt(1), rs.getString(2)));
			}
			ps.close();
			return new AdminList((IDName[]) values.toArray(new IDName[values.size()]));
		} catch (SQLException e) {
			throw new CMDebugException(e, "List " + listID);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				// nothing more to release
			}
		}
	}
}
