/*
 * Server view of an object's table, reached by row index, row ID or object ID, with cell reads by
 * attribute.
 */
package com.jalvono.common.client.sandbox;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VORow;

import java.util.Iterator;

/** A table of one object as the server holds it. */
public interface IBaseServerTable
{
	Iterator getIterator();

	IBaseRow getRowByIndex(int index);

	IBaseRow getFirstRow();

	IBaseRow getRow(int rowID);

	IBaseRow[] getRowsByObjID(int objID);

	VOCell getCellValueByAtt(int attID, int index);

	VOCell getCellValueByAttAtRow(int attID, int rowID);

	void setTableWritable(boolean writable);

	IBaseServerTable copyCat();

	boolean isClientHashMap();

	/**
	 * Rebuilt from the rows in order in SandboxTable, so a later duplicate row ID wins.
	 */
	void resetHashMap();

	void appendRow(VORow row);
}
