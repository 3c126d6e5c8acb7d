package com.jalvono.admin.metadata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A condition over attributes, built up one operation at a time. It renders to SQL text in which
 * every value is a ? parameter; getParameters() gives the values in the order of their markers.
 * An attribute renders as the column ATT_<id>, an outer-joined one as ATT_<id>(+).
 */
public class SQLExpr
{
	private String m_sql;
	private List m_parameters;

	SQLExpr(String sql, List parameters)
	{
		m_sql = sql;
		m_parameters = parameters;
	}

	public static SQLExpr getAttribute(Long attID)
	{
		return new SQLExpr("ATT_" + attID, new ArrayList());
	}

	/** This expression compared by a SQL operator (=, <>, <, LIKE ...) with one value. */
	public SQLExpr compare(String sqlOperator, Object value)
	{
		return new SQLExpr(m_sql + " " + sqlOperator + " ?", join(m_parameters, Arrays.asList(new Object[] {value})));
	}

	public SQLExpr eq(long value)
	{
		return compare("=", new Long(value));
	}

	public SQLExpr eq(String value)
	{
		return compare("=", value);
	}

	public SQLExpr neq(long value)
	{
		return compare("<>", new Long(value));
	}

	public SQLExpr in(Object[] values)
	{
		return inList(" IN (", values);
	}

	public SQLExpr notIn(Object[] values)
	{
		return inList(" NOT IN (", values);
	}

	public SQLExpr isNull()
	{
		return new SQLExpr(m_sql + " IS NULL", m_parameters);
	}

	public SQLExpr isNotNull()
	{
		return new SQLExpr(m_sql + " IS NOT NULL", m_parameters);
	}

	public SQLExpr and(SQLExpr other)
	{
		return new SQLExpr("(" + m_sql + " AND " + other.m_sql + ")", join(m_parameters, other.m_parameters));
	}

	public SQLExpr or(SQLExpr other)
	{
		return new SQLExpr("(" + m_sql + " OR " + other.m_sql + ")", join(m_parameters, other.m_parameters));
	}

	/** The given expression upper-cased. */
	public SQLExpr upper(SQLExpr expr)
	{
		return new SQLExpr("UPPER(" + expr.m_sql + ")", expr.m_parameters);
	}

	public String getSQL()
	{
		return m_sql;
	}

	public List getParameters()
	{
		return m_parameters;
	}

	public String toString()
	{
		return m_sql + " " + m_parameters;
	}

	private SQLExpr inList(String sqlOperator, Object[] values)
	{
		StringBuffer sql = new StringBuffer(m_sql).append(sqlOperator);
		for (int i = 0; i < values.length; i++) {
			sql.append(i == 0 ? "?" : ", ?");
		}
		return new SQLExpr(sql.append(")").toString(), join(m_parameters, Arrays.asList(values)));
	}

	private static List join(List first, List second)
	{
		List all = new ArrayList(first);
		all.addAll(second);
		return all;
	}
}
