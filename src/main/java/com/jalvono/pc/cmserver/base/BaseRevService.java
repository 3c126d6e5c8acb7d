package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.SubscriptionEvent;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

/** A service of objects with revisions (items). */
public abstract class BaseRevService extends BaseService
{
	public boolean revExists(IClientContext context, CMObjectID itemID, String rev)
	{
		throw new UnsupportedOperationException("change service part 2");
	}

	public boolean verifyCheckoutFiles(IClientContext context, CMObjectID itemID, CMObjectID changeID)
	{
		throw new UnsupportedOperationException("change service part 2");
	}

	public void acquireLock(IClientContext context, CMObjectID[] ids)
	{
		throw new UnsupportedOperationException("change service part 2");
	}

	public void handleSubscriptionsAsPublisher(IClientContext context, CMObjectID id, SubscriptionEvent event)
	{
		throw new UnsupportedOperationException("change service part 2");
	}
}
