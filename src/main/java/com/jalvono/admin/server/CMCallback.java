package com.jalvono.admin.server;

/** What the admin server calls back into the PC server for. */
public interface CMCallback
{
	/** Logs out the server's own helper session of that ID. */
	void pcmHelperSessionLogout(int sessionID);
}
