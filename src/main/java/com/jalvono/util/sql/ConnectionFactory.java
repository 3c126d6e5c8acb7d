package com.jalvono.util.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Opens database connections from the settings db.url, db.user and db.password. The first
 * connection of the process creates the tables and seed rows (schema.sql, data.sql).
 */
public class ConnectionFactory
{
	private static final ConnectionFactory s_factory = new ConnectionFactory();

	private boolean m_created;

	public static ConnectionFactory getFactory()
	{
		return s_factory;
	}

	public Connection getConnection() throws SQLException
	{
		Connection conn = DriverManager.getConnection(AgileUtil.getProperty("db.url"),
				AgileUtil.getProperty("db.user"), AgileUtil.getProperty("db.password"));
		synchronized (this) {
			if (!m_created) {
				Statement st = conn.createStatement();
				st.execute("RUNSCRIPT FROM 'classpath:schema.sql'");
				st.execute("RUNSCRIPT FROM 'classpath:data.sql'");
				st.close();
				m_created = true;
			}
		}
		return conn;
	}

	/** Runs one INSERT, UPDATE or DELETE with its ? values on a connection of its own; the row count. */
	public int executeUpdate(String sql, Object[] values) throws SQLException
	{
		Connection conn = getConnection();
		try {
			PreparedStatement ps = conn.prepareStatement(sql);
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			return ps.executeUpdate();
		} finally {
			conn.close();
		}
	}
}
