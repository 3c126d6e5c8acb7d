package com.jalvono.pc.cmserver.base;

/** An affected-items table: its rows name the objects a change affects. */
public class BaseServiceAI extends BaseServiceTable
{
	public BaseServiceAI(int tableID)
	{
		super(tableID);
	}

	protected BaseRow newRow()
	{
		return new BaseAIRow();
	}
}
