package com.jalvono.admin.vendor;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 *  This is represents the login context of the application server. It contains 
 *  system specific data that needs to perserved throughout the transaction.
 */
public class LoginContext {
	private InitialContext m_ctx = null;
	
	public LoginContext(){}
	
	public LoginContext(InitialContext ctx){
		m_ctx = ctx;
	}
	
	public void close(){
		if(m_ctx != null){
			try{
				m_ctx.close();
			}catch(NamingException e){
				e.printStackTrace();
			}
		}
	}
}
