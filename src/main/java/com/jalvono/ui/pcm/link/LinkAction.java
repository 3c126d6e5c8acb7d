package com.jalvono.ui.pcm.link;

import com.jalvono.common.client.value.IDFileName;
import com.jalvono.common.client.value.VOAttachmentRow;
import com.jalvono.ipa.pc.CMClientException;
import com.jalvono.ipa.pc.CMObjectBase;
import com.jalvono.ipa.pc.CMObjectFactory;
import com.jalvono.pc.cmserver.base.CMObjectRow;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.UserContext;
import com.jalvono.ui.web.util.LocalString;
import com.jalvono.ui.web.util.PropertyMessageResources;
import com.jalvono.ui.web.util.WebUtils;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * An operation on the files a link names (view, get, go to), for the user of the client API's session; the
 * actions check privileges 31 (view) and 16 (get) with canDo.
 */
public abstract class LinkAction
{
	private static final String MESSAGES = "com.jalvono.ui.pcm.link.LinkMessages";

	abstract void executeRequest(HttpServletRequest request, HttpServletResponse response, LinkBase object)
			throws Exception;

	protected CMObjectBase getObject(int classID, int objectID) throws CMClientException
	{
		return CMObjectFactory.findObjectByID(classID, objectID, false);
	}

	/** Whether the user may do what the privilege allows on the row of the object's files table. */
	protected boolean canDo(CMObjectBase object, int rowID, int privilege)
	{
		CMObjectID id = new CMObjectID(object.getClassID(), object.getObjectID());
		return CMObjectFactory.getClientContext().hasPrivilege(privilege, new CMObjectRow(id, rowID), 0);
	}

	protected String getGetPrivMsg(HttpServletRequest request)
	{
		return getMessage(request, "NO_GET_PRIVILEGE");
	}

	protected String getViewPrivMsg(HttpServletRequest request)
	{
		return getMessage(request, "NO_VIEW_PRIVILEGE");
	}

	private static String getMessage(HttpServletRequest request, String key)
	{
		return new PropertyMessageResources(MESSAGES).getMessage(new LocalString(key), WebUtils.getLocale(request));
	}

	/** The files an attachment row attaches. */
	protected IDFileName[] getFileInfos(VOAttachmentRow row)
	{
		return ServiceLookup.getAttachmentService().getFileInfos(CMObjectFactory.getClientContext(), row);
	}

	/** The signed-in user of the request (request attribute USERNAME), as LinkItemBase makes it. */
	protected IClientContext getUserContext(HttpServletRequest request)
	{
		return new UserContext((String) request.getAttribute("USERNAME"), "-12345");
	}

	protected Object getModuleConfig(int classID)
	{
		return ViewerHelper.getModuleConfig(classID);
	}
}
