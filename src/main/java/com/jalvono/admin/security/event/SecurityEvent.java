package com.jalvono.admin.security.event;

import com.jalvono.util.event.AgileEvent;

/**
 * A security event built from an event type, an action code and an optional EventInfo payload, on
 * top of AgileEvent. The payload can be passed to the constructor or set later. getPayload returns
 * it typed as Object, and it is null if it was never set.
 */
public class SecurityEvent extends AgileEvent
{
	private int m_eventType;
	private int m_action;
	private EventInfo m_payload;
	
	public SecurityEvent(int eventType, int action)
	{
		m_eventType = eventType;
		m_action = action;
	}
	public SecurityEvent(int eventType, int action, EventInfo payload)
	{
		m_eventType = eventType;
		m_action = action;
		m_payload = payload;
	}

	public int getEventType()
	{
		return m_eventType;
	}
	public int getEventAction()
	{
		return m_action;
	}
	public Object getPayload()
	{
		return m_payload;
	}
	public void setPayLoad(EventInfo payload)
	{
		m_payload = payload;
	}
	public String toString()
	{
		// The event type is left out of this text; only the action and the payload appear.
		return "Security Event-> Action ID:" + m_action + " Payload:" + m_payload;
	}
}
