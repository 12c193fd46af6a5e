/*
 * Holds one log entry attached to a rejection record. Its fields are its own id, logicGysId, the
 * ids of the rejection, buyer and user, and the rejection number. It also holds a type string, the
 * user's mobile and name, a detail text, an IP and a source typed Object, and create and update
 * times. The class is Serializable, and its getters and setters store and return values unchanged,
 * with no validation or defaults.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;

public class GysRejectedLogicsBean implements Serializable
{
    private long id;
    /**
     * All id fields are primitive longs, so any id never set reads as 0 rather than null.
     */
    private long logicGysId;
    private long logicRejectedId;
    private String logicRejectedNo;
    private long logicBuyerId;
    private long logicUserId;
    private String logicType;
    /**
     * Mobile and name are free strings with no format check, and the setters keep any value, null
     * included.
     */
    private String logicUserMobile;
    private String logicUserName;
    private String logicDetail;
    /**
     * logicIp and logicSource are Object, so they accept null or any type, and callers must check
     * the runtime type before treating them as text.
     */
    private Object logicIp;
    private Object logicSource;
    /**
     * Both times are primitive longs that read 0 when unset. The bean does no conversion and does
     * not require the update time to follow the create time.
     */
    private long logicCreateTime;
    private long logicUpdateTime;

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public long getLogicGysId()
    {
        return logicGysId;
    }

    public void setLogicGysId(long logicGysId)
    {
        this.logicGysId = logicGysId;
    }

    public long getLogicRejectedId()
    {
        return logicRejectedId;
    }

    public void setLogicRejectedId(long logicRejectedId)
    {
        this.logicRejectedId = logicRejectedId;
    }

    public String getLogicRejectedNo()
    {
        return logicRejectedNo;
    }

    public void setLogicRejectedNo(String logicRejectedNo)
    {
        this.logicRejectedNo = logicRejectedNo;
    }

    public long getLogicBuyerId()
    {
        return logicBuyerId;
    }

    public void setLogicBuyerId(long logicBuyerId)
    {
        this.logicBuyerId = logicBuyerId;
    }

    public long getLogicUserId()
    {
        return logicUserId;
    }

    public void setLogicUserId(long logicUserId)
    {
        this.logicUserId = logicUserId;
    }

    public String getLogicType()
    {
        return logicType;
    }

    public void setLogicType(String logicType)
    {
        this.logicType = logicType;
    }

    public String getLogicUserMobile()
    {
        return logicUserMobile;
    }

    public void setLogicUserMobile(String logicUserMobile)
    {
        this.logicUserMobile = logicUserMobile;
    }

    public String getLogicUserName()
    {
        return logicUserName;
    }

    public void setLogicUserName(String logicUserName)
    {
        this.logicUserName = logicUserName;
    }

    public String getLogicDetail()
    {
        return logicDetail;
    }

    public void setLogicDetail(String logicDetail)
    {
        this.logicDetail = logicDetail;
    }

    public Object getLogicIp()
    {
        return logicIp;
    }

    public void setLogicIp(Object logicIp)
    {
        this.logicIp = logicIp;
    }

    public Object getLogicSource()
    {
        return logicSource;
    }

    public void setLogicSource(Object logicSource)
    {
        this.logicSource = logicSource;
    }

    public long getLogicCreateTime()
    {
        return logicCreateTime;
    }

    public void setLogicCreateTime(long logicCreateTime)
    {
        this.logicCreateTime = logicCreateTime;
    }

    public long getLogicUpdateTime()
    {
        return logicUpdateTime;
    }

    public void setLogicUpdateTime(long logicUpdateTime)
    {
        this.logicUpdateTime = logicUpdateTime;
    }
}
