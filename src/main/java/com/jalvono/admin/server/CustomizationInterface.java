package com.jalvono.admin.server;

import com.jalvono.util.exception.CMAppException;

/** The customer's own extensions that the admin server calls. */
public interface CustomizationInterface
{
	/** The next number of the custom autonumber source of that ID. */
	String invokeCustomAutoNumber(int customId) throws CMAppException;
}
