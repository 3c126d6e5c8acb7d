/*
 * Tests the checks the change service runs before a change moves to another status. Each check
 * reports into a VOSvrAudit through its error and warning lists and its result. The service is
 * shared, and ServiceConfig.init runs once before all tests. Tests that need altered data either
 * work on copies made by saveAs or set dictionary properties and restore them in finally. This
 * keeps the fixed ECO, SCO and PCO as the other tests expect them. The items test also imports
 * saveAs and these IDs.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.common.client.value.VOWarningResult;
import com.jalvono.pc.cmserver.base.BaseServiceAttachment;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.UserContext;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.exception.CMAppException;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static com.jalvono.pc.cmserver.change.ChangeServiceRulesTest.execute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Job 1 of the change service, part 2: the audit before a status move, required fields, BOM recursion. */
public class ChangeServiceAuditTest
{
	static final CMObjectID ECO = ChangeServiceTablesTest.ECO;
	static final CMObjectID SCO = new CMObjectID(11907, 11908, 20006);
	static final CMObjectID PCO = new CMObjectID(10516, 10600, 20007);
	static final CMObjectKey P100 = new CMObjectKey(10000, 30001);
	/**
	 * Static so the static helper saveAs can reach it.
	 */
	static ChangeService svc = ServiceLookup.getChangeService();
	UserContext admin = new UserContext("admin", "s1");

	@BeforeClass
	public static void discoveryOn()
	{
		ServiceConfig.init();
	}

	/**
	 * Copies a change to a new object with the given number through doSaveAs and returns the
	 * copy's ID, keeping the source's class and subclass.
	 */
	static CMObjectID saveAs(CMObjectID from, String number) throws CMAppException
	{
		return svc.doSaveAs(new UserContext("admin", "s"), from, new RequestSaveAs(from.getObjClass(), from.getSubClass(),
				number), new TransactionInfo());
	}

	/** Sets a property of a dictionary node and reloads the dictionary. */
	static void property(int node, int prop, String value) throws Exception
	{
		// The UPDATE only changes an existing row, so a property with no row in ad_property stays
		// absent.
		execute("UPDATE ad_property SET val = ? WHERE node_id = ? AND prop_id = ?", value, node, prop);
		ADictionary.load();
	}

	/**
	 * Passes 6202, 1 and 0 and a new audit object, so each call starts from empty result lists;
	 * next is the target status, and the mask lists warnings to suppress.
	 */
	VOSvrAudit audit(UserContext user, CMObjectID id, int next, boolean autoPromote, CMWarning mask) throws CMAppException
	{
		return svc.additionalAuditCheck(user, id, 6202, next, new VOSvrAudit(), 1, 0, autoPromote, new TransactionInfo(), mask);
	}

	/**
	 * Returns a view of the last n elements; an n larger than the list size throws
	 * IndexOutOfBoundsException.
	 */
	static List tail(List list, int n)
	{
		return list.subList(list.size() - n, list.size());
	}

	@Test
	public void auditsTheMoveOfEco1001() throws Exception
	{
		// Even with five audit errors the result stays 1. The first warning is checked by prefix
		// and the last three exactly. The next-to-last entry of the exception-ID list carries 447.
		VOSvrAudit audit = audit(admin, ECO, 6204, false, new CMWarning());
		assertEquals(Arrays.asList(new String[] {"Error: Not signed off by admin",
				"Error: Effective dates are out of order: P-100",
				"Error: P-100 Manufacturers: the AML redlines were changed by another change",
				"Error: P-100: bought without a manufacturer at site 2", "Error: The revision exists already: D-200/A"}),
				audit.getAuditResultList());
		List warnings = audit.getWarnResultList();
		assertTrue(((String) warnings.get(0)).startsWith("Warning: Changes are pending on P-100: ECO-1005, SCO-4001"));
		assertEquals(Arrays.asList(new String[] {"Warning: Effective dates leave a gap: D-200",
				"Warning: P-100 BOM: releasing would cause redlines to be lost",
				"Warning: The BOM has an unreleased item: P-100/P-110"}), tail(warnings, 3));
		assertEquals(447, ((VOWarningResult) tail(audit.getWarnResultListWithExceptionID(), 2).get(0)).getExceptionID());
		assertEquals(1, audit.getResult());

		// masked warnings go; moving back skips the sign-off; auto-promote: the prior-BOM warning is an error
		CMWarning mask = new CMWarning();
		// Warning 447 is masked with P-100's key and the other three without a key; together they
		// leave no warnings at all.
		mask.set(447, P100);
		mask.set(425);
		mask.set(331);
		mask.set(426);
		assertEquals(0, audit(admin, ECO, 6204, false, mask).getWarnResultList().size());
		audit = audit(admin, ECO, 6201, true, new CMWarning());
		assertEquals(0, audit.getResult());
		assertEquals("Error: Effective dates are out of order: P-100", audit.getAuditResultList().get(0));
		assertEquals("Error: P-100 BOM: releasing would cause redlines to be lost", audit.getAuditResultList().get(1));
	}

	@Test
	public void businessRulesMakeDateChecksErrorsWarningsOrNothing() throws Exception
	{
		// Properties 130, 131, 132 and 150 of node 5002 get other values and are set back in
		// finally. With them, the overlap check gives an error and the order check only a warning.
		property(5002, 130, "3");
		property(5002, 131, "0");
		property(5002, 132, "2");
		property(5002, 150, "0");
		try {
			VOSvrAudit audit = audit(admin, ECO, 6201, false, new CMWarning());
			assertEquals(Arrays.asList(new String[] {"Error: Effective dates overlap: P-100",
					"Error: P-100: bought without a manufacturer at site 2", "Error: The revision exists already: D-200/A"}),
					audit.getAuditResultList());
			assertTrue(audit.getWarnResultList().contains("Warning: Effective dates are out of order: P-100"));
		} finally {
			property(5002, 130, "2");
			property(5002, 131, "3");
			property(5002, 132, "0");
			property(5002, 150, "1");
		}
	}

	@Test
	public void itemsTheUserCannotDiscoverAreReportedAndSkipped() throws Exception
	{
		UserContext jsmith = new UserContext("jsmith", "s2");
		// For a user who cannot discover the affected items, three items are listed as not
		// discoverable. The loop shows that all six audit lines are that same message, with no
		// other error.
		VOSvrAudit audit = audit(jsmith, ECO, 6201, false, new CMWarning());
		assertEquals(3, audit.getNoDiscItemList().size());
		assertEquals(6, audit.getAuditResultList().size());
		for (int i = 0; i < 6; i++) {
			assertEquals("You cannot discover all affected items of this ECO.", audit.getAuditResultList().get(i));
		}
		assertTrue(audit.getWarnResultList().isEmpty());
		assertEquals(0, audit.getResult());
		assertEquals(0, audit(jsmith, PCO, 6201, false, new CMWarning()).getResult());
	}

	@Test
	public void checkedOutFiles() throws Exception
	{
		CMObjectID copy = saveAs(ECO, "ECO-AUDIT");
		// The flag word has only the checked-out bit set. It goes on row 1 of table 2 of the copy
		// and on a new row 99 of table 5 of item 30002. Both caches are invalidated so the audit
		// reads the new rows.
		int flag = 1 << BaseServiceAttachment.FLAG_CHECKED_OUT;
		execute("UPDATE cm_row SET flags = ? WHERE obj_id = ? AND table_id = 2 AND row_id = 1", flag, copy.getObjectID());
		execute("INSERT INTO cm_row (obj_id, table_id, row_id, flags) VALUES (30002, 5, 99, ?)", flag);
		ObjectAgent.invalidate(copy);
		ObjectAgent.invalidateTable(new CMObjectID(9000, 30002), 5);
		try {
			List warnings = audit(admin, copy, 6201, false, new CMWarning()).getWarnResultList();
			assertTrue(warnings.contains("Warning: Files are checked out: ECO-AUDIT"));
			assertTrue(warnings.contains("Warning: Files are checked out: D-200"));
			// With auto-promote the checked-out warning on the change becomes an error.
			assertTrue(audit(admin, copy, 6201, true, new CMWarning()).getAuditResultList()
					.contains("Error: Files are checked out: ECO-AUDIT"));
			CMWarning mask = new CMWarning();
			// Mask 436 keyed by the copy and 424 keyed by item 30002 remove both checked-out
			// warnings.
			mask.set(436, copy.getKey());
			mask.set(424, new CMObjectKey(9000, 30002));
			assertFalse(audit(admin, copy, 6201, false, mask).getWarnResultList().toString().contains("checked out"));
		} finally {
			// The inserted row is deleted and the table cache invalidated again so later tests see
			// item 30002 without it.
			execute("DELETE FROM cm_row WHERE obj_id = 30002 AND table_id = 5");
			ObjectAgent.invalidateTable(new CMObjectID(9000, 30002), 5);
		}
	}

	@Test
	public void requiredFieldsThatAllowNoOverride() throws Exception
	{
		// The fixed ECO and SCO have every required field filled.
		assertTrue(svc.checkReqFieldsNoOverrideAllow(admin, ECO, new VOSvrAudit()).getAuditResultList().isEmpty());
		assertTrue(svc.checkReqFieldsNoOverrideAllow(admin, SCO, new VOSvrAudit()).getAuditResultList().isEmpty());
		CMObjectID eco = saveAs(ECO, "ECO-REQ");
		CMObjectID sco = saveAs(SCO, "SCO-REQ");
		// Deleting the cell for attribute 1069 and setting a revision cell to a single space both
		// count as missing fields on the copy.
		execute("DELETE FROM cm_cell WHERE obj_id = ? AND table_id = 0 AND att_id = 1069", eco.getObjectID());
		execute("UPDATE cm_cell SET val = ' ' WHERE obj_id = ? AND table_id = 1 AND row_id = 3 AND att_id = 1056", eco.getObjectID());
		execute("UPDATE cm_cell SET val = 'B' WHERE obj_id = ? AND table_id = 1 AND att_id = 1056", sco.getObjectID());
		ObjectAgent.invalidate(eco);
		ObjectAgent.invalidate(sco);
		VOSvrAudit audit = svc.checkReqFieldsNoOverrideAllow(admin, eco, new VOSvrAudit());
		assertEquals(Arrays.asList(new String[] {"Error: Required fields are missing: Change Type",
				"Error: Required fields are missing: D-200/New Rev"}), audit.getAuditResultList());
		assertTrue(audit.isNoOverrideAllow());
		assertEquals(0, audit.getResult());
		// the SCO's revision is not one of P-100's released site revisions
		assertEquals("[Error: Required fields are missing: P-100/New Rev]",
				svc.checkReqFieldsNoOverrideAllow(admin, sco, new VOSvrAudit()).getAuditResultList().toString());
		// a price change: one line per row without a revision, the manufacturer part by its own number
		assertEquals("[Error: Required fields are missing: Change Type, Error: Required fields are missing: P-100/New Rev,"
				+ " Error: Required fields are missing: M1::MP-1/New Rev]",
				svc.checkReqFieldsNoOverrideAllow(admin, PCO, new VOSvrAudit()).getAuditResultList().toString());
	}

	@Test
	public void bomRecursionAndBlankAffectedRows() throws Exception
	{
		VOSvrAudit audit = new VOSvrAudit();
		// Result is set to 1 first so the test can see the recursion check lower it to 0.
		audit.setResult(1);
		svc.bomRecursionCheck(admin, ECO, audit);
		assertTrue(((String) audit.getAuditResultList().get(0)).startsWith(
				"Error:  Bom recursion check can only be enforced on Oracle database."));
		assertEquals(0, audit.getResult());
		// Property 812 of node 5003 set to 1 lets the check add no error; finally sets it back to
		// 2.
		property(5003, 812, "1");
		try {
			audit = new VOSvrAudit();
			svc.bomRecursionCheck(admin, ECO, audit);
			assertTrue(audit.getAuditResultList().isEmpty());
		} finally {
			property(5003, 812, "2");
		}

		// A new row 9 in table 1 without an item counts as blank for status 6204, but for 6203
		// only when the fourth argument is true.
		assertFalse(svc.hasBlankAI(admin, ECO, 6204, false));
		CMObjectID blank = saveAs(ECO, "ECO-BLANK");
		execute("INSERT INTO cm_row (obj_id, table_id, row_id) VALUES (?, 1, 9)", blank.getObjectID());
		ObjectAgent.invalidate(blank);
		assertTrue(svc.hasBlankAI(admin, blank, 6204, false));
		assertFalse(svc.hasBlankAI(admin, blank, 6203, false));
		assertTrue(svc.hasBlankAI(admin, blank, 6203, true));
		try {
			// The release check throws on the blank row instead of adding to an audit, and its
			// message names the change by number.
			svc.additionalReleaseCheck(admin, blank, new CMWarning(), null,
					(com.jalvono.admin.server.workflow.ADChangeStatus) ADictionary.getInstance().getNodeByID(6204), null);
			fail();
		} catch (CMAppException e) {
			assertEquals("An affected item of ECO-BLANK names no item.", e.getMessage());
		}
	}
}
