package cn.renleno.manage.nurse.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.renleno.manage.nurse.MyApplication;
import cn.renleno.manage.nurse.R;
import cn.renleno.manage.nurse.constants.NetConstants;
import cn.renleno.manage.nurse.helper.ResourceUtil;
import cn.renleno.manage.nurse.model.nurseschedule.NurseScheduleDoctorInfo;
import cn.renleno.manage.nurse.model.nurseschedule.NurseScheduleInfo;
import cn.renleno.manage.nurse.model.nurseschedule.NurseScheduleTime;
import cn.renleno.manage.nurse.util.DateUtil;
import cn.renleno.manage.nurse.util.okhttp.OkHttpHelper;
import cn.renleno.manage.nurse.util.okhttp.SimpleCallBack;
import cn.renleno.manage.nurse.view.DateSelectView;
import cn.renleno.manage.nurse.view.NurseScheduleItem;
import cn.renleno.manage.nurse.view.ScheduleHorizontalScrollView;
import cn.renleno.manage.nurse.widget.dialog.SweetAlertUtil;
import cn.renleno.manage.nurse.widget.recycleview.NurseScheduleRecyclerAdapter;
import cn.renleno.manage.nurse.widget.recycleview.UniversalRecyclerAdapter;
import cn.renleno.manage.nurse.widget.recycleview.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 护士排班: one row per nurse and one column per day of the chosen range, the shift periods
 * above, and a nurse filter. The names stay on the left while the day header and the rows scroll
 * sideways together inside the horizontal scroller. It refreshes every 5 seconds while resumed.
 */
public class NurseScheduleFragment extends BaseFragment {

    private static final String TAG = NurseScheduleFragment.class.getSimpleName();

    //刷新页面时间间隔
    private static final long REFRESH_INTERVAL = 5 * 1000;

    @BindView(R.id.rv_nurseName)
    RecyclerView mRvNurseName;
    @BindView(R.id.rv_week)
    RecyclerView mRvWeek;
    @BindView(R.id.rv_schedule)
    RecyclerView mRvSchedule;
    @BindView(R.id.tv_shift_time)
    TextView mTvShiftTime;
    @BindView(R.id.dsv_StartDate)
    DateSelectView mDsvStartDate;
    @BindView(R.id.dsv_endDate)
    DateSelectView mDsvEndDate;
    @BindView(R.id.s_doctorName)
    Spinner mSDoctorName;
    @BindView(R.id.shsv_schedule)
    ScheduleHorizontalScrollView mShsvSchedule;

    private UniversalRecyclerAdapter<String> mNurseNameAdapter;
    private UniversalRecyclerAdapter<Date> mWeekAdapter;
    private NurseScheduleRecyclerAdapter<List<NurseScheduleInfo>> mScheduleAdapter;
    private ArrayAdapter<String> mDoctorAdapter;
    /**
     * The nurses behind spinner positions 1 and up; position 0 is "全部".
     */
    private List<NurseScheduleDoctorInfo> mDoctorInfoList = new ArrayList<>();
    /**
     * The chosen nurse, or null for "全部", in which case the schedule URL carries no filter.
     */
    private String mSelectNurseId;
    private String mSelectNurseName;

    /**
     * Hashes of the last applied response for each request. An equal hash means there is nothing
     * to redraw.
     */
    private String mScheduleLastMd5;
    private String mDoctorInfoLastMd5;
    private String mShiftTimeLastMd5;

    /**
     * Failure dialogs are shown for the requests of a resume or of the user's own choices, but not
     * for the timed ones, which would otherwise raise a dialog every 5 seconds while the server is
     * down.
     */
    private boolean isShowFailTip = true;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e(TAG, "mRefreshRunnable ");
            isShowFailTip = false;
            requestData();
            mHandler.postDelayed(this, REFRESH_INTERVAL);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nurse_schedule;
    }

    @Override
    public void init(View contentView) {
        initBase();
        initView();
        initListener();
        initData();
    }

    /**
     * The fragment outlives its views on the back stack, so the hashes and the filter are reset for
     * the new, empty views.
     */
    private void initBase() {
        mScheduleLastMd5 = null;
        mDoctorInfoLastMd5 = null;
        mShiftTimeLastMd5 = null;
        mSelectNurseId = null;
        mSelectNurseName = null;
    }

    private void initView() {
        mNurseNameAdapter = new UniversalRecyclerAdapter<String>(R.layout.nurse_schedule_item, getContext(), null) {
            @Override
            public void setContent(ViewHolder holder, String data, int position) {
                holder.setText(R.id.tv_text, data);
            }
        };
        mRvNurseName.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvNurseName.setAdapter(mNurseNameAdapter);

        // Each day shows as month-day over its weekday, e.g. "03-07" and "星期一".
        mWeekAdapter = new UniversalRecyclerAdapter<Date>(R.layout.nurse_schedule_item, getContext(), null) {
            @Override
            public void setContent(ViewHolder holder, Date data, int position) {
                holder.setText(R.id.tv_text, DateUtil.getDateFormat(DateUtil.formatMd, data) + "\n" + DateUtil.getDayofWeek(data));
            }
        };
        mRvWeek.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvWeek.setAdapter(mWeekAdapter);

        mScheduleAdapter = new NurseScheduleRecyclerAdapter<List<NurseScheduleInfo>>(R.layout.item_nurse_schedule, getContext(), null) {
            @Override
            public void setContent(ViewHolder holder, List<NurseScheduleInfo> row, int position) {
                ((NurseScheduleItem) holder.itemView).changeData(row);
            }
        };
        mRvSchedule.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvSchedule.setAdapter(mScheduleAdapter);

        // The spinner holds only "全部" until the first nurse list response fills it.
        List<String> doctorNames = new ArrayList<>();
        doctorNames.add("全部");
        mDoctorAdapter = new ArrayAdapter<>(getContext(), R.layout.patient_list_spinner_item, doctorNames);
        mSDoctorName.setAdapter(mDoctorAdapter);
    }

    private void initListener() {
        // The name column sits outside the horizontal scroller, so it follows the rows vertically
        // and the rows follow it. Only the list being dragged or flung drives the other: scrollBy
        // leaves the follower idle, so it does not echo the move back.
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    (recyclerView == mRvSchedule ? mRvNurseName : mRvSchedule).scrollBy(0, dy);
                }
            }
        };
        mRvSchedule.addOnScrollListener(onScrollListener);
        mRvNurseName.addOnScrollListener(onScrollListener);

        mSDoctorName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "全部" entry. Position n maps to list entry n - 1. The spinner
                // also reports its first layout and the reselection after a list refresh, which
                // leave the nurse unchanged and so reload nothing.
                NurseScheduleDoctorInfo doctorInfo = position == 0 ? null : mDoctorInfoList.get(position - 1);
                String nurseId = doctorInfo != null ? doctorInfo.getDoctorId() : null;
                if (!TextUtils.equals(nurseId, mSelectNurseId)) {
                    mSelectNurseId = nurseId;
                    mSelectNurseName = doctorInfo != null ? doctorInfo.getDoctorName() : null;
                    isShowFailTip = true;
                    requestNurseSchedule();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mDsvStartDate.setOnSelectDateListener(curDate -> {
            // Both dates are zero-padded yyyy-MM-dd, so string order is date order. An equal start
            // and end is accepted.
            if (curDate.compareTo(mDsvEndDate.getSelectedDate()) > 0) {
                Toast.makeText(MyApplication.sApp, "开始日期要在截止日期之前", Toast.LENGTH_SHORT).show();
                // Refusing keeps the dialog open and the date unchanged.
                return false;
            }
            return changeDate(mDsvStartDate, curDate);
        });
        mDsvEndDate.setOnSelectDateListener(curDate -> {
            if (curDate.compareTo(mDsvStartDate.getSelectedDate()) < 0) {
                Toast.makeText(MyApplication.sApp, "截止日期要在开始日期之后", Toast.LENGTH_SHORT).show();
                return false;
            }
            return changeDate(mDsvEndDate, curDate);
        });
    }

    private void initData() {
        setDefaultDate();
    }

    /**
     * The range defaults to the current week, Monday to Sunday, the span a ward's schedule is
     * planned for.
     */
    private void setDefaultDate() {
        Date today = new Date();
        // Calendar counts Sunday as 1 and Monday as 2, so (day + 5) % 7 is the number of days
        // since Monday: 0 on a Monday, 6 on a Sunday.
        int daysFromMonday = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        Date monday = DateUtil.addDay(today, -daysFromMonday);
        mDsvStartDate.setDate(monday);
        mDsvEndDate.setDate(DateUtil.addDay(monday, 6));
        showWeekDays();
    }

    /**
     * DateSelectView only reports the chosen date, so the view is set here, then the day header is
     * redrawn and the schedule reloaded.
     */
    private boolean changeDate(DateSelectView dateSelectView, String date) {
        try {
            dateSelectView.setDate(DateUtil.parseDate(DateUtil.formatYmd, date));
        } catch (Exception e) {
            return false;
        }
        showWeekDays();
        isShowFailTip = true;
        requestNurseSchedule();
        return true;
    }

    /**
     * Fills the day header with every day from the start to the end date, both included.
     */
    private void showWeekDays() {
        List<Date> days = new ArrayList<>();
        try {
            Date endDate = DateUtil.parseDate(DateUtil.formatYmd, mDsvEndDate.getSelectedDate());
            Date day = DateUtil.parseDate(DateUtil.formatYmd, mDsvStartDate.getSelectedDate());
            while (!day.after(endDate)) {
                days.add(day);
                day = DateUtil.addDay(day, 1);
            }
        } catch (Exception e) {
            Log.e(TAG, "showWeekDays " + e);
        }
        // The header and the rows are made as wide as all the days: inside the horizontal scroller
        // a wrap_content RecyclerView lays out only the days that fit on the screen.
        int width = days.size() * ResourceUtil.getDimen(R.dimen.nurse_schedule_cell_width);
        mRvWeek.getLayoutParams().width = width;
        mRvSchedule.getLayoutParams().width = width;
        mRvWeek.requestLayout();
        mRvSchedule.requestLayout();
        mWeekAdapter.changeData(days);
    }

    /**
     * The three requests run independently, so one failing does not block the others. All are
     * tagged with the fragment so that onDestroyView can cancel them.
     */
    private void requestData() {
        requestShiftTime();
        requestDoctorInfo();
        requestNurseSchedule();
    }

    private void requestNurseSchedule() {
        OkHttpHelper.getInstance().get(NetConstants.getNurseScheduleUrl(mDsvStartDate.getSelectedDate(),
                mDsvEndDate.getSelectedDate(), mSelectNurseId, mSelectNurseName), this, mNurseScheduleCallBack);
    }

    private void requestDoctorInfo() {
        OkHttpHelper.getInstance().get(NetConstants.getNurseScheduleDoctorInfoUrl(), this, mDoctorInfoCallBack);
    }

    private void requestShiftTime() {
        OkHttpHelper.getInstance().get(NetConstants.getNurseScheduleTime(), this, mShiftTimeCallBack);
    }

    /**
     * A reply to an earlier date range or nurse, still on its way when the choice changed, must
     * not replace the rows under the new day header.
     */
    private boolean isCurrentQuery(Request request) {
        HttpUrl url = request.url();
        return TextUtils.equals(url.queryParameter("startDate"), mDsvStartDate.getSelectedDate())
                && TextUtils.equals(url.queryParameter("endDate"), mDsvEndDate.getSelectedDate())
                && TextUtils.equals(url.queryParameter("doctorId"), mSelectNurseId);
    }

    /**
     * A row's cells all belong to one nurse; the name is taken from the first cell present, since
     * a day without a shift may come as null.
     */
    private String getNurseName(List<NurseScheduleInfo> row) {
        if (row != null) {
            for (NurseScheduleInfo info : row) {
                if (info != null) {
                    return info.getDoctorName();
                }
            }
        }
        return "";
    }

    private void showFailTip(String msg) {
        // The view check keeps replies that land after onDestroyView, cancelled ones included,
        // from raising a dialog over another screen.
        if (isShowFailTip && mContentView != null && getContext() != null) {
            SweetAlertUtil.getInstance().showFailDialog(getContext(), msg,
                    sweetAlertDialog -> sweetAlertDialog.dismiss());
        }
    }

    /************************************************获取护士排班**********************************************/
    private SimpleCallBack<List<List<NurseScheduleInfo>>> mNurseScheduleCallBack = new SimpleCallBack<List<List<NurseScheduleInfo>>>() {

        @Override
        public void onFailure(Request request, Exception e) {
            Log.e(TAG, "mNurseScheduleCallBack onFailure " + e);
            showFailTip(ResourceUtil.getString(R.string.tip_request_fail));
        }

        @Override
        public void onSuccess(Request request, Response response, List<List<NurseScheduleInfo>> rows, String md5) {
            if (getContext() == null || mContentView == null) {
                //网络请求回来已经关闭了界面
                return;
            }
            if (rows == null) {
                onError(response, 0, new Exception());
                return;
            }
            if (isCurrentQuery(request) && !TextUtils.equals(md5, mScheduleLastMd5)) {
                mScheduleLastMd5 = md5;
                List<String> names = new ArrayList<>();
                for (List<NurseScheduleInfo> row : rows) {
                    names.add(getNurseName(row));
                }
                mNurseNameAdapter.changeData(names);
                mScheduleAdapter.changeData(rows);
            }
        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {
            Log.e(TAG, "mNurseScheduleCallBack onError " + e);
            showFailTip("获取护士排班失败");
        }

        @Override
        public Context getContext() {
            return NurseScheduleFragment.this.getContext();
        }
    };

    /************************************************获取护士列表**********************************************/
    private SimpleCallBack<List<NurseScheduleDoctorInfo>> mDoctorInfoCallBack = new SimpleCallBack<List<NurseScheduleDoctorInfo>>() {

        @Override
        public void onFailure(Request request, Exception e) {
            Log.e(TAG, "mDoctorInfoCallBack onFailure " + e);
            showFailTip(ResourceUtil.getString(R.string.tip_request_fail));
        }

        @Override
        public void onSuccess(Request request, Response response, List<NurseScheduleDoctorInfo> doctorInfos, String md5) {
            if (getContext() == null || mContentView == null) {
                return;
            }
            if (doctorInfos == null) {
                onError(response, 0, new Exception());
                return;
            }
            // An unchanged hash leaves the spinner and its selection as they are.
            if (!TextUtils.equals(md5, mDoctorInfoLastMd5)) {
                mDoctorInfoLastMd5 = md5;
                List<String> names = new ArrayList<>();
                names.add("全部");
                // The chosen nurse keeps its selection at its new position, shifted by one for
                // "全部". A nurse no longer listed falls back to "全部", which reloads the schedule.
                int selectIndex = 0;
                for (int i = 0; i < doctorInfos.size(); i++) {
                    names.add(doctorInfos.get(i).getDoctorName());
                    if (mSelectNurseId != null && mSelectNurseId.equals(doctorInfos.get(i).getDoctorId())) {
                        selectIndex = i + 1;
                    }
                }
                mDoctorInfoList = doctorInfos;
                mDoctorAdapter.clear();
                mDoctorAdapter.addAll(names);
                mSDoctorName.setSelection(selectIndex);
            }
        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {
            Log.e(TAG, "mDoctorInfoCallBack onError " + e);
            showFailTip("获取护士列表失败");
        }

        @Override
        public Context getContext() {
            return NurseScheduleFragment.this.getContext();
        }
    };

    /************************************************获取班次时间**********************************************/
    private SimpleCallBack<List<NurseScheduleTime>> mShiftTimeCallBack = new SimpleCallBack<List<NurseScheduleTime>>() {

        @Override
        public void onFailure(Request request, Exception e) {
            Log.e(TAG, "mShiftTimeCallBack onFailure " + e);
            showFailTip(ResourceUtil.getString(R.string.tip_request_fail));
        }

        @Override
        public void onSuccess(Request request, Response response, List<NurseScheduleTime> shiftTimes, String md5) {
            if (getContext() == null || mContentView == null) {
                return;
            }
            if (shiftTimes == null) {
                onError(response, 0, new Exception());
                return;
            }
            if (!TextUtils.equals(md5, mShiftTimeLastMd5)) {
                mShiftTimeLastMd5 = md5;
                // Shown on one line, e.g. "白班：08:00-16:00   夜班：16:00-08:00".
                StringBuilder builder = new StringBuilder();
                for (NurseScheduleTime shiftTime : shiftTimes) {
                    if (builder.length() > 0) {
                        builder.append("   ");
                    }
                    builder.append(shiftTime.getDic_name()).append("：").append(shiftTime.getDic_value());
                }
                mTvShiftTime.setText(builder);
            }
        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {
            Log.e(TAG, "mShiftTimeCallBack onError " + e);
            showFailTip("获取班次时间失败");
        }

        @Override
        public Context getContext() {
            return NurseScheduleFragment.this.getContext();
        }
    };

    @Override
    public void updateData(@IFragmentDataUpdate.DataUpdateKey String key, Bundle bundle) {
        super.updateData(key, bundle);
        // When the day changes, the range moves to the current week and the schedule is fetched
        // again. The content-view check skips this before the view exists.
        if (mContentView != null && TextUtils.equals(key, IFragmentDataUpdate.DataUpdateKey.DAY_CROSS_EVENT)) {
            setDefaultDate();
            requestNurseSchedule();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        // Removing first stops a second onResume from starting a parallel loop. The first fetch
        // runs at once, with failure dialogs.
        mHandler.removeCallbacks(mRefreshRunnable);
        mHandler.postDelayed(mRefreshRunnable, REFRESH_INTERVAL);
        isShowFailTip = true;
        requestData();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e(TAG, "onStop");
        mHandler.removeCallbacks(mRefreshRunnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "onDestroyView");
        // Drops the refresh chain and cancels the requests tagged with this fragment. Cancelled
        // calls still report through onFailure, which showFailTip then skips.
        mHandler.removeCallbacksAndMessages(null);
        OkHttpHelper.cancelCall(this);
    }
}
