package com.jalvono.pc.common;

import com.jalvono.util.CMObjectKey;

import java.util.HashSet;
import java.util.Set;

/** The warnings a user has acknowledged (masked): by warning ID, or by warning ID for one object; or all of them. */
public class CMWarning implements java.io.Serializable
{
	private Set m_masked = new HashSet();
	private boolean m_all;

	public void set(int warningID)
	{
		m_masked.add(String.valueOf(warningID));
	}

	public void set(int warningID, CMObjectKey key)
	{
		m_masked.add(warningID + "@" + key);
	}

	public void setAll()
	{
		m_all = true;
	}

	public boolean isSet(int warningID)
	{
		return m_all || m_masked.contains(String.valueOf(warningID));
	}

	public boolean isSet(int warningID, CMObjectKey key)
	{
		return isSet(warningID) || m_masked.contains(warningID + "@" + key);
	}
}
