/*
 * Adapts the vendor-neutral server contract to the OC4J runtime whose classes live under
 * com.evermind. Most getters return fixed constants, while the JNDI provider URL and the
 * transaction manager are fetched on first use and cached in instance fields. The transaction
 * methods all go through getTransactionManager, and getCurrentTransactionID builds on
 * getCurrentTransaction. The two subject-based doAs methods point the thread-state user at the
 * subject's first OC4JUser for the duration of the action and put the previous user back
 * afterwards. The name-based doAs builds a subject from the application's user manager,
 * authenticating JAZN users with a hashed token.
 */
package com.jalvono.admin.vendor.oracle;

import com.jalvono.admin.security.oracle.OASUserImpl;
import com.jalvono.admin.security.oracle.usermgr.OC4JUser;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.vendor.LoginContext;
import com.jalvono.admin.vendor.ServerAdapter;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.sql.AgileUtil;
import com.evermind.security.User;
import com.evermind.security.UserManager;
import com.evermind.server.ApplicationServerTransaction;
import com.evermind.server.ThreadState;
import com.evermind.server.rmi.RMIContext;
import com.evermind.server.rmi.RMIServer;

import java.io.OutputStream;
import java.io.Writer;
import java.security.MessageDigest;
import java.security.Principal;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.security.auth.Subject;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.UserTransaction;

import oracle.security.jazn.oc4j.JAZNUserAdaptor;
import oracle.sql.BLOB;
import oracle.sql.CLOB;

import java.util.Base64;

public class OracleServerAdapter extends ServerAdapter{

	public static final String JNDI_PROTOCOL = "ormi";
    public static final String INITIAL_CONTEXT_FACTORY_CLASS = "com.evermind.server.rmi.RMIInitialContextFactory";
    public static final String JMS_TOPIC_CONNECTION_FACTORY = "com.jalvono.jms.TopicConnectionFactory";
    public static final String JMS_QUEUE_CONNECTION_FACTORY = "com.jalvono.jms.QueueConnectionFactory";       
    public static final String SECURITY_ADAPTER_CLASS = "com.jalvono.ui.security.oracle.JAASSecurityAdapter";
    public static final String PRINCIPAL_HANDLER_CLASS = "com.jalvono.admin.security.oracle.OASPrincipalExtractor";
    public static final String TIMED_OUT_EXCEPTION = "RollbackException:";
    public static final String APP_ADMIN = "admin";
    public static final String APP_ADMIN_PWD = "<APP_ADMIN_PASSWORD>";
    /**
     * Stays null while the property is missing or blank, so each later call rereads the property
     * until a usable value appears.
     */
    private String jndiProviderURL = null;
    /**
     * Filled on the first getTransactionManager call and reused by every transaction method for
     * the adapter's lifetime.
     */
    private TransactionManager tranMgr = null;
   

	public void initialize(){}
	
	
	public String getJNDIProtocol(){
		return JNDI_PROTOCOL;
	}

	public String getContextFactoryClass(){
		return INITIAL_CONTEXT_FACTORY_CLASS;
	}
	
	
	public String getAPPAdmin(){
		return APP_ADMIN;
	}
	
	
	public String getAPPAdminPassword(){
		return APP_ADMIN_PWD;
	}
	
	
    public String getJNDIProviderURL() {
        // Example: a property of "  " trims to "", is reset to null and the method returns null;
        // the next call tries again.
        if(jndiProviderURL == null){
            jndiProviderURL = AgileUtil.getProperty("jndi.provider.url");
            if(jndiProviderURL == null || "".equals(jndiProviderURL.trim())) {
                jndiProviderURL = null;
                debug("##########################################################################");
                debug("######## Please specify the JNDI URL for the Apllication Server ##########");
                debug("######## Specify jndi.provider.url in the agile.properties      ##########");
				debug("######## For EX: jndi.provider.url=ormi://localhost/Agile       ##########");
                debug("##########################################################################");            
            }
        }
        return jndiProviderURL;
    }	
    

	public Transaction getCurrentTransaction() throws NamingException{
		try{
			// A NamingException from the lookup propagates to the caller; only a SystemException
			// from getTransaction is printed and turned into null.
			TransactionManager txmgr = getTransactionManager();
            return txmgr.getTransaction();
        }catch(SystemException se){
        	se.printStackTrace();
         	return null;
        }
    }

	
	public byte[] getCurrentTransactionID(){
	    try{
			// No transaction bound to the thread yields null here, which the next check returns
			// as-is.
			ApplicationServerTransaction tx =
			   (ApplicationServerTransaction) getCurrentTransaction();
			if ( tx == null ) 
				return null;
			return tx.getGlobalID();
	    }catch(NamingException nex){
			// Wraps the checked lookup failure in CMDebugException so this method can keep a
			// signature without checked exceptions.
			throw new CMDebugException(nex,"fails to retrieve oracle transaction");
		}
	}
	
	
	public void close(LoginContext ctx){
		try{    		
    		// Logout and pseudo-principal removal share one try, so if the logout throws,
    		// PSEUDO_PRINCIPAL stays in the thread context; the finally still closes ctx, which
    		// therefore must not be null.
    		CallbackManager.getCMObject().pcmHelperSessionLogout(-12345);
    		ThreadContext.getContext().remove("PSEUDO_PRINCIPAL");
    	}catch(Exception e){
    		e.printStackTrace();
    	}finally{
    		ctx.close();
    	}
    }  	
	 
	
	public void cleanupTS(){
		// Clears only the transaction field of the calling thread's server state.
		ThreadState.getCurrentState().transaction = null;
	}	
	
	public UserTransaction getUserTransaction() throws NamingException{
		try{
			TransactionManager txmgr = getTransactionManager(); 
            UserTransaction tx = (UserTransaction) txmgr.getTransaction();
            
            // Begins a new transaction when none is bound or the bound one is not ACTIVE, so
            // callers get an active one; any failure, including in begin, is printed and gives
            // null.
            if(tx == null || tx.getStatus() != javax.transaction.Status.STATUS_ACTIVE){
				txmgr.begin();
            	// set timeout to 5 min.
            	txmgr.setTransactionTimeout(300);
				tx = (UserTransaction) txmgr.getTransaction();
			}
            return tx;
        }catch(Exception se){
        	se.printStackTrace();
            return null;
        }
    }
	
	
	public TransactionManager getTransactionManager() throws NamingException{
		if(tranMgr == null){
        	InitialContext ctx = new InitialContext();
			// Only the first call performs the JNDI lookup; later calls return the cached manager.
			tranMgr = (TransactionManager) ctx.lookup("java:comp/UserTransaction");
        }
        return tranMgr;
	}
	
	
	public Writer getCharacterOutputStream(Clob clob) throws SQLException{
		// Casts to the driver's CLOB type to reach its stream method, so any other Clob
		// implementation raises ClassCastException.
		return clob != null ? ((CLOB)clob).getCharacterOutputStream() : null;
	}
	
	
	public OutputStream getBinaryOutputStream(Blob blob) throws SQLException{
		return blob != null ? ((BLOB)blob).getBinaryOutputStream() : null;
	}

	
	public boolean isTimedOut(Exception ex){
		String message = ex.getMessage();
        // Example: a message containing "RollbackException:" anywhere returns true; a null message
        // returns false.
        if( message != null && message.indexOf(TIMED_OUT_EXCEPTION) != -1){
           	return true;
        }
        return false;
	}

	
	public String getJMSTopicConnectionFactoryName(){
		return JMS_TOPIC_CONNECTION_FACTORY;
	}
	
	
	public String getJMSQueueConnectionFactoryName(){
		return JMS_QUEUE_CONNECTION_FACTORY;
	}
	
	
	public String getSecurityAdapterClass(){
		return SECURITY_ADAPTER_CLASS;
	}
	
	
	public String getPrincipalHandlerClass(){
		return PRINCIPAL_HANDLER_CLASS;
	}

	/**
	 * Discards every message, so the banner in getJNDIProviderURL produces no output.
	 */
	private void debug(String message){}

	
	public Subject getSubject(Principal principal) {
		// An OC4JUser supplies its own subject; any other principal is wrapped in a fresh Subject
		// holding just that principal.
		if (principal instanceof OC4JUser) {
			return ((OC4JUser)principal).getSubject();
		} else {
	 		Subject result = new Subject();
			result.getPrincipals().add(principal);
			return result;
		}
	}
	
	
	public void setSubject(Subject subject) {
		// Rejects every call, so callers must not rely on setSubject with this adapter.
		throw new RuntimeException("setSubject() not supported on Oracle 9IAS");
	}
	
	
	public Object doAs(Subject subject, PrivilegedAction action) {
		// Saved so the finally block restores it even when the action throws; if no principal is
		// an OC4JUser, the thread-state user is left as it was.
		User prevUser = ThreadState.getCurrentState().user;
		try {
			// Search for first OC4J User.
			for (Iterator iter = subject.getPrincipals().iterator(); iter.hasNext();) {
				Principal principal = (Principal) iter.next();
				if (principal instanceof OC4JUser) {
					ThreadState.getCurrentState().user = (User) principal;
					break;
				} 
			}
			return Subject.doAs(subject, action);
		} finally {
			ThreadState.getCurrentState().user = prevUser;
		}
	}

	
	public Object doAs(Subject subject, PrivilegedExceptionAction exceptionAction) throws PrivilegedActionException {
		// Works like the other subject-based doAs, except that checked exceptions from the action
		// come out as PrivilegedActionException, thrown after the thread-state user is restored.
		User prevUser = ThreadState.getCurrentState().user;
		try {
			// Search for first OC4J User.
			for (Iterator iter = subject.getPrincipals().iterator(); iter.hasNext();) {
				Principal principal = (Principal) iter.next();
				if (principal instanceof OC4JUser) {
					ThreadState.getCurrentState().user = (User) principal;
					break;
				} 
			}
			return Subject.doAs(subject, exceptionAction);
		} finally {
			ThreadState.getCurrentState().user = prevUser;
		}
	}

	
	public Object doAs(String username, String sessionId, PrivilegedAction action) {
	    try {
			// Reads the application from the current thread's server state, so this must run on a
			// thread that has a context container.
			com.evermind.server.Application app = ThreadState.getCurrentState().contextContainer.getApplication();
			UserManager userMgr = app.getUserManager();
			Subject subject = null;
			User user = userMgr.getUser(username);
			if (user instanceof OC4JUser) {
				OC4JUser oc4jUser = (OC4JUser)user;
				subject = oc4jUser.getSubject();
			} 
			// try for jaznuser
			else if (user instanceof JAZNUserAdaptor) {
				JAZNUserAdaptor jaznUser = (JAZNUserAdaptor)user;
				// JAZN users are authenticated with the token from getSSOToken before their
				// subject is read, and the adaptor itself is added as a principal.
				jaznUser.authenticate(getSSOToken(username));
				subject = jaznUser.getSubject();
				if (subject != null)
					subject.getPrincipals().add(jaznUser);
			}
			else if (user != null) {
				subject = getSubject(user);
			}
			// A name that no user has, or whose sign-in fails: the action does not run.
			if (subject == null)
				return null;
			// An OASUserImpl carrying the username and session id joins whichever subject was
			// found; any exception on the way is printed and gives null, as for an unknown user.
			subject.getPrincipals().add(new OASUserImpl(username, sessionId));
			return Subject.doAs(subject, action);
		} catch(Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}	

	public void login(String username, String passwd) throws CMAppException{
		try{
			// Writes the credentials into the environment of every RMI context the server holds,
			// then destroys the server with the reason "Logout"; naming failures are converted by
			// CMAppException.convertException.
			RMIServer server = RMIServer.getInstance(null);
			Map map = server.getContexts();
			Iterator ctxIter = map.keySet().iterator();
			while(ctxIter.hasNext()){
				Object key = ctxIter.next();
				RMIContext context = (RMIContext)map.get(key);
				context.addToEnvironment("java.naming.security.principal",username);
				context.addToEnvironment("java.naming.security.credentials",passwd);
			}
			server.destroy("Logout");
		}catch(NamingException nex){
		    throw CMAppException.convertException(nex);
	    }
	}


	public Subject getSubjectForContext(IClientContext ctx) throws Exception{
		// Ignores ctx and returns the subject held by the calling thread's server state.
		return ThreadState.getCurrentState().getSubject();
	}
	
    
    private String getSSOToken(String username) {
        // The database password serves as the SSO key
        String ssoKey = AgileUtil.getProperty("db.password");
	  	return getSSOToken(username, ssoKey);
   }
    
    private String getSSOToken(String username, String ssoKey){
    	String token = "";
    	try {
    		Base64.Encoder encoder = Base64.getEncoder();
    		// The token is a SHA-1 digest of the username's UTF-8 bytes followed by the key's,
    		// Base64-encoded: the 20-byte digest becomes 28 characters placed after the fixed
    		// prefix. On any failure, such as a null key, the error is printed and the token stays
    		// empty, so only the prefix is returned.
    		MessageDigest md = MessageDigest.getInstance("SHA-1");
    		md.update(username.getBytes("UTF-8"));
    		md.update(ssoKey.getBytes("UTF-8"));
    		byte[] hash = md.digest();
	       	token = encoder.encodeToString(hash);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return "AGILESSO::"+token;
    }    
}
