package com.jalvono.util.ejb;

import com.jalvono.admin.vendor.ServerAdapter;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/** The JNDI context the server uses as a client of the app server: JNDILookup's, as the app admin. */
public class JNDIClientLookup
{
	private static Context s_context;

	public static void init() throws NamingException
	{
		ServerAdapter adapter = ServerAdapter.getServerAdapter();
		Hashtable env = JNDILookup.getEnvironment();
		env.put(Context.SECURITY_PRINCIPAL, adapter.getAPPAdmin());
		env.put(Context.SECURITY_CREDENTIALS, adapter.getAPPAdminPassword());
		s_context = new InitialContext(env);
	}
}
