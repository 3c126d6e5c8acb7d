package com.jalvono.pc.cmserver.event;

/** Handles the cluster's cache-sync events (replication method 1). */
public class CachesyncEventHandler
{
	public String toString()
	{
		return "cache-sync handler";
	}
}
