package com.jalvono.ipa.pc;

import com.jalvono.common.client.remote.AttachmentSession;
import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.pc.cmserver.base.BaseService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;

/**
 * Entry of the client API: the sessions of the kinds of objects and the objects themselves, for the user
 * the calling thread's session belongs to (set by whoever serves the request).
 */
public class CMObjectFactory
{
	private static final String CLIENT_CONTEXT = "CLIENT_CONTEXT";

	/** Binds the user the client API acts for to the calling thread; null unbinds it. */
	public static void setClientContext(IClientContext context)
	{
		if (context == null) {
			ThreadContext.getContext().remove(CLIENT_CONTEXT);
		} else {
			ThreadContext.getContext().put(CLIENT_CONTEXT, context);
		}
	}

	public static IClientContext getClientContext()
	{
		return (IClientContext) ThreadContext.getContext().get(CLIENT_CONTEXT);
	}

	/** The session of objects of that class (file folders' AttachmentSession adds nothing, so one kind serves all). */
	public static IBaseBean getBaseSessionBean(final int classID)
	{
		final BaseService service = ServiceLookup.getService(classID);
		if (service == null) {
			throw new IllegalArgumentException("No objects of class " + classID);
		}
		return new AttachmentSession() {
			public CMObjectID findObjectByNumber(long sessionID, String number, boolean includeDeleted)
					throws CMClientException
			{
				CMObjectID id = service.findObjectByNumber(getClientContext(), classID, number, includeDeleted);
				if (id == null) {
					throw new CMClientException("No object " + number + " of class " + classID);
				}
				return id;
			}
		};
	}

	public static CMObjectBase findObjectByID(int classID, int objectID, boolean includeDeleted)
			throws CMClientException
	{
		CMObjectID id = BaseService.lookupObject(new CMObjectKey(classID, objectID), includeDeleted);
		if (id == null) {
			throw new CMClientException("No object " + objectID + " of class " + classID);
		}
		return new CMObjectBase(id, getClientContext());
	}
}
