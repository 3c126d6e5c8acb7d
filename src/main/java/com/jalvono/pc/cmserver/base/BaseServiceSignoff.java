package com.jalvono.pc.cmserver.base;

/** The sign-off table of a routable object. */
public class BaseServiceSignoff extends BaseServiceTable
{
	public BaseServiceSignoff(int tableID)
	{
		super(tableID);
	}
}
