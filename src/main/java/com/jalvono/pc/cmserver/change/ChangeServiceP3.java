package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseServiceTable;

/** Table 6 of a change: page three. */
public class ChangeServiceP3 extends BaseServiceTable
{
	public ChangeServiceP3()
	{
		super(6);
	}
}
