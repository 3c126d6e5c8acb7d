package com.jalvono.common.server.startup;

import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.CustomizationInterface;
import com.jalvono.admin.vendor.ServerAdapter;
import com.jalvono.common.server.eventmgr.TaskManager;
import com.jalvono.common.server.security.monitor.UserMonitor;
import com.jalvono.pc.cmserver.base.CMACLCache;
import com.jalvono.pc.cmserver.base.MemoryMonitorThread;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.util.CMLibrary;
import com.jalvono.pc.cmserver.util.CMUtilReflection;
import com.jalvono.program.manager.DependencyMgr;
import com.jalvono.px.PxEjbAccess;
import com.jalvono.report.server.usage.UserUsageHandler;
import com.jalvono.sourcing.admin.notification.NotificationCache;
import com.jalvono.sourcing.util.SourcingLibrary;
import com.jalvono.util.delegate.UtilReflectionManager;
import com.jalvono.util.ejb.JNDIClientLookup;
import com.jalvono.util.ejb.JNDILookup;
import com.jalvono.util.exception.CMAppException;

import java.sql.SQLException;

import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Name;

/**
 * This class starts PCM.
 */
public class PCMStartupImpl {
	/**
	 * JNDI path created as a subcontext only when ServerAdapter.isOracleApps() is true.
	 */
	private static final String ADMIN_CACHE_NODE_NAME = "com/jalvono/sourcing/admin/cache";

	public PCMStartupImpl() {
	}

	/**
	 * Startup steps run in order, and the first Throwable stops the rest. It is printed and
	 * thrown on, an exception as a CMAppException.
	 */
	public void start() throws CMAppException, SQLException {
		System.out.println("+++++++++++++++++++++++++++++++++++++");
		System.out.println("+   Agile PLM Server Starting Up... +");
		System.out.println("+++++++++++++++++++++++++++++++++++++");
		
		
		try {
		    // initializes JNDI
		    JNDILookup.init();
		    JNDIClientLookup.init();

		    // Register util reflection
		    UtilReflectionManager.registerUtilReflection(CMUtilReflection.getInstance());

		    // Must precede UserMonitor startup, which reads ServiceConfig.getAppServerID().
		    ServiceConfig.init();

		    // Custom Callbacks
		    CallbackManager.registerCM(new CMLibrary());
		    CallbackManager.registerSourcing(new SourcingLibrary());

		    CallbackManager.registerCustomization(new CustomizationInterface() {

		        // Every failure from the session lookup or the call is wrapped, so callers only
		        // ever see CMAppException.
		        public String invokeCustomAutoNumber(int customId) throws CMAppException {
		            try {
		                return PxEjbAccess.getPxSession().getCustomAutoNumber(customId);
		            } catch(Exception ex) {
		                throw new CMAppException(ex);
		            }
		        }

		    });

		    // Register user usage handler
		    UserUsageHandler.register();

		    // pre-init acl cache
		    CMACLCache.getACLCache();

		    // init user monitor
		    UserMonitor.getInstance().startUpForServer(ServiceConfig.getAppServerID());

		    if (ServerAdapter.isOracleApps()) {
		        // bind the admin cache JNDI subcontext; failures are ignored
		        try {
		            InitialContext ic = new InitialContext();
		            Name adminCacheCtxName = new CompositeName(ADMIN_CACHE_NODE_NAME);
		            Context ctx = ic.createSubcontext(adminCacheCtxName);
		            // The created subcontext is bound under the same name it was created with.
		            ic.bind(adminCacheCtxName, ctx);
		        } catch (Throwable t) {
		        }
		    }

		    //Start up the task manager if it is not disabled.
		    if (System.getProperty("disable.tasks") != null &&
		        System.getProperty("disable.tasks").equals("true"))
		        System.out.println(">>>> TaskManager Thread Disabled ");
		    else
		        TaskManager.getInstance().start();
		    // Task lock cleanup
		    TaskManager.getInstance().resetLocks();

		    // The memory monitor thread starts only when its logger has info level enabled.
		    if (MemoryMonitorThread.LOG.isInfoEnabled())
		        MemoryMonitorThread.getInstance().start();

		    // We load the key templates for notifications on server
		    // startup
		    NotificationCache.getCache().load(NotificationCache.NOTIFICATION_TEMPLATE_MAP_KEY,
		                                      null);

		    //init dependency manager
		    DependencyMgr.getInstance();

		    // Init cluster and comm framework
		    ClusterBootstrap.start();
		} catch (Throwable e) {
		    // Also reached when ClusterBootstrap.start, the last step, throws a ClusterException.
		    System.out.println("++++++++++++++++++++++++++++++++++++++++++++++++++++");
		    System.out.println("+   Agile Server Startup Error.....");
		    System.out.println("++++++++++++++++++++++++++++++++++++++++++++++++++++");

		    e.printStackTrace();
		    if (e instanceof Error)
		        throw (Error) e;
		    throw CMAppException.convertException((Exception) e);
		}		
		

	}

}
