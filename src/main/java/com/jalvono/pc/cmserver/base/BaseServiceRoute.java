package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADTabNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.common.client.sandbox.ColumnInfo;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.SandboxTable;
import com.jalvono.common.client.value.RelationshipsRule;
import com.jalvono.common.client.value.SubscriptionEvent;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellRule;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.pc.cmserver.request.RequestChangeStatus;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.BatchException;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A service of routable objects (changes): objects that move through the statuses of a workflow.
 * The current status is the cover-page cell getStatusAttID(), the workflow the cell
 * getWorkflowAttrID(); a status is an ADChangeStatus node of the dictionary.
 */
public abstract class BaseServiceRoute extends BaseService
{
	/** The attribute of a relationship row that holds the rule of the relationship. */
	public static final int RELATIONSHIP_RULE_ATT = 2090;
	/** The privilege to change the status of an object. */
	public static final int PRIVILEGE_CHANGE_STATUS = 29;
	/** The class of a key that names any routable object (findObjectByID looks it up among this service's objects). */
	public static final int ROUTABLE_TYPE = 17;
	/** In a list of users to notify: the object's owner. */
	public static final int OWNER = -10;
	/** A sign-off row: the reviewer (a user), the status signed for; its flags: an observer, signed off. */
	public static final int REVIEWER_ATT = 2030;
	public static final int SIGNOFF_STATUS_ATT = 2031;
	public static final int OBSERVER_FLAG = 1;
	public static final int SIGNED_FLAG = 2;

	private BaseDAO m_dao;

	public abstract int getTableCtr();

	public abstract int getStatusAttID();

	public abstract int getWorkflowAttrID();

	public abstract int getRelationshipsTableID();

	/** Whether save as copies that table. */
	public abstract boolean needSaveAs(int tableID);

	/** The base type of the objects (the class a key of ROUTABLE_TYPE stands for). */
	public abstract int getObjType();

	/** The attribute of the object's owner. */
	public abstract int getChangeOwnerAtt(CMObjectID objID);

	/** The entries of the class's owner list that are active. */
	public abstract IDName[] getAllOwners(IClientContext context, CMObjectID objID) throws CMAppException;

	protected abstract BaseServiceSignoff getSignOff();

	protected abstract BaseServiceChangeHistory getHistory();

	/** Whether an affected row names no item (checked for a move into nextStatusID, or for a release audit). */
	protected abstract boolean hasBlankAI(IClientContext context, CMObjectID objID, int nextStatusID, boolean releaseAudit)
			throws CMAppException;

	/** Refreshes what a move between the state types changes. */
	protected abstract void refreshRelatedTables(IClientContext context, CMObjectID objID, int curStateType,
			int nextStateType) throws CMAppException;

	/** Refreshes (and reloads within the transaction) what a move between the state types changes. */
	protected abstract void refreshRelatedTablesEx(IClientContext context, CMObjectID objID, int curStateType,
			int nextStateType, TransactionInfo tInfo) throws CMAppException;

	public CMObjectID findObjectByID(IClientContext context, CMObjectKey key, boolean includeDeleted) throws CMAppException
	{
		return super.findObjectByID(context, key.getObjClass() == ROUTABLE_TYPE
				? new CMObjectKey(getObjType(), key.getObjectID()) : key, includeDeleted);
	}

	protected void setObjectDAO(BaseDAO dao)
	{
		m_dao = dao;
	}

	protected BaseDAO getObjectDAO()
	{
		return m_dao;
	}

	protected int getSubclassOrClass(CMObjectID objID)
	{
		return objID.getSubClass() > 0 ? objID.getSubClass() : objID.getObjClass();
	}

	/** The attribute as the object's subclass defines it, else as its class does; null when neither has it. */
	protected CMAttInfo getAttInfo(IClientContext context, CMObjectID objID, int attID)
	{
		CMAttInfo att = AgAdminData.getClassAttribute(context, getSubclassOrClass(objID), attID);
		return att != null ? att : AgAdminData.getClassAttribute(context, objID.getObjClass(), attID);
	}

	protected VOCell getAttrCellValue(IClientContext context, CMObjectID objID, int attID)
	{
		return getTable(0).loadCachedTable(context, objID).getCellValueByAtt(attID, 0);
	}

	protected int getCurStatusID(IClientContext context, CMObjectID objID)
	{
		VOCell cell = getAttrCellValue(context, objID, getStatusAttID());
		return cell == null ? 0 : cell.getID();
	}

	/** The state type of a status; -1 when the ID names no status. */
	protected int getStatusType(IClientContext context, CMObjectID objID, int statusID)
	{
		ADNode node = ADictionary.getInstance().getNodeByID(statusID);
		return node instanceof ADChangeStatus ? ((ADChangeStatus) node).getStateType() : -1;
	}

	protected int getCurrentStatusType(IClientContext context, CMObjectID objID)
	{
		return getStatusType(context, objID, getCurStatusID(context, objID));
	}

	protected int getWorkFlowID(IClientContext context, CMObjectID objID)
	{
		VOCell cell = getAttrCellValue(context, objID, getWorkflowAttrID());
		return cell == null ? 0 : cell.getID();
	}

	/** Released (state type 3) or implemented (4). */
	protected boolean inReleaseState(IClientContext context, CMObjectID objID)
	{
		int type = getCurrentStatusType(context, objID);
		return type == 3 || type == 4;
	}

	protected String getObjectName(IClientContext context, CMObjectID objID)
	{
		return getNumber(context, objID);
	}

	protected void closeConnection(Connection conn, PreparedStatement ps, ResultSet rs)
	{
		SQLHelper.close(conn, ps, rs);
	}

	/** Sets the cells of the object's table back to their attributes' default values (attributes without one keep theirs). */
	protected void resetTableDefaultValues(IClientContext context, CMObjectID objID, int tableID)
	{
		Iterator rows = getTable(tableID).loadCachedTable(context, objID).getIterator();
		while (rows.hasNext()) {
			VORow row = (VORow) rows.next();
			Iterator cells = row.getCells().values().iterator();
			while (cells.hasNext()) {
				CMAttInfo att = getAttInfo(context, objID, ((VOCell) cells.next()).getAttID());
				if (att != null && att.getDefaultValue() != null) {
					BaseDAO.execute("UPDATE cm_cell SET val = ?, disp = NULL WHERE obj_id = ? AND table_id = ? AND row_id = ?"
							+ " AND att_id = ?", new Object[] {att.getDefaultValue(), new Integer(objID.getObjectID()),
							new Integer(tableID), new Integer(row.getID()), new Integer(att.getID())});
				}
			}
		}
		invalidateTable(context, objID, tableID);
	}

	/** Whether the attribute of the object may be modified in the object's current state. */
	public abstract boolean checkModify(IClientContext context, CMObject object, int attId) throws CMAppException;

	/** Whether the attribute of an affected row of the object may be modified. */
	public abstract boolean canModifyOnAI(IClientContext context, CMObject object, CMObjectRow row, int attId)
			throws CMAppException;

	/**
	 * Marks each column of the client table editable when its attribute can be modified: on an affected-items table
	 * as canModifyOnAI says, on the others when the attribute is modifiable and checkModify allows it.
	 */
	protected void buildTableColumnEditInfo(IClientContext context, CMObjectID objID, IBaseServerTable table,
			RequestLoadTable request) throws CMAppException
	{
		ColumnInfo columns = ((IBaseClientTable) table).getColumnInfo();
		boolean affectedItems = getTable(request.getTableID()) instanceof BaseChangeServiceAI;
		CMObject object = new CMObject(objID);
		boolean[] editable = new boolean[columns.getAttIDs().size()];
		for (int i = 0; i < editable.length; i++) {
			int attID = columns.getAttIDs().get(i);
			CMAttInfo att = getAttInfo(context, objID, attID);
			editable[i] = att != null && (affectedItems ? canModifyOnAI(context, object, new CMObjectRow(objID, 0), attID)
					: att.isModifyable() && checkModify(context, object, attID));
		}
		columns.setEditable(editable);
	}

	/** A copy of the table with only the given columns (those it has), in the order given. */
	protected IBaseClientTable filterIBaseClientTable(IClientContext context, CMObjectID objID, IBaseClientTable table,
			IntArray attList)
	{
		IntArray atts = new IntArray();
		for (int i = 0; i < attList.size(); i++) {
			if (table.findColumn(attList.get(i)) >= 0) {
				atts.add(attList.get(i));
			}
		}
		SandboxTable filtered = new SandboxTable(table.getTableID(), new ColumnInfo(atts));
		Iterator rows = table.getIterator();
		while (rows.hasNext()) {
			VORow row = (VORow) rows.next();
			VORow copy = new VORow();
			copy.init(row.getID(), row.getObjClass(), row.getObjID(), row.getSiteID(), row.getFlags().getBits());
			for (int i = 0; i < atts.size(); i++) {
				if (row.getCellByAtt(atts.get(i)) != null) {
					copy.setCell(row.getCellByAtt(atts.get(i)));
				}
			}
			copy.setColumns(filtered.getColumnInfo());
			filtered.appendRow(copy);
		}
		return filtered;
	}

	/** The tab of that ID among the subclass's tabs, or null. */
	protected ADTabNode getTabNodeBySubclassAndTabID(int subClassID, int tabID)
	{
		ADNode subClass = ADictionary.getInstance().getNodeByID(subClassID);
		List tabs = subClass == null ? new ArrayList() : subClass.getChildNodeList();
		for (int i = 0; i < tabs.size(); i++) {
			ADNode tab = (ADNode) tabs.get(i);
			if (tab.getID() == tabID && tab instanceof ADTabNode) {
				return (ADTabNode) tab;
			}
		}
		return null;
	}

	/**
	 * The rule of a row of the object's relationships table: error 407 when the user may not
	 * discover the related object, -1 when the object has no such row.
	 */
	protected VOCellRule getRuleInfo(IClientContext context, CMObjectID objID, int rowID) throws CMAppException
	{
		BaseRow row = (BaseRow) getTable(getRelationshipsTableID()).loadCachedTable(context, objID).getRow(rowID);
		if (row == null) {
			throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
		}
		if (!context.hasPrivilege(23, row.getRelatedCMObjID())) {
			throw new CMAppException(407, PCMessagesI18N.APDM_PERM_DENIED);
		}
		return new VOCellRule(row.getValueByAtt(RELATIONSHIP_RULE_ATT), objID, row.getRelatedCMObjID());
	}

	/** The rule of the relationship from one object to another (empty when they are not related). */
	protected RelationshipsRule getRelationshipsRule(IClientContext context, CMObjectKey curKey, CMObjectKey effKey)
			throws CMAppException
	{
		CMObjectID curID = findObjectByID(context, curKey, true);
		BaseServiceRoute svc = (BaseServiceRoute) ServiceLookup.getService(curID);
		Iterator rows = svc.getTable(svc.getRelationshipsTableID()).loadCachedTable(context, curID).getIterator();
		RelationshipsRule rule = new RelationshipsRule();
		while (rows.hasNext()) {
			BaseRow row = (BaseRow) rows.next();
			if (row.getObjKey().equals(effKey)) {
				rule.setRule(row.getValueByAtt(RELATIONSHIP_RULE_ATT));
			}
		}
		return rule;
	}

	/** Whether the user may act (the action is a privilege ID) on the object. */
	public boolean canIDoThis(IClientContext context, CMObjectID objID, CMObjectID nullID, int action, int nextStatusID,
			boolean changeStatusAction) throws CMAppException
	{
		return context.hasPrivilege(action, objID);
	}

	/** Deletes the object: soft marks it deleted, hard removes it with its tables. */
	public boolean doDeleteObject(IClientContext context, CMObjectID objID, CMWarning mask, boolean softDelete,
			TransactionInfo tInfo) throws CMAppException
	{
		if (softDelete) {
			m_dao.setDeleted(objID.getObjectID(), true);
		} else {
			Object[] id = new Object[] {new Integer(objID.getObjectID())};
			BaseDAO.execute("DELETE FROM cm_cell WHERE obj_id = ?", id);
			BaseDAO.execute("DELETE FROM cm_row WHERE obj_id = ?", id);
			BaseDAO.execute("DELETE FROM cm_object WHERE id = ?", id);
		}
		invalidate(context, objID);
		tInfo.addRefreshLockedObject(objID);
		return true;
	}

	/** Undeletes a soft-deleted object (after validateUndelete); its cache no longer counts it deleted either. */
	public void undeleteObject(IClientContext context, CMObjectID objID, CMWarning warning) throws CMAppException
	{
		validateUndelete(context, objID, warning);
		m_dao.setDeleted(objID.getObjectID(), false);
		if (BaseCache.useMemoryPatch(objID.getObjClass())) {
			((BaseCache) ObjectAgent.getObjectCache(context, objID.getKey())).setDeleted(false);
		}
		((TransactionInfo) context.getTransactionInfo()).addRefreshLockedObject(objID);
	}

	/** Undelete needs the modify privilege (9) on the object. */
	public boolean canUndelete(IClientContext context, CMObjectID objID) throws CMAppException
	{
		return context.hasPrivilege(9, objID);
	}

	protected void validateUndelete(IClientContext context, CMObjectID objID, CMWarning warning) throws CMAppException
	{
		if (!context.hasPrivilege(9, objID)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_PERM_DENIED);
		}
	}

	/** Saves the object as a new one (validateSaveAs, then doSaveAs in the context's transaction); the new object's ID. */
	public CMObjectID saveAs(IClientContext context, CMObjectID objID, RequestSaveAs request) throws CMAppException
	{
		validateSaveAs(context, objID, request);
		return doSaveAs(context, objID, request, (TransactionInfo) context.getTransactionInfo());
	}

	/** Save as needs an object to copy and a class of the dictionary to save into. */
	protected void validateSaveAs(IClientContext context, CMObjectID objID, RequestSaveAs request) throws CMAppException
	{
		if (lookupObject(objID.getKey(), true) == null) {
			throw new CMAppException(-1, PCMessagesI18N.APDM_BAD_DATA, String.valueOf(objID.getObjectID()));
		}
		if (ADictionary.getInstance().getNodeByID(request.getClassID()) == null) {
			throw new CMAppException(292, PCMessagesI18N.APDM_CHANGE_SAVEAS_INVALID_CLASS);
		}
	}

	/**
	 * Copies the object into a new one of the requested class, subclass and number, with the tables needSaveAs names.
	 * The copy starts in the first status (lowest order) of the workflow, whatever the object's status; without a
	 * workflow it has none.
	 */
	protected CMObjectID doSaveAs(IClientContext context, CMObjectID objID, RequestSaveAs request, TransactionInfo tInfo)
			throws CMAppException
	{
		Integer oldID = new Integer(objID.getObjectID());
		Integer newID = new Integer(IDGenerator.getNextID(1));
		BaseDAO.execute("INSERT INTO cm_object (id, type_id, class_id, subclass_id, deleted) SELECT ?, type_id, ?, ?, FALSE"
				+ " FROM cm_object WHERE id = ?", new Object[] {newID, new Integer(request.getClassID()),
				new Integer(request.getSubClassID()), oldID});
		for (int t = 0; t < getTableCtr(); t++) {
			if (needSaveAs(t)) {
				Object[] args = new Object[] {newID, newID, oldID, new Integer(t)};
				BaseDAO.execute("INSERT INTO cm_row (obj_id, table_id, row_id, rel_class, rel_id, site_id, flags)"
						+ " SELECT ?, table_id, CASE WHEN table_id = 0 THEN ? ELSE row_id END, rel_class, rel_id, site_id,"
						+ " flags FROM cm_row WHERE obj_id = ? AND table_id = ?", args);
				BaseDAO.execute("INSERT INTO cm_cell (obj_id, table_id, row_id, att_id, val, disp) SELECT ?, table_id,"
						+ " CASE WHEN table_id = 0 THEN ? ELSE row_id END, att_id, val, disp FROM cm_cell"
						+ " WHERE obj_id = ? AND table_id = ?", args);
			}
		}
		BaseDAO.execute("UPDATE cm_cell SET val = ?, disp = NULL WHERE obj_id = ? AND table_id = 0 AND att_id = ?",
				new Object[] {request.getNumber(), newID, new Integer(getNameAttID())});
		ADNode workflow = ADictionary.getInstance().getNodeByID(getWorkFlowID(context, objID));
		List statuses = workflow == null ? new ArrayList() : workflow.getChildNodeList();
		ADChangeStatus first = null;
		for (int i = 0; i < statuses.size(); i++) {
			ADNode status = (ADNode) statuses.get(i);
			if (status instanceof ADChangeStatus
					&& (first == null || ((ADChangeStatus) status).getOrderID() < first.getOrderID())) {
				first = (ADChangeStatus) status;
			}
		}
		Integer statusAtt = new Integer(getStatusAttID());
		BaseDAO.execute("DELETE FROM cm_cell WHERE obj_id = ? AND table_id = 0 AND att_id = ?", new Object[] {newID, statusAtt});
		if (first != null) {
			BaseDAO.execute("INSERT INTO cm_cell (obj_id, table_id, row_id, att_id, val, disp) VALUES (?, 0, ?, ?, ?, ?)",
					new Object[] {newID, newID, statusAtt, String.valueOf(first.getID()), first.getName()});
		}
		CMObjectID saved = new CMObjectID(request.getClassID(), request.getSubClassID(), newID.intValue());
		tInfo.addRefreshLockedObject(saved);
		return saved;
	}

	/** The value as the attribute's case rule writes it, checked against its length. */
	protected String validateAttValue(IClientContext context, CMObjectID objID, int attID, String value, RequestRow request)
			throws CMAppException
	{
		CMAttInfo att = getAttInfo(context, objID, attID);
		value = convertStringCase(att, value);
		validateText(att, value);
		return value;
	}

	/** Case rule 1 writes the value in upper case, 2 in lower case; any other leaves it. */
	protected String convertStringCase(CMAttInfo att, String value)
	{
		if (value == null || att == null) {
			return value;
		}
		return att.getCaseRule() == 1 ? value.toUpperCase() : att.getCaseRule() == 2 ? value.toLowerCase() : value;
	}

	/** A value longer than the attribute's maximum length (when it has one) is bad data. */
	protected void validateText(CMAttInfo att, String value) throws CMAppException
	{
		if (att != null && value != null && att.getMaxLength() > 0 && value.length() > att.getMaxLength()) {
			throw new CMAppException(-1, PCMessagesI18N.APDM_BAD_DATA, value);
		}
	}

	protected boolean checkIfItemisNonDiscoverable(IntArray noDiscRowIDs, int rowID)
	{
		return noDiscRowIDs != null && noDiscRowIDs.contains(rowID);
	}

	/** Whether the current status requires the object to pass the release audit (status property 3). */
	protected boolean checkPassReleaseAuditSetting(IClientContext context, CMObjectID objID, int curStatusID,
			int nextStatusID, CMWarning mask, boolean release)
	{
		ADNode status = ADictionary.getInstance().getNodeByID(curStatusID);
		ADProperty pass = status == null ? null : status.getProperty(ADChangeStatus.PROP_PASS_RELEASE_AUDIT);
		return pass != null && pass.getBooleanValue();
	}

	/**
	 * The sign-off audit of a move on: each reviewer of the current status (sign-off rows whose SIGNOFF_STATUS_ATT
	 * is that status) who has not signed off (flag SIGNED_FLAG) is an audit error; an observer (flag OBSERVER_FLAG)
	 * only when observers must respond (obsMustResp 1).
	 */
	protected VOSvrAudit auditCheckSignOff(IClientContext context, CMObjectID objID, int curStatusID, int nextStatusID,
			int obsMustResp, VOSvrAudit audit)
	{
		Iterator rows = getSignOff().loadCachedTable(context, objID).getIterator();
		while (rows.hasNext()) {
			BaseRow row = (BaseRow) rows.next();
			VOCell status = row.getCellByAtt(SIGNOFF_STATUS_ATT);
			VOCell reviewer = row.getCellByAtt(REVIEWER_ATT);
			if (status != null && status.getID() == curStatusID && !row.isSet(SIGNED_FLAG)
					&& (!row.isSet(OBSERVER_FLAG) || obsMustResp == 1)) {
				audit.addAuditResult(context.getMessageText("IDS_AUDIT_ERROR")
						+ context.getMessageText("IDS_AUDIT_SIGNOFF")
						+ (reviewer == null ? "" : reviewer.getDisplayString()));
			}
		}
		return audit;
	}

	/** The default owners: the IDs (comma separated) of the owner attribute's default value. */
	protected IntArray getDefaultOwnerIDs(IClientContext context, CMObjectID objID)
	{
		IntArray ids = new IntArray();
		CMAttInfo att = getAttInfo(context, objID, getChangeOwnerAtt(objID));
		String[] values = att == null || att.getDefaultValue() == null ? new String[0] : att.getDefaultValue().split(",");
		for (int i = 0; i < values.length; i++) {
			ids.add(Integer.parseInt(values[i].trim()));
		}
		return ids;
	}

	/** The IDs of the active entries of the class's owner list. */
	protected IntArray getAllOwnerIDs(IClientContext context, CMObjectID objID) throws CMAppException
	{
		IDName[] owners = getAllOwners(context, objID);
		IntArray ids = new IntArray();
		for (int i = 0; i < owners.length; i++) {
			ids.add(owners[i].getID());
		}
		return ids;
	}

	/** The users the IDs name (groups resolved), where OWNER stands for the object's owner, or its default owners. */
	protected IntArray makeUserList(IClientContext context, CMObjectID objID, IntArray ids)
	{
		IntArray named = new IntArray();
		for (int i = 0; i < ids.size(); i++) {
			VOCell owner = ids.get(i) == OWNER ? getAttrCellValue(context, objID, getChangeOwnerAtt(objID)) : null;
			if (ids.get(i) != OWNER) {
				named.add(ids.get(i));
			} else if (owner != null) {
				named.add(owner.getID());
			} else {
				named.appendAll(getDefaultOwnerIDs(context, objID));
			}
		}
		return resolveIdsToUserIds(named);
	}

	/** The users the IDs name, each once: the members of a group, the user of any other ID. */
	protected IntArray resolveIdsToUserIds(IntArray ids)
	{
		return ServiceLookup.getUserService().resolveUserIDs(ids);
	}

	/** Writes the request's values into its row (preprocessUpdate, doUpdateRow), then reloads the object. */
	protected void updateRow(IClientContext context, CMObjectID objID, RequestRow request) throws CMAppException
	{
		BaseRow row = BaseUtil.getTableRow(context, objID, request.getTableID(), request.getRowID());
		preprocess(context, objID, request, row);
		doUpdateRow(context, objID, request, row);
		reloadObject(context, objID, row, request, (TransactionInfo) context.getTransactionInfo());
	}

	/**
	 * Adds a row at the request's site (none: the main site) with the request's values, then reloads the object. A
	 * row of an affected-items table names the item whose number the request gives.
	 */
	protected void appendUpdateRow(IClientContext context, CMObjectID objID, RequestRow request) throws CMAppException
	{
		BaseServiceTable table = getTable(request.getTableID());
		CMObjectID itemID = table instanceof BaseChangeServiceAI
				? findRequestItem(context, request, ((BaseChangeServiceAI) table).getItemNumberAttrID()) : null;
		CMObjectID relatedID = itemID == null ? new CMObjectID(0, 0) : itemID;
		int siteID = request.getSiteID() == null ? 0 : request.getSiteID().getObjectID();
		BaseRow row = new BaseRow();
		row.init(0, relatedID.getObjClass(), relatedID.getObjectID(), siteID, 0);
		preprocess(context, objID, request, row);
		row = BaseUtil.getTableRow(context, objID, request.getTableID(), table.insertRow(objID, relatedID, siteID));
		doUpdateRow(context, objID, request, row);
		setAffectedItemsFlag(context, objID, table);
		reloadObject(context, objID, row, request, (TransactionInfo) context.getTransactionInfo());
	}

	/** Removes the request's row (after preprocessUpdate), then reloads the object. */
	protected void deleteRow(IClientContext context, CMObjectID objID, RequestRow request) throws CMAppException
	{
		BaseRow row = BaseUtil.getTableRow(context, objID, request.getTableID(), request.getRowID());
		preprocess(context, objID, request, row);
		getTable(request.getTableID()).removeRow(objID, row.getID());
		setAffectedItemsFlag(context, objID, getTable(request.getTableID()));
		reloadObject(context, objID, row, request, (TransactionInfo) context.getTransactionInfo());
	}

	/** Cover flag 3 (the object has affected items) follows whether an affected-items table has rows. */
	private void setAffectedItemsFlag(IClientContext context, CMObjectID objID, BaseServiceTable table)
	{
		if (table instanceof BaseChangeServiceAI) {
			BaseRow cover = (BaseRow) getTable(0).loadCachedTable(context, objID).getFirstRow();
			cover.setFlag(3, table.loadCachedTable(context, objID).getIterator().hasNext());
			getTable(0).saveRow(objID, cover, new int[0], new String[0]);
		}
	}

	private void preprocess(IClientContext context, CMObjectID objID, RequestRow request, BaseRow row)
			throws CMAppException
	{
		try {
			preprocessUpdate(context, objID, new RequestRow[] {request}, new BaseRow[] {row});
		} catch (BatchException e) {
			throw (CMAppException) e.iterator().next();
		}
	}

	/** The item whose number the request writes to the attribute; null when it writes none. No such item: bad data. */
	private CMObjectID findRequestItem(IClientContext context, RequestRow request, int attID) throws CMAppException
	{
		String number = request.getValue(attID);
		CMObjectID itemID = number == null ? null : ServiceLookup.getItemService().findObjectByNumber(context, 901, number, false);
		if (number != null && itemID == null) {
			throw new CMAppException(-1, PCMessagesI18N.APDM_BAD_DATA, number);
		}
		return itemID;
	}

	/** The cache of an object the transaction holds locked (its working copy in the transaction); null when it holds no lock. */
	protected Object getCachedPhantomObject(IClientContext context, CMObjectID objID, TransactionInfo tInfo)
	{
		return tInfo.isLocked(objID) ? ObjectAgent.getObjectCache(context, objID.getKey()) : null;
	}

	/** Has the related object's revisions (what 1: its table 1) or its pending changes (what 2: its table 2) reloaded. */
	protected void patchRelativeTables(IClientContext context, CMObjectID objID, CMObjectID relatedID, int tableID,
			int what, int pid, RequestRow request, TransactionInfo tInfo)
	{
		invalidateTable(context, relatedID, what);
		tInfo.addRefreshTableEvent(relatedID, what);
	}

	/** The folders (class 4) the object is in. */
	protected IntArray objectInFolder(IClientContext context, CMObjectKey key)
	{
		List rows = BaseDAO.query("SELECT folder_id FROM folder_object WHERE obj_id = ? ORDER BY folder_id",
				new Object[] {new Integer(key.getObjectID())});
		IntArray folders = new IntArray();
		for (int i = 0; i < rows.size(); i++) {
			folders.add(((Number) ((Object[]) rows.get(i))[0]).intValue());
		}
		return folders;
	}

	/** The item a request names by number (in the attribute) must be one the user may discover (23): else error 407. */
	protected void checkCanSeeItemByUser(IClientContext context, RequestRow request, int attID) throws CMAppException
	{
		CMObjectID itemID = findRequestItem(context, request, attID);
		if (itemID != null && ServiceConfig.getDiscPrivSetting() && !context.hasPrivilege(23, itemID)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_PERM_DENIED);
		}
	}

	/** The display value of the attribute in the attachment row (one row per attachment holds its file's version and pages). */
	protected String getBannerFileAttributeValue(IBaseClientTable table, int attID, int attachID, int fileVersion, int page)
	{
		com.jalvono.common.client.sandbox.IBaseRow row = table.getRow(attachID);
		VOCell cell = row == null || table.findColumn(attID) < 0 ? null : row.getCellValue(table.findColumn(attID));
		return cell == null ? null : cell.getDisplayString();
	}

	/** Notifies the users subscribed to the event on the object. */
	public void handleSubscriptionsAsPublisher(IClientContext context, CMObjectID publisher, SubscriptionEvent event,
			int prevStatus) throws CMAppException
	{
		notifySubscribers(publisher, event);
	}

	public boolean statusChange(RequestChangeStatus request) throws CMAppException
	{
		return moveToStatus(request, false);
	}

	/** Moves each object of the requests (in turn); the result of each by its object ID. */
	public Map statusChange(List requests) throws CMAppException
	{
		Map results = new HashMap();
		for (int i = 0; i < requests.size(); i++) {
			RequestChangeStatus request = (RequestChangeStatus) requests.get(i);
			results.put(request.getObjectID(), Boolean.valueOf(moveToStatus(request, true)));
		}
		return results;
	}

	/**
	 * Moves the object to the request's next status. The status must be one of the object's workflow, and the user
	 * must be allowed to change the status (privilege PRIVILEGE_CHANGE_STATUS, canIDoThis); a move into a released
	 * state type (3 or 4) must pass additionalReleaseCheck (false: the object stays). The move is logged in the
	 * history; the related tables are refreshed (refreshRelatedTablesEx in a batch); the subscribers are notified.
	 */
	private boolean moveToStatus(RequestChangeStatus request, boolean batch) throws CMAppException
	{
		IClientContext context = request.getCtx();
		CMObjectID objID = request.getObjectID();
		TransactionInfo tInfo = (TransactionInfo) context.getTransactionInfo();
		int curStatusID = getCurStatusID(context, objID);
		ADNode next = ADictionary.getInstance().getNodeByID(request.getNextStatID());
		ADNode workflow = ADictionary.getInstance().getNodeByID(getWorkFlowID(context, objID));
		if (!(next instanceof ADChangeStatus) || workflow == null || !workflow.getChildNodeList().contains(next)) {
			throw new CMAppException(-1, PCMessagesI18N.APDM_BAD_DATA, String.valueOf(request.getNextStatID()));
		}
		if (!canIDoThis(context, objID, null, PRIVILEGE_CHANGE_STATUS, next.getID(), true)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_PERM_DENIED);
		}
		ADNode cur = ADictionary.getInstance().getNodeByID(curStatusID);
		int curType = getStatusType(context, objID, curStatusID);
		int nextType = ((ADChangeStatus) next).getStateType();
		if ((nextType == 3 || nextType == 4) && !additionalReleaseCheck(context, objID, new CMWarning(),
				cur instanceof ADChangeStatus ? (ADChangeStatus) cur : null, (ADChangeStatus) next, new ArrayList())) {
			return false;
		}
		BaseDAO.execute("UPDATE cm_cell SET val = ?, disp = ? WHERE obj_id = ? AND table_id = 0 AND att_id = ?", new Object[] {
				String.valueOf(next.getID()), next.getName(), new Integer(objID.getObjectID()), new Integer(getStatusAttID())});
		invalidateTable(context, objID, 0);
		getHistory().appendHistory(context, objID, BaseServiceChangeHistory.EVENT_STATUS_CHANGE, 0, false, next.getName(),
				null, null, -1, null, false, false, false, null, curStatusID, 0, tInfo, null, true);
		if (batch) {
			refreshRelatedTablesEx(context, objID, curType, nextType, tInfo);
		} else {
			refreshRelatedTables(context, objID, curType, nextType);
		}
		handleSubscriptionsAsPublisher(context, objID, new SubscriptionEvent(0, next.getID()), curStatusID);
		tInfo.addRefreshLockedObject(objID);
		return true;
	}

	/** A release needs affected rows that all name an item (hasBlankAI): else error, naming the object. */
	public boolean additionalReleaseCheck(IClientContext context, CMObjectID objID, CMWarning mask,
			ADChangeStatus curState, ADChangeStatus nextState, ArrayList redlineChangesInfo) throws CMAppException
	{
		if (hasBlankAI(context, objID, nextState.getID(), false)) {
			throw new CMAppException(-1, PCMessagesI18N.APDM_BLANK_AI, getNumber(context, objID));
		}
		return true;
	}

	/** Writes the request's values (as validateAttValue gives them) into the row; the row as stored now. */
	protected com.jalvono.common.client.sandbox.IBaseRow doUpdateRow(IClientContext context, CMObjectID objID,
			RequestRow request, BaseRow row) throws CMAppException
	{
		int[] atts = request.getDirtyAttrIDs();
		String[] values = new String[atts.length];
		for (int i = 0; i < atts.length; i++) {
			values[i] = validateAttValue(context, objID, atts[i], request.getValues()[i], request);
		}
		getTable(request.getTableID()).saveRow(objID, row, atts, values);
		return BaseUtil.getTableRow(context, objID, request.getTableID(), row.getID());
	}

	/** Each request that does not skip the check needs the modify privilege (9) on the object: else error 407. */
	protected void preprocessUpdate(IClientContext context, CMObjectID objID, RequestRow[] requests, BaseRow[] rows)
			throws CMAppException, BatchException
	{
		for (int i = 0; i < requests.length; i++) {
			if (!requests[i].isSkipModifyPrivCheck() && !context.hasPrivilege(9, objID)) {
				throw new CMAppException(407, PCMessagesI18N.APDM_PERM_DENIED);
			}
		}
	}
}
