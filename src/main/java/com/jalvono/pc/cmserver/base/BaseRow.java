package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VORow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;

/** A row of an object's table as the server holds it (a row of cm_row with its cells from cm_cell). */
public class BaseRow extends VORow
{
	public CMObjectKey getObjKey()
	{
		return new CMObjectKey(getObjClass(), getObjID());
	}

	/** The object the row names (the affected item, the related object ...). */
	public CMObjectID getRelatedCMObjID()
	{
		return new CMObjectID(getObjClass(), getObjID());
	}

	/** The stored value of the row's cell of that attribute, or null when the row has none. */
	public String getValueByAtt(int attID)
	{
		VOCell cell = getCellByAtt(attID);
		return cell == null ? null : cell.getValueString();
	}

	public void setFlag(int flag, boolean on)
	{
		getFlags().set(flag, on);
	}

	public CMDiscover getDiscoverObject(IClientContext context)
	{
		return new CMDiscover(getRelatedCMObjID());
	}
}
