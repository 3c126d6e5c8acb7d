package com.jalvono.ipa.pc;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/** An object as the client API hands it out, bound to the session it was found in. */
public class CMObjectBase
{
	private CMObjectID m_id;
	private IClientContext m_context;

	CMObjectBase(CMObjectID id, IClientContext context)
	{
		m_id = id;
		m_context = context;
	}

	public int getClassID()
	{
		return m_id.getObjClass();
	}

	public int getObjectID()
	{
		return m_id.getObjectID();
	}

	/**
	 * A table of the object at a revision (the key of the change that made it, key 0 for the introductory
	 * revision); the sort argument is not used by these tables.
	 */
	public IBaseClientTable loadTable(int tableID, CMWarning warning, int options, int firstRow, CMObjectKey revision,
			Object sort, int rowCount) throws CMClientException
	{
		RequestLoadTable request = new RequestLoadTable(tableID, warning, options, firstRow, rowCount);
		request.setRevision(revision);
		try {
			return ServiceLookup.getService(m_id).marshalTable(m_context, m_id, request);
		} catch (CMAppException e) {
			throw new CMClientException(e.getMessage(), e);
		}
	}
}
