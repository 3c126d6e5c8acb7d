package com.jalvono.common.server.startup.oracle;

import com.jalvono.admin.server.ADInitLoad;
import com.jalvono.common.server.startup.PCMStartupImpl;
import com.evermind.server.OC4JStartup;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Context;

/**
 * OC4J calls preDeploy before deployment and postDeploy after it.
 */
public class Oracle9iAStartup implements OC4JStartup {

    /**
     * Oracle 9iAS calls this method before application is deployed. We use
     * this method to bind resources to JNDI.
     * @param args parameters to be put in JNDI
     * @param jndiContext
     * @return "ok"
     * @throws Exception
     */
    public String preDeploy(Hashtable args, Context jndiContext) throws Exception {
        // Every entry is bound under its own key. A non-String key or value throws
        // ClassCastException at that entry, and the bindings made before it remain.
        for (Enumeration keys = args.keys(); keys.hasMoreElements();) {
            String key = (String)keys.nextElement();
            String value = (String) args.get(key);
            jndiContext.bind(key, value);
        }

        return "ok";
    }

    /**
     * Oracle 9iAS calls this method after application is deployed. We use
     * this method to start an Agile application.
     * @param args parameters passed from the server
     * @param jndiContext
     * @return "ok"
     * @throws Exception
     */
    public String postDeploy(Hashtable args, Context jndiContext) throws Exception {
        // The admin server starts before PCM startup, within the same call.
        ADInitLoad adminServer = new ADInitLoad();
        adminServer.startAdmin();
        PCMStartupImpl agilestartup = new PCMStartupImpl();
        // A failing start-up step is thrown on, so "ok" means every step ran.
        agilestartup.start();
        return "ok";
    }
}
