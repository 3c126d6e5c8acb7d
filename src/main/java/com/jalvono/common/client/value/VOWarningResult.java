package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectKey;

import java.util.ArrayList;

/** A warning of an audit with the ID the user can mask it by and the objects it concerns. */
public class VOWarningResult implements java.io.Serializable
{
	private int m_exceptionID;
	private String m_message;
	private ArrayList m_objects = new ArrayList();

	public VOWarningResult(int exceptionID, String message, CMObjectKey object)
	{
		m_exceptionID = exceptionID;
		m_message = message;
		m_objects.add(object);
	}

	public VOWarningResult(int exceptionID, String message, ArrayList objects)
	{
		m_exceptionID = exceptionID;
		m_message = message;
		m_objects = objects;
	}

	public int getExceptionID()
	{
		return m_exceptionID;
	}

	public String getMessage()
	{
		return m_message;
	}
}
