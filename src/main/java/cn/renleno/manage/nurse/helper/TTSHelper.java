/*
 * Keeps a circular queue of call announcements and speaks them one at a time through
 * SWPlayerHelper. startSpeak sends the model at nextIndex and advances it. When the player reports
 * completion through speakComplete, the next send is scheduled 1.3 seconds later, and the index
 * wraps to the head, so models repeat until they are removed. init must run before the first
 * completion, because it creates the executor.
 */
package cn.renleno.manage.nurse.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import cn.renleno.common.ipc.bean.CallModel;
import cn.renleno.manage.nurse.ipc.SWPlayerHelper;

import java.util.LinkedList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TTSHelper {


    private static final String TAG = TTSHelper.class.getSimpleName();
    private TextToSpeech textToSpeech;
    /**
     * Position of the next model to send, or -1 when idle. It may equal the list size after the
     * last model was sent; startSpeak then wraps it to 0.
     */
    private int nextIndex = -1;
    private LinkedList<CallModel> linkedList;

    private ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;
    private CallModel mCurCallModel;

    private OnSpeakStateListener onSpeakStateListener;

    private TTSHelper() {
        linkedList = new LinkedList<>();
    }

    public static TTSHelper getInstance() {
        return Holder.TTS_HELPER;
    }

    private static final class Holder {
        private static final TTSHelper TTS_HELPER = new TTSHelper();
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            startSpeak();
        }
    };

    public void init(Context context) {
        scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1);
    }

    /**
     * 添加一条播报消息，并触发语音播报
     */
    public synchronized void addModel(CallModel callModel) {
        // Models already queued, compared with equals, are ignored.
        if (!linkedList.contains(callModel)) {
            // While a round is running, the model is inserted at the cursor, so it is announced
            // next. Nothing is spoken here; the next completion callback continues the round.
            if (nextIndex != -1) {
                // Example: with [A, B, C] and nextIndex 2 after B was sent, D goes to index 2,
                // giving [A, B, D, C].
                linkedList.add(nextIndex, callModel);
                return;
            }
            // Idle case: push puts the model at the head, and startSpeak resets nextIndex to 0,
            // sends this model and leaves nextIndex at 1.
            linkedList.push(callModel);
            startSpeak();
        }
    }

    /**
     * 移除一条播报消息
     */
    public synchronized void removeModel(CallModel callModel) {
        int index = linkedList.indexOf(callModel);
        if (index >= 0) {
            linkedList.remove(index);
            // Removing before the cursor shifts later items left, so the cursor moves back with
            // them; removing at the cursor leaves it on the model after the removed one.
            if (nextIndex > index) {
                // Example: with [A, B, C] and nextIndex 2, removing A gives [B, C] and nextIndex
                // 1, still pointing at C.
                nextIndex--;
            }
        }
    }

    /**
     * 触发语音播报
     */
    @SuppressLint("NewApi")
    private synchronized void startSpeak() {
        int total = linkedList.size();
        if (total > 0) {
            // nextIndex reaches the size after the last model was sent or when removals shrink the
            // list; restarting at 0 repeats the list.
            if (nextIndex == -1 || nextIndex >= total) {
                nextIndex = 0;
            }
            mCurCallModel = linkedList.get(nextIndex);
            SWPlayerHelper.getInstance().addAndStartSpeak(mCurCallModel);
            nextIndex++;
        } else {
            // With nothing queued no model is sent, so no completion arrives and the cycle stops
            // until addModel runs again.
            nextIndex = -1;
        }
    }

    public void release() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }

    public void setOnSpeakStateListener(OnSpeakStateListener listener) {
        this.onSpeakStateListener = listener;
    }

    /**
     * The player callback calls this. The listener receives mCurCallModel, the model last sent
     * from this queue, not the argument.
     */
    public void speakStart(CallModel callModel) {
        Log.e(TAG, "开始播放 " + callModel);
        if (onSpeakStateListener != null) {
            onSpeakStateListener.start(mCurCallModel);
        }
    }

    public interface OnSpeakStateListener {
        void start(CallModel callModel);

        void complete(CallModel callModel);
    }

    public void speakComplete(CallModel callModel) {
        Log.e(TAG, "播报完成 onDone " + callModel);
        if (onSpeakStateListener != null) {
            onSpeakStateListener.complete(mCurCallModel);
        }

        // Each completion schedules exactly one more startSpeak, and the executor exists only
        // after init.
        scheduledThreadPoolExecutor.schedule(runnable, 1300, TimeUnit.MILLISECONDS);
    }
}
