package com.jalvono.admin.server.cluster;

import com.jalvono.admin.server.ADNode;
import com.jalvono.common.server.cluster.MembershipListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/** The admin dictionary node of the cluster; it keeps the membership listeners registered for such nodes. */
public class ADCluster extends ADNode
{
	private static final Logger LOG = Logger.getLogger(ADCluster.class);
	private static final List s_listeners = new ArrayList();

	public static synchronized void registerListener(MembershipListener listener)
	{
		s_listeners.add(listener);
		LOG.info("Membership listener registered: " + listener);
	}
}
