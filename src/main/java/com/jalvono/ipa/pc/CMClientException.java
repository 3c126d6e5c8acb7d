package com.jalvono.ipa.pc;

/** A failure of the client API (an object not found, a table that could not be loaded). */
public class CMClientException extends Exception
{
	public CMClientException(String message)
	{
		super(message);
	}

	public CMClientException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
