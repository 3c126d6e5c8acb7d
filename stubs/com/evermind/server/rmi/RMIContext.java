// Stands in for the app server (OC4J): a JNDI context on its naming tree, which is kept in memory.
// The tree holds the server's transaction manager at java:comp/UserTransaction.
package com.evermind.server.rmi;

import com.evermind.server.ApplicationServerTransactionManager;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * Keeps every bound name in one static map in this JVM, shared by all contexts, where the app
 * server's contexts reach its naming service over RMI; a name is joined to the context's prefix as
 * a plain string rather than parsed.
 */
public class RMIContext implements Context
{
	private static final Map s_tree = new HashMap();
	static {
		s_tree.put("java:comp/UserTransaction", new ApplicationServerTransactionManager());
	}

	private String m_prefix;
	private Hashtable m_environment;
	private String m_closedFor;

	RMIContext(String prefix, Hashtable environment)
	{
		m_prefix = prefix;
		m_environment = environment == null ? new Hashtable() : new Hashtable(environment);
	}

	private void checkOpen() throws NamingException
	{
		if (m_closedFor != null) {
			throw new NamingException("Context closed: " + m_closedFor);
		}
	}

	private String fullName(String name) throws NamingException
	{
		checkOpen();
		return m_prefix + name;
	}

	/**
	 * An empty name is looked up as the bare prefix key and so fails, where a JNDI context returns
	 * a new instance of itself for an empty name.
	 */
	public Object lookup(String name) throws NamingException
	{
		synchronized (s_tree) {
			String full = fullName(name);
			if (!s_tree.containsKey(full)) {
				throw new NameNotFoundException(full + " not found");
			}
			return s_tree.get(full);
		}
	}

	public void bind(String name, Object obj) throws NamingException
	{
		synchronized (s_tree) {
			String full = fullName(name);
			if (s_tree.containsKey(full)) {
				throw new NameAlreadyBoundException(full + " is already bound");
			}
			s_tree.put(full, obj);
		}
	}

	public Context createSubcontext(String name) throws NamingException
	{
		Context sub = new RMIContext(fullName(name) + "/", m_environment);
		bind(name, sub);
		return sub;
	}

	public Object addToEnvironment(String name, Object value) throws NamingException
	{
		checkOpen();
		return m_environment.put(name, value);
	}

	public Hashtable getEnvironment()
	{
		return (Hashtable) m_environment.clone();
	}

	public void close()
	{
		close("closed");
	}

	void close(String reason)
	{
		m_closedFor = reason;
		RMIServer.getInstance(null).getContexts().values().remove(this);
	}

	public Object lookup(Name name) throws NamingException
	{
		return lookup(name.toString());
	}

	public void bind(Name name, Object obj) throws NamingException
	{
		bind(name.toString(), obj);
	}

	public Context createSubcontext(Name name) throws NamingException
	{
		return createSubcontext(name.toString());
	}

	public void rename(String oldName, String newName)
	{
		throw new UnsupportedOperationException("rename is not used");
	}

	public void rename(Name oldName, Name newName)
	{
		throw new UnsupportedOperationException("rename is not used");
	}

	public NamingEnumeration list(String name)
	{
		throw new UnsupportedOperationException("list is not used");
	}

	public NamingEnumeration list(Name name)
	{
		throw new UnsupportedOperationException("list is not used");
	}

	public NamingEnumeration listBindings(String name)
	{
		throw new UnsupportedOperationException("listBindings is not used");
	}

	public NamingEnumeration listBindings(Name name)
	{
		throw new UnsupportedOperationException("listBindings is not used");
	}

	public void rebind(String name, Object obj)
	{
		throw new UnsupportedOperationException("rebind is not used");
	}

	public void rebind(Name name, Object obj)
	{
		throw new UnsupportedOperationException("rebind is not used");
	}

	public void unbind(String name)
	{
		throw new UnsupportedOperationException("unbind is not used");
	}

	public void unbind(Name name)
	{
		throw new UnsupportedOperationException("unbind is not used");
	}

	public void destroySubcontext(String name)
	{
		throw new UnsupportedOperationException("destroySubcontext is not used");
	}

	public void destroySubcontext(Name name)
	{
		throw new UnsupportedOperationException("destroySubcontext is not used");
	}

	public Object removeFromEnvironment(String name)
	{
		throw new UnsupportedOperationException("removeFromEnvironment is not used");
	}

	public String getNameInNamespace()
	{
		throw new UnsupportedOperationException("getNameInNamespace is not used");
	}

	public String composeName(String name, String prefix)
	{
		throw new UnsupportedOperationException("composeName is not used");
	}

	public Name composeName(Name name, Name prefix)
	{
		throw new UnsupportedOperationException("composeName is not used");
	}

	public Object lookupLink(String name)
	{
		throw new UnsupportedOperationException("lookupLink is not used");
	}

	public Object lookupLink(Name name)
	{
		throw new UnsupportedOperationException("lookupLink is not used");
	}

	public NameParser getNameParser(String name)
	{
		throw new UnsupportedOperationException("name parsers are not used");
	}

	public NameParser getNameParser(Name name)
	{
		throw new UnsupportedOperationException("name parsers are not used");
	}
}
