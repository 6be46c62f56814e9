/*
 * Binds eight views from the fragment's layout into fields of a NurseScheduleFragment, and clears
 * them again on unbind. The constructor looks up each view by its resource id and casts it to the
 * field's type. unbind() nulls the same fields. The held target reference is the only state: it is
 * set at construction and cleared on the first unbind.
 */
package cn.renleno.manage.nurse.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renleno.manage.nurse.R;
import cn.renleno.manage.nurse.view.DateSelectView;
import cn.renleno.manage.nurse.view.ScheduleHorizontalScrollView;

public class NurseScheduleFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); a null value means the bindings were already
     * cleared.
     */
    private NurseScheduleFragment target;

    @UiThread
    public NurseScheduleFragment_ViewBinding(NurseScheduleFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name goes into that error message.
        target.mRvNurseName = Utils.findRequiredViewAsType(source, R.id.rv_nurseName, "field 'mRvNurseName'", RecyclerView.class);
        target.mRvWeek = Utils.findRequiredViewAsType(source, R.id.rv_week, "field 'mRvWeek'", RecyclerView.class);
        target.mRvSchedule = Utils.findRequiredViewAsType(source, R.id.rv_schedule, "field 'mRvSchedule'", RecyclerView.class);
        target.mTvShiftTime = Utils.findRequiredViewAsType(source, R.id.tv_shift_time, "field 'mTvShiftTime'", TextView.class);
        target.mDsvStartDate = Utils.findRequiredViewAsType(source, R.id.dsv_StartDate, "field 'mDsvStartDate'", DateSelectView.class);
        target.mDsvEndDate = Utils.findRequiredViewAsType(source, R.id.dsv_endDate, "field 'mDsvEndDate'", DateSelectView.class);
        target.mSDoctorName = Utils.findRequiredViewAsType(source, R.id.s_doctorName, "field 'mSDoctorName'", Spinner.class);
        target.mShsvSchedule = Utils.findRequiredViewAsType(source, R.id.shsv_schedule, "field 'mShsvSchedule'", ScheduleHorizontalScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NurseScheduleFragment target = this.target;
        // Unbinding a second time fails loudly instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the fields are cleared, so any later unbind hits the check above.
        this.target = null;

        target.mRvNurseName = null;
        target.mRvWeek = null;
        target.mRvSchedule = null;
        target.mTvShiftTime = null;
        target.mDsvStartDate = null;
        target.mDsvEndDate = null;
        target.mSDoctorName = null;
        target.mShsvSchedule = null;
    }
}
