package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseServiceTable;

/** Table 10 of a change: its references. */
public class ChangeServiceReference extends BaseServiceTable
{
	public ChangeServiceReference()
	{
		super(10);
	}
}
