package com.infrastructure.bean;

/**
 * The envelope of every reply: callStatus SUCCESS or FAIL, authStatus Y, N or REVIEW, a message,
 * the data and extra flags in moreInfo.
 */
public class ResponseBean {

    private String callStatus;
    private String authStatus;
    private String message;
    private Object data;
    private String moreInfo;

    public String getCallStatus() {
        return callStatus;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    public String getMoreInfo() {
        return moreInfo;
    }
}
