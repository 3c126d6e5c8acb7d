package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseService;
import com.jalvono.util.CMObjectKey;

/** The cached tables of one item. */
public class ItemCache extends BaseCache
{
	public ItemCache(CMObjectKey key)
	{
		super(key);
	}

	/** Whether the cache is of an item that is stored (and not of a key naming none). */
	public boolean isReal()
	{
		return BaseService.lookupObject(getKey(), true) != null;
	}
}
