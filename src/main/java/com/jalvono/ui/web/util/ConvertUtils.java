package com.jalvono.ui.web.util;

import java.util.Iterator;
import java.util.List;

public class ConvertUtils
{
  /** The items of the list in order, separated by the delimiter, e.g. [1, 2] and "," give "1,2". */
  public static String join(List items, String delimiter)
  {
    StringBuffer sb = new StringBuffer();
    Iterator iter = items.iterator();
    while(iter.hasNext())
    {
      sb.append(iter.next());
      if(iter.hasNext())
      {
        sb.append(delimiter);
      }
    }
    return sb.toString();
  }
}
