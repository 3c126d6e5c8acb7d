package com.jalvono.ui.web.action;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** What an action runs with: the request and response, and the configuration of its module. */
public class ActionContext
{
	private HttpServletRequest m_request;
	private HttpServletResponse m_response;
	private Object m_moduleConfig;

	/** The form and the mapping (arguments 4 and 6) are none on the paths that make one; customConfig is not read. */
	public ActionContext(HttpServletRequest request, HttpServletResponse response, Object moduleConfig, Object form,
			Properties customConfig, Object mapping)
	{
		m_request = request;
		m_response = response;
		m_moduleConfig = moduleConfig;
	}

	public HttpServletRequest getRequest()
	{
		return m_request;
	}

	public HttpServletResponse getResponse()
	{
		return m_response;
	}

	public Object getModuleConfig()
	{
		return m_moduleConfig;
	}
}
