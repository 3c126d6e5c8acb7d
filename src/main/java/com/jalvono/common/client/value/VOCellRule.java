package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectID;

/** The rule of a relationship row: the object that holds it, the object it affects, and its text. */
public class VOCellRule implements java.io.Serializable
{
	private String m_message;
	private CMObjectID m_curObj;
	private CMObjectID m_effObj;

	public VOCellRule(String message)
	{
		m_message = message;
	}

	public VOCellRule(String message, CMObjectID curObj, CMObjectID effObj)
	{
		m_message = message;
		m_curObj = curObj;
		m_effObj = effObj;
	}

	public String getMessage()
	{
		return m_message;
	}

	public CMObjectID getCurObj()
	{
		return m_curObj;
	}

	public CMObjectID getEffObj()
	{
		return m_effObj;
	}
}
