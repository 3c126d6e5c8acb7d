package com.jalvono.ui.web.util;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * At the web application's start, stores the Content texts as CONTENT_RESOURCES, where ContentUtils reads them; at its
 * stop, removes them.
 */
public class ContentResourcesListener implements ServletContextListener
{
	public void contextInitialized(ServletContextEvent event)
	{
		event.getServletContext().setAttribute("CONTENT_RESOURCES", new PropertyMessageResources("Content"));
	}

	public void contextDestroyed(ServletContextEvent event)
	{
		event.getServletContext().removeAttribute("CONTENT_RESOURCES");
	}
}
