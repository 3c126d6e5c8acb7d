package com.jalvono.admin.vendor;

import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.security.Principal;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;

import javax.naming.NamingException;
import javax.security.auth.Subject;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.UserTransaction;

public abstract class ServerAdapter{
	private static ServerAdapter m_instance = null;

    /** initializes the server */
	public abstract void initialize();
	
    /** return the JNDI protocol the server uses for RMI */
	public abstract String getJNDIProtocol();

    /** return the class name of the InitialContextFactory */
	public abstract String getContextFactoryClass();
	
    /** returns the JNDI name of the JMS Topic Connection Factory */
	public abstract String getJMSTopicConnectionFactoryName();
	
    /** returns the JNDI name of the JMS Queue Connection Factory */
	public abstract String getJMSQueueConnectionFactoryName();

    /** return the URL that points to the JNDI provider */
	public abstract String getJNDIProviderURL();
	
	public abstract String getAPPAdmin();
	
	public abstract String getAPPAdminPassword();
	
	/** is this a valid timeout exception? */
	public abstract boolean isTimedOut(Exception e);

    public abstract String getSecurityAdapterClass();
    
    public abstract String getPrincipalHandlerClass();

    /** Returns the subject for a Principal.
     */
    public abstract Subject getSubject(Principal principal);
    
    /** Returns the subject for the client context 
     */
    public abstract Subject getSubjectForContext(IClientContext ctx) throws Exception;
    
   
    /**
     * Sets the Subject for the CHM Principal
     */
    public abstract void setSubject(Subject subject);
    
    /**
     * Invokes a privileged action with this subject. Same as Subject.doAs(...)
     * For oracle this binds the subject to current thread so that this will be used in management calls.
     * return Object from the PrivilegedAction
     */
    public abstract Object doAs(Subject subject, PrivilegedAction action);

    /**
     * Invokes a privileged exception action with this subject. Same as Subject.doAs(...)
     * For oracle this binds the subject to current thread so that this will be used in management calls.
     * return Object from the PrivilegedExceptionAction
     */
    public abstract Object doAs(Subject subject, PrivilegedExceptionAction exceptionAction) throws PrivilegedActionException;

    public abstract Object doAs(String username, String sessionId, PrivilegedAction action);
  
	/** Gets the current transaction object from the server */
	public abstract Transaction getCurrentTransaction() throws NamingException;
	
    /** returns the UserTransaction object */
	public abstract UserTransaction getUserTransaction() throws NamingException;
	
	/** returns the transaction manager */
	public abstract TransactionManager getTransactionManager() throws NamingException;

	/** Retrieves a character output stream */
	public abstract Writer getCharacterOutputStream(Clob clob) throws SQLException;
	
	/** Retrieves a byte output stream */
	public abstract OutputStream getBinaryOutputStream(Blob blob) throws SQLException;
	
	/** @return the currently active transaction id or null */
	public abstract byte[] getCurrentTransactionID();
	
	/** login to the app server */
	public void login(String username, String passwd) throws CMAppException{}
	
	/** logout of the app server */
	public abstract void close(LoginContext ctx);
	
	public abstract void cleanupTS();
	
    /** Gets the appropriate Server Adapter instance for the vendor */
	public static ServerAdapter getServerAdapter(){
		if(m_instance != null)
			return m_instance;
		String vendor = AgileUtil.getProperty("app.server.type");
		String classname = "com.jalvono.admin.vendor.weblogic.WeblogicServerAdapter";
		if("oracle".equalsIgnoreCase(vendor))
			classname = "com.jalvono.admin.vendor.oracle.OracleServerAdapter";
		else if("websphere".equalsIgnoreCase(vendor))
			classname="com.jalvono.admin.vendor.websphere.WebsphereServerAdapter";
		try{
			Class clazz = Class.forName(classname);		
			m_instance = (ServerAdapter)clazz.newInstance();
			return m_instance;
		}catch(Exception x){
			x.printStackTrace();
			return null;
		}
	}
	
	public static boolean isOracleApps(){
		String vendor = AgileUtil.getProperty("app.server.type");
		return "oracle".equalsIgnoreCase(vendor);  // NOPMD
	}
	
	public static boolean isWeblogicApps(){
		String vendor = AgileUtil.getProperty("app.server.type");
		return "weblogic".equalsIgnoreCase(vendor);  // NOPMD
	}
	
	public static boolean isWebsphereApps(){
		String vendor = AgileUtil.getProperty("app.server.type");
		return "websphere".equalsIgnoreCase(vendor);
	}
	
	public static boolean isTomcatServer(){
		try{
			Class.forName("org.apache.catalina.connector");
			return true;
		}catch(Throwable t){
			return false;
		}
	}	
	
	/** Retrieves a byte input stream */
	public InputStream getBinaryInputStream(Blob blob) throws SQLException{
		return blob != null ? blob.getBinaryStream() : null;
	}
}
