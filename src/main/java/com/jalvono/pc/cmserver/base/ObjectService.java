package com.jalvono.pc.cmserver.base;

import java.util.HashMap;
import java.util.Map;

/**
 * The service of objects with plain tables and a number on the cover page (manufacturer parts: "manufacturer::part").
 * A change can affect them, so they are served as objects with revisions.
 */
public class ObjectService extends BaseRevService
{
	private int m_nameAttID;
	private Map m_tables = new HashMap();

	public ObjectService(int nameAttID)
	{
		m_nameAttID = nameAttID;
	}

	public synchronized BaseServiceTable getTable(int tableID)
	{
		BaseServiceTable table = (BaseServiceTable) m_tables.get(new Integer(tableID));
		if (table == null) {
			table = new BaseServiceTable(tableID);
			m_tables.put(new Integer(tableID), table);
		}
		return table;
	}

	public int getNameAttID()
	{
		return m_nameAttID;
	}

	public int getFileTableID()
	{
		throw new UnsupportedOperationException("these objects have no attachments table");
	}
}
