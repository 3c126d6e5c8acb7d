package com.jalvono.common.client.value;

/** The rule between two related objects: the ones the relationship names and the rule's text. */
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
