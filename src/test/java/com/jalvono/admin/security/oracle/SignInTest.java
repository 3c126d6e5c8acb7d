/*
 * Exercises sign-in through the Oracle security classes. It authenticates users of
 * AgileUserManager with and without an HTTP request, runs a JAAS login and logout, runs actions as
 * another user through ServerAdapter.doAs, and extracts an IAgilePrincipal from several kinds of
 * principal. A static listener records each security event as text in s_events, and every test
 * starts with that list empty. @Before installs a fresh Application on the current ThreadState,
 * and @After drops the request handler and the db.url override.
 */
package com.jalvono.admin.security.oracle;

import static org.junit.Assert.*;

import com.evermind.security.User;
import com.evermind.security.UserManager;
import com.evermind.server.Application;
import com.evermind.server.ThreadState;
import com.evermind.server.http.HttpRequestHandler;
import com.jalvono.admin.security.oracle.usermgr.AgileUserManager;
import com.jalvono.admin.security.oracle.usermgr.OC4JUser;
import com.jalvono.admin.vendor.ServerAdapter;
import com.jalvono.util.IAgilePrincipal;
import com.jalvono.util.PassiveCallbackHandler;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.event.AgileEvent;
import com.jalvono.util.exception.LoginException;

import com.sun.security.auth.UserPrincipal;

import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.security.auth.Subject;

import oracle.security.jazn.oc4j.JAZNUserAdaptor;

import org.eclipse.jetty.http.HttpFields;
import org.eclipse.jetty.http.HttpURI;
import org.eclipse.jetty.http.HttpVersion;
import org.eclipse.jetty.http.MetaData;
import org.eclipse.jetty.server.Request;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SignInTest
{
	/**
	 * The listener is registered once, when the class loads, so tests clear this list instead of
	 * registering again.
	 */
	private static final List s_events = new ArrayList();
	static {
		AgileEvent.addListener(AgileEvent.SECURITY_EVENT, new AgileEvent.Listener() {
			public void handleEvent(AgileEvent event)
			{
				s_events.add(event.toString());
			}
		});
	}

	private AgileUserManager m_users = new AgileUserManager();
	/**
	 * The thread's state, whose user, contextContainer and request handler the tests set directly
	 * and read back.
	 */
	private ThreadState m_state = ThreadState.getCurrentState();
	private ServerAdapter m_adapter = ServerAdapter.getServerAdapter();

	@Before
	public void deploy()
	{
		m_state.contextContainer = new ThreadState.ContextContainer(new Application(m_users));
		s_events.clear();
	}

	@After
	public void endRequest()
	{
		// Without this, a later test on the same thread would still see a request, and sign-in
		// failures would go into it instead of being thrown.
		m_state.applicationThread.httpHandler = null;
		System.clearProperty("db.url");
	}

	/**
	 * Builds a bare request for /Agile/link with the given Accept-Language and makes it the
	 * thread's current HTTP request. Sign-in errors are then written, in that language, to its
	 * error.message attribute.
	 */
	private Request startRequest(String language)
	{
		HttpFields fields = new HttpFields();
		fields.add("Accept-Language", language);
		Request request = new Request(null, null);
		request.setMetaData(new MetaData.Request("GET", new HttpURI("/Agile/link"), HttpVersion.HTTP_1_1, fields));
		m_state.applicationThread.httpHandler = new HttpRequestHandler(request);
		return request;
	}

	@Test
	public void signInWithAndWithoutRequest() throws Exception
	{
		// A correct password adds an OASUserImpl to the user's subject and raises one action-1
		// event that carries that principal's session ID.
		OC4JUser user = (OC4JUser) m_users.getUser("admin");
		assertTrue(user.authenticate("agile"));
		Set principals = user.getSubject().getPrincipals(OASUserImpl.class);
		OASUserImpl signedIn = (OASUserImpl) principals.iterator().next();
		assertEquals("admin", signedIn.getName());
		assertEquals("[Security Event-> Action ID:1 Payload:Session ID:" + signedIn.getSessionID()
				+ " UserName:admin Reason:null licenseType:0 Index:0]", s_events.toString());
		// With no request on the thread, a wrong password throws LoginException. It also raises an
		// action-2 event whose reason is login.failed with the user name as its argument.
		try {
			m_users.getUser("admin").authenticate("wrong");
			fail("no request: a wrong password throws");
		} catch (LoginException e) {
			assertEquals("Invalid user name or password for admin.", e.getMessage());
			assertTrue(s_events.get(1).toString().indexOf("Action ID:2") > 0);
			assertTrue(s_events.get(1).toString().indexOf("Reason:com.jalvono.admin.security.LoginMessages::login.failed[[admin,]]") > 0);
		}

		// Inside a request, a failure returns false and leaves its message in the request instead
		// of throwing.
		Request request = startRequest("en-US");
		assertFalse(m_users.getUser("jsmith").authenticate("wrong"));
		assertEquals("Invalid user name or password for jsmith.", request.getAttribute("error.message"));
		s_events.clear();
		// Once the request holds a failure, even the right password returns false and raises no
		// event.
		assertFalse(m_users.getUser("jsmith").authenticate("welcome1"));
		assertTrue("a failed request does not ask again", s_events.isEmpty());

		// In a German request, a db.url that no driver accepts makes reading the user directory
		// fail. The message is localized, with the driver's error appended.
		request = startRequest("de-DE");
		System.setProperty("db.url", "jdbc:none:agile");
		assertFalse(m_users.getUser("jsmith").authenticate("welcome1"));
		assertEquals("Das Benutzerverzeichnis kann nicht gelesen werden: No suitable driver found for jdbc:none:agile",
				request.getAttribute("error.message"));

		// The JAAS name carries a jazn.com/ prefix, which the event's user name does not keep.
		javax.security.auth.login.LoginContext lc = new javax.security.auth.login.LoginContext("Agile",
				new PassiveCallbackHandler("jazn.com/admin", "agile"));
		// Restored before login(), which has to read the user directory just as authenticate did
		// above.
		System.clearProperty("db.url");
		lc.login();
		String session = ((IAgilePrincipal) lc.getSubject().getPrincipals().iterator().next()).getSessionID();
		// Logout empties the subject and raises an action-3 event with the same session ID.
		lc.logout();
		assertTrue(lc.getSubject().getPrincipals().isEmpty());
		assertTrue(s_events.get(s_events.size() - 1).toString().indexOf("Action ID:3 Payload:Session ID:" + session + " UserName:admin") > 0);
	}

	@Test
	public void actingAsAUser() throws Exception
	{
		final OC4JUser admin = (OC4JUser) m_users.getUser("admin");
		final Subject subject = new Subject();
		subject.getPrincipals().add(admin);
		// A marker user, so the test can check that doAs puts the previous user back.
		User before = new JAZNUserAdaptor("before", "Agile");
		m_state.user = before;
		// Inside doAs, the thread's user is the subject's principal, and
		// getSubjectForContext(null) returns that very subject. Exceptions are returned, not
		// thrown, so the assertion shows them.
		Object seen = m_adapter.doAs(subject, new PrivilegedAction() {
			public Object run()
			{
				try {
					return ThreadState.getCurrentState().user == admin && m_adapter.getSubjectForContext(null) == subject;
				} catch (Exception e) {
					return e;
				}
			}
		});
		assertEquals(Boolean.TRUE, seen);
		assertSame(before, m_state.user);
		try {
			// The previous user is restored even when the action throws, and the exception reaches
			// the caller unchanged.
			m_adapter.doAs(subject, new PrivilegedAction() {
				public Object run()
				{
					throw new IllegalStateException("action failed");
				}
			});
			fail();
		} catch (IllegalStateException e) {
			assertSame(before, m_state.user);
		}

		// Lists the session IDs of the OASUserImpl principals in the current thread's subject, for
		// the doAs overloads that take a user name and a session ID.
		PrivilegedAction sessions = new PrivilegedAction() {
			public Object run()
			{
				List found = new ArrayList();
				Set principals = ThreadState.getCurrentState().getSubject().getPrincipals(OASUserImpl.class);
				for (Object p : principals) {
					found.add(((OASUserImpl) p).getSessionID());
				}
				return found;
			}
		};
		assertEquals("[S1]", m_adapter.doAs("admin", "S1", sessions).toString());

		// Swaps in a user manager whose guest is a plain User that always fails authentication.
		// Every other name gets a JAZNUserAdaptor.
		m_state.contextContainer = new ThreadState.ContextContainer(new Application(new UserManager() {
			public User getUser(final String name)
			{
				return !name.equals("guest") ? new JAZNUserAdaptor(name, "Agile") : new User() {
					public String getName()
					{
						return name;
					}

					public boolean authenticate(String password)
					{
						return false;
					}
				};
			}
		}));
		assertEquals("a user of another type", "[S4]", m_adapter.doAs("guest", "S4", sessions).toString());
		// For jsmith, the subject holds two such principals, and S2 is one of them.
		List found = (List) m_adapter.doAs("jsmith", "S2", sessions);
		assertEquals(2, found.size());
		assertTrue(found.contains("S2"));
		// The name nobody, which the test calls an unknown user, makes doAs return null.
		assertNull("unknown user", m_adapter.doAs("nobody", "S3", sessions));
		// Two OASUserImpl with the same name and session are equal, but another name with the same
		// session is not.
		Set principals = new java.util.HashSet();
		principals.add(new OASUserImpl("jsmith", "S2"));
		assertTrue(principals.contains(new OASUserImpl("jsmith", "S2")));
		assertFalse(principals.contains(new OASUserImpl("admin", "S2")));

		// getSubject gives an OC4JUser's own subject, and for a plain principal it gives a subject
		// that contains that principal.
		assertSame(admin.getSubject(), m_adapter.getSubject(admin));
		UserPrincipal plain = new UserPrincipal("jsmith");
		assertTrue(m_adapter.getSubject(plain).getPrincipals().contains(plain));
		try {
			m_adapter.setSubject(subject);
			fail();
		} catch (RuntimeException e) {
			assertEquals("setSubject() not supported on Oracle 9IAS", e.getMessage());
		}
	}

	@Test
	public void principalExtraction()
	{
		OASPrincipalExtractor extractor = new OASPrincipalExtractor();
		OC4JUser signedIn = (OC4JUser) m_users.getUser("admin");
		signedIn.authenticate("agile");
		// For a signed-in user, the extractor returns the very OASUserImpl that sign-in put in the
		// subject.
		assertSame(signedIn.getSubject().getPrincipals(OASUserImpl.class).iterator().next(), extractor.extractPrincipal(signedIn));

		// A user#session name gives a principal that keeps the whole string as its name and takes
		// the part after # as its session.
		IAgilePrincipal carried = extractor.extractPrincipal(m_users.getUser("jsmith#S5"));
		assertEquals("jsmith#S5", carried.getName());
		assertEquals("S5", carried.getSessionID());

		JAZNUserAdaptor jazn = new JAZNUserAdaptor("jsmith", "Agile");
		jazn.authenticate("welcome1");
		assertSame(jazn.getSubject().getPrincipals(OASUserImpl.class).iterator().next(), extractor.extractPrincipal(jazn));

		// A plain principal loses its jazn.com/ prefix, and its name also serves as the session
		// ID.
		IAgilePrincipal plain = extractor.extractPrincipal(new UserPrincipal("jazn.com/jsmith"));
		assertEquals("jsmith", plain.getName());
		assertEquals("jsmith", plain.getSessionID());

		// The anonymous principal gives null unless the thread context holds a PSEUDO_PRINCIPAL,
		// which is then returned as it is.
		UserPrincipal anonymous = new UserPrincipal("jazn.com/anonymous");
		assertNull(extractor.extractPrincipal(anonymous));
		OASUserImpl pseudo = new OASUserImpl("admin", "-12345");
		ThreadContext.getContext().put("PSEUDO_PRINCIPAL", pseudo);
		assertSame(pseudo, extractor.extractPrincipal(anonymous));
		// Removed so this thread's context does not carry it into later tests.
		ThreadContext.getContext().remove("PSEUDO_PRINCIPAL");
	}
}
