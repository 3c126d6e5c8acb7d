package com.jalvono.admin.server;

import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The admin dictionary: every node of the ad_node table with its properties (ad_property),
 * each made as the Java class its row names (ADNode when none).
 */
public class ADictionary
{
	private static ADictionary s_instance;

	private Map m_nodes = new HashMap();

	public static synchronized ADictionary getInstance()
	{
		if (s_instance == null) {
			load();
		}
		return s_instance;
	}

	/** Reads the whole dictionary from the database, replacing the one in memory. */
	public static synchronized void load()
	{
		ADictionary dict = new ADictionary();
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			Statement st = conn.createStatement();
			ResultSet rs = st.executeQuery("SELECT id, parent_id, node_class, name FROM ad_node ORDER BY id");
			Map parents = new LinkedHashMap();
			while (rs.next()) {
				String nodeClass = rs.getString(3);
				ADNode node = nodeClass == null ? new ADNode()
						: (ADNode) Class.forName(nodeClass).newInstance();
				node.init(rs.getInt(1), rs.getString(4));
				dict.m_nodes.put(new Integer(node.getID()), node);
				if (rs.getObject(2) != null) {
					parents.put(node, new Integer(rs.getInt(2)));
				}
			}
			rs = st.executeQuery("SELECT node_id, prop_id, val FROM ad_property");
			while (rs.next()) {
				ADNode node = (ADNode) dict.m_nodes.get(new Integer(rs.getInt(1)));
				if (node != null) {
					node.addProperty(new ADProperty(rs.getInt(2), rs.getString(3)));
				}
			}
			for (Iterator it = parents.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				ADNode parent = (ADNode) dict.m_nodes.get(entry.getValue());
				if (parent != null) {
					parent.addChild((ADNode) entry.getKey());
				}
			}
			st.close();
		} catch (SQLException e) {
			throw new IllegalStateException("Admin dictionary: " + e.getMessage(), e);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Admin dictionary node class: " + e.getMessage(), e);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				// nothing more to release
			}
		}
		s_instance = dict;
	}

	/** The node of that ID, or null. */
	public ADNode getNodeByID(int id)
	{
		return (ADNode) m_nodes.get(new Integer(id));
	}
}
