/*
 * Builds the message settings screen: two image toggles that each flip a private on/off flag, a
 * confirmation popup for clearing messages, and a dialog for picking a start and end hour. The
 * field list is filled with the labels "1" to "24" after view injection, and one
 * CustomLayoutWheelAdapter backed by that list feeds both cyclic wheels, so wheel index i always
 * means hour i+1. Opening the dialog parses the current page labels to position the wheels.
 * Scrolling rewrites the dialog's preview labels, and confirming copies them back to the page
 * while cancelling discards them.
 */
package com.miraren.kxdh.dhactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.infrastructure.interfaces.DialogCustomListener;
import com.infrastructure.utils.DisplayUtil;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhview.wheelview.OnWheelChangedListener;
import com.miraren.kxdh.dhview.wheelview.WheelView;
import com.miraren.kxdh.dhview.wheelview.adapter.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @ClassName: MessageSettingActivity
 * @Description: 消息设置
 */
@EActivity(R.layout.act_messagesetting)
public class MessageSettingActivity extends MyBaseActivity
{
	@ViewById(R.id.my_switchbutton1)
	ImageView mySwitchbutton1;
	@ViewById(R.id.my_switchbutton2)
	ImageView mySwitchbutton2;
	@ViewById(R.id.tv_setting_starttime)
	TextView tvSettingStartTime;
	@ViewById(R.id.tv_setting_endtime)
	TextView tvSettingEndTime;
	/**
	 * Both flags start false, so the first click on either button shows ic_open and sets its flag
	 * to true.
	 */
	private boolean is_open_gonggao;
	private boolean is_open_xiaoxi;
	/**
	 * These are the preview labels inside the time dialog; poptimeDialog reassigns them each time
	 * it inflates a new dialog view, and the wheel and confirm listeners read them through these
	 * fields.
	 */
	TextView end_time;
	TextView start_time;
	Dialog dialog_time;
	/**
	 * Hour labels shared by the wheel adapter and both change listeners; entry i holds the text of
	 * hour i+1.
	 */
	private List<String> list = new ArrayList<String>();

	@AfterViews
	void ititPage()
	{
		// The list must be filled before the dialog can open, because the adapter counts and the
		// listeners index this list.
		adddata();
		initView();
	}

	private void adddata()
	{
		// Adds 24 entries: i = 0 gives "1" and i = 23 gives "24".
		for (int i = 0; i < 24; i++)
		{
			list.add((i + 1) + "");
		}
	}

	private void initView()
	{
		initTitle("消息设置");
	}

	@Click(R.id.my_switchbutton1)
	void Click_my_switchbutton1()
	{
		// The flag alone decides the next state and the drawable is set to match it, so image and
		// flag change together on each click.
		if (is_open_gonggao)
		{
			mySwitchbutton1.setBackgroundResource(R.mipmap.ic_off);
			is_open_gonggao = false;
		}
		else
		{
			mySwitchbutton1.setBackgroundResource(R.mipmap.ic_open);
			is_open_gonggao = true;
		}
	}

	@Click(R.id.my_switchbutton2)
	void Click_my_switchbutton2()
	{
		if (is_open_xiaoxi)
		{
			mySwitchbutton2.setBackgroundResource(R.mipmap.ic_off);
			is_open_xiaoxi = false;
		}
		else
		{
			mySwitchbutton2.setBackgroundResource(R.mipmap.ic_open);
			is_open_xiaoxi = true;
		}
	}

	@Click(R.id.ll_setting)
	void Click_ll_setting()
	{
		poptimeDialog();
	}

	/**
	 * 
	 * @Title:Click_bt_clear
	 * @Description:清空消息
	 */
	@Click(R.id.bt_clear)
	void Click_bt_clear()
	{
		// Shows a two-button confirmation with cancel on the left and confirm on the right;
		// neither callback does anything yet.
		DHUtils.popupDialog_Uniformstyle(MessageSettingActivity.this, "确定要清空所有信息吗？", "取消", "确定",
				new DialogCustomListener()
				{
					@Override
					public void confirm()
					{
						// 确定
					}

					@Override
					public void cancel()
					{
						// 取消
					}
				});
	}

	/**
	 * 
	 * @Title:poptimeDialog
	 * @Description:弹出时间选择框
	 */
	private void poptimeDialog()
	{
		View view = View.inflate(context, R.layout.dialog_act_messagesetting_selesttime, null);
		view.findViewById(R.id.confim_time).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				dialog_time.dismiss();
				tvSettingStartTime.setText(start_time.getText().toString());
				tvSettingEndTime.setText(end_time.getText().toString());
			}
		});
		view.findViewById(R.id.cancel_time).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				dialog_time.dismiss();
			}
		});
		WheelView wheelview = (WheelView) view.findViewById(R.id.wheelview);
		WheelView wheelview2 = (WheelView) view.findViewById(R.id.wheelview2);
		start_time = (TextView) view.findViewById(R.id.start_time);
		start_time.setText(tvSettingStartTime.getText().toString());
		end_time = (TextView) view.findViewById(R.id.end_time);
		end_time.setText(tvSettingEndTime.getText().toString());
		// A single adapter instance serves both wheels, which works because getItem holds no
		// per-wheel state.
		CustomLayoutWheelAdapter customLayoutWheelAdapter = new CustomLayoutWheelAdapter(this,
				R.layout.dialog_selecttime);
		wheelview.setViewAdapter(customLayoutWheelAdapter);
		wheelview2.setViewAdapter(customLayoutWheelAdapter);
		// Three rows are visible, and cyclic mode wraps scrolling past "24" back to "1".
		wheelview.setVisibleItems(3);
		wheelview.setCyclic(true);
		wheelview2.setVisibleItems(3);
		wheelview2.setCyclic(true);
		// The page label must start with an hour from 1 to 24 followed by ':'; for "8:00" the
		// split gives "8", parseInt gives 8, and the wheel starts at index 7.
		wheelview.setCurrentItem(Integer.parseInt(tvSettingStartTime.getText().toString().split(":")[0]) - 1);
		wheelview2.setCurrentItem(Integer.parseInt(tvSettingEndTime.getText().toString().split(":")[0]) - 1);
		// The content view and the width are applied after show(), on the window that showing the
		// dialog set up.
		dialog_time = new AlertDialog.Builder(context).create();
		LayoutInflater inflater = LayoutInflater.from(context);
		dialog_time.setCanceledOnTouchOutside(true);
		dialog_time.show();
		dialog_time.setContentView(view);
		Window dialogWindow = dialog_time.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// The width is fixed at 231 dp converted to pixels for this screen's density.
		lp.width = DisplayUtil.dip2px(context, 231.0F); // 宽度
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);
		// 为控件添加滚动事件
		wheelview.addChangingListener(new OnWheelChangedListener()
		{

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue)
			{
				// The preview text comes from the list, not from the index, so index 7 gives
				// "8:00" with no leading zero.
				start_time.setText(list.get(newValue) + ":00");
			}
		});
		wheelview2.addChangingListener(new OnWheelChangedListener()
		{

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue)
			{
				end_time.setText(list.get(newValue) + ":00");
			}
		});

	}

	/**
	 * Adapter for wheelview
	 */
	public class CustomLayoutWheelAdapter extends AbstractWheelAdapter
	{
		// Layout inflater
		public LayoutInflater inflater;

		// Layout
		public int layoutId;

		// Current context
		public Context context;

		/**
		 * The inflater is taken from the given context and reused for every row the wheels
		 * request.
		 */
		public CustomLayoutWheelAdapter(Context context, int layoutId)
		{
			this.context = context;
			this.layoutId = layoutId;
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent)
		{
			// Indexes outside 0 to 23 return null instead of a row.
			if (index >= 0 && index < getItemsCount())
			{
				if (convertView == null)
				{
					// A row is inflated only when the wheel offers no recycled view; a recycled
					// view only has its R.id.time text replaced.
					convertView = inflater.inflate(layoutId, parent, false);
				}

				TextView textView = (TextView) convertView.findViewById(R.id.time);
				textView.setText(list.get(index));
				return convertView;
			}
			return null;
		}

		@Override
		public int getItemsCount()
		{
			// This is 24 once adddata has run, and it matches the cycle length of both wheels.
			return list.size();
		}

	}

}
