package com.jalvono.ui.web.util;

import com.jalvono.ui.web.html.IResourceKey;

import java.util.Locale;

/**
 * MessageResources are objects that can provide localized messages for a combination of baseName, Locale and IResourceKey.
 *  
 */
public interface MessageResources
{
  /**
   * Markers returned instead of a message when a key or a whole bundle cannot be found.
   */
  public static final String MISSING_RESOURCE = " >>> MISSING RESOURCE : ";
  public static final String MISSING_RESOURCE_BUNDLE = " >>> MISSING RESOURCE BUNDLE : ";
  
  public String getMessage(IResourceKey key, Locale locale);
  
  /**
   * Retrieves the message associated with <code> baseName, key </code> and <code> locale</code>.
   */
  public String getMessage(String baseName, String key, Locale locale);
  
}
