/*
 * Keeps an ordered list of visited steps in stepTrail, plus a map in trailItemMap from each step's
 * key to its TrailItem. addToTrail appends a new step; when an equal step is already present, it
 * replaces that step and cuts off every later one. setTrail rebuilds the order from a
 * ';'-separated list of keys and can restore only steps already in the map. createTrail builds a
 * trail from label=link pairs joined by '&'.
 */
package com.jalvono.ui.web.util;

import com.jalvono.ui.web.html.ActionLink;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class Trail implements Serializable
{
  Map trailItemMap = new HashMap();
  List stepTrail = new ArrayList(1);
  
  
  public Iterator getSteps()
  {
    return stepTrail == null ?  new NullIterator() : stepTrail.iterator();
  }
  
  public boolean isEmpty() {
    return stepTrail != null && stepTrail.size() <= 0;
  }
  
  public void setTrail(String trail)
  {
    if(stepTrail != null) 
    {
      stepTrail.clear();
    }
    // trail must be non-null; keys missing from trailItemMap are skipped, so A;X;B with only A and
    // B known gives [A, B].
    StringTokenizer st = new StringTokenizer(trail, ";");
    while(st.hasMoreTokens())
    {
      if(stepTrail == null) 
      {
        stepTrail = new ArrayList();
      }
      String stepId = st.nextToken();
      TrailItem trailItem = getTrailItem(stepId);
      if(trailItem != null)
      {
        stepTrail.add(trailItem);
      }
    }
  }
  
  public TrailItem getTrailItem(String key)
  {
    if(trailItemMap == null) 
    {
      return null;
    }
    return (TrailItem)trailItemMap.get(key);
  }
  
  public void addToTrail(TrailItem step)
  {
    if(!stepTrail.contains(step))
    {
      stepTrail.add(step);
      trailItemMap.put(step.getKey(),step);     
    }
    else
    {
      int index = stepTrail.indexOf(step);
      
      TrailItem oldStep = (TrailItem) stepTrail.get(index);
      
      step.setProperties(oldStep.getProperties());
      
      // Example: with [A, B, C] and a step equal to B, inserting at 1 gives [A, B', B, C], and
      // removal from index 2 leaves [A, B'], with B' keeping B's properties.
      stepTrail.add(index,step);
      
      trailItemMap.put(step.getKey(),step);
      
      // drop the old step and everything after it
      index++;
      while(index < stepTrail.size())
      {
        stepTrail.remove(index);
      }
    }
  }
  
  public boolean isVisitedStep(TrailItem step)
  {
    return stepTrail.contains(step);
  }

  public void removeFromTrail(TrailItem step)
  {
    // The step must be in the trail: otherwise indexOf gives -1, and remove(-1) throws
    // IndexOutOfBoundsException after the map entry is already gone.
    int index = stepTrail.indexOf(step);
    trailItemMap.remove(step.getKey());
    stepTrail.remove(index);
  }

  public void resetTrail()
  {
    // Only the ordered list is cleared; the map keeps its items for setTrail, while cleanUp
    // empties both.
    stepTrail.clear();
  }
  
  public static Trail createTrail(String trailStr)
  {
	  if (trailStr!=null && trailStr.length()>0)
	  {
	    HashMap nameValues = NameValuePairsParser.parseIgnoringDuplicates(trailStr, "&", "=");
	    
	    Trail trail = new Trail();
	    // Steps are added in the HashMap's key order, not in string order; a repeated label keeps
	    // only its last link.
	    Iterator iter = nameValues.keySet().iterator();
	    
	    while(iter.hasNext())
	    {
	      String label = (String)iter.next();
	      String link = (String)nameValues.get(label);
	      
	      ActionLink action = null;
	      LocalString localString = null;
	      
	      if (LocalString.isLocalString(label))
	    	{
	        localString = new LocalString(label);
	    	}
	   
	      if (localString==null)
	    	{
	    	  action = new ActionLink(link,label);
	    	}
	      else
	    	{
	    	  action = new ActionLink(link,localString);
	    	}
	      
	      trail.addToTrail(new TrailItem(action));
	    }
	
	    return trail;
	  }
	  else
	  {
	    return new Trail();
	  }
  }
  
  public void cleanUp()
  {
	  if(trailItemMap != null) 
	  {
	     trailItemMap.clear();
	  }
	  
	  if (stepTrail !=null)
	  {
	     stepTrail.clear();
	  }
  }
}
