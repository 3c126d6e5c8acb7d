package com.jalvono.pc.cmserver.change;

import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.pc.cmserver.base.BaseChangeServiceAI;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

/** Table 7 of a change: the affected rows of a price change (class 10516). */
public class ChangeServiceAP extends BaseChangeServiceAI
{
	public ChangeServiceAP()
	{
		super(7);
	}

	protected BaseRow newRow()
	{
		return new ChangeAIRow();
	}

	public void setRevFlag(IClientContext context, CMObjectID changeID, CMObjectID objectID, CMObjectID siteID, int offset,
			boolean flag, TransactionInfo tInfo)
	{
		throw new UnsupportedOperationException("change service part 2");
	}

	public boolean verifyForRelease(IClientContext context, CMObjectID changeID, VOSvrAudit audit, CMWarning mask,
			TransactionInfo tInfo)
	{
		throw new UnsupportedOperationException("change service part 2");
	}
}
