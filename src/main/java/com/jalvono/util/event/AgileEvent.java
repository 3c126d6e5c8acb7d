package com.jalvono.util.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** An event of the server, handed by dispatch() to every listener registered for its type. */
public abstract class AgileEvent
{
	/** Receives the events of the types it is registered for. */
	public interface Listener
	{
		void handleEvent(AgileEvent event);
	}

	private static final Map s_listeners = new HashMap();

	public abstract int getEventType();

	public static synchronized void addListener(int eventType, Listener listener)
	{
		List list = (List) s_listeners.get(new Integer(eventType));
		if (list == null) {
			list = new ArrayList();
			s_listeners.put(new Integer(eventType), list);
		}
		list.add(listener);
	}

	public void dispatch()
	{
		List list;
		synchronized (AgileEvent.class) {
			list = (List) s_listeners.get(new Integer(getEventType()));
			list = list == null ? new ArrayList() : new ArrayList(list);
		}
		for (int i = 0; i < list.size(); i++) {
			((Listener) list.get(i)).handleEvent(this);
		}
	}

	/** The type of the sign-in's security events (admin.security.event.SecurityEvent). */
	public static final int SECURITY_EVENT = 1;
}
