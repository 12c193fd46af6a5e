/*
 * Carries a single cart amount and returns it rounded half up to a whole number, so 12.5 reads as
 * 13 and 12.49 as 12.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ShoppingCartMoney {
    private BigDecimal shopcart_amount;

    public BigDecimal getShopcart_amount() {
        return shopcart_amount.setScale(0, RoundingMode.HALF_UP);
    }

    public void setShopcart_amount(BigDecimal shopcart_amount) {
        this.shopcart_amount = shopcart_amount;
    }
}
