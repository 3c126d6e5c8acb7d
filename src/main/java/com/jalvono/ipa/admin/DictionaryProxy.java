package com.jalvono.ipa.admin;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.pc.cmserver.base.AgAdminData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The admin dictionary as the client API reads it. */
public class DictionaryProxy
{
	private static final DictionaryProxy s_instance = new DictionaryProxy();

	public static DictionaryProxy getInstance()
	{
		return s_instance;
	}

	/**
	 * The classes and subclasses of items and changes by name: IDName(name) to the list of the IDNames (ID
	 * and name) of every class or subclass of that name, classes first.
	 */
	public Map getClassSubclassMap()
	{
		Map map = new HashMap();
		for (int b = 0; b < AgAdminData.BASE_TYPES.length; b++) {
			List classes = ADictionary.getInstance().getNodeByID(AgAdminData.BASE_TYPES[b]).getChildNodeList();
			for (int c = 0; c < classes.size(); c++) {
				add(map, (ADNode) classes.get(c));
			}
			for (int c = 0; c < classes.size(); c++) {
				List subclasses = ((ADNode) classes.get(c)).getChildNodeList();
				for (int s = 0; s < subclasses.size(); s++) {
					add(map, (ADNode) subclasses.get(s));
				}
			}
		}
		return map;
	}

	private static void add(Map map, ADNode node)
	{
		IDName name = new IDName(node.getID(), node.getName());
		List list = (List) map.get(name);
		if (list == null) {
			list = new ArrayList();
			map.put(name, list);
		}
		list.add(name);
	}
}
