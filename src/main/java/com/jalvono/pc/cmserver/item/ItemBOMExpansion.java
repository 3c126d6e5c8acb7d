package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.RedlineServiceTable;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

import java.util.ArrayList;
import java.util.Iterator;

/** Expands the BOMs (table 3, the rows no change takes out) of a change's items to find cycles. */
public class ItemBOMExpansion
{
	private int m_levels;

	/** Expands up to that many levels (0: all); the other arguments are not used by this expansion. */
	public ItemBOMExpansion(Object notUsed1, Object notUsed2, Object notUsed3, int levels)
	{
		m_levels = levels;
	}

	/**
	 * One list per affected item whose BOM leads back to an item on the way down: the item's number, then the
	 * numbers of the way, the repeated item last (e.g. [P1, P1, P2, P1]).
	 */
	public ArrayList getAllBomCycleRows(IClientContext context, CMObjectID changeID)
	{
		ArrayList cycles = new ArrayList();
		ArrayList roots = new ArrayList();
		ItemService itemSvc = ServiceLookup.getItemService();
		Iterator rows = ServiceLookup.getChangeService().getTable(1).loadCachedTable(context, changeID).getIterator();
		while (rows.hasNext()) {
			BaseRow row = (BaseRow) rows.next();
			ArrayList path = new ArrayList();
			path.add(row.getRelatedCMObjID());
			if (row.getObjID() == 0 || roots.contains(path.get(0))) {
				continue;
			}
			roots.add(path.get(0));
			if (findCycle(context, path)) {
				ArrayList numbers = new ArrayList();
				numbers.add(itemSvc.getNumber(context, (CMObjectID) path.get(0)));
				for (int i = 0; i < path.size(); i++) {
					numbers.add(itemSvc.getNumber(context, (CMObjectID) path.get(i)));
				}
				cycles.add(numbers);
			}
		}
		return cycles;
	}

	/** Extends the path down the BOM of its last item until an item repeats (true, the path ends with it). */
	private boolean findCycle(IClientContext context, ArrayList path)
	{
		if (m_levels > 0 && path.size() > m_levels) {
			return false;
		}
		CMObjectID itemID = (CMObjectID) path.get(path.size() - 1);
		Iterator rows = ServiceLookup.getItemService().getTable(3).loadCachedTable(context, itemID).getIterator();
		while (rows.hasNext()) {
			BaseRow row = (BaseRow) rows.next();
			if (RedlineServiceTable.getChange(row, RedlineServiceTable.CHANGE_OUT_ATT) != 0) {
				continue;
			}
			path.add(row.getRelatedCMObjID());
			if (path.indexOf(row.getRelatedCMObjID()) < path.size() - 1 || findCycle(context, path)) {
				return true;
			}
			path.remove(path.size() - 1);
		}
		return false;
	}
}
