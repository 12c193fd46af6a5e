/*
 * Lets the user gather attachment photos in a three-column staggered grid, starting from the
 * "selectedPhotos" intent extra. Tapping the add cell opens PhotoPicker, tapping a photo opens
 * PhotoPreview, and each one's result replaces the list. On submit, a non-empty list is posted
 * over EventBus as a MessageEvent tagged "FuJianActivity" with code 1, and the screen closes.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhadapter.PhotoAdapter;
import com.miraren.kxdh.dhadapter.RecyclerItemClickListener;
import com.miraren.kxdh.dhbean.MessageEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.fujian)
public class FuJianActivity extends MyBaseActivity {

    @ViewById(R.id.recycler_view)
    RecyclerView recyclerView;
    private PhotoAdapter photoAdapter;
    /**
     * Replaced in initView by the intent's list; the adapter then holds that same list object, so
     * onActivityResult edits it in place with clear and addAll instead of reassigning it.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    @AfterViews
    void initView(){
        initWhiteBarColorAndTitle("添加附件");
        selectedPhotos = getIntent().getStringArrayListExtra("selectedPhotos");

        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);

        //为recycleview添加点击事件
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The add cell opens the picker capped at five photos, with camera and preview off
                // and the current list preselected; any other cell previews the list starting at
                // the tapped position.
                if (photoAdapter.getItemViewType(position) == PhotoAdapter.TYPE_ADD) {
                    PhotoPicker.builder()
                            .setPhotoCount(5)
                            .setShowCamera(false)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(FuJianActivity.this);
                } else {
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(FuJianActivity.this);
                }
            }
        }));

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The returned list replaces the current one entirely; if the data or its extra is
        // missing, the list is left empty and the grid refreshes to show that.
        if (resultCode == RESULT_OK) {
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                selectedPhotos.clear();

                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Click(R.id.tv_submit)
    void Click_tv_submit(){

        // An empty list only shows a toast; otherwise subscribers receive the list and the screen
        // closes.
        if (selectedPhotos.size()==0){
            ToastManager.showShortCenterText(context,"请选择上传的图片");
        }else {
            EventBus.getDefault().post(new MessageEvent("FuJianActivity",selectedPhotos,1));
            finish();
        }
    }

}
