package com.jalvono.admin.security.oracle.usermgr;

import com.jalvono.util.PassiveCallbackHandler;
import com.jalvono.util.exception.LoginException;
import com.evermind.server.ThreadState;
import com.evermind.server.http.HttpRequestHandler;

import java.util.Properties;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;

/**
 * User manager that accepts every user name and group membership and checks passwords through the
 * JAAS configuration named "Agile". When an HTTP request is on the thread, a failure is stored in
 * its "error.message" attribute. Once that attribute is set, later checks in the same request
 * return null without logging in again. With no request, the failure is thrown as a
 * LoginException.
 */
public class AgileUserManager extends SimpleUserManager {
    
    public void init(Properties properties){}
    
    protected boolean userExists(String username){
		return true;
    }

    protected Subject checkPassword(String username, String password) {
		try{
			HttpRequestHandler httpHandler = ThreadState.getCurrentState().applicationThread.httpHandler;
			if(httpHandler != null)
			{
				// a previous failure in this request already recorded an error
				Object errorMsg = httpHandler.request.getAttribute("error.message");
				if(errorMsg != null)
				{					
					// A null return means the password check failed, so the wrapper's subject
					// stays unchanged.
					return null;
				}
			}
		    PassiveCallbackHandler callback = new PassiveCallbackHandler(username,password);
	        LoginContext lc = new LoginContext("Agile", callback);
    		lc.login();
    		// On success this Subject replaces the one held by the user wrapper.
    		return lc.getSubject();
        }catch(Exception e){
			HttpRequestHandler httpHandler = ThreadState.getCurrentState().applicationThread.httpHandler;
			if(httpHandler != null)
			{
				httpHandler.request.setAttribute("error.message",e.getMessage());
				return null;
			}
			throw new LoginException(e);			
        }
    }

    protected boolean inGroup( String username, String groupname ) {
		return true;
    }
}
