package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.remote.IRouteSession;

/** Finds the remote session beans of the server. */
public class ServerBeanLookup
{
	public static IRouteSession getChangeSession()
	{
		throw new UnsupportedOperationException("change service part 2");
	}
}
