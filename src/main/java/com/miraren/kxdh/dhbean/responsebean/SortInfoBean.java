/*
 * Mutable category node holding an id, a name, a type and a list of Children_category_list
 * sub-entries, each with a getter and a setter. The setter stores the given list and the getter
 * returns it unchanged, so the caller and this object share one list. A null list means no
 * children were set.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.util.List;

public class SortInfoBean {

    private long id;
    private String category_name;
    private String category_type;
    private List<Children_category_list> children_category_list;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_type() {
        return category_type;
    }

    public void setCategory_type(String category_type) {
        this.category_type = category_type;
    }

    public List<Children_category_list> getChildren_category_list() {
        return children_category_list;
    }

    public void setChildren_category_list(List<Children_category_list> children_category_list) {
        this.children_category_list = children_category_list;
    }
}
