// Stands in for the database vendor's driver (app server side): a binary large object held in memory.
package oracle.sql;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;

/**
 * Holds its bytes in an array in memory rather than in the database; setBytes without an offset,
 * truncate and position throw UnsupportedOperationException, where the driver's class carries them
 * out.
 */
public class BLOB implements Blob
{
	private byte[] m_bytes = new byte[0];

	/** A stream that writes into this BLOB from its start. */
	public OutputStream getBinaryOutputStream()
	{
		return setBinaryStream(1);
	}

	public synchronized long length()
	{
		return m_bytes.length;
	}

	public synchronized byte[] getBytes(long pos, int length)
	{
		byte[] part = new byte[Math.min(length, m_bytes.length - (int) pos + 1)];
		System.arraycopy(m_bytes, (int) pos - 1, part, 0, part.length);
		return part;
	}

	public InputStream getBinaryStream()
	{
		return getBinaryStream(1, length());
	}

	public InputStream getBinaryStream(long pos, long length)
	{
		return new ByteArrayInputStream(getBytes(pos, (int) length));
	}

	public int setBytes(long pos, byte[] bytes)
	{
		throw new UnsupportedOperationException("BLOBs are written through their stream only");
	}

	public synchronized int setBytes(long pos, byte[] bytes, int offset, int len)
	{
		int start = (int) pos - 1;
		if (start + len > m_bytes.length) {
			byte[] grown = new byte[start + len];
			System.arraycopy(m_bytes, 0, grown, 0, m_bytes.length);
			m_bytes = grown;
		}
		System.arraycopy(bytes, offset, m_bytes, start, len);
		return len;
	}

	public OutputStream setBinaryStream(final long pos)
	{
		return new OutputStream() {
			private long m_pos = pos;

			public void write(int b)
			{
				write(new byte[] {(byte) b}, 0, 1);
			}

			public void write(byte[] bytes, int offset, int len)
			{
				m_pos += setBytes(m_pos, bytes, offset, len);
			}
		};
	}

	public void truncate(long len)
	{
		throw new UnsupportedOperationException("truncating a BLOB is not used");
	}

	public void free()
	{
		throw new UnsupportedOperationException("freeing a BLOB is not used");
	}

	public long position(byte[] pattern, long start)
	{
		throw new UnsupportedOperationException("searching a BLOB is not used");
	}

	public long position(Blob pattern, long start)
	{
		throw new UnsupportedOperationException("searching a BLOB is not used");
	}
}
