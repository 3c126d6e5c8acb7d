package com.jalvono.util.exception;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The errors of a batch of requests, gathered to be thrown together. */
public class BatchException extends Exception
{
	private List m_errors = new ArrayList();

	public void add(CMAppException e)
	{
		m_errors.add(e);
	}

	public Iterator iterator()
	{
		return m_errors.iterator();
	}
}
