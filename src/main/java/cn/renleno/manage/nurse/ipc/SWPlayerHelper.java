/*
 * Connects to a separate player app through AidlProviderKit at a content URI, and only when that
 * package is installed. Once the kit reports it is ready, a callback is registered that routes the
 * player's events to other helpers: call messages go to the call window, speech start and
 * completion go to TTSHelper, and infusion alarms go to the alarm window. Each query method sends
 * one action through doAction and unpacks the reply with BundleKit. It returns an empty string, or
 * false, when the kit was never created or the call throws. Only the work directory is cached, in
 * shared preferences.
 */
package cn.renleno.manage.nurse.ipc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import cn.renleno.common.ipc.AidlProviderKit;
import cn.renleno.common.ipc.BundleKit;
import cn.renleno.common.ipc.IAidlCallback;
import cn.renleno.common.ipc.bean.AlarmMessageBean;
import cn.renleno.common.ipc.bean.CallModel;
import cn.renleno.common.ipc.contants.Action;
import cn.renleno.manage.nurse.helper.CallWindowHelper;
import cn.renleno.manage.nurse.helper.InfusionAlarmWindowHelper;
import cn.renleno.manage.nurse.helper.SharePreferenceHelper;
import cn.renleno.manage.nurse.helper.TTSHelper;
import cn.renleno.manage.nurse.util.PackageUtils;

public class SWPlayerHelper {

    private static final String TAG = SWPlayerHelper.class.getSimpleName();
    /**
     * Null unless init found the player package; every action method checks it before calling.
     */
    private AidlProviderKit mAidlProviderKit;


    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The player app calls this over IPC, so it runs on a binder thread, not the main thread.
     * Other actions, a null bundle or a missing value are ignored.
     */
    private IAidlCallback iAidlCallback = new IAidlCallback.Stub() {
        @Override
        public void response(String action, Bundle result) throws RemoteException {
            //播放器呼叫消息处理
            if (Action.PUBLISH_CALL_MSG.toString().equals(action)) {
                if (result != null) {
                    // A bundle from IPC needs this app's class loader before getParcelable can
                    // rebuild the parcelable class; each branch sets it for this reason.
                    result.setClassLoader(getClass().getClassLoader());
                    CallModel callModel = result.getParcelable(BundleKit.KEY_VALUE);
                    if (callModel != null) {
                        CallWindowHelper.getInstance().updateData(callModel);
                    }
                }
            } else if (Action.PUBLIC_TTS_START_SPEAK.toString().equals(action)) {
                if (result != null) {
                    result.setClassLoader(getClass().getClassLoader());
                    CallModel callModel = result.getParcelable(BundleKit.KEY_VALUE);
                    if (callModel != null) {
                        TTSHelper.getInstance().speakStart(callModel);
                    }
                }
            } else if (Action.PUBLIC_TTS_COMPLETE_SPEAK.toString().equals(action)) {
                if (result != null) {
                    result.setClassLoader(getClass().getClassLoader());
                    CallModel callModel = result.getParcelable(BundleKit.KEY_VALUE);
                    if (callModel != null) {
                        TTSHelper.getInstance().speakComplete(callModel);
                    }
                }
            } else if (Action.PUBLISH_INFUSION_INNURSE_MSG.toString().equals(action)) {
                if (result != null) {
                    result.setClassLoader(getClass().getClassLoader());
                    AlarmMessageBean alarmMessageBean = result.getParcelable(BundleKit.KEY_VALUE);
                    if (alarmMessageBean != null) {
                        InfusionAlarmWindowHelper.getInstance().updateData(alarmMessageBean);
                    }
                }
            }
        }
    };


    private SWPlayerHelper() {
    }

    public static SWPlayerHelper getInstance() {
        return Holder.SW_PLAYER_HELPER;
    }

    private static final class Holder {
        private static final SWPlayerHelper SW_PLAYER_HELPER = new SWPlayerHelper();
    }

    /**
     * Without the player package, the kit stays null, and all queries return their fallback
     * values.
     */
    public void init(Context context) {
        if (PackageUtils.checkAppInstalled(context, "cn.renleno.www.player")) {
            mAidlProviderKit = new AidlProviderKit();
            mAidlProviderKit.init(context, "content://cn.renleno.www.player.providers.PlayerProvider", onInitStateListener);
        }
    }

    /**
     * Unregisters the event callback before releasing the kit; a RemoteException is only printed.
     */
    public void release() {
        try {
            if (mAidlProviderKit != null) {
                mAidlProviderKit.removeListener(iAidlCallback);
                mAidlProviderKit.release();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放器初始化回调接口
     */
    private AidlProviderKit.OnInitStateListener onInitStateListener = new AidlProviderKit.OnInitStateListener() {
        // The event callback is registered here, after the kit reports that its initialisation is
        // complete.
        @Override
        public void initComplete() {
            try {
                mAidlProviderKit.addListener(iAidlCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    public String getWorkDirectory() {
        // The stored preference is tried first, and the player is asked only when it is empty. A
        // non-empty answer is saved, so later calls skip the IPC. Without a kit, the stored value
        // is returned as it is.
        String workDirectory = SharePreferenceHelper.getString(SharePreferenceHelper.PREFNAME_COMMON, SharePreferenceHelper.KEY_COMMON_WORK_DIRECTORY);
        if (mAidlProviderKit != null) {
            try {
                if (TextUtils.isEmpty(workDirectory)) {
                    Bundle bundle = mAidlProviderKit.doAction(Action.GET_WORK_DIRECTORY.toString());
                    workDirectory = BundleKit.getValue(bundle, "");
                    if (!TextUtils.isEmpty(workDirectory)) {
                        SharePreferenceHelper.putString(SharePreferenceHelper.PREFNAME_COMMON, SharePreferenceHelper.KEY_COMMON_WORK_DIRECTORY, workDirectory);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "getWorkDirectory Exception e " + e);
            }

        }
        return workDirectory;
    }

    public String getDeviceID() {
        if (mAidlProviderKit != null) {
            try {
                // Unlike the work directory, this query and the ones below ask the player on every
                // call. Any exception is logged, and the method returns an empty string.
                Bundle bundle = mAidlProviderKit.doAction(Action.GET_DEVICE_ID.toString());
                return BundleKit.getValue(bundle, "");
            } catch (Exception e) {
                Log.e(TAG, "getDeviceID Exception e " + e);
            }
        }
        return "";
    }

    public String getWardCode() {
        if (mAidlProviderKit != null) {
            try {
                Bundle bundle = mAidlProviderKit.doAction(Action.GET_WARD_CODE.toString());
                return BundleKit.getValue(bundle, "");
            } catch (Exception e) {
                Log.e(TAG, "getWardCode Exception e " + e);
            }
        }
        return "";
    }

    public String getWardName() {
        if (mAidlProviderKit != null) {
            try {
                Bundle bundle = mAidlProviderKit.doAction(Action.GET_WARD_NAME.toString());
                return BundleKit.getValue(bundle, "");
            } catch (Exception e) {
                Log.e(TAG, "getWardName Exception e " + e);
            }
        }
        return "";
    }

    public String getWebDataPageUrl() {
        if (mAidlProviderKit != null) {
            try {
                Bundle bundle = mAidlProviderKit.doAction(Action.GET_WEB_DATA_PAGE_URL.toString());
                return BundleKit.getValue(bundle, "");
            } catch (Exception e) {
                Log.e(TAG, "getWebDataPageUrl Exception e " + e);
            }
        }
        return "";
    }


    /**
     * 获取处理后的患者姓名
     *
     * @return 患者姓名
     */
    public String getDealInpatientName(String inpatientName) {
        if (mAidlProviderKit != null) {
            try {
                // The name is sent as the action's payload. On failure the result is an empty
                // string, not the unchanged name.
                Bundle bundle = mAidlProviderKit.doAction(Action.GET_DEAL_INPATIENT_NAME.toString(), BundleKit.setValue(inpatientName));
                return BundleKit.getValue(bundle, "");
            } catch (Exception e) {
                Log.e(TAG, "getDealInpatientName Exception e " + e);
            }
        }
        return "";
    }

    /**
     * 获取终端密码
     */
    public String getTerminalPsw() {
        if (mAidlProviderKit != null) {
            try {
                Bundle bundle = mAidlProviderKit.doAction(Action.GET_TERMINAL_PASSWORD.toString());
                return BundleKit.getValue(bundle, "");
            } catch (Exception e) {
                Log.e(TAG, "getTerminalPsw Exception e " + e);
            }
        }
        return "";
    }

    /**
     * 添加正在排队的TTS到列表里
     */
    public boolean addAndStartSpeak(CallModel callModel) {
        if (mAidlProviderKit != null) {
            try {
                // Returns the boolean extracted from the player's reply. It is false when the kit
                // is missing or the call throws; TTSHelper calls this once for each model it
                // sends.
                Bundle bundle = mAidlProviderKit.doAction(Action.TTS_ADD_AND_SPEAK.toString(), BundleKit.setValue(callModel));
                return BundleKit.getValue(bundle, false);
            } catch (Exception e) {
                Log.e(TAG, "addAndStartSpeak Exception e " + e);
            }
        }
        return false;
    }

    /**
     * 获取背景URL
     */
    public String getBackUrl() {
        if (mAidlProviderKit != null) {
            try {
                Bundle bundle = mAidlProviderKit.doAction(Action.GET_BACKGROUND.toString());
                return BundleKit.getValue(bundle, "");
            } catch (Exception e) {
                // The log tag reads getBackGround, so log searches must use that name rather than
                // the method name.
                Log.e(TAG, "getBackGround Exception e " + e);
            }
        }
        return "";
    }
}
