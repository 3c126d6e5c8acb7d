// Stands in for the app server (OC4J): the interface of an application's startup class.
package com.evermind.server;

import java.util.Hashtable;

import javax.naming.Context;

public interface OC4JStartup
{
	/** Called before the application is deployed, with the deployment arguments and the server's JNDI context. */
	String preDeploy(Hashtable args, Context context) throws Exception;

	/** Called once the application is deployed. */
	String postDeploy(Hashtable args, Context context) throws Exception;
}
