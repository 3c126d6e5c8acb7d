package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseChangeServiceAI;
import com.jalvono.pc.cmserver.base.BaseRow;

/** Table 7 of a change: the affected rows of a price change (class 10516). */
public class ChangeServiceAP extends BaseChangeServiceAI
{
	public ChangeServiceAP()
	{
		super(7);
	}

	protected BaseRow newRow()
	{
		return new ChangeAIRow();
	}
}
