package com.jalvono.admin.server.agileclass;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.list.ListFactory;

/** A class of the admin dictionary (its ad_node row names this Java class). */
public class AbstractClassObject extends ADNode
{
	/** Property of a class node: the ID of the list of its lifecycle phases. */
	public static final int PROP_LIFECYCLE_PHASE_LIST = 1001;

	public static AbstractClassObject getAbstractClassObject(int classID)
	{
		return (AbstractClassObject) ADictionary.getInstance().getNodeByID(classID);
	}

	public IDName[] getPossibleLifeCyclePhases()
	{
		return ListFactory.getList(getPropIntValue(PROP_LIFECYCLE_PHASE_LIST)).getIDNameList();
	}
}
