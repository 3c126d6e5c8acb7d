// Stands in for the app server (OC4J): a deployed application with its user manager.
package com.evermind.server;

import com.evermind.security.UserManager;

public class Application
{
	private UserManager m_userManager;

	/** Deploys the application: its JAAS configuration (jaas.config on its class path) comes into force. */
	public Application(UserManager userManager)
	{
		m_userManager = userManager;
		if (System.getProperty("java.security.auth.login.config") == null) {
			System.setProperty("java.security.auth.login.config",
					Application.class.getResource("/jaas.config").toExternalForm());
		}
	}

	public UserManager getUserManager()
	{
		return m_userManager;
	}
}
