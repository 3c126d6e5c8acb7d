// Stands in for the database vendor's driver (app server side): a character large object held in memory.
package oracle.sql;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.sql.Clob;

/**
 * Holds its text in a buffer in memory rather than in the database; its reading streams, ASCII
 * stream, truncate and position throw UnsupportedOperationException, where the driver's class
 * carries them out.
 */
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
		throw new UnsupportedOperationException("reading a CLOB as a stream is not used");
	}

	public Reader getCharacterStream(long pos, long length)
	{
		throw new UnsupportedOperationException("reading a CLOB as a stream is not used");
	}

	public InputStream getAsciiStream()
	{
		throw new UnsupportedOperationException("reading a CLOB as a stream is not used");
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
		throw new UnsupportedOperationException("ASCII streams into a CLOB are not used");
	}

	public void truncate(long len)
	{
		throw new UnsupportedOperationException("truncating a CLOB is not used");
	}

	public void free()
	{
		throw new UnsupportedOperationException("freeing a CLOB is not used");
	}

	public long position(String pattern, long start)
	{
		throw new UnsupportedOperationException("searching a CLOB is not used");
	}

	public long position(Clob pattern, long start)
	{
		throw new UnsupportedOperationException("searching a CLOB is not used");
	}
}
