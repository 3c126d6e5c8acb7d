package com.jalvono.admin.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A node of the admin dictionary: a named entry with numbered properties and child nodes. */
public class ADNode
{
	private int m_id;
	private String m_name;
	private Map m_props = new HashMap();
	private List m_children = new ArrayList();

	void init(int id, String name)
	{
		m_id = id;
		m_name = name;
	}

	void addProperty(ADProperty prop)
	{
		m_props.put(new Integer(prop.getID()), prop);
	}

	void addChild(ADNode child)
	{
		m_children.add(child);
	}

	public int getID()
	{
		return m_id;
	}

	public String getName()
	{
		return m_name;
	}

	/** The property of that ID, or null when the node has none. */
	public ADProperty getProperty(int propID)
	{
		return (ADProperty) m_props.get(new Integer(propID));
	}

	public int getPropIntValue(int propID)
	{
		ADProperty prop = getProperty(propID);
		if (prop == null) {
			throw new IllegalArgumentException("Node " + m_id + " has no property " + propID);
		}
		return prop.getIntValue();
	}

	public List getChildNodeList()
	{
		return m_children;
	}
}
