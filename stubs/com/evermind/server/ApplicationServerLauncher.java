// Stands in for the app server (OC4J): does the server's part of deploying and running the application.
// It binds the deployment arguments through the startup class's preDeploy into the (in-memory) JNDI,
// calls its postDeploy, then serves src/main/webapp in Jetty on 127.0.0.1, signing web users in
// through the application's user manager.
package com.evermind.server;

import com.evermind.security.AbstractUserManager;
import com.evermind.server.http.UserManagerLoginService;

import java.net.InetSocketAddress;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.InitialContext;

import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.webapp.WebAppContext;

public class ApplicationServerLauncher
{
	/** What the application's deployment descriptors name. */
	public static final String STARTUP_CLASS = "com.jalvono.common.server.startup.oracle.Oracle9iAStartup";
	public static final String USER_MANAGER_CLASS = "com.jalvono.admin.security.oracle.usermgr.AgileUserManager";
	public static final String CONTEXT_PATH = "/Agile";

	/** Arguments: the deployment arguments as name=value. The port is the setting http.port (0: any free one). */
	public static void main(String[] args) throws Exception
	{
		Hashtable deployArgs = new Hashtable();
		for (int i = 0; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			deployArgs.put(args[i].substring(0, eq), args[i].substring(eq + 1));
		}
		deploy(deployArgs);
		Server server = serve(Integer.parseInt(com.jalvono.util.sql.AgileUtil.getProperty("http.port")));
		System.out.println("Serving http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort()
				+ CONTEXT_PATH + "/ -- stop with Ctrl+C");
		server.join();
	}

	/** Deploys the application: preDeploy with the arguments, then postDeploy; postDeploy's answer. */
	public static String deploy(Hashtable args) throws Exception
	{
		InitialContext context = new InitialContext();
		OC4JStartup startup = (OC4JStartup) Class.forName(STARTUP_CLASS).newInstance();
		System.out.println("preDeploy: " + startup.preDeploy(args, context));
		String answer = startup.postDeploy(args, context);
		System.out.println("postDeploy: " + answer);
		return answer;
	}

	/** Serves the web application on 127.0.0.1 at that port; the started server. */
	public static Server serve(int port) throws Exception
	{
		AbstractUserManager users = (AbstractUserManager) Class.forName(USER_MANAGER_CLASS).newInstance();
		users.init(new Properties());
		Server server = new Server(new InetSocketAddress("127.0.0.1", port));
		WebAppContext webapp = new WebAppContext("src/main/webapp", CONTEXT_PATH);
		webapp.getSecurityHandler().setLoginService(new UserManagerLoginService(new Application(users)));
		// The pages (*.jsp) run in the JSP engine, which is set up as the server sets it up at start.
		webapp.addBean(new ServletContextHandler.Initializer(webapp, new JettyJasperInitializer()), true);
		server.setHandler(webapp);
		server.setStopAtShutdown(true);
		server.start();
		return server;
	}
}
