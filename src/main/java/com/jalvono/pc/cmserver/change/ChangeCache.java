package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.util.CMObjectKey;

/** The cached tables of one change. */
public class ChangeCache extends BaseCache
{
	public ChangeCache(CMObjectKey key)
	{
		super(key);
	}
}
