/*
 * Checks ProjectFilterHandler on the seed data: which filters each project view's filter set
 * holds, their operators and list operands, and the SQL that a selected filter turns into. A set
 * is fetched with getFilterSet(null, view); a filter in it is given an operator and a value and
 * made the selected one, and getFilterSqlExpression renders the expression followed by its bind
 * values in brackets. One test edits ad_attribute and restores it in finally, so later tests see
 * the seed rows again.
 */
package com.jalvono.sourcing.cmserver.filter;

import static com.jalvono.resources.constants.SourcingMetaDataConstants.*;
import static org.junit.Assert.*;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.util.Filter;
import com.jalvono.common.util.FilterSet;
import com.jalvono.util.exception.CMAppException;

import com.jalvono.util.sql.ConnectionFactory;

import java.util.Arrays;
import java.util.Iterator;

import org.junit.Test;

/** The filter sets of the project views and the SQL of their filters, on the shipped seed data. */
public class ProjectFilterHandlerTest
{
	/**
	 * One handler shared by all tests; no test keeps a filter set from another.
	 */
	private static final ProjectFilterHandler HANDLER = new ProjectFilterHandler();

	@Test
	public void filterSetsPerView() throws Exception
	{
		// View 2 starts with filter 0 selected and lists the canned filters 0 to 4, the attribute
		// filters 20 to 33 and four extended ones.
		FilterSet aml = HANDLER.getFilterSet(null, 2);
		assertEquals(0, aml.getSelectedFilter().getID());
		assertEquals("[0, 1, 2, 3, 4, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, "
				+ SCI_TEXT1 + ", " + SCI_LIST11 + ", " + SCI_LIST1 + ", " + SCMV_MONEY1 + "]", ids(aml));
		// Filter 23 is type 2 on SCI_COST with four operators, while filter 1 is type 1 with none.
		Filter cost = aml.getFilter(23);
		assertEquals(2, cost.getType());
		assertEquals(SCI_COST.intValue(), cost.getAttID());
		assertEquals("[2:Equal To, 3:Not Equal To, 9:Is Null, 10:Is Not Null]", Arrays.asList(cost.getOperators()).toString());
		assertEquals(SCMV_MANUFACTURER.intValue(), aml.getFilter(28).getNameAttID());
		assertEquals(8, aml.getFilter(29).getOperators()[0].getID());
		assertEquals("[2:Equal To, 3:Not Equal To, 8:Contains, 5:Does Not Contain, 9:Is Null, 10:Is Not Null]",
				Arrays.asList(aml.getFilter(20).getOperators()).toString());
		assertEquals(1, aml.getFilter(1).getType());
		assertNull(aml.getFilter(1).getOperators());

		// View 4 starts on filter 50; its filter 87 on PE_TOTAL_EXT_PRICE has eight operators and
		// is not an enum.
		FilterSet analysis = HANDLER.getFilterSet(null, 4);
		assertEquals(50, analysis.getSelectedFilter().getID());
		Filter price = analysis.getFilter(87);
		assertEquals(PE_TOTAL_EXT_PRICE.intValue(), price.getAttID());
		assertEquals(8, price.getOperators().length);
		assertFalse(price.isEnumType());
		assertEquals("[2:Is, 3:Is Not]", Arrays.asList(analysis.getFilter(80).getOperators()).toString());
		assertNotNull(analysis.getFilter(AR_LIST1.intValue()));

		// View 5 starts on the type-1 filter 60 and has no AR_LIST1 filter; view 8 starts on 0 and
		// view 3 has no set.
		FilterSet cbom = HANDLER.getFilterSet(null, 5);
		assertEquals(60, cbom.getSelectedFilter().getID());
		assertEquals(1, cbom.getSelectedFilter().getType());
		assertNull(cbom.getFilter(AR_LIST1.intValue()));
		assertEquals(0, HANDLER.getFilterSet(null, 8).getSelectedFilter().getID());
		assertNull(HANDLER.getFilterSet(null, 3));
	}

	@Test
	public void hiddenOrMissingExtendedFiltersAreLeftOut() throws Exception
	{
		ConnectionFactory db = ConnectionFactory.getFactory();
		try {
			// Hiding PE_TOTAL_EXT_PRICE and deleting PE_EXT_STD_COST drop filter 33 from view 2
			// and filter 87 from view 4.
			db.executeUpdate("UPDATE ad_attribute SET visible = FALSE WHERE att_id = ?", new Object[] {PE_TOTAL_EXT_PRICE});
			db.executeUpdate("DELETE FROM ad_attribute WHERE att_id = ?", new Object[] {PE_EXT_STD_COST});
			assertNull(HANDLER.getFilterSet(null, 2).getFilter(33));
			assertNull(HANDLER.getFilterSet(null, 4).getFilter(87));
		} finally {
			// Puts back the visibility and the deleted attribute row, so the other tests see the
			// seed data.
			db.executeUpdate("UPDATE ad_attribute SET visible = TRUE WHERE att_id = ?", new Object[] {PE_TOTAL_EXT_PRICE});
			db.executeUpdate("INSERT INTO ad_attribute (class_id, att_id, description, data_type) VALUES (?, ?, ?, ?)",
					new Object[] {new Integer(16433), PE_EXT_STD_COST, "Extended Standard Cost", new Integer(3)});
		}
	}

	@Test
	public void operandsOfListFilters() throws Exception
	{
		FilterSet aml = HANDLER.getFilterSet(null, 2);
		FilterSet analysis = HANDLER.getFilterSet(null, 4);
		// Operands are ID:name pairs in list order, e.g. filter 79 lists 0:None last; filter 20,
		// which has no list, has none.
		assertEquals("[1:Low, 2:Medium, 3:High]", operands(aml, 23));
		assertEquals("[1:Active, 2:Not Recommended, 3:Obsolete]", operands(aml, 27));
		assertEquals("[1:B. Adams, 2:C. Lee]", operands(aml, 30));
		assertEquals("[1:P. Novak, 2:R. Singh]", operands(analysis, 86));
		assertEquals("[1:RFQ Response, 2:Price History, 0:None]", operands(analysis, 79));
		assertEquals("[0:No Response, 1:Bid, 3:No Bid: Not Supplied, 9:No Bid: Other]", operands(analysis, 81));
		assertEquals("[1:Red, 2:Green]", operands(aml, SCI_LIST11.intValue()));
		assertEquals("null", operands(aml, 20));
		assertTrue(aml.getFilter(23).isEnumType());
	}

	@Test
	public void cannedFilterSql() throws Exception
	{
		// Canned filters 1 and 2 ignore operator 0 and the null value and bind their own fixed
		// values.
		assertEquals("ATT_" + SCAML_AML_SPLIT_PERCENT + " NOT IN (?, ?) [0, 100]", sql(2, 1, 0, null));
		assertEquals("(ATT_" + SCI_LIFE_STATE + "(+) = ? OR ATT_" + SCMV_LIFE_STATE + "(+) = ?) [0, 0]", sql(2, 2, 0, null));
		assertEquals("(((ATT_" + RS_NCNR + " IS NOT NULL AND ATT_" + RS_NCNR + " <> ?) OR ATT_" + RS_END_OF_LIFE_DATE
				+ " IS NOT NULL) OR ATT_" + RS_BID_STATE + " = ?) [0, 2]", sql(4, 58, 0, null));
		// With their starting selections, views 4 and 5 produce no expression.
		assertNull(HANDLER.getFilterSqlExpression(HANDLER.getFilterSet(null, 4)));
		assertNull(HANDLER.getFilterSqlExpression(HANDLER.getFilterSet(null, 5)));
	}

	@Test
	public void attributeFilterSql() throws Exception
	{
		// Operator 8 wraps the value in % for LIKE; operator 9 gives IS NULL with no bind value on
		// cost but = ? with 0 on filter 29; operator 5 splits 1,3 into two NOT IN values.
		assertEquals("ATT_" + SCI_ITEM_NUMBER + " LIKE ? [%P-10%]", sql(2, 20, 8, "P-10"));
		assertEquals("ATT_" + SCI_COST + " IS NULL []", sql(2, 23, 9, ""));
		assertEquals("ATT_" + SCAML_STATUS + " = ? [0]", sql(2, 29, 9, null));
		assertEquals("ATT_" + SCAML_STATUS + " NOT IN (?, ?) [1, 3]", sql(2, 29, 5, "1,3"));
		assertEquals("(ATT_" + SCMV_LIFECYCLE_PHASE + " IS NULL OR ATT_" + SCMV_LIFECYCLE_PHASE + " IN (?)) [0]", sql(2, 27, 9, null));
		assertEquals("UPPER(ATT_" + SCI_HAS_AML + ") = ? [0]", sql(2, 26, 9, null));
		// Some filters expand to two conditions with fixed values of their own, e.g. filter 80
		// with value 1 binds 2 and 0.
		assertEquals("(ATT_" + RS_LIFE_STATE + "(+) = ? AND ATT_" + RS_BID_STATE + "(+) = ?) [2, 0]", sql(4, 80, 2, "1"));
		assertEquals("(ATT_" + RS_BID_STATE + " = ? AND ATT_" + RS_NO_BID_REASON + "(+) <> ?) [1, 9]", sql(4, 81, 2, "1"));
		assertEquals("ATT_" + SCI_TEXT1 + " = ? [red]", sql(2, SCI_TEXT1.intValue(), 2, "red"));
		assertEquals("ATT_" + SCMV_MONEY1 + " >= ? [2.5]", sql(2, SCMV_MONEY1.intValue(), 6, "2.5"));
		assertEquals("ATT_" + RS_LIST1 + "(+) < ? [7]", sql(4, AR_NUMBER1.intValue(), 4, "7"));
		assertEquals("ATT_" + RS_LIST11 + " IN (?) [2]", sql(4, AR_LIST1.intValue(), 8, "2"));
	}

	@Test
	public void badAttributeFilters() throws Exception
	{
		try {
			// A non-numeric value on the cost filter throws NumberFormatException, and a blank one
			// throws the value-required error.
			sql(2, 23, 2, "cheap");
			fail();
		} catch (NumberFormatException expected) {
		}
		try {
			sql(2, 23, 2, " ");
			fail();
		} catch (CMAppException expected) {
			assertEquals(FilterHandler.ERROR_FILTER_VALUE_REQUIRED, expected.getErrorID());
		}
		// A filter ID that the handler does not know ends in an Error, not a CMAppException.
		Filter unknown = new Filter(16433, 999, "?", null, null, true, 2, false, 0, true);
		unknown.setSelectedOperatorValue(2);
		unknown.setValue("1");
		try {
			HANDLER.getFilterSqlExpression(new FilterSet(Arrays.asList(new Filter[] {unknown}), unknown));
			fail();
		} catch (Error expected) {
		}
	}

	/**
	 * Sets the operator and value on the view's filter and makes it the selected one, since the
	 * expression is built from the selected filter.
	 */
	private static String sql(int table, int filterId, int operatorId, String value) throws CMAppException
	{
		FilterSet set = HANDLER.getFilterSet(null, table);
		Filter filter = set.getFilter(filterId);
		filter.setSelectedOperatorValue(operatorId);
		filter.setValue(value);
		set.setSelectedFilter(filter);
		return HANDLER.getFilterSqlExpression(set).toString();
	}

	private static String operands(FilterSet set, int filterId)
	{
		IDName[] operands = set.getFilter(filterId).getOperands();
		return operands == null ? "null" : Arrays.asList(operands).toString();
	}

	/**
	 * Filter IDs joined with commas in set order, in the same form as List.toString.
	 */
	private static String ids(FilterSet set)
	{
		StringBuffer ids = new StringBuffer();
		for (Iterator it = set.getFilters().iterator(); it.hasNext();) {
			ids.append(ids.length() == 0 ? "" : ", ").append(((Filter) it.next()).getID());
		}
		return "[" + ids + "]";
	}
}
