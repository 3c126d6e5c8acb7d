package com.jalvono.util;

/** The flags of a row or object, one bit per flag number. */
public class CMObjectFlags implements java.io.Serializable
{
	private int m_bits;

	public CMObjectFlags(int bits)
	{
		m_bits = bits;
	}

	public boolean get(int flag)
	{
		return (m_bits & (1 << flag)) != 0;
	}

	public void set(int flag, boolean on)
	{
		m_bits = on ? m_bits | (1 << flag) : m_bits & ~(1 << flag);
	}

	public int getBits()
	{
		return m_bits;
	}
}
