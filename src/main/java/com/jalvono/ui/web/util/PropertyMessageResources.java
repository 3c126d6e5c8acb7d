package com.jalvono.ui.web.util;

import com.jalvono.ui.web.html.IResourceKey;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.log4j.Category;

/**
 * PropertyMessageResources is a <code>MessageResources</code> that uses ResourceBundles to do it's
 * job.  
 */

public class PropertyMessageResources implements MessageResources
{
  /**
   * Bundle base name.
   */
  String propertyFile = null;
  
  private static Category LOG = Category.getInstance(PropertyMessageResources.class.getName());
  
  /**
   * Creates a <code>PropertyMessageResources</code> instance that will use the <code>ResourceBundle</code> with
   *  <code>fullyQualifiedName</code> given.
   *  .
   * @param fullyQualifiedName The fully qualified name (package and name) of the <code>ResourceBundle</code>
   *                           (that holds <code>key, value</code> pairs) which has the localized values for
   *                           <code>key</code>.
   */
  public PropertyMessageResources(String fullyQualifiedName)
  {
    propertyFile = fullyQualifiedName;
  }
  
  /**
   * Implementation of <code>getMessage</code> using <code>ResourceBundle</code>s.
   *
   * @return The localized value.
   * @see  java.util.ResourceBundle
   */
  public String getMessage(IResourceKey key, Locale locale)
  {
    LOG.debug ( "Getting the Message for key = " + key + " Locale = " + locale + " baseName = " + propertyFile);
    // getBundle throws MissingResourceException when no bundle exists: the bundle stays null.
    ResourceBundle bundle = null;
    try {
      bundle = ResourceBundle.getBundle(propertyFile, locale);
    } catch(MissingResourceException mbx) {
    }
    LOG.debug ( "Got Bundle .. ");
    if(bundle != null)
    {
      try
      {
        String value = bundle.getString(key.getKey());
        LOG.debug (" Localized value = " + value);
        Object[] args = key.getArgs();
        // Arguments fill the placeholders, e.g. "{0} items" with [3] gives "3 items". Single
        // quotes in bundle text act as MessageFormat escapes.
        return MessageFormat.format(value, args);
      }
      catch(MissingResourceException msx)
      {
        LOG.debug ("Got MissingResourceExn for key = " + key);
        return MISSING_RESOURCE + key;
      }
    } else {
      LOG.debug (" Missing bundle !!!! ");
      return MISSING_RESOURCE_BUNDLE;
    }
    
  }
  
  /**
   * Implementation of <code>getMessage</code> using <code>ResourceBundle</code>s.
   *
   * @return The localized value.
   * @see  java.util.ResourceBundle
   *
   * @see MessageResources#getMessage
   */
  public String getMessage(String baseName, String key, Locale locale)
  {
    return new PropertyMessageResources(baseName).getMessage(new LocalString(key), locale);
  }
}
