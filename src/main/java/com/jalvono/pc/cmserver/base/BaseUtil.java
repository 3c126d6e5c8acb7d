package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

/** Shortcuts over the services' tables. */
public class BaseUtil
{
	/** The row of that ID in an object's table, or null. */
	public static BaseRow getTableRow(IClientContext context, CMObjectID objID, int tableID, int rowID)
	{
		return (BaseRow) ServiceLookup.getService(objID).getTable(tableID).loadCachedTable(context, objID).getRow(rowID);
	}
}
