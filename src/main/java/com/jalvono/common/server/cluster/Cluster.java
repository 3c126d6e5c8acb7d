/*
 * Keeps the cluster's configuration, servers, event channels and cache-sync handlers in memory and
 * logs each change; every method is synchronized on the one instance.
 */
package com.jalvono.common.server.cluster;

import com.jalvono.pc.cmserver.event.CachesyncEventHandler;
import com.jalvono.pc.cmserver.event.JMSEventChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/** The cluster this server belongs to: its configuration and registrations, kept here; nothing is sent. */
public class Cluster
{
	private static final Logger LOG = Logger.getLogger(Cluster.class);

	private Properties m_properties = new Properties();
	private List m_servers = new ArrayList();
	private List m_channels = new ArrayList();
	private List m_handlers = new ArrayList();

	/**
	 * Package-private, so the instance comes from ClusterFactory.
	 */
	Cluster()
	{
	}

	public synchronized void init(Properties properties)
	{
		m_properties = properties;
		// A TreeMap copy sorts the properties by key, so the log line lists them in a stable
		// order.
		LOG.info("Cluster configuration: " + new TreeMap(properties));
	}

	public synchronized void registerServers(IServerBean[] servers)
	{
		// Replaces, not extends, the server list; Arrays.asList keeps a fixed-size view of the
		// caller's array.
		m_servers = Arrays.asList(servers);
		LOG.info("Cluster servers: " + m_servers);
	}

	public synchronized void registerEventChannel(JMSEventChannel channel)
	{
		m_channels.add(channel);
		LOG.info("Event channel registered: " + channel);
	}

	public synchronized void registerEventHandler(CachesyncEventHandler handler)
	{
		m_handlers.add(handler);
		LOG.info("Event handler registered: " + handler);
	}
}
