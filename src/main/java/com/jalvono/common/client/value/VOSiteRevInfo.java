package com.jalvono.common.client.value;

/** The revisions of an item at a site. */
public class VOSiteRevInfo implements java.io.Serializable
{
	private String[] m_revNames;

	public VOSiteRevInfo(String[] revNames)
	{
		m_revNames = revNames;
	}

	public String[] getRevNameList()
	{
		return m_revNames;
	}
}
