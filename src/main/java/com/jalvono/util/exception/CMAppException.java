package com.jalvono.util.exception;

import com.jalvono.util.ResourceKey;

import java.text.MessageFormat;
import java.util.Locale;

/** An application error: an error ID and the resource key of its message with the message's arguments. */
public class CMAppException extends Exception
{
	private int m_errorID;
	private ResourceKey m_key;
	private Object[] m_args;
	private ErrorInfo m_info;

	public CMAppException(Exception cause)
	{
		super(cause.getMessage(), cause);
		m_errorID = cause instanceof CMAppException ? ((CMAppException) cause).getErrorID() : -1;
	}

	public CMAppException(int errorID, ResourceKey key)
	{
		this(errorID, key, new Object[0]);
	}

	public CMAppException(int errorID, ResourceKey key, String arg)
	{
		this(errorID, key, new Object[] {arg});
	}

	public CMAppException(int errorID, ResourceKey key, String arg1, String arg2)
	{
		this(errorID, key, new Object[] {arg1, arg2});
	}

	private CMAppException(int errorID, ResourceKey key, Object[] args)
	{
		super(key.getKey());
		m_errorID = errorID;
		m_key = key;
		m_args = args;
	}

	/** An exception as a CMAppException: itself when it is one, else wrapped. */
	public static CMAppException convertException(Exception ex)
	{
		return ex instanceof CMAppException ? (CMAppException) ex : new CMAppException(ex);
	}

	public int getErrorID()
	{
		return m_errorID;
	}

	/** The message in the given locale, its arguments filled in. */
	public String getMessage(Locale locale)
	{
		if (m_key == null) {
			return super.getMessage();
		}
		return MessageFormat.format(m_key.resolve(locale), m_args);
	}

	public String getMessage()
	{
		return getMessage(Locale.getDefault());
	}

	/** Where in a batch of requests this error happened. */
	public void setInfo(ErrorInfo info)
	{
		m_info = info;
	}

	public ErrorInfo getInfo()
	{
		return m_info;
	}
}
