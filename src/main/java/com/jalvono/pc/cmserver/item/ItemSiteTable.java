package com.jalvono.pc.cmserver.item;

import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.pc.cmserver.base.BaseServiceTable;

/**
 * The sites of an item (its table 12): a row per site (the row's site), with the change that first released the
 * item there (FIRST_RELEASE_ATT). Usable only with a sites licence.
 */
public class ItemSiteTable extends BaseServiceTable
{
	public static final int TABLE_ID = 12;
	public static final int FIRST_RELEASE_ATT = 12211;

	public ItemSiteTable()
	{
		super(TABLE_ID);
	}

	public boolean isLicensed()
	{
		return LicenseKeyServer.getInstance().areSitesLicensed();
	}
}
