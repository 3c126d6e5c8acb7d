package com.jalvono.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** A key into a resource bundle: the bundle's base name and the key of one text in it. */
public class ResourceKey
{
	private String m_base;
	private String m_key;

	public ResourceKey(String base, String key)
	{
		m_base = base;
		m_key = key;
	}

	public String getBase()
	{
		return m_base;
	}

	public String getKey()
	{
		return m_key;
	}

	/** The text of this key in the given locale; the key itself when the bundle lacks it. */
	public String resolve(Locale locale)
	{
		try {
			return ResourceBundle.getBundle(m_base, locale == null ? Locale.getDefault() : locale).getString(m_key);
		} catch (MissingResourceException e) {
			return m_key;
		}
	}

	public String toString()
	{
		return m_base + "::" + m_key;
	}
}
