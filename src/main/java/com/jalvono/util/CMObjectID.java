/*
 * Names one object by class, subclass and object ID, and carries a deleted flag that is set after
 * construction. Equality and hashing use only the class and the object ID, so IDs that differ in
 * subclass or deleted flag are equal. getKey() keeps just those two fields, and createCMObjectID
 * rebuilds an ID whose subclass is its class.
 */
package com.jalvono.util;

/** Names one object: its class, its subclass and its object ID. */
public class CMObjectID implements java.io.Serializable
{
	private int m_class;
	private int m_subClass;
	private int m_objectID;
	private boolean m_deleted;

	public CMObjectID(int objClass, int objectID)
	{
		// With no subclass given, the class doubles as the subclass, e.g. (5, 42) prints as
		// 5/5/42.
		this(objClass, objClass, objectID);
	}

	public CMObjectID(int objClass, int subClass, int objectID)
	{
		m_class = objClass;
		m_subClass = subClass;
		m_objectID = objectID;
	}

	public int getObjClass()
	{
		return m_class;
	}

	public int getSubClass()
	{
		return m_subClass;
	}

	public int getObjectID()
	{
		return m_objectID;
	}

	public boolean isNull()
	{
		return m_objectID <= 0;
	}

	public boolean isDeleted()
	{
		return m_deleted;
	}

	public void setDeleted(boolean deleted)
	{
		m_deleted = deleted;
	}

	public boolean equals(Object o)
	{
		return o instanceof CMObjectID && ((CMObjectID) o).m_class == m_class
				&& ((CMObjectID) o).m_objectID == m_objectID;
	}

	public int hashCode()
	{
		return m_class * 31 + m_objectID;
	}

	public String toString()
	{
		return m_class + "/" + m_subClass + "/" + m_objectID;
	}

	public CMObjectKey getKey()
	{
		return new CMObjectKey(m_class, m_objectID);
	}

	/** The object a key names, or null for no key. */
	public static CMObjectID createCMObjectID(CMObjectKey key)
	{
		return key == null ? null : new CMObjectID(key.getObjClass(), key.getObjectID());
	}
}
