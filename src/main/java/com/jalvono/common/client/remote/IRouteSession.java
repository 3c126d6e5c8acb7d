package com.jalvono.common.client.remote;

/** The remote session of the routable objects (changes) as clients see it. */
public interface IRouteSession
{
}
