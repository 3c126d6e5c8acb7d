// Stands in for the app server (OC4J): the base of user managers that an application configures.
package com.evermind.security;

import java.util.Properties;

public abstract class AbstractUserManager implements UserManager
{
	/** Called by the app server with the manager's configured properties once it is made. */
	public abstract void init(Properties properties);

	/** The app server's user manager above this one; the stand-in has none, so this is null. */
	public UserManager getParent()
	{
		return null;
	}
}
