/*
 * Scans for nearby Bluetooth devices that look like printers and lets the user pick one. It
 * connects the chosen device through a bound print service, then prints either a delivery receipt
 * or a return receipt as ESC/POS commands. onCreate loads the cached port parameters, registers
 * the printer-status receiver, binds the service, broadcasts a port-open request, subscribes to
 * EventBus and starts discovery. Found devices fill bluetooth_List behind the RecyclerView
 * adapter. A tagged MessageEvent carries the chosen row, whose address is saved into mPortParam[0]
 * and the database before connecting. Status broadcasts set isAllow_printing, which gates the
 * print button, and the type extra selects which receipt is built.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.gprinter.aidl.GpService;
import com.gprinter.command.EscCommand;
import com.gprinter.command.GpCom;
import com.gprinter.command.GpUtils;
import com.gprinter.command.LabelCommand;
import com.gprinter.io.PortParameters;
import com.gprinter.save.PortParamDataBase;
import com.gprinter.service.GpPrintService;
import com.infrastructure.utils.MLog;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhadapter.Buletooth_Adapter;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.ContactOrderBean;
import com.miraren.kxdh.dhbean.responsebean.GoodsSalesInfoBean;
import com.miraren.kxdh.dhbean.responsebean.LoginSuccess;
import com.miraren.kxdh.dhbean.responsebean.OrderDetailResponse;
import com.miraren.kxdh.dhbean.responsebean.PtItemVOBean;
import com.miraren.kxdh.dhbean.responsebean.TuiHuoOrderDetail;
import com.miraren.kxdh.dhbean.temporarybean.BluetoothDeviceInfo;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.ta.utdid2.android.utils.Base64;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Only port slot 0 and printer id 0 are used throughout, so the whole screen drives a single
 * printer connection at a time.
 */
public class BluetoothDeviceListActivity extends Activity {

    private BluetoothAdapter mBluetoothAdapter;
    private RecyclerView lvNewDevice = null;
    private TextView tvNewDevice = null;
    private Button btDeviceScan = null;
    private Buletooth_Adapter buletooth_Adapter;

    /**
     * Shared with the adapter, so every add, remove or clear must be followed by
     * notifyDataSetChanged. Each row's name is the device name, a newline, then the device
     * address, plus a checked flag.
     */
    private List<BluetoothDeviceInfo> bluetooth_List = new ArrayList<>();
    /**
     * Null until onServiceConnected runs, and set back to null on disconnect. Every port open,
     * close and print call goes through this reference.
     */
    private GpService mGpService;

    /**
     * 0 means a delivery order read from orderDetails and 1 a return order from tuiHuoOrderDetail.
     * The print button treats any non-zero value as a return.
     */
    int type = 0;

    private OrderDetailResponse orderDetails;
    private TuiHuoOrderDetail tuiHuoOrderDetail;
    private LoginSuccess loginSuccess;
    private SpinKitView spin_kit, spin_kit2;
    private Sprite drawable;
    /**
     * Set when a running discovery is cancelled so it can restart. The DISCOVERY_FINISHED
     * broadcast caused by that cancel then keeps the scanning spinner visible.
     */
    private boolean isRestart_scan;
    /**
     * Only status 5 sets this true. scan() and statuses 2 and 4 set it false, so printing is
     * allowed only while the printer reports ready.
     */
    private boolean isAllow_printing;
    /**
     * Static, so it is shared across instances. setPritntBitmap must be called before printOrder
     * reads it.
     */
    private static Bitmap pritntBitmap;

    public static void setPritntBitmap(Bitmap pritntBitmap) {
        BluetoothDeviceListActivity.pritntBitmap = pritntBitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android rejects the request
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_dialog_bluetooth_list);
        loginSuccess = Constants.loginSuccess;
        // Falls back to 0, the delivery-order branch, when the extra is absent.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            orderDetails = (OrderDetailResponse) getIntent().getSerializableExtra("orderDetails");
        } else if (type == 1) {
            tuiHuoOrderDetail = (TuiHuoOrderDetail) getIntent().getSerializableExtra("tuiHuoOrderDetail");
        }
        // Must run before any selection event, because onEventMainThread writes into
        // mPortParam[0].
        initPortParam();
        // The status receiver is registered before the port-open broadcast below, so status
        // broadcasts sent in reply can reach it.
        registerBroadcast();
        // Binding is asynchronous: mGpService stays null until onServiceConnected fires.
        connection();
        Intent intent = new Intent(ACTION_PORT_OPEN);
        intent.putExtra(EXTRA_PRINT_ID, 0);
        sendBroadcast(intent);
        // Subscribes onEventMainThread for device-selection events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        tvNewDevice = (TextView) findViewById(R.id.tvNewDevices);
        lvNewDevice = (RecyclerView) findViewById(R.id.lvNewDevices);
        spin_kit = (SpinKitView) findViewById(R.id.spin_kit);
        spin_kit2 = (SpinKitView) findViewById(R.id.spin_kit2);
        lvNewDevice.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // The adapter holds the same list instance, so later changes to bluetooth_List show up
        // after a notify.
        buletooth_Adapter = new Buletooth_Adapter(this, R.layout.item_bluetoothdevice, bluetooth_List);
        lvNewDevice.setAdapter(buletooth_Adapter);
        //获取蓝牙设备
        getDeviceList();
        btDeviceScan = (Button) findViewById(R.id.btBluetoothScan);
        // The second button prints rather than scans.
        View view2 = findViewById(R.id.btBluetoothScan2);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a ready printer only a toast is shown and nothing is sent.
                if (isAllow_printing) {
                    if (type == 0) {
                        sendReceipt();//普通发货单
                    } else {
                        sendReceipt_tuihuo();//退货单
                    }
                } else {
                    ToastManager.showShortCenterText(BluetoothDeviceListActivity.this, "设备未连接！");
                }

            }
        });
        btDeviceScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                scan();
            }
        });

    }

    /**
     * Wraps pritntBitmap in a raster-image command for printer 0. It converts the collected bytes
     * to Base64, the form sendEscCommand takes, and reports any non-success result code as a
     * toast.
     */
    private void printOrder() {
        EscCommand esc = new EscCommand();
        esc.addSetRightSideCharacterSpacing((byte) 0);
        esc.addSetLeftMargin((short) 0);
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        esc.addRastBitImage(pritntBitmap, 390, 0); // 打印图片
        Vector<Byte> datas = esc.getCommand(); // 发送数据
        esc.addGeneratePlus(LabelCommand.FOOT.F5, (byte) 255, (byte) 255); // 钱箱开启控制
        esc.addPrintAndFeedLines((byte) 4);
        byte[] bytes = GpUtils.ByteTo_byte(datas);
        String str = Base64.encodeToString(bytes, Base64.DEFAULT);
        // 发送打印票据
        int rel;
        try {
            rel = mGpService.sendEscCommand(0, str);
            // The service returns an int used as an index into ERROR_CODE.values(), so the enum
            // order must match the service's codes.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(getApplicationContext(), GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks printing until the connection reports ready again, restarts discovery and shows the
     * scanning spinner.
     */
    private void scan() {
        isAllow_printing = false;
        discoveryDevice();
        Style style = Style.values()[7];
        drawable = SpriteFactory.create(style);
        spin_kit.setIndeterminateDrawable(drawable);
        spin_kit.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止搜索蓝牙设备
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.cancelDiscovery();
        }
        EventBus.getDefault().unregister(this);
        // Registered once in onCreate through registerBroadcast, so it is unregistered exactly
        // once here.
        unregisterReceiver(PrinterStatusBroadcastReceiver);
        // conn is assigned in connection() during onCreate, so the unbind matches that bind.
        if (conn != null) {
            unbindService(conn);
        }
        // Android's unregisterReceiver removes every registration of this receiver, covering both
        // filters added in getDeviceList.
        if (mFindBlueToothReceiver != null) {
            unregisterReceiver(mFindBlueToothReceiver);
        }
    }

    /**
     * Index of the selected row in bluetooth_List, or -1 when nothing is selected.
     */
    private int check_id = -1;

    /**
     * The event's message is the newly chosen row index and its code the previously chosen index,
     * or -1 if none. Both must be valid positions in bluetooth_List when the event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent messageEvent) {
        if ("BluetoothDeviceListActivity".equals(messageEvent.getTag())) {
            check_id = (int) messageEvent.getMessage();
            int oldcheck_id = messageEvent.getCode();
            MLog.e("check_id" + check_id + "---oldcheck_id:" + oldcheck_id);
            if (oldcheck_id != -1) {
                bluetooth_List.get(oldcheck_id).setIs_Checked(false);
            }
            // Exactly one row stays checked: the old flag is cleared first, then the new one is
            // set.
            bluetooth_List.get(check_id).setIs_Checked(true);
            if (buletooth_Adapter != null) {
                lvNewDevice.getAdapter().notifyDataSetChanged();
                String s = bluetooth_List.get(check_id).getName();
                // Row names end with the device address, which Android formats as 17 characters
                // (six hex pairs and five colons). For "GP-Printer\nAA:BB:CC:DD:EE:FF",
                // substring(length - 17) gives "AA:BB:CC:DD:EE:FF".
                mPortParam[0].setIpAddr(s.substring(s.length() - 17));//若出现BUG可以打印s,检查是否有空格
                PortParamDataBase database = new PortParamDataBase(this);
                // Deleting the row for slot "0" before inserting keeps a single stored parameter
                // set for that slot.
                database.deleteDataBase("0");
                database.insertPortParam(0, mPortParam[0]);
                // Opens the port with the new address, or closes it if the port is flagged open.
                connectOrDisConnectToDevice();
            }
        }
    }


    /**
     * Sized 20 but only index 0 is ever filled, by initPortParam.
     */
    private PortParameters[] mPortParam = new PortParameters[20];

    /***********************************************************************
     *                       初始化打印机连接参数
     ***********************************************************************/
    private void initPortParam() {
        // 只初始化第0个portparameter变量
        for (int i = 0; i < 1; i++) {
            //从数据库读出缓存的连接参数
            PortParamDataBase database = new PortParamDataBase(this);
            mPortParam[i] = new PortParameters();
            // The placeholder made on the previous line is replaced at once by the database
            // result, which is then used directly.
            mPortParam[i] = database.queryPortParamDataBase("" + i);
            // Forcing the flag closed makes the first connectOrDisConnectToDevice call take the
            // open branch.
            mPortParam[i].setPortOpenState(false);
        }
    }

    /**
     * 搜索 蓝牙设备
     */
    protected void getDeviceList() {
        //注册bluetooth设备搜索广播
        IntentFilter fliter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // One receiver handles both found-device and discovery-finished broadcasts, so it is
        // registered once per action.
        registerReceiver(mFindBlueToothReceiver, fliter);
        //注册bluetooth设备结束搜索
        fliter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mFindBlueToothReceiver, fliter);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // If Bluetooth is off, the user is asked to enable it. onActivityResult with request code
        // 2 starts the scan only if the user agrees.
        if (!mBluetoothAdapter.isEnabled()) {
            // 请求开启蓝牙
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, 2);
        } else {
            scan();
        }
    }


    /**
     * 查找 蓝牙设备
     */
    private void discoveryDevice() {
        //判断是否正在查找蓝牙设备
        if (mBluetoothAdapter.isDiscovering()) {
            //正在查找的话先停止查找
            isRestart_scan = true;
            mBluetoothAdapter.cancelDiscovery();
        }
        //清除list表中的数据
        bluetooth_List.clear();
        // The list is emptied before discovery starts so results from an earlier scan are not
        // mixed with new ones.
        lvNewDevice.getAdapter().notifyDataSetChanged();
        //开始查找蓝牙设备
        mBluetoothAdapter.startDiscovery();
    }

    /**
     * Adds likely printers as they are found and hides the spinner when a scan truly ends.
     */
    private final BroadcastReceiver mFindBlueToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //action为bluetooth设备被找到的消息
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                //type拿到bluetooth设备的类型
                int type = device.getBluetoothClass().getMajorDeviceClass();
                // A device is kept if its major class is audio/video or imaging, or if its name
                // contains "rint". For example, "GP-Printer" and "printer01" both match.
                if (device != null && (type == BluetoothClass.Device.Major.AUDIO_VIDEO || type == BluetoothClass.Device.Major.IMAGING || (device.getName() != null && device.getName().contains("rint")))) {
                    // 因为支持的打印机多，这里只添加可能是打印机的设备
                    if (bluetooth_List.size() > 0) {
                        //遍历list过程中的name
                        for (int i = 0; i < bluetooth_List.size(); i++) {
                            // Rows are compared on the combined name-and-address string. A device
                            // already listed is removed and added again at the end, so repeated
                            // sightings move it to the bottom instead of duplicating it.
                            String name = bluetooth_List.get(i).getName();
                            //和从bluetooth设备属性中取出的名字和地址进行相同比较
                            if (name.equals(device.getName() + "\n" + device.getAddress())) {
                                //相同的话删除
                                bluetooth_List.remove(i);
                            }
                        }
                        //添加到list并刷新显示设备名字与地址
                        bluetooth_List.add(new BluetoothDeviceInfo(device.getName() + "\n" + device.getAddress(), false));
                        lvNewDevice.getAdapter().notifyDataSetChanged();
                    } else {
                        //如果list表中没有数据则直接添加并刷新显示设备名字与地址
                        bluetooth_List.add(new BluetoothDeviceInfo(device.getName() + "\n" + device.getAddress(), false));
                        lvNewDevice.getAdapter().notifyDataSetChanged();
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                MLog.e("结束搜索蓝牙设备");
                // Only a discovery that ended on its own hides the spinner; one cancelled by
                // discoveryDevice for a restart leaves it showing.
                if (!isRestart_scan) {
                    if (drawable != null) {
                        spin_kit.unscheduleDrawable(drawable);
                    }
                    spin_kit.setVisibility(View.GONE);
                }
                // Cleared after every finish, so only the one finish caused by the cancel is
                // ignored.
                isRestart_scan = false;
            }

        }
    };

    /***********************************************************************
     * 连接或断开连接
     ***********************************************************************/
    void connectOrDisConnectToDevice() {
        // Keeps its initial 0 if openPort throws, so the error lookup below still has an index to
        // use.
        int rel = 0;
        Log.e("TAG", String.valueOf(mPortParam[0].getPortOpenState()));

        // When the port is flagged closed, port 0 is closed first and then opened with the saved
        // address. DEVICE_ALREADY_OPEN is treated as connected, and any other non-success code is
        // shown to the user.
        if (mPortParam[0].getPortOpenState() == false) {
            try {
                mGpService.closePort(0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            try {
                rel = mGpService.openPort(0, 4, mPortParam[0].getIpAddr(), 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            //返回错误代码
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            Log.e("TAG", "result :" + r);
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                if (r == GpCom.ERROR_CODE.DEVICE_ALREADY_OPEN) {
                    mPortParam[0].setPortOpenState(true);
                } else {
                    ToastManager.showShortCenterText(this, GpCom.getErrorText(r));
                }
            }
        } else {
            setProgressBarIndeterminateVisibility(true);
            try {
                mGpService.closePort(0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            mPortParam[0].setPortOpenState(false);
        }
    }

    /**
     * 获得Intent返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the Bluetooth-enable request sent from getDeviceList.
        switch (requestCode) {
            case 2:
                // RESULT_OK means the user agreed to turn Bluetooth on.
                if (resultCode == RESULT_OK) {
                    //如果开启了蓝牙设备则进行查找
                    scan();
                } else {
                    Toast.makeText(this, R.string.bluetooth_is_not_enabled, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /*******************************************************************************************************************************************************************
     * 注册监听广播
     *******************************************************************************************************************************************************************/
    /**
     * The broadcast to open port
     */
    private static final String ACTION_PORT_OPEN = "action.port.open";

    /**
     * The broadcast extra for the printer id
     */
    private static final String EXTRA_PRINT_ID = "printer.id";
    /**
     * The broadcast carrying the connect status
     */
    private static final String ACTION_CONNECT_STATUS = "action.connect.status";

    /**
     * The broadcast status
     */
    private static final String CONNECT_STATUS = "connect.status";


    /**
     * Reacts to the print service's connection-status broadcasts. A missing status extra defaults
     * to 0, which takes the disconnected branch.
     */
    private BroadcastReceiver PrinterStatusBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_CONNECT_STATUS.equals(intent.getAction())) {
                int connectStatus = intent.getIntExtra(CONNECT_STATUS, 0);
                // The printer id is read but not used, since only printer 0 is ever opened.
                intent.getIntExtra(EXTRA_PRINT_ID, 0);
                // 处理打印机连接状态
                switch (connectStatus) {
                    //STATE_NONE，STATE_LISTEN，STATE_CONNECTING 都是不能打印的
                    case 0:
                        // Hides the connecting spinner shown by status 2 but does not change
                        // isAllow_printing.
                        spin_kit2.setVisibility(View.GONE);
                        MLog.e("将要连接的蓝牙设备已断开");
                        break;
                    case 1:
                        MLog.e("STATE_LISTEN");
                        break;
                    case 2:
                        MLog.e("连接中");
                        // While connecting, printing stays blocked and the second spinner shows
                        // progress.
                        isAllow_printing = false;
                        spin_kit2.setVisibility(View.VISIBLE);
                        break;
                    case 3:

                        MLog.e("STATE_CONNECTED");
                        break;
                    case 4:
                        MLog.e("无效链接");
                        // An invalid link blocks printing and hides the connecting spinner.
                        isAllow_printing = false;
                        spin_kit2.setVisibility(View.GONE);
                        break;
                    case 5:
                        MLog.e("打印就绪");
                        spin_kit2.setVisibility(View.GONE);
                        // The only place printing is enabled, once the service reports the printer
                        // ready.
                        isAllow_printing = true;
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Listens only for the connect-status action; onDestroy unregisters it.
     */
    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CONNECT_STATUS);
        registerReceiver(PrinterStatusBroadcastReceiver, filter);
    }


    /**
     * Builds the return receipt. It prints a centred double-size title, header fields and a column
     * header. It then merges goods from each contact order and from the top-level list, prints one
     * row pair per item, the amounts, refund status, printer user and numbered remarks, and sends
     * the bytes to printer 0.
     */
    void sendReceipt_tuihuo() {
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addSelectDefualtLineSpacing();
        esc.addSetLineSpacing((byte) 10);
        esc.addPrintAndFeedLines((byte) 3);
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);// 设置为倍高倍宽
        esc.addText(tuiHuoOrderDetail.getRejectedBuyerName() + "退货单\n");

        esc.addText("----------------");
        esc.addPrintAndLineFeed();

        /* 打印文字 */
        // 取消倍高倍宽
        esc.addSelectPrintModes(EscCommand.FONT.FONTB, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        // 设置打印左对齐
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        esc.addSelectDefualtLineSpacing();
        // 打印文字
        esc.addText("退单时间：" + sdf2.format(Long.valueOf(tuiHuoOrderDetail.getRejectedCreateTime())) + "\n");
        esc.addText("退单编号：" + tuiHuoOrderDetail.getRejectedNo() + "\n");
        esc.addText("客户名称：" + tuiHuoOrderDetail.getRejectedBuyerName() + "\n");
        esc.addText("发货人名称：" + tuiHuoOrderDetail.getRejectedBy5() + "\n");
        esc.addText("发货人联系方式：" + tuiHuoOrderDetail.getRejectedBy6() + "\n");
        esc.addText("发货地址：" + tuiHuoOrderDetail.getRejectedBy7() + "\n");

        esc.addText("----------------------------------------");
        esc.addPrintAndLineFeed();
        // 表格打印
        esc.addText("商品条码");
        // Column headers are placed at absolute print positions 3, 6 and 9, measured in the motion
        // unit set just before.
        esc.addSetHorAndVerMotionUnits((byte) 5, (byte) 0);
        esc.addSetAbsolutePrintPosition((short) 3); // 设置字符开始打印的位置
        esc.addText("商品名称");
        esc.addSetAbsolutePrintPosition((short) 6); // 设置字符开始打印的位置
        esc.addText("单价");
        esc.addSetAbsolutePrintPosition((short) 9); // 设置字符开始打印的位置
        esc.addText("数量");
        esc.addPrintAndLineFeed();
        // Collects the goods from every contact order first, then the top-level goods, each tagged
        // with a readable price string before printing.
        ArrayList<PtItemVOBean> goodslist = new ArrayList<>();
        for (ContactOrderBean contactOrderBean : tuiHuoOrderDetail.getOrderVOs()) {
            for (PtItemVOBean gysRejectedGoods : contactOrderBean.getPtItemVOs()) {
                String danjiaString = "";
                for (GoodsSalesInfoBean goodsSalesInfo : gysRejectedGoods.getGoodsSalesInfos()) {
                    if (goodsSalesInfo.getBuyPrice() != null) {
                        // The unit is the text after the last "/" in the package spec: "24瓶/箱"
                        // gives "箱", and a spec with no slash gives the whole string. A buy price
                        // of 12.345 truncates to 12.34, so this entry adds "￥12.34/箱,". Entries
                        // without a buy price add nothing.
                        String danwei = goodsSalesInfo.getPackageSpecific().substring(goodsSalesInfo.getPackageSpecific().lastIndexOf("/") + 1, goodsSalesInfo.getPackageSpecific().length());
                        danjiaString = danjiaString + "￥" + goodsSalesInfo.getBuyPrice().setScale(2, BigDecimal.ROUND_DOWN) + "/" + danwei + ",";
                    }
                }
                // Writes the price string back onto the bean, so objects inside tuiHuoOrderDetail
                // are changed by printing.
                gysRejectedGoods.setDanjiaString(danjiaString);

                goodslist.add(gysRejectedGoods);
            }
        }
        // Same price-string building as above, applied to goods held directly on the return order.
        for (PtItemVOBean gysRejectedGoods : tuiHuoOrderDetail.getPtVOs()) {
            String danjiaString = "";
            for (GoodsSalesInfoBean goodsSalesInfo : gysRejectedGoods.getGoodsSalesInfos()) {
                if (goodsSalesInfo.getBuyPrice() != null) {
                    String danwei = goodsSalesInfo.getPackageSpecific().substring(goodsSalesInfo.getPackageSpecific().lastIndexOf("/") + 1, goodsSalesInfo.getPackageSpecific().length());
                    danjiaString = danjiaString + "￥" + goodsSalesInfo.getBuyPrice().setScale(2, BigDecimal.ROUND_DOWN) + "/" + danwei + ",";
                }
            }
            gysRejectedGoods.setDanjiaString(danjiaString);
            goodslist.add(gysRejectedGoods);
        }

        // Gift rows get the 【赠品】 prefix and a fixed ￥0.00 price; other rows print the built price
        // string. Both print the barcode of the first sales info, so every item needs at least
        // one.
        for (PtItemVOBean gysRejectedGoods : goodslist) {
            if ("GIFT".equals(gysRejectedGoods.getGoodsType())) {
                esc.addSetHorAndVerMotionUnits((byte) 1, (byte) 0);
                esc.addText("" + gysRejectedGoods.getGoodsSalesInfos().get(0).getBarcode());
                esc.addHorTab();
                esc.addText("【赠品】" + gysRejectedGoods.getGoodsName());
                esc.addPrintAndLineFeed();
                esc.addText("￥0.00");
                esc.addHorTab();
                esc.addText("" + gysRejectedGoods.getGoodsQitType());
                esc.addPrintAndFeedLines((byte) 2);

            } else {
                esc.addSetHorAndVerMotionUnits((byte) 1, (byte) 0);
                esc.addText("" + gysRejectedGoods.getGoodsSalesInfos().get(0).getBarcode());
                esc.addHorTab();
                esc.addText(gysRejectedGoods.getGoodsName());
                esc.addPrintAndLineFeed();
                esc.addText(gysRejectedGoods.getDanjiaString());
                esc.addHorTab();
                esc.addText("" + gysRejectedGoods.getGoodsQitType());
                esc.addPrintAndFeedLines((byte) 2);
            }
        }

        esc.addText("---------------------------------------");
        esc.addPrintAndLineFeed();// 打印完成后自动换行

        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);// 取消倍高倍宽

        // Both the total and the refund line print getRejectedAmount, truncated to two decimals.
        esc.addText("合    计：");
        esc.addHorTab();
        esc.addText("￥" + tuiHuoOrderDetail.getRejectedAmount().setScale(2, BigDecimal.ROUND_DOWN));
        esc.addPrintAndFeedLines((byte) 1);

        esc.addText("退款金额：");
        esc.addHorTab();
        esc.addText("￥" + tuiHuoOrderDetail.getRejectedAmount().setScale(2, BigDecimal.ROUND_DOWN));
        esc.addPrintAndFeedLines((byte) 1);

        esc.addText("--------------------------------");
        esc.addText("退款状态：");
        esc.addHorTab();
        esc.addText(tuiHuoOrderDetail.getRefundStatus() == null ? "暂无" : tuiHuoOrderDetail.getRefundStatus());
        esc.addPrintAndFeedLines((byte) 1);

        esc.addText("打印  人：");
        esc.addHorTab();
        // Reads the logged-in user name from shared preferences, printing an empty string when
        // none is stored.
        esc.addText(SharePrefUtil.getString(this, "userName", ""));
        esc.addPrintAndFeedLines((byte) 1);
        esc.addText("联系电话：");
        esc.addHorTab();
        esc.addText(tuiHuoOrderDetail.getRejectedBy6() == null ? "暂无" : tuiHuoOrderDetail.getRejectedBy6());
        esc.addPrintAndFeedLines((byte) 1);
        //退货单上显示退货备注
        String orderMessage = "";
        // Numbers each remark from 1, e.g. "1、…\n2、…\n". With no remarks the text is replaced by
        // "暂无".
        for (int i = 0; i < tuiHuoOrderDetail.getGysRejectedRemarks().size(); i++) {
            orderMessage = orderMessage + ((i + 1) + "、" + tuiHuoOrderDetail.getGysRejectedRemarks().get(i).getRemarkDetail() + "\n");
        }
        esc.addText("备注信息：");
        if (tuiHuoOrderDetail.getGysRejectedRemarks().size() == 0) {
            orderMessage = "暂无";
        }
        esc.addText(orderMessage);
        esc.addPrintAndFeedLines((byte) 1);


        esc.addText("--------------------------------");
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addText("示例公司提供技术支持010-55501234" + "\r\n");
        // The same drawer-pulse command that printOrder labels as cash-drawer control, followed by
        // feed lines so the paper advances past the cutter.
        esc.addGeneratePlus(LabelCommand.FOOT.F5, (byte) 255, (byte) 255);
        esc.addPrintAndFeedLines((byte) 4);

        // All the queued commands are gathered only after the last one is added, so the whole
        // receipt goes out in one send.
        Vector<Byte> datas = esc.getCommand();

        byte[] bytes = GpUtils.ByteTo_byte(datas);
        String str = Base64.encodeToString(bytes, Base64.DEFAULT);

        int rs;
        try {
            rs = mGpService.sendEscCommand(0, str);
            // Non-success codes are shown as a toast; a RemoteException is only logged, so a
            // failed call gives the user no message.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rs];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(getApplicationContext(), GpCom.getErrorText(r),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }


    /**
     * Used only for the return receipt's time. Delivery receipts print create_time unformatted.
     */
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Builds the delivery receipt: title, order and contact fields, the plain goods list,
     * promotion groups with subtotals, totals and discount, payment details, printer user and the
     * order message, then sends it to printer 0.
     */
    void sendReceipt() {
        // Drops promotion groups that are null, have no items, or whose rule contains "J". j--
        // re-checks the index after a removal: for [empty A, B], A is removed and B, now at index
        // 0, is checked next. The removal changes orderDetails itself, so later prints see the
        // filtered list.
        if (orderDetails.getAppPromotionRuleVO() != null) { //减掉没有任何商品的活动。
            for (int j = 0; j < orderDetails.getAppPromotionRuleVO().size(); j++) {
                OrderDetailResponse.AppPromotionRuleVOBean appPromotionRuleVOBean = orderDetails.getAppPromotionRuleVO().get(j);
                if (appPromotionRuleVOBean == null || appPromotionRuleVOBean.getAppOrderItemVO().size() == 0 || appPromotionRuleVOBean.getZhPromotionRule().contains("J")) {
                    orderDetails.getAppPromotionRuleVO().remove(j);
                    j--;
                }
            }
        }
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addSelectDefualtLineSpacing();
        esc.addSetLineSpacing((byte) 10);
        esc.addPrintAndFeedLines((byte) 3);
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);// 设置为倍高倍宽

        esc.addText(orderDetails.getBuyer_name() + "\n");

        esc.addText("----------------");
        esc.addPrintAndLineFeed();

        /* 打印文字 */
        // 取消倍高倍宽
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        // 设置打印左对齐
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        esc.addSelectDefualtLineSpacing();
        // 打印文字
        esc.addText("下单时间：" + orderDetails.getCreate_time() + "\n");
        esc.addText("订单编号：" + orderDetails.getOrder_no() + "\n");
        esc.addText("客户名称：" + orderDetails.getBuyer_name() + "\n");
        esc.addText("收货人名称：" + orderDetails.getContactPerson() + "\n");
        esc.addText("收货人电话：" + orderDetails.getContactPhone() + "\n");
        esc.addText("收货地址：" + orderDetails.getAddress_detail() + "\n");

        esc.addText("--------------------------------");
        esc.addPrintAndLineFeed();
        // 表格打印
        esc.addText("商品条码");
        esc.addSetHorAndVerMotionUnits((byte) 5, (byte) 0);
        esc.addSetAbsolutePrintPosition((short) 3); // 设置字符开始打印的位置
        esc.addText("商品名称");
        esc.addSetAbsolutePrintPosition((short) 6); // 设置字符开始打印的位置
        // This header puts quantity before unit price, matching the order of the values printed in
        // each row below.
        esc.addText("数量");
        esc.addSetAbsolutePrintPosition((short) 9); // 设置字符开始打印的位置
        esc.addText("单价");
        esc.addPrintAndLineFeed();
        for (int i = 0; i < orderDetails.getGoods_list().size(); i++) {
            OrderDetailResponse.GoodsListBean sGoods = orderDetails.getGoods_list().get(i);
            esc.addSetHorAndVerMotionUnits((byte) 1, (byte) 0);
            esc.addText(sGoods.getBarcode());
            esc.addHorTab();
            esc.addText(sGoods.getGoods_name());
            esc.addPrintAndFeedLines((byte) 1);
            esc.addHorTab();
            // Quantity and spec name are joined directly, e.g. 3 and "箱" give "3箱".
            esc.addText(sGoods.getItem_qit() + sGoods.getSpecific_name());
            esc.addHorTab();
            // The sale price is printed as returned, without the two-decimal truncation used for
            // promotion items.
            esc.addText("￥" + sGoods.getItem_sales_price() + "/" + sGoods.getSpecific_name());
            esc.addPrintAndFeedLines((byte) 2);

        }


        esc.addText("--------------------------------");
        esc.addPrintAndFeedLines((byte) 1);
        // Each remaining group prints a bracketed type header, its items and, except for "订单促销"
        // groups, a subtotal at position 7.
        if (orderDetails.getAppPromotionRuleVO() != null) {

            for (int j = 0; j < orderDetails.getAppPromotionRuleVO().size(); j++) {
                OrderDetailResponse.AppPromotionRuleVOBean appPromotionRuleVOBean = orderDetails.getAppPromotionRuleVO().get(j);
                esc.addText("【" + appPromotionRuleVOBean.getPromotionOrderTypeDesc() + "】");
                esc.addPrintAndLineFeed();

                for (int p = 0; p < appPromotionRuleVOBean.getAppOrderItemVO().size(); p++) {
                    OrderDetailResponse.AppPromotionRuleVOBean.AppOrderItemVOBean sGoods = appPromotionRuleVOBean.getAppOrderItemVO().get(p);
                    String goods_name;
                    if ("GIFT".equals(sGoods.getItem_type())) {
                        if ("DDCX".equals(appPromotionRuleVOBean.getPromotionOrderType())) {//订单促销的赠品
                            SpannableStringBuilder spannableString = new SpannableStringBuilder();
                            spannableString.append("【赠品】" + sGoods.getGoods_name());
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue_bg));
                            spannableString.setSpan(colorSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            // toString keeps only the characters, so the printer receives "【赠品】"
                            // plus the name; the colour span does not reach the output.
                            goods_name = spannableString.toString();
                        } else {
                            SpannableStringBuilder spannableString = new SpannableStringBuilder();
                            spannableString.append("【赠品】" + sGoods.getGoods_name());
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue_bg));
                            spannableString.setSpan(colorSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            goods_name = spannableString.toString();
                        }
                    } else {
                        goods_name = sGoods.getGoods_name();
                    }
                    esc.addSetHorAndVerMotionUnits((byte) 1, (byte) 1);
                    esc.addText(sGoods.getBarcode());
                    esc.addHorTab();
                    esc.addText(goods_name);
                    esc.addPrintAndFeedLines((byte) 1);
                    esc.addHorTab();
                    esc.addText(sGoods.getItem_qit() + sGoods.getSpecific_name());
                    esc.addHorTab();
                    // Gifts always print ￥0.00 per unit whatever their recorded price.
                    if ("GIFT".equals(sGoods.getItem_type())) {
                        esc.addText("￥0.00/" + sGoods.getSpecific_name());
                    } else {
                        esc.addText("￥" + sGoods.getItem_sales_price().setScale(2, BigDecimal.ROUND_DOWN) + "/" + sGoods.getSpecific_name());
                    }
                    esc.addPrintAndFeedLines((byte) 2);
                }
                // Order-level promotions print no group subtotal; all other types print
                // getPayMoney.
                if (!"订单促销".equals(appPromotionRuleVOBean.getPromotionOrderTypeDesc())) {
                    esc.addSetHorAndVerMotionUnits((byte) 5, (byte) 0);
                    esc.addSetAbsolutePrintPosition((short) 7);
                    esc.addText("￥" + appPromotionRuleVOBean.getPayMoney());
                    esc.addPrintAndLineFeed();
                }
                esc.addText("--------------------------------");
                esc.addPrintAndLineFeed();
            }
        }


        esc.addText("合    计：");
        esc.addHorTab();
        esc.addText("￥" + orderDetails.getOrder_amount().setScale(2, BigDecimal.ROUND_DOWN));
        esc.addPrintAndFeedLines((byte) 1);

        BigDecimal discount_money = BigDecimal.ZERO;
        // Discount is order amount minus the original pay amount when that is non-zero, otherwise
        // minus the pay amount. For example, 100.00 with original 0 and pay 85.50 gives 14.50;
        // with original 90.00 it gives 10.00. Comparing doubleValue to 0.0 treats 0.00 as zero
        // too.
        if (orderDetails.getOriginal_pay_amount().doubleValue() != 0.0) {
            discount_money = orderDetails.getOrder_amount().subtract(orderDetails.getOriginal_pay_amount());
        } else {
            discount_money = orderDetails.getOrder_amount().subtract(orderDetails.getPay_amount());
        }

        esc.addText("优惠金额：");
        esc.addHorTab();
        // ROUND_DOWN truncates toward zero: 14.567 prints 14.56 and -1.239 prints -1.23.
        esc.addText("￥" + discount_money.setScale(2, BigDecimal.ROUND_DOWN));
        esc.addPrintAndFeedLines((byte) 1);


        esc.addText("应付  款：");
        esc.addHorTab();
        esc.addText("￥" + orderDetails.getPay_amount().setScale(2, BigDecimal.ROUND_DOWN));
        esc.addPrintAndFeedLines((byte) 1);

        esc.addText("--------------------------------");
        esc.addText("付款方式：");
        esc.addHorTab();
        esc.addText(orderDetails.getPay_method_desc() == null ? "暂无" : orderDetails.getPay_method_desc());
        esc.addPrintAndFeedLines((byte) 1);
        esc.addText("付款状态：");
        esc.addHorTab();
        esc.addText(orderDetails.getPay_status_desc() == null ? "暂无" : orderDetails.getPay_status_desc());
        esc.addPrintAndFeedLines((byte) 1);

        esc.addText("打印  人：");
        esc.addHorTab();
        esc.addText(SharePrefUtil.getString(this, "userName", ""));
        esc.addPrintAndFeedLines((byte) 1);
        //备注信息
        esc.addText("备注信息：");
        // isEmpty covers both null and "", and either prints "暂无".
        esc.addText(TextUtils.isEmpty(orderDetails.getOrder_message()) ? "暂无" : orderDetails.getOrder_message());
        esc.addPrintAndFeedLines((byte) 1);


        esc.addText("--------------------------------");
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addText("示例公司提供技术支持010-55501234" + "\r\n");
        esc.addGeneratePlus(LabelCommand.FOOT.F5, (byte) 255, (byte) 255);
        esc.addPrintAndFeedLines((byte) 4);

        Vector<Byte> datas = esc.getCommand();

        byte[] bytes = GpUtils.ByteTo_byte(datas);
        String str = Base64.encodeToString(bytes, Base64.DEFAULT);

        int rs;
        try {
            // Sent as Base64 of the raw command bytes, the same format the other print paths use.
            rs = mGpService.sendEscCommand(0, str);
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rs];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(getApplicationContext(), GpCom.getErrorText(r),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * Publishes the service binder into mGpService when the service connects and clears it when
     * the service disconnects.
     */
    class PrinterServiceConnection implements ServiceConnection {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mGpService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mGpService = GpService.Stub.asInterface(service);
        }
    }

    /**
     * Stays null until connection() runs; onDestroy unbinds only when it is set.
     */
    private PrinterServiceConnection conn = null;

    /**
     * BIND_AUTO_CREATE starts GpPrintService if it is not already running.
     */
    private void connection() {
        conn = new PrinterServiceConnection();
        Intent intent = new Intent(this, GpPrintService.class);
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }
}
