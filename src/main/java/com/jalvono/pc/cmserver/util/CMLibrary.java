package com.jalvono.pc.cmserver.util;

import com.jalvono.admin.security.AgileLoginModule;
import com.jalvono.admin.security.event.ISecurityActions;
import com.jalvono.admin.server.CMCallback;
import com.jalvono.util.IAgilePrincipal;
import com.jalvono.util.ThreadContext;

/** The PC server's callbacks for the admin server. */
public class CMLibrary implements CMCallback
{
	/** Raises the LOGOUT of the helper session, for the thread's pseudo principal if it has one. */
	public void pcmHelperSessionLogout(int sessionID)
	{
		IAgilePrincipal pseudo = (IAgilePrincipal) ThreadContext.getContext().get("PSEUDO_PRINCIPAL");
		AgileLoginModule.raiseSecurityEvent(ISecurityActions.LOGOUT, pseudo == null ? null : pseudo.getName(),
				String.valueOf(sessionID), null, null);
	}
}
