/*
 * Declares one ResourceKey per error message so code names a message by field instead of by raw
 * string. Each key joins the single bundle base name below with a key string spelled exactly as
 * its field, and the fields run in ASCII order of name.
 */
package com.jalvono.resources;

import com.jalvono.util.ResourceKey;

/** The keys of the server's error messages, in the bundle com.jalvono.resources.PCMessages. */
public class PCMessagesI18N
{
	/**
	 * Every key below is built from this one constant, so the base name changes in one place; the
	 * class comment repeats the name and would then need the same edit.
	 */
	public static final String BUNDLE = "com.jalvono.resources.PCMessages";

	/**
	 * Field name and key string match letter for letter in all eighteen keys; nothing checks this,
	 * since a mismatch still compiles, so a new key should copy its field name.
	 */
	public static final ResourceKey AGILE_BAD_TABLEID = new ResourceKey(BUNDLE, "AGILE_BAD_TABLEID");
	public static final ResourceKey APDM_BAD_DATA = new ResourceKey(BUNDLE, "APDM_BAD_DATA");
	public static final ResourceKey APDM_BLANK_AI = new ResourceKey(BUNDLE, "APDM_BLANK_AI");
	public static final ResourceKey APDM_CHANGEHASAFFECTEDITEMS = new ResourceKey(BUNDLE, "APDM_CHANGEHASAFFECTEDITEMS");
	/**
	 * Sorts after APDM_CHANGEHASAFFECTEDITEMS because an underscore comes after the capital
	 * letters in ASCII.
	 */
	public static final ResourceKey APDM_CHANGE_SAVEAS_INVALID_CLASS = new ResourceKey(BUNDLE, "APDM_CHANGE_SAVEAS_INVALID_CLASS");
	public static final ResourceKey APDM_DISC_ERRSTRING = new ResourceKey(BUNDLE, "APDM_DISC_ERRSTRING");
	public static final ResourceKey APDM_INTERNAL_ERROR = new ResourceKey(BUNDLE, "APDM_INTERNAL_ERROR");
	public static final ResourceKey APDM_ITEMCHECKOUT_COPYREDLINEFAIL = new ResourceKey(BUNDLE, "APDM_ITEMCHECKOUT_COPYREDLINEFAIL");
	public static final ResourceKey APDM_ITEMINCORPORATED_COPYREDLINEFAIL = new ResourceKey(BUNDLE, "APDM_ITEMINCORPORATED_COPYREDLINEFAIL");
	public static final ResourceKey APDM_NOLICENSE = new ResourceKey(BUNDLE, "APDM_NOLICENSE");
	public static final ResourceKey APDM_PERM_DENIED = new ResourceKey(BUNDLE, "APDM_PERM_DENIED");
	public static final ResourceKey APDM_SITE_AML_ON_BUY = new ResourceKey(BUNDLE, "APDM_SITE_AML_ON_BUY");
	public static final ResourceKey APDM_UNRELEASED_CHILD = new ResourceKey(BUNDLE, "APDM_UNRELEASED_CHILD");
	public static final ResourceKey APDM_WFL_ATLEASTONECHGANALYST = new ResourceKey(BUNDLE, "APDM_WFL_ATLEASTONECHGANALYST");
	public static final ResourceKey APDM_WFL_ATLEASTONECOMPONENTENGINEER = new ResourceKey(BUNDLE, "APDM_WFL_ATLEASTONECOMPONENTENGINEER");
	public static final ResourceKey APDM_WFL_NOCHGANALYST_CONTINUE = new ResourceKey(BUNDLE, "APDM_WFL_NOCHGANALYST_CONTINUE");
	public static final ResourceKey APDM_WFL_NOCOMPENGINEER_CONTINUE = new ResourceKey(BUNDLE, "APDM_WFL_NOCOMPENGINEER_CONTINUE");
	public static final ResourceKey APDM_WFL_NOPRICEADMIN_CONTINUE = new ResourceKey(BUNDLE, "APDM_WFL_NOPRICEADMIN_CONTINUE");
}
