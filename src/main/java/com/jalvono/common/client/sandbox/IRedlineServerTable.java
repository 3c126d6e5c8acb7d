package com.jalvono.common.client.sandbox;

/** A server table whose rows carry redlines (the change-in and change-out of a row). */
public interface IRedlineServerTable extends IBaseServerTable
{
}
