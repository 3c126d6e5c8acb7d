/*
 * Drives the link servlet over real HTTP against the seeded data. serve() adds an unprivileged
 * guest user and starts the application in Jetty once for the whole class. Each test then calls
 * get() with Basic credentials and a link path. get() leaves the response's Content-Disposition
 * header and raw body in fields, and the asserts and entries() that follow read those fields, so
 * they always describe the most recent get(). The tests cover single downloads, zips, viewer
 * pages, revision and folder links, error texts and the goto redirect.
 */
package com.jalvono.ui.pcm.link;

import static org.junit.Assert.*;

import com.evermind.server.ApplicationServerLauncher;
import com.jalvono.util.sql.ConnectionFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The links to files over HTTP, signed in, against the seeded part P-100 and file folder FOLDER00001. */
public class LinkServletTest
{
	/**
	 * One server is shared by every test in the class; stop() ends it after the last one.
	 */
	private static Server s_server;
	/**
	 * Both fields are overwritten by each get(), so read them before the next call.
	 */
	private String m_disposition;
	private byte[] m_body;

	/**
	 * MERGE with KEY (id) inserts user 99 or updates the row if it already exists, so a rerun adds
	 * no duplicate; the server starts only after the user is in place.
	 */
	@BeforeClass
	public static void serve() throws Exception
	{
		// A user without any privilege.
		ConnectionFactory.getFactory().executeUpdate("MERGE INTO agile_user (id, name, password) KEY (id) VALUES (?, ?, ?)",
				new Object[] {new Integer(99), "guest", "guest1"});
		// Port 0 lets Jetty choose any free port; get() reads the real one back from the first
		// connector.
		s_server = ApplicationServerLauncher.serve(0);
	}

	@AfterClass
	public static void stop() throws Exception
	{
		s_server.stop();
	}

	/**
	 * Asserts the status, with the link as the failure message, then returns the body as trimmed
	 * UTF-8 text; for example get("admin:agile", "get/item/Part/P-100/files/spec.txt", 200)
	 * returns the file's text.
	 */
	private String get(String credentials, String link, int status) throws Exception
	{
		int port = ((ServerConnector) s_server.getConnectors()[0]).getLocalPort();
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/Agile/link/" + link).openConnection();
		// Basic authentication sends "user:password" Base64-encoded, so "admin:agile" signs in as
		// admin.
		conn.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes("UTF-8")));
		assertEquals(link, status, conn.getResponseCode());
		m_disposition = conn.getHeaderField("Content-Disposition");
		// HttpURLConnection.getInputStream throws for 4xx answers, so error bodies must be read
		// from the error stream.
		InputStream in = status == 200 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b = in.read(); b >= 0; b = in.read()) {
			out.write(b);
		}
		m_body = out.toByteArray();
		// Trimming lets a trailing newline in a file or message not matter to the string compares.
		return new String(m_body, "UTF-8").trim();
	}

	/** The zip's entries, "name:content" each. */
	private String entries() throws Exception
	{
		// Takes a single read of at most 200 bytes per entry, so only short entry contents are
		// compared in full, in the zip's entry order.
		StringBuffer sb = new StringBuffer();
		ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(m_body));
		byte[] buffer = new byte[200];
		for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
			sb.append(e.getName()).append(':').append(new String(buffer, 0, zip.read(buffer), "UTF-8").trim()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void itemFiles() throws Exception
	{
		assertEquals("Widget specification, version 2.", get("admin:agile", "get/item/Part/P-100/files/spec.txt", 200));
		assertEquals("attachment; filename=\"spec.txt\"", m_disposition);
		get("admin:agile", "get/item/Parts/P-100/files/ALL", 200);
		// The link named the class "Parts", yet the zip is still named after the item number.
		assertEquals("attachment; filename=\"P-100.zip\"", m_disposition);
		// ALL zips all three of the item's files.
		assertEquals("spec.txt:Widget specification, version 2. drawing.txt:Widget drawing: a 20 mm gear."
				+ " notes.txt:Notes: check the gear teeth.", entries());
		get("admin:agile", "get/item/part/P-100/files/FOLDER/folder00001", 200);
		// The folder name is given in lowercase and still selects only the two files held in
		// FOLDER00001.
		assertEquals("spec.txt:Widget specification, version 2. drawing.txt:Widget drawing: a 20 mm gear.", entries());
		// drawing.txt is on rows 2 and 4: the later row's attributes stand, and each match adds a marker.
		String page = get("jsmith:welcome1", "view/item/Part/P-100/files/drawing.txt", 200);
		// jsmith may view this file, though itemErrors shows he may not get it.
		assertTrue(page, page.contains("<param name=\"objid\" value=\"30001\">\n<param name=\"version\" value=\"2\">\n"
				+ "<param name=\"currentattachid\" value=\"50001\">\n<param name=\"currentrowid\" value=\"4\">\n"
				+ "<param name=\"tableId\" value=\"5\">\n<param name=\"revchangeid\" value=\"20003\">\n"
				+ "<param name=\"revchangeclass\" value=\"6000\">\n<param name=\"VIEW_FILE_IDS\" value=\"503\">\n"
				+ "<param name=\"advancedRowSelections\" value=\"temptemp\">"));
		page = get("admin:agile", "view/item/Part/P-100/files/ALL", 200);
		// One id is listed for each of rows 2, 3 and 4, each followed by an escaped &; the 30001,
		// 5, 6000 and 20003 parts equal the objid, tableId, revchangeclass and revchangeid params
		// asserted above.
		assertTrue(page, page.contains("value=\"10000_30001_2_5_6000_20003&amp;10000_30001_3_5_6000_20003&amp;"
				+ "10000_30001_4_5_6000_20003&amp;\""));
	}

	@Test
	public void itemErrors() throws Exception
	{
		// Every failure comes back as status 400 with a plain-text message.
		assertEquals("Object (Part/P-999) not found", get("admin:agile", "get/item/Part/P-999/files/ALL", 400));
		assertEquals("Object (Gadget/P-100) not found", get("admin:agile", "view/item/Gadget/P-100/files/ALL", 400));
		assertEquals("You do not have the privilege to get these files.",
				get("jsmith:welcome1", "get/item/Part/P-100/files/spec.txt", 400));
		assertEquals("You do not have the privilege to view these files.",
				get("guest:guest1", "view/item/Part/P-100/files/spec.txt", 400));
		// File names are matched by case ("Spec.txt" misses spec.txt), unlike the class and folder
		// names above; the view and get messages are worded differently (compare the next line).
		assertEquals("File (Spec.txt) Not Found on Item:", get("admin:agile", "view/item/Part/P-100/files/Spec.txt", 400));
		assertEquals("File (x) Not Found: P-100", get("admin:agile", "get/item/Part/P-100/files/x", 400));
		// An unknown action word echoes the rest of the path in the message.
		assertEquals("No such link: /fetch/item/Part/P-100", get("admin:agile", "fetch/item/Part/P-100", 400));
	}

	@Test
	public void revisionFiles() throws Exception
	{
		// The revision picks the file's version: INTRODUCTORY gives version 1, ECO-1003 version 2.
		assertEquals("Widget specification, version 1.",
				get("admin:agile", "get/rev/Part/P-100/rev/INTRODUCTORY/files/spec.txt", 200));
		assertEquals("Widget specification, version 2.",
				get("admin:agile", "get/rev/Part/P-100/rev/ECO-1003/files/spec.txt", 200));
		String page = get("admin:agile", "view/rev/Part/P-100/rev/introductory/files/FOLDER/FOLDER00001", 200);
		// At the introductory revision the id is built from row 1 and ends in 0 where the latest
		// view has 20003.
		assertTrue(page, page.contains("value=\"10000_30001_1_5_6000_0&amp;\""));
		// For ECO-1001, ALL is answered as a missing file named ALL, not as an empty zip.
		assertEquals("File (ALL) Not Found: P-100", get("admin:agile", "get/rev/Part/P-100/rev/ECO-1001/files/ALL", 400));
	}

	@Test
	public void folderFiles() throws Exception
	{
		// Folder links end in file name and version; "/1" selects version 1.
		assertEquals("Widget specification, version 1.", get("admin:agile", "get/folder/Folder/FOLDER00001/spec.txt/1", 200));
		get("admin:agile", "get/folder/Folder/FOLDER00001/all/latest", 200);
		assertEquals("attachment; filename=\"FOLDER00001.zip\"", m_disposition);
		assertEquals("spec.txt:Widget specification, version 2. drawing.txt:Widget drawing: a 20 mm gear.", entries());
		String page = get("jsmith:welcome1", "view/folder/Folder/FOLDER00001/ALL", 200);
		// 50001 matches the currentattachid seen in itemFiles' viewer page.
		assertTrue(page, page.contains("value=\"6159_50001_2_1_0_2&amp;6159_50001_3_1_0_2&amp;\""));
		assertEquals("File (drawing.txt) Not Found Folder:FOLDER00001",
				get("admin:agile", "view/folder/Folder/FOLDER00001/drawing.txt/1", 400));
		assertEquals("Object (Folder/FOLDER00009) not found", get("admin:agile", "get/folder/Folder/FOLDER00009/ALL", 400));
		// jsmith can view the folder (above) but not get its files.
		assertEquals("You do not have the privilege to get these files.",
				get("jsmith:welcome1", "get/folder/Folder/FOLDER00001/ALL", 400));
	}

	@Test
	public void goesToTheItem() throws Exception
	{
		String page = get("jsmith:welcome1", "goto/item/Document/D-200", 200);
		// Decoding %3D to = and %26 to & gives requestUrl
		// module=ItemHandler&opcode=displayObject&classid=9000&objid=30002&tabid=0&.
		assertTrue(page, page.startsWith("<html><head><script>") && page.contains("\nthis.document.location = \"/Agile/PLMServlet"
				+ "?fromPCClient=true&module=ItemHandler&requestUrl=module%3DItemHandler%26opcode%3DdisplayObject"
				+ "%26classid%3D9000%26objid%3D30002%26tabid%3D0%26\";"));
	}
}
