package com.jalvono.pc.cmserver.base;

import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Iterator;

/** The affected-items table of a change: each row names an item (and a site) the change affects. */
public class BaseChangeServiceAI extends BaseServiceAI
{
	public BaseChangeServiceAI(int tableID)
	{
		super(tableID);
	}

	/** The service of the affected items. */
	public BaseRevService getRevService()
	{
		return ServiceLookup.getItemService();
	}

	public CMObjectID getItemObject(IClientContext context, BaseAIRow row) throws CMAppException
	{
		return getRevService().findObjectByID(context, row.getObjKey(), true);
	}

	/** The attribute of the new revision on an affected row. */
	public int getRevNumberAttrID()
	{
		return 1056;
	}

	/** The ID of the first row naming that item, 0 when none does. */
	public int getRowByObjID(IClientContext context, CMObjectID changeID, int itemObjID)
	{
		Iterator rows = loadCachedTable(context, changeID).getIterator();
		while (rows.hasNext()) {
			BaseRow row = (BaseRow) rows.next();
			if (row.getObjID() == itemObjID) {
				return row.getID();
			}
		}
		return 0;
	}

	public BaseRow getRow(IClientContext context, CMObjectID changeID, int rowID)
	{
		return (BaseRow) loadCachedTable(context, changeID).getRow(rowID);
	}

	/** Whether the user may discover (privilege 23) the row's item. */
	public boolean hasDiscoverPrivilege(IClientContext context, BaseRow row)
	{
		return context.hasPrivilege(23, row.getDiscoverObject(context));
	}

	public boolean checkEffectiveDateOrderRuleForAudit(IClientContext context, CMObjectID changeID, StringBuffer text,
			ArrayList items, CMWarning mask)
	{
		throw new UnsupportedOperationException("change service part 2");
	}

	public boolean verifyCheckoutFiles(IClientContext context, CMObjectID changeID, CMWarning mask)
	{
		throw new UnsupportedOperationException("change service part 2");
	}
}
