/*
 * Holds one name and its value from a parsed string. The field is an Object, but the constructor
 * only takes a String.
 */
package com.jalvono.ui.web.util;

import java.io.Serializable;

/** One name/value pair of a parsed string. */
public class NameValue implements Serializable
{
  private String name;
  private Object value;

  public NameValue(String name, String value)
  {
    this.name = name;
    this.value = value;
  }

  public String getName()
  {
    return name;
  }

  public Object getValue()
  {
    return value;
  }
}
