package com.jalvono.pc.cmserver.util;

import java.util.Collections;
import java.util.List;

/** Sorts the rows of a table in place, all of them or the range [first, last] of row indexes, ascending or descending. */
public class APDMQuickSort
{
	public APDMQuickSort(APDMQuickSortTable table, Object range, boolean ascending)
	{
		List rows = table.getRows();
		if (range != null) {
			int[] bounds = (int[]) range;
			rows = rows.subList(bounds[0], Math.min(bounds[1] + 1, rows.size()));
		}
		Collections.sort(rows, ascending ? table : Collections.reverseOrder(table));
	}
}
