package com.jalvono.admin.security.oracle;

import com.jalvono.util.IAgilePrincipal;

import java.io.Serializable;

/**
 * Principal holding a user name and a session ID, with no setters after construction. equals and
 * hashCode both use the two fields, so two instances match only when both name and session ID are
 * equal.
 */
public final class OASUserImpl implements IAgilePrincipal, Serializable
{
	private String m_sessionID;
	private String m_userName;
    
    public OASUserImpl(String userName, String sessionID)
    {
        m_userName = userName;
        m_sessionID = sessionID;
    }
	public String getName()
	{
		return m_userName;
	}
	public String getSessionID()
	{
		return m_sessionID;
	}
    
    public boolean equals(Object obj)
    {
        if(!(obj instanceof OASUserImpl))
        {
            return false;
        }
        
        OASUserImpl oasUser = (OASUserImpl)obj;
        
        // Both fields must be non-null, or equals and hashCode throw NullPointerException.
        if(!m_userName.equals(oasUser.getName()))
        {
            return false;
        }
        
        if(!m_sessionID.equals(oasUser.getSessionID()))
        {
            return false;
        }
        return true;

    }

    public int hashCode()
    {
        return m_userName.hashCode() * 31 + m_sessionID.hashCode();
    }
}
