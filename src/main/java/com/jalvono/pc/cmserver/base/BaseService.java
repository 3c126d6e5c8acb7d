package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.SubscriptionEvent;
import com.jalvono.common.client.value.VORow;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.List;

/**
 * A service of one kind of object: its numbered tables and the lookups of its objects. Objects
 * are rows of cm_object (id unique over all classes, base type such as 931 or 901, class,
 * subclass, deleted flag); table 0 is the cover page, whose single row has the object's ID.
 */
public abstract class BaseService
{
	public abstract BaseServiceTable getTable(int tableID);

	/** The attribute of the object's number on the cover page. */
	public abstract int getNameAttID();

	public IBaseClientTable marshalTable(IClientContext context, CMObjectID objID, RequestLoadTable request)
			throws CMAppException
	{
		return getTable(request.getTableID()).marshalTable(context, objID, request);
	}

	/** Whether a row goes to the client when a table is marshalled. */
	protected boolean isValidRow(IBaseClientTable table, VORow row)
	{
		return true;
	}

	public CMObjectID findObjectByID(IClientContext context, CMObjectKey key, boolean includeDeleted)
			throws CMAppException
	{
		return lookupObject(key, includeDeleted);
	}

	/** The object of that ID whose base type, class or subclass is the key's class; null when there is none. */
	public static CMObjectID lookupObject(CMObjectKey key, boolean includeDeleted)
	{
		List rows = BaseDAO.query("SELECT class_id, subclass_id, deleted FROM cm_object WHERE id = ?"
				+ " AND ? IN (type_id, class_id, subclass_id)",
				new Object[] {new Integer(key.getObjectID()), new Integer(key.getObjClass())});
		Object[] row = rows.isEmpty() ? null : (Object[]) rows.get(0);
		boolean deleted = row != null && ((Boolean) row[2]).booleanValue();
		if (row == null || (deleted && !includeDeleted)) {
			return null;
		}
		CMObjectID id = new CMObjectID(((Number) row[0]).intValue(), row[1] == null ? 0 : ((Number) row[1]).intValue(),
				key.getObjectID());
		id.setDeleted(deleted);
		return id;
	}

	/** The object of that class (or base type) whose cover-page number is the one given; null when there is none. */
	public CMObjectID findObjectByNumber(IClientContext context, int classID, String number, boolean includeDeleted)
	{
		List rows = BaseDAO.query("SELECT o.id FROM cm_object o JOIN cm_cell c ON c.obj_id = o.id WHERE c.table_id = 0"
				+ " AND c.att_id = ? AND c.val = ? AND ? IN (o.type_id, o.class_id, o.subclass_id)", new Object[] {
				new Integer(ServiceLookup.getService(classID).getNameAttID()), number, new Integer(classID)});
		return rows.isEmpty() ? null : lookupObject(new CMObjectKey(classID, ((Number) ((Object[]) rows.get(0))[0]).intValue()),
				includeDeleted);
	}

	/** The object's number, in the attribute its own service names (an affected manufacturer part has its own). */
	public String getNumber(IClientContext context, CMObjectID objID)
	{
		BaseService svc = ServiceLookup.getService(objID);
		return getAttrValue(context, objID, (svc == null ? this : svc).getNameAttID());
	}

	/** The object's cover-page value of the attribute. */
	public String getAttrValue(IClientContext context, CMObjectID objID, int attID)
	{
		return ((BaseRow) getTable(0).loadCachedTable(context, objID).getFirstRow()).getValueByAtt(attID);
	}

	protected void invalidate(IClientContext context, CMObjectID objID)
	{
		ObjectAgent.invalidate(objID);
	}

	protected void invalidateTable(IClientContext context, CMObjectID objID, int tableID)
	{
		ObjectAgent.invalidateTable(objID, tableID);
	}

	/** After a request on a row: drops the object's cached tables and has the object refreshed in the server. */
	public void reloadObject(IClientContext context, CMObjectID objID, BaseRow row, RequestRow request,
			TransactionInfo tInfo) throws CMAppException
	{
		invalidate(context, objID);
		tInfo.addRefreshLockedObjectInServer(objID);
	}

	/** Queues a notification of the event for each user subscribed to events of its type on the object. */
	protected static void notifySubscribers(CMObjectID objID, SubscriptionEvent event)
	{
		BaseDAO.execute("INSERT INTO notification_queue (user_id, obj_id, event_type, event_id) SELECT user_id, obj_id, ?, ?"
				+ " FROM subscription WHERE obj_id = ? AND event_type = ?", new Object[] {new Integer(event.getEventType()),
				new Integer(event.getEventID()), new Integer(objID.getObjectID()), new Integer(event.getEventType())});
	}
}
