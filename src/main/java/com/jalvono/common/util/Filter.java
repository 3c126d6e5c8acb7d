package com.jalvono.common.util;

import com.jalvono.admin.client.remote.IDName;

/**
 * One filter of a table view: its ID and name, the operators a user may pick, the values
 * (operands) to pick from, the attribute it filters on and, once a user chose them, the selected
 * operator and value. Type 1 is a canned filter (a fixed condition), type 2 an attribute filter.
 */
public class Filter implements java.io.Serializable
{
	private int m_id;
	private String m_name;
	private IDName[] m_operators;
	private IDName[] m_operands;
	private int m_type;
	private boolean m_enumType;
	private int m_attID;
	private int m_nameAttID;
	private int m_selectedOperator;
	private String m_value;

	/**
	 * The class (classID) and whether operators and value are shown (showOperators, showValue) are
	 * read by no caller, so they are not kept.
	 *
	 * @param enumType the value is picked from the operands
	 * @param attID the attribute filtered on; also the label attribute until setNameAttID
	 */
	public Filter(int classID, int id, String name, IDName[] operators, IDName[] operands, boolean showOperators,
			int type, boolean enumType, int attID, boolean showValue)
	{
		m_id = id;
		m_name = name;
		m_operators = operators;
		m_operands = operands;
		m_type = type;
		m_enumType = enumType;
		m_attID = attID;
		m_nameAttID = attID;
	}

	public int getID()
	{
		return m_id;
	}

	public String getName()
	{
		return m_name;
	}

	public int getType()
	{
		return m_type;
	}

	public IDName[] getOperators()
	{
		return m_operators;
	}

	public IDName[] getOperands()
	{
		return m_operands;
	}

	public boolean isEnumType()
	{
		return m_enumType;
	}

	public int getAttID()
	{
		return m_attID;
	}

	/** The attribute whose name labels the filter. */
	public int getNameAttID()
	{
		return m_nameAttID;
	}

	public void setNameAttID(int nameAttID)
	{
		m_nameAttID = nameAttID;
	}

	/** The ID of the operator the user selected (0 = none yet). */
	public int getSelectedOperatorValue()
	{
		return m_selectedOperator;
	}

	public void setSelectedOperatorValue(int operatorID)
	{
		m_selectedOperator = operatorID;
	}

	/** The value the user entered or picked; several picked values are separated by commas. */
	public String getValue()
	{
		return m_value;
	}

	public void setValue(String value)
	{
		m_value = value;
	}
}
