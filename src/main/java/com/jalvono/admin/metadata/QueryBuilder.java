package com.jalvono.admin.metadata;

/** Builds the parts of a query over attributes: here, the outer join of an attribute. */
public class QueryBuilder
{
	/** The attribute expression marked as outer-joined: rows without that attribute's row still match. */
	public SQLExpr outer(SQLExpr attribute)
	{
		return new SQLExpr(attribute.getSQL() + "(+)", attribute.getParameters());
	}
}
