package com.jalvono.ui.web.util;

import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class WebUtils
{
  /** Characters that separate pairs, names and values in list strings, and the quotes around values. */
  private static final String DELIMITERS = ";=&\"'";

  public static Locale getLocale(HttpServletRequest request)
  {
    return request.getLocale();
  }

  public static ServletContext getServletContext(HttpServletRequest request)
  {
    return request.getServletContext();
  }

  /**
   * Writes each delimiter as its %uXXXX escape, e.g. "a;b" gives "a%u003Bb", so that the text can
   * stand inside a "label=value;" string.
   */
  public static String encodeDelimiters(String value)
  {
    StringBuffer sb = new StringBuffer(value.length());
    for(int i = 0; i < value.length(); i++)
    {
      char ch = value.charAt(i);
      sb.append(DELIMITERS.indexOf(ch) >= 0 ? escape(ch) : String.valueOf(ch));
    }
    return sb.toString();
  }

  /**
   * Turns the escapes of the delimiters back into the delimiters; any other text stays as it is, so
   * decoding twice gives the same result.
   */
  public static String decodeDelimiters(String value)
  {
    for(int i = 0; i < DELIMITERS.length(); i++)
    {
      value = value.replace(escape(DELIMITERS.charAt(i)), DELIMITERS.substring(i, i + 1));
    }
    return value;
  }

  private static String escape(char ch)
  {
    String hex = Integer.toHexString(ch).toUpperCase();
    return "%u" + "0000".substring(hex.length()) + hex;
  }
}
