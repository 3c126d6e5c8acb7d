package com.jalvono.ui.pcm.link;

import com.jalvono.ipa.pc.CMObjectFactory;
import com.jalvono.pc.cmserver.base.UserContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Follows a link to files: /link/OPERATION/KIND/PART/PART..., OPERATION view, get or goto, KIND item
 * (LinkItem), rev (LinkItemRev) or folder (LinkFolderBase), the parts being the states the link reads by
 * position (see README). Runs for the signed-in user; a failure's message goes back as text.
 */
public class LinkServlet extends HttpServlet
{
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		String user = request.getRemoteUser();
		request.setAttribute("USERNAME", user);
		CMObjectFactory.setClientContext(new UserContext(user, "-12345"));
		try {
			List parts = new ArrayList(Arrays.asList(String.valueOf(request.getPathInfo()).substring(1).split("/")));
			String operation = (String) parts.remove(0);
			String kind = parts.isEmpty() ? "" : (String) parts.remove(0);
			boolean folder = kind.equals("folder");
			LinkBase link = kind.equals("item") ? new LinkItem(parts, request)
					: kind.equals("rev") ? new LinkItemRev(parts, request)
					: folder ? (LinkBase) new LinkFolderBase(parts, request) : null;
			LinkAction action = operation.equals("goto") ? new LinkGotoItem()
					: operation.equals("get") ? (folder ? (LinkAction) new LinkFolderGetAction() : new LinkItemGetAction())
					: operation.equals("view") ? (folder ? (LinkAction) new LinkFolderViewAction() : new LinkItemViewAction())
					: null;
			if (link == null || action == null) {
				throw new IllegalArgumentException("No such link: " + request.getPathInfo());
			}
			link.loadFileTable();
			action.executeRequest(request, response, link);
		} catch (Exception e) {
			response.reset();
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			response.setContentType("text/plain; charset=UTF-8");
			response.getWriter().println(e.getMessage() != null ? e.getMessage() : e.toString());
		} finally {
			CMObjectFactory.setClientContext(null);
		}
	}
}
