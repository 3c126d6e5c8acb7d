package com.jalvono.pc.cmserver.base;

import com.jalvono.pc.cmserver.attachment.AttachmentService;
import com.jalvono.pc.cmserver.change.ChangeService;
import com.jalvono.pc.cmserver.item.ItemService;
import com.jalvono.pc.cmserver.user.UserService;
import com.jalvono.psi.server.psr.PSRService;
import com.jalvono.util.CMObjectID;

/** Finds the service of a kind of object: one instance of each service for the whole server. */
public class ServiceLookup
{
	private static ChangeService s_changeService;
	private static final ItemService s_itemService = new ItemService();
	private static final PSRService s_psrService = new PSRService();
	private static final UserService s_userService = new UserService();
	private static final AttachmentService s_attachmentService = new AttachmentService();
	private static final BaseService s_mfrPartService = new ObjectService(1047);

	public static synchronized ChangeService getChangeService()
	{
		if (s_changeService == null) {
			s_changeService = new ChangeService();
		}
		return s_changeService;
	}

	public static ItemService getItemService()
	{
		return s_itemService;
	}

	public static PSRService getPSRService()
	{
		return s_psrService;
	}

	public static AttachmentService getAttachmentService()
	{
		return s_attachmentService;
	}

	public static UserService getUserService()
	{
		return s_userService;
	}

	/**
	 * The service of a base type or class: changes (931 and its classes), items (901 and its classes) manufacturer
	 * parts (1476) and file folders (6159); null for others.
	 */
	public static BaseService getService(int classID)
	{
		switch (classID) {
		case 931:
		case 1450:
		case 6000:
		case 7000:
		case 8000:
		case 10516:
		case 11000:
		case 11907:
			return getChangeService();
		case 901:
		case 9000:
		case 10000:
			return s_itemService;
		case AttachmentService.FOLDER_CLASS:
			return s_attachmentService;
		case 1476:
			return s_mfrPartService;
		default:
			return null;
		}
	}

	public static BaseService getService(CMObjectID id)
	{
		return getService(id.getObjClass());
	}
}
