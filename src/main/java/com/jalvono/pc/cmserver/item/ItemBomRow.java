package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectID;

/** A redlined row of an item (BOM or manufacturer) with the changes that bring it in and take it out. */
public class ItemBomRow extends BaseRow
{
	public CMObjectID getChangeIn()
	{
		throw new UnsupportedOperationException("change service part 2");
	}

	public CMObjectID getChangeOut()
	{
		throw new UnsupportedOperationException("change service part 2");
	}
}
