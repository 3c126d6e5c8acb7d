package com.jalvono.ui.web.util;

import com.jalvono.ui.web.action.StaticServlet;

import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class ContentUtils {

	public static String getStaticResource(HttpServletRequest request, String imageKey) {
		return getStaticResource(request, imageKey, false);
	}
	/**
	 * Return resource path to a particular image.
	 *
	 * @param request HttpServletRequest
	 * @param imageKey String
	 * @param considerLocale boolean
	 * @return String
	 */
	public static String getStaticResource(HttpServletRequest request, String imageKey, boolean considerLocale) {
		Locale locale = null;
		String localeStr = "";
		// Any failure while resolving the locale returns an empty string, not null.
		try {
			locale = WebUtils.getLocale(request);
			// The locale string reaches the static path only when considerLocale is set; otherwise
			// it stays empty.
			if (considerLocale) {
				localeStr = locale.toString();
			}
		} catch (Exception ex) {
			return "";
		}

	    ServletContext servletContext =  WebUtils.getServletContext(request);
		String propertyValue = null;
		boolean isPropertyDefined = true;
		MessageResources messageResources = null;

        // Resources stored in the servlet context are preferred; without a context a new
        // PropertyMessageResources for Content is built.
        if (servletContext != null) {
			messageResources =
				(MessageResources) servletContext.getAttribute(
					"CONTENT_RESOURCES");
		} else {
			messageResources = new PropertyMessageResources("Content");
		}

		if (messageResources != null) {
			propertyValue = messageResources.getMessage(
				new LocalString(imageKey), locale);
			// A value starting with the missing-resource marker means the key is undefined, so the
			// method returns null.
			if ((propertyValue.indexOf(MessageResources.MISSING_RESOURCE)) == 0) {
				isPropertyDefined = false;
			}
		}
		return isPropertyDefined
			? StaticServlet.getStaticPath(
				request,
				propertyValue,
				localeStr
				): null;

	}


	/**
	 * Always returns an empty string.
	 * @param request HttpServletRequest
	 * @param imageKey String
	 * @return String
	 */
	public static String getImageAlt(HttpServletRequest request, String imageKey) {
		return "";
	}
	/**
 	* @param request HttpServletRequest
	* @param imageSrc String
   */
	public static String getStaticPath(HttpServletRequest request, String imageSrc) {
		return StaticServlet.getStaticPath(request, imageSrc);
	}


	/**
	* Add a member to the static resources member list
	* @param key String
	* @param value String path to resource
	*/
    public static void addStaticMember(String key, String value)
    {
       StaticServlet.addStaticMember(key, value);
    }
}
