/*
 * Shows a full-width popup that slides in from the bottom and lists the given StateType entries as
 * a single-choice list, with the first entry selected at the start. Tapping a row's checkbox moves
 * the selection and redraws the list. Confirm posts the chosen entry, together with the caller's
 * form and code, on the default EventBus and then closes the popup. Lifting a finger above the
 * list also closes it, without posting anything.
 */
package com.miraren.kxdh.dhview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.StateType;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SelectStatePopWindow extends BasePopwindWindow {
    private Context mContent;
    private View view;
    private List<StateType> list;
    /**
     * Index into list of the highlighted row; it starts at 0, so confirming without tapping any
     * row posts list.get(0).
     */
    private int sellect;
    /**
     * form and code are not used for display here; they travel unchanged in the posted
     * MessageEvent so subscribers can tell which caller the choice answers.
     */
    private String form;
   private int code;
    public SelectStatePopWindow(Activity context, List<StateType> list, String form, int code) {
        super(context);
        mContent = context;
        this.list = list;
        this.form = form;
      this.code = code;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null parent, so its root layout params are dropped; the
        // size comes from setWidth and setHeight below.
        view = inflater.inflate(R.layout.pop_selectstate, null);
        // Both helpers only wire views inside the inflated tree, so they can run before
        // setContentView.
        initView();
        listener();
        this.setContentView(view);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        this.setBackgroundDrawable(new BitmapDrawable());
    }

    private void listener() {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Read on each touch rather than cached, so it reflects the list's current layout
                // position.
                int top = view.findViewById(R.id.rc_state)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root, including those below the
                // list's top that do not dismiss.
                return true;
            }
        });
    }

    private void initView() {

        TextView textView = ((TextView) view
                .findViewById(R.id.tv_title));
        textView.setText("筛选");
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    // The event carries the item object itself, not its index.
    EventBus.getDefault().post(new MessageEvent(form,list.get(sellect),code));
                dismiss();
            }
        });
        final RecyclerView rc_state = (RecyclerView) view.findViewById(R.id.rc_state);
        rc_state.setLayoutManager(new WrapContentLinearLayoutManager(mContent));
        CommonAdapter<StateType> adapter =
                new CommonAdapter<StateType>(mContent, R.layout.item_selectcangwei, list) {
                    @Override
                    protected void convert(ViewHolder holder, final StateType bean, final int position) {
                        holder.setText(R.id.tv_cangwei_name, bean.getDesc());
                        TextView textView = ((TextView) holder.getView(R.id.tv_cangwei_name));
                        // Selected row gets the black font colour and all others color_9; e.g.
                        // with sellect 2, rows 0, 1 and 3 are grey.
                        textView.setTextColor(sellect == position ? context.getResources().getColor(R.color.font_black_commonl) : context
                                .getResources().getColor(R.color.color_9));
                        holder.setChecked(R.id.cb_isChecked, sellect == position);
                        // Only the checkbox has a click handler; tapping the row text does not
                        // change the selection.
                        holder.setOnClickListener(R.id.cb_isChecked, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sellect = position;
                                // Every row is rebound, so the previously checked row is cleared
                                // and only one checkbox stays checked.
                                rc_state.getAdapter().notifyDataSetChanged();
                            }
                        });
                    }
                };
        rc_state.setAdapter(adapter);
    }
}
