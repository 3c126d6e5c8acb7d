package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.SandboxTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

import java.util.Iterator;

/**
 * The attachments table of an object. Its rows (BaseAttachmentRow) belong to revisions of the object;
 * the client gets the rows of one revision.
 */
public class BaseServiceAttachment extends BaseServiceTable
{
	/** The row flag of an attachment whose file is checked out. */
	public static final int FLAG_CHECKED_OUT = 1;

	public BaseServiceAttachment(int tableID)
	{
		super(tableID);
	}

	protected BaseRow newRow()
	{
		return new BaseAttachmentRow();
	}

	/**
	 * The rows of the revision the request names; without one, those of the latest revision: the highest
	 * change ID among the rows (change IDs are handed out in increasing order; 0 is the introductory one).
	 */
	public IBaseClientTable marshalTable(IClientContext context, CMObjectID objID, RequestLoadTable request)
	{
		SandboxTable all = (SandboxTable) super.marshalTable(context, objID, request);
		int revID = request.getRevision() == null ? 0 : request.getRevision().getObjectID();
		for (int i = 0; request.getRevision() == null && i < all.getRowCtr(); i++) {
			revID = Math.max(revID, ((BaseAttachmentRow) all.getRowByIndex(i)).getRevID());
		}
		SandboxTable table = new SandboxTable(getTableID(), all.getColumnInfo());
		for (int i = 0; i < all.getRowCtr(); i++) {
			BaseAttachmentRow row = (BaseAttachmentRow) all.getRowByIndex(i);
			if (row.getRevID() == revID) {
				table.appendRow(row);
			}
		}
		return table;
	}

	public boolean anyFilesCheckedOut(IClientContext context, CMObjectID objID, Object unused)
	{
		Iterator rows = loadCachedTable(context, objID).getIterator();
		while (rows.hasNext()) {
			if (((BaseRow) rows.next()).isSet(FLAG_CHECKED_OUT)) {
				return true;
			}
		}
		return false;
	}
}
