/*
 * Holds four per-stage order counts as plain int fields with getters and setters. Unlike the
 * neighbouring response beans, it is not Serializable.
 */
package com.miraren.kxdh.dhbean.responsebean;

public class OrderNum {
    /**
     * 待下单审核（单据审核）：awaiting_order_review_count
     * 待发货审核（入货审核）：awaiting_deliver_review_count
     * 已完成：completed_count
     */
    private int awaiting_order_review_count;
    /**
     * Each count is set on its own; no method derives one count from another or totals them.
     */
    private int awaiting_deliver_review_count;
    private int completed_count;
    /**
     * Not covered by the comment above. Like the others it is primitive, so an unset count reads
     * as 0, and nothing stops a negative value.
     */
    private int awaiting_Financer_review_count;

    public int getAwaiting_order_review_count() {
        return awaiting_order_review_count;
    }

    public void setAwaiting_order_review_count(int awaiting_order_review_count) {
        this.awaiting_order_review_count = awaiting_order_review_count;
    }

    public int getAwaiting_deliver_review_count() {
        return awaiting_deliver_review_count;
    }

    public void setAwaiting_deliver_review_count(int awaiting_deliver_review_count) {
        this.awaiting_deliver_review_count = awaiting_deliver_review_count;
    }

    public int getCompleted_count() {
        return completed_count;
    }

    public void setCompleted_count(int completed_count) {
        this.completed_count = completed_count;
    }

    public int getAwaiting_Financer_review_count() {
        return awaiting_Financer_review_count;
    }

    public void setAwaiting_Financer_review_count(int awaiting_Financer_review_count) {
        this.awaiting_Financer_review_count = awaiting_Financer_review_count;
    }
}
