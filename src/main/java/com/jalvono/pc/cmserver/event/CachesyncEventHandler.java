package com.jalvono.pc.cmserver.event;

/** The handler of the cluster's cache-sync events (replication method 1); the cluster keeps it and sends no events. */
public class CachesyncEventHandler
{
	public String toString()
	{
		return "cache-sync handler";
	}
}
