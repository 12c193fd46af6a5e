/*
 * Serves as the process Application: attachBaseContext installs MultiDex, and then onCreate starts
 * each SDK in a fixed order. That order is logging; device and version info copied into Constants;
 * the OkGo HTTP client; WeChat API registration; the default Realm configuration; JPush; Bugly
 * crash reporting with hot-fix; and finally AVOSCloud. The WeChat API handle is kept in a static
 * field so other classes can reach it after startup. getProcessName reads /proc so that Bugly
 * uploads reports only from the main process.
 */
package com.miraren.kxdh.dhapplication;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.avos.avoscloud.AVOSCloud;
import com.infrastructure.application.MyApplication;
import com.infrastructure.utils.MLog;
import com.infrastructure.utils.Tool;
import com.lzy.okgo.OkGo;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class DHApplication extends MyApplication {

    //微信支付
    public static IWXAPI mWxApi;

    @Override
    public void onCreate() {
        // The superclass setup runs first, before any SDK here is started.
        super.onCreate();

        MLog.init(false);


        //版本与设备信息初始化
        initBaseData();


        initOkhttp();

        // Sets the static mWxApi, which stays null until onCreate reaches this call.
        registToWX();

        // Realm.init must run before a RealmConfiguration is built.
        Realm.init(getApplicationContext());
        // With deleteRealmIfMigrationNeeded, a model change that would need a migration wipes and
        // recreates kxdh.realm instead of failing, so locally stored objects are lost.
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .name("kxdh.realm")
                .deleteRealmIfMigrationNeeded()
                .schemaVersion(1)
                .build();
        // Calls that take Realm's default instance open the kxdh.realm file configured above.
        Realm.setDefaultConfiguration(realmConfiguration);

        initJpush();

        initBugly();

        AVOSCloud.initialize(this,"YOUR_LEANCLOUD_APP_ID","YOUR_LEANCLOUD_APP_KEY");

    }


    private void registToWX() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        mWxApi = WXAPIFactory.createWXAPI(this, Constants.AppID, false);
        // 将应用的appId注册到微信
        mWxApi.registerApp(Constants.AppID);

    }

    private void initX5() {

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                MLog.e("TBS"," onViewInitFinished is " + arg0 );

            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);

    }


    /*
  初始化版本号、系统版本、机型和IMEI等设备信息
   */
    private void initBaseData() {
        // Overwrites the literal defaults in Constants. Spaces are stripped from the model, so
        // "Pixel 3" becomes "Pixel3", and appending "" turns the release value into a String.
        Constants.VERSION_CODE = Tool.getVersionCode(this);
        Constants.VERSION_NAME = Tool.getVersion(this);
        Constants.ANDROID_VERSION = Tool.getPhoneRELEASE(this) + "";
        Constants.DEVICE_MODEL = Tool.getPhoneModel(this).replaceAll(" ", "");
        Constants.IMEI = Tool.getIMEI(this);
    }

    void initOkhttp() {
        OkGo.init(this);
        // A configuration failure is only printed, so startup continues. 10000 ms gives a
        // 10-second connect timeout.
        try {
            OkGo.getInstance().debug("OkGo", false)
                    .setConnectTimeout(10000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initJpush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    private void initBugly() {

        //获取当前包名
        Context context = getApplicationContext();
        String pac = context.getPackageName();
        //获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);

        // The main process's name equals the package name, so only that process uploads; a process
        // named "<package>:push" does not. A null name, meaning /proc could not be read, is also
        // treated as the main process.
        strategy.setUploadProcess(processName == null || processName.equals(pac));

        // The StrictMode policies are set before Bugly.init runs.
        setStrictMode();

        // 热更新配置
        Beta.enableHotfix = true;

        // The Beta flags must be set before Bugly.init, which reads them.
        Beta.canAutoDownloadPatch = true;
        Beta.canNotifyUserRestart = true;
        Beta.canAutoPatch = true;
        Bugly.init(context, "YOUR_BUGLY_APP_ID", false, strategy);


    }

    //获取进程号对应的进程名
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, lets classes in secondary dex files load
        // during startup.
        MultiDex.install(base);

    }


    //严苛模式：线程策略全部放开，VM策略检测并记录日志
    @TargetApi(9)
    protected void setStrictMode() {
        // permitAll means disk or network work on the main thread is not flagged. The VM policy
        // detects every check but only logs, so nothing crashes.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .permitAll().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog().build());
    }


}
