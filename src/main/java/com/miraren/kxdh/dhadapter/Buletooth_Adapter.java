/*
 * Binds Bluetooth device entries to rows that show the device name and a checked or unchecked icon
 * taken from each entry's flag. A tap does not change the icon itself; it posts an EventBus
 * message with the tapped position and the one tapped before it, so a listener can update the
 * entries and refresh.
 */
package com.miraren.kxdh.dhadapter;

import android.app.Activity;
import android.view.View;

import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.temporarybean.BluetoothDeviceInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class Buletooth_Adapter extends CommonAdapter {
    List<BluetoothDeviceInfo> datas;
    /**
     * Shared by every row, not kept per row, and -1 until the first tap.
     */
    private int check_id = -1;//用于记录上一次点击的id，以进行排除
    private Activity context;

    public Buletooth_Adapter(Activity context, int layoutId, List<BluetoothDeviceInfo> datas) {
        super(context, layoutId, datas);
        this.context = context;
        this.datas = datas;
    }

    @Override
    protected void convert(ViewHolder holder, Object t, final int position) {

        final BluetoothDeviceInfo bluetoothDeviceInfo = (BluetoothDeviceInfo) t;
        holder.setText(R.id.tv_bluetooth, bluetoothDeviceInfo.getName());
        holder.setImageResource(R.id.iv_checked_state, bluetoothDeviceInfo.getIs_Checked() ? R.mipmap.checked_bluetooth : R.mipmap.unchecked_bluetooth);
        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent("BluetoothDeviceListActivity",position,check_id));
                // Updated only after posting, so the event carries the old value: tapping 2 then 5
                // posts (2, -1) and then (5, 2).
                check_id=position;

            }
        });

    }
}
