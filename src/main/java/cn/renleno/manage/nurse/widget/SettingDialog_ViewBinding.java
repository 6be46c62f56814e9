/*
 * Connects SettingDialog's ten view fields to views found under a root view, and releases them on
 * unbind. They are the close and exit text views, seven SwitchCompat toggles and the time
 * EditText. The one-argument constructor uses the dialog window's decor view as the root, so the
 * layout must already be the dialog's content. Unbind may run only once per binding instance.
 */
package cn.renleno.manage.nurse.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renleno.manage.nurse.R;

public class SettingDialog_ViewBinding implements Unbinder {
  private SettingDialog target;

  @UiThread
  public SettingDialog_ViewBinding(SettingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingDialog_ViewBinding(SettingDialog target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is absent or the view is not
    // of the requested class. A layout change that drops or retypes one of these views therefore
    // fails here, not later.
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.shut_down, "field 'mImgBack'", TextView.class);
    target.mSwitchShowChangeshift = Utils.findRequiredViewAsType(source, R.id.switch_show_changeshift, "field 'mSwitchShowChangeshift'", SwitchCompat.class);
    target.mSwitchShowGoodsManager = Utils.findRequiredViewAsType(source, R.id.switch_show_goods_manager, "field 'mSwitchShowGoodsManager'", SwitchCompat.class);
    target.mSwitchShowWorkSchedule = Utils.findRequiredViewAsType(source, R.id.switch_show_work_schedule, "field 'mSwitchShowWorkSchedule'", SwitchCompat.class);
    target.mSwitchShowPatientList = Utils.findRequiredViewAsType(source, R.id.switch_show_patient_list, "field 'mSwitchShowPatientList'", SwitchCompat.class);
    target.mSwitchShowNurseSchedule = Utils.findRequiredViewAsType(source, R.id.switch_show_nurse_schedule, "field 'mSwitchShowNurseSchedule'", SwitchCompat.class);
    target.mSwitchSingleVersion = Utils.findRequiredViewAsType(source, R.id.switch_single_version, "field 'mSwitchSingleVersion'", SwitchCompat.class);
    target.mSwitchShowVitalSigns = Utils.findRequiredViewAsType(source, R.id.switch_show_vital_signs, "field 'mSwitchShowVitalSigns'", SwitchCompat.class);
    target.mTvExitApp = Utils.findRequiredViewAsType(source, R.id.tv_exit_app, "field 'mTvExitApp'", TextView.class);
    // etTime must be an EditText, since SettingDialog reads and parses its text when dismissed.
    target.etTime = Utils.findRequiredViewAsType(source, R.id.infusion_alarm_type_time, "field 'etTime'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields, so a repeated unbind throws at the check above rather
    // than running twice.
    this.target = null;

    // After these assignments, any SettingDialog handler that touches its views, such as the time
    // save in dismiss, would meet null fields.
    target.mImgBack = null;
    target.mSwitchShowChangeshift = null;
    target.mSwitchShowGoodsManager = null;
    target.mSwitchShowWorkSchedule = null;
    target.mSwitchShowPatientList = null;
    target.mSwitchShowNurseSchedule = null;
    target.mSwitchSingleVersion = null;
    target.mSwitchShowVitalSigns = null;
    target.mTvExitApp = null;
    target.etTime = null;
  }
}
