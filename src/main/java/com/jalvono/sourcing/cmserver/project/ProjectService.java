package com.jalvono.sourcing.cmserver.project;

import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

import java.util.List;

/** The service of sourcing projects. */
public class ProjectService
{
	/** Drops the cached tables (with their pending changes) of the items whose IDs (Longs) are given. */
	public void invalidateItemPendingChanges(IClientContext context, List itemIDs)
	{
		for (int i = 0; i < itemIDs.size(); i++) {
			ObjectAgent.invalidate(new CMObjectID(901, ((Long) itemIDs.get(i)).intValue()));
		}
	}
}
