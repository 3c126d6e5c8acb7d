package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseServiceChangeHistory;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.util.IClientContext;

/** Table 4 of a change: its history. */
public class ChangeServiceHistory extends BaseServiceChangeHistory
{
	public ChangeServiceHistory()
	{
		super(4);
	}

	/** Appends "attribute: before -> after", the attribute named as the subclass describes it. */
	public void appendDetails(IClientContext context, StringBuffer details, int subClassID, int attID, String before,
			String after)
	{
		CMAttInfo att = AgAdminData.getClassAttribute(context, subClassID, attID);
		details.append(att == null ? String.valueOf(attID) : att.getAttDescription()).append(": ").append(before)
				.append(" -> ").append(after);
	}
}
