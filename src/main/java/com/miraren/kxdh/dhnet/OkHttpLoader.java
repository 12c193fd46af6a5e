/*
 * Builds and sends signed HTTP POST requests through OkGo to a backend whose base URL and module
 * path are held in static fields. Each request appends a query string, signs it with an MD5 of the
 * upper-cased query followed by a time-based nonce, and sends the token, nonce and sign as
 * headers. The module path is shared mutable state chosen from the stored "Login_status"
 * preference. postJson parses the reply into a ResponseBean for its listener, while postUploadFile
 * passes the caller's callback straight to OkGo.
 */
package com.miraren.kxdh.dhnet;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.interfaces.HttpRequestListener;
import com.infrastructure.utils.MD5Util;
import com.infrastructure.utils.MLog;
import com.infrastructure.utils.NetStateUtil;
import com.infrastructure.utils.SharePrefUtil;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhapplication.DHApplication;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public class OkHttpLoader {
    /**
     * One shared Gson instance serializes every request object and parses every JSON reply.
     */
    public static Gson gson = new Gson();
    /**
     * The system property kxdh.baseurl, where set, points both at another backend.
     */
    public static String BASEURL = System.getProperty("kxdh.baseurl", "https://api.shop.example");
    /**
     * Same system property as BASEURL, but the default uses plain http rather than https.
     */
    public static String BASEURL_HTML = System.getProperty("kxdh.baseurl", "http://wx.shop.example");
    /**
     * Path segment placed between BASEURL and the api path; it is static and reassigned by
     * changModule and postJson, so every request sees the latest value.
     */
    public static String MODULE = "/api/kxdh/buyer";

    /**
     * Reads "Login_status" (default "purchase") and picks the buyer or merchant module; any other
     * stored value leaves MODULE as it was.
     */
    public static void changModule() {
        if ("purchase".equals(SharePrefUtil.getString(DHApplication.getInstance(), "Login_status", "purchase"))) {
            MODULE = "/api/kxdh/buyer";
        } else if ("merchant".equals(SharePrefUtil.getString(DHApplication.getInstance(), "Login_status", "purchase"))) {
            MODULE = "/api/kxdh/merchant";
        }
    }

    public static void postJson(final Context context, final String api, final Object obj, int id, final HttpRequestListener requestListener) {
        String netstate = NetStateUtil.GetNetworkType();
        String body = "app_version=" + Constants.VERSION_NAME + "&" + "device_type=android&network_type=" + netstate + "&" + "os_version=" + Constants.ANDROID_VERSION+"&" + "phone_identification=" + Constants.IMEI +"&"+ "phone_model=" + Constants.DEVICE_MODEL;
        // The nonce is the current time in milliseconds doubled, e.g. 1000 ms gives "2000"; it is
        // appended after the query before hashing.
        String nonce_str = String.valueOf(System.currentTimeMillis() * 2);
        // The whole query is upper-cased before hashing, values included, e.g.
        // "device_type=android" is hashed as "DEVICE_TYPE=ANDROID".
        String sign = MD5Util.getMD5(body.toUpperCase() + nonce_str);
        // Repeats changModule's role check so each request uses the current role even when
        // changModule was not called.
        if ("purchase".equals(SharePrefUtil.getString(DHApplication.getInstance(), "Login_status", "purchase"))) {
            MODULE = "/api/kxdh/buyer";
        } else if ("merchant".equals(SharePrefUtil.getString(DHApplication.getInstance(), "Login_status", "purchase"))) {
            MODULE = "/api/kxdh/merchant";
        }
        // The final URL is BASEURL + MODULE + api + "?" + query, and tag(context) groups the
        // request under the caller's context, the key OkGo uses to cancel requests by tag.
        OkGo.<String>post(BASEURL +MODULE+api+"?"+body)
                .tag(context)
                .upJson(gson.toJson(obj))
                .headers("accessToken", SharePrefUtil.getString(context, "token", "")) // 针对当前请求添加请求头
                .headers("nonce_str", nonce_str) // 针对当前请求添加请求头
                .headers("sign", sign) // 针对当前请求添加请求头
                .headers("buyer_id", Constants.BUYER_ID)
                .headers("isCarSales", Constants.isCarSales)
                .headers("is_dkxd", Constants.is_dkxd)
                .headers("isStockOpen", Constants.isStockOpen)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        MLog.e("http", "请求的地址：" + BASEURL + MODULE + api);
                        MLog.e("http", "上传的参数：" + gson.toJson(obj));
                        Type type = new TypeToken<ResponseBean>() {
                        }.getType();
                        // The listener receives the parsed ResponseBean, not the raw reply string.
                        ResponseBean response2 = gson.fromJson(s, type);
                        MLog.e("http","返回参数：" + s);
                        requestListener.onSuccess(response2);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        MLog.e("http", "请求的地址：" + BASEURL + MODULE + api);
                        MLog.e("http", "上传的参数：" + gson.toJson(obj));
                        // A null response means no HTTP reply arrived, so the listener gets a
                        // fixed timeout text; otherwise the exception message is passed on.
                        if (response == null) {
                            MLog.e("http","错误信息：" + e.getMessage());
                            requestListener.onFailure("请求超时...");
                        } else {
                            MLog.e("http", "错误信息：" + response.code() + ":" + e.getMessage());
                            requestListener.onFailure(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 上传文件
     * @param context
     * @param moduleUrl
     * @param file
     * @param bucketName
     * @param supplier_no
     * @param keyID
     * @param stringCallback
     */
    public static void postUploadFile(final Context context, final String moduleUrl, final File file, String bucketName, String supplier_no, String keyID, StringCallback stringCallback) {

        // The signed query holds bucketName, keyID and supplier_no; the same values are also sent
        // as form params below.
        String body = "bucketName="+bucketName+"&"+"keyID="+keyID+"&"+"supplier_no="+supplier_no;
        String nonce_str = String.valueOf(System.currentTimeMillis() * 2);
        String sign = MD5Util.getMD5(body.toUpperCase() + nonce_str);

        // Uses moduleUrl directly after BASEURL, so the upload path does not depend on MODULE or
        // the login role.
        OkGo.<String>post(BASEURL+moduleUrl+"?"+body)
                .tag(context)
                .headers("accessToken", SharePrefUtil.getString(context, "token", "")) // 针对当前请求添加请求头
                .headers("nonce_str", nonce_str) // 针对当前请求添加请求头
                .headers("sign", sign) // 针对当前请求添加请求头
                .headers("buyer_id", Constants.BUYER_ID)
                .headers("isCarSales", Constants.isCarSales)
                .headers("is_dkxd", Constants.BUYER_ID == null?"N":"Y" )
                .params("bucketName", bucketName)
                .params("supplier_no", "" + supplier_no)
                .params("keyID", keyID)
                .params("file", file)
                .execute(stringCallback);

    }

}
