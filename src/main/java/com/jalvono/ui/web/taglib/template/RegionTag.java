package com.jalvono.ui.web.taglib.template;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Base of the region tags: builds a region from a template or from another region that a page
 * stored under a name in any scope.
 */
public class RegionTag extends TagSupport
{
	protected Region region = null;
	protected String template = null;
	protected String regionName = null;

	public void setTemplate(String template)
	{
		this.template = template;
	}

	/** The name under which another region was stored. */
	public void setRegion(String regionName)
	{
		this.regionName = regionName;
	}

	/** Leaves region null when no region is named, so that the template route runs. */
	protected void createRegionFromRegion() throws JspException
	{
		region = null;
		if (regionName == null) {
			return;
		}
		Object base = pageContext.findAttribute(regionName);
		if (!(base instanceof Region)) {
			throw new JspException("No region named " + regionName);
		}
		region = new Region((Region) base);
	}

	protected void createRegionFromTemplate() throws JspException
	{
		if (template == null) {
			throw new JspException("A region needs a template or a region");
		}
		region = new Region(template);
	}

	public void release()
	{
		super.release();
		region = null;
		template = null;
		regionName = null;
	}
}
