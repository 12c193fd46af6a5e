/*
 * Shows the attachment image URLs passed in the "files" intent extra as a read-only two-column
 * staggered grid, with each cell loading its URL through FrescoUtil.
 */
package com.miraren.kxdh.dhactivity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_fujian_detail)
public class FuJianDetailActivity extends MyBaseActivity {

    @ViewById(R.id.rv_fujian)
    RecyclerView rv_fujian;

    private ArrayList<String> files = new ArrayList<>();

    @AfterViews
    void initView(){
        initWhiteBarColorAndTitle("附件信息");
        // The extra replaces the initial empty list, so the adapter gets exactly what the caller
        // sent.
        files=getIntent().getStringArrayListExtra("files");
        rv_fujian.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rv_fujian.setAdapter(new CommonAdapter<String>(this, R.layout.item_fujiandetail, files) {
            @Override
            protected void convert(ViewHolder holder, final String urlPath, int position) {
                SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_img);
                FrescoUtil.setImage(simpleDraweeView,urlPath);
            }
        });
    }
}
