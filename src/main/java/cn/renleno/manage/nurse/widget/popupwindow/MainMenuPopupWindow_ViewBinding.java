/*
 * Fills each of the popup's seven row fields from the given view by its layout id and clears them
 * again on unbind. findRequiredViewAsType fails when a row id is missing or is not a LinearLayout,
 * so the layout must contain all seven. Once the bindings are cleared, a second unbind throws.
 */
package cn.renleno.manage.nurse.widget.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renleno.manage.nurse.R;

public class MainMenuPopupWindow_ViewBinding implements Unbinder {
  private MainMenuPopupWindow target;

  @UiThread
  public MainMenuPopupWindow_ViewBinding(MainMenuPopupWindow target, View source) {
    this.target = target;

    target.mLlChangeShift = Utils.findRequiredViewAsType(source, R.id.ll_change_shift, "field 'mLlChangeShift'", LinearLayout.class);
    target.mLlGoodsManager = Utils.findRequiredViewAsType(source, R.id.ll_goods_manager, "field 'mLlGoodsManager'", LinearLayout.class);
    target.mLlInpatientInfo = Utils.findRequiredViewAsType(source, R.id.ll_inpatient_info, "field 'mLlInpatientInfo'", LinearLayout.class);
    target.mLlWorkSchedule = Utils.findRequiredViewAsType(source, R.id.ll_work_schedule, "field 'mLlWorkSchedule'", LinearLayout.class);
    target.mLlNurseSchedule = Utils.findRequiredViewAsType(source, R.id.ll_nurse_schedule, "field 'mLlNurseSchedule'", LinearLayout.class);
    target.mLlWhiteboard = Utils.findRequiredViewAsType(source, R.id.ll_whiteboard, "field 'mLlWhiteboard'", LinearLayout.class);
    target.mLlSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'mLlSetting'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMenuPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind hit the exception above.
    this.target = null;

    // Nulling the fields drops the popup's references to the row views.
    target.mLlChangeShift = null;
    target.mLlGoodsManager = null;
    target.mLlInpatientInfo = null;
    target.mLlWorkSchedule = null;
    target.mLlNurseSchedule = null;
    target.mLlWhiteboard = null;
    target.mLlSetting = null;
  }
}
