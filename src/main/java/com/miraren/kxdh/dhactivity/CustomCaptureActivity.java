/*
 * Hosts a ZXing CaptureFragment with a custom layout and routes its scan result. Text containing
 * "://" opens WebViewActivity; anything else is treated as a barcode and opens
 * SearchResultActivity_. Users can also pick an image to decode, type a barcode in
 * InputBarCodeAcrivity_, or toggle the flashlight. The activity is registered on EventBus from
 * onCreate to onDestroy and finishes on a MessageEvent tagged "1".
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhutils.ImageUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.act_customcamera)
public class CustomCaptureActivity extends MyBaseActivity {
    boolean is_open_flashlight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().register(this);
          /*
         * ZXing返回的Activity是一个Fragment，该用法需要动态加入到一个Activity中
         */
        CaptureFragment captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);

        // analyzeCallback is a field initializer, so it is already set when onCreate runs even
        // though it is declared below.
        captureFragment.setAnalyzeCallback(analyzeCallback);

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only tag "1" closes the scanner; any other event is ignored.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(MessageEvent event) {
        if ("1".equals(event.getTag())) {
            finish();
        }
    }

    @Click(R.id.ib_back)
    void Click_ib_back() {
        finish();
    }

    @Click(R.id.open_photo)
    void Click_open_photo() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // Request code 222 is matched in onActivityResult.
        startActivityForResult(intent, 222);
    }

    @Click(R.id.input_barcode)
    void Click_input_barcode() {
        startActivity(new Intent(this, InputBarCodeAcrivity_.class));
    }

    @Click(R.id.open_flashlight)
    void Click_open_flashlight() {
        // The light state is tracked only in this field, so the first tap turns the light on and
        // the next turns it off.
        is_open_flashlight = !is_open_flashlight;
        if (is_open_flashlight) {
            CodeUtils.isLightEnable(true);
        } else
            CodeUtils.isLightEnable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles request 222 whenever data is present; resultCode is not examined.
        if (requestCode == 222 && data != null) {
            Uri uri = data.getData();
            try {
                CodeUtils.analyzeBitmap(ImageUtil.getImageAbsolutePath(this, uri), new CodeUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                        // A decoded image opens the web view only for text containing "://", and
                        // passes it under "banner_url". Any other text is ignored.
                        if (result.contains("://")) {
                            Intent intent = new Intent(CustomCaptureActivity.this, WebViewActivity.class);
                            intent.putExtra("banner_url", result);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onAnalyzeFailed() {
                        Toast.makeText(CustomCaptureActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
                    }
                });
            } catch (Exception e) {
                // A failure to resolve the path or decode the image is printed and reported to the
                // user.
                e.printStackTrace();
                Toast.makeText(CustomCaptureActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Intent resultIntent;
            // Camera scans pass links under "url", whereas picked images use "banner_url".
            if (result.contains("://")) {
                resultIntent = new Intent(CustomCaptureActivity.this, WebViewActivity.class);
                resultIntent.putExtra("url", result);
            } else {
                resultIntent = new Intent(CustomCaptureActivity.this, SearchResultActivity_.class);
                // Sets the shared static SearchActivity.searchType to the goods-list value before
                // the result screen starts, then passes the scanned text as "barcode".
                SearchActivity.searchType = "SearchType_FOR_GOODSLIST";
                resultIntent.putExtra("barcode", result);
            }
            startActivity(resultIntent);
            // The scanner closes after either route is started.
            finish();

        }

        @Override
        public void onAnalyzeFailed() {
            ToastManager.showShortText(CustomCaptureActivity.this, "解析失败二维码/条形码失败！");
        }
    };
}
