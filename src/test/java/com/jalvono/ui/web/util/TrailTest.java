/*
 * Builds a breadcrumb Trail from a "label=key&..." string, then reorders it with setTrail. Adding
 * a step that is already present cuts every later step and hands over the old step's properties.
 * Removing, cleanUp and an empty source are checked through the keys helper, which lists steps in
 * order.
 */
package com.jalvono.ui.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvono.ui.web.html.ActionLink;

import java.util.Iterator;

import org.junit.Test;

/** Job 3: the breadcrumb trail. */
public class TrailTest
{
  @Test
  public void revisitingAStepCutsTheTrailAndSetTrailRestoresAnOrder()
  {
    Trail trail = Trail.createTrail("Home=/a&LBL.ITEMS=/b");
    // A label starting "LBL." becomes a LocalString; "Home" stays a plain String.
    assertTrue(trail.getTrailItem("/b").getActionLink().getLabel() instanceof LocalString);
    assertEquals("Home", trail.getTrailItem("/a").getActionLink().getLabel());

    // "/unknown" names no step, and its absence from the keys asserted below shows it is ignored.
    trail.setTrail("/a;/b;/unknown");
    trail.addToTrail(new TrailItem(new ActionLink("/c", "Item 7")));
    trail.getTrailItem("/b").getProperties().put("page", "2");
    TrailItem again = new TrailItem(new ActionLink("/b", "Items again"));
    // /b is already present, so /c after it is cut and the new item replaces the old one, taking
    // its page=2 property.
    trail.addToTrail(again);
    assertEquals("/a;/b;", keys(trail));
    assertEquals("2", again.getProperties().get("page"));
    assertTrue(again == trail.getTrailItem("/b"));

    trail.setTrail("/c;/a");
    // /c, cut above, comes back when named in setTrail.
    assertEquals("/c;/a;", keys(trail));
    trail.removeFromTrail(trail.getTrailItem("/c"));
    assertEquals("/a;", keys(trail));
    assertFalse(trail.isEmpty());
    trail.cleanUp();
    assertTrue(trail.isEmpty());
    // An empty source string gives an empty trail.
    assertTrue(Trail.createTrail("").isEmpty());
  }

  /**
   * Joins the step keys in trail order, each followed by ';'.
   */
  private static String keys(Trail trail)
  {
    StringBuffer sb = new StringBuffer();
    for (Iterator steps = trail.getSteps(); steps.hasNext();) {
      sb.append(((TrailItem) steps.next()).getKey()).append(';');
    }
    return sb.toString();
  }
}
