package com.jalvono.util;

/** The key of an object: the class (or subclass, or base type such as 931) it is looked up by and its object ID. */
public class CMObjectKey implements java.io.Serializable
{
	private int m_class;
	private int m_objectID;

	public CMObjectKey(int objClass, int objectID)
	{
		m_class = objClass;
		m_objectID = objectID;
	}

	public int getObjClass()
	{
		return m_class;
	}

	public int getObjectID()
	{
		return m_objectID;
	}

	public boolean equals(Object o)
	{
		return o instanceof CMObjectKey && ((CMObjectKey) o).m_class == m_class
				&& ((CMObjectKey) o).m_objectID == m_objectID;
	}

	public int hashCode()
	{
		return m_class * 31 + m_objectID;
	}

	public String toString()
	{
		return m_class + "/" + m_objectID;
	}
}
