package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.value.VOSiteRevInfo;
import com.jalvono.pc.cmserver.base.BaseRevService;
import com.jalvono.pc.cmserver.base.BaseServiceAttachment;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.RedlineServiceTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

import java.util.HashMap;
import java.util.Map;

/**
 * The service of items (base type 901: parts 10000, documents 9000). Tables 3 (BOM) and 9 (manufacturers)
 * carry redlines; table 2 holds the attachments.
 */
public class ItemService extends BaseRevService
{
	private Map m_tables = new HashMap();
	private ItemSiteTable m_siteTable = new ItemSiteTable();

	public synchronized BaseServiceTable getTable(int tableID)
	{
		BaseServiceTable table = (BaseServiceTable) m_tables.get(new Integer(tableID));
		if (table == null) {
			table = tableID == 3 || tableID == 9 ? new RedlineServiceTable(tableID)
					: tableID == getFileTableID() ? new BaseServiceAttachment(tableID) : new BaseServiceTable(tableID);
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
		return 2;
	}

	public ItemSiteTable getSiteTable()
	{
		return m_siteTable;
	}

	private static UnsupportedOperationException part2()
	{
		return new UnsupportedOperationException("change service part 2");
	}

	public boolean hasNoDiscRedlineAML(IClientContext context, CMObjectID itemID, CMObjectID changeID, CMObjectID siteID,
			CMWarning mask)
	{
		throw part2();
	}

	public boolean hasNoDiscRedlineBOM(IClientContext context, CMObjectID itemID, CMObjectID changeID, CMObjectID siteID,
			CMWarning mask)
	{
		throw part2();
	}

	public boolean isIncorporated(IClientContext context, CMObjectID itemID, CMObjectID changeID)
	{
		throw part2();
	}

	public String getAttrValue(IClientContext context, CMObjectID itemID, int attID)
	{
		throw part2();
	}

	public VOSiteRevInfo doSiteRev(IClientContext context, CMObjectID itemID, CMObjectID changeID, CMObjectID siteID)
	{
		throw part2();
	}

	public void updateSiteFirstReleaseChange(IClientContext context, CMObjectID itemID, CMObjectID changeID, int siteID,
			boolean release)
	{
		throw part2();
	}

	public String getLatestRevNumber(IClientContext context, CMObjectID itemID, boolean includePending)
	{
		throw part2();
	}
}
