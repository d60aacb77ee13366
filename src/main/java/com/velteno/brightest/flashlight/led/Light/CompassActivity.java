/*
 * Shows a compass dial that turns smoothly to follow the orientation sensor's azimuth. The sensor
 * listener only writes targetAngle, while rotateRunnable runs every 20 ms on handler, eases
 * currentAngle toward targetAngle along the shorter arc and applies it to the CompassView.
 * onResume registers the listener, clears paused and starts the loop. onPause sets paused, which
 * makes the next run return without reposting, and unregisters the listener. The back key and the
 * back button leave through a shared-element transition on Lollipop and later.
 */
package com.velteno.brightest.flashlight.led.Light;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;

import com.velteno.brightest.flashlight.led.Light.util.CameraHelper;
import com.velteno.brightest.flashlight.led.Light.app.BaseActivity;
import com.velteno.brightest.flashlight.led.Light.views.CompassView;

public class CompassActivity extends BaseActivity {

    @BindView(R.id.activity_compass_back_img)
    ImageView activityCompassBackImg;

    /**
     * Bound after construction, so rotateRunnable checks it for null before rotating.
     */
    @BindView(R.id.activity_compasss_img)
    CompassView activityCompasssImg;

    /**
     * 以下是本类的属性
     **/
    /**
     * 手机方向的传感器管理器
     **/
    private SensorManager sensorManager;
    /**
     * 指南针指针旋转的角度
     **/
    private float currentAngle;
    /**
     * 指南针目标值
     **/
    private float targetAngle;
    /**
     * 控制指南针指针旋转加速度的变量
     **/
    private AccelerateInterpolator interpolator;

    /**
     * 指南针指针旋转线程
     **/
    protected Runnable rotateRunnable;
    /**
     * 指南针指针旋转任务的触发器
     **/
    protected final Handler handler;

    /**
     * 平滑系数
     **/
    private final float smoothingFactor;

    /**
     * 指南针硬件的传感器
     **/
    private Sensor compassSensor;

    /**
     * 传感器监听器
     **/
    private SensorEventListener sensorListener;

    /**
     * 指南针目前是否暂停工作
     **/
    private boolean paused;

    /**
     * 本类的构造函数
     **/
    public CompassActivity() {

        /**
         * 使用平滑过渡
         **/
        this.smoothingFactor = 1;

        /**
         * 指南针指针旋转线程
         **/
        this.rotateRunnable = new Runnable() {
            @Override
            public void run() {
                // 指南针界面还没准备好（即没创建）
                if (CompassActivity.this.activityCompasssImg == null || paused) {
                    // Returning here without reposting is what stops the 20 ms loop; onResume
                    // posts it again.
                    return;
                }
                // 指南针当前的角度与目标角度不相等
                if (currentAngle != targetAngle)

                {
                    // Picks the target form that lies within 180° of currentAngle. For current 350
                    // and target 10, the difference −340 is below −180, so shortest becomes 370
                    // and the dial turns 20° forward instead of 340° back. For current 10 and
                    // target 350, shortest becomes −10.
                    float shortest = targetAngle;
                    // 当目标角大于旋转角度+180时，将目标角-360度
                    if (shortest - currentAngle > 180.0f) {
                        shortest -= 360.0f;
                        //当目标角小于旋转角度-180时，将目标角+360度
                    } else
                    if (shortest - currentAngle < -180.0f) {
                        shortest += 360.0f;
                    }
                    //旋转前后夹角
                    float speed = shortest - currentAngle;
                    // After this clamp, speed is in [−1, 1], so acc on the next line is 0.3.
                    if (Math.abs(speed) > 1.0F) {
                        //根据旋转方向设置旋转速度
                        speed = speed > 0.0F ? 1.0F : -1.0F;
                    }
                    // AccelerateInterpolator with its default factor returns t squared, so 0.3
                    // gives a smoothness of 0.09. Each tick therefore covers 9% of the remaining
                    // arc: from 350 toward 370, the dial moves to 351.8.
                    float acc = Math.abs(speed) > 1.0F ? 0.4F : 0.3F;
                    //平滑系数
                    float smoothness = interpolator.getInterpolation(acc);
                    //设置旋转角度
                    currentAngle = normalizeAngle(currentAngle + (shortest - currentAngle) * smoothness);
                    //旋转
                    CompassActivity.this.activityCompasssImg.setRotationDegrees(CompassActivity.this.currentAngle);
                }
                // Reposts even when the angles already match, so the loop keeps picking up new
                // sensor targets until paused is set.
                handler.postDelayed(rotateRunnable, 20L);
            }

        };
        /**
         * 指南针指针旋转任务的触发器
         **/
        this.handler = new Handler();
        /**
         * 传感器监听器
         **/
        this.sensorListener = new SensorEventListener() {
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }

            public void onSensorChanged(SensorEvent event) {
                // values[0] of the orientation sensor is the azimuth in degrees. Negating it turns
                // the dial against the phone's heading, for example 90 gives −90, which normalizes
                // to 270.
                CompassActivity.this.targetAngle = CompassActivity.this.normalizeAngle(event.values[0] * -1.0f);
            }
        };
    }

    /**
     * 返回主界面的等待线程
     **/
    Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                finishAfterTransition();
            }
        }
    };

    /**
     * 设置窗口和布局文件
     **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FEATURE_CONTENT_TRANSITIONS has to be requested before setContentLayout adds the
        // content. initSensors leaves paused true, so nothing rotates until onResume.
        super.onCreate(savedInstanceState);

        //设置窗口
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        //设置布局文件
        setContentLayout(R.layout.activity_compass);
        //设置转场动画
        setupTransition();
        //初始化传感器（向系统获取指南针对应的传感器）
        initSensors();
        //设置返回按钮
        setupBackButton();
    }

    /**
     * 设置转场动画
     **/
    private void setupTransition(){
        //使用下列代码设置伸缩动画（Lollipop或更高版本可以使用）
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

            // Unlike AlarmActivity, this transition also uses an AccelerateInterpolator over its
            // 500 ms.
            Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.changebounds_with_arcmotion);
            //设置动画时间
            transition.setDuration(500);
            //设置动画效果（普通）
            transition.setInterpolator(new AccelerateInterpolator());
            //如果不是Nexus系统的机型，启用shared element return transition效果
            if(!CameraHelper.isNexusDevice()){
                getWindow().setSharedElementEnterTransition(transition);
                getWindow().setSharedElementReturnTransition(transition);
            }

        }
    }

    /**
     * 设置返回按钮
     **/
    private void setupBackButton(){
        activityCompassBackImg.setOnClickListener(this);
    }

    /**
     * Both angles start at 0, so the dial rests at 0 until the first sensor event arrives.
     */
    private void initSensors()
    {
        this.currentAngle = 0.0F;
        this.targetAngle = 0.0F;
        this.interpolator = new AccelerateInterpolator();
        // Kept true until onResume, so a run posted before then returns at once.
        this.paused = true;
        this.sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The result is null on devices without an orientation sensor; targetAngle then stays 0
        // and the needle settles at 0.
        this.compassSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    /**
     * 解析浮点数类型的角度
     **/
    private float normalizeAngle(float angle) {
        // Adding 720 keeps any input of −720 or more non-negative before the float %, so the
        // result lies in [0, 360). For example, −90 gives 630 % 360 = 270.
        return (angle + 720.0f) % 360;
    }

    /**
     * 增加对用户操作（点击）的反馈
     **/
    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Below Lollipop, the activity finishes at once; otherwise the icon is swapped and the
        // activity finishes with the transition after 50 ms.
        if (v == activityCompassBackImg) {

            /**还不到Lollipop，直接返回主界面**/
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                finish();
            } else{
                /**更换返回按钮显示的Logo**/
                activityCompassBackImg.setBackgroundResource(R.drawable.home_button_icon02);
                /**开启一个延时线程，等待按钮Logo替换完成之后再退出本界面**/
                new Handler().postDelayed(finishRunnable, 50);
            }

        }

    }

    /**
     * Uses the same exit path as the back button, including the icon swap to home_button_icon02.
     */
    @Override
    public void onBackPressed() {
        //当Lollipop或更高版本被启用时，播放转场动画，否则直接销毁本Activity
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            //更换按钮Logo
            activityCompassBackImg.setBackgroundResource(R.drawable.home_button_icon02);
            //开启一个延时线程，用于等待安卓系统完成按钮的Logo资源的替换
            new Handler().postDelayed(finishRunnable, 50);
        } else{
            super.onBackPressed();
        }
    }

    /**
     * 重写父类的方法，在本Activity重新显示时注册传感器并开始旋转指针
     **/
    @Override
    protected void onResume() {
        super.onResume();

        if (this.compassSensor != null) {
            // SENSOR_DELAY_GAME sets the event rate; each event only replaces targetAngle, and
            // rotation happens in rotateRunnable. With no sensor, the loop still runs and eases
            // toward 0.
            this.sensorManager.registerListener(this.sensorListener, this.compassSensor, SensorManager.SENSOR_DELAY_GAME);
         }
        this.paused = false;
        // Starts the rotation loop; it keeps reposting itself every 20 ms until paused is set.
        this.handler.postDelayed(this.rotateRunnable, 20L);
    }

    /**
     * 重写父类的方法，在本Activity暂停时停用向系统获得的传感器
     **/
    @Override
  protected void onPause() {
        super.onPause();
        // Setting paused makes the already-posted run stop without reposting.
        this.paused = true;
        if (this.compassSensor != null)
            this.sensorManager.unregisterListener(this.sensorListener);
    }
}
