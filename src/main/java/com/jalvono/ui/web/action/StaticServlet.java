package com.jalvono.ui.web.action;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Builds the paths of the static resources (images, style sheets, scripts) of the web UI: they lie
 * under the folder "static" of the web application, in a locale folder when they are localized,
 * e.g. /web/static/images/blank.gif or /web/static/de_DE/images/blank.gif.
 */
public class StaticServlet
{
	public static final String STATIC_FOLDER = "/static/";

	/** Named resources: member key -> path under the static folder. */
	private static Map s_members = new HashMap();

	/** The path of a member added with addStaticMember, else of imageSrc itself. */
	public static String getStaticPath(HttpServletRequest request, String imageSrc)
	{
		String path;
		synchronized (s_members) {
			path = (String) s_members.get(imageSrc);
		}
		return getStaticPath(request, path == null ? imageSrc : path, "");
	}

	/** The path of imageSrc in the folder of the locale (none when locale is empty); null for no imageSrc. */
	public static String getStaticPath(HttpServletRequest request, String imageSrc, String locale)
	{
		if (imageSrc == null) {
			return null;
		}
		StringBuffer path = new StringBuffer(request.getContextPath()).append(STATIC_FOLDER);
		if (locale != null && locale.length() > 0) {
			path.append(locale).append('/');
		}
		return path.append(imageSrc.startsWith("/") ? imageSrc.substring(1) : imageSrc).toString();
	}

	public static void addStaticMember(String key, String value)
	{
		synchronized (s_members) {
			s_members.put(key, value);
		}
	}
}
