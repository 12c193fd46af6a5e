/*
 * Hosts the management side's three-tab screen. After the views are bound, it tints the status
 * bar, puts the home fragment into the frame, and listens to the bottom radio group. Each checked
 * tab hides the fragment last shown and adds or shows the chosen one. A back press runs a two-step
 * exit: the first press sets the static isExit flag, shows a toast and schedules a reset on a
 * Timer 2000 ms later. A second press before that reset calls MyApplication's AppExit.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.infrastructure.application.MyApplication;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;
import com.miraren.kxdh.dhfragment.glfragment.ManageHomeFragment;
import com.miraren.kxdh.dhfragment.glfragment.ManageHomeFragment_;
import com.miraren.kxdh.dhfragment.glfragment.ManageMineFragment;
import com.miraren.kxdh.dhfragment.glfragment.ManageMineFragment_;
import com.miraren.kxdh.dhfragment.glfragment.ManageOrderFragment;
import com.miraren.kxdh.dhfragment.glfragment.ManageOrderFragment_;
import com.miraren.kxdh.dhutils.StatusBarUtils;
import com.zhy.autolayout.AutoFrameLayout;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 类说明：管理端主页面Activity
 */
@EActivity(R.layout.act_managehome)
public class ManageHomeActivity extends MyBaseActivity {

    @ViewById(R.id.rg_content_bottom)
    RadioGroup rgcontent_bottom;

    @ViewById(R.id.fl_frame)
    AutoFrameLayout fl_frame;

    /**
     * The fragment now on screen. switchContent compares against it, so checking the tab already
     * shown does nothing.
     */
    private Fragment mCurrentFramget;
    /**
     * The fragment to hide on the next switch. The listener sets it to the target after every
     * switch, so it stays equal to mCurrentFramget.
     */
    private Fragment fromFramget;

    private ManageHomeFragment manageHomeFragment;
    private ManageOrderFragment manageOrderFragment;
    private ManageMineFragment manageMineFragment;

    /**
     * 两次返回退出程序的Timer的是否有任务的标识
     */
    private boolean hasTask = false;

    @AfterViews
    void initView(){
        StatusBarUtils.setWindowStatusBarColor(this, R.color.bg_end);

        // Must run before the listener is set, since the listener passes these fragment fields to
        // switchContent.
        CreaterFragment();

        rgcontent_bottom.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
    }

    private void CreaterFragment() {
        manageHomeFragment 		= new ManageHomeFragment_(); // 主页
        manageOrderFragment		= new ManageOrderFragment_(); // 订单页面
        manageMineFragment 		= new ManageMineFragment_(); //我的页面

        // replace puts the home fragment in the frame as already added, so switching back to it
        // later takes the show branch rather than adding it a second time.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_frame, manageHomeFragment).commit();
        mCurrentFramget = manageHomeFragment;
        fromFramget     = manageHomeFragment;
    }

    /**
     * 切换碎片
     * @param from 从哪里
     * @param to 切换到哪里
     */
    private void switchContent(Fragment from, Fragment to) {
        if (mCurrentFramget != to) {
            mCurrentFramget = to;
            // Each tab fragment is added only on its first visit and is afterwards only hidden or
            // shown, so its views stay alive while another tab is visible. Example: home to order
            // adds the order fragment; going back from order to home only shows home.
            if (!to.isAdded()) { // 先判断是否被add过
                getSupportFragmentManager().beginTransaction().hide(from).add(R.id.fl_frame, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                getSupportFragmentManager().beginTransaction().hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }



    /**
     * 类说明：主页radiogroup的监听
     */
    class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Unknown ids fall to default and change nothing, so both fragment fields keep
            // pointing at the visible fragment.
            switch (checkedId) {
                case R.id.rb_managhome:
                    switchContent(fromFramget, manageHomeFragment);
                    fromFramget = manageHomeFragment;
                    break;
                case R.id.rb_managorder:
                    switchContent(fromFramget, manageOrderFragment);
                    fromFramget = manageOrderFragment;
                    break;
                case R.id.rb_managmine:
                    switchContent(fromFramget, manageMineFragment);
                    fromFramget = manageMineFragment;
                    break;
                default:
                    break;
            }
        }
    }

    // 用来标识程序是否退出
    private static boolean isExit = false;

    // 接收Timer到时的消息来改变程序退出的标识
    TimerTask task = new TimerTask() {

        // Runs 2000 ms after the first back press and clears isExit, so a later press shows the
        // toast again. hasTask marks that this TimerTask has run, so a new one is made for the
        // next press, since a TimerTask cannot be scheduled a second time.
        @Override
        public void run() {
            isExit = false;
            hasTask = true;
        }
    };
    // 创建定时器
    Timer tExit = new Timer();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled. super.onKeyDown is not called, and false is returned for
        // every key.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            exitApp();
        }
        return false;
    }


    /**
     * 退出App
     *
     * <pre>
     * void
     * </pre>
     */
    private void exitApp() {
        if (isExit == false) {
            isExit = true; // 准备退出
            ToastManager.showShortText(context, "再按一次返回键退出应用程序");
            // A TimerTask can be scheduled only once, so once the first task has run and set
            // hasTask, a fresh task is made for each later first press.
            if (hasTask) {
                task = new TimerTask() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                };
            }
            // After 2000 ms the task clears isExit, so the second press must come within that
            // window to exit.
            tExit.schedule(task, 2000);
        } else {
            // Reached only on a press made while isExit is still true from the previous one.
            MyApplication.getInstance().AppExit(context);
        }
    }
}
