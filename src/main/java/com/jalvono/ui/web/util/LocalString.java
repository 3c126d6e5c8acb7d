package com.jalvono.ui.web.util;

import com.jalvono.ui.web.html.IResourceKey;

import java.io.Serializable;

/**
 * A resource key whose text is looked up in the user's locale, e.g. new LocalString("LBL.HOME").
 */
public class LocalString implements IResourceKey, Serializable
{
  private String m_key;
  private Object[] m_args;

  public LocalString(String key)
  {
    this(key, null);
  }

  public LocalString(String key, Object[] args)
  {
    m_key = key;
    m_args = args;
  }

  /**
   * A string is taken for a resource key when it is dotted words of letters, digits and '_', e.g.
   * "LBL.HOME"; anything else ("Home", "My items") is plain text.
   */
  public static boolean isLocalString(String value)
  {
    return value != null && value.matches("\\w+(\\.\\w+)+");
  }

  public String getKey()
  {
    return m_key;
  }

  public Object[] getArgs()
  {
    return m_args;
  }

  public String toString()
  {
    return m_key;
  }
}
