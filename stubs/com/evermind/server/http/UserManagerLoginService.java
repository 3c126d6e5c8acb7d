// Stands in for the app server (OC4J): signs web users in through the application's user manager,
// with the thread state set for the request as the app server sets it.
package com.evermind.server.http;

import com.evermind.security.User;
import com.evermind.server.Application;
import com.evermind.server.ThreadState;

import javax.security.auth.Subject;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import org.eclipse.jetty.security.DefaultIdentityService;
import org.eclipse.jetty.security.IdentityService;
import org.eclipse.jetty.security.LoginService;
import org.eclipse.jetty.server.UserIdentity;

public class UserManagerLoginService implements LoginService
{
	private Application m_application;
	private IdentityService m_identityService = new DefaultIdentityService();

	public UserManagerLoginService(Application application)
	{
		m_application = application;
	}

	/** The realm of the application's login configuration. */
	public String getName()
	{
		return "Agile";
	}

	public UserIdentity login(String username, Object credentials, ServletRequest request)
	{
		ThreadState state = ThreadState.getCurrentState();
		state.contextContainer = new ThreadState.ContextContainer(m_application);
		state.applicationThread.httpHandler = new HttpRequestHandler((HttpServletRequest) request);
		try {
			User user = m_application.getUserManager().getUser(username);
			if (user == null || !user.authenticate(String.valueOf(credentials))) {
				return null;
			}
			Subject subject = new Subject();
			subject.getPrincipals().add(user);
			return m_identityService.newUserIdentity(subject, user, new String[0]);
		} finally {
			state.applicationThread.httpHandler = null;
		}
	}

	/** A signed-in user stays valid while the user manager knows the user. */
	public boolean validate(UserIdentity identity)
	{
		return m_application.getUserManager().getUser(identity.getUserPrincipal().getName()) != null;
	}

	public IdentityService getIdentityService()
	{
		return m_identityService;
	}

	public void setIdentityService(IdentityService service)
	{
		m_identityService = service;
	}

	/** Basic sign-in keeps nothing between requests, so there is nothing to end. */
	public void logout(UserIdentity identity)
	{
	}
}
