package com.jalvono.pc.cmserver.change;

import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.pc.cmserver.base.BaseChangeServiceAI;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;

import java.util.ArrayList;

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
		ChangeService svc = ServiceLookup.getChangeService();
		VOCell status = svc.getTable(0).loadCachedTable(context, changeID).getCellValueByAtt(svc.getStatusAttID(), 0);
		ADNode node = status == null ? null : ADictionary.getInstance().getNodeByID(status.getID());
		int stateType = node instanceof ADChangeStatus ? ((ADChangeStatus) node).getStateType() : -1;
		return stateType != 3 && stateType != 4;
	}

	private static UnsupportedOperationException part2()
	{
		return new UnsupportedOperationException("change service part 2");
	}

	public void setRevFlag(IClientContext context, CMObjectID changeID, CMObjectID objectID, CMObjectID siteID, int offset,
			boolean flag, TransactionInfo tInfo)
	{
		throw part2();
	}

	public void setRevFlag(IClientContext context, CMObjectID changeID, CMObjectID objectID, CMObjectID siteID,
			int[] offsets, boolean[] flags, TransactionInfo tInfo)
	{
		throw part2();
	}

	public boolean verifyForRelease(IClientContext context, CMObjectID changeID, VOSvrAudit audit, CMWarning mask,
			TransactionInfo tInfo)
	{
		throw part2();
	}

	public boolean verifyForUnrelease(IClientContext context, CMObjectID changeID, CMWarning mask)
	{
		throw part2();
	}

	public void updateSaveRow(IClientContext context, CMObjectID changeID, BaseRow row, RequestRow request,
			TransactionInfo tInfo)
	{
		throw part2();
	}

	public VOSvrAudit getPendingChangesForAllAffecItems(IClientContext context, VOSvrAudit audit, CMObjectID changeID,
			CMWarning mask)
	{
		throw part2();
	}

	public boolean checkEffectiveDateGapRuleForAudit(IClientContext context, CMObjectID changeID, StringBuffer text,
			ArrayList items, CMWarning mask)
	{
		throw part2();
	}

	public boolean checkEffectiveDateOverlapRuleForAudit(IClientContext context, CMObjectID changeID, StringBuffer text,
			ArrayList items, CMWarning mask)
	{
		throw part2();
	}

	public void checkReleasedChildren(IClientContext context, CMObjectID changeID, boolean needException, CMWarning mask,
			VOSvrAudit audit)
	{
		throw part2();
	}

	public void checkSiteSpecificSmartRules(IClientContext context, CMObjectID changeID, VOSvrAudit audit, CMWarning mask)
	{
		throw part2();
	}

	public boolean checkSiteAMLonBuyViolated(IClientContext context, CMObjectID changeID, CMObjectID itemID,
			ChangeAIRow row, VOSvrAudit audit, CMWarning mask, boolean needException)
	{
		throw part2();
	}

	public void checkAllowReleasedNonImplementedItemRevOnAI(IClientContext context, CMObjectID changeID, VOSvrAudit audit)
	{
		throw part2();
	}

	public VOSvrAudit verifyItemReqFields(IClientContext context, CMObjectID changeID, IntArray aiClasses,
			IntArray reqAtts, ArrayList criteriaRows, VOSvrAudit audit, CMWarning mask)
	{
		throw part2();
	}

	public String getItemRevForSCO(IClientContext context, CMObjectID changeID, CMObjectID itemID)
	{
		throw part2();
	}

	public int[] getItemSitesNotInChange(IClientContext context, CMObjectID changeID, CMObjectID itemID)
	{
		throw part2();
	}

	public BaseRow getItemRow(IClientContext context, CMObjectID changeID, CMObjectID itemID, int siteID)
	{
		throw part2();
	}

	public void validateRows(IClientContext context, CMObjectID changeID, int pid, int[] rowIDs)
	{
		throw part2();
	}
}
