/*
 * Gives each sourcing attribute a fixed Long ID, grouped in blocks by view or object, most
 * starting one past a hundred (the 2200s hold three), so blocks never overlap. Inside a block
 * names run alphabetically, numbered fields numerically, and values rise by one in that order, so
 * a value follows from block start and position. Blocks appear out of numeric order, so finding a
 * free value means checking all of them. Each field is a separate object from new Long, so compare
 * with equals, not ==; none is a compile-time constant, so other classes read the values at run
 * time.
 */
package com.jalvono.resources.constants;

/**
 * IDs of the sourcing attributes (class 16433 and the views over it). Flex filters use these IDs
 * as their filter IDs, so every value is distinct and above the fixed filter IDs (0 to 90).
 */
public class SourcingMetaDataConstants
{
	// analysis view: item (IPN) flex attributes
	public static final Long AR_IPN_LIST1 = new Long(2801);
	/**
	 * Item flex block, 2801 to 2830, in four runs: LISTn is 2800+n, MONEYn 2805+n, NUMBERn 2810+n
	 * and TEXTn 2820+n, so AR_IPN_NUMBER7 is 2810+7 = 2817. Adding a sixth list here would shift
	 * every later value, so new fields belong after 2830.
	 */
	public static final Long AR_IPN_LIST2 = new Long(2802);
	public static final Long AR_IPN_LIST3 = new Long(2803);
	public static final Long AR_IPN_LIST4 = new Long(2804);
	public static final Long AR_IPN_LIST5 = new Long(2805);
	/**
	 * MONEY1 lands on 2806 only because five lists come first; the runs do not all start on a tens
	 * boundary.
	 */
	public static final Long AR_IPN_MONEY1 = new Long(2806);
	public static final Long AR_IPN_MONEY2 = new Long(2807);
	public static final Long AR_IPN_MONEY3 = new Long(2808);
	public static final Long AR_IPN_MONEY4 = new Long(2809);
	public static final Long AR_IPN_MONEY5 = new Long(2810);
	/**
	 * Ten number fields, 2811 to 2820, so TEXT1 starts at 2821.
	 */
	public static final Long AR_IPN_NUMBER1 = new Long(2811);
	public static final Long AR_IPN_NUMBER2 = new Long(2812);
	public static final Long AR_IPN_NUMBER3 = new Long(2813);
	public static final Long AR_IPN_NUMBER4 = new Long(2814);
	public static final Long AR_IPN_NUMBER5 = new Long(2815);
	public static final Long AR_IPN_NUMBER6 = new Long(2816);
	public static final Long AR_IPN_NUMBER7 = new Long(2817);
	public static final Long AR_IPN_NUMBER8 = new Long(2818);
	public static final Long AR_IPN_NUMBER9 = new Long(2819);
	public static final Long AR_IPN_NUMBER10 = new Long(2820);
	public static final Long AR_IPN_TEXT1 = new Long(2821);
	public static final Long AR_IPN_TEXT2 = new Long(2822);
	public static final Long AR_IPN_TEXT3 = new Long(2823);
	public static final Long AR_IPN_TEXT4 = new Long(2824);
	public static final Long AR_IPN_TEXT5 = new Long(2825);
	public static final Long AR_IPN_TEXT6 = new Long(2826);
	public static final Long AR_IPN_TEXT7 = new Long(2827);
	public static final Long AR_IPN_TEXT8 = new Long(2828);
	public static final Long AR_IPN_TEXT9 = new Long(2829);
	public static final Long AR_IPN_TEXT10 = new Long(2830);

	// analysis view: manufacturer part (MPN) flex attributes
	public static final Long AR_MPN_LIST1 = new Long(2901);
	/**
	 * Manufacturer-part flex block mirrors the item block at plus 100: same four runs and lengths,
	 * so AR_MPN_MONEY3 is 2808+100 = 2908. Keep the two blocks in step when adding a field to
	 * either, or that offset no longer holds.
	 */
	public static final Long AR_MPN_LIST2 = new Long(2902);
	public static final Long AR_MPN_LIST3 = new Long(2903);
	public static final Long AR_MPN_LIST4 = new Long(2904);
	public static final Long AR_MPN_LIST5 = new Long(2905);
	public static final Long AR_MPN_MONEY1 = new Long(2906);
	public static final Long AR_MPN_MONEY2 = new Long(2907);
	public static final Long AR_MPN_MONEY3 = new Long(2908);
	public static final Long AR_MPN_MONEY4 = new Long(2909);
	public static final Long AR_MPN_MONEY5 = new Long(2910);
	public static final Long AR_MPN_NUMBER1 = new Long(2911);
	public static final Long AR_MPN_NUMBER2 = new Long(2912);
	public static final Long AR_MPN_NUMBER3 = new Long(2913);
	public static final Long AR_MPN_NUMBER4 = new Long(2914);
	public static final Long AR_MPN_NUMBER5 = new Long(2915);
	public static final Long AR_MPN_NUMBER6 = new Long(2916);
	public static final Long AR_MPN_NUMBER7 = new Long(2917);
	public static final Long AR_MPN_NUMBER8 = new Long(2918);
	public static final Long AR_MPN_NUMBER9 = new Long(2919);
	public static final Long AR_MPN_NUMBER10 = new Long(2920);
	public static final Long AR_MPN_TEXT1 = new Long(2921);
	public static final Long AR_MPN_TEXT2 = new Long(2922);
	public static final Long AR_MPN_TEXT3 = new Long(2923);
	public static final Long AR_MPN_TEXT4 = new Long(2924);
	public static final Long AR_MPN_TEXT5 = new Long(2925);
	public static final Long AR_MPN_TEXT6 = new Long(2926);
	public static final Long AR_MPN_TEXT7 = new Long(2927);
	public static final Long AR_MPN_TEXT8 = new Long(2928);
	public static final Long AR_MPN_TEXT9 = new Long(2929);
	/**
	 * 2930 is the highest value in the class, so values from 2931 up clash with no block here.
	 */
	public static final Long AR_MPN_TEXT10 = new Long(2930);

	// analysis view rows
	public static final Long AR_AML_STATUS = new Long(2701);
	/**
	 * Analysis row block, 2701 to 2743: after five named fields, LISTn is 2705+n, MAKE_BUY 2711,
	 * MONEYn 2711+n, NUMBERn 2716+n, seven named fields 2727 to 2733, then TEXTn 2733+n, so
	 * AR_TEXT10 is 2743 and 2744 to 2800 stay free.
	 */
	public static final Long AR_BID_DECISION = new Long(2702);
	public static final Long AR_BID_STATE = new Long(2703);
	public static final Long AR_BUYER = new Long(2704);
	public static final Long AR_ITEM_MANUFACTURER = new Long(2705);
	public static final Long AR_LIST1 = new Long(2706);
	public static final Long AR_LIST2 = new Long(2707);
	public static final Long AR_LIST3 = new Long(2708);
	public static final Long AR_LIST4 = new Long(2709);
	public static final Long AR_LIST5 = new Long(2710);
	public static final Long AR_MAKE_BUY = new Long(2711);
	public static final Long AR_MONEY1 = new Long(2712);
	public static final Long AR_MONEY2 = new Long(2713);
	public static final Long AR_MONEY3 = new Long(2714);
	public static final Long AR_MONEY4 = new Long(2715);
	public static final Long AR_MONEY5 = new Long(2716);
	public static final Long AR_NUMBER1 = new Long(2717);
	public static final Long AR_NUMBER2 = new Long(2718);
	public static final Long AR_NUMBER3 = new Long(2719);
	public static final Long AR_NUMBER4 = new Long(2720);
	public static final Long AR_NUMBER5 = new Long(2721);
	public static final Long AR_NUMBER6 = new Long(2722);
	public static final Long AR_NUMBER7 = new Long(2723);
	public static final Long AR_NUMBER8 = new Long(2724);
	public static final Long AR_NUMBER9 = new Long(2725);
	public static final Long AR_NUMBER10 = new Long(2726);
	public static final Long AR_PLANNER = new Long(2727);
	public static final Long AR_RESPONSE_SOURCE = new Long(2728);
	/**
	 * AR_SCI_COMMODITY (2729) and SCI_COMMODITY (2003) differ only by the AR_ prefix yet are
	 * separate IDs, so one cannot stand in for the other.
	 */
	public static final Long AR_SCI_COMMODITY = new Long(2729);
	public static final Long AR_SUPPLIER_FK = new Long(2730);
	public static final Long AR_SUPPLIER_NAME = new Long(2731);
	public static final Long AR_SUPPLIER_STATUS = new Long(2732);
	/**
	 * Also distinct from RS_TERMS_OF_SALE (2425); likewise AR_RESPONSE_SOURCE 2728 against
	 * RS_RESPONSE_SOURCE 2422 and AR_SUPPLIER_STATUS 2732 against RS_SUPPLIER_STATUS 2424.
	 */
	public static final Long AR_TERMS_OF_SALE = new Long(2733);
	public static final Long AR_TEXT1 = new Long(2734);
	public static final Long AR_TEXT2 = new Long(2735);
	public static final Long AR_TEXT3 = new Long(2736);
	public static final Long AR_TEXT4 = new Long(2737);
	public static final Long AR_TEXT5 = new Long(2738);
	public static final Long AR_TEXT6 = new Long(2739);
	public static final Long AR_TEXT7 = new Long(2740);
	public static final Long AR_TEXT8 = new Long(2741);
	public static final Long AR_TEXT9 = new Long(2742);
	public static final Long AR_TEXT10 = new Long(2743);

	// analysis view: the row's sourcing item
	public static final Long RLV_SCI_COMMODITY_FK = new Long(2501);
	/**
	 * Row's sourcing item block, 2501 to 2517: seven named fields, then TEXTn is 2507+n, so
	 * RLV_SCI_TEXT1 is 2508; it has text fields only, none for lists, money or numbers.
	 */
	public static final Long RLV_SCI_COST = new Long(2502);
	public static final Long RLV_SCI_DESCRIPTION = new Long(2503);
	public static final Long RLV_SCI_HAS_AML = new Long(2504);
	public static final Long RLV_SCI_ITEM_NUMBER = new Long(2505);
	public static final Long RLV_SCI_MAKEORBUY = new Long(2506);
	public static final Long RLV_SCI_QUOTEAS = new Long(2507);
	public static final Long RLV_SCI_TEXT1 = new Long(2508);
	public static final Long RLV_SCI_TEXT2 = new Long(2509);
	public static final Long RLV_SCI_TEXT3 = new Long(2510);
	public static final Long RLV_SCI_TEXT4 = new Long(2511);
	public static final Long RLV_SCI_TEXT5 = new Long(2512);
	public static final Long RLV_SCI_TEXT6 = new Long(2513);
	public static final Long RLV_SCI_TEXT7 = new Long(2514);
	public static final Long RLV_SCI_TEXT8 = new Long(2515);
	public static final Long RLV_SCI_TEXT9 = new Long(2516);
	/**
	 * 2517 ends the block, leaving 2518 to 2600 free.
	 */
	public static final Long RLV_SCI_TEXT10 = new Long(2517);

	// analysis view: the row's manufacturer part
	public static final Long RLVM_AML_SPLIT = new Long(2601);
	/**
	 * Row's manufacturer-part block, 2601 to 2614: four named fields, then TEXTn is 2604+n, so
	 * RLVM_TEXT10 is 2614.
	 */
	public static final Long RLVM_AML_STATE = new Long(2602);
	public static final Long RLVM_ITEM_NUMBER = new Long(2603);
	public static final Long RLVM_MANUFACTURER_FK = new Long(2604);
	public static final Long RLVM_TEXT1 = new Long(2605);
	public static final Long RLVM_TEXT2 = new Long(2606);
	public static final Long RLVM_TEXT3 = new Long(2607);
	public static final Long RLVM_TEXT4 = new Long(2608);
	public static final Long RLVM_TEXT5 = new Long(2609);
	public static final Long RLVM_TEXT6 = new Long(2610);
	public static final Long RLVM_TEXT7 = new Long(2611);
	public static final Long RLVM_TEXT8 = new Long(2612);
	public static final Long RLVM_TEXT9 = new Long(2613);
	public static final Long RLVM_TEXT10 = new Long(2614);

	// sourcing content items (AML view)
	public static final Long SCI_BEST_RESPONSE_STRING = new Long(2001);
	/**
	 * Content item block, 2001 to 2042, the lowest values in the class: nine named fields, LISTn
	 * is 2009+n for n up to 15, MAKE_BUY 2025, MONEYn 2025+n, PLANNER 2031, QUOTE_AS 2032, then
	 * TEXTn 2032+n; so SCI_LIST15 is 2024 and SCI_TEXT10 is 2042.
	 */
	public static final Long SCI_BUYER = new Long(2002);
	public static final Long SCI_COMMODITY = new Long(2003);
	public static final Long SCI_COMMODITY_FK = new Long(2004);
	public static final Long SCI_COST = new Long(2005);
	public static final Long SCI_HAS_AML = new Long(2006);
	public static final Long SCI_ITEM_DESC = new Long(2007);
	public static final Long SCI_ITEM_NUMBER = new Long(2008);
	public static final Long SCI_LIFE_STATE = new Long(2009);
	/**
	 * Fifteen lists here against five in the AR blocks, so an index valid here, say 12, has no
	 * AR_LIST12.
	 */
	public static final Long SCI_LIST1 = new Long(2010);
	public static final Long SCI_LIST2 = new Long(2011);
	public static final Long SCI_LIST3 = new Long(2012);
	public static final Long SCI_LIST4 = new Long(2013);
	public static final Long SCI_LIST5 = new Long(2014);
	public static final Long SCI_LIST6 = new Long(2015);
	public static final Long SCI_LIST7 = new Long(2016);
	public static final Long SCI_LIST8 = new Long(2017);
	public static final Long SCI_LIST9 = new Long(2018);
	public static final Long SCI_LIST10 = new Long(2019);
	public static final Long SCI_LIST11 = new Long(2020);
	public static final Long SCI_LIST12 = new Long(2021);
	public static final Long SCI_LIST13 = new Long(2022);
	public static final Long SCI_LIST14 = new Long(2023);
	public static final Long SCI_LIST15 = new Long(2024);
	/**
	 * Three fields end in MAKE_BUY or MAKEORBUY with different IDs: this one 2025, AR_MAKE_BUY
	 * 2711 and RLV_SCI_MAKEORBUY 2506; likewise SCI_QUOTE_AS 2032 against RLV_SCI_QUOTEAS 2507, so
	 * a search by one spelling misses the other.
	 */
	public static final Long SCI_MAKE_BUY = new Long(2025);
	public static final Long SCI_MONEY1 = new Long(2026);
	public static final Long SCI_MONEY2 = new Long(2027);
	public static final Long SCI_MONEY3 = new Long(2028);
	public static final Long SCI_MONEY4 = new Long(2029);
	public static final Long SCI_MONEY5 = new Long(2030);
	public static final Long SCI_PLANNER = new Long(2031);
	public static final Long SCI_QUOTE_AS = new Long(2032);
	public static final Long SCI_TEXT1 = new Long(2033);
	public static final Long SCI_TEXT2 = new Long(2034);
	public static final Long SCI_TEXT3 = new Long(2035);
	public static final Long SCI_TEXT4 = new Long(2036);
	public static final Long SCI_TEXT5 = new Long(2037);
	public static final Long SCI_TEXT6 = new Long(2038);
	public static final Long SCI_TEXT7 = new Long(2039);
	public static final Long SCI_TEXT8 = new Long(2040);
	public static final Long SCI_TEXT9 = new Long(2041);
	public static final Long SCI_TEXT10 = new Long(2042);

	// manufacturer parts of the sourcing items
	public static final Long SCMV_ITEM_NUMBER = new Long(2101);
	/**
	 * Manufacturer-part block, 2101 to 2136: three named fields, LISTn is 2103+n up to 15, three
	 * manufacturer fields 2119 to 2121, MONEYn 2121+n, then TEXTn 2126+n; so SCMV_MONEY5 is 2126
	 * and SCMV_TEXT10 is 2136.
	 */
	public static final Long SCMV_LIFECYCLE_PHASE = new Long(2102);
	/**
	 * Sorts after LIFECYCLE_PHASE because C comes before an underscore in ASCII, which is why this
	 * is 2103 and not 2102.
	 */
	public static final Long SCMV_LIFE_STATE = new Long(2103);
	public static final Long SCMV_LIST1 = new Long(2104);
	public static final Long SCMV_LIST2 = new Long(2105);
	public static final Long SCMV_LIST3 = new Long(2106);
	public static final Long SCMV_LIST4 = new Long(2107);
	public static final Long SCMV_LIST5 = new Long(2108);
	public static final Long SCMV_LIST6 = new Long(2109);
	public static final Long SCMV_LIST7 = new Long(2110);
	public static final Long SCMV_LIST8 = new Long(2111);
	public static final Long SCMV_LIST9 = new Long(2112);
	public static final Long SCMV_LIST10 = new Long(2113);
	public static final Long SCMV_LIST11 = new Long(2114);
	public static final Long SCMV_LIST12 = new Long(2115);
	public static final Long SCMV_LIST13 = new Long(2116);
	public static final Long SCMV_LIST14 = new Long(2117);
	public static final Long SCMV_LIST15 = new Long(2118);
	public static final Long SCMV_MANUFACTURER = new Long(2119);
	public static final Long SCMV_MANUFACTURER_FK = new Long(2120);
	public static final Long SCMV_MANUFACTURER_PART_FK = new Long(2121);
	public static final Long SCMV_MONEY1 = new Long(2122);
	public static final Long SCMV_MONEY2 = new Long(2123);
	public static final Long SCMV_MONEY3 = new Long(2124);
	public static final Long SCMV_MONEY4 = new Long(2125);
	public static final Long SCMV_MONEY5 = new Long(2126);
	public static final Long SCMV_TEXT1 = new Long(2127);
	public static final Long SCMV_TEXT2 = new Long(2128);
	public static final Long SCMV_TEXT3 = new Long(2129);
	public static final Long SCMV_TEXT4 = new Long(2130);
	public static final Long SCMV_TEXT5 = new Long(2131);
	public static final Long SCMV_TEXT6 = new Long(2132);
	public static final Long SCMV_TEXT7 = new Long(2133);
	public static final Long SCMV_TEXT8 = new Long(2134);
	public static final Long SCMV_TEXT9 = new Long(2135);
	public static final Long SCMV_TEXT10 = new Long(2136);

	// AML rows of the sourcing items
	public static final Long SCAML_AML_SPLIT_PERCENT = new Long(2201);
	/**
	 * AML rows use only 2201 and 2202; 2203 to 2250 stay free below the component supplier pair.
	 */
	public static final Long SCAML_STATUS = new Long(2202);

	// CBOM component suppliers
	public static final Long SCCR_IS_COMPONENT_SUPPLIER = new Long(2251);
	/**
	 * Component suppliers hold 2251 and 2252 and CBOM_SUPPLIER alone holds 2261, so 2253 to 2260
	 * and 2262 to 2300 are unused.
	 */
	public static final Long SCCR_SUPPLIER_FK = new Long(2252);

	// CBOM view
	public static final Long CBOM_SUPPLIER = new Long(2261);

	// price extensions
	public static final Long PE_EXT_STD_COST = new Long(2301);
	/**
	 * Price extension block, 2301 to 2303, one value per field in name order; 2304 to 2400 are
	 * free.
	 */
	public static final Long PE_QUANTITY = new Long(2302);
	public static final Long PE_TOTAL_EXT_PRICE = new Long(2303);

	// supplier responses
	public static final Long RS_BID_STATE = new Long(2401);
	/**
	 * Supplier response block, 2401 to 2435: three named fields, LISTn is 2403+n up to 15, seven
	 * named fields 2419 to 2425, then TEXTn 2425+n; so RS_LIST15 is 2418 and RS_TEXT1 is 2426.
	 */
	public static final Long RS_END_OF_LIFE_DATE = new Long(2402);
	public static final Long RS_LIFE_STATE = new Long(2403);
	public static final Long RS_LIST1 = new Long(2404);
	public static final Long RS_LIST2 = new Long(2405);
	public static final Long RS_LIST3 = new Long(2406);
	public static final Long RS_LIST4 = new Long(2407);
	public static final Long RS_LIST5 = new Long(2408);
	public static final Long RS_LIST6 = new Long(2409);
	public static final Long RS_LIST7 = new Long(2410);
	public static final Long RS_LIST8 = new Long(2411);
	public static final Long RS_LIST9 = new Long(2412);
	public static final Long RS_LIST10 = new Long(2413);
	public static final Long RS_LIST11 = new Long(2414);
	public static final Long RS_LIST12 = new Long(2415);
	public static final Long RS_LIST13 = new Long(2416);
	public static final Long RS_LIST14 = new Long(2417);
	public static final Long RS_LIST15 = new Long(2418);
	public static final Long RS_NCNR = new Long(2419);
	public static final Long RS_NO_BID_REASON = new Long(2420);
	public static final Long RS_REQUOTE_STATE = new Long(2421);
	public static final Long RS_RESPONSE_SOURCE = new Long(2422);
	public static final Long RS_SUPPLIER_FK = new Long(2423);
	public static final Long RS_SUPPLIER_STATUS = new Long(2424);
	public static final Long RS_TERMS_OF_SALE = new Long(2425);
	public static final Long RS_TEXT1 = new Long(2426);
	public static final Long RS_TEXT2 = new Long(2427);
	public static final Long RS_TEXT3 = new Long(2428);
	public static final Long RS_TEXT4 = new Long(2429);
	public static final Long RS_TEXT5 = new Long(2430);
	public static final Long RS_TEXT6 = new Long(2431);
	public static final Long RS_TEXT7 = new Long(2432);
	public static final Long RS_TEXT8 = new Long(2433);
	public static final Long RS_TEXT9 = new Long(2434);
	/**
	 * Last field of the class, though not its highest value; 2436 to 2500 stay free before the
	 * row's sourcing item block.
	 */
	public static final Long RS_TEXT10 = new Long(2435);
}
