/*
 * Shows a bottom sheet where the user picks an invoice type, and reports the choice to the order
 * screen over EventBus. On confirm, rb_personage posts a MessageEvent for SubmitOrderActivity with
 * 2 and any other selection posts 3; the window then dismisses.
 */
package com.miraren.kxdh.dhview.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.MessageEvent;

import de.greenrobot.event.EventBus;

public class InvoiceInfoPopupWindow extends PopupWindow {
	Context mContent;
	private View view;
	private RadioGroup radioGroup;
	private TextView confirm;
	
	public InvoiceInfoPopupWindow(Context context) {
		super(context);
		mContent = context;
		


		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = layoutInflater.inflate(R.layout.pop_invoiceinfo, null);
		// initView must run before listener, because the listeners use radioGroup and confirm,
		// which initView looks up.
		initView();
		listener();
		setContentView(view);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true); // 设置PopupWindow可获得焦点

		setAnimationStyle(R.style.AnimBottom);
		setBackgroundDrawable(new BitmapDrawable()); // 设置背景
	}

	private void listener() {

		confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// getCheckedRadioButtonId returns -1 when nothing is checked, which falls into the
				// else branch and posts 3.
				int checkid = radioGroup.getCheckedRadioButtonId();
				if(checkid == R.id.rb_personage){
					EventBus.getDefault().post(new MessageEvent("SubmitOrderActivity", 2));

				}else{
					EventBus.getDefault().post(new MessageEvent("SubmitOrderActivity", 3));

				}
				dismiss();
			}
		});

		view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Releasing a touch above the top of pop_layout dismisses the
				// window, and every touch is consumed.
				int top = view.findViewById(R.id.pop_layout).getTop();  
                
		        int y=(int) event.getY();  
		        if(event.getAction()==MotionEvent.ACTION_UP){  
		            if(y<top){  
		                dismiss();  
		            }  
		        }                 
		        return true;  
			}
		});

	}
	
	private void initView() {
		radioGroup = (RadioGroup) view.findViewById(R.id.rg_content_bottom);
		confirm = (TextView) view.findViewById(R.id.confirm);
	}
}
