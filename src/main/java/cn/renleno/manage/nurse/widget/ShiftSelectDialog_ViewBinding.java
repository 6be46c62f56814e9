/*
 * Binds ShiftSelectDialog's mRgShiftSelect to the RadioGroup with id rg_shift_select, and sets it
 * back to null on unbind.
 */
package cn.renleno.manage.nurse.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renleno.manage.nurse.R;

public class ShiftSelectDialog_ViewBinding implements Unbinder {
  private ShiftSelectDialog target;

  @UiThread
  public ShiftSelectDialog_ViewBinding(ShiftSelectDialog target) {
    // Without an explicit source, the lookup runs over the window's decor view; ShiftSelectDialog
    // uses the two-argument form with its inflated content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShiftSelectDialog_ViewBinding(ShiftSelectDialog target, View source) {
    this.target = target;

    target.mRgShiftSelect = Utils.findRequiredViewAsType(source, R.id.rg_shift_select, "field 'mRgShiftSelect'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShiftSelectDialog target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgShiftSelect = null;
  }
}
