/*
 * Connects a PatientDetailFragment to the views of its inflated layout and later releases them.
 * The constructor looks up each view by resource id inside the given root view, casts it to its
 * widget type and stores it in a field of the fragment. unbind then clears those same fields. The
 * binding and the fragment share state only through these fields. The constructor must come first,
 * and unbind works once per binding because the first call forgets the fragment.
 */
package cn.renleno.manage.nurse.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renleno.manage.nurse.R;

public class PatientDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views. It stays non-null from construction until the first unbind,
   * which is how a repeated unbind is detected.
   */
  private PatientDetailFragment target;

  /**
   * Must run on the main thread because it reads the view hierarchy under source. Each lookup
   * searches source for the id and checks the view's class. If the id is absent or the view has
   * another class, it throws an exception whose message includes the quoted field description. A
   * failure part way leaves the earlier fields set and the later ones untouched.
   */
  @UiThread
  public PatientDetailFragment_ViewBinding(PatientDetailFragment target, View source) {
    // Stored before any lookup so that unbind can later reach the fragment whose fields it must
    // clear.
    this.target = target;

    target.mTvBedName = Utils.findRequiredViewAsType(source, R.id.tv_bed_name, "field 'mTvBedName'", TextView.class);
    target.mTvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'mTvPatientName'", TextView.class);
    target.mTvNurseLevel = Utils.findRequiredViewAsType(source, R.id.tv_nurse_level, "field 'mTvNurseLevel'", TextView.class);
    target.mTvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'mTvDoctorName'", TextView.class);
    target.mTvNurseName = Utils.findRequiredViewAsType(source, R.id.tv_nurse_name, "field 'mTvNurseName'", TextView.class);
    target.mTvPatientBak = Utils.findRequiredViewAsType(source, R.id.tv_patient_bak, "field 'mTvPatientBak'", TextView.class);
    // This field is bound as LinearLayout, unlike the text and image fields around it. The view
    // under this id must be a LinearLayout or the type check fails.
    target.mLlDoctorimgAndNursename = Utils.findRequiredViewAsType(source, R.id.ll_doctorimg_and_nursename, "field 'mLlDoctorimgAndNursename'", LinearLayout.class);
    // The id, not the field name, decides which view is found. These two image ids use camel case
    // (iv_doctorImg, iv_nurseImg) where the neighbouring ids use snake case.
    target.mImgDoctorImg = Utils.findRequiredViewAsType(source, R.id.iv_doctorImg, "field 'mImgDoctorImg'", ImageView.class);
    target.mImgNurseImg = Utils.findRequiredViewAsType(source, R.id.iv_nurseImg, "field 'mImgNurseImg'", ImageView.class);
    target.mTvMedicalAdvice = Utils.findRequiredViewAsType(source, R.id.tv_medical_advice, "field 'mTvMedicalAdvice'", TextView.class);
    target.mTvInhospitalId = Utils.findRequiredViewAsType(source, R.id.tv_inhospital_id, "field 'mTvInhospitalId'", TextView.class);
    target.mTvpatientSex = Utils.findRequiredViewAsType(source, R.id.tv_patient_sex, "field 'mTvpatientSex'", TextView.class);
    target.mTvPatientAge = Utils.findRequiredViewAsType(source, R.id.tv_patient_age, "field 'mTvPatientAge'", TextView.class);
    target.mTvPatientBirthday = Utils.findRequiredViewAsType(source, R.id.tv_patient_birthday, "field 'mTvPatientBirthday'", TextView.class);
    target.mTvPatientDeptname = Utils.findRequiredViewAsType(source, R.id.tv_patient_deptname, "field 'mTvPatientDeptname'", TextView.class);
    target.mTvPatientWardname = Utils.findRequiredViewAsType(source, R.id.tv_patient_wardname, "field 'mTvPatientWardname'", TextView.class);
    target.mTvPatientNurseLevelName = Utils.findRequiredViewAsType(source, R.id.tv_patient_nurseLevelName, "field 'mTvPatientNurseLevelName'", TextView.class);
    target.mTvPatientDiagnosis = Utils.findRequiredViewAsType(source, R.id.tv_patient_diagnosis, "field 'mTvPatientDiagnosis'", TextView.class);
    target.mTvPatientIllnessStatus = Utils.findRequiredViewAsType(source, R.id.tv_patient_illnessStatus, "field 'mTvPatientIllnessStatus'", TextView.class);
    target.mTvPatientInHospitalTime = Utils.findRequiredViewAsType(source, R.id.tv_patient_inHospital_time, "field 'mTvPatientInHospitalTime'", TextView.class);
    target.mTvPatientOutHospitalTime = Utils.findRequiredViewAsType(source, R.id.tv_patient_outHospital_time, "field 'mTvPatientOutHospitalTime'", TextView.class);
    target.mTvPatientOperationTime = Utils.findRequiredViewAsType(source, R.id.tv_patient_operation_time, "field 'mTvPatientOperationTime'", TextView.class);
    target.mTvPatientInHospitalWardTime = Utils.findRequiredViewAsType(source, R.id.tv_patient_inHospitalWardTime, "field 'mTvPatientInHospitalWardTime'", TextView.class);
    target.mTvPatientOutHospitalWardTime = Utils.findRequiredViewAsType(source, R.id.tv_patient_outHospitalWardTime, "field 'mTvPatientOutHospitalWardTime'", TextView.class);
    target.mTvpatientchargeType = Utils.findRequiredViewAsType(source, R.id.tv_patient_chargeType, "field 'mTvpatientchargeType'", TextView.class);
    target.mTvpatientDrugFeedback = Utils.findRequiredViewAsType(source, R.id.tv_patient_drugFeedback, "field 'mTvpatientDrugFeedback'", TextView.class);
    target.mTvpatientDiet = Utils.findRequiredViewAsType(source, R.id.tv_patient_diet, "field 'mTvpatientDiet'", TextView.class);
    target.mTvpatientSafetyItem = Utils.findRequiredViewAsType(source, R.id.tv_patient_safetyItem, "field 'mTvpatientSafetyItem'", TextView.class);
    target.mTvpatientIsolationType = Utils.findRequiredViewAsType(source, R.id.tv_patient_isolationType, "field 'mTvpatientIsolationType'", TextView.class);
  }

  /**
   * The annotation requires any subclass that overrides this to call it, otherwise these fields
   * stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the binding's own reference be cleared at once while the fields
    // below are still reached through the copy.
    PatientDetailFragment target = this.target;
    // A second call finds the reference already null and throws, so each binding can be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 29 fields set in the constructor are nulled here in the same order, so the fragment
    // keeps no reference to views of a discarded layout. Code that reads them afterwards gets
    // null.
    target.mTvBedName = null;
    target.mTvPatientName = null;
    target.mTvNurseLevel = null;
    target.mTvDoctorName = null;
    target.mTvNurseName = null;
    target.mTvPatientBak = null;
    target.mLlDoctorimgAndNursename = null;
    target.mImgDoctorImg = null;
    target.mImgNurseImg = null;
    target.mTvMedicalAdvice = null;
    target.mTvInhospitalId = null;
    target.mTvpatientSex = null;
    target.mTvPatientAge = null;
    target.mTvPatientBirthday = null;
    target.mTvPatientDeptname = null;
    target.mTvPatientWardname = null;
    target.mTvPatientNurseLevelName = null;
    target.mTvPatientDiagnosis = null;
    target.mTvPatientIllnessStatus = null;
    target.mTvPatientInHospitalTime = null;
    target.mTvPatientOutHospitalTime = null;
    target.mTvPatientOperationTime = null;
    target.mTvPatientInHospitalWardTime = null;
    target.mTvPatientOutHospitalWardTime = null;
    target.mTvpatientchargeType = null;
    target.mTvpatientDrugFeedback = null;
    target.mTvpatientDiet = null;
    target.mTvpatientSafetyItem = null;
    target.mTvpatientIsolationType = null;
  }
}
