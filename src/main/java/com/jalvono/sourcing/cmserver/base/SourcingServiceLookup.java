/*
 * Hands out one ProjectService built at class load, so all callers share the same instance.
 */
package com.jalvono.sourcing.cmserver.base;

import com.jalvono.sourcing.cmserver.project.ProjectService;

/** Finds the services of sourcing. */
public class SourcingServiceLookup
{
	private static final ProjectService s_projectService = new ProjectService();

	public static ProjectService getProjectService()
	{
		return s_projectService;
	}
}
