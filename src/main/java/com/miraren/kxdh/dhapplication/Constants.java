/*
 * Holds process-wide static, mutable state that any class can read or overwrite, with no
 * synchronization. The version and device fields start as literal key-like strings, and
 * VERSION_CODE starts at 0, until DHApplication.initBaseData overwrites them at startup. The mode
 * flags hold "Y"/"N"-style strings that default to "N". AppID is read by DHApplication when it
 * registers with the WeChat API.
 */
package com.miraren.kxdh.dhapplication;

import com.miraren.kxdh.dhbean.AccountInfo;
import com.miraren.kxdh.dhbean.responsebean.LoginSuccess;
import com.miraren.kxdh.dhbean.responsebean.PromotionGoodsVO;

import java.util.ArrayList;
import java.util.List;

public class Constants {


    /**
     * Stays 0 until DHApplication.initBaseData assigns it.
     */
    public static int VERSION_CODE;
    public static String VERSION_NAME = "version_name";
    public static String IMEI = "imei";
    public static String DEVICE_MODEL = "device_model";
    public static String ANDROID_VERSION = "android_version";
    public static String SERVER = "production";
    /**
     * Starts null, so any reader must handle null.
     */
    public static String BUYER_ID = null;

    public static String isStockOpen = "N";  //是否启用库存预警
    public static String isNegativeStock = "N";  //是否允许负库存下单
    public static String isCarSales = "N";  //是否车销模式
    public static String is_dkxd = "N";  //是否大客下单
    /**
     * One shared list instance for the whole process; it is never replaced here, so changes made
     * by any class are visible to all.
     */
    public static ArrayList<PromotionGoodsVO> list = new ArrayList<>();
    public static AccountInfo lastAccountInfo; // 上一次登录的账号信息
    public static List<AccountInfo> accountInfoList;  //账号信息
    public static LoginSuccess loginSuccess;  //登录信息

    //微信支付
    public static  String AppID = "YOUR_WECHAT_APP_ID";


}
