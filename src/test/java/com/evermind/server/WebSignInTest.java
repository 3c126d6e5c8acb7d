/*
 * Starts the web application and checks over HTTP that a link path answers 401 without valid Basic
 * credentials.
 */
package com.evermind.server;

import static org.junit.Assert.*;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Test;

public class WebSignInTest
{
	private static int status(int port, String credentials) throws Exception
	{
		// Requests one link path, with an optional user:password pair sent as Basic credentials,
		// and returns just the status code.
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/Agile/link/item/P1000").openConnection();
		if (credentials != null) {
			conn.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes("UTF-8")));
		}
		return conn.getResponseCode();
	}

	@Test
	public void linkPathsNeedASignedInUser() throws Exception
	{
		// Port 0 lets the server pick a free port, which is read back from the first connector.
		Server server = ApplicationServerLauncher.serve(0);
		try {
			int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
			assertEquals(401, status(port, null));
			assertEquals(401, status(port, "jsmith:wrong"));
			// The right password gets past sign-in, so the status becomes the link servlet's 400
			// instead of 401.
			assertEquals("signed in; the link servlet answers that there is no such link", 400, status(port, "jsmith:welcome1"));
			assertNotNull(((WebAppContext) server.getHandler()).getServletContext().getAttribute("CONTENT_RESOURCES"));
		} finally {
			server.stop();
		}
	}
}
