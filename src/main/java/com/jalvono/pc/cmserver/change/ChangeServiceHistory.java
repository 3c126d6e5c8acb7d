package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseServiceChangeHistory;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

/** Table 4 of a change: its history. */
public class ChangeServiceHistory extends BaseServiceChangeHistory
{
	public ChangeServiceHistory()
	{
		super(4);
	}

	public void appendDetails(IClientContext context, StringBuffer details, int subClassID, int attID, String before,
			String after)
	{
		throw new UnsupportedOperationException("change service part 2");
	}

	public int appendHistory(IClientContext context, CMObjectID id, int a1, int a2, boolean b1, String details, Object o1,
			Object o2, int a3, Object o3, boolean b2, boolean b3, boolean b4, Object o4, int statusID, int a4,
			TransactionInfo tInfo, Object o5, boolean logAlways)
	{
		throw new UnsupportedOperationException("change service part 2");
	}
}
