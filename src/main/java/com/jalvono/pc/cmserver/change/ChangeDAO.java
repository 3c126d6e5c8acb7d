package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseDAO;
import com.jalvono.util.IClientContext;

/** Database access of changes. */
public class ChangeDAO extends BaseDAO
{
	/** Marks the change deleted; it stays in the database and can be undeleted. */
	public void softdelete_change_object(IClientContext context, int changeID, int classID, int userID, String now,
			String clientTime, int bias, int workflowID)
	{
		setDeleted(changeID, true);
	}
}
