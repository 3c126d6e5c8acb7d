package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.value.VOSiteRevInfo;
import com.jalvono.pc.cmserver.base.BaseRevService;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceAttachment;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.RedlineServiceTable;
import com.jalvono.pc.cmserver.change.ChangeAIRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The service of items (base type 901: parts 10000, documents 9000). Tables 3 (BOM) and 9 (manufacturers) and their
 * redlines 6 and 10 hold rows with the changes that bring them in and take them out; 5 holds the attachments, 12
 * the sites.
 */
public class ItemService extends BaseRevService
{
	private Map m_tables = new HashMap();
	private ItemSiteTable m_siteTable = new ItemSiteTable();

	/** A redline table of items: BOM rows (tables 3 and 6) or manufacturer rows (9 and 10). */
	private static class ItemRedlineTable extends RedlineServiceTable
	{
		ItemRedlineTable(int tableID)
		{
			super(tableID);
		}

		protected BaseRow newRow()
		{
			return getTableID() == 9 || getTableID() == 10 ? new ItemMfrRow() : new ItemBomRow();
		}
	}

	public synchronized BaseServiceTable getTable(int tableID)
	{
		BaseServiceTable table = (BaseServiceTable) m_tables.get(new Integer(tableID));
		if (table == null) {
			if (tableID == 3 || tableID == 6 || tableID == 9 || tableID == 10) {
				table = new ItemRedlineTable(tableID);
			} else if (tableID == getFileTableID()) {
				table = new BaseServiceAttachment(tableID);
			} else {
				table = tableID == ItemSiteTable.TABLE_ID ? m_siteTable : new BaseServiceTable(tableID);
			}
			m_tables.put(new Integer(tableID), table);
		}
		return table;
	}

	public int getNameAttID()
	{
		return 1001;
	}

	public int getFileTableID()
	{
		return 5;
	}

	public ItemSiteTable getSiteTable()
	{
		return m_siteTable;
	}

	/** Whether the user cannot discover a manufacturer part of the item's AML redlines (table 10) by the change at the site. */
	public boolean hasNoDiscRedlineAML(IClientContext context, CMObjectID itemID, CMObjectID changeID, CMObjectID siteID,
			CMWarning mask)
	{
		return hasNoDiscRedline(context, 10, itemID, changeID, siteID);
	}

	/** Whether the user cannot discover an item of the item's BOM redlines (table 6) by the change at the site. */
	public boolean hasNoDiscRedlineBOM(IClientContext context, CMObjectID itemID, CMObjectID changeID, CMObjectID siteID,
			CMWarning mask)
	{
		return hasNoDiscRedline(context, 6, itemID, changeID, siteID);
	}

	private boolean hasNoDiscRedline(IClientContext context, int tableID, CMObjectID itemID, CMObjectID changeID,
			CMObjectID siteID)
	{
		Iterator rows = getTable(tableID).loadCachedTable(context, itemID).getIterator();
		while (rows.hasNext()) {
			BaseRow row = (BaseRow) rows.next();
			boolean byChange = RedlineServiceTable.getChange(row, RedlineServiceTable.CHANGE_IN_ATT) == changeID.getObjectID()
					|| RedlineServiceTable.getChange(row, RedlineServiceTable.CHANGE_OUT_ATT) == changeID.getObjectID();
			if (byChange && row.getSiteID() == siteID.getObjectID() && !context.hasPrivilege(23, row.getRelatedCMObjID())) {
				return true;
			}
		}
		return false;
	}

	/** Whether the item's revision of the change is incorporated (flag ChangeAIRow.FLAG_INCORPORATED of its row). */
	public boolean isIncorporated(IClientContext context, CMObjectID itemID, CMObjectID changeID)
	{
		List revisions = getRevisions(itemID);
		for (int i = 0; i < revisions.size(); i++) {
			Revision r = (Revision) revisions.get(i);
			if (r.changeID == changeID.getObjectID() && new CMObjectFlags(r.flags).get(ChangeAIRow.FLAG_INCORPORATED)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The numbers of the item's released revisions at the site (at every site for a negative site ID), each once;
	 * the change is not used.
	 */
	public VOSiteRevInfo doSiteRev(IClientContext context, CMObjectID itemID, CMObjectID changeID, CMObjectID siteID)
	{
		List numbers = new ArrayList();
		List revisions = getRevisions(itemID);
		for (int i = 0; i < revisions.size(); i++) {
			Revision r = (Revision) revisions.get(i);
			if (r.isReleased() && r.number != null && !numbers.contains(r.number)
					&& (siteID.getObjectID() < 0 || r.siteID == siteID.getObjectID())) {
				numbers.add(r.number);
			}
		}
		return new VOSiteRevInfo((String[]) numbers.toArray(new String[numbers.size()]));
	}

	/** Records the change as the item's first release at the site (when none is), or clears it on unrelease. */
	public void updateSiteFirstReleaseChange(IClientContext context, CMObjectID itemID, CMObjectID changeID, int siteID,
			boolean release)
	{
		Iterator rows = m_siteTable.loadCachedTable(context, itemID).getIterator();
		while (rows.hasNext()) {
			BaseRow row = (BaseRow) rows.next();
			String first = row.getValueByAtt(ItemSiteTable.FIRST_RELEASE_ATT);
			String change = String.valueOf(changeID.getObjectID());
			if (row.getSiteID() == siteID && (release ? first == null : change.equals(first))) {
				m_siteTable.saveRow(itemID, row, new int[] {ItemSiteTable.FIRST_RELEASE_ATT},
						new String[] {release ? change : null});
				return;
			}
		}
	}
}
