package com.jalvono.admin.security.oracle;

import com.jalvono.admin.security.PrincipalExtractor;
import com.jalvono.admin.security.oracle.usermgr.OC4JUser;
import com.jalvono.util.IAgilePrincipal;
import com.jalvono.util.SessionGenerator;
import com.jalvono.util.ThreadContext;

import java.security.Principal;
import java.util.Iterator;

import javax.security.auth.Subject;

import oracle.security.jazn.oc4j.JAZNUserAdaptor;

/**
 * Maps a container principal to an IAgilePrincipal, preferring an OASUserImpl already held in the
 * principal's Subject and otherwise building a new one. For an OC4JUser it then tries an OC4JUser
 * in the Subject and builds the user from its name and session ID. Other non-anonymous principals
 * use a JAZNUserAdaptor's Subject if present, else their own name. The anonymous principal falls
 * back to the thread context.
 */
public class OASPrincipalExtractor extends PrincipalExtractor
{
	public IAgilePrincipal extractPrincipal(Principal principal)
	{
		if(principal instanceof OC4JUser)
		{
			OC4JUser myUser = (OC4JUser) principal;
			Subject subj = myUser.getSubject();
			if(subj == null)
			{
				return null;
			}
			Iterator it = subj.getPrincipals(OASUserImpl.class).iterator();
			if(it.hasNext())
			{
				Principal p = (Principal)it.next();
				return (IAgilePrincipal)p;
			}
			else
			{
				it = subj.getPrincipals(OC4JUser.class).iterator();
				if(it.hasNext())
				{
					Principal p = (Principal)it.next();
					String username = ((OC4JUser)p).getName();
					String sessionID = getSessionID((OC4JUser)p);
					return new OASUserImpl(username, sessionID);
				}
			}
		}
		else
		{
			// principal must be non-null here, since getName is called on it.
			if(!principal.getName().equals("jazn.com/anonymous"))
			{
				if ( principal instanceof JAZNUserAdaptor ) {
					Subject subject = ((JAZNUserAdaptor)principal).getSubject();
					if(subject != null)
					{
						Iterator iter = subject.getPrincipals(OASUserImpl.class).iterator();
						if(iter.hasNext())
						{
							OASUserImpl oasUser = (OASUserImpl)iter.next();
							return oasUser;
						}
					}
				}
				// "realm/alice" becomes "alice" before parsing, and the parsed value serves as
				// both the user name and the session ID.
				String user = getUserName(principal.getName());
				String userID = SessionGenerator.parseUserName(user);
				String sessionID = userID;
				return new OASUserImpl(userID, sessionID);
			}
			else
			{
				// anonymous caller: fall back to the pseudo principal in the thread context
				IAgilePrincipal pseudoPrincipal = (IAgilePrincipal)ThreadContext.getContext().get("PSEUDO_PRINCIPAL");
				if(pseudoPrincipal != null)
				{
					return pseudoPrincipal;				
				}
			}
		}
		// Reached when no matching principal or pseudo principal is found, so callers must handle
		// null.
		return null;
	}

	public void cleanup(Principal principal)
	{
	}
	
	private String getSessionID(OC4JUser principal)
	{
		// A missing or empty session ID is parsed from the name and written back onto the
		// principal, so later calls reuse it.
		if(principal.getSessionID() == null || principal.getSessionID().length() == 0)
		{
                    String sessionID = SessionGenerator.parseSessionID(principal.getName());
                    principal.setSessionID(sessionID);
		}
		return principal.getSessionID();
	}
	
	private String getUserName(String user)
	{
		// Only the first slash counts: "a/b/c" gives "b/c".
		int pos = user.indexOf("/");
		if(pos == -1)
		{
			return user;
		}
		return user.substring(pos + 1);
	}
}
