package com.jalvono.common.client.value;

import java.util.ArrayList;

/** What the preview pane shows of an object: its tables, its rule and whether the user may read the rule. */
public class PreviewVO implements java.io.Serializable
{
	private ArrayList m_tables;
	private VOCellRule m_cellRule;
	private RelationshipsRule m_relationshipRule;
	private boolean m_readRule = true;

	public ArrayList getIBaseClientList()
	{
		return m_tables;
	}

	public void setIBaseClientList(ArrayList tables)
	{
		m_tables = tables;
	}

	public VOCellRule getVOCellRule()
	{
		return m_cellRule;
	}

	public void setVOCellRule(VOCellRule rule)
	{
		m_cellRule = rule;
	}

	public RelationshipsRule getRelationshipRule()
	{
		return m_relationshipRule;
	}

	public void setRelationshipRule(RelationshipsRule rule)
	{
		m_relationshipRule = rule;
	}

	public boolean isReadRule()
	{
		return m_readRule;
	}

	public void setReadRule(boolean readRule)
	{
		m_readRule = readRule;
	}
}
