/*
 * Shows a centred overlay that steps through queued infusion and fence alarms one at a time.
 * `updateData` ignores beans whose two type codes are both "0". Otherwise it takes out any queued
 * alarm for the same bed, appends the new bean and calls `showWindow`. Attaching the window sends
 * `SHOW_DATA`, which fills the view from the head of the queue and registers a `CallModel` with
 * `TTSHelper`. It also schedules the next `SHOW_DATA` after `showTime` seconds. Each `SHOW_DATA`
 * first drops the previous model from `TTSHelper`, and when the queue is empty it hides the
 * window; the cancel image advances at once.
 */
package cn.renleno.manage.nurse.helper;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renleno.common.ipc.bean.AlarmMessageBean;
import cn.renleno.common.ipc.bean.CallModel;
import cn.renleno.manage.nurse.MyApplication;
import cn.renleno.manage.nurse.R;
import cn.renleno.manage.nurse.util.ScreenUtil;
import cn.renleno.manage.nurse.util.Utils;

import java.util.Vector;

public class InfusionAlarmWindowHelper {

    private static final String TAG = InfusionAlarmWindowHelper.class.getSimpleName();
    private WindowManager mWindowManager;

    private WindowManager.LayoutParams mWindowParams;


    private ViewGroup mRootContainerView;


    /**
     * True while the root view is attached; it guards `addView` and `removeView` and decides
     * whether `showWindow` starts the display cycle.
     */
    private boolean isShowWindow;
    private Handler handler;
    /**
     * The one message type, meaning "advance to the next queued alarm or hide".
     */
    private final int SHOW_DATA = 1;
    private static final int WINDOW_FLAG = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;

    private TextView infusionAlarmTv;
    private TextView sexTv;
    private TextView nameTv;
    private TextView bedTv;
    private TextView pushTimeTv;
    private ImageView imageView;

    private static final class Holder {
        private static final InfusionAlarmWindowHelper INFUSION_ALARM_WINDOW_HELPER = new InfusionAlarmWindowHelper();
    }

    /**
     * The model last given to `TTSHelper`; it is removed at the start of the next `SHOW_DATA`,
     * whether the window advances or hides.
     */
    private CallModel lastCallModel;
    /**
     * Seconds each alarm stays up, 10 until `updateData` reads the setting.
     */
    private int showTime = 10;
    private InfusionAlarmWindowHelper() {
        // Every `SHOW_DATA` is handled on the main thread, as are the runnables `updateData`
        // posts, so the queue and views are touched from one thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SHOW_DATA:
                        //删除上一条信息
                        TTSHelper.getInstance().removeModel(lastCallModel);

                        // Hiding here also cancels any pending advance.
                        if (alarmMessageBeansList.size() == 0) {
                            hideWindow();
                        } else {
                            // Clears the previous alarm's text, so an unknown type code or an
                            // empty push time leaves a blank rather than stale text.
                            infusionAlarmTv.setText("");
                            bedTv.setText("");
                            nameTv.setText("");
                            pushTimeTv.setText("推送时间:");
                            // First in, first out: the oldest queued alarm is shown and taken off
                            // the queue, so a new alarm for the bed on screen is queued again
                            // rather than replacing it.
                            AlarmMessageBean message = alarmMessageBeansList.get(0);
                            alarmMessageBeansList.remove(message);
                            String infusionAlarmType = message.getInfusionAlarmType();
                            // A nurse type of 17 or 18 overrides the infusion label chosen just
                            // below, and any other code sets no label.
                            String inNurseAlarmType = message.getInNurseAlarmType();

//                            0	正常
//                            101	即将输完
//                            201	药液输完
//                            401	备忘
//                            501	低电量
//                            502	重量异常
//                            503	设备掉线
//                            504	输液堵塞
//                            506	滴速过快
//                            507	滴速过慢
//                            509	输液自动结束
                            if (infusionAlarmType.equals("101")) {
                                infusionAlarmTv.setText("即将输完");
                            } else if (infusionAlarmType.equals("201")) {
                                infusionAlarmTv.setText("药液输完");
                            } else if (infusionAlarmType.equals("401")) {
                                infusionAlarmTv.setText("备忘录");
                            } else if (infusionAlarmType.equals("501")) {
                                infusionAlarmTv.setText("低电量");
                            } else if (infusionAlarmType.equals("502")) {
                                infusionAlarmTv.setText("重量异常");
                            } else if (infusionAlarmType.equals("503")) {
                                infusionAlarmTv.setText("设备离线");
                            } else if (infusionAlarmType.equals("504")) {
                                infusionAlarmTv.setText("输液堵塞");
                            } else if (infusionAlarmType.equals("506")) {
                                infusionAlarmTv.setText("滴速过快");
                            } else if (infusionAlarmType.equals("507")) {
                                infusionAlarmTv.setText("滴速过慢");
                            }  else if (infusionAlarmType.equals("509")) {
                                infusionAlarmTv.setText("输液自动结束");
                            }


//                           不是护士业务的按钮警报填0，进入围栏填17，离开围栏填18
                            if (inNurseAlarmType.equals("17")) {
                                infusionAlarmTv.setText("进入围栏");
                            } else if (inNurseAlarmType.equals("18")) {
                                infusionAlarmTv.setText("离开围栏");
                            }
                            String time = message.getPushTime();
                            if (!TextUtils.isEmpty(time)) {
                                pushTimeTv.setText("推送时间:" + message.getPushTime());
                            }
                            // `sexTv` needs no clearing above because it is always overwritten
                            // here, with sex and age joined by "|".
                            bedTv.setText(Utils.dealBedName(message.getBedId()));
                            nameTv.setText(message.getPatientName());
                            sexTv.setText(message.getSex() + "|" + message.getAgeDesc());

                            //缓存这个消息
                            lastCallModel = new CallModel();
                            // The spoken text is the bed name followed by the label shown, for
                            // example the bed name plus the fence label when the nurse type is 17.
                            lastCallModel.setCallDescribe(Utils.dealBedName(message.getBedId()) + infusionAlarmTv.getText().toString().trim());
                            lastCallModel.setNeedShowAnim(false);
                            TTSHelper.getInstance().addModel(lastCallModel);

                            //在适当的时间移除消息
                            handler.removeMessages(SHOW_DATA);
                            handler.sendEmptyMessageDelayed(SHOW_DATA, showTime * 1000);
                        }
                        break;
                }
            }
        };
        // Created before `init` and before any message can be sent, since `SHOW_DATA` is only sent
        // once the window is shown.
        alarmMessageBeansList = new Vector<>();
        init();
    }

    public static InfusionAlarmWindowHelper getInstance() {
        return Holder.INFUSION_ALARM_WINDOW_HELPER;
    }

    private Vector<AlarmMessageBean> alarmMessageBeansList;

    public void init() {
        mWindowManager = (WindowManager) MyApplication.sApp.getSystemService(Context.WINDOW_SERVICE);
        mRootContainerView = (ViewGroup) LayoutInflater.from(MyApplication.sApp)
                .inflate(R.layout.infusion_alarm_layout, null);
        bedTv = mRootContainerView.findViewById(R.id.bed_tv);
        nameTv = mRootContainerView.findViewById(R.id.name_tv);
        sexTv = mRootContainerView.findViewById(R.id.sex_tv);
        imageView = mRootContainerView.findViewById(R.id.cancel);
        infusionAlarmTv = mRootContainerView.findViewById(R.id.infusionAlarm);
        pushTimeTv = mRootContainerView.findViewById(R.id.push_time);
        mWindowParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mWindowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        mWindowParams.format = PixelFormat.RGBA_8888;

        // Centred, with width 25% and height 20% of the screen width, for example 1920 px gives
        // 480 × 384 px.
        mWindowParams.gravity = Gravity.CENTER;
        mWindowParams.width = (int) (ScreenUtil.getScreenWidth(MyApplication.sApp) * 0.25f);
        mWindowParams.height = (int) (ScreenUtil.getScreenWidth(MyApplication.sApp) * 0.20f);
        mWindowParams.x = 0;
        mWindowParams.y = 0;
        mWindowParams.flags = WINDOW_FLAG;
        // Skips the remaining wait and advances straight away, hiding the window if nothing is
        // queued.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeMessages(SHOW_DATA);
                handler.sendEmptyMessage(SHOW_DATA);
            }
        });
    }





    public boolean isShowWindow() {
        return isShowWindow;
    }

    public void updateData(AlarmMessageBean alarmMessageBean) {
        handler.post(() -> {
            // Reads key "time" from the preferences file named by
            // `KEY_SETTING_INFUSIONALARMTYPE_TIME`, getting 10 when it is unset.
            showTime = SharePreferenceHelper.getInt(SharePreferenceHelper.KEY_SETTING_INFUSIONALARMTYPE_TIME,"time");

            // Both codes "0" mean there is nothing to report, so such a bean is dropped.
            if(alarmMessageBean.getInfusionAlarmType().equals("0") && alarmMessageBean.getInNurseAlarmType().equals("0")){
                return;
            }
            // Bed ids are compared ignoring case; a waiting alarm for the same bed is taken out
            // and the new one goes to the back.
            for(int i =0 ;i < alarmMessageBeansList.size() ;i++){
                AlarmMessageBean bean = alarmMessageBeansList.get(i);
                if(bean.getBedId().equalsIgnoreCase(alarmMessageBean.getBedId())){
                    alarmMessageBeansList.remove(bean);
                }
            }
            alarmMessageBeansList.add(alarmMessageBean);
            // If the window is already up the new bean simply waits for the running timer; only a
            // fresh attach sends `SHOW_DATA` immediately.
            showWindow();
        });
    }

    public void showWindow() {
        if (!isShowWindow()) {
            mWindowManager.addView(mRootContainerView, mWindowParams);
            isShowWindow = true;

            handler.removeMessages(SHOW_DATA);
            handler.sendEmptyMessage(SHOW_DATA);
        }
    }

    /**
     * The queue is left as it is; the handler only calls this once the queue is empty.
     */
    public void hideWindow() {
        if (isShowWindow()) {
            mWindowManager.removeView(mRootContainerView);
            // Drops the pending advance so none fires after the window is gone. Alarms posted by
            // updateData still arrive and open the window again.
            handler.removeMessages(SHOW_DATA);
            isShowWindow = false;
        }
    }


}
