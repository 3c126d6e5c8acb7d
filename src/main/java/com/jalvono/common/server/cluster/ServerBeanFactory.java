/*
 * Builds server beans that hold nothing but their name, URL and properties, joined with spaces in
 * toString.
 */
package com.jalvono.common.server.cluster;

/** Makes the cluster's server beans. */
public class ServerBeanFactory
{
	public static IServerBean createServerBean(final String name, final String url, final String properties)
	{
		return new IServerBean() {
			public String toString()
			{
				return name + " " + url + " " + properties;
			}
		};
	}
}
