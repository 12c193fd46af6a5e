/*
 * Holds a goods name, money amount, quantity and unit; declares no accessors.
 */
package com.miraren.kxdh.dhbean;

import java.math.BigDecimal;

public class PreviewOrderGoods {
    private String goodsName;
    private BigDecimal money;
    private int qit;
    private String unit;

}
