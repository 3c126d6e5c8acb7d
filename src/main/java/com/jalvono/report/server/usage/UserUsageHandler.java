package com.jalvono.report.server.usage;

import com.jalvono.admin.security.event.EventInfo;
import com.jalvono.admin.security.event.SecurityEvent;
import com.jalvono.util.event.AgileEvent;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.SQLException;

/**
 * Records the sign-in's security events (sign-in, failed sign-in, logout) in table user_usage. A record
 * that cannot be written is logged; it does not change the sign-in's outcome.
 */
public class UserUsageHandler implements AgileEvent.Listener
{
	private static final ICMLogger LOG = CMLogFactory.getLogger(UserUsageHandler.class.getName());

	public static void register()
	{
		AgileEvent.addListener(AgileEvent.SECURITY_EVENT, new UserUsageHandler());
	}

	public void handleEvent(AgileEvent event)
	{
		SecurityEvent securityEvent = (SecurityEvent) event;
		EventInfo info = (EventInfo) securityEvent.getPayload();
		try {
			ConnectionFactory.getFactory().executeUpdate(
					"INSERT INTO user_usage (user_name, session_id, action, failure_reason) VALUES (?, ?, ?, ?)",
					new Object[] {info.getUserName(), info.getSessionID(), new Integer(securityEvent.getEventAction()),
							info.getFailureReason()});
		} catch (SQLException e) {
			LOG.error("user usage not recorded: " + info + ": " + e.getMessage());
		}
	}
}
