package com.jalvono.common.server.cluster;

/** Gives the cluster of this server. */
public class ClusterFactory
{
	private static final Cluster s_cluster = new Cluster();

	public static Cluster getCluster()
	{
		return s_cluster;
	}
}
