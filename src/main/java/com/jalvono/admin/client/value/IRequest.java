package com.jalvono.admin.client.value;

/** A request value sent by a client. */
public interface IRequest
{
}
