package com.jalvono.program.manager;

/** The manager of dependencies between program objects; made once, at start-up. */
public class DependencyMgr
{
	private static DependencyMgr s_instance;

	public static synchronized DependencyMgr getInstance()
	{
		if (s_instance == null) {
			s_instance = new DependencyMgr();
		}
		return s_instance;
	}
}
