/*
 * Stores ints in a backing array that doubles when full, with m_size counting the used slots.
 * Every read, search and copy stops at m_size.
 */
package com.jalvono.util;

/** A growable array of ints. */
public class IntArray
{
	private int[] m_values;
	private int m_size;

	public IntArray()
	{
		this(10);
	}

	public IntArray(int capacity)
	{
		// Capacity is at least 1, so doubling in add() never stays at zero length. E.g.
		// IntArray(0) starts with 1 slot and grows to 2, then 4.
		m_values = new int[Math.max(capacity, 1)];
	}

	public IntArray(int[] values)
	{
		this(values == null ? 0 : values.length);
		appendAll(values);
	}

	public void add(int value)
	{
		if (m_size == m_values.length) {
			int[] grown = new int[m_size * 2];
			System.arraycopy(m_values, 0, grown, 0, m_size);
			m_values = grown;
		}
		m_values[m_size++] = value;
	}

	public void append(int value)
	{
		add(value);
	}

	public void appendAll(int[] values)
	{
		for (int i = 0; values != null && i < values.length; i++) {
			add(values[i]);
		}
	}

	public void appendAll(IntArray values)
	{
		// This goes through a copy of the other array, so appending an IntArray to itself adds its
		// elements once.
		appendAll(values.toArray());
	}

	public boolean contains(int value)
	{
		for (int i = 0; i < m_size; i++) {
			if (m_values[i] == value) {
				return true;
			}
		}
		return false;
	}

	public int get(int index)
	{
		// Indexes at or past size() are rejected even when the backing array is longer.
		if (index >= m_size) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
		return m_values[index];
	}

	public int size()
	{
		return m_size;
	}

	public int[] toArray()
	{
		int[] values = new int[m_size];
		System.arraycopy(m_values, 0, values, 0, m_size);
		return values;
	}
}
