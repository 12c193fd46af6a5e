/*
 * Takes a typed barcode and opens the search results for it. The keyboard's done key (through
 * complete_enter) and the confirm button both run completeVetify. That method rejects blank input
 * with a toast; otherwise it notifies subscribers, sets the search type, and hands the trimmed
 * code to SearchResultActivity_.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.MessageEvent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_inputbarcode)
public class InputBarCodeAcrivity extends MyBaseActivity {

    @ViewById(R.id.ed_barcode)
    EditText ed_barcode;

    @AfterViews
    void initView() {
        // 监听键盘中点击软键盘完成按钮
        ed_barcode.setOnKeyListener(onKey);
    }

    @Override
    protected void complete_enter() {
        super.complete_enter();
        //验证是否正确
        completeVetify();

    }

    @Click({R.id.ib_back, 2131689908})
    void Click_ib_back() {
        finish();
    }

    @Click(R.id.tv_confirm)
    void Click_confirm() {//确定，进入搜索结果页，并传入条形码
        completeVetify();
    }

    private void completeVetify() {
        // The text is trimmed before the check, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(ed_barcode.getText().toString().trim())) {
            ToastManager.showShortText(this, "条形码不允许为空");
        } else {//条形码不为空，退出扫码，进入搜索结果页，并传入条形码
            // Posted with tag "1" before the new screen starts.
            EventBus.getDefault().post(new MessageEvent("1", ""));
            Intent intent = new Intent(this, SearchResultActivity_.class);
            // A shared static field, set before startActivity so the value is in place when the
            // results screen starts.
            SearchActivity.searchType = "SearchType_FOR_GOODSLIST";
            intent.putExtra("barcode", ed_barcode.getText().toString().trim());
            startActivity(intent);
            // This screen is closed, so going back from the results does not return here.
            finish();
        }
    }
}
