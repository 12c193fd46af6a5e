package com.miraren.kxdh;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.infrastructure.bean.ResponseBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.miraren.kxdh.Backend.body;
import static com.miraren.kxdh.CartTest.cartRow;
import static org.junit.Assert.assertEquals;

/** The cart's sums and checks, the permission to settle, placing an order, and the address book. */
@RunWith(RobolectricTestRunner.class)
public class CartRulesTest {

    @Before
    public void setUp() {
        OrderRulesTest.loggedIn("13800000001", 1, "abc123");
    }

    /** The reply's data as JSON, or its message as a JSON string when it failed. */
    static JsonElement reply(String path, Object... pairs) {
        ResponseBean reply = Backend.post(path, body(pairs));
        return "SUCCESS".equals(reply.getCallStatus()) ? new Gson().toJsonTree(reply.getData()) : new Gson().toJsonTree(reply.getMessage());
    }

    /** The pairs with some replaced or added. */
    static Object[] with(Object[] pairs, Object... more) {
        List<Object> all = new ArrayList<>(Arrays.asList(pairs));
        all.addAll(Arrays.asList(more));
        return all.toArray();
    }

    static JsonElement update(String type, Object... pairs) {
        return reply("/v2/shopcart/updateShopCart.do", with(pairs, "update_shopcart_type", type, "isCarSales", "N"));
    }

    static List<Object> item(long id, long qit) {
        return Collections.singletonList(body("id", id, "qit", qit));
    }

    /** The cart in short: pay = sum - discount, settle permission and alert, all-check, and the valid and invalid rows. */
    static String cart(JsonElement data) {
        JsonObject cart = data.getAsJsonObject();
        StringBuilder text = new StringBuilder(cart.get("pay_amount") + "=" + cart.get("sum_goods_amount") + "-" + cart.get("discount_amount")
                + " " + cart.get("is_allowed_settlement").getAsString() + cart.get("is_all_check").getAsString() + " " + cart.get("alert_message").getAsString());
        for (String list : new String[]{"shopcart_goods_list", "dp_shopcart_list", "zh_shopcart_list", "invalid_shopcart_goods_list", "invalid_dp_shopcart_list", "gift_list"}) {
            for (JsonElement row : cart.getAsJsonArray(list)) {
                JsonObject bean = row.getAsJsonObject();
                text.append(" | ").append(list.startsWith("invalid") ? "✗" : "").append(bean.has("goodsName") ? bean.get("goodsName") : bean.has("gift_name") ? bean.get("gift_name") : bean.get("goods_name"));
                text.append(bean.has("msg") ? bean.get("msg").getAsString() : bean.has("gift_qit") ? "×" + bean.get("gift_qit").getAsInt() : "");
            }
        }
        return text.toString().replace("\"", "");
    }

    static String query() {
        return cart(reply("/v1/shopcart/queryShopCartList.do", "isCarSales", "N"));
    }

    static void add(long unit, long qit) {
        reply("/v1/shopcart/addShopCart.do", "goods_sales_info_id", unit, "goods_qit", qit, "isCarSales", "N");
    }

    static JsonElement nuts(Object... pairs) {
        return reply("/v1/promotionShopcart/updatePromotionShopCart.do", with(pairs, "promotionId", 307, "promotionType", "DPCX", "isCarSales", "N"));
    }

    /** Sets the stock of a goods' only unit (its id is the goods id and 1). */
    static void stock(long unit, long qit) {
        Backend.server().store.find("goods", "goods_id", unit / 10).getAsJsonArray("sales_info_detail").get(0).getAsJsonObject().addProperty("stock_qit", qit);
    }

    /** The confirmation's goods in short: unit, quantity and type. */
    static String units(Iterable<JsonElement> goods) {
        List<String> units = new ArrayList<>();
        for (JsonElement item : goods) {
            units.add(item.getAsJsonObject().get("goods_sales_info_id").getAsLong() + "x" + item.getAsJsonObject().get("goods_qit").getAsInt() + " " + item.getAsJsonObject().get("item_type").getAsString());
        }
        return units.toString();
    }

    @Test
    public void cartSumsTheCheckedValidRowsWithTheirPromotionsAndOrderPromotions() {
        add(10062, 4);
        add(10081, 6);
        add(10011, 24);
        CartTest.addPromotion(301, 2);
        reply("/v1/shopcart/addShopCart.do", "goods_sales_info_id", 10031, "goods_qit", 1, "isCarSales", "Y");
        assertEquals("1215.8=1236.8-21.0 YY  | 金龙鱼食用调和油 5L | 海天上等蚝油 700g | 农夫山泉饮用天然水 550ml | 农夫山泉饮用天然水 550ml | 金龙鱼食用调和油 5L×1", query());

        long oil = cartRow(10062).get("id").getAsLong();
        assertEquals("起订量为6瓶", update("CHECK", "shopcart_item_list", item(cartRow(10081).get("id").getAsLong(), 5)).getAsString());
        assertEquals("库存不足，可销售8箱", update("UPDATE", "shopcart_item_list", item(oil, 9)).getAsString());
        assertEquals("不支持的操作：MOVE", update("MOVE").getAsString());
        assertEquals("170.8=176.8-6.0 YN  | 金龙鱼食用调和油 5L | 海天上等蚝油 700g | 农夫山泉饮用天然水 550ml | 农夫山泉饮用天然水 550ml",
                cart(update("UNCHECK", "shopcart_item_list", item(oil, 2))));
        assertEquals(2, cartRow(10062).get("goods_qit").getAsInt());
        long water = cartRow(10012).get("promotionCartId").getAsLong();
        assertEquals("112.8=112.8-0.0 YN ", cart(update("ZH_UNCHECK", "zh_shopcart_id_list", Collections.singletonList(water))).split(" \\|")[0]);
        assertEquals("0.0=0.0-0.0 NN ", cart(update("ALLUNCHECK")).split(" \\|")[0]);
        assertEquals("685.8=706.8-21.0 YY ", cart(update("ALLCHECK")).split(" \\|")[0]);
        update("DELETE", "shopcart_item_list", item(oil, 2), "zh_shopcart_id_list", Collections.singletonList(water));
        assertEquals("112.8=112.8-0.0 YY  | 海天上等蚝油 700g | 农夫山泉饮用天然水 550ml", query());
        update("ALLDELETE");
        assertEquals(Arrays.asList("10031x1"), OrdersTest.cart());
    }

    @Test
    public void onlyValidCheckedRowsWithinStockGiftsAndTheMinimumAmountSettle() {
        add(10081, 6);
        add(10051, 1);
        Backend.server().store.find("goods", "goods_id", 1005).addProperty("is_onsale", "N");
        assertEquals("76.8=76.8-0.0 YY  | 海天上等蚝油 700g | ✗十月稻田五常大米 10kg商品已下架", query());
        stock(10081, 4);
        assertEquals("76.8=76.8-0.0 NY 海天上等蚝油 700g：库存不足，可销售4瓶", query().split(" \\|")[0]);
        stock(10081, 0);
        assertEquals("0.0=0.0-0.0 NY  | ✗海天上等蚝油 700g商品已售罄 | ✗十月稻田五常大米 10kg商品已下架", query());
        stock(10081, 10);
        update("UNCHECK", "shopcart_item_list", item(cartRow(10081).get("id").getAsLong(), 6));
        assertEquals("请选择要结算的商品", reply("/v2/order/confirmOrder.do", "isCarSales", "N").getAsString());

        CartTest.addPromotion(307, 1);
        long nuts = cartRow(10111).get("promotionCartId").getAsLong();
        assertEquals("null", nuts("id", nuts, "qit", 4, "gysBuyerPromotionShopcartItems", Collections.singletonList(body("itemQit", 4))).toString());
        assertEquals("381.0=396.0-15.0 NN 请为「坚果满赠调味」选择1种赠品", query().split(" \\|")[0]);
        nuts("id", nuts, "gysBuyerPromotionShopcartItems", Collections.singletonList(body("itemQit", 4)),
                "conditionAndGiftList", Collections.singletonList(body("promotionConditionId", 3071, "goodsSalesInfoId", Collections.singletonList(10081))));
        assertEquals("CHECK|4", cartRow(10111).get("checkStatus").getAsString() + "|" + cartRow(10111).get("promotionQit"));
        JsonObject confirm = reply("/v2/order/confirmOrder.do", "isCarSales", "N").getAsJsonObject();
        assertEquals("[10111x4 SALE, 10081x1 GIFT]",
                units(confirm.getAsJsonArray("appPromotionRuleVO").get(0).getAsJsonObject().getAsJsonArray("appConfirmOrderGoodsVO")));
        assertEquals("进货单中没有该促销", nuts("id", 1, "gysBuyerPromotionShopcartItems", Collections.singletonList(body("itemQit", 1))).getAsString());

        Backend.server().store.find("promotions", "id", 307).addProperty("promotionStatus", "END");
        update("CHECK", "shopcart_item_list", item(cartRow(10081).get("id").getAsLong(), 6));
        assertEquals("76.8=76.8-0.0 YY  | 海天上等蚝油 700g | ✗十月稻田五常大米 10kg商品已下架 | ✗三只松鼠每日坚果 750g促销活动已结束", query());
        update("CHECK", "shopcart_item_list", item(cartRow(10081).get("id").getAsLong(), 7));
        Backend.server().store.find("organizations", "id", 1).addProperty("minOrderAmount", 100);
        assertEquals("89.6=89.6-0.0 NY 订单满100元起送，还差10.40元", query().split(" \\|")[0]);
        assertEquals("订单满100元起送，还差10.40元", reply("/v2/order/confirmOrder.do", "isCarSales", "N").getAsString());
    }

    @Test
    public void placingAnOrderChecksItsAddressPayMethodInvoiceAndNumber() {
        add(10062, 4);
        add(10081, 6);
        long sauce = cartRow(10081).get("id").getAsLong();
        update("UNCHECK", "shopcart_item_list", item(sauce, 6));
        JsonObject confirm = reply("/v2/order/confirmOrder.do", "isCarSales", "N").getAsJsonObject();
        Object[] order = {"pay_method", "ZXZF", "recipient_address_id", 901, "order_seq", confirm.get("order_seq").getAsString(),
                "order_no", confirm.get("order_no").getAsString(), "isCarSales", "N", "hope_recipient_time", "", "order_message", ""};
        String create = "/v1/order/createOrder.do";
        assertEquals("请先设置收货地址！", reply(create, with(order, "recipient_address_id", 903)).getAsString());
        assertEquals("请选择支付方式", reply(create, with(order, "pay_method", "ALIPAY")).getAsString());
        assertEquals("请填写正确的发票信息", reply(create, with(order, "gysOrderInvoice", body("invoiceType", "ORDINARY_INVOICE", "invoiceHeader", "三江超市"))).getAsString());
        assertEquals("请填写正确的发票信息", reply(create, with(order, "gysOrderInvoice", body("invoiceType", "ADDED_TAX_INVOICE", "invoiceHeader", "三江超市",
                "invoiceContent", "食品", "openBank", "工商银行", "bankNumber", " ", "identificationNumber", "91330106MA2B3C4D5E"))).getAsString());
        assertEquals("发票类型不正确", reply(create, with(order, "gysOrderInvoice", body("invoiceType", "PAPER"))).getAsString());
        assertEquals(2, Backend.server().store.list("carts").size());

        long id = reply(create, order).getAsJsonObject().get("order_id").getAsLong();
        JsonObject detail = reply("/v1/order/getOrderDetail.do", "order_id", id).getAsJsonObject();
        assertEquals(confirm.get("order_no").getAsString() + " 2种 1045.0 null 1", detail.get("order_no").getAsString() + " " + detail.get("goods_count").getAsInt() + "种 "
                + detail.get("pay_amount") + " " + detail.get("gysOrderInvoice") + " " + detail.getAsJsonArray("goods_list").size());
        assertEquals("[{10062x4}, {10061x1 1 GIFT}] [订单满减 15, 订单每满赠 0]", CartTest.lines(OrdersTest.order(id)));
        assertEquals(Arrays.asList("10081x6"), OrdersTest.cart());
        update("CHECK", "shopcart_item_list", item(sauce, 6));
        assertEquals("订单已提交，请勿重复提交", reply(create, order).getAsString());
    }

    static List<String> book() {
        List<String> book = new ArrayList<>();
        for (JsonElement address : reply("/v1/addressbook/queryMyAddressbook.do", "pager", body("pageSize", 20, "pageNo", 1)).getAsJsonArray()) {
            book.add(address.getAsJsonObject().get("contactPerson").getAsString() + " " + address.getAsJsonObject().get("isdefault").getAsString());
        }
        return book;
    }

    @Test
    public void addressBookKeepsOneDefaultAndChecksRegionAndContact() {
        String add = "/v1/addressbook/addNewItem.do";
        Object[] address = {"contactPerson", "王五", "contactPhone", "13700001111", "address", "药行街 9 号", "provinceId", 330000, "cityId", 330200, "countyId", 330203, "isdefault", "N"};
        assertEquals("请选择所在地区", reply(add, with(address, "countyId", 330106)).getAsString());
        assertEquals("请输入正确的手机号", reply(add, with(address, "contactPhone", "0571-8888")).getAsString());
        assertEquals("请完善信息", reply(add, with(address, "address", " ")).getAsString());
        reply(add, address);
        assertEquals(Arrays.asList("张三 Y", "李四 N", "王五 N"), book());
        reply(add, with(address, "contactPerson", "赵六", "isdefault", "Y"));
        assertEquals(Arrays.asList("赵六 Y", "张三 N", "李四 N", "王五 N"), book());
        reply("/v1/addressbook/editItem.do", with(address, "id", 902, "contactPerson", "李四", "isdefault", "Y"));
        reply("/v1/addressbook/delItem.do", "id", 902);
        assertEquals(Arrays.asList("张三 Y", "王五 N", "赵六 N"), book());
        reply("/v1/addressbook/editItem.do", with(address, "id", 901, "contactPerson", "张三"));
        assertEquals("张三 Y", book().get(0));
        assertEquals("收货地址不存在", reply("/v1/addressbook/delItem.do", "id", 903).getAsString());
        assertEquals("[[浙江省, 江苏省], [上城区, 拱墅区, 西湖区], []]", Arrays.asList(regions(0), regions(330100), regions(330106)).toString());
    }

    static List<String> regions(long parent) {
        List<String> names = new ArrayList<>();
        for (JsonElement region : reply("/v1/public/queryRegion.do", "parentRegionID", parent).getAsJsonArray()) {
            names.add(region.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }
}
