package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** The service of users: the sites a user is assigned to (user_site) and the names of users and groups. */
public class UserService
{
	public int[] getSiteIDsByUser(IClientContext context, CMObjectID userID)
	{
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			PreparedStatement ps = conn.prepareStatement("SELECT site_id FROM user_site WHERE user_id = ?");
			ps.setInt(1, userID.getObjectID());
			ResultSet rs = ps.executeQuery();
			IntArray sites = new IntArray();
			while (rs.next()) {
				sites.add(rs.getInt(1));
			}
			ps.close();
			return sites.toArray();
		} catch (SQLException e) {
			throw new CMDebugException(e, "Sites of user " + userID);
		} finally {
			SQLHelper.close(conn, null, null);
		}
	}

	public IDName resolveUserOrgID(int id)
	{
		throw new UnsupportedOperationException("change service part 2");
	}
}
