package com.jalvono.pc.cmserver.base;

import java.util.HashSet;
import java.util.List;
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
			List rows = BaseDAO.query("SELECT user_id, privilege_id, class_id FROM user_privilege", new Object[0]);
			for (int i = 0; i < rows.size(); i++) {
				Object[] row = (Object[]) rows.get(i);
				cache.m_grants.add(row[0] + ":" + row[1] + ":" + row[2]);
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
