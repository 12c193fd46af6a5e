/*
 * Runs file uploads and an init step on an IntentService worker thread, one queued intent at a
 * time. The static start methods pack their arguments into an Intent with an action and extras;
 * onHandleIntent reads them back by the same constants and dispatches by action. The upload path
 * calls OkHttpLoader.postUploadFile once per path with a callback that only logs. The lifecycle
 * overrides log and delegate to the superclass.
 */
package com.miraren.kxdh.dhservice;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.infrastructure.utils.MLog;
import com.miraren.kxdh.dhnet.OkHttpLoader;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 * <p>
 */
public class MyIntentService extends IntentService {
    /**
     * Only equality with the check in onHandleIntent matters for this value.
     */
    private static final String ACTION_UPLOAD_FILE = "com.miraren.kxdh.dhservice.action.FOO";
    /**
     * ACTION_UPLOAD_FILE triggers file upload and ACTION_INIT triggers init.
     */
    private static final String ACTION_INIT = "com.miraren.kxdh.dhservice.action.INIT";

    /**
     * Extra keys are shared by startUploadFile, which writes them, and onHandleIntent, which reads
     * them, so both sides change together.
     */
    private static final String EXTRA_PATHS = "com.miraren.kxdh.dhservice.extra.PARAM1";
    private static final String EXTRA_BUCKET_NAME = "com.miraren.kxdh.dhservice.extra.PARAM2";
    private static final String EXTRA_SUPPLIER_NO = "com.miraren.kxdh.dhservice.extra.PARAM3";
    private static final String EXTRA_KEY_ID = "com.miraren.kxdh.dhservice.extra.PARAM4";

    public MyIntentService() {
        // IntentService uses this name for its worker thread.
        super("MyIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MLog.e("MyIntentService","onCreate");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        MLog.e("MyIntentService","onBind");
        return super.onBind(intent);
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        MLog.e("MyIntentService","onStartCommand");
        // The super call is needed because IntentService.onStartCommand hands the intent to the
        // worker thread through onStart.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.e("MyIntentService","onDestroy");
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        // The superclass onStart posts the intent to the worker, so each start logs both
        // "onStartCommand" and "onStart".
        super.onStart(intent, startId);
        MLog.e("MyIntentService","onStart");
    }

    /**
     * Starts this service to upload the given files. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startUploadFile(Context context, ArrayList<String> paths, String bucketName, String supplierNo, String keyID) {
        Intent intent = new Intent(context, MyIntentService.class);
        intent.setAction(ACTION_UPLOAD_FILE);
        intent.putStringArrayListExtra(EXTRA_PATHS, paths);
        intent.putExtra(EXTRA_BUCKET_NAME, bucketName);
        intent.putExtra(EXTRA_SUPPLIER_NO, supplierNo);
        intent.putExtra(EXTRA_KEY_ID, keyID);
        // If the service is already running, startService delivers this intent to the same
        // instance, where it waits behind earlier ones.
        context.startService(intent);
    }

    /**
     * Starts this service to perform the init action. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startInitAppliation(Context context) {
        Intent intent = new Intent(context, MyIntentService.class);
        intent.setAction(ACTION_INIT);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or an unknown action is ignored.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_UPLOAD_FILE.equals(action)) {
                final ArrayList<String> paths = intent.getStringArrayListExtra(EXTRA_PATHS);
                final String bucketName = intent.getStringExtra(EXTRA_BUCKET_NAME);
                final String supplierNo = intent.getStringExtra(EXTRA_SUPPLIER_NO);
                final String keyID = intent.getStringExtra(EXTRA_KEY_ID);
                handleActionUploadFile(paths, bucketName, supplierNo, keyID);
            } else if (ACTION_INIT.equals(action)) {
                initAppliation();
            }
        }
    }

    /**
     * Handle the init action; currently does nothing.
     */
    private void initAppliation() {

    }

    /**
     * 上传文件
     * @param paths 文件路径集合
     * @param bucketName 存储空间名称
     * @param supplierNo 供应商编号
     * @param keyID 文件标识
     */
    private void handleActionUploadFile(final ArrayList<String> paths, final String bucketName, final String supplierNo, final String keyID) {
        // OkGo's execute is asynchronous, so this loop only starts the uploads, and their
        // callbacks run after onHandleIntent has returned.
        for (String path : paths) {
            File file = new File(path);
            // Every file is sent as its own request sharing bucket, supplier number and key ID,
            // and the service itself becomes the OkGo tag.
            OkHttpLoader.postUploadFile(this, "/api/kxdh/file/upload/uploadFile.do", file, bucketName, supplierNo, keyID ,new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    MLog.e("MyIntentService", s);
                }

                @Override
                public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    MLog.e("MyIntentService", e.getMessage());
                }
            });
        }
    }
}
