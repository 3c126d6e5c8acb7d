package com.jalvono.pc.cmserver.request;

/** A request to copy the redlines of another change: per file the item, its class and the base attachment. */
public class RequestCopyRedLines implements java.io.Serializable
{
	private int m_sourceChangeID;
	private int[] m_itemIDs;
	private int[] m_aiClassIDs;
	private int[] m_baseAttachIDs;

	public RequestCopyRedLines(int sourceChangeID, int[] itemIDs, int[] aiClassIDs, int[] baseAttachIDs)
	{
		m_sourceChangeID = sourceChangeID;
		m_itemIDs = itemIDs;
		m_aiClassIDs = aiClassIDs;
		m_baseAttachIDs = baseAttachIDs;
	}

	public int getFileCount()
	{
		return m_itemIDs.length;
	}

	public int getSourceChangeID()
	{
		return m_sourceChangeID;
	}

	public int[] getItemIDs()
	{
		return m_itemIDs;
	}

	public int[] getAIClassIDs()
	{
		return m_aiClassIDs;
	}

	public int[] getBaseAttachIDs()
	{
		return m_baseAttachIDs;
	}
}
