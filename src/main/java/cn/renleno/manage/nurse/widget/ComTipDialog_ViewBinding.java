/*
 * Finds the dialog's close, tip and confirm TextViews by id and stores them in its fields, then
 * nulls them on unbind. unbind works once and throws if called again.
 */
package cn.renleno.manage.nurse.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renleno.manage.nurse.R;

public class ComTipDialog_ViewBinding implements Unbinder {
  private ComTipDialog target;

  @UiThread
  public ComTipDialog_ViewBinding(ComTipDialog target) {
    // The search starts at the window's decor view, so setContentView must already have run or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComTipDialog_ViewBinding(ComTipDialog target, View source) {
    this.target = target;

    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.shut_down, "field 'mImgBack'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComTipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mTvTip = null;
    target.mTvConfirm = null;
  }
}
