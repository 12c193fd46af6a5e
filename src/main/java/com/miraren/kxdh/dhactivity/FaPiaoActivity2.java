/*
 * Shows a read-only invoice passed in the intent under the key FaPiao. Depending on its type
 * string, either the ordinary section or the value-added tax section is made visible and filled
 * from the bean.
 */
package com.miraren.kxdh.dhactivity;

import android.view.View;
import android.widget.TextView;

import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.OrderInvoiceBean;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.fapiao2)
public class FaPiaoActivity2 extends MyBaseActivity {

    @ViewById(R.id.ll_commom_fapiao)
    View ll_commom_fapiao;
    @ViewById(R.id.ll_zengzhishui_fapiao)
    View ll_zengzhishui_fapiao;

    @ViewById(R.id.invoiceHeader1)
    TextView invoiceHeader1;
    @ViewById(R.id.invoiceContent1)
    TextView invoiceContent1;
    @ViewById(R.id.invoiceHeader2)
    TextView invoiceHeader2;
    @ViewById(R.id.invoiceContent2)
    TextView invoiceContent2;
    @ViewById(R.id.openBank2)
    TextView openBank2;
    @ViewById(R.id.bankNumber2)
    TextView bankNumber2;
    @ViewById(R.id.identificationNumber2)
    TextView identificationNumber2;

    private OrderInvoiceBean faPiaoInfo = null;

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("发票类型");
        faPiaoInfo = (OrderInvoiceBean) getIntent().getSerializableExtra("FaPiao");
        // With no bean or an unrecognised type, neither section's visibility changes and the
        // layout's defaults stay in place. This screen reads the key FaPiao while FaPiaoActivity
        // reads fapiao, and extras keys are case-sensitive.
        if (faPiaoInfo != null && faPiaoInfo.getInvoiceType().equals("ORDINARY_INVOICE")) {
            ll_zengzhishui_fapiao.setVisibility(View.GONE);
            ll_commom_fapiao.setVisibility(View.VISIBLE);
            invoiceHeader1.setText(faPiaoInfo.getInvoiceHeader());
            invoiceContent1.setText(faPiaoInfo.getInvoiceContent());
        } else if (faPiaoInfo != null && faPiaoInfo.getInvoiceType().equals("ADDED_TAX_INVOICE")) {
            ll_zengzhishui_fapiao.setVisibility(View.VISIBLE);
            ll_commom_fapiao.setVisibility(View.GONE);
            invoiceHeader2.setText(faPiaoInfo.getInvoiceHeader());
            invoiceContent2.setText(faPiaoInfo.getInvoiceContent());
            bankNumber2.setText(faPiaoInfo.getBankNumber());
            openBank2.setText(faPiaoInfo.getOpenBank());
            identificationNumber2.setText(faPiaoInfo.getIdentificationNumber());
        }
    }
}
