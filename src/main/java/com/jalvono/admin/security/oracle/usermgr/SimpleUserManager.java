package com.jalvono.admin.security.oracle.usermgr;

import com.evermind.security.AbstractUserManager;
import com.evermind.security.User;

import java.io.Serializable;

import javax.security.auth.Subject;

public abstract class SimpleUserManager extends AbstractUserManager implements Serializable {

    /**
     * Determines whether the user exists in the external system.
     *
     * @param username
     * @return true if the user exists false otherwise
     */
    protected abstract boolean userExists( String username );

    /**
     * Checks the password for a given userName
     *
     * @param username
     * @param password
     * @return the subject if the password matches, null otherwise.
     */
    protected abstract Subject checkPassword( String username, String password );

    protected abstract boolean inGroup( String username, String groupname );

    public User getUser( String username ) {
        if ( username == null || !userExists( username ) ) return getParent().getUser( username );
        else return new UserWrapper( username );
    }

    // if password matches, this will be amended with that subject
    class UserWrapper extends OC4JUser {
        UserWrapper( String name ) {
            super( name );
            // register with the subject
            getSubject().getPrincipals().add( this );
        }

        public boolean authenticate( String password ) {
            if ( password == null ) return false;
            Subject sub = checkPassword( name, password );
	    if (null != sub){
				setSubject( sub );
			}
            return (null != sub);
        }
    }
}
