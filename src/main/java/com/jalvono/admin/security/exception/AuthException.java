package com.jalvono.admin.security.exception;

/**
 * Checked exception for authentication errors, created with or without a message.
 */
public class AuthException extends Exception
{
    
    public AuthException()
    {
        super();
    }
    
    public AuthException(String message)
    {
        super(message);
    }
}
