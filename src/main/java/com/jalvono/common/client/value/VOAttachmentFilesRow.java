package com.jalvono.common.client.value;

import com.jalvono.pc.cmserver.base.BaseRow;

/**
 * A file of a file folder (a row of the folder's table 1): its name, its ID in the file vault and the
 * folder version it belongs to; the row names the folder (class 6159 and its ID). The same row object
 * serves server and client, as the tables do.
 */
public class VOAttachmentFilesRow extends BaseRow
{
	/** The attributes of the files table; the file name has the lowest ID, so it is column 0. */
	public static final int FILE_NAME = 6171;
	public static final int FILE_ID = 6172;
	public static final int VERSION = 6173;

	/** The value of the row's cell in that column of its table. */
	public String getValue(int column)
	{
		return getCellValue(column).getValueString();
	}

	public String getFileID()
	{
		return getValueByAtt(FILE_ID);
	}

	public int getVersionNum()
	{
		return Integer.parseInt(getValueByAtt(VERSION));
	}
}
