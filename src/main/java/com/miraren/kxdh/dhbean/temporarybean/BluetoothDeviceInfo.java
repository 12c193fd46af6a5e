/*
 * Pairs a device name with a checked flag; the two-argument constructor takes the name first.
 */
package com.miraren.kxdh.dhbean.temporarybean;

public class BluetoothDeviceInfo {

    private Boolean Is_Checked;

    private String name;

    public BluetoothDeviceInfo() {
    }

    public BluetoothDeviceInfo(String name,Boolean Is_Checked) {
        this.Is_Checked = Is_Checked;
        this.name = name;
    }

    /**
     * The flag is a boxed Boolean, so the no-argument constructor leaves it null and unboxing it
     * then throws.
     */
    public Boolean getIs_Checked() {
        return Is_Checked;
    }

    public void setIs_Checked(Boolean is_Checked) {
        Is_Checked = is_Checked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
