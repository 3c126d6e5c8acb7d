package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.sandbox.IRedlineServerTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

/** A table of an item whose rows a change redlines (BOM, manufacturers). */
public class RedlineServiceTable extends BaseServiceTable
{
	public RedlineServiceTable(int tableID)
	{
		super(tableID);
	}

	public boolean verifyChangeOut(IClientContext context, CMObjectID itemID, IRedlineServerTable table, CMObjectID changeID, int site)
	{
		throw new UnsupportedOperationException("change service part 2");
	}

	public boolean verifyChangeIn(IClientContext context, CMObjectID itemID, IRedlineServerTable table, CMObjectID changeID, int site)
	{
		throw new UnsupportedOperationException("change service part 2");
	}

	public boolean verifyPriorBom(IClientContext context, CMObjectID itemID, IRedlineServerTable table, CMObjectID changeID, int site)
	{
		throw new UnsupportedOperationException("change service part 2");
	}
}
