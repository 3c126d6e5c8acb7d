// Stands in for the app server (OC4J): the user store of an application.
package com.evermind.security;

public interface UserManager
{
	/** The user of that name, or null when this store does not know it. */
	User getUser(String username);
}
