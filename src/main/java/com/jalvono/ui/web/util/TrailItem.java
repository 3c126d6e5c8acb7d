package com.jalvono.ui.web.util;

import com.jalvono.ui.web.html.ActionLink;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One step of a Trail: the link of the page and the properties the page keeps with it. Two steps
 * are the same step when they link to the same page; the link is the step's key.
 */
public class TrailItem implements Serializable
{
  private ActionLink actionLink;
  private Map properties = new HashMap();

  public TrailItem(ActionLink actionLink)
  {
    this.actionLink = actionLink;
  }

  public ActionLink getActionLink()
  {
    return actionLink;
  }

  public String getKey()
  {
    return actionLink.getLink();
  }

  public Map getProperties()
  {
    return properties;
  }

  public void setProperties(Map properties)
  {
    this.properties = properties;
  }

  public boolean equals(Object object)
  {
    return object instanceof TrailItem && getKey().equals(((TrailItem) object).getKey());
  }

  public int hashCode()
  {
    return getKey().hashCode();
  }
}
