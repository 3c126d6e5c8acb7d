package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;

/** An object as the rule checks see it. */
public class CMObject
{
	private CMObjectID m_id;

	public CMObject(CMObjectID id)
	{
		m_id = id;
	}

	public CMObjectID getCMObjectID()
	{
		return m_id;
	}

	public CMObjectID getObjectID()
	{
		return m_id;
	}

	public int getSubClass()
	{
		return m_id.getSubClass();
	}
}
