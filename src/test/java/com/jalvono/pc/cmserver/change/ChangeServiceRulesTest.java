/*
 * Exercises the change service's delete and undelete, save-as and rule queries against the shared
 * test database, using the fixture ECO (object 20001), a deviation and a released change. Tests
 * that alter data first make a copy with saveAs from ChangeServiceAuditTest, so the fixture rows
 * the other change tests read stay as they are. The static helpers count and execute run raw SQL
 * on their own connection, both to seed rows and to check what the service wrote, and the status
 * test reuses them. ServiceConfig.init runs once before any instance exists, so each instance's
 * svc field is looked up only after the configuration is set up.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseService;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.base.CMObjectRow;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.UserContext;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;
import org.junit.BeforeClass;
import org.junit.Test;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import static com.jalvono.pc.cmserver.change.ChangeServiceAuditTest.saveAs;
import static com.jalvono.pc.cmserver.change.ChangeServiceTablesTest.load;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Jobs 4-6 of the change service: delete and undelete, save as, rules. */
public class ChangeServiceRulesTest
{
	static final CMObjectID ECO = ChangeServiceTablesTest.ECO;
	static final CMObjectID DEVIATION = new CMObjectID(7000, 7100, 20002);
	ChangeService svc = ServiceLookup.getChangeService();
	UserContext admin = new UserContext("admin", "s1");
	/**
	 * The non-admin user; the tests expect it to be refused undelete, the ECO soft delete, the
	 * action check and row edits.
	 */
	UserContext jsmith = new UserContext("jsmith", "s2");

	@BeforeClass
	public static void discoveryOn()
	{
		ServiceConfig.init();
	}

	/**
	 * Binds args to the placeholders in order using JDBC's 1-based indices, so args needs one
	 * entry per question mark.
	 */
	static PreparedStatement statement(Connection conn, String sql, Object[] args) throws SQLException
	{
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < args.length; i++) {
			ps.setObject(i + 1, args[i]);
		}
		return ps;
	}

	/**
	 * Returns the int in the first column of the first row, so it also reads a single numeric
	 * column, as psr in the status test does. The connection is closed in finally even when the
	 * query throws.
	 */
	static int count(String sql, Object... args) throws Exception
	{
		Connection conn = ConnectionFactory.getFactory().getConnection();
		try {
			ResultSet rs = statement(conn, sql, args).executeQuery();
			rs.next();
			return rs.getInt(1);
		} finally {
			conn.close();
		}
	}

	/**
	 * Used to seed rows that the service must then find or remove; the connection is closed in
	 * finally even when the statement fails.
	 */
	static void execute(String sql, Object... args) throws Exception
	{
		Connection conn = ConnectionFactory.getFactory().getConnection();
		try {
			statement(conn, sql, args).execute();
		} finally {
			conn.close();
		}
	}

	@Test
	public void softDeleteAndUndelete() throws Exception
	{
		// Works on a copy so the delete leaves the fixture ECO untouched.
		CMObjectID copy = saveAs(ECO, "ECO-DEL");
		int id = copy.getObjectID();
		// One row is given to the copy and one to change 20001, so the counts below show that only
		// the deleted change's rows are removed.
		execute("INSERT INTO psr_item VALUES (40001, 30001, NULL, ?), (40001, 30002, NULL, 20001)", id);
		execute("INSERT INTO qcr_item VALUES (40101, 30002, ?)", id);
		TransactionInfo tInfo = new TransactionInfo();
		// true asks for the soft delete: the object is still found when deleted objects are
		// included, whereas the hard delete in deleteRules leaves nothing to look up.
		assertTrue(svc.doDeleteObject(admin, copy, new CMWarning(), true, tInfo));
		// The second argument includes deleted objects; with false the same key gives null.
		CMObjectID deleted = BaseService.lookupObject(copy.getKey(), true);
		assertTrue(deleted.isDeleted());
		assertNull(BaseService.lookupObject(copy.getKey(), false));
		// The items named by the removed psr_item and qcr_item rows, 30001 and 30002, are reported
		// for refresh.
		assertTrue(tInfo.getRefreshLockedObjects().contains(new CMObjectID(10000, 30001)));
		assertTrue(tInfo.getRefreshLockedObjects().contains(new CMObjectID(9000, 30002)));
		assertEquals(0, count("SELECT COUNT(*) FROM psr_item WHERE change_id = ?", id));
		assertEquals(0, count("SELECT COUNT(*) FROM qcr_item WHERE change_id = ?", id));
		assertEquals(1, count("SELECT COUNT(*) FROM psr_item WHERE change_id = 20001"));
		// The cached object is marked deleted as well, not only the stored one.
		assertTrue(((BaseCache) ObjectAgent.getObjectCache(admin, copy.getKey())).isDeleted());
		// the copy still has affected items (cover flag 3)
		assertFalse(svc.canUndelete(admin, deleted));
		undeleteRefused(deleted, 429);
		// A deviation copy can be undeleted by admin once deleted; jsmith cannot, and neither can
		// an object that was never deleted.
		CMObjectID deviation = saveAs(DEVIATION, "DEV-DEL");
		svc.doDeleteObject(admin, deviation, new CMWarning(), true, new TransactionInfo());
		deviation = BaseService.lookupObject(deviation.getKey(), true);
		assertTrue(svc.canUndelete(admin, deviation));
		assertFalse(svc.canUndelete(jsmith, deviation));
		assertFalse(svc.canUndelete(admin, DEVIATION));
		// a site row sets cover flag 3 (the change has affected items), removing the last row clears it
		CMObjectID p100 = new CMObjectID(10000, 30001);
		CMObjectID site2 = new CMObjectID(11760, 2);
		svc.addSiteForChangeAI(admin, deviation, p100, site2);
		undeleteRefused(deviation, 429);
		svc.deleteSiteForChangeAI(admin, deviation, p100, site2);
		// With the site row removed the undelete goes through, and both the lookup and the cache
		// show the object live again.
		svc.undeleteObject(admin, deviation, new CMWarning());
		assertFalse(BaseService.lookupObject(deviation.getKey(), true).isDeleted());
		assertFalse(((BaseCache) ObjectAgent.getObjectCache(admin, deviation.getKey())).isDeleted());
	}

	/**
	 * Passes only when undeleteObject throws a CMAppException with the given error ID; returning
	 * normally fails the test.
	 */
	void undeleteRefused(CMObjectID id, int error)
	{
		try {
			svc.undeleteObject(admin, id, new CMWarning());
			fail();
		} catch (CMAppException e) {
			assertEquals(error, e.getErrorID());
		}
	}

	@Test
	public void deleteRules() throws Exception
	{
		// Change 20003 is the released one: markDeleteItems returns false for it and true for the
		// pending ECO.
		CMObjectID released = new CMObjectID(6000, 6100, 20003);
		assertFalse(svc.markDeleteItems(admin, released, new CMWarning()));
		assertTrue(svc.markDeleteItems(admin, ECO, new CMWarning()));
		// a released change is not marked deleted
		assertFalse(svc.doDeleteObject(admin, released, new CMWarning(), true, new TransactionInfo()));
		assertFalse(BaseService.lookupObject(released.getKey(), true).isDeleted());
		// jsmith may not discover the affected items: the soft delete of an ECO fails with 417
		try {
			svc.doDeleteObject(jsmith, ECO, new CMWarning(), true, new TransactionInfo());
			fail();
		} catch (CMAppException e) {
			assertEquals(417, e.getErrorID());
		}
		// false asks for the hard delete: the copy is gone even from a lookup that includes
		// deleted objects.
		CMObjectID gone = saveAs(DEVIATION, "DEV-GONE");
		assertTrue(svc.doDeleteObject(admin, gone, new CMWarning(), false, new TransactionInfo()));
		assertNull(BaseService.lookupObject(gone.getKey(), true));
	}

	@Test
	public void saveAsCopiesTheTablesItNames() throws Exception
	{
		// Of the twelve tables only 0, 1, 2 and 7 are flagged for copying.
		for (int t = 0; t < 12; t++) {
			assertEquals("table " + t, t == 0 || t == 1 || t == 2 || t == 7, svc.needSaveAs(t));
		}
		// The copy keeps the ECO's class and takes the requested number, while the source keeps
		// ECO-1001 (checked below).
		CMObjectID copy = svc.saveAs(admin, ECO, new RequestSaveAs(6000, 6100, "ECO-1002"));
		assertEquals("ECO-1002", svc.getNumber(admin, copy));
		// Attribute 1030 holds the status; the copy starts at 6201 whatever the status of its
		// source.
		assertEquals("6201", svc.getAttrValue(admin, copy, 1030));
		// Rows come only from the flagged tables: 1, 2 and 2 in tables 0 to 2, and 0 in table 7
		// because the ECO's table 7 is empty in the tables test. The other tables start empty even
		// though the ECO has rows in them.
		int[] rowCounts = {1, 2, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		for (int t = 0; t < 12; t++) {
			assertEquals("table " + t, rowCounts[t], svc.marshalTable(admin, copy, load(t, 0)).getRowCtr());
		}
		assertEquals("ECO-1001", svc.getNumber(admin, ECO));
		// released ECO-1003's copy is pending, and so are its revisions
		copy = svc.saveAs(admin, new CMObjectID(6000, 6100, 20003), new RequestSaveAs(6000, 6100, "ECO-1006"));
		assertEquals("6201", svc.getAttrValue(admin, copy, 1030));
		// Both revisions of the copy are counted by change and state type 0.
		assertEquals(2, count("SELECT COUNT(*) FROM rev WHERE change = ? AND state_type = 0", copy.getObjectID()));
		// An ECO may be saved as a deviation, so validateSaveAs throws nothing here.
		svc.validateSaveAs(admin, ECO, new RequestSaveAs(7000, 7100, "DEV-9"));
		CMObjectID sco = ChangeServiceAuditTest.SCO;
		// Paired by index with from and errors: the ECO into class 11907 and the SCO into an ECO
		// both give 292, and a source that does not exist (object 99999) gives -1.
		RequestSaveAs[] refused = {new RequestSaveAs(11907, 11908, "X"), new RequestSaveAs(6000, 6100, "X"),
				new RequestSaveAs(6000, 6100, "X")};
		CMObjectID[] from = {ECO, sco, new CMObjectID(6000, 6100, 99999)};
		int[] errors = {292, 292, -1};
		for (int i = 0; i < 3; i++) {
			try {
				svc.saveAs(admin, from[i], refused[i]);
				fail();
			} catch (CMAppException e) {
				assertEquals(errors[i], e.getErrorID());
			}
		}
	}

	@Test
	public void rules() throws Exception
	{
		// Paired by index with rules, e.g. class 7000 gives 3 and class 9000 gives 1.
		int[] classes = {6000, 11907, 7000, 1450, 11000, 8000, 9000};
		int[] rules = {2, 2, 3, 0, 2, 3, 1};
		for (int i = 0; i < classes.length; i++) {
			assertEquals(rules[i], svc.checkUnreleaseRule(admin, new CMObjectID(classes[i], 1)));
		}
		CMObjectID cancelled = new CMObjectID(6000, 6100, 20004);
		// Action 29 is refused on cancelled ECO-1004; action 9 on the ECO is allowed for admin
		// only.
		assertFalse(svc.canIDoThis(admin, cancelled, null, 29, 0, false));
		assertTrue(svc.canIDoThis(admin, ECO, null, 9, 0, false));
		assertFalse(svc.canIDoThis(jsmith, ECO, null, 9, 0, false));

		CMObject eco = new CMObject(ECO);
		CMObject released = new CMObject(new CMObjectID(6000, 6100, 20003));
		// Attribute 1056 may change on the pending ECO but not on the released one, 1052 on both,
		// and 3742 only on the deviation.
		assertTrue(svc.checkModify(admin, eco, 1056));
		assertFalse(svc.checkModify(admin, released, 1056));
		assertTrue(svc.checkModify(admin, released, 1052));
		assertFalse(svc.checkModify(admin, eco, 3742));
		assertTrue(svc.checkModify(admin, new CMObject(DEVIATION), 3742));
		CMObjectRow row = new CMObjectRow(ECO, 1);
		// On affected-item row 1 admin may edit 1056 but not 1054, and jsmith may edit neither.
		assertTrue(svc.canModifyOnAI(admin, eco, row, 1056));
		assertFalse(svc.canModifyOnAI(admin, eco, row, 1054));
		assertFalse(svc.canModifyOnAI(jsmith, eco, row, 1056));

		// Flag 1 reads as empty for the deviation but not for the ECO; flags 0 and 2 do not read
		// as empty on the deviation.
		assertFalse(svc.isEmptyIndicatedByFlag(admin, ECO, 1));
		assertTrue(svc.isEmptyIndicatedByFlag(admin, DEVIATION, 1));
		assertFalse(svc.isEmptyIndicatedByFlag(admin, DEVIATION, 0));
		assertFalse(svc.isEmptyIndicatedByFlag(admin, DEVIATION, 2));
		assertTrue(svc.releasesRev(ECO));
		assertFalse(svc.releasesRev(DEVIATION));
		// The owner attribute depends on the class: 1480 for class 1450, 1099 for the ECO.
		assertEquals(1480, svc.getChangeOwnerAtt(new CMObjectID(1450, 1)));
		assertEquals(1099, svc.getChangeOwnerAtt(ECO));

		// Item 30002 sits on affected-items row 3; an unknown item gives -1.
		assertEquals(3, svc.getAIRowIdFromItemID(admin, ECO, 30002));
		assertEquals(-1, svc.getAIRowIdFromItemID(admin, ECO, 99999));
		// The lookup matches class and ID together: the same ID under class 10000 gives null, as
		// does table 99.
		assertEquals(3, svc.getRowByObjectID(admin, ECO, 1, new CMObjectID(9000, 30002)).getID());
		assertNull(svc.getRowByObjectID(admin, ECO, 1, new CMObjectID(10000, 30002)));
		assertNull(svc.getRowByObjectID(admin, ECO, 99, new CMObjectID(9000, 30002)));
	}

	@Test
	public void validatesItemDescriptionOnEcoUpdate() throws Exception
	{
		// A one-row update of attribute 1059; its PID decides which validation applies.
		RequestRow update = new RequestRow(1, new CMWarning(), 1, new int[] {1059}, new String[] {"new widget"});
		update.setPID(97);
		// Under PID 97 the value is upper-cased and a 42-character value is refused, the message
		// carrying the upper-cased text.
		assertEquals("NEW WIDGET", svc.validateAttValue(admin, ECO, 1059, "new widget", update));
		try {
			svc.validateAttValue(admin, ECO, 1059, "a description longer than forty characters", update);
			fail();
		} catch (CMAppException e) {
			assertEquals("Invalid data: A DESCRIPTION LONGER THAN FORTY CHARACTERS", e.getMessage());
		}
		// Under PID 100, and for attribute 1052, the value comes back unchanged.
		update.setPID(100);
		assertEquals("new widget", svc.validateAttValue(admin, ECO, 1059, "new widget", update));
		assertEquals("new text", svc.validateAttValue(admin, ECO, 1052, "new text", update));
	}

	@Test
	public void resetsDefaultValues() throws Exception
	{
		CMObjectID copy = saveAs(ECO, "ECO-RESET");
		// Seeds a table 5 row with attribute 2010 set to 7, so the reset has a non-default value
		// to clear.
		execute("INSERT INTO cm_row (obj_id, table_id, row_id) VALUES (?, 5, 1)", copy.getObjectID());
		execute("INSERT INTO cm_cell (obj_id, table_id, row_id, att_id, val) VALUES (?, 5, 1, 2010, '7')", copy.getObjectID());
		// Afterwards 1053 on the cover reads None and 2010 reads 0, while 1052 keeps its text, so
		// not every attribute is reset.
		svc.resetDefaultValues(admin, copy);
		IBaseServerTable cover = svc.getTable(0).loadCachedTable(admin, copy);
		assertEquals("None", cover.getCellValueByAtt(1053, 0).getValueString());
		assertEquals("Widget redesign", cover.getCellValueByAtt(1052, 0).getValueString());
		assertEquals("0", svc.getTable(5).loadCachedTable(admin, copy).getCellValueByAtt(2010, 0).getValueString());
	}
}
