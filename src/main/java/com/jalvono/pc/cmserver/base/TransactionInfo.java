package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;

import java.util.ArrayList;
import java.util.List;

/**
 * What a request's transaction touched: the objects to refresh on the client and in the server, the tables to
 * refresh, and the objects it holds locked.
 */
public class TransactionInfo
{
	private List m_refreshObjects = new ArrayList();
	private List m_refreshInServer = new ArrayList();
	private List m_tableEvents = new ArrayList();
	private List m_locked = new ArrayList();

	public void addRefreshLockedObject(CMObjectID id)
	{
		m_refreshObjects.add(id);
	}

	public void addRefreshLockedObject(CMObjectID[] ids)
	{
		for (int i = 0; i < ids.length; i++) {
			addRefreshLockedObject(ids[i]);
		}
	}

	public void addRefreshLockedObjectInServer(CMObjectID id)
	{
		m_refreshInServer.add(id);
	}

	/** Queues a refresh of one table of an object; the event reads "object#table". */
	public void addRefreshTableEvent(CMObjectID id, int tableID)
	{
		m_tableEvents.add(id + "#" + tableID);
	}

	public List getRefreshLockedObjects()
	{
		return m_refreshObjects;
	}

	public List getRefreshLockedObjectsInServer()
	{
		return m_refreshInServer;
	}

	public List getRefreshTableEvents()
	{
		return m_tableEvents;
	}

	/** Holds the object locked until the transaction ends. */
	public void addLockedObject(CMObjectID id)
	{
		if (!m_locked.contains(id)) {
			m_locked.add(id);
		}
	}

	public boolean isLocked(CMObjectID id)
	{
		return m_locked.contains(id);
	}
}
