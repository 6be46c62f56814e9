/*
 * Binds the views of ChangeShiftFragment's layout to its fields, and later clears them. The
 * constructor looks up nine views in the source view by ID and stores them on the fragment. unbind
 * releases them and can run only once per binding.
 */
package cn.renleno.manage.nurse.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renleno.manage.nurse.R;
import cn.renleno.manage.nurse.view.ShiftContainerLayout;

public class ChangeShiftFragment_ViewBinding implements Unbinder {
  private ChangeShiftFragment target;

  @UiThread
  public ChangeShiftFragment_ViewBinding(ChangeShiftFragment target, View source) {
    this.target = target;

    // If an ID is missing or the view has a different class, findRequiredViewAsType throws and
    // names the field from the description string. Every later line in the constructor is then
    // skipped.
    target.mTvShiftNurseName = Utils.findRequiredViewAsType(source, R.id.tv_shift_nurse_name, "field 'mTvShiftNurseName'", TextView.class);
    target.mTvLastDay = Utils.findRequiredViewAsType(source, R.id.mTvLastDay, "field 'mTvLastDay'", TextView.class);
    target.mTvNextDay = Utils.findRequiredViewAsType(source, R.id.mTvNextDay, "field 'mTvNextDay'", TextView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.mTvRefresh, "field 'mTvRefresh'", ImageView.class);
    target.mRlShiftSelect = Utils.findRequiredViewAsType(source, R.id.rl_shift_select, "field 'mRlShiftSelect'", RelativeLayout.class);
    target.mTvShiftSelect = Utils.findRequiredViewAsType(source, R.id.tv_shift_select, "field 'mTvShiftSelect'", TextView.class);
    target.mRlDate = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'mRlDate'", RelativeLayout.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mShiftContainerLayout = Utils.findRequiredViewAsType(source, R.id.shiftContainerLayout, "field 'mShiftContainerLayout'", ShiftContainerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeShiftFragment target = this.target;
    // The target is read and cleared before the fields are nulled. A second unbind call therefore
    // hits this check instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field stops the fragment from holding views from a destroyed layout.
    target.mTvShiftNurseName = null;
    target.mTvLastDay = null;
    target.mTvNextDay = null;
    target.mTvRefresh = null;
    target.mRlShiftSelect = null;
    target.mTvShiftSelect = null;
    target.mRlDate = null;
    target.mTvDate = null;
    target.mShiftContainerLayout = null;
  }
}
