package com.jalvono.common.util;

import java.util.Iterator;
import java.util.List;

/** The filters of one table view, one of them selected. */
public class FilterSet implements java.io.Serializable
{
	private List m_filters;
	private Filter m_selected;

	public FilterSet(List filters, Filter selected)
	{
		m_filters = filters;
		m_selected = selected;
	}

	public List getFilters()
	{
		return m_filters;
	}

	/** The filter of that ID, or null when the set has none. */
	public Filter getFilter(int filterID)
	{
		for (Iterator it = m_filters.iterator(); it.hasNext();) {
			Filter filter = (Filter) it.next();
			if (filter.getID() == filterID) {
				return filter;
			}
		}
		return null;
	}

	public Filter getSelectedFilter()
	{
		return m_selected;
	}

	public void setSelectedFilter(Filter filter)
	{
		m_selected = filter;
	}
}
