/*
 * An empty Serializable type with no fields or methods.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;

public class AddressBean implements Serializable {
}
