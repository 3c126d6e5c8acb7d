package com.jalvono.admin.server;

/** Starts the admin server. */
public class ADInitLoad
{
	/** (Re)loads the admin dictionary from the database. */
	public void startAdmin()
	{
		ADictionary.load();
	}
}
