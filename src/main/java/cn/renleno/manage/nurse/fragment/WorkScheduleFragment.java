/*
 * Shows a ward work-schedule dashboard: a two-column grid of schedule items, four ward head-count
 * labels and an HTML remark panel, each filled by its own HTTP GET request. requestData starts all
 * three, and each request first cancels any earlier call with the same tag. Each SimpleCallBack
 * writes into the bound views only while the fragment still has a Context. onResume loads at once
 * and schedules mRefreshRunnable, which reposts itself every REFRESH_INTERVAL; onStop and
 * onDestroyView remove it, and onDestroyView also cancels the three tagged calls. Failure dialogs
 * are shown only while isFirstRequest is true; after that, failures are only logged.
 */
package cn.renleno.manage.nurse.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import cn.renleno.manage.nurse.R;
import cn.renleno.manage.nurse.constants.NetConstants;
import cn.renleno.manage.nurse.helper.ResourceUtil;
import cn.renleno.manage.nurse.helper.SingleVersionManager;
import cn.renleno.manage.nurse.model.workschedule.InterfaceRichTextRemark;
import cn.renleno.manage.nurse.model.workschedule.InterfaceWardStatisticsInfo;
import cn.renleno.manage.nurse.model.workschedule.InterfaceWorkScheduleList;
import cn.renleno.manage.nurse.model.workschedule.RichTextRemarkItem;
import cn.renleno.manage.nurse.model.workschedule.WorkScheduleItem;
import cn.renleno.manage.nurse.util.okhttp.OkHttpHelper;
import cn.renleno.manage.nurse.util.okhttp.SimpleCallBack;
import cn.renleno.manage.nurse.widget.dialog.SweetAlertUtil;
import cn.renleno.manage.nurse.widget.recycleview.UniversalRecyclerAdapter;
import cn.renleno.manage.nurse.widget.recycleview.ViewHolder;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class WorkScheduleFragment extends BaseFragment {

    private static final String TAG = WorkScheduleFragment.class.getSimpleName();

    //刷新页面时间间隔
    private static final long REFRESH_INTERVAL = 5 * 1000;

    @BindView(R.id.tv_inpatient_count)
    TextView mTvInpatientCount;
    @BindView(R.id.tv_special_nurse_level_count)
    TextView mTvSpecialNurseLevelCount;
    @BindView(R.id.tv_first_nurse_level_count)
    TextView mTvFirstNurseLevelCount;
    @BindView(R.id.tv_second_nurse_level_count)
    TextView mTvSecondNurseLevelCount;
    @BindView(R.id.webView_remark)
    WebView mWebViewRemark;
    @BindView(R.id.rcv_schedule)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Created in initView with no data; every successful list response replaces its contents
     * through changeData.
     */
    UniversalRecyclerAdapter<WorkScheduleItem> mUniversalRecyclerAdapter;

    /**
     * md5 that came with the last remark response loaded into the WebView. It starts null, so the
     * first response with a non-null md5 always loads. Afterwards, a poll whose md5 matches this
     * value leaves the WebView as it is.
     */
    private String mRemarkMd5;

    /**
     * Bound to the main looper, so the refresh runnable, and the requests it starts, run on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Gates every failure dialog below. mRefreshRunnable sets it to false on its first run, so
     * only failures from the onResume load, which comes before that run, can show a dialog.
     */
    private boolean isFirstRequest = true;

    private Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e(TAG, "mRefreshRunnable ");
            // Set before the requests start, so any failure from this round and later rounds is
            // only logged.
            isFirstRequest = false;
            requestData();
            // Reposts after the requests have been issued, giving a fixed five-second cadence. It
            // stops only when onStop or onDestroyView removes it from the handler.
            mHandler.postDelayed(this, REFRESH_INTERVAL);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_workschedule;
    }

    @Override
    public void init(View contentView) {
        // initBase runs first so the md5 is cleared before the new views are set up.
        initBase();
        initView();
        initListener();
        initData();
    }

    /**
     * The fragment outlives its view on the back stack, so the md5 is cleared for the new, empty
     * remark view.
     */
    private void initBase() {
        mRemarkMd5 = null;
    }

    private void initView() {
        // Span count 2 lays the schedule items out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mUniversalRecyclerAdapter = new UniversalRecyclerAdapterImpl(R.layout.item_work_schedule,
                getContext(), null);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mUniversalRecyclerAdapter);
        mRefreshLayout.setColorSchemeColors(
                Color.BLUE, Color.YELLOW, Color.BLACK, Color.GREEN, Color.CYAN, Color.RED);
        //禁用手动刷新
        mRefreshLayout.setEnabled(false);
    }

    private void initListener() {
        // Reloads only the schedule list. Because initView disables the layout, a swipe does not
        // trigger this listener.
        mRefreshLayout.setOnRefreshListener(() -> {
            requestWorkScheduleListData();
        });
    }

    private void initData() {

    }

    /**
     * The three requests are independent and their responses can arrive in any order; each
     * callback updates only its own views.
     */
    private void requestData() {
        requestWorkScheduleListData();
        requestWorkScheduleWardStatisticsInfo();
        requestWorkScheduleRichTextRemark();
    }

    /************************************************获取任务列表请求**********************************************/
    private void requestWorkScheduleListData() {
        // Cancelling by tag keeps overlapping polls from stacking up, so only the newest list call
        // can deliver.
        OkHttpHelper.cancelCall("requestWorkScheduleListData");
        OkHttpHelper.getInstance().get(NetConstants.getWorkScheduleUrl(),
                "requestWorkScheduleListData",
                mNetWorkScheduleListCallBack);
    }

    private SimpleCallBack<InterfaceWorkScheduleList> mNetWorkScheduleListCallBack = new SimpleCallBack<InterfaceWorkScheduleList>() {

        @Override
        public void onFailure(Request request, Exception e) {
            Log.e(TAG, "mNetWorkScheduleListCallBack onFailure " + e);
            Context context = getContext();
            // getContext returns null once the fragment is detached; the same check guards every
            // callback below.
            if (null != context && isFirstRequest) {
                SweetAlertUtil.getInstance().showFailDialog(getContext(),
                        ResourceUtil.getString(R.string.tip_request_fail),
                        sweetAlertDialog -> sweetAlertDialog.dismiss());
            }
        }

        @Override
        public void onSuccess(Request request, Response response, InterfaceWorkScheduleList interfaceWorkScheduleList, String md5) {
            Context context = getContext();
            if (null != context) {
                if (null == interfaceWorkScheduleList) {
                    // A null parsed body goes through onError with code 0, so it gets the same
                    // logging and dialog as a server error.
                    onError(response, 0, new Exception());
                } else {
                    // The list comes from getWardStatisticsInfoList and replaces the whole grid.
                    mUniversalRecyclerAdapter.changeData(interfaceWorkScheduleList.getWardStatisticsInfoList());
                }
            }
        }

        @Override
        public void onError(Response response, int errorCode, Exception exception) {
            Context context = getContext();
            if (null != context) {
                Log.e(TAG, "mNetWorkScheduleListCallBack onError " + exception);
                if (isFirstRequest) {
                    SweetAlertUtil.getInstance().showFailDialog(getContext(), "获取工作任务列表失败",
                            sweetAlertDialog -> sweetAlertDialog.dismiss());
                }
            }
        }

        @Override
        public boolean isShowProgressDialog() {
            // Returns false on every callback here, since a progress dialog would pop up on each
            // five-second poll.
            return false;
        }

        @Override
        public Context getContext() {
            // Forwards to the fragment, so the null-context checks above track whether the
            // fragment is attached.
            return WorkScheduleFragment.this.getContext();
        }
    };

    /**************************************************获取病区统计信息***********************************************/
    private void requestWorkScheduleWardStatisticsInfo() {
        // In single-version mode no request is sent. Locally held statistics go straight to the
        // callback on the calling thread, with null request, response and md5. If that object is
        // null, onError receives a null response.
        if (SingleVersionManager.isSingleVersion()) {
            mNetWardStatisticsInfoCallBack.onSuccess(null, null, SingleVersionManager.getInstance().getInterfaceWardStatisticsInfo(), null);
            return;
        }
        OkHttpHelper.cancelCall("requestWorkScheduleWardStatisticsInfo");
        OkHttpHelper.getInstance().get(NetConstants.getWorkScheduleWardStatisticsInfoUrl(),
                "requestWorkScheduleWardStatisticsInfo",
                mNetWardStatisticsInfoCallBack);
    }

    private SimpleCallBack<InterfaceWardStatisticsInfo> mNetWardStatisticsInfoCallBack = new SimpleCallBack<InterfaceWardStatisticsInfo>() {

        @Override
        public void onFailure(Request request, Exception e) {
            Context context = getContext();
            if (null != context) {
                Log.e(TAG, "mNetWardStatisticsInfoCallBack onFailure " + e);
                if (isFirstRequest) {
                    SweetAlertUtil.getInstance().showFailDialog(getContext(),
                            ResourceUtil.getString(R.string.tip_net_exception),
                            sweetAlertDialog -> sweetAlertDialog.dismiss());
                }
            }

        }

        @Override
        public void onSuccess(Request request, Response response, InterfaceWardStatisticsInfo interfaceWardStatisticsInfo, String md5) {
            Context context = getContext();
            if (null != context) {
                if (null == interfaceWardStatisticsInfo) {
                    onError(response, 0, new Exception());
                } else {
                    // Each count is shown as its number plus a unit suffix; for example, an
                    // inpatient count of 12 becomes "12人".
                    mTvInpatientCount.setText(String.valueOf(interfaceWardStatisticsInfo.getInpatientCount()) + "人");
                    mTvSpecialNurseLevelCount.setText(String.valueOf(interfaceWardStatisticsInfo.getSpecialNurseLevelCount()) + "人");
                    mTvFirstNurseLevelCount.setText(String.valueOf(interfaceWardStatisticsInfo.getFirstNurseLevelCount()) + "人");
                    mTvSecondNurseLevelCount.setText(String.valueOf(interfaceWardStatisticsInfo.getSecondNurseLevelCount()) + "人");
                }
            }
        }

        @Override
        public void onError(Response response, int errorCode, Exception exception) {
            Context context = getContext();
            if (null != context) {
                Log.e(TAG, "mNetWardStatisticsInfoCallBack onError " + exception);
                if (isFirstRequest) {
                    SweetAlertUtil.getInstance().showFailDialog(getContext(), "获取病区统计信息失败",
                            sweetAlertDialog -> sweetAlertDialog.dismiss());
                }
            }

        }

        @Override
        public boolean isShowProgressDialog() {
            return false;
        }

        @Override
        public Context getContext() {
            return WorkScheduleFragment.this.getContext();
        }
    };

    /*********************************************获取特殊记事栏数据***********************************************/
    private void requestWorkScheduleRichTextRemark() {
        OkHttpHelper.cancelCall("requestWorkScheduleRichTextRemark");
        OkHttpHelper.getInstance().get(NetConstants.getWorkScheduleRichTextRemarkUrl(),
                "requestWorkScheduleRichTextRemark",
                mNetRichTextRemarkCallBack);
    }

    private SimpleCallBack<InterfaceRichTextRemark> mNetRichTextRemarkCallBack = new SimpleCallBack<InterfaceRichTextRemark>() {

        @Override
        public void onFailure(Request request, Exception e) {
            Context context = getContext();
            if (null != context && isFirstRequest) {
                SweetAlertUtil.getInstance().showFailDialog(getContext(),
                        ResourceUtil.getString(R.string.tip_net_exception),
                        sweetAlertDialog -> sweetAlertDialog.dismiss());
            }
        }

        @Override
        public void onSuccess(Request request, Response response, InterfaceRichTextRemark interfaceRichTextRemark, String md5) {
            Context context = getContext();
            if (null != context) {
                if (null == interfaceRichTextRemark) {
                    onError(response, 0, new Exception());
                } else if (!TextUtils.equals(mRemarkMd5, md5)) {
                    // Stored before rendering, so an empty item list is also recorded and is not
                    // rendered again until the md5 changes.
                    mRemarkMd5 = md5;
                    List<RichTextRemarkItem> richTextRemarkItems = interfaceRichTextRemark.getInfoItemList();
                    if (null != richTextRemarkItems && richTextRemarkItems.size() > 0) {
                        // Only the first item's HTML is shown; any further items are ignored.
                        String htmlCode = richTextRemarkItems.get(0).getHtmlContent();
                        mWebViewRemark.loadDataWithBaseURL("", htmlCode, "text/html", "utf-8", "");
                    } else {
                        // An empty or null item list clears the panel rather than keeping the old
                        // remark.
                        mWebViewRemark.loadDataWithBaseURL("", "", "text/html", "utf-8", "");
                    }
                }
            }
        }

        @Override
        public void onError(Response response, int errorCode, Exception exception) {
            Context context = getContext();
            if (null != context && isFirstRequest) {
                SweetAlertUtil.getInstance().showFailDialog(getContext(), "获取特殊记事栏数据失败",
                        sweetAlertDialog -> sweetAlertDialog.dismiss());
            }
        }

        // Polling runs every five seconds, so no progress dialog is shown for this request.
        @Override
        public boolean isShowProgressDialog() {
            return false;
        }

        @Override
        public Context getContext() {
            return WorkScheduleFragment.this.getContext();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        // Removing first keeps repeated onResume calls from queueing a second copy of the
        // runnable.
        mHandler.removeCallbacks(mRefreshRunnable);
        // The first timed refresh comes after three intervals, because the requestData call below
        // already loads at once. For example, resuming at 0 s gives loads at 0, 15, 20 and 25 s,
        // and so on.
        mHandler.postDelayed(mRefreshRunnable, REFRESH_INTERVAL * 3);
        requestData();

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e(TAG, "onStop");
        // Polling stops while the fragment is not visible. Calls already in flight can still
        // complete, and their callbacks still check for a Context.
        mHandler.removeCallbacks(mRefreshRunnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "onDestroyView");
        // A null token clears every pending runnable and message on this handler, not only the
        // refresh runnable.
        mHandler.removeCallbacksAndMessages(null);
        // Cancelling the three tags keeps late responses from reaching views of the destroyed view
        // hierarchy.
        OkHttpHelper.cancelCall("requestWorkScheduleListData");
        OkHttpHelper.cancelCall("requestWorkScheduleWardStatisticsInfo");
        OkHttpHelper.cancelCall("requestWorkScheduleRichTextRemark");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(TAG, "onDetach");
    }

    /**
     * Static, so the adapter holds no reference to the fragment; it uses only the Context passed
     * in.
     */
    private static class UniversalRecyclerAdapterImpl extends UniversalRecyclerAdapter<WorkScheduleItem> {

        /**
         * itemID is the row layout inflated for each cell; datas may be null, as in initView.
         */
        public UniversalRecyclerAdapterImpl(int itemID, Context context, List<WorkScheduleItem> datas) {
            super(itemID, context, datas);
        }

        @Override
        public void setContent(ViewHolder viewHolder, WorkScheduleItem data, int position) {
            View itemView = viewHolder.itemView;
            TextView tvItemName = itemView.findViewById(R.id.tv_item_name);
            TextView tvItemValue = itemView.findViewById(R.id.tv_item_value);
            // A count of zero means nothing is shown in parentheses, and the span below is empty.
            int bedCount = data.getItemCount();
            //获取任务名称
            if (TextUtils.isEmpty(data.getItemName())) {
                tvItemName.setText("");
            } else {
                // start skips the full-width opening parenthesis. For a two-character name with a
                // count of 3, start = 2 + 1 = 3; with a count of 0, start and end both equal the
                // name length.
                SpannableStringBuilder builder = new SpannableStringBuilder(data.getItemName());
                //括号内的数量以蓝色显示
                int start = builder.length() + (0 == bedCount ? 0 : 1);
                builder.append(0 == bedCount ? "" : "（" + bedCount + "）");
                // The -1 keeps the closing "）" out of the span: a two-character name with a count
                // of 3 gives length 5 and end 4, so only "3" is blue. A count of 12 gives 3..5,
                // covering both digits.
                int end = builder.length() + (0 == bedCount ? 0 : -1);
                // With INCLUSIVE_EXCLUSIVE, text later inserted at the start of the span is
                // coloured too, but text inserted at its end is not.
                builder.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.blue)),
                        start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvItemName.setText(builder);
            }

            // The value is set as given, without colouring, and is also set when the name is
            // empty.
            tvItemValue.setText(data.getItemValue());
        }
    }
}
