package com.jalvono.common.client.value;

/** The rule of the relationship from one object to another: its text. */
public class RelationshipsRule implements java.io.Serializable
{
	private String m_rule;

	public String getRule()
	{
		return m_rule;
	}

	public void setRule(String rule)
	{
		m_rule = rule;
	}
}
