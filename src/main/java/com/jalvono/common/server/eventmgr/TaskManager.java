package com.jalvono.common.server.eventmgr;

import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.SQLException;
import java.util.LinkedList;

/** Runs the server's background tasks one after another on its own thread. */
public class TaskManager implements Runnable
{
	private static final TaskManager s_instance = new TaskManager();

	private LinkedList m_tasks = new LinkedList();
	private Thread m_thread = new Thread(this, "TaskManager");

	public static TaskManager getInstance()
	{
		return s_instance;
	}

	public void start()
	{
		m_thread.setDaemon(true);
		m_thread.start();
	}

	/** Queues a task for the task thread. */
	public synchronized void addTask(Runnable task)
	{
		m_tasks.add(task);
		notify();
	}

	public void run()
	{
		while (true) {
			Runnable task;
			synchronized (this) {
				while (m_tasks.isEmpty()) {
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				task = (Runnable) m_tasks.removeFirst();
			}
			task.run();
		}
	}

	/** Frees the task locks (table task_lock) this server held when it stopped. */
	public void resetLocks() throws SQLException
	{
		ConnectionFactory.getFactory().executeUpdate("DELETE FROM task_lock WHERE server_id = ?",
				new Object[] {new Integer(ServiceConfig.getAppServerID())});
	}
}
