package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.pc.cmserver.base.BaseDAO;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import java.util.List;

/** The service of users: the sites a user is assigned to (user_site), the names of users and groups, group members. */
public class UserService
{
	public int[] getSiteIDsByUser(IClientContext context, CMObjectID userID)
	{
		List rows = BaseDAO.query("SELECT site_id FROM user_site WHERE user_id = ?",
				new Object[] {new Integer(userID.getObjectID())});
		int[] sites = new int[rows.size()];
		for (int i = 0; i < sites.length; i++) {
			sites[i] = ((Number) ((Object[]) rows.get(i))[0]).intValue();
		}
		return sites;
	}

	/** The user or group of that ID with its name; null when there is neither. */
	public IDName resolveUserOrgID(int id)
	{
		List rows = BaseDAO.query("SELECT name FROM agile_user WHERE id = ? UNION ALL SELECT name FROM agile_group WHERE id = ?",
				new Object[] {new Integer(id), new Integer(id)});
		return rows.isEmpty() ? null : new IDName(id, (String) ((Object[]) rows.get(0))[0]);
	}

	/** The users the IDs name, each once: a group stands for its members, any other ID for the user of that ID. */
	public IntArray resolveUserIDs(IntArray ids)
	{
		IntArray users = new IntArray();
		for (int i = 0; i < ids.size(); i++) {
			List members = BaseDAO.query("SELECT user_id FROM group_member WHERE group_id = ? ORDER BY user_id",
					new Object[] {new Integer(ids.get(i))});
			for (int m = 0; m < Math.max(members.size(), 1); m++) {
				int user = members.isEmpty() ? ids.get(i) : ((Number) ((Object[]) members.get(m))[0]).intValue();
				if (!users.contains(user)) {
					users.add(user);
				}
			}
		}
		return users;
	}
}
