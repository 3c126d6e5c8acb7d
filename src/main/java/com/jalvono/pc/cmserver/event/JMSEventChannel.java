package com.jalvono.pc.cmserver.event;

/** The cluster's event channel: a named JMS topic. */
public class JMSEventChannel
{
	private String m_topic;

	public JMSEventChannel(String topic)
	{
		m_topic = topic;
	}

	public String toString()
	{
		return "JMS topic " + m_topic;
	}
}
