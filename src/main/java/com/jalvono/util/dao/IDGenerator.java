package com.jalvono.util.dao;

import com.jalvono.pc.cmserver.base.BaseDAO;

/** Hands out new IDs from the database sequence of the given kind (1: history rows and objects). */
public class IDGenerator
{
	public static int getNextID(int kind)
	{
		Object[] row = (Object[]) BaseDAO.query("SELECT NEXT VALUE FOR id_seq_" + kind, new Object[0]).get(0);
		return ((Number) row[0]).intValue();
	}
}
