package com.jalvono.admin.server.rolepriv;

/** Answers licence questions. It holds no key and has no way to get one, so every answer is no. */
public class LicenseKeyServer
{
	private static final LicenseKeyServer s_instance = new LicenseKeyServer();

	public static LicenseKeyServer getInstance()
	{
		return s_instance;
	}

	public boolean areSitesLicensed()
	{
		return false;
	}
}
