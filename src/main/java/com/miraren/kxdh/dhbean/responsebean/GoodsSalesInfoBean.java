/*
 * Holds one sales-info record for a goods item. It carries ids, packaging text, four BigDecimal
 * price and quantity figures, a sales unit, two long time values, a cart id, a barcode and a name,
 * plus two working fields, inputNum and salesQit. The class implements Serializable, and every
 * field is a primitive, a String or a BigDecimal, so all of them serialize. Each BigDecimal getter
 * returns BigDecimal.ZERO in place of null; all other accessors pass values through unchanged.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 商品库存信息的实体bean 支持序列化，便于在intent中传递对象
 */
public class GoodsSalesInfoBean implements Serializable {

	/**
	 * All ids here are primitive longs that read 0 when unset. No serialVersionUID is declared, so
	 * changing the field list alters the derived stream id.
	 */
	private long id;          //编号
	private long salesInfoId;//商品库存id
	private long gysId; //供应商id
	private long goodsId; //商品库商品id
	private long historyGoodsId; //历史商品历史id
	private String packageSpecific; //包装规格
	private String specificFormat;
	private BigDecimal adviceSalesPrice; // 建议售价
	private BigDecimal salesPrice; // 销售价格
	private BigDecimal buyPrice; // 进货成本价格
	/**
	 * minPurchased is a BigDecimal, so a minimum can be fractional, unlike the int min_purchased
	 * in DpGiftGoodsBean.
	 */
	private BigDecimal minPurchased; // 起购量
	private int salesUnit; //   销售单位（计量单位名称记录在产品库）
	/**
	 * lastUpdateTime and createHistoryTime are stored as raw longs, with no unit conversion or
	 * formatting in this class.
	 */
	private long lastUpdateTime;//最后操作时间
	private long createHistoryTime; //产品创建时间
	private long shopcartId;
	private String barcode; //商品编码
	private String goodsName; //商品名称

	//------非主表字段，用于中转
	private int inputNum=0;  //购买在输入数量
	/**
	 * salesQit is a primitive int and reads 0 until set.
	 */
	private int salesQit; //计量单位（关联销售单位的计量单位名称）

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public long getShopcartId() {
		return shopcartId;
	}

	public void setShopcartId(long shopcartId) {
		this.shopcartId = shopcartId;
	}

	/**
	 * inputNum is explicitly initialised to 0, the same as Java's default for an int field.
	 */
	public int getInputNum() {
		return inputNum;
	}

	public int getSalesQit() {
		return salesQit;
	}
	public void setSalesQit(int salesQit) {
		this.salesQit = salesQit;
	}

	public void setInputNum(int inputNum) {
		this.inputNum = inputNum;
	}

        public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSalesInfoId() {
			return salesInfoId;
		}

		public void setSalesInfoId(long salesInfoId) {
			this.salesInfoId = salesInfoId;
		}

		public long getGysId() {
        return gysId;
    }

    public void setGysId(long gysId) {
        this.gysId = gysId;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public long getHistoryGoodsId() {
        return historyGoodsId;
    }

    public void setHistoryGoodsId(long historyGoodsId) {
        this.historyGoodsId = historyGoodsId;
    }

    public String getPackageSpecific() {
        return packageSpecific;
    }

    public void setPackageSpecific(String packageSpecific) {
        this.packageSpecific = packageSpecific;
    }

    public String getSpecificFormat() {
        return specificFormat;
    }

    public void setSpecificFormat(String specificFormat) {
        this.specificFormat = specificFormat;
    }

    /**
     * Returns the stored value as is when it is non-null, with no rounding.
     */
    public BigDecimal getAdviceSalesPrice() {
        return adviceSalesPrice == null ? BigDecimal.ZERO : adviceSalesPrice;

    }

    public void setAdviceSalesPrice(BigDecimal adviceSalesPrice) {
        this.adviceSalesPrice = adviceSalesPrice;
    }

    public BigDecimal getSalesPrice() {
        return salesPrice == null ? BigDecimal.ZERO : salesPrice;
    }

    public void setSalesPrice(BigDecimal salesPrice) {
        this.salesPrice = salesPrice;
    }

    public BigDecimal getBuyPrice() {
        return buyPrice == null ? BigDecimal.ZERO : buyPrice;
    }

    public void setBuyPrice(BigDecimal buyPrice) {
        this.buyPrice = buyPrice;
    }

    /**
     * An unset minimum reads as 0. For example, a caller testing inputNum >= getMinPurchased()
     * would accept an input of 0 when no minimum was given.
     */
    public BigDecimal getMinPurchased() {
        return minPurchased == null ? BigDecimal.ZERO : minPurchased;
    }

    public void setMinPurchased(BigDecimal minPurchased) {
        this.minPurchased = minPurchased;
    }

    public int getSalesUnit() {
        return salesUnit;
    }

    public void setSalesUnit(int salesUnit) {
        this.salesUnit = salesUnit;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getCreateHistoryTime() {
        return createHistoryTime;
    }

    public void setCreateHistoryTime(long createHistoryTime) {
        this.createHistoryTime = createHistoryTime;
    }

}
