/*
 * Tests the change service's history log, the copying of redlines from another change, and the
 * flags, locks, cache reloads, sites and release checks of affected items. The tests work on
 * copies made by the audit test's saveAs and on the shared fixtures. They read rows through the
 * helper row, which goes through the service's cached tables. So after every direct SQL change the
 * object or table cache is invalidated. Rows added to item D-200 are deleted in finally.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceAttachment;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.UserContext;
import com.jalvono.pc.cmserver.request.RequestChangeStatus;
import com.jalvono.pc.cmserver.request.RequestCopyRedLines;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.exception.BatchException;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorInfo;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Iterator;

import static com.jalvono.pc.cmserver.change.ChangeServiceAuditTest.PCO;
import static com.jalvono.pc.cmserver.change.ChangeServiceAuditTest.SCO;
import static com.jalvono.pc.cmserver.change.ChangeServiceAuditTest.saveAs;
import static com.jalvono.pc.cmserver.change.ChangeServiceRulesTest.count;
import static com.jalvono.pc.cmserver.change.ChangeServiceRulesTest.execute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Jobs 4 and 5 of the change service, part 2: history and redlines, affected items. */
public class ChangeServiceItemsTest
{
	static final CMObjectID ECO = ChangeServiceTablesTest.ECO;
	static final CMObjectID P100 = new CMObjectID(10000, 30001);
	static final CMObjectID D200 = new CMObjectID(9000, 30002);
	ChangeService svc = ServiceLookup.getChangeService();
	UserContext admin = new UserContext("admin", "s1");

	@BeforeClass
	public static void discoveryOn()
	{
		ServiceConfig.init();
	}

	/**
	 * Reads through the service's cache for the admin user, so direct SQL changes only show after
	 * ObjectAgent.invalidate.
	 */
	BaseRow row(CMObjectID id, int tableID, int rowID)
	{
		return (BaseRow) svc.getTable(tableID).loadCachedTable(admin, id).getRow(rowID);
	}

	@Test
	public void logsFieldChanges() throws Exception
	{
		CMObjectID copy = saveAs(ECO, "ECO-LOG");
		TransactionInfo tInfo = new TransactionInfo();
		// still in the status it was created in: logged only when asked to log always
		assertEquals(0, svc.logFieldChange(admin, copy, 1052, "old", "new", false, tInfo));
		// Forced logging returns the ID of the new row in table 4, whose attribute 2040 joins the
		// field name with the old and new values.
		int historyID = svc.logFieldChange(admin, copy, 1052, "old", "new", true, tInfo);
		assertEquals("Description: old -> new", row(copy, 4, historyID).getValueByAtt(2040));
		// A change from null to an empty string, and a change of attribute 4711, are not logged
		// and return 0.
		assertEquals(0, svc.logFieldChange(admin, copy, 1052, null, "", true, tInfo));
		assertEquals(0, svc.logFieldChange(admin, copy, 4711, "a", "b", true, tInfo));
		svc.statusChange(new RequestChangeStatus(admin, copy, 6203));
		// After the move to status 6203 the change is logged without forcing, and table 4 then
		// holds three rows.
		assertTrue(svc.logFieldChange(admin, copy, 1053, "Cost", "Quality", false, tInfo) > historyID);
		assertEquals(3, svc.getTable(4).loadCachedTable(admin, copy).getRowsByObjID(0).length);
		// a change without a status
		execute("DELETE FROM cm_cell WHERE obj_id = ? AND table_id = 0 AND att_id = 1030", copy.getObjectID());
		ObjectAgent.invalidate(copy);
		assertEquals(0, svc.logFieldChange(admin, copy, 1052, "old", "new", false, tInfo));
		// For a change without a status no PDX history is created, and the copy stays listed for
		// refresh in the user's own transaction info.
		assertFalse(svc.historyLogCreatePDX(admin, copy, null));
		assertTrue(((TransactionInfo) admin.getTransactionInfo()).getRefreshLockedObjects().contains(copy));
	}

	@Test
	public void copiesRedlinesOfAnotherChange() throws Exception
	{
		CMObjectID copy = saveAs(ECO, "ECO-COPY");
		// Asks to copy from change 20005 the redlines of item 30001 of class 10000, with a third
		// array of 1.
		RequestCopyRedLines request = new RequestCopyRedLines(20005, new int[] {30001}, new int[] {10000}, new int[] {1});
		String history = "SELECT COUNT(*) FROM CHANGE_HISTORY WHERE EVENT_TYPE = 60 AND CHANGE_ID = ?";
		int source = count(history, 20005);
		// Marking P-100 as incorporated on the copy makes the copy fail with error 484; the flag
		// is cleared before the next case.
		svc.setRevFlag(admin, copy, P100, ChangeAIRow.FLAG_INCORPORATED, true, new TransactionInfo());
		try {
			svc.copyRedLines(admin, copy, request);
			fail();
		} catch (CMAppException e) {
			assertEquals(484, e.getErrorID());
		}
		svc.setRevFlag(admin, copy, P100, ChangeAIRow.FLAG_INCORPORATED, false, new TransactionInfo());
		// A checked-out file row on D-200 fails the file check and ends the copy with error 483;
		// finally removes it so the check passes afterwards.
		execute("INSERT INTO cm_row (obj_id, table_id, row_id, flags) VALUES (30002, 5, 98, ?)",
				1 << BaseServiceAttachment.FLAG_CHECKED_OUT);
		ObjectAgent.invalidateTable(D200, 5);
		try {
			assertFalse(svc.verifyForItemCheckoutFile(admin, copy, new CMWarning()));
			svc.copyRedLines(admin, copy, request);
			fail();
		} catch (CMAppException e) {
			assertEquals(483, e.getErrorID());
		} finally {
			execute("DELETE FROM cm_row WHERE obj_id = 30002 AND table_id = 5");
			ObjectAgent.invalidateTable(D200, 5);
		}
		assertTrue(svc.verifyForItemCheckoutFile(admin, copy, new CMWarning()));
		// the target's row has no revision
		execute("DELETE FROM cm_cell WHERE obj_id = ? AND table_id = 1 AND att_id = 1056", copy.getObjectID());
		ObjectAgent.invalidate(copy);
		// With the copy's revision cells deleted, copying both items returns 0 and sets flag 6 on
		// rows 1 and 3. It also adds one history row to the source change and one with the given
		// details to the copy.
		assertEquals(0, svc.copyRedLines(admin, copy, new RequestCopyRedLines(20005, new int[] {30001, 30002},
				new int[] {10000, 9000}, new int[] {1, 2})));
		ObjectAgent.invalidate(copy);
		assertTrue(row(copy, 1, 1).isSet(6));
		assertTrue(row(copy, 1, 3).isSet(6));
		assertEquals(source + 1, count(history, 20005));
		assertEquals(1, count(history + " AND PREV_STATUS = 6201"
				+ " AND DETAILS = 'IDS_SOURCE_OBJECTISIDS_AFFECTEDITEM_NUMBERS'", copy.getObjectID()));
		// no files: only the history is written
		assertEquals(0, svc.copyRedLines(admin, copy, new RequestCopyRedLines(20005, new int[0], new int[0], new int[0])));
		// The empty request still adds a history row to the source change, hence source + 2.
		assertEquals(source + 2, count(history, 20005));
	}

	@Test
	public void flagsLocksAndReloadsOfAffectedItems() throws Exception
	{
		CMObjectID copy = saveAs(ECO, "ECO-FLAGS");
		CMObjectID pco = saveAs(PCO, "PCO-FLAGS");
		TransactionInfo tInfo = new TransactionInfo();
		// The last argument matches the table where the flag is later found: 1 for the change, 7
		// for the price change. The call on object 6000/0 leaves no refresh entry, so the list
		// holds just the two copies, in order.
		svc.setRevFlag(admin, copy, D200, null, 7, true, tInfo, 1);
		svc.setRevFlag(admin, pco, new CMObjectID(1476, 30003), null, 7, true, tInfo, 7);
		svc.setRevFlag(admin, new CMObjectID(6000, 0), D200, null, 7, true, tInfo, 1);
		ObjectAgent.invalidate(copy);
		ObjectAgent.invalidate(pco);
		assertTrue(row(copy, 1, 3).isSet(7));
		assertTrue(row(pco, 7, 2).isSet(7));
		assertEquals("[" + copy + ", " + pco + "]", tInfo.getRefreshLockedObjects().toString());

		tInfo = new TransactionInfo();
		// a row of an item that is not found
		execute("INSERT INTO cm_row (obj_id, table_id, row_id, rel_class, rel_id) VALUES (?, 1, 9, 10000, 99999)",
				copy.getObjectID());
		ObjectAgent.invalidate(copy);
		// Locking with true records D-200 for refresh without locking it, and the row whose item
		// is missing raises no error; with false on the user's transaction info D-200 gets locked.
		svc.lockAllItems(admin, copy, true, tInfo);
		assertTrue(tInfo.getRefreshLockedObjects().contains(D200) && !tInfo.isLocked(D200));
		svc.lockAllItems(admin, copy, false, (TransactionInfo) admin.getTransactionInfo());
		assertTrue(((TransactionInfo) admin.getTransactionInfo()).isLocked(D200));
		// The copy can still be deleted with the row of the missing item in place.
		assertTrue(svc.doDeleteObject(admin, copy, new CMWarning(), true, new TransactionInfo()));
		// a price change drops table 15 of its parts and table 6 of its manufacturer parts
		ServiceLookup.getItemService().getTable(15).loadCachedTable(admin, P100);
		ServiceLookup.getService(1476).getTable(6).loadCachedTable(admin, new CMObjectID(1476, 30003));
		svc.lockAllItems(admin, pco, true, new TransactionInfo());
		// Both tables were loaded into the caches just before, so null here shows lockAllItems
		// dropped them.
		assertNull(((BaseCache) ObjectAgent.getObjectCache(admin, P100.getKey())).getTable(15));
		assertNull(((BaseCache) ObjectAgent.getObjectCache(admin, new CMObjectKey(1476, 30003))).getTable(6));

		// a new number: the folders of the change and the revisions of its parts are refreshed
		tInfo = new TransactionInfo();
		// Row 20001 of table 0 with attribute 1047 set to a new number and PID 97; table events
		// are expected twice for P-100 and once for D-200.
		RequestRow request = new RequestRow(0, new CMWarning(), 20001, new int[] {1047}, new String[] {"ECO-1"});
		request.setPID(97);
		svc.reloadObject(admin, ECO, row(ECO, 0, 20001), request, tInfo);
		assertTrue(tInfo.getRefreshLockedObjectsInServer().contains(new CMObjectID(4, 50001)));
		assertEquals("[10000/10000/30001#1, 10000/10000/30001#1, 9000/9000/30002#1]", tInfo.getRefreshTableEvents().toString());
		// an added affected item: its pending changes are refreshed
		tInfo = new TransactionInfo();
		request = new RequestRow(1, new CMWarning(), 3, new int[0], new String[0]);
		request.setPID(56);
		// PID 56 on affected row 3 gives a single table event for D-200.
		svc.reloadObject(admin, ECO, row(ECO, 1, 3), request, tInfo);
		assertEquals("[9000/9000/30002#2]", tInfo.getRefreshTableEvents().toString());
	}

	@Test
	public void sitesRowsAndReleaseChecks() throws Exception
	{
		CMObjectID copy = saveAs(ECO, "ECO-SITES");
		// Adding site 3 then site 2 for P-100 gives the copy rows 4 and 5 of table 1, row 4 with
		// site ID 3; for the other user the add fails with error 407.
		svc.addSiteForChangeAI(admin, copy, P100, new CMObjectID(11760, 3));
		svc.addSiteForChangeAI(admin, copy, P100, new CMObjectID(11760, 2));
		assertEquals("P-100", row(copy, 1, 5).getValueByAtt(1054));
		assertEquals(3, row(copy, 1, 4).getSiteID());
		try {
			svc.addSiteForChangeAI(new UserContext("jsmith", "s2"), copy, P100, new CMObjectID(11760, 4));
			fail();
		} catch (CMAppException e) {
			assertEquals(407, e.getErrorID());
		}
		try {
			// validateRows gathers one error per failing row into a BatchException. Each ErrorInfo
			// holds the 0-based position in the passed array and the row ID, so rows 2, 5 and 9
			// fail and row 1 passes.
			svc.validateRows(admin, copy, 1, 97, new int[] {1, 2, 5, 9});
			fail();
		} catch (BatchException e) {
			StringBuffer rows = new StringBuffer();
			for (Iterator errors = e.iterator(); errors.hasNext();) {
				ErrorInfo info = ((CMAppException) errors.next()).getInfo();
				rows.append(info.getIndex()).append(':').append(info.getRowID()).append(' ');
			}
			assertEquals("1:2 2:5 3:9 ", rows.toString());
		}
		// Deleting site 3 a second time raises no error; row 4 is gone and row 5 moves to index 3.
		svc.deleteSiteForChangeAI(admin, copy, P100, new CMObjectID(11760, 3));
		svc.deleteSiteForChangeAI(admin, copy, P100, new CMObjectID(11760, 3));
		IBaseServerTable rows = svc.getTable(1).loadCachedTable(admin, copy);
		assertNull(rows.getRow(4));
		assertEquals(5, rows.getRowByIndex(3).getID());

		VOSvrAudit audit = new VOSvrAudit();
		// The ECO's release check fails and adds the existing-revision error; unrelease is allowed
		// for change 20003 but refused for 20004.
		assertFalse(svc.verifyForItemRelease(admin, ECO, audit, new CMWarning(), new TransactionInfo()));
		assertEquals("[Error: The revision exists already: D-200/A]", audit.getAuditResultList().toString());
		assertTrue(svc.verifyForItemUnrelease(admin, new CMObjectID(6000, 6100, 20003), new CMWarning()));
		// the latest released revision of D-200 is ECO-1003's, not ECO-1004's
		assertFalse(svc.verifyForItemUnrelease(admin, new CMObjectID(6000, 6100, 20004), new CMWarning()));

		// The fixed SCO sits on P-100's latest revision, but its copy with revision C does not;
		// asking about D-200 throws error 550.
		assertTrue(svc.isAIOnLatestRev(admin, SCO, P100));
		assertFalse(svc.SCORevNumberValid(admin, P100, row(ECO, 1, 1)));
		CMObjectID sco = saveAs(SCO, "SCO-SITES");
		execute("UPDATE cm_cell SET val = 'C' WHERE obj_id = ? AND table_id = 1 AND att_id = 1056", sco.getObjectID());
		ObjectAgent.invalidate(sco);
		assertFalse(svc.isAIOnLatestRev(admin, sco, P100));
		try {
			svc.isAIOnLatestRev(admin, SCO, D200);
			fail();
		} catch (CMAppException e) {
			assertEquals(550, e.getErrorID());
		}
	}
}
