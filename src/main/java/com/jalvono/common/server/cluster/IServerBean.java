package com.jalvono.common.server.cluster;

/** A server of the cluster. */
public interface IServerBean
{
}
