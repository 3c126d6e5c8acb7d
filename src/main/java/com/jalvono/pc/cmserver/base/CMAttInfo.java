/*
 * Holds one attribute's definition, filled in two steps: the constructor sets its ID, description,
 * types, list, visibility, modifiability and source attribute, and setRules adds case, length and
 * default afterwards. The getters only read these fields.
 */
package com.jalvono.pc.cmserver.base;

/** An attribute of a class as the dictionary defines it (a row of ad_attribute). */
public class CMAttInfo
{
	private int m_id;
	private String m_description;
	private int m_dataType;
	private int m_attType;
	private int m_listID;
	private boolean m_visible;
	private boolean m_modifyable;
	private int m_sourceAttID;
	/**
	 * Zero until setRules runs, like m_maxLength, while m_defaultValue stays null, so an attribute
	 * without rules reads as no case rule, no length limit and no default.
	 */
	private int m_caseRule;
	private int m_maxLength;
	private String m_defaultValue;

	public CMAttInfo(int id, String description, int dataType, int attType, int listID,
			boolean visible, boolean modifyable, int sourceAttID)
	{
		m_id = id;
		m_description = description;
		m_dataType = dataType;
		m_attType = attType;
		m_listID = listID;
		m_visible = visible;
		m_modifyable = modifyable;
		m_sourceAttID = sourceAttID;
	}

	public int getID()
	{
		return m_id;
	}

	public String getAttDescription()
	{
		return m_description;
	}

	public int getDataType()
	{
		return m_dataType;
	}

	public int getAttType()
	{
		return m_attType;
	}

	public int getListID()
	{
		return m_listID;
	}

	public boolean isVisible()
	{
		return m_visible;
	}

	public boolean isModifyable()
	{
		return m_modifyable;
	}

	public int getSourceAttID()
	{
		return m_sourceAttID;
	}

	/** The attribute's rules: case (1 upper, 2 lower), maximum length (0: none) and default value (null: none). */
	public void setRules(int caseRule, int maxLength, String defaultValue)
	{
		// Each call replaces all three rules together; none is kept from an earlier call.
		m_caseRule = caseRule;
		m_maxLength = maxLength;
		m_defaultValue = defaultValue;
	}

	public int getCaseRule()
	{
		return m_caseRule;
	}

	public int getMaxLength()
	{
		return m_maxLength;
	}

	public String getDefaultValue()
	{
		return m_defaultValue;
	}
}
