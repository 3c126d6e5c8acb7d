package com.jalvono.admin.security.oracle;

import com.jalvono.admin.ldap.DirServiceException;
import com.jalvono.admin.security.AgileLoginModule;
import com.evermind.server.ThreadState;
import com.evermind.server.http.HttpRequestHandler;

import java.util.Locale;
import java.util.Vector;

import javax.security.auth.login.LoginException;

/**
 * Adapts AgileLoginModule to the Oracle container: the principals it adds are OASUserImpl
 * instances, and every validation error is rethrown as a LoginException. A directory-service
 * failure gets a message localized to the current HTTP request's locale when a request handler is
 * on the thread. getLocale turns locale strings into Locale objects, and getUserName drops
 * everything up to the first slash.
 */
public class OracleLoginModule extends AgileLoginModule{

	protected void addPrincipals(Vector tempPrincipals,String userName,String sessionID){	
		tempPrincipals.add(new OASUserImpl(userName,sessionID));	
	}

	protected boolean validate(String username,String password) throws Exception{
	    try
	    {
	    	return super.validate(username,password);
	    }
	    catch(DirServiceException direx)
	    {
	    	HttpRequestHandler httpHandler = ThreadState.getCurrentState().applicationThread.httpHandler;
	    	if(httpHandler != null)
	    	{
	    		Locale locale = httpHandler.request.getLocale();
	    		throw new LoginException(direx.getMsgObject().getMessage(getLocale(locale.toString())));
	    	}
	    	throw new LoginException(direx.getMessage());
	    }
	    catch(Exception e)
	    {
	    	throw new LoginException(e.getMessage());
	    }
	}
	   public static Locale getLocale(String localeStr)
	    {
	        // A null string gives Locale.US.
	        if(localeStr == null)
	            return Locale.US;
	        String language = localeStr;
	        String country = "";
	        // An underscore is preferred, and a hyphen is used only when no underscore exists. For
	        // example, "pt-BR" gives language "pt" and country "BR", and "en_US_x" gives "en" and
	        // "US_x".
	        int i = localeStr.indexOf("_");
	        if(i == -1)
	           i = localeStr.indexOf("-");
	        // The check is i > 0, so a leading separator such as "_US" keeps the whole string as
	        // the language. A bare "ja", "zh" or "de" gets the country JP, CN or DE; any other
	        // bare language gets an empty country.
	        if(i > 0)
	        {
	            language = localeStr.substring(0, i);
	            country = localeStr.substring(i + 1);
	        } else
	        if(language.equalsIgnoreCase("ja"))
	            country = "JP";
	        else
	        if(language.equalsIgnoreCase("zh"))
	            country = "CN";
	        else
	        if(language.equalsIgnoreCase("de"))
	            country = "DE";
	        return new Locale(language, country);
	    }

	protected Class getPrincipalClass(){
		return OASUserImpl.class;
	}

	protected String getUserName(String user)
	{
		int pos = user.indexOf("/");
		if(pos == -1)
		{
			return user;
		}
		return user.substring(pos + 1);
	}
}
