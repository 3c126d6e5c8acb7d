/*
 * Checks how the change service marshals the tables of the fixture ECO (class 6000, object 20001)
 * for a client: the row count and writability of each of the twelve tables, edit information,
 * picking and sorting rows, and the preview pane. The load helper builds each request from a table
 * ID and an options value, and ids and join render rows and columns as space-separated IDs for
 * compact asserts. ECO is also the fixture the other change tests read.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.SandboxTable;
import com.jalvono.common.client.value.PreviewVO;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.UserContext;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Jobs 1-3 of the change service: a change's tables, sorted and picked rows, the preview. */
public class ChangeServiceTablesTest
{
	static final CMObjectID ECO = new CMObjectID(6000, 6100, 20001);
	ChangeService svc = ServiceLookup.getChangeService();
	UserContext admin = new UserContext("admin", "s1");
	UserContext jsmith = new UserContext("jsmith", "s2");

	/**
	 * Only the table ID and options vary between tests; options 0 gives no edit information, while
	 * 1 and 2 return an editable array.
	 */
	static RequestLoadTable load(int tableID, int options)
	{
		return new RequestLoadTable(tableID, new CMWarning(), options, 0, 0);
	}

	/**
	 * Row IDs in row order; this relies on marshalTable returning a SandboxTable.
	 */
	static String ids(IBaseClientTable table)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < table.getRowCtr(); i++) {
			sb.append(((SandboxTable) table).getRowByIndex(i).getID()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void marshalsEachTableOfTheChange() throws Exception
	{
		// Expected row count for tables 0 to 11; tables 3 and 4 are the only read-only ones.
		int[] rowCounts = {1, 2, 2, 1, 2, 1, 1, 0, 1, 0, 1, 1};
		for (int t = 0; t < 12; t++) {
			IBaseClientTable table = svc.marshalTable(admin, ECO, load(t, 0));
			assertEquals("table " + t, rowCounts[t], table.getRowCtr());
			assertEquals("table " + t, t != 3 && t != 4, ((SandboxTable) table).isTableWritable());
			assertNull(table.getColumnInfo().getEditable());
		}
		// The cover row is keyed by the object ID 20001, and its 1030 shows Submitted.
		IBaseClientTable cover = svc.marshalTable(admin, ECO, load(0, 0));
		assertEquals("Submitted", cover.getRow(20001).getCellValue(cover.findColumn(1030)).getDisplayString());
		// the site-2 row of the part (row 2) is not shown while sites are unlicensed
		assertEquals("1 3", ids(svc.marshalTable(admin, ECO, load(1, 0))));
		try {
			// Table 12 is one past the last and throws 312.
			svc.marshalTable(admin, ECO, load(12, 0));
			fail();
		} catch (CMAppException e) {
			assertEquals(312, e.getErrorID());
		}
	}

	@Test
	public void editInformationAndWritability() throws Exception
	{
		IBaseClientTable cover = svc.marshalTable(admin, ECO, load(0, 2));
		boolean[] editable = cover.getColumnInfo().getEditable();
		assertFalse(editable[cover.findColumn(1047)]);
		assertTrue(editable[cover.findColumn(1052)]);
		// the workflow only while pending; released ECO-1003's item numbers and revisions not, its dates still
		assertFalse(editable[cover.findColumn(3742)]);
		// Options 1 on table 1 of released ECO-1003 gives four columns, of which the last two are
		// editable.
		IBaseClientTable released = svc.marshalTable(admin, new CMObjectID(6000, 6100, 20003), load(1, 1));
		assertEquals("1054 1056 1058 1060", join(released));
		assertEquals("[false, false, true, true]", java.util.Arrays.toString(released.getColumnInfo().getEditable()));
		// jsmith gets the cover read-only; on cancelled ECO-1004 tables 8 and 9 are locked but
		// table 1 is not.
		assertFalse(((SandboxTable) svc.marshalTable(jsmith, ECO, load(0, 0))).isTableWritable());
		assertTrue(svc.isTableWritable(admin, ECO, 8, null, null));
		CMObjectID cancelled = new CMObjectID(6000, 6100, 20004);
		assertFalse(svc.isTableWritable(admin, cancelled, 8, null, null));
		assertFalse(svc.isTableWritable(admin, cancelled, 9, null, null));
		assertTrue(svc.isTableWritable(admin, cancelled, 1, null, null));
	}

	@Test
	public void sortsAndPicksRows() throws Exception
	{
		// Asked for 3, 1, 1 and 99, the table keeps the given order, drops the unknown 99 and
		// lists 1 once; with last argument 2 and options 0 the duplicate is kept.
		IBaseClientTable picked = svc.marshalSortTableByRowIDs(admin, ECO, load(1, 1), new int[] {3, 1, 1, 99}, 1056, 1);
		assertEquals("3 1", ids(picked));
		assertEquals("1 1", ids(svc.marshalSortTableByRowIDs(admin, ECO, load(1, 0), new int[] {1, 1}, 1056, 2)));
		assertEquals("3 1", ids(svc.marshalSortTableByRowIDs(admin, ECO, load(1, 0), new int[] {3, 1}, 1056, 0)));
	}

	@Test
	public void previewShowsCoverAffectedItemsAndRule() throws Exception
	{
		// Tab 1 gives the cover and the affected items, the latter without the hidden site-2 row,
		// plus the rule text.
		PreviewVO preview = svc.getPreviewPaneData(admin, ECO, 1);
		assertEquals(2, preview.getIBaseClientList().size());
		IBaseClientTable cover = (IBaseClientTable) preview.getIBaseClientList().get(0);
		assertEquals("1047 1052 1030 1069 1053", join(cover));
		IBaseClientTable items = (IBaseClientTable) preview.getIBaseClientList().get(1);
		assertEquals("1054 1059 1056 1057", join(items));
		assertEquals("Affected Items", items.getColumnInfo().getTableName());
		assertEquals("1 3", ids(items));
		assertEquals("Release with ECO-1001", preview.getVOCellRule().getMessage());
		assertEquals("Release with ECO-1001", preview.getRelationshipRule().getRule());
		assertTrue(preview.isReadRule());

		// jsmith may not read the rule, and an unknown tab 99 yields an Internal error. message
		// instead of an exception.
		assertFalse(svc.getPreviewPaneData(jsmith, ECO, 1).isReadRule());
		assertEquals("Internal error.", svc.getPreviewPaneData(admin, ECO, 99).getVOCellRule().getMessage());
		// the Deviation's affected-items tab is hidden
		assertEquals(1, svc.getPreviewPaneData(admin, new CMObjectID(7000, 7100, 20002), 1).getIBaseClientList().size());
	}

	/**
	 * Attribute IDs of the columns, in column order.
	 */
	static String join(IBaseClientTable table)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < table.getColumnInfo().getAttIDs().size(); i++) {
			sb.append(table.getColumnInfo().getAttIDs().get(i)).append(' ');
		}
		return sb.toString().trim();
	}
}
