/*
 * Starts the application on a free port and fetches region.jsp twice. The first call checks what
 * the page shows for regions stored under their ids in application and request scope. The second
 * call uses base=none and expects a 500 naming the missing region. The server is stopped in a
 * finally block.
 */
package com.jalvono.ui.web.taglib.template;

import static org.junit.Assert.*;

import com.evermind.server.ApplicationServerLauncher;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.Test;

public class RegionPageTest
{
	@Test
	public void pageStoresRegionsUnderTheirIdsInTheirScopes() throws Exception
	{
		Server server = ApplicationServerLauncher.serve(0);
		try {
			int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
			HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/Agile/region.jsp").openConnection();
			// The "\\A" delimiter makes the whole stream one token, so next() returns the full
			// page.
			String page = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
			assertTrue(page, page.contains("<p>page (application): Region[/layout.jsp]</p>\n<p>page (request): </p>\n"
					+ "<p>detail (request): Region[/layout.jsp]</p>"));
			// A region built from one that no scope holds fails the page.
			conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/Agile/region.jsp?base=none").openConnection();
			// The status is read before getErrorStream, which holds the body of a failed answer.
			assertEquals(500, conn.getResponseCode());
			assertTrue(new Scanner(conn.getErrorStream(), "UTF-8").useDelimiter("\\A").next().contains("No region named none"));
		} finally {
			server.stop();
		}
	}
}
