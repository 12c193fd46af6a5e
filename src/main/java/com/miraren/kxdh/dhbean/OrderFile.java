/*
 * Describes a stored file for an order as a Serializable record: file key, supplier number, host,
 * bucket name, URL and key id. Every field has a plain setter and getter and no checks.
 */
package com.miraren.kxdh.dhbean;

import java.io.Serializable;

public class OrderFile implements Serializable {

    private String file_key;
    private String supplier_no;
    /**
     * Typed as Object, so whatever value is set, whether a String, a map or null, is kept as is.
     * Callers must cast it themselves.
     */
    private Object sys_host;
    private String bucketName;
    private String file_url;
    private String key_id;

    public void setFile_key(String file_key) {
        this.file_key = file_key;
    }

    public void setSupplier_no(String supplier_no) {
        this.supplier_no = supplier_no;
    }

    public void setSys_host(Object sys_host) {
        this.sys_host = sys_host;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getFile_key() {
        return file_key;
    }

    public String getSupplier_no() {
        return supplier_no;
    }

    public Object getSys_host() {
        return sys_host;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getKey_id() {
        return key_id;
    }
}
