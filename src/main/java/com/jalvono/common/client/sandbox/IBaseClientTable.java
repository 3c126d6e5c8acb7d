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

	IBaseRow getRowByIndex(int index);

	/** The stored value of the cell of that attribute in the row at that index, or null when it has none. */
	String getValueByAtt(int attID, int index);
}
