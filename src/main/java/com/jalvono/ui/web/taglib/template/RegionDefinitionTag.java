/*
 * JSP tag that builds a Region when it opens, lets its body run, and when it closes stores that
 * region under its id in a scope picked by name.
 */
package com.jalvono.ui.web.taglib.template;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

public class RegionDefinitionTag extends RegionTag {

	protected String scope = "application";
	protected Region base = null;

	/**
	 * Constructor for RegionDefinitionTag.
	 */
	public RegionDefinitionTag() {
		super();
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public int doStartTag() throws JspException {
		createRegionFromRegion();
		// The template is used only when no region came from createRegionFromRegion.
		if (region == null) {
			createRegionFromTemplate();
		}
		return (EVAL_BODY_INCLUDE);
	}

	public int doEndTag() throws JspException {
		pageContext.setAttribute(id, region, getScope());
		return EVAL_PAGE;
	}
	
	/**
	 * Scope names match case-insensitively; any other value, including null, gives application
	 * scope, so "Session" maps to SESSION_SCOPE.
	 */
	protected int getScope() {
		int constant = PageContext.APPLICATION_SCOPE;
		if ("page".equalsIgnoreCase(scope)) {
			constant = PageContext.PAGE_SCOPE;
		} else if ("request".equalsIgnoreCase(scope)) {
			constant = PageContext.REQUEST_SCOPE;
		} else if ("session".equalsIgnoreCase(scope)) {
			constant = PageContext.SESSION_SCOPE;
		}
		return constant;
	}
	
	public void release() {
		super.release();
		// Restores the default so that a reused tag instance without setScope stores to
		// application scope.
		scope = "application";
	}


}
