/*
 * Assigns PermissionTipDialog's close, tip and confirm text views from a view tree, and nulls them
 * on unbind, which may be called only once. The one-argument constructor takes the search root
 * from the dialog window's decor view.
 */
package cn.renleno.manage.nurse.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renleno.manage.nurse.R;

public class PermissionTipDialog_ViewBinding implements Unbinder {
  private PermissionTipDialog target;

  @UiThread
  public PermissionTipDialog_ViewBinding(PermissionTipDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionTipDialog_ViewBinding(PermissionTipDialog target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw with the field name in the
    // message.
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.shut_down, "field 'mImgBack'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionTipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind fails at the check above.
    this.target = null;

    target.mImgBack = null;
    target.mTvTip = null;
    target.mTvConfirm = null;
  }
}
