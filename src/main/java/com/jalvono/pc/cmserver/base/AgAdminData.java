package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.util.IClientContext;
import com.jalvono.util.LongArray;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/** Reads the admin data that services ask for: class attributes and the like. */
public class AgAdminData
{
	public static final int BUSINESS_RULES_NODE = 5002;
	/** The base types whose child nodes are the classes (their children the subclasses): items and changes. */
	public static final int[] BASE_TYPES = {901, 931};

	/** The attribute of a class or subclass, or null when the class has no such attribute. */
	public static CMAttInfo getClassAttribute(int classID, int attID)
	{
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			PreparedStatement ps = conn.prepareStatement("SELECT description, data_type, att_type, list_id, visible,"
					+ " modifiable, source_att_id, r.case_rule, r.max_length, r.default_value FROM ad_attribute a"
					+ " LEFT JOIN ad_attribute_rule r ON r.class_id = a.class_id AND r.att_id = a.att_id"
					+ " WHERE a.class_id = ? AND a.att_id = ?");
			ps.setInt(1, classID);
			ps.setInt(2, attID);
			ResultSet rs = ps.executeQuery();
			CMAttInfo att = null;
			if (rs.next()) {
				att = new CMAttInfo(attID, rs.getString(1), rs.getInt(2), rs.getInt(3), rs.getInt(4),
						rs.getBoolean(5), rs.getBoolean(6), rs.getInt(7));
				att.setRules(rs.getInt(8), rs.getInt(9), rs.getString(10));
			}
			ps.close();
			return att;
		} catch (SQLException e) {
			throw new CMDebugException(e, "Attribute " + attID + " of class " + classID);
		} finally {
			SQLHelper.close(conn, null, null);
		}
	}

	public static CMAttInfo getClassAttribute(IClientContext context, int classID, int attID)
	{
		return getClassAttribute(classID, attID);
	}

	/** The value of a business rule: a property of the business-rules node (5002) of the dictionary. */
	public static int getBusinessRule(IClientContext context, int ruleID)
	{
		return ADictionary.getInstance().getNodeByID(BUSINESS_RULES_NODE).getPropIntValue(ruleID);
	}

	/** The tables of other classes that show the attribute of the subclass, each (class << 32) | table; null for none. */
	public static LongArray getRelatedTables(IClientContext context, int subClassID, int attID)
	{
		List rows = BaseDAO.query("SELECT rel_class, rel_table FROM ad_related_table WHERE class_id = ? AND att_id = ?",
				new Object[] {new Integer(subClassID), new Integer(attID)});
		if (rows.isEmpty()) {
			return null;
		}
		LongArray tables = new LongArray();
		for (int i = 0; i < rows.size(); i++) {
			Object[] row = (Object[]) rows.get(i);
			tables.append(((Number) row[0]).longValue() << 32 | ((Number) row[1]).longValue());
		}
		return tables;
	}

	/** The class of a subclass; a class is its own class. */
	public static int getClassBySubclass(int subClassID)
	{
		return findClassNode(subClassID, null)[0].getID();
	}

	/** The subclass (or class) of that name, whatever its case. */
	public static int getSubClassID(IClientContext context, String name)
	{
		return findClassNode(0, name)[1].getID();
	}

	/** The class and the node of the class or subclass of that ID or name. */
	private static ADNode[] findClassNode(int id, String name)
	{
		for (int b = 0; b < BASE_TYPES.length; b++) {
			List classes = ADictionary.getInstance().getNodeByID(BASE_TYPES[b]).getChildNodeList();
			for (int c = 0; c < classes.size(); c++) {
				ADNode cls = (ADNode) classes.get(c);
				List subclasses = cls.getChildNodeList();
				for (int s = -1; s < subclasses.size(); s++) {
					ADNode node = s < 0 ? cls : (ADNode) subclasses.get(s);
					if (node.getID() == id || node.getName().equalsIgnoreCase(name)) {
						return new ADNode[] {cls, node};
					}
				}
			}
		}
		throw new IllegalArgumentException("No class or subclass " + (name == null ? String.valueOf(id) : name));
	}
}
