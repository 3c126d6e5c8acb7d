/*
 * Defines the filters for the project AML, analysis and CBOM tables and turns a selected filter
 * into a SQL expression by overriding FilterHandler hooks. getFilterSet picks a filter list and a
 * default selection by table ID, and getFilterType, the is*Operator predicates, getOperands,
 * getFilterAttID and getFilterNameAttID describe each filter by its integer ID. Canned filters
 * become fixed expressions in getCannedFilterSqlExpression. Attribute filters are built in
 * getAttFilterSqlExpression from the operator and value held by the Filter. Flex (EDML) filters
 * use an attribute ID as their filter ID: static arrays and Long lists sort them by view and type,
 * and edmlSource2RealMap gives analysis-view ones the attribute actually queried. The lookup
 * tables are static and built at class initialization, and m_classId, set in the constructor,
 * scopes every class-attribute lookup.
 */
package com.jalvono.sourcing.cmserver.filter;

import static com.jalvono.resources.constants.SourcingMetaDataConstants.*;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.metadata.QueryBuilder;
import com.jalvono.admin.metadata.SQLExpr;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.common.util.Filter;
import com.jalvono.common.util.FilterSet;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.resources.constants.SourcingMetaDataConstants;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Filter IDs are plain ints in separate ranges: AML canned 0 to 4, AML attribute 20 to 33,
 * analysis canned 50 to 59, CBOM canned 60 and 61, analysis attribute 70 to 87, and CBOM partner
 * 90. Flex filters reuse attribute IDs from SourcingMetaDataConstants as their IDs.
 */
public class ProjectFilterHandler extends FilterHandler {
	
    	//filter ID's for project AML View
    	//these are canned filters
    public static final int		FILTER_PROJ_AML_SHOW_ALL					= 0;
    /**
     * The AML canned IDs chain from SHOW_ALL = 0, giving ITEMS_WITH_SPLIT 1, ITEMS_NOTIN_RFQ 2,
     * INVALID_DATA 3 and SUPPLIER_PROPOSED 4.
     */
    public static final int		FILTER_PROJ_AML_ITEMS_WITH_SPLIT 			= 1;
    public static final int		FILTER_PROJ_AML_ITEMS_NOTIN_RFQ				= FILTER_PROJ_AML_ITEMS_WITH_SPLIT + 1;
    public static final int		FILTER_PROJ_AML_INVALID_DATA				= FILTER_PROJ_AML_ITEMS_NOTIN_RFQ + 1;
    public static final int		FILTER_PROJ_AML_SUPPLIER_PROPOSED				= FILTER_PROJ_AML_INVALID_DATA + 1;
    
    /**
     * getFilterType uses this as an exclusive bound, so every ID below 10 is typed as canned. IDs
     * 5 to 9 have no constant but would also count as canned.
     */
    private static final int	AML_CANNED_FILTER_MAX_ID					= 10;
    
	//attribute filters for the project AML view
	public static final int 	FILTER_PROJ_AML_ITEM_NUMBER						= 20; 
	/**
	 * The chain starts at ITEM_NUMBER = 20, so description is 21, commodity 22 and so on up to
	 * EXT_STD_COST at 33. Inserting a constant mid-chain would shift every later ID and every
	 * switch case that uses them.
	 */
	public static final int 	FILTER_PROJ_AML_ITEM_DESCRIPTION					= FILTER_PROJ_AML_ITEM_NUMBER + 1;
	public static final int 	FILTER_PROJ_AML_COMMODITY							= FILTER_PROJ_AML_ITEM_DESCRIPTION + 1;
	public static final int 	FILTER_PROJ_AML_COST								= FILTER_PROJ_AML_COMMODITY  + 1;
    public static final int 	FILTER_PROJ_AML_QUOTEAS							= FILTER_PROJ_AML_COST + 1;
	public static final int 	FILTER_PROJ_AML_MAKEBUY								= FILTER_PROJ_AML_QUOTEAS + 1;
	public static final int 	FILTER_PROJ_AML_MANUFACTURER_PART					= FILTER_PROJ_AML_MAKEBUY + 1;
	public static final int		FILTER_PROJ_AML_MANUFACTURER_PART_LIFECYCLE 		= FILTER_PROJ_AML_MANUFACTURER_PART + 1; 
	public static final int 	FILTER_PROJ_AML_MANUFACTURER						= FILTER_PROJ_AML_MANUFACTURER_PART_LIFECYCLE + 1 ;
	public static final int 	FILTER_PROJ_AML_AML_STATUS							= FILTER_PROJ_AML_MANUFACTURER + 1;
	public static final int 	FILTER_PROJ_AML_BUYER								= FILTER_PROJ_AML_AML_STATUS + 1;
	public static final int 	FILTER_PROJ_AML_PLANNER								= FILTER_PROJ_AML_BUYER + 1;
	public static final int		FILTER_PROJ_AML_QUANTITY							= FILTER_PROJ_AML_PLANNER + 1;
	public static final int		FILTER_PROJ_AML_EXT_STD_COST 						= FILTER_PROJ_AML_QUANTITY + 1;
	
	//Filter ID's for Project analysis view
    	//Canned filters
    public static final int		FILTER_PROJ_ANALYSIS_SHOW_ALL							= 50;
    /**
     * The analysis canned chain runs from SHOW_ALL = 50 to SUPPLIER_PROPOSED = 59, the upper bound
     * that getFilterType tests.
     */
    public static final int		FILTER_PROJ_ANALYSIS_ITEMS_WITH_SPLIT					= FILTER_PROJ_ANALYSIS_SHOW_ALL + 1;
    public static final int		FILTER_PROJ_ANALYSIS_ITEMS_NOTIN_RFQ					= FILTER_PROJ_ANALYSIS_ITEMS_WITH_SPLIT + 1;
    public static final int		FILTER_PROJ_ANALYSIS_PARTS_WITH_PRICE					= FILTER_PROJ_ANALYSIS_ITEMS_NOTIN_RFQ + 1;
    public static final int		FILTER_PROJ_ANALYSIS_PARTS_WO_SUPPLIER					= FILTER_PROJ_ANALYSIS_PARTS_WITH_PRICE + 1;
    public static final int		FILTER_PROJ_ANALYSIS_PARTS_WAITING_RESPONSE				= FILTER_PROJ_ANALYSIS_PARTS_WO_SUPPLIER + 1;
    public static final int		FILTER_PROJ_ANALYSIS_PARTS_WITH_BEST_PRICE				= FILTER_PROJ_ANALYSIS_PARTS_WAITING_RESPONSE + 1;
    public static final int		FILTER_PROJ_ANALYSIS_PARTS_WO_BEST_PRICE				= FILTER_PROJ_ANALYSIS_PARTS_WITH_BEST_PRICE + 1;
    public static final int		FILTER_PROJ_ANALYSIS_ITEMS_WITH_SOURCING_EXCEPTIONS		= FILTER_PROJ_ANALYSIS_PARTS_WO_BEST_PRICE + 1;
    public static final int		FILTER_PROJ_ANALYSIS_SUPPLIER_PROPOSED					= FILTER_PROJ_ANALYSIS_ITEMS_WITH_SOURCING_EXCEPTIONS + 1;

    /**
     * These continue the analysis canned chain: ALL_SUPPLIERS is 60 and BEST_SUPPLIER is 61.
     */
    public static final int		FILTER_PROJ_CBOM_ALL_SUPPLIERS							= FILTER_PROJ_ANALYSIS_SUPPLIER_PROPOSED + 1;
    public static final int		FILTER_PROJ_CBOM_BEST_SUPPLIER							= FILTER_PROJ_CBOM_ALL_SUPPLIERS + 1;
    
	//attribute filters for the project analysis view
	public static final int 	FILTER_PROJ_ANALYSIS_ITEM_NUMBER						= 70; 
	/**
	 * The chain starts at ITEM_NUMBER = 70 and ends at EXT_PRICE = 87. For example,
	 * RESPONSE_STATUS is 80, DECISION 81 and SUPPLIER 82.
	 */
	public static final int 	FILTER_PROJ_ANALYSIS_ITEM_DESCRIPTION					= FILTER_PROJ_ANALYSIS_ITEM_NUMBER + 1;
	public static final int 	FILTER_PROJ_ANALYSIS_COMMODITY							= FILTER_PROJ_ANALYSIS_ITEM_DESCRIPTION + 1;
	public static final int 	FILTER_PROJ_ANALYSIS_COST								= FILTER_PROJ_ANALYSIS_COMMODITY + 1;
    public static final int 	FILTER_PROJ_ANALYSIS_QUOTEAS							= FILTER_PROJ_ANALYSIS_COST + 1;
	public static final int 	FILTER_PROJ_ANALYSIS_MAKEBUY							= FILTER_PROJ_ANALYSIS_QUOTEAS + 1;

	public static final int 	FILTER_PROJ_ANALYSIS_MANUFACTURER_PART					= FILTER_PROJ_ANALYSIS_MAKEBUY + 1;
	public static final int 	FILTER_PROJ_ANALYSIS_MANUFACTURER						= FILTER_PROJ_ANALYSIS_MANUFACTURER_PART + 1;
	public static final int 	FILTER_PROJ_ANALYSIS_AML_STATUS							= FILTER_PROJ_ANALYSIS_MANUFACTURER + 1;
	public static final int 	FILTER_PROJ_ANALYSIS_PRICE_SOURCE						= FILTER_PROJ_ANALYSIS_AML_STATUS + 1;
	public static final int 	FILTER_PROJ_ANALYSIS_RESPONSE_STATUS					= FILTER_PROJ_ANALYSIS_PRICE_SOURCE + 1;
	public static final int 	FILTER_PROJ_ANALYSIS_DECISION							= FILTER_PROJ_ANALYSIS_RESPONSE_STATUS + 1;    
	public static final int 	FILTER_PROJ_ANALYSIS_SUPPLIER							= FILTER_PROJ_ANALYSIS_DECISION + 1;
	public static final int 	FILTER_PROJ_ANALYSIS_SUPPLIER_RATING					= FILTER_PROJ_ANALYSIS_SUPPLIER + 1;
	public static final int 	FILTER_PROJ_ANALYSIS_TRANSPORTATION_TERMS				= FILTER_PROJ_ANALYSIS_SUPPLIER_RATING + 1;    
	public static final int 	FILTER_PROJ_ANALYSIS_BUYER								= FILTER_PROJ_ANALYSIS_TRANSPORTATION_TERMS + 1;
	public static final int 	FILTER_PROJ_ANALYSIS_PLANNER							= FILTER_PROJ_ANALYSIS_BUYER + 1;
	public static final int		FILTER_PROJ_ANALYSIS_EXT_PRICE 							= FILTER_PROJ_ANALYSIS_PLANNER + 1;
	
	/**
	 * Stands alone outside both chains and is handled as a free-text filter by isStringOperator
	 * and getOperands.
	 */
	public static final int		FILTER_PROJ_CBOM_PARTNER								= 90;
	
	//map EDML to filter ID 

    public static final int[] 	AML_VIEW_EDML = new int[]	{SCI_TEXT1.intValue(),
			SCI_TEXT2.intValue(),
			SCI_TEXT3.intValue(),
			SCI_TEXT4.intValue(),
			SCI_TEXT5.intValue(),
			SCI_TEXT6.intValue(),
			SCI_TEXT7.intValue(),
			SCI_TEXT8.intValue(),
			SCI_TEXT9.intValue(),
			SCI_TEXT10.intValue(),
					
			SCMV_TEXT1.intValue(),
			SCMV_TEXT2.intValue(),
			SCMV_TEXT3.intValue(),
			SCMV_TEXT4.intValue(),
			SCMV_TEXT5.intValue(),
			SCMV_TEXT6.intValue(),
			SCMV_TEXT7.intValue(),
			SCMV_TEXT8.intValue(),
			SCMV_TEXT9.intValue(),
			SCMV_TEXT10.intValue(),
			
			SCI_LIST11.intValue(),
			SCI_LIST12.intValue(),
			SCI_LIST13.intValue(),
			SCI_LIST14.intValue(),
			SCI_LIST15.intValue(),
	
			SCMV_LIST11.intValue(),
			SCMV_LIST12.intValue(),
			SCMV_LIST13.intValue(),
			SCMV_LIST14.intValue(),
			SCMV_LIST15.intValue(),
			
			SCI_LIST1.intValue(),
			SCI_LIST2.intValue(),
			SCI_LIST3.intValue(),
			SCI_LIST4.intValue(),
			SCI_LIST5.intValue(),
			SCI_LIST6.intValue(),
			SCI_LIST7.intValue(),
			SCI_LIST8.intValue(),
			SCI_LIST9.intValue(),
			SCI_LIST10.intValue(),
			
			SCMV_LIST1.intValue(),
			SCMV_LIST2.intValue(),
			SCMV_LIST3.intValue(),
			SCMV_LIST4.intValue(),
			SCMV_LIST5.intValue(),
			SCMV_LIST6.intValue(),
			SCMV_LIST7.intValue(),
			SCMV_LIST8.intValue(),
			SCMV_LIST9.intValue(),
			SCMV_LIST10.intValue(),					

			SCI_MONEY1.intValue(),
			SCI_MONEY2.intValue(),
			SCI_MONEY3.intValue(),
			SCI_MONEY4.intValue(),
			SCI_MONEY5.intValue(),

			SCMV_MONEY1.intValue(),
			SCMV_MONEY2.intValue(),
			SCMV_MONEY3.intValue(),
			SCMV_MONEY4.intValue(),
			SCMV_MONEY5.intValue()		};		
     
     /**
      * Membership in this array marks an ID as an AML flex filter in isStringOperator, getOperands
      * and getFilterAttID. For such a filter the filter ID and the class attribute ID are the same
      * number.
      */
     private static IntArray amlViewFlexArray = new IntArray(AML_VIEW_EDML);  // used to store Flex Filters for AMLView
    
    /**
     * Holds the analysis-view flex filter IDs, and getFilterSet passes it as the EDML array for
     * table 4. Every entry also has a key in edmlSource2RealMap, which names the attribute that
     * getAttFilterSqlExpression really queries.
     */
    private static final int[] 	ANALYSIS_VIEW_EDML_SOURCE = new int[]	{AR_IPN_TEXT1.intValue(),
			AR_IPN_TEXT2.intValue(),
			AR_IPN_TEXT3.intValue(),
			AR_IPN_TEXT4.intValue(),
			AR_IPN_TEXT5.intValue(),
			AR_IPN_TEXT6.intValue(),
			AR_IPN_TEXT7.intValue(),
			AR_IPN_TEXT8.intValue(),
			AR_IPN_TEXT9.intValue(),
			AR_IPN_TEXT10.intValue(),
	
			AR_MPN_TEXT1.intValue(),
			AR_MPN_TEXT2.intValue(),
			AR_MPN_TEXT3.intValue(),
			AR_MPN_TEXT4.intValue(),
			AR_MPN_TEXT5.intValue(),
			AR_MPN_TEXT6.intValue(),
			AR_MPN_TEXT7.intValue(),
			AR_MPN_TEXT8.intValue(),
			AR_MPN_TEXT9.intValue(),
			AR_MPN_TEXT10.intValue(),
			
			AR_TEXT1.intValue(),
			AR_TEXT2.intValue(),
			AR_TEXT3.intValue(),
			AR_TEXT4.intValue(),
			AR_TEXT5.intValue(),
			AR_TEXT6.intValue(),
			AR_TEXT7.intValue(),
			AR_TEXT8.intValue(),
			AR_TEXT9.intValue(),
			AR_TEXT10.intValue(),
			
			AR_LIST1.intValue(),
			AR_LIST2.intValue(),
			AR_LIST3.intValue(),
			AR_LIST4.intValue(),
			AR_LIST5.intValue(),
			
			AR_MONEY1.intValue(),
			AR_MONEY2.intValue(),
			AR_MONEY3.intValue(),
			AR_MONEY4.intValue(),
			AR_MONEY5.intValue(),
	
			AR_IPN_LIST1.intValue(),
			AR_IPN_LIST2.intValue(),
			AR_IPN_LIST3.intValue(),
			AR_IPN_LIST4.intValue(),
			AR_IPN_LIST5.intValue(),
			
			AR_MPN_LIST1.intValue(),
			AR_MPN_LIST2.intValue(),
			AR_MPN_LIST3.intValue(),
			AR_MPN_LIST4.intValue(),
			AR_MPN_LIST5.intValue(),						

			AR_IPN_NUMBER1.intValue(),
			AR_IPN_NUMBER2.intValue(),
			AR_IPN_NUMBER3.intValue(),
			AR_IPN_NUMBER4.intValue(),
			AR_IPN_NUMBER5.intValue(),
			AR_IPN_NUMBER6.intValue(),
			AR_IPN_NUMBER7.intValue(),
			AR_IPN_NUMBER8.intValue(),
			AR_IPN_NUMBER9.intValue(),
			AR_IPN_NUMBER10.intValue(),
	
			AR_MPN_NUMBER1.intValue(),
			AR_MPN_NUMBER2.intValue(),
			AR_MPN_NUMBER3.intValue(),
			AR_MPN_NUMBER4.intValue(),
			AR_MPN_NUMBER5.intValue(),
			AR_MPN_NUMBER6.intValue(),
			AR_MPN_NUMBER7.intValue(),
			AR_MPN_NUMBER8.intValue(),
			AR_MPN_NUMBER9.intValue(),
			AR_MPN_NUMBER10.intValue(),

			AR_NUMBER1.intValue(),
			AR_NUMBER2.intValue(),
			AR_NUMBER3.intValue(),
			AR_NUMBER4.intValue(),
			AR_NUMBER5.intValue(),			
			AR_NUMBER6.intValue(),
			AR_NUMBER7.intValue(),
			AR_NUMBER8.intValue(),
			AR_NUMBER9.intValue(),
			AR_NUMBER10.intValue(),		

			AR_IPN_MONEY1.intValue(),
			AR_IPN_MONEY2.intValue(),
			AR_IPN_MONEY3.intValue(),
			AR_IPN_MONEY4.intValue(),
			AR_IPN_MONEY5.intValue(),
			
			AR_MPN_MONEY1.intValue(),
			AR_MPN_MONEY2.intValue(),
			AR_MPN_MONEY3.intValue(),
			AR_MPN_MONEY4.intValue(),
			AR_MPN_MONEY5.intValue()		};					

    /**
     * Membership tests here mark an ID as an analysis flex filter, alongside amlViewFlexArray in
     * the same methods.
     */
    private static IntArray analysisViewFlexArray = new IntArray(ANALYSIS_VIEW_EDML_SOURCE);  // used to store Flex Filters for Analysis View
	
	/**
	 * AML flex attributes that get relational number operators: SCI and SCMV LIST1 to LIST10 and
	 * MONEY1 to MONEY5. The elements are the Long constants, so lookups box the int ID as Long.
	 * List.contains uses equals, and an Integer never equals a Long.
	 */
	private static List AML_VIEW_RELOP_FLEX_LIST = Arrays.asList(new Object[]{
	 			SCI_LIST1, SCI_LIST2, SCI_LIST3, SCI_LIST4, SCI_LIST5, SCI_LIST6, SCI_LIST7, SCI_LIST8, SCI_LIST9, SCI_LIST10,
	 			SCI_MONEY1, SCI_MONEY2, SCI_MONEY3, SCI_MONEY4, SCI_MONEY5,
	 			SCMV_LIST1, SCMV_LIST2, SCMV_LIST3, SCMV_LIST4, SCMV_LIST5, SCMV_LIST6, SCMV_LIST7, SCMV_LIST8, SCMV_LIST9, SCMV_LIST10,
	 			SCMV_MONEY1, SCMV_MONEY2,SCMV_MONEY3, SCMV_MONEY4, SCMV_MONEY5,	});
	
	
	/**
	 * AML flex lists 11 to 15 take list operators, and getAttFilterSqlExpression sends them to the
	 * multi-select list expression instead of parsing one long value.
	 */
	private static List AML_VIEW_LIST_FLEX_FILTERS = Arrays.asList(new Object[]{
			 			SCI_LIST11, SCI_LIST12, SCI_LIST13, SCI_LIST14, SCI_LIST15,
			 			SCMV_LIST11, SCMV_LIST12, SCMV_LIST13, SCMV_LIST14, SCMV_LIST15,	});
	
	/**
	 * The analysis counterpart: IPN, MPN and response LIST1 to LIST5 take list operators and the
	 * multi-select list expression.
	 */
	private static List ANALYSIS_VIEW_LIST_FLEX_FILTERS = Arrays.asList(new Object[]{
			 			AR_IPN_LIST1, AR_IPN_LIST2, AR_IPN_LIST3, AR_IPN_LIST4, AR_IPN_LIST5,
			 			AR_MPN_LIST1, AR_MPN_LIST2, AR_MPN_LIST3, AR_MPN_LIST4, AR_MPN_LIST5,
			 			AR_LIST1, AR_LIST2, AR_LIST3,AR_LIST4, AR_LIST5,
			 			});

	
	/**
	 * Unlike the other lists, this one holds Integer filter IDs, not Long attribute constants, so
	 * isListOperator boxes the ID as Integer for this test only.
	 */
	private static List MULTI_SELECT_LIST_FILTERS = Arrays.asList(new Object[]{
				new Integer(FILTER_PROJ_AML_COMMODITY), 
				new Integer(FILTER_PROJ_AML_MANUFACTURER),
				new Integer(FILTER_PROJ_AML_MANUFACTURER_PART_LIFECYCLE),
				new Integer(FILTER_PROJ_AML_AML_STATUS),
				new Integer(FILTER_PROJ_AML_BUYER),
				new Integer(FILTER_PROJ_AML_PLANNER),
				new Integer(FILTER_PROJ_ANALYSIS_COMMODITY), 
				new Integer(FILTER_PROJ_ANALYSIS_SUPPLIER),
				new Integer(FILTER_PROJ_ANALYSIS_SUPPLIER_RATING),
				new Integer(FILTER_PROJ_ANALYSIS_TRANSPORTATION_TERMS),
				new Integer(FILTER_PROJ_ANALYSIS_MANUFACTURER),
				new Integer(FILTER_PROJ_ANALYSIS_AML_STATUS),
				new Integer(FILTER_PROJ_ANALYSIS_BUYER),
				new Integer(FILTER_PROJ_ANALYSIS_PLANNER),
				new Integer(FILTER_PROJ_ANALYSIS_PRICE_SOURCE)
				});
	
	
	
	/**
	 * Analysis flex number and money attributes that get relational number operators: IPN, MPN and
	 * response NUMBER1 to NUMBER10 and MONEY1 to MONEY5.
	 */
	private static List ANALYSIS_VIEW_RELOP_FLEX_LIST = Arrays.asList(new Object[]{
			 			AR_IPN_NUMBER1, AR_IPN_NUMBER2, AR_IPN_NUMBER3, AR_IPN_NUMBER4, AR_IPN_NUMBER5, AR_IPN_NUMBER6, AR_IPN_NUMBER7, AR_IPN_NUMBER8, AR_IPN_NUMBER9, AR_IPN_NUMBER10,
			 			AR_MPN_NUMBER1, AR_MPN_NUMBER2, AR_MPN_NUMBER3, AR_MPN_NUMBER4, AR_MPN_NUMBER5, AR_MPN_NUMBER6, AR_MPN_NUMBER7, AR_MPN_NUMBER8, AR_MPN_NUMBER9, AR_MPN_NUMBER10,
			 			AR_NUMBER1, AR_NUMBER2, AR_NUMBER3, AR_NUMBER4, AR_NUMBER5, AR_NUMBER6, AR_NUMBER7, AR_NUMBER8, AR_NUMBER9, AR_NUMBER10,
 			 			AR_IPN_MONEY1, AR_IPN_MONEY2, AR_IPN_MONEY3, AR_IPN_MONEY4, AR_IPN_MONEY5,	
			 			AR_MPN_MONEY1, AR_MPN_MONEY2,AR_MPN_MONEY3, AR_MPN_MONEY4, AR_MPN_MONEY5,
			 			AR_MONEY1, AR_MONEY2, AR_MONEY3, AR_MONEY4, AR_MONEY5});
	
	/**
	 * The three analysis money lists split the fifteen money flex filters by source: IPN here, MPN
	 * and response below. The is*MoneyFilter helpers test against them.
	 */
	private static List ANALYSIS_IPN_MONEY_LIST = Arrays.asList(new Object[]{
			 			AR_IPN_MONEY1, AR_IPN_MONEY2, AR_IPN_MONEY3, AR_IPN_MONEY4, AR_IPN_MONEY5 });
	private static List ANALYSIS_MPN_MONEY_LIST = Arrays.asList(new Object[]{
			 			AR_MPN_MONEY1, AR_MPN_MONEY2, AR_MPN_MONEY3, AR_MPN_MONEY4, AR_MPN_MONEY5 });
	
	private static List ANALYSIS_RESP_MONEY_LIST = Arrays.asList(new Object[]{
			 			AR_MONEY1, AR_MONEY2, AR_MONEY3, AR_MONEY4, AR_MONEY5 });
	
	
	/**
	 * The AML-view money flex filters, split into item (SCI) and manufacturer part (SCMV) groups,
	 * are used by isFlexMoneyFilter and isMPNFlexMoneyFilter.
	 */
	private static List IPN_MONEY_LIST = Arrays.asList(new Object[]{
			 			SCI_MONEY1, SCI_MONEY2, SCI_MONEY3, SCI_MONEY4, SCI_MONEY5 });
	private static List MPN_MONEY_LIST = Arrays.asList(new Object[]{
		 			SCMV_MONEY1, SCMV_MONEY2, SCMV_MONEY3, SCMV_MONEY4, SCMV_MONEY5 });
	
	/**
	 * These flex attributes belong to the ITEM EDML
	 */
	private static List ANALYSIS_VIEW_ITEM_EDML = Arrays.asList(new Object[]{
			AR_IPN_LIST1, AR_IPN_LIST2, AR_IPN_LIST3, AR_IPN_LIST4, AR_IPN_LIST5,
			AR_IPN_NUMBER1, AR_IPN_NUMBER2, AR_IPN_NUMBER3, AR_IPN_NUMBER4, AR_IPN_NUMBER5, 
			AR_IPN_NUMBER6, AR_IPN_NUMBER7, AR_IPN_NUMBER8, AR_IPN_NUMBER9, AR_IPN_NUMBER10});	
	
	/**
	 * These flex attributes belong to the MANUFACTURER ITEM EDML
	 */
	private static List ANALYSIS_VIEW_MFR_ITEM_EDML = Arrays.asList(new Object[]{
			AR_MPN_LIST1, AR_MPN_LIST2, AR_MPN_LIST3, AR_MPN_LIST4, AR_MPN_LIST5,
			AR_MPN_NUMBER1, AR_MPN_NUMBER2, AR_MPN_NUMBER3, AR_MPN_NUMBER4, AR_MPN_NUMBER5, 
			AR_MPN_NUMBER6, AR_MPN_NUMBER7, AR_MPN_NUMBER8, AR_MPN_NUMBER9, AR_MPN_NUMBER10});
	
	/**
	 * These flex attributes belong to the RESPONSE EDML
	 */
	private static List ANALYSIS_VIEW_RESPONSE_EDML = Arrays.asList(new Object[]{
			AR_LIST1, AR_LIST2, AR_LIST3,AR_LIST4, AR_LIST5,
			AR_TEXT1, AR_TEXT2, AR_TEXT3, AR_TEXT4, AR_TEXT5, AR_TEXT6, AR_TEXT7, AR_TEXT8, AR_TEXT9, AR_TEXT10,
			AR_NUMBER1, AR_NUMBER2, AR_NUMBER3, AR_NUMBER4, AR_NUMBER5,
			AR_NUMBER6, AR_NUMBER7, AR_NUMBER8, AR_NUMBER9, AR_NUMBER10,
			AR_MONEY1, AR_MONEY2, AR_MONEY3, AR_MONEY4, AR_MONEY5
	});
	
	// maps analysis view flex filter IDs to the attribute IDs they are queried on
	 public static HashMap edmlSource2RealMap = new HashMap(30);

	static { 
		// Text flex filters map to the text attribute with the same index: IPN text to
		// RLV_SCI_TEXT, MPN text to RLVM_TEXT and response text to RS_TEXT. For example,
		// AR_MPN_TEXT3 is queried on RLVM_TEXT3.
		edmlSource2RealMap.put(AR_IPN_TEXT1,RLV_SCI_TEXT1);
		edmlSource2RealMap.put(AR_IPN_TEXT2,RLV_SCI_TEXT2);
		edmlSource2RealMap.put(AR_IPN_TEXT3,RLV_SCI_TEXT3);
		edmlSource2RealMap.put(AR_IPN_TEXT4,RLV_SCI_TEXT4);
		edmlSource2RealMap.put(AR_IPN_TEXT5,RLV_SCI_TEXT5);
		edmlSource2RealMap.put(AR_IPN_TEXT6,RLV_SCI_TEXT6);
		edmlSource2RealMap.put(AR_IPN_TEXT7,RLV_SCI_TEXT7);
		edmlSource2RealMap.put(AR_IPN_TEXT8,RLV_SCI_TEXT8);
		edmlSource2RealMap.put(AR_IPN_TEXT9,RLV_SCI_TEXT9);
		edmlSource2RealMap.put(AR_IPN_TEXT10,RLV_SCI_TEXT10);
		edmlSource2RealMap.put(AR_MPN_TEXT1,RLVM_TEXT1);
		edmlSource2RealMap.put(AR_MPN_TEXT2,RLVM_TEXT2);
		edmlSource2RealMap.put(AR_MPN_TEXT3,RLVM_TEXT3);
		edmlSource2RealMap.put(AR_MPN_TEXT4,RLVM_TEXT4);
		edmlSource2RealMap.put(AR_MPN_TEXT5,RLVM_TEXT5);
		edmlSource2RealMap.put(AR_MPN_TEXT6,RLVM_TEXT6);
		edmlSource2RealMap.put(AR_MPN_TEXT7,RLVM_TEXT7);
		edmlSource2RealMap.put(AR_MPN_TEXT8,RLVM_TEXT8);
		edmlSource2RealMap.put(AR_MPN_TEXT9,RLVM_TEXT9);
		edmlSource2RealMap.put(AR_MPN_TEXT10,RLVM_TEXT10);
		edmlSource2RealMap.put(AR_TEXT1,RS_TEXT1);
		edmlSource2RealMap.put(AR_TEXT2,RS_TEXT2);
		edmlSource2RealMap.put(AR_TEXT3,RS_TEXT3);
		edmlSource2RealMap.put(AR_TEXT4,RS_TEXT4);
		edmlSource2RealMap.put(AR_TEXT5,RS_TEXT5);
		edmlSource2RealMap.put(AR_TEXT6,RS_TEXT6);
		edmlSource2RealMap.put(AR_TEXT7,RS_TEXT7);
		edmlSource2RealMap.put(AR_TEXT8,RS_TEXT8);
		edmlSource2RealMap.put(AR_TEXT9,RS_TEXT9);
		edmlSource2RealMap.put(AR_TEXT10,RS_TEXT10);
		// Response list flex filters shift by ten, so AR_LIST1 is queried on RS_LIST11 and
		// AR_LIST5 on RS_LIST15.
		edmlSource2RealMap.put(AR_LIST1,RS_LIST11);
		edmlSource2RealMap.put(AR_LIST2,RS_LIST12);
		edmlSource2RealMap.put(AR_LIST3,RS_LIST13);
		edmlSource2RealMap.put(AR_LIST4,RS_LIST14);
		edmlSource2RealMap.put(AR_LIST5,RS_LIST15);
		
		// MPN list, MPN number and all money flex filters map to themselves and are queried on
		// their own ID. They still need entries, because a missing key sends
		// getAttFilterSqlExpression to its Error branch.
		edmlSource2RealMap.put(AR_MPN_LIST1,AR_MPN_LIST1);
		edmlSource2RealMap.put(AR_MPN_LIST2,AR_MPN_LIST2);
		edmlSource2RealMap.put(AR_MPN_LIST3,AR_MPN_LIST3);
		edmlSource2RealMap.put(AR_MPN_LIST4,AR_MPN_LIST4);
		edmlSource2RealMap.put(AR_MPN_LIST5,AR_MPN_LIST5);
		
		// IPN list flex filters also shift by ten, so AR_IPN_LIST2 is queried on SCI_LIST12.
		edmlSource2RealMap.put(AR_IPN_LIST1,SCI_LIST11);
		edmlSource2RealMap.put(AR_IPN_LIST2,SCI_LIST12);
		edmlSource2RealMap.put(AR_IPN_LIST3,SCI_LIST13);
		edmlSource2RealMap.put(AR_IPN_LIST4,SCI_LIST14);
		edmlSource2RealMap.put(AR_IPN_LIST5,SCI_LIST15);
		
		// IPN number flex filters map to the SCI list attribute with the same index. For example,
		// AR_IPN_NUMBER7 is queried on SCI_LIST7.
		edmlSource2RealMap.put(AR_IPN_NUMBER1,SCI_LIST1);
		edmlSource2RealMap.put(AR_IPN_NUMBER2,SCI_LIST2);
		edmlSource2RealMap.put(AR_IPN_NUMBER3,SCI_LIST3);
		edmlSource2RealMap.put(AR_IPN_NUMBER4,SCI_LIST4);
		edmlSource2RealMap.put(AR_IPN_NUMBER5,SCI_LIST5);
		edmlSource2RealMap.put(AR_IPN_NUMBER6,SCI_LIST6);
		edmlSource2RealMap.put(AR_IPN_NUMBER7,SCI_LIST7);
		edmlSource2RealMap.put(AR_IPN_NUMBER8,SCI_LIST8);
		edmlSource2RealMap.put(AR_IPN_NUMBER9,SCI_LIST9);
		edmlSource2RealMap.put(AR_IPN_NUMBER10,SCI_LIST10);
		
		edmlSource2RealMap.put(AR_MPN_NUMBER1,AR_MPN_NUMBER1);
		edmlSource2RealMap.put(AR_MPN_NUMBER2,AR_MPN_NUMBER2);
		edmlSource2RealMap.put(AR_MPN_NUMBER3,AR_MPN_NUMBER3);
		edmlSource2RealMap.put(AR_MPN_NUMBER4,AR_MPN_NUMBER4);
		edmlSource2RealMap.put(AR_MPN_NUMBER5,AR_MPN_NUMBER5);
		edmlSource2RealMap.put(AR_MPN_NUMBER6,AR_MPN_NUMBER6);
		edmlSource2RealMap.put(AR_MPN_NUMBER7,AR_MPN_NUMBER7);
		edmlSource2RealMap.put(AR_MPN_NUMBER8,AR_MPN_NUMBER8);
		edmlSource2RealMap.put(AR_MPN_NUMBER9,AR_MPN_NUMBER9);
		edmlSource2RealMap.put(AR_MPN_NUMBER10,AR_MPN_NUMBER10);
		// Response number flex filters map to RS_LIST with the same index, so AR_NUMBER4 is
		// queried on RS_LIST4.
		edmlSource2RealMap.put(AR_NUMBER1,RS_LIST1);
		edmlSource2RealMap.put(AR_NUMBER2,RS_LIST2);
		edmlSource2RealMap.put(AR_NUMBER3,RS_LIST3);
		edmlSource2RealMap.put(AR_NUMBER4,RS_LIST4);
		edmlSource2RealMap.put(AR_NUMBER5,RS_LIST5);
		edmlSource2RealMap.put(AR_NUMBER6,RS_LIST6);
		edmlSource2RealMap.put(AR_NUMBER7,RS_LIST7);
		edmlSource2RealMap.put(AR_NUMBER8,RS_LIST8);
		edmlSource2RealMap.put(AR_NUMBER9,RS_LIST9);
		edmlSource2RealMap.put(AR_NUMBER10,RS_LIST10);
		
		// These self-mapped money IDs are also what isFlexMoneyAnalysisFilter and its per-source
		// variants recognise.
		edmlSource2RealMap.put(AR_IPN_MONEY1,AR_IPN_MONEY1);
		edmlSource2RealMap.put(AR_IPN_MONEY2,AR_IPN_MONEY2);
		edmlSource2RealMap.put(AR_IPN_MONEY3,AR_IPN_MONEY3);
		edmlSource2RealMap.put(AR_IPN_MONEY4,AR_IPN_MONEY4);
		edmlSource2RealMap.put(AR_IPN_MONEY5,AR_IPN_MONEY5);
		
		edmlSource2RealMap.put(AR_MPN_MONEY1,AR_MPN_MONEY1);
		edmlSource2RealMap.put(AR_MPN_MONEY2,AR_MPN_MONEY2);
		edmlSource2RealMap.put(AR_MPN_MONEY3,AR_MPN_MONEY3);
		edmlSource2RealMap.put(AR_MPN_MONEY4,AR_MPN_MONEY4);
		edmlSource2RealMap.put(AR_MPN_MONEY5,AR_MPN_MONEY5);

		edmlSource2RealMap.put(AR_MONEY1,AR_MONEY1);
		edmlSource2RealMap.put(AR_MONEY2,AR_MONEY2);
		edmlSource2RealMap.put(AR_MONEY3,AR_MONEY3);
		edmlSource2RealMap.put(AR_MONEY4,AR_MONEY4);
		edmlSource2RealMap.put(AR_MONEY5,AR_MONEY5);
	}
    
    /**
     * Sets the inherited m_classId. Every AgAdminData.getClassAttribute call in this class uses
     * it, so attribute visibility, list IDs and data types all come from that single class.
     */
    public ProjectFilterHandler()
	{
		m_classId = 16433;
	}

	/**
	 * @See FilterHandler#getFilterSet()
	 */
	public FilterSet getFilterSet(IClientContext context, int tableId)
		throws CMAppException
	{
		// Table 8 returns before any project list is built and gets the item-change filter set
		// instead. The context argument is not read on any path of this method.
		if ( tableId == 8){
			return getFilterSetForItemChange();
		}
		
		List filterList = null;
		 // Tables 2, 4 and 5 share one flow: fetch the list from getFilterList, drop one filter if
		 // its attribute is hidden, then wrap the list in a FilterSet with a default selection.
		 // Any other table ID returns null.
		 if(tableId == 2) // AML view
		 {
			 filterList = getFilterList(16906, 16907, AML_VIEW_EDML);
			
			 // The extended standard cost filter (ID 33) is removed when the PE_EXT_STD_COST
			 // attribute is absent or not visible. Removal goes through the iterator, so the list
			 // from getFilterList must support remove. The loop stops after the first match.
			 CMAttInfo extStdCostAttr = AgAdminData.getClassAttribute(m_classId, SourcingMetaDataConstants.PE_EXT_STD_COST.intValue());
			 if(null == extStdCostAttr || !extStdCostAttr.isVisible())
			 {
				 for (Iterator filterIt= filterList.iterator(); filterIt.hasNext();) {
					Filter filter = (Filter)filterIt.next();
					if(filter.getID() == FILTER_PROJ_AML_EXT_STD_COST)
					{
						filterIt.remove();
						break;
					}
				}
			 }
		}
		else if(tableId == 4){ // analysis view
			filterList = getFilterList(16908, 16909, ANALYSIS_VIEW_EDML_SOURCE);
			
			 // Same pruning for the analysis view: the extended price filter (ID 87) is dropped
			 // when PE_TOTAL_EXT_PRICE is absent or hidden.
			 CMAttInfo extPriceAtt = AgAdminData.getClassAttribute(m_classId, SourcingMetaDataConstants.PE_TOTAL_EXT_PRICE.intValue());
			 if(null == extPriceAtt || !extPriceAtt.isVisible()){
				 for (Iterator filterIt= filterList.iterator(); filterIt.hasNext();) {
					Filter filter = (Filter)filterIt.next();
					if(filter.getID() == FILTER_PROJ_ANALYSIS_EXT_PRICE){
						filterIt.remove();
						break;
					}
				}
			 }			
			
		}
		else if(tableId == 5){ // CBOM view
			// CBOM uses the same two list IDs as the analysis view but passes null where the other
			// tables pass their flex ID array.
			filterList = getFilterList(16908, 16909, null);
		}
		else{
			return null;
		}
		
		FilterSet filterSet = new FilterSet(filterList,null);
		
		// The default is show-all for table 2 (ID 0) and table 4 (ID 50). The final else can only
		// be table 5, which selects CBOM_ALL_SUPPLIERS (ID 60), whose canned expression is null.
		if(tableId == 2){
			filterSet.setSelectedFilter(filterSet.getFilter(FILTER_PROJ_AML_SHOW_ALL));
		}
		else if(tableId == 4){
			filterSet.setSelectedFilter(filterSet.getFilter(FILTER_PROJ_ANALYSIS_SHOW_ALL));
		}
		else{
			filterSet.setSelectedFilter(filterSet.getFilter(FILTER_PROJ_CBOM_ALL_SUPPLIERS));
		}
		
		return filterSet;
	}

	/**
	 * @See FilterHandler#createFilter(IDName, int ,boolean)
	 */
	protected Filter createFilter(IDName item, int filterType, boolean enumType)
		throws CMAppException
	{
		// Only the extended price filter (87) is built here, and every other ID goes to
		// FilterHandler.createFilter. The caller's enumType is overridden to false, and the filter
		// gets the relational operators, no value list and PE_TOTAL_EXT_PRICE as its attribute,
		// which matches getOperands returning null for ID 87.
		int fId = item.getID();
		if ( fId == FILTER_PROJ_ANALYSIS_EXT_PRICE ) { // No value list for this.
			enumType = false;
			
			IDName[] pValues = null; // No value list.
			int attrId = SourcingMetaDataConstants.PE_TOTAL_EXT_PRICE.intValue();
			return new Filter(m_classId, fId, item.getValue(), getRelationalOperators(), pValues, true, 2, enumType, attrId, true);
		}
		else{
			return super.createFilter(item, filterType, enumType);
		}
	}
	
	/**
	 * works out if this is one of the IPN Flex filters which will be currencies
	 * on the analysis view
	 */
	public static boolean isAnalysisIPNFlexMoneyFilter( int fId)
	{
		// The int ID is boxed as a Long to match the Long elements. Boxing as Integer would always
		// give false, because Integer.equals rejects a Long.
		if(ProjectFilterHandler.ANALYSIS_IPN_MONEY_LIST.contains(new Long(fId))){
			return true;
		}
		else{
			return false;
		}
		
	}	
	
	/**
	 * works out if this is one of the MPN Flex filters which will be currencies
	 * on the analysis view
	 */
	public static boolean isAnalysisMPNFlexMoneyFilter( int fId)
	{
		// True only for AR_MPN_MONEY1 to AR_MPN_MONEY5.
		if(ProjectFilterHandler.ANALYSIS_MPN_MONEY_LIST.contains(new Long(fId))){
			return true;
		}
		else{
			return false;
		}	
		
	}	
	/**
	 * works out if this is one of the response Flex filters which will be currencies
	 * on the analysis view
	 */
	public static boolean isAnalysisRespFlexMoneyFilter( int fId)
	{
		// True only for the response money flex filters AR_MONEY1 to AR_MONEY5.
		if(ProjectFilterHandler.ANALYSIS_RESP_MONEY_LIST.contains(new Long(fId))){
			return true;
		}
		else{
			return false;
		}			
	}		
	
	/**
	 * The AML-view check for SCMV_MONEY1 to SCMV_MONEY5 only. isFlexMoneyFilter also accepts the
	 * SCI money attributes.
	 */
	public static boolean isMPNFlexMoneyFilter(int fId){
		if(ProjectFilterHandler.MPN_MONEY_LIST.contains(new Long(fId))){
			return true;
		}
		else{
			return false;
		}			
	}
	/**
	 * works out if this is one of the IPN or MPN Flex filters which will be currencies on the aml view
	 */
	public static boolean isFlexMoneyFilter(int fId){
		// Accepts all ten AML money flex filters, first the SCI group and then the SCMV group.
		if(ProjectFilterHandler.IPN_MONEY_LIST.contains(new Long(fId))){
			return true;
		}
		else if(ProjectFilterHandler.MPN_MONEY_LIST.contains(new Long(fId))){
			return true;
		}
		else{
			return false;
		}
		
	}
	
	public static boolean isFlexMoneyAnalysisFilter(int fId){
		// True for any of the fifteen analysis money flex filters: IPN, MPN or response MONEY1 to
		// MONEY5.
		if(ProjectFilterHandler.ANALYSIS_IPN_MONEY_LIST.contains(new Long(fId))){
			return true;
		}
		else if(ProjectFilterHandler.ANALYSIS_MPN_MONEY_LIST.contains(new Long(fId))){
			return true;
		}	
		else if(ProjectFilterHandler.ANALYSIS_RESP_MONEY_LIST.contains(new Long(fId))){
			return true;
		}		
		
		else{
			return false;
		}		
	}
	
	/**
	 * Covers the numeric flex attributes of both views plus quantity (32) and extended standard
	 * cost (33). Extended price (87) is not listed here, because createFilter assigns its
	 * relational operators itself.
	 */
	protected boolean isRelationalNumberOperator(int filterId){
		if(ProjectFilterHandler.AML_VIEW_RELOP_FLEX_LIST.contains(new Long(filterId))){
			return true;
		}
		else if(ProjectFilterHandler.ANALYSIS_VIEW_RELOP_FLEX_LIST.contains(new Long(filterId))){
			return true;
		}		
		else if ( filterId == FILTER_PROJ_AML_QUANTITY || filterId == FILTER_PROJ_AML_EXT_STD_COST ){
			return true;
		}
		else{
			return false;
		}	
	}
	
	
	protected boolean isListOperator(int filterId)
	{
		// The first list holds Integers, so it is tested with an Integer. The two flex lists hold
		// Long constants and are tested with a Long.
		if(ProjectFilterHandler.MULTI_SELECT_LIST_FILTERS.contains(new Integer(filterId))){
			return true;
		}		
		else if(ProjectFilterHandler.AML_VIEW_LIST_FLEX_FILTERS.contains(new Long(filterId))){
			return true;
		}	
		else if(ProjectFilterHandler.ANALYSIS_VIEW_LIST_FLEX_FILTERS.contains(new Long(filterId))){
			return true;
		}				
		else {
			return false;
		}				
	
	}

	/**
	 * Only response status (80) qualifies. Its value is a selector byte that
	 * getAttFilterSqlExpression expands into life, bid or requote state tests.
	 */
	protected boolean isSpecialNumberOperator(int fId)
	{
		if ( fId == FILTER_PROJ_ANALYSIS_RESPONSE_STATUS )
			return true;

		return false;
	}
	
	/**
	 * Only the analysis supplier filter (82) qualifies. It is queried on RS_SUPPLIER_FK through
	 * the list expression but labelled with AR_SUPPLIER_NAME by getFilterNameAttID.
	 */
	protected boolean isSpecialStringOperator(int fId)
	{
		if(fId == FILTER_PROJ_ANALYSIS_SUPPLIER){
			return true;
		}
		
		return false;

	}	

	
	protected boolean isStringOperator(int fId)
	{
		boolean result = false;
		
		// The first group covers free-text filters: item number, description, manufacturer part
		// and CBOM partner. The second group lists every list, numeric and money filter, and each
		// returns false.
		switch ( fId ) {

			case FILTER_PROJ_AML_ITEM_NUMBER:
			case FILTER_PROJ_AML_ITEM_DESCRIPTION:
			case FILTER_PROJ_AML_MANUFACTURER_PART:
			case FILTER_PROJ_ANALYSIS_ITEM_NUMBER:
			case FILTER_PROJ_ANALYSIS_ITEM_DESCRIPTION:
			case FILTER_PROJ_ANALYSIS_MANUFACTURER_PART:
			case FILTER_PROJ_CBOM_PARTNER:
			
				result = true;
				break;
				
			case FILTER_PROJ_AML_COMMODITY:
			case FILTER_PROJ_AML_COST:
			case FILTER_PROJ_AML_QUOTEAS:
			case FILTER_PROJ_AML_MAKEBUY:
			case FILTER_PROJ_AML_MANUFACTURER_PART_LIFECYCLE:
			case FILTER_PROJ_AML_MANUFACTURER:
			case FILTER_PROJ_AML_AML_STATUS:
			case FILTER_PROJ_AML_BUYER:
			case FILTER_PROJ_AML_PLANNER:
			case FILTER_PROJ_AML_QUANTITY:
			case FILTER_PROJ_AML_EXT_STD_COST:
			case FILTER_PROJ_ANALYSIS_COMMODITY:
			case FILTER_PROJ_ANALYSIS_COST:
			case FILTER_PROJ_ANALYSIS_QUOTEAS:
			case FILTER_PROJ_ANALYSIS_MAKEBUY:			
			case FILTER_PROJ_ANALYSIS_MANUFACTURER:
			case FILTER_PROJ_ANALYSIS_AML_STATUS:
			case FILTER_PROJ_ANALYSIS_PRICE_SOURCE:
			case FILTER_PROJ_ANALYSIS_RESPONSE_STATUS:
			case FILTER_PROJ_ANALYSIS_DECISION:
			case FILTER_PROJ_ANALYSIS_SUPPLIER:
			case FILTER_PROJ_ANALYSIS_SUPPLIER_RATING:
			case FILTER_PROJ_ANALYSIS_TRANSPORTATION_TERMS:
			case FILTER_PROJ_ANALYSIS_BUYER:
			case FILTER_PROJ_ANALYSIS_PLANNER:
			case FILTER_PROJ_ANALYSIS_EXT_PRICE:
				result = false;
				break;
				
			// Flex filters are decided by the data type of their class attribute, where 0 means
			// string. Any ID outside the listed cases and both flex arrays raises Error, and that
			// includes every canned ID.
			default:
				if ( amlViewFlexArray.contains( fId)){
					// flex filter
					CMAttInfo attInfo = AgAdminData.getClassAttribute(m_classId, fId);
					if ( attInfo.getDataType() == 0 ) // string
						result = true;
				}
				else if ( analysisViewFlexArray.contains( fId)){
					// flex filter
					CMAttInfo attInfo = AgAdminData.getClassAttribute(m_classId, fId);
					if ( attInfo.getDataType() == 0 ) // string
						result = true;
				}				
				else{
					throw new Error();
				}
				break;
		}

		return result;
	}
	
	/**
	 * @See FilterHandler#getOperands(int)
	 */
	protected IDName[] getOperands(int fId)
	throws CMAppException
	{
		// A listId left at 0 means no value list, so the method returns null. The only exception
		// is the lifecycle case, which returns its own array.
		int listId = 0;
		IDName[] pValues = null;
		
		switch ( fId ) {
		
			// Free-text, numeric and CBOM partner filters offer no operand list.
			case FILTER_PROJ_AML_ITEM_NUMBER:
			case FILTER_PROJ_AML_ITEM_DESCRIPTION:
			case FILTER_PROJ_AML_MANUFACTURER_PART:
			case FILTER_PROJ_AML_QUANTITY:
			case FILTER_PROJ_ANALYSIS_ITEM_NUMBER:
			case FILTER_PROJ_ANALYSIS_ITEM_DESCRIPTION:
			case FILTER_PROJ_ANALYSIS_MANUFACTURER_PART:
			case FILTER_PROJ_ANALYSIS_EXT_PRICE:
			case FILTER_PROJ_CBOM_PARTNER:
				break;

			// Commodity and manufacturer also leave listId at 0 and return null here, even though
			// isListOperator lists them as multi-select list filters.
			case FILTER_PROJ_AML_COMMODITY:
			case FILTER_PROJ_ANALYSIS_COMMODITY:
				break;
			
			case FILTER_PROJ_AML_MANUFACTURER:
			case FILTER_PROJ_ANALYSIS_MANUFACTURER:
				break;
				
			// The fixed list IDs below are shared by the AML and analysis variants of each filter.
			case FILTER_PROJ_AML_COST:
			case FILTER_PROJ_ANALYSIS_COST:
				listId = 451;
				break;

			case FILTER_PROJ_AML_MANUFACTURER_PART_LIFECYCLE:
			{
				// special handling
				int classId = 1483;
				// The phases come straight from abstract class object 1483 and are returned at
				// once, skipping the ListFactory lookup and price-source step at the end.
				AbstractClassObject mfrPartClass = AbstractClassObject.getAbstractClassObject(classId);
			
				return mfrPartClass.getPossibleLifeCyclePhases();
			}
			
			case FILTER_PROJ_AML_AML_STATUS:
			case FILTER_PROJ_ANALYSIS_AML_STATUS:
				listId = 2249;
				break;
				
			case FILTER_PROJ_AML_BUYER:
			case FILTER_PROJ_ANALYSIS_BUYER:{
				CMAttInfo buyerAtt = AgAdminData.getClassAttribute(m_classId, SourcingMetaDataConstants.SCI_BUYER.intValue());
				// If the buyer attribute is missing, listId stays 0 and no values are returned.
				// The planner case below works the same way.
				if(null != buyerAtt){
					listId = buyerAtt.getListID();
				}
				break;
			}
			
			case FILTER_PROJ_AML_PLANNER:
			case FILTER_PROJ_ANALYSIS_PLANNER:
				CMAttInfo plannerAtt = AgAdminData.getClassAttribute(m_classId, SourcingMetaDataConstants.SCI_PLANNER.intValue());
				if(null != plannerAtt){
					listId = plannerAtt.getListID();
				}				
				
				break;
				
			case FILTER_PROJ_AML_QUOTEAS:
			case FILTER_PROJ_ANALYSIS_QUOTEAS:
				listId = 6043;
				break;
				
			case FILTER_PROJ_AML_MAKEBUY:
			case FILTER_PROJ_ANALYSIS_MAKEBUY:
				listId = 12065;
				break;
			
			case FILTER_PROJ_ANALYSIS_PRICE_SOURCE:
			{
				CMAttInfo att = AgAdminData.getClassAttribute(m_classId, SourcingMetaDataConstants.RS_RESPONSE_SOURCE.intValue());
				listId = att.getListID();
				// special handling in the end of fn
				break;
			}
				
			case FILTER_PROJ_ANALYSIS_RESPONSE_STATUS:
				listId = 4564;
				break;
				
			case FILTER_PROJ_ANALYSIS_DECISION:
				listId = 4541;
				break;
				
			case FILTER_PROJ_ANALYSIS_SUPPLIER:
				break;
				
			case FILTER_PROJ_ANALYSIS_SUPPLIER_RATING:
				listId = 4522;
				break;
				
			case FILTER_PROJ_ANALYSIS_TRANSPORTATION_TERMS:
				listId = 4587;
				break;
				
			default:
				// A flex filter gets a value list only when its class attribute exists and its
				// attType is 1 or 2. Other flex filters and unknown IDs return null.
				if ( amlViewFlexArray.contains( fId) ||
						analysisViewFlexArray.contains(fId))
				{
					// flex filter
					CMAttInfo attInfo = AgAdminData.getClassAttribute(m_classId, fId);
					if ( attInfo != null && ( attInfo.getAttType() == 1 || attInfo.getAttType() == 2 )) // list attribute
					{
						listId = attInfo.getListID();
					}
				}
				break;
		}
		
		if ( listId != 0 )
		{
			pValues = ListFactory.getList(listId).getIDNameList();
			
			// The price source list is extended after it is fetched, which is why its case only
			// sets listId.
			if ( fId == FILTER_PROJ_ANALYSIS_PRICE_SOURCE )
			{
				pValues = addItemsToPriceSourceList(pValues);
			}
			
			return(pValues);
		}
		else
		{
			return(null);
		}
	}

	/**
	 * @See FilterHandler#getCannedFilterSqlExpression(int)
	 */
	protected SQLExpr getCannedFilterSqlExpression(int filterId)
	{
        // The result is null for show-all (0 and 50), PARTS_WO_SUPPLIER (54), CBOM_ALL_SUPPLIERS
        // (60) and any ID without a case.
        SQLExpr sql = null;
		Long attrId;
		
        switch ( filterId) {
		
			// Matches split percents other than 0 and 100. For example, a row at 60 percent
			// matches, while rows at 0 or 100 are excluded.
			case FILTER_PROJ_AML_ITEMS_WITH_SPLIT:
				Object[] novals = new Object[2];
				novals[0] = new Integer(0);
				novals[1] = new Integer(100);
				
				attrId = SourcingMetaDataConstants.SCAML_AML_SPLIT_PERCENT;
				sql = SQLExpr.getAttribute(attrId).notIn(novals);
				break;
				
			// A row matches when either the item life state or the manufacturer part life state is
			// 0, each read through QueryBuilder.outer.
			case FILTER_PROJ_AML_ITEMS_NOTIN_RFQ:
				sql =  new QueryBuilder().outer(SQLExpr.getAttribute(SourcingMetaDataConstants.SCI_LIFE_STATE)).eq(0L);
				sql = sql.or(new QueryBuilder().outer(SQLExpr.getAttribute(SourcingMetaDataConstants.SCMV_LIFE_STATE)).eq(0L));
				break;
				
			// Three OR-ed checks, each for a text value present without its foreign key:
			// commodity, manufacturer, and manufacturer part (item number set, part FK null). For
			// example, a row with commodity text but a null SCI_COMMODITY_FK matches.
			case FILTER_PROJ_AML_INVALID_DATA:
				sql =  new QueryBuilder().outer(SQLExpr.getAttribute(SourcingMetaDataConstants.SCI_COMMODITY_FK)).isNull().and(
						new QueryBuilder().outer(SQLExpr.getAttribute(SourcingMetaDataConstants.SCI_COMMODITY)).isNotNull());
				sql = sql.or(new QueryBuilder().outer(SQLExpr.getAttribute(SourcingMetaDataConstants.SCMV_MANUFACTURER_FK)).isNull().and(
						new QueryBuilder().outer(SQLExpr.getAttribute(SourcingMetaDataConstants.SCMV_MANUFACTURER)).isNotNull()));
				sql = sql.or(new QueryBuilder().outer(SQLExpr.getAttribute(SourcingMetaDataConstants.SCMV_MANUFACTURER_PART_FK)).isNull().and(
						new QueryBuilder().outer(SQLExpr.getAttribute(SourcingMetaDataConstants.SCMV_ITEM_NUMBER)).isNotNull()));
				break;				
				
			// Tests for AML status 3 on SCAML_STATUS. The analysis counterpart below tests
			// RLVM_AML_STATE for the same value.
			case FILTER_PROJ_AML_SUPPLIER_PROPOSED:
				attrId = SourcingMetaDataConstants.SCAML_STATUS;
				sql =  SQLExpr.getAttribute(attrId).eq(3L);
				break;			
				
			// Returns directly instead of using break. The result is the same as assigning sql and
			// falling through to the final return.
			case FILTER_PROJ_ANALYSIS_SUPPLIER_PROPOSED:
				attrId = SourcingMetaDataConstants.RLVM_AML_STATE;
				return SQLExpr.getAttribute(attrId).eq(3L);
					
			// Same 0 and 100 exclusion as the AML split filter, applied to RLVM_AML_SPLIT.
			case FILTER_PROJ_ANALYSIS_ITEMS_WITH_SPLIT:
				Object[] obj = new Object[2];
				obj[0] = new Integer(0);
				obj[1] = new Integer(100);
				
				attrId = SourcingMetaDataConstants.RLVM_AML_SPLIT;
				sql = SQLExpr.getAttribute(attrId).notIn(obj);
				break;
				
			// Unlike the AML variant, only the item life state is tested, and without the outer
			// wrapper.
			case FILTER_PROJ_ANALYSIS_ITEMS_NOTIN_RFQ:
				attrId = SourcingMetaDataConstants.SCI_LIFE_STATE;
				sql =  SQLExpr.getAttribute(attrId).eq(0L);
				break;
				
			// WITH_PRICE tests bid state 1 and WAITING_RESPONSE tests bid state 0, both through
			// QueryBuilder.outer.
			case FILTER_PROJ_ANALYSIS_PARTS_WITH_PRICE:
				attrId = SourcingMetaDataConstants.RS_BID_STATE;
				sql = new QueryBuilder().outer(SQLExpr.getAttribute(attrId)).eq(1L);
				break;
				
			// No expression is built, so this filter returns null like the show-all filters.
			case FILTER_PROJ_ANALYSIS_PARTS_WO_SUPPLIER:
				break;
				
			case FILTER_PROJ_ANALYSIS_PARTS_WAITING_RESPONSE:
				attrId = SourcingMetaDataConstants.RS_BID_STATE;
				sql = new QueryBuilder().outer(SQLExpr.getAttribute(attrId)).eq(0L);
				break;
				
			// Presence of SCI_BEST_RESPONSE_STRING decides this filter, and WO_BEST_PRICE is its
			// isNull complement.
			case FILTER_PROJ_ANALYSIS_PARTS_WITH_BEST_PRICE:
				attrId = SourcingMetaDataConstants.SCI_BEST_RESPONSE_STRING;
				sql = SQLExpr.getAttribute(attrId).isNotNull();
				break;
				
			case FILTER_PROJ_ANALYSIS_PARTS_WO_BEST_PRICE:
				attrId = SourcingMetaDataConstants.SCI_BEST_RESPONSE_STRING;
				sql = SQLExpr.getAttribute(attrId).isNull();
				break;
				
			// A row matches if NCNR is set and non-zero, or an end-of-life date exists, or bid
			// state is 2. Each later test is OR-ed onto the running expression.
			case FILTER_PROJ_ANALYSIS_ITEMS_WITH_SOURCING_EXCEPTIONS:
				attrId = SourcingMetaDataConstants.RS_NCNR;
				sql = SQLExpr.getAttribute(attrId).isNotNull().and(SQLExpr.getAttribute(attrId).neq(0L));
				
				attrId = SourcingMetaDataConstants.RS_END_OF_LIFE_DATE;
				sql = sql.or(SQLExpr.getAttribute(attrId).isNotNull());

				attrId = SourcingMetaDataConstants.RS_BID_STATE;
				sql = sql.or(SQLExpr.getAttribute(attrId).eq(2L));
				break;

			case FILTER_PROJ_CBOM_ALL_SUPPLIERS:
				break;
				
			// Best supplier keeps rows whose SCCR_IS_COMPONENT_SUPPLIER equals 1, while
			// ALL_SUPPLIERS above adds no expression.
			case FILTER_PROJ_CBOM_BEST_SUPPLIER:
				attrId=SourcingMetaDataConstants.SCCR_IS_COMPONENT_SUPPLIER;
				sql = SQLExpr.getAttribute(attrId).eq(1L);
				break;
		}

		return(sql);
	}

	/**
	 * @See FilterHandler#getFilterNameAttID(int)
	 * 
	 * Special handling for Project analysis views
	 */
	protected int getFilterNameAttID(int filterID){
		// Three filters are labelled from a different attribute than the one getFilterAttID gives
		// them: manufacturer uses SCMV_MANUFACTURER, not SCMV_MANUFACTURER_FK; supplier uses
		// AR_SUPPLIER_NAME, not AR_SUPPLIER_FK; and CBOM partner uses CBOM_SUPPLIER, not
		// SCCR_SUPPLIER_FK.
		switch(filterID){
			case FILTER_PROJ_AML_MANUFACTURER:
				return SCMV_MANUFACTURER.intValue();

			case FILTER_PROJ_ANALYSIS_SUPPLIER:
				// label for filter
				return AR_SUPPLIER_NAME.intValue();
				
			case FILTER_PROJ_CBOM_PARTNER:
				return CBOM_SUPPLIER.intValue();
				
			default:
				return getFilterAttID(filterID);
		}
	}
	
	/**
	 * @See FilterHandler#getFilterAttID(int)
	 */
	protected int getFilterAttID(int filterID)
	{

		// For analysis flex filters this is the source ID, not the edmlSource2RealMap target that
		// the SQL uses.
		if ( amlViewFlexArray.contains( filterID ) || analysisViewFlexArray.contains(filterID)){
			// flex filter.
			return filterID;
		}
		
		// Item number, description and manufacturer part return 0 instead of an attribute ID.
		// Every ID without a case, including all canned ones, throws RuntimeException.
		Long attID = null;
		switch ( filterID ){
			case FILTER_PROJ_AML_ITEM_NUMBER:
				return 0;
				
			case FILTER_PROJ_AML_ITEM_DESCRIPTION:
				return 0;
				
			case FILTER_PROJ_AML_COMMODITY:
				attID = SourcingMetaDataConstants.SCI_COMMODITY_FK;
				break;
		
			case FILTER_PROJ_AML_COST:
				attID = SourcingMetaDataConstants.SCI_COST;
				break;
				
			case FILTER_PROJ_AML_QUOTEAS:
				attID = SourcingMetaDataConstants.SCI_QUOTE_AS;
				break;
				
			case FILTER_PROJ_AML_MAKEBUY:
				attID = SourcingMetaDataConstants.SCI_MAKE_BUY;
				break;
				
			case FILTER_PROJ_AML_MANUFACTURER_PART:
				return 0;

			case FILTER_PROJ_AML_MANUFACTURER_PART_LIFECYCLE:
				attID = SourcingMetaDataConstants.SCMV_LIFECYCLE_PHASE;
				break;
				
			case FILTER_PROJ_AML_MANUFACTURER:
				attID = SourcingMetaDataConstants.SCMV_MANUFACTURER_FK;
				break;
				
			case FILTER_PROJ_AML_AML_STATUS:
				attID = SourcingMetaDataConstants.SCAML_STATUS;
				break;
				
			case FILTER_PROJ_AML_BUYER:
				attID = SourcingMetaDataConstants.SCI_BUYER;
				break;
				
			case FILTER_PROJ_AML_PLANNER:
				attID = SourcingMetaDataConstants.SCI_PLANNER;
				break;
				
			case FILTER_PROJ_AML_QUANTITY:
				attID = SourcingMetaDataConstants.PE_QUANTITY;
				break;
				
			case FILTER_PROJ_AML_EXT_STD_COST:
				attID = SourcingMetaDataConstants.PE_EXT_STD_COST;
				break;				
				
			case FILTER_PROJ_ANALYSIS_ITEM_NUMBER:
				return 0;				
				
			case FILTER_PROJ_ANALYSIS_ITEM_DESCRIPTION:
				return 0;
				
			case FILTER_PROJ_ANALYSIS_COMMODITY:
				// Most analysis filters map to AR_ attributes, but cost and quote-as reuse the AML
				// SCI_COST and SCI_QUOTE_AS.
				attID = SourcingMetaDataConstants.AR_SCI_COMMODITY;
				break;
		
			case FILTER_PROJ_ANALYSIS_COST:
				attID = SourcingMetaDataConstants.SCI_COST;
				break;
				
			case FILTER_PROJ_ANALYSIS_QUOTEAS:
				attID = SourcingMetaDataConstants.SCI_QUOTE_AS;
				break;
				
			case FILTER_PROJ_ANALYSIS_MAKEBUY:
				attID = SourcingMetaDataConstants.AR_MAKE_BUY;
				break;
			case FILTER_PROJ_ANALYSIS_MANUFACTURER_PART:
				return 0;
				
			case FILTER_PROJ_ANALYSIS_MANUFACTURER:
				attID = SourcingMetaDataConstants.AR_ITEM_MANUFACTURER;
				break;
				
			case FILTER_PROJ_ANALYSIS_AML_STATUS:
				attID = SourcingMetaDataConstants.AR_AML_STATUS;
				break;
				
			case FILTER_PROJ_ANALYSIS_PRICE_SOURCE:
				attID = SourcingMetaDataConstants.AR_RESPONSE_SOURCE;
				break;				
				
			case FILTER_PROJ_ANALYSIS_RESPONSE_STATUS:
				attID = SourcingMetaDataConstants.AR_BID_STATE;
				break;
				
			case FILTER_PROJ_ANALYSIS_DECISION:
				attID = SourcingMetaDataConstants.AR_BID_DECISION;
				break;
				
			case FILTER_PROJ_ANALYSIS_SUPPLIER:
				attID = SourcingMetaDataConstants.AR_SUPPLIER_FK;
				break;
				
			case FILTER_PROJ_ANALYSIS_SUPPLIER_RATING:
				attID = SourcingMetaDataConstants.AR_SUPPLIER_STATUS;
				break;
				
			case FILTER_PROJ_ANALYSIS_TRANSPORTATION_TERMS:
				attID = SourcingMetaDataConstants.AR_TERMS_OF_SALE;
				break; 
				
			case FILTER_PROJ_ANALYSIS_BUYER:
				attID = SourcingMetaDataConstants.AR_BUYER;
				break; 
			
			case FILTER_PROJ_ANALYSIS_PLANNER:
				attID = SourcingMetaDataConstants.AR_PLANNER;
				break; 
				
			case FILTER_PROJ_ANALYSIS_EXT_PRICE:
				attID = SourcingMetaDataConstants.PE_TOTAL_EXT_PRICE;
				break;
			
			case FILTER_PROJ_CBOM_PARTNER:
				attID = SourcingMetaDataConstants.SCCR_SUPPLIER_FK;
				break;
				
			default:
				throw new RuntimeException(
					"filter id to attribute map not defined" + filterID);
		}

		return( attID.intValue());
	}

	/**
	 * @See FilterHandler#getAttFilterSqlExpression(Filter)
	 */
	protected SQLExpr getAttFilterSqlExpression(Filter filterObj)
	throws CMAppException
	{
		// validateAttFilter runs before the operator and value are read, so its checks happen
		// before any parsing below.
		validateAttFilter(filterObj);
		
        SQLExpr sql=null;
		int operatorId = filterObj.getSelectedOperatorValue();
		String value = filterObj.getValue();

		int filterId = filterObj.getID();

		// OP_IS_NULL and OP_IS_NOT_NULL ignore the typed value. Forcing it to "0" keeps the
		// Integer.parseInt, Long.parseLong and Byte.parseByte calls below from failing on an empty
		// value. It also means response status and decision always take their selector-0 branch for
		// these operators.
		if ( operatorId == OP_IS_NULL ||
		  	 operatorId == OP_IS_NOT_NULL )
		{
			// null checks compare against 0
			value = "0";
		}

		// Each case picks the query attribute and an expression helper. Most analysis cases query
		// RLV_SCI, RLVM or RS attributes rather than the AR_ attributes that getFilterAttID
		// reports for the same ID.
		switch ( filterId) {
		
			case FILTER_PROJ_AML_ITEM_NUMBER:
				sql = getSQLAttExpression(SourcingMetaDataConstants.SCI_ITEM_NUMBER, operatorId, value);
				break;
				
			case FILTER_PROJ_AML_ITEM_DESCRIPTION:
				sql = getSQLAttExpression(SourcingMetaDataConstants.SCI_ITEM_DESC, operatorId, value);
				break;
				
			case FILTER_PROJ_AML_COMMODITY:
				sql = getListFilterSQLAttExpression(SourcingMetaDataConstants.SCI_COMMODITY_FK, operatorId, value);
				break;
				
			case FILTER_PROJ_AML_COST:
				// Cost, quote-as and make/buy parse the value with Integer.parseInt, so a
				// non-numeric value throws NumberFormatException. Null operators pass because the
				// value was set to "0" above.
				sql = getSQLAttExpression(SourcingMetaDataConstants.SCI_COST, operatorId, Integer.parseInt(value));
				break;
				
			case FILTER_PROJ_AML_QUOTEAS:
				sql = getSQLAttExpression(SourcingMetaDataConstants.SCI_QUOTE_AS, operatorId, Integer.parseInt(value));
				break;
				
			case FILTER_PROJ_AML_MAKEBUY:
				sql = getSQLAttExpression(SourcingMetaDataConstants.SCI_MAKE_BUY, operatorId, Integer.parseInt(value));
				break;
			
			case FILTER_PROJ_AML_MANUFACTURER_PART:
				// OP_IS_NULL on the manufacturer part filter does not test the part number. It
				// matches items whose upper-cased has-AML flag equals "0".
				if(operatorId != OP_IS_NULL) {
					sql = getSQLAttExpression(SourcingMetaDataConstants.SCMV_ITEM_NUMBER, operatorId, value);
				}else {
					sql = SQLExpr.getAttribute(SourcingMetaDataConstants.SCI_HAS_AML);
					sql = sql.upper(sql).eq("0");
				}
				break;
				
			case FILTER_PROJ_AML_MANUFACTURER_PART_LIFECYCLE:
				// For OP_IS_NULL, lifecycle rows that match OP_CONTAINS against "0" are OR-ed in.
				// For OP_IS_NOT_NULL, rows must also match OP_DOES_NOT_CONTAIN against "0". Both
				// branches rely on value having been forced to "0" above.
				sql = getListFilterSQLAttExpressionInt(SourcingMetaDataConstants.SCMV_LIFECYCLE_PHASE, operatorId, value);
				if ( operatorId == OP_IS_NULL )
				{
					//two different values treated as 0
					SQLExpr extra = getListFilterSQLAttExpressionInt(SourcingMetaDataConstants.SCMV_LIFECYCLE_PHASE, OP_CONTAINS, "0");
					sql = sql.or(extra);
				}
				else if ( operatorId == OP_IS_NOT_NULL ){
					SQLExpr extra = getListFilterSQLAttExpressionInt(SourcingMetaDataConstants.SCMV_LIFECYCLE_PHASE, OP_DOES_NOT_CONTAIN, "0");
					sql = sql.and(extra);
				}
				break;
				
			case FILTER_PROJ_AML_MANUFACTURER:
				sql = getListFilterSQLAttExpression(SourcingMetaDataConstants.SCMV_MANUFACTURER_FK, operatorId, value);
				break;
				
			case FILTER_PROJ_AML_AML_STATUS:
				// Here the null checks become plain comparisons with status 0: OP_IS_NULL becomes
				// OP_EQUAL_TO, and OP_IS_NOT_NULL becomes OP_NOT_EQUAL_TO.
				if ( operatorId == OP_IS_NULL )
				{
					operatorId = OP_EQUAL_TO;
					value = "0";
				}
				else if ( operatorId == OP_IS_NOT_NULL )
				{
					operatorId = OP_NOT_EQUAL_TO;
					value = "0";
				}				
				sql = getListFilterSQLAttExpressionInt(SourcingMetaDataConstants.SCAML_STATUS, operatorId, value);
				break;
				
			case FILTER_PROJ_AML_BUYER:
				// Buyer and planner query SCI_BUYER and SCI_PLANNER in both views.
				sql = getListFilterSQLAttExpressionInt(SourcingMetaDataConstants.SCI_BUYER, operatorId, value);
				break;
				
			case FILTER_PROJ_AML_PLANNER:
				sql = getListFilterSQLAttExpressionInt(SourcingMetaDataConstants.SCI_PLANNER, operatorId, value);
				break;
				
			// Quantity, extended standard cost and extended price (below) build no expression here
			// and return null.
			case FILTER_PROJ_AML_QUANTITY:
				sql = null;
				break;
				
			case FILTER_PROJ_AML_EXT_STD_COST:
				sql = null;
				break;						
				
			case FILTER_PROJ_ANALYSIS_ITEM_NUMBER:
				sql = getSQLAttExpression(RLV_SCI_ITEM_NUMBER, operatorId, value);
				break;
				
			case FILTER_PROJ_ANALYSIS_ITEM_DESCRIPTION:
				sql = getSQLAttExpression(RLV_SCI_DESCRIPTION, operatorId, value);
				break;				
				
			case FILTER_PROJ_ANALYSIS_COMMODITY:
				sql = getListFilterSQLAttExpression(RLV_SCI_COMMODITY_FK, operatorId, value);
				break;
				
			case FILTER_PROJ_ANALYSIS_COST:
				sql = getSQLAttExpression(RLV_SCI_COST, operatorId, Integer.parseInt(value));
				break;
				
			case FILTER_PROJ_ANALYSIS_QUOTEAS:
				sql = getSQLAttExpression(RLV_SCI_QUOTEAS, operatorId, Integer.parseInt(value));
				break;
				
			case FILTER_PROJ_ANALYSIS_MAKEBUY:
				sql = getSQLAttExpression(RLV_SCI_MAKEORBUY, operatorId, Integer.parseInt(value));
				break;
				
			case FILTER_PROJ_ANALYSIS_MANUFACTURER_PART:
				// Mirrors the AML manufacturer part case, using RLVM_ITEM_NUMBER for normal
				// operators and RLV_SCI_HAS_AML for OP_IS_NULL.
				if(operatorId != OP_IS_NULL){
					sql = getSQLAttExpression(RLVM_ITEM_NUMBER, operatorId, value);
				}
				else{
					sql = SQLExpr.getAttribute(RLV_SCI_HAS_AML);
					sql = sql.upper(sql).eq("0");
				}
				break;
				
			case FILTER_PROJ_ANALYSIS_MANUFACTURER:
				sql = getListFilterSQLAttExpression(RLVM_MANUFACTURER_FK, operatorId, value);
				break;
				
			case FILTER_PROJ_ANALYSIS_AML_STATUS:
				// Same rewrite of the null checks as the AML status case, applied to
				// RLVM_AML_STATE.
				if ( operatorId == OP_IS_NULL ){
					operatorId = OP_EQUAL_TO;
					value = "0";
				}
				else if ( operatorId == OP_IS_NOT_NULL ){
					operatorId = OP_NOT_EQUAL_TO;
					value = "0";
				}
				sql = getListFilterSQLAttExpressionInt(RLVM_AML_STATE, operatorId, value);
				break;
				
			case FILTER_PROJ_ANALYSIS_PRICE_SOURCE:
				
				sql = getListFilterSQLAttExpressionInt(RS_RESPONSE_SOURCE, operatorId, value);
				break;
				
			case FILTER_PROJ_ANALYSIS_RESPONSE_STATUS:
			{
				// The value is a selector from 0 to 5. Any other byte leaves sql null, and a
				// non-numeric value throws NumberFormatException.
				byte op = Byte.parseByte(value);
				
				switch ( op ) 
				{
					case 0:
						// Selector 0 compares life state with 0 using the caller's operator.
						// Selectors 2, 3 and 5 follow the same pattern: requote state against 1,
						// life state against 3, and life state against 1.
						sql = getSQLAttExpressionOuterJoin(RS_LIFE_STATE, operatorId, 0);
						break;
		
					case 1:
					{
						// OP_EQUAL_TO selects rows with life state 2 and bid state 0. The other
						// branch is its exact complement: life state not 2, or life state 2 with a
						// non-zero bid state.
						if(operatorId == OP_EQUAL_TO)
						{
							sql = new QueryBuilder().outer(SQLExpr.getAttribute(RS_LIFE_STATE)).eq(2L).and(
								  new QueryBuilder().outer(SQLExpr.getAttribute(RS_BID_STATE)).eq(0L));
						}
						else
						{
							sql = new QueryBuilder().outer(SQLExpr.getAttribute(RS_LIFE_STATE)).neq(2L).or(
								  new QueryBuilder().outer(SQLExpr.getAttribute(RS_LIFE_STATE)).eq(2L).and(
								  new QueryBuilder().outer(SQLExpr.getAttribute(RS_BID_STATE)).neq(0L)));
						}
						break;
					}
			
					case 2:
						sql = getSQLAttExpressionOuterJoin(RS_REQUOTE_STATE, operatorId, 1 );
						break;
						
					case 3:
						sql = getSQLAttExpressionOuterJoin(RS_LIFE_STATE, operatorId, 3 );
						break;
		
					case 4:
					{
						// This mirrors selector 1 with the bid state test inverted. With
						// OP_EQUAL_TO, life state must be 2 and bid state non-zero.
						if(operatorId == OP_EQUAL_TO)
						{
							sql = new QueryBuilder().outer(SQLExpr.getAttribute(RS_LIFE_STATE)).eq(2L).and(
								  new QueryBuilder().outer(SQLExpr.getAttribute(RS_BID_STATE)).neq(0L));
						}
						else
						{
							sql = new QueryBuilder().outer(SQLExpr.getAttribute(RS_LIFE_STATE)).neq(2L).or(
								  new QueryBuilder().outer(SQLExpr.getAttribute(RS_LIFE_STATE)).eq(2L).and(
								  new QueryBuilder().outer(SQLExpr.getAttribute(RS_BID_STATE)).eq(0L)));
						}
						break;
					}
			
					case 5:
						sql = getSQLAttExpressionOuterJoin(RS_LIFE_STATE, operatorId, 1 );
						break;
			
					default:
						break;
				}
		
				break;

			}

			case FILTER_PROJ_ANALYSIS_DECISION:
			
				// An empty value yields no expression. OP_IS_NULL and OP_IS_NOT_NULL never reach this
				// test, because their value was already set to "0".
				if ( value == null || value.equals(""))
				{
					return(null);
				}
				else
				{
					byte op = Byte.parseByte(value);
					
					// Selector 2 has no case and, like any selector above 9, leaves sql null.
					switch ( op ) {
						case 0:
							// For selector 0, OP_IS_NULL becomes OP_EQUAL_TO and every other
							// operator becomes OP_NOT_EQUAL_TO, compared with bid state 0.
							sql = getSQLAttExpressionOuterJoin(RS_BID_STATE, ((operatorId == OP_IS_NULL) ? OP_EQUAL_TO : OP_NOT_EQUAL_TO ), op);
							break;
		
						case 1:
							sql = getSQLAttExpression(RS_BID_STATE, operatorId, op);
							
							// Under OP_EQUAL_TO, bid state 1 must also fail the OP_NOT_EQUAL_TO test
							// against no-bid reason 9, through an outer join. Under any other
							// operator, rows with no-bid reason 9 are added instead.
							if ( operatorId == OP_EQUAL_TO )
							{
								sql = sql.and(getSQLAttExpressionOuterJoin(RS_NO_BID_REASON, OP_NOT_EQUAL_TO, 9));
							}
							else
							{
								sql = sql.or(getSQLAttExpression(RS_NO_BID_REASON, OP_EQUAL_TO, 9));
							}
							
							break;
			
						case 3:
						case 4:
						case 5:
						case 6:
						case 7:
						case 8:
							// Selectors 3 to 8 are no-bid reasons. Under OP_NOT_EQUAL_TO a row matches
							// if its reason differs, or if its bid state is 1 or 0. Otherwise the
							// reason and bid state 2 are both tested with the caller's operator.
							if ( operatorId == OP_NOT_EQUAL_TO ){
								sql = getSQLAttExpression(RS_NO_BID_REASON, operatorId, op);
								sql = sql.or(getSQLAttExpression(RS_BID_STATE, OP_EQUAL_TO, 1));
								sql = sql.or(getSQLAttExpression(RS_BID_STATE, OP_EQUAL_TO, 0));
							}
							else{
								sql = getSQLAttExpressionOuterJoin(RS_NO_BID_REASON, operatorId, op);
								sql = sql.and(getSQLAttExpressionOuterJoin(RS_BID_STATE, operatorId, 2));
							}
							break;
			
						// For selector 9 under OP_NOT_EQUAL_TO, a row matches when its no-bid
						// reason is not 9 or its bid state is 0. Otherwise only the no-bid reason
						// is compared with 9, through an outer join.
						case 9:
							if ( operatorId == OP_NOT_EQUAL_TO ){
								sql = getSQLAttExpression(RS_NO_BID_REASON, operatorId, op);
								sql = sql.or(getSQLAttExpression(RS_BID_STATE, OP_EQUAL_TO, 0));
							}
							else{
								sql = getSQLAttExpressionOuterJoin(RS_NO_BID_REASON, operatorId, 9);
							}
							break;
							
						default:
							break;
					}
		
				}
				break;
				
			case FILTER_PROJ_ANALYSIS_SUPPLIER:
				// Supplier is a multi-select list filter, so the value goes to the list expression
				// on RS_SUPPLIER_FK.
				sql = getListFilterSQLAttExpression(RS_SUPPLIER_FK, operatorId, value);
				break;
				
			case FILTER_PROJ_ANALYSIS_SUPPLIER_RATING:
				sql = getListFilterSQLAttExpressionInt(RS_SUPPLIER_STATUS, operatorId, value);
				break;
				
			case FILTER_PROJ_ANALYSIS_TRANSPORTATION_TERMS:
				sql = getListFilterSQLAttExpressionInt(RS_TERMS_OF_SALE, operatorId, value);
				break;
				
			case FILTER_PROJ_ANALYSIS_BUYER:
				sql = getListFilterSQLAttExpressionInt(SourcingMetaDataConstants.SCI_BUYER, operatorId, value);
				break;
				
			case FILTER_PROJ_ANALYSIS_PLANNER:
				sql = getListFilterSQLAttExpressionInt(SourcingMetaDataConstants.SCI_PLANNER, operatorId, value);
				break;
				
			case FILTER_PROJ_ANALYSIS_EXT_PRICE:
				sql = null;
				break;	
				
			case FILTER_PROJ_CBOM_PARTNER:
				// The value is parsed with Integer.parseInt and compared with SCCR_SUPPLIER_FK.
				sql = getSQLAttExpression(SourcingMetaDataConstants.SCCR_SUPPLIER_FK, operatorId, Integer.parseInt(value));		
				break;
			default:
				// This builds a fresh IntArray from AML_VIEW_EDML on each call, with the same
				// members as amlViewFlexArray. The AML flex calls below pass no outer flag.
				IntArray edmlList = new IntArray();
				edmlList.appendAll(AML_VIEW_EDML);
				if(edmlList.contains(filterId)){
					// flex filter
					CMAttInfo attInfo = AgAdminData.getClassAttribute(m_classId, filterId);
					// Data type 0 uses the raw text. Types 1 and 2 parse a long unless the filter
					// is one of the LIST11 to LIST15 multi-select lists. Type 3 parses a double,
					// and any other data type leaves sql null.
					if ( attInfo.getDataType() == 0 ){
						sql = getEdmlSqlExpression(filterId, operatorId, value);
					}
					else if ( attInfo.getDataType() == 2 || attInfo.getDataType() == 1 )
					{
						
						// list flex filters use the multi-select list expression
						if(ProjectFilterHandler.AML_VIEW_LIST_FLEX_FILTERS.contains(new Long(filterId)))
						{
							sql = getListFilterEdmlSqlExpressionLong(filterId, operatorId, value);
						}
						else
						{
							sql = getEdmlSqlExpression(filterId, operatorId, Long.parseLong(value));
						}

					}
					else if ( attInfo.getDataType() == 3 ){
						sql = getEdmlSqlExpression(filterId, operatorId, Double.parseDouble(value));
					}
					
				}
				else{
					// analysis view flex filter, queried on its mapped attribute
					Long realId = (Long)edmlSource2RealMap.get(new Long(filterId));
					// Every ANALYSIS_VIEW_EDML_SOURCE ID has a map entry, so reaching Error means
					// the ID is neither an AML nor an analysis flex filter.
					if(null != realId){
						// The data type comes from the source ID, while the expression is built on
						// realId. For example, AR_IPN_NUMBER3 reads its type from its own
						// attribute, is queried on SCI_LIST3, and gets outer true because it is in
						// ANALYSIS_VIEW_ITEM_EDML.
						CMAttInfo attInfo = AgAdminData.getClassAttribute(m_classId, filterId);
					    Long filterAttrId = new Long(filterId);
						// outer is false only for the IPN and MPN text and money flex filters,
						// since none of the three EDML lists contains them.
						boolean outer = ProjectFilterHandler.ANALYSIS_VIEW_RESPONSE_EDML.contains(filterAttrId);
						outer |= ProjectFilterHandler.ANALYSIS_VIEW_ITEM_EDML.contains(filterAttrId);
						outer |= ProjectFilterHandler.ANALYSIS_VIEW_MFR_ITEM_EDML.contains(filterAttrId);
						
						if ( attInfo.getDataType() == 0 ){	
							sql = getEdmlSqlExpression(realId.intValue(), operatorId, value,outer);
						}
						else if ( attInfo.getDataType() == 2 || attInfo.getDataType() == 1 )
						{
							// List flex filters go through the multi-select helper, which takes no
							// outer flag, so their membership in the EDML lists does not change
							// the result.
							if(ProjectFilterHandler.ANALYSIS_VIEW_LIST_FLEX_FILTERS.contains(new Long(filterId))){
								sql = getListFilterEdmlSqlExpressionLong(realId.intValue(), operatorId, value);
							}
							else{
								sql = getEdmlSqlExpression(realId.intValue(), operatorId, Long.parseLong(value),outer);
							}
						}
						else if ( attInfo.getDataType() == 3 )
						{
							sql = getEdmlSqlExpression(realId.intValue(), operatorId, Double.parseDouble(value),outer);
						}					
					}
					else{
						throw new Error();
					}
				}		
		}

		return sql;
	}

	protected int getFilterType( int fId ) {

		int type = 2;

		// Canned filters get type 1 and everything else gets type 2, flex filters included. Canned
		// IDs are 0 to 9, 50 to 59 (FILTER_PROJ_ANALYSIS_SHOW_ALL to
		// FILTER_PROJ_ANALYSIS_SUPPLIER_PROPOSED), 60 and 61 (the CBOM canned filters).
		if ( fId < AML_CANNED_FILTER_MAX_ID
				|| (fId >= FILTER_PROJ_ANALYSIS_SHOW_ALL && fId <= FILTER_PROJ_ANALYSIS_SUPPLIER_PROPOSED)
				|| fId == FILTER_PROJ_CBOM_ALL_SUPPLIERS || fId == FILTER_PROJ_CBOM_BEST_SUPPLIER ) 
		{
			type = 1;
		}

		return(type);
	}
	/**
	 * True only for the IPN list and number flex filters. IPN text and money flex filters return
	 * false.
	 */
	public static boolean isAnalysisItemFilter(int filterId){
		if(ProjectFilterHandler.ANALYSIS_VIEW_ITEM_EDML.contains(new Long(filterId))){
			return true;
		}
		return false;
	}	
	

}
