package com.jalvono.sourcing.admin.notification;

import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/** Notification data kept in memory by key; the templates (table notification_template) by name. */
public class NotificationCache
{
	public static final String NOTIFICATION_TEMPLATE_MAP_KEY = "notification.templates";
	private static final Logger LOG = Logger.getLogger(NotificationCache.class);
	private static final NotificationCache s_cache = new NotificationCache();

	private Map m_maps = new HashMap();

	public static NotificationCache getCache()
	{
		return s_cache;
	}

	/** Loads the templates (name -> text) under the key, on the connection given or, when null, one of its own. */
	public void load(String key, Connection conn) throws SQLException
	{
		Connection own = conn == null ? ConnectionFactory.getFactory().getConnection() : null;
		try {
			ResultSet rs = (conn == null ? own : conn).createStatement().executeQuery(
					"SELECT name, template FROM notification_template");
			Map templates = new HashMap();
			while (rs.next()) {
				templates.put(rs.getString(1), rs.getString(2));
			}
			synchronized (this) {
				m_maps.put(key, templates);
			}
			LOG.info("Notification templates loaded: " + templates.keySet());
		} finally {
			if (own != null) {
				own.close();
			}
		}
	}
}
