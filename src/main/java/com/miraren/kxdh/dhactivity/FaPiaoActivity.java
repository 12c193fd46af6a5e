/*
 * Lets the user pick one of three invoice options: no invoice, an ordinary invoice, or a
 * value-added tax invoice. The choice is returned to whatever screen listens on EventBus. The
 * three check boxes behave as a radio group: each one's checked listener shows its own form
 * section and unchecks the other two, and each one's click listener re-checks it so a tap cannot
 * leave none selected. An OrderInvoiceBean passed in the intent preselects the matching box and
 * fills its fields. Submitting validates the chosen section, posts a MessageEvent tagged
 * FaPiaoActivity carrying a new bean (or null for no invoice), and closes the screen.
 */
package com.miraren.kxdh.dhactivity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.OrderInvoiceBean;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhutils.DHUtils;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.fapiao)
public class FaPiaoActivity extends MyBaseActivity {

    @ViewById(R.id.ll_no_fapiao)
    View ll_no_fapiao;
    @ViewById(R.id.ll_commom_fapiao)
    View ll_commom_fapiao;
    @ViewById(R.id.ll_zengzhishui_fapiao)
    View ll_zengzhishui_fapiao;

    @ViewById(R.id.cb_isChecked1)
    CheckBox cb_isChecked1;
    @ViewById(R.id.cb_isChecked2)
    CheckBox cb_isChecked2;
    @ViewById(R.id.cb_isChecked3)
    CheckBox cb_isChecked3;
    @ViewById(R.id.invoiceHeader1)
    EditText invoiceHeader1;
    @ViewById(R.id.invoiceContent1)
    EditText invoiceContent1;
    @ViewById(R.id.invoiceHeader2)
    EditText invoiceHeader2;
    @ViewById(R.id.invoiceContent2)
    EditText invoiceContent2;
    @ViewById(R.id.openBank2)
    EditText openBank2;
    @ViewById(R.id.bankNumber2)
    EditText bankNumber2;
    @ViewById(R.id.identificationNumber2)
    EditText identificationNumber2;

    /**
     * Holds the incoming bean only for prefilling the form. On submit it is replaced by a newly
     * built bean, so values from the original are not carried over.
     */
    private OrderInvoiceBean faPiaoInfo = null;

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("发票类型");
        faPiaoInfo = (OrderInvoiceBean) getIntent().getSerializableExtra("fapiao");
        // A tap on a checked CheckBox first toggles it off, and this click listener then runs and
        // checks it again. The box therefore stays selected, and its checked listener fires again
        // with true.
        cb_isChecked1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cb_isChecked1.isChecked()) {
                    cb_isChecked1.setChecked(true);
                }
            }
        });
        cb_isChecked1.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the change to checked does anything. Unchecking the other two boxes fires
                // their listeners with false, which do nothing, so the listeners do not recurse.
                if (isChecked) {
                    ll_commom_fapiao.setVisibility(View.GONE);
                    ll_zengzhishui_fapiao.setVisibility(View.GONE);
                    cb_isChecked2.setChecked(false);
                    cb_isChecked3.setChecked(false);
                }
            }
        });
        cb_isChecked2.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Shows only the ordinary invoice form and clears the other two boxes.
                if (isChecked) {
                    ll_commom_fapiao.setVisibility(View.VISIBLE);
                    ll_zengzhishui_fapiao.setVisibility(View.GONE);
                    cb_isChecked1.setChecked(false);
                    cb_isChecked3.setChecked(false);
                }
            }
        });
        cb_isChecked3.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Shows only the value-added tax form and clears the other two boxes.
                if (isChecked) {
                    ll_commom_fapiao.setVisibility(View.GONE);
                    ll_zengzhishui_fapiao.setVisibility(View.VISIBLE);
                    cb_isChecked1.setChecked(false);
                    cb_isChecked2.setChecked(false);
                }
            }
        });

        cb_isChecked2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cb_isChecked2.isChecked()) {
                    cb_isChecked2.setChecked(true);
                }
            }
        });
        cb_isChecked3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cb_isChecked3.isChecked()) {
                    cb_isChecked3.setChecked(true);
                }
            }
        });

        // Preselects by type string: ORDINARY_INVOICE checks box 2, ADDED_TAX_INVOICE checks box
        // 3, and no bean or any other type falls back to box 1. Checking a box fires the listeners
        // registered above, so this step must come after them for the visible section to match the
        // chosen box.
        if (faPiaoInfo != null && faPiaoInfo.getInvoiceType().equals("ORDINARY_INVOICE")) {
            cb_isChecked2.setChecked(true);
            invoiceHeader1.setText(faPiaoInfo.getInvoiceHeader());
            invoiceContent1.setText(faPiaoInfo.getInvoiceContent());
        } else if (faPiaoInfo != null && faPiaoInfo.getInvoiceType().equals("ADDED_TAX_INVOICE")) {
            cb_isChecked3.setChecked(true);
            invoiceHeader2.setText(faPiaoInfo.getInvoiceHeader());
            invoiceContent2.setText(faPiaoInfo.getInvoiceContent());
            bankNumber2.setText(faPiaoInfo.getBankNumber());
            openBank2.setText(faPiaoInfo.getOpenBank());
            identificationNumber2.setText(faPiaoInfo.getIdentificationNumber());
        } else {
            cb_isChecked1.setChecked(true);
        }
    }

    /**
     * 取消
     */
    @Click(R.id.tv_cancel)
    void Click_tv_cancel() {
        finish();
    }

    /**
     * 提交
     */
    @Click(R.id.tv_submit)
    void Click_tv_submit() {


        // Box 1 posts a null bean, meaning no invoice, with the same tag and trailing 1 as the
        // other two branches.
        if (cb_isChecked1.isChecked()) {
            EventBus.getDefault().post(new MessageEvent("FaPiaoActivity", null, 1));
        } else if (cb_isChecked2.isChecked()) {
            // These local lookups use the same ids as the injected fields, so they read the same
            // views.
            TextView invoiceHeader1 = (TextView) findViewById(R.id.invoiceHeader1);
            TextView invoiceContent1 = (TextView) findViewById(R.id.invoiceContent1);

            String invoiceHeader1str = invoiceHeader1.getText().toString().trim();
            String invoiceContent1str = invoiceContent1.getText().toString().trim();

            // If either field is empty, a toast is shown and the return skips finish, so the user
            // can correct the form.
            if (DHUtils.is_empty(invoiceContent1str, invoiceHeader1str)) {
                ToastManager.showShortCenterText(context, "请填写正确的发票信息");
                return;
            } else {
                faPiaoInfo = new OrderInvoiceBean();
                faPiaoInfo.setInvoiceType("ORDINARY_INVOICE");
                faPiaoInfo.setInvoiceHeader(invoiceHeader1str);
                faPiaoInfo.setInvoiceContent(invoiceContent1str);
                EventBus.getDefault().post(new MessageEvent("FaPiaoActivity", faPiaoInfo, 1));
            }

        } else if (cb_isChecked3.isChecked()) {

            TextView invoiceHeader2 = (TextView) findViewById(R.id.invoiceHeader2);
            TextView invoiceContent2 = (TextView) findViewById(R.id.invoiceContent2);
            TextView openBank2 = (TextView) findViewById(R.id.openBank2);
            TextView bankNumber2 = (TextView) findViewById(R.id.bankNumber2);
            TextView identificationNumber2 = (TextView) findViewById(R.id.identificationNumber2);

            String invoiceHeader2str = invoiceHeader2.getText().toString().trim();
            String invoiceContent2str = invoiceContent2.getText().toString().trim();
            String openBank2str = openBank2.getText().toString().trim();
            String bankNumber2str = bankNumber2.getText().toString().trim();
            String identificationNumber2str = identificationNumber2.getText().toString().trim();
            // All five value-added tax fields must be filled in.
            if (DHUtils.is_empty(invoiceContent2str, invoiceHeader2str, openBank2str, bankNumber2str, identificationNumber2str)) {
                ToastManager.showShortCenterText(context, "请填写正确的发票信息");
                return;
            } else {
                faPiaoInfo = new OrderInvoiceBean();
                faPiaoInfo.setInvoiceType("ADDED_TAX_INVOICE");
                faPiaoInfo.setInvoiceHeader(invoiceHeader2str);
                faPiaoInfo.setInvoiceContent(invoiceContent2str);
                faPiaoInfo.setOpenBank(openBank2str);
                faPiaoInfo.setBankNumber(bankNumber2str);
                faPiaoInfo.setIdentificationNumber(identificationNumber2str);
                EventBus.getDefault().post(new MessageEvent("FaPiaoActivity", faPiaoInfo, 1));
            }
        }
        // Reached only after an event has been posted, because both validation failures return
        // early.
        finish();
    }

}
