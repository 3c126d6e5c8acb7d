package com.jalvono.common.client.sandbox;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VORow;
import com.jalvono.util.CMObjectFlags;

/** A row of a table: its ID, the object it relates to, its flags and its cells by column index. */
public interface IBaseRow
{
	int getID();

	int getObjClass();

	int getObjID();

	boolean isSet(int flag);

	CMObjectFlags getFlags();

	VORow getVORow();

	boolean getCellReadability(int column);

	VOCell getCellValue(int column);
}
