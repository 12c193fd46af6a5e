/*
 * Pairs an id with a quantity as boxed Long values, so either may be null; the constructor fills
 * both and the setters replace them.
 */
package com.miraren.kxdh.dhbean.requestbean;

import java.io.Serializable;

public class ReqShoppingCartBean implements Serializable {
    private Long id;
    private Long qit;

    public ReqShoppingCartBean(Long id, Long qit) {
        this.id = id;
        this.qit = qit;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getQit() {
        return qit;
    }

    public void setQit(Long qit) {
        this.qit = qit;
    }
}
