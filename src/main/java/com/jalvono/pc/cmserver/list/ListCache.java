package com.jalvono.pc.cmserver.list;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;

/** The cached entries of an admin list (object class LIST_CLASS), as ObjectAgent holds them. */
public class ListCache
{
	public static final int LIST_CLASS = 5;
	/** The owner lists: change analysts, component engineers, price administrators. */
	public static CMObjectID m_LIST_CA_LIST = new CMObjectID(LIST_CLASS, 1);
	public static CMObjectID m_LIST_CE_LIST = new CMObjectID(LIST_CLASS, 2);
	public static CMObjectID m_LIST_PA_LIST = new CMObjectID(LIST_CLASS, 3);

	private CMObjectKey m_key;

	public ListCache(CMObjectKey key)
	{
		m_key = key;
	}

	public Object getList()
	{
		throw new UnsupportedOperationException("change service part 2");
	}
}
