package com.jalvono.admin.server.workflow;

import com.jalvono.admin.server.ADNode;

/** A status of a workflow: its order in the workflow and its state type (3 released, 5 cancelled ...). */
public class ADChangeStatus extends ADNode
{
	public static final int PROP_ORDER = 1;
	public static final int PROP_STATE_TYPE = 2;
	/** Whether an object in this status must pass the release audit. */
	public static final int PROP_PASS_RELEASE_AUDIT = 3;

	public int getOrderID()
	{
		return getPropIntValue(PROP_ORDER);
	}

	public int getStateType()
	{
		return getPropIntValue(PROP_STATE_TYPE);
	}
}
