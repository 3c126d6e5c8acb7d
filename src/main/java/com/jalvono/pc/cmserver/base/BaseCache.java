package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.sql.AgileUtil;

import java.util.HashMap;
import java.util.Map;

/** The cached tables of one object, as ObjectAgent holds them. */
public class BaseCache
{
	private CMObjectKey m_key;
	private Map m_tables = new HashMap();
	private boolean m_deleted;

	public BaseCache(CMObjectKey key)
	{
		m_key = key;
	}

	public CMObjectKey getKey()
	{
		return m_key;
	}

	/** Whether caches of that class are patched in memory on a change (setting cache.memory.patch) rather than only reloaded. */
	public static boolean useMemoryPatch(int classID)
	{
		return Boolean.valueOf(AgileUtil.getProperty("cache.memory.patch")).booleanValue();
	}

	public static boolean useMemoryPatch(int classID, int subClassID)
	{
		return useMemoryPatch(classID);
	}

	public boolean isDeleted()
	{
		return m_deleted;
	}

	public void setDeleted(boolean deleted)
	{
		m_deleted = deleted;
	}

	public synchronized IBaseServerTable getTable(int tableID)
	{
		return (IBaseServerTable) m_tables.get(new Integer(tableID));
	}

	public synchronized void putTable(int tableID, IBaseServerTable table)
	{
		m_tables.put(new Integer(tableID), table);
	}

	public synchronized void invalidateTableByID(int tableID)
	{
		m_tables.remove(new Integer(tableID));
	}
}
