package com.jalvono.ui.web.html;

import com.jalvono.ui.web.util.LocalString;

import java.io.Serializable;

/**
 * A link to an action of the web UI and the label it is shown with. The label is plain text or a
 * LocalString to be looked up in the user's locale.
 */
public class ActionLink implements Serializable
{
  private String m_link;
  private Object m_label;

  public ActionLink(String link, String label)
  {
    m_link = link;
    m_label = label;
  }

  public ActionLink(String link, LocalString label)
  {
    m_link = link;
    m_label = label;
  }

  public String getLink()
  {
    return m_link;
  }

  /** The plain label (String) or the LocalString to resolve. */
  public Object getLabel()
  {
    return m_label;
  }
}
