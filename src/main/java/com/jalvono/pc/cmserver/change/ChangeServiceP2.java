package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseServiceTable;

/** Table 5 of a change: page two. */
public class ChangeServiceP2 extends BaseServiceTable
{
	public ChangeServiceP2()
	{
		super(5);
	}
}
