// Stands in for the app server (OC4J): a user of its JAAS provider (JAZN). It authenticates through
// the application's JAAS configuration entry and then carries the subject that sign-in made.
package oracle.security.jazn.oc4j;

import com.evermind.security.User;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

public class JAZNUserAdaptor implements User
{
	private String m_name;
	private String m_jaasEntry;
	private Subject m_subject;

	public JAZNUserAdaptor(String name, String jaasEntry)
	{
		m_name = name;
		m_jaasEntry = jaasEntry;
	}

	public String getName()
	{
		return m_name;
	}

	/** The subject of the last successful authentication, null before one. */
	public Subject getSubject()
	{
		return m_subject;
	}

	public boolean authenticate(final String password)
	{
		try {
			LoginContext lc = new LoginContext(m_jaasEntry, new CallbackHandler() {
				public void handle(Callback[] callbacks)
				{
					((NameCallback) callbacks[0]).setName(m_name);
					((PasswordCallback) callbacks[1]).setPassword(password.toCharArray());
				}
			});
			lc.login();
			m_subject = lc.getSubject();
			return true;
		} catch (LoginException e) {
			return false;
		}
	}
}
