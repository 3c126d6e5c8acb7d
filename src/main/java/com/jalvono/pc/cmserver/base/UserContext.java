package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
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
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			PreparedStatement ps = conn.prepareStatement("SELECT id FROM agile_user WHERE name = ?");
			ps.setString(1, userName);
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				throw new CMDebugException("No user " + userName);
			}
			m_userID = rs.getInt(1);
			ps.close();
		} catch (SQLException e) {
			throw new CMDebugException(e, "User " + userName);
		} finally {
			SQLHelper.close(conn, null, null);
		}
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
		return hasPrivilege(privilege, row.getObjectID());
	}

	/** Reading a field of an object needs the view privilege (31) on it. */
	public boolean canRead(CMObjectID objID, int attID)
	{
		return hasPrivilege(31, objID);
	}
}
