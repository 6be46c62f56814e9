/*
 * Shows the shift handover records for one selected day and lets the user step the day back or
 * forward, pick a date, refresh, or narrow the display to a single shift. On resume, a main-thread
 * Handler runs a refresh immediately and then every five seconds. Each refresh goes through
 * requestChangeShiftData, which skips the call while an earlier request is still open. Results
 * reach one shared callback that rebuilds the shift list only when the md5 it receives differs
 * from the last one. The shift list and the selected shift are stored in SharedPreferences, so a
 * selection survives reloads as long as the list it came from is unchanged.
 */
package cn.renleno.manage.nurse.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.renleno.manage.nurse.R;
import cn.renleno.manage.nurse.bean.ShiftItem;
import cn.renleno.manage.nurse.constants.NetConstants;
import cn.renleno.manage.nurse.helper.ResourceUtil;
import cn.renleno.manage.nurse.helper.SharePreferenceHelper;
import cn.renleno.manage.nurse.helper.SingleVersionManager;
import cn.renleno.manage.nurse.model.changeshift.ChangeShiftModel;
import cn.renleno.manage.nurse.util.DateUtil;
import cn.renleno.manage.nurse.util.okhttp.OkHttpHelper;
import cn.renleno.manage.nurse.util.okhttp.SimpleCallBack;
import cn.renleno.manage.nurse.view.ShiftContainerLayout;
import cn.renleno.manage.nurse.widget.ShiftSelectDialog;
import cn.renleno.manage.nurse.widget.dialog.DateSelectDialog;
import cn.renleno.manage.nurse.widget.dialog.SweetAlertUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 交接班
 */
public class ChangeShiftFragment extends BaseFragment implements View.OnClickListener {


    private static final String TAG = ChangeShiftFragment.class.getSimpleName();

    @BindView(R.id.mTvLastDay)
    TextView mTvLastDay;
    @BindView(R.id.mTvNextDay)
    TextView mTvNextDay;
    @BindView(R.id.mTvRefresh)
    ImageView mTvRefresh;
    @BindView(R.id.shiftContainerLayout)
    ShiftContainerLayout mShiftContainerLayout;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.rl_date)
    RelativeLayout mRlDate;
    @BindView(R.id.tv_shift_select)
    TextView mTvShiftSelect;
    @BindView(R.id.rl_shift_select)
    RelativeLayout mRlShiftSelect;
    @BindView(R.id.tv_shift_nurse_name)
    TextView mTvShiftNurseName;


    /**
     * Stores the md5 reported with the last rendered response. A refresh with the same md5 leaves
     * the view untouched.
     */
    private String mLastMd5;

    private Gson gson = new Gson();

    /**
     * These fields hold the selected date with a 1-based month. getSelectedDate and the day-step
     * methods read and write them together.
     */
    private int mCurYear;
    private int mCurMonth;
    private int mCurDay;
    /**
     * The list starts with the synthetic "all shifts" entry, followed by the entries built from
     * the last response. It stays null until the first successful load, so the shift picker does
     * nothing before then.
     */
    private List<ShiftItem> mShiftItems;
    /**
     * The id 1 marks the synthetic "all shifts" entry. setShiftViewVisible treats any item with
     * this id as "show every shift".
     */
    private static final int ALL_SHIFT_ID = 1;
    private ShiftItem mAllShiftItem = new ShiftItem(ALL_SHIFT_ID, ResourceUtil.getString(R.string.all_shift), "");

    private static final long REFRESH_INTERVAL = 5 * 1000;

    private String mUnFormatUrl = "https://getman.cn/mock/WmChangeShiftStatisticAndRecordResponder?DeviceId=fewf";
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Each run asks for data and then reschedules itself after REFRESH_INTERVAL, so the chain
     * continues until its callbacks are removed. While a request is still open,
     * requestChangeShiftData ignores the tick, so slow responses do not pile up.
     */
    private Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e(TAG, "mRefreshRunnable ");
            requestChangeShiftData();

            mHandler.postDelayed(this, REFRESH_INTERVAL);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_change_shift;
    }

    @Override
    public void init(View contentView) {
        initBase();
        initListener();
        initData();
    }

    /**
     * The fragment outlives its view on the back stack, so the md5 is cleared for the new, empty
     * view.
     */
    private void initBase() {
        mLastMd5 = null;
    }

    private void initData() {
        setTodayDateText();
    }


    private void initListener() {
        mTvLastDay.setOnClickListener(this);
        mTvNextDay.setOnClickListener(this);
        mTvRefresh.setOnClickListener(this);
        mRlDate.setOnClickListener(this);
        mRlShiftSelect.setOnClickListener(this);
    }


    /**
     * Acts as the in-flight guard. It is set just before a request starts and cleared in
     * onFailure, onError or onSuccess, so every path must clear it or refreshes stop for good.
     */
    private boolean isRequesting;

    public void setRequestCompleteState() {
        isRequesting = false;
    }

    public void setRequestStartState() {
        isRequesting = true;
    }

    private void requestChangeShiftData() {
        if (!isRequesting) {
            setRequestStartState();
            if (SingleVersionManager.isSingleVersion()) {
                // In single-version mode there is no network call: locally held models go straight
                // into the same success path with a null md5. That path redraws whenever
                // single-version mode is on, whatever the md5.
                mSimpleCallBack.onSuccess(null, null, SingleVersionManager.getInstance().getChangeShiftModels(), null);
            } else {
                // The fragment is passed as the request tag, and onDestroyView uses that tag to
                // cancel the call.
                OkHttpHelper.getInstance().get(NetConstants.getChangeShiftUrl(getSelectedDate()), this, mSimpleCallBack);
            }
        }
    }

    private SimpleCallBack<List<ChangeShiftModel>> mSimpleCallBack = new SimpleCallBack<List<ChangeShiftModel>>() {
        @Override
        public Context getContext() {
            return ChangeShiftFragment.this.getContext();
        }

        @Override
        public boolean isShowProgressDialog() {
            return true;
        }

        @Override
        public void onFailure(Request request, Exception e) {
            setRequestCompleteState();
            // A call cancelled in onDestroyView still ends here, after the view is gone.
            if (mContentView == null) {
                return;
            }
            SweetAlertUtil.getInstance().showFailDialog(getContext(), ResourceUtil.getString(R.string.tip_request_fail), (sweetAlertDialog) -> {
                sweetAlertDialog.dismiss();
            });
        }

        @Override
        public void onSuccess(Request request, Response response, List<ChangeShiftModel> changeShiftModels, String md5) {
            // A null list goes to onError, which clears the in-flight flag and shows the failure
            // dialog. That is why setRequestCompleteState is called only after this check.
            if (changeShiftModels == null) {
                onError(response, 0, new Exception());
                return;
            }
            setRequestCompleteState();
            // The view is redrawn only when the md5 changed. For example, two polls reporting the
            // same md5 cause one redraw, while a changed md5 or single-version mode always
            // redraws.
            if (SingleVersionManager.isSingleVersion() || !TextUtils.equals(md5, mLastMd5)) {
                mLastMd5 = md5;
                // The container builds its shift views from the models and returns one ShiftItem
                // per shift. These items make up the picker list after the leading "all shifts"
                // entry.
                List<ShiftItem> shiftItems = mShiftContainerLayout.setShiftItems(changeShiftModels);
                mShiftItems = new ArrayList<>();
                mShiftItems.add(mAllShiftItem);
                mShiftItems.addAll(shiftItems);

                String shiftItemsJson = SharePreferenceHelper.getString(SharePreferenceHelper.PREFNAME_COMMON, SharePreferenceHelper.KEY_COMMON_SHIFT_ITEMS_JSON);
                // The stored list's JSON is compared with the new list's JSON. Equal text means
                // the shift set is unchanged, so the stored selection can still apply.
                if (TextUtils.equals(shiftItemsJson, gson.toJson(mShiftItems))) {
                    // 判断已存储的选择项是否还存在
                    ShiftItem selectShiftItem = gson.fromJson(SharePreferenceHelper.getString(SharePreferenceHelper.PREFNAME_COMMON, SharePreferenceHelper.KEY_COMMON_SHIFT_SELECT_JSON),
                            ShiftItem.class);
                    // The check uses contains, so matching relies on ShiftItem's equals. If no
                    // selection was stored, or the stored one has disappeared, the view falls back
                    // to "all shifts" and saves that choice.
                    if (selectShiftItem == null || !mShiftItems.contains(selectShiftItem)) {
                        setShiftViewVisible(mAllShiftItem, true);
                    } else {
                        // Passing false here skips saving, because this selection is already the
                        // one stored.
                        setShiftViewVisible(selectShiftItem, false);
                    }
                } else {
                    // The shift set has changed, so the new list is stored and the selection is
                    // reset to "all shifts". A previous choice could refer to a shift that no
                    // longer exists.
                    SharePreferenceHelper.putString(SharePreferenceHelper.PREFNAME_COMMON, SharePreferenceHelper.KEY_COMMON_SHIFT_ITEMS_JSON,
                            gson.toJson(mShiftItems));
                    SharePreferenceHelper.putString(SharePreferenceHelper.PREFNAME_COMMON, SharePreferenceHelper.KEY_COMMON_SHIFT_SELECT_JSON,
                            gson.toJson(mAllShiftItem));
                    setShiftViewVisible(mAllShiftItem, true);
                }
            }
        }

        @Override
        public void onError(Response response, int code, Exception e) {
            setRequestCompleteState();
            if (mContentView == null) {
                return;
            }
            SweetAlertUtil.getInstance().showFailDialog(getContext(), ResourceUtil.getString(R.string.tip_request_fail), (sweetAlertDialog) -> {
                sweetAlertDialog.dismiss();
            });
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvLastDay:
                setLastDayText();
                requestChangeShiftData();
                break;
            case R.id.mTvNextDay:
                setNextDayText();
                requestChangeShiftData();
                break;
            case R.id.mTvRefresh:
                requestChangeShiftData();
                break;
            case R.id.rl_date: {
                DateSelectDialog dateSelectDialog = new DateSelectDialog(getContext(), R.style.ThemeOverlay_AppCompat_Dialog);
                dateSelectDialog.setTitle("请选择开始日期");
                dateSelectDialog.setOnChooseListener(new DateSelectDialog.OnChooseListener() {
                    @Override
                    public boolean confirm(int year, int month, int day) {
                        mCurYear = year;
                        mCurMonth = month;
                        mCurDay = day;
                        mTvDate.setText(getSelectedDate());
                        requestChangeShiftData();
                        return true;
                    }

                    @Override
                    public void cancel() {

                    }
                });
                // mCurMonth is 1-based, and the dialog is given mCurMonth minus 1 as its month.
                dateSelectDialog.setDate(mCurYear, mCurMonth - 1, mCurDay);
                dateSelectDialog.show();
                break;
            }
            case R.id.rl_shift_select: {
                // The picker opens only after a successful load has filled the list; otherwise the
                // tap is ignored.
                if (mShiftItems == null || mShiftItems.size() <= 0) {
                    break;
                }
                ShiftSelectDialog shiftSelectDialog = new ShiftSelectDialog(getContext());
                shiftSelectDialog.setOnShiftSelectChangeListener(new ShiftSelectDialog.OnShiftSelectChangeListener() {
                    @Override
                    public void onShiftSelectChange(ShiftItem shiftItem) {
                        if (shiftItem != null) {
                            setShiftViewVisible(shiftItem, true);
                        }
                    }
                });
                shiftSelectDialog.setSelectItems(mShiftItems);
                ShiftItem selectShiftItem = gson.fromJson(SharePreferenceHelper.getString(SharePreferenceHelper.PREFNAME_COMMON, SharePreferenceHelper.KEY_COMMON_SHIFT_SELECT_JSON),
                        ShiftItem.class);
                // The picker preselects the stored shift's id, or the "all shifts" id when nothing
                // valid was stored.
                shiftSelectDialog.selectShift(selectShiftItem != null ? selectShiftItem.getId() : mAllShiftItem.getId());
                shiftSelectDialog.show();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shows either every shift or a single one, builds the line of shift and nurse names with the
     * names colored blue, and, if isNeedSaveSet is true, saves the item as the current selection.
     * It reads mShiftItems, so it must run only after a load has filled that list.
     */
    private void setShiftViewVisible(ShiftItem shiftItem, boolean isNeedSaveSet) {
        mTvShiftSelect.setText(String.format(ResourceUtil.getString(R.string.shift_name), shiftItem.getShiftName()));
        if (shiftItem.getId() == ALL_SHIFT_ID) {
            mShiftContainerLayout.showAllShiftItem();

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // Skipping the "all shifts" entry builds one segment per real shift. Three spaces
            // separate the entries; none is added after the last one.
            for (int i = 0; i < mShiftItems.size(); i++) {
                if (mShiftItems.get(i).getId() != ALL_SHIFT_ID) {
                    String text = String.format(ResourceUtil.getString(R.string.shift_nurse_name), mShiftItems.get(i).getShiftName(), mShiftItems.get(i).getNurseName());
                    spannableStringBuilder.append(text);

                    // The colored range covers as many trailing characters as the nurse name has.
                    // For example, if the builder holds 20 characters and the name has 3,
                    // characters 17 to 20 turn blue.
                    int start = spannableStringBuilder.length() - mShiftItems.get(i).getNurseName().length();
                    spannableStringBuilder.setSpan(
                            new ForegroundColorSpan(ResourceUtil.getColor(R.color.blue)),
                            start, spannableStringBuilder.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                if (i != mShiftItems.size() - 1) {
                    spannableStringBuilder.append("   ");
                }
            }

            mTvShiftNurseName.setText(spannableStringBuilder);
        } else {
            mShiftContainerLayout.showOneShiftItem(shiftItem.getId());

            String text = String.format(ResourceUtil.getString(R.string.shift_nurse_name), shiftItem.getShiftName(), shiftItem.getNurseName());
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);

            // The single-shift case applies the same rule to one string. With a 10-character text
            // and a 2-character name, the span covers positions 8 to 10.
            int start = text.length() - shiftItem.getNurseName().length();
            spannableStringBuilder.setSpan(
                    new ForegroundColorSpan(ResourceUtil.getColor(R.color.blue)),
                    start, text.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvShiftNurseName.setText(spannableStringBuilder);
        }
        if (isNeedSaveSet) {
            SharePreferenceHelper.putString(SharePreferenceHelper.PREFNAME_COMMON, SharePreferenceHelper.KEY_COMMON_SHIFT_SELECT_JSON,
                    gson.toJson(shiftItem));
        }
    }

    /**
     * Resets the selected date to the device's current day and shows it; nothing is fetched here.
     */
    public void setTodayDateText() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 0);
        mCurYear = cal.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added to keep mCurMonth 1-based, which matches
        // getSelectedDate.
        mCurMonth = cal.get(Calendar.MONTH) + 1;
        mCurDay = cal.get(Calendar.DAY_OF_MONTH);
        mTvDate.setText(getSelectedDate());
    }

    private void setLastDayText() {
        try {
            Calendar cal = Calendar.getInstance();
            // The shown date is parsed back into a Calendar, so stepping back from day 1 rolls
            // over to the previous month's last day. If parsing throws, the exception is caught
            // and the date stays unchanged.
            cal.setTime(DateUtil.parseDate(DateUtil.formatYmd, getSelectedDate()));

            cal.add(Calendar.DATE, -1);
            mCurYear = cal.get(Calendar.YEAR);
            mCurMonth = cal.get(Calendar.MONTH) + 1;
            mCurDay = cal.get(Calendar.DAY_OF_MONTH);
            mTvDate.setText(getSelectedDate());
        } catch (Exception e) {
        }
    }

    private void setNextDayText() {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(DateUtil.parseDate(DateUtil.formatYmd, getSelectedDate()));

            // Adding one day lets Calendar handle month and year rollover, for example from the
            // last day of a year to day 1 of the next year.
            cal.add(Calendar.DATE, 1);
            mCurYear = cal.get(Calendar.YEAR);
            mCurMonth = cal.get(Calendar.MONTH) + 1;
            mCurDay = cal.get(Calendar.DAY_OF_MONTH);
            mTvDate.setText(getSelectedDate());

        } catch (Exception e) {
        }
    }

    /**
     * Zero-pads the month and day to two digits; for example, month 3 and day 7 give "03" and
     * "07". This string is both the displayed date and the dateTime query value.
     */
    public String getSelectedDate() {
        return mCurYear
                + "-"
                + (mCurMonth < 10 ? "0" + mCurMonth : mCurMonth)
                + "-"
                + (mCurDay < 10 ? "0" + mCurDay : mCurDay);
    }


    @Override
    public void updateData(@IFragmentDataUpdate.DataUpdateKey String key, Bundle bundle) {
        super.updateData(key, bundle);
        // When the day changes, the view jumps to today and refetches, but only while the view
        // exists, because the text views are used directly.
        if (mContentView != null && TextUtils.equals(key, IFragmentDataUpdate.DataUpdateKey.DAY_CROSS_EVENT)) {
            setTodayDateText();
            requestChangeShiftData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        // Removing pending runs before posting keeps exactly one refresh chain. Posting with a
        // zero delay fetches immediately, then every five seconds.
        mHandler.removeCallbacks(mRefreshRunnable);
        mHandler.postDelayed(mRefreshRunnable, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e(TAG, "onStop");
        // Stops polling while the fragment is not visible. The next onResume starts it again.
        mHandler.removeCallbacks(mRefreshRunnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "onDestroyView");
        // Clears every pending message and cancels requests tagged with this fragment. A cancelled
        // call still reports onFailure, which then finds no view.
        mHandler.removeCallbacksAndMessages(null);
        OkHttpHelper.cancelCall(this);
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
}
