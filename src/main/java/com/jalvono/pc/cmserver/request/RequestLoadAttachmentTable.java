package com.jalvono.pc.cmserver.request;

import com.jalvono.pc.common.CMWarning;

/** A request to load a table of files: at a folder version (LATEST_VERSION: the highest there is). */
public class RequestLoadAttachmentTable extends RequestLoadTable
{
	public static final int LATEST_VERSION = 9999;

	private int m_folderVersion;
	private boolean m_includePrivCheck = true;

	public RequestLoadAttachmentTable(int tableID, CMWarning warning, int options, int firstRow, int rowCount,
			int folderVersion)
	{
		super(tableID, warning, options, firstRow, rowCount);
		m_folderVersion = folderVersion;
	}

	public int getFolderVersion()
	{
		return m_folderVersion;
	}

	/** Whether only the files the user may view (privilege 31) are loaded. */
	public boolean isIncludePrivCheck()
	{
		return m_includePrivCheck;
	}

	public void setIncludePrivCheck(boolean includePrivCheck)
	{
		m_includePrivCheck = includePrivCheck;
	}
}
