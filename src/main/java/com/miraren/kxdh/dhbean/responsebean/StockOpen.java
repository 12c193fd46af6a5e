/*
 * Carries two stock-related flags as raw strings with plain accessors. Nothing parses them, so
 * callers must compare the text values themselves.
 */
package com.miraren.kxdh.dhbean.responsebean;

public class StockOpen {
    private String isNegativeStock;
    private String isStockOpen;

    public String getIsNegativeStock() {
        return isNegativeStock;
    }

    public void setIsNegativeStock(String isNegativeStock) {
        this.isNegativeStock = isNegativeStock;
    }

    public String getIsStockOpen() {
        return isStockOpen;
    }

    public void setIsStockOpen(String isStockOpen) {
        this.isStockOpen = isStockOpen;
    }
}
