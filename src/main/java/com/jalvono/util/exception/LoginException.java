package com.jalvono.util.exception;

/** Sign-in failed outside an HTTP request (no request to carry the error). */
public class LoginException extends RuntimeException
{
	public LoginException(Exception cause)
	{
		super(cause.getMessage(), cause);
	}
}
