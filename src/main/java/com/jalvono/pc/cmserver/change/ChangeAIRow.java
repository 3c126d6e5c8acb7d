package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseAIRow;

/** A row of a change's affected-items table (1 or 7): the item, its site and its redline flags (3 BOM, 4 AML). */
public class ChangeAIRow extends BaseAIRow
{
}
