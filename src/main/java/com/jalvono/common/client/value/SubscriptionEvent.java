package com.jalvono.common.client.value;

/** An event subscribers are told of: its type (0 status change, 1 lifecycle change ...) and the ID it carries. */
public class SubscriptionEvent implements java.io.Serializable
{
	private int m_eventType;
	private int m_eventID;

	public SubscriptionEvent(int eventType, int eventID)
	{
		m_eventType = eventType;
		m_eventID = eventID;
	}

	public int getEventType()
	{
		return m_eventType;
	}

	public int getEventID()
	{
		return m_eventID;
	}
}
