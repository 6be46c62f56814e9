/*
 * Shows a floating overlay on the right third of the screen that lists the active calls, each
 * numbered from 1. `updateData` adds or removes a call, mirrors the change into `TTSHelper`'s
 * models and renumbers the visible rows. It then adds the window while calls remain and removes it
 * when none are left. `TTSHelper`'s speak callbacks make the row being spoken blink and stop the
 * blinking when speech completes. The blinking uses an `ObjectAnimator` kept in the row view's
 * tag. Adapter and view work is posted to one main-looper handler, and the single instance is
 * created lazily through `Holder`.
 */
package cn.renleno.manage.nurse.helper;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.renleno.common.ipc.bean.CallModel;
import cn.renleno.manage.nurse.MyApplication;
import cn.renleno.manage.nurse.R;
import cn.renleno.manage.nurse.util.ScreenUtil;
import cn.renleno.manage.nurse.widget.recycleview.UniversalRecyclerAdapter;
import cn.renleno.manage.nurse.widget.recycleview.ViewHolder;

import java.util.List;

public class CallWindowHelper {

    private static final String TAG = CallWindowHelper.class.getSimpleName();
    private WindowManager mWindowManager;

    private WindowManager.LayoutParams mWindowParams;

    private RecyclerView mRecyclerView;

    private TextView mTvHideWindow;

    private ViewGroup mRootContainerView;

    private UniversalRecyclerAdapterImpl mUniversalRecyclerAdapter;

    private GridLayoutManager mGridLayoutManager;

    /**
     * True while `mRootContainerView` is attached to the `WindowManager`. `showWindow` and
     * `hideWindow` check it, because adding an attached view twice or removing a detached one
     * throws.
     */
    private boolean isShowWindow;
    /**
     * Bound to the main looper, so work posted here touches views on the UI thread whatever thread
     * the caller runs on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * `FLAG_NOT_FOCUSABLE` keeps the overlay from taking input focus, so key events still reach
     * the window behind it.
     */
    private static final int WINDOW_FLAG = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;

    /**
     * Runs once, when `Holder` is first loaded by `getInstance`.
     */
    private CallWindowHelper() {
        init();
    }

    public static CallWindowHelper getInstance() {
        return Holder.CALL_WINDOW_HELPER;
    }

    /**
     * Builds the view tree and window parameters from the application context; nothing is shown
     * until `showWindow` adds the root view.
     */
    public void init() {
        mWindowManager = (WindowManager) MyApplication.sApp.getSystemService(Context.WINDOW_SERVICE);
        mRootContainerView = (ViewGroup) LayoutInflater.from(MyApplication.sApp)
                .inflate(R.layout.layout_call_window, null);

        mRecyclerView = mRootContainerView.findViewById(R.id.rcv_call);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(ResourceUtil.getDimen(R.dimen.call_window_item_space)));
        // A span count of 1 makes the grid a single column, so position i is the i-th row from the
        // top.
        mGridLayoutManager = new GridLayoutManager(MyApplication.sApp, 1);
        mUniversalRecyclerAdapter = new UniversalRecyclerAdapterImpl(R.layout.item_call_window, MyApplication.sApp, null);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setAdapter(mUniversalRecyclerAdapter);

        mTvHideWindow = mRootContainerView.findViewById(R.id.tv_hide);

        mWindowParams = new WindowManager.LayoutParams();
        // From API 26 apps must use `TYPE_APPLICATION_OVERLAY` for overlays; older releases use
        // `TYPE_SYSTEM_ALERT`. Both need the overlay permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mWindowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        mWindowParams.format = PixelFormat.RGBA_8888;
        mWindowParams.gravity = Gravity.RIGHT | Gravity.TOP;
        // One third of the screen width, for example 1920 px gives 640 px, and the full height,
        // pinned to the top-right corner.
        mWindowParams.width = (int) (ScreenUtil.getScreenWidth(MyApplication.sApp) * (1f / 3));
        mWindowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowParams.x = 0;
        mWindowParams.y = 0;
        mWindowParams.flags = WINDOW_FLAG;

        mTvHideWindow.setOnClickListener(onClickListener);

        // Links speech progress to the rows: `start` blinks the matching row and `complete` stops
        // it.
        TTSHelper.getInstance().setOnSpeakStateListener(onSpeakStateListener);
    }

    View.OnClickListener onClickListener = v -> {
       if (v.getId() == R.id.tv_hide) {
           hideWindow();
       }
    };

    /**
     * Both callbacks post to the main handler before reading the adapter or touching row views.
     */
    TTSHelper.OnSpeakStateListener onSpeakStateListener = new TTSHelper.OnSpeakStateListener() {
        @Override
        public void start(CallModel callModel) {
            handler.post(() -> {
                // Looks the call up by `equals`. If it was removed before speech started, `index`
                // is -1 and nothing happens.
                int index = mUniversalRecyclerAdapter.getDatas().indexOf(callModel);
                if (index >= 0) {
                    mUniversalRecyclerAdapter.getItemData(index).setNeedShowAnim(true);
                    // Clears every visible blink first, so only the row now being spoken animates.
                    stopAnim();

                    // Returns null for a row that is scrolled out of view, so such a row is not
                    // animated.
                    View v = mGridLayoutManager.findViewByPosition(index);
                    if (null != v) {
                        // Fades 1.0 → 0.3 → 1.0 once a second and repeats until cancelled. The
                        // animator is stored under `call_window_item_id` so `complete`, `stopAnim`
                        // and `setContent` can find and cancel it.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "alpha", 1.0f, 0.3f, 1f);
                        animator.setDuration(1000);
                        animator.setRepeatCount(ObjectAnimator.INFINITE);
                        animator.start();
                        v.setTag(R.id.call_window_item_id, animator);
                    }
                }
            });
        }

        @Override
        public void complete(CallModel callModel) {
            handler.post(() -> {
                int index = mUniversalRecyclerAdapter.getDatas().indexOf(callModel);
                if (index >= 0) {
                    mUniversalRecyclerAdapter.getItemData(index).setNeedShowAnim(false);

                    View v = mGridLayoutManager.findViewByPosition(index);
                    if (null != v) {
                        // Cancelling leaves alpha at whatever value it had reached, so it is reset
                        // to 1.0 below.
                        ObjectAnimator animator = (ObjectAnimator) v.getTag(R.id.call_window_item_id);
                        if (null != animator) {
                            animator.cancel();
                        }
                        v.setAlpha(1.0f);
                    }
                }
            });
        }
    };

    /**
     * Covers only visible rows. With no rows both positions are `NO_POSITION` (-1); the loop then
     * visits -1 once, gets a null view and does nothing.
     */
    private void stopAnim() {
        int firstPosition = mGridLayoutManager.findFirstVisibleItemPosition();
        int lastPosition = mGridLayoutManager.findLastVisibleItemPosition();

        for (int i = firstPosition; i <= lastPosition; i++) {
            View v = mGridLayoutManager.findViewByPosition(i);
            if (null != v) {
                //取消动画
                ObjectAnimator animator = (ObjectAnimator) v.getTag(R.id.call_window_item_id);
                if (null != animator) {
                    animator.cancel();
                }
                v.setAlpha(1.0f);
            }
        }
    }

    /**
     * After an insert or removal every later position shifts, so the visible labels are rewritten
     * as position + 1. For example, with a new call at 0 and three rows visible, the labels read
     * 1, 2, 3. The work is posted, so it runs after the current runnable.
     */
    private void updateTvNumber() {
        handler.post(() -> {
            int firstPosition = mGridLayoutManager.findFirstVisibleItemPosition();
            int lastPosition = mGridLayoutManager.findLastVisibleItemPosition();

            for (int i = firstPosition; i <= lastPosition; i++) {
                View v = mGridLayoutManager.findViewByPosition(i);
                if (null != v) {
                    TextView tvNumber = v.findViewById(R.id.tv_number);
                    tvNumber.setText(String.valueOf(i + 1));
                }
            }
        });
    }

    public boolean isShowWindow() {
        return isShowWindow;
    }

    /**
     * An active call is added at position 0 and queued with `TTSHelper`; an inactive one is
     * removed from both. Afterwards the window is shown if any call remains and hidden if the list
     * is empty.
     */
    public void updateData(CallModel callModel) {
        handler.post(() -> {
            if (callModel.isActive()) {
                //添加数据
                mUniversalRecyclerAdapter.addData(callModel, 0);
                TTSHelper.getInstance().addModel(callModel);
                updateTvNumber();
            } else {
                //移除数据
                mUniversalRecyclerAdapter.removeData(callModel);
                TTSHelper.getInstance().removeModel(callModel);
                updateTvNumber();
            }

            if (mUniversalRecyclerAdapter.getDataSize() > 0) {
                showWindow();
            } else {
                hideWindow();
            }
        });
    }

    /**
     * Not posted itself, so a direct caller must be on the main thread; `updateData` calls it from
     * the handler.
     */
    public void showWindow() {
        if (!isShowWindow()) {
            mWindowManager.addView(mRootContainerView, mWindowParams);
            isShowWindow = true;
        }
    }

    public void hideWindow() {
        if (isShowWindow()) {
            mWindowManager.removeView(mRootContainerView);
            isShowWindow = false;
        }
    }

    /**
     * Puts the same space on all four sides, so neighbouring rows are 2 × `space` apart and the
     * edges 1 × `space`. For example, 8 px gives 16 px between rows.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }

    private static class UniversalRecyclerAdapterImpl extends UniversalRecyclerAdapter<CallModel> {

        public UniversalRecyclerAdapterImpl(int itemID, Context context, List<CallModel> datas) {
            super(itemID, context, datas);
        }

        @Override
        public void setContent(ViewHolder viewHolder, CallModel data, int position) {
            View itemView = viewHolder.itemView;

            TextView tvNumber = itemView.findViewById(R.id.tv_number);
            TextView tvCallDescribe = itemView.findViewById(R.id.tv_call_describe);

            // Positions start at 0, labels at 1.
            tvNumber.setText(String.valueOf(position+1));
            tvCallDescribe.setText(data.getCallDescribe());
            // A recycled row may still blink, or stay faded, from the call it showed before.
            ObjectAnimator animator = (ObjectAnimator) itemView.getTag(R.id.call_window_item_id);
            if (null != animator) {
                animator.cancel();
            }
            itemView.setAlpha(1.0f);
        }
    }

    /**
     * The JVM initialises this class once, on the first `getInstance` call, which makes the lazy
     * singleton creation thread-safe without locking.
     */
    private static final class Holder {
        private static final CallWindowHelper CALL_WINDOW_HELPER = new CallWindowHelper();
    }

}
