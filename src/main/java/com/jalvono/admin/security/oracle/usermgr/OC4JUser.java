package com.jalvono.admin.security.oracle.usermgr;

import com.evermind.security.User;

import javax.security.auth.Subject;

/** An app-server user of this application: its name, the subject sign-in gave it and its session. */
public abstract class OC4JUser implements User
{
	protected String name;
	private Subject m_subject = new Subject();
	private String m_sessionID;

	public OC4JUser(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public Subject getSubject()
	{
		return m_subject;
	}

	public void setSubject(Subject subject)
	{
		m_subject = subject;
	}

	public String getSessionID()
	{
		return m_sessionID;
	}

	public void setSessionID(String sessionID)
	{
		m_sessionID = sessionID;
	}
}
