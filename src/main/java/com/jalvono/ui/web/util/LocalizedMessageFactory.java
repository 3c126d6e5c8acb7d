package com.jalvono.ui.web.util;

import java.util.Locale;

/**
 * The factory that returns a localized message bundle given a <code>
 * baseName, Locale</code> and <code>key</code>.
 *
 */
public interface LocalizedMessageFactory
{
  /**
   * Returns the message for key in the bundle named base, for locale.
   */
  public String getMessage(Locale locale, String base, String key);
}
