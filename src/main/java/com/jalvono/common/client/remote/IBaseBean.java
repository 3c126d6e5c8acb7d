package com.jalvono.common.client.remote;

import com.jalvono.ipa.pc.CMClientException;
import com.jalvono.util.CMObjectID;

/** The session of one kind of object as a client reaches it. */
public interface IBaseBean
{
	/** The object of that number; CMClientException when there is none. */
	CMObjectID findObjectByNumber(long sessionID, String number, boolean includeDeleted) throws CMClientException;
}
