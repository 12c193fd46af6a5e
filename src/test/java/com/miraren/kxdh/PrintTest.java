/*
 * Drives the order and return-slip previews through the printer screen under Robolectric and
 * checks the text that reaches the print service. preview opens a preview from the manager's order
 * list, printers binds a real GpPrintService instance and taps print, found fakes a discovery
 * result, and print chains these into the full flow before decoding the one command batch sent.
 * The static GpPrintService.SENT_COMMANDS list is shared state, so it is emptied before each test
 * and each print call expects exactly one entry in it. The third test covers a refused Bluetooth
 * request, the device-class filter and printing with no connection.
 */
package com.miraren.kxdh;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;

import com.gprinter.save.PortParamDataBase;
import com.miraren.kxdh.dhactivity.glactivity.PreviewPrintActivity_;
import com.gprinter.service.GpPrintService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Print an order or a return slip from its preview on a Bluetooth printer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class PrintTest {
    /**
     * The address every simulated printer uses; print later checks that choosing it stores this
     * address for port "0".
     */
    private static final String PRINTER = "DC:0D:30:2A:61:7B";
    /**
     * The class value found passes on for the printer, built from the imaging major class with
     * 0x80 added.
     */
    private static final int PRINTER_CLASS = BluetoothClass.Device.Major.IMAGING | 0x80;

    @Before
    public void nothingPrinted() {
        // SENT_COMMANDS is static and outlives a test, so it is emptied here; print's size check
        // of 1 and the last test's check of 0 depend on this.
        GpPrintService.SENT_COMMANDS.clear();
    }

    /** The manager's orders page, on the tab given: the preview its row's print button opens. */
    static Activity preview(int tab, String row, int print) throws ClassNotFoundException {
        // Logs in with the manager account, whose orders page and tabs the next clicks reach.
        Activity home = Screens.loginAs("13800000002", "abc123");
        home.findViewById(R.id.rb_managorder).performClick();
        // Each click is followed by settle, so the tab's rows have loaded before the list is
        // searched.
        Screens.settle();
        home.findViewById(tab).performClick();
        Screens.settle();
        RecyclerView list = home.findViewById(R.id.ll_managerorder).findViewById(R.id.swipe_target);
        // rowWith finds the row by a text it shows, such as an order number, and open returns the
        // screen that tapping its print view starts.
        return ReturnsTest.open(home, Views.rowWith(list, row).findViewById(print));
    }

    /** Taps print on the preview, with the printer service at hand and Bluetooth on or off. */
    static Activity printers(Activity preview, boolean bluetoothOn) throws ClassNotFoundException {
        // A real service instance built by Robolectric; binding it to the application shadow means
        // a bindService for this component gets this binder, so its sent commands land in
        // SENT_COMMANDS.
        GpPrintService service = Robolectric.buildService(GpPrintService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), GpPrintService.class), service.onBind(new Intent()));
        // Must be set before the tap, because the printer screen reads the adapter state as it
        // starts.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetoothOn);
        return ReturnsTest.open(preview, preview.findViewById(R.id.tvPrint));
    }

    /** Discovery finds a device of the class (major and minor) given. */
    static void found(Activity printers, String address, String name, int deviceClass) {
        // BluetoothClass cannot be built directly, so the class int is written to a Parcel, the
        // read position is rewound to 0 and CREATOR reads it back.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(deviceClass);
        parcel.setDataPosition(0);
        shadowOf(device).setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(parcel));
        // Sent as ACTION_FOUND to the printers screen, as discovery would send it, and then
        // settled so the device list updates before it is read.
        printers.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        Screens.settle();
    }

    /**
     * Lets the user turn Bluetooth on if asked, picks the printer that discovery finds, taps print
     * and returns the printed text, each printer command shown as "|".
     */
    static String print(Activity preview, boolean bluetoothOn) throws ClassNotFoundException {
        Activity printers = printers(preview, bluetoothOn);
        if (!bluetoothOn) {
            // With Bluetooth off the screen must ask to enable it; the started intent is checked
            // to be ACTION_REQUEST_ENABLE.
            Intent ask = shadowOf(printers).getNextStartedActivity();
            assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
            // The adapter is switched on before RESULT_OK is delivered, so it is already enabled
            // when the screen handles the result.
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            shadowOf(printers).receiveResult(ask, Activity.RESULT_OK, null);
        }
        // Holds on both paths: discovery is running, whether Bluetooth was already on or was
        // turned on after the request.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        found(printers, PRINTER, "Printer_617B", PRINTER_CLASS);
        RecyclerView devices = printers.findViewById(R.id.lvNewDevices);
        // Each device row reads as name, newline, address.
        assertEquals(Arrays.asList("Printer_617B\n" + PRINTER + "|"), Views.rows(devices));
        Views.row(devices, 0).findViewById(R.id.ll_item).performClick();
        Screens.settle();
        // Tapping the row stores the device's address as the address of port "0" in
        // PortParamDataBase.
        assertEquals(PRINTER, new PortParamDataBase(printers).queryPortParamDataBase("0").getIpAddr());
        printers.findViewById(R.id.btBluetoothScan2).performClick();
        Screens.settle();

        // Exactly one command batch is sent per print; it is decoded as GB2312 so the Chinese text
        // reads back.
        assertEquals(1, GpPrintService.SENT_COMMANDS.size());
        String sent = new String(GpPrintService.SENT_COMMANDS.get(0), Charset.forName("GB2312"));
        // Everything from the first ESC 'p' onward is cut, so the text must contain it, since
        // substring(0, -1) would throw. The regex then puts "|" in place of ESC '@' or '2', ESC
        // with one of "3da! " plus one byte, ESC '$' plus two bytes, and GS 'P' or 'L' plus two
        // bytes. (?s) lets '.' match a newline byte too, and runs of "|" collapse into one: ESC
        // 'a' 1 then "三江超市" becomes "|三江超市".
        return sent.substring(0, sent.indexOf("\u001bp"))
                .replaceAll("(?s)\u001b[@2]|\u001b[3da! ].|\u001b\\$..|\u001d[PL]..", "|").replaceAll("\\|+", "|");
    }

    @Test
    public void printsAnOrderFromTheManagersOrderList() throws Exception {
        // Opens the preview of one order from the order tab; the first assertion is the preview's
        // own text and the second is the text printed from it.
        Activity preview = preview(R.id.ll_dinghuodan, "DD202405200003", R.id.ll_printOrder);
        assertEquals("打印预览|三江超市|订单时间：|2024-05-20 10:12:00|订单编号：|DD202405200003|联系人：|张三|制单人：|李明|联系电话：|13800000002|"
                + "收货地址：|浙江省杭州市西湖区文三路 100 号|条码|商品名称|单价|数量|小计|6901028501026|可口可乐 330ml 罐装|¥48.00/箱|3|¥144.00|"
                + "6903534019019|海天金标生抽 1.9L|¥18.50/瓶|12|¥222.00|6942830101011|十月稻田五常大米 10kg|¥79.00/袋|2|¥158.00|小计|¥524.00|"
                + "合计：|¥524.00|优惠：|¥15.00|应付：|¥509.00|支付状态：|已付款|支付方式：|货到付款|备注：|暂无|取消|打印|", ReturnsTest.page(preview));

        // Calls print with Bluetooth off, so this test also covers the enable request accepted
        // with RESULT_OK.
        assertEquals("|三江超市\n----------------\n|下单时间：2024-05-20 10:12:00\n订单编号：DD202405200003\n客户名称：三江超市\n收货人名称：张三\n"
                + "收货人电话：13800000001\n收货地址：浙江省杭州市西湖区文三路 100 号\n--------------------------------\n商品条码|商品名称|数量|单价\n"
                + "|6901028501026\t可口可乐 330ml 罐装|\t3箱\t￥48.0/箱|6903534019019\t海天金标生抽 1.9L|\t12瓶\t￥18.5/瓶|"
                + "6942830101011\t十月稻田五常大米 10kg|\t2袋\t￥79.0/袋|--------------------------------|合    计：\t￥524.00|优惠金额：\t￥15.00|"
                + "应付  款：\t￥509.00|--------------------------------付款方式：\t货到付款|付款状态：\t已付款|打印  人：\t李明|备注信息：暂无|"
                + "--------------------------------|示例公司提供技术支持010-55501234\r\n", print(preview, false));
    }

    @Test
    public void printsAReturnSlipFromTheReturnsList() throws Exception {
        // Same flow for a return slip from the returns tab, whose print view has a different id
        // from the order row's.
        Activity preview = preview(R.id.ll_tuihuodan, "TH202405150001", R.id.tv_order_printer);
        assertEquals("打印退单|三江超市|退单时间：|2024-05-15 10:20:00|退单编号：|TH202405150001|发货人：|张三|联系方式：|13800000001|"
                + "发货地址：|浙江省杭州市西湖区文三路 100 号|制单人：|李明|制单电话：|13800000002|条码|商品名称|单价|数量|6903189412012|康师傅冰红茶 500ml|"
                + "¥36.00/箱\n|1箱|退货金额：|36.00|退款金额：|36.00|退款状态：|已退款|备注：|1、包装破损\n|取消|打印|", ReturnsTest.page(preview));

        // Calls print with Bluetooth already on, so no enable request is expected before
        // discovery.
        assertEquals("|三江超市退货单\n----------------\n|退单时间：2024-05-15 10:20:00\n退单编号：TH202405150001\n客户名称：三江超市\n发货人名称：张三\n"
                + "发货人联系方式：13800000001\n发货地址：浙江省杭州市西湖区文三路 100 号\n----------------------------------------\n商品条码|商品名称|单价|数量\n"
                + "|6903189412012\t康师傅冰红茶 500ml\n￥36.00/箱,\t1箱|---------------------------------------\n|合    计：\t￥36.00|退款金额：\t￥36.00|"
                + "--------------------------------退款状态：\t已退款|打印  人：\t李明|联系电话：\t13800000001|备注信息：1、包装破损\n|"
                + "--------------------------------|示例公司提供技术支持010-55501234\r\n", print(preview, true));
    }

    @Test
    public void listsOnlyPrintersAndPrintsOnlyOnAConnectedOne() throws Exception {
        Screens.loginAs("13800000002", "abc123");
        // Opens the preview of order 5001 directly by its extra rather than through the orders
        // page.
        Activity preview = Robolectric.buildActivity(PreviewPrintActivity_.class, new Intent().putExtra("order_id", 5001L)).setup().get();
        Screens.settle();
        Activity printers = printers(preview, false);
        // Refusing the enable request with RESULT_CANCELED must show a toast and leave discovery
        // off.
        shadowOf(printers).receiveResult(shadowOf(printers).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("蓝牙未开启", ShadowToast.getTextOfLatestToast());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isDiscovering());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // With the adapter now on, the scan button starts discovery by hand.
        printers.findViewById(R.id.btBluetoothScan).performClick();
        found(printers, "5C:02:14:8E:90:11", "小米手机", BluetoothClass.Device.PHONE_SMART);
        found(printers, "00:1A:7D:DA:71:13", "BT-Print-02", BluetoothClass.Device.Major.MISC);
        found(printers, PRINTER, "POS58", PRINTER_CLASS);
        RecyclerView devices = printers.findViewById(R.id.lvNewDevices);
        // The smartphone is left out of the list, while the device of the MISC major class and the
        // printer are listed in the order they were found.
        assertEquals(Arrays.asList("BT-Print-02\n00:1A:7D:DA:71:13|", "POS58\n" + PRINTER + "|"), Views.rows(devices));
        printers.findViewById(R.id.btBluetoothScan2).performClick();
        // Printing before any device is chosen shows a toast and sends nothing.
        assertEquals("设备未连接！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, GpPrintService.SENT_COMMANDS.size());
    }
}
