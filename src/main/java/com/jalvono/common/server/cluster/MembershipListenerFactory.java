package com.jalvono.common.server.cluster;

/** Makes the membership listener of a discovery method. */
public class MembershipListenerFactory
{
	public static MembershipListener getMembershipListener(final int discoveryMethod)
	{
		return new MembershipListener() {
			public String toString()
			{
				return "membership listener (discovery method " + discoveryMethod + ")";
			}
		};
	}
}
