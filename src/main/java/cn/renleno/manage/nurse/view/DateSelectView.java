/*
 * Shows a date as year-month-day, with a one-based, zero-padded month and day, and opens a
 * DateSelectDialog when tapped. The dialog is preset with the current fields, using a zero-based
 * month. When the user confirms, the dialog's values are formatted with dateToString and passed to
 * the listener, and the listener's boolean goes back to the dialog. Confirming does not change
 * this view's own fields or text; a caller updates them through setDate.
 */
package cn.renleno.manage.nurse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renleno.manage.nurse.R;
import cn.renleno.manage.nurse.widget.dialog.DateSelectDialog;

import java.util.Calendar;
import java.util.Date;

public class DateSelectView extends RelativeLayout {

    private TextView tvDate;

    /**
     * These fields hold a one-based month and feed both the displayed text and the dialog's
     * preset.
     */
    private int mCurYear;
    private int mCurMonth;
    private int mCurDay;

    private OnSelectDateListener onSelectDateListener = null;

    public DateSelectView(Context context) {
        this(context, null);
    }

    public DateSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.date_select_layout, this);
        initView();
        initData();
        initOnClick();
    }

    private void initOnClick() {
        this.setOnClickListener(v -> {
            showDateSelectDialog();
        });
    }

    private void initData() {
        Calendar cal = Calendar.getInstance();
        mCurYear = cal.get(Calendar.YEAR);
        mCurMonth = cal.get(Calendar.MONTH) + 1; // Java月份从0开始算
        mCurDay = cal.get(Calendar.DATE);
        tvDate.setText(getSelectedDate());
    }

    private void initView() {
        tvDate = findViewById(R.id.tv_date);
    }

    public void setDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        mCurYear = calendar.get(Calendar.YEAR);
        mCurMonth = calendar.get(Calendar.MONTH) + 1;
        mCurDay = calendar.get(Calendar.DATE);
        tvDate.setText(getSelectedDate());
    }

    /**
     * Expects a one-based month, unlike Calendar, and checks no ranges.
     */
    public void setDate(int year, int month, int day) {
        mCurYear = year;
        mCurMonth = month;
        mCurDay = day;
        tvDate.setText(getSelectedDate());
    }

    /**
     * Pads single digits with a leading zero, so month 3 and day 15 become "-03-15" after the
     * year.
     */
    public String dateToString(int year, int month, int day) {
        return year + "-" + (month < 10 ? "0" : "") +
                month + "-" + (day < 10 ? "0" : "") + day;
    }

    public String getSelectedDate() {
        return mCurYear + "-" + (mCurMonth < 10 ? "0" : "") +
                mCurMonth + "-" + (mCurDay < 10 ? "0" : "") + mCurDay;

    }

    private void showDateSelectDialog() {
        DateSelectDialog dateSelectDialog = new DateSelectDialog(
                getContext(), R.style.ThemeOverlay_AppCompat_Dialog);

        dateSelectDialog.setOnChooseListener(new DateSelectDialog.OnChooseListener() {
            @Override
            public void cancel() {

            }

            @Override
            public boolean confirm(int year, int month, int day) {
                // With no listener set, the dialog gets true.
                return onSelectDateListener != null ? onSelectDateListener
                        .onSelectDate(dateToString(year, month, day)) : true;
            }
        });
        // The dialog takes a zero-based month, so one is subtracted from the stored month.
        dateSelectDialog.setDate(mCurYear, mCurMonth - 1, mCurDay);
        dateSelectDialog.show();
    }

    /**
     * Receives the formatted date string, and its return value becomes the dialog's confirm
     * result.
     */
    public interface OnSelectDateListener {
        boolean onSelectDate(String curDate);
    }

    public void setOnSelectDateListener(OnSelectDateListener onSelectDateListener) {
        this.onSelectDateListener = onSelectDateListener;
    }
}
