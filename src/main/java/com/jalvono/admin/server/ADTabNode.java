package com.jalvono.admin.server;

/** A tab of a subclass in the dictionary; its node ID is the tab ID, its parent the subclass. */
public class ADTabNode extends ADNode
{
	/** The tab's visibility flag. */
	public static final int PROP_VISIBLE = 40;

	public boolean isVisible()
	{
		ADProperty prop = getProperty(PROP_VISIBLE);
		return prop != null && prop.getBooleanValue();
	}
}
