package com.jalvono.pc.cmserver.notification;

import com.jalvono.pc.cmserver.base.BaseDAO;
import com.jalvono.pc.cmserver.base.BaseServiceChangeHistory;

/** Reads the history of changes (CHANGE_HISTORY). */
public class ChangeHistoryDAO
{
	private static final ChangeHistoryDAO s_instance = new ChangeHistoryDAO();

	public static ChangeHistoryDAO getInstance()
	{
		return s_instance;
	}

	/** True while the change is still in the status it was created in: its history has no move from a status. */
	public boolean ifOriginalPending(int changeID)
	{
		return BaseDAO.query("SELECT ID FROM CHANGE_HISTORY WHERE CHANGE_ID = ? AND EVENT_TYPE = ? AND PREV_STATUS > 0",
				new Object[] {new Integer(changeID), new Integer(BaseServiceChangeHistory.EVENT_STATUS_CHANGE)}).isEmpty();
	}
}
