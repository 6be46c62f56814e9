package stubs;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import cn.renleno.common.ipc.AidlProviderKit;
import cn.renleno.common.ipc.BundleKit;
import cn.renleno.common.ipc.IAidlCallback;
import cn.renleno.common.ipc.bean.AlarmMessageBean;
import cn.renleno.common.ipc.bean.CallModel;
import cn.renleno.common.ipc.contants.Action;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the player app cn.renleno.www.player: its content provider
 * content://cn.renleno.www.player.providers.PlayerProvider, which the whiteboard reaches through
 * AidlProviderKit. It answers each action from its settings, keeps the listeners the whiteboard
 * registers, "speaks" each TTS_ADD_AND_SPEAK text by recording it and calling back
 * PUBLIC_TTS_START_SPEAK, then PUBLIC_TTS_COMPLETE_SPEAK once the text's speaking time has passed,
 * and publishes nurse calls and infusion alarms to the listeners when told.
 */
public class PlayerProvider extends CallProvider {

    public static final String PACKAGE = "cn.renleno.www.player";
    public static final String AUTHORITY = "cn.renleno.www.player.providers.PlayerProvider";

    /**
     * The player's settings: stubs/player.properties, each overridden by a system property
     * "player.<key>". Tests may change them while the app runs.
     */
    public static final Properties SETTINGS = loadSettings();

    /**
     * The provider the host registered last; the whiteboard's listeners are on it.
     */
    private static PlayerProvider sCurrent;

    private final List<IAidlCallback> mListeners = new CopyOnWriteArrayList<>();
    private final List<String> mSpoken = Collections.synchronizedList(new ArrayList<>());
    /**
     * One speaker: texts are spoken one after another, in the order they were added.
     */
    private final ExecutorService mSpeaker = Executors.newSingleThreadExecutor();

    private static Properties loadSettings() {
        Properties settings = new Properties();
        try (InputStream in = PlayerProvider.class.getResourceAsStream("player.properties")) {
            settings.load(new java.io.InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String key : settings.stringPropertyNames()) {
            settings.setProperty(key, System.getProperty("player." + key, settings.getProperty(key)));
        }
        return settings;
    }

    public static PlayerProvider current() {
        return sCurrent;
    }

    @Override
    public boolean onCreate() {
        sCurrent = this;
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (AidlProviderKit.METHOD_ADD_LISTENER.equals(method)) {
            mListeners.add(IAidlCallback.Stub.asInterface(extras.getBinder(AidlProviderKit.KEY_BINDER)));
            return null;
        }
        if (AidlProviderKit.METHOD_REMOVE_LISTENER.equals(method)) {
            IBinder binder = extras.getBinder(AidlProviderKit.KEY_BINDER);
            for (IAidlCallback listener : mListeners) {
                if (listener.asBinder() == binder) {
                    mListeners.remove(listener);
                }
            }
            return null;
        }
        switch (Action.valueOf(method)) {
            case GET_WARD_CODE:
                return BundleKit.setValue(SETTINGS.getProperty("wardCode"));
            case GET_WARD_NAME:
                return BundleKit.setValue(SETTINGS.getProperty("wardName"));
            case GET_DEVICE_ID:
                return BundleKit.setValue(SETTINGS.getProperty("deviceId"));
            case GET_WEB_DATA_PAGE_URL:
                return BundleKit.setValue(SETTINGS.getProperty("webDataPageUrl"));
            case GET_TERMINAL_PASSWORD:
                return BundleKit.setValue(SETTINGS.getProperty("terminalPassword"));
            case GET_BACKGROUND:
                return BundleKit.setValue(SETTINGS.getProperty("background"));
            case GET_WORK_DIRECTORY:
                return BundleKit.setValue(SETTINGS.getProperty("workDirectory"));
            case GET_DEAL_INPATIENT_NAME:
                return BundleKit.setValue(maskName(BundleKit.getValue(extras, "")));
            case TTS_ADD_AND_SPEAK:
                extras.setClassLoader(CallModel.class.getClassLoader());
                speak(extras.getParcelable(BundleKit.KEY_VALUE));
                Bundle added = new Bundle();
                added.putBoolean(BundleKit.KEY_VALUE, true);
                return added;
            default:
                return null;
        }
    }

    /**
     * With maskName on, a name keeps its first and, from three characters on, its last character;
     * the others become '*': 张三 gives 张*, 欧阳明 gives 欧*明.
     */
    static String maskName(String name) {
        if (!Boolean.parseBoolean(SETTINGS.getProperty("maskName")) || name.length() < 2) {
            return name;
        }
        StringBuilder masked = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < name.length() - 1; i++) {
            masked.append('*');
        }
        return masked.append(name.length() == 2 ? "*" : name.substring(name.length() - 1)).toString();
    }

    private void speak(CallModel callModel) {
        mSpoken.add(callModel.getCallDescribe());
        long millis = Long.parseLong(SETTINGS.getProperty("speakMillisPerChar")) * callModel.getCallDescribe().length();
        mSpeaker.execute(() -> {
            publish(Action.PUBLIC_TTS_START_SPEAK, BundleKit.setValue(callModel));
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                return;
            }
            publish(Action.PUBLIC_TTS_COMPLETE_SPEAK, BundleKit.setValue(callModel));
        });
    }

    /**
     * The texts spoken so far, in order.
     */
    public List<String> getSpoken() {
        return new ArrayList<>(mSpoken);
    }

    /**
     * A nurse call: active when it starts, inactive with the same text when it ends.
     */
    public void publishCall(String callDescribe, boolean active) {
        CallModel callModel = new CallModel();
        callModel.setCallDescribe(callDescribe);
        callModel.setActive(active);
        publish(Action.PUBLISH_CALL_MSG, BundleKit.setValue(callModel));
    }

    public void publishAlarm(AlarmMessageBean alarm) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BundleKit.KEY_VALUE, alarm);
        publish(Action.PUBLISH_INFUSION_INNURSE_MSG, bundle);
    }

    private void publish(Action action, Bundle bundle) {
        for (IAidlCallback listener : mListeners) {
            try {
                listener.response(action.toString(), bundle);
            } catch (RemoteException e) {
                mListeners.remove(listener);
            }
        }
    }
}
