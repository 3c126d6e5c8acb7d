/*
 * Gathers what an audit found into one serializable object: error texts, plain warning texts and
 * warnings carrying exception IDs each go to their own list, alongside audited attribute IDs,
 * missing required fields and the IDs of rows the user cannot discover. Flags for the
 * discovery-privilege check and for disallowing override, plus a result code, are plain fields.
 */
package com.jalvono.common.client.value;

import com.jalvono.util.IntArray;

import java.util.ArrayList;
import java.util.List;

/** The result of an audit: errors, warnings, missing required fields and the rows the user cannot discover. */
public class VOSvrAudit implements java.io.Serializable
{
	private boolean m_checkDiscPriv;
	/**
	 * Starts null, unlike the other lists: setNoDiscItemList must run before addNoDiscItem, or the
	 * add fails with a NullPointerException.
	 */
	private IntArray m_noDiscItems;
	private List m_auditResults = new ArrayList();
	private List m_warnResults = new ArrayList();
	private List m_warnResultsWithID = new ArrayList();
	private IntArray m_auditAttIDs = new IntArray();
	private List m_auditReqMissing = new ArrayList();
	private List m_slReqMissing = new ArrayList();
	private boolean m_noOverrideAllow;
	private int m_result;

	public boolean isCheckDiscPriv()
	{
		return m_checkDiscPriv;
	}

	public void setCheckDiscPriv(boolean checked)
	{
		m_checkDiscPriv = checked;
	}

	public IntArray getNoDiscItemList()
	{
		return m_noDiscItems;
	}

	public void setNoDiscItemList(IntArray rowIDs)
	{
		m_noDiscItems = rowIDs;
	}

	public void addNoDiscItem(int rowID)
	{
		m_noDiscItems.add(rowID);
	}

	public void addAuditResult(String text)
	{
		m_auditResults.add(text);
	}

	public void addWarnResult(String text)
	{
		m_warnResults.add(text);
	}

	public void addWarinResultListWithExceptionID(VOWarningResult warning)
	{
		m_warnResultsWithID.add(warning);
	}

	/**
	 * The getters hand out the live lists, so anything a caller adds shows up in this result.
	 */
	public List getAuditResultList()
	{
		return m_auditResults;
	}

	public List getWarnResultList()
	{
		return m_warnResults;
	}

	public List getWarnResultListWithExceptionID()
	{
		return m_warnResultsWithID;
	}

	public void addAuditAttID(int attID)
	{
		m_auditAttIDs.add(attID);
	}

	public void addAuditReqMissing(String text)
	{
		m_auditReqMissing.add(text);
	}

	public void addSlReqMissing(String text)
	{
		m_slReqMissing.add(text);
	}

	public boolean isNoOverrideAllow()
	{
		return m_noOverrideAllow;
	}

	public void setNoOverrideAllow(boolean noOverride)
	{
		m_noOverrideAllow = noOverride;
	}

	public int getResult()
	{
		return m_result;
	}

	public void setResult(int result)
	{
		m_result = result;
	}
}
