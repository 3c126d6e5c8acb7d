package com.jalvono.pc.cmserver.item;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

import java.util.ArrayList;

/** Expands the BOMs of a change's items to find cycles. */
public class ItemBOMExpansion
{
	public ItemBOMExpansion(Object a, Object b, Object c, int levels)
	{
	}

	public ArrayList getAllBomCycleRows(IClientContext context, CMObjectID changeID)
	{
		throw new UnsupportedOperationException("change service part 2");
	}
}
