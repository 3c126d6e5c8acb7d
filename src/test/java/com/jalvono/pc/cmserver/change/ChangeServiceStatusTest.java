/*
 * Drives the change service's status transitions, owner updates and notify-list check against the
 * shared database. Transitions run on a saveAs copy of the ECO, and their effects are read through
 * the cover table's status, the psr_item rows, the transaction's refresh list, the object cache,
 * and counts of notifications and history rows. A single request returns a boolean, while a list
 * of requests returns a map keyed by object ID. The SQL helpers come from ChangeServiceRulesTest.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.UserContext;
import com.jalvono.pc.cmserver.request.RequestChangeStatus;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

import static com.jalvono.pc.cmserver.change.ChangeServiceAuditTest.saveAs;
import static com.jalvono.pc.cmserver.change.ChangeServiceRulesTest.count;
import static com.jalvono.pc.cmserver.change.ChangeServiceRulesTest.execute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Jobs 2 and 3 of the change service, part 2: status change, owners and notify list. */
public class ChangeServiceStatusTest
{
	static final CMObjectID ECO = ChangeServiceTablesTest.ECO;
	ChangeService svc = ServiceLookup.getChangeService();
	UserContext admin = new UserContext("admin", "s1");

	@BeforeClass
	public static void discoveryOn()
	{
		ServiceConfig.init();
	}

	/**
	 * Display string of attribute 1030 in row 0 of the cover table, e.g. Released after a move to
	 * 6204.
	 */
	String status(CMObjectID id)
	{
		return svc.getTable(0).loadCachedTable(admin, id).getCellValueByAtt(1030, 0).getDisplayString();
	}

	/**
	 * Gives "rev_fixed change_id" for one psr_item row, reading each column through count, so a
	 * stamped row reads "id id" and a cleared one "0 0".
	 */
	static String psr(int psrID) throws Exception
	{
		return count("SELECT rev_fixed FROM psr_item WHERE psr_id = ?", psrID) + " "
				+ count("SELECT change_id FROM psr_item WHERE psr_id = ?", psrID);
	}

	/**
	 * Passes only when statusChange throws a CMAppException with exactly this message.
	 */
	void refused(UserContext user, CMObjectID id, int next, String message)
	{
		try {
			svc.statusChange(new RequestChangeStatus(user, id, next));
			fail();
		} catch (CMAppException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void statusChangeStampsAndClearsProblemReports() throws Exception
	{
		CMObjectID copy = saveAs(ECO, "ECO-STATUS");
		int id = copy.getObjectID();
		// Relates the copy to 40001 and 40101 before it is released.
		execute("INSERT INTO relationship VALUES (?, 40001, 4878), (?, 40101, 4428)", id, id);
		// jsmith lacks the privilege, and admin's move to 6100 is reported as invalid data.
		refused(new UserContext("jsmith", "s2"), copy, 6204, "No privilege.");
		refused(admin, copy, 6100, "Invalid data: 6100");
		// The counts are taken before and after, because the queue may already hold rows from
		// earlier work.
		String notices = "SELECT COUNT(*) FROM notification_queue WHERE obj_id = 30001 AND user_id = 1 AND event_type = ?";
		int lifecycle = count(notices + " AND event_id = 2", 1);
		int affected = count(notices, 13);
		// Kept to show that the release replaces the cached part instead of leaving the old
		// object.
		Object p100 = ObjectAgent.getObjectCache(admin, new CMObjectKey(10000, 30001));
		assertTrue(svc.statusChange(new RequestChangeStatus(admin, copy, 6204)));
		assertEquals("Released", status(copy));
		// Both problem-report rows get the copy's ID in rev_fixed and in change_id.
		assertEquals(id + " " + id, psr(40001));
		assertEquals(id + " " + id, psr(40002));
		TransactionInfo tInfo = (TransactionInfo) admin.getTransactionInfo();
		assertTrue(tInfo.getRefreshLockedObjectsInServer().contains(new CMObjectID(4878, 40002)));
		assertNotSame(p100, ObjectAgent.getObjectCache(admin, new CMObjectKey(10000, 30001)));
		// The release adds one lifecycle notice, two notices of event type 13 and a history row
		// whose previous status is 6201.
		assertEquals(lifecycle + 1, count(notices + " AND event_id = 2", 1));
		assertEquals(affected + 2, count(notices, 13));
		assertEquals(1, count("SELECT COUNT(*) FROM CHANGE_HISTORY WHERE CHANGE_ID = ? AND PREV_STATUS = 6201", id));

		// an ECO leaving state type 3 clears them (a batch: the affected items are reloaded in the transaction)
		Map result = svc.statusChange(Arrays.asList(new Object[] {new RequestChangeStatus(admin, copy, 6203)}));
		assertEquals(Boolean.TRUE, result.get(copy));
		assertEquals("0 0", psr(40002));
		assertTrue(tInfo.getRefreshLockedObjectsInServer().contains(new CMObjectID(9000, 30002)));
		// no move between state types 1 and 2 refreshes the items
		p100 = ObjectAgent.getObjectCache(admin, new CMObjectKey(10000, 30001));
		// Moving to 6202 keeps the same cached part object.
		svc.statusChange(new RequestChangeStatus(admin, copy, 6202));
		assertSame(p100, ObjectAgent.getObjectCache(admin, new CMObjectKey(10000, 30001)));
		// Released again, the rows are stamped, and cancelling with 6206 clears them.
		svc.statusChange(new RequestChangeStatus(admin, copy, 6204));
		assertEquals(id + " " + id, psr(40002));
		svc.statusChange(new RequestChangeStatus(admin, copy, 6206));
		assertEquals("0 0", psr(40002));
		assertEquals("Cancelled", status(copy));
		// a price change whose rows name a part and a manufacturer part
		CMObjectID pco = saveAs(ChangeServiceAuditTest.PCO, "PCO-STATUS");
		assertTrue(svc.statusChange(new RequestChangeStatus(admin, pco, 6204)));
		assertEquals("Released", status(pco));

		// a cancelled change that still has affected items (ECO-1004) stays
		refused(admin, new CMObjectID(6000, 6100, 20004), 6201, "No privilege.");
		// sites are not licensed: the affected items' sites are left as they are
		Object cover = svc.getTable(0).loadCachedTable(admin, ECO);
		svc.handleReleaseUnreleaseAISites(admin, ECO, true);
		assertSame(cover, svc.getTable(0).loadCachedTable(admin, ECO));
	}

	@Test
	public void ownersAndNotifyList() throws Exception
	{
		// getAdminList yields user IDs: [1] for the ECO and [1, 2] for the deviation.
		assertEquals("[1]", Arrays.toString(svc.getAdminList(admin, ECO).toArray()));
		// DEV-2001 has no owner: the default (the group Change Board) is used
		CMObjectID deviation = ChangeServiceRulesTest.DEVIATION;
		assertEquals("[1, 2]", Arrays.toString(svc.getAdminList(admin, deviation).toArray()));
		assertNull(svc.getCurrentOwner(admin, deviation));
		CMObjectID copy = saveAs(ECO, "ECO-OWNER");
		// Setting the owner to user 2 makes getCurrentOwner return jsmith; jsmith setting it back
		// is refused with 407.
		svc.updateOwnerAtt(admin, copy, 2, new CMWarning(), new TransactionInfo());
		assertEquals("jsmith", svc.getCurrentOwner(admin, copy).getValue());
		try {
			svc.updateOwnerAtt(new UserContext("jsmith", "s2"), copy, 1, new CMWarning(), new TransactionInfo());
			fail();
		} catch (CMAppException e) {
			assertEquals(407, e.getErrorID());
		}

		// getAllOwners returns ID:name pairs: a group for the ECO, nothing for class 1450 and
		// admin for class 10516.
		assertEquals("[101:Change Board]", Arrays.toString(svc.getAllOwners(admin, ECO)));
		assertEquals(0, svc.getAllOwners(admin, new CMObjectID(1450, 1)).length);
		assertEquals("[1:admin]", Arrays.toString(svc.getAllOwners(admin, new CMObjectID(10516, 1))));

		// User 2 and group 101 satisfy the ECO's check; user 3 does not.
		svc.checkRequirementForNotifyList(admin, ECO, new IntArray(new int[] {2}), new CMWarning());
		svc.checkRequirementForNotifyList(admin, ECO, new IntArray(new int[] {101}), new CMWarning());
		try {
			svc.checkRequirementForNotifyList(admin, ECO, new IntArray(new int[] {3}), new CMWarning());
			fail();
		} catch (CMAppException e) {
			assertEquals("At least one change analyst of the ECO must be on the notify list (ECO).", e.getMessage());
		}
		try {
			// An empty list on class 1450 throws 615 while the CMWarning passed in is empty; once
			// 614 is set on it, the same call returns.
			svc.checkRequirementForNotifyList(admin, new CMObjectID(1450, 1), new IntArray(), new CMWarning());
			fail();
		} catch (CMAppException e) {
			assertEquals(615, e.getErrorID());
		}
		CMWarning mask = new CMWarning();
		mask.set(614);
		svc.checkRequirementForNotifyList(admin, new CMObjectID(1450, 1), new IntArray(), mask);
	}
}
