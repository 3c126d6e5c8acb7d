package com.jalvono.admin.security;

import com.jalvono.admin.ldap.DirServiceException;
import com.jalvono.admin.security.event.EventInfo;
import com.jalvono.admin.security.event.ISecurityActions;
import com.jalvono.admin.security.event.SecurityEvent;
import com.jalvono.util.IAgilePrincipal;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.SessionGenerator;
import com.jalvono.util.event.AgileEvent;
import com.jalvono.util.sql.AgileUtil;
import com.jalvono.util.sql.ConnectionFactory;

import java.security.MessageDigest;
import java.security.Principal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

/**
 * Signs a user in against the users in the database (table agile_user) and gives the subject
 * the principals of the sign-in (addPrincipals), each with a new session ID. Raises the security
 * events AUTHENTICATION_SUCCESS, AUTHENTICATION_FAILED and LOGOUT.
 */
public abstract class AgileLoginModule implements LoginModule
{
	public static final String MESSAGES = "com.jalvono.admin.security.LoginMessages";

	private Subject m_subject;
	private CallbackHandler m_handler;
	private Vector m_principals = new Vector();

	public void initialize(Subject subject, CallbackHandler handler, Map sharedState, Map options)
	{
		m_subject = subject;
		m_handler = handler;
	}

	public boolean login() throws LoginException
	{
		NameCallback nameCallback = new NameCallback("user name: ");
		PasswordCallback passwordCallback = new PasswordCallback("password: ", false);
		try {
			m_handler.handle(new Callback[] {nameCallback, passwordCallback});
		} catch (Exception e) {
			throw new LoginException(e.getMessage());
		}
		String userName = getUserName(nameCallback.getName());
		String sessionID = SessionGenerator.generateSessionID();
		boolean valid;
		try {
			valid = validate(userName, new String(passwordCallback.getPassword()));
		} catch (Exception e) {
			raiseSecurityEvent(ISecurityActions.AUTHENTICATION_FAILED, userName, sessionID,
					new ResourceKey(MESSAGES, "directory.error"), e.getMessage());
			throw e instanceof LoginException ? (LoginException) e : new LoginException(e.getMessage());
		}
		if (!valid) {
			ResourceKey reason = new ResourceKey(MESSAGES, "login.failed");
			raiseSecurityEvent(ISecurityActions.AUTHENTICATION_FAILED, userName, sessionID, reason, userName);
			throw new FailedLoginException(MessageFormat.format(reason.resolve(null), new Object[] {userName}));
		}
		addPrincipals(m_principals, userName, sessionID);
		raiseSecurityEvent(ISecurityActions.AUTHENTICATION_SUCCESS, userName, sessionID, null, null);
		return true;
	}

	public boolean commit()
	{
		m_subject.getPrincipals().addAll(m_principals);
		return !m_principals.isEmpty();
	}

	public boolean abort()
	{
		m_principals.clear();
		return true;
	}

	public boolean logout()
	{
		Set principals = m_subject.getPrincipals(getPrincipalClass());
		for (Iterator it = principals.iterator(); it.hasNext();) {
			Principal principal = (Principal) it.next();
			raiseSecurityEvent(ISecurityActions.LOGOUT, principal.getName(),
					principal instanceof IAgilePrincipal ? ((IAgilePrincipal) principal).getSessionID() : null, null, null);
		}
		m_subject.getPrincipals().removeAll(principals);
		m_principals.clear();
		return true;
	}

	/**
	 * True when the password is the user's or the user's SSO token; false for an unknown user.
	 * @throws DirServiceException when the users cannot be read
	 */
	protected boolean validate(String username, String password) throws Exception
	{
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			PreparedStatement ps = conn.prepareStatement("SELECT password FROM agile_user WHERE name = ?");
			ps.setString(1, username);
			ResultSet rs = ps.executeQuery();
			return rs.next() && (password.equals(rs.getString(1)) || password.equals(getSSOToken(username)));
		} catch (SQLException e) {
			throw new DirServiceException(new ResourceKey(MESSAGES, "directory.error"), e.getMessage(), e);
		} finally {
			if (conn != null) {
				conn.close();
			}
		}
	}

	/** The token the server signs a user in with: "AGILESSO::" + Base64(SHA-1(user name + db.password)). */
	static String getSSOToken(String username) throws Exception
	{
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		md.update(username.getBytes("UTF-8"));
		md.update(AgileUtil.getProperty("db.password").getBytes("UTF-8"));
		return "AGILESSO::" + Base64.getEncoder().encodeToString(md.digest());
	}

	/** Adds the principals of a successful sign-in. */
	protected abstract void addPrincipals(Vector principals, String userName, String sessionID);

	/** The class of the principals addPrincipals adds. */
	protected abstract Class getPrincipalClass();

	/** The user name of a name as typed. */
	protected abstract String getUserName(String user);

	/** Dispatches a security event (ISecurityActions) for a user's session; reason only for a failure. */
	public static void raiseSecurityEvent(int action, String userName, String sessionID, ResourceKey reason, String arg)
	{
		EventInfo info = new EventInfo();
		info.setUserName(userName);
		info.setSessionID(sessionID);
		if (reason != null) {
			info.setFailureReason(reason, new String[] {arg});
		}
		new SecurityEvent(AgileEvent.SECURITY_EVENT, action, info).dispatch();
	}
}
