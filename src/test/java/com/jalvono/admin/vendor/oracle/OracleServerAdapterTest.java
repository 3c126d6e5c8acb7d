/*
 * Exercises the server adapter that ServerAdapter.getServerAdapter returns under the default
 * settings. It covers the settings read from system properties, the user transaction bound to the
 * thread, the LOB stream wrappers, and login and close against the RMI naming contexts. Every test
 * shares one adapter instance. Tests that set system properties clear them in finally blocks, so
 * later checks see the defaults again. The last test relies on a callback object and a pseudo
 * principal being placed in the thread context before close is called.
 */
package com.jalvono.admin.vendor.oracle;

import static org.junit.Assert.*;

import com.evermind.server.ApplicationServerTransaction;
import com.evermind.server.rmi.RMIContext;
import com.evermind.server.rmi.RMIServer;
import com.jalvono.admin.security.oracle.OASUserImpl;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.vendor.LoginContext;
import com.jalvono.admin.vendor.ServerAdapter;
import com.jalvono.pc.cmserver.util.CMLibrary;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.event.AgileEvent;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

import oracle.sql.BLOB;
import oracle.sql.CLOB;

import org.junit.Test;

public class OracleServerAdapterTest
{
	/**
	 * Held once per test instance; the first test checks that repeated factory calls return this
	 * same object.
	 */
	private ServerAdapter m_adapter = ServerAdapter.getServerAdapter();

	@Test
	public void adapterFollowsSettings() throws Exception
	{
		assertTrue(m_adapter instanceof OracleServerAdapter);
		assertSame(m_adapter, ServerAdapter.getServerAdapter());
		assertTrue(ServerAdapter.isOracleApps());
		assertFalse(ServerAdapter.isWeblogicApps() || ServerAdapter.isWebsphereApps());
		// The server-type checks follow the app.server.type property at call time, so setting it
		// switches the answer until finally clears it.
		System.setProperty("app.server.type", "WebSphere");
		try {
			assertTrue(ServerAdapter.isWebsphereApps());
			assertFalse(ServerAdapter.isOracleApps());
		} finally {
			System.clearProperty("app.server.type");
		}
		assertEquals("ormi://localhost:23791/Agile", m_adapter.getJNDIProviderURL());
		// A provider URL of only spaces makes a newly built adapter return null instead of the
		// default ormi URL.
		System.setProperty("jndi.provider.url", "  ");
		try {
			assertNull(new OracleServerAdapter().getJNDIProviderURL());
		} finally {
			System.clearProperty("jndi.provider.url");
		}
		assertEquals("ormi", m_adapter.getJNDIProtocol());
		assertNotNull(Class.forName(m_adapter.getContextFactoryClass()));
		assertEquals("com.jalvono.jms.TopicConnectionFactory", m_adapter.getJMSTopicConnectionFactoryName());
		assertEquals("com.jalvono.jms.QueueConnectionFactory", m_adapter.getJMSQueueConnectionFactoryName());
		assertEquals("admin", m_adapter.getAPPAdmin());
		assertEquals("com.jalvono.ui.security.oracle.JAASSecurityAdapter", m_adapter.getSecurityAdapterClass());
		assertNotNull(Class.forName(m_adapter.getPrincipalHandlerClass()));
		// A time-out is recognised from the exception's message text; an exception with no message
		// does not count as one.
		assertTrue(m_adapter.isTimedOut(new Exception("commit: RollbackException: timed out")));
		assertFalse(m_adapter.isTimedOut(new Exception()));
	}

	@Test
	public void transactionsOfTheThread() throws Exception
	{
		// The transaction manager is the UserTransaction bound in JNDI, and before any transaction
		// begins the thread has no transaction ID.
		assertSame(new InitialContext().lookup("java:comp/UserTransaction"), m_adapter.getTransactionManager());
		assertNull(m_adapter.getCurrentTransactionID());
		// getUserTransaction hands back an active transaction with a timeout of 300 and binds it
		// to the thread, so later calls return the same one until cleanupTS drops it.
		UserTransaction tx = m_adapter.getUserTransaction();
		assertEquals(Status.STATUS_ACTIVE, tx.getStatus());
		assertEquals(300, ((ApplicationServerTransaction) tx).getTimeout());
		assertSame(tx, m_adapter.getUserTransaction());
		assertSame(tx, m_adapter.getCurrentTransaction());
		assertArrayEquals(((ApplicationServerTransaction) tx).getGlobalID(), m_adapter.getCurrentTransactionID());
		m_adapter.cleanupTS();
		assertNull(m_adapter.getCurrentTransaction());

		// After cleanup a new transaction is handed out. Once it is marked rollback-only, the next
		// call replaces it. Committing that replacement leaves no current transaction ID.
		UserTransaction next = m_adapter.getUserTransaction();
		assertNotSame(tx, next);
		next.setRollbackOnly();
		assertNotSame(next, m_adapter.getUserTransaction());
		m_adapter.getUserTransaction().commit();
		assertNull(m_adapter.getCurrentTransactionID());
	}

	@Test
	public void lobStreamsWriteIntoTheLob() throws Exception
	{
		// The character and binary writers put their data into the LOB itself, as the read-back
		// from position 1 shows; a null LOB gives a null stream, not an exception.
		CLOB clob = new CLOB();
		Writer writer = m_adapter.getCharacterOutputStream(clob);
		writer.write("change notice");
		writer.close();
		assertEquals("change notice", clob.getSubString(1, 100));
		BLOB blob = new BLOB();
		OutputStream out = m_adapter.getBinaryOutputStream(blob);
		out.write(new byte[] {7, 8});
		out.write(9);
		out.close();
		InputStream in = m_adapter.getBinaryInputStream(blob);
		assertEquals(7, in.read());
		assertEquals(8, in.read());
		assertEquals(9, in.read());
		assertEquals(-1, in.read());
		assertNull(m_adapter.getCharacterOutputStream(null));
		assertNull(m_adapter.getBinaryOutputStream(null));
		assertNull(m_adapter.getBinaryInputStream(null));
	}

	@Test
	public void loginAndClose() throws Exception
	{
		// The server is reset first so the context made by new InitialContext is the only one
		// registered, and iterator().next() picks exactly that one.
		RMIServer server = RMIServer.getInstance(null);
		server.destroy("test start");
		new InitialContext();
		RMIContext context = (RMIContext) server.getContexts().values().iterator().next();
		// Login stores the user and password in that context's environment and then destroys it,
		// so no contexts stay registered and lookups on it fail with the logout message.
		m_adapter.login("jsmith", "welcome1");
		assertEquals("jsmith", context.getEnvironment().get("java.naming.security.principal"));
		assertEquals("welcome1", context.getEnvironment().get("java.naming.security.credentials"));
		assertTrue(server.getContexts().isEmpty());
		try {
			context.lookup("java:comp/UserTransaction");
			fail("a destroyed context answers");
		} catch (NamingException e) {
			assertEquals("Context closed: Logout", e.getMessage());
		}

		// Collects the string form of every security event fired while close runs.
		final List events = new ArrayList();
		AgileEvent.addListener(AgileEvent.SECURITY_EVENT, new AgileEvent.Listener() {
			public void handleEvent(AgileEvent event)
			{
				events.add(event.toString());
			}
		});
		// Close needs a callback object registered and a pseudo principal on the thread; it fires
		// one security event built from the principal's session ID and name, then removes the
		// principal from the thread context.
		CallbackManager.registerCM(new CMLibrary());
		ThreadContext.getContext().put("PSEUDO_PRINCIPAL", new OASUserImpl("admin", "-12345"));
		m_adapter.close(new LoginContext(new InitialContext()));
		assertEquals("[Security Event-> Action ID:3 Payload:Session ID:-12345 UserName:admin Reason:null licenseType:0 Index:0]",
				events.toString());
		assertNull(ThreadContext.getContext().get("PSEUDO_PRINCIPAL"));
		assertTrue(server.getContexts().isEmpty());
	}
}
