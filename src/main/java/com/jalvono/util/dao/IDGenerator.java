package com.jalvono.util.dao;

import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/** Hands out new IDs from the database sequence of the given kind (1: history rows and objects). */
public class IDGenerator
{
	public static int getNextID(int kind)
	{
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			ResultSet rs = conn.createStatement().executeQuery("SELECT NEXT VALUE FOR id_seq_" + kind);
			rs.next();
			return rs.getInt(1);
		} catch (SQLException e) {
			throw new CMDebugException(e, "ID sequence " + kind);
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
