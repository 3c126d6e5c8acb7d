package com.jalvono.common.client.remote;

/** The session of file folders (class 6159). */
public interface AttachmentSession extends IBaseBean
{
}
