// Stands in for the app server (OC4J): a transaction of its transaction manager, held by the thread
// that began it. No resources take part; it records its outcome.
package com.evermind.server;

import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.Transaction;
import javax.transaction.UserTransaction;
import javax.transaction.xa.XAResource;

public class ApplicationServerTransaction implements Transaction, UserTransaction
{
	private static long s_lastID;

	private byte[] m_globalID;
	private int m_status = Status.STATUS_ACTIVE;
	private int m_timeout;

	ApplicationServerTransaction(int timeout)
	{
		m_timeout = timeout;
		synchronized (ApplicationServerTransaction.class) {
			m_globalID = ("tx-" + (++s_lastID)).getBytes();
		}
	}

	public byte[] getGlobalID()
	{
		return m_globalID;
	}

	/** Seconds this transaction may run. */
	public int getTimeout()
	{
		return m_timeout;
	}

	public int getStatus()
	{
		return m_status;
	}

	public void begin() throws NotSupportedException
	{
		throw new NotSupportedException("Nested transactions are not supported");
	}

	public void commit() throws RollbackException
	{
		checkActive();
		end();
		if (m_status == Status.STATUS_MARKED_ROLLBACK) {
			m_status = Status.STATUS_ROLLEDBACK;
			throw new RollbackException("RollbackException: transaction was marked for rollback");
		}
		m_status = Status.STATUS_COMMITTED;
	}

	public void rollback()
	{
		// Always throws here, unlike JTA's Transaction.rollback, which rolls the transaction back.
		throw new UnsupportedOperationException("rolling back is not used");
	}

	public void setRollbackOnly()
	{
		checkActive();
		m_status = Status.STATUS_MARKED_ROLLBACK;
	}

	public void setTransactionTimeout(int seconds)
	{
		m_timeout = seconds;
	}

	public boolean enlistResource(XAResource resource)
	{
		// Always throws, where JTA's enlistResource enlists the resource in the transaction.
		throw new UnsupportedOperationException("the stand-in's transactions take no resources");
	}

	public boolean delistResource(XAResource resource, int flag)
	{
		throw new UnsupportedOperationException("the stand-in's transactions take no resources");
	}

	public void registerSynchronization(Synchronization sync)
	{
		// Always throws, where JTA registers the synchronization to be called when the transaction
		// completes.
		throw new UnsupportedOperationException("the stand-in's transactions take no synchronizations");
	}

	private void checkActive()
	{
		if (m_status != Status.STATUS_ACTIVE && m_status != Status.STATUS_MARKED_ROLLBACK) {
			throw new IllegalStateException("Transaction is not active");
		}
	}

	/** The transaction ends: the thread that holds it no longer does. */
	private void end()
	{
		ThreadState state = ThreadState.getCurrentState();
		if (state.transaction == this) {
			state.transaction = null;
		}
	}
}
