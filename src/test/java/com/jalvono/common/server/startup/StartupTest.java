/*
 * Checks application server startup: Oracle9iAStartup.preDeploy binding deployment arguments into
 * JNDI, and ApplicationServerLauncher.deploy running its start-up steps. The deploy test first
 * runs with a server ID that cannot be parsed, then succeeds with tasks disabled. Console output
 * is captured by swapping System.out, which is restored in finally. The successful run is judged
 * by its printed banner, by the state it leaves in the dictionary, callback manager, JNDI, task
 * locks and caches, and by a JAAS login and logout that write and clear session rows.
 */
package com.jalvono.common.server.startup;

import static org.junit.Assert.*;

import com.evermind.server.ApplicationServerLauncher;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.cluster.ADCluster;
import com.jalvono.common.server.startup.oracle.Oracle9iAStartup;
import com.jalvono.pc.cmserver.base.CMACLCache;
import com.jalvono.pc.cmserver.base.MemoryMonitorThread;
import com.jalvono.pc.cmserver.util.CMLibrary;
import com.jalvono.util.PassiveCallbackHandler;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.security.auth.login.LoginContext;

import org.junit.Test;

public class StartupTest
{
	private static final String ADMIN_CACHE = "com/jalvono/sourcing/admin/cache";
	private static final Integer SERVER = new Integer(2000007933);

	/**
	 * Returns the first column of the first row as a string, whatever it holds, as the task_id
	 * query shows; the connection is closed in finally even when the query fails.
	 */
	private static String count(String sql, Object[] values) throws Exception
	{
		Connection conn = ConnectionFactory.getFactory().getConnection();
		try {
			PreparedStatement ps = conn.prepareStatement(sql);
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getString(1);
		} finally {
			conn.close();
		}
	}

	@Test
	public void preDeployBindsEachArgumentUntilABadOne() throws Exception
	{
		Context context = new InitialContext();
		// Hashtable key order is not fixed, so the test walks the keys in enumeration order. It
		// expects every key before the first non-String value to be bound and every key from that
		// one on to be unbound.
		Hashtable args = new Hashtable();
		args.put("deploy.a", "1");
		args.put("deploy.b", new Integer(2));
		args.put("deploy.c", "3");
		try {
			new Oracle9iAStartup().preDeploy(args, context);
			fail("a non-String value fails");
		} catch (ClassCastException e) {
			boolean bound = true;
			for (Enumeration keys = args.keys(); keys.hasMoreElements();) {
				String key = (String) keys.nextElement();
				bound = bound && args.get(key) instanceof String;
				try {
					assertEquals(args.get(key), context.lookup(key));
					assertTrue(key + " bound after the failing entry", bound);
				} catch (NameNotFoundException notBound) {
					assertFalse(key + " not bound", bound);
				}
			}
		}
	}

	@Test
	public void deployRunsTheStartUpSteps() throws Exception
	{
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			// A server ID of none fails number parsing. Deploy reports this as a CMAppException
			// carrying the parse message, prints the startup error banner and leaves the admin
			// cache unbound.
			System.setProperty("app.server.id", "none");
			try {
				ApplicationServerLauncher.deploy(new Hashtable());
				fail("a failing step fails the deployment");
			} catch (CMAppException e) {
				assertEquals("For input string: \"none\"", e.getMessage());
			}
			assertTrue(out.toString().indexOf("+   Agile Server Startup Error.....") > 0);
			try {
				new InitialContext().lookup(ADMIN_CACHE);
				fail("steps after the failing one are skipped");
			} catch (NameNotFoundException e) {
				// The captured output of the failing run is dropped so the later checks see only
				// the successful run.
				out.reset();
			}

			System.clearProperty("app.server.id");
			System.setProperty("disable.tasks", "true");
			// Two task locks are inserted, one under this server's ID and one under ID 99;
			// afterwards the first row of task_lock is expected to be task 2.
			ConnectionFactory.getFactory().executeUpdate("INSERT INTO task_lock VALUES (?, ?), (?, ?)",
					new Object[] {new Integer(1), SERVER, new Integer(2), new Integer(99)});
			assertEquals("ok", ApplicationServerLauncher.deploy(new Hashtable()));
		} finally {
			System.setOut(console);
			System.clearProperty("disable.tasks");
		}
		assertTrue(out.toString().startsWith("preDeploy: ok\n+++++++++++++++++++++++++++++++++++++\n+   "));
		assertTrue(out.toString().contains(" Server Starting Up... +\n"));
		assertTrue(out.toString().indexOf(">>>> TaskManager Thread Disabled") > 0);
		assertTrue(out.toString().indexOf("Startup Error") == -1);
		assertTrue(ADictionary.getInstance().getNodeByID(2000007932) instanceof ADCluster);
		assertTrue(CallbackManager.getCMObject() instanceof CMLibrary);
		assertTrue(new InitialContext().lookup(ADMIN_CACHE) instanceof Context);
		assertEquals("2", count("SELECT task_id FROM task_lock", new Object[0]));
		assertTrue(MemoryMonitorThread.getInstance().isAlive());
		assertTrue(CMACLCache.getACLCache().hasPrivilege(1, 9, 6000));
		assertFalse(CMACLCache.getACLCache().hasPrivilege(2, 9, 6000));

		// A JAAS login under the configuration name writes one usage row with action 1 and one
		// session row for this server ID; logout removes the user's session rows.
		LoginContext lc = new LoginContext("Agile", new PassiveCallbackHandler("jsmith", "welcome1"));
		lc.login();
		assertEquals("1", count("SELECT COUNT(*) FROM user_usage WHERE user_name = ? AND action = ?",
				new Object[] {"jsmith", new Integer(1)}));
		assertEquals("1", count("SELECT COUNT(*) FROM user_session WHERE user_name = ? AND server_id = ?",
				new Object[] {"jsmith", SERVER}));
		lc.logout();
		assertEquals("0", count("SELECT COUNT(*) FROM user_session WHERE user_name = ?", new Object[] {"jsmith"}));
	}
}
