package com.jalvono.pc.cmserver.item;

/**
 * A redlined manufacturer row of an item: the manufacturer part it names (its object) and that part's manufacturer
 * (cells MFR_CLASS_ATT and MFR_ATT, 0 when empty), with the changes that bring it in and take it out.
 */
public class ItemMfrRow extends ItemBomRow
{
	public static final int MFR_CLASS_ATT = 2103;
	public static final int MFR_ATT = 2104;

	public int getMfrClass()
	{
		return intValue(MFR_CLASS_ATT);
	}

	public int getMfrObjID()
	{
		return intValue(MFR_ATT);
	}

	private int intValue(int attID)
	{
		String value = getValueByAtt(attID);
		return value == null ? 0 : Integer.parseInt(value.trim());
	}
}
