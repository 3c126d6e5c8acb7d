/*
 * Starts the cluster bootstrap from the administration dictionary and checks what it logs, first
 * with the stored settings of cluster node 2000007932 and then with some of its properties changed
 * or removed. startAndLog attaches a temporary log4j appender, reloads the dictionary, starts the
 * bootstrap and returns the captured text. The outer finally block writes the original values back
 * and reloads the dictionary, so other tests see the stored cluster again.
 */
package com.jalvono.common.server.startup;

import static org.junit.Assert.*;

import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.server.cluster.ClusterException;
import com.jalvono.util.sql.ConnectionFactory;

import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class ClusterBootstrapTest
{
	/**
	 * The appender is removed in finally so a failing start does not leave it attached to the root
	 * logger.
	 */
	private static String startAndLog() throws Exception
	{
		StringWriter log = new StringWriter();
		WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
		Logger.getRootLogger().addAppender(appender);
		try {
			ADictionary.load();
			ClusterBootstrap.start();
			return log.toString();
		} finally {
			Logger.getRootLogger().removeAppender(appender);
		}
	}

	private static final Integer CLUSTER = new Integer(2000007932);

	private static void setProperty(int id, String value) throws Exception
	{
		// MERGE inserts or replaces the row for this node and property ID; nothing is reloaded
		// here, since startAndLog reloads the dictionary itself.
		ConnectionFactory.getFactory().executeUpdate("MERGE INTO ad_property VALUES (?, ?, ?)",
				new Object[] {CLUSTER, new Integer(id), value});
	}

	@Test
	public void clusterFromTheDictionary() throws Exception
	{
		String log = startAndLog();
		assertTrue(log.indexOf("cluster.discovery.method=1, cluster.multicast.buffersize=1024,") > 0);
		assertTrue(log.indexOf("Cluster servers: [server1 ormi://127.0.0.1:23791/Agile weight=1]") > 0);
		assertTrue(log.indexOf("Event channel registered: JMS topic sync_topic") > 0);
		assertTrue(log.indexOf("Event handler registered: cache-sync handler") > 0);
		// Splitting on the listener message and subtracting one counts its occurrences; two
		// registrations are expected.
		assertEquals(2, log.split("Membership listener registered: membership listener \\(discovery method 1\\)").length - 1);

		// With properties 823 and 815 changed, the event channel is still registered but no event
		// handler and no membership listener are.
		setProperty(823, "2");
		setProperty(815, "0");
		try {
			log = startAndLog();
			assertTrue(log.indexOf("Event channel registered") > 0);
			assertEquals(-1, log.indexOf("Event handler registered"));
			assertEquals(-1, log.indexOf("Membership listener registered"));

			// With property 816 deleted, parsing meets a null value; the bootstrap reports it as a
			// ClusterException that wraps the NullPointerException.
			ConnectionFactory.getFactory().executeUpdate("DELETE FROM ad_property WHERE node_id = ? AND prop_id = ?",
					new Object[] {CLUSTER, new Integer(816)});
			try {
				startAndLog();
				fail("a missing property fails");
			} catch (ClusterException e) {
				assertEquals("Unable to parse cluster configuration.", e.getMessage());
				assertTrue(e.getCause() instanceof NullPointerException);
			}
		} finally {
			setProperty(816, "230.0.0.1");
			setProperty(823, "1");
			setProperty(815, "1");
			ADictionary.load();
		}
	}
}
