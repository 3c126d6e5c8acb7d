package com.jalvono.psi.server.psr;

import com.jalvono.pc.cmserver.base.BaseDAO;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

/** Database access of problem reports (PSR); their affected items are the rows of psr_item. */
public class PSRDAO extends BaseDAO
{
	public void deleteAIRowWithChange(IClientContext context, int changeID, CMObjectID[] itemIDs, TransactionInfo tInfo)
	{
		deleteAIRows("psr_item", changeID, itemIDs);
	}
}
