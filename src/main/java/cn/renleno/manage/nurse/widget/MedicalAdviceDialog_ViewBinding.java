/*
 * Looks up the ten views a MedicalAdviceDialog uses and stores them in its fields: the close view,
 * a RecyclerView, a SwipeRefreshLayout and seven more TextViews. Unbind nulls those fields and
 * this binding's own reference to the dialog. Binding happens once, in the constructor, and
 * unbinding is allowed once.
 */
package cn.renleno.manage.nurse.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renleno.manage.nurse.R;

public class MedicalAdviceDialog_ViewBinding implements Unbinder {
  private MedicalAdviceDialog target;

  @UiThread
  public MedicalAdviceDialog_ViewBinding(MedicalAdviceDialog target) {
    // Uses the dialog window's decor view as the search root, so the layout must already be set as
    // the dialog's content before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicalAdviceDialog_ViewBinding(MedicalAdviceDialog target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is absent under source or
    // the view is not of the requested class, so a renamed or retyped layout element shows up at
    // bind time.
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.shut_down, "field 'mImgBack'", TextView.class);
    target.mRecyclerMedical = Utils.findRequiredViewAsType(source, R.id.recycler_medical, "field 'mRecyclerMedical'", RecyclerView.class);
    target.mMedicalAdviceRefreshLayout = Utils.findRequiredViewAsType(source, R.id.medical_refresh_layout, "field 'mMedicalAdviceRefreshLayout'", SwipeRefreshLayout.class);
    target.mTvNoDataMedical = Utils.findRequiredViewAsType(source, R.id.tv_no_data_medical, "field 'mTvNoDataMedical'", TextView.class);
    target.mTvInHospitalId = Utils.findRequiredViewAsType(source, R.id.tv_in_hospital_id, "field 'mTvInHospitalId'", TextView.class);
    target.mTvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'mTvPatientName'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvAgeDesc = Utils.findRequiredViewAsType(source, R.id.tv_age_desc, "field 'mTvAgeDesc'", TextView.class);
    target.mTvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'mTvStartDate'", TextView.class);
    target.mTvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'mTvEndDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalAdviceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above and throw.
    this.target = null;

    target.mImgBack = null;
    target.mRecyclerMedical = null;
    target.mMedicalAdviceRefreshLayout = null;
    target.mTvNoDataMedical = null;
    target.mTvInHospitalId = null;
    target.mTvPatientName = null;
    target.mTvSex = null;
    target.mTvAgeDesc = null;
    target.mTvStartDate = null;
    target.mTvEndDate = null;
  }
}
