package com.jalvono.admin.ldap;

import com.jalvono.util.ResourceKey;

import java.text.MessageFormat;
import java.util.Locale;

/** The user directory could not be read; its message object gives the reason in any locale. */
public class DirServiceException extends Exception
{
	private MsgObject m_msgObject;

	public DirServiceException(ResourceKey key, String arg, Exception cause)
	{
		super(MessageFormat.format(key.resolve(Locale.getDefault()), new Object[] {arg}), cause);
		m_msgObject = new MsgObject(key, arg);
	}

	public MsgObject getMsgObject()
	{
		return m_msgObject;
	}

	/** A message by resource key with its argument. */
	public static class MsgObject
	{
		private ResourceKey m_key;
		private String m_arg;

		MsgObject(ResourceKey key, String arg)
		{
			m_key = key;
			m_arg = arg;
		}

		public String getMessage(Locale locale)
		{
			return MessageFormat.format(m_key.resolve(locale), new Object[] {m_arg});
		}
	}
}
