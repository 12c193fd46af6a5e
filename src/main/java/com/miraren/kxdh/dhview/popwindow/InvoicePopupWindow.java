/*
 * Shows a full-width bottom popup with two checkboxes for paper or electronic invoice, kept
 * mutually exclusive by a pair of change listeners. The constructor inflates the layout, looks up
 * the views in initView, then wires listeners, and that order matters because listener()
 * dereferences the fields initView sets. Confirm posts a MessageEvent tagged "SubmitOrderActivity"
 * on the default EventBus, with 0 for paper and 1 otherwise, then closes the popup. Tapping above
 * the content panel also dismisses it.
 */
package com.miraren.kxdh.dhview.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.MessageEvent;

import de.greenrobot.event.EventBus;

//底部弹出的pop
public class InvoicePopupWindow extends PopupWindow{

    Context mContent;
    private View view;

    private TextView tvPapeCapacitor;
    /**
     * With cbPapeCapacitor, one of two boxes whose listeners keep exactly one checked, so confirm
     * can read only this box to decide.
     */
    private CheckBox cbPapeCapacitor;
    private TextView tvElectron;
    private CheckBox rbElectron;
    private TextView confirm;

    public InvoicePopupWindow(Context context){
        super(context);

        mContent = context;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view =  inflater.inflate(R.layout.pop_invoice, null);
        initView();
        listener();

        //设置View
        this.setContentView(view);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体是否获取焦点
        this.setFocusable(true);
        //设置弹出窗体的动画
        this.setAnimationStyle(R.style.AnimBottom);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());

    }

    private void listener(){

        // Checking this box unchecks the other and unchecking it re-checks the other, so a tap can
        // never leave both on or both off. The nested call back into this listener sets the same
        // value again and stops there. Only this box's own label is recoloured, using one colour
        // when checked and another when not; the other label changes through its own listener.
        cbPapeCapacitor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rbElectron.setChecked(false);
                    tvPapeCapacitor.setTextColor(Color.parseColor("#444343"));
                }else{
                    rbElectron.setChecked(true);
                    tvPapeCapacitor.setTextColor(Color.parseColor("#929292"));
                }
            }
        });

        // Mirror of the paper listener: it keeps the pair complementary and recolours only the
        // electronic label.
        rbElectron.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    cbPapeCapacitor.setChecked(false);
                    tvElectron.setTextColor(Color.parseColor("#444343"));
                }else{
                    cbPapeCapacitor.setChecked(true);
                    tvElectron.setTextColor(Color.parseColor("#929292"));
                }
            }
        });

        // Paper checked sends code 0 and anything else sends 1, so the electronic choice is
        // inferred from the paper box alone.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cbPapeCapacitor.isChecked()){
                    EventBus.getDefault().post(new MessageEvent("SubmitOrderActivity", 0));
                }else{
                    EventBus.getDefault().post(new MessageEvent("SubmitOrderActivity", 1));
                }
                dismiss();
            }
        });

        // The root view covers the area around the panel, so an ACTION_UP whose y lies above
        // pop_layout's top is a tap outside and dismisses. Returning true consumes every touch
        // that reaches the root.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = view.findViewById(R.id.pop_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP&&y<top){
                    dismiss();
                }
                return true;
            }
        });
    }
    private void initView(){
        tvPapeCapacitor = (TextView)view.findViewById(R.id.tv_pape_capacitor);
        cbPapeCapacitor = (CheckBox)view.findViewById(R.id.cb_pape_capacitor);

        tvElectron = (TextView)view.findViewById(R.id.tv_electron);
        rbElectron = (CheckBox)view.findViewById(R.id.rb_electron);
        confirm = (TextView)view.findViewById(R.id.confirm);
    }

}
