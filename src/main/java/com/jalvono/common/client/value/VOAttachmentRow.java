package com.jalvono.common.client.value;

import com.jalvono.pc.cmserver.base.BaseRow;

/**
 * A row of an object's attachments table: it names a file folder (class 6159 and its ID) at a version
 * (VOAttachmentFilesRow.VERSION) and, when it attaches one file of it only, that file's ID
 * (VOAttachmentFilesRow.FILE_ID); its name is attribute 6038.
 */
public class VOAttachmentRow extends BaseRow
{
	public int getFolderVersion()
	{
		return Integer.parseInt(getValueByAtt(VOAttachmentFilesRow.VERSION));
	}

	/** The one file the row attaches, or null when it attaches every file of the folder version. */
	public String getFileID()
	{
		return getValueByAtt(VOAttachmentFilesRow.FILE_ID);
	}
}
