// Stands in for the database vendor's driver (app server side): a character large object held in memory.
package oracle.sql;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.sql.Clob;

public class CLOB implements Clob
{
	private StringBuffer m_text = new StringBuffer();

	/** A writer that writes into this CLOB from its start. */
	public Writer getCharacterOutputStream()
	{
		return setCharacterStream(1);
	}

	public synchronized long length()
	{
		return m_text.length();
	}

	public synchronized String getSubString(long pos, int length)
	{
		int start = (int) pos - 1;
		return m_text.substring(start, Math.min(start + length, m_text.length()));
	}

	public Reader getCharacterStream()
	{
		return getCharacterStream(1, length());
	}

	public Reader getCharacterStream(long pos, long length)
	{
		return new StringReader(getSubString(pos, (int) length));
	}

	public InputStream getAsciiStream()
	{
		return new ByteArrayInputStream(getSubString(1, (int) length()).getBytes());
	}

	public int setString(long pos, String str)
	{
		return setString(pos, str, 0, str.length());
	}

	public synchronized int setString(long pos, String str, int offset, int len)
	{
		int start = (int) pos - 1;
		int end = Math.min(start + len, m_text.length());
		m_text.replace(start, Math.max(start, end), str.substring(offset, offset + len));
		return len;
	}

	public Writer setCharacterStream(final long pos)
	{
		return new Writer() {
			private long m_pos = pos;

			public void write(char[] chars, int offset, int len)
			{
				m_pos += setString(m_pos, new String(chars, offset, len));
			}

			public void flush()
			{
			}

			public void close()
			{
			}
		};
	}

	public OutputStream setAsciiStream(long pos)
	{
		throw new UnsupportedOperationException("issue 3: ASCII streams into a CLOB are not used");
	}

	public synchronized void truncate(long len)
	{
		m_text.setLength((int) len);
	}

	public synchronized void free()
	{
		m_text.setLength(0);
	}

	public long position(String pattern, long start)
	{
		throw new UnsupportedOperationException("issue 3: searching a CLOB is not used");
	}

	public long position(Clob pattern, long start)
	{
		throw new UnsupportedOperationException("issue 3: searching a CLOB is not used");
	}
}
