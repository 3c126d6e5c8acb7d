/*
 * Resolves the user's ID from the name once at construction, failing with CMDebugException when no
 * agile_user row matches, then answers privilege checks by the object's class through the shared
 * ACL cache. Message texts are looked up per call in the JVM's default locale, and one
 * TransactionInfo lives as long as the context.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMDebugException;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The signed-in user a request runs for: the user (agile_user) and privileges from the ACL cache, message
 * texts from the bundle com.jalvono.resources.ServerMessages, and the request's transaction.
 */
public class UserContext implements IClientContext
{
	private int m_userID;
	private String m_sessionID;
	private Locale m_locale = Locale.getDefault();
	private TransactionInfo m_tInfo = new TransactionInfo();

	public UserContext(String userName, String sessionID)
	{
		m_sessionID = sessionID;
		List rows = BaseDAO.query("SELECT id FROM agile_user WHERE name = ?", new Object[] {userName});
		if (rows.isEmpty()) {
			throw new CMDebugException("No user " + userName);
		}
		// The first row's first column is read as a Number, so the id may come back as any numeric
		// type; further rows for the same name are ignored.
		m_userID = ((Number) ((Object[]) rows.get(0))[0]).intValue();
	}

	public int getUserID()
	{
		return m_userID;
	}

	public String getSessionID()
	{
		return m_sessionID;
	}

	public Locale getLocale()
	{
		return m_locale;
	}

	public String getMessageText(String key)
	{
		return ResourceBundle.getBundle("com.jalvono.resources.ServerMessages", m_locale).getString(key);
	}

	public String getMessageText(String key, String arg)
	{
		return MessageFormat.format(getMessageText(key), new Object[] {arg});
	}

	public Object getTransactionInfo()
	{
		return m_tInfo;
	}

	public boolean hasPrivilege(int privilege, CMObjectID objID)
	{
		return CMACLCache.getACLCache().hasPrivilege(m_userID, privilege, objID.getObjClass());
	}

	public boolean hasPrivilege(int privilege, CMDiscover discover)
	{
		return hasPrivilege(privilege, discover.getObjectID());
	}

	public boolean hasPrivilege(int privilege, CMObjectRow row, int attID)
	{
		// Only the row's object class decides; the attribute is not checked, so a row answers like
		// its object.
		return hasPrivilege(privilege, row.getObjectID());
	}

	/** Reading a field of an object needs the view privilege (31) on it. */
	public boolean canRead(CMObjectID objID, int attID)
	{
		return hasPrivilege(31, objID);
	}
}
