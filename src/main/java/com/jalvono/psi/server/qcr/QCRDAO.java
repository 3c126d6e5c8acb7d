package com.jalvono.psi.server.qcr;

import com.jalvono.pc.cmserver.base.BaseDAO;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

/** Database access of quality reports (QCR); their affected items are the rows of qcr_item. */
public class QCRDAO extends BaseDAO
{
	public void deleteAIRowWithChange(IClientContext context, int changeID, CMObjectID[] itemIDs, TransactionInfo tInfo)
	{
		deleteAIRows("qcr_item", changeID, itemIDs);
	}
}
