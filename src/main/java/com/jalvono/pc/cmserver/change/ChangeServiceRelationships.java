package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseServiceTable;

/** Table 11 of a change: its relationships (related object and rule). */
public class ChangeServiceRelationships extends BaseServiceTable
{
	public ChangeServiceRelationships()
	{
		super(11);
	}
}
