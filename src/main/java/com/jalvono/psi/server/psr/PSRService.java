package com.jalvono.psi.server.psr;

import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

/** The service of problem reports. */
public class PSRService
{
	/** Drops the report's cached tables and has it refreshed in the server. */
	public void invalidateBatch(IClientContext context, CMObjectID psrID, TransactionInfo tInfo)
	{
		ObjectAgent.invalidate(psrID);
		tInfo.addRefreshLockedObjectInServer(psrID);
	}
}
