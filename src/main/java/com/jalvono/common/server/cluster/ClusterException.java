package com.jalvono.common.server.cluster;

/** The cluster could not be set up; the code tells why. */
public class ClusterException extends Exception
{
	private int m_code;

	public ClusterException(int code, String message, Exception cause)
	{
		super(message, cause);
		m_code = code;
	}

	public int getCode()
	{
		return m_code;
	}
}
