package com.jalvono.common.client.sandbox;

import java.util.Iterator;

/** A table as a client receives it. */
public interface IBaseClientTable
{
	int getTableID();

	int getRowCtr();

	IBaseRow getRow(int rowID);

	Iterator getIterator();

	int findColumn(int attID);

	ColumnInfo getColumnInfo();
}
