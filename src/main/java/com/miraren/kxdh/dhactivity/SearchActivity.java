/*
 * Collects a search term, keeps a per-type history of up to ten recent terms, and opens the
 * results screen. The caller passes a search type in the intent; initView stores it in the static
 * searchType, which both keys the saved history in DHCache and is read later by
 * SearchResultActivity to choose which request to run. onResume reloads the saved history into the
 * stack and lists it newest first. Submitting a term, by the keyboard or the search button,
 * updates and saves the history, starts the results screen and closes this one.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.infrastructure.utils.InputMethodUtil;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhutils.DHCache;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 搜索页面
 */

@EActivity(R.layout.act_search)
public class SearchActivity extends MyBaseActivity {
    @ViewById(R.id.rc_search_history)
    RecyclerView rcSearchHistory;

    @ViewById(R.id.ed_search)
    EditText edSearch;

    @ViewById(R.id.ll_search_result)
    AutoLinearLayout llSearchResult;

    @ViewById(R.id.clear_away)
    TextView clearAway;

    /**
     * Shared across screens through the class rather than the instance: initView overwrites it on
     * every launch, and SearchResultActivity reads it to decide which endpoint to call. It is also
     * the key under which history is saved and cleared.
     */
    public static String searchType = "SearchType_FOR_GOODSLIST";
    public final static String SearchType_FOR_GOODSLIST = "SearchType_FOR_GOODSLIST";//从商品列表跳转
    public final static String SearchType_FOR_QUEHUO = "SearchType_FOR_QUEHUO";
    public final static String SearchType_FOR_JIEHUO = "SearchType_FOR_JIEHUO";//借货
    public final static String SearchType_FOR_RUKU = "SearchType_FOR_RUKU";
    public final static String SearchType_FOR_CHUKU = "SearchType_FOR_CHUKU";
    public final static String SearchType_FOR_KUCUN = "SearchType_FOR_KUCUN";
    public final static String SearchType_FOR_ORDER = "SearchType_FOR_ORDER";
    public final static String SearchType_KEY_INTENT = "SearchType";

    /**
     * Holds the history with the oldest term at the bottom (index 0) and the newest at the top.
     * setAdapter replaces it with the cached copy, so in-memory edits only last if they are saved
     * through DHCache.
     */
    Stack<String> stack = new Stack<>();

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the history list reflects whatever is currently
        // cached for this search type.
        setAdapter();
        InputMethodUtil.openKeybord(edSearch, this);
    }

    @AfterViews
    void initView() {
        // Every later history read, write and clear uses this value as its key, so two search
        // types never share a history.
        searchType = getIntent().getStringExtra(SearchType_KEY_INTENT);
        rcSearchHistory.setLayoutManager(new WrapContentLinearLayoutManager(this));
        edSearch.setOnKeyListener(onKey);
        String tip = "";
        // Only the hint text changes per type; product-style searches and any unrecognised type
        // fall back to the product-name hint.
        switch (searchType) {
            case SearchType_FOR_GOODSLIST:
                tip = "请输入商品名称";
                break;
            case SearchType_FOR_QUEHUO:
                tip = "请输入商品名称";
                break;
            case SearchType_FOR_JIEHUO:
                tip = "请输入商品名称";
                break;
            case SearchType_FOR_RUKU:
                tip = "请输入入库单号";
                break;
            case SearchType_FOR_CHUKU:
                tip = "请输入出库单号";
                break;
            case SearchType_FOR_KUCUN:
                tip = "请输入商品名称";
                break;
            case SearchType_FOR_ORDER:
                tip = "请输入订单编号";
                break;
            default:
                tip = "请输入商品名称";
                break;
        }
        edSearch.setHint(tip);

    }

    /**
     * 键盘输入完成，执行搜索
     */
    @Override
    protected void complete_enter() {
        super.complete_enter();
        serach();
    }

    @Click(R.id.clear_away)
    void Click_clear_away() {
        // Clears both the in-memory stack and the saved copy, then hides the panel so no stale
        // items stay on screen.
        stack.clear();
        DHCache.removeSearchHistory(context, searchType);
        llSearchResult.setVisibility(View.GONE);
    }

    @Click(R.id.ib_back)
    void Click_ib_back() {
        finish();
    }

    @Click(R.id.iv_scan)
    void Click_iv_scan() {
        startActivity(new Intent(this, CustomCaptureActivity_.class));
    }

    @Click(R.id.tv_search)
    void Click_tv_search() {
        serach();
    }

    /**
     * 搜索
     */
    private void serach() {
        final String searchContent = edSearch.getText().toString().trim();
        // A blank or whitespace-only entry is never stored or searched; the user gets a toast
        // instead.
        if (!TextUtils.isEmpty(searchContent)) {
            //保存搜索记录
            //1.如果已有10条，移除最早的一条
            //2.删除之前重复的搜索记录
            //3.添加当前搜索词

            if (stack.size() == 10) {
                // Index 0 is the bottom of the stack, which is the oldest term, so this drops the
                // earliest search to make room.
                stack.remove(0);
            }
            // Walks backwards so that removing an element never shifts the indices that are still
            // to be checked. Example: stack [a, b, c] and the term "b" gives [a, c], and the push
            // below gives [a, c, b].
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (searchContent.equals(stack.get(i))) {
                    stack.remove(i);
                }
            }
            stack.push(searchContent);
            // Saves the whole updated stack under the current search type before leaving the
            // screen.
            DHCache.saveSearchHistory(searchType, context, stack);
            //跳转到搜索结果页面
            Intent intent = new Intent(this, SearchResultActivity_.class);
            intent.putExtra("searchContent", searchContent);
            startActivity(intent);
            // Closing this screen means pressing back from the results returns to the screen
            // before the search, not to this one.
            finish();
        } else {
            ToastManager.showShortText(this, "请输入搜索内容");
        }

    }

    //初始化搜索记录
    private void setAdapter() {
        // A null result means nothing has been saved for this search type, so the history panel
        // stays hidden.
        if (DHCache.getSearchHistory(context,searchType)==null){
            llSearchResult.setVisibility(View.GONE);
        }else {
            llSearchResult.setVisibility(View.VISIBLE);
            stack =DHCache.getSearchHistory(context,searchType);
            List<String> templist = new ArrayList<String>();
            // Copies the stack top-down so the newest term is listed first. Example: a stack of
            // [a, c, b] is shown as b, c, a.
            for (int i = stack.size() - 1; i >= 0; i--) {
                String history_search = stack.get(i);
                templist.add(history_search);
            }
            rcSearchHistory.setAdapter(new CommonAdapter<String>(this, R.layout.item_history, templist) {

                @Override
                protected void convert(ViewHolder holder, final String search, int position) {
                    holder.setText(R.id.tv_item_history, search);
                    holder.setOnClickListener(R.id.ll_history, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //根据当前搜索类型，跳入到对应页面
                            Intent intent = new Intent(SearchActivity.this,SearchResultActivity_.class);
                            // Tapping a history item searches that term directly, without moving
                            // it to the top of the saved history.
                            intent.putExtra("searchContent", search);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            });}
    }


}
