package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseServiceTable;

/** Table 9 of a change: the objects it affects. */
public class ChangeServiceAffects extends BaseServiceTable
{
	public ChangeServiceAffects()
	{
		super(9);
	}
}
