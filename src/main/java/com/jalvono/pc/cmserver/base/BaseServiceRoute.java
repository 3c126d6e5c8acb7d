package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.ADNode;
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

	private BaseDAO m_dao;

	public abstract int getTableCtr();

	public abstract int getStatusAttID();

	public abstract int getWorkflowAttrID();

	public abstract int getRelationshipsTableID();

	/** Whether save as copies that table. */
	public abstract boolean needSaveAs(int tableID);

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

	/** Marks each column of the client table editable when its attribute can be modified. */
	protected void buildTableColumnEditInfo(IClientContext context, CMObjectID objID, IBaseServerTable table,
			RequestLoadTable request)
	{
		ColumnInfo columns = ((IBaseClientTable) table).getColumnInfo();
		boolean[] editable = new boolean[columns.getAttIDs().size()];
		for (int i = 0; i < editable.length; i++) {
			CMAttInfo att = getAttInfo(context, objID, columns.getAttIDs().get(i));
			editable[i] = att != null && att.isModifyable();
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

	/** Save as needs a class of the dictionary to save into. */
	protected void validateSaveAs(IClientContext context, CMObjectID objID, RequestSaveAs request) throws CMAppException
	{
		if (ADictionary.getInstance().getNodeByID(request.getClassID()) == null) {
			throw new CMAppException(292, PCMessagesI18N.APDM_CHANGE_SAVEAS_INVALID_CLASS);
		}
	}

	/** Copies the object into a new one of the requested class, subclass and number, with the tables needSaveAs names. */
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

	protected boolean checkPassReleaseAuditSetting(IClientContext context, CMObjectID objID, int curStatusID,
			int nextStatusID, CMWarning mask, boolean release)
	{
		throw new UnsupportedOperationException("change service part 2");
	}

	protected VOSvrAudit auditCheckSignOff(IClientContext context, CMObjectID objID, int curStatusID, int nextStatusID,
			int obsMustResp, VOSvrAudit audit)
	{
		throw new UnsupportedOperationException("change service part 2");
	}

	protected IntArray getDefaultOwnerIDs(IClientContext context, CMObjectID objID)
	{
		throw new UnsupportedOperationException("change service part 2");
	}

	protected IntArray getAllOwnerIDs(IClientContext context, CMObjectID objID)
	{
		throw new UnsupportedOperationException("change service part 2");
	}

	protected IntArray makeUserList(IClientContext context, CMObjectID objID, IntArray ids)
	{
		throw new UnsupportedOperationException("change service part 2");
	}

	protected IntArray resolveIdsToUserIds(IntArray ids)
	{
		throw new UnsupportedOperationException("change service part 2");
	}

	protected void updateRow(IClientContext context, CMObjectID objID, RequestRow request)
	{
		throw new UnsupportedOperationException("change service part 2");
	}

	protected void appendUpdateRow(IClientContext context, CMObjectID objID, RequestRow request)
	{
		throw new UnsupportedOperationException("change service part 2");
	}

	protected void deleteRow(IClientContext context, CMObjectID objID, RequestRow request)
	{
		throw new UnsupportedOperationException("change service part 2");
	}

	protected Object getCachedPhantomObject(IClientContext context, CMObjectID objID, TransactionInfo tInfo)
	{
		throw new UnsupportedOperationException("change service part 2");
	}

	protected void patchRelativeTables(IClientContext context, CMObjectID objID, CMObjectID relatedID, int tableID,
			int what, int pid, RequestRow request, TransactionInfo tInfo)
	{
		throw new UnsupportedOperationException("change service part 2");
	}

	protected IntArray objectInFolder(IClientContext context, CMObjectKey key)
	{
		throw new UnsupportedOperationException("change service part 2");
	}

	protected void checkCanSeeItemByUser(IClientContext context, RequestRow request, int attID) throws CMAppException
	{
		throw new UnsupportedOperationException("change service part 2");
	}

	protected String getBannerFileAttributeValue(IBaseClientTable table, int attID, int attachID, int fileVersion, int page)
	{
		throw new UnsupportedOperationException("change service part 2");
	}

	public void handleSubscriptionsAsPublisher(IClientContext context, CMObjectID publisher, SubscriptionEvent event,
			int prevStatus) throws CMAppException
	{
		throw new UnsupportedOperationException("change service part 2");
	}

	public boolean statusChange(RequestChangeStatus request) throws CMAppException
	{
		throw new UnsupportedOperationException("change service part 2");
	}

	public Map statusChange(List requests) throws CMAppException
	{
		throw new UnsupportedOperationException("change service part 2");
	}

	public boolean additionalReleaseCheck(IClientContext context, CMObjectID objID, CMWarning mask,
			ADChangeStatus curState, ADChangeStatus nextState, ArrayList redlineChangesInfo) throws CMAppException
	{
		throw new UnsupportedOperationException("change service part 2");
	}

	protected com.jalvono.common.client.sandbox.IBaseRow doUpdateRow(IClientContext context, CMObjectID objID,
			RequestRow request, BaseRow row) throws CMAppException
	{
		throw new UnsupportedOperationException("change service part 2");
	}

	protected void preprocessUpdate(IClientContext context, CMObjectID objID, RequestRow[] requests, BaseRow[] rows)
			throws CMAppException, BatchException
	{
		throw new UnsupportedOperationException("change service part 2");
	}
}
