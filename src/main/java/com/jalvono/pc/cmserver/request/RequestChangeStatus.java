package com.jalvono.pc.cmserver.request;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

/** A request to move an object to its next status, for a user. */
public class RequestChangeStatus
{
	private IClientContext m_ctx;
	private CMObjectID m_objectID;
	private int m_nextStatID;

	public RequestChangeStatus(IClientContext ctx, CMObjectID objectID, int nextStatID)
	{
		m_ctx = ctx;
		m_objectID = objectID;
		m_nextStatID = nextStatID;
	}

	public IClientContext getCtx()
	{
		return m_ctx;
	}

	public CMObjectID getObjectID()
	{
		return m_objectID;
	}

	public int getNextStatID()
	{
		return m_nextStatID;
	}
}
