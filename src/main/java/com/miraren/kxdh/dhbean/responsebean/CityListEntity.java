/*
 * Read-only region entry with a long id, a name and an int level; nothing here gives the level
 * values a meaning.
 */
package com.miraren.kxdh.dhbean.responsebean;

public class CityListEntity {

    private long id;
    private String name;
    private int level;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }
}
