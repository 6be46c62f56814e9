/*
 * Shows a DatePicker with cancel and confirm buttons and hands the result to an OnChooseListener.
 * Cancel always dismisses the dialog and then notifies the listener. Confirm passes the picked
 * date to the listener, and the listener's boolean return decides whether the dialog closes, so a
 * caller can reject a date and keep the picker open.
 */
package cn.renleno.manage.nurse.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.renleno.manage.nurse.R;

public class DateSelectDialog extends BaseDialog implements View.OnClickListener {

    DatePicker mDatepicker;
    TextView mTvCancel;
    TextView mTvConfirm;

    ViewGroup mContentView;

    private OnChooseListener onChooseListener;

    public DateSelectDialog(Context context) {
        super(context);
        init();
    }

    public DateSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {

        mContentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_date_select, null);
        setContentView(mContentView);

        // Views are looked up by hand, and all three ids must exist in layout_date_select, or the
        // setOnClickListener calls below fail on null.
        mDatepicker = mContentView.findViewById(R.id.datepicker);
        mTvCancel = mContentView.findViewById(R.id.tv_cancel);
        mTvConfirm = mContentView.findViewById(R.id.tv_confirm);

        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Cancel dismisses and tells the listener.
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
            if (onChooseListener != null) {
                onChooseListener.cancel();
            }
        } else if (v.getId() == R.id.tv_confirm) {
            if (onChooseListener != null) {
                // DatePicker months count from zero, so one is added: March gives getMonth() 2 and
                // confirm receives 3.
                boolean isReallyConfirm = onChooseListener.confirm(
                        mDatepicker.getYear(),
                        mDatepicker.getMonth() + 1,
                        mDatepicker.getDayOfMonth());
                if (isReallyConfirm) {
                    dismiss();
                }
            } else {
                // With no listener set, confirm simply closes the dialog.
                dismiss();
            }
        }
    }

    /**
     * The month goes straight to DatePicker.updateDate, which counts from zero, unlike the
     * one-based month given to confirm: 0 selects January, and confirm would report it as 1.
     */
    public void setDate(int year, int monthOfYear, int dayOfMonth) {
        mDatepicker.updateDate(year, monthOfYear, dayOfMonth);
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    public interface OnChooseListener {
        void cancel();

        /**
         * Return true to let the dialog dismiss, or false to keep it open.
         */
        boolean confirm(int year, int monthOfYear, int dayOfMonth);
    }
}
