/*
 * Serializable, read-only holder for a single passKey string.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;

public class PassKey implements Serializable {

    private String passKey;

    public String getPassKey() {
        return passKey;
    }
}
