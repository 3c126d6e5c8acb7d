package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOCell;

/** A row of an affected-items table. */
public class BaseAIRow extends BaseRow
{
	public VOCell getCellValueByAtt(int attID)
	{
		return getCellByAtt(attID);
	}

	/** The stored value of the row's cell of that attribute; empty when the row has none (a row without a revision). */
	public String getValueByAtt(int attID)
	{
		String value = super.getValueByAtt(attID);
		return value == null ? "" : value;
	}
}
