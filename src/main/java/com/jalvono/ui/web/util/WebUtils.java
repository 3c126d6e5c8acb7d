package com.jalvono.ui.web.util;

import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class WebUtils
{
  /** Characters that separate pairs and values in list strings; '%' itself so that decoding is exact. */
  private static final String DELIMITERS = "%;=&\"'";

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
      if(DELIMITERS.indexOf(ch) >= 0)
      {
        String hex = Integer.toHexString(ch).toUpperCase();
        sb.append("%u").append("0000".substring(hex.length())).append(hex);
      }
      else
      {
        sb.append(ch);
      }
    }
    return sb.toString();
  }

  /** Turns each %uXXXX escape back into its character; other text stays as it is. */
  public static String decodeDelimiters(String value)
  {
    StringBuffer sb = new StringBuffer(value.length());
    int i = 0;
    while(i < value.length())
    {
      if(value.startsWith("%u", i) && i + 6 <= value.length() && value.substring(i + 2, i + 6).matches("[0-9A-Fa-f]{4}"))
      {
        sb.append((char) Integer.parseInt(value.substring(i + 2, i + 6), 16));
        i += 6;
      }
      else
      {
        sb.append(value.charAt(i++));
      }
    }
    return sb.toString();
  }
}
