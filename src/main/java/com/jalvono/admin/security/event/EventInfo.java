/*
 * Holds the details of one security event: session ID, user name, failure reason, license type and
 * index. Each field is set and read through plain accessors. The failure reason is not stored as
 * given but built from a resource key and its arguments into one encoded string. toString joins
 * all five fields into one line.
 */
package com.jalvono.admin.security.event;

import com.jalvono.util.ResourceKey;

public class EventInfo
{
    private String sessionID;
    private String userName;
    private String failureReason;
    private int licenseType;
    private long index;
    
    public String getUserName()
    {
        return userName;
    }
    public void setUserName(String userName)
    {
        this.userName = userName;
    }
    public String getSessionID()
    {
        return sessionID;
    }
    public void setSessionID(String sessionID)
    {
        this.sessionID = sessionID;
    }
    /**
     * failureKey must be non-null because it is dereferenced at once. With base "msgs", key
     * "bad.pwd" and arguments {"bob","3"} the result is "msgs::bad.pwd[[bob,3,]]". Every argument
     * is followed by a comma, including the last one. A null or empty array gives
     * "msgs::bad.pwd[[]]".
     */
    public void setFailureReason(ResourceKey failureKey, String[] failureArguments)
    {
        StringBuffer reasonBuf = new StringBuffer(failureKey.getBase()).append("::").append(failureKey.getKey());
        reasonBuf.append("[[");
        if(failureArguments != null)
        {
            for(int i = 0; i < failureArguments.length; i++)
            {
                reasonBuf.append(failureArguments[i]).append(",");
            }
        }
        reasonBuf.append("]]");
        this.failureReason = reasonBuf.toString();
    }

    public String getFailureReason()
    {
        return failureReason;
    }
    
    public int getLicenseType()
    {
        return licenseType;
    }

    public void setLicenseType(int licenseType)
    {
        this.licenseType = licenseType;
    }
    
    public long getIndex()
    {
        return index;
    }
    
    public void setIndex(long index)
    {
        this.index = index;
    }
    
    public String toString()
    {
        return "Session ID:" + sessionID + " UserName:" + userName + " Reason:" + failureReason + " licenseType:" + licenseType + " Index:" + index;
    }
}
