/*
 * Read-only announcement summary: a name, a type code and its description, a publish time kept as
 * text, and an int count. Because the time is a String, any date parsing or ordering is left to
 * the caller.
 */
package com.miraren.kxdh.dhbean.responsebean;

public class MessageAnnouncement {

    private String message_name;
    private String message_type;
    private String message_type_desc;
    private String message_publish_time;
    private int message_num;

    public String getMessage_name() {
        return message_name;
    }

    public String getMessage_type() {
        return message_type;
    }

    public String getMessage_type_desc() {
        return message_type_desc;
    }

    public String getMessage_publish_time() {
        return message_publish_time;
    }

    public int getMessage_num() {
        return message_num;
    }
}
