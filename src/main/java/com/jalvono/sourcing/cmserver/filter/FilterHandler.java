package com.jalvono.sourcing.cmserver.filter;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.metadata.QueryBuilder;
import com.jalvono.admin.metadata.SQLExpr;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.common.util.Filter;
import com.jalvono.common.util.FilterSet;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the filter sets of table views and turns a set's selected filter into SQL. A filter set
 * holds the canned filters and the attribute filters of two filter classes (each an admin list of
 * filter IDs and names) and the visible flex attributes of the handler's class. A subclass names the
 * filters' kinds, operands, attributes and SQL through the hooks below.
 */
public abstract class FilterHandler
{
	// operator IDs
	public static final int OP_GREATER_THAN = 1;
	public static final int OP_EQUAL_TO = 2;
	public static final int OP_NOT_EQUAL_TO = 3;
	public static final int OP_LESS_THAN = 4;
	public static final int OP_DOES_NOT_CONTAIN = 5;
	public static final int OP_GREATER_THAN_OR_EQUAL = 6;
	public static final int OP_LESS_THAN_OR_EQUAL = 7;
	public static final int OP_CONTAINS = 8;
	public static final int OP_IS_NULL = 9;
	public static final int OP_IS_NOT_NULL = 10;

	/** The SQL operator of each operator ID up to OP_CONTAINS (for lists: NOT IN and IN). */
	private static final String[] SQL_OPERATORS = {null, ">", "=", "<>", "<", "NOT LIKE", ">=", "<=", "LIKE"};

	private static final IDName EQUAL_TO = new IDName(OP_EQUAL_TO, "Equal To");
	private static final IDName NOT_EQUAL_TO = new IDName(OP_NOT_EQUAL_TO, "Not Equal To");
	private static final IDName CONTAINS = new IDName(OP_CONTAINS, "Contains");
	private static final IDName DOES_NOT_CONTAIN = new IDName(OP_DOES_NOT_CONTAIN, "Does Not Contain");
	private static final IDName IS_NULL = new IDName(OP_IS_NULL, "Is Null");
	private static final IDName IS_NOT_NULL = new IDName(OP_IS_NOT_NULL, "Is Not Null");

	private static final IDName[] STRING_OPERATORS = {EQUAL_TO, NOT_EQUAL_TO, CONTAINS, DOES_NOT_CONTAIN, IS_NULL, IS_NOT_NULL};
	private static final IDName[] LIST_OPERATORS = {CONTAINS, DOES_NOT_CONTAIN, IS_NULL, IS_NOT_NULL};
	private static final IDName[] VALUE_OPERATORS = {EQUAL_TO, NOT_EQUAL_TO, IS_NULL, IS_NOT_NULL};
	private static final IDName[] SPECIAL_NUMBER_OPERATORS = {new IDName(OP_EQUAL_TO, "Is"), new IDName(OP_NOT_EQUAL_TO, "Is Not")};
	private static final IDName[] SPECIAL_STRING_OPERATORS = {CONTAINS, DOES_NOT_CONTAIN};
	private static final IDName[] RELATIONAL_OPERATORS = {EQUAL_TO, NOT_EQUAL_TO,
			new IDName(OP_GREATER_THAN, "Greater Than"), new IDName(OP_GREATER_THAN_OR_EQUAL, "Greater Than Or Equal To"),
			new IDName(OP_LESS_THAN, "Less Than"), new IDName(OP_LESS_THAN_OR_EQUAL, "Less Than Or Equal To"),
			IS_NULL, IS_NOT_NULL};

	/** Filter class of the item-change table's filters (a canned "show all"). */
	public static final int ITEM_CHANGE_FILTER_CLASS = 16910;

	/** List of the price sources added to a price source list. */
	public static final int ADDED_PRICE_SOURCE_LIST = 4605;

	public static final int ERROR_FILTER_VALUE_REQUIRED = 1401;

	private static final ResourceKey FILTER_VALUE_REQUIRED =
			new ResourceKey("com.jalvono.resources.SourcingFilterMessages", "filter.value.required");

	/** The class whose attributes the filters are on. */
	protected int m_classId;

	/** The filter set of a table view, or null when the table has none. */
	public abstract FilterSet getFilterSet(IClientContext context, int tableId) throws CMAppException;

	protected abstract IDName[] getOperands(int filterId) throws CMAppException;

	protected abstract SQLExpr getCannedFilterSqlExpression(int filterId);

	protected abstract SQLExpr getAttFilterSqlExpression(Filter filter) throws CMAppException;

	protected abstract int getFilterAttID(int filterId);

	protected abstract int getFilterNameAttID(int filterId);

	/** 1 for a canned filter, 2 for an attribute filter. */
	protected abstract int getFilterType(int filterId);

	protected abstract boolean isRelationalNumberOperator(int filterId);

	protected abstract boolean isListOperator(int filterId);

	protected abstract boolean isSpecialNumberOperator(int filterId);

	protected abstract boolean isSpecialStringOperator(int filterId);

	protected abstract boolean isStringOperator(int filterId);

	/**
	 * The SQL condition of the set's selected filter: a canned filter's fixed condition, or the
	 * condition of an attribute filter's selected operator and value. Null means no condition.
	 */
	public SQLExpr getFilterSqlExpression(FilterSet filterSet) throws CMAppException
	{
		Filter filter = filterSet.getSelectedFilter();
		if (getFilterType(filter.getID()) == 1) {
			return getCannedFilterSqlExpression(filter.getID());
		}
		return getAttFilterSqlExpression(filter);
	}

	/**
	 * The filters of a canned and an attribute filter class, then one filter per flex attribute
	 * of m_classId that exists and is visible (flexAttIds may be null).
	 */
	protected List getFilterList(int cannedClassId, int attClassId, int[] flexAttIds) throws CMAppException
	{
		List filters = new ArrayList();
		addFilters(filters, ListFactory.getList(cannedClassId).getIDNameList(), false);
		addFilters(filters, ListFactory.getList(attClassId).getIDNameList(), true);
		List flex = new ArrayList();
		for (int i = 0; flexAttIds != null && i < flexAttIds.length; i++) {
			CMAttInfo att = AgAdminData.getClassAttribute(m_classId, flexAttIds[i]);
			if (att != null && att.isVisible()) {
				flex.add(new IDName(flexAttIds[i], att.getAttDescription()));
			}
		}
		addFilters(filters, (IDName[]) flex.toArray(new IDName[flex.size()]), true);
		return filters;
	}

	/** The item-change table's set: the filters of ITEM_CHANGE_FILTER_CLASS, the first selected. */
	protected FilterSet getFilterSetForItemChange() throws CMAppException
	{
		List filters = new ArrayList();
		addFilters(filters, ListFactory.getList(ITEM_CHANGE_FILTER_CLASS).getIDNameList(), false);
		return new FilterSet(filters, (Filter) filters.get(0));
	}

	/**
	 * A canned filter (type 1) has no operators, operands or attribute. Any other gets the
	 * operators of its kind, its operands and attributes; enumType holds only with operands.
	 */
	protected Filter createFilter(IDName item, int filterType, boolean enumType) throws CMAppException
	{
		int fId = item.getID();
		if (filterType == 1) {
			return new Filter(m_classId, fId, item.getValue(), null, null, false, filterType, false, 0, false);
		}
		IDName[] operands = getOperands(fId);
		Filter filter = new Filter(m_classId, fId, item.getValue(), getOperators(fId), operands, true, filterType,
				enumType && operands != null, getFilterAttID(fId), true);
		filter.setNameAttID(getFilterNameAttID(fId));
		return filter;
	}

	protected IDName[] getRelationalOperators()
	{
		return RELATIONAL_OPERATORS;
	}

	/** Rejects an attribute filter whose operator needs a value (all but the null checks) and that has none. */
	protected void validateAttFilter(Filter filter) throws CMAppException
	{
		int operatorId = filter.getSelectedOperatorValue();
		String value = filter.getValue();
		if (operatorId != OP_IS_NULL && operatorId != OP_IS_NOT_NULL && (value == null || value.trim().length() == 0)) {
			throw new CMAppException(ERROR_FILTER_VALUE_REQUIRED, FILTER_VALUE_REQUIRED, filter.getName());
		}
	}

	/** The price sources followed by those of ADDED_PRICE_SOURCE_LIST. */
	protected IDName[] addItemsToPriceSourceList(IDName[] values)
	{
		IDName[] added = ListFactory.getList(ADDED_PRICE_SOURCE_LIST).getIDNameList();
		IDName[] all = new IDName[values.length + added.length];
		System.arraycopy(values, 0, all, 0, values.length);
		System.arraycopy(added, 0, all, values.length, added.length);
		return all;
	}

	protected SQLExpr getSQLAttExpression(Long attId, int operatorId, String value)
	{
		return getExpression(SQLExpr.getAttribute(attId), operatorId, value);
	}

	protected SQLExpr getSQLAttExpression(Long attId, int operatorId, int value)
	{
		return getExpression(SQLExpr.getAttribute(attId), operatorId, new Integer(value));
	}

	protected SQLExpr getSQLAttExpressionOuterJoin(Long attId, int operatorId, int value)
	{
		return getExpression(new QueryBuilder().outer(SQLExpr.getAttribute(attId)), operatorId, new Integer(value));
	}

	/** A multi-select filter on an attribute of string keys; the value holds the keys separated by commas. */
	protected SQLExpr getListFilterSQLAttExpression(Long attId, int operatorId, String value)
	{
		return getListExpression(SQLExpr.getAttribute(attId), operatorId, value.split(","));
	}

	/** A multi-select filter on an attribute of int values. */
	protected SQLExpr getListFilterSQLAttExpressionInt(Long attId, int operatorId, String value)
	{
		String[] keys = value.split(",");
		Object[] values = new Object[keys.length];
		for (int i = 0; i < keys.length; i++) {
			values[i] = Integer.valueOf(keys[i].trim());
		}
		return getListExpression(SQLExpr.getAttribute(attId), operatorId, values);
	}

	/** A multi-select filter on a flex attribute of long values. */
	protected SQLExpr getListFilterEdmlSqlExpressionLong(int attId, int operatorId, String value)
	{
		String[] keys = value.split(",");
		Object[] values = new Object[keys.length];
		for (int i = 0; i < keys.length; i++) {
			values[i] = Long.valueOf(keys[i].trim());
		}
		return getListExpression(SQLExpr.getAttribute(new Long(attId)), operatorId, values);
	}

	protected SQLExpr getEdmlSqlExpression(int attId, int operatorId, String value)
	{
		return getEdmlSqlExpression(attId, operatorId, value, false);
	}

	protected SQLExpr getEdmlSqlExpression(int attId, int operatorId, long value)
	{
		return getEdmlSqlExpression(attId, operatorId, value, false);
	}

	protected SQLExpr getEdmlSqlExpression(int attId, int operatorId, double value)
	{
		return getEdmlSqlExpression(attId, operatorId, value, false);
	}

	/** A flex attribute's condition; outer marks the attribute outer-joined. */
	protected SQLExpr getEdmlSqlExpression(int attId, int operatorId, String value, boolean outer)
	{
		return getExpression(getEdmlAttribute(attId, outer), operatorId, value);
	}

	protected SQLExpr getEdmlSqlExpression(int attId, int operatorId, long value, boolean outer)
	{
		return getExpression(getEdmlAttribute(attId, outer), operatorId, new Long(value));
	}

	protected SQLExpr getEdmlSqlExpression(int attId, int operatorId, double value, boolean outer)
	{
		return getExpression(getEdmlAttribute(attId, outer), operatorId, new Double(value));
	}

	private SQLExpr getEdmlAttribute(int attId, boolean outer)
	{
		SQLExpr att = SQLExpr.getAttribute(new Long(attId));
		return outer ? new QueryBuilder().outer(att) : att;
	}

	/** The attribute compared by the operator with the value; contains/does not contain match a part of the text. */
	private SQLExpr getExpression(SQLExpr att, int operatorId, Object value)
	{
		if (operatorId == OP_IS_NULL) {
			return att.isNull();
		}
		if (operatorId == OP_IS_NOT_NULL) {
			return att.isNotNull();
		}
		if (operatorId == OP_CONTAINS || operatorId == OP_DOES_NOT_CONTAIN) {
			value = "%" + value + "%";
		}
		return att.compare(SQL_OPERATORS[operatorId], value);
	}

	/** For a list, contains/does not contain mean one/none of the values; other operators take the first value. */
	private SQLExpr getListExpression(SQLExpr att, int operatorId, Object[] values)
	{
		if (operatorId == OP_CONTAINS) {
			return att.in(values);
		}
		if (operatorId == OP_DOES_NOT_CONTAIN) {
			return att.notIn(values);
		}
		return getExpression(att, operatorId, values[0]);
	}

	private IDName[] getOperators(int fId)
	{
		if (isSpecialNumberOperator(fId)) {
			return SPECIAL_NUMBER_OPERATORS;
		}
		if (isSpecialStringOperator(fId)) {
			return SPECIAL_STRING_OPERATORS;
		}
		if (isListOperator(fId)) {
			return LIST_OPERATORS;
		}
		if (isRelationalNumberOperator(fId)) {
			return getRelationalOperators();
		}
		if (isStringOperator(fId)) {
			return STRING_OPERATORS;
		}
		return VALUE_OPERATORS;
	}

	/** Adds a filter per item, of the type getFilterType gives; enumType is passed on to createFilter. */
	private void addFilters(List filters, IDName[] items, boolean enumType) throws CMAppException
	{
		for (int i = 0; i < items.length; i++) {
			filters.add(createFilter(items[i], getFilterType(items[i].getID()), enumType));
		}
	}
}
