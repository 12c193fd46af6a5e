/*
 * Lets the user pick one bank account from a list supplied through a static field, then reports
 * the choice and closes. Each row has a checkbox, checked only at the static selectedBank index.
 * Tapping a checkbox moves that index and redraws the list. Submitting posts the index on the
 * EventBus, tagged with this class's name.
 */
package com.miraren.kxdh.dhactivity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.BankBean;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_bank)
public class BankActivity extends MyBaseActivity {

    @ViewById(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Must be assigned before this activity opens, because the adapter is built directly on it
     * during view setup.
     */
    public static ArrayList<BankBean> bankBeanList;

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("选择银行");
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        recyclerView.setAdapter(new CommonAdapter<BankBean>(context, R.layout.item_bank, bankBeanList) {
            @Override
            protected void convert(ViewHolder holder, BankBean bankBean, final int position) {
                holder.setText(R.id.tv_account_name, bankBean.getAcountName());
                holder.setText(R.id.tv_account_bank, bankBean.getAcountBank());
                holder.setText(R.id.tv_account_nunber, bankBean.getAcountNo());
                holder.setChecked(R.id.cb_Checked, selectedBank == position);
                holder.setOnClickListener(R.id.cb_Checked, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedBank = position;
                        // Redrawing every row unchecks the previous choice, so only the row at the
                        // new index appears checked, like a radio group.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
            }
        });

    }

    /**
     * Being static, it keeps its value after the activity finishes; it starts at 0, so the first
     * row is preselected the first time.
     */
    public static int selectedBank = 0;

    @Click(R.id.tv_submit)
    void Click_tv_submit() {
        //告诉上级页面
        EventBus.getDefault().post(new MessageEvent("BankActivity", selectedBank, 1));
        finish();
    }

}
