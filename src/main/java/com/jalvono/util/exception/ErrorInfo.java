package com.jalvono.util.exception;

/** Where in a batch an error happened: the request's index and the row it names. */
public class ErrorInfo implements java.io.Serializable
{
	private Integer m_index;
	private int m_rowID;

	public ErrorInfo(Integer index)
	{
		m_index = index;
	}

	public Integer getIndex()
	{
		return m_index;
	}

	public int getRowID()
	{
		return m_rowID;
	}

	public void setRowID(int rowID)
	{
		m_rowID = rowID;
	}
}
