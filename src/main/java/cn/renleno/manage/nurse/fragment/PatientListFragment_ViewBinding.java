/*
 * Binds the list screen's eleven widgets, of five widget types, into fields of
 * PatientListFragment. Each widget is found by resource id under the root view passed in, and the
 * same fields are nulled again on unbind. Construction must precede unbind, and unbind works once
 * per binding.
 */
package cn.renleno.manage.nurse.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renleno.manage.nurse.R;

public class PatientListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private PatientListFragment target;

  /**
   * Main thread only. Each lookup throws with the quoted field name if its id is missing from
   * source or names a view of another class.
   */
  @UiThread
  public PatientListFragment_ViewBinding(PatientListFragment target, View source) {
    this.target = target;

    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvBedTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_bed_total_count, "field 'mTvBedTotalCount'", TextView.class);
    target.mTvInpatientTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_inpatient_total_count, "field 'mTvInpatientTotalCount'", TextView.class);
    // The four nurse-level ids and cb_patient_signs must resolve to CheckBox, and the two
    // s_responsible ids below must resolve to Spinner, or the type check fails.
    target.mCbSpecialNurseLevel = Utils.findRequiredViewAsType(source, R.id.cb_special_nurse_level, "field 'mCbSpecialNurseLevel'", CheckBox.class);
    target.mCbFirstNurseLevel = Utils.findRequiredViewAsType(source, R.id.cb_first_nurse_level, "field 'mCbFirstNurseLevel'", CheckBox.class);
    target.mCbSecondNurseLevel = Utils.findRequiredViewAsType(source, R.id.cb_second_nurse_level, "field 'mCbSecondNurseLevel'", CheckBox.class);
    target.mCbThirdNurseLevel = Utils.findRequiredViewAsType(source, R.id.cb_third_nurse_level, "field 'mCbThirdNurseLevel'", CheckBox.class);
    target.mCbPatientSigns = Utils.findRequiredViewAsType(source, R.id.cb_patient_signs, "field 'mCbPatientSigns'", CheckBox.class);
    target.mSResponsibleDoctor = Utils.findRequiredViewAsType(source, R.id.s_responsible_doctor, "field 'mSResponsibleDoctor'", Spinner.class);
    target.mSResponsibleNurse = Utils.findRequiredViewAsType(source, R.id.s_responsible_nurse, "field 'mSResponsibleNurse'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The null check makes a repeated unbind throw instead of silently doing nothing.
    PatientListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 11 fields bound above so the fragment drops its view references.
    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.mTvBedTotalCount = null;
    target.mTvInpatientTotalCount = null;
    target.mCbSpecialNurseLevel = null;
    target.mCbFirstNurseLevel = null;
    target.mCbSecondNurseLevel = null;
    target.mCbThirdNurseLevel = null;
    target.mCbPatientSigns = null;
    target.mSResponsibleDoctor = null;
    target.mSResponsibleNurse = null;
  }
}
