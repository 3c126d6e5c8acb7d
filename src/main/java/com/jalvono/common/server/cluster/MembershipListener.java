package com.jalvono.common.server.cluster;

/** Follows the cluster's membership by the discovery method it was made for. */
public interface MembershipListener
{
	int getDiscoveryMethod();
}
