package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOCell;

/** A row of an affected-items table. */
public class BaseAIRow extends BaseRow
{
	public VOCell getCellValueByAtt(int attID)
	{
		return getCellByAtt(attID);
	}
}
