package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.sandbox.IRedlineServerTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

import java.util.Iterator;

/**
 * A table of an item whose rows a change redlines (BOM, manufacturers). Each row holds the change that brings it
 * in (cell CHANGE_IN_ATT) and the change that takes it out (CHANGE_OUT_ATT), either empty; the checks below look
 * at the rows of one site.
 */
public class RedlineServiceTable extends BaseServiceTable
{
	public static final int CHANGE_IN_ATT = 2101;
	public static final int CHANGE_OUT_ATT = 2102;

	public RedlineServiceTable(int tableID)
	{
		super(tableID);
	}

	/** The change ID of the row's cell (0 when empty). */
	public static int getChange(BaseRow row, int attID)
	{
		String id = row.getValueByAtt(attID);
		return id == null || id.trim().length() == 0 ? 0 : Integer.parseInt(id.trim());
	}

	/** The state type of the change's status. */
	public static int stateType(IClientContext context, int changeID)
	{
		return ServiceLookup.getChangeService().getCurrentStatusType(context, new CMObjectID(931, changeID));
	}

	/** Whether the change is released (state type 3) or implemented (4). */
	public static boolean released(IClientContext context, int changeID)
	{
		int type = stateType(context, changeID);
		return type == 3 || type == 4;
	}

	/** False when the change takes out a row that a pending change (another one) brings in: that redline would be lost. */
	public boolean verifyChangeOut(IClientContext context, CMObjectID itemID, IRedlineServerTable table, CMObjectID changeID, int site)
	{
		Iterator rows = table.getIterator();
		while (rows.hasNext()) {
			BaseRow row = (BaseRow) rows.next();
			int in = getChange(row, CHANGE_IN_ATT);
			if (row.getSiteID() == site && getChange(row, CHANGE_OUT_ATT) == changeID.getObjectID() && in != 0
					&& in != changeID.getObjectID() && !released(context, in) && stateType(context, in) != 5) {
				return false;
			}
		}
		return true;
	}

	/** False when a row the change brings in has been taken out by another change that is released already. */
	public boolean verifyChangeIn(IClientContext context, CMObjectID itemID, IRedlineServerTable table, CMObjectID changeID, int site)
	{
		Iterator rows = table.getIterator();
		while (rows.hasNext()) {
			BaseRow row = (BaseRow) rows.next();
			int out = getChange(row, CHANGE_OUT_ATT);
			if (row.getSiteID() == site && getChange(row, CHANGE_IN_ATT) == changeID.getObjectID() && out != 0
					&& out != changeID.getObjectID() && released(context, out)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * False when another pending change redlines the same rows: its redlines were made on the table as it is before
	 * this change, and releasing this change would lose them.
	 */
	public boolean verifyPriorBom(IClientContext context, CMObjectID itemID, IRedlineServerTable table, CMObjectID changeID, int site)
	{
		Iterator rows = table.getIterator();
		while (rows.hasNext()) {
			BaseRow row = (BaseRow) rows.next();
			int[] changes = {getChange(row, CHANGE_IN_ATT), getChange(row, CHANGE_OUT_ATT)};
			for (int i = 0; i < 2 && row.getSiteID() == site; i++) {
				if (changes[i] != 0 && changes[i] != changeID.getObjectID() && !released(context, changes[i])
						&& stateType(context, changes[i]) != 5) {
					return false;
				}
			}
		}
		return true;
	}
}
