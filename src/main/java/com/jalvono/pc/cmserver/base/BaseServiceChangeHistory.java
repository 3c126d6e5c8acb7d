package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.AServerDate;
import com.jalvono.common.client.sandbox.ColumnInfo;
import com.jalvono.common.client.sandbox.SandboxTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.IDGenerator;

import java.util.List;

/**
 * The history table of a routable object: the rows of CHANGE_HISTORY for it, each a row (ID: the history ID) with
 * the cells DETAILS_ATT, EVENT_ATT, USER_ATT, PREV_STATUS_ATT and TIME_ATT.
 */
public class BaseServiceChangeHistory extends BaseServiceTable
{
	public static final int EVENT_STATUS_CHANGE = 1;
	public static final int DETAILS_ATT = 2040;
	public static final int EVENT_ATT = 2041;
	public static final int USER_ATT = 2042;
	public static final int PREV_STATUS_ATT = 2043;
	public static final int TIME_ATT = 2044;

	public BaseServiceChangeHistory(int tableID)
	{
		super(tableID);
	}

	protected SandboxTable loadTable(CMObjectID objID)
	{
		List rows = BaseDAO.query("SELECT ID, DETAILS, EVENT_TYPE, USER_ID, PREV_STATUS, TIMESTAMP FROM CHANGE_HISTORY"
				+ " WHERE CHANGE_ID = ? ORDER BY ID", new Object[] {new Integer(objID.getObjectID())});
		int[] atts = {DETAILS_ATT, EVENT_ATT, USER_ATT, PREV_STATUS_ATT, TIME_ATT};
		SandboxTable table = new SandboxTable(getTableID(), new ColumnInfo(new IntArray(atts)));
		for (int i = 0; i < rows.size(); i++) {
			Object[] values = (Object[]) rows.get(i);
			BaseRow row = newRow();
			row.init(((Number) values[0]).intValue(), 0, 0, 0, 0);
			row.setColumns(table.getColumnInfo());
			for (int a = 0; a < atts.length; a++) {
				if (values[a + 1] != null) {
					row.setCell(new VOCell(atts[a], String.valueOf(values[a + 1]), null));
				}
			}
			table.appendRow(row);
		}
		return table;
	}

	/**
	 * Adds a history row for the object: the event, its details and the status before it, by the context's user
	 * (or the user given); the new row's ID. The other arguments are not kept by this history.
	 */
	public int appendHistory(IClientContext context, CMObjectID id, int eventType, int userID, boolean notUsed1,
			String details, Object notUsed2, Object notUsed3, int notUsed4, Object notUsed5, boolean notUsed6,
			boolean notUsed7, boolean notUsed8, Object notUsed9, int statusID, int notUsed10, TransactionInfo tInfo,
			Object notUsed11, boolean logAlways)
	{
		int historyID = IDGenerator.getNextID(1);
		String now = AServerDate.formatCurrentDate();
		BaseDAO.execute("INSERT INTO CHANGE_HISTORY (ID, PREV_STATUS, USER_ID, EVENT_TYPE, CHANGE_ID, CLASS_ID, TIMEZONE,"
				+ " DETAILS, TIMESTAMP, LOCAL_DATE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] {
				new Integer(historyID), new Integer(statusID), new Integer(userID == 0 ? context.getUserID() : userID),
				new Integer(eventType), new Integer(id.getObjectID()), new Integer(id.getObjClass()), new Integer(0),
				details, now, now});
		ObjectAgent.invalidateTable(id, getTableID());
		tInfo.addRefreshLockedObject(id);
		return historyID;
	}
}
