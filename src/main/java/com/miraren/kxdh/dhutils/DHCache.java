/*
 * Persists login, account, user-info, search-history and banner data through ACache, under keys
 * that are MD5 digests of fixed labels so each kind of data has its own entry. Most values are
 * stored as serialized objects and read back with a cast. The account and banner lists are instead
 * turned into JSON text with Gson and parsed back with a TypeToken for the element type. Every
 * method fetches the cache through ACache.get(context) on each call, and the class holds no state
 * beyond its key constants.
 */
package com.miraren.kxdh.dhutils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.utils.MD5Util;
import com.miraren.kxdh.dhbean.AccountInfo;
import com.miraren.kxdh.dhbean.responsebean.BannerBean;
import com.miraren.kxdh.dhbean.responsebean.LoginSuccess;
import com.miraren.kxdh.dhbean.responsebean.ManagerAccountInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class DHCache {

    /**
     * Each key is computed once at class load from a fixed label, so a save and a later read of
     * the same kind of data always meet under the same key.
     */
    private static final String LOGIN_KEY = MD5Util.getMD5("login");

    private static final String PHONE_KEY = MD5Util.getMD5("phone");
    private static final String LAST_LOGIN_KEY = MD5Util.getMD5("lastLoginAccount");
    private static final String LOGIN_ACCOUNT_LIST_KEY = MD5Util.getMD5("accountList");
    private static final String Banner_LIST_KEY = MD5Util.getMD5("bannerlist");
    private static final String userInfo = MD5Util.getMD5("userInfo");

    public static void saveUserInfo(Context context, ManagerAccountInfo managerAccountInfo){
        ACache.get(context).put(userInfo,managerAccountInfo);
    }

    public static ManagerAccountInfo getUserInfo(Context context){
        // The cast assumes the entry was written by saveUserInfo; when nothing is stored, whatever
        // getAsObject returns is passed straight to the caller.
        return (ManagerAccountInfo) ACache.get(context).getAsObject(userInfo);
    }

    public static void saveLoginSuccess(Context context, LoginSuccess login) {
        ACache.get(context).put(LOGIN_KEY, login);
    }

    public static LoginSuccess getLoginSuccess(Context context) {
        return (LoginSuccess) ACache.get(context).getAsObject(LOGIN_KEY);
    }

    /**
     * Search history uses a key supplied by the caller, so several histories can coexist; the same
     * key must be passed to getSearchHistory and removeSearchHistory.
     */
    public static void saveSearchHistory(String key, Context context,Stack<String> history) {
        ACache.get(context).put(key, history);
    }

    public static void removeSearchHistory(Context context,String key){
        ACache.get(context).remove(key);
    }

    public static Stack getSearchHistory(Context context, String key) {

        return (Stack) ACache.get(context).getAsObject(key);
    }


    public static void saveAccountList(Context context, List<AccountInfo> list) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(list);
        ACache.get(context).put(LOGIN_ACCOUNT_LIST_KEY, jsonStr);
    }

    public static List<AccountInfo> getAccountList(Context context) {
        String jsonStr = ACache.get(context).getAsString(LOGIN_ACCOUNT_LIST_KEY);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // AccountInfo objects; Gson returns null for a null string, so the result is null when no
        // list was saved.
        List<AccountInfo> beans = gson.fromJson(jsonStr, new TypeToken<List<AccountInfo>>() {
        }.getType());

        return beans;
    }

    public static void saveLastAccount(Context context, AccountInfo account) {
        ACache.get(context).put(LAST_LOGIN_KEY, account);
    }

    public static AccountInfo getLastAccount(Context context) {
        return (AccountInfo) ACache.get(context).getAsObject(LAST_LOGIN_KEY);
    }


    public static void saveBannerList(Context context, List<BannerBean> list) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(list);
        ACache.get(context).put(Banner_LIST_KEY, jsonStr);
    }

    public static List<BannerBean> getBannerList(Context context) {
        String jsonStr = ACache.get(context).getAsString(Banner_LIST_KEY);
        Gson gson = new Gson();
        List<BannerBean> beans = gson.fromJson(jsonStr, new TypeToken<List<BannerBean>>() {
        }.getType());
        // An empty list stands in when nothing was stored, so callers can iterate the result
        // without a null check.
        return beans == null?new ArrayList<>():beans;
    }

}
