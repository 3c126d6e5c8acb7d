// Stands in for the app server (OC4J): its RMI server, holding the JNDI contexts clients opened.
package com.evermind.server.rmi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RMIServer
{
	private static RMIServer s_instance = new RMIServer();

	private Map m_contexts = new HashMap();
	private int m_lastKey;

	public static RMIServer getInstance(Object config)
	{
		return s_instance;
	}

	/** The open contexts, by connection number. */
	public Map getContexts()
	{
		return m_contexts;
	}

	synchronized void open(RMIContext context)
	{
		m_contexts.put(new Integer(++m_lastKey), context);
	}

	/** Drops every connection: each context is closed for that reason. */
	public synchronized void destroy(String reason)
	{
		for (Iterator it = new ArrayList(m_contexts.values()).iterator(); it.hasNext();) {
			((RMIContext) it.next()).close(reason);
		}
		m_contexts.clear();
	}
}
