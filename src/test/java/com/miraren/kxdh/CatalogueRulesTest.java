/*
 * Robolectric tests for two catalogue rules: the quick-add popup's quantity limits against stock
 * and minimum order, and the search history. Each test starts from the static state that
 * CatalogueTest.newProcess resets. Each test drives real screens through the Screens and Views
 * helpers and then checks the carts stored by the Backend fake. The stock test runs the popup
 * twice in one method. The first run uses the organisation's negative-stock flag off. The second
 * run switches the flag on in the server's organisation record and logs in again, so the app
 * rereads the flag before the popup opens.
 */
package com.miraren.kxdh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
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

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The rules the catalogue screens keep: quantity and stock in the quick-add popup, and the search history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class CatalogueRulesTest {

    @Before
    public void setUp() {
        // Static fields such as the stock flags in Constants can outlive a single test, so each
        // test begins with negative stock and stock checks switched off, the same as a fresh
        // start.
        CatalogueTest.newProcess();
    }

    /**
     * Returns the server's live cart rows, so the assertions count what reached the backend and
     * not what the screen shows.
     */
    private static JsonArray cart() {
        return Backend.server().store.list("carts");
    }

    /** Types a quantity into the popup's quantity dialog and adds the unit to the cart. */
    private static void addTyped(View pop, String quantity) {
        // Tapping the quantity number opens an input dialog, and the latest shown dialog is that
        // one.
        pop.findViewById(R.id.tv_goodsnum).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_text)).setText(quantity);
        dialog.findViewById(R.id.confirm).performClick();
        // Gives the dialog's value time to reach the popup before the add is confirmed with it.
        Screens.wait(10);
        pop.findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * Opens the quick-add popup of the oyster sauce (minimum 6 bottles, 10 in stock) once the app
     * holds the organisation's negative-stock setting, and taps plus six times.
     */
    private static View sauce(String negativeStock) throws ClassNotFoundException {
        Activity home = Screens.loginAs("13800000001", "abc123");
        // The stock settings arrive after login. Without this wait, the popup could read the "N"
        // defaults set in setUp instead of the organisation's value.
        Screens.until("the stock settings", () -> negativeStock.equals(Constants.isNegativeStock) && "Y".equals(Constants.isStockOpen));
        home.findViewById(R.id.rb_goods).performClick();
        Screens.until("the goods tab", () -> home.findViewById(R.id.expandablelistview) != null);
        RecyclerView goods = home.findViewById(R.id.swipe_target);
        // 11 rows means the goods tab has shown its first page with every goods on sale.
        Screens.until("all goods", () -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 11);
        Views.rowWith(goods, "海天上等蚝油 700g").findViewById(R.id.tv_Buy).performClick();
        View pop = Views.popup().getContentView();
        // The quantity starts at the 6-bottle minimum, so six taps ask for 12 bottles.
        for (int i = 0; i < 6; i++) {
            pop.findViewById(R.id.iv_add).performClick();
        }
        return pop;
    }

    @Test
    public void quantityStopsAtTheStockUnlessNegativeStockIsAllowedAndTheServerHoldsToTheSame() throws Exception {
        View pop = sauce("N");
        // With negative stock off, the plus button stops at the 10 bottles in stock instead of
        // reaching 12.
        assertEquals("10", ((TextView) pop.findViewById(R.id.tv_goodsnum)).getText().toString());
        // A typed 12 is over the stock, so the add is refused with a toast that names the 10
        // bottles that can be sold.
        addTyped(pop, "12");
        Screens.until("the refusal", () -> "库存不足，可销售10瓶".equals(ShadowToast.getTextOfLatestToast()));
        // A typed 3 is under the 6-bottle minimum, so the add is refused again.
        addTyped(pop, "3");
        Screens.until("the refusal", () -> "起订量为6瓶".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refused add left a row on the server.
        assertEquals(0, cart().size());

        // Changes the organisation record on the server. The next login in sauce waits until the
        // app has read the new "Y".
        Backend.server().store.find("organizations", "id", 1).addProperty("isNegativeStock", "Y");
        pop = sauce("Y");
        // With negative stock allowed, the six taps reach 12 even though only 10 are in stock.
        assertEquals("12", ((TextView) pop.findViewById(R.id.tv_goodsnum)).getText().toString());
        pop.findViewById(R.id.tv_confirm).performClick();
        Screens.until("the added row", () -> cart().size() == 1);
        // The server also accepts the 12 bottles, which is more than the stock of 10.
        assertEquals(12, cart().get(0).getAsJsonObject().get("goods_qit").getAsInt());
    }

    private static Activity searchScreen() {
        // The SearchType extra makes this screen search the goods list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity_.class).putExtra("SearchType", "SearchType_FOR_GOODSLIST");
        // Each call builds a new activity, so the history the test checks must be kept outside the
        // activity.
        return Robolectric.buildActivity(SearchActivity_.class, intent).setup().get();
    }

    @Test
    public void searchHistoryKeepsTheLatestTenOnceEach() {
        // Twelve searches with "可乐" given twice give 11 distinct words in total.
        for (String word : new String[]{"水", "可乐", "茶", "米", "油", "生抽", "蚝油", "雪饼", "仙贝", "坚果", "可乐", "饼干"}) {
            Activity search = searchScreen();
            ((EditText) search.findViewById(R.id.ed_search)).setText(word);
            search.findViewById(R.id.tv_search).performClick();
        }
        // Newest first, with the repeated "可乐" moved up to its latest place and listed once.
        // Eleven distinct words are cut to ten, so the first word, "水", is dropped.
        assertEquals(Arrays.asList("饼干|", "可乐|", "坚果|", "仙贝|", "雪饼|", "蚝油|", "生抽|", "油|", "米|", "茶|"),
                Views.rows(searchScreen().findViewById(R.id.rc_search_history)));
        Activity search = searchScreen();
        // Clears the history. A fresh screen then hides the history section completely.
        search.findViewById(R.id.clear_away).performClick();
        assertEquals(View.GONE, searchScreen().findViewById(R.id.ll_search_result).getVisibility());
    }
}
