/*
 * A tagged event for EventBus: receivers tell events apart by tag, and code stays 0 when the
 * two-argument constructor is used.
 */
package com.miraren.kxdh.dhbean;

public class MessageEvent {

    private String tag;
    /**
     * Any payload; JxsPopWindow puts the picked row index here.
     */
    private Object message;
    private int code;

    public MessageEvent(String tag, Object message) {
        this.tag = tag;
        this.message = message;
    }

    public MessageEvent(String tag, Object message, int code) {
        this.tag = tag;
        this.message = message;
        this.code = code;
    }

    public String getTag() {
        return tag;
    }

    public Object getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
