package com.jalvono.util;

import java.util.HashMap;
import java.util.Map;

/** Values kept for the current thread, by name. */
public class ThreadContext
{
	private static final ThreadLocal s_context = new ThreadLocal();

	public static Map getContext()
	{
		Map context = (Map) s_context.get();
		if (context == null) {
			context = new HashMap();
			s_context.set(context);
		}
		return context;
	}
}
