package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;

/** The object a discovery privilege is asked for. */
public class CMDiscover
{
	private CMObjectID m_objectID;

	public CMDiscover(CMObjectID objectID)
	{
		m_objectID = objectID;
	}

	public CMObjectID getObjectID()
	{
		return m_objectID;
	}
}
