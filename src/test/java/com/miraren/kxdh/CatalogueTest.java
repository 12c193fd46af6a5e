/*
 * Robolectric tests of the buyer's side. They cover the home feed with its banners, promotions and
 * paging, the goods tab with its category tree, price sort and brand filter, the quick-add popup,
 * search, and the barcode or QR scanner. Every test logs in through Screens, drives views, and
 * waits with Screens.until for replies that arrive asynchronously. Results are checked either as
 * view text joined with "|" by Views, or as rows in the Backend fake's store. newProcess resets
 * static state that would otherwise carry over between tests, and CatalogueRulesTest reuses it.
 */
package com.miraren.kxdh;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.infrastructure.bean.ResponsePagerBean;
import com.miraren.kxdh.dhactivity.CustomCaptureActivity_;
import com.miraren.kxdh.dhactivity.FilterPopwindowActivity_;
import com.miraren.kxdh.dhactivity.GoodsDetailsActivity_;
import com.miraren.kxdh.dhactivity.MyOrderActivity_;
import com.miraren.kxdh.dhactivity.SalesPromotionActivity_;
import com.miraren.kxdh.dhactivity.SearchActivity_;
import com.miraren.kxdh.dhactivity.ShoppingCartActivity_;
import com.miraren.kxdh.dhactivity.SortPopwindowActivity_;
import com.miraren.kxdh.dhactivity.SubmitOrderActivity_;
import com.miraren.kxdh.dhactivity.WebViewActivity;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.responsebean.GoodsInfo;
import com.miraren.kxdh.dhfragment.GoodsFragment;
import com.miraren.kxdh.dhfragment.MineFragment_;
import com.miraren.kxdh.dhfragment.ShoppingCartFragment_;
import com.tmall.ultraviewpager.UltraViewPager;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The buyer's home feed, catalogue, quick add or buy, search and scan. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class CatalogueTest {

    /** As in a new process: no tag handed from the home page to the goods tab, the stock settings unread. */
    @Before
    public void setUp() {
        // Runs before every test, so the order of the tests does not matter.
        newProcess();
    }

    /**
     * Package-visible and static so other test classes can reset the same fields. Passing null to
     * getInfo clears the tag the home page hands to the goods tab, and both stock flags go back to
     * "N".
     */
    static void newProcess() {
        GoodsFragment.getInfo(null);
        Constants.isStockOpen = "N";
        Constants.isNegativeStock = "N";
    }

    /**
     * Takes the next launch recorded by the shadow off the queue and loads its class. Each call
     * therefore checks one launch, in the order the launches happened.
     */
    private static Class<?> started(Activity from) throws ClassNotFoundException {
        return Class.forName(shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the banner page in view. */
    static void tapShown(UltraViewPager banners) {
        // The page in view is the child whose left edge equals the pager's scroll offset. Only
        // that page's first child is clicked, so pages kept off screen are not tapped.
        for (int i = 0; i < banners.getViewPager().getChildCount(); i++) {
            if (banners.getViewPager().getChildAt(i).getLeft() == banners.getViewPager().getScrollX()) {
                ((ViewGroup) banners.getViewPager().getChildAt(i)).getChildAt(0).performClick();
            }
        }
    }

    @Test
    public void homeFeedShowsTheSeedAndEachClickGoesWhereTheCodeSendsIt() throws Exception {
        Activity home = Screens.loginAs("13800000001", "abc123");
        RecyclerView feed = home.findViewById(R.id.swipe_target);
        // 10 rows: a header at position 0, recommended goods at positions 1 to 8, and a footer at
        // position 9.
        Screens.until("the recommended goods", () -> feed.getAdapter().getItemCount() == 10);
        String header = Views.texts(Views.row(feed, 0));
        assertTrue(header, header.startsWith("资讯|订单满 300 元减 15 元|更多|热销商品|卖家推荐|新品上架|促销活动|"));
        assertEquals(Arrays.asList("每满赠活动|雪饼买十赠一|", "满减活动|农夫山泉整箱特惠|", "满减活动|厨房调味套餐|",
                "满赠活动|零食任选组合|", "查看更多|"), Views.rows(home.findViewById(R.id.rc_cuxiao)));
        assertEquals("农夫山泉饮用天然水 550ml|建议零售价:¥2.0/550ml*1瓶|可销售：480瓶|¥1.50/瓶|购买|", Views.texts(Views.row(feed, 1)));
        assertTrue(Views.texts(Views.row(feed, 8)).startsWith("三只松鼠每日坚果 750g|"));
        // The cart badge stays hidden while the cart is empty.
        assertEquals(View.GONE, home.findViewById(R.id.shippingCartMoney).getVisibility());

        View top = Views.row(feed, 0);
        UltraViewPager banners = top.findViewById(R.id.ultra_viewpager);
        assertEquals(3, banners.getAdapter().getCount());
        // The first banner opens the goods detail of goods 1006.
        tapShown(banners);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals(1006L, detail.getLongExtra("goods_id", 0));
        // Jumps to the third banner without animation. wait(0) lets the pager lay out, so its
        // scroll offset matches the new page before tapShown compares it.
        banners.setCurrentItem(2, false);
        Screens.wait(0);
        tapShown(banners);
        WebView notice = Screens.next(home).findViewById(R.id.webview);
        String url = Backend.server().url() + "/h5/notice.html?id=3";
        assertEquals(url, shadowOf(notice).getLastLoadedUrl());
        // Fetches the same address outside the app to check that the server really serves the
        // notice text.
        assertTrue(PaymentTest.fetch(url, Collections.emptyMap()).contains("端午节（6 月 10 日）暂停配送一天"));

        top.findViewById(R.id.ic_cuxiao_more).performClick();
        // Each of these taps must start exactly one screen, because started consumes one launch
        // per call.
        assertEquals(SalesPromotionActivity_.class, started(home));
        home.findViewById(R.id.iv_scan).performClick();
        assertEquals(CustomCaptureActivity_.class, started(home));
        home.findViewById(R.id.ll_search).performClick();
        assertEquals(SearchActivity_.class, started(home));
        top.findViewById(R.id.tv_home_ad_more).performClick();
        // The announcement list shows each promotion's title followed by its description.
        assertEquals(Arrays.asList("订单满 300 元减 15 元|单笔订单商品金额满 300 元立减 15 元|", "订单每满 1000 元赠调和油|单笔订单商品金额每满 1000 元赠金龙鱼调和油 5L 一桶|"),
                Views.rows(Views.popup().getContentView().findViewById(R.id.rv_news)));
        Views.popup().getContentView().findViewById(R.id.tv_news_enter).performClick();

        View end = Views.row(feed, 9).findViewById(R.id.home_foot_empty);
        // The footer that marks the end of the feed is hidden while more pages may follow.
        assertEquals(View.GONE, end.getVisibility());
        Views.pullUp(home.findViewById(R.id.swipeToLoadLayout));
        Screens.until("the empty second page", () -> end.getVisibility() == View.VISIBLE);
        // The second page is empty, so the footer appears and the count stays at 10.
        assertEquals(10, feed.getAdapter().getItemCount());

        // Tapping the third tag on the home page switches to the goods tab and hands it that tag.
        // The goods tab then lists only 4 new goods instead of all 11.
        Views.row(top.findViewById(R.id.rc_sort), 2).findViewById(R.id.ll_tag).performClick();
        assertTrue(((RadioButton) home.findViewById(R.id.rb_goods)).isChecked());
        Screens.until("the goods tab", () -> home.findViewById(R.id.expandablelistview) != null);
        RecyclerView goods = home.findViewById(R.id.swipe_target);
        Screens.until("the new goods", () -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 4);
        assertTrue(Views.rows(goods).get(3).startsWith("三只松鼠每日坚果 750g|"));

        home.findViewById(R.id.rb_shoppingCart).performClick();
        // settle lets the fragment transaction finish before the frame's fragment is checked.
        Screens.settle();
        assertTrue(((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.fl_frame) instanceof ShoppingCartFragment_);
        home.findViewById(R.id.rb_mine).performClick();
        Screens.wait(10);
        assertTrue(((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.fl_frame) instanceof MineFragment_);

        // Each of the first three back presses only shows the toast. The 2.5-second sleeps after
        // the first two let the double-press window run out, so each press counts as a first
        // press. The sleep of 0 after the third press means the fourth press lands inside the
        // window and finishes the activity.
        for (int press = 0; press < 3; press++) {
            home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
            assertEquals("再按一次返回键退出应用程序", ShadowToast.getTextOfLatestToast());
            assertFalse(home.isFinishing());
            Thread.sleep(press < 2 ? 2500 : 0);
        }
        home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void leavingTabsBeforeTheirRepliesArriveCrashesNothing() throws Exception {
        Activity home = Screens.loginAs("13800000001", "abc123");
        Screens.settle();
        // Every tab switch and the settlement tap happen while the store is locked. Their replies
        // therefore arrive only after the screens that asked for them have been left.
        synchronized (Backend.server().store) {
            // the server holds every reply until the goods and home tabs have been left
            for (int tab : new int[]{R.id.rb_goods, R.id.rb_home, R.id.rb_shoppingCart}) {
                home.findViewById(tab).performClick();
                Screens.wait(10);
            }
            // Settlement is tapped on the cart tab while its own reply is still held back.
            home.findViewById(R.id.tv_settlement).performClick();
        }
        // Releasing the lock lets every held reply land. The test passes if none of them crashes
        // and the cart tab is still shown.
        Screens.settle();
        assertTrue(((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.fl_frame) instanceof ShoppingCartFragment_);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (String row : Views.rows(list)) {
            // A row's name is its text up to the first "|". A row with no "|" would make substring
            // throw.
            names.add(row.substring(0, row.indexOf('|')));
        }
        return names;
    }

    /** Opens the goods tab and waits for its first page: every goods on sale. */
    private static RecyclerView goodsTab(Activity home) {
        home.findViewById(R.id.rb_goods).performClick();
        Screens.until("the goods tab", () -> home.findViewById(R.id.expandablelistview) != null);
        RecyclerView goods = home.findViewById(R.id.swipe_target);
        // Waits for the adapter too, because the tab sets its list up after the tree appears.
        Screens.until("all goods", () -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 11);
        return goods;
    }

    private static void showsNames(RecyclerView list, String... names) {
        // Waits until the names match exactly and in order. The names themselves serve as the
        // label of the wait.
        Screens.until(Arrays.toString(names), () -> Arrays.asList(names).equals(names(list)));
    }

    @Test
    public void goodsTabBrowsesCategoriesSortsByPriceAndFiltersByBrand() throws Exception {
        Activity home = Screens.loginAs("13800000001", "abc123");
        RecyclerView goods = goodsTab(home);
        ExpandableListView tree = home.findViewById(R.id.expandablelistview);
        assertEquals("全部商品|酒水饮料|粮油调味|休闲零食|热销|卖家推荐|新品|", Views.texts(tree));

        // Clicking group 1 loads that category's goods and expands its subcategories.
        tree.performItemClick(tree.getChildAt(1), 1, 1);
        showsNames(goods, "农夫山泉饮用天然水 550ml", "可口可乐 330ml 罐装", "康师傅冰红茶 500ml", "东方树叶茉莉花茶 500ml");
        // Gives the tree time to expand before its text is read.
        Screens.wait(100);
        assertEquals("全部商品|酒水饮料| — 饮用水| — 碳酸饮料| — 茶饮料|粮油调味|休闲零食|热销|卖家推荐|新品|", Views.texts(tree));
        // After the expansion, position 4 is the third subcategory: all goods, the category, then
        // its three children.
        tree.performItemClick(tree.getChildAt(4), 4, 4);
        showsNames(goods, "康师傅冰红茶 500ml", "东方树叶茉莉花茶 500ml");

        // The first tap on price leaves the two teas in their current order. The second tap
        // reverses it.
        home.findViewById(R.id.sort_jiage).performClick();
        showsNames(goods, "康师傅冰红茶 500ml", "东方树叶茉莉花茶 500ml");
        home.findViewById(R.id.sort_jiage).performClick();
        showsNames(goods, "东方树叶茉莉花茶 500ml", "康师傅冰红茶 500ml");

        home.findViewById(R.id.sort_shuaixuan).performClick();
        View filter = Views.popup().getContentView();
        ViewGroup brands = filter.findViewById(R.id.id_flowlayout_orderstate);
        // Brands load asynchronously, and only the two brands of the chosen subcategory are
        // offered.
        Screens.until("the brands of the category", () -> brands.getChildCount() == 2);
        assertEquals("农夫山泉|康师傅|", Views.texts(brands));
        brands.getChildAt(1).performClick();
        filter.findViewById(R.id.tv_confirm).performClick();
        showsNames(goods, "康师傅冰红茶 500ml");

        Views.pullUp(home.findViewById(R.id.swipeToLoadLayout));
        // Paging a filtered list that has no second page shows the no-more-data toast and leaves
        // the one row unchanged.
        Screens.until("the empty page's notice", () -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList("康师傅冰红茶 500ml"), names(goods));
        // Picking all goods drops the brand filter as well, so all 11 rows return.
        tree.performItemClick(tree.getChildAt(0), 0, 0);
        Screens.until("all goods, no brand", () -> goods.getAdapter().getItemCount() == 11);
    }

    @Test
    public void quickAddKeepsToTheUnitsRulesTogglesTheFavouriteAndBuysNow() throws Exception {
        Activity home = Screens.loginAs("13800000001", "abc123");
        RecyclerView goods = goodsTab(home);
        Views.rowWith(goods, "金龙鱼食用调和油 5L").findViewById(R.id.tv_Buy).performClick();
        View pop = Views.popup().getContentView();
        CheckBox favourite = pop.findViewById(R.id.cb_shoucang);
        // The favourite mark is set only once the server's reply arrives.
        Screens.until("the favourite mark", favourite::isChecked);
        TextView quantity = pop.findViewById(R.id.tv_goodsnum);
        assertEquals("金龙鱼食用调和油 5L|¥68.00/桶|可销售：35桶|收藏|规格|5L*1桶|5L*4桶|起订量:|2|桶|数量|-|2|+|桶|输入|加入进货单|立即购买|", Views.texts(pop));
        pop.findViewById(R.id.iv_delete).performClick();
        // At the 2-barrel minimum, minus is refused with a toast and the quantity stays at 2.
        assertEquals("订单起订量为2\n请调整商品数量！", ShadowToast.getTextOfLatestToast());
        assertEquals("2", quantity.getText().toString());

        ((ViewGroup) pop.findViewById(R.id.id_flowlayout)).getChildAt(1).performClick();
        // Switching to the 4-barrel unit resets the quantity to 1.
        assertEquals("1", quantity.getText().toString());
        for (int i = 0; i < 10; i++) {
            pop.findViewById(R.id.iv_add).performClick();
        }
        // Ten taps stop at 8. Eight whole 4-barrel cases fit within the 35 barrels on sale.
        assertEquals("8", quantity.getText().toString());

        favourite.performClick();
        // Unchecking the favourite deletes the server's favourite row.
        Screens.until("the favourite removed", () -> Backend.server().store.list("favourites").size() == 0);
        pop.findViewById(R.id.tv_confirm).performClick();
        Screens.until("the popup to close", () -> !Views.popup().isShowing());
        assertEquals("✓ 加入进货单成功！", ShadowToast.getTextOfLatestToast());
        JsonObject row = Backend.server().store.list("carts").get(0).getAsJsonObject();
        // The stored row records the 4-barrel unit (10062) and 8 as the quantity.
        assertEquals("{\"id\":100000,\"buyer_id\":101,\"goods_id\":1006,\"goods_sales_info_id\":10062,\"checkStatus\":\"CHECK\",\"isCarSales\":\"N\",\"goods_qit\":8}", row.toString());

        // A pause followed by a resume makes the home screen read the cart again and show the
        // badge.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        TextView badge = home.findViewById(R.id.shippingCartMoney);
        Screens.until("the cart badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("¥2120", badge.getText().toString());

        Views.rowWith(goods, "海天上等蚝油 700g").findViewById(R.id.tv_Buy).performClick();
        // Buy now skips the cart and opens order submission for the oyster sauce's unit 10081.
        Views.popup().getContentView().findViewById(R.id.tv_buy).performClick();
        Activity order = Screens.awaitNext(home);
        assertEquals(SubmitOrderActivity_.class, order.getClass());
        assertEquals(10081L, order.getIntent().getLongExtra("goods_sales_info_id", 0));
        TextView amount = order.findViewById(R.id.tv_GoodsMoney);
        // The amount is filled in only after the server replies.
        Screens.until("the order's amount", () -> amount.getText().length() > 0);
        assertEquals("¥76.80", amount.getText().toString());
        assertEquals("鲜丰食品批发", ((TextView) order.findViewById(R.id.tv_buyer_name)).getText().toString());
        assertEquals("1种", ((TextView) order.findViewById(R.id.number_cases)).getText().toString());
    }

    @Test
    public void searchFindsGoodsByNameAndOffersThePastSearches() throws Exception {
        Activity home = Screens.loginAs("13800000001", "abc123");
        home.findViewById(R.id.ll_search).performClick();
        Activity search = Screens.next(home);
        ((EditText) search.findViewById(R.id.ed_search)).setText("旺旺");
        search.findViewById(R.id.tv_search).performClick();
        // The search screen closes itself once it has started the results screen.
        assertTrue(search.isFinishing());
        Activity result = Screens.next(search);
        showsNames(result.findViewById(R.id.swipe_target), "旺旺雪饼 520g", "旺旺仙贝 400g");
        result.findViewById(R.id.iv_goto_shoppingCart).performClick();
        assertEquals(ShoppingCartActivity_.class, started(result));

        home.findViewById(R.id.ll_search).performClick();
        search = Screens.next(home);
        RecyclerView history = search.findViewById(R.id.rc_search_history);
        // The one search made so far is now offered as history.
        assertEquals(Collections.singletonList("旺旺|"), Views.rows(history));
        // Tapping the history entry runs the same search again.
        Views.row(history, 0).performClick();
        showsNames(Screens.next(search).findViewById(R.id.swipe_target), "旺旺雪饼 520g", "旺旺仙贝 400g");
    }

    private static CaptureFragment openScanner(Activity home) throws ClassNotFoundException {
        home.findViewById(R.id.iv_scan).performClick();
        FragmentActivity scanner = Screens.next(home);
        // The scanner screen hosts the capture fragment in this container, so the test can hand it
        // decode results directly.
        return (CaptureFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
    }

    @Test
    public void scanSearchesABarcodeOpensALinkAndReadsAPickedPicture() throws Exception {
        Activity home = Screens.loginAs("13800000001", "abc123");
        CaptureFragment camera = openScanner(home);
        // Feeding a product barcode to the decoder searches the goods by that code and closes the
        // scanner.
        camera.handleDecode(new Result("6903534021012", null, null, BarcodeFormat.EAN_13), null);
        assertTrue(camera.getActivity().isFinishing());
        showsNames(Screens.next(camera.getActivity()).findViewById(R.id.swipe_target), "海天上等蚝油 700g");

        camera = openScanner(home);
        // A decoded web address opens a web page, passed in the "url" extra.
        camera.handleDecode(new Result("http://127.0.0.1/h5/notice.html", null, null, BarcodeFormat.QR_CODE), null);
        Activity page = Screens.next(camera.getActivity());
        assertEquals(WebViewActivity.class, page.getClass());
        assertEquals("http://127.0.0.1/h5/notice.html", page.getIntent().getStringExtra("url"));

        Activity scanner = openScanner(home).getActivity();
        scanner.findViewById(R.id.open_photo).performClick();
        Intent pick = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Draws a real QR image: black where the matrix bit is set and white elsewhere. It is
        // saved in the cache directory, so the app has to decode it from the picked file.
        BitMatrix code = new QRCodeWriter().encode("http://127.0.0.1/h5/promotion.html", BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage picture = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                picture.setRGB(x, y, code.get(x, y) ? 0 : 0xffffff);
            }
        }
        File file = new File(scanner.getCacheDir(), "code.png");
        ImageIO.write(picture, "png", file);
        // Returns the file as the picker's result. The link found in the picture is passed in the
        // "banner_url" extra instead of "url".
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        page = Screens.next(scanner);
        assertEquals(WebViewActivity.class, page.getClass());
        assertEquals("http://127.0.0.1/h5/promotion.html", page.getIntent().getStringExtra("banner_url"));

        Activity orders = Robolectric.buildActivity(MyOrderActivity_.class).setup().get();
        orders.findViewById(R.id.ib_right).performClick();
        Screens.next(orders);
        scanner = openScanner(home).getActivity();
        scanner.findViewById(R.id.input_barcode).performClick();
        Activity input = Screens.next(scanner);
        input.findViewById(R.id.tv_confirm).performClick();
        // Confirming an empty barcode is refused with a toast.
        assertEquals("条形码不允许为空", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.ed_barcode)).setText(" 6921168509263 ");
        input.findViewById(R.id.tv_confirm).performClick();
        assertTrue(scanner.isFinishing());
        showsNames(Screens.next(input).findViewById(R.id.swipe_target), "农夫山泉饮用天然水 550ml");
    }

    @Test
    public void filterAndSortScreensWorkAsWrittenWhenStarted() throws Exception {
        Screens.loginAs("13800000001", "abc123");
        Map<String, Object> query = new HashMap<>();
        query.put("goods_name", "生抽");
        query.put("pager", new ResponsePagerBean("20", "", "1", ""));
        // Round-trips the first search result through Gson to turn the decoded map into a
        // GoodsInfo, the type the screen's extra expects.
        GoodsInfo sauce = new Gson().fromJson(new Gson().toJson(((List<?>) Backend.post("/v1/goods/searchGoods.do", query).getData()).get(0)), GoodsInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterPopwindowActivity_.class).putExtra("goodsInfo", sauce);

        Activity filter = Robolectric.buildActivity(FilterPopwindowActivity_.class, intent).setup().get();
        assertTrue(Views.texts(filter.findViewById(R.id.ll_pop)).startsWith("海天金标生抽 1.9L|¥18.50/瓶|"));
        // One tap above the starting quantity gives the 7 checked below.
        filter.findViewById(R.id.iv_add).performClick();
        filter.findViewById(R.id.tv_confirm).performClick();
        Screens.until("the added row", () -> Backend.server().store.list("carts").size() == 1);
        assertEquals(7, Backend.server().store.list("carts").get(0).getAsJsonObject().get("goods_qit").getAsInt());
        // The screen closes itself after a successful add.
        Screens.until("the screen to close", filter::isFinishing);

        filter = Robolectric.buildActivity(FilterPopwindowActivity_.class, intent).setup().get();
        filter.findViewById(R.id.tv_buy).performClick();
        assertEquals(SubmitOrderActivity_.class, Screens.awaitNext(filter).getClass());

        Activity sort = Robolectric.buildActivity(SortPopwindowActivity_.class).setup().get();
        // Tapping the empty area outside the sort options closes the screen.
        sort.findViewById(R.id.view_kong).performClick();
        assertTrue(sort.isFinishing());
    }
}
