/*
 * Read-only category entry with a long id and a name; SortInfoBean holds a list of these.
 */
package com.miraren.kxdh.dhbean.responsebean;

public class Children_category_list {

    private long id;
    private String category_name;

    public long getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }
}
