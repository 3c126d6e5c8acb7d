package com.jalvono.common.server.cluster;

/** A listener to the cluster's membership, made for one discovery method. */
public interface MembershipListener
{
}
