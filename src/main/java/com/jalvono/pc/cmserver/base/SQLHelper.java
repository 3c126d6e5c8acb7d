package com.jalvono.pc.cmserver.base;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/** Releases JDBC resources, any of which may be null. */
public class SQLHelper
{
	public static void close(Connection conn, Statement st, ResultSet rs)
	{
		try {
			if (rs != null) {
				rs.close();
			}
			if (st != null) {
				st.close();
			}
			if (conn != null) {
				conn.close();
			}
		} catch (SQLException e) {
			// nothing more to release
		}
	}
}
