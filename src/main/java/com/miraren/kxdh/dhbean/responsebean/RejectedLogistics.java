/*
 * A Serializable holder of four String fields with plain getters and setters and no logic; each
 * field reads null until set.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so changing its fields changes the computed serialization version.
 */
public class RejectedLogistics implements Serializable {

    private String rejectedLogisticsNo;
    private String rejectedLogisticsName;
    private String rejectedLogisticsDesc;

    /**
     * A String here, while RejectedOrderBean keeps a field of the same name as a long, so moving a
     * value between the two needs an explicit conversion.
     */
    private String rejectedLogisticsTime;

    public String getRejectedLogisticsTime() {
        return rejectedLogisticsTime;
    }

    public void setRejectedLogisticsTime(String rejectedLogisticsTime) {
        this.rejectedLogisticsTime = rejectedLogisticsTime;
    }

    public String getRejectedLogisticsNo() {
        return rejectedLogisticsNo;
    }

    public void setRejectedLogisticsNo(String rejectedLogisticsNo) {
        this.rejectedLogisticsNo = rejectedLogisticsNo;
    }

    public String getRejectedLogisticsName() {
        return rejectedLogisticsName;
    }

    public void setRejectedLogisticsName(String rejectedLogisticsName) {
        this.rejectedLogisticsName = rejectedLogisticsName;
    }

    public String getRejectedLogisticsDesc() {
        return rejectedLogisticsDesc;
    }

    public void setRejectedLogisticsDesc(String rejectedLogisticsDesc) {
        this.rejectedLogisticsDesc = rejectedLogisticsDesc;
    }
}
