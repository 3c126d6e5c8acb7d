package com.jalvono.ui.pcm.common;

import com.jalvono.pc.cmserver.attachment.AttachmentService;
import com.jalvono.pc.cmserver.base.BaseService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.change.ChangeService;
import com.jalvono.pc.cmserver.item.ItemService;

/** Helpers about the objects the web client shows. */
public class ObjectUtils
{
	/** The handler (module) of the web client that shows objects of a class, by the service of the class. */
	public static String getHandlerForClass(int classID)
	{
		BaseService service = ServiceLookup.getService(classID);
		if (service instanceof ChangeService) {
			return "ChangeHandler";
		}
		if (service instanceof ItemService) {
			return "ItemHandler";
		}
		if (service instanceof AttachmentService) {
			return "FileFolderHandler";
		}
		throw new IllegalArgumentException("No handler for class " + classID);
	}
}
