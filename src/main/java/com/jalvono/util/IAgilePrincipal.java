package com.jalvono.util;

import java.security.Principal;

/** A signed-in user: the user's name and the session of that sign-in. */
public interface IAgilePrincipal extends Principal
{
	String getSessionID();
}
