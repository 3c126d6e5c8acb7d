/*
 * Integer codes for three security actions: successful authentication, failed authentication and
 * logout.
 */
package com.jalvono.admin.security.event;

public class ISecurityActions
{
	public static final int AUTHENTICATION_SUCCESS = 1;
	public static final int AUTHENTICATION_FAILED = 2;
	public static final int LOGOUT = 3;
	
}
