package com.jalvono.ui.pcm.util;

import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.change.ChangeService;

/** Helpers of the PCM pages. */
public class JspUtils
{
	/** The attachments table of objects of a class: that of the change service for changes, else that of items. */
	public static int getAttachmentTableId(int classID)
	{
		if (ServiceLookup.getService(classID) instanceof ChangeService) {
			return ServiceLookup.getChangeService().getFileTableID();
		}
		return ServiceLookup.getItemService().getFileTableID();
	}
}
