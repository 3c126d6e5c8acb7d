package com.jalvono.pc.cmserver.attachment;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.SandboxTable;
import com.jalvono.common.client.value.IDFileName;
import com.jalvono.common.client.value.VOAttachmentFilesRow;
import com.jalvono.common.client.value.VOAttachmentRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseService;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMObjectRow;
import com.jalvono.pc.cmserver.request.RequestLoadAttachmentTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The service of file folders (class 6159): table 0 is the cover page (the folder's number), table 1
 * the files of every version of the folder, one row per file and version (VOAttachmentFilesRow).
 */
public class AttachmentService extends BaseService
{
	public static final int FOLDER_CLASS = 6159;
	public static final int FILES_TABLE = 1;

	private BaseServiceTable m_cover = new BaseServiceTable(0);
	private BaseServiceTable m_files = new BaseServiceTable(FILES_TABLE) {
		protected BaseRow newRow()
		{
			return new VOAttachmentFilesRow();
		}
	};

	public BaseServiceTable getTable(int tableID)
	{
		return tableID == 0 ? m_cover : tableID == FILES_TABLE ? m_files : null;
	}

	public int getNameAttID()
	{
		return 1001;
	}

	/** The files of the folder at the version the request names, those the user may view only if it asks so. */
	public IBaseClientTable marshalBOFilesTable(IClientContext context, CMObjectID folderID,
			RequestLoadAttachmentTable request)
	{
		SandboxTable files = (SandboxTable) m_files.loadCachedTable(context, folderID);
		int version = request.getFolderVersion();
		if (version == RequestLoadAttachmentTable.LATEST_VERSION) {
			version = 0;
			for (int i = 0; i < files.getRowCtr(); i++) {
				version = Math.max(version, ((VOAttachmentFilesRow) files.getRowByIndex(i)).getVersionNum());
			}
		}
		SandboxTable table = new SandboxTable(FILES_TABLE, files.getColumnInfo());
		for (int i = 0; i < files.getRowCtr(); i++) {
			VOAttachmentFilesRow row = (VOAttachmentFilesRow) files.getRowByIndex(i);
			if (row.getVersionNum() == version && (!request.isIncludePrivCheck()
					|| context.hasPrivilege(31, new CMObjectRow(folderID, row.getID()), 0))) {
				table.appendRow(row);
			}
		}
		return table;
	}

	/** The files an attachment row attaches: its one file, or every file of its folder version. */
	public IDFileName[] getFileInfos(IClientContext context, VOAttachmentRow row)
	{
		IBaseClientTable files = marshalBOFilesTable(context, new CMObjectID(row.getObjClass(), row.getObjID()),
				new RequestLoadAttachmentTable(FILES_TABLE, null, 0, 0, 0, row.getFolderVersion()));
		List found = new ArrayList();
		for (int i = 0; i < files.getRowCtr(); i++) {
			VOAttachmentFilesRow file = (VOAttachmentFilesRow) files.getRowByIndex(i);
			if (row.getFileID() == null || row.getFileID().equals(file.getFileID())) {
				found.add(new IDFileName(file.getFileID(), file.getValueByAtt(VOAttachmentFilesRow.FILE_NAME)));
			}
		}
		return (IDFileName[]) found.toArray(new IDFileName[found.size()]);
	}
}
