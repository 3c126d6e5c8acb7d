package com.jalvono.pc.cmserver.item;

import com.jalvono.admin.server.rolepriv.LicenseKeyServer;

/** The sites of items; usable only with a sites licence. */
public class ItemSiteTable
{
	public boolean isLicensed()
	{
		return LicenseKeyServer.getInstance().areSitesLicensed();
	}
}
