package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

import java.util.Iterator;

/** The attachments table of an object. */
public class BaseServiceAttachment extends BaseServiceTable
{
	/** The row flag of an attachment whose file is checked out. */
	public static final int FLAG_CHECKED_OUT = 1;

	public BaseServiceAttachment(int tableID)
	{
		super(tableID);
	}

	public boolean anyFilesCheckedOut(IClientContext context, CMObjectID objID, Object unused)
	{
		Iterator rows = loadCachedTable(context, objID).getIterator();
		while (rows.hasNext()) {
			if (((BaseRow) rows.next()).isSet(FLAG_CHECKED_OUT)) {
				return true;
			}
		}
		return false;
	}
}
