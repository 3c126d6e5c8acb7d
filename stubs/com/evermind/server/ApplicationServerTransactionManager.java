// Stands in for the app server (OC4J): its transaction manager, bound at java:comp/UserTransaction.
// The current transaction is the thread's (ThreadState.transaction).
package com.evermind.server;

import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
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

	public int getStatus()
	{
		ApplicationServerTransaction tx = ThreadState.getCurrentState().transaction;
		return tx == null ? Status.STATUS_NO_TRANSACTION : tx.getStatus();
	}

	public void commit() throws RollbackException
	{
		current().commit();
	}

	public void rollback()
	{
		current().rollback();
	}

	public void setRollbackOnly()
	{
		current().setRollbackOnly();
	}

	/** Sets the timeout of the thread's transaction. */
	public void setTransactionTimeout(int seconds)
	{
		current().setTransactionTimeout(seconds);
	}

	public Transaction suspend()
	{
		ThreadState state = ThreadState.getCurrentState();
		Transaction tx = state.transaction;
		state.transaction = null;
		return tx;
	}

	public void resume(Transaction tx)
	{
		ThreadState.getCurrentState().transaction = (ApplicationServerTransaction) tx;
	}

	private ApplicationServerTransaction current()
	{
		ApplicationServerTransaction tx = ThreadState.getCurrentState().transaction;
		if (tx == null) {
			throw new IllegalStateException("The thread has no transaction");
		}
		return tx;
	}
}
