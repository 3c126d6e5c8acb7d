package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The affected-items table of a change: each row names an item (and a site) the change affects. */
public class BaseChangeServiceAI extends BaseServiceAI
{
	/** The effective date of an affected row (yyyy-MM-dd). */
	public static final int EFFECTIVE_DATE_ATT = 1058;
	/** The effective-date rules, by the ID of the audit warning each gives. */
	public static final int RULE_ORDER = 333;
	public static final int RULE_GAP = 331;
	public static final int RULE_OVERLAP = 332;

	public BaseChangeServiceAI(int tableID)
	{
		super(tableID);
	}

	/** The service of the affected items. */
	public BaseRevService getRevService()
	{
		return ServiceLookup.getItemService();
	}

	public CMObjectID getItemObject(IClientContext context, BaseAIRow row) throws CMAppException
	{
		return getRevService().findObjectByID(context, row.getObjKey(), true);
	}

	/** The attribute of the new revision on an affected row. */
	public int getRevNumberAttrID()
	{
		return 1056;
	}

	/** The ID of the first row naming that item, 0 when none does. */
	public int getRowByObjID(IClientContext context, CMObjectID changeID, int itemObjID)
	{
		Iterator rows = loadCachedTable(context, changeID).getIterator();
		while (rows.hasNext()) {
			BaseRow row = (BaseRow) rows.next();
			if (row.getObjID() == itemObjID) {
				return row.getID();
			}
		}
		return 0;
	}

	public BaseRow getRow(IClientContext context, CMObjectID changeID, int rowID)
	{
		return (BaseRow) loadCachedTable(context, changeID).getRow(rowID);
	}

	/** Whether the user may discover (privilege 23) the row's item. */
	public boolean hasDiscoverPrivilege(IClientContext context, BaseRow row)
	{
		return context.hasPrivilege(23, row.getDiscoverObject(context));
	}

	/** The attribute of the item number on an affected row. */
	public int getItemNumberAttrID()
	{
		return 1054;
	}

	/** Whether the user may see the row's item: always when discovery privileges are off. */
	protected boolean canDiscover(IClientContext context, BaseRow row)
	{
		return !ServiceConfig.getDiscPrivSetting() || hasDiscoverPrivilege(context, row);
	}

	/** The item's effective date must come after that of its released revision (of another change) that takes effect last. */
	public boolean checkEffectiveDateOrderRuleForAudit(IClientContext context, CMObjectID changeID, StringBuffer text,
			ArrayList items, CMWarning mask) throws CMAppException
	{
		return checkEffectiveDates(context, changeID, RULE_ORDER, text, items, mask);
	}

	/**
	 * Checks an effective-date rule for each main-site row with an effective date against the item's released
	 * revision (of another change) that takes effect last: ORDER fails when the row takes effect no later than it,
	 * GAP when it went obsolete before the row takes effect, OVERLAP when it goes obsolete after. The numbers of
	 * the items that fail (and are not masked by the rule's warning ID) go to text, their keys to items. Rows the
	 * user may not discover are skipped.
	 */
	protected boolean checkEffectiveDates(IClientContext context, CMObjectID changeID, int rule, StringBuffer text,
			ArrayList items, CMWarning mask) throws CMAppException
	{
		boolean passed = true;
		Iterator rows = loadCachedTable(context, changeID).getIterator();
		while (rows.hasNext()) {
			BaseAIRow row = (BaseAIRow) rows.next();
			String eff = row.getValueByAtt(EFFECTIVE_DATE_ATT);
			CMObjectID itemID = eff.length() == 0 || row.getObjID() == 0 || row.getSiteID() != 0 ? null : getItemObject(context, row);
			if (itemID == null || mask.isSet(rule, itemID.getKey()) || !canDiscover(context, row)) {
				continue;
			}
			BaseRevService.Revision last = null;
			List revisions = getRevService().getRevisions(itemID);
			for (int i = 0; i < revisions.size(); i++) {
				BaseRevService.Revision r = (BaseRevService.Revision) revisions.get(i);
				if (r.isReleased() && r.changeID != changeID.getObjectID() && r.effDate != null
						&& (last == null || r.effDate.compareTo(last.effDate) > 0)) {
					last = r;
				}
			}
			if (last == null) {
				continue;
			}
			boolean broken = rule == RULE_ORDER ? eff.compareTo(last.effDate) <= 0 : last.obsDate != null
					&& (rule == RULE_GAP ? last.obsDate.compareTo(eff) < 0 : last.obsDate.compareTo(eff) > 0);
			if (broken) {
				text.append(passed ? "" : ", ").append(getRevService().getNumber(context, itemID));
				items.add(itemID.getKey());
				passed = false;
			}
		}
		return passed;
	}

	/** True when no item of a main-site row has files checked out (items whose warning 424 is masked aside). */
	public boolean verifyCheckoutFiles(IClientContext context, CMObjectID changeID, CMWarning mask) throws CMAppException
	{
		Iterator rows = loadCachedTable(context, changeID).getIterator();
		while (rows.hasNext()) {
			BaseAIRow row = (BaseAIRow) rows.next();
			CMObjectID itemID = row.getObjID() == 0 || row.getSiteID() != 0 ? null : getItemObject(context, row);
			if (itemID != null && !mask.isSet(424, itemID.getKey())
					&& !getRevService().verifyCheckoutFiles(context, itemID, changeID)) {
				return false;
			}
		}
		return true;
	}

	public void setRevFlag(IClientContext context, CMObjectID changeID, CMObjectID objectID, CMObjectID siteID, int offset,
			boolean flag, TransactionInfo tInfo)
	{
		setRevFlag(context, changeID, objectID, siteID, new int[] {offset}, new boolean[] {flag}, tInfo);
	}

	/** Sets (or clears) the flags of the rows naming the object, at the site given or at all of them (null), and stores them. */
	public void setRevFlag(IClientContext context, CMObjectID changeID, CMObjectID objectID, CMObjectID siteID,
			int[] offsets, boolean[] flags, TransactionInfo tInfo)
	{
		List rows = new ArrayList();
		Iterator iter = loadCachedTable(context, changeID).getIterator();
		while (iter.hasNext()) {
			BaseRow row = (BaseRow) iter.next();
			if (row.getObjID() == objectID.getObjectID() && (siteID == null || row.getSiteID() == siteID.getObjectID())) {
				rows.add(row);
			}
		}
		for (int r = 0; r < rows.size(); r++) {
			BaseRow row = (BaseRow) rows.get(r);
			for (int i = 0; i < offsets.length; i++) {
				row.setFlag(offsets[i], flags[i]);
			}
			saveRow(changeID, row, new int[0], new String[0]);
		}
	}

	/**
	 * True when no main-site row brings a revision that another change has released already; each such row adds
	 * an audit error. The items are refreshed with the change.
	 */
	public boolean verifyForRelease(IClientContext context, CMObjectID changeID, VOSvrAudit audit, CMWarning mask,
			TransactionInfo tInfo) throws CMAppException
	{
		boolean passed = true;
		Iterator rows = loadCachedTable(context, changeID).getIterator();
		while (rows.hasNext()) {
			BaseAIRow row = (BaseAIRow) rows.next();
			String rev = row.getValueByAtt(getRevNumberAttrID());
			CMObjectID itemID = row.getObjID() == 0 || row.getSiteID() != 0 ? null : getItemObject(context, row);
			if (itemID == null) {
				continue;
			}
			tInfo.addRefreshLockedObject(itemID);
			List revisions = getRevService().getRevisions(itemID);
			for (int i = 0; i < revisions.size() && rev.length() != 0; i++) {
				BaseRevService.Revision r = (BaseRevService.Revision) revisions.get(i);
				if (r.isReleased() && r.changeID != changeID.getObjectID() && rev.equals(r.number)) {
					audit.addAuditResult(context.getMessageText("IDS_AUDIT_ERROR")
							+ context.getMessageText("IDS_AUDIT_REVCONFLICT")
							+ getRevService().getNumber(context, itemID) + "/" + rev);
					passed = false;
					break;
				}
			}
		}
		return passed;
	}
}
