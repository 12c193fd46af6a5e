/*
 * Builds cloud records from an order detail and the logged-in account held in Constants, then
 * queues them for a background save through AVObject. saveOrder writes an "Order" record tagged
 * with the supplier id, name and phone of the last account. savePrinter writes a "Printer" record
 * carrying the delivery address and contact fields, and also reads Constants.loginSuccess. Both
 * expect Constants.lastAccountInfo to be set before they are called, and neither waits for the
 * upload to finish.
 */
package com.miraren.kxdh.dhutils;

import android.util.Log;

import com.avos.avoscloud.AVObject;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.AccountInfo;
import com.miraren.kxdh.dhbean.responsebean.OrderDetailResponse;

public class DHStorage {
    private static final String Order_Object = "Order";
    private static final String Printer_Object = "Printer";

    public static void saveOrder(OrderDetailResponse order) {
        AVObject todoFolder = new AVObject(Order_Object);
        // The account is read from Constants when the call runs, so the record reflects whichever
        // account is current at that moment.
        AccountInfo accountInfo = Constants.lastAccountInfo;
        todoFolder.put("OrderNo", order.getOrder_no());
        todoFolder.put("gys_id", accountInfo.getGys_id());
        todoFolder.put("gys_name", accountInfo.getOrgName());
        todoFolder.put("username", accountInfo.getPhone());
        // The order-type label depends only on the account type: "purchase" gives the first label,
        // and any other value gives the second.
        todoFolder.put("type", accountInfo.getType().equals("purchase") ? "自主下单" :"管理员下单");
        todoFolder.put("OrderStatus", order.getOrder_status_desc());
        // Two counts are merged into one text field; for example, 3 goods kinds and 12 items
        // become "3种12件".
        todoFolder.put("OrderDetail", order.getGoods_count() + "种" + order.getGoods_qit() + "件");
        todoFolder.put("OrderSum", order.getOrder_amount());
        todoFolder.put("OrderPay", order.getPay_amount());
        // The save only starts here and its result is not observed, so the caller learns nothing
        // about success or failure.
        todoFolder.saveInBackground();
    }
    public static void savePrinter(OrderDetailResponse order) {
        if (order!=null) {
            AVObject todoFolder = new AVObject(Printer_Object);
            todoFolder.put("OrderNo", order.getOrder_no());
            todoFolder.put("type", Constants.lastAccountInfo.getType().equals("purchase") ? "自主下单" : "管理员下单");
            todoFolder.put("OrderStatus", order.getOrder_status_desc());
            todoFolder.put("OrderDetail", order.getGoods_count() + "种" + order.getGoods_qit() + "件");
            todoFolder.put("OrderSum", order.getOrder_amount());
            todoFolder.put("OrderPay", order.getPay_amount());
            todoFolder.put("OrderAddress", order.getAddress_detail());
            todoFolder.put("username", order.getContactPerson());//contactPerson
            todoFolder.put("phone", order.getContactPhone());
            // Both name fields fall back to the text "暂无" when the source value is null, so these
            // fields never hold null.
            todoFolder.put("buyer_name", Constants.loginSuccess.getBuyer_name()==null?"暂无":Constants.loginSuccess.getBuyer_name());
            todoFolder.put("Gys_name", order.getBuyer_name()==null?"暂无":order.getBuyer_name());
            todoFolder.saveInBackground();
            // This log runs right after the background save is queued, so it does not confirm that
            // the upload finished.
            Log.e("DHStorage", "DHStorage savePrinter success");
        }else{
            Log.e("DHStorage", "DHStorage savePrinter error");
        }
    }
}
