package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseServiceAttachment;

/** Table 2 of a change: its attachments. */
public class ChangeServiceAttachment extends BaseServiceAttachment
{
	public ChangeServiceAttachment()
	{
		super(2);
	}
}
