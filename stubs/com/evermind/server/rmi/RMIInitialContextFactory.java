// Stands in for the app server (OC4J): the factory of its JNDI contexts (in memory, in this JVM).
package com.evermind.server.rmi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

public class RMIInitialContextFactory implements InitialContextFactory
{
	public Context getInitialContext(Hashtable environment)
	{
		RMIContext context = new RMIContext("", environment);
		RMIServer.getInstance(null).open(context);
		return context;
	}
}
