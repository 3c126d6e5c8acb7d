package com.jalvono.px;

import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** Access to the extension (PX) services of the server. */
public class PxEjbAccess
{
	private static final PxSession s_session = new PxSession();

	public static PxSession getPxSession()
	{
		return s_session;
	}

	/** The PX session: custom autonumber sources (table custom_autonumber). */
	public static class PxSession
	{
		/** The source's prefix and next number; the number is then used up. */
		public synchronized String getCustomAutoNumber(int customId) throws SQLException
		{
			Connection conn = ConnectionFactory.getFactory().getConnection();
			try {
				PreparedStatement ps = conn.prepareStatement("SELECT prefix, next_value FROM custom_autonumber WHERE id = ?");
				ps.setInt(1, customId);
				ResultSet rs = ps.executeQuery();
				if (!rs.next()) {
					throw new SQLException("No custom autonumber source " + customId);
				}
				ps = conn.prepareStatement("UPDATE custom_autonumber SET next_value = next_value + 1 WHERE id = ?");
				ps.setInt(1, customId);
				ps.executeUpdate();
				return rs.getString(1) + rs.getLong(2);
			} finally {
				conn.close();
			}
		}
	}
}
