package com.miraren.kxdh;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.miraren.kxdh.dhbean.responsebean.ItemTongJiBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import static com.miraren.kxdh.Backend.body;
import static com.miraren.kxdh.CarSalesTest.find;
import static com.miraren.kxdh.CarSalesTest.stock;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The stock and audit rules under the car-sales screens, and the screens' own limits. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class CarSalesRulesTest {

    private static ResponseBean post(String path, Object... pairs) {
        return Backend.post("/movewarehouseShopcart/" + path, body(pairs));
    }

    /** The reply's message when it failed, "SUCCESS" otherwise. */
    private static String outcome(String path, Object... pairs) {
        return Backend.outcome("/movewarehouseShopcart/" + path, body(pairs));
    }

    private static String status(long slip) {
        return find("moveWarehouseSlips", slip).get("status").getAsString();
    }

    private static long cartRow(int index) {
        return CarSalesTest.list("moveWarehouseCarts").get(index).getAsJsonObject().get("id").getAsLong();
    }

    @Test
    public void slipsMoveStockOnlyWhenTheirRecordsAreConfirmedAndTheStatisticsFollow() throws Exception {
        Screens.loginAs("13800000002", "abc123");
        CarSalesTest.addToCart("BORROW", 10012, 2);
        assertEquals("SUCCESS", outcome("addGysMoveWarehouseInMain.do", "ids", asList(cartRow(0)), "inStockId", 501, "inDesc", ""));
        assertEquals("UNAUDIT", CarSalesTest.lastSlip().get("status").getAsString());
        assertEquals(120, stock(801));

        assertEquals("只有待审核的单据可以作废", outcome("auditGysMoveWarehouseInMain.do", "id", 603, "auditFlag", 1));
        assertEquals("只有已作废的单据可以删除", outcome("auditGysMoveWarehouseInMain.do", "id", 604, "auditFlag", 4));
        assertEquals("没有待确认的记录", outcome("auditGysMoveWarehouseInMain.do", "id", 601, "auditFlag", 3, "ckId", 6011));
        assertEquals("AUDITED", status(603));

        assertEquals("SUCCESS", outcome("auditGysMoveWarehouseInMain.do", "id", 602, "auditFlag", 3, "ckId", 6021));
        assertEquals(168, stock(801));
        assertEquals("PARTSEND", status(602));
        assertEquals("该记录已确认", outcome("auditGysMoveWarehouseInMain.do", "id", 602, "auditFlag", 3, "ckId", 6021));
        assertEquals(168, stock(801));

        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        day.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        List<ItemTongJiBean> days = new Gson().fromJson(new Gson().toJson(post("queryMoveWareHouseTotal.do", "queryType", 1, "moveWarehouseId", 501).getData()),
                new TypeToken<List<ItemTongJiBean>>() {
                }.getType());
        assertEquals(day.format(new Date()) + "|48|0|240", days.get(0).getEntryDate() + "|" + days.get(0).getEntryInCount() + "|"
                + days.get(0).getEntryOutCount() + "|" + days.get(0).getEntryRestCount());
        assertEquals(192, days.get(1).getEntryRestCount());

        find("moveWarehouseStock", 804).addProperty("stockCount", 5);
        assertEquals("仓位库存不足，旺旺雪饼 520g仅有5袋", outcome("auditGysMoveWarehouseOutMain.do", "id", 702, "auditFlag", 3, "rkId", 7021));
        assertEquals("AUDITED|5", status(702) + "|" + stock(804));
        assertEquals("单据不存在", outcome("auditGysMoveWarehouseOutMain.do", "id", 601, "auditFlag", 1));
    }

    @Test
    public void cartsKeepToTheStockTheyDrawOnAndToTheUsersPositions() throws Exception {
        Screens.loginAs("13800000002", "abc123");
        CarSalesTest.addToCart("BACK", 10012, 4);
        assertEquals("仓位库存不足，农夫山泉饮用天然水 550ml仅有5箱",
                outcome("doAddMoveWarehouseShopCart.do", "shopcart_flag", "BACK", "goods_sales_info_id", 10011, "goods_qit", 30));
        JsonObject item = new JsonObject();
        item.addProperty("id", cartRow(0));
        item.addProperty("qit", 6);
        assertEquals("仓位库存不足，农夫山泉饮用天然水 550ml仅有5箱", outcome("doUpdateMoveWarehouseShopCart.do", "shopcart_flag", "BACK",
                "update_shopcart_type", "CHECK", "shopcart_item_list", Collections.singletonList(item), "mwId", 501));
        item.addProperty("qit", 0);
        assertEquals("SUCCESS", outcome("doUpdateMoveWarehouseShopCart.do", "shopcart_flag", "BACK",
                "update_shopcart_type", "CHECK", "shopcart_item_list", Collections.singletonList(item), "mwId", 501));
        assertEquals("商品数量不能为0", outcome("addGysMoveWarehouseOutMain.do", "ids", asList(cartRow(0)), "outStockId", 501));
        assertEquals("请先选择商品!", outcome("addGysMoveWarehouseOutMain.do", "ids", asList(1), "outStockId", 501));
        assertEquals("总仓库存不足，海天上等蚝油 700g仅有10瓶",
                outcome("doAddMoveWarehouseShopCart.do", "shopcart_flag", "BORROW", "goods_sales_info_id", 10081, "goods_qit", 11));
        assertEquals("请输入数量", outcome("doAddMoveWarehouseShopCart.do", "shopcart_flag", "BORROW", "goods_sales_info_id", 10081, "goods_qit", 0));
        assertEquals("无权使用该仓位", outcome("searchGoodsByMoveWarehouse.do", "mwId", 999, "pager", new ResponsePagerBean("20", "", "1", "")));
        assertEquals(1, CarSalesTest.list("moveWarehouseCarts").size());

        Activity position = CarSalesTest.open(CarSalesTest.hub(), R.id.iv_cangwei);
        Activity slip = CarSalesTest.open(position, R.id.ll_fancangdan);
        View row = Views.row(slip.findViewById(R.id.rc_shopping_cart), 0);
        CarSalesTest.typeQuantity(row.findViewById(R.id.tv_goodsnum), "6");
        assertEquals("你的库存只有5箱", ShadowToast.getTextOfLatestToast());
        CarSalesTest.typeQuantity(row.findViewById(R.id.tv_goodsnum), "5");
        row.findViewById(R.id.iv_add).performClick();
        assertEquals("你的库存只有5箱", ShadowToast.getTextOfLatestToast());
        slip.findViewById(R.id.tv_submit).performClick();
        Screens.settle();
        assertEquals("[{\"goods_sales_info_id\":10012,\"qit\":5}]", CarSalesTest.lastSlip().get("items").toString());
        assertEquals("0种", CarSalesTest.text(position, R.id.tv_fancangdan_qit));
    }

    @Test
    public void shortageListEmptiesOnceNoGoodsIsShort() throws Exception {
        Activity shortage = CarSalesTest.open(CarSalesTest.hub(), R.id.iv_quehuo);
        RecyclerView goods = shortage.findViewById(R.id.swipe_target);
        for (int i = 0; i < 2; i++) {
            Views.row(goods, 0).findViewById(R.id.tv_modify).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.ed_text)).setText("0");
            dialog.findViewById(R.id.confirm).performClick();
            Screens.settle();
        }
        assertEquals("缺货预警|暂无缺货商品|", Views.texts(shortage.getWindow().getDecorView()));

    }

    @Test
    public void aMerchantWithoutAPositionIsOnlyToldToGetOne() throws Exception {
        CarSalesTest.list("moveWarehouses").remove(0);
        Activity hub = CarSalesTest.hub();
        hub.findViewById(R.id.iv_cangwei).performClick();
        assertEquals("您还没有个人仓位,请先到后台设置仓位!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertEquals("您还没有个人仓位,请先到后台设置仓位!", outcome("homeRecommendGoods.do"));
    }
}
