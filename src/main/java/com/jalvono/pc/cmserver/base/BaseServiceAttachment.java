package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

/** The attachments table of an object. */
public class BaseServiceAttachment extends BaseServiceTable
{
	public BaseServiceAttachment(int tableID)
	{
		super(tableID);
	}

	public boolean anyFilesCheckedOut(IClientContext context, CMObjectID objID, Object unused)
	{
		throw new UnsupportedOperationException("change service part 2");
	}
}
