// Stands in for the app server (OC4J): its transaction manager, bound at java:comp/UserTransaction.
// The current transaction is the thread's (ThreadState.transaction).
package com.evermind.server;

import javax.transaction.NotSupportedException;
import javax.transaction.Status;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

public class ApplicationServerTransactionManager implements TransactionManager
{
	private static final int DEFAULT_TIMEOUT = 60;

	public void begin() throws NotSupportedException
	{
		ThreadState state = ThreadState.getCurrentState();
		if (state.transaction != null && state.transaction.getStatus() == Status.STATUS_ACTIVE) {
			throw new NotSupportedException("The thread has an active transaction");
		}
		state.transaction = new ApplicationServerTransaction(DEFAULT_TIMEOUT);
	}

	public Transaction getTransaction()
	{
		return ThreadState.getCurrentState().transaction;
	}

	/** Sets the timeout of the thread's transaction. */
	public void setTransactionTimeout(int seconds)
	{
		ApplicationServerTransaction tx = ThreadState.getCurrentState().transaction;
		if (tx == null) {
			throw new IllegalStateException("The thread has no transaction");
		}
		tx.setTransactionTimeout(seconds);
	}

	/**
	 * JTA's getStatus reports the thread's transaction, or STATUS_NO_TRANSACTION when there is
	 * none; this stub always throws.
	 */
	public int getStatus()
	{
		throw new UnsupportedOperationException("the status is asked of the transaction");
	}

	public void commit()
	{
		throw new UnsupportedOperationException("transactions are ended through themselves");
	}

	public void rollback()
	{
		throw new UnsupportedOperationException("transactions are ended through themselves");
	}

	public void setRollbackOnly()
	{
		throw new UnsupportedOperationException("transactions are marked through themselves");
	}

	public Transaction suspend()
	{
		throw new UnsupportedOperationException("suspending a transaction is not used");
	}

	public void resume(Transaction tx)
	{
		throw new UnsupportedOperationException("resuming a transaction is not used");
	}
}
