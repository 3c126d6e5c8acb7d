package com.jalvono.admin.security;

import com.jalvono.util.IAgilePrincipal;

import java.security.Principal;

/** Turns the app server's principal of a caller into the signed-in user and session. */
public abstract class PrincipalExtractor
{
	public abstract IAgilePrincipal extractPrincipal(Principal principal);

	public abstract void cleanup(Principal principal);
}
