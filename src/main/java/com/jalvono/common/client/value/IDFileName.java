package com.jalvono.common.client.value;

/** A file as an attachment row lists it: its ID in the file vault and its name. */
public class IDFileName implements java.io.Serializable
{
	private String m_fileID;
	private String m_name;

	public IDFileName(String fileID, String name)
	{
		m_fileID = fileID;
		m_name = name;
	}

	public String getFileID()
	{
		return m_fileID;
	}

	public String getValue()
	{
		return m_name;
	}
}
