/*
 * Mirrors this server's signed-in sessions in user_session: startup deletes rows left under this
 * server ID and then subscribes to security events, after which each successful authentication
 * inserts a row and each logout deletes it.
 */
package com.jalvono.common.server.security.monitor;

import com.jalvono.admin.security.event.EventInfo;
import com.jalvono.admin.security.event.ISecurityActions;
import com.jalvono.admin.security.event.SecurityEvent;
import com.jalvono.util.event.AgileEvent;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.SQLException;

/** Keeps the users signed in on this server (table user_session): added at sign-in, removed at logout. */
public class UserMonitor implements AgileEvent.Listener
{
	private static final UserMonitor s_instance = new UserMonitor();

	private int m_serverID;

	public static UserMonitor getInstance()
	{
		return s_instance;
	}

	/** The sessions this server had before it started are over; then the monitor follows sign-ins. */
	public void startUpForServer(int serverID) throws SQLException
	{
		// Set before the listener is added, so every inserted row carries this server's ID.
		m_serverID = serverID;
		ConnectionFactory.getFactory().executeUpdate("DELETE FROM user_session WHERE server_id = ?",
				new Object[] {new Integer(serverID)});
		// Registered only after the cleanup delete, so that delete cannot remove a new sign-in
		// row.
		AgileEvent.addListener(AgileEvent.SECURITY_EVENT, this);
	}

	public void handleEvent(AgileEvent event)
	{
		SecurityEvent securityEvent = (SecurityEvent) event;
		EventInfo info = (EventInfo) securityEvent.getPayload();
		try {
			if (securityEvent.getEventAction() == ISecurityActions.AUTHENTICATION_SUCCESS) {
				ConnectionFactory.getFactory().executeUpdate(
						"INSERT INTO user_session (session_id, user_name, server_id) VALUES (?, ?, ?)",
						new Object[] {info.getSessionID(), info.getUserName(), new Integer(m_serverID)});
			} else if (securityEvent.getEventAction() == ISecurityActions.LOGOUT) {
				// Deletes by session ID alone, whichever server inserted the row.
				ConnectionFactory.getFactory().executeUpdate("DELETE FROM user_session WHERE session_id = ?",
						new Object[] {info.getSessionID()});
			}
		} catch (SQLException e) {
			// handleEvent declares no checked exception, so the SQL failure is rethrown unchecked
			// with the session info.
			throw new CMDebugException(e, "user session not kept: " + info);
		}
	}
}
