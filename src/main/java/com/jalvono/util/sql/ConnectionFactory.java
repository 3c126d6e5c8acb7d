package com.jalvono.util.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/** Opens database connections from the settings db.url, db.user and db.password. */
public class ConnectionFactory
{
	private static final ConnectionFactory s_factory = new ConnectionFactory();

	public static ConnectionFactory getFactory()
	{
		return s_factory;
	}

	public Connection getConnection() throws SQLException
	{
		return DriverManager.getConnection(AgileUtil.getProperty("db.url"),
				AgileUtil.getProperty("db.user"), AgileUtil.getProperty("db.password"));
	}
}
