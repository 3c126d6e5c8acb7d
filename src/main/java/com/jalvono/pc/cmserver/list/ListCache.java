package com.jalvono.pc.cmserver.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.pc.cmserver.base.BaseDAO;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;

import java.util.List;

/**
 * The cached entries of an admin list (object class LIST_CLASS), as ObjectAgent holds them. The owner lists are
 * the rows of owner_list: users and groups with their names, the type 0 for an active entry.
 */
public class ListCache
{
	public static final int LIST_CLASS = 5;
	/** The owner lists: change analysts, component engineers, price administrators. */
	public static CMObjectID m_LIST_CA_LIST = new CMObjectID(LIST_CLASS, 1);
	public static CMObjectID m_LIST_CE_LIST = new CMObjectID(LIST_CLASS, 2);
	public static CMObjectID m_LIST_PA_LIST = new CMObjectID(LIST_CLASS, 3);

	private CMObjectKey m_key;
	private IDName[] m_list;

	public ListCache(CMObjectKey key)
	{
		m_key = key;
	}

	/** The entries (IDName[]: ID, name, type), read once. */
	public synchronized Object getList()
	{
		if (m_list == null) {
			List rows = BaseDAO.query("SELECT l.member_id, COALESCE(u.name, g.name), l.type FROM owner_list l"
					+ " LEFT JOIN agile_user u ON u.id = l.member_id LEFT JOIN agile_group g ON g.id = l.member_id"
					+ " WHERE l.list_id = ? ORDER BY l.member_id", new Object[] {new Integer(m_key.getObjectID())});
			IDName[] list = new IDName[rows.size()];
			for (int i = 0; i < list.length; i++) {
				Object[] row = (Object[]) rows.get(i);
				list[i] = new IDName(((Number) row[0]).intValue(), (String) row[1], ((Number) row[2]).intValue());
			}
			m_list = list;
		}
		return m_list;
	}
}
