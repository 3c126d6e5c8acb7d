package com.jalvono.pc.cmserver.base;

import com.jalvono.pc.cmserver.change.ChangeCache;
import com.jalvono.pc.cmserver.change.ChangeService;
import com.jalvono.pc.cmserver.item.ItemCache;
import com.jalvono.pc.cmserver.item.ItemService;
import com.jalvono.pc.cmserver.list.ListCache;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the caches of objects (their loaded tables) and of lists. Object IDs are unique over all
 * classes, so an object's cache is found by its ID whatever class its key names.
 */
public class ObjectAgent
{
	private static final Map s_caches = new HashMap();

	public static synchronized Object getObjectCache(IClientContext context, CMObjectKey key)
	{
		Object mapKey = key.getObjClass() == ListCache.LIST_CLASS ? (Object) key : new Integer(key.getObjectID());
		Object cache = s_caches.get(mapKey);
		if (cache == null) {
			BaseService svc = ServiceLookup.getService(key.getObjClass());
			if (key.getObjClass() == ListCache.LIST_CLASS) {
				cache = new ListCache(key);
			} else if (svc instanceof ChangeService) {
				cache = new ChangeCache(key);
			} else if (svc instanceof ItemService) {
				cache = new ItemCache(key);
			} else {
				cache = new BaseCache(key);
			}
			s_caches.put(mapKey, cache);
		}
		return cache;
	}

	public static synchronized void invalidate(CMObjectID id)
	{
		s_caches.remove(new Integer(id.getObjectID()));
	}

	public static synchronized void invalidateTable(CMObjectID id, int tableID)
	{
		BaseCache cache = (BaseCache) s_caches.get(new Integer(id.getObjectID()));
		if (cache != null) {
			cache.invalidateTableByID(tableID);
		}
	}
}
