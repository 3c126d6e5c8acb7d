package com.jalvono.util.exception;

/** An internal error that no caller is expected to handle. */
public class CMDebugException extends RuntimeException
{
	public CMDebugException(String message)
	{
		super(message);
	}

	public CMDebugException(Exception cause, String message)
	{
		super(message, cause);
	}
}
