package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseServiceTable;

/** Table 8 of a change: the objects that affect it. */
public class ChangeServiceAffectedBy extends BaseServiceTable
{
	public ChangeServiceAffectedBy()
	{
		super(8);
	}
}
