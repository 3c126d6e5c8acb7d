package com.jalvono.util.ejb;

import com.jalvono.admin.vendor.ServerAdapter;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/** The server's own JNDI context, set up from the server adapter's context factory and provider URL. */
public class JNDILookup
{
	private static Context s_context;

	public static void init() throws NamingException
	{
		s_context = new InitialContext(getEnvironment());
	}

	static Hashtable getEnvironment()
	{
		ServerAdapter adapter = ServerAdapter.getServerAdapter();
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, adapter.getContextFactoryClass());
		if (adapter.getJNDIProviderURL() != null) {
			env.put(Context.PROVIDER_URL, adapter.getJNDIProviderURL());
		}
		return env;
	}
}
