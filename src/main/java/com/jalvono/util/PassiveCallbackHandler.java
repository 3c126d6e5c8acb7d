/*
 * Supplies a fixed user name and password to the callbacks of a JAAS login, so a login module can
 * run without asking anyone.
 */
package com.jalvono.util;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/** Answers a login module's callbacks with a name and password given beforehand. */
public class PassiveCallbackHandler implements CallbackHandler
{
	private String m_userName;
	private String m_password;

	public PassiveCallbackHandler(String userName, String password)
	{
		m_userName = userName;
		m_password = password;
	}

	public void handle(Callback[] callbacks) throws UnsupportedCallbackException
	{
		// Callbacks are filled in order. An unknown kind throws at once, and the callbacks before
		// it stay answered; each password callback gets a fresh char array.
		for (int i = 0; i < callbacks.length; i++) {
			if (callbacks[i] instanceof NameCallback) {
				((NameCallback) callbacks[i]).setName(m_userName);
			} else if (callbacks[i] instanceof PasswordCallback) {
				((PasswordCallback) callbacks[i]).setPassword(m_password.toCharArray());
			} else {
				throw new UnsupportedCallbackException(callbacks[i]);
			}
		}
	}
}
