/*
 * Turns the whole screen into a flashing warning light that cycles through red, black and blue,
 * and goes back to the previous screen when the return button or back key is pressed.
 * flashTickRunnable sends an empty message to flashHandler. handleMessage picks the colour from
 * flashStep, moves the step forward and posts flashTickRunnable again, so each tick schedules the
 * next one. The shared flashing flag ends the chain: once it is false, the tick being handled does
 * not repost. On Lollipop and later, leaving swaps the button icon and then waits 50 ms before
 * finishing with the shared-element transition.
 */
package com.velteno.brightest.flashlight.led.Light;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.velteno.brightest.flashlight.led.Light.util.CameraHelper;
import com.velteno.brightest.flashlight.led.Light.util.ToastHelper;
import com.velteno.brightest.flashlight.led.Light.app.BaseActivity;

public class AlarmActivity extends BaseActivity {
    /**
     * Filled in by AlarmActivity_ViewBinding and recoloured on every tick; handleMessage checks it
     * for null because a tick can still run after the field is cleared.
     */
    @BindView(R.id.activity_alarm_layout)
    LinearLayout activityAlarmLayout;

    @BindView(R.id.activity_alarm_return_img)
    ImageView activityAlarmReturnImg;

    /**
     * 黑色闪烁状态列表
     **/
    private int[] blackFlashPattern = new int[]{1, 3, 5, 7};

    /**
     * 蓝色闪烁状态列表
     **/
    private int[] blueFlashPattern = new int[]{4, 6};

    /**
     * 红色闪烁状态列表
     **/
    private int[] redFlashPattern = new int[]{0, 2};

    /**
     * 返回主界面的等待线程
     **/
    Runnable finishRunnable = new Runnable() {
        // Only posted from Lollipop-only branches, so the version check here only guards the API
        // 21 call finishAfterTransition.
        @Override
        public void run() {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                finishAfterTransition();
            }
        }
    };

    /**
     * 闪烁步骤计数器
     **/
    private int flashStep = 0;

    /**
     * 每过一段时间，就使改变投射到屏幕的颜色
     **/
    private Handler flashHandler = new Handler() {

        // The message content is ignored; flashStep alone chooses the colour. Steps 0 and 2 are
        // red, 4 and 6 are blue, and the odd steps are black. Red and blue are held for 100 ms and
        // black for 50 ms, so one cycle of 0 to 7 lasts 4×100 + 4×50 = 600 ms.
        @Override
        public void handleMessage(Message msg) {

            // ToastHelper.arrayContains is used as a membership test. The three pattern arrays
            // together cover 0 to 7 with no overlap, so each step in that range matches exactly
            // one branch.
            if (ToastHelper.arrayContains(redFlashPattern, flashStep)) {

                if (activityAlarmLayout != null) {
                    activityAlarmLayout.setBackgroundColor(Color.RED);
                }

                // Red steps 0 and 2 move on to black steps 1 and 3.
                flashStep++;

                // Checked before every repost, so clearing flashing stops the loop after the
                // current tick rather than cancelling a tick already queued.
                if (flashing) {
                    flashHandler.postDelayed(flashTickRunnable, 100);
                }


            } else if (ToastHelper.arrayContains(blackFlashPattern, flashStep)) {

                if (activityAlarmLayout != null) {
                    activityAlarmLayout.setBackgroundColor(Color.BLACK);
                }

                // Step 7 is the last black step of the cycle, so it wraps to 0 and red starts
                // again. Every other black step simply moves to the next step, for example 3 to 4,
                // where blue begins.
                if (flashStep == 7) {
                    flashStep = 0;
                } else {
                    flashStep++;
                }

                if (flashing) {
                    // Black is the short gap between coloured flashes, so its delay is half that
                    // of the coloured steps.
                    flashHandler.postDelayed(flashTickRunnable, 50);
                }


            } else if (ToastHelper.arrayContains(blueFlashPattern, flashStep)) {

                if (activityAlarmLayout != null) {
                    activityAlarmLayout.setBackgroundColor(Color.BLUE);
                }

                // Blue steps 4 and 6 move on to black steps 5 and 7.
                flashStep++;

                if (flashing) {
                    flashHandler.postDelayed(flashTickRunnable, 100);
                }

            }

        }

    };

    /**
     * 启动闪烁步骤计时器的延时器
     **/
    Runnable flashTickRunnable = new Runnable() {
        // Goes through sendEmptyMessage instead of changing the colour directly, so all colour
        // changes run in handleMessage on the thread that owns flashHandler. Because that handler
        // is created while the activity is being constructed, this is the main thread.
        @Override
        public void run() {
            flashHandler.sendEmptyMessage(0);
        }
    };

    /**
     * 是否正在闪烁
     **/
    private boolean flashing = true;

    /**
     * Order matters: the transition is set before the layout, and the return button is configured
     * only after setContentLayout has produced the bound views. Flashing starts last, once
     * activityAlarmLayout exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置转场动画
        setupTransition();
        //设置本类对应的布局文件
        setContentLayout(R.layout.activity_alarm);
        //设置返回按钮
        setupReturnButton();

        //开始闪烁
        startFlashing();

    }


    /**
     * 设置转场动画
     **/
    private void setupTransition() {
        //使用下列代码设置伸缩动画（Lollipop或更高版本可以使用）
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

            // The same 500 ms arc-motion bounds transition is used for entering and for returning.
            Transition transition = TransitionInflater.from(this)
                    //获取转换动画
                    .inflateTransition(R.transition.changebounds_with_arcmotion);
            //设置动画时间
            transition.setDuration(500);
            //如果不是Nexus系列的机型，启用shared element return transition效果
            if(!CameraHelper.isNexusDevice()){
                // These are skipped when CameraHelper.isNexusDevice() is true, so on those devices
                // the shared-element transitions are left unset.
                getWindow().setSharedElementEnterTransition(transition);
                getWindow().setSharedElementReturnTransition(transition);
            }

        }
    }

    /**
     * 开始闪烁
     **/
    private void startFlashing() {
        //开启一个延时任务，逻辑流程会转至flashHandler(Handler)中进行处理
        flashHandler.postDelayed(flashTickRunnable, 100);
    }


    /**
     * 设置返回按钮
     **/
    private void setupReturnButton() {
        activityAlarmReturnImg.setBackgroundResource(R.drawable.return_button);
        // Passing this routes the click to the onClick override below, which first hands it to
        // BaseActivity.
        activityAlarmReturnImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Compared by reference, so only this exact bound ImageView triggers the exit. flashing is
        // cleared before either exit path.
        if (v == activityAlarmReturnImg) {

            //停止闪烁
            flashing = false;

            //分为Lollipop（5.0及更高版本）和非Lollipop设备给予不同的返回方式
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                // Below Lollipop, finishAfterTransition is unavailable, so the activity finishes
                // at once without swapping the icon.
                finish();
            } else{
                //更换按钮Logo
                activityAlarmReturnImg.setBackgroundResource(R.drawable.home_button_icon01);
                //开启一个延时线程，用于等待安卓系统完成按钮的Logo资源的替换
                new Handler().postDelayed(finishRunnable, 50);
            }
        }

    }

    /**
     * Unlike onClick, this path does not clear flashing itself; flashing stops when onDestroy
     * clears it.
     */
    @Override
    public void onBackPressed() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            //更换按钮Logo
            activityAlarmReturnImg.setBackgroundResource(R.drawable.home_button_icon01);
            //开启一个延时线程，用于等待安卓系统完成按钮的Logo资源的替换
            new Handler().postDelayed(finishRunnable, 50);
        } else{
            // Below Lollipop, the default back handling finishes the activity.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // A tick already queued may still run once after this; it changes colour only if the view
        // field is set, and it will not post another tick.
        super.onDestroy();

        //停止闪烁
        flashing = false;
    }
}
