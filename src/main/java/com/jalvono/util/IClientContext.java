package com.jalvono.util;

import com.jalvono.pc.cmserver.base.CMDiscover;
import com.jalvono.pc.cmserver.base.CMObjectRow;

import java.util.Locale;

/** The signed-in user a request runs for: who, in which locale, and what the user may do. */
public interface IClientContext
{
	int getUserID();

	Locale getLocale();

	String getMessageText(String key);

	String getMessageText(String key, String arg);

	Object getTransactionInfo();

	boolean hasPrivilege(int privilege, CMObjectID objID);

	boolean canRead(CMObjectID objID, int attID);

	boolean hasPrivilege(int privilege, CMDiscover discover);

	boolean hasPrivilege(int privilege, CMObjectRow row, int attID);
}
