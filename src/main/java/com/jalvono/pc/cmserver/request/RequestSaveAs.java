package com.jalvono.pc.cmserver.request;

/** A request to save an object as a new one of the given class, subclass and number. */
public class RequestSaveAs implements java.io.Serializable
{
	private int m_classID;
	private int m_subClassID;
	private String m_number;

	public RequestSaveAs(int classID, int subClassID, String number)
	{
		m_classID = classID;
		m_subClassID = subClassID;
		m_number = number;
	}

	public int getClassID()
	{
		return m_classID;
	}

	public int getSubClassID()
	{
		return m_subClassID;
	}

	public String getNumber()
	{
		return m_number;
	}
}
