package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.RedlineServiceTable;
import com.jalvono.util.CMObjectID;

/** A redlined row of an item (BOM or manufacturer) with the changes that bring it in and take it out. */
public class ItemBomRow extends BaseRow
{
	/** The change that brings the row in, or null. */
	public CMObjectID getChangeIn()
	{
		return change(RedlineServiceTable.CHANGE_IN_ATT);
	}

	/** The change that takes the row out, or null. */
	public CMObjectID getChangeOut()
	{
		return change(RedlineServiceTable.CHANGE_OUT_ATT);
	}

	private CMObjectID change(int attID)
	{
		int id = RedlineServiceTable.getChange(this, attID);
		return id == 0 ? null : new CMObjectID(931, id);
	}
}
