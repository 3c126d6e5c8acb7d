package com.jalvono.admin.server.list;

import com.jalvono.admin.client.remote.IDName;

/** An admin list: its values, each an ID with its name. */
public class AdminList
{
	private IDName[] m_values;

	public AdminList(IDName[] values)
	{
		m_values = values;
	}

	public IDName[] getIDNameList()
	{
		return m_values;
	}
}
