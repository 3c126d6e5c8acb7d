package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseAIRow;

/**
 * A row of a change's affected-items table (1 or 7): the item, its site and its flags (3 BOM and 4 AML redlined,
 * FLAG_INCORPORATED); at a site, SITE_MAKE_BUY_ATT tells whether the item is made or bought ("Buy") there.
 */
public class ChangeAIRow extends BaseAIRow
{
	public static final int FLAG_INCORPORATED = 5;
	public static final int SITE_MAKE_BUY_ATT = 12209;
}
