package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseServiceTable;

/** Table 0 of a change: its cover page (one row, whose ID is the change's). */
public class ChangeServiceRow extends BaseServiceTable
{
	public ChangeServiceRow()
	{
		super(0);
	}
}
