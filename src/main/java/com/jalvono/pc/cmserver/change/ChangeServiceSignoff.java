package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseServiceSignoff;

/** Table 3 of a change: its sign-off. */
public class ChangeServiceSignoff extends BaseServiceSignoff
{
	public ChangeServiceSignoff()
	{
		super(3);
	}
}
