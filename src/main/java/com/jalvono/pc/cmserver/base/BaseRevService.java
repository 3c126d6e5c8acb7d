package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.SubscriptionEvent;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

import java.util.ArrayList;
import java.util.List;

/**
 * A service of objects with revisions (items). A revision is an affected-item row of a change (the view rev):
 * released while the change is in state type 3 or 4, pending while it is in any other but 5 (cancelled).
 */
public abstract class BaseRevService extends BaseService
{
	/**
	 * One revision of an item: the change, the site, the number, the effective and obsolete dates, the state type
	 * of the change's status, the flags of the change's row.
	 */
	public static class Revision
	{
		public int changeID;
		public int siteID;
		public String number;
		public String effDate;
		public String obsDate;
		public int stateType;
		public int flags;

		public boolean isReleased()
		{
			return stateType == 3 || stateType == 4;
		}

		public boolean isPending()
		{
			return !isReleased() && stateType != 5;
		}
	}

	/** The table of the object's attachments. */
	public abstract int getFileTableID();

	/** The item's revisions, in the order of their changes. */
	public List getRevisions(CMObjectID itemID)
	{
		List rows = BaseDAO.query("SELECT change, site, rev_number, eff_date, obs_date, state_type, flags FROM rev WHERE item = ?"
				+ " ORDER BY change, site", new Object[] {new Integer(itemID.getObjectID())});
		List revisions = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			Object[] row = (Object[]) rows.get(i);
			Revision rev = new Revision();
			rev.changeID = ((Number) row[0]).intValue();
			rev.siteID = ((Number) row[1]).intValue();
			rev.number = (String) row[2];
			rev.effDate = (String) row[3];
			rev.obsDate = (String) row[4];
			rev.stateType = row[5] == null ? -1 : ((Number) row[5]).intValue();
			rev.flags = ((Number) row[6]).intValue();
			revisions.add(rev);
		}
		return revisions;
	}

	/** Whether a change has released that revision of the item. */
	public boolean revExists(IClientContext context, CMObjectID itemID, String rev)
	{
		List revisions = getRevisions(itemID);
		for (int i = 0; i < revisions.size(); i++) {
			Revision r = (Revision) revisions.get(i);
			if (r.isReleased() && r.number != null && r.number.equals(rev)) {
				return true;
			}
		}
		return false;
	}

	/** The number of the item's latest released revision (of its latest pending one too when asked); null when there is none. */
	public String getLatestRevNumber(IClientContext context, CMObjectID itemID, boolean includePending)
	{
		String latest = null;
		List revisions = getRevisions(itemID);
		for (int i = 0; i < revisions.size(); i++) {
			Revision r = (Revision) revisions.get(i);
			if (r.isReleased() || (includePending && r.isPending())) {
				latest = r.number;
			}
		}
		return latest;
	}

	/** True when none of the item's attachments has its file checked out. */
	public boolean verifyCheckoutFiles(IClientContext context, CMObjectID itemID, CMObjectID changeID)
	{
		return !((BaseServiceAttachment) getTable(getFileTableID())).anyFilesCheckedOut(context, itemID, null);
	}

	/** Locks the objects for the context's transaction. */
	public void acquireLock(IClientContext context, CMObjectID[] ids)
	{
		for (int i = 0; i < ids.length; i++) {
			((TransactionInfo) context.getTransactionInfo()).addLockedObject(ids[i]);
		}
	}

	public void handleSubscriptionsAsPublisher(IClientContext context, CMObjectID id, SubscriptionEvent event)
	{
		notifySubscribers(id, event);
	}
}
