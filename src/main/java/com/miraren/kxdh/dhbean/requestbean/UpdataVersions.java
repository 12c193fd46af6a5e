/*
 * Holds a current version string and a device type string; the empty constructor leaves both null
 * for the setters to fill, while the two-argument constructor sets both in one step.
 */
package com.miraren.kxdh.dhbean.requestbean;

public class UpdataVersions {

    private String current_version;
    private String device_type;

    public UpdataVersions() {
    }


    public UpdataVersions(String current_version, String device_type) {
        this.current_version = current_version;
        this.device_type = device_type;
    }

    public String getCurrent_version() {
        return current_version;
    }

    public void setCurrent_version(String current_version) {
        this.current_version = current_version;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }
}
