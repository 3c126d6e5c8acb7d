package com.jalvono.ui.pcm.attachment;

import com.jalvono.ui.web.action.ActionContext;
import com.jalvono.ui.web.action.ActionErrors;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Opens files in the viewer. The viewer itself is not part of this server: the page hands it the module
 * and the request attributes the link actions set (the selected rows, or one file with its object, row,
 * table, version and revision), as the parameters of its object element.
 */
public class VueViewer
{
	private static final String[] PARAMETERS = {"jvueAction", "classid", "objid", "version", "currentattachid",
			"currentrowid", "tableId", "revchangeid", "revchangeclass", "VIEW_FILE_IDS", "advancedRowSelections"};

	public void jvueAttachment(ActionContext context, ActionErrors errors) throws IOException
	{
		HttpServletRequest request = context.getRequest();
		HttpServletResponse response = context.getResponse();
		response.setContentType("text/html; charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.println("<html><head><title>Viewer</title></head><body>");
		for (int i = 0; i < errors.size(); i++) {
			out.println("<p class=\"error\">" + escape(String.valueOf(errors.get(i))) + "</p>");
		}
		out.println("<object id=\"viewer\" type=\"application/x-viewer\">");
		out.println(param("module", context.getModuleConfig()));
		for (int i = 0; i < PARAMETERS.length; i++) {
			Object value = request.getAttribute(PARAMETERS[i]);
			if (value != null) {
				out.println(param(PARAMETERS[i], value));
			}
		}
		out.println("</object></body></html>");
		out.flush();
	}

	private static String param(String name, Object value)
	{
		return "<param name=\"" + name + "\" value=\"" + escape(String.valueOf(value)) + "\">";
	}

	private static String escape(String text)
	{
		return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
