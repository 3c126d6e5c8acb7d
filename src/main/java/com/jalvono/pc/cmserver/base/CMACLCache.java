package com.jalvono.pc.cmserver.base;

import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/** The users' privileges (table user_privilege), loaded once. */
public class CMACLCache
{
	private static CMACLCache s_cache;

	private Set m_grants = new HashSet();

	public static synchronized CMACLCache getACLCache()
	{
		if (s_cache == null) {
			CMACLCache cache = new CMACLCache();
			try {
				Connection conn = ConnectionFactory.getFactory().getConnection();
				try {
					ResultSet rs = conn.createStatement().executeQuery(
							"SELECT user_id, privilege_id, class_id FROM user_privilege");
					while (rs.next()) {
						cache.m_grants.add(rs.getInt(1) + ":" + rs.getInt(2) + ":" + rs.getInt(3));
					}
				} finally {
					conn.close();
				}
			} catch (SQLException e) {
				throw new IllegalStateException("ACL cache: " + e.getMessage(), e);
			}
			s_cache = cache;
		}
		return s_cache;
	}

	/** True when the user has the privilege for objects of the class; a grant for class 0 covers all. */
	public boolean hasPrivilege(int userID, int privilege, int classID)
	{
		return m_grants.contains(userID + ":" + privilege + ":" + classID)
				|| m_grants.contains(userID + ":" + privilege + ":0");
	}
}
