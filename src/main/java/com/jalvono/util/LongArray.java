/*
 * Keeps longs in an array that starts with 10 slots and doubles when full. getArray() copies out
 * just the used part, and find() scans it linearly.
 */
package com.jalvono.util;

/** A growable array of longs. */
public class LongArray
{
	private long[] m_values = new long[10];
	private int m_size;

	public void append(long value)
	{
		if (m_size == m_values.length) {
			long[] grown = new long[m_size * 2];
			System.arraycopy(m_values, 0, grown, 0, m_size);
			m_values = grown;
		}
		m_values[m_size++] = value;
	}

	public boolean find(long value)
	{
		for (int i = 0; i < m_size; i++) {
			if (m_values[i] == value) {
				return true;
			}
		}
		return false;
	}

	public long[] getArray()
	{
		long[] values = new long[m_size];
		System.arraycopy(m_values, 0, values, 0, m_size);
		return values;
	}
}
