package com.jalvono.ui.pcm.link;

import com.jalvono.ui.pcm.common.ObjectUtils;

/** What the viewer pages of the links run in. */
public class ViewerHelper
{
	/** The module of PLMServlet that shows objects of the class: the class's handler. */
	public static String getHandler(int classID)
	{
		return ObjectUtils.getHandlerForClass(classID);
	}

	/** The configuration of the module the viewer of files of that class runs in: the module's name. */
	public static Object getModuleConfig(int classID)
	{
		return getHandler(classID);
	}
}
