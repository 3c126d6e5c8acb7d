package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOAttachmentRow;

/** An attachment row as the server holds it: it belongs to a revision of its object. */
public class BaseAttachmentRow extends VOAttachmentRow
{
	/** The attribute of the change that made the revision (none: the introductory revision). */
	public static final int REV_CHANGE = 6174;

	/** The ID of the change of the row's revision (a change order, class 6000); 0 for the introductory revision. */
	public int getRevID()
	{
		String rev = getValueByAtt(REV_CHANGE);
		return rev == null ? 0 : Integer.parseInt(rev);
	}
}
