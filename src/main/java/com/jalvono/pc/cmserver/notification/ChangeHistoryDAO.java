package com.jalvono.pc.cmserver.notification;

/** Reads the history of changes. */
public class ChangeHistoryDAO
{
	private static final ChangeHistoryDAO s_instance = new ChangeHistoryDAO();

	public static ChangeHistoryDAO getInstance()
	{
		return s_instance;
	}

	public boolean ifOriginalPending(int changeID)
	{
		throw new UnsupportedOperationException("change service part 2");
	}
}
