// Stands in for the app server (OC4J): what the server knows about the current thread.
package com.evermind.server;

import com.evermind.security.User;
import com.evermind.server.http.HttpRequestHandler;

import java.security.AccessController;

import javax.security.auth.Subject;

public class ThreadState
{
	private static final ThreadLocal s_states = new ThreadLocal();

	/** The user the thread acts for. */
	public User user;
	/** The thread's current transaction, or null. */
	public ApplicationServerTransaction transaction;
	public ApplicationThread applicationThread = new ApplicationThread();
	public ContextContainer contextContainer;

	public static ThreadState getCurrentState()
	{
		ThreadState state = (ThreadState) s_states.get();
		if (state == null) {
			state = new ThreadState();
			s_states.set(state);
		}
		return state;
	}

	/** The subject the thread runs as (that of the enclosing Subject.doAs), or null. */
	public Subject getSubject()
	{
		return Subject.getSubject(AccessController.getContext());
	}

	/** The request part: the HTTP request the thread serves, null when none. */
	public static class ApplicationThread
	{
		public HttpRequestHandler httpHandler;
	}

	/** The application part: the deployed application the thread runs in. */
	public static class ContextContainer
	{
		private Application m_application;

		public ContextContainer(Application application)
		{
			m_application = application;
		}

		public Application getApplication()
		{
			return m_application;
		}
	}
}
