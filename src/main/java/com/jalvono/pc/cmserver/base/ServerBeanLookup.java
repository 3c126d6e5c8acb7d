package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.remote.IRouteSession;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/** Finds the remote session beans of the server in the app server's JNDI tree. */
public class ServerBeanLookup
{
	public static IRouteSession getChangeSession() throws NamingException
	{
		return (IRouteSession) new InitialContext().lookup("ChangeSession");
	}
}
