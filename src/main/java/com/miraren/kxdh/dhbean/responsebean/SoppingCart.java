/*
 * Represents a whole cart response. It holds the totals, settlement and selection flags, and the
 * goods lists, split into valid and invalid entries for plain goods, dp promotions and zh
 * promotions, plus gifts and promotion descriptions. The money getters normalize their values: a
 * null reads as BigDecimal.ZERO, the sum, discount and pay amounts come back at scale 2, and
 * shopcart_amount comes back rounded half up to scale 0. The other accessors read and write their
 * fields directly, and the lists are handed out without copying.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * 订货车信息
 */
public class SoppingCart {
    /**
     * zh_shopcart_list:
     * [{"master_promotion_code":"KXZH892638533651931136",
     * "master_promotion_name":"买吊烦上诉案头方",
     * "promotion_info":"购买[韩版纯棉T恤,长袖单鞋]总价¥1元的商品送[内衣2件],赠品价值¥2元",
     * "promotion_status":"enable",
     * "zh_goods_list":[{"goods_id":22,"goods_sales_info_id":22,"name":"纯棉t恤","package_specific":"单提40筒",
     * "qty":1,"sales_price":21,"tag_list":["中药"],"zh_goods_img_url":"http://pic.shop.example/group1/666
     * .png"}]}]
     * invalid_zh_goods_list:
     * [{"master_promotion_code":"KXZH892638533651931136",
     * "master_promotion_name":"买吊烦上诉案头方",
     * "promotion_info":"购买[韩版纯棉T恤,长袖单鞋]总价¥1元的商品送[内衣2件],赠品价值¥2元","promotion_status":"enable",
     * "zh_goods_list":[{"goods_id":22,"goods_sales_info_id":22,"name":"纯棉t恤","package_specific":"单提40筒","qty":1,
     * "sales_price":21,"tag_list":["中药"],"zh_goods_img_url":"http://pic.shop.example/group1/666.png"}]}]
     * alert_message:
     */

    private String is_all_check;

    /**
     * Reads a field declared further down; Java allows a field to be used before its declaration
     * inside a method body.
     */
    public String getIs_allowed_settlement() {
        return is_allowed_settlement;
    }

    public void setIs_allowed_settlement(String is_allowed_settlement) {
        this.is_allowed_settlement = is_allowed_settlement;
    }

    //能否提交订单
    private String is_allowed_settlement;
    //总金额
    private BigDecimal sum_goods_amount;
    //折扣金额
    private BigDecimal discount_amount;
    //实付金额
    private BigDecimal pay_amount;
    //所有商品的数量
    private int total_goods_count;
    //所有商品的数量
    private Long total_goods_qit;
    //八点之前显示的时间：例如：网单业务日08-07 18:00-08-08 08:00
    private String pay_message;
    /**
     * Raw alert text; empty in the sample and passed through unchanged.
     */
    private String alert_message;

    /**
     * Stored unrounded. Only its getter applies scale 0 rounding.
     */
    private BigDecimal shopcart_amount;
    /**
     * Valid plain goods lines; the invalid ones go to invalid_shopcart_goods_list, which has the
     * same element type.
     */
    private List<ShoppingCartGoodsAndGift> shopcart_goods_list;
    private List<ShopCartGift> gift_list;

    /**
     * Odd spelling kept as is; the accessor names must match it for name-based mapping.
     */
    private List<String> promotinon_desc_list;
    /**
     * Matches the zh_shopcart_list entries in the sample, each of which groups a promotion code,
     * its info text and its zh_goods_list.
     */
    private List<ZHPromotionGoodsDetailUpdateBean> zh_shopcart_list;
       /*内部供应商信息*/

    private Long id;
    /**
     * Supplier name that goes with the id field above it.
     */
    private String gys_name;
    /**
     * dp promotion entries; the invalid ones are held separately in invalid_dp_shopcart_list.
     */
    private List<DPPromotionDetailUpdateBean> dp_shopcart_list;

    /*无效商品活动信息*/
    private List<DPPromotionDetailUpdateBean> invalid_dp_shopcart_list;
    /**
     * Same structure as zh_shopcart_list but for entries that can no longer be used, as the
     * invalid_zh_goods_list sample shows.
     */
    private List<ZHPromotionGoodsDetailUpdateBean> invalid_zh_shopcart_list;
    private List<ShoppingCartGoodsAndGift> invalid_shopcart_goods_list;

    public List<DPPromotionDetailUpdateBean> getDp_shopcart_list() {
        return dp_shopcart_list;
    }

    public void setDp_shopcart_list(List<DPPromotionDetailUpdateBean> dp_shopcart_list) {
        this.dp_shopcart_list = dp_shopcart_list;
    }

    public List<ZHPromotionGoodsDetailUpdateBean> getZh_shopcart_list() {
        return zh_shopcart_list;
    }

    public void setZh_shopcart_list(List<ZHPromotionGoodsDetailUpdateBean> zh_shopcart_list) {
        this.zh_shopcart_list = zh_shopcart_list;
    }

    public List<DPPromotionDetailUpdateBean> getInvalid_dp_shopcart_list() {
        return invalid_dp_shopcart_list;
    }

    public void setInvalid_dp_shopcart_list(List<DPPromotionDetailUpdateBean> invalid_dp_shopcart_list) {
        this.invalid_dp_shopcart_list = invalid_dp_shopcart_list;
    }

    public List<ZHPromotionGoodsDetailUpdateBean> getInvalid_zh_shopcart_list() {
        return invalid_zh_shopcart_list;
    }

    public void setInvalid_zh_shopcart_list(List<ZHPromotionGoodsDetailUpdateBean> invalid_zh_shopcart_list) {
        this.invalid_zh_shopcart_list = invalid_zh_shopcart_list;
    }

    public List<ShoppingCartGoodsAndGift> getInvalid_shopcart_goods_list() {
        return invalid_shopcart_goods_list;
    }

    public void setInvalid_shopcart_goods_list(List<ShoppingCartGoodsAndGift> invalid_shopcart_goods_list) {
        this.invalid_shopcart_goods_list = invalid_shopcart_goods_list;
    }

    public List<String> getPromotinon_desc_list() {
        return promotinon_desc_list;
    }

    public void setPromotinon_desc_list(List<String> promotinon_desc_list) {
        this.promotinon_desc_list = promotinon_desc_list;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGys_name() {
        return gys_name;
    }

    public void setGys_name(String gys_name) {
        this.gys_name = gys_name;
    }

    public String getIs_all_check() {
        return is_all_check;
    }

    public void setIs_all_check(String is_all_check) {
        this.is_all_check = is_all_check;
    }

    public BigDecimal getSum_goods_amount() {
        // setScale(2) with no rounding mode only pads: 12.5 becomes 12.50. A value with more than
        // two decimals, such as 12.345, throws ArithmeticException, so stored amounts must have at
        // most two decimals. A null reads as 0 at scale 0.
        return sum_goods_amount == null ? BigDecimal.ZERO: sum_goods_amount.setScale(2);
    }

    public void setSum_goods_amount(BigDecimal sum_goods_amount) {
        this.sum_goods_amount = sum_goods_amount;
    }

    public BigDecimal getDiscount_amount() {
        // Follows the same rule as the sum: null reads as 0, and at most two decimals are allowed,
        // so 3.5 becomes 3.50.
        return discount_amount == null ? BigDecimal.ZERO: discount_amount.setScale(2);
    }

    public void setDiscount_amount(BigDecimal discount_amount) {
        this.discount_amount = discount_amount;
    }

    public BigDecimal getPay_amount() {
        // Follows the same rule again. The code does not check that this equals sum minus
        // discount.
        return pay_amount == null ? BigDecimal.ZERO : pay_amount.setScale(2);
    }

    public void setPay_amount(BigDecimal pay_amount) {
        this.pay_amount = pay_amount;
    }

    /**
     * A primitive int, so it reads 0 when unset, whereas total_goods_qit is a Long that stays
     * null.
     */
    public int getTotal_goods_count() {
        return total_goods_count;
    }

    public void setTotal_goods_count(int total_goods_count) {
        this.total_goods_count = total_goods_count;
    }

    /**
     * May be null; unbox it only after a null check.
     */
    public Long getTotal_goods_qit() {
        return total_goods_qit;
    }

    public void setTotal_goods_qit(Long total_goods_qit) {
        this.total_goods_qit = total_goods_qit;
    }

    public String getPay_message() {
        return pay_message;
    }

    public void setPay_message(String pay_message) {
        this.pay_message = pay_message;
    }

    public String getAlert_message() {
        return alert_message;
    }

    public void setAlert_message(String alert_message) {
        this.alert_message = alert_message;
    }

    public BigDecimal getShopcart_amount() {
        // Scale 0 rounded half up: 12.00 gives 12 and 12.5 gives 13, as ShoppingCartMoney does for
        // a field of the same name.
        return shopcart_amount == null ? BigDecimal.ZERO : shopcart_amount.setScale(0, RoundingMode.HALF_UP);
    }

    public void setShopcart_amount(BigDecimal shopcart_amount) {
        this.shopcart_amount = shopcart_amount;
    }

    public List<ShoppingCartGoodsAndGift> getShopcart_goods_list() {
        return shopcart_goods_list;
    }

    public void setShopcart_goods_list(List<ShoppingCartGoodsAndGift> shopcart_goods_list) {
        this.shopcart_goods_list = shopcart_goods_list;
    }

    public List<ShopCartGift> getGift_list() {
        return gift_list;
    }

    public void setGift_list(List<ShopCartGift> gift_list) {
        this.gift_list = gift_list;
    }
}
