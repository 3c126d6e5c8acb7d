/*
 * Serves change objects: their twelve data tables, soft delete, audits, status-change follow-up,
 * cache refresh and preview data. getTable maps table IDs 0–11 to the twelve table-service fields,
 * which are the only instance state. Most operations reach the affected-item rows through getAI,
 * which picks table 7 for class 10516 and table 1 for every other class, then walk the cached
 * rows. Audit methods add errors and warnings to a caller-supplied VOSvrAudit and set its result.
 * The statusChange overloads capture each change's status before the superclass moves it, then
 * pass it to afterStatusChangeForChange, which rewrites PSR item rows and invalidates PSR batches.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminType;
import com.jalvono.admin.client.value.IRequest;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADTabNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AServerDate;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.common.client.remote.IRouteSession;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IRedlineServerTable;
import com.jalvono.common.client.value.PreviewVO;
import com.jalvono.common.client.value.RelationshipsRule;
import com.jalvono.common.client.value.SubscriptionEvent;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellRule;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOSiteRevInfo;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.common.client.value.VOWarningResult;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseAIRow;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseChangeServiceAI;
import com.jalvono.pc.cmserver.base.BaseDAO;
import com.jalvono.pc.cmserver.base.BaseRevService;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceAI;
import com.jalvono.pc.cmserver.base.BaseServiceAttachment;
import com.jalvono.pc.cmserver.base.BaseServiceChangeHistory;
import com.jalvono.pc.cmserver.base.BaseServiceRoute;
import com.jalvono.pc.cmserver.base.BaseServiceSignoff;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMDiscover;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.base.CMObjectRow;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.RedlineServiceTable;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.ServerBeanLookup;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.item.ItemBOMExpansion;
import com.jalvono.pc.cmserver.item.ItemBomRow;
import com.jalvono.pc.cmserver.item.ItemCache;
import com.jalvono.pc.cmserver.item.ItemMfrRow;
import com.jalvono.pc.cmserver.item.ItemService;
import com.jalvono.pc.cmserver.list.ListCache;
import com.jalvono.pc.cmserver.notification.ChangeHistoryDAO;
import com.jalvono.pc.cmserver.request.RequestChangeStatus;
import com.jalvono.pc.cmserver.request.RequestCopyRedLines;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.util.APDMQuickSort;
import com.jalvono.pc.cmserver.util.APDMQuickSortTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.psi.server.psr.PSRDAO;
import com.jalvono.psi.server.psr.PSRService;
import com.jalvono.psi.server.qcr.QCRDAO;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.constants.CMType;
import com.jalvono.sourcing.cmserver.base.SourcingServiceLookup;
import com.jalvono.sourcing.cmserver.project.ProjectService;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.LongArray;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.BatchException;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.exception.ErrorInfo;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Constants used here without qualification, such as ROUTABLE_TYPE, OWNER and
 * PRIVILEGE_CHANGE_STATUS, are not declared in this class, so they come from the supertypes.
 */
public class ChangeService extends BaseServiceRoute implements AdminType,
		CMType {
	
	public static final transient ICMLogger LOG = CMLogFactory.getLogger(ChangeService.class.getName());
	/**
	 * Read once when the class loads, so changing the logger level later does not switch the
	 * DEBUG-guarded blocks on or off; the field is public and not final, so callers can set it.
	 */
	public static transient boolean DEBUG = LOG.isDebugEnabled();

	/**
	 * Each field is one table service, and getTable hands it out by table ID. The field order here
	 * does not match the IDs: for example m_changeAI is table 1 and m_changeP2 is table 5.
	 */
	private ChangeServiceRow m_changeRow = new ChangeServiceRow();
	private ChangeServiceP2 m_changeP2 = new ChangeServiceP2();
	private ChangeServiceP3 m_changeP3 = new ChangeServiceP3();
	private ChangeServiceAI m_changeAI = new ChangeServiceAI();
	private ChangeServiceAP m_changeAP = new ChangeServiceAP();
	private ChangeServiceSignoff m_changeSignoff = new ChangeServiceSignoff();
	private ChangeServiceAttachment m_changeAttachment = new ChangeServiceAttachment();
	private ChangeServiceHistory m_changeHistory = new ChangeServiceHistory();
	private ChangeServiceAffectedBy m_changeAffectedBy = new ChangeServiceAffectedBy();
	private ChangeServiceAffects m_changeAffects = new ChangeServiceAffects();
	private ChangeServiceReference m_changeReference = new ChangeServiceReference();
	private ChangeServiceRelationships m_changeRelationships = new ChangeServiceRelationships();
	
	protected boolean useDAO() {
		return true;
	}
	
	/**
	 * Installs ChangeDAO as the object DAO. doDeleteObject casts getObjectDAO() back to ChangeDAO
	 * on the soft-delete path, so any other DAO type set here would make that cast fail.
	 */
	public ChangeService() {
		setObjectDAO(new ChangeDAO());
	}
	
	/**
	 * Resets only tables 0, 5 and 6, the main row and the tables that getPageTwoTable and
	 * getPageThreeTable return; affected items, attachments and the other tables keep their
	 * values.
	 */
	public void resetDefaultValues(IClientContext hContext, CMObjectID objID)
			throws CMAppException {
		resetTableDefaultValues(hContext, objID, 0);
		resetTableDefaultValues(hContext, objID, 5);
		resetTableDefaultValues(hContext, objID, 6);
	}
	
	/**
	 * Checks the table ID, loads the cached table, marshals it, optionally adds column edit info,
	 * and stamps writability computed fresh on each call. getBannerAttributeValue and
	 * getPreviewPaneData call getTable(...).marshalTable or this method with a default request.
	 */
	public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID changeID,
			RequestLoadTable request) throws CMAppException {
		int tableID = request.getTableID();
		// Only the upper bound is checked against getTableCtr (12). A negative ID passes here and
		// then fails in getTable's default branch with a CMDebugException instead of error 312.
		if (tableID >= getTableCtr())
		{
			throw new CMAppException(312, PCMessagesI18N.AGILE_BAD_TABLEID);
		}
		BaseServiceTable pTable = getTable(tableID);
		// getTable throws for unknown IDs and every field is initialised at construction, so this
		// null check only matters if a field is later cleared.
		if (pTable == null) {
			throw new CMDebugException("BaseServiceTable = null for table id ="+ tableID);
		}
		pTable.loadCachedTable(hContext, changeID);
		IBaseServerTable cTable = (IBaseServerTable)pTable.marshalTable(hContext, changeID, request);
		
		int loadOption = request.getOptions();
		// Load options 1 and 2 both add per-column edit information; any other option returns the
		// table without it.
		if( loadOption == 1 || loadOption == 2 )
		{
			buildTableColumnEditInfo(hContext, changeID, cTable, request);
		}
		
		// Writability comes from isTableWritable: no privilege 9 means read-only; tables 3 and 4
		// are always read-only; tables 8 and 9 are read-only in status types 5 and 6.
		cTable.setTableWritable(isTableWritable(hContext, changeID, tableID, null, null));
        return (IBaseClientTable) cTable;
    }

	/**
	 * Tables 3, 4, 5, 6 and 8–11 are left out of save-as. Tables 0, 1, 2 and 7, and any ID not
	 * listed, return true.
	 */
	public boolean needSaveAs(int tableID) 
	{
		switch (tableID)
		{
		case 3:
		case 4:
		case 5:
		case 6:
		case 8:
		case 9:
		case 10:
		case 11:
			return false;
		}
		return true;
	}	
	
	protected CMObjectID doSaveAs(IClientContext hContext, CMObjectID objID, RequestSaveAs request, TransactionInfo tInfo)
			throws CMAppException {
		return super.doSaveAs(hContext, objID, request, tInfo);
	}

	/**
	 * The switch is the single source for table ID to service. getTableCtr, getHistoryTableID,
	 * getFileTableID and the relation-table getters return IDs that must stay in step with it. An
	 * unknown ID throws, for example "invalid table id12" for 12.
	 */
	public BaseServiceTable getTable(int tableID) {
		BaseServiceTable result;
		switch (tableID) {
		case 0:
			result = m_changeRow;
			break;
		case 1:
			result = m_changeAI;
			break;
		case 2:
			result = m_changeAttachment;
			break;
		case 3:
			result = m_changeSignoff;
			break;
		case 4:
			result = m_changeHistory;
			break;
		case 5:
			result = m_changeP2;
			break;
		case 6:
			result = m_changeP3;
			break;
		case 7:
			result = m_changeAP;
			break;
		case 8:
			result = m_changeAffectedBy;
			break;
		case 9:
			result = m_changeAffects;
			break;
		case 10:
			result = m_changeReference;
			break;
		case 11:
			result = m_changeRelationships;
			break;
		default:
	          throw new CMDebugException("invalid table id" + tableID);
		}
		return result;
	}

	public void refreshTable(IClientContext hContext, CMObjectID id, int table)
			throws CMAppException {
	}
	
	public String getBaseTableDBName()
    {
        return "CHANGE";
    }


	/**
	 * A hard delete goes straight to the superclass. A soft delete first checks discovery
	 * privileges and records lock refreshes, then marks the change deleted only when
	 * checkItemForDelete passes. After that, whatever the item check returned, it removes quality
	 * and PSR affected rows and patches caches.
	 */
	public boolean doDeleteObject(IClientContext hContext, CMObjectID changeID,
			CMWarning mask, boolean bSoftDelete, TransactionInfo tInfo) throws CMAppException 
	{
		if(!bSoftDelete)
			return super.doDeleteObject(hContext, changeID, mask, false, tInfo);
		
		VOSvrAudit voa = new VOSvrAudit();
		// Get DiscPriv Node for SmartRule.
		boolean bDiscPriv = ServiceConfig.getDiscPrivSetting();
		if (bDiscPriv) {
			checkForDiscPrivOfAffectItems(hContext, changeID, true, voa, mask);
		}		
		boolean bResult = false;
		// refreshwholeObject is true, so lockAllItems only registers the class 10000 and 9000
		// items as refresh-locked objects in tInfo and does not call acquireLock.
		lockAllItems(hContext, changeID, true, tInfo);
		// Perform item check.
		if (m_changeAI.checkItemForDelete(hContext, changeID, mask)) {
			IBaseServerTable aiTable = getTable(1)
					.loadCachedTable(hContext, changeID);
			Iterator it = aiTable.getIterator();
			while (it.hasNext()) {
				ChangeAIRow aiRow = (ChangeAIRow) it.next();
				CMObjectID itemID = aiRow.getRelatedCMObjID();
				if (itemID != null && !itemID.isNull()) {
					CMObjectFlags revFlags = aiRow.getFlags();
					// Flag bit 3 on an affected row selects item table 3 for invalidation and bit
					// 4 selects item table 9. Both the local cache and a refresh event in tInfo
					// are updated, so the client reloads those tables too.
					if (revFlags.get(3))
					{
						ObjectAgent.invalidateTable(itemID, 3);
						tInfo.addRefreshTableEvent(itemID, 3);
					}
					if (revFlags.get(4)) {
						ObjectAgent.invalidateTable(itemID, 9);
						tInfo.addRefreshTableEvent(itemID, 9);
					}
				}
			}
	
			ChangeDAO chgDao = (ChangeDAO)getObjectDAO();
			int nRowID = changeID.getObjectID();
			int nClassID = changeID.getObjClass();
			int nUserID = hContext.getUserID();
			String strNow = AServerDate.formatCurrentDate();
			// The bias is 0 and both time strings are the current server time, so the server and
			// client time values passed to the DAO are the same.
			int bias = 0;
			String strClientTimeValue = AServerDate.formatCurrentDate();
			
			int nWflID = getWorkFlowID(hContext, changeID);
			chgDao.softdelete_change_object(hContext, nRowID, nClassID, nUserID, strNow, strClientTimeValue, bias, nWflID);
			
			bResult = true;
		}
		
		// Delete the quality and PSR affected item rows
		// that reference the deleted change.
		IBaseServerTable aiTable = getTable(1)
		.loadCachedTable(hContext, changeID);
		Iterator iter = aiTable.getIterator();
		ArrayList itemIdsArray = new ArrayList();		
		while (iter.hasNext()) {
			BaseRow row = (BaseRow) iter.next();
			itemIdsArray.add(row.getRelatedCMObjID());
		}
		
		// The DAOs are fetched by object type numbers 4428 and 4878, the same type numbers
		// updatePsrAIAttr filters on, and cast to QCRDAO and PSRDAO.
		QCRDAO qcrDAO = (QCRDAO) BaseDAO.getObjectDAO(4428);
		PSRDAO psrDAO = (PSRDAO) BaseDAO.getObjectDAO(4878);

		CMObjectID[] itemIds = (CMObjectID[]) itemIdsArray.toArray(new CMObjectID[itemIdsArray.size()]);
		
		// With no affected rows there is nothing to remove, so both DAO calls are skipped.
		if(itemIds.length > 0)
		{
			qcrDAO.deleteAIRowWithChange(hContext, changeID.getObjectID(), itemIds, tInfo);
			psrDAO.deleteAIRowWithChange(hContext, changeID.getObjectID(), itemIds, tInfo);
		}
		
		// Hard deletes returned earlier, so bSoftDelete is always true here and the cached change
		// is marked deleted.
		if(BaseCache.useMemoryPatch(changeID.getObjClass()))
		{
			BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(hContext,changeID.getKey());
			cache.setDeleted(bSoftDelete);
		}     
		    
		// Remove the items from the cache        
        if(BaseCache.useMemoryPatch(901, 0))
        {
        	// Only item caches that report isReal() false have table 0 dropped; other item caches
        	// are left as they are.
        	int itemCount = itemIdsArray.size();
        	for(int ii=0; ii<itemCount; ii++)
        	{
        		CMObjectID itemId = (CMObjectID)itemIdsArray.get(ii);
        		ItemCache item = (ItemCache) ObjectAgent.getObjectCache(hContext,itemId.getKey());
        		if(!item.isReal())
        		{
        			item.invalidateTableByID(0);
        		}
        	}
        }
		// True only when the affected-item check passed and softdelete_change_object ran; a false
		// result can still follow the QCR/PSR cleanup and cache updates above.
		return bResult;
	}

	protected BaseServiceSignoff getSignOff() {
		return m_changeSignoff;
	}

	/**
	 * Every path that needs affected rows goes through this method. Class 10516 gets m_changeAP
	 * (table 7) and any other class gets m_changeAI (table 1), and the matching rev service comes
	 * from the returned table.
	 */
	public BaseChangeServiceAI getAI(CMObjectID changeID) {
		if (changeID.getObjClass() == 10516) {
			return m_changeAP;
		}
		else
		{
			return m_changeAI;
		}
	}

	/**
	 * Any exception from the lookup is swallowed and null is returned, so callers must handle a
	 * null session.
	 */
	public IRouteSession getRouteSession() {
		try 
		{
			return ServerBeanLookup.getChangeSession();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	protected BaseServiceChangeHistory getHistory() {
		return m_changeHistory;
	}

	public void setRevFlag(IClientContext hContext, CMObjectID changeID,
			CMObjectID itemID, int nOffset, boolean bFlag, TransactionInfo tInfo)
			throws CMAppException {
		setRevFlag(hContext, changeID, itemID, null, nOffset, bFlag, tInfo);
	}

	/**
	 * Changes whose object ID is 0 or negative are ignored. Otherwise the change is registered as
	 * a refresh-locked object, and the flag is set through the AI table for table 1 or the AP
	 * table for table 7. For any other table ID the refresh is still registered but no flag
	 * changes.
	 */
	public void setRevFlag(IClientContext hContext, CMObjectID changeID,
			CMObjectID objectID, CMObjectID siteID, int nOffset, boolean bFlag,
			TransactionInfo tInfo, int tableID) throws CMAppException {
			if(changeID.getObjectID()<=0)
				return;
			tInfo.addRefreshLockedObject(changeID);
			if (tableID == 1) {
				m_changeAI.setRevFlag(hContext, changeID, objectID, siteID,
						nOffset, bFlag, tInfo);
			} else if (tableID == 7) {

				m_changeAP.setRevFlag(hContext, changeID, objectID, siteID,
						nOffset, bFlag, tInfo);
			}
	}
	
	public void setRevFlag(IClientContext hContext, CMObjectID changeID,
			CMObjectID itemID, CMObjectID siteID, int nOffset, boolean bFlag,
			TransactionInfo tInfo) throws CMAppException {
		setRevFlag(hContext, changeID, itemID, siteID, nOffset, bFlag, tInfo, 1);
	}

	/**
	 * The array form always writes through m_changeAI, whatever the change class; nOffset and
	 * bFlag are paired by index.
	 */
	public void setRevFlag(IClientContext hContext, CMObjectID changeID,
			CMObjectID itemID, CMObjectID siteID, int[] nOffset, boolean[] bFlag,
			TransactionInfo tInfo) throws CMAppException {
			if(changeID.getObjectID()<=0)
				return;
			tInfo.addRefreshLockedObject(changeID);
			m_changeAI.setRevFlag(hContext, changeID, itemID, siteID,
				nOffset, bFlag, tInfo);
	}
	
	
	protected boolean hasWorkflowLicense(IClientContext hContext,
			CMObjectID changeID, boolean b1, boolean b2, String s1, String s2,
			String s3) throws CMAppException {
		boolean fNeedToCheckWorkflowLicense = true;
		if (fNeedToCheckWorkflowLicense)
			return true;
		else if ((b1 != false) || (b2 != false)
				|| ((s1 != null) && (s1.length() != 0))
				|| ((s2 != null) && (s2.length() != 0))
				|| ((s3 != null) && (s3.length() != 0))) {
			int classID = changeID.getObjClass();
			if (classID == 1450) 
				return true;
			String product = null;
			throw new CMAppException(38,
					PCMessagesI18N.APDM_NOLICENSE, product);
		}
		return true;

	}
	
	/**
	 * Registers the change for refresh before copying, and returns 0 on every call; failures
	 * surface only as exceptions.
	 */
	public int copyRedLines(IClientContext hContext, CMObjectID changeID, RequestCopyRedLines request) throws CMAppException 
	{
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		tInfo.addRefreshLockedObject(changeID);
	    doCopyRedLines(hContext, changeID, request, tInfo);
	    return 0;
	}
	
	/**
	 * The three request arrays are parallel and indexed by file position, so each must hold at
	 * least getFileCount() entries. For every file the code checks checkout and incorporation,
	 * then sets flag 6 on the item's affected row and saves it, and collects item numbers for the
	 * history text. Finally it writes one history row for the source change and one for the
	 * target.
	 */
	protected void doCopyRedLines(IClientContext hContext, CMObjectID changeID, RequestCopyRedLines request, TransactionInfo tInfo)
		   throws CMAppException {
		int fileCnt = request.getFileCount();
		int nSourceChangeID = request.getSourceChangeID();
		int[] itemIDs = request.getItemIDs();
		int[] AIclassIDs = request.getAIClassIDs();
		int[] baseAttachIDs = request.getBaseAttachIDs();
		IntArray AIItemIDsMore = new IntArray();
		IntArray AIClassIDsMore = new IntArray();
		int targetChange = changeID.getObjectID();
		int preBaseAttachID = -1;
		int preItemID = -1;
		int AIRowID = 0;
		boolean targetChangeReleased = (getCurrentStatusType(hContext, changeID) == 3);
		// The source change is looked up by its raw ID under object type 931, the same value
		// getObjType returns; a missing source fails through findObjectByID.
		CMObjectID sourceChangeID = findObjectByID(hContext, new CMObjectKey(931, nSourceChangeID), true);
		BaseChangeServiceAI aiTable = getAI(changeID);
		Connection conn = null;
		PreparedStatement ps = null;
		String itemNumberLst = "";
		int itemID = -1;
		int AIclassID = -1;
		int baseAttachID = -1;
		ItemService itemSvc = ServiceLookup.getItemService();
		CMObjectID itemObjID = null;
		int fileIdx = 0;

		for (fileIdx = 0; fileIdx < fileCnt; fileIdx++) 
		{
			itemID = itemIDs[fileIdx];
			AIclassID = AIclassIDs[fileIdx];
			baseAttachID = baseAttachIDs[fileIdx];

			itemObjID = itemSvc.findObjectByID(hContext, new CMObjectKey(AIclassID, itemID), false);
			CMWarning warningMask = new CMWarning();
			// The checkout check is made against the change, not the item, so one checked-out file
			// on the change fails the whole copy with error 483 at the first file.
			if (!verifyForItemCheckoutFile(hContext, changeID, warningMask)) 
			{
				throw new CMAppException(483, PCMessagesI18N.APDM_ITEMCHECKOUT_COPYREDLINEFAIL);
			}
			if (itemSvc.isIncorporated(hContext, itemObjID, changeID)) 
			{
				throw new CMAppException(484, PCMessagesI18N.APDM_ITEMINCORPORATED_COPYREDLINEFAIL);
			}
			// Row ID 0 or a missing row means the item is not on this change; that case throws an
			// internal error before any flag is set.
			AIRowID = aiTable.getRowByObjID(hContext, changeID, itemObjID.getObjectID());
			BaseRow pAIRow = aiTable.getRow(hContext, changeID, AIRowID);
			if (AIRowID == 0 || pAIRow == null) 
			{
				throw new CMAppException(-1,PCMessagesI18N.APDM_INTERNAL_ERROR);
			}
			if (pAIRow != null) 
			{
				pAIRow.setFlag(6, true);
				// An empty attribute list with the row's own ID makes updateSaveRow persist the
				// row with only the flag-6 change made above.
				RequestRow requestRow = new RequestRow(m_changeAI.getTableID(), new CMWarning(), AIRowID, new int[0], new String[0]);
				m_changeAI.updateSaveRow(hContext, changeID, pAIRow, requestRow, tInfo);
			}
			// Consecutive entries are compared with the previous base attachment ID and item ID,
			// so duplicates are skipped only when they are adjacent. Example: itemIDs [5,5,7] with
			// baseAttachIDs [1,2,3] enter this block three times but append item numbers only for
			// 5 and 7.
			if (baseAttachID != preBaseAttachID) 
			{
				if (itemID != preItemID) 
				{
					String AIRevNum;
					if (targetChangeReleased) 
					{
						AIRevNum = pAIRow.getValueByAtt(1056);
					} 
					else 
					{
						String tmpRev = pAIRow.getValueByAtt(1056);
						if (tmpRev.length() == 0) 
						{
							tmpRev = "?";
						}
						CMObjectKey targetChangeKey = new CMObjectKey(ROUTABLE_TYPE, targetChange);
						CMObjectID tmpRoute = findObjectByID(hContext, targetChangeKey, false);
						AIRevNum = "(" + tmpRev + ")        " + getObjectName(hContext, tmpRoute);
					}
					if (AIRevNum.length() == 0) 
					{
						AIRevNum = "(?)";
					}
				}

				if (itemID != preItemID) 
				{
					String itemNumber = itemSvc.getAttrValue(hContext, itemObjID, 1001);
					// Each number is followed by a space, so the list always ends with a trailing
					// space when it is not empty.
					itemNumberLst = itemNumberLst + itemNumber + " ";
				}
				preItemID = itemID;
				preBaseAttachID = baseAttachID;
				AIItemIDsMore.add(itemID);
				AIClassIDsMore.add(AIclassID);
			}
		}

		// Lists over 1800 characters are cut at the first space at or after index 1750 and given "
		// ..."; for example, a 1900-character list with a space at 1760 becomes the first 1760
		// characters plus " ...".
		if (itemNumberLst.length() > 1800) 
		{
			String spaceStr = " ";
			int cutIndex = itemNumberLst.indexOf(spaceStr, 1750);
			itemNumberLst = itemNumberLst.substring(0, cutIndex) + " ...";
		}

		// Log the copy in the history of both the source and the target change.
		String strTimeValue = "";
		int bias = 0;

		String clientTimeValue = "";
		int userID = hContext.getUserID();
		String details = "IDS_TARGET_OBJECT_IS: getObjectName()";
		details = details + "IDS_AFFECTEDITEM_NUMBERS: itemNumberLst";
		int changeStatus = getCurStatusID(hContext, sourceChangeID);
		int ChangeClassID = sourceChangeID.getObjClass();
		int eventType = 60;
		int nChangeID = nSourceChangeID;
		// One prepared statement writes both history rows. The second execution rebinds only ID,
		// previous status, change ID, class and details, so user, event type 60, timezone 0 and
		// both empty time strings carry over from the first.
		String sqlCmd = "INSERT INTO CHANGE_HISTORY (ID, PREV_STATUS, USER_ID, EVENT_TYPE, CHANGE_ID, CLASS_ID, TIMEZONE, DETAILS, TIMESTAMP, LOCAL_DATE)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		try 
		{
			// Source change history entry
			int id = IDGenerator.getNextID(1);
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareCall(sqlCmd);
			ps.setInt(1, id);
			ps.setInt(2, changeStatus);
			ps.setInt(3, userID);
			ps.setInt(4, eventType);
			ps.setInt(5, nChangeID);
			ps.setInt(6, ChangeClassID);
			ps.setInt(7, bias);
			ps.setString(8, details);
			ps.setString(9, strTimeValue);
			ps.setString(10, clientTimeValue);
			ps.execute();
			// reset the properties for the target log
			id = IDGenerator.getNextID(1);
			changeStatus = getCurStatusID(hContext, changeID);
			nChangeID = targetChange;
			ChangeClassID = changeID.getObjClass();
			details = "IDS_SOURCE_OBJECTIS";
			details = details + "IDS_AFFECTEDITEM_NUMBERS";
			ps.setInt(1, id);
			ps.setInt(2, changeStatus);
			ps.setInt(5, nChangeID);
			ps.setInt(6, ChangeClassID);
			ps.setString(8, details);
			ps.execute();
		} 
		catch (SQLException sqle) 
		{
			// SQL failures are converted to CMAppException, and the finally block releases the
			// connection and statement on both success and failure.
			throw CMAppException.convertException(sqle);
		} 
		finally
		{
			 closeConnection( conn, ps, null );
		}
	}
	
	public boolean getSameAffectedItemAttach(IClientContext hContext, CMObjectID changeID, IRequest value) throws CMAppException
	{
		Asserts.todo("ChangeService.getSameAffectedItemAttach unimplemented");
		return false;
	}
	
	public boolean getChangeAIAttachFields(IClientContext hContext, CMObjectID changeID, IRequest value) throws CMAppException
	{
        Asserts.todo("ChangeService.genAffectedItemAttachFileIDs() unimplemented");
        return false;
	}	
	
	/**
	 * Only registers the change for refresh; it writes nothing and always returns false.
	 */
	public boolean historyLogCreatePDX(IClientContext hContext, CMObjectID changeID, IRequest request) throws CMAppException
	{
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		tInfo.addRefreshLockedObject(changeID);
		return false;
	}

	
	/**
	 * The scan runs only when the next status type is 3 or 4, or when bReleaseAudit is set;
	 * otherwise the answer is false without loading rows. The first row with a zero object ID or
	 * class, or whose item cannot be found, returns true.
	 */
	protected boolean hasBlankAI(IClientContext hContext, CMObjectID changeID, int nextStatusID, boolean bReleaseAudit) throws CMAppException
	{
		int nStatusType = getStatusType(hContext, changeID, nextStatusID);
		if((nStatusType == 3) || 
			(nStatusType == 4) ||
			bReleaseAudit)
		{
			IBaseServerTable pAITable = m_changeAI.loadCachedTable(hContext, changeID);
			Iterator iter = pAITable.getIterator();
			BaseRevService revSvc = getAI(changeID).getRevService();
			while(iter.hasNext())
			{
				BaseRow row = (BaseRow)iter.next();
				int nItemID = row.getObjID();
				if (nItemID == 0 || row.getObjClass() == 0) {
					return true;
				}
				else
				{
					CMObjectID itemID = null;
					try 
					{
						// A lookup failure is logged and treated the same as a missing item, so it
						// makes the method return true rather than throw.
						itemID = revSvc.findObjectByID(hContext, row.getObjKey(), true);
					}
					catch (CMAppException e) 
					{
						LOG.error(e.getMessage());
					}
					if (itemID == null)
					{
						return true;
					}
				}
			}
		}
		return false;
	}
	/**
	 * Runs at most once per VOSvrAudit, because it sets and checks isCheckDiscPriv. Rows with zero
	 * IDs, unfound items and deleted items are skipped. A row fails when the user lacks privilege
	 * 23 on its discover object, or, for classes 6000, 1450, 2000002575 and 11907, when the site
	 * or redline checks fail. bSaveAs turns the first failure into an exception; otherwise
	 * failures are collected.
	 */
	protected VOSvrAudit checkForDiscPrivOfAffectItems(IClientContext hContext,CMObjectID changeID, boolean bSaveAs, VOSvrAudit voAudit, 
	            CMWarning warningMask) throws CMAppException 
	{
		boolean bResult = true;
		if (voAudit.isCheckDiscPriv())
		{
			return voAudit;
		}
		// A fresh non-discoverable list replaces any earlier one. additionalAuditCheck treats a
		// non-null list as proof this check already ran.
		voAudit.setNoDiscItemList(new IntArray());
		CMObjectID userObjID = new CMObjectID(11605, hContext.getUserID());
		IntArray userSites = new IntArray(ServiceLookup.getUserService().getSiteIDsByUser(hContext, userObjID));
		
		int objClass = changeID.getObjClass();
		BaseChangeServiceAI aiTable = getAI(changeID);
		BaseRevService revSvc = aiTable.getRevService();
		IBaseServerTable pAITable = aiTable.loadCachedTable(hContext, changeID);
		Iterator iter = pAITable.getIterator();	
		if (objClass == 6000 || objClass == 1450
				|| objClass == 2000002575 || objClass == 11907)
		{
			// Preload item tables of the affected items.
			int[] tableIDs = { 6, 10 };
			// Preloads tables 6 and 10 of the affected items in one pass, so the redline checks
			// below work from cache instead of loading per row.
			preLoadChangeAIObjectTablesToCache(hContext,changeID,tableIDs);
		}
		
		while(iter.hasNext())
		{
			BaseRow row = (BaseRow)iter.next();
			int nItemID = row.getObjID();
			if (nItemID == 0 || row.getObjClass() == 0) {
				continue;
			}
			CMObjectID itemID = null;
			CMDiscover itemDiscover = row.getDiscoverObject(hContext);
			
			try 
			{
				itemID = revSvc.findObjectByID(hContext, row.getObjKey(), true);
			}
			catch (CMAppException e) 
			{
				LOG.error(e.getMessage());
			}

			if (itemID != null && !itemID.isDeleted())
			{							
				int siteID = row.getSiteID();
				boolean noDiscAIPriv	= false;
				if(hContext.hasPrivilege(23, itemDiscover))
				{
					if(objClass == 6000 || objClass == 1450
							|| objClass == 2000002575 || objClass == 11907 )
					{
						// Site 0 skips the membership test. Example: with user sites {2,3}, a row
						// on site 5 fails at once, while a row on site 2 or site 0 goes on to the
						// redline checks with that site ID.
						if (siteID != 0  && !userSites.contains(siteID)) {

							// the user is not assigned to the site of this row
							noDiscAIPriv = true;
						} 
						else 
						{
							CMObjectID siteObjID = new CMObjectID(11760, siteID);
							
		
							if (row.isSet(4)) // redlined AML
							{
								// Casting revSvc to ItemService assumes that, for these four
								// classes, getAI returns a table whose rev service is the item
								// service. The BOM check runs only when the AML check found no
								// problem.
								noDiscAIPriv = ((ItemService)revSvc).hasNoDiscRedlineAML(
										hContext, itemID, changeID, siteObjID, warningMask);
							} 
							if (!noDiscAIPriv && row.isSet(3)) // redlined BOM
							{
								noDiscAIPriv = ((ItemService)revSvc).hasNoDiscRedlineBOM(
										hContext, itemID, changeID, siteObjID, warningMask);
							}
						}
					}
				}else {
					
					noDiscAIPriv = true;
				}
								
				if (noDiscAIPriv) 
				{				
					if (bSaveAs) 
					{
						// Missing discovery privilege is an error here.
						ADNode node = ADictionary.getInstance().getNodeByID(changeID.getSubClass());
						throw new CMAppException(417,
								PCMessagesI18N.APDM_DISC_ERRSTRING, hContext.getMessageText(
										"IDS_MISSING_DISCPRIV", node.getName()));
					} 
					// Otherwise record the error in the audit result.
					else 
					{
						int curStatusID = getCurStatusID(hContext, changeID);
						
						// The audit message is added only when checkPassReleaseAuditSetting
						// returns true, but the row ID is always recorded and the result always
						// fails.
						boolean passRelease = checkPassReleaseAuditSetting(
								hContext, changeID, curStatusID, 0/* nextStatusID */, warningMask, false);
						if(passRelease)
						{
							ADNode node = ADictionary.getInstance().getNodeByID(changeID.getSubClass());
							voAudit.addAuditResult(hContext.getMessageText("IDS_MISSING_DISCPRIV", node.getName())); 
						}
						voAudit.addNoDiscItem(row.getID());
						bResult = false;
					}
				}
			}
		}
		// Result 1 means every checked row was discoverable and 0 means at least one was not; it
		// is set here and not changed later in this method.
		if (bResult) 
		{
			voAudit.setResult(1);
		} 
		else 
		{
			voAudit.setResult(0);
		}
		// Record that the check has been performed for the audit.
		voAudit.setCheckDiscPriv(true);
		return voAudit;
	}
	
	public void preLoadChangeAIObjectTablesToCache(IClientContext hContext,CMObjectID changeID, int[] tableIDs) throws CMAppException
	{
		// A null or empty table list makes this a no-op. Item IDs are deduplicated, and rows whose
		// item cannot be found and table IDs that revSvc does not know are skipped.
		if(tableIDs == null || tableIDs.length==0)
			return;
		
		BaseChangeServiceAI aiTable = getAI(changeID);
		BaseRevService revSvc = aiTable.getRevService();
		IBaseServerTable pAITable = aiTable.loadCachedTable(hContext, changeID);
		Iterator iter = pAITable.getIterator();
		ArrayList objList = new ArrayList();
		while(iter.hasNext())
		{
			BaseRow row = (BaseRow)iter.next();
			CMObjectKey itemKey = row.getObjKey();
			CMObjectID itemID = revSvc.findObjectByID(hContext, itemKey, true);
			if(itemID != null && !objList.contains(itemID))
			{
				objList.add(itemID);
			}
		}
		
		for(int i=0;i<tableIDs.length;i++)
		{
			BaseServiceTable tableService = revSvc.getTable(tableIDs[i]);
			if(tableService!=null)
				tableService.preloadObjectCache(hContext,objList);		
		}
	}
	
	
	/**
	 * Delegates with isCheckedPrivForAI false, so the discovery-privilege check may run inside the
	 * audit.
	 */
	public VOSvrAudit additionalAuditCheck(IClientContext hContext,
			CMObjectID changeID, int curStateID, int nextStateID,
			VOSvrAudit valueVOSvrAudit, int ifCheckSignOffFlag, int ObsMustResp,
			boolean ForAutoPromote, TransactionInfo tInfo, CMWarning warningMask)
			throws CMAppException {

		return additionalAuditCheck(hContext, changeID, curStateID,
				nextStateID, valueVOSvrAudit, ifCheckSignOffFlag, ObsMustResp,
				ForAutoPromote, tInfo, warningMask, false);
	}


	/**
	 * Adds to value, in order: discovery privilege, signoff, checked-out files, pending changes,
	 * the three effective-date rules, per-item checkout, then for classes that release revisions
	 * the revision-conflict, redline and site checks. Class 10516 stops after the per-item
	 * checkout step. Errors go to the audit list and warnings to the warning list, and warnings
	 * whose ID is set in warningMask for the same key are skipped.
	 */
	public VOSvrAudit additionalAuditCheck(IClientContext hContext,
			CMObjectID changeID, int curStateID, int nextStateID,
			VOSvrAudit value, int ifCheckSignOffFlag, int ObsMustResp,
			boolean ForAutoPromote, TransactionInfo tInfo,
			CMWarning warningMask, boolean isCheckedPrivForAI)
			throws CMAppException {
		int objClass = changeID.getObjClass();

		LOG.debug("in additionalAuditCheck: from status " + curStateID + " to " + nextStateID);
		ChangeAIRow pRow;
		BaseRevService revSvc = getAI(changeID).getRevService();
		// The warning count before this audit; at the end, an auto-promote audit that added any
		// warning is failed.
		int origWarnCtr = value.getWarnResultList().size();

		boolean bDiscPriv = ServiceConfig.getDiscPrivSetting();
		// Runs the discovery check only when the setting is on, the caller has not already
		// checked, and the audit has no non-discoverable list yet.
		if (!isCheckedPrivForAI && bDiscPriv && value.getNoDiscItemList() == null) {
			value = checkForDiscPrivOfAffectItems(hContext, changeID,
					false, value, warningMask);
		}
		// canReadNumber controls whether messages show the change number or the localised
		// no-privilege text; it is recomputed per item further down.
		boolean canReadNumber = hContext.canRead(changeID, getNameAttID());

		if (ifCheckSignOffFlag == 1) {
			ADChangeStatus curStateNode = (ADChangeStatus) ADictionary
					.getInstance().getNodeByID(curStateID);
			ADChangeStatus nextStateNode = (ADChangeStatus) ADictionary
					.getInstance().getNodeByID(nextStateID);

			// The signoff audit runs only on a forward move: for example, order IDs 2 to 3 audit
			// signoffs, while 3 to 2 or an unknown status node skip it.
			if (curStateNode != null && nextStateNode != null
					&& nextStateNode.getOrderID() > curStateNode.getOrderID()) { // moved to next
				value = auditCheckSignOff(hContext, changeID, curStateID,
						nextStateID, ObsMustResp, value);
			}

		}
		// Check for checked out files
		LOG.debug("in ChangeService to check anyFilesCheckedOut() for changeID: " + changeID);

		// During auto-promote checked-out files are an error. Otherwise they are a warning, added
		// only when warning 436 is not set in the mask for this change's key.
		if (((BaseServiceAttachment) getFileTable()).anyFilesCheckedOut(
				hContext, changeID, null)) 
		{
			StringBuffer strBuf = new StringBuffer();
			if (ForAutoPromote) 
			{
				strBuf.append(hContext.getMessageText("IDS_AUDIT_ERROR"));
				strBuf.append(hContext.getMessageText("IDS_AUDIT_CHECKEDOUTFILES"));
                if(canReadNumber)
                    strBuf.append(getNumber(hContext,changeID));
                else
                    strBuf.append(hContext.getMessageText("IDS_NOPRIV"));
				value.addAuditResult(strBuf.toString());
			} 
			else if(!warningMask.isSet(436, changeID.getKey())) 
			{
				strBuf.append(hContext.getMessageText("IDS_AUDIT_WARNING"));
				strBuf.append(hContext.getMessageText("IDS_AUDIT_CHECKEDOUTFILES"));
                if(canReadNumber)
                    strBuf.append(getNumber(hContext,changeID));
                else
                    strBuf.append(hContext.getMessageText("IDS_NOPRIV"));
				value.addWarnResult(strBuf.toString());
				value.addWarinResultListWithExceptionID(new VOWarningResult(436, strBuf.toString(), changeID.getKey()));
			}
		}

		// Check pending changes of all affected items.
		LOG.debug("to getPendingChangesForAllAffecItems");
		value = m_changeAI.getPendingChangesForAllAffecItems(hContext, value, changeID, warningMask);

		LOG.debug("to checkEffectiveDateOrderRuleForAudit");
		StringBuffer sbAffecStrVal = new StringBuffer();
		ArrayList itemList = new ArrayList();
		// Each effective-date rule has its own business rule (130 order, 131 gap, 132 overlap).
		// Value 2 makes a failure an error, value 3 a warning with the failing item list, and any
		// other value drops it. The shared buffer is cleared after each rule so messages do not
		// run together.
		if (!getAI(changeID).checkEffectiveDateOrderRuleForAudit( 
				hContext, changeID, sbAffecStrVal, itemList, warningMask)) {
			int rule = AgAdminData.getBusinessRule(hContext, 130);
			StringBuffer affecRes = new StringBuffer();
			if (rule == 2) {
				affecRes.append(hContext.getMessageText("IDS_AUDIT_ERROR"))
						.append(hContext.getMessageText("IDS_AUDIT_EFFECORDER"))
						.append(sbAffecStrVal);
				value.getAuditResultList().add(affecRes.toString());
			} else if (rule == 3) {
				affecRes.append(hContext.getMessageText("IDS_AUDIT_WARNING"))
						.append(hContext.getMessageText("IDS_AUDIT_EFFECORDER"))
						.append(sbAffecStrVal);
				value.getWarnResultList().add(affecRes.toString());
                value.addWarinResultListWithExceptionID(new VOWarningResult(BaseChangeServiceAI.RULE_ORDER, affecRes.toString(), itemList));
			}
		}
		sbAffecStrVal.delete(0, sbAffecStrVal.length());
        
		ArrayList itemList2 = new ArrayList();
		if (!m_changeAI.checkEffectiveDateGapRuleForAudit(hContext, changeID,  
		        sbAffecStrVal, itemList2, warningMask)) {
			int rule = AgAdminData.getBusinessRule(hContext, 131);
			StringBuffer affecRes = new StringBuffer();
			if (rule == 2) {
				affecRes.append(hContext.getMessageText("IDS_AUDIT_ERROR"))
						.append(hContext.getMessageText("IDS_AUDIT_EFFECGAP"))
						.append(sbAffecStrVal);
				value.getAuditResultList().add(affecRes.toString());
			} else if (rule == 3) {
				affecRes.append(hContext.getMessageText("IDS_AUDIT_WARNING"))
						.append(hContext.getMessageText("IDS_AUDIT_EFFECGAP"))
						.append(sbAffecStrVal);
				value.getWarnResultList().add(affecRes.toString());
                value.addWarinResultListWithExceptionID(new VOWarningResult(BaseChangeServiceAI.RULE_GAP, affecRes.toString(), itemList2));
			}
		}
		sbAffecStrVal.delete(0, sbAffecStrVal.length());
        
		ArrayList itemList3 = new ArrayList();
		if (!m_changeAI.checkEffectiveDateOverlapRuleForAudit(hContext, 
		        changeID, sbAffecStrVal, itemList3, warningMask)) {
			int rule = AgAdminData.getBusinessRule(hContext, 132);
			StringBuffer affecRes = new StringBuffer();
			if (rule == 2) {
				affecRes.append(hContext.getMessageText("IDS_AUDIT_ERROR"))
						.append(hContext.getMessageText("IDS_AUDIT_EFFECOVERLAP"))
						.append(sbAffecStrVal);
				value.getAuditResultList().add(affecRes.toString());
			} else if (rule == 3) {
				affecRes.append(hContext.getMessageText("IDS_AUDIT_WARNING"))
						.append(hContext.getMessageText("IDS_AUDIT_EFFECOVERLAP"))
						.append(sbAffecStrVal);
				value.getWarnResultList().add(affecRes.toString());
				value.addWarinResultListWithExceptionID(new VOWarningResult(BaseChangeServiceAI.RULE_OVERLAP, affecRes.toString(), itemList3));
			}
		}
		
		// Preload the item tables of the affected items.
		int[] tableIDs = { 5 };
		preLoadChangeAIObjectTablesToCache(hContext, changeID, tableIDs);
		
		IBaseServerTable tableAI = getAI(changeID).loadCachedTable(hContext, changeID);
        Iterator iter = tableAI.getIterator();
        while (iter.hasNext()) {
            BaseAIRow aiRow = (BaseAIRow) iter.next();
            if(aiRow.getObjID() == 0 || aiRow.getObjClass() == 0) {
                continue;
            }
            // Each non-discoverable row adds its own missing-privilege error, so an audit with
            // several such rows carries that message several times; the row is then skipped.
            if(bDiscPriv && checkIfItemisNonDiscoverable(
                    value.getNoDiscItemList(), 
                    aiRow.getID())) {
                // if the AI is non-discoverable, skip the AI.
                ADNode node = ADictionary.getInstance().getNodeByID(changeID.getSubClass());
                String strValue = hContext.getMessageText("IDS_MISSING_DISCPRIV", node.getName());
                value.getAuditResultList().add(strValue);
                continue;
            }
            CMObjectID itemID = getAI(changeID).getItemObject(hContext, aiRow);
            if (itemID == null || itemID.isDeleted()) {
                continue;
            }
            canReadNumber = hContext.canRead(itemID,revSvc.getNameAttID());
            
            // Only main-site rows (site ID 0) of classes 6000, 10516 and 1450 are checked for
            // checked-out files; a failure is warning 424 unless it is masked for that item's key.
            if (aiRow.getSiteID() == 0
                    && (objClass == 6000
                            || objClass == 10516 || objClass == 1450)) {  
                boolean noCheckoutFile = revSvc.verifyCheckoutFiles(hContext, itemID, changeID);
                    if (!noCheckoutFile && !warningMask.isSet(424, itemID.getKey())) {
                        StringBuffer tmp = new StringBuffer();
    
                        tmp.append(hContext.getMessageText("IDS_AUDIT_WARNING"))
                                .append(hContext.getMessageText("IDS_AUDIT_CHECKEDOUTFILES"))
                                .append(canReadNumber? revSvc.getNumber(hContext, itemID) : hContext.getMessageText("IDS_NOPRIV"));
                        value.getWarnResultList().add(tmp.toString());
                        value.addWarinResultListWithExceptionID(new VOWarningResult(424, tmp.toString(), itemID.getKey()));
			} 
		}
		}

		// Class 10516 returns here, before the final result assignment, so its result is whatever
		// the earlier steps set.
		if (objClass == 10516) {
			return value;
		}
		// For changes that release revisions, check the redlines of the affected items.

		if (releasesRev(changeID)) {
			preLoadChangeAIObjectTablesToCache(hContext, changeID,new int[]{ 13 });
			// The redline verifier is table 3 of the rev service, and it is used for both the BOM
			// table (3) and the manufacturer table (9) below.
			RedlineServiceTable redlineSvcTb = (RedlineServiceTable) revSvc.getTable(3);
			
			if (DEBUG)
				LOG.debug("Additional checkings for ECOs, MCOs and SCOs.");
			iter = tableAI.getIterator();
			while (iter.hasNext()) {
				pRow = (ChangeAIRow) iter.next();
				if (pRow.getObjID() == 0
						|| pRow.getObjClass() == 0) {
					continue;
				}
				if (DEBUG)
					LOG.debug("check all AIs:");
				if(bDiscPriv && checkIfItemisNonDiscoverable(
					value.getNoDiscItemList(), 
					pRow.getID())) {
					// if the AI is non-discoverable, skip the AI.
					continue;
				}
				CMObjectID itemID = m_changeAI.getItemObject(hContext, pRow);
				if (itemID == null || itemID.isDeleted()) {
					continue;
				}
				canReadNumber = hContext.canRead(itemID,revSvc.getNameAttID());
				if (objClass == 6000 || objClass == 11907) {
					if (objClass == 6000) {
	
						// Check for duplicate revisions of the same item.
						String revNumber = pRow.getValueByAtt(1056);
						boolean canReadRev = hContext.canRead(changeID,
								1056);

						ADictionary pDict = ADictionary.getInstance();
						ADChangeStatus curState = (ADChangeStatus) pDict.getNodeByID(curStateID);
						ADChangeStatus nextState = (ADChangeStatus) pDict.getNodeByID(nextStateID);

						int curStateType = curState.getStateType();
						int nextStateType = nextState.getStateType();
						// By operator precedence this is (current type not 3 and not 4) or (next
						// type not 3), combined with the existing-revision test. Example: 2 to 3
						// checks for a conflict, 3 to 3 and 4 to 3 do not, and 4 to 5 does.
						if ((curStateType != 3 && curStateType != 4 || nextStateType != 3)
								&& revSvc.revExists(hContext, itemID, revNumber)) {
	
							StringBuffer tmp = new StringBuffer();
							tmp.append(hContext.getMessageText("IDS_AUDIT_ERROR"))
									.append(hContext.getMessageText("IDS_AUDIT_REVCONFLICT"))
	                                .append(canReadNumber? revSvc.getNumber(hContext, itemID) : hContext.getMessageText("IDS_NOPRIV"))
									.append("/")
	                                .append(canReadRev? revNumber : hContext.getMessageText("IDS_NOPRIV"));
							value.addAuditResult(tmp.toString());
							value.addAuditAttID(1056);
						}
					}
					
					// Rows with flag 3 get three BOM redline checks. Change-out and change-in
					// failures are always errors. A prior-BOM failure is an error during
					// auto-promote, otherwise warning 447 unless masked.
					if (pRow.isSet(3)) {
	                    IRedlineServerTable bomTable = (IRedlineServerTable) 
	                        revSvc.getTable(3).loadCachedTable(hContext, itemID);
						boolean flag = false;
						LOG.debug("additionalAuditCheck: verifyChangeOut.");
						if (!redlineSvcTb.verifyChangeOut(hContext, itemID, bomTable,
								changeID, 0))
						{
							StringBuffer tmp = new StringBuffer();
							tmp.append(hContext.getMessageText("IDS_AUDIT_ERROR"))
                                    .append(canReadNumber? revSvc.getNumber(hContext, itemID) : hContext.getMessageText("IDS_NOPRIV"))
									.append(" ").append(
											hContext.getMessageText("IDS_BOM")).append("/").append(
											hContext.getMessageText("IDS_AUDIT_REDLINELOST"));
							value.addAuditResult(tmp.toString());
							flag = true;
						}
						if (DEBUG)
							LOG.debug("additionalAuditCheck: verifyChangeIn.");
						if (!redlineSvcTb.verifyChangeIn(hContext, itemID, bomTable,
								changeID, 0))
						{
							StringBuffer tmp = new StringBuffer();
							tmp.append(hContext.getMessageText("IDS_AUDIT_ERROR"))
                                    .append(canReadNumber? revSvc.getNumber(hContext, itemID) : hContext.getMessageText("IDS_NOPRIV"))
									.append(" ").append(
											hContext.getMessageText("IDS_BOM")).append(": ").append(
											hContext.getMessageText("IDS_AUDIT_REDLINELOST2"));
							value.addAuditResult(tmp.toString());
							flag = true;
						}
						if (DEBUG)
							LOG.debug("additionalAuditCheck: verifyPriorBom.");
						if (!redlineSvcTb.verifyPriorBom(hContext, itemID, bomTable,
								changeID, 0)) {
							StringBuffer tmp = new StringBuffer();
							if (ForAutoPromote) 
							{
								tmp.append(hContext.getMessageText("IDS_AUDIT_ERROR"))
                                        .append(canReadNumber? revSvc.getNumber(hContext, itemID) : hContext.getMessageText("IDS_NOPRIV"))
										.append(" ").append(
												hContext.getMessageText("IDS_BOM")).append(": ").append(
												hContext.getMessageText("IDS_AUDIT_CAUSEREDLINELOST"));
								value.addAuditResult(tmp.toString());
							} 
							else if (!warningMask.isSet(447, itemID.getKey())) 
							{
								tmp.append(hContext.getMessageText("IDS_AUDIT_WARNING"))
                                        .append(canReadNumber? revSvc.getNumber(hContext, itemID) : hContext.getMessageText("IDS_NOPRIV"))
										.append(" ").append(
												hContext.getMessageText("IDS_BOM")).append(": ").append(hContext.getMessageText("IDS_AUDIT_CAUSEREDLINELOST"));
								value.addWarnResult(tmp.toString());
								value.addWarinResultListWithExceptionID(new VOWarningResult(447, tmp.toString(), itemID.getKey()));
							}
						}
						
					}
				}
	
				if (pRow.isSet(4)) 
				{
					// Manufacturer redlines (flag 4) are checked for class 1450 always, and for
					// other classes only when business rule 150 is 1 or 2. The three checks mirror
					// the BOM ones, with warning 492.
					int rule = AgAdminData.getBusinessRule(hContext, 150);
                    
					if(objClass==1450 || rule==2 || rule==1) {
	                    IRedlineServerTable mfrTable = (IRedlineServerTable) 
	                        revSvc.getTable(9).loadCachedTable(hContext, itemID);
	                    if (!redlineSvcTb.verifyChangeOut(hContext, itemID, mfrTable, changeID, 0))
	                    {
	                        StringBuffer tmp = new StringBuffer();
	                        tmp.append(hContext.getMessageText("IDS_AUDIT_ERROR"))
	                            .append(canReadNumber? revSvc.getNumber(hContext, itemID) : hContext.getMessageText("IDS_NOPRIV"))
	                            .append(" ").append(
	                                    hContext.getMessageText("IDS_MFR")).append(": ").append(
	                                    hContext.getMessageText("IDS_AUDIT_AMLREDLINELOST"));
	                        value.addAuditResult(tmp.toString());
	                    }
	                    
	                    if (!redlineSvcTb.verifyChangeIn(hContext, itemID, mfrTable, changeID, 0))
	                    {
	                        StringBuffer tmp = new StringBuffer();
	                        tmp.append(hContext.getMessageText("IDS_AUDIT_ERROR"))
	                            .append(canReadNumber? revSvc.getNumber(hContext, itemID) : hContext.getMessageText("IDS_NOPRIV"))
	                            .append(" ").append(
	                                    hContext.getMessageText("IDS_MFR")).append(": ").append(
	                                    hContext.getMessageText("IDS_AUDIT_AMLREDLINELOST2"));
	                        value.addAuditResult(tmp.toString());
	                    }
	                    
	                    if (!redlineSvcTb.verifyPriorBom(hContext, itemID, mfrTable, changeID, 0)) {
	                        StringBuffer tmp = new StringBuffer();
	                        if(ForAutoPromote) {
	                            tmp.append(hContext.getMessageText("IDS_AUDIT_ERROR"))
	                                .append(canReadNumber? revSvc.getNumber(hContext, itemID) : hContext.getMessageText("IDS_NOPRIV"))
	                                .append(" ").append(
	                                        hContext.getMessageText("IDS_MFR")).append(": ").append(
	                                        hContext.getMessageText("IDS_AUDIT_CAUSEREDLINELOST"));
	                            value.addAuditResult(tmp.toString());
	                        } else if(!warningMask.isSet(492, itemID.getKey())) {
	                            tmp.append(hContext.getMessageText("IDS_AUDIT_WARNING"))
	                                .append(canReadNumber? revSvc.getNumber(hContext, itemID) : hContext.getMessageText("IDS_NOPRIV"))
	
	                                .append(" ").append(
	                                        hContext.getMessageText("IDS_MFR")).append(": ").append(hContext.getMessageText("IDS_AUDIT_CAUSEREDLINELOST"));
	                            value.addWarnResult(tmp.toString());
	                            value.addWarinResultListWithExceptionID(new VOWarningResult(492, tmp.toString(), itemID.getKey()));
	                        }
	                    }
	                }
				}

				// The site AML-on-buy check runs after the other per-item checks.
                LOG.debug("check all AIs before checkSiteAMLonBuyViolated for objClass :" + objClass);
				if (objClass == 6000  || objClass == 1450 
								|| objClass == 11907) {
					boolean needException = false;
					// needException is false, and the returned flag is only logged, so the call
					// affects the audit only through what it writes into value.
					boolean violated = checkSiteAMLonBuyViolated(hContext,
							changeID, itemID, pRow, value,
							warningMask, needException);
					LOG.debug("audit check checkSiteAMLonBuyViolated for objClass "
                                    + objClass + " violated: " + violated);
				}
			}
			boolean needException = false;
			if (objClass == 6000 || objClass == 11907 || objClass == 1450)
			{
				m_changeAI.checkReleasedChildren(hContext, changeID, needException, warningMask, value);
			}
		}
		// An auto-promote audit that gained warnings fails. Otherwise the result is set to 1 only
		// when no row was marked non-discoverable; if some were, the 0 set by
		// checkForDiscPrivOfAffectItems stands.
		if (ForAutoPromote && origWarnCtr != -1 && value.getWarnResultList().size() > origWarnCtr) 
		{
			value.setResult(0); // set Audit Result to failed
		}
		else if (value.getNoDiscItemList() == null || value.getNoDiscItemList().size() == 0)
		{
			value.setResult(1);
		}
		
		LOG.debug("changeID.getObjClass() :" + objClass + " AdminType.CLASS_SCO: " + 11907);

		// Class 11907 site-specific rules run after the result has been set above.
		if (11907 == objClass) {
			m_changeAI.checkSiteSpecificSmartRules(hContext, changeID, value,
					warningMask);
		}
		
		return value;
	}

	/**
	 * Adds errors with no override allowed, each also setting the result to 0. The change type
	 * (attribute 1069) must be non-empty on row 0 of table 0. Affected rows with a related ID need
	 * a revision: a non-blank revision attribute for classes 6000 and 10516, or a released
	 * revision for class 11907.
	 */
	public VOSvrAudit checkReqFieldsNoOverrideAllow(IClientContext hContext, CMObjectID changeID, VOSvrAudit value) throws CMAppException
	{
		BaseChangeServiceAI aiTable = getAI(changeID);
		BaseRevService revSvc = aiTable.getRevService();
		ADictionary pDict = ADictionary.getInstance();
		IBaseServerTable pTable = getTable(0).loadCachedTable(hContext, changeID);
		VOCell changeType = pTable.getCellValueByAtt(1069,0);
        if (changeType==null || changeType.getValueString().equals("")) {
            String desc = pDict.getNodeByID(1069).getName();
	        value.addSlReqMissing(desc);
	        StringBuffer strBuf = new StringBuffer();
	        strBuf.append(hContext.getMessageText("IDS_AUDIT_ERROR"));
	        strBuf.append(hContext.getMessageText("IDS_AUDIT_MISSINGREQFIELDS"));
	        strBuf.append(desc);
	        value.setNoOverrideAllow(true);
	        value.addAuditReqMissing(strBuf.toString());
	        value.addAuditResult(strBuf.toString());
	        value.addAuditAttID(1069);
	        value.setResult(0);
        }
        boolean skipDiscPriv = !ServiceConfig.getDiscPrivSetting();
        boolean hasDiscPriv = false;
        int classID = changeID.getObjClass();
        IBaseServerTable pAITable = aiTable.loadCachedTable(hContext, changeID);
        Iterator iter = pAITable.getIterator();
		while(iter.hasNext())
		{
			BaseRow row = (BaseRow)iter.next();
    		int rowID = row.getID();
			CMObjectID itemID = row.getRelatedCMObjID();
			if (itemID != null) {
			    // The item number is shown only when the user can read it and either the discovery
			    // setting is off or the row is discoverable; otherwise the no-privilege text
			    // replaces it.
			    hasDiscPriv = skipDiscPriv || aiTable.hasDiscoverPrivilege(hContext, row);
                boolean canReadNumber = hContext.canRead(itemID, revSvc.getNameAttID());
                IntArray attList = new IntArray();
                switch (classID) {
                case 6000:
                case 10516:
                    int revNumberAttID = aiTable.getRevNumberAttrID();
    			    VOCell revCell = pAITable.getCellValueByAttAtRow(revNumberAttID,rowID);
    			    String rev = revCell == null? null : revCell.getValueString();
    			    // Whitespace-only revisions count as missing: "  " trims to an empty string
    			    // and adds the revision attribute to the missing list.
    			    if(rev == null || rev.trim().length() == 0) {
    			        attList.add(revNumberAttID);
    			    }
                    break;
                case 11907:
                    if(!SCORevNumberValid(hContext, itemID, row)) {
                        attList.add(1056);
                    }
                    break;
                }
    		    int attCnt = attList.size();
    		    for(int i=0; i<attCnt; i++) {
    		        StringBuffer msgStr = new StringBuffer();
    		        msgStr.append(hContext.getMessageText("IDS_AUDIT_ERROR"));
    		        msgStr.append(hContext.getMessageText("IDS_AUDIT_MISSINGREQFIELDS"));
    		        if(canReadNumber && hasDiscPriv) {
    		            msgStr.append(revSvc.getNumber(hContext, itemID));
    		        } else {
    		            msgStr.append(hContext.getMessageText("IDS_NOPRIV"));
    		        }
    		        msgStr.append("/");
    		        CMAttInfo att = getAttInfo(hContext, changeID, attList.get(i));
    		        String desc = att.getAttDescription();
    		        msgStr.append(desc);
    		        value.addSlReqMissing(desc);
    		        value.addAuditReqMissing(msgStr.toString());
    		        value.addAuditResult(msgStr.toString());
    		        value.addAuditAttID(att.getID());
    		        value.setNoOverrideAllow(true);
    		        value.setResult(0);
    		    }
			}
		}
		return value;
	}
	
	/**
	 * Maps the change class to its unrelease business rule: 1450 to rule 153, 6000 and 11907 to
	 * 151, 7000 to 152, 8000 to 155, 11000 to 154. Any other class returns 1 without a lookup.
	 */
	public int checkUnreleaseRule(IClientContext hContext, CMObjectID cmObjID)
	{
		int cmObjClassID = cmObjID.getObjClass();
		int rule = 1;
		switch (cmObjClassID)
		{
		case 1450:
			rule = AgAdminData.getBusinessRule(hContext, 153);
			break;
		case 6000:
		case 11907:
			rule = AgAdminData.getBusinessRule(hContext, 151);
			break;
		case 7000:
			rule = AgAdminData.getBusinessRule(hContext, 152);
			break;
		case 8000:
			rule = AgAdminData.getBusinessRule(hContext, 155);
			break;
		case 11000:
			rule = AgAdminData.getBusinessRule(hContext, 154);
			break;
		}
		return rule;
	}

	/**
	 * The last two parameters are not read. Privilege 9 on the change is required for every table,
	 * and after that only tables 3, 4, 8 and 9 have their own rules.
	 */
	public boolean isTableWritable(IClientContext hContext,
			CMObjectID changeID, int table, CMObjectID dummy1, CMObjectID dummy2) throws CMAppException {
		
		if(!hContext.hasPrivilege(9, changeID)) {
			return false;
		}
		
		switch(table)
		{
		case 3:
		case 4:
			return false;
		case 8:
		case 9:
			{
				int stateType = getStatusType(hContext, changeID, getCurStatusID(hContext, changeID));
				return (stateType != 5)&& (stateType != 6);
			}
		}
		return true;
	}
	
	/**
	 * This method always returns true. Parts (class 10000) and documents (class 9000) are
	 * deduplicated through the sets, but itemList may repeat IDs. A row whose item cannot be found
	 * is skipped.
	 */
	public boolean lockAllItems(IClientContext hContext, CMObjectID objID, boolean refreshwholeObject, TransactionInfo tInfo) throws CMAppException
	{
		BaseChangeServiceAI aiTable = getAI(objID);
		BaseRevService revSvc = aiTable.getRevService();
		IBaseServerTable table = aiTable.loadCachedTable(hContext, objID);
		Iterator iter = table.getIterator();
		List itemList = new ArrayList();
		Set partSet = new HashSet();
		Set docSet = new HashSet();
		while(iter.hasNext())
		{
			BaseRow row = (BaseRow)iter.next();
			CMObjectID itemID = revSvc.findObjectByID(hContext, row.getObjKey(), true);
			int objClassId = itemID==null?0:itemID.getObjClass();
			if (itemID != null)
				itemList.add(new Long(itemID.getObjectID()));
			if(objClassId == 10000)
			{
				partSet.add(itemID);
			}
			else if(objClassId == 9000)
			{
				docSet.add(itemID);
			}
		}
		CMObjectID[] partArray = (CMObjectID[])partSet.toArray(new CMObjectID[0]);
		CMObjectID[] docArray = (CMObjectID[])docSet.toArray(new CMObjectID[0]);
		// With refreshwholeObject the items are only registered as refresh-locked objects in
		// tInfo; without it, locks are taken through the rev service. Only class 10000 and 9000
		// items take part, while itemList holds every found item.
		if(refreshwholeObject)
		{
			tInfo.addRefreshLockedObject(partArray);
			tInfo.addRefreshLockedObject(docArray);
		}
		else
		{
			revSvc.acquireLock(hContext, partArray);
			revSvc.acquireLock(hContext, docArray);
		}
		// Classes 6000 and 1450 pass the collected item IDs (as Long values) to the project
		// service so their pending-change data is invalidated.
		if (objID.getObjClass() == 6000
				|| objID.getObjClass() == 1450) {
			ProjectService projectService = SourcingServiceLookup.getProjectService();
			projectService.invalidateItemPendingChanges(hContext, itemList);
		}
		else if (objID.getObjClass() == 10516) {
			iter = table.getIterator();
			while (iter.hasNext()) {
				BaseRow row = (BaseRow) iter.next();
				// For class 10516, a row with an item number attribute (10179) invalidates table
				// 15 of that type-901 object. Otherwise a manufacturer part number (10565) is
				// combined with the manufacturer name (10252), for example "M1::P-100", and table
				// 6 of that type-1476 object is invalidated.
				String itemNumber = row.getValueByAtt(10179);
				String mfrPartNumber = row.getValueByAtt(10565);
				if (itemNumber != null && !itemNumber.equals(""))
				{
					CMObjectID itemObjID = findObjectByNumber(hContext,901,itemNumber,false);
					invalidateTable(hContext,itemObjID,15);
				}
				else if (mfrPartNumber != null && !mfrPartNumber.equals(""))
				{
					String mfrname = row
							.getValueByAtt(10252);
					String mfrMfrPartCombo = mfrname + "::" + mfrPartNumber;
					CMObjectID mfrPartObjID = findObjectByNumber(hContext,
							1476, mfrMfrPartCombo, false);
					invalidateTable(hContext, mfrPartObjID,
							6);
				}
			}
		}
		
		return true;
	}
	
	public void unlockAllItems(IClientContext hContext, CMObjectID cmObjID) {
	}
	
	/*
	 * When a change moves into or out of a released state, invalidates the
	 * cached affected items and the items and manufacturer objects touched by
	 * their redlines.
	 */
	protected void refreshRelatedTables(IClientContext context, CMObjectID changeID, int currentStateType, int nextStateType) throws CMAppException
	{
		int classID = changeID.getObjClass();
		// Only these seven classes refresh anything; other change classes return at once.
		boolean isItemChange = (classID == 6000 || classID == 1450 
				|| classID == 11907 || classID == 11000
		        || classID == 8000
				|| classID == 7000 || classID == 10516);

		if (!isItemChange)
		{
			return;
		}
		
		// Refreshes when entering type 3, 4 or 5 from a type other than 3 or 4, or when leaving 3
		// or 4 for a type other than 3 or 4. Classes 8000 and 11000 also refresh on any move out
		// of type 3. Example: 2 to 3 refreshes; 3 to 4 refreshes for 8000 but not for 6000; 4 to 3
		// never does.
		if((currentStateType !=3 && currentStateType != 4) && (nextStateType ==3 || nextStateType == 4 || nextStateType == 5) ||  
		((nextStateType != 3 && nextStateType != 4) && (currentStateType ==3 || currentStateType == 4)) ||  
		((currentStateType == 3) && (nextStateType != currentStateType) && (classID == 8000 || classID == 11000)))
		{
			IBaseServerTable table = null;
			if (classID == 10516) {
				table = getTable(7).loadCachedTable(context, changeID);
			} else {
				table = getTable(1).loadCachedTable(context, changeID);
			}
			Iterator iter = table.getIterator();
	
			int changeObjID = changeID.getObjectID();
			RequestRow request = new RequestRow();
			request.setPID(102);
	
			boolean isEcoMcoSco = (classID == 6000 || classID == 1450
					|| classID == 11907);
			while (iter.hasNext()) 
			{
				BaseRow row = (BaseRow) iter.next();
				// The item ID is built straight from the row's class and object ID, without a
				// lookup, so rows for deleted or unfound items are still invalidated.
				CMObjectID itemID = new CMObjectID(row.getObjClass(), row.getObjID());
				if (isEcoMcoSco) {
					if (row.isSet(4)) {
						refreshRedlinedMfrs(context, changeObjID, itemID);
					}
					if (row.isSet(3)) {
						refreshRedlinedItems(context, changeObjID, itemID);
					}
				}
				// The whole item is invalidated first; if a phantom cache exists, its tables 0, 1,
				// 2, 3, 4, 6, 8, 9 and 10 are then dropped one by one.
				ObjectAgent.invalidate(itemID);
				
				
                ItemCache cache = (ItemCache)getCachedPhantomObject(context, itemID,(TransactionInfo)context.getTransactionInfo());
                if (cache != null) 
				{
                	cache.invalidateTableByID(0);
                    cache.invalidateTableByID(2);
                    cache.invalidateTableByID(1);
                    cache.invalidateTableByID(9);
                    cache.invalidateTableByID(10);
                    cache.invalidateTableByID(3);
                    cache.invalidateTableByID(6);
                    cache.invalidateTableByID(8);
                    cache.invalidateTableByID(4);
				}
	
			}
			// The change's own affected-row table, 7 for class 10516 and 1 otherwise, is
			// invalidated once after every row has been handled.
			ChangeCache cache = (ChangeCache) ObjectAgent.getObjectCache(context, changeID.getKey());
			if (classID == 10516) {
				cache.invalidateTableByID(7);
			} else {
                cache.invalidateTableByID(1);
			}
		}
	}
	

	/**
	 * Unlike refreshRelatedTables, it has no class filter, always reads table 1, has no extra
	 * clause for classes 8000 and 11000, and for classes 6000, 1450 and 11907 also reloads each
	 * item through the item service using PID 102.
	 */
	protected void refreshRelatedTablesEx(IClientContext context, CMObjectID changeID, int currentStateType, int nextStateType, TransactionInfo tInfo) throws CMAppException
	{
		int classID = changeID.getObjClass();
	    boolean isEcoMcoSco = (classID == 6000 || classID == 1450|| classID == 11907);
		
		IBaseServerTable table = getTable(1).loadCachedTable(context, changeID);
		Iterator iter = table.getIterator();

		int changeObjID = changeID.getObjectID();


		if((currentStateType !=3 && currentStateType != 4) && (nextStateType ==3 || nextStateType == 4 || nextStateType == 5) ||
		  ((nextStateType != 3 && nextStateType != 4) && (currentStateType ==3 || currentStateType == 4)))
		{
	        ItemService itemSvc = ServiceLookup.getItemService(); 
		    RequestRow request = new RequestRow();
			request.setPID(102);
			while (iter.hasNext()){
				BaseRow row = (BaseRow) iter.next();
				CMObjectID itemID = new CMObjectID(row.getObjClass(), row.getObjID());
				invalidate(context, itemID);
		        if(isEcoMcoSco)
		        {
					if (row.isSet(4)) {
						refreshRedlinedMfrs(context, changeObjID, itemID);
					}
					if (row.isSet(3)) {
						refreshRedlinedItems(context, changeObjID, itemID);
					}
		            itemSvc.reloadObject(context, itemID, null, request, tInfo);
		        }
                ItemCache cache = (ItemCache)getCachedPhantomObject(context, itemID,tInfo);
                if (cache != null) 
				{
                	cache.invalidateTableByID(0);
                    cache.invalidateTableByID(2);
                    cache.invalidateTableByID(1);
                    cache.invalidateTableByID(9);
                    cache.invalidateTableByID(10);
                    cache.invalidateTableByID(3);
                    cache.invalidateTableByID(6);
                    cache.invalidateTableByID(8);
                    cache.invalidateTableByID(4);
				}
	
			}
			ChangeCache cache = (ChangeCache) ObjectAgent.getObjectCache(context, changeID.getKey());
			cache.invalidateTableByID(1);
		}
	}
	
	/**
	 * Scans the item's table 10 for rows whose change-in or change-out object ID equals this
	 * change. For each match it drops table 1 of the manufacturer and of the manufacturer part,
	 * when their class and object ID are both non-zero. Example: for change 42, a row with
	 * change-in 42 matches; a row with only change-out 17 does not.
	 */
	private void refreshRedlinedMfrs(IClientContext context, int changeObjID, CMObjectID itemID) throws CMAppException
	{
		ItemService itemSvc = ServiceLookup.getItemService();
		IBaseServerTable redlineMfrTable = itemSvc.getTable(10).loadCachedTable(context, itemID);
		Iterator redlineMfrIter = redlineMfrTable.getIterator();
		while(redlineMfrIter.hasNext())
		{
			ItemMfrRow mfrRow = (ItemMfrRow)redlineMfrIter.next();
			CMObjectID changeIn = mfrRow.getChangeIn();
			CMObjectID changeOut = mfrRow.getChangeOut();
			if((changeIn!=null && changeObjID == changeIn.getObjectID())||(changeOut!=null && changeObjID == changeOut.getObjectID()))
			{
				if(mfrRow.getMfrObjID() != 0 && mfrRow.getMfrClass() != 0)
				{
					CMObjectID mfrID = new CMObjectID(mfrRow.getMfrClass(), mfrRow.getMfrObjID());
					invalidateTable(context,mfrID,1);
				}
				if(mfrRow.getObjID() != 0 && mfrRow.getObjClass() != 0)
				{
					CMObjectID mfrPartID = new CMObjectID(mfrRow.getObjClass(), mfrRow.getObjID());
					invalidateTable(context,mfrPartID,1);
				}
			}
		}
	}

	/**
	 * Same matching as refreshRedlinedMfrs but over the item's table 6, and each matching child
	 * item is invalidated as a whole object rather than by table.
	 */
	private void refreshRedlinedItems(IClientContext context, int changeObjID, CMObjectID itemID) throws CMAppException
	{
		ItemService itemSvc = ServiceLookup.getItemService();
		IBaseServerTable redlineBomTable = itemSvc.getTable(6).loadCachedTable(context, itemID);
		Iterator redlineIter = redlineBomTable.getIterator();
		while(redlineIter.hasNext())
		{
			ItemBomRow itemRow = (ItemBomRow)redlineIter.next();
			CMObjectID changeIn = itemRow.getChangeIn();
			CMObjectID changeOut = itemRow.getChangeOut();
			if((changeIn!=null && changeObjID == changeIn.getObjectID())||(changeOut!=null && changeObjID == changeOut.getObjectID()))
			{
				if(itemRow.getObjClass() != 0 && itemRow.getObjID() != 0)
				{
					CMObjectID redlineItemID = new CMObjectID(itemRow.getObjClass(), itemRow.getObjID());
					ObjectAgent.invalidate(redlineItemID);	
				}
			}
		}
	}

	/**
	 * Built from getPackageName, so the two stay in step when a subclass overrides the package
	 * name.
	 */
	public String getNotifyUserProcStr() {
		return getPackageName() + ".fail_notify_change";
	}

	public String getPackageName() {
		return "agile_server_change";
	}

	/**
	 * Uses the owner attribute from getChangeOwnerAtt. An empty owner falls back to the default
	 * owner IDs; a set owner yields a one-entry list. Either list is then expanded by
	 * makeUserList.
	 */
	public IntArray getAdminList(IClientContext hContext, CMObjectID cmObjID)
			throws CMAppException {
		LOG.debug("in getAdminList:");
		int attrID = getChangeOwnerAtt(cmObjID);
		VOCell changeAdmin = getAttrCellValue(hContext, cmObjID, attrID);
		IntArray adminList;
		if (changeAdmin == null) {
			adminList = getDefaultOwnerIDs(hContext, cmObjID);
			LOG
					.debug("change admin from getDefaultChangeAnalystIDs: "
							+ adminList.toString());
		} else {
			adminList = new IntArray(1);
			adminList.add(changeAdmin.getID());
		}
		return makeUserList(hContext, cmObjID, adminList);
	}

	/**
	 * The owner ID is written as its decimal string into the owner attribute of row index 0 of
	 * table 0 through updateRow. Example: 1234 becomes "1234" on attribute 1099, or on 1480 for
	 * class 1450.
	 */
	public void updateOwnerAtt(IClientContext hContext, CMObjectID changeID,
			int changeAnalystID, CMWarning warning, TransactionInfo tInfo)
			throws CMAppException {
		int[] attIDs = new int[1];
		attIDs[0] = getChangeOwnerAtt(changeID);
		String[] values = new String[1];
		values[0] = String.valueOf(changeAnalystID);
		if (values[0].length() > 0) {
			IBaseServerTable table = getTable(0).loadCachedTable(hContext, changeID);
			BaseRow row = (BaseRow) table.getRowByIndex(0);
			int rowID = row.getID();

			LOG.debug("change owner updated to: " + values[0]);
			RequestRow request = new RequestRow(0, warning, rowID,
					attIDs, values);
			updateRow(hContext, changeID, request);
		}
	}

	public boolean verifyForItemUnrelease(IClientContext hContext,
			CMObjectID cmObjID, CMWarning warning)
			throws CMAppException {

		return m_changeAI.verifyForUnrelease(hContext, cmObjID, warning);
	}

	public boolean verifyForItemRelease(IClientContext hContext,
			CMObjectID cmObjID, VOSvrAudit voa, CMWarning warning, TransactionInfo tInfo)
			throws CMAppException {
	    // Release verification follows the same class split as getAI: class 10516 uses the AP
	    // table and every other class the AI table.
	    if (cmObjID.getObjClass() != 10516) {
	        return m_changeAI.verifyForRelease(hContext, cmObjID, voa, warning, tInfo);
	    } else {
	        return m_changeAP.verifyForRelease(hContext, cmObjID, voa, warning, tInfo);
	    }
	}

	public boolean verifyForItemCheckoutFile(IClientContext hContext,
			CMObjectID cmObjID, CMWarning warning) throws CMAppException {
		return getAI(cmObjID).verifyCheckoutFiles(hContext, cmObjID, warning);
	}

	/**
	 * Several getters share IDs: getStatusAttID and getStatusLCPAttID both return 1030,
	 * getDescriptionAttr and getDescriptionAttID both return 1052, and getTypeAttr and
	 * getClassTypeAttID both return 1069.
	 */
	public int getStatusAttID() {
		return 1030;
	}

	public int getStatusTypeAttID() {
		return 4434;
	}

	public int getTypeAttr() {
		return 1069;
	}
	
	public int getWorkflowAttrID()
	{ 
		return 3742; 
	}

	public int getAttrOriginator() {
		return 1050;
	}

	public int getReasonAttr() {
		return 1053;
	}

	/**
	 * The single source for the owner attribute, used by getAdminList, updateOwnerAtt and
	 * getCurrentOwner: 1480 for class 1450, 1099 otherwise.
	 */
	public int getChangeOwnerAtt(CMObjectID id) {
		if (id.getObjClass() == 1450)
		{
			return 1480;
		}
		else
		{
			return 1099;
		}
	}

	public int getDescriptionAttr() {
		return 1052;
	}

	public int getObjType() {
		return 931;
	}

	/**
	 * marshalTable uses this as the exclusive upper bound for table IDs, so it must equal the
	 * number of cases getTable handles (0–11).
	 */
	public int getTableCtr() {
		return 12;
	}

	public int getNameAttID() {
		return 1047;
	}
	
	public int getDescriptionAttID() {
		return 1052;
	}

	public int getHistoryTableID() {
		return 4;
	}

	public int getFileTableID() {
		return 2;
	}

	public BaseServiceTable getFileTable() {
		return getTable(2);
	}

	public BaseServiceTable getPageTwoTable() {
		return getTable(5);
	}

	public BaseServiceTable getPageThreeTable() {
		return getTable(6);
	}

	/**
	 * additionalAuditCheck uses this to decide whether the revision, redline and site checks run.
	 */
	public boolean releasesRev(CMObjectID changeID) {
		switch (changeID.getObjClass()) {
		case 1450:
		case 6000:
		case 10516:
		case 11907:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Reads flag bit 3 on the first row of table 0, not the affected-item table itself; canIDoThis
	 * and isEmptyIndicatedByFlag read the same bit. Any exception is printed and treated as "no
	 * affected items".
	 */
	protected boolean hasAffectedItems(IClientContext hContext, CMObjectID changeID) 
	{
		try
		{
			BaseServiceTable changeTable = getTable(0);
			if(changeTable == null)
				return false;
			IBaseServerTable table = changeTable.loadCachedTable(hContext, changeID);
			IBaseRow row = table.getFirstRow();
			if(row == null)
				return false;
			return row.isSet(3);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Always searches table 1 and matches on object ID alone, ignoring class; the first matching
	 * row wins and -1 means no match.
	 */
	public int getAIRowIdFromItemID(IClientContext hContext, CMObjectID id,
			int itemObjID) throws CMAppException 
	{
		ChangeServiceAI table = (ChangeServiceAI) getTable(1);
		Iterator iter = table.loadCachedTable(hContext,id).getIterator();
		while(iter.hasNext())
		{
			BaseAIRow row = (BaseAIRow)iter.next();
			if (row.getObjID() == itemObjID)
			{
				return row.getID();
			}
		}
		return -1;
	}

	protected VOSvrAudit verifyItemReqFields(IClientContext hContext, CMObjectID cmObjID,
			IntArray aiClassList, IntArray reqAffItemAttList,
			ArrayList criteriaRowIndexArray, VOSvrAudit value, CMWarning warningMask) throws CMAppException 
	{
		LOG.debug("In ChangeService.verifyItemReqFields.");
		return m_changeAI.verifyItemReqFields(hContext,cmObjID,aiClassList,reqAffItemAttList,criteriaRowIndexArray, value, warningMask);
	}
	
	protected boolean checkSiteAMLonBuyViolated(IClientContext hContext, CMObjectID changeID,
			CMObjectID itemID, ChangeAIRow pRow, VOSvrAudit valueVOSvrAudit,
			CMWarning warningMask, boolean needException) throws CMAppException
	{
		return m_changeAI.checkSiteAMLonBuyViolated(hContext, changeID, itemID, pRow, valueVOSvrAudit, warningMask, needException);
	}
	
	/**
	 * Attributes 1054, 1056, 1059, 10225, 10253 and 10308 are locked once the change is in a
	 * release state. The workflow attribute 3742 is modifiable only when the current status type
	 * is 0. Every other attribute returns true.
	 */
	public boolean checkModify(IClientContext context, CMObject object, int attId) throws CMAppException
	{
		switch(attId)
		{
		case 1054:
		case 1056:
		case 1059:
		case 10225:
        case 10253:
        case 10308:
			if (inReleaseState(context, object.getCMObjectID()))
				return false;
			break;
		case 3742:
			CMObjectID objectId = object.getObjectID();
			int statusType = getCurrentStatusType(context, objectId);
            return (statusType == 0) || (statusType == 0);
		}
		return true;
	}
	
	/**
	 * Returns null when the owner attribute is empty; otherwise the cell's ID is resolved through
	 * the user service.
	 */
	public IDName getCurrentOwner(IClientContext hContext, CMObjectID changeID) throws CMAppException {
		VOCell ca = getAttrCellValue(
				hContext, changeID, getChangeOwnerAtt(changeID));
		if (ca == null) {
            return null;
		}
		return ServiceLookup.getUserService().resolveUserOrgID(ca.getID());
    }
	
    /**
     * Appends to the caller's list rather than returning a new one; the owner placeholder is
     * expanded through makeUserList.
     */
    protected void addDefaultNoExitNotify(IClientContext hContext, 
            CMObjectID cmObjID, IntArray ntfuserList) throws CMAppException {
        IntArray ntfcaList = new IntArray();
        ntfcaList.append(OWNER);
        ntfuserList.appendAll(makeUserList(hContext, cmObjID, ntfcaList));
    }
    
    /**
     * Asks the item service for the item's revision names, using fixed site ID -8 and change ID
     * -4. The row's revision (attribute 1056) is valid only on an exact, case-sensitive match.
     * Example: names ["A","B"] accept "B" but not "b"; an empty name list is always invalid.
     */
    public boolean SCORevNumberValid(IClientContext hContext, CMObjectID itemID, BaseRow row) throws CMAppException {
        ItemService itemSvc = ServiceLookup.getItemService();
        CMObjectID siteID = new CMObjectID(11760, -8);
        CMObjectID changeID = new CMObjectID(931, -4);
        VOSiteRevInfo siteRevInfo = itemSvc.doSiteRev(hContext, itemID, changeID, siteID);
        String[] revNames = siteRevInfo.getRevNameList();
        String rev = row.getValueByAtt(1056);
        int cnt = revNames.length;
        boolean valid = false;
        LOG.debug("SCORevNumberValid: SCO rev: ["+rev+"]");
        for(int i=0; i<cnt; i++) {
            String tempRev = revNames[i];
            LOG.debug("released rev: "+tempRev);
            if(tempRev!=null && tempRev.equals(rev)) {
                valid = true;
                break;
            }
        }
        LOG.debug("SCO rev valid: "+valid);
        return valid;
    }
    
    public void checkRequirementForNotifyList(IClientContext hContext, CMObjectID cmObjID, IntArray additional, 
            CMWarning warningMask) throws CMAppException {
    	
    	ADictionary pDict = ADictionary.getInstance();

        // Any of warnings 553, 614, 746 or 615 set in the mask skips the whole check.
        if (!(warningMask.isSet(553)||
                warningMask.isSet(614)||
                warningMask.isSet(746)||
                warningMask.isSet(615)))
        	{
        IntArray caList = getAllOwnerIDs(hContext, cmObjID);
        // No owners at all throws a class-specific error: 615 for class 1450, 746 for class 10516,
        // 614 for every other class.
        if (caList.size() == 0) {
            if (cmObjID.getObjClass()==1450)
                throw new CMAppException(615,PCMessagesI18N.APDM_WFL_NOCOMPENGINEER_CONTINUE);
            if (cmObjID.getObjClass()==10516)
                throw new CMAppException(746,PCMessagesI18N.APDM_WFL_NOPRICEADMIN_CONTINUE);
            throw new CMAppException(614, PCMessagesI18N.APDM_WFL_NOCHGANALYST_CONTINUE);
        } 
        // Both lists are resolved to user IDs before comparing, and one overlap is enough.
        // Example: owners resolving to {10,11} and a notify list resolving to {11,20} pass.
        IntArray  allCaList = resolveIdsToUserIds(caList);
        IntArray allNotifyList = resolveIdsToUserIds(additional);
        boolean found=false;
        for (int i=0; i<allCaList.size();i++){
            if (allNotifyList.contains(allCaList.get(i))) {
                found = true;
                break;
            }
        }

        int subClass = cmObjID.getSubClass();
    	ADNode adn = pDict.getNodeByID(subClass);
        String subClassName = adn.getName();
        LOG.debug("subClass: "+subClass+" subClassName: "+subClassName);
        
        if (!found) {
           if (cmObjID.getObjClass()==1450)
            throw new CMAppException(553, PCMessagesI18N.APDM_WFL_ATLEASTONECOMPONENTENGINEER, subClassName, subClassName);
            throw new CMAppException(553, PCMessagesI18N.APDM_WFL_ATLEASTONECHGANALYST, subClassName, subClassName);
        }
        	}
    }
	
    public void reloadObject(IClientContext hContext, CMObjectID objID,
			BaseRow row, RequestRow request, TransactionInfo tInfo) throws CMAppException
	{
		// The superclass reload runs first; the switch below only adds patches and refresh events
		// based on the request's PID and table.
		super.reloadObject(hContext, objID, row, request, tInfo);

		int pid = request.getPID();
		int tableID = request.getTableID();
		boolean fRefreshFolder = false;
		switch(pid)
		{
		case 56:
		{
			// For PID 56 the edited row's related object always gets a server-side refresh, and
			// its pending tables are patched as well only when the edit was on table 1 and the
			// related ID is not null.
			CMObjectID tempID = row.getRelatedCMObjID();
			if(!tempID.isNull() && tableID == 1)
			{
				patchRelativeTables(hContext, objID, tempID, tableID, 2/*refresh pending tables*/, pid, request, tInfo);
			}
			tInfo.addRefreshLockedObjectInServer(tempID);
			break;
		}
		case 58:
		case 64:
			fRefreshFolder = true;
			break;
		case 97:
		case 100:
		{
			if(tableID == 0 || tableID == 5 || tableID == 6)
			{
				// For PIDs 97 and 100 on tables 0, 5 or 6, each dirty attribute contributes its
				// related tables from admin data, keyed by subclass when it is positive and by
				// class otherwise. Duplicate entries are dropped. A change to attribute 1047 or
				// 1052 also refreshes the folders that hold the change.
				int[] dirtyIDs = request.getDirtyAttrIDs();
				int len = dirtyIDs.length;
				int classID = objID.getObjClass();
				LongArray dirtyTables = new LongArray();
				for(int i=0; i<len; i++)
				{
					int att = dirtyIDs[i];
					if(att == 1047 || att == 1052)
					{
						// Change name/description effects folder.
						fRefreshFolder = true;
					}
					int subClassID = objID.getSubClass()<=0?classID:objID.getSubClass();
					LongArray relatedTables = AgAdminData.getRelatedTables(hContext, subClassID, att);
					if(relatedTables != null)
					{
						long[] relatedTableIDs = relatedTables.getArray();
						int nTable = relatedTableIDs.length;
						for(int j=0; j<nTable; j++)
						{
							long table = relatedTableIDs[j];
							if(!dirtyTables.find(table))
							{
								dirtyTables.append(table);
							}
						}
					}
				}

				boolean fReloadAI = false;
				boolean fReloadItem_RevList = false;
				boolean fReloadItem_PendList = false;
				long[] targets = dirtyTables.getArray();
				len = targets.length;
				for(int i=0; i<len; i++)
				{
					long target = targets[i];
					// Each entry packs a class ID in the high 32 bits and a table ID in the low
					// bits, and only the low 16 bits are kept. Example: (10000L << 32) | 802 gives
					// class 10000 and table 802, which requests the revision-list reload.
					int cID = (int)(target>>32);
					int tID = (int)(target & 0xFFFFL);
					switch(cID)
					{
					case 9000:
					case 10000:
					{
						// For classes 9000 and 10000, table 802 asks for the revision list and 804
						// for the pending list; either one triggers the affected-row patch.
						if(tID == 802 || tID == 804)
						{
							fReloadAI = true;
							if(tID == 802)
								fReloadItem_RevList = true;
							else
								fReloadItem_PendList = true;
						}
					}
					}
				}
				if(fReloadAI)
				{
					markRelatedObjectsDirty(hContext, objID, 1, fReloadItem_RevList, fReloadItem_PendList, pid, request, tInfo);
				}
			}
			else if (tableID == 1){
				CMObjectID tempID = row.getRelatedCMObjID();
				if(!tempID.isNull())
				{
					patchRelativeTables(hContext, objID, tempID, tableID, 2/*refresh pending tables*/, pid, request, tInfo);
				}
				tInfo.addRefreshLockedObjectInServer(tempID);
			}
			break;
		}
		default:
			break;
		}
		if(fRefreshFolder)
		{
			// Each folder that holds the change gets a server-side refresh under object type 4.
			IntArray parentFolders = objectInFolder(hContext, objID.getKey());
			int count = parentFolders.size();
			for(int i=0; i<count; i++)
			{
			    tInfo.addRefreshLockedObjectInServer(new CMObjectID(4, parentFolders.get(i)));
			}
		}
	}

    /**
     * For every row of the given table, mode 1 patches the related object's revision table and
     * mode 2 its pending table, and the related object is always registered for a server-side
     * refresh.
     */
    protected void markRelatedObjectsDirty(IClientContext hContext, CMObjectID objID,
    		int tableID, boolean reloadRev, boolean reloadPend,
			int pid, RequestRow request, TransactionInfo tInfo) throws CMAppException
	{
		Iterator iter = getTable(tableID).loadCachedTable(hContext, objID).getIterator();
		while(iter.hasNext())
		{
			BaseRow row = (BaseRow)iter.next();
			if(reloadRev)
			{
				patchRelativeTables(hContext, objID, row.getRelatedCMObjID(), tableID, 1/*refresh rev table*/, pid, request, tInfo);
			}
			if(reloadPend)
			{
				patchRelativeTables(hContext, objID, row.getRelatedCMObjID(), tableID, 2/*refresh pending table*/, pid, request, tInfo);
			}
			tInfo.addRefreshLockedObjectInServer(row.getRelatedCMObjID());
		}
	}
    
    final public int getClassTypeAttID()
    {
        return 1069;
    }
    
    /**
     * The superclass validation runs first; after that a change whose first row says it has
     * affected items fails with error 429.
     */
    protected void validateUndelete(IClientContext context,
    		CMObjectID object, CMWarning warning) throws CMAppException
    {
    	super.validateUndelete(context, object, warning);
    	if(hasAffectedItems(context, object))
    	{
    		throw new CMAppException(429, PCMessagesI18N.APDM_CHANGEHASAFFECTEDITEMS);
    	}
    }
    
	/**
	 * Uses the same affected-item check that gates the soft-delete write in doDeleteObject.
	 */
	public boolean markDeleteItems(IClientContext hContext, CMObjectID cmObjID,
			CMWarning warningMask) throws CMAppException {
		return m_changeAI.checkItemForDelete(hContext, cmObjID, warningMask);
	}
	
    public boolean canUndelete(IClientContext context, CMObjectID object) throws CMAppException 
    {    
		if(!super.canUndelete(context, object))
			return false;
		// Undelete needs all three: the superclass allows it, the change is deleted, and the flag
		// on table 0 shows no affected items.
		return object.isDeleted() && !hasAffectedItems(context, object);
    }

	/**
	 * Save-as into a different class is refused whenever either side is class 11907. Example: 6000
	 * to 11907 fails with error 292, 11907 to 11907 passes, and 6000 to 1450 passes.
	 */
	protected void validateSaveAs(IClientContext hContext, CMObjectID objID, 
			RequestSaveAs request) throws CMAppException 
	{
		super.validateSaveAs(hContext, objID, request);
		
		int newClassID = request.getClassID();
        int classID = objID.getObjClass();
		// Save as is not allowed between SCO and other classes.
        if(newClassID != classID 
            && (newClassID == 11907 
            || classID == 11907)) {
            throw new CMAppException(
                    292,
                    PCMessagesI18N.APDM_CHANGE_SAVEAS_INVALID_CLASS );
            
        }
	}
	
    protected String validateAttValue(IClientContext context,
            CMObjectID id, int attID, String value, RequestRow request)
            throws CMAppException {
        // Attribute 1059 never reaches the superclass validation. Only a PID 97 edit on a class
        // 6000 change is checked here, against the source attribute as defined on the edited row's
        // object class; the value may come back with its case converted.
        if (attID == 1059) {

            if (request.getPID() == 97 && id.getObjClass() == 6000) {
                int tableID = request.getTableID();
                int rowID = request.getRowID();
                BaseRow row = BaseUtil.getTableRow(context, id, tableID, rowID);
                Asserts.asserts(row != null, "table row not found");
                CMAttInfo att = getAttInfo(context, id, attID);
                int sourceID = att.getSourceAttID();
                att = AgAdminData.getClassAttribute(row.getObjClass(), sourceID);
                value = convertStringCase(att, value);
                validateText(att, value);
                return value;
            }
            return value;
        }
        return super.validateAttValue(context, id, attID, value, request);
    }
    
	/**
	 * Marshals the table with a default request and returns null when it has no rows. Table 2 goes
	 * to the file-attribute lookup. Any other table reads the row whose ID equals the object's ID,
	 * and returns the localised permission-denied text when that cell is not readable.
	 */
	protected String getBannerAttributeValue(IClientContext hContext, CMObjectID objID,
			int sTableID, int lAttID, int attachID, int fileVersion, int page, CMObjectID changeID) throws CMAppException
	{	
	    RequestLoadTable request = new RequestLoadTable(sTableID, new CMWarning(), 0, 0, 0);
	    IBaseClientTable iTable = getTable(sTableID).marshalTable(hContext, objID, request);
	    
		if(iTable.getRowCtr() == 0)
		{
			return null;
		}
		
		if(sTableID == 2)
		{
			return getBannerFileAttributeValue(iTable, lAttID, attachID, fileVersion, page);
		}

        //for tables other than the attachments table
        IBaseRow row = iTable.getRow(objID.getObjectID()).getVORow();
	    int attIndex = iTable.findColumn(lAttID);
        
	    if (!row.getCellReadability(attIndex)){
	    	return PCMessagesI18N.APDM_PERM_DENIED.resolve(hContext.getLocale());
        }
	    
        VOCell result = row.getCellValue(attIndex);
        return (result==null? null: result.getDisplayString());
	}
	
	public void handleSubscriptionsAsPublisher(IClientContext hContext, CMObjectID publisher, SubscriptionEvent triggerEvent, int prevStatus) throws CMAppException
	{
		// The superclass handling always runs. The extra affected-object step applies only to
		// event type 0 on classes 6000, 1450 and 10516, and the event ID is read as the new status
		// ID.
		super.handleSubscriptionsAsPublisher(hContext, publisher, triggerEvent, prevStatus);
		if(triggerEvent.getEventType() != 0)
		{
			return;
		}
		int objClass = publisher.getObjClass();
		if(objClass != 6000 && objClass != 1450  && objClass != 10516 ) {
	        return;
	    }
		int statusType = getStatusType(hContext, publisher, triggerEvent.getEventID());
		int prevStatusType = getStatusType(hContext, publisher, prevStatus);
		// Fires on entering status type 3, or type 4 from anything but 3. Example: 2 to 4 fires, 3
		// to 4 does not, 2 to 3 fires.
		if (statusType == 3 || 
				(statusType == 4 && prevStatusType != 3)) 
		{
		    handleAffectedObjectsAsPublisher(hContext, publisher);
		}
	}
	/**
	 * Class 10516 reads the new and old lifecycle from attributes 10225 and 10260, defaulting to
	 * 10894. Other classes read 1057 and 4500, defaulting to 976. Event 1 carrying the new
	 * lifecycle is sent only when the two differ. Classes 6000 and 10516 also send event 13 for
	 * every affected object.
	 */
	protected void handleAffectedObjectsAsPublisher(IClientContext hContext, CMObjectID publisher) throws CMAppException 
	{
	           // Handle lifecycle phase change on possibly all affected items.
        BaseServiceAI table = getAI(publisher);
        int objClass = publisher.getObjClass();
		Iterator iter = table.loadCachedTable(hContext, publisher).getIterator();
		while(iter.hasNext())
		{
			BaseAIRow row = (BaseAIRow)iter.next();
			CMObjectID affectedObj = row.getRelatedCMObjID();
			int lifeCycle = -1;
            int oldLifeCycle = -1;
            if (objClass == 10516){
                VOCell lifeCycleCell = row.getCellValueByAtt(10225);
                lifeCycle = lifeCycleCell==null? 10894: lifeCycleCell.getID();

                VOCell oldLifeCycleCell = row.getCellValueByAtt(10260);
                oldLifeCycle = oldLifeCycleCell==null? 10894: oldLifeCycleCell.getID();
            } else {
            VOCell lifeCycleCell = row.getCellValueByAtt(1057);
			lifeCycle = lifeCycleCell==null? 976: lifeCycleCell.getID();

            VOCell oldLifeCycleCell = row.getCellValueByAtt(4500);
            oldLifeCycle = oldLifeCycleCell==null? 976: oldLifeCycleCell.getID();
            }
			BaseRevService revService = (BaseRevService)ServiceLookup.getService(affectedObj);
            if(oldLifeCycle != lifeCycle)
            {
			SubscriptionEvent triggerEvent = new SubscriptionEvent(1, lifeCycle);
			revService.handleSubscriptionsAsPublisher(hContext, affectedObj, triggerEvent);
			}
            if(objClass == 6000 || objClass == 10516 )
			{
				SubscriptionEvent triggerEvent = new SubscriptionEvent(13, -1);
				revService.handleSubscriptionsAsPublisher(hContext, affectedObj, triggerEvent);
			}
		}
	}
	
	/**
	 * Returns m_changeAI for every class, unlike getAI, which returns m_changeAP for class 10516.
	 */
	protected BaseServiceAI getAffectedItem()
	{
		return m_changeAI;
	}
	
    /**
     * The list comes from the list cache chosen by class (1450, 10516, or any other). Only entries
     * whose type is 0 are kept, in their original order.
     */
    public IDName[] getAllOwners(IClientContext hContext, CMObjectID objID) throws CMAppException
    {
        IDName[] iaCA = new IDName[0];
        switch(objID.getObjClass())
        {
        case 1450:
            iaCA = (IDName[])(((ListCache)ObjectAgent.getObjectCache(null, ListCache.m_LIST_CE_LIST.getKey()))).getList();
            break;
        case 10516:
            iaCA = (IDName[])(((ListCache)ObjectAgent.getObjectCache(null, ListCache.m_LIST_PA_LIST.getKey()))).getList();
            break;
        default:
            iaCA = (IDName[])(((ListCache)ObjectAgent.getObjectCache(null, ListCache.m_LIST_CA_LIST.getKey()))).getList();
            break;
        }
        
        //filter out those objects whose type is not 0 (inactive)
        ArrayList activeCAList = new ArrayList();
        for(int i=0; i<iaCA.length;i++){
            if(0 == iaCA[i].getType()) {
                activeCAList.add(iaCA[i]);
            }
        }
        IDName[] activeCA = (IDName[])activeCAList.toArray(
                new IDName[activeCAList.size()]);

        if(DEBUG){
            int size = activeCA.length;
            for (int i=0;i<size;i++) {       
                if(DEBUG)
                    LOG.debug("in getAllChangeAnalyst() IDName = "+activeCA[i].getID()+" ; "+activeCA[i].getValue());
            }
        }
        return activeCA;        

    }
    
    /**
     * Returns 8, 9 and 10 for the three relation getters, matching m_changeAffectedBy,
     * m_changeAffects and m_changeReference in getTable.
     */
    public int getRelatedObjectAffectByTableID(CMObjectID objID){
    	return 8;
    }
    
    public int getRelatedObjectAffectTableID(CMObjectID objID){
    	return 9;
    }
    
    public int getRelatedObjectRefTableID(CMObjectID objID) {
    	return 10;
    }
    
    public boolean statusChange(RequestChangeStatus request) throws CMAppException
    {
        // The status before the move, which afterStatusChangeForChange compares with the next one.
        int curStatusID = getCurStatusID(request.getCtx(), request.getObjectID());
        boolean success = super.statusChange(request);
        // The follow-up runs even when the move failed, but then it does nothing.
        afterStatusChangeForChange(request, success, curStatusID);
        return success;
    }

    public Map statusChange(List requestList) throws CMAppException
    {
        // Current statuses are captured for every request before the batch runs. A list holding
        // the same object twice keeps only the later capture, because the map is keyed by object
        // ID.
        Map curStatusIDs = new HashMap();
        for(int i=0; i<requestList.size(); i++)
        {
            RequestChangeStatus request = (RequestChangeStatus)requestList.get(i);
            curStatusIDs.put(request.getObjectID(), new Integer(getCurStatusID(request.getCtx(), request.getObjectID())));
        }
        Map map = super.statusChange(requestList);
        for(int i=0; i<requestList.size(); i++)
        {
            RequestChangeStatus request = (RequestChangeStatus)requestList.get(i);
            CMObjectID cmObjID = request.getObjectID();

            // Requests with no entry in the result map are skipped; a false entry still reaches
            // the follow-up, which then does nothing.
            Boolean csResult = (Boolean)map.get(cmObjID);
            if(csResult != null)
            {
                afterStatusChangeForChange(request, csResult, ((Integer)curStatusIDs.get(cmObjID)).intValue());
            }
        }
        return map;
    }

    private void afterStatusChangeForChange(RequestChangeStatus request, boolean success, int curStatusID) throws CMAppException
    {
        IClientContext hContext = request.getCtx();
        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();

        CMObjectID cmObjID = request.getObjectID();
        int nextStatusID = request.getNextStatID();

        if(success)
        {
        	ADChangeStatus curState = (ADChangeStatus) ADictionary.getInstance().getNodeByID(curStatusID);
        	ADChangeStatus nextState = (ADChangeStatus) ADictionary.getInstance().getNodeByID(nextStatusID);

            // A missing status node leaves its type at -1, which matches none of the cases below.
            int nCurStateType = -1;
            int nNextStateType = -1;
            
            if(curState != null)
                nCurStateType = curState.getStateType();    		
            if(nextState != null)
                nNextStateType = nextState.getStateType();

            HashSet psrIDs = null;
            // Entering type 3 sets PSR items to this change. Entering type 5, or a class 6000 move
            // out of type 3 to a type other than 3 or 4, clears them. Example: class 6000 going 3
            // to 2 clears; 3 to 4 does neither.
            if(nNextStateType == 3)
            {
                psrIDs = updatePsrAIAttr(cmObjID, true, tInfo);
            }
            else if(nNextStateType == 5 ||
            (nCurStateType == 3 && nNextStateType != 3 && nNextStateType != 4 && cmObjID.getObjClass() == 6000))
            {
                psrIDs = updatePsrAIAttr(cmObjID, false, tInfo);
            }
            if(psrIDs != null)
            {
                PSRService psrService = ServiceLookup.getPSRService();
    			for(Iterator iter = psrIDs.iterator(); iter.hasNext(); )
                {
                    CMObjectID psrObjID = (CMObjectID)iter.next();
    				psrService.invalidateBatch(hContext, psrObjID, tInfo);
                }
            }
        }

    }

    /**
     * The first query collects objects of types 4878 and 4895 linked directly to the change, plus
     * those linked through a 4878, 4895, 4928 or 4428 object linked to the change. The second
     * query adds 4878 and 4895 objects linked from that set. Every collected object is registered
     * for refresh, then psr_item rows for items revised by this change are updated.
     */
    private HashSet updatePsrAIAttr(CMObjectID cmObjID, boolean releasing, TransactionInfo tInfo) throws CMAppException
    {
        boolean isECO = cmObjID.getObjClass()==6000;
        Connection conn = null;
        PreparedStatement ps = null;
        HashSet psrIDSet = new HashSet();
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            StringBuffer sqlCmd = new StringBuffer();
            sqlCmd.append("select eff_objid, eff_objtype from relationship ");
            sqlCmd.append("where eff_objtype in (?, ?) ");
            sqlCmd.append("and ctr_objid = ? ");
            sqlCmd.append("union ");
            sqlCmd.append("select eff_objid, eff_objtype from relationship ");
            sqlCmd.append("where eff_objtype in (?, ?) ");
            sqlCmd.append("and ctr_objid in (select eff_objid from relationship ");
            sqlCmd.append("where eff_objtype in (?, ?, ?, ?) ");
            sqlCmd.append("and ctr_objid = ?) ");
            ps = conn.prepareStatement(sqlCmd.toString());
            int count = 1;
            int changeId = cmObjID.getObjectID();
            ps.setInt(count++, 4878);
            ps.setInt(count++, 4895);
            ps.setInt(count++, changeId);
            ps.setInt(count++, 4878);
            ps.setInt(count++, 4895);
            ps.setInt(count++, 4878);
            ps.setInt(count++, 4895);
            ps.setInt(count++, 4928);
            ps.setInt(count++, 4428);
            ps.setInt(count++, changeId);
            ResultSet rset = ps.executeQuery();
            while(rset.next())
            {
                psrIDSet.add(new CMObjectID(rset.getInt(2), rset.getInt(1)));
            }
            rset.close();
            rset = null;
            ps.close();
            ps = null;
            
            int arrayLen = psrIDSet.size();
            // With nothing found there is no second query and no update, and an empty set is
            // returned.
            if(arrayLen > 0)
            {
                sqlCmd = new StringBuffer();
                count = 1;
                HashSet clonePSRIDSet = (HashSet)psrIDSet.clone();
                sqlCmd.append("select eff_objid, eff_objtype from relationship ");
                sqlCmd.append("where ");
                sqlCmd.append("eff_objtype in (?, ?) ");
                sqlCmd.append("and ctr_objid in (? ");
                // One placeholder per collected ID: three IDs give "in (? , ?, ?)". Binding walks
                // the same set in iteration order, so the placeholder count always matches.
                for(int ii=1; ii<arrayLen; ii++) {
                    sqlCmd.append(", ?");
                }
                sqlCmd.append(" ) ");
                ps = conn.prepareStatement(sqlCmd.toString());
                ps.setInt(count++, 4878);
                ps.setInt(count++, 4895);
                Iterator iter = clonePSRIDSet.iterator();
                ps.setInt(count++, ((CMObjectID)iter.next()).getObjectID());
                while(iter.hasNext()) {
                    ps.setInt(count++, ((CMObjectID)iter.next()).getObjectID());
                }
                rset = ps.executeQuery();
                while(rset.next())
                {
                    psrIDSet.add(new CMObjectID(rset.getInt(2), rset.getInt(1)));
                }
                rset.close();
                rset = null;
                ps.close();
                ps = null;
    
                sqlCmd = new StringBuffer();
                iter = psrIDSet.iterator();
                while(iter.hasNext()) {
                    tInfo.addRefreshLockedObjectInServer((CMObjectID)iter.next());
                }
                
                iter = psrIDSet.iterator();
                count = 1;
                // Class 6000 writes both rev_fixed and change_id; other classes write only
                // change_id. When unreleasing, only rows whose rev_fixed equals this change are
                // touched.
                if(isECO)
                    sqlCmd.append("update psr_item set rev_fixed = ?, change_id = ? ");
                else
                    sqlCmd.append("update psr_item set change_id = ? ");
                sqlCmd.append("where item_id in (select item from rev where change = ?) ");
                if(!releasing)
                    sqlCmd.append("and rev_fixed = ? ");
                sqlCmd.append("and psr_id in (? ");
                arrayLen = psrIDSet.size();
                for(int ii=1; ii<arrayLen; ii++) {
                    sqlCmd.append(", ?");
                }
                sqlCmd.append(" ) ");
                ps = conn.prepareStatement(sqlCmd.toString());
                // Binding order is the new values, then the change for the rev subquery, then the
                // rev_fixed filter when unreleasing, then the PSR IDs. Example: class 6000
                // releasing change 42 with PSRs {7,9} binds 42, 42, 42, 7, 9; unreleasing binds
                // NULL, NULL, 42, 42, 7, 9.
                if(isECO && releasing) {
                    ps.setInt(count++, changeId);
                    ps.setInt(count++, changeId);
                } else if(isECO && !releasing) {
                    ps.setNull(count++, Types.INTEGER);
                    ps.setNull(count++, Types.INTEGER);              
                } else if(!isECO && releasing) {
                    ps.setInt(count++, changeId);
                } else if(!isECO && !releasing) {
                    ps.setNull(count++, Types.INTEGER);              
                }
                ps.setInt(count++, changeId);
                if(!releasing)
                    ps.setInt(count++, changeId);
                ps.setInt(count++, ((CMObjectID)iter.next()).getObjectID());
                while(iter.hasNext()) {
                    ps.setInt(count++, ((CMObjectID)iter.next()).getObjectID());
                }       
                ps.executeUpdate();
            }
        }
        catch(SQLException e)
        {
                throw new CMAppException(e);
        }
        finally
        {
            SQLHelper.close(conn, ps, null);
        }
        return psrIDSet;
    }
    
	/**
	 * Runs the superclass check, then returns true whatever that check returned; only exceptions
	 * from it stop the caller.
	 */
	public boolean additionalReleaseCheck(IClientContext hContext, CMObjectID cmObjID, 
            CMWarning warningMask, ADChangeStatus curStateNode, ADChangeStatus nextStateNode, ArrayList redlineChangesInfo)
            throws CMAppException
    {
        super.additionalReleaseCheck(hContext, cmObjID, warningMask, curStateNode, nextStateNode, redlineChangesInfo);
		return true;
	}
	
    /**
     * Returns the first row whose class and object ID both match. Any exception, including an
     * unknown table ID from getTable, gives null, and the stack trace is printed only when DEBUG
     * is on.
     */
    public IBaseRow getRowByObjectID(IClientContext context, CMObjectID changeID,
            int tableID, CMObjectID rowObjectID) {
        try {
            BaseServiceTable sTable = getTable(tableID);
            IBaseServerTable cTable = sTable.loadCachedTable(context, changeID);
            int classID = rowObjectID.getObjClass();
            int objectID = rowObjectID.getObjectID();

            if (cTable != null) {
                Iterator rows = cTable.getIterator();
                while (rows.hasNext()) {
                    IBaseRow row = (IBaseRow) rows.next();
                    if (row.getObjClass() == classID
                            && row.getObjID() == objectID)
                        return row;
                }
            }
        } catch (Exception e) {
            if (DEBUG)
                e.printStackTrace();
        }
        return null;
    }

	
	/**
	 * Does nothing unless the site table is licensed and the class is 6000, 1450 or 11907. Every
	 * row with a non-zero site updates that site's first-release change. When unreleasing classes
	 * 6000 or 1450, the item's sites not on this change are collected and each gets a new affected
	 * row after the loop.
	 */
	public void handleReleaseUnreleaseAISites(IClientContext hContext,
			CMObjectID changeID, boolean bRelease) throws CMAppException {
		ItemService itemSvc = ServiceLookup.getItemService();
		if (!itemSvc.getSiteTable().isLicensed())
			return;
		int changeClass = changeID.getObjClass();
		if (changeClass != 6000 && changeClass != 1450
				&& changeClass != 11907)
			return;

		int preItemId = 0;
		int itemId = 0;
		Iterator iter = m_changeAI.loadCachedTable(hContext, changeID)
				.getIterator();
		HashMap itemSiteMap = new HashMap();
		while (iter.hasNext()) {
			ChangeAIRow aiRow = (ChangeAIRow) iter.next();
			int site = aiRow.getSiteID();
			CMObjectID itemID = aiRow.getRelatedCMObjID();
			if (site != 0) {
				itemSvc.updateSiteFirstReleaseChange(hContext, itemID,
						changeID, site, bRelease);
			}
			itemId = itemID.getObjectID();
			// Only the previous row's item ID is remembered, so an item is handled once only when
			// its rows are adjacent; rows for the same item further apart repeat the site lookup.
			if (itemId == preItemId)
				continue;
			preItemId = itemId;
			if (!bRelease && (changeClass == 6000 || changeClass == 1450)) {
				int[] sitesNotInChange = m_changeAI
						.getItemSitesNotInChange(hContext, changeID, itemID);
				if (sitesNotInChange == null || sitesNotInChange.length == 0)
					continue;
				itemSiteMap.put(itemID, sitesNotInChange);
			}
		}
		ChangeCache cache = (ChangeCache) ObjectAgent.getObjectCache(hContext,
				changeID.getKey());
		// The change's table 0 is invalidated before the new site rows are appended.
		cache.invalidateTableByID(0);

		// add new row to associate item with site
		Iterator itemIter = itemSiteMap.keySet().iterator();
		while (itemIter.hasNext()) {
			CMObjectID itemIDKey = (CMObjectID) itemIter.next();
			int[] itemSites = (int[]) itemSiteMap.get(itemIDKey);
			for (int i = 0; i < itemSites.length; i++) {
				addSiteForChangeAI(hContext, changeID, itemIDKey,
						new CMObjectID(11760, itemSites[i]));
			}
		}
	}
	/**
	 * Appends a new row (row ID 0) to table 1, holding only the item's number in attribute 1054
	 * and bound to the given change and site. All warnings are pre-set and the modify-privilege
	 * check is skipped, so the append is not stopped by either.
	 */
	public void addSiteForChangeAI(IClientContext hContext, CMObjectID changeID,
			CMObjectID itemID, CMObjectID siteID) throws CMAppException {
		int[] attrIDs = new int[1];
		String[] attValues = new String[1];
		attrIDs[0] = 1054;
		attValues[0] = ServiceLookup.getItemService().getNumber(hContext, itemID);
		CMWarning warning = new CMWarning();
		warning.setAll();
		RequestRow request = new RequestRow(1,
				warning, 0, attrIDs, attValues, changeID, siteID);
		request.setSkipModifyPrivCheck(true);
		appendUpdateRow(hContext, changeID, request);
	}

	/**
	 * Silently returns when the item has no affected row on that site; otherwise deletes it with
	 * all warnings set and the modify-privilege check skipped.
	 */
	public void deleteSiteForChangeAI(IClientContext hContext, CMObjectID changeID,
			CMObjectID itemID, CMObjectID siteID) throws CMAppException {
		BaseRow aiRow = m_changeAI.getItemRow(hContext, changeID, itemID,
				siteID.getObjectID());
		if (aiRow == null)
			return;
		int rowID = aiRow.getID();
		CMWarning warning = new CMWarning();
		warning.setAll();
		RequestRow request = new RequestRow(1,
				warning, rowID, changeID, siteID);
		request.setSkipModifyPrivCheck(true);
		deleteRow(hContext, changeID, request);
	}

	/*
	 * This method determines whether current user can perform the action on
	 * the given Intended Next Status
	 */
	public boolean canIDoThis(IClientContext hContext, CMObjectID changeID,
			CMObjectID nullID, int action, int nextStatusID, boolean changeStatusAction)
			throws CMAppException {

		if(action == PRIVILEGE_CHANGE_STATUS)
		{

			int curStateID = getCurStatusID(hContext, changeID);
			int curStateType = getStatusType(
					hContext, changeID, curStateID );

			// In status type 5 a status change is allowed only while flag 3 on the first row of
			// table 0 is clear, and the superclass is not consulted for that case.
			if(curStateType == 5)
			{
				BaseServiceTable cpTable = getTable(0);
				CMObjectFlags flags = cpTable.loadCachedTable(hContext,changeID).getFirstRow().getFlags();

				return (!flags.get(3));
			}
		}

		return super.canIDoThis(hContext, changeID,nullID,action, nextStatusID, changeStatusAction);
	}
    
    /**
     * Only class 11907 is checked; other classes always count as on the latest revision. A blank
     * revision on the change throws error 550 with the change number; otherwise the match is
     * exact.
     */
    public boolean isAIOnLatestRev(IClientContext hContext, CMObjectID changeID, CMObjectID itemID) throws CMAppException {
        if(changeID.getObjClass()!= 11907) {
            return true;
        }
        String latestRevNumber = ServiceLookup.getItemService().getLatestRevNumber(hContext, itemID, false);
        String revNumber = m_changeAI.getItemRevForSCO(hContext, changeID, itemID);
        if (revNumber==null || revNumber.length()==0) {
            throw new CMAppException(550, PCMessagesI18N.APDM_BAD_DATA, getNumber(hContext, changeID));
        }
        if (!revNumber.equals(latestRevNumber)) {
            return false;
        }
        return true;
    }
	public int getRevAttID() 
	{ 
		return -1;
	}	
	

	public int getStatusLCPAttID()
	{
		return 1030;
	}
	
	public int getCreateDateAttr()
	{
		return 1061;
	}
	
	/**
	 * Only table 1 can report empty from the flag, when bit 3 on table 0's first row is clear;
	 * table 0 and every other table return false.
	 */
	public boolean isEmptyIndicatedByFlag(IClientContext hContext, CMObjectID objID, int tableID) throws CMAppException
	{
		boolean result = false;
		if(tableID == 0)
		{
			return result;
		}
		BaseServiceTable cpTable = getTable(0);

		CMObjectFlags flags = cpTable.loadCachedTable( hContext, 
		        objID).getFirstRow().getFlags();
		if(tableID == 1 && !flags.get(3))
		{
			result = true;
		}
		return result;
	}
	
	protected IBaseRow doUpdateRow(IClientContext hContext, CMObjectID objID,
			RequestRow request, BaseRow workRow) throws CMAppException
	{
		// Updates to table 1 first check that the user can see the item named in attribute 1054,
		// and only then go to the superclass.
		if (request.getTableID() == 1) {
			checkCanSeeItemByUser(hContext, request, 1054);}
		return super.doUpdateRow(hContext, objID, request, workRow);
	}

	public boolean canModifyOnAI(IClientContext context, CMObject object, CMObjectRow row, int attId) throws CMAppException
	{
		CMAttInfo attInfo = AgAdminData.getClassAttribute(context, object.getSubClass(), attId);
		// The conditions are checked in order and stop at the first false: modifiable attribute on
		// the subclass, privilege 9 on the row, then checkModify's release and status rules.
		return attInfo.isModifyable() && context.hasPrivilege(9, row, attId) && checkModify(context, object, attId);
	}
	
	protected int[] getExportVOAttrIds()
	{
        return new int[] {1047, 1052, 1030};
	}
	/**
	 * The fragment lists number, description, flags, two NULL columns and status, and ends in FROM
	 * CHANGE, the table that getBaseTableDBName names.
	 */
	protected String getExportObjectCustSQL() throws CMAppException
	{
		return "CHANGE_NUMBER, DESCRIPTION, FLAGS, NULL, NULL, STATUS FROM CHANGE";
	}

    /**
     * The object key and change key are not used: the request gets a null change ID, a site ID
     * built from siteKey, and the caller's user ID as creator.
     */
    protected RequestRow getRequestRow(IClientContext ctx, CMObjectKey key, int tableID, CMWarning warning,
            int rowID, int[] attrIDs, String[] values, CMObjectKey changeKey, CMObjectKey siteKey) throws CMAppException
    {
        RequestRow request = new RequestRow(tableID, warning, rowID, attrIDs, values, null, 
                CMObjectID.createCMObjectID(siteKey));
        request.setCreateUser(ctx.getUserID());
        return request;
    }
    
	public void validateRows(IClientContext hContext, CMObjectID id,
			int tableId, int pid, int[] rowIDs) throws CMAppException, BatchException
	{
		// Only table 1 has row validation; every other table returns without checking.
		if(tableId != 1)
		{
			return;
		}
		((ChangeServiceAI)getTable(tableId)).validateRows(hContext, id, pid, rowIDs);
	}

    protected boolean needCheckAllowReleasedNonImplementedItemRevOnAI(
            IClientContext hContext, CMObjectID id, int curStateType,
            int nextStateType, boolean bAuditRelease) {
        int iClassId = id.getObjClass();
        // Only classes 8000 and 11000 need the check: on a release audit, on entering type 3, or
        // on entering type 4 from anything but 3. Example: 2 to 4 is true, 3 to 4 is false.
        return (iClassId == 8000 || iClassId == 11000 )
                && (bAuditRelease
                || nextStateType == 3 
                || (curStateType != 3 && nextStateType == 4));
    }
    
    protected void checkAllowReleasedNonImplementedItemRevOnAI(IClientContext hContext, 
            CMObjectID id, VOSvrAudit voa) throws CMAppException {
        m_changeAI.checkAllowReleasedNonImplementedItemRevOnAI(hContext, id, voa);
    }
    
	public IBaseClientTable marshalSortTableByRowIDs(IClientContext hContext, CMObjectID objID,
			RequestLoadTable request, int[] rowIDs, int sortingAttrID, int sortingFlag)
			throws CMAppException 
	{
		IBaseServerTable table = (IBaseServerTable)marshalTable(hContext, objID, request);		
		
		// First sort all rows by given sortAtt and sortOrder
        if (sortingFlag!=0)
        {	
        	CMAttInfo attribute = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(objID), sortingAttrID);
        	int sortDatatype = attribute.getDataType();
        	APDMQuickSort sort;
        	sort = new APDMQuickSort(new APDMQuickSortTable(table, getSubclassOrClass(objID), new int[]{sortingAttrID}),
        			  request.getRange(),sortingFlag==1);
        }
		
        // The result is built from table.copyCat(), with rows appended in the order given by
        // rowIDs; IDs not found in the marshalled table are skipped.
        IBaseServerTable newTable = table.copyCat();
        if(!(table.isClientHashMap()))
            newTable.resetHashMap();
        
        int rowIDLength = rowIDs.length;        
        int tableId = request.getTableID();
        int loadOption = request.getOptions();
        for(int i = 0; i<rowIDLength; i++)
        {
        	IBaseRow row = table.getRow(rowIDs[i]);
        	if(row != null)
        	{   	        	
        		// For table 1 loaded with option 1, every row sharing the picked row's object ID
        		// is pulled in too, skipping rows already present. Example: rowIDs [4], where rows
        		// 4 and 9 hold the same item, yields rows 4 and 9.
        		if (tableId == 1 && loadOption == 1)
        		{
	        		int rowObjId = row.getObjID();
	        		IBaseRow[] rows = table.getRowsByObjID(rowObjId);
	           		if (rows != null && rows.length != 0)
	        		{
	            		for (int j=0;j<rows.length;j++)
	            		{
	    	        		IBaseRow existingRow = newTable.getRow(rows[j].getID());
	    	        		if (existingRow == null)
	    	        		{	    	        			
	    	        			newTable.appendRow(rows[j].getVORow());
	    	        		}
	            		}
	        		}
	           		else
	           		{
	        			newTable.appendRow(row.getVORow());
	           		}
        		}
        		else
        		{
        			newTable.appendRow(row.getVORow());
        		}
        	}
        }
		return (IBaseClientTable)newTable;
	}

	public PreviewVO getPreviewPaneData(IClientContext hContext,
			CMObjectID cmObjectID, int rowId) throws CMAppException {
		ArrayList clientTables = new ArrayList(5);
		int objClass = cmObjectID.getObjClass();

		//Get All the Previews
		PreviewVO pVO = new PreviewVO();
		int i=0;
		
		//Get the Cover Page Table (0)
		RequestLoadTable requestLoadTable = new RequestLoadTable(0,new CMWarning(),0, 0, 0 );
		// The cover page keeps only the five change attributes from getChangeAttributes, whatever
		// the marshalled table holds.
		IBaseClientTable changeCoPageTable = marshalTable(hContext, cmObjectID, requestLoadTable);
		IntArray attList = this.getChangeAttributes();
		IBaseClientTable changeCoverPageTable = 
			this.filterIBaseClientTable(hContext, cmObjectID, changeCoPageTable,attList);
		
		//Get the TabNode and the Table Accordingly
		IBaseClientTable changeAffItemsTable = null; //Can be AI or AI_Pending Price Table.
		ADTabNode affectedTabNode = null;
		// The affected-item tab ID depends on the class, and the table is marshalled only when
		// that tab exists and is visible. Class 10516 reads table 7 with price attributes and the
		// others read table 1. The filtered table is titled with the tab's name.
		if (cmObjectID.getObjClass() == 10516 ){
			//Pending price tab
			affectedTabNode = this.getTabNodeBySubclassAndTabID(cmObjectID.getSubClass(), 
				10533);
			
			//If the Tab is visible.
			if (affectedTabNode!=null && affectedTabNode.isVisible()){
				//Get the Affected Items Table
				requestLoadTable = new RequestLoadTable(7,new CMWarning(),0, 0, 0 );
				IBaseClientTable changeRelTable = marshalTable(hContext, cmObjectID, requestLoadTable);

				//Now filter the necessary columns.
				attList = this.getAffectedPriceAttributes();
				changeAffItemsTable = 
					this.filterIBaseClientTable(hContext, cmObjectID, changeRelTable,attList);
				
				//Set it's title name.
				if (changeAffItemsTable!=null){
					changeAffItemsTable.getColumnInfo().
						setTableName(affectedTabNode.getName());
				}
			}
		}else{
			//Affected Items Tabs For Other Change Objects.
			if (cmObjectID.getObjClass() == 6000 ){
				affectedTabNode = this.getTabNodeBySubclassAndTabID(
						cmObjectID.getSubClass(), 6125);
			}else if(cmObjectID.getObjClass() == 7000){
				affectedTabNode = this.getTabNodeBySubclassAndTabID(
						cmObjectID.getSubClass(), 7125);
			}else if(cmObjectID.getObjClass() == 8000){
				affectedTabNode = this.getTabNodeBySubclassAndTabID(
						cmObjectID.getSubClass(), 8125);
			}else if(cmObjectID.getObjClass() == 11000){
				affectedTabNode = this.getTabNodeBySubclassAndTabID(
						cmObjectID.getSubClass(), 11125);
			}else if(cmObjectID.getObjClass() == 1450){
                affectedTabNode = this.getTabNodeBySubclassAndTabID(
                        cmObjectID.getSubClass(), 1502);
			}else if(cmObjectID.getObjClass() == 11907){
                affectedTabNode = this.getTabNodeBySubclassAndTabID(
                        cmObjectID.getSubClass(), 11929);
			}

			//If the Tab is visible.
			if (affectedTabNode!=null && affectedTabNode.isVisible()){
				//Get the Affected Items Table
				requestLoadTable = new RequestLoadTable(1,new CMWarning(),0, 0, 0 );
				IBaseClientTable changeRelTable = marshalTable(hContext, cmObjectID, requestLoadTable);
				
				//Now filter the necessary columns.
				attList = this.getChangeAffectedItemsAttributes();
				changeAffItemsTable = 
					this.filterIBaseClientTable(hContext, cmObjectID, changeRelTable,attList);
				
				//Set it's title name.
				if (changeAffItemsTable!=null){
					changeAffItemsTable.getColumnInfo().
						setTableName(affectedTabNode.getName());
				}
			}
		}
		
		//Add the Tables to the List.
		if (changeCoverPageTable!=null)
			clientTables.add(i++, changeCoverPageTable);
		if (changeAffItemsTable!=null)
			clientTables.add(i++, changeAffItemsTable);
		
		//Set the Tables to PreviewVO
		pVO.setIBaseClientList(clientTables);

		//Now get the RelationShip Rule for the Change Object.
		RelationshipsRule relationshipsRule = new RelationshipsRule();
		// Error 407 while reading the rule marks the rule as unreadable; any other CMAppException
		// is returned as a rule carrying the message. The relationship rule stays at its default
		// unless both current and effective objects are present.
		try{
			VOCellRule ruleInfo = getRuleInfo(hContext, cmObjectID, rowId);
			pVO.setVOCellRule(ruleInfo);
			if( ruleInfo != null )
			{
				if( ruleInfo.getCurObj() != null && ruleInfo.getEffObj() != null )
				{
					relationshipsRule = getRelationshipsRule(hContext, ruleInfo.getCurObj().getKey(), ruleInfo.getEffObj().getKey());
				}
			}
			pVO.setRelationshipRule(relationshipsRule);
		} catch (CMAppException ee)
		{
			if (ee.getErrorID()==407){
				pVO.setReadRule(false);
			}else{
				pVO.setVOCellRule(new VOCellRule(ee.getMessage()));
			}
		}
		return pVO;
	}
	
	
	/**
	 * Log value changes
	 * @param hContext				Context
	 * @param id					ChangeCO Object ID
	 * @param attID					Attribute ID
	 * @param beforeValue			Original string value
	 * @param afterValue			New field value
	 * @param logAlways				Log the field change even if there is no status, original pending etc.
	 * @return						History Row ID
	 * @throws CMAppException
	 */
	public int logFieldChange(IClientContext hContext, CMObjectID id, int attID, String beforeValue, String afterValue, boolean logAlways, TransactionInfo tInfo) throws CMAppException
	{	
		// Null values count as empty strings, so a change from null to "" is not logged and
		// returns 0.
		beforeValue = beforeValue==null?"":beforeValue;
		afterValue = afterValue==null?"":afterValue;
		if(afterValue.equals(beforeValue))
			return 0;

	    int curStatusId = getCurStatusID(hContext, id);
	    boolean originalPending = ChangeHistoryDAO.getInstance().ifOriginalPending(id.getObjectID());
		// Without logAlways nothing is logged while the change is at status 0 or its original is
		// pending.
		if(!logAlways && (originalPending || curStatusId == 0))
		{
			return 0;
		}
		
		// The attribute is looked up on the class first, then on the subclass; if neither has it,
		// nothing is logged and 0 is returned.
		CMAttInfo att = AgAdminData.getClassAttribute(hContext, id.getObjClass(), attID);
		if(att == null)
		{
			att = AgAdminData.getClassAttribute(hContext, id.getSubClass(), attID);
		}
		
		if(att == null)
		{
			return 0;
		}

		StringBuffer details = new StringBuffer();
		m_changeHistory.appendDetails(hContext, details, id.getSubClass(), attID, beforeValue, afterValue);
		return m_changeHistory.appendHistory(hContext, id, 0, 0, false, details.toString(), null, null, -1, null, false, false, 
	    		false, null, curStatusId, 0, tInfo, null, logAlways);
	}

	/**
	 * Every table 1 request is checked for item visibility. All failures are collected into one
	 * BatchException, each tagged with its request index and the matching entry of rows, which
	 * must be parallel to requests. The superclass runs only when none failed.
	 */
	protected void preprocessUpdate(IClientContext context, CMObjectID objectID, RequestRow[] requests, BaseRow[] rows) throws CMAppException, BatchException
	{
		BatchException be = null;
		for(int i = 0; i < requests.length; i++) 
		{
			// check that the user can see the affected item
			if (requests[i].getTableID() == 1) {
				try {
					checkCanSeeItemByUser(context, requests[i], 1054);
				} catch (CMAppException e) {
					ErrorInfo errorInfo = new ErrorInfo(new Integer(i));
					errorInfo.setRowID(rows[i].getID());
					e.setInfo(errorInfo);
					if (be == null) 
					{
						be = new BatchException();
					}
					be.add(e);
				}
			}
		}
		if (be != null)
		{
			if (be.iterator().hasNext()) 
			{
				throw be;
			}
		}
		
		super.preprocessUpdate(context, objectID, requests, rows);
	}
	
	
	private IntArray getChangeAffectedItemsAttributes()
	{
		IntArray attArray = new IntArray();
		attArray.add(1054);
		attArray.add(1059);
		attArray.add(1056);
		attArray.add(1057);
        // The site column 12208 is added only when sites are licensed.
        if(LicenseKeyServer.getInstance().areSitesLicensed()) {
        	attArray.add(12208);
        }
		return attArray;
	}

    protected boolean isValidRow(IBaseClientTable table, VORow row) {
        // Without a site licence only main-site rows (site ID 0 or below) are shown; with one,
        // every row is valid.
        if(!LicenseKeyServer.getInstance().areSitesLicensed()) {
        	//not licensed, only show main site
        	if(row.getSiteID() > 0) {
        		return false;
        	}
        	return true;
        }
        return true;
    }
	
	private IntArray getChangeAttributes()
	{
		IntArray attArray = new IntArray();
		attArray.add(1047);
		attArray.add(1052);
		attArray.add(1030);
		attArray.add(1069);
		attArray.add(1053);
		return attArray;
	}

	private IntArray getAffectedPriceAttributes()
	{
		IntArray attArray = new IntArray();
		attArray.add(10308);
		attArray.add(10307);
		attArray.add(10179);
		attArray.add(10225);
		return attArray;
	}

    /**
     * Enforced only when preference 812 on node 5003 is 2, and only for classes 6000, 1450 and
     * 11907. When CMDataSourceManager.isUsingOracle() is false the audit fails with a fixed
     * message. Otherwise each cycle adds an error and the audit fails. The return value is 0 in
     * every case.
     */
    public int bomRecursionCheck(IClientContext hContext, CMObjectID objID, VOSvrAudit voa) throws CMAppException {

        ADictionary dictionary = ADictionary.getInstance();
        ADNode prefNode = dictionary.getNodeByID(5003);
        int choice = prefNode.getPropIntValue(812);
        if (choice == 2) {
            int chgClass = objID.getObjClass();
            if (chgClass == 6000 || chgClass == 1450 || chgClass == 11907) {
                if(!CMDataSourceManager.isUsingOracle()){
                    StringBuffer strMsg = new StringBuffer();
                    strMsg.append(hContext.getMessageText("IDS_AUDIT_ERROR"));             
                    strMsg.append(" Bom recursion check can only be enforced on Oracle database." +
                    		" Please set 'Bom multi level recursion' smartrule to 'Allow' to " +
                    		"skip the checking.");
                    voa.addAuditResult(strMsg.toString());
                    voa.setResult(0);
                    return 0;
                }
                ItemBOMExpansion bomExp = new ItemBOMExpansion(null,null,null,0);
                ArrayList al = bomExp.getAllBomCycleRows(hContext, objID);
                if (al.size() > 0) {
                    int len = al.size();
                    int idx = 0;
                    for (; idx < len; ) {
                        // Process each bom that is recursive 
                        ArrayList elemList = (ArrayList)al.get(idx++); 
                        int elemLen = elemList.size();
                        int elemIdx = 0;
                        StringBuffer strMsg = new StringBuffer();             
                        strMsg.append(hContext.getMessageText("IDS_AUDIT_ERROR"));             
                        strMsg.append(elemList.get(elemIdx++)).
                            append(" has recursive ").
                            append(hContext.getMessageText("IDS_BOM")).
                            append(": ");
                        strMsg.append(elemList.get(elemIdx++));
                        for (; elemIdx < elemLen; ) {
                            strMsg.append(" --> ");
                            strMsg.append(elemList.get(elemIdx++));
                        }
                        voa.addAuditResult(strMsg.toString());
                    }
                    voa.setResult(0);
                }
            }
        }
        return 0;
    }
	
	/**
	 * This method returns the table ID for Relationships Table
	 * @return int Relationships Table ID
	 */
	public int getRelationshipsTableID() {
		// Matches m_changeRelationships, which getTable returns for ID 11.
		return 11;
	}
	
}
