package com.jalvono.pc.cmserver.change;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.common.client.value.VOWarningResult;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseAIRow;
import com.jalvono.pc.cmserver.base.BaseChangeServiceAI;
import com.jalvono.pc.cmserver.base.BaseRevService;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.RedlineServiceTable;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.BatchException;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Table 1 of a change: its affected items. */
public class ChangeServiceAI extends BaseChangeServiceAI
{
	public ChangeServiceAI()
	{
		super(1);
	}

	protected BaseRow newRow()
	{
		return new ChangeAIRow();
	}

	/**
	 * Whether the affected items may be marked deleted with the change: not once the change is
	 * released (state type 3) or implemented (4), when its revisions are the items' own.
	 */
	public boolean checkItemForDelete(IClientContext context, CMObjectID changeID, CMWarning mask)
	{
		return !RedlineServiceTable.released(context, changeID.getObjectID());
	}

	/** The audit warnings of other changes pending on an item and of a child without a released revision. */
	public static final int PENDING_CHANGES_WARNING = 425;
	public static final int UNRELEASED_CHILD_WARNING = 426;

	/** The item of a row (null when the row names none). */
	private CMObjectID item(IClientContext context, BaseRow row) throws CMAppException
	{
		return row.getObjID() == 0 || row.getObjClass() == 0 ? null : getItemObject(context, (BaseAIRow) row);
	}

	private String error(IClientContext context, String key)
	{
		return context.getMessageText("IDS_AUDIT_ERROR") + context.getMessageText(key);
	}

	/** True when each item's latest released revision is this change's: no later release rests on it. */
	public boolean verifyForUnrelease(IClientContext context, CMObjectID changeID, CMWarning mask) throws CMAppException
	{
		Iterator rows = loadCachedTable(context, changeID).getIterator();
		while (rows.hasNext()) {
			CMObjectID itemID = item(context, (BaseRow) rows.next());
			List revisions = itemID == null ? new ArrayList() : getRevService().getRevisions(itemID);
			BaseRevService.Revision last = null;
			for (int i = 0; i < revisions.size(); i++) {
				BaseRevService.Revision r = (BaseRevService.Revision) revisions.get(i);
				last = r.isReleased() ? r : last;
			}
			if (last != null && last.changeID != changeID.getObjectID()) {
				return false;
			}
		}
		return true;
	}

	/** Stores the row's flags and the request's values. */
	public void updateSaveRow(IClientContext context, CMObjectID changeID, BaseRow row, RequestRow request,
			TransactionInfo tInfo)
	{
		saveRow(changeID, row, request.getDirtyAttrIDs(), request.getValues());
		tInfo.addRefreshLockedObject(changeID);
	}

	/** A warning for each discoverable affected item with revisions pending on other changes (their numbers), unless masked. */
	public VOSvrAudit getPendingChangesForAllAffecItems(IClientContext context, VOSvrAudit audit, CMObjectID changeID,
			CMWarning mask) throws CMAppException
	{
		ChangeService svc = ServiceLookup.getChangeService();
		List done = new ArrayList();
		Iterator rows = loadCachedTable(context, changeID).getIterator();
		while (rows.hasNext()) {
			BaseRow row = (BaseRow) rows.next();
			CMObjectID itemID = canDiscover(context, row) ? item(context, row) : null;
			if (itemID == null || done.contains(itemID) || mask.isSet(PENDING_CHANGES_WARNING, itemID.getKey())) {
				continue;
			}
			done.add(itemID);
			StringBuffer changes = new StringBuffer();
			List pending = new ArrayList();
			List revisions = getRevService().getRevisions(itemID);
			for (int i = 0; i < revisions.size(); i++) {
				BaseRevService.Revision r = (BaseRevService.Revision) revisions.get(i);
				if (r.isPending() && r.changeID != changeID.getObjectID() && !pending.contains(new Integer(r.changeID))) {
					pending.add(new Integer(r.changeID));
					changes.append(changes.length() == 0 ? "" : ", ")
							.append(svc.getNumber(context, new CMObjectID(931, r.changeID)));
				}
			}
			if (changes.length() > 0) {
				String text = context.getMessageText("IDS_AUDIT_WARNING")
						+ context.getMessageText("IDS_AUDIT_PENDINGCHANGES")
						+ getRevService().getNumber(context, itemID) + ": " + changes;
				audit.addWarnResult(text);
				audit.addWarinResultListWithExceptionID(new VOWarningResult(PENDING_CHANGES_WARNING, text, itemID.getKey()));
			}
		}
		return audit;
	}

	public boolean checkEffectiveDateGapRuleForAudit(IClientContext context, CMObjectID changeID, StringBuffer text,
			ArrayList items, CMWarning mask) throws CMAppException
	{
		return checkEffectiveDates(context, changeID, RULE_GAP, text, items, mask);
	}

	public boolean checkEffectiveDateOverlapRuleForAudit(IClientContext context, CMObjectID changeID, StringBuffer text,
			ArrayList items, CMWarning mask) throws CMAppException
	{
		return checkEffectiveDates(context, changeID, RULE_OVERLAP, text, items, mask);
	}

	/**
	 * The BOM children (table 3) that stay in an affected item's BOM (none takes them out, what brings them in is
	 * released) or that this change brings in must have a released revision: else a warning for each, unless
	 * masked, or the error when an exception is asked for. Items the user may not discover are skipped.
	 */
	public void checkReleasedChildren(IClientContext context, CMObjectID changeID, boolean needException, CMWarning mask,
			VOSvrAudit audit) throws CMAppException
	{
		List done = new ArrayList();
		Iterator rows = loadCachedTable(context, changeID).getIterator();
		while (rows.hasNext()) {
			BaseRow row = (BaseRow) rows.next();
			CMObjectID itemID = item(context, row);
			if (itemID == null || done.contains(itemID) || !canDiscover(context, row)) {
				continue;
			}
			done.add(itemID);
			Iterator children = getRevService().getTable(3).loadCachedTable(context, itemID).getIterator();
			while (children.hasNext()) {
				BaseRow child = (BaseRow) children.next();
				int in = RedlineServiceTable.getChange(child, RedlineServiceTable.CHANGE_IN_ATT);
				boolean inBom = RedlineServiceTable.getChange(child, RedlineServiceTable.CHANGE_OUT_ATT) == 0
						&& (in == 0 || in == changeID.getObjectID() || RedlineServiceTable.released(context, in));
				CMObjectID childID = child.getRelatedCMObjID();
				if (!inBom || child.getObjID() == 0 || getRevService().getLatestRevNumber(context, childID, false) != null
						|| mask.isSet(UNRELEASED_CHILD_WARNING, childID.getKey())) {
					continue;
				}
				String itemNumber = getRevService().getNumber(context, itemID);
				String childNumber = getRevService().getNumber(context, childID);
				if (needException) {
					throw new CMAppException(UNRELEASED_CHILD_WARNING, PCMessagesI18N.APDM_UNRELEASED_CHILD, itemNumber,
							childNumber);
				}
				String text = context.getMessageText("IDS_AUDIT_WARNING")
						+ context.getMessageText("IDS_AUDIT_UNRELEASEDCHILD") + itemNumber + "/" + childNumber;
				audit.addWarnResult(text);
				audit.addWarinResultListWithExceptionID(new VOWarningResult(UNRELEASED_CHILD_WARNING, text, childID.getKey()));
			}
		}
	}

	/** An SCO changes items at their sites: each of its rows for the main site is an audit error. */
	public void checkSiteSpecificSmartRules(IClientContext context, CMObjectID changeID, VOSvrAudit audit, CMWarning mask)
			throws CMAppException
	{
		Iterator rows = loadCachedTable(context, changeID).getIterator();
		while (rows.hasNext()) {
			BaseRow row = (BaseRow) rows.next();
			CMObjectID itemID = item(context, row);
			if (itemID != null && row.getSiteID() == 0) {
				audit.addAuditResult(error(context, "IDS_AUDIT_SCOMAINSITE") + getRevService().getNumber(context, itemID));
			}
		}
	}

	/**
	 * A row whose item is bought at its site (SITE_MAKE_BUY_ATT "Buy") needs a manufacturer row of the item (table 9)
	 * at that site: else an audit error, or the error itself when an exception is asked for. True when violated.
	 */
	public boolean checkSiteAMLonBuyViolated(IClientContext context, CMObjectID changeID, CMObjectID itemID,
			ChangeAIRow row, VOSvrAudit audit, CMWarning mask, boolean needException) throws CMAppException
	{
		if (!"Buy".equals(row.getValueByAtt(ChangeAIRow.SITE_MAKE_BUY_ATT))) {
			return false;
		}
		Iterator mfrs = getRevService().getTable(9).loadCachedTable(context, itemID).getIterator();
		while (mfrs.hasNext()) {
			if (((BaseRow) mfrs.next()).getSiteID() == row.getSiteID()) {
				return false;
			}
		}
		String number = getRevService().getNumber(context, itemID);
		if (needException) {
			throw new CMAppException(-1, PCMessagesI18N.APDM_SITE_AML_ON_BUY, number, String.valueOf(row.getSiteID()));
		}
		audit.addAuditResult(context.getMessageText("IDS_AUDIT_ERROR") + number + ": "
				+ context.getMessageText("IDS_AUDIT_SITEAMLONBUY") + row.getSiteID());
		return true;
	}

	/**
	 * The revision an affected row names must not be one that another change released without implementing it
	 * (state type 3): else an audit error.
	 */
	public void checkAllowReleasedNonImplementedItemRevOnAI(IClientContext context, CMObjectID changeID, VOSvrAudit audit)
			throws CMAppException
	{
		Iterator rows = loadCachedTable(context, changeID).getIterator();
		while (rows.hasNext()) {
			BaseRow row = (BaseRow) rows.next();
			String rev = row.getValueByAtt(getRevNumberAttrID());
			CMObjectID itemID = rev.length() == 0 ? null : item(context, row);
			List revisions = itemID == null ? new ArrayList() : getRevService().getRevisions(itemID);
			for (int i = 0; i < revisions.size(); i++) {
				BaseRevService.Revision r = (BaseRevService.Revision) revisions.get(i);
				if (r.stateType == 3 && rev.equals(r.number) && r.changeID != changeID.getObjectID()) {
					audit.addAuditResult(error(context, "IDS_AUDIT_NOTIMPLEMENTED") + getRevService().getNumber(context, itemID)
							+ "/" + rev);
					break;
				}
			}
		}
	}

	/**
	 * Each affected row (of the row indexes given; all when none) whose item is of one of the classes needs a value
	 * for each required attribute: else an audit error naming item and attribute, with no override allowed.
	 */
	public VOSvrAudit verifyItemReqFields(IClientContext context, CMObjectID changeID, IntArray aiClasses,
			IntArray reqAtts, ArrayList criteriaRows, VOSvrAudit audit, CMWarning mask) throws CMAppException
	{
		Iterator rows = loadCachedTable(context, changeID).getIterator();
		for (int index = 0; rows.hasNext(); index++) {
			BaseRow row = (BaseRow) rows.next();
			CMObjectID itemID = item(context, row);
			if (itemID == null || !aiClasses.contains(row.getObjClass())
					|| (criteriaRows != null && !criteriaRows.contains(new Integer(index)))) {
				continue;
			}
			for (int a = 0; a < reqAtts.size(); a++) {
				String value = row.getValueByAtt(reqAtts.get(a));
				CMAttInfo att = AgAdminData.getClassAttribute(context, changeID.getSubClass(), reqAtts.get(a));
				if (value.trim().length() == 0) {
					String text = error(context, "IDS_AUDIT_MISSINGREQFIELDS") + getRevService().getNumber(context, itemID) + "/"
							+ (att == null ? String.valueOf(reqAtts.get(a)) : att.getAttDescription());
					audit.addAuditResult(text);
					audit.addAuditReqMissing(text);
					audit.addAuditAttID(reqAtts.get(a));
					audit.setNoOverrideAllow(true);
					audit.setResult(0);
				}
			}
		}
		return audit;
	}

	/** The revision (1056) of the change's first row for the item; null when it has none. */
	public String getItemRevForSCO(IClientContext context, CMObjectID changeID, CMObjectID itemID)
	{
		BaseRow row = getItemRow(context, changeID, itemID, -1);
		return row == null ? null : row.getValueByAtt(getRevNumberAttrID());
	}

	/** The item's sites (its site table) for which the change has no row of the item. */
	public int[] getItemSitesNotInChange(IClientContext context, CMObjectID changeID, CMObjectID itemID)
	{
		IntArray sites = new IntArray();
		Iterator rows = ServiceLookup.getItemService().getSiteTable().loadCachedTable(context, itemID).getIterator();
		while (rows.hasNext()) {
			int site = ((BaseRow) rows.next()).getSiteID();
			if (getItemRow(context, changeID, itemID, site) == null) {
				sites.add(site);
			}
		}
		return sites.toArray();
	}

	/** The change's row of the item at the site (any site for -1), or null. */
	public BaseRow getItemRow(IClientContext context, CMObjectID changeID, CMObjectID itemID, int siteID)
	{
		Iterator rows = loadCachedTable(context, changeID).getIterator();
		while (rows.hasNext()) {
			BaseRow row = (BaseRow) rows.next();
			if (row.getObjID() == itemID.getObjectID() && (siteID == -1 || row.getSiteID() == siteID)) {
				return row;
			}
		}
		return null;
	}

	/**
	 * Each row must name an item that is there, and no other row of the table the same item at the same site: the
	 * rows that do not are gathered as errors (bad data, with the request's index and the row).
	 */
	public void validateRows(IClientContext context, CMObjectID changeID, int pid, int[] rowIDs)
			throws CMAppException, BatchException
	{
		BatchException errors = null;
		IBaseServerTable table = loadCachedTable(context, changeID);
		for (int i = 0; i < rowIDs.length; i++) {
			BaseRow row = (BaseRow) table.getRow(rowIDs[i]);
			CMObjectID itemID = row == null ? null : item(context, row);
			boolean valid = itemID != null && !itemID.isDeleted();
			for (Iterator rows = table.getIterator(); valid && rows.hasNext();) {
				BaseRow other = (BaseRow) rows.next();
				valid = other == row || other.getObjID() != row.getObjID() || other.getSiteID() != row.getSiteID();
			}
			if (!valid) {
				CMAppException e = new CMAppException(-1, PCMessagesI18N.APDM_BAD_DATA,
						row == null ? String.valueOf(rowIDs[i]) : row.getValueByAtt(getItemNumberAttrID()));
				ErrorInfo info = new ErrorInfo(new Integer(i));
				info.setRowID(rowIDs[i]);
				e.setInfo(info);
				errors = errors == null ? new BatchException() : errors;
				errors.add(e);
			}
		}
		if (errors != null) {
			throw errors;
		}
	}
}
