package com.jalvono.pc.cmserver.base;

/** The history table of a routable object. */
public class BaseServiceChangeHistory extends BaseServiceTable
{
	public BaseServiceChangeHistory(int tableID)
	{
		super(tableID);
	}
}
