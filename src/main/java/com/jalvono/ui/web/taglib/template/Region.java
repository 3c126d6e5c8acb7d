package com.jalvono.ui.web.taglib.template;

/** A region of a page: the template that renders it. */
public class Region
{
	private String template;

	public Region(String template)
	{
		this.template = template;
	}

	/** A new region built on another one: it renders through the same template. */
	public Region(Region base)
	{
		this(base.getTemplate());
	}

	public String getTemplate()
	{
		return template;
	}

	public String toString()
	{
		return "Region[" + template + "]";
	}
}
