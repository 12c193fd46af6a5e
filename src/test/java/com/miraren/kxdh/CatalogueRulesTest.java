package com.miraren.kxdh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.infrastructure.utils.SharePrefUtil;
import com.miraren.kxdh.dhactivity.SearchActivity_;
import com.miraren.kxdh.dhapplication.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.miraren.kxdh.Backend.body;
import static org.junit.Assert.assertEquals;

/** The rules the catalogue jobs rest on: quantity and stock, cart rows, search filters and history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class CatalogueRulesTest {

    @Before
    public void setUp() {
        CatalogueTest.newProcess();
    }

    private static JsonArray cart() {
        return Backend.server().store.list("carts");
    }

    /** Types a quantity into the popup's quantity dialog and adds the unit to the cart. */
    private static void addTyped(View pop, String quantity) {
        pop.findViewById(R.id.tv_goodsnum).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_text)).setText(quantity);
        dialog.findViewById(R.id.confirm).performClick();
        Screens.wait(10);
        pop.findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * Opens the quick-add popup of the oyster sauce (minimum 6 bottles, 10 in stock) once the app
     * holds the organisation's negative-stock setting, and taps plus six times.
     */
    private static View sauce(String negativeStock) throws ClassNotFoundException {
        Activity home = Screens.loginAs("13800000001", "abc123");
        Screens.until("the stock settings", () -> negativeStock.equals(Constants.isNegativeStock) && "Y".equals(Constants.isStockOpen));
        home.findViewById(R.id.rb_goods).performClick();
        Screens.until("the goods tab", () -> home.findViewById(R.id.expandablelistview) != null);
        RecyclerView goods = home.findViewById(R.id.swipe_target);
        Screens.until("all goods", () -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 11);
        Views.rowWith(goods, "海天上等蚝油 700g").findViewById(R.id.tv_Buy).performClick();
        View pop = Views.popup().getContentView();
        for (int i = 0; i < 6; i++) {
            pop.findViewById(R.id.iv_add).performClick();
        }
        return pop;
    }

    @Test
    public void quantityStopsAtTheStockUnlessNegativeStockIsAllowedAndTheServerHoldsToTheSame() throws Exception {
        View pop = sauce("N");
        assertEquals("10", ((TextView) pop.findViewById(R.id.tv_goodsnum)).getText().toString());
        addTyped(pop, "12");
        Screens.until("the refusal", () -> "库存不足，可销售10瓶".equals(ShadowToast.getTextOfLatestToast()));
        addTyped(pop, "3");
        Screens.until("the refusal", () -> "起订量为6瓶".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, cart().size());

        Backend.server().store.find("organizations", "id", 1).addProperty("isNegativeStock", "Y");
        pop = sauce("Y");
        assertEquals("12", ((TextView) pop.findViewById(R.id.tv_goodsnum)).getText().toString());
        pop.findViewById(R.id.tv_confirm).performClick();
        Screens.until("the added row", () -> cart().size() == 1);
        assertEquals(12, cart().get(0).getAsJsonObject().get("goods_qit").getAsInt());
    }

    static ResponseBean post(String path, Object... pairs) {
        return Backend.post(path, body(pairs));
    }

    private static void loggedIn() {
        Map<?, ?> login = (Map<?, ?>) post("/v1/user/login.do", "mobile", "13800000001", "gys_id", 1, "login_password", "abc123").getData();
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "token", (String) login.get("accessToken"));
    }

    private static String add(long unit, long quantity, String carSales) {
        ResponseBean reply = post("/v1/shopcart/addShopCart.do", "goods_sales_info_id", unit, "goods_qit", quantity, "isCarSales", carSales);
        return "SUCCESS".equals(reply.getCallStatus()) ? (String) reply.getData() : reply.getMessage();
    }

    @Test
    public void cartRowsAddUpPerUnitAndCountAgainstStock() {
        loggedIn();
        assertEquals("480", add(10012, 15, "N"));
        assertEquals("库存不足，可销售20箱", add(10012, 6, "N"));
        assertEquals("640", add(10012, 5, "N"));
        assertEquals("起订量为24瓶", add(10011, 23, "N"));
        assertEquals("商品已下架", add(10121, 1, "N"));
        assertEquals("2", add(10011, 1, "Y"));
        assertEquals(2, cart().size());
        assertEquals(20, cart().get(0).getAsJsonObject().get("goods_qit").getAsInt());
        assertEquals("Y", cart().get(1).getAsJsonObject().get("isCarSales").getAsString());
        assertEquals("{shopcart_amount=640.0}", post("/v1/shopcart/getShopCartAmount.do", "buyer_id", null).getData().toString());

        Map<?, ?> confirm = (Map<?, ?>) post("/v1/order/confirmOrderForBuyNow.do", "goods_id", 1006, "goods_sales_info_id", 10062, "goods_qit", 3, "isCarSales", "N").getData();
        assertEquals(Arrays.asList(795.0, 15.0, 780.0, 3.0, "鲜丰食品批发"), Arrays.asList(confirm.get("sum_goods_amount"),
                confirm.get("discount_amount"), confirm.get("pay_amount"), confirm.get("total_goods_qit"), confirm.get("gys_name")));
        assertEquals("库存不足，可销售8箱", post("/v1/order/confirmOrderForBuyNow.do", "goods_sales_info_id", 10062, "goods_qit", 9).getMessage());
    }

    private static List<Object> search(Object... pairs) {
        List<Object> query = new ArrayList<>(Arrays.asList(pairs));
        if (!query.contains("pager")) {
            query.addAll(Arrays.asList("pager", new ResponsePagerBean("20", "", "1", "")));
        }
        List<Object> ids = new ArrayList<>();
        for (Object goods : (List<?>) post("/v1/goods/searchGoods.do", query.toArray()).getData()) {
            ids.add(((Number) ((Map<?, ?>) goods).get("goods_id")).intValue());
        }
        return ids;
    }

    @Test
    public void searchFiltersSortsAndPages() {
        loggedIn();
        assertEquals(Arrays.asList(1005, 1006, 1007, 1008), search("category_id", 20));
        assertEquals(Arrays.asList(1001, 1006, 1007, 1008, 1009, 1010, 1011), search("isPromotionGoods", "Y"));
        assertEquals(Arrays.asList(1009, 1010, 1011), search("brand_ids", Arrays.asList(7, 8)));
        assertEquals(Arrays.asList(1001), search("barcode", "6921168509263"));
        assertEquals(Arrays.asList(1011, 1005, 1006, 1004), search("orderBy", "price desc", "pager", new ResponsePagerBean("4", "", "1", "")));
        assertEquals(Arrays.asList(1004, 1011), search("tag_id", 53, "orderBy", "price", "pager", new ResponsePagerBean("2", "", "2", "")));
        assertEquals(Arrays.asList(), search("goods_name", "旺旺", "pager", new ResponsePagerBean("2", "", "2", "")));
        assertEquals("[{id=1.0, brandName=农夫山泉}, {id=2.0, brandName=可口可乐}, {id=7.0, brandName=旺旺}, {id=8.0, brandName=三只松鼠}]",
                post("/brand/ajax/getBrandList.do", "tag_id", 53).getData().toString());
    }

    private static Activity searchScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity_.class).putExtra("SearchType", "SearchType_FOR_GOODSLIST");
        return Robolectric.buildActivity(SearchActivity_.class, intent).setup().get();
    }

    @Test
    public void searchHistoryKeepsTheLatestTenOnceEach() {
        for (String word : new String[]{"水", "可乐", "茶", "米", "油", "生抽", "蚝油", "雪饼", "仙贝", "坚果", "可乐", "饼干"}) {
            Activity search = searchScreen();
            ((EditText) search.findViewById(R.id.ed_search)).setText(word);
            search.findViewById(R.id.tv_search).performClick();
        }
        assertEquals(Arrays.asList("饼干|", "可乐|", "坚果|", "仙贝|", "雪饼|", "蚝油|", "生抽|", "油|", "米|", "茶|"),
                Views.rows(searchScreen().findViewById(R.id.rc_search_history)));
        Activity search = searchScreen();
        search.findViewById(R.id.clear_away).performClick();
        assertEquals(View.GONE, searchScreen().findViewById(R.id.ll_search_result).getVisibility());
    }
}
