/*
 * Mutable home-page tag holding a boxed Long id, which is null when unset, a tag name, a tag code
 * and an int url, each with a getter and a setter.
 */
package com.miraren.kxdh.dhbean.responsebean;

public class HomeTag {

    private Long id;
    private String tagName;
    private String tag_code;
    private int url;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTag_code() {
        return tag_code;
    }

    public void setTag_code(String tag_code) {
        this.tag_code = tag_code;
    }

    public int getUrl() {
        return url;
    }

    public void setUrl(int url) {
        this.url = url;
    }
}
