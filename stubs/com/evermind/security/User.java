// Stands in for the app server (OC4J): a user known to a user manager.
package com.evermind.security;

import java.security.Principal;

public interface User extends Principal
{
	/** True when the password is this user's; the app server calls it at sign-in. */
	boolean authenticate(String password);
}
