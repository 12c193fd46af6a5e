package com.miraren.kxdh;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.miraren.kxdh.CatalogueRulesTest.post;
import static com.miraren.kxdh.OrderRulesTest.loggedIn;
import static com.miraren.kxdh.OrderRulesTest.message;
import static org.junit.Assert.assertEquals;

/** The return rules: quantities within what the orders delivered, the cart, amounts, and the return states. */
@RunWith(RobolectricTestRunner.class)
public class ReturnRulesTest {

    static final ResponsePagerBean PAGE = new ResponsePagerBean("20", "", "1", "");

    /** One order's form of return lines: unit id, quantity pairs. */
    static List<Object> form(long orderId, long... unitsAndQuantities) {
        List<Object> goods = new ArrayList<>();
        for (int i = 0; i < unitsAndQuantities.length; i += 2) {
            Map<String, Object> line = new HashMap<>();
            line.put("goodsSalesInfoId", unitsAndQuantities[i]);
            line.put("goodsQit", unitsAndQuantities[i + 1]);
            line.put("goodsType", "SALE");
            goods.add(line);
        }
        Map<String, Object> form = new HashMap<>();
        form.put("orderId", orderId);
        form.put("buyerId", 101);
        form.put("goodsVOs", goods);
        return Collections.singletonList(form);
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static String outcome(String path, Object body) {
        ResponseBean reply = Backend.post(path, body);
        return "SUCCESS".equals(reply.getCallStatus()) ? "成功" : reply.getMessage();
    }

    /** What the client's orders still offer for return: order number, then unit id x quantity per line. */
    static List<String> returnable() {
        List<String> offers = new ArrayList<>();
        JsonArray orders = new Gson().toJsonTree(post("/v1/rejected/doOrderListByBuyerId.do", "buyer_id", 101, "pager", PAGE).getData()).getAsJsonArray();
        for (JsonElement order : orders) {
            StringBuilder offer = new StringBuilder(order.getAsJsonObject().get("order_no").getAsString());
            for (JsonElement row : order.getAsJsonObject().getAsJsonArray("ptItemVOs")) {
                offer.append(" ").append(row.getAsJsonObject().get("goodsSalesInfoId").getAsLong()).append("x").append(row.getAsJsonObject().get("goodsQit").getAsLong());
            }
            offers.add(offer.toString());
        }
        return offers;
    }

    static JsonObject ret(long id) {
        return Backend.server().store.find("returns", "id", id);
    }

    @Test
    public void quantitiesStayWithinWhatTheOrdersDelivered() {
        loggedIn("13800000002", 1, "abc123");
        // 5003 delivered 3 cola (2 returned) and 12 soy sauce (2 returned) but no rice; 5004 2 tea (1 returned)
        assertEquals(Arrays.asList("DD202405200003 10022x1 10071x10", "DD202405100004 10031x1"), returnable());

        assertEquals("海天金标生抽 1.9L：超出可退数量（可退10瓶）", outcome("/v1/rejected/doAddGysRejectedShopCart.do", form(5003, 10071, 11)));
        assertEquals("成功", outcome("/v1/rejected/doAddGysRejectedShopCart.do", form(5003, 10071, 6, 10022, 0)));
        assertEquals(Arrays.asList("DD202405200003 10022x1 10071x4", "DD202405100004 10031x1"), returnable());
        assertEquals("海天金标生抽 1.9L：超出可退数量（可退4瓶）", outcome("/v1/rejected/doAddGysRejectedShopCart.do", form(5003, 10071, 5)));
        assertEquals("十月稻田五常大米 10kg：超出可退数量（可退0袋）", outcome("/v1/rejected/confirmRejectedForBuyNow.do", form(5003, 10051, 1)));
        assertEquals("请选择退货数量", outcome("/v1/rejected/confirmRejectedForBuyNow.do", form(5003, 10071, 0)));
        assertEquals("订单不存在", outcome("/v1/rejected/confirmRejectedForBuyNow.do", form(5101, 10121, 1)));
        assertEquals("客户不存在", message("/v1/rejected/doOrderListByBuyerId.do", "buyer_id", 201, "pager", PAGE));
        assertEquals("订单中没有这个商品", outcome("/v1/rejected/confirmRejectedForBuyNow.do", form(5004, 10011, 1)));

        Map<String, Object> update = new HashMap<>();
        update.put("buyerId", 101);
        update.put("update_shopcart_type", "UPDATE");
        update.put("items", Collections.singletonList(map("id", cart().get(0).get("id").getAsLong(), "qit", 11)));
        assertEquals("海天金标生抽 1.9L：超出可退数量（可退10瓶）", outcome("/v1/rejected/updateRejectedShopCart.do", update));

        // the confirmation and the return price the lines at the order's prices; what is returned leaves the cart
        Map<?, ?> confirm = (Map<?, ?>) Backend.post("/v1/rejected/confirmRejectedForBuyNow.do", form(5003, 10071, 3, 10022, 1)).getData();
        assertEquals(103.5, confirm.get("amountTotal"));
        Map<String, Object> submit = new HashMap<>();
        submit.put("cartFroms", form(5003, 10071, 3, 10022, 1));
        submit.put("rejectedBuyerId", 101);
        assertEquals("请先填写退货地址", outcome("/v1/rejected/doAddGysRejectedMain.do", submit));
        submit.put("rejectedBy7", "浙江省杭州市西湖区文三路 100 号");
        Map<?, ?> made = (Map<?, ?>) Backend.post("/v1/rejected/doAddGysRejectedMain.do", submit).getData();
        assertEquals(103.5, made.get("rejectedAmount"));
        assertEquals("AUDITED", ret(((Double) made.get("rejectedId")).longValue()).get("rejectedStatus").getAsString());
        assertEquals(3, cart().get(0).get("qit").getAsLong());
        assertEquals(Arrays.asList("DD202405200003 10071x4", "DD202405100004 10031x1"), returnable());
        submit.put("cartFroms", form(5003, 10071, 7));
        Backend.post("/v1/rejected/doAddGysRejectedMain.do", submit);
        assertEquals(Arrays.asList("DD202405100004 10031x1"), returnable());
        assertEquals("[]", cart().toString());

        // voiding a return gives its quantities back
        assertEquals("成功", message("/v1/rejected/doCloseGysRejected.do", "id", 6003, "rejectedBy8", "客户不退了"));
        assertEquals(Arrays.asList("DD202405200003 10071x2", "DD202405100004 10031x1"), returnable());
    }

    static List<JsonObject> cart() {
        List<JsonObject> rows = new ArrayList<>();
        Backend.server().store.list("returnCarts").forEach(row -> rows.add(row.getAsJsonObject()));
        return rows;
    }

    @Test
    public void cartRowsGoAndVoidDeleteAndLogisticsFollowTheReturnState() {
        loggedIn("13800000002", 1, "abc123");
        assertEquals("只有待退单审核的退货单可以作废", message("/v1/rejected/doCloseGysRejected.do", "id", 6002));
        assertEquals("只有已作废的退货单可以删除", message("/v1/rejected/doRemoveGysRejected.do", "id", 6003));
        assertEquals("只有待退单审核的退货单可以填写物流信息", message("/v1/rejected/doUpdateRejectedLogistics.do", "id", 6001,
                "rejectedLogisticsTime", "2024-6-5", "rejectedLogisticsNo", "SF1", "rejectedLogisticsName", "顺丰速运"));
        assertEquals("请填写完整的物流信息", message("/v1/rejected/doUpdateRejectedLogistics.do", "id", 6003, "rejectedLogisticsTime", "2024-6-5"));
        assertEquals("请输入备注", message("/v1/rejected/doAddGysRejectedRemark.do", "remarkRejectedId", 6003, "remarkDetail", " "));
        Backend.post("/v1/rejected/doAddGysRejectedShopCart.do", form(5003, 10071, 2, 10022, 1));
        assertEquals("成功", message("/v1/rejected/updateRejectedShopCart.do", "buyerId", 101, "update_shopcart_type", "DELETE",
                "items", Collections.singletonList(map("orderId", 5003, "goodsId", 1007))));
        assertEquals(50031, cart().get(0).get("line_id").getAsLong());
        assertEquals("成功", message("/v1/rejected/updateRejectedShopCart.do", "buyerId", 101, "update_shopcart_type", "ALLDELETE"));
        assertEquals("[]", cart().toString());
        assertEquals("成功", message("/v1/rejected/doCloseGysRejected.do", "id", 6003));
        assertEquals("只有待退单审核的退货单可以作废", message("/v1/rejected/doCloseGysRejected.do", "id", 6003));
        assertEquals("成功", message("/v1/rejected/doRemoveGysRejected.do", "id", 6003));
        assertEquals("退货单不存在", message("/v1/rejected/doGetRejectedInfo.do", "id", 6003));

        loggedIn("13800000001", 2, "abc456");
        assertEquals("[]", post("/v1/rejected/getRejectedList.do", "pager", PAGE).getData().toString());
        assertEquals("退货单不存在", message("/v1/rejected/doGetRejectedInfo.do", "id", 6001));
    }
}
